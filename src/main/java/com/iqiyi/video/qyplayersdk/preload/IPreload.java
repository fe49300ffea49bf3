/*
 * Operations the player uses to drive preloading and read its result: the next video's info and
 * tvid, cancel, config, fetch source, download adapter and release.
 */
package com.iqiyi.video.qyplayersdk.preload;

import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo;

public interface IPreload {

    PlayerInfo getNextVideoInfo();

    void clearNextVideoInfo();

    void cancelPreLoad();

    boolean isCanceled();

    void setPreLoadConfig(PreLoadConfig config);

    void setFetchNextVideoInfo(IFetchNextVideoInfo fetchNextVideoInfo);

    void onQYPlayerConfigChanged(QYPlayerConfig config);

    void release();
    
    void setDownloadAdapter(IDownloadAdapter downloadAdapter);

    public String getNextTvId();
}
