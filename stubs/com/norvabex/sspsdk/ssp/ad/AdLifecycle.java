// Stand-in for the in-house ad platform's callbacks from an ad view to the ad that owns it.
package com.norvabex.sspsdk.ssp.ad;

public interface AdLifecycle {
    void onRenderResult(int result);

    void onAdClick(ClickInfo info);

    void onAdClose();
}
