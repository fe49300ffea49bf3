/*
 * Callback through which video lookups deliver their results: stream sources with a definition
 * level, a channel list, channel categories and single video details. It also reports failures
 * such as invalid login, an offline video or a shielded video.
 */
package com.unicom.woshipin.landerel.listener;

import com.unicom.common.model.db.SetContent;
import com.unicom.common.model.db.Video;
import com.unicom.wotv.custom.video.VideoSourceInfo;

import java.util.List;

/**
 * <p>描述：获取视频信息接口
 */
public interface OnVideoInfoListener {
    /** 返回视频流信息
     * @param videoSourceInfoList 视频流信息集合
     * @param definition 视频清晰度
     */
    void onVideoInfoResponse(List<VideoSourceInfo> videoSourceInfoList, int definition);

    /** 频道列表
     */
    void onChannelListResponse(List<Video> channelList);

    /** 频道分类
     */
    void onChannelclassifyResponse(List<SetContent> category);

    /** 返回视频详情
     */
    void onVideoResponse(Video video);

    /**登陆信息无效
     */
    void onLoginInfoInvalid(String message);

    void onVideoOffLine(String message);

    /**
     * Unlike the other failure callbacks, this one carries no message.
     */
    void onVideoShield();
}
