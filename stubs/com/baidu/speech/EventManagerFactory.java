// Stand-in for the cloud speech SDK: it recognises nothing itself; it answers "asr.start" with
// "asr.ready", and "asr.stop" and "asr.cancel" with "asr.finish".
package com.baidu.speech;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {

  /**
   * Name and context are ignored here; in the SDK the name picks the manager's kind, such as
   * "asr".
   */
  public static EventManager create(Context context, String name) {
    return new EventManager() {
      private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

      @Override
      public void registerListener(EventListener listener) {
        listeners.add(listener);
      }

      @Override
      public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
      }

      @Override
      public void send(String command, String params, byte[] data, int offset, int length) {
        String answer = command.equals("asr.start") ? "asr.ready"
            : command.equals("asr.stop") || command.equals("asr.cancel") ? "asr.finish" : null;
        if (answer != null) {
          for (EventListener listener : listeners) {
            listener.onEvent(answer, "{}", null, 0, 0);
          }
        }
      }
    };
  }
}
