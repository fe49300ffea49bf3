/*
 * Sends an action pingback built from the rpage, block and rseat entries of the map, with fv as
 * the t field; missing or empty entries become empty strings.
 */
package com.iqiyi.android.ar.helper;

import android.text.TextUtils;

import java.util.Map;

import org.velreren.android.pingback.contract.ActPingbackModel;

public class PingbackWrapper {
    public static void sendPingback(Map<String, String> pingbackMap, String fv) {
        String rpage = pingbackMap.get("rpage");
        String block = pingbackMap.get("block");
        String rseat = pingbackMap.get("rseat");

        if (TextUtils.isEmpty(rpage)) {
            rpage = "";
        }
        if (TextUtils.isEmpty(block)) {
            block = "";
        }
        if (TextUtils.isEmpty(rseat)) {
            rseat = "";
        }
        // Any Throwable from the pingback builder is caught and printed, so reporting never breaks
        // the caller.
        try {
            ActPingbackModel.obtain()
                    .rpage(rpage)
                    .block(block)
                    .rseat(rseat)
                    .t(fv).send();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
