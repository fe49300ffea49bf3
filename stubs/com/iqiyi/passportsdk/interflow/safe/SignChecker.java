package com.iqiyi.passportsdk.interflow.safe;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: which other apps may sign in with this app's account. AUTHORIZED_CALLERS
 * holds the apps built into the app (none here); the auth list holds those the service lists
 * (its reply is kept in the SDK's preferences). An app is known by its package and the MD5 of its
 * signing certificate.
 */
public class SignChecker {

    public static final Map<String, CallerInfo> AUTHORIZED_CALLERS = new HashMap<>();

    private static final String KEY_AUTH_LIST = "PSDK_INTERFLOW_AUTH_LIST";
    private static final Map<String, CallerInfo> AUTH_LISTS = new HashMap<>();

    /**
     * Signatures are always checked.
     */
    public static boolean isSkipCheckSign() {
        return false;
    }

    /**
     * This app carries no built-in list of apps.
     */
    public static void loadAuthorizedCallers() {
        AUTHORIZED_CALLERS.clear();
    }

    public static Map<String, CallerInfo> getAuthLists() {
        return AUTH_LISTS;
    }

    public static CallerInfo getCallerInfo(String agentType) {
        if (agentType == null) {
            return null;
        }
        for (CallerInfo info : AUTH_LISTS.values()) {
            if (agentType.equals(info.agentType)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Takes the service's list of apps ([{"pkg", "sign", "agenttype", "name", "icon"}]) and keeps
     * it; with null, the kept list is read back.
     */
    public static void setAuthorizedList(JSONArray list) {
        if (list == null) {
            String saved = PBSP.getValue(KEY_AUTH_LIST, "", "com.iqiyi.passportsdk.SharedPreferences");
            if (PBUtils.isEmpty(saved)) {
                return;
            }
            try {
                list = new JSONArray(saved);
            } catch (Exception e) {
                return;
            }
        } else {
            PBSP.saveKeyValue(KEY_AUTH_LIST, list.toString(), "com.iqiyi.passportsdk.SharedPreferences");
        }
        AUTH_LISTS.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject obj = list.optJSONObject(i);
            if (obj == null || PBUtils.isEmpty(obj.optString("pkg"))) {
                continue;
            }
            CallerInfo info = new CallerInfo();
            info.pkgName = obj.optString("pkg");
            info.sign = obj.optString("sign");
            info.agentType = obj.optString("agenttype");
            info.appName = obj.optString("name");
            info.icon = obj.optString("icon");
            AUTH_LISTS.put(info.pkgName, info);
        }
    }

    /**
     * The MD5 of the package's signing certificate, in lower-case hex; "" when it is not installed.
     */
    @SuppressWarnings("deprecation")
    public static String getPackageSign(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
