/*
 * Builds two request parameters from device settings. One is a locale code taken from area mode
 * and system language. The other is a comma-separated list of services the user turned off; each
 * service flag counts only when the custom service setting is "1".
 */
package org.velreren.android.coreplayer.utils;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.mode.AreaMode;
import org.velreren.context.mode.ModeContext;

/**
 * 播放器返回的数据中有一些数据是通用的而非播放器所特有的，
 * 放在这里统一进行处理。
 *
 */
public class PlayerCommonUtils {

    public static String getLocalMod() {
        AreaMode.Mode mode = ModeContext.getAreaMode();
        AreaMode.Lang lang = ModeContext.getSysLang();
        StringBuilder builder = new StringBuilder();
        // Only TW and ZH modes with CN, HK or TW language give a code, e.g. ZH with HK gives
        // "cn_t". Every other pair returns an empty string.
        if (mode == AreaMode.Mode.TW) {
            if (lang == AreaMode.Lang.CN)
                builder.append("tw_s");
            else if (lang == AreaMode.Lang.HK || lang == AreaMode.Lang.TW)
                builder.append("tw_t");
        } else if (mode == AreaMode.Mode.ZH) {
            if (lang == AreaMode.Lang.CN)
                builder.append("cn_s");
            else if (lang == AreaMode.Lang.HK || lang == AreaMode.Lang.TW)
                builder.append("cn_t");
        }
        return builder.toString();
    }

    /**
     * 对开启了异能服务的App进行过滤
     * @return
     */
    public static String getServiceFilter() {
        StringBuilder builder = new StringBuilder();
        if (isQixiuDisabled()) {
            builder.append("biz_qishow").append(",");
        }
        if (isGameCenterDisabled()) {
            builder.append("biz_gamecenter").append(",");
        }
        if (isAppStoreDisabled()) {
            builder.append("biz_appstore").append(",");
        }
        // Drops the trailing comma. With game center and app store off this returns
        // "biz_gamecenter,biz_appstore"; with none off it returns an empty string.
        return builder.length() > 0 ? builder.substring(0, builder.length()-1) : "";
    }
    
    private static boolean isQixiuDisabled(){
        return isUsingCustomService() && SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext,
                "1016", false);
    }

    
    private static boolean isGameCenterDisabled(){
        return isUsingCustomService() && SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext,
                "8005", false);
    }
    
    private static boolean isAppStoreDisabled(){
        return isUsingCustomService() && SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext,
                "8003", false);
    }
    
    private static boolean isUsingCustomService(){
        // A missing setting defaults to "-1", so services count as enabled until the setting is
        // exactly "1".
        return SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext, "KEY_SETTING_CUSTOM_SERVICE",
                "-1").equals("1");
    }
    
}
