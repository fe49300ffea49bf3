// Replacement for the base library's org.velreren.android.corejar.common.model.ADCommand (the
// library is not available): the ad commands the player core takes, with the number it knows each
// by.
package org.velreren.android.corejar.common.model;

public enum ADCommand {
    AD_PAUSE(1),
    AD_RESUME(2),
    AD_SKIP(3),
    AD_CLICK(4),
    AD_SHOW_STATUS(5);

    private final int mValue;

    ADCommand(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
