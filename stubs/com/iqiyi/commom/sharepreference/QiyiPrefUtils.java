// Replacement for the base library's com.iqiyi.commom.sharepreference.QiyiPrefUtils (the library is
// not available): the push module's settings, kept in the SharedPreferences file "push_pref".
package com.iqiyi.commom.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iqiyi.pushservice.PushType;

import java.util.ArrayList;
import java.util.List;

public class QiyiPrefUtils {

    private static final String SP_NAME = "push_pref";

    private QiyiPrefUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getAllowQiyiPushService(Context context) {
        return context != null && prefs(context).getBoolean("allow_qiyi_push_service", true);
    }

    public static void setAllowQiyiPushService(Context context, boolean allow) {
        if (context != null) {
            prefs(context).edit().putBoolean("allow_qiyi_push_service", allow).apply();
        }
    }

    public static int getAppId(Context context) {
        return context == null ? 0 : prefs(context).getInt("app_id", 0);
    }

    public static void setAppId(Context context, int appId) {
        if (context != null) {
            prefs(context).edit().putInt("app_id", appId).apply();
        }
    }

    public static boolean getCustomDefinePermission(Context context) {
        return context != null && prefs(context).getBoolean("custom_define_permission", false);
    }

    public static void setCustomDefinePermission(Context context, boolean enabled) {
        if (context != null) {
            prefs(context).edit().putBoolean("custom_define_permission", enabled).apply();
        }
    }

    public static String getImToken(Context context) {
        return context == null ? "" : prefs(context).getString("im_token", "");
    }

    public static void setImToken(Context context, String token) {
        if (context != null) {
            prefs(context).edit().putString("im_token", token).apply();
        }
    }

    public static String getKeyChain(Context context) {
        return context == null ? "" : prefs(context).getString("key_chain", "");
    }

    public static void setKeyChain(Context context, String keyChain) {
        if (context != null) {
            prefs(context).edit().putString("key_chain", keyChain).apply();
        }
    }

    /** The highest global message id received. */
    public static long getMsgId(Context context) {
        return context == null ? 0L : prefs(context).getLong("msg_id", 0L);
    }

    public static void setMsgId(Context context, long msgId) {
        if (context != null) {
            prefs(context).edit().putLong("msg_id", msgId).apply();
        }
    }

    public static boolean getNotificationEnable(Context context) {
        return context != null && prefs(context).getBoolean("notification_enable", true);
    }

    public static void setNotificationEnable(Context context, boolean enabled) {
        if (context != null) {
            prefs(context).edit().putBoolean("notification_enable", enabled).apply();
        }
    }

    public static int getPushOsPlatform(Context context) {
        return context == null ? 0 : prefs(context).getInt("os_platform", 0);
    }

    public static void setPushOsPlatform(Context context, int osPlatform) {
        if (context != null) {
            prefs(context).edit().putInt("os_platform", osPlatform).apply();
        }
    }

    public static void setPlatform(Context context, int platform) {
        if (context != null) {
            prefs(context).edit().putInt("platform", platform).apply();
        }
    }

    public static String getPushStringParam(Context context, String key) {
        return context == null ? "" : prefs(context).getString("param_" + key, "");
    }

    public static void setPushStringParam(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString("param_" + key, value).apply();
        }
    }

    /** The push channels in use, kept as their values ("2,4,5"). */
    public static List<PushType> getPushType(Context context) {
        List<PushType> types = new ArrayList<>();
        if (context == null) {
            return types;
        }
        String saved = prefs(context).getString("push_types", "");
        if (TextUtils.isEmpty(saved)) {
            return types;
        }
        for (String part : saved.split(",")) {
            for (PushType type : PushType.values()) {
                if (String.valueOf(type.value()).equals(part)) {
                    types.add(type);
                }
            }
        }
        return types;
    }

    public static void setPushType(Context context, List<PushType> types) {
        if (context == null) {
            return;
        }
        List<String> values = new ArrayList<>();
        if (types != null) {
            for (PushType type : types) {
                values.add(String.valueOf(type.value()));
            }
        }
        prefs(context).edit().putString("push_types", TextUtils.join(",", values)).apply();
    }
}
