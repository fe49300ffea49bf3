// Stand-in for the React Native page SDK (no JavaScript runtime here): what pages ask of the app. No page runs here, so the defaults do nothing, except that an
// event from a page goes to the container that listens for events.
package com.velreren.qyreact.baseline;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.velreren.qyreact.container.EventAwareListener;
import com.velreren.qyreact.container.view.QYReactView;
import com.velreren.qyreact.utils.PatchDownloadParam;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class AbsBaseLineBridge {
    public void openUrl(Context context, String url, Promise promise) {
    }

    public void share(Context context, JSONObject json, Promise promise,
                      DeviceEventManagerModule.RCTDeviceEventEmitter emitter) {
    }

    public void flushCupidPingback(Context context) {
    }

    public void track(String event, String rpage, String block, String rseat, String params) {
    }

    public Context getOriginalContext(Context context) {
        return context;
    }

    public String getAreaModeString() {
        return null;
    }

    public String getSysLangString() {
        return null;
    }

    public void dispatchEvent(Context context, ReadableMap params, QYReactView reactView) {
        if (context instanceof EventAwareListener) {
            ((EventAwareListener) context).handleEvent(reactView == null ? null : reactView.getUniqueID(), params, null);
        }
    }

    public WritableMap getCurrentTheme() {
        return null;
    }

    public void collectBizTrace(List<HashMap<String, Object>> kvList) {
    }

    public void collectBizTrace(HashMap<String, Object> kvs) {
    }

    public void reportRNException(String msg, Throwable e) {
    }

    public PatchDownloadParam getPatchDownloadParam(Context context) {
        return null;
    }

    // Device facts a page may ask for; the app's bridge answers them, none is known here.
    public String getQiyiId(Context context) {
        return null;
    }

    public boolean isTestServer() {
        return false;
    }

    public String getAppVersion(Context context) {
        return null;
    }

    public String getNetWorkType(Context context) {
        return null;
    }

    public String getProvider(Context context) {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getAppType(Context context) {
        return null;
    }

    public String getDeviceId(Context context) {
        return null;
    }

    public String getEncryptedDeviceId(Context context) {
        return null;
    }

    public String getDeviceType() {
        return null;
    }

    public String getDFP() {
        return null;
    }

    public String getMkey() {
        return null;
    }

    public String getDe() {
        return null;
    }

    public int getAutoPlayMobileNet() {
        return 0;
    }

    public boolean isTabletDevice() {
        return false;
    }
}
