/*
 * SharedPreferences key names for the ad silence flag and the user-chosen decode type.
 */
package com.iqiyi.video.qyplayersdk.util;

public class PlayerSPConstant {
    public static final String KEY_PLAYER_ADS_SILENCE = "KEY_PLAYER_ADS_SILENCE";
    public final static String USER_DECODE_TYPE = "USER_DECODE_TYPE";// 手动切换解码类型
}
