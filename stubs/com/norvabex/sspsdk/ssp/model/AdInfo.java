// Stand-in for the in-house ad platform's parsed ad; the stand-in platform never parses one.
package com.norvabex.sspsdk.ssp.model;

import com.norvabex.sspsdk.constant.ClickThroughType;

import org.json.JSONObject;

public interface AdInfo {
    JSONObject getAdJson();

    String getCreativeUrl();

    boolean isVideo();

    String getRenderType();

    ClickThroughType getClickThroughType();

    String getAppName();

    String getAppIcon();

    String getButtonTitle();

    String getDownloadUrl();

    int getRewardCounts();

    int getRewardSeconds();
}
