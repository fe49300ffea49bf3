package com.velreren.qytraffic.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.OperatorUtil;
import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.constance.GlobalConfig;
import com.velreren.qytraffic.constance.TrafficContext;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Locale;

/**
 * Small helpers of the traffic modules: the phone's own addresses, the carrier id the address
 * service named, text encodings and where the SDK runs.
 */
public class TrafficHelper {

    private static final String SP_NAME = "qy_traffic_plugin_sp";
    private static final String KEY_OPERATOR_ID = "key_operator_id";

    /**
     * MD5 of the text, as 32 lower-case hex digits.
     */
    public static String encode(String text) {
        return MD5Algorithm.md5(text);
    }

    /**
     * The text URL-encoded (UTF-8), "" for an empty one.
     */
    public static String getEncodedStr(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * The first address of the phone that is not a loopback one, IPv4 or not as asked; "" without.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 == isIPv4) {
                        String host = address.getHostAddress();
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            DebugLog.log("TrafficHelper", "getIPAddress: ", e.getMessage());
        }
        return "";
    }

    /**
     * The IPv4 address of the phone's mobile or Wi-Fi connection, "" without.
     */
    public static String getLocalIpAddress() {
        return getIPAddress(true);
    }

    /**
     * Every address of the phone but the loopback ones, joined by ",".
     */
    public static String getAllLocalIpAddress() {
        StringBuilder all = new StringBuilder();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        all.append(all.length() > 0 ? "," : "").append(address.getHostAddress());
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            DebugLog.log("TrafficHelper", "getAllLocalIpAddress: ", e.getMessage());
        }
        return all.toString();
    }

    /**
     * The carrier id the address service last named, -1 before it answered.
     */
    public static int readOperatorIdFromSp(Context context) {
        return SharedPreferencesFactory.get(context, KEY_OPERATOR_ID, -1, SP_NAME);
    }

    public static void saveOperatorIdToSp(Context context, int operatorId) {
        SharedPreferencesFactory.set(context, KEY_OPERATOR_ID, operatorId, SP_NAME);
    }

    /**
     * Whether the texts are to be in traditional Chinese (Taiwan, Hong Kong, Macao).
     */
    public static boolean isTraditional() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return "zh".equals(locale.getLanguage())
                && ("TW".equals(country) || "HK".equals(country) || "MO".equals(country) || "Hant".equals(locale.getScript()));
    }

    /**
     * Whether the app runs the traffic SDK itself rather than a plugin.
     */
    public static boolean isUseTrafficSDK(Context context) {
        return !GlobalConfig.getPluginMode();
    }

    /**
     * Whether to offer the carrier's free-data package: the SIM is of a known carrier whose
     * package is not yet in force.
     */
    public static boolean isShowSubscribePanel() {
        Context context = TrafficContext.getAppContext();
        return context != null
                && TrafficOperatorUtil.getOperatorType(context) != OperatorUtil.OPERATOR.UNKNOWN
                && TrafficOperatorUtil.getCurrentOperatorFlowAvailable(context) == OperatorUtil.OPERATOR.UNKNOWN;
    }
}
