/*
 * Replacement for the player SDK's resource lookup by name: ids come from the app's resources
 * (the package of the context given to init); 0 when there is no such resource.
 */
package org.teldetix.video.utils;

import android.content.Context;

public class PlayerResourcesTool {
    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static int getResourceIdForDrawable(String name) {
        return getId(name, "drawable");
    }

    public static int getResourceIdForID(String name) {
        return getId(name, "id");
    }

    public static int getResourceIdForLayout(String name) {
        return getId(name, "layout");
    }

    public static int getResourceIdForString(String name) {
        return getId(name, "string");
    }

    public static int getResourceIdForStyle(String name) {
        return getId(name, "style");
    }

    public static int getResourceForAnim(String name) {
        return getId(name, "anim");
    }

    private static int getId(String name, String type) {
        Context context = appContext;
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
