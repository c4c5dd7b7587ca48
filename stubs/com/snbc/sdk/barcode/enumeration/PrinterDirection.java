// Small replacement of the label printer maker's SDK: the print orientation, as BPLZ's code.
package com.snbc.sdk.barcode.enumeration;

public enum PrinterDirection {
  Normal("N");

  public final String code;

  PrinterDirection(String code) {
    this.code = code;
  }
}
