/*
 * Replacement for the plugin module's request bean: an action for a plugin (by package name),
 * with its data in a Bundle.
 */
package org.velreren.video.module.plugin.exbean;

import android.os.Bundle;

import org.velreren.video.module.icommunication.ModuleBean;

public class PluginExBean extends ModuleBean {
    private final String packageName;
    private Bundle bundle;

    public PluginExBean(int action, String packageName) {
        mAction = action;
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
