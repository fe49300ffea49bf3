/*
 * Reads and writes player settings in SharedPreferences through SharedPreferencesFactory. It
 * stores the ad silence flag and combines the saved decode type with hardware codec support. It
 * also returns saved download paths looked up by a caller-supplied key or URL.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class PlayerSPUtility {

    public static void setAdsSilenceStatus(Context mContext, boolean isSilence){
        // The flag is stored under KEY_PLAYER_ADS_SILENCE; isAdsSilenceStatus reads it back and
        // gives false when it was never set.
        SharedPreferencesFactory.set(mContext, PlayerSPConstant.KEY_PLAYER_ADS_SILENCE, isSilence);
    }
    public static boolean isAdsSilenceStatus(Context mContext){
        return SharedPreferencesFactory.get(mContext,PlayerSPConstant.KEY_PLAYER_ADS_SILENCE,false);
    }

    /**
     * Hardware decoding counts as on only when the core reports a hardware codec and the saved
     * decode type is not 0. An unset value reads as -1, so it does not turn decoding off.
     */
    public static boolean isHardwareDedoceSwitch() {
        return (DLController.getInstance().isHardwareCodec()
                && SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext, PlayerSPConstant.USER_DECODE_TYPE, -1)
                != 0);
    }

    public static String getPreDownLoadAppPath(Context mContext, String key){
        String originUrl = "";
        try {
            // An empty key skips the lookup and gives "". A read that throws is logged and also
            // gives "".
            if (!TextUtils.isEmpty(key)){
                originUrl = SharedPreferencesFactory.get(mContext, key, "");
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        return originUrl;
    }

    public static String getDownLoadAppPath(Context mContext, String url){
        String appPath = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                appPath = SharedPreferencesFactory.get(mContext, url, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A saved path is returned only if its file still exists on disk; a missing file gives
            // "".
            if (!TextUtils.isEmpty(appPath)) {
                File file = new File(appPath);
                if (!file.exists()) {
                    appPath = "";
                }
            }
        }
        return appPath;
    }
}
