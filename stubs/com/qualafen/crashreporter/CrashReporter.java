// Stand-in for the crash-reporting SDK: it records and sends nothing. reports are dropped. It keeps only what the app
// reads back from it: the report params, the patch version and whether start-up has finished.
package com.qualafen.crashreporter;

import android.content.Context;
import android.util.Log;

import com.qualafen.crashreporter.core.CrashInfo;
import com.qualafen.crashreporter.generic.CrashReportParams;

public class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReportParams reportParams = new CrashReportParams();
    private String patchVersion;
    private String inited;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context, CrashReportParams params) {
        reportParams = params;
    }

    public CrashReportParams getReportParams() {
        return reportParams;
    }

    public void setInited(String value) {
        inited = value;
    }

    public void setPatchVersion(String version) {
        patchVersion = version;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public CrashInfo getCrashInfo() {
        return new CrashInfo();
    }

    public void sendCrashReport() {
    }

    public void clearLaunchCrashCount() {
    }

    public void setBizErrorSampleRate(String sampleRate) {
    }

    public void randomReportException(String message, int times) {
        Log.d(TAG, "not reported: " + message);
    }

    public void reportBizError(Throwable throwable, String message) {
        Log.d(TAG, "not reported: " + message, throwable);
    }

    public void reportRNException(String message, String stackTrace) {
        Log.d(TAG, "not reported: " + message);
    }

    public void reportJsException(String msg, String errorUrl, String errorLine) {
        Log.d(TAG, "not reported: " + msg);
    }

    public void reportJsWarning(String msg, String errorUrl, String errorLine, String errorColumn, String errorMessage) {
        Log.d(TAG, "not reported: " + msg);
    }
}
