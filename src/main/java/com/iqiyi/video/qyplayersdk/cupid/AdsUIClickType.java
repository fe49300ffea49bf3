/*
 * Enumerates ad UI click actions with fixed int codes 0 to 8 that match declaration order, and
 * converts a code back to its constant.
 */
package com.iqiyi.video.qyplayersdk.cupid;

public enum AdsUIClickType {

    IQIYI_LOGO(0),
    SKIP_ADS(1),
    DETAIL(2),
    CHANGE_SCREEN(3),
    PAUSE(4),
    PLAY(5),
    BACK(6),
    METU(7),
    UNMETU(8);

    private final int value;

    AdsUIClickType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a code to its constant, for example 5 to PLAY. Any unknown code, such as 9 or -1, falls
     * back to IQIYI_LOGO, so it cannot be told apart from 0.
     */
    public static AdsUIClickType getAdsClickTypeByValue(int value) {
        AdsUIClickType  uiClickType = IQIYI_LOGO;
        switch(value) {
            case 0:
                uiClickType = IQIYI_LOGO;
                break;
            case 1:
                uiClickType = SKIP_ADS;
                break;
            case 2:
                uiClickType = DETAIL;
                break;
            case 3:
                uiClickType = CHANGE_SCREEN;
                break;
            case 4:
                uiClickType = PAUSE;
                break;
            case 5:
                uiClickType = PLAY;
                break;
            case 6:
                uiClickType = BACK;
                break;
            case 7:
                uiClickType = METU;
                break;
            case 8:
                uiClickType = UNMETU;
                break;
            // Unmatched values keep the IQIYI_LOGO default set above the switch.
            default:
                break;
        }
        return uiClickType;
    }
}
