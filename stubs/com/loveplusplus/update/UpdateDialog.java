// Small replacement of the app update library (not served in this form): downloads the new
// version and asks Android to install it.
package com.loveplusplus.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UpdateDialog {

  public static void UpdateDownload(Context context, String downloadUrl) {
    AsyncTask.execute(() -> {
      File apk = new File(context.getFilesDir(), "update.apk");
      try (InputStream in = new URL(downloadUrl).openStream()) {
        Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
      } catch (Exception e) {
        Log.w("UpdateDialog", "Download failed: " + downloadUrl, e);
        return;
      }
      Intent install = new Intent(Intent.ACTION_VIEW)
          .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
      new Handler(Looper.getMainLooper()).post(() -> context.startActivity(install));
    });
  }
}
