/*
 * Lists devices and subscribes or unsubscribes a private service by object id.
 */
package common.interfaces;

import java.util.List;

import module.qimo.aidl.Device;

public interface IBaseControl {
    List<Device> getDeviceList();
    void subscribePrivateService(String objectId);
    void unsubscribePrivateService(String objectId);
}
