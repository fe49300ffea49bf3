package com.iqiyi.passportsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.iqiyi.psdk.base.utils.PBUtils;

import java.io.File;
import java.util.List;

/**
 * Sign-in SDK stand-in: the SDK's older helper name, the same as {@link PBUtils} plus the helpers
 * below.
 */
public class PsdkUtils extends PBUtils {

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Length as shown: a Chinese (or other wide) character counts 2, others 1.
     */
    public static int getTextLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }

    /**
     * True when the device is rooted (an su binary is on one of its usual paths).
     */
    public static boolean isJailBreak() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * This app is not the tablet edition of the service's own app.
     */
    public static boolean isQiyiHdPackage(Context context) {
        return false;
    }

    /**
     * True when the activity's task holds other activities than this one.
     */
    public static boolean checkAppHasAnotherActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return !activity.isTaskRoot();
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && info.id == activity.getTaskId()) {
                return info.numActivities > 1;
            }
        }
        return !activity.isTaskRoot();
    }

    /**
     * The SIM's carrier for pingbacks: "1" China Mobile, "2" China Unicom, "3" China Telecom, "0"
     * another or none.
     */
    public static String transMobileType() {
        String operator = "";
        try {
            TelephonyManager tm = (TelephonyManager) com.iqiyi.psdk.base.PB.app().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getSimOperator() != null) {
                operator = tm.getSimOperator();
            }
        } catch (RuntimeException e) {
            operator = "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "1";
            case "46001":
            case "46006":
            case "46009":
                return "2";
            case "46003":
            case "46005":
            case "46011":
                return "3";
            default:
                return "0";
        }
    }
}
