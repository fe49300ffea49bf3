// Stand-in for the plug-in framework, which loads no plug-in here (none is installed): the plug-in package manager;
// it knows no plug-in, so it has no package info to give.
package org.velreren.pluginlibrary.pm;

import android.content.Context;

public class PluginPackageManagerNative {
    private static PluginPackageManagerNative sInstance;

    public static synchronized PluginPackageManagerNative getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PluginPackageManagerNative();
        }
        return sInstance;
    }

    // The installed plug-in of that package; null, as none is installed.
    public PluginInfo getPackageInfo(String packageName) {
        return null;
    }

    public static class PluginInfo {
        public String mPluginVersion;
    }
}
