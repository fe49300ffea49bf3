/*
 * Decides whether an order entry is shown and builds order-page URLs for the main page and the
 * player. The choice depends on the cached network status and on the cellular and wifi flags from
 * TrafficSwitchModule. Every URL starts from TrafficSwitchModule.getH5Url, followed by a
 * whitelisted entry, the province and a localCarrier code taken from the detected operator. The
 * player variant then adds a carrier-specific order parameter. buildJumpTextUrl instead appends a
 * caller-given, URL-encoded value under one of the three carrier parameter names.
 */
package com.velreren.qytraffic.module;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.basewrapper.NetworkStatus;
import com.velreren.qytraffic.basewrapper.OperatorUtil;
import com.velreren.qytraffic.constance.ITag;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.LocProvUrl;
import com.velreren.qytraffic.utils.NetWorkTypeUtilsWrapper;
import com.velreren.qytraffic.utils.TrafficOperatorUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TrafficJSModule extends ITag {
    /**
     * Both cellular checks read the same isEntryOpenInCellular flag, so the player and main-page
     * answers are always equal.
     */
    public static boolean isShowOrderEntryForPlayerInCelluar(Context context) {
        boolean isOpenInCelluar = TrafficSwitchModule.isEntryOpenInCellular();

        return isOpenInCelluar;
    }

    public static boolean isShowOrderEntryForMyMainInCelluar(Context context) {
        boolean isOpenInCelluar = TrafficSwitchModule.isEntryOpenInCellular();
        return isOpenInCelluar;

    }

    /**
     * Reads the wifi switch held in TrafficSwitchModule.
     */
    public static boolean isShowOrderEntryInWifi(Context context) {
        boolean isOpenInWifi = TrafficSwitchModule.isEntryOpenInWifi();
        return isOpenInWifi;

    }


    /**
     * The result has the shape base?entry=E&province=P&localCarrier=N, with entry and province
     * appended without URL encoding. For example, from "my_data" with province P on CHINA_MOBILE
     * gives "<h5>?entry=my_data&province=P&localCarrier=1".
     */
    public static String buildFlowOrderPageUrlForMyMainInCellaur(Context context, String from) {
        StringBuilder builder = new StringBuilder(TrafficSwitchModule.getH5Url(context));

        builder.append("?entry=");
        builder.append(getOrderEntry(from));
        builder.append("&province=");
        builder.append(TrafficSwitchModule.getProvince());
        appendLocalCarrier(context, builder);
        return builder.toString();
    }


    /**
     * Builds exactly the same string as buildFlowOrderPageUrlForMyMainInCellaur for the same
     * inputs. The callers' branch choice only changes which method is named.
     */
    public static String buildTrafficOrderPageUrlInWifi(Context context, String from) {
        StringBuilder builder = new StringBuilder(TrafficSwitchModule.getH5Url(context));
        builder.append("?entry=");
        builder.append(getOrderEntry(from));
        builder.append("&province=");
        builder.append(TrafficSwitchModule.getProvince());
        appendLocalCarrier(context, builder);
        return builder.toString();
    }


    /**
     * Maps CHINA_MOBILE to 1, CHINA_UNICOM to 2 and CHINA_TELECOM to 3. Every other operator value
     * maps to 0, so localCarrier is always present in the URL.
     */
    private static void appendLocalCarrier(Context context, StringBuilder builder) {
        OperatorUtil.OPERATOR operator = TrafficOperatorUtil.getOperatorType(context);
        switch (operator) {
            case CHINA_MOBILE:
                builder.append("&localCarrier=1");
                break;
            case CHINA_TELECOM:
                builder.append("&localCarrier=3");
                break;
            case CHINA_UNICOM:
                builder.append("&localCarrier=2");
                break;
            default:
                builder.append("&localCarrier=0");
                break;
        }
    }


    /**
     * Appends the parameter name for the detected operator, followed by the LocProv value for its
     * code, unencoded. An empty lookup leaves the parameter with an empty value. Any other
     * operator appends nothing, because the switch has no default.
     */
    private static void appOrderUrl(Context context, StringBuilder builder) {
        OperatorUtil.OPERATOR operator = TrafficOperatorUtil.getOperatorType(context);
        switch (operator) {
            case CHINA_MOBILE:
                builder.append("&cmccOrderUrl=");
                String cmcc = LocProvUrl.getLocProv(context, "cmcc");
                if (!TextUtils.isEmpty(cmcc)) {
                    builder.append(cmcc);
                }
                break;

            case CHINA_UNICOM:
                builder.append("&cuccOrderUrl=");
                String cucc = LocProvUrl.getLocProv(context, "cucc");
                if (!TextUtils.isEmpty(cucc)) {
                    builder.append(cucc);
                }
                break;

            case CHINA_TELECOM:
                builder.append("&ctccOrderUrl=");
                String ctcc = LocProvUrl.getLocProv(context, "ctcc");
                if (!TextUtils.isEmpty(ctcc)) {
                    builder.append(ctcc);
                }
                break;
        }
    }


    /**
     * Returns phone unchanged when the context is null, phone or operator is empty, or operator is
     * not "cmcc", "cucc" or "ctcc". Otherwise the main-page cellular URL gets phone URL-encoded
     * under that operator's parameter. For example, operator "cucc" with phone "a b" appends
     * "&cuccOrderUrl=a+b".
     */
    public static String buildJumpTextUrl(Context context, String phone, String operator, String from) {
        if (context == null || TextUtils.isEmpty(phone) || TextUtils.isEmpty(operator)) {
            return phone;
        }

        String urlJsonString = buildFlowOrderPageUrlForMyMainInCellaur(context, from);
        StringBuilder builder = new StringBuilder(urlJsonString);

        try {
            if ("cmcc".equals(operator)) {

                builder.append("&cmccOrderUrl=").append(URLEncoder.encode(phone, "utf-8"));

            } else if ("cucc".equals(operator)) {
                builder.append("&cuccOrderUrl=").append(URLEncoder.encode(phone, "utf-8"));

            } else if ("ctcc".equals(operator)) {
                builder.append("&ctccOrderUrl=").append(URLEncoder.encode(phone, "utf-8"));
            } else {
                return phone;
            }
        } catch (UnsupportedEncodingException e) {
            ExceptionUtils.printStackTrace(e);
        }

        DebugLog.log("SettingFlow", "buildJumpTextUrl:", builder.toString());

        return builder.toString();

    }


    /**
     * Takes the main-page cellular URL and adds the order parameter for the current operator
     * through appOrderUrl.
     */
    public static String buildFlowOrderPageUrlForPlayerInCellaur(Context context, String from) {
        String urlJsonString = buildFlowOrderPageUrlForMyMainInCellaur(context, from);
        StringBuilder builder = new StringBuilder(urlJsonString);
        appOrderUrl(context, builder);
        DebugLog.log("SettingFlow", "buildFlowOrderPageUrlForPlayerInCellaur:", builder.toString());
        return builder.toString();
    }

    /**
     * Lists the accepted entry values. Index 0, "player", is the fallback that getOrderEntry uses.
     */
    private static final String ORDER_ENTRY[] = {"player", "half_ply", "full_ply", "cache_data",
            "my_data", "live_ply", "sy_service", "navi_service", "dx_dfz"};


    /**
     * Matches exactly and case-sensitively. A null, empty or unlisted value falls back to
     * "player", so "MY_DATA" becomes "player".
     */
    private static String getOrderEntry(String from) {
        String entry = ORDER_ENTRY[0];
        if (!TextUtils.isEmpty(from)) {
            DebugLog.log("SettingFlow", "input order entry:", from);
            for (int i = 0; i < ORDER_ENTRY.length; i++) {
                if (from.equals(ORDER_ENTRY[i])) {
                    entry = from;
                    break;
                }
            }
        } else {
            DebugLog.log("SettingFlow", "fatal error:input order entry is null");
        }
        DebugLog.log("SettingFlow", "order entry:", entry);
        return entry;
    }

    /**
     * Uses getNetworkStatusWithCache, while the isShow methods use getNetworkStatusFor4GWithCache.
     * A true flag selects the cellular builder and a false flag selects the wifi builder.
     */
    public static String getTrafficOrderPageUrlForMyMain(Context context, String from) {

        String url = null;
        NetworkStatus status = NetWorkTypeUtilsWrapper.getNetworkStatusWithCache(context);

        // On wifi the decision comes from TrafficSwitchModule.getOpenInCelluar(context). The
        // mobile and no-network branches use isEntryOpenInCellular instead.
        if (status == NetworkStatus.WIFI) {
            boolean isOpenInCulluar = TrafficSwitchModule.getOpenInCelluar(context);
            DebugLog.log("SettingFlow", "isOpenInCulluar = " + isOpenInCulluar);
            if (isOpenInCulluar) {
                url = buildFlowOrderPageUrlForMyMainInCellaur(context, from);
                DebugLog.log("SettingFlow", "getTrafficOrderPageUrlForMyMain from wifi,use cached 4G info:", url);
            } else {
                url = buildTrafficOrderPageUrlInWifi(context, from);
                DebugLog.log("SettingFlow", "getTrafficOrderPageUrlForMyMain from wifi:", url);
            }

        } else if (NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
            if (isShowOrderEntryForMyMainInCelluar(context)) {

                url = buildFlowOrderPageUrlForMyMainInCellaur(context, from);
                DebugLog.log("SettingFlow", "getTrafficOrderPageUrlForMyMain from celluar:", url);
            } else {
                url = buildTrafficOrderPageUrlInWifi(context, from);
                DebugLog.log("SettingFlow", "getTrafficOrderPageUrlForMyMain from celluar,use cached wifi info:", url);
            }
        } else {
            if (isShowOrderEntryForMyMainInCelluar(context)) {
                url = buildFlowOrderPageUrlForMyMainInCellaur(context, from);
                DebugLog.log("SettingFlow", "getTrafficOrderPageUrlForMyMain from no network,use cached 4G info:", url);
            } else {
                url = buildTrafficOrderPageUrlInWifi(context, from);
                DebugLog.log("SettingFlow", "getTrafficOrderPageUrlForMyMain from no network,use cached wifi info:", url);
            }
        }

        return url;
    }

    /**
     * All three branches test the same isShowOrderEntryForPlayerInCelluar flag, so the network
     * status changes only the log text. True gives the player URL with the operator order
     * parameter, and false gives the wifi URL.
     */
    public static String getTrafficOrderPageUrlForPlayer(Context context, String from) {

        String url = null;
        NetworkStatus status = NetWorkTypeUtilsWrapper.getNetworkStatusWithCache(context);

        if (status == NetworkStatus.WIFI) {

            if (isShowOrderEntryForPlayerInCelluar(context)) {
                url = buildFlowOrderPageUrlForPlayerInCellaur(context, from);
                DebugLog.log("SettingFlow", "getTrafficOrderPageUrlForPlayer from wifi,has cached 4G info,use 4G order url");
            } else {
                url = buildTrafficOrderPageUrlInWifi(context, from);
            }
            DebugLog.log("SettingFlow", "getTrafficOrderPageUrlForPlayer from wifi:", url);
        } else if (NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {

            if (isShowOrderEntryForPlayerInCelluar(context)) {
                url = buildFlowOrderPageUrlForPlayerInCellaur(context, from);
                DebugLog.log("SettingFlow", "getTrafficOrderPageUrlForPlayer from celluar:", url);
            } else {
                url = buildTrafficOrderPageUrlInWifi(context, from);
                DebugLog.log("SettingFlow", "getTrafficOrderPageUrlForPlayer from celluar,use cached wifi info:", url);
            }
        } else {
            if (isShowOrderEntryForPlayerInCelluar(context)) {
                url = buildFlowOrderPageUrlForPlayerInCellaur(context, from);
                DebugLog.log("SettingFlow", "getTrafficOrderPageUrlForPlayer from no network,use cached 4G info:", url);
            } else {
                url = buildTrafficOrderPageUrlInWifi(context, from);
                DebugLog.log("SettingFlow", "getTrafficOrderPageUrlForPlayer from no network,use cached wifi info:", url);
            }
        }

        return url;
    }

    /**
     * On a mobile network, trying the cellular flag first and then falling back to the wifi flag
     * gives the same value as the OR used in the other branches. The result is therefore wifi flag
     * OR cellular flag for every network status, and the status only changes the log.
     */
    public static boolean isShowOrderEntryForPlayer(Context context) {

        boolean isShowOrderEntry = false;
        NetworkStatus status = NetWorkTypeUtilsWrapper.getNetworkStatusFor4GWithCache(context);

        if (status == NetworkStatus.WIFI) {
            isShowOrderEntry = isShowOrderEntryInWifi(context) || isShowOrderEntryForPlayerInCelluar(context);
            DebugLog.log("SettingFlow", "isShowOrderEntryForPlayer from wifi:", isShowOrderEntry);
        } else if (NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {

            isShowOrderEntry = isShowOrderEntryForPlayerInCelluar(context);
            DebugLog.log("SettingFlow", "isShowOrderEntryForPlayer from celluar:", isShowOrderEntry);

            if (!isShowOrderEntry) {
                isShowOrderEntry = isShowOrderEntryInWifi(context);
                DebugLog.log("SettingFlow", "isShowOrderEntryForPlayer from celluar,use cached wifi entry:", isShowOrderEntry);
            }
        } else {
            isShowOrderEntry = isShowOrderEntryInWifi(context) || isShowOrderEntryForPlayerInCelluar(context);
            DebugLog.log("SettingFlow", "isShowOrderEntryForPlayer from no network:", isShowOrderEntry);
        }

        return isShowOrderEntry;
    }


    /**
     * Like the player check, every branch works out to wifi flag OR cellular flag. The cellular
     * flag is the same one the player uses, so the two methods always return the same value.
     */
    public static boolean isShowOrderEntryForMyMain(Context context) {

        boolean isShowOrderEntry = false;
        NetworkStatus status = NetWorkTypeUtilsWrapper.getNetworkStatusFor4GWithCache(context);

        if (status == NetworkStatus.WIFI) {
            isShowOrderEntry = isShowOrderEntryInWifi(context)
                    || isShowOrderEntryForMyMainInCelluar(context);
            DebugLog.log("SettingFlow", "isShowOrderEntryForMyMain from wifi:", isShowOrderEntry);

        } else if (NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {

            isShowOrderEntry = isShowOrderEntryForMyMainInCelluar(context);
            DebugLog.log("SettingFlow", "isShowOrderEntryForMyMain from celluar:", isShowOrderEntry);

            if (!isShowOrderEntry) {
                isShowOrderEntry = isShowOrderEntryInWifi(context);
                DebugLog.log("SettingFlow", "isShowOrderEntryForMyMain from celluar,use cached wifi entry:", isShowOrderEntry);
            }
        } else {
            isShowOrderEntry = isShowOrderEntryInWifi(context) || isShowOrderEntryForMyMainInCelluar(context);
            DebugLog.log("SettingFlow", "isShowOrderEntryForMyMain from no network:", isShowOrderEntry);

        }

        return isShowOrderEntry;
    }
}
