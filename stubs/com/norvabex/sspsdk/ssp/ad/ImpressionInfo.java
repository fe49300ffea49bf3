// Stand-in for the in-house ad platform's record of an ad view being seen: the view, the check
// interval, when watching started and where the view was.
package com.norvabex.sspsdk.ssp.ad;

import android.graphics.Rect;
import android.view.View;

public class ImpressionInfo {
    public final View view;
    public final long intervalMillis;
    public final long startTime;
    public String viewCoordinate;

    private ImpressionInfo(Builder builder) {
        view = builder.view;
        intervalMillis = builder.intervalMillis;
        startTime = System.currentTimeMillis();
    }

    /** The view's visible rectangle on screen, as "left,top,right,bottom". */
    public String getViewRect() {
        Rect rect = new Rect();
        if (view != null) {
            view.getGlobalVisibleRect(rect);
        }
        return rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom;
    }

    public static final class Builder {
        public View view;
        public long intervalMillis;

        public ImpressionInfo build() {
            return new ImpressionInfo(this);
        }
    }
}
