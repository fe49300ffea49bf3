/*
 * Observer of player business events: it inherits seek and movie-start callbacks and adds ad state
 * changes.
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnSeekListener;

/**
 * <p>
 * Description: player业务方观察自身关心事件的观察者接口
 * 通过观察者模式自定义的播放器业务事件,包括广告播放事件
 */
public interface IPlayerBusinessEventObserver extends IOnSeekListener, IOnMovieStartListener {
    /**
     * Event codes given to isCareEvent; each names one callback group (movie start, seek, ad state
     * change).
     */
    int EVENT_ON_MOVIE_START = 1;
    int EVENT_SEEK = 2;
    int EVENT_AD_STATE_CHANGE = 3;

    /**
     * 当前事件是否处于关心的激活状态
     *
     * @param event BusinessEventObserver关心的事件
     * @return true：相应播放器业务方关心的事件
     * false：不响应播放器业务方关心的事件
     */
    boolean isCareEvent(int event);

    /**
     * ad活动的状态改变
     *
     * @param adState 广告的状态
     */
    void onAdStateChange(CupidAdState adState);
}
