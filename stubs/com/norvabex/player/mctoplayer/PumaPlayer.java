/*
 * Stand-in for the video player engine (a native renderer, not rebuilt). It takes a movie, reports
 * it prepared, plays, pauses, resumes, seeks, switches streams and completes, with a position that
 * moves with SystemClock while playing, and reports state, buffering, seek, stream and error
 * events to the handler it was initialised with, on the main looper. It fetches and draws nothing:
 * a movie lasts DURATION_MS and has no picture size.
 */
package com.norvabex.player.mctoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norvabex.player.nativemediaplayer.NativeMediaPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Models a player's state machine without decoding anything. PrepareMovie checks the source and
 * then, through a post to the main looper, moves the state from PREPARING to PREPARED or ERROR; a
 * Start that arrives during PREPARING runs once PREPARED is reached. While the sub-state is
 * running, the position is positionBase plus the elapsedRealtime that has passed since clockBase.
 * startClock and stopClock fold the clock into positionBase and schedule a completion check for
 * the remaining time, which moves the state to COMPLETED at DURATION_MS. GetState packs the
 * sub-state above bit 16 over the state. Handler callbacks are queued on the main looper and go to
 * the handler that is current at delivery, and they are dropped once Release has run.
 */
public class PumaPlayer implements IMctoPlayer {
    /** Length of every movie the stand-in plays, in ms. */
    public static final long DURATION_MS = 10 * 60 * 1000L;

    /** States, in the low 16 bits of GetState and OnPlayerStateChanged. */
    public static final int MPS_IDLE = 0;
    public static final int MPS_INITIALIZED = 1;
    public static final int MPS_PREPARING = 2;
    public static final int MPS_PREPARED = 4;
    public static final int MPS_MOVIE_PLAYING = 16;
    public static final int MPS_COMPLETED = 32;
    public static final int MPS_ERROR = 64;
    public static final int MPS_END = 128;

    /** Sub-states of MPS_MOVIE_PLAYING, in bits 16 to 30. */
    private static final int SUB_RUNNING = 1;
    private static final int SUB_PAUSED = 2;

