/*
 * Drives a Bluetooth label printer through the SNBC SDK from static methods that take React Native
 * bridge maps and arrays. Connect opens the link and builds the BarPrinter; until it succeeds,
 * every print method returns without doing anything. Each print method sets normal direction,
 * takes the label editor, adds a page size and drawing elements, then calls print(1, 1).
 * PrintFormat and PrintFormat_ok turn an array of {Name, val} entries into calls to the private
 * cmd helpers. Those helpers fill local defaults from the map and print any errors instead of
 * throwing.
 */
package com.bellara.common;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.barcode.IBarInstruction.ILabelEdit;
import com.snbc.sdk.barcode.enumeration.BarCodeType;
import com.snbc.sdk.barcode.enumeration.HRIPosition;
import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.barcode.enumeration.PrinterDirection;
import com.snbc.sdk.barcode.enumeration.QRLevel;
import com.snbc.sdk.barcode.enumeration.QRMode;
import com.snbc.sdk.barcode.enumeration.Rotation;
import com.snbc.sdk.connect.connectImpl.BluetoothConnect;

/**
 * Holds one shared printer connection in static fields, so every method acts on the most recent
 * successful Connect. Calling Connect again first disconnects the earlier connection.
 */
public class SNBCBlueTeeth {

  private static BluetoothConnect bluetoothConnect;
  /**
   * Non-null only after a Connect call reaches getBarPrinter; every print method checks it before
   * touching the SDK.
   */
  private static BarPrinter printer;
  /**
   * Charset name given to the connection and used with String.getBytes for 1D barcode content; an
   * unknown name makes getBytes throw, which the callers catch.
   */
  private static String decodeType = "GB18030";
  private static final String DEVICE_NAME = "DEVICE_NAME";
  private static final String DEVICE_IP = "DEVICE_IP";

