// Stand-in for React Native's bridge: an array from JS.
package com.facebook.react.bridge;

public interface ReadableArray {
  int size();

  ReadableMap getMap(int index);
}
