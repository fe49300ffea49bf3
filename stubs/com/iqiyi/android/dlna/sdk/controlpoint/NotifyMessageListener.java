/*
 * Replacement for the cast SDK's event listener: a box's state messages, and transport state
 * changes of a plain DLNA renderer.
 */
package com.iqiyi.android.dlna.sdk.controlpoint;

import org.cybergarage.upnp.Device;

public interface NotifyMessageListener {
    void onReceiveMessage(Device device, String msg);

    void onPlayStateChanged(Device device, PlayState playState);
}
