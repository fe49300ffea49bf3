/*
 * Replacement for the plugin center module's request bean: an action about a plugin package.
 */
package org.velreren.video.module.plugincenter.exbean;

import org.velreren.video.module.icommunication.ModuleBean;

public class PluginCenterExBean extends ModuleBean {
    public String packageName;

    public static PluginCenterExBean obtain(int action) {
        PluginCenterExBean bean = new PluginCenterExBean();
        bean.mAction = action;
        return bean;
    }
}
