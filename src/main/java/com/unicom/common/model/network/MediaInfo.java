/*
 * Holds five platform identifiers as plain strings: mediaId, channelId, vodId, seriesId and
 * businessType. None is required or checked, so this class doesn't say which ones apply to a video
 * and which to a channel. Unset ones stay null.
 */
package com.unicom.common.model.network;

/**
 * The platform ids of a video or channel.
 */
public class MediaInfo {

    private String mediaId;
    private String channelId;
    private String vodId;
    private String seriesId;
    /**
     * Kept as text, not an enum, so any value the setter gets is stored.
     */
    private String businessType;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
