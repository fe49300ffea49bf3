/*
 * Replacement for the player SDK's play state factory (the types are listed in IState).
 */
package com.iqiyi.video.qyplayersdk.player.utils;

import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.player.state.Pause;
import com.iqiyi.video.qyplayersdk.player.state.Playing;

public class StateFactory {
    public static final int IDLE = 1;
    public static final int INIT_PLAYER = 2;
    public static final int SET_DATA_SOURCE = 3;
    public static final int PREPARED = 4;
    public static final int BUFFER = 7;
    public static final int PRELOAD_SUCCESS = 8;
    public static final int STOPPED = 11;
    public static final int ERROR = 12;

    /** A state that is only its type. */
    static class SimpleState implements IState {
        private final int type;
        private final String name;

        SimpleState(int type, String name) {
            this.type = type;
            this.name = name;
        }

        @Override
        public int getStateType() {
            return type;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** Buffering (type 7): started or ended, for a video type. */
    public static class Buffer extends SimpleState {
        private final int videoType;
        private final boolean buffering;

        Buffer(int videoType, boolean buffering) {
            super(BUFFER, "Buffer{videoType=" + videoType + ", buffering=" + buffering + "}");
            this.videoType = videoType;
            this.buffering = buffering;
        }

        public int getVideoType() {
            return videoType;
        }

        public boolean isBuffering() {
            return buffering;
        }
    }

    /** Stopped (type 11), for a video type. */
    public static class Stopped extends SimpleState {
        private final int videoType;

        Stopped(int videoType) {
            super(STOPPED, "Stopped{videoType=" + videoType + "}");
            this.videoType = videoType;
        }

        public int getVideoType() {
            return videoType;
        }
    }

    public static IState createIdleState() {
        return new SimpleState(IDLE, "Idle");
    }

    public static IState createInitPlayerState() {
        return new SimpleState(INIT_PLAYER, "InitPlayer");
    }

    public static IState createSetDataSourceState() {
        return new SimpleState(SET_DATA_SOURCE, "SetDataSource");
    }

    public static IState createPreparedState() {
        return new SimpleState(PREPARED, "Prepared");
    }

    public static IState createPlayingState(int videoType) {
        return new Playing(videoType);
    }

    public static IState createPauseState(int videoType) {
        return new Pause(videoType);
    }

    public static IState createBufferState(int videoType, boolean buffering) {
        return new Buffer(videoType, buffering);
    }

    public static IState createPreloadSuccessState() {
        return new SimpleState(PRELOAD_SUCCESS, "PreloadSuccess");
    }

    public static IState createStopedState(int videoType) {
        return new Stopped(videoType);
    }

    public static IState createErrorState() {
        return new SimpleState(ERROR, "Error");
    }
}
