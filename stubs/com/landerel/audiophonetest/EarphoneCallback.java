/*
 * Replacement for the earphone library's listener: the phone-side receiver is ready for the box
 * (onInited), the box's audio link came or went, an audio underrun began or ended (lastTime: how
 * long the ended one lasted, in ms), and the earphone was stopped (onExit).
 */
package com.landerel.audiophonetest;

public interface EarphoneCallback {
    void onInited();

    void onConnectChanged(boolean isConnect);

    void onUnderRunChanged(boolean isUnderRun, long lastTime);

    void onExit();
}
