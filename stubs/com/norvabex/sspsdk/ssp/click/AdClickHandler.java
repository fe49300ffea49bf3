// Stand-in for the in-house ad platform's handler of a click on an ad; the stand-in opens nothing
// and answers -1 (not handled).
package com.norvabex.sspsdk.ssp.click;

import android.content.Context;

import com.norvabex.sspsdk.ssp.ad.ClickInfo;
import com.norvabex.sspsdk.ssp.model.AdInfo;

public final class AdClickHandler {
    private AdClickHandler() {
    }

    public static int handleClick(Context context, AdInfo adInfo, ClickInfo info) {
        return -1;
    }
}
