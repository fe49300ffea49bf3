/*
 * Shows short toasts through the application context, so a toast can outlive its page.
 */
package com.unicom.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * A short toast for the portrait screens.
     */
    public static void showPortToast(Context context, String message) {
        // A null context shows nothing.
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
