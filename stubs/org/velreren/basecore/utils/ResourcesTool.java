// Replacement for the base library's org.velreren.basecore.utils.ResourcesTool (the library is not
// available): finds resource ids by name in the app's resources (0 when there is none).
package org.velreren.basecore.utils;

import android.content.Context;

import org.velreren.context.QyContext;

public class ResourcesTool {

    private static volatile Context sContext;

    private ResourcesTool() {
    }

    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    private static int find(String name, String type) {
        Context context = sContext != null ? sContext : QyContext.getAppContext();
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceIdForID(String name) {
        return find(name, "id");
    }

    public static int getResourceIdForString(String name) {
        return find(name, "string");
    }

    public static int getResourceIdForLayout(String name) {
        return find(name, "layout");
    }

    public static int getResourceIdForDrawable(String name) {
        return find(name, "drawable");
    }

    public static int getResourceIdForDimen(String name) {
        return find(name, "dimen");
    }
}
