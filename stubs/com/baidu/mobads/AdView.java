// Stand-in for the third ad SDK's ad view; the app only sets its app id through it, which the
// stand-in has no use for.
package com.baidu.mobads;

import android.content.Context;

public final class AdView {
    private AdView() {
    }

    public static void setAppSid(Context context, String appSid) {
    }
}
