// Small replacement of the label printer maker's SDK: QR error correction levels.
package com.snbc.sdk.barcode.enumeration;

public enum QRLevel {
  QR_LEVEL_L, QR_LEVEL_M, QR_LEVEL_Q, QR_LEVEL_H;

  public String getLevel() {
    return name().substring(name().length() - 1);
  }
}
