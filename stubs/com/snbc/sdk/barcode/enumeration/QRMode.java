// Small replacement of the label printer maker's SDK: QR models, original (1) and enhanced (2).
package com.snbc.sdk.barcode.enumeration;

public enum QRMode {
  QR_MODE_ORIGINAL, QR_MODE_ENHANCED;

  public int getMode() {
    return ordinal() + 1;
  }
}
