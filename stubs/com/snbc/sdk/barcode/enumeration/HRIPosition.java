// Small replacement of the label printer maker's SDK: where a barcode's text is printed, as BPLZ's
// "print interpretation line" and "above the code" flags.
package com.snbc.sdk.barcode.enumeration;

public enum HRIPosition {
  AlignCenter("Y,N");

  public final String flags;

  HRIPosition(String flags) {
    this.flags = flags;
  }
}
