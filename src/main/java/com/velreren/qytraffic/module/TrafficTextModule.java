/*
 * Builds the user-facing strings shown for carrier free-data plans: download toasts, player,
 * paywall and VR hints, network-switch status, dialog text, a start-up bundle and a JSON jump
 * payload. Public entry points choose a carrier branch in one of two ways. Some switch on
 * TrafficOperatorUtil's operator type. Others try mobile order status first, then unicom meal
 * validity, then telecom status. Each then hands off to a private helper for that carrier, which
 * reads remaining-traffic state from CMCCTrafficManager, CTCCTrafficManager, UnicomData and
 * TrafficContext and maps it to a resource string. Most helpers sort a percentage or threshold
 * into three buckets: 0 is exhausted, 1 to 10 is low and names an amount, and anything else gets
 * the general text. The entry points that take a Context return an empty string when it is null;
 * getStartAppToast returns null instead when status is invalid.
 */
package com.velreren.qytraffic.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velreren.qytraffic.R;
import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.basewrapper.OperatorUtil.OPERATOR;
import com.velreren.qytraffic.constance.ITag;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.module.data.UnicomData;
import com.velreren.qytraffic.module.jump.JumpTextData;
import com.velreren.qytraffic.module.jump.JumpTextManager;
import com.velreren.qytraffic.settingflow.ParamsModel;
import com.velreren.qytraffic.settingflow.cmccflow.CMCCBiz;
import com.velreren.qytraffic.settingflow.cmccflow.CMCCTrafficManager;
import com.velreren.qytraffic.settingflow.ctccflow.CTCCTrafficManager;
import com.velreren.qytraffic.settingflow.ctccflow.CtccLeftModel;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.TrafficHelper;
import com.velreren.qytraffic.utils.TrafficOperatorUtil;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TrafficTextModule extends ITag
{
    private static final String TAG = "SettingFlow_text";

    /**
     * Fallback amounts placed into low-traffic text when no remaining value or tip is available.
     * Product ids matched as 30GB, 6GB or 15GB meals get 3G, 600M or 1.5G; every other case gets
     * 300M.
     */
    private static final String TRAFFIC_LEFT_300M = "300M";
    private static final String TRAFFIC_LEFT_600M = "600M";
    private static final String TRAFFIC_LEFT_3G = "3G";
    private static final String TRAFFIC_LEFT_1500M = "1.5G";
    /**
     * Debug-log fragments shared by the lines that dump product id, product, remaining tip and the
     * new-cache validity flag.
     */
    private static final String PRODUCT = " ; product=";
    private static final String CLOUD_LEFT = " ; cloudLeft=";
    private static final String IS_VALID = " ; isValid:";
    /**
     * 获得手机下载toast（添加视频）
     */
    public static String getDownloadToastOnAddVideoInMobile(Context context) {
        // Starts empty, so an operator outside the three switch cases, or a carrier whose plan is
        // not valid, returns an empty toast.
        String toast = "";
        if (context == null) {
            return toast;
        }
        OPERATOR operator = TrafficOperatorUtil.getOperatorType(context);
        switch (operator) {
            case CHINA_MOBILE:
                final ParamsModel paramsModel = CMCCTrafficManager.getInstance().getParamsModel();
                // A valid marker in either cache is enough here. The debug line then logs the
                // new-cache validity on its own, so the two sources can be told apart in the log.
                final boolean hasCmccOrderStatus = CMCCTrafficManager.getInstance().hasCmccOrderStatusFromOldCache(context) || ParamsModel.isValid(paramsModel); //从新老cache余额缓存标识去判断是否有有效的产品包
                DebugLog.log(TAG, "getDownloadToastOnAddVideoInMobile# hasCmccOrderStatus:" + hasCmccOrderStatus + IS_VALID
                        + ParamsModel.isValid(paramsModel));
                if (hasCmccOrderStatus) {
                    // Every int percent falls into one of the CMCC helper's buckets, so the empty
                    // string passed in is always replaced.
                    toast = getDownloadToastOnAddVideoInMobileCMCC(context, toast);
                }
                break;
            case CHINA_UNICOM:
                // Unicom has no percentage; only a valid meal leads to its helper, which decides
                // on whether any traffic is left.
                if (UnicomData.isUnicomMealValid()) {
                    toast = getDownloadToastOnAddVideoInMobileCUCC(context);
                }
                break;
            case CHINA_TELECOM:
                // The telecom helper always replaces the toast too, because its buckets cover
                // every int threshold.
                if (CTCCTrafficManager.getInstance().isCtccStatusValid(context)) {
                    toast = getDownloadToastOnAddVideoInMobileCTCC(context, toast);
                }
                break;
        }
        DebugLog.log(TAG, "getDownloadToastOnAddVideoInMobile:" , toast);
        return toast;
    }

    /**
     * A null telecom model becomes threshold -1 and an empty left value, which lands in the
     * general download text rather than the low or exhausted text. Example: threshold 5 with an
     * empty leftValue formats the insufficient text with 300M; threshold 0 gives the exhausted
     * text; threshold 11 or -1 gives the general text.
     */
    private static String getDownloadToastOnAddVideoInMobileCTCC(
            Context context, String toast) {
        CtccLeftModel ctccLeftModel = CTCCTrafficManager.getInstance()
                .getCtccLeftModel();
        int threshold = ctccLeftModel == null ? -1 : ctccLeftModel.getThreshold();
        String leftValue = ctccLeftModel == null ? "" : ctccLeftModel.getLeftValue();
        if (threshold <= 10 && threshold >= 0) {
            // The inner range repeats the outer upper bound. Only 1 to 10 reach the low-traffic
            // branch, so threshold 0 drops to the exhausted case below.
            if (threshold <= 10 && threshold > 0) {
                if (!TextUtils.isEmpty(leftValue)) {
                    toast = context.getString(R.string.phone_download_ctcc_insufficient, leftValue);
                }  else {
                    toast = context.getString(R.string.phone_download_ctcc_insufficient, TRAFFIC_LEFT_300M);
                }
            } else if (threshold == 0) {
                toast = context.getString(R.string.phone_download_ctcc_traffic_exhaust);
            }
        } else {
            toast = context.getString(R.string.phone_download_ctcc_traffic_download);
        }
        return toast;
    }

    /**
     * TrafficContext.hasTrafficLeft for "cucc" picks between the general text, formatted with the
     * operator's display name, and the exhausted text.
     */
    private static String getDownloadToastOnAddVideoInMobileCUCC(Context context) {
        String toast;
        boolean trafficLeft = TrafficContext.hasTrafficLeft("cucc");
        if (trafficLeft) {
            String name = TrafficOperatorUtil.getOperatorName(context);
            toast = context.getString(R.string.phone_download_traffic_download, name);
        } else {
            toast = context.getString(R.string.phone_download_cucc_traffic_exhaust);
        }
        return toast;
    }

    private static String getDownloadToastOnAddVideoInMobileCMCC(Context context, String toast) {
        // This is the static mobile percentage. It is sorted into the same three buckets as the
        // telecom helper: 1 to 10 is low, 0 is exhausted, and above 10 or negative is general.
        int percent = CMCCTrafficManager.getCmccTrafficLeftInPercentage();
        DebugLog.log(TAG, "getDownloadToastOnAddVideoInMobile# percent:" + percent);
        if (percent <= 10 && percent >= 0) {
            if (percent <= 10 && percent > 0) {
                String productid = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageProductId(context);
                String product = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageProduct(context);
                String cloudLeft = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageTip(context);
                DebugLog.log(TAG, "getDownloadToastOnAddVideoInMobile#" + " productid=" + productid + PRODUCT + product + CLOUD_LEFT + cloudLeft );
                // The tip from CMCCTrafficManager is used only when it is non-empty and at least
                // one of product or product id is non-empty. Example: product "", productid set
                // and tip "200M" gives the insufficient text with 200M; an empty tip falls to the
                // meal-size checks.
                if ((!TextUtils.isEmpty(product) || !TextUtils.isEmpty(productid)) && !TextUtils.isEmpty(cloudLeft)) {
                    toast = context.getString(R.string.phone_download_cmcc_insufficient, cloudLeft);
                } else {
                    // Meal checks run in a fixed order, 30GB then 6GB then 15GB, and the first
                    // match wins; an unmatched product id gets 300M.
                    if (CMCCBiz.is30GBMeal(productid)) {
                        toast = context.getString(R.string.phone_download_cmcc_insufficient, TRAFFIC_LEFT_3G);
                    }
                    else if (CMCCBiz.is6GBMeal(productid)) {
                        toast = context.getString(R.string.phone_download_cmcc_insufficient, TRAFFIC_LEFT_600M);
                    }
                    else if (CMCCBiz.is15GBMeal(productid)) {
                        toast = context.getString(R.string.phone_download_cmcc_insufficient, TRAFFIC_LEFT_1500M);
                    } else {
                        toast = context.getString(R.string.phone_download_cmcc_insufficient, TRAFFIC_LEFT_300M);
                    }
                }
            } else if (percent == 0) {
                toast = context.getString(R.string.phone_download_cmcc_traffic_exhaust);
            }
        } else {
            toast = context.getString(R.string.phone_download_cmcc_traffic_download);
        }
        return toast;
    }
    
    /**
     * 获得wifi切4g下载toast
     */
    public static String getDownloadToastOnWifiToCelluar(Context context) {
        String toast = "";
        if (context == null) {
            return toast;
        } 
        // This method does not switch on the operator type. It tries mobile order status, then
        // unicom meal validity, then telecom status, and the first one that holds decides the
        // text.
        final ParamsModel paramsModel = CMCCTrafficManager.getInstance().getParamsModel();
        final boolean hasCmccOrderStatus = CMCCTrafficManager.getInstance().hasCmccOrderStatusFromOldCache(context) || ParamsModel.isValid(paramsModel); //从新老cache余额缓存标识去判断是否有有效的产品包
        DebugLog.log(TAG, "getDownloadToastOnWifiToCelluar# hasCmccOrderStatus:" + hasCmccOrderStatus + IS_VALID + ParamsModel.isValid(paramsModel));
        if (hasCmccOrderStatus) {
            // This reads the manager instance's getLeftPercent rather than the static percentage
            // the other mobile helpers use. The mapper then checks the operator type again, so an
            // operator that is neither mobile nor telecom gets an empty string here.
            int percent = CMCCTrafficManager.getInstance().getLeftPercent();
            // downloading is passed as true, so a percent above 10 or negative returns the more_10
            // text instead of falling through to empty.
            toast = getTrafficLeftInPercentageDesriptionForDownloadWifiToData(context, percent, true);
        } else if (UnicomData.isUnicomMealValid()) {
            boolean trafficLeft = TrafficContext.hasTrafficLeft("cucc");
            if (trafficLeft) {
                toast = context.getResources().getString(R.string.phone_download_wifi_to_free_unicom);
            } else {
                toast = context.getResources().getString(R.string.traffic_cucc_download_left_wifitodata_0_downlading);
            }
        } else if (CTCCTrafficManager.getInstance().isCtccStatusValid(context)) {
            CtccLeftModel ctccLeftModel = CTCCTrafficManager.getInstance().getCtccLeftModel();
            int threshold = ctccLeftModel == null ? -1 : ctccLeftModel.getThreshold();
            // The telecom threshold goes through the same percentage mapper. A missing model gives
            // -1, which the mapper puts in the above-10 bucket, returning the telecom more_10 text
            // because downloading is true.
            toast = getTrafficLeftInPercentageDesriptionForDownloadWifiToData(context, threshold, true);
        }
        DebugLog.log(TAG, "download toast on wifi to celluar:" , toast);
        return toast;
    }
    
    /**
     * 获得下载添加成功的toast
     */
    public static String getDownloadToastOnAddSuccess(Context context, 
            boolean isUserVip, boolean downloading) {
        String toast = "";
        if (context == null) {
            return toast;
        }
        final ParamsModel paramsModel = CMCCTrafficManager.getInstance().getParamsModel();
        final boolean hasCmccOrderStatus = CMCCTrafficManager.getInstance().hasCmccOrderStatusFromOldCache(context) || ParamsModel.isValid(paramsModel); //从新老cache余额缓存标识去判断是否有有效的产品包
        DebugLog.log(TAG, "getDownloadToastOnAddSuccess# hasCmccOrderStatus:" + hasCmccOrderStatus + IS_VALID + ParamsModel.isValid(paramsModel) + " ; isVipUser:"
                + isUserVip + " ; isDownloading:" + downloading);
        // Mobile order status is checked before the operator type. The VIP and non-VIP helpers
        // then check the operator type again and return empty if it is neither mobile nor telecom.
        if (hasCmccOrderStatus) {
            if (isUserVip) {
                toast = getTrafficLeftInPercentageDesriptionForDownloadVIP(context);
            } else {
                toast = getTrafficLeftInPercentageDesriptionForDownloadNoVIP(context, downloading);
            }
        } else {
            // Unicom texts are built inline from hasTrafficLeft for "cucc", since there is no
            // percentage. Only the non-VIP exhausted text also depends on whether a download is in
            // progress.
            if (UnicomData.isUnicomMealValid()) {
                if (isUserVip) {
                    boolean trafficLeft = TrafficContext.hasTrafficLeft("cucc");
                    if (trafficLeft) {
                        toast = context.getResources().getString(R.string.phone_download_vip_direct_flow_toast);
                    } else {
                        toast = context.getString(R.string.traffic_cucc_download_left_vip_0);
                    }
                } else {
                    boolean trafficLeft = TrafficContext.hasTrafficLeft("cucc");
                    if (trafficLeft) {
                        toast = context.getResources().getString(R.string.phone_download_add_succes_with_free_traffic);
                    } else {
                        toast = context.getString(
                                downloading ? R.string.traffic_cucc_download_left_nvip_0
                                        : R.string.traffic_cucc_download_left_nvip_0_nodownloading);
                    }
                }
            } else if (CTCCTrafficManager.getInstance().isCtccStatusValid(context)) {
                // Telecom reuses the same VIP and non-VIP helpers as mobile; they take the telecom
                // branch from the operator type.
                if (isUserVip) {
                    toast = getTrafficLeftInPercentageDesriptionForDownloadVIP(context);
                } else {
                    toast = getTrafficLeftInPercentageDesriptionForDownloadNoVIP(context, downloading);
                }
            }
        }
        DebugLog.log(TAG, "download toast on add success:" , toast);
        return toast;
    }

    /**
     * 正常播放时提示
     */
    public static String getPlayNormalToast(Context context) {
        String toastNormal = "";
        if (context == null) {
            return toastNormal;
        }
        // getCurrentOperator returns an int code. Only codes 1, 2 and 3 produce player text; any
        // other code leaves the empty string.
        int operator = TrafficOperatorUtil.getCurrentOperator(context);
        if (operator == 1 || operator == 2 || operator == 3) {
            toastNormal = getTrafficLeftInPercentageDescriptionForPlayer(context);
        }
        DebugLog.log(TAG, "getPlayNormalToast:" , toastNormal);
        return toastNormal;
    }

    /**
     * 播放时付费 免流/vip toast
     */
    public static String getPlayingToast(Context context) {
        String playingToast = "";
        if (context == null) {
            return playingToast;
        }
        int operator = TrafficOperatorUtil.getCurrentOperator(context);
        TrafficOperatorUtil.getOperatorName(context);
        // The gate and the result are the same as in getPlayNormalToast; both return the player
        // description.
        if (operator == 1 || operator == 2 || operator == 3) {
            playingToast = getTrafficLeftInPercentageDescriptionForPlayer(context);
        }
        DebugLog.log(TAG, "getPlayingToast:" , playingToast);
        return playingToast;
    }

    /**
     * 付费墙
     */
    public static String getTrafficLeftInPercentageDescriptionForB2C(Context context) {
        String b2cToast = "";
        if (context == null) {
            return b2cToast;
        }
        OPERATOR operator = TrafficOperatorUtil.getOperatorType(context);
        // Mobile and telecom reuse the player description, but only after their order status is
        // valid. That is a gate the player description itself does not apply for mobile.
        switch (operator) {
        case CHINA_MOBILE:
            final ParamsModel paramsModel = CMCCTrafficManager.getInstance().getParamsModel();
            final boolean hasCmccOrderStatus = CMCCTrafficManager.getInstance().hasCmccOrderStatusFromOldCache(context) || ParamsModel.isValid(paramsModel); //从新老cache余额缓存标识去判断是否有有效的产品包
            DebugLog.log(TAG, "getTrafficLeftInPercentageDescriptionForB2C# hasCmccOrderStatus:" + hasCmccOrderStatus + IS_VALID + ParamsModel.isValid(paramsModel));
            if (hasCmccOrderStatus) {
                b2cToast = getTrafficLeftInPercentageDescriptionForPlayer(context);
            }
            break;
        case CHINA_UNICOM:
            if (UnicomData.isUnicomMealValid()) {
                // With traffic left, unicom gets its own paywall text; otherwise it gets the
                // player exhausted text stored under the mobile resource key.
                b2cToast = TrafficContext.hasTrafficLeft("cucc") ? 
                        context.getString(R.string.traffic_cucc_b2c_description) :
                            context.getString(R.string.traffic_cmcc_player_left_in_percentage_0);
            }
            break;
        case CHINA_TELECOM:
            if (CTCCTrafficManager.getInstance().isCtccStatusValid(context)) {
                b2cToast = getTrafficLeftInPercentageDescriptionForPlayer(context);
            }
            break;
        }
        DebugLog.log(TAG, "b2cToast:" , b2cToast);
        return b2cToast;
    } 

    /**
     * vr toast
     */
    public static String getTrafficLeftInPercentageDescriptionForVR(Context context) {
        String vrToast = "";
        if (context == null) {
            return vrToast;
        }
        OPERATOR operator = TrafficOperatorUtil.getOperatorType(context);
        switch (operator) {
        case CHINA_MOBILE:
            final ParamsModel paramsModel = CMCCTrafficManager.getInstance().getParamsModel();
            final boolean hasCmccOrderStatus = CMCCTrafficManager.getInstance().hasCmccOrderStatusFromOldCache(context) || ParamsModel.isValid(paramsModel); //从新老cache余额缓存标识去判断是否有有效的产品包
            DebugLog.log(TAG, "getTrafficLeftInPercentageDescriptionForVR# hasCmccOrderStatus:" + hasCmccOrderStatus + IS_VALID + ParamsModel.isValid(paramsModel));
            if (hasCmccOrderStatus) {
                vrToast = getTrafficLeftInPercentageDescriptionForPlayer(context);
            }
            break;
        case CHINA_UNICOM:
            if (UnicomData.isUnicomMealValid()) {
                // Inside a valid unicom meal, a valid package status gives the package VR text or
                // the exhausted text. Otherwise the sheng_card VR description is returned whether
                // or not traffic is left.
                if (UnicomData.isCuccPackageStatusValid(context)) {
                    vrToast = TrafficContext.hasTrafficLeft("cucc") ? 
                            context.getString(R.string.traffic_cucc_package_vr_player_description) :
                                context.getString(R.string.traffic_cmcc_player_left_in_percentage_0);
                } else {
                    vrToast = context.getString(R.string.traffic_cucc_sheng_card_vr_player_description);
                }
            }
            break;
        case CHINA_TELECOM:
            if (CTCCTrafficManager.getInstance().isCtccStatusValid(context)) {
                vrToast = getTrafficLeftInPercentageDescriptionForPlayer(context);
            }
            break;
        }
        DebugLog.log(TAG, "vrToast:" , vrToast);
        return vrToast;
    }

    /**
     * player toast
     */
    public static String getTrafficLeftInPercentageDescriptionForPlayer(Context context) {
        if (context == null) {
            return "";
        }

        OPERATOR operator = TrafficOperatorUtil.getOperatorType(context);
        // Mobile and telecom go to their bucket helpers with no order-status check. Unicom needs a
        // valid meal; an invalid meal or any other operator falls through to empty.
        if (OPERATOR.CHINA_MOBILE == operator) {
            return getTrafficLeftInPercentageDescriptionForPlayerCMCC(context);
        } else if (OPERATOR.CHINA_UNICOM == operator) {
            if (UnicomData.isUnicomMealValid()) {
                return TrafficContext.hasTrafficLeft("cucc") ?
                            context.getString(R.string.dialog_cucc_traffic_tip) :
                                context.getString(R.string.traffic_cmcc_player_left_in_percentage_0);
            }
        } else if (OPERATOR.CHINA_TELECOM == operator) {
            return getTrafficLeftInPercentageDescriptionForPlayerCTCC(context);
        }

        return "";
    }

    /**
     * Unlike the download helpers, this one appends the amount to the resource text instead of
     * formatting it in. It also treats the literal string "null", in any case, as missing.
     * Example: threshold 3 with leftValue "NULL" gives the less_10 text followed by 300M.
     */
    private static String getTrafficLeftInPercentageDescriptionForPlayerCTCC(
            Context context) {
        CtccLeftModel ctccLeftModel = CTCCTrafficManager.getInstance()
                .getCtccLeftModel();
        int threshold = ctccLeftModel == null ? -1 : ctccLeftModel.getThreshold();
        String leftValue = ctccLeftModel == null ? "" : ctccLeftModel.getLeftValue();
        if (threshold <= 10 && threshold >= 0) {
            if (threshold <= 10 && threshold > 0) {
                if (!TextUtils.isEmpty(leftValue) && !"null".equalsIgnoreCase(leftValue)) {
                    return context.getString(
                            R.string.traffic_ctcc_player_left_in_percentage_less_10)
                            + leftValue;
                } else {
                    return context
                            .getString(R.string.traffic_ctcc_player_left_in_percentage_less_10)
                            + TRAFFIC_LEFT_300M;
                }
            } else if (threshold == 0) {
                return context.getString(R.string.traffic_ctcc_player_left_in_percentage_0);
            }
        } else {
            return context.getString(R.string.traffic_ctcc_player_left_in_percentage_more_10);
        }
        return "";
    }

    /**
     * Checks the buckets in the order out-of-range, low, exhausted, and every int hits one of
     * them. The low bucket appends the tip or the meal-size amount to the less_10 text.
     */
    private static String getTrafficLeftInPercentageDescriptionForPlayerCMCC(Context context) {
        int percent = CMCCTrafficManager.getCmccTrafficLeftInPercentage();
        if (percent > 10 || percent < 0) {
            return context.getString(R.string.traffic_cmcc_player_left_in_percentage_more_10);
        }
        if (percent <= 10 && percent > 0) {
            String productid = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageProductId(context);
            String product = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageProduct(context);
            String cloudLeft = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageTip(context);
            DebugLog.log(TAG, "getTrafficLeftInPercentageDescriptionForPlayer:" + " productid=" + productid + PRODUCT + product + CLOUD_LEFT + cloudLeft);
            // Same tip rule as the download helpers: a non-empty tip needs a non-empty product or
            // product id beside it, otherwise the meal size of productid decides.
            if ((!TextUtils.isEmpty(product) || !TextUtils.isEmpty(productid)) && !TextUtils.isEmpty(cloudLeft)) {
                return context.getString(R.string.traffic_cmcc_player_left_in_percentage_less_10) + cloudLeft;
            }
            if (CMCCBiz.is30GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_player_left_in_percentage_less_10) + TRAFFIC_LEFT_3G;
            } else if (CMCCBiz.is6GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_player_left_in_percentage_less_10) + TRAFFIC_LEFT_600M;
            } else if (CMCCBiz.is15GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_player_left_in_percentage_less_10) + TRAFFIC_LEFT_1500M;
            }

            return context.getString(R.string.traffic_cmcc_player_left_in_percentage_less_10) + TRAFFIC_LEFT_300M;
        }
        if (percent == 0) {
            return context.getString(R.string.traffic_cmcc_player_left_in_percentage_0);
        }

        return "";
    }
    
    /**
     * 下载添加成功 VIP
     */
    private static String getTrafficLeftInPercentageDesriptionForDownloadVIP(Context context) {
        if (context == null) {
            return "";
        }
        // getOperatorType is called once per comparison. Operators other than mobile and telecom
        // get empty, so unicom never reaches this helper's text.
        if (OPERATOR.CHINA_MOBILE == TrafficOperatorUtil.getOperatorType(context)) {
            return getTrafficLeftInPercentageDesriptionForDownloadVIPCMCC(context);
        } else if (OPERATOR.CHINA_TELECOM == TrafficOperatorUtil.getOperatorType(context)) {
            return getTrafficLeftInPercentageDesriptionForDownloadVIPCTCC(context);
        }
        return "";
    }

    /**
     * Same buckets as the add-video telecom helper, using VIP resources and formatting the amount
     * into the string. A missing model gives threshold -1 and the more_10 text.
     */
    private static String getTrafficLeftInPercentageDesriptionForDownloadVIPCTCC(
            Context context) {
        CtccLeftModel ctccLeftModel = CTCCTrafficManager.getInstance()
                .getCtccLeftModel();
        int threshold = ctccLeftModel == null ? -1 : ctccLeftModel.getThreshold();
        String leftValue = ctccLeftModel == null ? "" : ctccLeftModel.getLeftValue();
        if (threshold <= 10 && threshold >= 0) {
            if (threshold <= 10 && threshold > 0) {
                if (!TextUtils.isEmpty(leftValue)) {
                    return context.getString(R.string.traffic_ctcc_download_left_vip_less_10, leftValue);
                } else {
                    return context.getString(R.string.traffic_ctcc_download_left_vip_less_10, TRAFFIC_LEFT_300M);
                }
            }
            else if (threshold == 0) {
                return context.getString(R.string.traffic_ctcc_download_left_vip_0);
            }
        } else {
            return context.getString(R.string.traffic_ctcc_download_left_vip_more_10);
        }
        return "";
    }

    /**
     * Follows the player mapping for mobile but formats the amount into the VIP download resource.
     * Example: percent 7, tip "120M" and a non-empty product give less_10 formatted with 120M.
     */
    private static String getTrafficLeftInPercentageDesriptionForDownloadVIPCMCC(Context context) {
        int percent = CMCCTrafficManager.getCmccTrafficLeftInPercentage();
        if (percent > 10 || percent < 0) {
            return context.getString(R.string.traffic_cmcc_download_left_vip_more_10);
        }

        if (percent <= 10 && percent > 0) {
            String productid = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageProductId(context);
            String product = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageProduct(context);
            String cloudLeft = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageTip(context);
            DebugLog.log(TAG, "getTrafficLeftInPercentageDesriptionForDownloadVIP:" + " productid=" + productid + PRODUCT + product + CLOUD_LEFT + cloudLeft);
            if ((!TextUtils.isEmpty(product) || !TextUtils.isEmpty(productid)) && !TextUtils.isEmpty(cloudLeft)) {
                return context.getString(R.string.traffic_cmcc_download_left_vip_less_10, cloudLeft);
            }
            if (CMCCBiz.is30GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_left_vip_less_10, TRAFFIC_LEFT_3G);
            } else if (CMCCBiz.is6GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_left_vip_less_10, TRAFFIC_LEFT_600M);
            } else if (CMCCBiz.is15GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_left_vip_less_10, TRAFFIC_LEFT_1500M);
            }

            return context.getString(R.string.traffic_cmcc_download_left_vip_less_10, TRAFFIC_LEFT_300M);
        }

        if (percent == 0) {
            return context.getString(R.string.traffic_cmcc_download_left_vip_0);
        }
        
        return "";
    }

    private static String getTrafficLeftInPercentageDesriptionForDownloadNoVIP(Context context, boolean downloading) {
        if (context == null) {
            return "";
        }
        // Dispatches on the operator type the same way as the VIP helper; unicom and unknown
        // operators return empty.
        if (OPERATOR.CHINA_MOBILE == TrafficOperatorUtil.getOperatorType(context)) {
            return getTrafficLeftInPercentageDesriptionForDownloadNoVIPCMCC(context, downloading);
        } else if (OPERATOR.CHINA_TELECOM == TrafficOperatorUtil.getOperatorType(context)) {
            return getTrafficLeftInPercentageDesriptionForDownloadNoVIPCTCC(context, downloading);
        }
        return "";
    }

    /**
     * In the low and exhausted buckets, downloading chooses between the in-progress and
     * not-downloading variants. The above-10 bucket, which also covers a missing model at -1, uses
     * one text either way.
     */
    private static String getTrafficLeftInPercentageDesriptionForDownloadNoVIPCTCC(
            Context context, boolean downloading) {
        CtccLeftModel ctccLeftModel = CTCCTrafficManager.getInstance()
                .getCtccLeftModel();
        int threshold = ctccLeftModel == null ? -1 : ctccLeftModel.getThreshold();
        String leftValue = ctccLeftModel == null ? "" : ctccLeftModel.getLeftValue();
        if (threshold <= 10 && threshold >= 0) {
            if (threshold <= 10 && threshold > 0) {
                if (!TextUtils.isEmpty(leftValue)) {
                    if (downloading) {
                        return  context.getString(R.string.traffic_ctcc_download_left_nvip_less_10, leftValue);
                    } else {
                        return context.getString(R.string.traffic_ctcc_download_left_nvip_less_10_nodownloading, leftValue);
                    }
                } else {
                    if (downloading) {
                        return context.getString(R.string.traffic_ctcc_download_left_nvip_less_10, TRAFFIC_LEFT_300M);
                    } else {
                        return context.getString(R.string.traffic_ctcc_download_left_nvip_less_10_nodownloading, TRAFFIC_LEFT_300M);
                    }
                }
            } else if (threshold == 0) {
                return downloading ? context.getString(R.string.traffic_ctcc_download_left_nvip_0) : context
                        .getString(R.string.traffic_ctcc_download_left_nvip_0_nodownloading);
            }
        } else {
            return context.getString(R.string.traffic_ctcc_download_left_nvip_more_10);
        }
        return "";
    }

    private static String getTrafficLeftInPercentageDesriptionForDownloadNoVIPCMCC(Context context, boolean downloading) {
        int percent = CMCCTrafficManager.getCmccTrafficLeftInPercentage();
        // Above 10 or negative gives a single text whatever downloading is. The low bucket has its
        // own method, and exhausted picks its text by downloading.
        if (percent > 10 || percent < 0) {
            return context.getString(R.string.traffic_cmcc_download_left_nvip_more_10);
        }

        if (percent <= 10 && percent > 0) {
            return getTrafficLeftInPercentageDesriptionForDownloadNoVIPCMCC10Percent(context, downloading);
        }

        if (percent == 0) {
            return downloading ? context.getString(R.string.traffic_cmcc_download_left_nvip_0) : context.getString(R.string.traffic_cmcc_download_left_nvip_0_nodownloading);
        }
        
        return "";
    }

    /**
     * In this class it is called only for percent 1 to 10. The tip-versus-meal-size rule matches
     * the other mobile helpers, and downloading picks the resource in every case.
     */
    private static String getTrafficLeftInPercentageDesriptionForDownloadNoVIPCMCC10Percent(
            Context context, boolean downloading) {
        String productid = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageProductId(context);
        String product = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageProduct(context);
        String cloudLeft = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageTip(context);
        DebugLog.log(TAG, "getTrafficLeftInPercentageDesriptionForDownloadNoVIP:" + " productid=" + productid + PRODUCT + product + CLOUD_LEFT + cloudLeft + " ; isDownloading:" + downloading);
        if ((!TextUtils.isEmpty(product) || !TextUtils.isEmpty(productid)) && !TextUtils.isEmpty(cloudLeft)) {
            if (downloading) {
                return context.getString(R.string.traffic_cmcc_download_left_nvip_less_10, cloudLeft);
            } else {
                return context.getString(R.string.traffic_cmcc_download_left_nvip_less_10_nodownloading, cloudLeft);
            }
        }
        if (downloading) {
            if (CMCCBiz.is30GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_left_nvip_less_10, TRAFFIC_LEFT_3G);
            } else if (CMCCBiz.is6GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_left_nvip_less_10, TRAFFIC_LEFT_600M);
            } else if (CMCCBiz.is15GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_left_nvip_less_10, TRAFFIC_LEFT_1500M);
            } else {
                return context.getString(R.string.traffic_cmcc_download_left_nvip_less_10, TRAFFIC_LEFT_300M);
            }
        } else {
            if (CMCCBiz.is30GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_left_nvip_less_10_nodownloading, TRAFFIC_LEFT_3G);
            } else if (CMCCBiz.is6GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_left_nvip_less_10_nodownloading, TRAFFIC_LEFT_600M);
            } else if (CMCCBiz.is15GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_left_nvip_less_10_nodownloading, TRAFFIC_LEFT_1500M);
            } else {
                return context.getString(R.string.traffic_cmcc_download_left_nvip_less_10_nodownloading, TRAFFIC_LEFT_300M);
            }
        }
    }
    
    /**
     * 下载wifi切4g磨砂toast
     */
    public static String getTrafficLeftInPercentageDesriptionForDownloadWifiToData(Context context, int percent, boolean downloading) {
        if (context == null) {
            return "";
        }
        if (OPERATOR.CHINA_MOBILE == TrafficOperatorUtil.getOperatorType(context)) {
            if (percent > 10 || percent < 0) {
                if (downloading) {
                    return context.getString(R.string.traffic_cmcc_download_left_wifitodata_more_10);
                }
            } else if (percent <= 10 && percent > 0) {
                return getTrafficLeftDownloadWifiToData10PercentCMCC(context, downloading);
            } else if (percent == 0) {
                return downloading ? context.getString(R.string.traffic_cmcc_download_left_wifitodata_0_downlading) : context
                        .getString(R.string.traffic_cmcc_download_left_wifitodata_0);
            }
        } else if (OPERATOR.CHINA_TELECOM == TrafficOperatorUtil.getOperatorType(context)) {
            // Telecom uses the same buckets in a different nesting; any other operator, including
            // unicom, returns empty.
            if (percent <= 10 && percent >= 0) {
                if (percent <= 10 && percent > 0) {
                    return getTrafficLeftDownloadWifiToData10PercentCTCC(context, downloading);
                } else if (percent == 0) {
                    return downloading ? context.getString(R.string.traffic_ctcc_download_left_wifitodata_0_downlading) : context
                            .getString(R.string.traffic_ctcc_download_left_wifitodata_0);
                }
            } else {
                if (downloading) {
                    return context.getString(R.string.traffic_ctcc_download_left_wifitodata_more_10);
                }
            }
        }
        return "";
    }

    /**
     * The telecom model is read again here rather than passed in, so the amount is the left value
     * at call time. An empty value gives 300M in the variant chosen by downloading.
     */
    private static String getTrafficLeftDownloadWifiToData10PercentCTCC(
            Context context, boolean downloading) {
        CtccLeftModel ctccLeftModel = CTCCTrafficManager.getInstance()
                .getCtccLeftModel();
        String leftValue = ctccLeftModel == null ? "" : ctccLeftModel.getLeftValue();
        if (!TextUtils.isEmpty(leftValue)) {
            if (downloading) {
                return context.getString(R.string.traffic_ctcc_download_left_wifitodata_less_10_downloading, leftValue);
            } else {
                return context.getString(R.string.traffic_ctcc_download_left_wifitodata_less_10, leftValue);
            }
        } else {
            if (downloading) {
                return context.getString(R.string.traffic_ctcc_download_left_wifitodata_less_10_downloading, TRAFFIC_LEFT_300M);
            }
            return context.getString(R.string.traffic_ctcc_download_left_wifitodata_less_10, TRAFFIC_LEFT_300M);
        }
    }

    /**
     * The tip is preferred when it is non-empty and so is a product field. Otherwise the meal size
     * of productid picks 3G, 600M, 1.5G or 300M, each under the downloading or not-downloading
     * resource.
     */
    private static String getTrafficLeftDownloadWifiToData10PercentCMCC(Context context, boolean downloading) {
        String productid = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageProductId(context);
        String product = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageProduct(context);
        String cloudLeft = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageTip(context);
        DebugLog.log(TAG, "getTrafficLeftInPercentageDesriptionForDownloadWifiToData:" + " productid=" + productid + PRODUCT + product + CLOUD_LEFT + cloudLeft + " ; isDownloading:" + downloading);
        if ((!TextUtils.isEmpty(product) || !TextUtils.isEmpty(productid)) && !TextUtils.isEmpty(cloudLeft)) {
            if (downloading) {
                return context.getString(R.string.traffic_cmcc_download_left_wifitodata_less_10_downloading, cloudLeft);
            } else {
                return context.getString(R.string.traffic_cmcc_download_left_wifitodata_less_10, cloudLeft);
            }
        }
        if (downloading) {
            if (CMCCBiz.is30GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_left_wifitodata_less_10_downloading, TRAFFIC_LEFT_3G);
            } else if (CMCCBiz.is6GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_left_wifitodata_less_10_downloading, TRAFFIC_LEFT_600M);
            } else if (CMCCBiz.is15GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_left_wifitodata_less_10_downloading, TRAFFIC_LEFT_1500M);
            } else {
                return context.getString(R.string.traffic_cmcc_download_left_wifitodata_less_10_downloading, TRAFFIC_LEFT_300M);
            }
        } else {
            if (CMCCBiz.is30GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_left_wifitodata_less_10, TRAFFIC_LEFT_3G);
            } else if (CMCCBiz.is6GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_left_wifitodata_less_10, TRAFFIC_LEFT_600M);
            } else if (CMCCBiz.is15GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_left_wifitodata_less_10, TRAFFIC_LEFT_1500M);
            }
            return context.getString(R.string.traffic_cmcc_download_left_wifitodata_less_10, TRAFFIC_LEFT_300M);
        }
    }
    
    /**
     * 获得切4G的流量状态
     */
    public static String getTrafficFlowUsageStatus(Context context) {
        if (context == null) {
            return "";
        }
        final ParamsModel paramsModel = CMCCTrafficManager.getInstance().getParamsModel();
        // The mobile order status is computed and logged before the operator is read, so it runs
        // for every carrier but is only used in the mobile branch.
        final boolean hasCmccOrderStatus = CMCCTrafficManager.getInstance().hasCmccOrderStatusFromOldCache(context) || ParamsModel.isValid(paramsModel); //从新老cache余额缓存标识去判断是否有有效的产品包
        DebugLog.log(TAG, "getTrafficFlowUsageStatus# hasCmccOrderStatus:" + hasCmccOrderStatus + IS_VALID + ParamsModel.isValid(paramsModel));
        OPERATOR operator = TrafficOperatorUtil.getOperatorType(context);
        if (OPERATOR.CHINA_MOBILE == operator) {
            if (hasCmccOrderStatus) {
                int percent = CMCCTrafficManager.getCmccTrafficLeftInPercentage();
                DebugLog.log(TAG, "getTrafficFlowUsageStatus# percent:" + percent);
                // Only exhausted and low produce text here; a percent above 10 or negative falls
                // through to empty, unlike the toast helpers.
                if (percent == 0) {
                    return context.getString(R.string.traffic_cmcc_download_flow_exhaust);
                } else if (percent > 0 && percent <= 10) {
                    return context.getString(R.string.traffic_cmcc_download_flow_insufficient);
                }
            }
        } else if (OPERATOR.CHINA_UNICOM == operator) {
            if (UnicomData.isUnicomMealValid()) {
                // Unicom reports only exhaustion; a meal with traffic left gives empty.
                if (!TrafficContext.hasTrafficLeft("cucc")) {
                    return context.getString(R.string.traffic_cucc_download_flow_exhaust);
                }
            } 
        } else if (OPERATOR.CHINA_TELECOM == operator) {
            if (!CTCCTrafficManager.getInstance().isCtccStatusValid(context)) {
                return "";
            }
            CtccLeftModel ctccLeftModel = CTCCTrafficManager.getInstance()
                    .getCtccLeftModel();
            // A missing telecom model gives -1, which matches neither case, so the result is
            // empty.
            int threshold = ctccLeftModel == null ? -1 : ctccLeftModel.getThreshold();
            if (threshold == 0) {
                return context.getString(R.string.traffic_ctcc_download_flow_exhaust);
            } else if (threshold > 0 && threshold <= 10) {
                return context.getString(R.string.traffic_ctcc_download_flow_insufficient);
            }
        }
        return "";
    }
    
    /**
     * 获得免流结束文案
     */
    public static String getTrafficFlowUsageDialogText(Context context) {
        if (context == null) {
            return "";
        }
        OPERATOR operator = TrafficOperatorUtil.getOperatorType(context);
        // Mobile and telecom skip the order-status checks used elsewhere. Unicom returns the
        // exhausted dialog text, stored under the mobile resource key, only when the meal is valid
        // and no traffic is left.
        if (OPERATOR.CHINA_MOBILE == operator) {
            return getTrafficFlowUsageDialogTextCMCC(context);
        } else if (OPERATOR.CHINA_UNICOM == operator) {
            if (UnicomData.isUnicomMealValid()) {
                if (!TrafficContext.hasTrafficLeft("cucc")) {
                    return context.getString(R.string.traffic_cmcc_download_dialog_flow_exhaust);
                }
            } 
        } else if (OPERATOR.CHINA_TELECOM == operator) {
            return getTrafficFlowUsageDialogTextCTCC(context);
        }
        return "";
    }

    /**
     * Only threshold 0 counts as exhausted. Every other value, including -1 from a missing model
     * and thresholds above 10, gives the insufficient text with the left value or 300M.
     */
    private static String getTrafficFlowUsageDialogTextCTCC(Context context) {
        CtccLeftModel ctccLeftModel = CTCCTrafficManager.getInstance()
                .getCtccLeftModel();
        int threshold = ctccLeftModel == null ? -1 : ctccLeftModel.getThreshold();
        String leftValue = ctccLeftModel == null ? "" : ctccLeftModel.getLeftValue();
        if (threshold == 0) {
            return context.getString(R.string.traffic_ctcc_download_dialog_flow_exhaust);
        } else {
            if (!TextUtils.isEmpty(leftValue)) {
                return context.getString(R.string.traffic_ctcc_download_dialog_flow_insufficient, leftValue);
            } else {
                return context.getString(R.string.traffic_ctcc_download_dialog_flow_insufficient, TRAFFIC_LEFT_300M);
            }
        }
    }

    private static String getTrafficFlowUsageDialogTextCMCC(Context context) {
        // Same shape for mobile: any nonzero percent, even above 10 or negative, takes the
        // insufficient path with the tip or the meal-size amount.
        int percent = CMCCTrafficManager.getCmccTrafficLeftInPercentage();
        if (percent == 0) {
            return context.getString(R.string.traffic_cmcc_download_dialog_flow_exhaust);
        } else {
            String productid = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageProductId(context);
            String product = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageProduct(context);
            String cloudLeft = CMCCTrafficManager.getInstance().getCMCCTrafficLeftInPercentageTip(context);
            DebugLog.log(TAG, "getTrafficLeftInPercentageDesriptionForDownloadWifiToData:" + " productid=" + productid + PRODUCT + product + CLOUD_LEFT + cloudLeft);
            if ((!TextUtils.isEmpty(product) || !TextUtils.isEmpty(productid)) && !TextUtils.isEmpty(cloudLeft)) {
                return context.getString(R.string.traffic_cmcc_download_dialog_flow_insufficient, cloudLeft);
            }
            if (CMCCBiz.is30GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_dialog_flow_insufficient, TRAFFIC_LEFT_3G);
            } else if (CMCCBiz.is6GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_dialog_flow_insufficient, TRAFFIC_LEFT_600M);
            } else if (CMCCBiz.is15GBMeal(productid)) {
                return context.getString(R.string.traffic_cmcc_download_dialog_flow_insufficient, TRAFFIC_LEFT_1500M);
            }  else {
                return context.getString(R.string.traffic_cmcc_download_dialog_flow_insufficient, TRAFFIC_LEFT_300M);
            }
        }
    }

    /**
     * 不支持提示
     */
    public static String getPlayNotSupportToast(Context context) {
        if (context == null) {
            return "";
        }
        // The operator display name is formatted into the not-supported text; the error toast
        // below works the same way with its own resource.
        String operator = TrafficOperatorUtil.getOperatorName(context);
        String toast = context.getResources().getString(R.string.dialog_wo_flow_2g3g_not_support, operator);
        DebugLog.log(TAG, "getPlayNotSupportToast:" , toast);
        return toast;
    }

    /**
     * 获得错误提示
     */
    public static String getPlayErrorToast(Context context) {
        if (context == null) {
            return "";
        }
        String operator = TrafficOperatorUtil.getOperatorName(context);
        String toast = context.getResources().getString(R.string.dialog_wo_flow_2g3g_error, operator);
        DebugLog.log(TAG, "getPlayErrorToast:" , toast);
        return toast;
    }

    /**
     * 获得play开关样式UI
     */
    public static String getPlayerEntryUI(Context context) {
        if (context == null) {
            return "";
        }
        String entryUI = "";
        // TrafficHelper.isTraditional picks one of two entry-UI builders in TrafficSwitchModule,
        // and its result is logged and returned as is.
        if (TrafficHelper.isTraditional()) {
            entryUI = TrafficSwitchModule.getPlayerEntryUiTraditional(context);
        } else {
            entryUI = TrafficSwitchModule.getPlayerEntryUi(context);
        }
        DebugLog.log(TAG, "playerEntryUI:" , entryUI);
        return entryUI;
    }

    /**
     * Uses the application context from TrafficContext, not a caller's. When traffic status is
     * valid, it returns a Bundle with "operator" set to the operator name and "toast" set to the
     * matching start-up text. A name other than cmcc, cucc or ctcc leaves the toast empty but
     * still returns the bundle; invalid status returns null, so callers must null-check.
     */
    public static Bundle getStartAppToast() {
        if (TrafficDataModule.isTrafficStatusValid(TrafficContext.getAppContext())) {
            String operatorName = TrafficDataModule.getOperator(TrafficContext.getAppContext());
            Bundle toastBundle = new Bundle();
            toastBundle.putString("operator", operatorName);
            String toast = "";
            if ("cmcc".equals(operatorName)) {
                toast = TrafficContext.getAppContext().getString(R.string.start_app_traffic_toast_cmcc);
            } else if ("cucc".equals(operatorName)) {
                toast = TrafficContext.getAppContext().getString(R.string.start_app_traffic_toast_cucc);
            } else if ("ctcc".equals(operatorName)) {
                toast = TrafficContext.getAppContext().getString(R.string.start_app_traffic_toast_ctcc);
            } 
            
            toastBundle.putString("toast", toast);
            
            DebugLog.log("SettingFlow", "getStartAppToast: " + toastBundle);
            return toastBundle;
        } else {
            DebugLog.e("SettingFlow", "getStartAppToast: false");
            return null;
        }
    }

    /**
     * Reads three optional bundle keys. isVip sets type to 1 for true or 2 for false; when it is
     * absent, type stays 0 and the method returns empty even if jump data exists. A null bundle
     * behaves the same.
     */
    public static String getJumpText(Bundle bundle) {
        String from = "";
        int type = 0;
        String entry = "";
        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            if (keySet != null && keySet.contains("isVip")) {
                boolean isVip = bundle.getBoolean("isVip");
                type = isVip ? 1 : 2;
            }
            
            if (keySet != null && keySet.contains("src")) {
                // Bundle.getString with a default returns "lv" when src maps to null; if the key
                // is absent, from stays empty.
                from = bundle.getString("src", "lv");
            }
            
            if (keySet != null && keySet.contains("entry")) {
                entry = bundle.getString("entry", "");
            }
        }
        if (DebugLog.isDebug()) {
            DebugLog.log(TAG, "getJumpText src:", from, "; type:", type, "; entry:", entry);
        }
        
        // Jump data is looked up by operator name and source; null data means there is no jump
        // text.
        String operatorName = TrafficDataModule.getOperator(TrafficContext
                .getAppContext());
        JumpTextData jumpTextData = JumpTextManager.getJumpTextData(
                operatorName, from);
        
        if (DebugLog.isDebug()) {
            DebugLog.log(TAG, "getJumpText data:", jumpTextData);
        }
        
        if (jumpTextData == null) {
            return "";
        }
        try {
            // Both branches build the same four JSON fields, text, iconUrl, bubble and jumpUrl,
            // from the VIP or non-VIP members. jumpUrl comes from TrafficJSModule.buildJumpTextUrl
            // with the operator and the entry.
            if (type == 1) {
                JSONObject obj = new JSONObject();
                obj.put("text", jumpTextData.getVipText());
                obj.put("iconUrl", jumpTextData.getVipIcon());
                obj.put("bubble", jumpTextData.getVipBubble());
                obj.put("jumpUrl",
                        TrafficJSModule.buildJumpTextUrl(TrafficContext
                                .getAppContext(), jumpTextData.getVipUrl(),
                                operatorName, entry));
                return obj.toString();
            } else if (type == 2) {
                JSONObject obj = new JSONObject();
                obj.put("text", jumpTextData.getNotVipText());
                obj.put("iconUrl", jumpTextData.getNotVipIcon());
                obj.put("bubble", jumpTextData.getNotVipBubble());
                obj.put("jumpUrl",
                        TrafficJSModule.buildJumpTextUrl(TrafficContext
                                .getAppContext(), jumpTextData.getNotVipUrl(),
                                operatorName, entry));
                return obj.toString();
            }
        } catch (JSONException e) {
            // A JSONException is printed through ExceptionUtils and the method falls through to
            // return empty.
            ExceptionUtils.printStackTrace(e);
        }
        return "";
    }

}
