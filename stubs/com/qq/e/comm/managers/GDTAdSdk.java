// Stand-in for the second ad SDK's entry point: init has nothing to set up, as no ad is served.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
    }
}
