/*
 * Adds a list of HuaWeiVideoUrlInfo entries to VideoUrlDataBase. SerializedName reads the list
 * from the lowercase key videourls, and it stays null when that key is absent.
 */
package com.unicom.common.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The play addresses of a video.
 */
public class HuaWeiVideoUrlData extends VideoUrlDataBase {

    @SerializedName("videourls")
    private List<HuaWeiVideoUrlInfo> videoUrls;

    public List<HuaWeiVideoUrlInfo> getVideoUrls() {
        return videoUrls;
    }

    public void setVideoUrls(List<HuaWeiVideoUrlInfo> videoUrls) {
        this.videoUrls = videoUrls;
    }
}
