// Stand-in for the traffic SDK's statistics delivery: the statistics service is not part of this
// program, so the events are only written to the debug log.
package com.velreren.qytraffic.utils;

import android.content.Context;

import java.util.Map;

public class TrafficDeliverHelper {

    public static void deliver(Context context, String url, Map<String, String> params) {
        DebugLog.log("TrafficDeliverHelper", "deliver ", url, " ", params);
    }
}
