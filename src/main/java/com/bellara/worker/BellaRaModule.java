/*
 * Bridges native Android features to React Native JavaScript under the module name "BellaRaTools":
 * toasts, update checks, barcode scanning, the device serial, speech recording, image decoding and
 * Bluetooth label printing. The constructor picks one scanner backend, either N2PdaScan or, when
 * that reports IsNullObj, ScanDevice. ScanDevice results arrive as broadcasts that mScanReceiver
 * turns into "ScanCode" JS events. openScan and closeScan form a pair: open registers that
 * receiver and takes a partial wake lock, and close undoes both. Printing goes through static
 * SNBCBlueTeeth calls: list bonded devices, connect by MAC address, print, then disconnect.
 */
package com.bellara.worker;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.device.ScanDevice;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.bellara.common.BDasrSpeech;
import com.bellara.common.LocalScan;
import com.bellara.common.N2PdaScan;
import com.bellara.common.SNBCBlueTeeth;
import com.loveplusplus.update.UpdateChecker;
import com.loveplusplus.update.UpdateDialog;

import java.util.Set;

public class BellaRaModule extends ReactContextBaseJavaModule {
  private static final String LOCK_TAG = "Bellara Lock";
  private static final String SCAN_ACTION = "scan.rcv.message";
  private PowerManager powerManager = null;
  private PowerManager.WakeLock wakeLock = null;
  private boolean need_wakeLock = false;
  private ReactApplicationContext mreactContext = null;
  private BDasrSpeech mvBDAsrSpeech = null;
  ScanDevice scanDevice = null;
  N2PdaScan n2PdaScan = null;
  private String barcodeStr;

