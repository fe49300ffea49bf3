// Replacement for the base library's org.velreren.context.utils.PlatformUtil (the library is not
// available): the platform codes this client reports (an Android phone: "2_22_222" as p_pr_p1),
// and the device headers that signed requests carry.
package org.velreren.context.utils;

import android.content.Context;

import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;

import java.util.HashMap;
import java.util.Map;

public class PlatformUtil {

    private static final String P = "2";
    private static final String PR = "22";
    private static final String P1 = "222";

    private PlatformUtil() {
    }

    /** The pingback platform as "p_pr_p1". */
    public static String getPingbackP1(Context context) {
        return P + "_" + PR + "_" + P1;
    }

    /** The pingback platform parts {p, pr, p1}. */
    public static String[] getPingbackP1s(Context context) {
        return new String[]{P, PR, P1};
    }

    /** The platform that pingbacks name, "p_pr_p1". */
    public static String getPingbackPlatform(Context context) {
        return getPingbackP1(context);
    }

    public static String getPlatformCode(Context context) {
        return P1;
    }

    public static String getPlatformId(Context context) {
        return getPingbackP1(context);
    }

    public static boolean isGpadPlatform() {
        return AppConstants.getPlatformType() == AppConstants.PLATFORM_TYPE.GPAD;
    }

    /** True for the international (store) build; this is the domestic one. */
    public static boolean isGplayPlatform() {
        return false;
    }

    /** The device id headers: the app's own device id and the Android id. */
    public static Map<String, String> getSecurityHeaderInfo(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("t_qyid", QyContext.getQiyiId(context));
        headers.put("t_aid", QyContext.getAndroidId(context));
        return headers;
    }
}
