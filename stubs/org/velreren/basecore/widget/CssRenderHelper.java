// Replacement for the base library's org.velreren.basecore.widget.CssRenderHelper (the library is
// not available): applies a named css style of the loaded UI theme to a view. The theme's styles
// come from the theme service, which can't be had, and this app loads no theme, so there is no
// style to apply and the view keeps the look it was given; the call is logged.
package org.velreren.basecore.widget;

import android.content.Context;
import android.view.View;

import org.velreren.android.corejar.debug.DebugLog;

public class CssRenderHelper {

    private static final String TAG = "CssRenderHelper";

    private CssRenderHelper() {
    }

    public static void renderCss(Context context, View view, String cssName) {
        DebugLog.d(TAG, "no theme loaded for css ", cssName, " on ", view);
    }

    public static void renderCssWithTheme(Context context, View view, String cssName, String themeStyle) {
        DebugLog.d(TAG, "no theme loaded for css ", cssName, " (", themeStyle, ") on ", view);
    }
}
