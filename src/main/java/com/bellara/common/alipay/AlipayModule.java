/*
 * Exposes a pay call to JavaScript that hands an order string to the Alipay SDK's PayTask on a new
 * thread. The SDK's result map is copied entry by entry into a bridge map. That map is emitted as
 * an "AlipayRet" device event and also resolves the caller's promise. An exception escaping the
 * thread rejects that promise instead.
 */
package com.bellara.common.alipay;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Iterator;
import java.util.Map;

public class AlipayModule extends ReactContextBaseJavaModule {
    /**
     * Kept from the constructor so the Runnable, which runs off the bridge thread, can emit its
     * event through the same context.
     */
    private ReactApplicationContext mreactContext = null;

    public AlipayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mreactContext = reactContext;
    }

    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

    @ReactMethod
    public void pay(final String order_info, Promise prom) {
        Runnable pay = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getCurrentActivity());
                Map<String, String> result = alipay.payV2(order_info, true);
                WritableMap ret = Arguments.createMap();
                // Every key and value of the SDK result is copied as a string, and an empty result
                // yields an empty map.
                Iterator<Map.Entry<String, String>> entries = result.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, String> entry = entries.next();
                    ret.putString(entry.getKey(), entry.getValue());
                }
                sendEvent(mreactContext, "AlipayRet", ret);
                prom.resolve(ret);
            }
        };

        // The payment runs on a background thread; the result is emitted as an event and settles the promise
        Thread payThread = new Thread(pay);
        payThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                // Reached when run throws, so a failure in PayTask or in the copy reaches
                // JavaScript as a rejection instead of leaving the promise pending.
                prom.reject(error);
            }
        });
        payThread.start();
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name through NativeModules.
        return "Alipay";
    }
}
