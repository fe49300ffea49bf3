/*
 * Receives the fields a device sends to the configuration server.
 */
package com.telledex.smartconfig;

public interface ISmartConfigListener {
    /**
     * dongle_soft_ap_ip is empty when the message carried only two fields.
     */
    void onDongleAPConfig(String device_uuid, String device_name, String dongle_soft_ap_ip);
}
