/*
 * Hosts the React Native JS component "BellaraUI". On creation it shows the splash screen before
 * super.onCreate, then asks for whichever of five permissions are not yet granted. Each
 * constructed instance stores itself in a static field that getMainActivity reads. Configuration
 * changes are rebroadcast as an "onConfigurationChanged" intent for receivers elsewhere in the
 * app.
 */
package com.bellara.worker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.ReactActivity;

import java.util.ArrayList;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {

  private static MainActivity mainActivity;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    SplashScreen.show(this);
    super.onCreate(savedInstanceState);
    initPermission();
  }

  public MainActivity() {
    // The field is overwritten by every new instance, so getMainActivity returns the most recently
    // constructed activity.
    mainActivity = this;
  }

  public static MainActivity getMainActivity() {
    return mainActivity;
  }

  /**
   * 返回ReactNative的主组件名
   */
  @Override
  protected String getMainComponentName() {
    return "BellaraUI";
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    Intent intent = new Intent("onConfigurationChanged");
    // Configuration is Parcelable, so receivers read it back from the "newConfig" extra.
    intent.putExtra("newConfig", newConfig);
    this.sendBroadcast(intent);
  }

  private void initPermission() {
    String permissions[] = { Manifest.permission.RECORD_AUDIO,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.INTERNET,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    ArrayList<String> toApplyList = new ArrayList<String>();

    for (String perm : permissions) {
      if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
        // 进入到这里代表没有权限.
        toApplyList.add(perm);
      }
    }
    // No dialog appears when all permissions are granted; otherwise one request with code 123
    // covers only the missing ones.
    if (!toApplyList.isEmpty()) {
      ActivityCompat.requestPermissions(this, toApplyList.toArray(new String[0]), 123);
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Results are not inspected here; only the superclass handles them.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
