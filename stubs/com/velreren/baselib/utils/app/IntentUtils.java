// Replacement for the base library's com.velreren.baselib.utils.app.IntentUtils (the library is not
// available): whether any activity can take an intent.
package com.velreren.baselib.utils.app;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    private IntentUtils() {
    }

    public static boolean checkActivityExist(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
