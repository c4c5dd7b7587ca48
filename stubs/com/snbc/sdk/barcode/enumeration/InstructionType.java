// Small replacement of the label printer maker's SDK: the printer languages it speaks.
package com.snbc.sdk.barcode.enumeration;

public enum InstructionType {
  BPLZ
}
