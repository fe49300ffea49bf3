package com.unicom.woshipin.tvguo.event;

import com.unicom.woshipin.tvguo.model.VideoInfo;

/**
 * Posted on the event bus once the live page has the details of its channel.
 */
public class VideoInfoEvent {

    private VideoInfo videoInfo;

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
