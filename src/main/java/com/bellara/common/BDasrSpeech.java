/*
 * Wraps a Baidu speech EventManager of type "asr" and relays its recognition events to React
 * Native JavaScript as device events. The constructor creates the manager and registers this
 * object as its listener. start, stop and cancel then send the matching "asr.*" commands. onEvent
 * maps "asr.ready" to ASR_READY, "asr.partial" to BellaraSpeech carrying the recognised text, and
 * "asr.finish" to ASR_FINISH. A static flag allows only one live instance, so release must run
 * before another can be constructed.
 */
package com.bellara.common;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 语音识别封装类，识别结果通过事件发送给JS端
 */
public class BDasrSpeech implements EventListener {

    private static final String TAG = "MyRecognizer";
    private ReactContext mycontext = null;
    private EventManager asr;
    /**
     * Static and volatile so the one-instance rule holds across all instances and threads. The
     * constructor sets it and only release clears it.
     */
    private static volatile boolean isInited;
    boolean logTime = true;

    public BDasrSpeech(ReactContext context) {
        if (isInited) {
            throw new RuntimeException("还未调用release()，请勿新建一个新类");
        }
        isInited = true;
        asr = EventManagerFactory.create(context, "asr");
        asr.registerListener(this); //  EventListener 中 onEvent方法
        mycontext=context;
    }
    /**
     * Emits through RCTDeviceEventEmitter. A null map is passed for ASR_READY and ASR_FINISH.
     * Nothing is sent when the context is null.
     */
    private void sendEvent( String eventName, WritableMap map) {
        if(mycontext!=null)
            mycontext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, map);
    }
    /**
     * 开始录音。
     */
    public void start() {
        if (!isInited) {
            throw new RuntimeException("release() was called");
        }
        // LinkedHashMap keeps insertion order, so the JSON sent is exactly
        // {"accept-audio-volume":false}.
        Map params = new LinkedHashMap();
        params.put("accept-audio-volume",false);
        String json = new JSONObject(params).toString();
        asr.send("asr.start", json, null, 0, 0);
    }

    /**
     * 停止录音。
     */
    public void stop() {
        if (!isInited) {
            throw new RuntimeException("release() was called");
        }

        asr.send("asr.stop", "{}", null, 0, 0);
    }

    /**
     * 取消本次识别，取消后将立即停止不会返回识别结果。
     */
    public void cancel() {
        if (!isInited) {
            throw new RuntimeException("release() was called");
        }

        asr.send("asr.cancel", "{}", null, 0, 0);
    }


    /**
     * 销毁时需要释放识别资源。
     */
    public void release() {
        // A second release sees asr as null and returns early, so repeated calls do nothing.
        if (asr == null) {
            return;
        }
        // cancel must run before isInited is cleared, because cancel throws once the flag is
        // false. Unregistering afterwards stops this object from receiving later events.
        cancel();
        asr.unregisterListener(this);
        asr= null;
        isInited = false;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // ------------  BEGIN *****   根据需求解析返回结果

        String logTxt = "name: " + name;
        if (params != null && !params.isEmpty()) {
            logTxt += " ;params :" + params;
        }

        if (name.equals("asr.ready")) {
            //sdk 已经开始录音后进入的监听
            sendEvent("ASR_READY",null);
        }
        if (name.equals("asr.partial")) {
            // 识别相关的结果都在这里
            RecogResult recogResult = RecogResult.parseJson(params);
            // Only results that RecogResult reports as partial or final are forwarded, each as a
            // map with a single "text" entry.
            if (recogResult.isPartialResult() || recogResult.isFinalResult()) {
                printLog("===="+recogResult.getbestResult());
                WritableMap map = Arguments.createMap();
                map.putString("text", recogResult.getbestResult());
                sendEvent("BellaraSpeech",map);
            }
        }
        if (name.equals("asr.finish")) {
            // 识别结束， 最终识别结果或可能的错误
            printLog("识别结束==========");
            sendEvent("ASR_FINISH",null);
        }

        // ------------- END 根据需求解析返回结果
        printLog(logTxt);
    }

    private void printLog(String text) {
            if (logTime) {
                text += "  ;time=" + System.currentTimeMillis();
            }

    }
}
