// Replacement for the base library's com.velreren.baselib.utils.ui.ScreenTool (the library is not
// available): the screen density.
package com.velreren.baselib.utils.ui;

import android.content.Context;

public class ScreenTool {

    private ScreenTool() {
    }

    /** The screen's dots per inch (densityDpi). */
    public static int getScreenDpi(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().densityDpi;
    }
}