  //DESC:连接设备
  public static boolean Connect(String address, String instructionType) {
    try {
      // The earlier connection is closed first, so a later step that throws leaves printer null.
      if (bluetoothConnect != null) {
        DisConnect();
      }
      bluetoothConnect = new BluetoothConnect(BluetoothAdapter.getDefaultAdapter(), address);

      //设置指令编码格式
      bluetoothConnect.DecodeType(decodeType);
      //连接打印设备
      bluetoothConnect.connect();
      //根据设备构建所要连接的
      BarPrinter.BarPrinterBuilder printerBuilder = new BarPrinter.BarPrinterBuilder();
      printerBuilder.buildDeviceConnenct(bluetoothConnect);

      // valueOf needs the exact, case-sensitive enum constant name and throws on any other string
      // or on null; Connect then returns false, but the Bluetooth link opened above stays open in
      // bluetoothConnect.
      printerBuilder.buildInstruction(InstructionType.valueOf(instructionType));
      //构建打印设备并获取打印实例
      printer = printerBuilder.getBarPrinter();

      // Reached only when every step above finished, so true means printer holds the new instance.
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  //DESC:取消连接
  public static void DisConnect() {
    try {
      // The fields are cleared only after disconnect returns; if disconnect throws, both keep
      // their old values.
      bluetoothConnect.disconnect();
      bluetoothConnect = null;
      printer = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Ignores any caller data and prints the fixed sample label built below.
   */
  public static void PrintPrepare() {
    doPrintLabelChinaPostAirmailBPLZ();
  }

  //page 标签参数设定指令
  private static void cmdPage(ILabelEdit labelEdit, ReadableMap map) {
    // Defaults cover keys the map lacks, because getInt throws on a missing key. Example: {width:
    // 640, height: 800} fails inside the inner try, so column stays 1 and gap stays 0, giving
    // setColumn(1, 0) and setLabelSize(640, 800). If width is missing, height also keeps 100.
    int width = 100, height = 100, column = 1, gap = 0;
    try {
      width = map.getInt("width");
      height = map.getInt("height");
      // 列参数只在宽高读取成功后才读取
      try {
        column = map.getInt("column");
        gap = map.getInt("gap");
      } catch (Exception e) {
      }
    } catch (Exception e) {
    }
    // Columns are set before the label size.
    try {
      //设置列和列间距
      labelEdit.setColumn(column, gap);
      //设置标签宽和高
      labelEdit.setLabelSize(width, height);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //length绘制线段指令
  private static void cmdLine(ILabelEdit labelEdit, ReadableMap map) {
    // Keys are read in order and the first missing one stops the reads. Example: with only startX,
    // startY and endX given, endY stays 12 and thickness stays 0.
    int startX = 0, startY = 0, endX = 12, endY = 12, thickness = 0;
    try {
      startX = map.getInt("startX");
      startY = map.getInt("startY");
      endX = map.getInt("endX");
      endY = map.getInt("endY");
      thickness = map.getInt("thickness");
    } catch (Exception e) {
    }
    try {
      //打印线条
      labelEdit.printLine(startX, startY, endX, endY, thickness);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //绘制矩形框指令
  private static void cmdRectangle(ILabelEdit labelEdit, ReadableMap map) {
    // Same fallback as cmdLine: a missing key leaves that key and every later one at its default.
    int x = 0, y = 0, width = 12, height = 12, thickness = 0;
    try {
      x = map.getInt("x");
      y = map.getInt("y");
      width = map.getInt("width");
      height = map.getInt("height");
      thickness = map.getInt("thickness");
    } catch (Exception e) {
    }
    try {
      //打印矩形
      labelEdit.printRectangle(x, y, width, height, thickness);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //位图打印和文本打印
  private static void cmdText(ILabelEdit labelEdit, ReadableMap map) {
    // Text is rendered into a bitmap on the phone and sent as an image, so the font comes from
    // Android rather than the printer. fontSize defaults to 120 and angle to 0 whenever a read
    // fails before them.
    int x = 0, y = 0, horiSize = 12, vertSize = 12;
    String content = "";
    int angle = 0;
    int fontSize = 120;
    try {
      x = map.getInt("x");
      y = map.getInt("y");
      horiSize = map.getInt("horiSize");
      vertSize = map.getInt("vertSize");
      // 这两个键必须存在，值本身不使用
      map.getInt("Reverse");
      map.getString("fontName");
      fontSize = map.getInt("fontSize");
      angle = map.getInt("angle");
      content = map.getString("text");
    } catch (Exception e) {
    }
    try {
      //绘画文本
      Bitmap m_bitmap = Bitmap.createBitmap(horiSize+100, vertSize+100, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(m_bitmap);
      canvas.drawColor(Color.WHITE);
      Paint mpaint = new Paint();
      mpaint.setAntiAlias(true);
      mpaint.setTextSize(fontSize);// 设置画笔字体大小
      // Rotates clockwise by angle degrees about the baseline start (0, vertSize), so the text
      // pivots around where it begins.
      if (angle != 0) {
        canvas.rotate(angle, 0, vertSize);
      }
      canvas.drawText(content, 0, vertSize, mpaint);
      if (angle != 0) {
        // Rotates back by the same angle, leaving the canvas unrotated after drawing.
        canvas.rotate(-angle, 0, vertSize);
      }
      // 保存画布
      canvas.save();
      canvas.restore();

      //打印位图
      labelEdit.printImage(x, y, m_bitmap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //条码打印
  private static void cmdBarcode1D(ILabelEdit labelEdit, ReadableMap map) {
    int x = 0, y = 0, height = 10;
    // angle must be a Rotation constant name such as the default "Rotation0"; any other string
    // makes Rotation.valueOf throw, and no barcode is printed.
    String content = "", angle = "Rotation0";
    try {
      x = map.getInt("x");
      y = map.getInt("y");
      height = map.getInt("height");
      angle = map.getString("angle");
      content = map.getString("text");
    } catch (Exception e) {
    }
    // The symbology is fixed to Code128 with centred human-readable text, and the content bytes
    // are encoded with decodeType.
    try {
      //打印一维条码
      labelEdit.printBarcode1D(x, y, BarCodeType.Code128, Rotation.valueOf(angle), content.getBytes(decodeType), height, HRIPosition.AlignCenter, 1, 2);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //二维条码打印
  private static void cmdBarcodeQR(ILabelEdit labelEdit, ReadableMap map) {
    // The value read from "height" becomes the QR size argument; rotation, level M and original
    // mode are fixed.
    int x = 0, y = 0, height = 10;
    String content = "";
    try {
      x = map.getInt("x");
      y = map.getInt("y");
      height = map.getInt("height");
      content = map.getString("text");
    } catch (Exception e) {
    }
    try {
      //打印二维条码
      labelEdit.printBarcodeQR(x, y, Rotation.Rotation0, content, QRLevel.QR_LEVEL_M.getLevel(), height, QRMode.QR_MODE_ORIGINAL.getMode());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //标签设备 printFormat_ok
  public static void PrintFormat_ok(ReadableArray array){
    // Same dispatch as PrintFormat; with no printer it returns without any error.
    if (printer == null) {
      return;
    }
    try {
      //页面方向
      printer.labelConfig().setPrintDirection(PrinterDirection.Normal);
      ILabelEdit labelEdit = printer.labelEdit();
      // Entries are applied in array order, and a Name that matches no case is skipped. An
      // exception from getMap or getString escapes to the outer catch, which drops the remaining
      // entries and the print.
      for (int i = 0; i < array.size(); i++) {
        ReadableMap map = array.getMap(i);
        String name = map.getString("Name");
        ReadableMap cmdObj = map.getMap("val");
        switch (name) {
          //标签宽，高
          case "Page":
            cmdPage(labelEdit, cmdObj);
            break;
          //画线
          case "Line":
            cmdLine(labelEdit, cmdObj);
            break;
          //画矩形
          case "Rectangle":
            cmdRectangle(labelEdit, cmdObj);
            break;
          //画文本 or 图片
          case "Text":
            cmdText(labelEdit, cmdObj);
            break;
          //画1D条码
          case "Barcode1D":
            cmdBarcode1D(labelEdit, cmdObj);
            break;
          //画2D条码
          case "BarcodeQR":
            cmdBarcodeQR(labelEdit, cmdObj);
            break;
        }
      }
      // Runs only if the whole loop finished without an exception escaping a helper.
      printer.labelControl().print(1, 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static Bitmap createBitmap(int width, int height) {
    // drawColor(WHITE) covers the whole bitmap, so the result is opaque white. A fixed sample
    // string is drawn at size 20 with its baseline at (100, 200); bitmaps narrower than 100 or
    // shorter than about 200 pixels crop it or leave it out.
    Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 创建一张画布，并且背景为透明的
    Canvas canvas = new Canvas(bmp);
    canvas.drawColor(Color.WHITE);// 设置整个画布的颜色
    Paint mPaint = new Paint();// 画笔
    mPaint.setAntiAlias(true);// 设置抗锯齿
    mPaint.setTextSize(20);// 设置画笔字体大小
    canvas.drawText("zh中文绅士手", 100, 200, mPaint);
    // 保存画布
    canvas.save();
    canvas.restore();
    return bmp;
  }

  //标签设备 printFormat
  public static void PrintFormat2(){
    // Prints one full-label image from createBitmap on a 640 by 800 label with one column.
    if (printer == null) {
      return;
    }
    try {
      //页面方向
      printer.labelConfig().setPrintDirection(PrinterDirection.Normal);
      ILabelEdit labelEdit = printer.labelEdit();
      //列
      labelEdit.setColumn(1, 0);
      //标签大小
      labelEdit.setLabelSize(640,800);

      // The 640 by 800 image fills the 640 by 800 label.
      Bitmap m_bitmap = createBitmap(640,800);
      //打印位图
      labelEdit.printImage(0,0, m_bitmap);
      //打印
      printer.labelControl().print(1, 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //标签设备 printFormat
  public static void PrintFormat(ReadableArray array){
    if (printer == null) {
      return;
    }
    try {
      //页面方向
      printer.labelConfig().setPrintDirection(PrinterDirection.Normal);
      ILabelEdit labelEdit = printer.labelEdit();
      // Each {Name, val} entry goes to the matching cmd helper, exactly as in PrintFormat_ok.
      for (int i = 0; i < array.size(); i++) {
        ReadableMap map = array.getMap(i);
        String name = map.getString("Name");
        ReadableMap cmdObj = map.getMap("val");
        switch (name) {
          //标签宽，高
          case "Page":
            cmdPage(labelEdit, cmdObj);
            break;
          //画线
          case "Line":
            cmdLine(labelEdit, cmdObj);
            break;
          //画矩形
          case "Rectangle":
            cmdRectangle(labelEdit, cmdObj);
            break;
          //画文本 or 图片
          case "Text":
            cmdText(labelEdit, cmdObj);
            break;
          //画1D条码
          case "Barcode1D":
            cmdBarcode1D(labelEdit, cmdObj);
            break;
          //画2D条码
          case "BarcodeQR":
            cmdBarcodeQR(labelEdit, cmdObj);
            break;
        }
      }
      //打印
      printer.labelControl().print(1, 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets the direction and fetches the editor but adds no elements before print.
   */
  public static void PrintText(){
    if (printer == null) {
      return;
    }
    try {
      printer.labelConfig().setPrintDirection(PrinterDirection.Normal);
      printer.labelEdit();
      printer.labelControl().print(1, 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //标签设备实例
  private static void doPrintLabelChinaPostAirmailBPLZ() {
    if (printer == null) {
      return;
    }
    try {
      // Builds a fixed 640 by 800 shipping label: a border, a stamp box and a flag box, text in
      // the printer's own Z: fonts, two Code128 barcodes and four QR codes.
      printer.labelConfig().setPrintDirection(PrinterDirection.Normal);
      ILabelEdit iLabelEdit = printer.labelEdit();
      iLabelEdit.setColumn(1, 0);
      iLabelEdit.setLabelSize(640, 800);
      iLabelEdit.printRectangle(0, 0, 640, 800, 2);//border

      iLabelEdit.printRectangle(18, 16, 118, 165, 4);//stamp
      iLabelEdit.printText(44, 43, "Z:B.FNT", "F", Rotation.Rotation0, 84, 96, 0);

      iLabelEdit.printLine(170, 90, 420, 90, 2);
      iLabelEdit.printRectangle(450, 27, 177, 138, 4);//flag box
      iLabelEdit.printText(465, 72, "Z:D.FNT", "Airmail", Rotation.Rotation0, 10, 18, 0);
      iLabelEdit.printText(465, 102, "Z:D.FNT", "Postage Paid", Rotation.Rotation0, 10, 18, 0);
      iLabelEdit.printText(17, 200, "Z:D.FNT", "From", Rotation.Rotation0, 20, 36, 0);
      iLabelEdit.printText(512, 200, "Z:D.FNT", "2", Rotation.Rotation0, 20, 36, 0);

      // Horizontal rules at y 240, 428 and 600 split the label into sender, recipient and bottom
      // bands. The vertical rule at x 300 separates the sender lines from the barcode at x 320.
      // The one at x 94 separates "To:" from the address lines at x 120.
      iLabelEdit.printLine(0, 240, 640, 240, 2);//from
      iLabelEdit.printLine(300, 240, 300, 427, 2);//from
      iLabelEdit.printLine(0, 428, 640, 428, 2);//to
      iLabelEdit.printLine(94, 427, 94, 600, 2);//to
      iLabelEdit.printLine(0, 600, 640, 600, 2);//bottom

      // Sender lines start at y 258 and step 30 dots each.
      iLabelEdit.printText(12, 258, "Z:D.FNT", "John Sample 555-0100", Rotation.Rotation0, 10, 18, 0);
      iLabelEdit.printText(12, 288, "Z:D.FNT", "Sample Company", Rotation.Rotation0, 10, 18, 0);
      iLabelEdit.printText(12, 318, "Z:D.FNT", "NO.1 Sample Rd", Rotation.Rotation0, 10, 18, 0);
      iLabelEdit.printText(12, 348, "Z:D.FNT", "District", Rotation.Rotation0, 10, 18, 0);
      iLabelEdit.printText(12, 378, "Z:D.FNT", "Sample City Sample Country", Rotation.Rotation0, 10, 18, 0);
      iLabelEdit.printBarcode1D(320, 288, BarCodeType.Code128, Rotation.Rotation0,
              "123456".getBytes(decodeType), 80, HRIPosition.AlignCenter, 3, 6);

      iLabelEdit.printText(20, 492, "Z:D.FNT", "To:", Rotation.Rotation0, 20, 36, 0);
      iLabelEdit.printText(120, 450, "Z:D.FNT", "SAMPLE BUYER", Rotation.Rotation0, 10, 18, 0);
      iLabelEdit.printText(120, 480, "Z:D.FNT", "1 SAMPLE AVE", Rotation.Rotation0, 10, 18, 0);
      iLabelEdit.printText(120, 510, "Z:D.FNT", "SAMPLE CITY", Rotation.Rotation0, 10, 18, 0);
      iLabelEdit.printText(120, 540, "Z:D.FNT", "SAMPLE COUNTRY", Rotation.Rotation0, 10, 18, 0);
      iLabelEdit.printText(120, 570, "Z:D.FNT", "00000-0000", Rotation.Rotation0, 10, 18, 0);
      iLabelEdit.printBarcode1D(60, 640, BarCodeType.Code128, Rotation.Rotation0,
              "LK002325888CN".getBytes(decodeType), 80, HRIPosition.AlignCenter, 3, 6);


      //printQA
      iLabelEdit.printBarcodeQR(10, 10, Rotation.Rotation0, "www.printer.example 555-0100 QR", QRLevel.QR_LEVEL_H.getLevel(), 4, QRMode.QR_MODE_ENHANCED.getMode());
      // The four QR codes share one content string at x and y of 10 and 310. They differ in
      // error-correction level (H, Q, M, L), mode and size argument.
      iLabelEdit.printBarcodeQR(310, 10, Rotation.Rotation0, "www.printer.example 555-0100 QR", QRLevel.QR_LEVEL_Q.getLevel(), 4, QRMode.QR_MODE_ENHANCED.getMode());
      iLabelEdit.printBarcodeQR(10, 310, Rotation.Rotation0, "www.printer.example 555-0100 QR", QRLevel.QR_LEVEL_M.getLevel(), 5, QRMode.QR_MODE_ORIGINAL.getMode());
      iLabelEdit.printBarcodeQR(310, 310, Rotation.Rotation0, "www.printer.example 555-0100 QR", QRLevel.QR_LEVEL_L.getLevel(), 6, QRMode.QR_MODE_ORIGINAL.getMode());

      printer.labelControl().print(1, 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //标签设备实例
  private static void doPrintLabelChinaPostAirmailBPLZ22() {
    // Prints only the page setup and the same four QR codes as the full sample label.
    if (printer == null) {
      return;
    }
    try {
      printer.labelConfig().setPrintDirection(PrinterDirection.Normal);
      ILabelEdit iLabelEdit = printer.labelEdit();
      iLabelEdit.setColumn(1, 0);
      iLabelEdit.setLabelSize(640, 800);
      //printQA
      iLabelEdit.printBarcodeQR(10, 10, Rotation.Rotation0, "www.printer.example 555-0100 QR", QRLevel.QR_LEVEL_H.getLevel(), 4, QRMode.QR_MODE_ENHANCED.getMode());
      iLabelEdit.printBarcodeQR(310, 10, Rotation.Rotation0, "www.printer.example 555-0100 QR", QRLevel.QR_LEVEL_Q.getLevel(), 4, QRMode.QR_MODE_ENHANCED.getMode());
      iLabelEdit.printBarcodeQR(10, 310, Rotation.Rotation0, "www.printer.example 555-0100 QR", QRLevel.QR_LEVEL_M.getLevel(), 5, QRMode.QR_MODE_ORIGINAL.getMode());
      iLabelEdit.printBarcodeQR(310, 310, Rotation.Rotation0, "www.printer.example 555-0100 QR", QRLevel.QR_LEVEL_L.getLevel(), 6, QRMode.QR_MODE_ORIGINAL.getMode());
      printer.labelControl().print(1, 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
