/*
 * Stand-in for the video player engine's live stream controller: when a live movie is prepared it
 * reports on the main looper that the episode can play from the current time, and it keeps the
 * live status and message it is given. The server time is the device clock.
 */
package com.norvabex.player.livecontroller;

import android.os.Handler;
import android.os.Looper;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

public class LiveController {
    private static MctoLiveControllerParams globalParams;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IMctoLiveHandler handler;
    private long playerId;
    private int liveStatus;
    private int lastMessageType;
    private String lastMessage;
    private MctoPlayerMovieParams movie;

    public static void InitializeLiveController(MctoLiveControllerParams params) {
        globalParams = params;
    }

    public static void UninitializeLiveController() {
        globalParams = null;
    }

    public synchronized void Initialize(IMctoLiveHandler handler) {
        this.handler = handler;
    }

    public synchronized void RegisterPumaPlayer(long playerId) {
        this.playerId = playerId;
    }

    public synchronized void Prepare(MctoPlayerMovieParams params, MctoPlayerUserInfo userInfo) {
        movie = params;
        final long now = GetServerTime();
        final String vdData = params == null || params.vrs_vd_data == null ? "" : params.vrs_vd_data;
        final MctoPlayerMovieParams prepared = params;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IMctoLiveHandler h;
                synchronized (LiveController.this) {
                    h = movie == prepared ? handler : null;
                }
                if (h != null) {
                    h.OnEpisodeDataReady(prepared != null, now, now, 0, vdData);
                }
            }
        });
    }

    public synchronized void SetLiveStatus(int status) {
        liveStatus = status;
    }

    public synchronized void SetLiveMessage(int type, String message) {
        lastMessageType = type;
        lastMessage = message;
    }

    public long GetServerTime() {
        return System.currentTimeMillis();
    }

    public synchronized void Stop() {
        movie = null;
    }

    public synchronized void Release() {
        movie = null;
        handler = null;
        playerId = 0;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
