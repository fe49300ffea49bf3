// Stand-in for the crash-reporting SDK: it records and sends nothing. the app's hooks for a crash report (never called here).
package com.qualafen.crashreporter.generic;

import org.json.JSONObject;

public interface ICrashCallback {
    JSONObject getAppData(String processName, boolean isNativeNowCrash, int crashType);

    void onCrash(JSONObject json, int crashType, String emergency);

    boolean disableUploadCrash();
}
