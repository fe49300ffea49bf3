// Stand-in for the in-house ad platform's registry of click trackers for video ads; the stand-in
// reports nothing, so it keeps none.
package com.norvabex.sspsdk.ssp.provider;

import com.norvabex.sspsdk.ssp.ad.ClickTracker;

public final class ProviderRegistry {
    private ProviderRegistry() {
    }

    public static void register(ClickTracker tracker) {
    }

    public static void reset() {
    }
}
