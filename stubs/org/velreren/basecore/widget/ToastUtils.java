// Replacement for the base library's org.velreren.basecore.widget.ToastUtils (the library is not
// available): shows a toast with the text (or string resource), optionally for the given length and
// with a text size in sp; posted to the main thread when called from another one.
package org.velreren.basecore.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void defaultToast(Context context, int resId) {
        if (context != null) {
            defaultToast(context, context.getString(resId));
        }
    }

    public static void defaultToast(Context context, int resId, int duration) {
        if (context != null) {
            defaultToast(context, context.getString(resId), duration);
        }
    }

    public static void defaultToast(Context context, String text) {
        defaultToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void defaultToast(Context context, String text, int duration) {
        defaultToast(context, text, duration, 0f);
    }

    /** textSizeSp 0 keeps the toast's default look. */
    public static void defaultToast(final Context context, final String text, final int duration,
                                    final float textSizeSp) {
        if (context == null || text == null || text.isEmpty()) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                if (textSizeSp > 0f) {
                    TextView view = new TextView(app);
                    view.setText(text);
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                    view.setTextColor(0xFFFFFFFF);
                    view.setBackgroundColor(0xCC000000);
                    int pad = (int) (12 * app.getResources().getDisplayMetrics().density);
                    view.setPadding(pad, pad / 2, pad, pad / 2);
                    view.setGravity(Gravity.CENTER);
                    Toast toast = new Toast(app);
                    toast.setView(view);
                    toast.setDuration(duration);
                    toast.show();
                } else {
                    Toast.makeText(app, text, duration).show();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
