// Stand-in for the second ad SDK's global settings; the stand-in serves no ad, so they are not kept.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private GlobalSetting() {
    }

    public static void setChannel(int channel) {
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
    }
}
