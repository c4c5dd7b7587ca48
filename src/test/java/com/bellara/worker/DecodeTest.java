/*
 * Robolectric tests, with native graphics so that PNGs really encode and decode. Each test writes
 * a generated code to a temp file and passes it to the module's decode with a rect, reading the
 * outcome from an App.Result. png renders a ZXing BitMatrix as black and white pixels, and the
 * decode helper builds the rect map.
 */
package com.bellara.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecodeTest {

  private static File png(Writer writer, BarcodeFormat format, String text, int width, int height) throws Exception {
    BitMatrix matrix = writer.encode(text, format, width, height);
    int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
    for (int i = 0; i < pixels.length; i++) {
      // Pixels are row-major, with index i at column i % width and row i / width. For a 200-wide
      // matrix, i = 450 lands at (50, 2).
      pixels[i] = matrix.get(i % matrix.getWidth(), i / matrix.getWidth()) ? Color.BLACK : Color.WHITE;
    }
    File file = File.createTempFile("code", ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888)
          .compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  private static App.Result decode(App app, String url, int x, int y, int width, int height) {
    WritableMap rect = Arguments.createMap();
    rect.putInt("x", x);
    rect.putInt("y", y);
    rect.putInt("width", width);
    rect.putInt("height", height);
    App.Result result = new App.Result();
    app.tools.decode(url, rect, result);
    return result;
  }

  @Test
  public void decodesCodesInTheRect() throws Exception {
    App app = new App();
    File qr = png(new QRCodeWriter(), BarcodeFormat.QR_CODE, "BELLARA-QR-42", 200, 200);
    assertEquals("BELLARA-QR-42", decode(app, "file://" + qr.getPath(), 0, 0, 200, 200).value);
    File code128 = png(new Code128Writer(), BarcodeFormat.CODE_128, "LK002325888CN", 300, 80);
    assertEquals("LK002325888CN", decode(app, code128.getPath(), 0, 0, 300, 80).value);
    // A 20 by 20 corner holds no whole QR code, so nothing is found and the promise is rejected
    // without a value.
    App.Result missed = decode(app, qr.getPath(), 0, 0, 20, 20);
    assertNull(missed.value);
    assertNotNull(missed.error);
  }

  @Test
  public void rejectsAFileThatIsNoImage() throws Exception {
    App app = new App();
    File text = File.createTempFile("note", ".png");
    // Text inside a .png name makes decodeFile give null, and that must reject.
    Files.write(text.toPath(), "not an image".getBytes());
    assertNotNull(decode(app, text.getPath(), 0, 0, 10, 10).error);
  }
}
