/*
 * Groups unrelated static helpers for the player; the private constructor keeps the class from
 * being instantiated. veriflyBaiDuLink checks a link's token against an MD5 of its other query
 * parameters. getFc picks an fc value from the PlayerDataCenter and DlanPlayDataCenter instances
 * keyed by the caller's hashcode. The remaining helpers clamp a seek time, map download states to
 * string resource ids and build an upload id.
 */
package org.teldetix.video.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.teldetix.video.data.DlanPlayDataCenter;
import org.teldetix.video.player.PlayerDataCenter;
import org.velreren.android.corejar.constants.DownloadConstants;
import org.velreren.basecore.algorithm.MD5Algorithm;
import org.velreren.context.QyContext;

/**
 * 剩余方法工具类, 不能归类, 不要复用
 */
public class PlayerHelpUtils {
    /**
     * Private, so the static helpers can only be called through the class.
     */
    private PlayerHelpUtils() {
    }

    /**
     * 效验分享到百度
     * 除token外的参数排序拼接并加上校验串后进行MD5加密，若与token结果一致，则为合法
     *
     * @param intentStr
     * @return
     */
    public static boolean veriflyBaiDuLink(String intentStr) {
        // The URL must contain '?' and "token="; any other input, including null or empty, gives
        // false.
        if (!TextUtils.isEmpty(intentStr) && intentStr.contains("?") && intentStr.contains("token=")) {
            /**
             * 如果URL 不存储 token为key的参数，则该URL 不属于百度的，返回false//
             */

            boolean isCanUse = false;
            // Only the text after the first '?' is treated as the query.
            int index = intentStr.indexOf('?');
            String restUrl = intentStr.substring(index + 1);
            String token = null;
            String[] params = restUrl.split("&");
            // Arrays.asList is backed by the array, so Collections.sort can reorder it in place.
            List<String> paramsArray = Arrays.asList(params);
            // Sorting compares whole "key=value" strings, e.g. "b=2&a=1&token=x" sorts to a=1,
            // b=2, token=x and builds "a=1&b=2&" before the suffix.
            Collections.sort(paramsArray);
            StringBuilder sb = new StringBuilder(32);
            for (String str : paramsArray) {
                // Any parameter starting with "token=" is taken as the token; with several, the
                // last in sorted order wins, and its value starts after the first '='.
                if (str.startsWith("token=")) {
                    token = str.substring(str.indexOf('=') + 1);
                } else {
                    sb.append(str).append('&');
                }
            }
            /**
             * 将拆分出来的字段取出进行字典排序, 字典排序之后, 尾部拼加上校验串
             */
            sb.append("BAIDU_LINK_SALT_PLACEHOLDER");
            String count = sb.toString();
            // The MD5 covers the sorted parameters, each followed by '&', plus the fixed suffix
            // appended above.
            count = org.velreren.basecore.algorithm.MD5Algorithm.md5(count);
            // 进行MD5 加密 取得验证字符串
            String key = count.toLowerCase(Locale.CHINA);
            if (key.equals(token)) {
                isCanUse = true;
            }
            return isCanUse;

        }
        return false;
    }

    /**
     * Zero and negative values give 0; positive values are cast to int, which keeps only the low
     * 32 bits.
     */
    public static int calculateSeekTime(long seekTime) {
        int movieSeekTime = 0;
        if (seekTime > 0) {
            movieSeekTime = (int) seekTime;
        }
        return movieSeekTime;
    }

    public static boolean isNeedShowNetTipEachTime(Activity activity) {
        // Always returns false.
        return false;
    }

    public static boolean isNeedIgnorePreLoad() {
        // Always returns false.
        return false;
    }

    /**
     * 获取fc 数据
     *
     * @return
     */
    public static String getFc(String oldFc, int hashcode) {
        // 从19过来的fc
        String fc = PlayerDataCenter.getInstance(hashcode).getVideoPlayerExtraInfo() != null
                && PlayerDataCenter.getInstance(hashcode).getVideoPlayerExtraInfo().getPlayerStatistics() != null
                && PlayerDataCenter.getInstance(hashcode).getVideoPlayerExtraInfo().getPlayerStatistics().fromType == 19 ? PlayerDataCenter.getInstance(hashcode).getVideoPlayerExtraInfo().getFc() : oldFc;
        // 对于生活栏目代表A
        fc = PlayerDataCenter.getInstance(hashcode).getCurrentPlayVideoAObj() != null
                && PlayerDataCenter.getInstance(hashcode).getCurrentPlayVideoAObj().getPc() > 0
                && PlayerDataCenter.getInstance(hashcode).getCurrentPlayVideoAObj().getCtype() == 3 ? "96c6357a9733c5e6" : fc;
        // 对于dlan代表B
        fc = DlanPlayDataCenter.getInstance(hashcode).isDlanModel() ? "b25d695dd8b39f65" : fc;
        // Later rules override earlier ones: DLNA mode's fixed value beats the fixed value for an
        // A object with pc above 0 and ctype 3, which beats the extra-info fc when fromType is 19,
        // which beats oldFc.
        return fc;
    }

    /**
     * 获取下载的Toast提示文字资源Id
     *
     * @param mDownloadStats 状态
     * @return
     */
    public static int getDownloadToastStringId(DownloadConstants.DownloadStats mDownloadStats) {
        // Stays -1 for any state not listed, so callers must check before using it as a resource
        // id; the listed states are looked up by resource name.
        int rId = -1;
        switch (mDownloadStats) {
            case PHONE_DOWNLOAD_ADDTASK_SUCESS:
                rId = PlayerResourcesTool.getResourceIdForString("phone_download_addtask_sucess");
                break;
            case PHONE_DOWNLOAD_ERROR_NOSDCARD:
                rId = PlayerResourcesTool.getResourceIdForString("phone_download_error_nosdcard");
                break;
            case PHONE_DOWNLOAD_NO_STORAGE:
                rId = PlayerResourcesTool.getResourceIdForString("phone_download_no_storage");
                break;
            case PHONE_DOWNLOAD_SCARD_SPACE_NO:
                rId = PlayerResourcesTool.getResourceIdForString("phone_download_scard_space_no");
                break;
            case PHONE_DOWNLOAD_UNDER_INIT_SERVICE:
                rId = PlayerResourcesTool.getResourceIdForString("phone_download_under_init_service");
                break;
            default:
                break;
        }
        return rId;
    }

    /**
     * 根据tvid生成upidd,用于一次上传多次.
     *
     * @param tvId     tvid
     * @param mContext context
     * @return upid(md5(tvid + imei + currenttime))
     */
    public static String generateUpIdByTvId(String tvId, Context mContext) {
        // Joins tvId, IMEI and the current time in milliseconds, then hashes with MD5, so two
        // calls for the same tvId differ only by time.
        return MD5Algorithm.md5(tvId + QyContext.getIMEI(mContext) + System.currentTimeMillis());
    }
}
