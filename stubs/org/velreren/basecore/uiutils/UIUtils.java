// Replacement for the base library's org.velreren.basecore.uiutils.UIUtils (the library is not
// available): dp to pixel conversion with the system's density.
package org.velreren.basecore.uiutils;

public class UIUtils {

    private UIUtils() {
    }

    public static int dip2px(float dp) {
        return org.velreren.basecore.utils.UIUtils.dip2px(dp);
    }
}
