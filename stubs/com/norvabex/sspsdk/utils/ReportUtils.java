// Stand-in for the in-house ad platform's report helpers: the time, a view's place on screen, and
// the values of a click report.
package com.norvabex.sspsdk.utils;

import android.view.View;

import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.ssp.ad.ClickInfo;

import java.util.HashMap;
import java.util.Map;

public final class ReportUtils {
    private ReportUtils() {
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** The view's top-left corner on screen and its size, as "x,y,width,height". */
    public static String getViewCoordinate(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + "," + location[1] + "," + view.getWidth() + "," + view.getHeight();
    }

    public static Map<AdEventKey, Object> buildClickParams(ClickInfo info, View view) {
        Map<AdEventKey, Object> params = new HashMap<>();
        if (view != null) {
            params.put(AdEventKey.KEY_VIEW_COORDINATE, getViewCoordinate(view));
        }
        return params;
    }
}
