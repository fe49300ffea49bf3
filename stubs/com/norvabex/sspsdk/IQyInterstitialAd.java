// Stand-in for the in-house ad platform's interstitial ad as the app sees it.
package com.norvabex.sspsdk;

import android.view.View;

public interface IQyInterstitialAd {
    View getInterstitialAdView();

    void setAdInteractionListener(IAdInteractionListener listener);

    String getRenderType();

    void destroy();

    interface IAdInteractionListener {
        void onRenderSuccess();

        void onAdShow();

        void onAdClick();

        void onAdClose();
    }
}
