package com.bellara.worker;

import static java.util.concurrent.TimeUnit.SECONDS;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the JS side: starts the app as Android does, then calls its modules and reads what they send back. */
class App {
  final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
  final MainActivity activity = controller.get();
  final ReactContext context = ((ReactApplication) activity.getApplication()).getReactNativeHost()
      .getReactInstanceManager().getCurrentReactContext();
  final BellaRaModule tools = context.getNativeModule(BellaRaModule.class);

  /** The next event that JS receives, as {name, data}, or null when none comes within 5 seconds. */
  Object[] event() throws InterruptedException {
    return context.jsCalls.poll(5, SECONDS);
  }

  /** What a promise or a callback handed to JS. */
  static class Result implements Promise, Callback {
    Object value;
    Throwable error;
    Object[] args;

    @Override
    public void resolve(Object value) {
      this.value = value;
    }

    @Override
    public void reject(Throwable error) {
      this.error = error;
    }

    @Override
    public void invoke(Object... args) {
      this.args = args;
    }
  }
}
