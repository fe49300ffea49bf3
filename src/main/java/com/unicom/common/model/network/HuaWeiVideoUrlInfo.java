/*
 * Holds one playable media address from a video URL lookup, together with its time-shift address
 * and length. Fields with @SerializedName read the lower-case JSON keys playurl, timeshifturl and
 * timeshiftlength. The fields cp, mediacode and bitrate read keys equal to their field names.
 */
package com.unicom.common.model.network;

import com.google.gson.annotations.SerializedName;

public class HuaWeiVideoUrlInfo extends VideoUrlDataBase{

    private String cp;
    @SerializedName("playurl")
    private String playUrl;
    private String mediacode;
    /**
     * Kept as text, so a numeric rate must be parsed before it is compared or sorted.
     */
    private String bitrate;
    @SerializedName("timeshifturl")
    private String timeShiftUrl;
    @SerializedName("timeshiftlength")
    private String timeShiftLength;

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getMediacode() {
        return mediacode;
    }

    public void setMediacode(String mediacode) {
        this.mediacode = mediacode;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getTimeShiftUrl() {
        return timeShiftUrl;
    }

    public void setTimeShiftUrl(String timeShiftUrl) {
        this.timeShiftUrl = timeShiftUrl;
    }

    public String getTimeShiftLength() {
        return timeShiftLength;
    }

    public void setTimeShiftLength(String timeShiftLength) {
        this.timeShiftLength = timeShiftLength;
    }

}
