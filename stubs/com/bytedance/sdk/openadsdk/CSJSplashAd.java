// Stand-in for the ad SDK's splash ad; the stand-in loader never hands one out.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface CSJSplashAd {
    View getSplashView();

    int getInteractionType();

    void hideSkipButton();

    void setSplashAdListener(SplashAdListener listener);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
