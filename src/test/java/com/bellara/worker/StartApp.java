/*
 * A runnable walk-through, not a check: it starts the app, calls a few entry points as JS would,
 * and prints each answer and every event sent. The loop ends when App.event waits 5 seconds
 * without an event.
 */
package com.bellara.worker;

import com.bellara.common.alipay.AlipayModule;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The README's start: Android (Robolectric) starts the app, and this plays the JS side. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    App app = new App();
    System.out.println("started " + app.activity.getMainComponentName() + " in " + app.activity.getClass().getName());

    app.tools.show("Hello from JS", 0);
    System.out.println("BellaRaTools.show -> toast " + ShadowToast.getTextOfLatestToast());
    App.Result result = new App.Result();
    app.tools.getSerialNumber(result);
    System.out.println("BellaRaTools.getSerialNumber -> " + result.value);
    // The same Result is reused; as a callback it fills args and keeps the serial number in value.
    app.tools._GetDownLoadUrl(result);
    System.out.println("BellaRaTools._GetDownLoadUrl -> " + Arrays.toString(result.args));
    app.tools.openScan2("test");
    App.Result paid = new App.Result();
    app.context.getNativeModule(AlipayModule.class).pay("an order", paid);
    for (Object[] event = app.event(); event != null; event = app.event()) {
      System.out.println("event " + event[0] + " " + event[1]);
    }
    System.out.println("Alipay.pay -> promise " + paid.value);
  }
}
