// Small replacement of the label printer maker's SDK: what a label printer does.
package com.snbc.sdk.barcode;

import android.graphics.Bitmap;

import com.snbc.sdk.barcode.enumeration.BarCodeType;
import com.snbc.sdk.barcode.enumeration.HRIPosition;
import com.snbc.sdk.barcode.enumeration.PrinterDirection;
import com.snbc.sdk.barcode.enumeration.Rotation;

import java.io.IOException;

public interface IBarInstruction {

  interface ILabelConfig {
    void setPrintDirection(PrinterDirection direction);
  }

  interface ILabelEdit {
    void setColumn(int column, int gap);

    void setLabelSize(int width, int height);

    void printLine(int startX, int startY, int endX, int endY, int thickness);

    void printRectangle(int x, int y, int width, int height, int thickness);

    void printText(int x, int y, String font, String text, Rotation rotation, int horiSize, int vertSize, int reverse);

    void printImage(int x, int y, Bitmap image);

    void printBarcode1D(int x, int y, BarCodeType type, Rotation rotation, byte[] content, int height,
        HRIPosition hriPosition, int narrowWidth, int wideWidth);

    void printBarcodeQR(int x, int y, Rotation rotation, String content, String level, int size, int mode);
  }

  interface ILabelControl {
    void print(int count, int copies) throws IOException;
  }
}
