/*
 * Helpers for reading and writing org.json values without throwing, plus a query-string parser.
 * Each reader returns the caller's default when the container is null or the key is empty; object
 * and array readers return null instead. Otherwise each reader delegates to the matching opt
 * method, so missing or mistyped values also fall back. putJson logs and swallows JSONException,
 * and setAfferentValue2JSON and getBizParamsMap are built on putJson and parseParams.
 */
package com.iqiyi.passportsdk.utils;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.utils.StringUtils;

/**
 * json 读取 Helper
 */
public class PsdkJsonUtils {

    private static final String TAG = "JsonUtil";

    public static int readInt(JSONObject jsonObj, String key){
        return  readInt(jsonObj, key, 0);
    }

    public static int readInt(JSONObject jsonObj, String key, int defaultValue){
        if(jsonObj == null || PBUtils.isEmpty(key)){
            return defaultValue;
        }
        // optInt also coerces numeric strings, so "12" gives 12 while "abc" gives the default.
        return jsonObj.optInt(key, defaultValue);
    }

    public static long readLong(JSONObject jsonObj, String key){
        return readLong(jsonObj, key, 0L);
    }

    public static long readLong(JSONObject jsonObj, String key, long defaultValue){
        if(jsonObj == null || PBUtils.isEmpty(key)){
            return defaultValue;
        }
        return jsonObj.optLong(key, defaultValue);
    }

    public static double readDouble(JSONObject jsonObj, String key){
        // The int literal 0 is widened to a default of 0.0.
        return readDouble(jsonObj, key, 0);
    }

    public static double readDouble(JSONObject jsonObj, String key, double defaultValue){
        if(jsonObj == null || PBUtils.isEmpty(key)){
            return defaultValue;
        }
        return jsonObj.optDouble(key, defaultValue);
    }

    public static String readString(JSONObject jsonObj, String key) {
        return readString(jsonObj, key, "");
    }

    public static String readString(JSONObject jsonObj, String key, String defaultValue){
        if(jsonObj == null || PBUtils.isEmpty(key)){
            return defaultValue;
        }
        String value =  jsonObj.optString(key, defaultValue);
        // An empty string also maps to the default: {"k":""} read with default "x" returns "x".
        if(PBUtils.isEmpty(value)){
            return defaultValue;
        }else{
            return value;
        }
    }

    public static boolean readBoolean(JSONObject jsonObj, String key, boolean defaultValue){
        if(jsonObj == null || PBUtils.isEmpty(key)){
            return defaultValue;
        }
        return jsonObj.optBoolean(key, defaultValue);
    }

    public static JSONObject readObj(JSONObject jsonObj, String key){
        if(jsonObj == null || PBUtils.isEmpty(key)){
            return null;
        }
        return jsonObj.optJSONObject(key);
    }

    public static JSONObject readObj(JSONArray jsonArr, int index){
        // An out-of-range index returns null instead of throwing.
        if(jsonArr == null || index < 0 || index >= jsonArr.length()){
            return null;
        }
        return jsonArr.optJSONObject(index);
    }

    public static JSONArray readArray(JSONArray jsonArr, int index){
        if(jsonArr == null || index < 0 || index >= jsonArr.length()){
            return null;
        }
        return jsonArr.optJSONArray(index);
    }

    public static JSONArray readArray(JSONObject jsonObj, String key){
        if(jsonObj == null || PBUtils.isEmpty(key)){
            return null;
        }
        return jsonObj.optJSONArray(key);
    }

    public static void putJson(JSONObject json, String key, Object value) {

        if (json != null && !PBUtils.isEmpty(key)) {
            try {
                // With org.json, putting a null value removes the key, and a NaN or infinite
                // double raises the JSONException that is logged here.
                json.put(key, value);
            } catch (JSONException jSONException) {
                PBLog.d(TAG, jSONException.getMessage());
            }
        }
    }

    public static <T> void setAfferentValue2JSON(JSONObject json, List<String> listNames, List<T> listValues) {
        // The loop is bounded by listNames only: a shorter listValues throws
        // IndexOutOfBoundsException, and any extra values are ignored.
        for (int i = 0; i < listNames.size(); ++i) {
            PsdkJsonUtils.putJson(json, listNames.get(i), listValues.get(i));
        }
    }

    public static Map<String, String> getBizParamsMap(String bizParams) {
        // ArrayMap keeps the parsed pairs; a repeated key keeps the last value seen.
        ArrayMap<String, String> bizParamsMap = new ArrayMap<>();
        // 解析 key=value&key=value 形式的参数，value 做解码
        PsdkJsonUtils.parseParams(bizParams, bizParamsMap);
        return bizParamsMap;
    }

    private static void parseParams(String content, Map<String, String> result) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        for (String group : content.split("&")) {
            if (TextUtils.isEmpty(group)) continue;
            // Splits on every "=", so "k=a=b" stores only "a", and "k=" yields one element and is
            // skipped.
            String[] pairs = group.split("=");
            // "=v" gives an empty key and is skipped.
            if (pairs.length <= 1 || TextUtils.isEmpty(pairs[0])) continue;
            String key = pairs[0];
            String value = pairs[1];
            // Reached with an empty value only in cases like "k==v", whose second element is
            // empty; the key then maps to "".
            if (TextUtils.isEmpty(value)) {
                result.put(key, "");
                continue;
            }
            result.put(key, StringUtils.decode(value));
        }
    }

}
