/*
 * Connects a device barcode scanner to React Native JavaScript. The constructor looks up the
 * "scans" system service. openScan switches the scanner on and registers a receiver for the
 * UPLOAD_BARCODE_DATA broadcast. Each broadcast's "barcode" extra is emitted as a "ScanCode" event
 * with barcodeType 0. closeScan switches the scanner off and unregisters the receiver.
 */
package com.bellara.common;

import android.app.ScansManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class N2PdaScan {

    private ReactApplicationContext mreactContext = null;
    private ScansManager mScansManager = null;
    private String barcodeStr;
    public N2PdaScan(ReactApplicationContext context) {
        mreactContext = context;
        // The cast result is null when no "scans" service exists. IsNullObj reports this, and
        // openScan and closeScan would throw on it.
        mScansManager = (ScansManager)context.getSystemService("scans");
    }
    public boolean IsNullObj(){
        return  mScansManager==null;
    }
    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        if(reactContext!=null)
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
    public void openScan()
    {
        mScansManager.openScan(true);
        if (mScanReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.scanservice.action.UPLOAD_BARCODE_DATA");
            mreactContext.registerReceiver(mScanReceiver, filter);
        }
    }

    public void closeScan(){
        mScansManager.openScan(false);
        // unregisterReceiver throws when the receiver is not registered, for example when
        // closeScan runs without a prior openScan. That exception is swallowed.
        try{
            mreactContext.unregisterReceiver(mScanReceiver);
        }catch (Exception e){

        }
    }

    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The value is null when the broadcast lacks a "barcode" extra, and it is forwarded as
            // null.
            barcodeStr = intent.getStringExtra("barcode");
            WritableMap map = Arguments.createMap();
            map.putString("code",barcodeStr);
            map.putInt("barcodeType",0);
            sendEvent(mreactContext,"ScanCode",map);
        }
    };
}
