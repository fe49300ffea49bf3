/*
 * Replacement for the player SDK's ways of being embedded in a host app.
 */
package com.iqiyi.video.qyplayersdk.assist;

public class CooperationType {
    public static final int SDK = 0;
    public static final int PLUGIN_LOGIC = 1;
    public static final int PLUGIN_LOGIC_UI = 2;
    public static final int PLUGIN_SDK = 3;
}
