/*
 * Decides whether a pingback should use the HOST_V2 path. The answer is true only when the
 * pingback's getDefaultUrl equals HOST_V2 exactly and its "bstp" parameter equals "3".
 */
package org.velreren.android.corejar.pingback;

import android.content.Context;

class PingbackRetryManager {
    private static final String HOST_V2 = "http://msg.example/v5/alt/act";
    static final String TEST_ERROR_URL = "http://msg.example/v6/alt2/actl";

    /**     * 判断是否走建议一发送的PB     */
    static boolean checkIsV2Recommend(Context context, Pingback pingback) {
        boolean result = false;
        if(pingback != null){
            String url = pingback.getDefaultUrl();
            if ( HOST_V2.equals(url)){
                // getParams merges the fixed parameters on its first call, so this check can add
                // defaults to the pingback's map as a side effect.
                String value = pingback.getParams(context).get("bstp");
                if ("3".equals(value)){
                    result = true;
                }
            }
        }
        return result;
    }
}
