// Stand-in for the plug-in framework, which loads no plug-in here (none is installed): what the framework remembers
// of plug-in requests and plug-ins for a crash report; it has nothing to remember.
package org.velreren.pluginlibrary.debug;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class PluginDebugCacheProxy {
    private static final PluginDebugCacheProxy INSTANCE = new PluginDebugCacheProxy();

    public static PluginDebugCacheProxy getInstance() {
        return INSTANCE;
    }

    public List<String> getPluginRequestUrl(Context context) {
        return Collections.emptyList();
    }

    public String getPluginInfo(Context context, String packageName) {
        return "";
    }
}
