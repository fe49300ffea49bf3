// Stand-in for the in-house ad platform's splash ad; the stand-in loader never hands one out.
package com.norvabex.sspsdk;

import android.view.View;

public interface IQySplash {
    View getSplashView();

    void setSplashInteractionListener(IAdInteractionListener listener);

    interface IAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdSkip();

        void onAdTimeOver();
    }
}
