// Replacement for the base library's com.iqiyi.commom.net.NetUtils (the library is not available):
// the network type code the push connection reports (-1 none, 1 Wi-Fi, higher the mobile kinds),
// as NetWorkTypeUtils reads it.
package com.iqiyi.commom.net;

import android.content.Context;

import org.velreren.basecore.utils.NetWorkTypeUtils;

public class NetUtils {

    private NetUtils() {
    }

    public static int getNetType(Context context) {
        try {
            return Integer.parseInt(NetWorkTypeUtils.getNetWorkType(context));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