  public BellaRaModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mreactContext = reactContext;
    powerManager = (PowerManager) reactContext.getSystemService(Context.POWER_SERVICE);
    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_TAG);
    // Not reference counted, so a single release frees the lock however many times openScan
    // acquired it.
    wakeLock.setReferenceCounted(false);
    n2PdaScan = new N2PdaScan(reactContext);
    // Exactly one scanner field ends up non-null, and every scanner method below checks which one
    // before using it.
    if (n2PdaScan.IsNullObj()) {
      n2PdaScan = null;
      scanDevice = new ScanDevice();
    }
    // A construction failure is swallowed and leaves mvBDAsrSpeech null, so startRecording and
    // endRecording then do nothing.
    try{
      mvBDAsrSpeech =new BDasrSpeech(reactContext);
    } catch (Exception e){
    }


  }

  @Override
  public String getName() {
    return "BellaRaTools";
  }

  @ReactMethod
  public void show(String message, int duration) {
    Toast.makeText(getReactApplicationContext(), message, duration).show();
  }


  @ReactMethod
  public void updateDialog(String downloadUrl) {
    UpdateChecker.checkForDialog(mreactContext, downloadUrl, BuildConfig.UpdatePhp);
  }

  @ReactMethod
  public void updateNotification(String downloadUrl) {
    UpdateChecker.checkForNotification(mreactContext, downloadUrl, BuildConfig.UpdatePhp);
  }

  @ReactMethod
  public void _GetDownLoadUrl(Callback callback) {
    callback.invoke(null, BuildConfig.UpdatePhp);
  }

  @ReactMethod
  public void updateDownLoad(String downloadUrl) {
    UpdateDialog.UpdateDownload(getReactApplicationContext(), downloadUrl);
  }

  /**
   * With a null context the event is dropped silently.
   */
  private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
    if (reactContext != null) {
      reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
  }

  private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The scanner is stopped on every received broadcast, before the payload is checked.
      if (scanDevice != null) {
        scanDevice.stopScan();
      }
      byte[] barcode = intent.getByteArrayExtra("barocode");
      int barcodeLength = intent.getIntExtra("length", 0);
      // Keeps new String from throwing: a missing array, or a length outside 0 to the array size
      // (for example 12 with a 10-byte array), drops the broadcast with no event.
      if (barcode == null || barcodeLength < 0 || barcodeLength > barcode.length) {
        return;
      }
      byte barcodeType = intent.getByteExtra("barcodeType", (byte) 0);
      // Bytes are decoded with the platform default charset.
      barcodeStr = new String(barcode, 0, barcodeLength);
      WritableMap ret = Arguments.createMap();
      ret.putString("code", barcodeStr);
      // The byte is widened to int and is 0 when the extra is absent.
      ret.putInt("barcodeType",barcodeType);
      sendEvent(mreactContext, "ScanCode", ret);
    }
  };


  @ReactMethod
  public void openScan() {
    if (this.scanDevice != null) {
      this.scanDevice.openScan();
      this.scanDevice.setScanBeep();
      this.scanDevice.setOutScanMode(0);
      IntentFilter filter = new IntentFilter();
      filter.addAction(SCAN_ACTION);
      // Only the ScanDevice backend registers this receiver.
      mreactContext.registerReceiver(mScanReceiver, filter);
    }
    if (this.n2PdaScan != null) {
      this.n2PdaScan.openScan();
    }
    // Acquired for both backends, so scanning keeps the CPU awake until closeScan.
    wakeLock.acquire();
    need_wakeLock = true;
  }
  @ReactMethod
  public void openScan2(String t) {
    t += "dddd";
    WritableMap ret = Arguments.createMap();
    ret.putString("code", t);
    sendEvent(mreactContext, "NNN", ret);
  }


  @ReactMethod
  public void closeScan() {
    if (this.scanDevice != null) {
      if (this.scanDevice.isScanOpened()) {
        this.scanDevice.closeScan();
      }
      // unregisterReceiver throws when the receiver was never registered, for example when
      // closeScan runs before openScan; that error is ignored.
      try {
        mreactContext.unregisterReceiver(mScanReceiver);
      } catch (Exception e) {
      }
    }
    if (this.n2PdaScan != null) {
      this.n2PdaScan.closeScan();
    }
    wakeLock.release();
    need_wakeLock = false;
  }
  @ReactMethod
  public void Vibrate(int enable){
    // Only ScanDevice is affected: 0 turns vibration off and any other value turns it on.
    if(enable==0){
      if (this.scanDevice != null) {
        this.scanDevice.setScanUnVibrate();
      }
    }else{
      if (this.scanDevice != null) {
        this.scanDevice.setScanVibrate();
      }
    }
  }
  @ReactMethod
  public void EnterKey(int enable){
    // Any non-zero value enables the Enter key after a scan and 0 disables it; this only applies
    // to ScanDevice.
    if(enable != 0){
      if (this.scanDevice != null) {
        this.scanDevice.setScanCodeEnterKey();
      }
    }else{
      if (this.scanDevice != null) {
        this.scanDevice.setScanCodeNoEnterKey();
      }
    }

  }

  /**
   * Runs synchronously on the JS call, so the string is returned directly rather than through a
   * promise.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getSerialNumberSync() {
    try {
      // Build.getSerial is used only on API 26+ with READ_PHONE_STATE granted; in every other
      // case, or on an exception, the deprecated Build.SERIAL is returned.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getReactApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
        return Build.getSerial();
      }
    } catch (Exception e) {
      System.err.println("getSerialNumber failed, it probably should not be used: " + e.getMessage());
    }
    return Build.SERIAL;
  }

  @ReactMethod
  public void getSerialNumber(Promise promise) {
    // Promise-based form of the same lookup, and it always resolves.
    promise.resolve(getSerialNumberSync());
  }

  @ReactMethod
  public void startRecording() {
    if(mvBDAsrSpeech!=null){
      mvBDAsrSpeech.start();
    }

  }

  @ReactMethod
  public void endRecording() {
    if(mvBDAsrSpeech!=null){
      mvBDAsrSpeech.stop();
    }

  }

  @ReactMethod
  public void decode(String url, ReadableMap rect, Promise promise) {
    // The rect and the promise are passed through unchanged.
    LocalScan.decode(url,rect,promise);
  }

  @ReactMethod
  public void SNBC_GetDevicesList(Promise mprom) {
    // getDefaultAdapter returns null on hardware without Bluetooth, and the promise then resolves
    // to an empty array.
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    WritableArray ret = Arguments.createArray();
    if (bluetoothAdapter != null) {
      // Only already paired devices are listed; no discovery is started.
      Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
      for (BluetoothDevice dev : bondedDevices) {
        ret.pushMap(deviceToWritableMap(dev));
      }
    }
    mprom.resolve(ret);
  }

  private WritableMap deviceToWritableMap(BluetoothDevice device) {
    WritableMap params = Arguments.createMap();
    params.putString("name", device.getName());
    params.putString("address", device.getAddress());
    // id repeats the MAC address, so callers can pass it straight to SNBC_ConnectDevice.
    params.putString("id", device.getAddress());
    // The class key is omitted when the device reports no Bluetooth class.
    if (device.getBluetoothClass() != null) {
      params.putInt("class", device.getBluetoothClass().getDeviceClass());
    }
    return params;
  }

  @ReactMethod
  public void SNBC_ConnectDevice(String macAddress, Promise mprom) {
    // A false return rejects with the MAC address in the message; on success the promise resolves
    // to true.
    if (!SNBCBlueTeeth.Connect(macAddress, "BPLZ")) {
      mprom.reject(new Exception("Could not connect to " + macAddress));
    } else {
      mprom.resolve(true);
    }
  }

  @ReactMethod
  public void SNBC_DisConnect() {
    SNBCBlueTeeth.DisConnect();
  }

  @ReactMethod
  public void SNBC_PrintLabel(ReadableArray data) {
    // Each entry is read as a map with a Name string and a val map for the debug log, and the
    // whole array then goes unchanged to PrintFormat.
    for (int i = 0; i < data.size(); i++) {
      ReadableMap r = data.getMap(i);
      Log.d("ddd", "====" + r.getString("Name") + "===" + r.getMap("val").toString());
    }
    SNBCBlueTeeth.PrintFormat(data);
  }

  @ReactMethod
  public void SNBC_PrintLabel22() {
    SNBCBlueTeeth.PrintFormat2();
  }

}
