// Stand-in for the third ad SDK's settings; the stand-in serves no ad, so they are not kept.
package com.baidu.mobads;

public final class AdSettings {
    private AdSettings() {
    }

    public static void setSupportHttps(boolean support) {
    }
}
