// Stand-in for React Native's host (its bridge and JS engine are Android-only native libraries): the activity that starts React.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.modules.core.PermissionListener;

public abstract class ReactActivity extends Activity {

  private PermissionListener permissionListener;

  protected abstract String getMainComponentName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager().onHostResume(this);
  }

  /** How a script asks the user for permissions; the answer goes to the listener. */
  public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
    permissionListener = listener;
    requestPermissions(permissions, requestCode);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (permissionListener != null && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
      permissionListener = null;
    }
  }
}
