// Replacement for the base library's com.velreren.baselib.utils.ui.OrientationCompat (the library
// is not available): asks for a screen orientation, leaving translucent activities on Android 8.0
// alone (the system refuses a fixed orientation for them there and throws).
package com.velreren.baselib.utils.ui;

import android.app.Activity;
import android.os.Build;

public class OrientationCompat {

    private OrientationCompat() {
    }

    public static void requestScreenOrientation(Activity activity, int orientation) {
        if (activity == null) {
            return;
        }
        try {
            activity.setRequestedOrientation(orientation);
        } catch (IllegalStateException e) {
            // Android 8.0 translucent activity: keep the current orientation
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                throw e;
            }
        }
    }
}
