// Stand-in for the plug-in framework, which loads no plug-in here (none is installed): context helpers. With no plug-in
// context to unwrap, a context is its own original context and the host's resources are the app's.
package org.velreren.pluginlibrary.utils;

import android.content.Context;

public class ContextUtils {
    public static Context getOriginalContext(Context context) {
        return context;
    }

    public static ResourcesToolForPlugin getHostResourceTool(Context context) {
        return new ResourcesToolForPlugin(context.getResources(), context.getPackageName(), context.getClassLoader(), false);
    }
}
