/*
 * Listener with two callbacks, one receiving an int slot type and one a properties string.
 */
package com.iqiyi.video.qyplayersdk.cupid.listener;

public interface ICupidDelegateListener {
    void onAdMayBeBlocked(int slotType);

    void onSlotReady(String properties);
}
