/*
 * Logs to Android's Log under tags prefixed with "traffic.plugin_", and only while a static debug
 * flag is on. The flag is set directly by setDebug or by checkIsOpenDebug, which turns it on when
 * traffic.plugin.log exists in the app's external files directory. DataMockManager.readTestData
 * reads that flag and returns early while it is off. i, d, w and e prefix each message with the
 * caller's class, method and line number, while log and logi write the message unchanged.
 */
package com.velreren.qytraffic.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.velreren.qytraffic.constance.TrafficContext;

import java.io.File;

/**
 * <pre>
 * 在线Debug调用步骤:
 * DebugLog.checkIsOpenDebug()
 *
 * 示例: log(TAG, "debug msg");
 *
 * </pre>
 */

public class DebugLog {
    /**
     * Not volatile and not synchronized; it starts false, so nothing is logged until the flag is
     * switched on.
     */
    private static boolean isDebug;
    private static final String BASE_TAG = "traffic.plugin_";

    private DebugLog() {
    }

    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * Nothing is logged when the tag is empty or the array itself is null, even in debug mode, but
     * null elements inside the array are allowed.
     */
    public static void log(String tag, Object... objects) {
        if (TextUtils.isEmpty(tag) || objects == null) {
            return;
        }
        if (isDebug()) {
            String msg = concateString(objects);
            Log.i(BASE_TAG + tag, msg);
        }
    }

    /**
     * Null elements are skipped rather than written as "null", so log(tag, "a", null, 3) writes
     * "a3".
     */
    private static String concateString(Object... objects) {
        StringBuilder stringBuilder = new StringBuilder(100);
        for (Object obj : objects) {
            if (obj != null) {
                stringBuilder.append(String.valueOf(obj));
            }
        }
        return stringBuilder.toString();
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    // 外部存储上存在traffic.plugin.log文件时打开log
    public static void checkIsOpenDebug() {
        // This first message is dropped while the flag is off, and because BASE_TAG is passed as
        // the tag, the final tag is "traffic.plugin_traffic.plugin_".
        i(BASE_TAG, "checkIsOpenDebug > isDebug = " + isDebug);
        // The check runs only while the flag is off, so once it is on, deleting the file does not
        // turn it off. If the directory is null, the flag stays false.
        if (!isDebug && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && TrafficContext.getAppContext() != null) {
            File filedir = TrafficContext.getAppContext().getExternalFilesDir("");
            if (filedir != null) {
                String path = filedir.getPath() + "/traffic.plugin.log";
                File file = new File(path);
                isDebug = file.exists();
            }
            i(BASE_TAG, "log file exist  = " + isDebug);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            StackTraceElement[] sts = Thread.currentThread().getStackTrace();
            StringBuilder logStr = new StringBuilder();
            logStr.append(sts[3].getClassName()).append(".").append(sts[3].getMethodName()).append("()<")
                    .append(sts[3].getLineNumber()).append("> : ").append(msg);
            Log.i(BASE_TAG + tag, logStr.toString());
        }
    }

    /**
     * Same flag and tag prefix as i, but without the stack-trace lookup, so it costs less and adds
     * no caller information.
     */
    public static void logi(String tag, String msg) {
        if (isDebug) {
            Log.i(BASE_TAG + tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            StackTraceElement[] sts = Thread.currentThread().getStackTrace();
            StringBuilder logStr = new StringBuilder();
            logStr.append(sts[3].getClassName()).append(".").append(sts[3].getMethodName()).append("()<")
                    .append(sts[3].getLineNumber()).append("> : ").append(msg);
            Log.d(BASE_TAG + tag, logStr.toString());
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            StackTraceElement[] sts = Thread.currentThread().getStackTrace();
            StringBuilder logStr = new StringBuilder();
            logStr.append(sts[3].getClassName()).append(".").append(sts[3].getMethodName()).append("()<")
                    .append(sts[3].getLineNumber()).append("> : ").append(msg);
            Log.w(BASE_TAG + tag, logStr.toString());
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            StackTraceElement[] sts = Thread.currentThread().getStackTrace();
            StringBuilder logStr = new StringBuilder();
            logStr.append(sts[3].getClassName()).append(".").append(sts[3].getMethodName()).append("()<")
                    .append(sts[3].getLineNumber()).append("> : ").append(msg);
            Log.e(BASE_TAG + tag, logStr.toString());
        }
    }

}
