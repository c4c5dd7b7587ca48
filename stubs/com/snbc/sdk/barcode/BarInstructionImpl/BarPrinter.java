// Small replacement of the label printer maker's SDK: a label printer that speaks BPLZ, a ZPL-style
// language. The label's elements become BPLZ instructions, sent over the connection on print.
package com.snbc.sdk.barcode.BarInstructionImpl;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.snbc.sdk.barcode.IBarInstruction;
import com.snbc.sdk.barcode.enumeration.BarCodeType;
import com.snbc.sdk.barcode.enumeration.HRIPosition;
import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.barcode.enumeration.PrinterDirection;
import com.snbc.sdk.barcode.enumeration.Rotation;
import com.snbc.sdk.connect.connectImpl.BluetoothConnect;

import java.io.IOException;
import java.nio.charset.Charset;

public class BarPrinter implements IBarInstruction.ILabelConfig, IBarInstruction.ILabelEdit,
    IBarInstruction.ILabelControl {
  private final BluetoothConnect connect;
  private PrinterDirection direction = PrinterDirection.Normal;
  private final StringBuilder label = new StringBuilder();

  private BarPrinter(BluetoothConnect connect) {
    this.connect = connect;
  }

  public IBarInstruction.ILabelConfig labelConfig() {
    return this;
  }

  /** Starts a new label. */
  public IBarInstruction.ILabelEdit labelEdit() {
    label.setLength(0);
    return this;
  }

  public IBarInstruction.ILabelControl labelControl() {
    return this;
  }

  @Override
  public void setPrintDirection(PrinterDirection direction) {
    this.direction = direction;
  }

  /** The label stock's columns are the printer's setting: nothing is sent for them. */
  @Override
  public void setColumn(int column, int gap) {
  }

  @Override
  public void setLabelSize(int width, int height) {
    label.append("^PW").append(width).append("^LL").append(height);
  }

  @Override
  public void printLine(int startX, int startY, int endX, int endY, int thickness) {
    int width = Math.abs(endX - startX), height = Math.abs(endY - startY);
    String shape = width == 0 || height == 0
        ? "^GB" + Math.max(width, thickness) + "," + Math.max(height, thickness) + "," + thickness
        : "^GD" + width + "," + height + "," + thickness + ",B," + ((endX > startX) == (endY > startY) ? "L" : "R");
    field(Math.min(startX, endX), Math.min(startY, endY), shape);
  }

  @Override
  public void printRectangle(int x, int y, int width, int height, int thickness) {
    field(x, y, "^GB" + width + "," + height + "," + thickness);
  }

  @Override
  public void printText(int x, int y, String font, String text, Rotation rotation, int horiSize, int vertSize, int reverse) {
    field(x, y, (reverse != 0 ? "^FR" : "") + "^A@" + rotation.code + "," + vertSize + "," + horiSize + "," + font + "^FD" + text);
  }

  /** The image as a graphic field, one bit a dot, dark dots set. */
  @Override
  public void printImage(int x, int y, Bitmap image) {
    int width = image.getWidth(), height = image.getHeight(), rowBytes = (width + 7) / 8;
    int[] pixels = new int[width * height];
    image.getPixels(pixels, 0, width, 0, 0, width, height);
    StringBuilder data = new StringBuilder();
    for (int row = 0; row < height; row++) {
      for (int column = 0; column < rowBytes * 8; column += 8) {
        int bits = 0;
        for (int i = column; i < column + 8; i++) {
          int pixel = i < width ? pixels[row * width + i] : Color.WHITE;
          boolean dark = Color.alpha(pixel) >= 128 && Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 384;
          bits = bits << 1 | (dark ? 1 : 0);
        }
        data.append(String.format("%02X", bits));
      }
    }
    int size = rowBytes * height;
    field(x, y, "^GFA," + size + "," + size + "," + rowBytes + "," + data);
  }

  @Override
  public void printBarcode1D(int x, int y, BarCodeType type, Rotation rotation, byte[] content, int height,
      HRIPosition hriPosition, int narrowWidth, int wideWidth) {
    field(x, y, "^BY" + narrowWidth + "," + (float) wideWidth / narrowWidth + "," + height + type.command + rotation.code
        + "," + height + "," + hriPosition.flags + "^FD" + new String(content, Charset.forName(connect.getDecodeType())));
  }

  @Override
  public void printBarcodeQR(int x, int y, Rotation rotation, String content, String level, int size, int mode) {
    field(x, y, "^BQN," + mode + "," + size + "^FD" + level + "A," + content);
  }

  @Override
  public void print(int count, int copies) throws IOException {
    connect.write("^XA^PO" + direction.code + label + "^PQ" + count + ",0," + copies + "^XZ");
  }

  private void field(int x, int y, String data) {
    label.append("^FO").append(x).append(',').append(y).append(data).append("^FS");
  }

  public static class BarPrinterBuilder {
    private BluetoothConnect connect;

    public void buildDeviceConnenct(BluetoothConnect connect) {
      this.connect = connect;
    }

    /** BPLZ is the one language here. */
    public void buildInstruction(InstructionType instructionType) {
    }

    public BarPrinter getBarPrinter() {
      return new BarPrinter(connect);
    }
  }
}
