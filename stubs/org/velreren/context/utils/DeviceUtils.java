// Replacement for the base library's org.velreren.context.utils.DeviceUtils (the library is not
// available): the device ids that the player's requests carry, taken from QyContext.
package org.velreren.context.utils;

import android.content.Context;

import org.velreren.context.QyContext;

public class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getQyIdV2(Context context) {
        return QyContext.getQiyiIdV2(context);
    }

    /** The original device id set (aqyid). */
    public static String getOriginIds(Context context) {
        return QyContext.getAQyId(context);
    }
}
