/*
 * Static vibration helpers that fetch the system Vibrator each call: one vibrates once for a
 * duration, one plays a pattern once or repeating, and one cancels.
 */
package common.utils.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * 震动
 */
public class VibratorUtil {

    /**
     * @param milliseconds 震动时长 毫秒
     */
    public static void Vibrate(Context context, long milliseconds) {

        // A null context falls back to the application context from Utils.
        if (null == context) {
            context = Utils.getAppContext();
        }
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    public static void Vibrate(Activity activity, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A repeat index of 1 repeats the pattern starting from pattern[1]; -1 plays it once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }

    public static void VibrateCancel(Activity activity) {
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vib.cancel();
    }
}
