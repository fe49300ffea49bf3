/*
 * Builds a new map of extra request parameters: the device MAC address with colons turned into
 * hyphens and upper-cased, the saved local string URL-encoded, the location pair, and a send
 * timestamp when the URL has no stime of its own.
 */
package org.velreren.android.corejar.pingback;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import org.velreren.android.gps.SystemLocationManager;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;

public class PingbackParamHelper {
    public static final String SP_LOCAL_STRING = "SP_AREA_LOCAL_STRING";

    private PingbackParamHelper() {
    }
    public static HashMap<String, String> addNetworkSecurityParams(Context context, String url) {
        HashMap<String, String> param = new HashMap<String, String>();
        String macAddr = QyContext.getMacAddress(context);
        if (!TextUtils.isEmpty(macAddr)) {
            // For example "aa:bb:cc" becomes "AA-BB-CC". An empty or null MAC leaves n_mac out
            // entirely.
            macAddr = macAddr.replaceAll(":", "-").toUpperCase();
            param.put("n_mac", macAddr);
        }

        String local = SharedPreferencesFactory.get(context, SP_LOCAL_STRING, "");
        // Always present. When nothing is saved, the default "" is encoded.
        param.put("n_lang", Uri.encode(local));

        String[] mGps = SystemLocationManager.getInstance().getLocation(
                context);
        // Element 1 comes first, then element 0: a location of {"a", "b"} gives "b,a".
        param.put("n_gps", mGps[1] + "," + mGps[0]);
        if (StringUtils.isEmpty(StringUtils.getQueryParams(url, "stime"))){

            param.put("stime", String.valueOf(System.currentTimeMillis()));
        }
        return param;
    }
}
