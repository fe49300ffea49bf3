/*
 * Stand-in for the video player engine's event handler interface. The engine calls it on the main
 * looper. Events that only some handlers take have an empty default.
 */
package com.norvabex.player.mctoplayer;

public interface IMctoPlayerHandler {

    void OnPrepared();

    void OnStart();

    /** The low 16 bits are the state (16 playing, 32 completed, 64 error, 128 ended). */
    void OnPlayerStateChanged(int state);

    void OnWaiting(boolean waiting);

    void OnSeekSuccess(long position);

    void OnError(MctoPlayerError error);

    void OnTrialWatching(int code, long start, long length, String info);

    void OnSubtitleLanguageChanged(int language);

    void OnLiveStreamCallback(int command, String data);

    void OnAdPrepared();

    void OnAdCallback(int type, String data);

    void OnMctoPlayerCallback(int command, String data);

    void OnSnapShot(byte[] data, int length, int width, int height);

    default void OnVideoSizeChanged(int width, int height, int displayWidth, int displayHeight) {
    }

    default void OnVideoRenderAreaChanged(int left, int top, int right, int bottom) {
    }

    default void OnNotifyStreamState(int state, MctoPlayerMovieSetting current, MctoPlayerMovieSetting target) {
    }

    default void OnBitStreamChanging(int from, int to, int elapsedTime) {
    }

    default void OnBitStreamChanged(int from, int to) {
    }

    default void OnAudioTrackChanging(MctoPlayerAudioTrackLanguage from, MctoPlayerAudioTrackLanguage to, int elapsedTime) {
    }

    default void OnAudioTrackChanged(MctoPlayerAudioTrackLanguage from, MctoPlayerAudioTrackLanguage to) {
    }

    default void OnShowSubtitle(String text) {
    }

    default void OnShowSubtitle(String text, int language) {
    }

    default void OnSendPingback(int type, int value) {
    }

    default void OnSendPingback(int type, long value) {
    }

    default void OnGotAudioData(int channel, byte[] data, int length, double duration, double pts) {
    }
}
