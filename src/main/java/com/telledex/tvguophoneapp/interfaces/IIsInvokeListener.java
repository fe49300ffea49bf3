/*
 * Four boolean queries about adding or removing result and Wi-Fi change listeners.
 */
package com.telledex.tvguophoneapp.interfaces;

public interface IIsInvokeListener {
    boolean isAddOnResultListener();

    boolean isRemoveResultListener();

    boolean isAddWifiChangeListener();

    boolean isRemoveWifiChangeListener();
}
