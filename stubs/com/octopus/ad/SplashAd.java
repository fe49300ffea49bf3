// Stand-in for the fifth ad SDK's splash ad: it serves no ad. The request the constructor starts
// answers later on the main looper through onAdFailedToLoad; the ad is never valid.
package com.octopus.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {
    /** Error code the load answers with: no ad to serve. */
    private static final int NO_AD = 3;

    public SplashAd(Context context, String adId, ViewGroup container, SplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(NO_AD));
    }

    public boolean isValid() {
        return false;
    }

    public void showAd() {
    }

    public void destroy() {
    }
}
