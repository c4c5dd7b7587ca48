// Stand-in for React Native's host: what a script's permission request waits on; true when it is settled.
package com.facebook.react.modules.core;

public interface PermissionListener {
  boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
