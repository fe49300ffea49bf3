// Stand-in for the fifth ad SDK's entry point: init has nothing to set up, as no ad is served.
package com.octopus.ad;

import android.content.Context;

public final class Octopus {
    private Octopus() {
    }

    public static void init(Context context, String appId, OctopusAdSdkController controller) {
    }
}
