/*
 * Static helpers for ad views: fitting ad image sizes into fixed boxes, comparing two millisecond
 * times by local calendar day, and acting on ad clicks by routing to plugins, app downloads, a
 * game center, an ad web activity or a VIP purchase page. The two registration handlers read
 * biz_plugin and biz_params from a JSON click url, wrap the params into a new JSON string and pick
 * a launch path by plugin name. Most launches go through the global player context rather than a
 * caller's context, and no state is kept between calls.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.cupid.data.params.CupidRegistrationParams;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;

import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.tools.QYUILogicTools;
import org.teldetix.video.utils.PlayerDownloadAppUtils;
import org.teldetix.video.utils.PlayerPaopaoUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.cupid.CupidToAppStoreParams;
import org.velreren.android.coreplayer.utils.PlayerActivityRouterUtils;
import org.velreren.android.coreplayer.utils.PlayerClientUtils;
import org.velreren.android.coreplayer.utils.PlayerPayUtils;
import org.velreren.android.coreplayer.utils.PlayerPluginCenterUtils;
import org.velreren.basecore.utils.StringUtils;

public class AdsUtilsHelper {

    private static final String TAG = "AdsUtilsHelper";

    private static final String NATIVE_PLUGIN = "qiyinative";
    private static final String PAY_PLUGIN = "qiyipay";
    private static final String GAME_CENTER_PLUGIN = "com.velreren.gamecenter";
    private static final String FW_CENTER_PLUGIN = "android.app.fw";
    private static final String BASE_PLUGIN = "qiyibase";
    private static final String PAOPAO_PLUGIN = "com.iqiyi.paopao";

    /**
     * 24 * 60 * 60 * 1000 milliseconds, used both for the day-distance check and for the day
     * number in toDay.
     */
    private static final long MILLIS_IN_DAY = 86400000L;

    /**
     * Shrinks imageSize in place, keeping its aspect ratio, so it fits a 240x200 box when
     * landscape or a 141x117 box otherwise, both multiplied by scale; an image already inside the
     * box keeps its size because s stays 1.
     */
    public static void resizePauseADBitmap(int[] imageSize, float scale,
                                           boolean isLand) {
        float s = 1.0f;
        float dstWidth = 0;
        float dstHeight = 0;
        if (isLand) {
            dstWidth = 240;
            dstHeight = 200;
        } else {
            dstWidth = 141;
            dstHeight = 117;
        }
        final float sImgW = imageSize[0];
        final float sImgH = imageSize[1];

        // Divides by the larger overflow factor; e.g. landscape, scale 1 and 480x200 give sw = 2
        // and sh = 1, so s = 2 and the result is 240x100.
        if (sImgW >= dstWidth * scale) {
            if (sImgH >= dstHeight * scale) {
                float sw = sImgW / (dstWidth * scale);
                float sh = sImgH / (dstHeight * scale);
                s = Math.max(sh, sw);
            } else {
                s = sImgW / (dstWidth * scale);
            }
        } else {
            if (sImgH >= dstHeight * scale) {
                s = sImgH / (dstHeight * scale);
            }
        }
        // The int cast truncates, so each side can end up to one pixel under the exact quotient.
        imageSize[0] = (int) (sImgW / s);
        imageSize[1] = (int) (sImgH / s);
    }

    public static double calculateImageRatio(final int dw, final int dh, final int sw, final int sh) {

        double ratio = 1.0f;

        // Shrinks by the overflowing side, or by the smaller ratio when both overflow, and
        // enlarges by the smaller ratio when both are smaller; e.g. 400x300 into 200x200 gives
        // min(200/300, 200/400) = 0.5. If either side exactly equals its target, no branch matches
        // and the ratio stays 1.0.
        if (dw < sw && dh > sh) {
            //高度超出，按高度缩放
            ratio = sh / (double) dh;
        } else if (dw > sw && dh < sh) {
            //宽度超出，按宽度缩放
            ratio = sw / (double) dw;
        } else if (dw > sw && dh > sh) {
            //宽高均超出，取较小比例
            ratio = Math.min((double) sh / dh, (double) sw / dw);
        } else if (dw < sw && dh < sh) {
            //等比放大
            ratio = Math.min((double) sh / dh, (double) sw / dw);
        }
        return ratio;
    }

    /**
     * Same fitting rule as the pause-ad resize, but with a fixed 90x75 box times scale; e.g. scale
     * 2 and a 90x300 image give s = 300 / 150 = 2 and a 45x150 result.
     */
    public static void resizeCornerADBitmap(int[] imageSize, float scale) {
        float s = 1.0f;

        float width = 90.0f;
        float length = 75.0f;
        final float sImgW = imageSize[0];
        final float sImgH = imageSize[1];

        if (sImgW >= width * scale) {
            if (sImgH >= length * scale) {
                float sw = sImgW / (width * scale);
                float sh = sImgH / (length * scale);
                s = Math.max(sh, sw);
            } else {
                s = sImgW / (width * scale);
            }
        } else {
            if (sImgH >= length * scale) {
                s = sImgH / (length * scale);
            }
        }
        imageSize[0] = (int) (sImgW / s);
        imageSize[1] = (int) (sImgH / s);
    }

    public static void onJumpToReadCenter(String clickUrl) {
        // An empty click url, or one with no query part, does nothing.
        if (!TextUtils.isEmpty(clickUrl)) {
            String id = "com.velreren.video.reader";
            String url = "qiyiplug://com.velreren.video/res.plugintransferpage?id="
                    + id + "&";
            Uri uri = Uri.parse(clickUrl);
            String query = uri.getQuery();
            if (uri.getQuery() != null) {
                // The whole query is appended after the reader plugin transfer address; e.g. a
                // click url with query a=1 yields an address ending in
                // id=com.velreren.video.reader&a=1.
                url += query;
                PlayerPluginCenterUtils.launchPluginWithScheme(PlayerGlobalStatus.playerGlobalContext, url);
            }
        }
    }

    public static boolean isSameDayOfMillis(final long ms1, final long ms2) {
        final long interval = ms1 - ms2;
        // The interval check runs first and short-circuits, so two times a day or more apart are
        // never compared by day number; e.g. under UTC, 0 and 86399999 are the same day, while
        // 86399999 and 86400000 are one millisecond apart but on different days.
        return interval < MILLIS_IN_DAY
                && interval > -1L * MILLIS_IN_DAY
                && toDay(ms1) == toDay(ms2);
    }

    private static long toDay(long millis) {
        // The default zone's offset at that instant, daylight saving included, shifts UTC millis
        // to local time before whole days since the epoch are counted.
        return (millis + TimeZone.getDefault().getOffset(millis))
                / MILLIS_IN_DAY;
    }

    public static void onJumpToPlugin(CupidRegistrationParams cupidRegistrationParams) {
        if (cupidRegistrationParams != null) {
            String clickUrl = cupidRegistrationParams.getRegistrationUrl();
            if (!StringUtils.isEmpty(clickUrl)) {
                DebugLog.i("PLAY_SDK_AD", TAG, "; Registration url: " + clickUrl);
                try {
                    // The registration url must hold a JSON object, not a plain URL; a parse
                    // failure only writes a log line and nothing launches.
                    JSONObject registrationObj = new JSONObject(clickUrl);
                    String bizPlugin = null;
                    String bizParams = null;

                    if (registrationObj.has("biz_plugin")) {
                        // bizPlugin stays null when the key is missing, so no plugin-name check
                        // below matches and the last branch needs both values present.
                        bizPlugin = registrationObj.optString("biz_plugin", "");
                        DebugLog.i("PLAY_SDK_AD", TAG, "; " + "biz_plugin" + " " + bizPlugin);
                    }

                    if (registrationObj.has("biz_params")) {
                        String bizParamsRes = registrationObj.optString("biz_params", "");
                        if (!TextUtils.isEmpty(bizParamsRes)) {

                            // The raw value is inserted without quotes under a biz_params key;
                            // e.g. {"a":1} becomes {"biz_params":{"a":1}}.
                            bizParams = "{" + "\"" + "biz_params" + "\"" + ":" + bizParamsRes + "}";
                        }
                        DebugLog.i("PLAY_SDK_AD", TAG, "; " + "biz_params" + " " + bizParams);
                    }

                    // Paopao receives the whole registration JSON plus album and tv ids; game
                    // center and fw plugins get type and tunnel extras; native, pay and base
                    // plugins send the whole JSON to the activity router; any other named plugin
                    // launches with no extras.
                    if (PAOPAO_PLUGIN.equals(bizPlugin)) {
                        PlayerPaopaoUtils.cardTransferToPage(PlayerGlobalStatus.playerGlobalContext, clickUrl, cupidRegistrationParams.getAlbumId(), cupidRegistrationParams.getTvId());
                    } else if (GAME_CENTER_PLUGIN.equals(bizPlugin)
                            || FW_CENTER_PLUGIN.equals(bizPlugin)) {
                        HashMap<String, String> extraMap = new HashMap<String, String>();
                        extraMap.put("type", Integer.toString(cupidRegistrationParams.getType()));
                        extraMap.put("tunnel", cupidRegistrationParams.getTunnel());

                        // For game center or fw, nothing launches unless wrapped params exist.
                        if (!StringUtils.isEmpty(bizPlugin) && !StringUtils.isEmpty(bizParams))
                            PlayerPluginCenterUtils.jumpToPluginWithAdRegistration(PlayerGlobalStatus.playerGlobalContext, bizPlugin, bizParams, extraMap);
                    } else if (NATIVE_PLUGIN.equals(bizPlugin) || PAY_PLUGIN.equals(bizPlugin)
                            || BASE_PLUGIN.equals(bizPlugin)) {
                        PlayerActivityRouterUtils.doStartActivity(PlayerGlobalStatus.playerGlobalContext, clickUrl);
                    } else if (!StringUtils.isEmpty(bizPlugin) && !StringUtils.isEmpty(bizParams)) {
                        PlayerPluginCenterUtils.jumpToPluginWithAdRegistration(PlayerGlobalStatus.playerGlobalContext, bizPlugin, bizParams, null);
                    }
                } catch (JSONException e) {
                    DebugLog.i("PLAY_SDK_AD", TAG, "; Parse click url for registration ad error");
                }
            }
        }
    }

    /**
     * A null params object does nothing; otherwise click-through url, type, app name, icon and
     * tunnel are copied into app store params for the recommended-app download.
     */
    public static void onDirectDownloadApp(PlayerCupidAdParams playerCupidAdParams) {

        if (playerCupidAdParams != null) {
            CupidToAppStoreParams cupidToAppStorePrams = new CupidToAppStoreParams();
            cupidToAppStorePrams.ad_link = playerCupidAdParams.mCupidClickThroughUrl;
            cupidToAppStorePrams.type = playerCupidAdParams.mCupidType;
            cupidToAppStorePrams.ad_name  = playerCupidAdParams.mAppName;
            cupidToAppStorePrams.list_logo = playerCupidAdParams.mAppIcon;
            cupidToAppStorePrams.tunnel = playerCupidAdParams.mCupidTunnel;

             PlayerDownloadAppUtils.downloadAppRecomment
                 (PlayerGlobalStatus.playerGlobalContext, cupidToAppStorePrams);
        }
    }

    /**
     * Unlike onJumpToPlugin, the wrapped params also carry the ad's tunnel, and only the game
     * center plugin gets the extra map.
     */
    public static void onJumpToPluginForAppStore(CupidToAppStoreParams ad) {
        if (ad != null && !StringUtils.isEmpty(ad.ad_link)) {
            DebugLog.i("PLAY_SDK_AD", TAG, "; Registration url: " + ad.ad_link);
            try {
                JSONObject registrationObj = new JSONObject(ad.ad_link);
                String bizPlugin = null;
                String bizParams = null;

                if (registrationObj.has("biz_plugin")) {
                    bizPlugin = registrationObj.optString("biz_plugin", "");
                    DebugLog.i("PLAY_SDK_AD", TAG, "; " + "biz_plugin" + " " + bizPlugin);
                }

                if (registrationObj.has("biz_params")) {
                    String bizParamsRes = registrationObj.optString("biz_params", "");
                    if (!TextUtils.isEmpty(bizParamsRes)) {
                        // The tunnel is quoted by JSONObject.quote; e.g. biz_params {"x":1} with
                        // tunnel t gives {"biz_params":{"x":1}, "tunnel":"t"}.
                        bizParams = "{" + "\"" + "biz_params" + "\"" + ":" + bizParamsRes + ", " + "\"tunnel\":" + JSONObject.quote(ad.tunnel) + "}";
                    }
                    DebugLog.i("PLAY_SDK_AD", TAG, "; " + "biz_params" + " " + bizParams);
                }

                if (GAME_CENTER_PLUGIN.equals(bizPlugin)) {
                    HashMap<String, String> extraMap = new HashMap<String, String>();
                    extraMap.put("type", Integer.toString(ad.type));
                    extraMap.put("tunnel", ad.tunnel);

                    if (!StringUtils.isEmpty(bizPlugin) && !StringUtils.isEmpty(bizParams))
                        PlayerPluginCenterUtils.jumpToPluginWithAdRegistration(PlayerGlobalStatus.playerGlobalContext, bizPlugin, bizParams, extraMap);
                } else if (!StringUtils.isEmpty(bizPlugin) && !StringUtils.isEmpty(bizParams)) {
                    PlayerPluginCenterUtils.jumpToPluginWithAdRegistration(PlayerGlobalStatus.playerGlobalContext, bizPlugin, bizParams, null);
                }
            } catch (JSONException e) {
                DebugLog.i("PLAY_SDK_AD", TAG, "; Parse click url for registration ad error");
            }
        }
    }

    public static void onJumpToGameCenter(PlayerCupidAdParams playerCupidAdParams) {

        // playerCupidAdParams is dereferenced without a check, so it must be non-null; a null game
        // center ad type does nothing.
        if (playerCupidAdParams.mGamaCenterAdType != null) {
            // A qipu id that parses to a nonzero int selects mode 4; anything else selects 3, with
            // the same id passed either way.
            if (!TextUtils.isEmpty(playerCupidAdParams.mQipuId)
                    && StringUtils.toInt(playerCupidAdParams.mQipuId, 0) != 0) {
                PlayerClientUtils.doWithAppstore(
                        4,
                        PlayerGlobalStatus.playerGlobalContext, playerCupidAdParams.mQipuId, null, null,
                        playerCupidAdParams.mGamaCenterAdType);
            } else {
                PlayerClientUtils.doWithAppstore(
                        3,
                        PlayerGlobalStatus.playerGlobalContext, playerCupidAdParams.mQipuId, null, null,
                        playerCupidAdParams.mGamaCenterAdType);
            }
        }
    }

    public static void onDownloadQiyiApk(PlayerCupidAdParams playerCupidAdParams) {
        String apkurl = playerCupidAdParams.mCupidClickThroughUrl;
        // Any exception, such as a null url or one shorter than nine characters, is only logged
        // and no download starts.
        try {
            // With no '?', indexOf returns -1 and the whole url is split; the last name= parameter
            // wins, URL-decoded, so name=My%20App gives My App.
            String[] nameparse = apkurl.substring(apkurl.indexOf('?') + 1)
                    .split("&");
            String name = "";
            for (String tmp : nameparse) {
                if (!StringUtils.isEmpty(tmp) && tmp.startsWith("name=")) {
                    name = URLDecoder.decode(tmp.substring(5));
                }
            }
            // Without a name parameter, the text after the last slash is used, or the current time
            // in millis when the url ends with a slash.
            if (StringUtils.isEmpty(name)) {
                if ((apkurl.length() > apkurl.lastIndexOf('/') + 1)) {
                    name = apkurl.substring(apkurl.lastIndexOf('/') + 1);
                } else {
                    name = "" + new Date().getTime();
                }
            }
            Random ran = new Random();
            // The first nine characters are replaced by http, and the id is drawn at random from
            // 30000 to 30999.
            PlayerDownloadAppUtils.doDownloadApp(name, "http" + apkurl
                    .substring(9), ran.nextInt(1000) + 30000);
        } catch (Exception e) {
            DebugLog.d("PLAY_SDK_AD", "AdsUtilsHelpererror");
        }
    }

    public static boolean onLaunchADActivity(Context mContext, PlayerCupidAdParams playerCupidAdParams) {
        //非法clickurl的情况
        if (playerCupidAdParams.mCupidClickThroughUrl == null) {
            // Only a null click-through url returns false; every other url launches and returns
            // true.
            return false;
        } else {
            // Each [CUPID_CLTIME] placeholder is filled with the current time in milliseconds at
            // launch.
            String tempUrl = playerCupidAdParams.mCupidClickThroughUrl.replace(
                    "[CUPID_CLTIME]", "" + System.currentTimeMillis());
            // Deliver type 3 launches from the caller's context and passes the deliver type; every
            // other type launches from the global player context without it.
            if (playerCupidAdParams.mDeliverType == 3) {
                QYUILogicTools.lauchADActivity(mContext,
                        tempUrl, playerCupidAdParams.mAdId, playerCupidAdParams.mDeliverType,
                        playerCupidAdParams.mPlaySource);
            } else {
                QYUILogicTools.lauchADActivity(
                        PlayerGlobalStatus.playerGlobalContext,
                        tempUrl, playerCupidAdParams.mAdId, playerCupidAdParams.mPlaySource);
            }
        }

        return true;
    }

    public static void onJumpToBuyVip(PlayerCupidAdParams playerCupidAdParams) {

        // Opens the gold VIP purchase flow with fixed code strings and the ad's album id;
        // playerCupidAdParams must be non-null.
        PlayerPayUtils.toGoldVip("a0226bd958843452",
                "lyfeh7jy54ogokdz",
                playerCupidAdParams.mVideoAlbumId,
                "P-VIP-0003",
                "ad9b8989d4a93d81");
    }
}
