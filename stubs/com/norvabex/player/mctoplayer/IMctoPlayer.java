/*
 * Stand-in for the video player engine's player interface (see PumaPlayer).
 */
package com.norvabex.player.mctoplayer;

import android.content.Context;

public interface IMctoPlayer {

    boolean Initialize(MctoPlayerAppInfo info, Context context);

    void PrepareMovie(MctoPlayerMovieParams params) throws MctoPlayerInvalidException;

    void SetNextMovie(MctoPlayerMovieParams params) throws MctoPlayerInvalidException;

    void Start() throws MctoPlayerInvalidException;

    void Pause() throws MctoPlayerInvalidException;

    void Resume() throws MctoPlayerInvalidException;

    void Stop() throws MctoPlayerInvalidException;

    void SeekTo(long position) throws MctoPlayerInvalidException;

    void Retry() throws MctoPlayerInvalidException;

    void Sleep() throws MctoPlayerInvalidException;

    void Wakeup() throws MctoPlayerInvalidException;

    void Release() throws MctoPlayerInvalidException;

    int GetState() throws MctoPlayerInvalidException;

    long GetTime() throws MctoPlayerInvalidException;

    long GetDuration() throws MctoPlayerInvalidException;

    MctoPlayerVideoInfo GetVideoInfo() throws MctoPlayerInvalidException;

    MctoPlayerAudioTrackLanguage[] GetAudioTracks() throws MctoPlayerInvalidException;

    MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage language) throws MctoPlayerInvalidException;

    int GetCurrentBitStream() throws MctoPlayerInvalidException;

    void SwitchStream(MctoPlayerVideostream stream, MctoPlayerAudioTrackLanguage language) throws MctoPlayerInvalidException;

    String InvokeMctoPlayerCommand(int command, String param) throws MctoPlayerInvalidException;

    /** window is a Surface or a SurfaceHolder. */
    void SetWindow(Object window, int type) throws MctoPlayerInvalidException;

    void SetVideoRect(int left, int top, int width, int height) throws MctoPlayerInvalidException;

    void SetVideoScale(int scale) throws MctoPlayerInvalidException;
}
