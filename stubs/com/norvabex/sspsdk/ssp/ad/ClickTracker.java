// Stand-in for the in-house ad platform's tracker of a clicked video ad; the stand-in reports
// nothing.
package com.norvabex.sspsdk.ssp.ad;

import com.norvabex.sspsdk.ssp.model.AdInfo;

public class ClickTracker {
    public ClickTracker(AdInfo adInfo) {
    }
}
