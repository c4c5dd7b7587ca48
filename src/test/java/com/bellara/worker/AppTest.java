/*
 * Robolectric tests that start the app through App and check what the start leaves behind: the
 * splash, the permission request, the hosted modules, the configuration broadcast, and the answers
 * of small module calls. Each test builds its own App, so it gets a fresh activity and React
 * context. Events that modules send are read in arrival order from the context's JS call queue.
 */
package com.bellara.worker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.widget.Toast;

import com.bellara.common.alipay.AlipayModule;
import com.facebook.react.bridge.ReadableMap;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

  @Test
  public void startShowsSplashAsksForMissingPermissionsAndHostsTheModules() {
    // INTERNET is granted before the start, so the request that follows must ask for RECORD_AUDIO
    // but leave INTERNET out.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    App app = new App();
    // Right after setup the latest dialog, the splash, is expected to be still showing.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    List<String> asked = Arrays.asList(shadowOf(app.activity).getLastRequestedPermission().requestedPermissions);
    assertTrue(asked.contains(Manifest.permission.RECORD_AUDIO));
    assertFalse(asked.contains(Manifest.permission.INTERNET));
    assertEquals("BellaRaTools", app.tools.getName());
    assertEquals("Alipay", app.context.getNativeModule(AlipayModule.class).getName());
  }

  @Test
  public void aScriptsPermissionRequestGetsTheAnswer() {
    String[] audio = {Manifest.permission.RECORD_AUDIO};
    // Granted earlier, so that no request from the start is still open: Android answers a second one at once, empty.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
        Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    App app = new App();
    int[][] answer = new int[1][];
    // The listener stores the grant results and returns true. Feeding a result by hand with the
    // same request code, 7, checks that the activity routes it back to this listener.
    app.activity.requestPermissions(audio, 7, (requestCode, permissions, grantResults) -> {
      answer[0] = grantResults;
      return true;
    });
    app.activity.onRequestPermissionsResult(7, audio, new int[] {PackageManager.PERMISSION_GRANTED});
    assertArrayEquals(new int[] {PackageManager.PERMISSION_GRANTED}, answer[0]);
  }

  @Test
  public void configurationChangeIsBroadcast() {
    App app = new App();
    Configuration landscape = new Configuration(app.activity.getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    // The activity is expected to rebroadcast the change as an intent with action
    // onConfigurationChanged and the new Configuration under newConfig. That is why the last
    // broadcast is read.
    app.controller.configurationChange(landscape);
    List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    Intent last = sent.get(sent.size() - 1);
    assertEquals("onConfigurationChanged", last.getAction());
    assertEquals(Configuration.ORIENTATION_LANDSCAPE, ((Configuration) last.getParcelableExtra("newConfig")).orientation);
  }

  @Test
  public void smallCalls() throws Exception {
    App app = new App();
    app.tools.show("hi", Toast.LENGTH_SHORT);
    assertEquals("hi", ShadowToast.getTextOfLatestToast());

    // openScan2 is expected to send event NNN whose code is the argument with dddd appended.
    app.tools.openScan2("x");
    Object[] event = app.event();
    assertEquals("NNN", event[0]);
    assertEquals("xdddd", ((ReadableMap) event[1]).getString("code"));

    App.Result serial = new App.Result();
    app.tools.getSerialNumber(serial);
    // The promise and the sync call must give the same serial number.
    assertEquals(app.tools.getSerialNumberSync(), serial.value);

    App.Result url = new App.Result();
    app.tools._GetDownLoadUrl(url);
    // The callback is expected to get exactly two arguments, null and then BuildConfig.UpdatePhp.
    assertEquals(Arrays.asList(null, BuildConfig.UpdatePhp), Arrays.asList(url.args));
  }

  @Test
  public void payComesBackUnpaid() throws Exception {
    App app = new App();
    // PayTask as given here always answers 6001, so AlipayRet carries that status, a non-empty
    // memo and an empty result. The promise passed in is not checked.
    app.context.getNativeModule(AlipayModule.class).pay("an order", new App.Result());
    Object[] event = app.event();
    assertEquals("AlipayRet", event[0]);
    ReadableMap result = (ReadableMap) event[1];
    assertEquals("6001", result.getString("resultStatus"));
    assertFalse(result.getString("memo").isEmpty());
    assertEquals("", result.getString("result"));
  }
}
