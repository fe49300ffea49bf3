package com.iqiyi.pbui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Watches the soft keyboard of a passport activity and hides it. The keyboard counts as shown
 * when the visible part of the window ends more than a fifth of the screen above its bottom; the
 * last height seen is kept for getKeyboardHeight.
 */
public class PBKeyboardUtils {

    private static int sLastKeyboardHeight;

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);

        void onKeyboardHeightChanged(int keyboardHeight);

        /**
         * Called when the window's visible frame changes, with that frame and the root view of
         * the activity's content.
         */
        void onGlobalLayout(boolean keyboardOpen, Rect keyboardRect, View rootView);
    }

    /**
     * Starts watching; the returned listener is the one to hand to detach.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(final Activity activity,
                                                                 final OnKeyboardShowingListener listener) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastShowing;
            private int lastHeight;
            private int lastBottom = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                content.getWindowVisibleDisplayFrame(rect);
                int screenHeight = content.getRootView().getHeight();
                int keyboardHeight = screenHeight - rect.bottom;
                boolean showing = keyboardHeight > screenHeight / 5;
                if (showing) {
                    sLastKeyboardHeight = keyboardHeight;
                    if (lastHeight != keyboardHeight && lastShowing) {
                        listener.onKeyboardHeightChanged(keyboardHeight);
                    }
                    lastHeight = keyboardHeight;
                }
                if (showing != lastShowing) {
                    lastShowing = showing;
                    listener.onKeyboardShowing(showing);
                }
                // Only a change of the visible frame is reported: the listener lays the root out
                // again, which would otherwise report itself without end.
                if (rect.bottom != lastBottom) {
                    lastBottom = rect.bottom;
                    View rootView = content.getChildCount() > 0 ? content.getChildAt(0) : content;
                    listener.onGlobalLayout(showing, rect, rootView);
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public static void detach(Activity activity, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        if (activity == null || layoutListener == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * The height of the keyboard when it was last shown, or 0 before it has been shown.
     */
    public static int getKeyboardHeight(Context context) {
        return sLastKeyboardHeight;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
