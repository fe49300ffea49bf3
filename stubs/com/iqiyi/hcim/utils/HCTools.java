// Replacement for the IM client's set-up checks: it logs each permission, receiver action and
// meta-data key that the push service needs and the app lacks; plus a hex dump of bytes.
package com.iqiyi.hcim.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class HCTools {
    private static final String TAG = "HCTools";

    public static void checkPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return;
        }
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission)
                    && context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Log.w(TAG, "permission missing: " + permission);
            }
        }
    }

    public static void checkReceivers(Context context, String[] actions) {
        if (context == null || actions == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        for (String action : actions) {
            Intent intent = new Intent(action).setPackage(context.getPackageName());
            if (pm.queryBroadcastReceivers(intent, 0).isEmpty()) {
                Log.w(TAG, "no receiver for " + action);
            }
        }
    }

    public static void checkMetaData(Context context, String[] keys) {
        if (context == null || keys == null) {
            return;
        }
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        for (String key : keys) {
            if (metaData == null || !metaData.containsKey(key)) {
                Log.w(TAG, "meta-data missing: " + key);
            }
        }
    }

    /** The bytes as space-separated hex pairs, e.g. "a5 00 00". */
    public static String toString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
