package com.telledex.tvguophoneapp.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * 振动器相关
 * VibratorUtil.Vibrate(context, 1000);  //震动一秒
 * VibratorUtil.Vibrate(activity, new long[]{1000,2000,3000},false);   //等待1秒，震动2秒，暂停3秒
 * 在震动未结束时，再次调用震动接口，会立马停止上次震动，重新震动新的震动样式
 * <p>
 * <p>
 * 一个数组参数--->pattern--->指定了手机震动和等待的时长。其中pattern[0]表示手机等待的时长。
 * pattern[1]表示手机震动的时长。pattern[2]表示手机等待的时长pattern[3]表示手机震动的时长，
 * 甚至可以依次类推，如pattern[4]、pattern[5].....
 * 第一个boolean型参数--->repeat--->指定是否重复震动。当为true的时候，手机会从pattern[1]开始循环震动。
 * 为false时不重复震动。
 */
public class VibratorUtil {

    /**
     * 使手机震动
     *
     * @param context  Context
     * @param milliseconds 震动的时长，单位毫秒
     */
    public static void Vibrate(Context context, long milliseconds) {
        // Needs the VIBRATE permission declared in the manifest.
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    /**
     * 使手机震动
     *
     * @param activity      Activity
     * @param pattern       自定义震动模式
     * @param isRepeat      是否反复震动
     */
    public static void Vibrate(Activity activity, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 loops from pattern[1], so the opening wait pattern[0] plays only once. -1
        // plays the pattern a single time.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }

    /**
     * 停止手机震动
     *
     * @param activity Activity
     */
    public static void VibrateCancel(Activity activity) {
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vib.cancel();
    }
}
