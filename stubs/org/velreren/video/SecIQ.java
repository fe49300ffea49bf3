/*
 * Replacement for the secure device id service: the base IQID is the device id service's.
 */
package org.velreren.video;

import android.content.Context;

public class SecIQ {

    public static String getBaseIQID(Context context) {
        return DeviceId.getBaseIQID(context);
    }
}
