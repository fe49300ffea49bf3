// Stand-in for the in-house ad platform's client: it creates the loader that serves no ad.
package com.norvabex.sspsdk;

import android.content.Context;

public final class QyAdClient {
    QyAdClient() {
    }

    public IQYNative createAdNative(Context context) {
        return new IQYNative();
    }
}
