/*
 * Six boolean queries, one for each add or remove of the BLE, result and Wi-Fi change listeners.
 */
package common.interfaces;

public interface IIsInvokeListener {
    boolean isAddOnBleChangeListener();
    boolean isAddOnResultListener();
    boolean isRemoveBleChangeListener();
    boolean isRemoveResultListener();
    boolean isAddWifiChangeListener();
    boolean isRemoveWifiChangeListener();
}
