// Stand-in for the statistics and share SDK's configuration entry: it keeps the context it is
// handed for the share helpers and records nothing.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        ContextUtil.setContext(context);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        ContextUtil.setContext(context);
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
