package com.velreren.qytraffic.constance;

/**
 * How the traffic SDK runs: built into the app, not loaded as a plugin.
 */
public class GlobalConfig {

    private static final boolean PLUGIN_MODE = false;

    public static boolean getPluginMode() {
        return PLUGIN_MODE;
    }
}
