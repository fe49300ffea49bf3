// The AR scanner's own scan helpers, written from its callers.
package com.iqiyi.android.ar.zxing;

import android.app.Activity;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.google.zxing.ResultPoint;

public class ScanUtils {

    /** Widens the view's touch area by the given pixels on each side, through its parent. */
    public static void addDefaultScreenArea(final View view, final int left, final int top, final int right, final int bottom) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.left -= left;
                bounds.top -= top;
                bounds.right += right;
                bounds.bottom += bottom;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    public static boolean isFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The longest side between consecutive finder pattern points: about the code's width. */
    public static float getQrCodeWidth(ResultPoint[] points) {
        float width = 0;
        if (points == null) {
            return width;
        }
        for (int i = 0; i + 1 < points.length; i++) {
            if (points[i] != null && points[i + 1] != null) {
                width = Math.max(width, ResultPoint.distance(points[i], points[i + 1]));
            }
        }
        return width;
    }
}
