/*
 * React Native module that lets JavaScript call two server APIs through NetWorkHelper and hands it
 * the caller's promise. callSubscribeApi converts the JS map to JSON, adds the passport auth
 * cookie and sends a GET. callCommentApi merges the JS params with common params (auth cookie, app
 * version, timestamp, device id) and defaults agenttype. It then signs the sorted parameters with
 * an MD5 over method, host, path and a key, and sends with the HTTP method the caller named.
 */
package com.velreren.qyreact.modules;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.velreren.baselib.security.MD5Algorithm;
import com.velreren.baselib.utils.app.ApkUtil;
import com.velreren.qyreact.utils.QYReactLog;
import com.velreren.qyreact.utils.ReactJsonUtil;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.Request;
import org.velreren.video.DeviceId;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * Registered under CLASS_NAME, which getName also returns, so JavaScript reaches the module by
 * that name.
 */
@ReactModule(name = ThirdPartyModule.CLASS_NAME)
public class ThirdPartyModule extends ReactContextBaseJavaModule {
    public static final String CLASS_NAME = "QYRNThirdParty";
    private static final String AGENT_TYPE = "116";
    private static final String KEY = "YOUR_SIGN_KEY";

    public ThirdPartyModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void callSubscribeApi(String url, ReadableMap params, final Promise promise) {
        try {
            // A JSONException from the conversion or the put is logged, and the promise, if given,
            // is rejected.
            JSONObject map = ReactJsonUtil.convertMapToJson(params);
            map.put("authcookie", getAuthcookie());
            NetWorkHelper.request(url, map, null, promise, Request.Method.GET);
        } catch (JSONException e) {
            QYReactLog.e("callSubscribeApi fail:", e);
            if (promise != null) {
                promise.reject("callSubscribeApi error", e.getMessage());
            }
        }
    }

    @ReactMethod
    public void callCommentApi(String method, String url, ReadableMap params, Promise promise) {
        Map<String, Object> requestParams = params.toHashMap();
        // Common params overwrite any JS params of the same name, including authcookie and
        // timestamp.
        requestParams.putAll(buildCommonParams());

        if (!requestParams.containsKey("agenttype")) {
            requestParams.put("agenttype", AGENT_TYPE);
        }
        // createSign removes any _saltKey entry from requestParams, so that value is used for
        // signing but not sent; sign is added afterwards and so is not part of its own input.
        String md5Sign = createSign(method, hostAndpath(url), requestParams);
        requestParams.put("sign", md5Sign);

        // An unknown method name rejects the promise and sends nothing, although a sign was
        // already built.
        Request.Method requestMethod = requestMethod(method);
        if (requestMethod == null) {
            if (promise != null) {
                promise.reject("callCommentApi error", "method error:" + method);
            }
            return;
        }

        NetWorkHelper.request(url, requestParams, null, promise, requestMethod);
    }

    private Request.Method requestMethod(String method) {
        Request.Method result = null;
        // Upper-casing the input makes the match against the enum names case-insensitive; null is
        // returned when no name matches.
        method = method.toUpperCase();

        Request.Method[] methods = Request.Method.values();
        for (Request.Method m : methods) {
            if (method.equals(m.toString())) {
                result = m;
                break;
            }
        }

        return result;
    }

    private String hostAndpath(String url) {
        // Keeps only host and path, dropping scheme, port and query.
        URI uri = URI.create(url);
        return uri.getHost() + uri.getPath();
    }

    private Map<String, String> buildCommonParams() {
        Map<String, String> publicParams = new HashMap<>();
        publicParams.put("authcookie", getAuthcookie());
        publicParams.put("agentversion", ApkUtil.getVersionName(getReactApplicationContext()));
        publicParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        publicParams.put("m_device_id", DeviceId.getDeviceId(getReactApplicationContext()));
        return publicParams;
    }


    /**
     * The sign is the MD5 of the upper-cased method, then host and path, then '?', then name=value
     * pairs in sorted key order joined by '&', then the key; pairs whose value is empty are
     * skipped.
     */
    public static String createSign(String method, String host, Map<String, Object> map) {
        String key = KEY;
        // A caller-supplied _saltKey replaces the default key and is removed from the caller's
        // map.
        if (map.containsKey("_saltKey")) {
            key = (String) map.remove("_saltKey");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(method.toUpperCase());
        sb.append(host);
        Set<String> paramNames = map.keySet();
        String[] strings = new String[paramNames.size()];
        paramNames.toArray(strings);
        Arrays.sort(strings);
        if (strings.length > 0) {
            sb.append("?");
        }
        // For example, GET with path h/p and params {b=2, a=1} builds GETh/p?a=1&b=2& before the
        // trim below.
        for (String name : strings) {
            if (!TextUtils.isEmpty(NetWorkHelper.getOrDefault(map, name, ""))) {
                sb.append(name).append("=")
                        .append(map.get(name)).append("&");
            }
        }
        // Drops the trailing '&', or the '?' when every value was empty.
        sb.deleteCharAt(sb.length() - 1);
        String message = sb.append(key).toString();
        return MD5Algorithm.md5(message);
    }

    private String getAuthcookie() {
        // Asks the passport module for its data with code 102 and casts the result to String.
        return (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(
                PassportExBean.obtain(102));
    }

    @Override
    public String getName() {
        return CLASS_NAME;
    }
}
