/*
 * Replacement for the UPnP stack's device listener, with the cast SDK's BLE events and the
 * answers to asynchronous commands (see MediaControlPoint.sendAsyncMessage).
 */
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.Device;

public interface DeviceChangeListener {
    void deviceAdded(Device device);

    void deviceRemoved(Device device);

    void deviceUpdated(Device device);

    void onBleScanFinish();

    void onBleConnectSuccess(Device device);

    void onBleConnectFailure(Device device);

    void onBleDisconnect(Device device);

    /**
     * msg is the box's JSON answer with its CMD_ID; ext is the tag the command was sent with.
     */
    void onAsyncResponseReceived(Device device, String msg, String ext);
}
