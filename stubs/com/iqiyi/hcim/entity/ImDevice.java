// Stand-in for the IM client's description of this device.
package com.iqiyi.hcim.entity;

public class ImDevice {

    public ImDevice setDeviceName(String deviceName) {
        return this;
    }
}
