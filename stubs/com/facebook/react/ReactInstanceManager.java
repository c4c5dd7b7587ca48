// Stand-in for React Native's host: makes the React context, with the packages' native modules, and keeps the current activity.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class ReactInstanceManager {
  private final Context mApplicationContext;
  private final List<ReactPackage> mPackages;
  private ReactApplicationContext mCurrentReactContext;

  ReactInstanceManager(Context applicationContext, List<ReactPackage> packages) {
    mApplicationContext = applicationContext;
    mPackages = packages;
  }

  public ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  /**
   * React Native builds the context through createReactContextInBackground; this stub builds it
   * synchronously here, on the first resume.
   */
  public void onHostResume(Activity activity) {
    if (mCurrentReactContext == null) {
      mCurrentReactContext = new ReactApplicationContext(mApplicationContext);
      for (ReactPackage reactPackage : mPackages) {
        for (NativeModule module : reactPackage.createNativeModules(mCurrentReactContext)) {
          mCurrentReactContext.addNativeModule(module);
        }
      }
    }
    mCurrentReactContext.setCurrentActivity(activity);
  }
}
