// Replacement for the base library's org.velreren.context.constants.AppConstants (the library is
// not available): the app key sent as "mkey" and the platform the app runs as (a phone).
package org.velreren.context.constants;

public class AppConstants {

    public enum PLATFORM_TYPE {
        GPHONE,
        GPAD
    }

    /** The app key that requests and pingbacks carry; the player init may replace it. */
    public static String param_mkey_phone = "landerel_phone";

    private static PLATFORM_TYPE sPlatformType = PLATFORM_TYPE.GPHONE;

    private AppConstants() {
    }

    public static PLATFORM_TYPE getPlatformType() {
        return sPlatformType;
    }
}
