package com.unicom.common.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the channel's server writes them ("yyyy-MM-dd HH:mm:ss", days as "yyyy-MM-dd"), and
 * the server time taken when the app started counting its use time.
 */
public class TimeUtils {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static long appStartServerTime;
    private static long appStartElapsed;

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTime() {
        return getDataByTimeStamp(currentTimeMillis());
    }

    public static String currentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date(currentTimeMillis()));
    }

    public static String getDataByTimeStamp(long timeStamp) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date(timeStamp));
    }

    public static String getHourByTimeStamp(long timeStamp) {
        return new SimpleDateFormat("HH", Locale.CHINA).format(new Date(timeStamp));
    }

    /**
     * 0 for an empty or unreadable time. A day without a time of day counts from its midnight.
     */
    public static long strTimeToLongTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String format = time.trim().length() > DATE_FORMAT.length() ? TIME_FORMAT : DATE_FORMAT;
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(time.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The day offsetDay days after date (both "yyyy-MM-dd"); date itself when it can't be read.
     */
    public static String getDataToDay(String date, int offsetDay) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, offsetDay);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The weekday name of the day offset days from today; today itself is "今天".
     */
    public static String getWeekOfNum(int offset) {
        if (offset == 0) {
            return "今天";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis());
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static void setAppStartServerTime(long serverTime) {
        appStartServerTime = serverTime;
        appStartElapsed = SystemClock.elapsedRealtime();
    }

    public static long getAppStartServerTime() {
        return appStartServerTime;
    }

    /**
     * Time since setAppStartServerTime, 0 before it.
     */
    public static long getAppUseTime() {
        if (appStartServerTime == 0) {
            return 0;
        }
        return SystemClock.elapsedRealtime() - appStartElapsed;
    }

    /**
     * The server time now, reckoned from the start time; the local time before it is known.
     */
    public static long getCurServerTime() {
        if (appStartServerTime == 0) {
            return currentTimeMillis();
        }
        return appStartServerTime + getAppUseTime();
    }
}
