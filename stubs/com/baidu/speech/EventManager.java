// Stand-in for the cloud speech SDK: the recogniser that the app drives with commands.
package com.baidu.speech;

public interface EventManager {
  void registerListener(EventListener listener);

  void unregisterListener(EventListener listener);

  void send(String name, String params, byte[] data, int offset, int length);
}
