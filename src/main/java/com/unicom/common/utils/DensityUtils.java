/*
 * Converts density-independent pixels to device pixels, rounding to nearest.
 */
package com.unicom.common.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
