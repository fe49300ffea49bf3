// Replacement for the base library's com.velreren.qyui.util.IDeviceConfig (the library is not
// available): the device facts the UI library reads.
package com.velreren.qyui.util;

public interface IDeviceConfig {

    String getDeviceModel();

    String getOSVersion();
}
