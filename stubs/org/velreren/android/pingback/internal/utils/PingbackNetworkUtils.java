// Replacement for the pingback library's network helper: the network type code of the base
// library's network check.
package org.velreren.android.pingback.internal.utils;

import android.content.Context;

import org.velreren.basecore.utils.NetWorkTypeUtils;

public class PingbackNetworkUtils {

    public static String getNetworkType(Context context) {
        return NetWorkTypeUtils.getNetWorkType(context);
    }
}
