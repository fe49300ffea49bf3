/*
 * Replacement for the cast SDK's renderer-side listener told when a control point subscribes to
 * the renderer (true) and when its last subscription ends (false).
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

public interface ControlPointConnectRendererListener {
    void onReceiveDeviceConnect(boolean isConnect);
}
