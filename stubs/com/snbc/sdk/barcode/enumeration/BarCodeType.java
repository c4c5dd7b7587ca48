// Small replacement of the label printer maker's SDK: 1D barcode types, with their BPLZ command.
package com.snbc.sdk.barcode.enumeration;

public enum BarCodeType {
  Code128("^BC");

  public final String command;

  BarCodeType(String command) {
    this.command = command;
  }
}
