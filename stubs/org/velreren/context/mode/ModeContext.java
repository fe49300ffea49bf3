// Replacement for the base library's org.velreren.context.mode.ModeContext (the library is not
// available): the app's area mode (mainland here) and the language of the system locale.
package org.velreren.context.mode;

import java.util.Locale;

public class ModeContext {

    private static AreaMode.Mode sAreaMode = AreaMode.Mode.ZH;

    private ModeContext() {
    }

    public static AreaMode.Mode getAreaMode() {
        return sAreaMode;
    }

    public static boolean isTaiwanMode() {
        return sAreaMode == AreaMode.Mode.TW;
    }

    /** Traditional Chinese for Taiwan, Hong Kong and Macau locales, simplified otherwise. */
    public static AreaMode.Lang getSysLang() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        if ("TW".equalsIgnoreCase(country)) {
            return AreaMode.Lang.TW;
        }
        if ("HK".equalsIgnoreCase(country) || "MO".equalsIgnoreCase(country)
                || "Hant".equalsIgnoreCase(locale.getScript())) {
            return AreaMode.Lang.HK;
        }
        return AreaMode.Lang.CN;
    }

    /** The area as content lists name it: "tw" or "cn". */
    public static String getAreaModeString4CN() {
        return isTaiwanMode() ? "tw" : "cn";
    }

    /** The pingback mode: area and language, e.g. "cn_s" (mainland, simplified). */
    public static String getPingbackMode() {
        return (isTaiwanMode() ? "tw_" : "cn_") + (getSysLang() == AreaMode.Lang.CN ? "s" : "t");
    }
}
