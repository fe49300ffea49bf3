/*
 * Describes one live channel as returned in a channel list: play address, name, purchase and
 * quality flags, index, code and time-shift details. Gson fills each field from the JSON key in
 * its @SerializedName, or from the field name where there is none. Every value, flags and numbers
 * included, stays a String, so callers parse or compare the text themselves.
 */
package com.unicom.common.model.network;

import com.google.gson.annotations.SerializedName;

public class HuaWeiLiveChannelInfo extends VideoUrlDataBase{

    @SerializedName("channelurl")
    private String channelUrl;          //播放地址
    @SerializedName("channelname")
    private String channelName;         //频道名称
    @SerializedName("channelpurchased")
    private String channelPurchased;    //频道是否购买
    /**
     * A String, so comparing indexes as text orders "10" before "9" unless callers parse them
     * first.
     */
    @SerializedName("channelindex")
    private String channelIndex;        //频道下标
    private String ishdchannel;         //是否是高清频道
    private String timeshift;           //是否支持时移
    /**
     * The annotation, not the field name, decides the JSON key here, so the field name channelode
     * can change without changing how channelcode is parsed.
     */
    @SerializedName("channelcode")
    private String channelode;          //频道code
    @SerializedName("timeshifturl")
    private String timeShiftUrl;          //支持时移频道时移地址
    @SerializedName("timeshiftlength")
    private String timeShiftLength;     //时移时长

    public String getTimeShiftUrl() {
        return timeShiftUrl;
    }

    public void setTimeShiftUrl(String timeShiftUrl) {
        this.timeShiftUrl = timeShiftUrl;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelPurchased() {
        return channelPurchased;
    }

    public void setChannelPurchased(String channelPurchased) {
        this.channelPurchased = channelPurchased;
    }

    public String getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(String channelIndex) {
        this.channelIndex = channelIndex;
    }

    public String getIshdchannel() {
        return ishdchannel;
    }

    public void setIshdchannel(String ishdchannel) {
        this.ishdchannel = ishdchannel;
    }

    public String getTimeshift() {
        return timeshift;
    }

    public void setTimeshift(String timeshift) {
        this.timeshift = timeshift;
    }

    public String getChannelode() {
        return channelode;
    }

    public void setChannelode(String channelode) {
        this.channelode = channelode;
    }

    public String getTimeShiftLength() {
        return timeShiftLength;
    }

    public void setTimeShiftLength(String timeShiftLength) {
        this.timeShiftLength = timeShiftLength;
    }

}
