// Stand-in for the in-house ad platform's event reporter; the stand-in reports nothing.
package com.norvabex.sspsdk.ssp.core;

import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.ssp.model.AdInfo;

import java.util.Map;

public final class AdEventReporter {
    private AdEventReporter() {
    }

    public static void prepare() {
    }

    public static void report(AdInfo adInfo, AdEventType type, Map<AdEventKey, Object> values) {
    }
}
