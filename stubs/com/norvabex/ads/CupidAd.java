// Stand-in for the in-house boot-screen ad client's ad; the stand-in client never hands one out.
package com.norvabex.ads;

import com.norvabex.ads.constants.ClickThroughType;

import java.util.Map;

public interface CupidAd {
    int getAdId();

    String getCreativeUrl();

    int getDuration();

    long getOrderItemEndTime();

    Map<String, Object> getCreativeObject();

    ClickThroughType getClickThroughType();

    String getClickThroughUrl();

    String getTunnelData();

    String getDetailPageUrl();
}
