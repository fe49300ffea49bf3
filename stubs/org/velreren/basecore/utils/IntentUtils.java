// Replacement for the base library's org.velreren.basecore.utils.IntentUtils (the library is not
// available): whether any activity can take an intent.
package org.velreren.basecore.utils;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    private IntentUtils() {
    }

    public static boolean checkActivityExist(Context context, Intent intent) {
        return com.velreren.baselib.utils.app.IntentUtils.checkActivityExist(context, intent);
    }
}
