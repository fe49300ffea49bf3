// Replacement for the base library's org.velreren.basecore.utils.ScreenTool (the library is not
// available): the screen's size, density and orientation, and the height of the navigation bar.
package org.velreren.basecore.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenTool {

    private ScreenTool() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getWidth(Context context) {
        return context == null ? 0 : metrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return context == null ? 0 : metrics(context).heightPixels;
    }

    /** "width" + separator + "height" in pixels. */
    public static String getResolution(Context context, String separator) {
        return getWidth(context) + (separator == null ? "" : separator) + getHeight(context);
    }

    public static int getScreenDpi(Context context) {
        return context == null ? 0 : metrics(context).densityDpi;
    }

    /** The density factor (pixels per dp). */
    public static float getScreenScale(Context context) {
        return context == null ? 1f : metrics(context).density;
    }

    public static boolean isLandScape(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The height the navigation bar takes from the screen, 0 when it takes none. */
    public static int getVirtualKeyHeight(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        return Math.max(0, real.y - usable.y);
    }
}
