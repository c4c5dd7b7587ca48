// Stand-in for React Native's bridge: the React context. In place of the JS engine, every call to a
// JS module (such as an emitted event) is kept in jsCalls as its arguments, for the JS side's stand-in.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ReactContext extends ContextWrapper {
  public final BlockingQueue<Object[]> jsCalls = new LinkedBlockingQueue<>();
  private final List<NativeModule> mNativeModules = new ArrayList<>();
  private Activity mCurrentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
        (proxy, method, args) -> {
          jsCalls.add(args);
          return null;
        }));
  }

  public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    for (NativeModule module : mNativeModules) {
      if (nativeModuleInterface.isInstance(module)) {
        return nativeModuleInterface.cast(module);
      }
    }
    return null;
  }

  public void addNativeModule(NativeModule module) {
    mNativeModules.add(module);
  }

  public Activity getCurrentActivity() {
    return mCurrentActivity;
  }

  public void setCurrentActivity(Activity activity) {
    mCurrentActivity = activity;
  }
}
