// Replacement for the base library's org.velreren.basecore.utils.KeyboardUtils (the library is not
// available): watches an activity's window for the soft keyboard (the part of the window the
// keyboard covers), tells a listener when it shows or hides, and remembers its height.
package org.velreren.basecore.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardUtils {

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean shown);

        void onKeyboardHeightChanged(int keyboardHeight);
    }

    private static final String SP_KEY = "keyboard_height";
    private static volatile int sKeyboardHeight;

    private KeyboardUtils() {
    }

    public static ViewTreeObserver.OnGlobalLayoutListener attach(final Activity activity,
                                                                 final OnKeyboardShowingListener listener) {
        final View root = activity.getWindow().getDecorView();
        final int minHeight = (int) (100 * activity.getResources().getDisplayMetrics().density);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean mShown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int covered = root.getRootView().getHeight() - visible.bottom;
                boolean shown = covered > minHeight;
                if (shown) {
                    if (mShown && covered != sKeyboardHeight && listener != null) {
                        listener.onKeyboardHeightChanged(covered);
                    }
                    saveKeyboardHeight(activity, covered);
                }
                if (shown != mShown) {
                    mShown = shown;
                    if (listener != null) {
                        listener.onKeyboardShowing(shown);
                    }
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public static void detach(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    private static void saveKeyboardHeight(Context context, int height) {
        if (height != sKeyboardHeight) {
            sKeyboardHeight = height;
            SharedPreferencesFactory.set(context, SP_KEY, height);
        }
    }

    /** The keyboard's last seen height in pixels, 0 before it was ever seen. */
    public static int getKeyboardHeight(Context context) {
        if (sKeyboardHeight <= 0) {
            sKeyboardHeight = SharedPreferencesFactory.get(context, SP_KEY, 0);
        }
        return sKeyboardHeight;
    }
}
