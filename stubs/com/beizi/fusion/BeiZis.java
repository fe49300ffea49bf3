// Stand-in for the fourth ad SDK's entry point: init has nothing to set up, as no ad is served.
package com.beizi.fusion;

import android.content.Context;

public final class BeiZis {
    private BeiZis() {
    }

    public static void init(Context context, String appId) {
    }
}
