// Small replacement of the app update library (not served in this form): asks the update server
// for the newest version and, where it is newer than the installed app, offers it.
package com.loveplusplus.update;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public class UpdateChecker {
  private static final String TAG = "UpdateChecker";
  private static final String CHANNEL = "update";

  public static void checkForDialog(Context context, String downloadUrl, String checkUrl) {
    check(context, checkUrl, message -> new AlertDialog.Builder(context)
        .setTitle("New version")
        .setMessage(message)
        .setPositiveButton("Update", (dialog, which) -> UpdateDialog.UpdateDownload(context, downloadUrl))
        .setNegativeButton("Later", null)
        .show());
  }

  public static void checkForNotification(Context context, String downloadUrl, String checkUrl) {
    check(context, checkUrl, message -> {
      NotificationManager manager = context.getSystemService(NotificationManager.class);
      manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Update", NotificationManager.IMPORTANCE_DEFAULT));
      Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
      manager.notify(0, new Notification.Builder(context, CHANNEL)
          .setSmallIcon(android.R.drawable.stat_sys_download_done)
          .setContentTitle("New version")
          .setContentText(message)
          .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
          .setAutoCancel(true)
          .build());
    });
  }

  /** Off the main thread, reads {"versionCode", "updateMessage"} at checkUrl; offers a newer version on the main thread. */
  private static void check(Context context, String checkUrl, Consumer<String> offer) {
    AsyncTask.execute(() -> {
      try (InputStream in = new URL(checkUrl).openStream()) {
        JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        if (json.getInt("versionCode") > installed) {
          String message = json.optString("updateMessage");
          new Handler(Looper.getMainLooper()).post(() -> offer.accept(message));
        }
      } catch (Exception e) {
        Log.w(TAG, "No update from " + checkUrl, e);
      }
    });
  }
}
