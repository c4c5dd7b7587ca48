// Stand-in for the cloud speech SDK (a service with the microphone behind it): the app's callback.
package com.baidu.speech;

public interface EventListener {
  void onEvent(String name, String params, byte[] data, int offset, int length);
}
