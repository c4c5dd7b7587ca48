// Stand-in for React Native's bridge: a map from JS. A getter throws on a missing key.
package com.facebook.react.bridge;

public interface ReadableMap {
  int getInt(String name);

  String getString(String name);

  ReadableMap getMap(String name);
}
