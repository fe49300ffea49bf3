/*
 * Holds two app-wide boolean settings, a vertical-layout flag and a debug flag, loaded from a
 * shared-preferences file when the object is built. Each setter writes the preference and then the
 * field, and the getters only return the fields.
 */
package com.unicom.common.model;

import android.content.Context;

import com.unicom.common.utils.SharedPreferencesUtils;

public class AppCommonConfig {

    private SharedPreferencesUtils preferences ;

    private boolean portSetting;
    private boolean debugModel;

    public AppCommonConfig(Context context) {
        preferences = new SharedPreferencesUtils(context,
                "wo_app_config_info");
        // Both flags default to false when nothing is stored; the casts assume get returns the
        // type of the default.
        portSetting = (Boolean) preferences.get("config_is_vertical",false);
        debugModel = (Boolean) preferences.get("wo_app_debug_model",false);
    }

    public boolean isPortSetting() {
        return portSetting;
    }

    public void setPortSetting(boolean isVertical) {
        preferences.put("config_is_vertical",isVertical);
        portSetting=isVertical;
    }

    public boolean isDebugModel() {
        return debugModel;
    }

    public void setDebugModel(boolean isDebugModel) {
        preferences.put("wo_app_debug_model",isDebugModel);
        this.debugModel = isDebugModel;
    }
}
