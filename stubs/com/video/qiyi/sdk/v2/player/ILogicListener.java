/*
 * Replacement for the video SDK's playback business listener.
 */
package com.video.qiyi.sdk.v2.player;

public interface ILogicListener {

    void onGetAlbumSuccess();

    void onGetAlbumFailure();

    void onCodeRateChangeSuccess();

    void onRequestShowOrHideLoadingBeforePlay(boolean show);

    void OnSendPingback(int type, int value);
}
