package module.home.model;

import android.util.SparseArray;

import java.util.List;

import module.history.model.CastVideoData;

/**
 * One row of the home and channel feeds that is not a single video card. itemType says which:
 * 0 the recommended apps (pushAppData), 1 the cast history (historyData), 2 a module title with
 * its optional "more" button (name, channel, twChannel, highLight, hasMore), 3 the "change
 * batch" row of a module, 4 the "load more" footer. The setters return this object so that a
 * row is built in one chain.
 */
public class VideoData {

    private int itemType;
    private String groupId;
    private String resourcePlaceId;
    private String resourcePlaceTitle;
    private String resourcePlaceName;
    private String resourcePlaceType;
    private String pingBackId;
    /** text of the "more" button of a title row */
    private String name;
    /** channel the "more" button opens (its Chinese name) and its name in the TW build */
    private String channel;
    private String twChannel;
    private int channelId;
    private String highLight;
    private boolean hasMore;
    private List<PushAppInfo.AppItemInfo> pushAppData;
    private SparseArray<CastVideoData> historyData;

    public int getItemType() {
        return itemType;
    }

    public VideoData setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public VideoData setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getResourcePlaceId() {
        return resourcePlaceId;
    }

    public VideoData setResourcePlaceId(String resourcePlaceId) {
        this.resourcePlaceId = resourcePlaceId;
        return this;
    }

    public String getResourcePlaceTitle() {
        return resourcePlaceTitle;
    }

    public VideoData setResourcePlaceTitle(String resourcePlaceTitle) {
        this.resourcePlaceTitle = resourcePlaceTitle;
        return this;
    }

    public String getResourcePlaceName() {
        return resourcePlaceName;
    }

    public VideoData setResourcePlaceName(String resourcePlaceName) {
        this.resourcePlaceName = resourcePlaceName;
        return this;
    }

    public String getResourcePlaceType() {
        return resourcePlaceType;
    }

    public VideoData setResourcePlaceType(String resourcePlaceType) {
        this.resourcePlaceType = resourcePlaceType;
        return this;
    }

    public String getPingBackId() {
        return pingBackId;
    }

    public VideoData setPingBackId(String pingBackId) {
        this.pingBackId = pingBackId;
        return this;
    }

    public String getName() {
        return name;
    }

    public VideoData setName(String name) {
        this.name = name;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public VideoData setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getTwChannel() {
        return twChannel;
    }

    public VideoData setTwChannel(String twChannel) {
        this.twChannel = twChannel;
        return this;
    }

    public int getChannelId() {
        return channelId;
    }

    public VideoData setChannelId(int channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getHighLight() {
        return highLight;
    }

    public VideoData setHighLight(String highLight) {
        this.highLight = highLight;
        return this;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public VideoData setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    public List<PushAppInfo.AppItemInfo> getPushAppData() {
        return pushAppData;
    }

    public VideoData setPushAppData(List<PushAppInfo.AppItemInfo> pushAppData) {
        this.pushAppData = pushAppData;
        return this;
    }

    public SparseArray<CastVideoData> getHistoryData() {
        return historyData;
    }

    public VideoData setHistoryData(SparseArray<CastVideoData> historyData) {
        this.historyData = historyData;
        return this;
    }

    @Override
    public String toString() {
        return "VideoData{" +
                "itemType=" + itemType +
                ", resourcePlaceId='" + resourcePlaceId + '\'' +
                ", resourcePlaceTitle='" + resourcePlaceTitle + '\'' +
                ", resourcePlaceType='" + resourcePlaceType + '\'' +
                ", name='" + name + '\'' +
                ", channel='" + channel + '\'' +
                ", hasMore=" + hasMore +
                '}';
    }
}
