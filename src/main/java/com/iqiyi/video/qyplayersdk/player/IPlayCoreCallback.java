package com.iqiyi.video.qyplayersdk.player;

import android.support.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.core.IPlayerCoreStateCallBack;
import com.iqiyi.video.qyplayersdk.debug.IDebugInfoStatistics;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;

/**
 * <p>
 * Description:播放器core层回调接口.
 * 这样改造是为了区分播放器内部层面的回调与对于业务方的回调
 */
public interface IPlayCoreCallback extends IPlayerCoreStateCallBack {

    /**
     * 字幕变化时会回调，默认无字幕
     *
     * @param subtitleId 字幕id
     */
    void onSubtitleChanged(int subtitleId);

    /**
     * 音轨变化时会回调，默认是原音
     *
     * @param isChanged    是否变化
     * @param oldLanguage  老的语言
     * @param curAudioTrack  当前设置的语言
     */
    void onAudioTrackChange(boolean isChanged, MctoPlayerAudioTrackLanguage oldLanguage, MctoPlayerAudioTrackLanguage curAudioTrack);


    /**
     * 当设置码率时，含自动码率设置、会回调testing状态，最终目标是要回调success状态
     *
     * @param isSwitching 是否正在切换
     * @param newRate     设置的新码率
     * @param oldRate     原始码率
     */
    void onRateChange(boolean isSwitching, int newRate, int oldRate);

    /**
     * 设置dataSource后回调，准备就绪
     */
    void onInitFinish();

    /**
     * 设置完数据源后，播放器开始下载文档，准备完毕
     */
    void onSetDataSourceFinish();

    /**
     * 播放完毕即将切片时回调，详细可看CupidCallBackInfo
     *
     * @param type
     * @param CupidCallBackMessage
     */
    void onEpisodeMessage(int type, String CupidCallBackMessage);

    /**
     * 收到episode状态变化后，会通过这个回调上报
     *
     * @param type
     * @param CupidCallBackMessage
     */
    void onAdCallback(int type, String CupidCallBackMessage);

    /**
     * 收到movie-start消息后回调，会回调回来的时候是已经过了滤片和滤尾的，在cupid处理完广告和点播通过自己的条件后会调用
     */
    void onMovieStart();

    /**
     * 整部影片播放完成回调
     */
    void onMpsCompleted();

    /**
     * 预加载结束(combo)
     */
    void onAdPrepared();

    /**
     * 视频数据返回后回调的方法，只是为音频做服务
     *
     * @param type
     * @param background
     * @param size
     * @param timestamp
     * @param presentindex
     */
    void onGotAudioData(int type, byte[] background, int size, double timestamp, double presentindex);

    /**
     * 播放器SDK对外提供的扩展功能
     */
    void onQYPlayerCallback(int type, String json);

    /**
     * 直播流服务器来消息时回调
     */
    void onLiveStreamCallback(int type, String json);

    /**
     * 点播二面试看回调
     */
    void onTrialWatching(int stage, long lasttime, long playtime, String ext);

    /**
     * 播放器提供视频截图功能
     *
     * @param sjpgData 数据
     * @param width    宽
     * @param height   高
     * @param sArgb    是否argb
     */
    void onSnapShot(byte[] sjpgData, int width, int height, int sArgb);

    /**
     * 取得debug信息统计的实现类
     *
     * @return
     */
    @NonNull
    IDebugInfoStatistics getNonNullDebugInfoStatistics();

    /**
     * 展示外挂字幕
     * @param data
     */
    void onShowSubtitle(String data);
}
