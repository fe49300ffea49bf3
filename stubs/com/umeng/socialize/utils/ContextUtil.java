// Stand-in for the social share SDK's context holder: it keeps the application context of the
// first context the SDK is handed (configure, share API or a share request).
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context ctx) {
        if (context == null && ctx != null) {
            Context app = ctx.getApplicationContext();
            context = app != null ? app : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    /** The package of the kept context, or null before the SDK was handed one. */
    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }
}
