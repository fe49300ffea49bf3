/*
 * Gives each ad callback kind a fixed integer code and looks the kind up again from that code. The
 * codes are sparse: 0, 1, 6, 11 and 13.
 */
package org.velreren.android.corejar.common.model;

public enum ADCallback {
    AdCallbackShow(0), AdCallbackNext(1), ADCallbackMraidAdItem(6), AdCallbackAD_MidAd(11), AdCallbackInfo(13);

    public int getValue() {
        return value;
    }

    private final int value;

    private ADCallback(int value) {
        this.value = value;
    }

    /**
     * Any code not listed, such as 2 or -1, falls back to AdCallbackShow, so that result does not
     * prove the input was 0.
     */
    public static ADCallback getObjectByValue(int value) {
        switch (value) {
            case 0:
                return AdCallbackShow;
            case 1:
                return AdCallbackNext;
            case 6:
                return ADCallbackMraidAdItem;
            case 11:
                return AdCallbackAD_MidAd;
            case 13:
                return AdCallbackInfo;
            default:
                return AdCallbackShow;
        }
    }
}
