// Replacement for the base library's com.velreren.card.common.tool.AdCupidTrackingUtils (the
// library is not available): keeps the local ad "fv" value that ad tracking carries.
package com.velreren.card.common.tool;

public class AdCupidTrackingUtils {

    private static volatile String sLocalAdFv = "";

    private AdCupidTrackingUtils() {
    }

    public static void setLocalAdFv(String fv) {
        sLocalAdFv = fv == null ? "" : fv;
    }
}
