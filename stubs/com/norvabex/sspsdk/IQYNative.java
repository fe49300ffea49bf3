// Stand-in for the in-house ad platform's loader: it serves no ad. A splash load answers later on
// the main looper through onError.
package com.norvabex.sspsdk;

import android.os.Handler;
import android.os.Looper;

public final class IQYNative {
    /** Error code the load answers with: no ad to serve. */
    private static final int NO_AD = 1;

    IQYNative() {
    }

    public void loadSplashAd(QyAdSlot slot, SplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD));
    }

    public interface SplashAdListener {
        void onError(int code);

        void onTimeout();

        void onSplashAdLoad(IQySplash splashAd);
    }
}
