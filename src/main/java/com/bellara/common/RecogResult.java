/*
 * Holds the type and best text of one recognizer callback JSON. Malformed JSON is swallowed and
 * leaves both fields null, so it counts as neither partial nor final.
 */
package com.bellara.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识别结果，解析 "asr.partial" 回调的 JSON
 */
public class RecogResult {

    private String resultType;
    private String bestResult;

    public static RecogResult parseJson(String jsonStr) {
        RecogResult result = new RecogResult();
        try {
            JSONObject json = new JSONObject(jsonStr);
            // optString gives an empty string for a missing key, so valid JSON without result_type
            // matches neither type.
            result.resultType = json.optString("result_type");
            result.bestResult = json.optString("best_result");
        } catch (JSONException e) {
        }
        return result;
    }

    public boolean isPartialResult() {
        return "partial_result".equals(resultType);
    }

    public boolean isFinalResult() {
        return "final_result".equals(resultType);
    }

    public String getbestResult() {
        return bestResult;
    }
}
