// Replacement for the base library's org.velreren.context.theme.ThemeUtils (the library is not
// available): whether the app shows its night theme, which here follows the configuration's
// night flag.
package org.velreren.context.theme;

import android.content.Context;
import android.content.res.Configuration;

public class ThemeUtils {

    private ThemeUtils() {
    }

    public static boolean isAppNightMode(Context context) {
        if (context == null) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
