/*
 * Static facade for host-app features: each method passes its arguments unchanged to the bridge
 * held by SimpleService and returns what the bridge returns, with no logic of its own. The bridge
 * is one static field shared with the other services, so SimpleService.init must run before any
 * call here. Until then every method fails with the IllegalArgumentException thrown by getBridge.
 */
package com.velreren.qyreact.baseline.services;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.velreren.qyreact.container.view.QYReactView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BaseLineService extends SimpleService {
    public static void openUrl(Context context, String url, Promise promise) {
        getBridge().openUrl(context, url, promise);
    }

    /**
     * The promise and the event emitter go to the bridge together; how each one is used is left to
     * the bridge.
     */
    public static void share(Context context, JSONObject json, Promise promise,
            DeviceEventManagerModule.RCTDeviceEventEmitter emitter) {
        getBridge().share(context, json, promise, emitter);
    }

    public static void flushCupidPingback(Context context) {
        getBridge().flushCupidPingback(context);
    }

    public static void track(String event, String rpage, String block, String rseat, String params) {
        getBridge().track(event, rpage, block, rseat, params);
    }

    public static Context getOriginalContext(Context context) {
        return getBridge().getOriginalContext(context);
    }

    public static String getAreaModeString() {
        return getBridge().getAreaModeString();
    }

    public static String getSysLangString() {
        return getBridge().getSysLangString();
    }

    /**
     * The calling React view is passed along so the bridge can tell which view the event came
     * from.
     */
    public static void dispatchEvent(Context context, ReadableMap params, QYReactView reactView) {
        getBridge().dispatchEvent(context, params, reactView);
    }

    public static WritableMap getCurrentTheme() {
        return getBridge().getCurrentTheme();
    }

    /**
     * This overload hands the bridge a batch of key-value maps; the one below hands it a single
     * map. Neither copies nor checks the maps first.
     */
    public static void collectBizTrace(List<HashMap<String, Object>> kvList) {
        getBridge().collectBizTrace(kvList);
    }

    public static void collectBizTrace(HashMap<String, Object> kvs) {
        getBridge().collectBizTrace(kvs);
    }
}
