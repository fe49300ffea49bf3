// Stand-in for the in-house ad platform's SDK entry point: init succeeds without setting anything
// up, and the client it hands out serves no ad.
package com.norvabex.sspsdk;

import android.content.Context;

public final class QySdk {
    private static final QyAdClient CLIENT = new QyAdClient();

    private QySdk() {
    }

    public static boolean init(Context context, QySdkConfig config) {
        return true;
    }

    public static QyAdClient getAdClient() {
        return CLIENT;
    }
}
