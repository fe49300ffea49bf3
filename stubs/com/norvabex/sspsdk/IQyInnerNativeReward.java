// Stand-in for the in-house ad platform's native reward ad as the app sees it.
package com.norvabex.sspsdk;

import java.util.List;
import java.util.Map;

/**
 * Declares the reward ad's app, creative and reward fields, its listeners, event reporting and
 * teardown.
 */
public interface IQyInnerNativeReward {
    String getAppName();

    String getAppIcon();

    String getTitle();

    String getClickThroughType();

    String getButtonTitle();

    List<String> getCreativeUrlList();

    String getRenderType();

    Map<String, Object> getExtra();

    int getRewardCounts();

    boolean getRewardStatus();

    void setRewardVerifyListener(RewardVerifyListener listener);

    void setDownloadListener(DownloadListener listener);

    void onEvent(Property property, Map<Property, String> values);

    void onDestroy();

    interface RewardVerifyListener {
        void onRewardVerify(int rewardCount, Map<String, Object> extra);
    }

    interface DownloadListener {
        void onDownloadStatus(int status, float progress);
    }
}
