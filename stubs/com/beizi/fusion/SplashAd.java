// Stand-in for the fourth ad SDK's splash ad: it serves no ad. loadAd answers later on the main
// looper through onAdFailedToLoad; with nothing loaded, show and the reports do nothing.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    /** Error code the load answers with: no ad to serve. */
    private static final int NO_AD = 3;

    private final AdListener listener;

    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long timeout) {
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(NO_AD));
    }

    public void show(ViewGroup container) {
    }

    public void reportNotShow() {
    }

    public void cancel(Context context) {
    }
}
