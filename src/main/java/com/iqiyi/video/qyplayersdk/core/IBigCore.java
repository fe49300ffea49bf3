package com.iqiyi.video.qyplayersdk.core;

import com.iqiyi.video.qyplayersdk.core.data.model.BigCoreBitRate;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import java.util.List;

/**
 * 不是所有的core都实现了bigcore扩展接口。
 */
public interface IBigCore {
    /**
     * invoke command to player core
     */
    String invokeQYPlayerCommand(int key, String value);

    /**
     * invoke ad command to player core
     */
    String invokeQYPlayerAdCommand(int key, String value);

    /**
     * 获取播片的状态及地址信息
     */
    String getMovieJSON();

    /**
     * start load
     */
    void startLoad();

    /**
     * stop load
     */
    void stopLoad();

    /**
     * mLiveType：直播消息类型
     * mLiveMessage: 直播消息明细字串
     */
    void setLiveMessage(int mLiveType, String mLiveMessage);

    /**
     * change movie params
     */
    void setNextMovieInfo(QYPlayerMovie nextPlayerMovie, boolean bReleasePrevMovie);

    /* --------------------- 码率（bit stream）---------------------*/

    /**
     * 获取码率列表
     */
    List<BigCoreBitRate> getAllBitRates();

    /**
     * 获取当前码率
     */
    BigCoreBitRate getCurrentBitRate();

    /* --------------------- 音轨（stream） ---------------------*/

    /**
     * 获取音轨列表
     */
    AudioTrackInfo getAudioTrackInfo();

    /**
     * 切换音轨
     */
    void changeAudioTrack(AudioTrack track);

    /* --------------------- 字幕 ---------------------*/

    /**
     * 获取字幕列表
     */
    SubtitleInfo getSubtitleInfo();

    /**
     * 切换字幕
     */
    void changeSubtitle(Subtitle language);
    /* --------------------- 字幕 end---------------------*/

    //--login and logout start ---------------

    /**
     * 当用户登录时，同步用户信息至播放器
     */
    void login(MctoPlayerUserInfo userInfo);

    /**
     * 当用户注销登录时通知播放器
     */
    void logout();
    //--login and logout end ---------------

    //--seek EPG ---------------

    void onSpeedChanging(int seek_type);

    /**
     * 清除seek时记录的直播时间（或者直播seek信息）
     */
    void clearSavePosition();

    /**
     * 获取Mcto播放器认定的服务器时间
     */
    long getEPGServerTime();

    /**
     * 获取广告时长
     */
    int getAdsTimeLength();
    //--seek EPG end ---------------
}
