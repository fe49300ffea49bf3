/*
 * Carries a live channel list with its total count, which Gson maps from the JSON keys
 * channelcount and channellist.
 */
package com.unicom.common.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HuaWeiLiveChannelData extends VideoUrlDataBase{

    /**
     * Stored as its own value; nothing here keeps it equal to the size of channelList.
     */
    @SerializedName("channelcount")
    private int channelount;    //频道总数

    public int getChannelount() {
        return channelount;
    }

    public void setChannelount(int channelount) {
        this.channelount = channelount;
    }

    @SerializedName("channellist")
    private List<HuaWeiLiveChannelInfo> channelList;

    public List<HuaWeiLiveChannelInfo> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<HuaWeiLiveChannelInfo> channelList) {
        this.channelList = channelList;
    }
}
