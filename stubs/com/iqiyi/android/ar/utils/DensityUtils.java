// The AR scanner's own density helper, written from its callers.
package com.iqiyi.android.ar.utils;

import android.content.Context;

public class DensityUtils {

    /** dp to whole pixels, rounded to the nearest. */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
