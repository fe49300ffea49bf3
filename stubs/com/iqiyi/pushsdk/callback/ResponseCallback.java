// Stand-in for the push SDK's answer to the channel negotiation: the chosen channel and whether a
// second one runs beside it, or the error.
package com.iqiyi.pushsdk.callback;

import android.content.Context;

public interface ResponseCallback {
    void callback(Context context, String pushApp, boolean dualChannel);

    void callbackError(Context context, String reason);
}
