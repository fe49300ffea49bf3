/*
 * Plays streamed music through one Android MediaPlayer held by a process-wide singleton, and
 * implements IPlayer so PlayerManager can drive it like the screen. playMusic releases any current
 * MediaPlayer, prepares a new one synchronously and starts it through resume. The suspended,
 * pausedByRequest and resumeAfterBuffering flags decide whether a pause caused by suspension or
 * buffering is later undone. On a non-looping completion, or when next or previous is called, it
 * sends a fixed query to DuerHelper if a host config is still held. SpeakerCallback then plays a
 * returned URL only if the same MediaPlayer is still current. Volume and mute act on the system
 * music stream rather than on the MediaPlayer.
 */
package com.iqiyi.valrovia.core.playback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.webkit.ValueCallback;

import com.iqiyi.valrovia.core.internal.InternalConfig;
import com.iqiyi.valrovia.core.duer.DuerHelper;
import com.iqiyi.valrovia.core.log.LogUtils2;
import com.iqiyi.valrovia.core.player.IPlayer;
import com.iqiyi.valrovia.core.player.IPlayerStateListener;

import java.io.IOException;
import java.lang.ref.SoftReference;

public class Speaker implements IPlayer, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * Null whenever nothing is loaded. Package-visible so SpeakerCallback can compare it with the
     * player captured at request time.
     */
    MediaPlayer mediaPlayer;
    /**
     * Held softly, so the config from the last playMusic may be collected, after which
     * playNextTrack does nothing.
     */
    private SoftReference<InternalConfig> curHost = new SoftReference<>(null);
    final Context context;

    private boolean suspended;
    /**
     * True when playback should start again once suspension ends, either because suspension paused
     * it or because resume was called while suspended.
     */
    private boolean pausedByRequest;
    private boolean looping;
    private boolean resumeAfterBuffering;
    private int currentBuffering;

    IPlayerStateListener stateListener;

    private static volatile Speaker instance;

    /**
     * Double-checked locking on the volatile field creates a single instance; destroy clears it,
     * so the next call builds a new one.
     */
    public static Speaker getInstance(Context context) {
        if (instance == null) {
            synchronized (Speaker.class) {
                if (instance == null) {
                    instance = new Speaker(context);
                }
            }
        }
        return instance;
    }

    private Speaker(Context ctx) {
        this.context = ctx.getApplicationContext();
    }

    @Override
    public void volumnAdjust(boolean absolute, float level) {
        LogUtils2.logDebug("Speaker", "adjust speaker volume: " + absolute + "; " + level);
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // An absolute negative level gives the maximum; an absolute level of 1 or more is used
        // directly as the index; an absolute fraction scales the maximum, so 0.5 with maximum 15
        // gives 7. A relative level adds the truncated level, so volume 5 with -2.7 gives 3.
        int volume = absolute ? level < 0 ? manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) :
                (int) (level >= 1 ? level : (level * manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))) :
                manager.getStreamVolume(AudioManager.STREAM_MUSIC) + (int) (level);
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 1);
    }

    @Override
    public void seek(boolean absolute, int percent) {

    }

    @Override
    public void mute(boolean mute) {
        LogUtils2.logDebug("Speaker", "mute speaker: " + mute);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, mute);
    }

    public void playMusic(String url, final InternalConfig host) {
        curHost = new SoftReference<>(host);

        LogUtils2.logDebug("Speaker", "playing music : " + url);
        // Releases the previous MediaPlayer and resets looping, pausedByRequest and
        // resumeAfterBuffering before the new one is built.
        stop();

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            // Blocks until the source is ready; an IOException releases the new player and leaves
            // nothing loaded.
            mediaPlayer.prepare();
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
        } catch (IOException e) {
            e.printStackTrace();
            stop();
            return;
        }
        // Starts playback now, or only marks it pending if the speaker is suspended.
        resume();
    }

    /**
     * Suspending pauses a playing track and marks it for resumption. Unsuspending restarts only a
     * track marked that way, so a track paused through pause stays paused.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
        if (mediaPlayer != null) {
            if (!suspended && pausedByRequest) {
                resume();
            } else if (suspended && mediaPlayer.isPlaying()) {
                pause();
                pausedByRequest = true;
            }
        }
    }

    @Override
    public void switchCycleMode(int cycle) {

    }

    @Override
    public void switchLanguage(int lang) {

    }

    @Override
    public void setPlayerStateListener(IPlayerStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void shutdown(boolean restart) {
        stop();
    }

    @Override
    public void destroy() {
        stop();

        synchronized (Speaker.class) {
            instance = null;
        }
    }

    @Override
    public boolean isPlaying() {
        // True whenever a MediaPlayer exists, including while paused or buffering.
        return mediaPlayer != null;
    }

    @Override
    public void next() {
        playNextTrack(false, null);
    }

    @Override
    public void previous() {
        // Issues exactly the same request as next.
        playNextTrack(false, null);
    }

    /**
     * ensureComplete becomes SpeakerCallback's autoNext, which fires onComplete after the reply.
     * The captured player lets the callback drop a reply that arrives after another track has
     * started.
     */
    private void playNextTrack(boolean ensureComplete, MediaPlayer player) {
        InternalConfig host = curHost.get();
        if (host == null) {
            return;
        }

        if (player == null) {
            player = mediaPlayer;
        }

        DuerHelper.getInstance().sendQuery("换一首", new SpeakerCallback(this, player, host, ensureComplete));
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            // Clears both resume markers so neither unsuspending nor the end of buffering restarts
            // an explicitly paused track.
            pausedByRequest = false;
            resumeAfterBuffering = false;
        }
    }

    @Override
    public void resume() {
        if (mediaPlayer != null) {
            if (suspended) {
                pausedByRequest = true;
            } else {
                pausedByRequest = false;
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            try {
                // Release errors are only logged; the fields are reset and the reference dropped
                // either way.
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            looping = false;
            pausedByRequest = false;
            resumeAfterBuffering = false;
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onVoiceWakeup(ValueCallback<Boolean> callback) {
        // Pauses for the voice interaction and answers the callback itself, returning true so
        // PlayerManager does not answer it again.
        pause();

        callback.onReceiveValue(true);
        return true;
    }

    @Override
    public boolean onVoiceSleep(ValueCallback<Boolean> callback) {
        resume();

        callback.onReceiveValue(true);
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Ignores completions from a MediaPlayer that has already been replaced.
        if (mp != mediaPlayer) {
            return;
        }
        if (looping) {
            LogUtils2.logDebug("Speaker", "Completion in repeat mode");
        } else {
            LogUtils2.logDebug("Speaker", "Auto next in completion");
            playNextTrack(true, mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils2.logError("Speaker", "media player failed to play: " + what + "; " + extra);
        // Returning false makes MediaPlayer report completion afterwards, so a failed track also
        // moves on through onCompletion.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // Pauses explicitly during buffering; the buffering-end case restarts playback if it
            // was playing and has not been paused since.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                LogUtils2.logDebug("Speaker", "pause at bufferring");
                resumeAfterBuffering = mediaPlayer.isPlaying();
                mediaPlayer.pause();
                if (stateListener != null) {
                    stateListener.onBuffering();
                }
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                LogUtils2.logDebug("Speaker", "resume after buffer");
                if (stateListener != null) {
                    stateListener.onBufferingEnd();
                }
                if (resumeAfterBuffering) {
                    resumeAfterBuffering = false;
                    resume();
                }
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        currentBuffering = percent;
    }

}
