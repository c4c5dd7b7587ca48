// Small replacement of the label printer maker's SDK: rotations, as BPLZ's orientation codes.
package com.snbc.sdk.barcode.enumeration;

public enum Rotation {
  Rotation0("N"), Rotation90("R"), Rotation180("I"), Rotation270("B");

  public final String code;

  Rotation(String code) {
    this.code = code;
  }
}
