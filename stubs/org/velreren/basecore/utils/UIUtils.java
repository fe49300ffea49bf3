// Replacement for the base library's org.velreren.basecore.utils.UIUtils (the library is not
// available): dp to pixel conversion, with the given context's density or the system's.
package org.velreren.basecore.utils;

import android.content.Context;
import android.content.res.Resources;

public class UIUtils {

    private UIUtils() {
    }

    public static int dip2px(Context context, float dp) {
        float density = context != null ? context.getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dip2px(null, dp);
    }
}
