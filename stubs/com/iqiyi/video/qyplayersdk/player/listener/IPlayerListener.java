/*
 * Replacement for the player SDK's listener of every player event.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.player.IContentBuyListener;
import com.iqiyi.video.qyplayersdk.snapshot.IConvertVideoListener;

public interface IPlayerListener extends
        IAdBusinessListener, IAdStateListener, IBusinessLogicListener, IContentBuyListener,
        IConvertVideoListener, ILiveListener, IOnBufferingUpdateListener, IOnCompletionListener,
        IOnErrorListener, IOnInitListener, IOnMovieStartListener, IOnPreparedListener,
        IOnSeekListener, IOnTrackInfoUpdateListener, IOnVideoSizeChangedListener,
        IPlayStateListener, IPreloadSuccessListener, ITrialWatchingListener,
        IVideoProgressListener {
}
