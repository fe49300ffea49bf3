// Replacement for the base library's com.iqiyi.ares.AresDispatcher (the library is not available):
// receives the gateway's answers that arrive over the push connection. No request in this app
// waits for one, so each answer is logged with its timing.
package com.iqiyi.ares;

import com.iqiyi.impushservice.proto.nano.PushPacket;

import org.velreren.android.corejar.debug.DebugLog;

import java.util.Arrays;

public class AresDispatcher {

    private static final String TAG = "AresDispatcher";

    private AresDispatcher() {
    }

    public static void onAresResponse(PushPacket.QGatewayResponse response, long[] times) {
        DebugLog.d(TAG, "gateway response ", response == null ? null : response.requestId, " times=",
                Arrays.toString(times));
    }
}
