// Stand-in for React Native's bridge: makes maps and arrays, plain Java ones in place of the native ones.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Arguments {

  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  public static WritableArray createArray() {
    return new JavaOnlyArray();
  }

  private static class JavaOnlyMap extends LinkedHashMap<String, Object> implements WritableMap {
    private Object value(String name) {
      // On a missing key React Native's native map throws NoSuchKeyException; this stub throws
      // IllegalArgumentException instead.
      if (!containsKey(name)) {
        throw new IllegalArgumentException("No such key: " + name);
      }
      return get(name);
    }

    @Override
    public int getInt(String name) {
      return (Integer) value(name);
    }

    @Override
    public String getString(String name) {
      return (String) value(name);
    }

    @Override
    public ReadableMap getMap(String name) {
      return (ReadableMap) value(name);
    }

    @Override
    public void putInt(String key, int value) {
      put(key, value);
    }

    @Override
    public void putString(String key, String value) {
      put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
      put(key, value);
    }
  }

  private static class JavaOnlyArray extends ArrayList<ReadableMap> implements WritableArray {
    @Override
    public ReadableMap getMap(int index) {
      return get(index);
    }

    @Override
    public void pushMap(ReadableMap map) {
      add(map);
    }
  }
}