    /** Error business and types reported through OnError. */
    public static final int ERROR_BUSINESS_MOVIE = 1;
    public static final int ERROR_TYPE_NO_SOURCE = 1;
    public static final int ERROR_TYPE_FILE_NOT_FOUND = 2;

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long nativeId = NEXT_ID.getAndIncrement();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            checkCompletion();
        }
    };

    private IMctoPlayerHandler handler;
    private MctoPlayerSettings settings;
    private MctoPlayerUserInfo userInfo;
    private MctoPlayerMovieParams movie;
    private MctoPlayerMovieParams nextMovie;
    private MctoPlayerVideostream currentStream;
    private MctoPlayerAudioTrackLanguage currentAudioTrack;
    private int currentSubtitle;

    private int state = MPS_IDLE;
    private int subState;
    private boolean startPending;
    private boolean sleeping;
    private boolean runningBeforeSleep;
    private boolean released;

    /** Position at clockBase; the position moves on from there while subState is running. */
    private long positionBase;
    private long clockBase;

    private Object window;
    private int windowType;
    private int videoScale;
    private int zoom;
    private final int[] videoRect = new int[4];
    private boolean mute;
    private int volumeLeft = 100;
    private int volumeRight = 100;
    private boolean loadPaused;
    private boolean skipTitles;
    private boolean skipTrailer;

    public PumaPlayer() throws CreatePumaPlayerException {
    }

    /** Returns 0 on success. */
    public static int InitializeMctoPlayer(MctoPlayerParams params, Context context) {
        return params == null ? -1 : 0;
    }

    public static void UnInitializeMctoPlayer() {
    }

    public static boolean InitializeMctoP2PModule(MctoPlayerP2PParams params, Context context) {
        return params != null;
    }

    public static void UninitializeMctoP2PModule(int timeout) {
    }

    public static void SetMctoPlayerState(String json) {
        NativeMediaPlayer.SetMctoPlayerState(json);
    }

    public static String GetMctoPlayerVersion() {
        return "stand-in";
    }

    public static String GetMctoPlayerLog() {
        return "";
    }

    /** The stand-in has no live network module, so every query answers empty. */
    public static String GetMctoPlayerInfo(String json) {
        return "";
    }

    public long GetNativePlayerID() {
        return nativeId;
    }

    @Override
    public synchronized boolean Initialize(MctoPlayerAppInfo info, Context context) {
        if (info == null || released) {
            return false;
        }
        handler = info.handler;
        settings = info.settings;
        userInfo = info.userinfo;
        if (settings != null) {
            skipTitles = settings.skip_titles;
            skipTrailer = settings.skip_trailer;
        }
        setState(MPS_INITIALIZED, 0);
        return true;
    }

    @Override
    public synchronized void PrepareMovie(MctoPlayerMovieParams params) {
        if (released || params == null) {
            return;
        }
        stopClock();
        movie = params;
        startPending = false;
        positionBase = Math.max(0, Math.min(params.start_time, DURATION_MS));
        MctoPlayerMovieSetting setting = params.player_movie_setting;
        currentStream = setting != null ? setting.bitstream : null;
        currentAudioTrack = setting != null ? setting.audiotrack_lang : null;
        setState(MPS_PREPARING, 0);
        final MctoPlayerError error = checkSource(params);
        final MctoPlayerMovieParams prepared = params;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onPrepareDone(prepared, error);
            }
        });
    }

    private MctoPlayerError checkSource(MctoPlayerMovieParams params) {
        if (params.is_video_offline && !TextUtils.isEmpty(params.filename)) {
            if (!new File(params.filename).exists()) {
                return new MctoPlayerError(ERROR_BUSINESS_MOVIE, ERROR_TYPE_FILE_NOT_FOUND, params.filename);
            }
            return null;
        }
        if (TextUtils.isEmpty(params.tvid) && TextUtils.isEmpty(params.vid) && TextUtils.isEmpty(params.filename)) {
            return new MctoPlayerError(ERROR_BUSINESS_MOVIE, ERROR_TYPE_NO_SOURCE, "no movie to play");
        }
        return null;
    }

    private synchronized void onPrepareDone(MctoPlayerMovieParams prepared, final MctoPlayerError error) {
        if (released || movie != prepared || state != MPS_PREPARING) {
            return;
        }
        if (error != null) {
            startPending = false;
            setState(MPS_ERROR, 0);
            post(new Event() {
                @Override
                void to(IMctoPlayerHandler h) {
                    h.OnError(error);
                }
            });
            return;
        }
        setState(MPS_PREPARED, 0);
        post(new Event() {
            @Override
            void to(IMctoPlayerHandler h) {
                h.OnPrepared();
            }
        });
        if (startPending) {
            Start();
        }
    }

    @Override
    public synchronized void SetNextMovie(MctoPlayerMovieParams params) {
        nextMovie = params;
    }

    @Override
    public synchronized void Start() {
        if (released) {
            return;
        }
        if (state == MPS_PREPARING) {
            startPending = true;
        } else if (state == MPS_PREPARED) {
            startPending = false;
            startClock();
            setState(MPS_MOVIE_PLAYING, SUB_RUNNING);
            post(new Event() {
                @Override
                void to(IMctoPlayerHandler h) {
                    h.OnStart();
                }
            });
        } else if (state == MPS_MOVIE_PLAYING && subState == SUB_PAUSED) {
            Resume();
        }
    }

    @Override
    public synchronized void Pause() {
        if (state == MPS_MOVIE_PLAYING && subState == SUB_RUNNING) {
            stopClock();
            subState = SUB_PAUSED;
        } else if (state == MPS_PREPARING) {
            startPending = false;
        }
    }

    @Override
    public synchronized void Resume() {
        if (state == MPS_MOVIE_PLAYING && subState == SUB_PAUSED && !sleeping) {
            startClock();
            subState = SUB_RUNNING;
        }
    }

    @Override
    public synchronized void Stop() {
        if (released || state == MPS_IDLE || state == MPS_END) {
            return;
        }
        stopClock();
        startPending = false;
        setState(MPS_END, 0);
    }

    @Override
    public synchronized void SeekTo(long position) {
        if (state != MPS_PREPARED && state != MPS_MOVIE_PLAYING) {
            return;
        }
        final long target = Math.max(0, Math.min(position, DURATION_MS));
        boolean running = subState == SUB_RUNNING;
        stopClock();
        positionBase = target;
        if (running) {
            startClock();
        }
        post(new Event() {
            @Override
            void to(IMctoPlayerHandler h) {
                h.OnWaiting(true);
            }
        });
        post(new Event() {
            @Override
            void to(IMctoPlayerHandler h) {
                h.OnSeekSuccess(target);
                h.OnWaiting(false);
            }
        });
    }

    @Override
    public synchronized void Retry() {
        if (movie != null && (state == MPS_ERROR || state == MPS_END || state == MPS_COMPLETED)) {
            long position = positionBase;
            PrepareMovie(movie);
            positionBase = position;
            startPending = true;
        }
    }

    @Override
    public synchronized void Sleep() {
        if (sleeping) {
            return;
        }
        sleeping = true;
        runningBeforeSleep = state == MPS_MOVIE_PLAYING && subState == SUB_RUNNING;
        if (runningBeforeSleep) {
            stopClock();
            subState = SUB_PAUSED;
        }
    }

    @Override
    public synchronized void Wakeup() {
        if (!sleeping) {
            return;
        }
        sleeping = false;
        if (runningBeforeSleep && state == MPS_MOVIE_PLAYING) {
            startClock();
            subState = SUB_RUNNING;
        }
    }

    @Override
    public synchronized void Release() {
        stopClock();
        released = true;
        handler = null;
        window = null;
        state = MPS_IDLE;
        subState = 0;
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public synchronized int GetState() {
        return (subState << 16) | state;
    }

    @Override
    public synchronized long GetTime() {
        return currentPosition();
    }

    @Override
    public synchronized long GetDuration() {
        return movie == null ? 0 : DURATION_MS;
    }

    public synchronized int GetBufferLength() {
        return 0;
    }

    public int GetADCountDown() {
        return 0;
    }

    @Override
    public synchronized MctoPlayerVideoInfo GetVideoInfo() {
        MctoPlayerVideoInfo info = new MctoPlayerVideoInfo();
        if (movie != null) {
            info.tvid = movie.tvid;
            info.bitstream = GetCurrentBitStream();
        }
        return info;
    }

    public String GetMovieJSON() {
        return "";
    }

    @Override
    public synchronized MctoPlayerAudioTrackLanguage[] GetAudioTracks() {
        return new MctoPlayerAudioTrackLanguage[]{GetCurrentAudioTrack()};
    }

    public synchronized MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() {
        if (currentAudioTrack == null) {
            currentAudioTrack = new MctoPlayerAudioTrackLanguage();
        }
        return currentAudioTrack;
    }

    public synchronized void SwitchAudioStream(MctoPlayerAudioTrackLanguage language) {
        if (language == null || movie == null) {
            return;
        }
        final MctoPlayerAudioTrackLanguage from = GetCurrentAudioTrack();
        final MctoPlayerAudioTrackLanguage to = language;
        currentAudioTrack = language;
        post(new Event() {
            @Override
            void to(IMctoPlayerHandler h) {
                h.OnAudioTrackChanged(from, to);
            }
        });
    }

    /**
     * The streams the player can decode: the bitstream ids named in the settings' video decoder
     * list, and the one the movie asked for.
     */
    @Override
    public synchronized MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage language) {
        if (movie == null) {
            return new MctoPlayerVideostream[0];
        }
        TreeSet<Integer> ids = new TreeSet<>();
        if (settings != null && !TextUtils.isEmpty(settings.decoder_type)) {
            try {
                JSONArray decoders = new JSONObject(settings.decoder_type).optJSONArray("video_decoder");
                for (int i = 0; decoders != null && i < decoders.length(); i++) {
                    JSONObject decoder = decoders.optJSONObject(i);
                    if (decoder != null && decoder.has("bid")) {
                        ids.add(decoder.optInt("bid"));
                    }
                }
            } catch (Exception e) {
                ids.clear();
            }
        }
        if (currentStream != null) {
            ids.add(currentStream.bitstream);
        }
        MctoPlayerVideostream[] streams = new MctoPlayerVideostream[ids.size()];
        int i = 0;
        for (Integer id : ids) {
            MctoPlayerVideostream stream = new MctoPlayerVideostream();
            stream.bitstream = id;
            stream.extend_info = "{}";
            streams[i++] = stream;
        }
        return streams;
    }

    @Override
    public synchronized int GetCurrentBitStream() {
        return currentStream == null ? 0 : currentStream.bitstream;
    }

    @Override
    public synchronized void SwitchStream(MctoPlayerVideostream stream, MctoPlayerAudioTrackLanguage language) {
        if (stream == null || movie == null) {
            return;
        }
        final MctoPlayerMovieSetting from = new MctoPlayerMovieSetting();
        from.bitstream = currentStream;
        from.audiotrack_lang = GetCurrentAudioTrack();
        final MctoPlayerMovieSetting to = new MctoPlayerMovieSetting();
        to.bitstream = stream;
        to.audiotrack_lang = language != null ? language : from.audiotrack_lang;
        final int fromId = GetCurrentBitStream();
        currentStream = stream;
        currentAudioTrack = to.audiotrack_lang;
        post(new Event() {
            @Override
            void to(IMctoPlayerHandler h) {
                h.OnNotifyStreamState(1, from, to);
                h.OnBitStreamChanged(fromId, to.bitstream.bitstream);
            }
        });
    }

    public void SwitchBitStream(int bitstream) {
        MctoPlayerVideostream stream = new MctoPlayerVideostream();
        stream.bitstream = bitstream;
        stream.extend_info = "{}";
        SwitchStream(stream, null);
    }

    public synchronized int[] GetSubtitleLanguages() {
        return new int[0];
    }

    public synchronized int GetCurrentSubtitleLanguage() {
        return currentSubtitle;
    }

    public synchronized void SwitchSubtitle(int language) {
        currentSubtitle = language;
        final int changed = language;
        post(new Event() {
            @Override
            void to(IMctoPlayerHandler h) {
                h.OnSubtitleLanguageChanged(changed);
            }
        });
    }

    /** The stand-in has no commands and no ads, so it answers every command empty. */
    @Override
    public String InvokeMctoPlayerCommand(int command, String param) {
        return "";
    }

    public String InvokeAdCommand(int command, String param) {
        return "";
    }

    public synchronized void Login(MctoPlayerUserInfo user) {
        userInfo = user;
    }

    public synchronized void Logout() {
        userInfo = null;
    }

    @Override
    public synchronized void SetWindow(Object window, int type) {
        this.window = window;
        this.windowType = type;
    }

    public synchronized Object GetWindow() {
        return window;
    }

    @Override
    public synchronized void SetVideoRect(int left, int top, int width, int height) {
        videoRect[0] = left;
        videoRect[1] = top;
        videoRect[2] = width;
        videoRect[3] = height;
    }

    @Override
    public synchronized void SetVideoScale(int scale) {
        videoScale = scale;
    }

    public synchronized void Zoom(int zoom) {
        this.zoom = zoom;
    }

    public synchronized void SetMute(boolean mute) {
        this.mute = mute;
    }

    public synchronized void SetVolume(int left, int right) {
        volumeLeft = left;
        volumeRight = right;
    }

    public synchronized void PauseLoad() {
        loadPaused = true;
    }

    public synchronized void ResumeLoad() {
        loadPaused = false;
    }

    public synchronized void SkipTitleAndTail(boolean skipTitles, boolean skipTrailer) {
        this.skipTitles = skipTitles;
        this.skipTrailer = skipTrailer;
    }

    private long currentPosition() {
        if (subState == SUB_RUNNING && state == MPS_MOVIE_PLAYING) {
            return Math.min(DURATION_MS, positionBase + SystemClock.elapsedRealtime() - clockBase);
        }
        return positionBase;
    }

    private void startClock() {
        clockBase = SystemClock.elapsedRealtime();
        mainHandler.removeCallbacks(completion);
        mainHandler.postDelayed(completion, Math.max(0, DURATION_MS - positionBase));
    }

    private void stopClock() {
        positionBase = currentPosition();
        mainHandler.removeCallbacks(completion);
    }

    private void checkCompletion() {
        synchronized (this) {
            if (released || state != MPS_MOVIE_PLAYING || subState != SUB_RUNNING) {
                return;
            }
            long position = currentPosition();
            if (position < DURATION_MS) {
                mainHandler.postDelayed(completion, DURATION_MS - position);
                return;
            }
            positionBase = DURATION_MS;
            setState(MPS_COMPLETED, 0);
        }
    }

    /** Changes the state and reports it when its low 16 bits change. Holds the lock. */
    private void setState(int newState, int newSubState) {
        boolean changed = newState != state;
        state = newState;
        subState = newSubState;
        if (changed) {
            final int packed = (newSubState << 16) | newState;
            post(new Event() {
                @Override
                void to(IMctoPlayerHandler h) {
                    h.OnPlayerStateChanged(packed);
                }
            });
        }
    }

    /** Delivers an event on the main looper to the handler current at delivery time. */
    private void post(final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IMctoPlayerHandler h;
                synchronized (PumaPlayer.this) {
                    h = released ? null : handler;
                }
                if (h != null) {
                    event.to(h);
                }
            }
        });
    }

    private abstract static class Event {
        abstract void to(IMctoPlayerHandler h);
    }
}
