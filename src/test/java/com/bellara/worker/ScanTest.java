/*
 * Checks under Robolectric that the scan tools turn barcode broadcasts into "ScanCode" events for
 * JavaScript, for two scanner kinds. One kind is driven through scanDevice. The other is picked
 * when a "scans" system service exists. Each test builds an App, calls openScan, delivers
 * broadcasts through broadcast and reads the emitted event. After closeScan, the same broadcast
 * must emit nothing.
 */
package com.bellara.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ScansManager;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

  /**
   * sendBroadcast only queues delivery on the main looper, so idling it runs the receivers before
   * the next assertion reads the queued JavaScript calls.
   */
  private static void broadcast(App app, Intent scan) {
    app.context.sendBroadcast(scan);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Builds the intent in the shape the receiver reads: the code as raw bytes under the key
   * "barocode", a separate length and a one-byte type. For example, urovoScan("6901234567892", 13)
   * carries 13 bytes with length 13.
   */
  private static Intent urovoScan(String code, int length) {
    return new Intent("scan.rcv.message").putExtra("barocode", code.getBytes())
        .putExtra("length", length).putExtra("barcodeType", (byte) 3);
  }

  @Test
  public void urovoScannerSendsScannedCodes() throws Exception {
    App app = new App();
    // No "scans" service is registered here, so n2PdaScan stays null and openScan goes through
    // scanDevice.
    assertNull(app.tools.n2PdaScan);
    app.tools.openScan();
    // openScan is expected to acquire a wake lock, and the latest one is kept so the test can
    // check that closeScan releases it.
    PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
    assertTrue(app.tools.scanDevice.isScanOpened());
    assertTrue(wakeLock.isHeld());

    broadcast(app, urovoScan("6901234567892", 13));
    Object[] event = app.event();
    assertEquals("ScanCode", event[0]);
    assertEquals("6901234567892", ((ReadableMap) event[1]).getString("code"));
    assertEquals(3, ((ReadableMap) event[1]).getInt("barcodeType"));
    // "123" is 3 bytes but the length says 4, and no call follows, so a code whose length does not
    // match its bytes is dropped.
    broadcast(app, urovoScan("123", 4));
    assertNull(app.context.jsCalls.poll());

    // 1 switches each option on and 0 switches it off, as read back from the scanDevice fields.
    app.tools.Vibrate(1);
    app.tools.EnterKey(1);
    assertTrue(app.tools.scanDevice.vibrate);
    assertTrue(app.tools.scanDevice.enterKey);
    app.tools.Vibrate(0);
    app.tools.EnterKey(0);
    assertFalse(app.tools.scanDevice.vibrate);
    assertFalse(app.tools.scanDevice.enterKey);

    app.tools.closeScan();
    assertFalse(app.tools.scanDevice.isScanOpened());
    assertFalse(wakeLock.isHeld());
    broadcast(app, urovoScan("6901234567892", 13));
    assertNull(app.context.jsCalls.poll());
  }

  @Test
  public void n2ScannerSendsScannedCodes() throws Exception {
    // Registering a ScansManager as "scans" on the application's base context makes openScan
    // choose the n2 scanner, so scanDevice stays null.
    ShadowContextImpl device = Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext());
    device.setSystemService("scans", new ScansManager(RuntimeEnvironment.getApplication(), null));
    App app = new App();
    assertNull(app.tools.scanDevice);
    app.tools.openScan();
    // This scanner sends the code as a string under "barcode" with no type, and the event reports
    // barcodeType 0.
    Intent scan = new Intent("android.scanservice.action.UPLOAD_BARCODE_DATA").putExtra("barcode", "N2-0042");
    broadcast(app, scan);
    Object[] event = app.event();
    assertEquals("ScanCode", event[0]);
    assertEquals("N2-0042", ((ReadableMap) event[1]).getString("code"));
    assertEquals(0, ((ReadableMap) event[1]).getInt("barcodeType"));

    app.tools.closeScan();
    broadcast(app, scan);
    assertNull(app.context.jsCalls.poll());
  }
}
