// Stand-in for the plug-in framework, which loads no plug-in here (none is installed): where the framework's
// log goes, set by the app.
package com.velreren.xplugin.neptune.state;

public interface IPluginLogAdapter {
    boolean isDebug();

    void i(String type, String tag, String msg);
}
