/*
 * Robolectric tests of the Bluetooth label printer path. Before each test, two devices are bonded
 * and the printer's socket is made to write into Sent, which keeps the bytes and reads them back
 * as GB18030 text. Tests connect through the module and build a label as an array of {Name, val}
 * maps. They then check the ZPL fragments that arrive, and the static SNBCBlueTeeth.DisConnect
 * runs after each one.
 */
package com.bellara.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.bellara.common.SNBCBlueTeeth;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class PrinterTest {
  private static final String PRINTER = "00:11:22:33:44:55";
  private App app;
  private BluetoothSocket socket;
  private final Sent sent = new Sent();

  /** What the printer receives. */
  static class Sent extends PipedOutputStream {
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    /**
     * Overriding the array write keeps the bytes in memory rather than in a pipe that nothing is
     * connected to.
     */
    @Override
    public void write(byte[] b, int off, int len) {
      bytes.write(b, off, len);
    }

    @Override
    public String toString() {
      return new String(bytes.toByteArray(), Charset.forName("GB18030"));
    }
  }

  @Before
  public void bondPrinters() throws Exception {
    app = new App();
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
    BluetoothDevice other = adapter.getRemoteDevice("66:77:88:99:AA:BB");
    shadowOf(printer).setName("Label printer");
    shadowOf(other).setName("Headset");
    shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(printer, other)));
    // Robolectric hands out one socket until it is reset
    socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
    // Every connect within the test then writes into sent.
    shadowOf(socket).setOutputStream(sent);
  }

  @After
  public void disconnect() {
    SNBCBlueTeeth.DisConnect();
  }

  private static WritableMap element(String name, Object... keysAndValues) {
    WritableMap val = Arguments.createMap();
    // Arguments come as key and value pairs; an Integer is stored as an int, anything else as a
    // string. An odd count would read past the end at i + 1.
    for (int i = 0; i < keysAndValues.length; i += 2) {
      if (keysAndValues[i + 1] instanceof Integer) {
        val.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
      } else {
        val.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
      }
    }
    WritableMap element = Arguments.createMap();
    element.putString("Name", name);
    element.putMap("val", val);
    return element;
  }

  private static ReadableArray label(WritableMap... elements) {
    WritableArray array = Arguments.createArray();
    for (WritableMap element : elements) {
      array.pushMap(element);
    }
    return array;
  }

  private void connect() {
    App.Result connected = new App.Result();
    app.tools.SNBC_ConnectDevice(PRINTER, connected);
    assertEquals(true, connected.value);
  }

  @Test
  public void listsBondedDevicesAndConnects() {
    App.Result devices = new App.Result();
    app.tools.SNBC_GetDevicesList(devices);
    ReadableArray list = (ReadableArray) devices.value;
    assertEquals(2, list.size());
    assertEquals(new HashSet<>(Arrays.asList("Label printer", "Headset")),
        new HashSet<>(Arrays.asList(list.getMap(0).getString("name"), list.getMap(1).getString("name"))));
    // A direct ZPL Connect is expected to return false yet leave the socket connected. Resetting
    // the shadow then lets the module's connect get a fresh socket.
    assertFalse(SNBCBlueTeeth.Connect(PRINTER, "ZPL"));
    assertTrue(socket.isConnected());
    ShadowBluetoothDevice.reset();
    connect();
  }

  @Test
  public void printsTheLabelsElementsInOrder() {
    connect();
    app.tools.SNBC_PrintLabel(label(
        element("Page", "width", 400, "height", 240, "column", 1, "gap", 0),
        element("Line", "startX", 10, "startY", 20, "endX", 390, "endY", 20, "thickness", 2),
        element("Rectangle", "x", 5, "y", 5, "width", 390, "height", 230, "thickness", 3),
        element("Text", "x", 20, "y", 30, "horiSize", 100, "vertSize", 24, "Reverse", 0, "fontName", "f",
            "fontSize", 20, "angle", 0, "text", "Bellara"),
        element("Barcode1D", "x", 20, "y", 80, "height", 50, "angle", "Rotation90", "text", "LK002325888CN"),
        element("BarcodeQR", "x", 300, "y", 80, "height", 4, "text", "QR text")));
    String label = sent.toString();
    // A Line from (10,20) to (390,20) with thickness 2 must come out as ^GB380,2,2, that is 390 -
    // 10 wide and 2 high. A Barcode1D with angle Rotation90 must use ^BCR.
    String[] inOrder = {"^XA^PON", "^PW400^LL240", "^FO10,20^GB380,2,2^FS", "^FO5,5^GB390,230,3^FS",
        "^FO20,30^GFA,", "^FO20,80^BY1,2.0,50^BCR,50,Y,N^FDLK002325888CN^FS", "^FO300,80^BQN,1,4^FDMA,QR text^FS",
        "^PQ1,0,1^XZ"};
    int at = 0;
    // Each fragment is searched from where the previous one was found, so the fragments must
    // appear in this order.
    for (String part : inOrder) {
      at = label.indexOf(part, at);
      assertTrue(part + " in " + label, at >= 0);
    }
    // A single ^XA means the whole array prints as one label.
    assertEquals(label.indexOf("^XA"), label.lastIndexOf("^XA"));
  }

  @Test
  public void missingKeysFallBackAndBadElementsOrNoConnectionSendNothing() {
    connect();
    app.tools.SNBC_PrintLabel(label(element("Page", "width", 300), element("Line", "startX", 2, "startY", 12)));
    // Missing keys fall back to defaults. A Page with only a width gets length 100, and a Line
    // with only a start becomes ^GB10,0,0 at (2,12).
    assertTrue(sent.toString(), sent.toString().contains("^PW300^LL100^FO2,12^GB10,0,0^FS"));
    sent.bytes.reset();
    // An element whose Name is null must send nothing, not even the ^XA frame.
    app.tools.SNBC_PrintLabel(label(element(null)));
    assertEquals("", sent.toString());
    app.tools.SNBC_DisConnect();
    // After SNBC_DisConnect, printing must send nothing.
    app.tools.SNBC_PrintLabel(label(element("Page", "width", 300, "height", 200)));
    assertEquals("", sent.toString());
  }

  @Test
  public void printsTheImageLabelAndTheSampleLabel() {
    connect();
    app.tools.SNBC_PrintLabel22();
    // 80 bytes a row by 800 rows at (0, 0): 640 by 800 dots, as large as the label
    assertTrue(sent.toString().startsWith("^XA^PON^PW640^LL800^FO0,0^GFA,64000,64000,80,"));
    sent.bytes.reset();
    // The sample label must hold its frame box, Code 128 barcode and QR code.
    SNBCBlueTeeth.PrintPrepare();
    String label = sent.toString();
    assertTrue(label.contains("^FO0,0^GB640,800,2^FS"));
    assertTrue(label.contains("^FO60,640^BY3,2.0,80^BCN,80,Y,N^FDLK002325888CN^FS"));
    assertTrue(label.contains("^FO10,10^BQN,2,4^FDHA,www.printer.example 555-0100 QR^FS"));
    sent.bytes.reset();
    // PrintText sends only the empty frame with a print count of one.
    SNBCBlueTeeth.PrintText();
    assertEquals("^XA^PON^PQ1,0,1^XZ", sent.toString());
  }

  @Test
  public void aSecondConnectClosesTheFirst() throws Exception {
    connect();
    // Reset gives the second connect a new socket, so the first socket being closed shows that the
    // earlier connection was ended.
    ShadowBluetoothDevice.reset();
    connect();
    assertFalse(socket.isConnected());
  }
}
