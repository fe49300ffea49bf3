// Stand-in for the in-house ad client's statistics sender; the stand-in sends nothing.
package com.norvabex.ads.internal.net;

import com.norvabex.ads.internal.common.CupidContext;
import com.norvabex.ads.internal.model.AdInfo;

import java.util.Map;

public class PingbackController {
    public void addStatisticsPingback(String action, AdInfo adInfo, CupidContext cupidContext, Map<String, String> extra) {
    }

    public void sendVisitPingback(int screenType, String action, CupidContext cupidContext) {
    }
}
