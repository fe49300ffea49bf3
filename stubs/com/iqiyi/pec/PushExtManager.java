// Stand-in for the push SDK's extension-message channel (push services are not rebuilt here): no
// extension channel runs, so processMessage takes no message as its own and every message goes on
// the plain push way; the listener set for extension messages is kept.
package com.iqiyi.pec;

import android.content.Context;

public class PushExtManager {

    /** Receives extension messages; none arrive here. */
    public interface OnPushExtReceiveListener {
    }

    private static volatile OnPushExtReceiveListener sListener;

    /** Whether the message was an extension message, handled here; never, as no channel runs. */
    public static boolean processMessage(Context context, String message) {
        return false;
    }

    public static void setOnPushExtReceiveListener(OnPushExtReceiveListener listener) {
        sListener = listener;
    }
}
