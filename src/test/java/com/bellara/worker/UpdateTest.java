/*
 * Tests the update flow against a local HTTP server whose files are written into a temporary
 * folder. The JVM's http proxy properties send the app's plain HTTP requests to that server,
 * whatever the host. Each test publishes the version JSON or the apk with serve and offer. It then
 * calls the update tools and uses settle to run the dialog, background download and posted
 * results. Finally it inspects the started activities, dialogs or notifications.
 */
package com.bellara.worker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
  /**
   * The host is never resolved, because the proxy properties route every plain http request to the
   * local server.
   */
  private static final String APK = "http://update.example/app/worker.apk";
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private HttpServer server;
  private App app;

  @Before
  public void startServer() throws Exception {
    // Port 0 lets the system choose a free port, which is read back for the proxy property.
    server = UpdateServer.start(folder.getRoot(), 0);
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    app = new App();
    // Clears started activities so getNextStartedActivity in each test sees only that test's own
    // intents.
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
  }

  @After
  public void stopServer() {
    // These properties are JVM-wide, so clearing them keeps later tests from routing through a
    // stopped server.
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
    server.stop(0);
  }

  /**
   * The path is relative to the server root. For example, "app/worker.apk" becomes the file behind
   * APK's path, and mkdirs creates "app" first.
   */
  private void serve(String path, byte[] content) throws Exception {
    File file = new File(folder.getRoot(), path);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), content);
  }

  private void offer(int versionCode) throws Exception {
    // The version JSON the update check reads. In dialogOffersOnlyANewerVersion, versionCode 8
    // brings no dialog and 9 does.
    serve("app/worker2.php", ("{\"versionCode\":" + versionCode + ",\"updateMessage\":\"2.3.0: faster scans\"}").getBytes());
  }

  /** Runs what waits on the main thread (a dialog's click), then the background work it started, then what that posted. */
  private static void settle() throws Exception {
    shadowOf(Looper.getMainLooper()).idle();
    CountDownLatch done = new CountDownLatch(1);
    // AsyncTask's default executor runs tasks one at a time in order, so this task completes only
    // after background work queued before it.
    AsyncTask.execute(done::countDown);
    // The ten-second wait's result is not checked, so a timeout surfaces as a failing assertion
    // afterwards.
    done.await(10, TimeUnit.SECONDS);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void dialogOffersOnlyANewerVersion() throws Exception {
    offer(8);
    app.tools.updateDialog(APK);
    settle();
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    offer(9);
    app.tools.updateDialog(APK);
    settle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("2.3.0: faster scans", shadowOf(dialog).getMessage());
    // The apk is served only now because the click on the positive button is what starts the
    // download.
    serve("app/worker.apk", new byte[] {1});
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    settle();
    assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
  }

  @Test
  public void notificationOffersANewerVersion() throws Exception {
    offer(9);
    app.tools.updateNotification(APK);
    settle();
    NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    List<Notification> posted = shadowOf(manager).getAllNotifications();
    assertEquals(1, posted.size());
    assertEquals("2.3.0: faster scans", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    // The notification's content intent carries the apk URL as its data.
    assertEquals(APK, shadowOf(posted.get(0).contentIntent).getSavedIntent().getDataString());
  }

  @Test
  public void downloadInstallsTheServedFileOnly() throws Exception {
    // Nothing is written for missing.apk, and no install activity may start from it.
    app.tools.updateDownLoad("http://update.example/app/missing.apk");
    settle();
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    byte[] apk = {'P', 'K', 3, 4, 42};
    serve("app/worker.apk", apk);
    app.tools.updateDownLoad(APK);
    settle();
    Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("application/vnd.android.package-archive", install.getType());
    // The file handed to the installer must hold exactly the five served bytes.
    assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
  }
}
