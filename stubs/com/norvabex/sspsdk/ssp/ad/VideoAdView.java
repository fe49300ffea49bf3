// Stand-in for the in-house ad platform's video ad view; the stand-in serves no ad, so it plays
// nothing.
package com.norvabex.sspsdk.ssp.ad;

import android.content.Context;

import com.norvabex.sspsdk.IQyInterstitialAd;

public class VideoAdView extends AdView {
    public VideoAdView(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
    }

    public void setInteractionListener(IQyInterstitialAd.IAdInteractionListener listener) {
    }

    public void replay() {
    }

    public interface Listener {
        void onVideoAdComplete(int currentCount);
    }
}
