// Stand-in for the in-house ad client's helpers. The string, date and URL helpers do their work;
// the device and user fields that ad requests carry are empty, as the stand-in client serves no ad
// and keeps no such state.
package com.norvabex.ads.internal.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class CupidUtils {
    private static final AtomicInteger NEXT_RESULT_ID = new AtomicInteger(1);

    private CupidUtils() {
    }

    public static boolean isValidStr(String s) {
        return s != null && !s.isEmpty();
    }

    public static String URLEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String strReverse(String s) {
        return new StringBuilder(s).reverse().toString();
    }

    public static String simpleDateFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String getCurDate(String pattern) {
        return simpleDateFormat(System.currentTimeMillis(), pattern);
    }

    public static long getCurTime() {
        return System.currentTimeMillis();
    }

    /** The last path segment of a URL, without its query. */
    public static String getFileNameByHttpUrl(String url) {
        if (url == null) {
            return "";
        }
        int end = url.indexOf('?');
        String path = end >= 0 ? url.substring(0, end) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static int generateResultId() {
        return NEXT_RESULT_ID.getAndIncrement();
    }

    public static int getBootscreenTimeout() {
        return 0;
    }

    public static int getUseHttps() {
        return 1;
    }

    public static String getAdType(int adType) {
        return String.valueOf(adType);
    }

    public static String getVideoEventId() {
        return "";
    }

    public static String getScreenIndex() {
        return "";
    }

    public static String getIsVip() {
        return "";
    }

    public static String getNetworkType() {
        return "";
    }

    public static String getPlayerId() {
        return "";
    }

    public static String getClientType() {
        return "";
    }

    public static String getImei() {
        return "";
    }

    public static String getOaid() {
        return "";
    }

    public static String getAndroidId() {
        return "";
    }

    public static String getMac() {
        return "";
    }

    public static String getLongitude() {
        return "";
    }

    public static String getLatitude() {
        return "";
    }

    public static String getPassportId() {
        return "";
    }

    public static String getPassportCookie() {
        return "";
    }

    public static String getDfp() {
        return "";
    }

    public static String getUserPartnerData() {
        return "";
    }

    public static String getNewUserType() {
        return "";
    }

    public static String getAdxAdSwitch() {
        return "";
    }

    public static String getResolution() {
        return "";
    }
}
