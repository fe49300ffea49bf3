/*
 * Routes playback commands to one of two outputs: an IScreen, which stays an EmptyScreen
 * placeholder until setScreen supplies another, or the shared Speaker singleton used for music.
 * The player field records the current output; switchPlayer stops the previous output when another
 * takes over, and getPlayer and isScreenActive adopt the screen as player when none is set and the
 * screen is on. Screen-specific requests check isScreenOn or isScreenActive before forwarding.
 * Transport commands such as next, seek, mute and volume go to the current player and also
 * dispatch a VoiceCommand event whether or not a player exists. The paused flag remembers a user
 * pause so programmatic resumes do not undo it.
 */
package com.iqiyi.valrovia.core.playback;

import android.content.Context;
import android.webkit.ValueCallback;

import com.iqiyi.valrovia.core.internal.InternalConfig;
import com.iqiyi.valrovia.core.log.LogUtils2;
import com.iqiyi.valrovia.core.voice.EventDispatcher2;
import com.iqiyi.valrovia.core.voice.VoiceCommand;
import com.iqiyi.valrovia.core.player.IPlayer;
import com.iqiyi.valrovia.core.player.IScreen;
import com.iqiyi.valrovia.core.player.ItemDetail;
import com.iqiyi.valrovia.core.player.ItemList;
import com.iqiyi.valrovia.core.player.PersonDetail;

import java.util.List;

public class PlayerManager {
    private final Context context;
    /**
     * Non-null from construction until release, because setScreen falls back to EmptyScreen;
     * release sets it to null.
     */
    private IScreen screen;
    private Speaker speaker;
    /**
     * Current output: either the screen or the speaker, or null until one is adopted. Comparisons
     * are by identity to decide which device is active.
     */
    private IPlayer player;

    private InternalConfig host;
    private final String tag;

    /**
     * Set only by the user pause and cleared by resume and by switching to a different player;
     * while it is set, resumeByProgram does not consult the player.
     */
    private boolean paused = false;

    /**
     * Passing the current player again neither stops it nor clears paused. A different player
     * stops the old one first; for example, playMusic while the screen is current stops the screen
     * before the speaker starts.
     */
    private synchronized void switchPlayer(IPlayer newPlayer) {
        if (player != newPlayer) {
            paused = false;
            if (player != null) {
                player.stop();
            }
        }

        player = newPlayer;
    }

    public PlayerManager(Context ctx, String tag, InternalConfig host) {
        this.context = ctx.getApplicationContext();
        this.tag = tag;
        this.host = host;
        this.screen = new EmptyScreen();

        // Shares the process-wide Speaker. release destroys it, which also clears the singleton,
        // so a later manager gets a fresh instance.
        speaker = Speaker.getInstance(this.context);
    }

    public void initialize() {
        
    }

    public void reset() {
        
    }

    /**
     * Destroys both outputs. Afterwards isScreenOn is false and isScreenActive cannot match, but
     * player still holds its old reference.
     */
    public void release() {
        if (speaker != null) {
            speaker.destroy();
            speaker = null;
        }
        if (screen != null) {
            screen.destroy();
            screen = null;
        }
    }

    public void playChannel(int number) {
        if (isScreenActive())
            screen.playChannel(number);
    }

    public void nextChannel() {
        if (isScreenActive())
            screen.nextChannel();
    }

    public void previousChannel() {
        if (isScreenActive())
            screen.previousChannel();
    }

    /**
     * Lets the player resume and answer the callback itself. If the user paused, no player exists,
     * or onVoiceSleep returns false (as EmptyScreen's does), the callback is completed with true
     * here so the caller is not left waiting.
     */
    public void resumeByProgram(ValueCallback<Boolean> callback) {
        LogUtils2.logDebug("PlayerManager", "resume by program");
        if (paused || player == null || !player.onVoiceSleep(callback)) {
            callback.onReceiveValue(true);
        }
    }

    public void pause() {
        LogUtils2.logDebug("PlayerManager", "pause by user");

        paused = true;
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Mirrors resumeByProgram using onVoiceWakeup; the paused flag is not consulted here.
     */
    public void pauseByProgram(ValueCallback<Boolean> callback) {
        LogUtils2.logDebug("PlayerManager", "pause by program");
        if (player == null || !player.onVoiceWakeup(callback)) {
            callback.onReceiveValue(true);
        }
    }

    public void resume() {
        LogUtils2.logDebug("PlayerManager", "resume by user");

        paused = false;
        if (player != null) {
            player.resume();
        }
    }

    public void stop() {
        if (screen != null) {
            screen.stop();
        }

        if (screen != null) {
            speaker.stop();
        }
    }

    /**
     * getPlayer may first adopt the screen as player. The VoiceCommand event is dispatched even
     * when no player handles the request.
     */
    public void next() {
        if (getPlayer() != null) {
            player.next();
        }

        EventDispatcher2.getInstance(context).dispatch(VoiceCommand.next());
    }

    public void skipOp() {
        if (isScreenActive())
            screen.skipOp();
    }

    public void skipEd() {
        if (isScreenActive())
            screen.skipEd();
    }

    public void previous() {
        if (getPlayer() != null) {
            player.previous();
        }

        EventDispatcher2.getInstance(context).dispatch(VoiceCommand.previous());
    }

    /**
     * Requires the screen both to be the current player and to be on.
     */
    public void playEpisode(int num) {
        if (!isScreenActive())
            return;
        if (isScreenOn())
            screen.playEpisode(num);
    }

    public void seekPosition(boolean absolute, int percent) {
        if (getPlayer() != null) {
            getPlayer().seek(absolute, percent);
        }

        EventDispatcher2.getInstance(context).dispatch(VoiceCommand.seek(absolute, percent));
    }

    public void mute(boolean mute) {
        if (getPlayer() != null) {
            getPlayer().mute(mute);
        }

        EventDispatcher2.getInstance(context).dispatch(VoiceCommand.mute(mute));
    }

    public void adjustVolume(boolean absolute, float level) {
        if (getPlayer() != null) {
            getPlayer().volumnAdjust(absolute, level);
        }

        EventDispatcher2.getInstance(context).dispatch(VoiceCommand.volume(absolute, level));
    }

    /**
     * Null items return before any event or switch. Otherwise the screen becomes the current
     * player even when it is off, which stops a current speaker, and the results are shown only if
     * the screen is on.
     */
    public void showSearchResult(ItemList items, int total, int current, String query) {
        if (items == null) {
            return;
        }

        EventDispatcher2.getInstance(context).dispatch(VoiceCommand.select(items.title));
        switchPlayer(screen);

        if (isScreenOn()) {
            screen.showSearchResult(items, total, current, query);
        }
    }

    public void showChannelCard(String channel, String items, String query) {
        if (isScreenOn()) {
            screen.showChannelCard(channel, items, query);
        }
    }

    /**
     * Unlike showSearchResult, this returns before switching when the screen is off; the on-check
     * is repeated after switchPlayer, before forwarding.
     */
    public void seekToPlot(String id, long time, String tags, String source) {
        if (!isScreenOn())
            return;
        switchPlayer(screen);

        if (isScreenOn()) {
            screen.seekToPlot(id, time, tags, source);
        }
    }

    public void shutdown(boolean restart) {
        if (player != null) {
            player.shutdown(restart);
        }
    }

    public void setResolution(boolean auto, int definition) {
        if (!isScreenOn())
            return;
        screen.setResolution(auto, definition);
    }

    public void showPersonResult(PersonDetail detail, ItemList items, int total, int current) {
        if (items == null || detail == null) {
            return;
        }

        EventDispatcher2.getInstance(context).dispatch(VoiceCommand.select(detail.name));
        switchPlayer(screen);

        if (isScreenOn()) {
            screen.showPersonResult(detail, items, total, current);
        }
    }

    public void showPage(String page) {
        if (isScreenOn()) {
            screen.showPage(page);
        }
    }

    public void saveOnlyWatchHimList(String tvId, String personId, String name, long[] startTimes, long[] endTimes) {

        if (!isScreenOn()) {
            return;
        }

        switchPlayer(screen);
        if (isScreenOn()) {
            screen.saveOnlyWatchHimList(tvId, personId, name, startTimes, endTimes);
        }
    }

    public void onlyWatchHim(String collectionId, List<String> episodes, boolean only, String source) {
        if (!isScreenOn()) {
            return;
        }

        switchPlayer(screen);
        if (isScreenOn()) {
            screen.onlyWatchHim(collectionId, episodes, only, source);
        }
    }

    /**
     * Returns false only when the screen is off, and true otherwise. The event label joins title
     * and URL; for example, title Show and URL u1 give Show_u1.
     */
    public boolean playVideo(ItemDetail item, String episodeId, String episodeUrl, String albumTitle, List<String> trailerList) {
        if (!isScreenOn()) {
            return false;
        }

        EventDispatcher2.getInstance(context).dispatch(VoiceCommand.video(albumTitle + "_" + episodeUrl));
        switchPlayer(screen);

        if (isScreenOn()) {
            screen.playVideo(item, episodeId, episodeUrl, albumTitle, trailerList);
        }
        return true;
    }

    /**
     * Always returns true, even after release when no speaker remains and nothing plays; the event
     * is dispatched first in every case.
     */
    public boolean playMusic(String url) {
        EventDispatcher2.getInstance(context).dispatch(VoiceCommand.music(url));

        if (speaker != null) {
            switchPlayer(speaker);
            speaker.playMusic(url, host);
        }

        return true;
    }

    public Speaker getSpeaker() {
        return speaker;
    }

    public IScreen getScreen() {
        return screen;
    }

    /**
     * An existing player is returned as is; otherwise a screen that is on is stored as player and
     * returned, and if neither applies the result is null.
     */
    public IPlayer getPlayer() {
        if (player != null)
            return player;

        if (isScreenOn()) {
            return player = screen;
        }

        return null;
    }

    /**
     * The old screen only loses its state listener; it is not destroyed. The player follows the
     * new screen when it was unset or was the old screen, so a current speaker keeps control.
     * Passing null installs an EmptyScreen; if the player had been the old screen, it is left
     * null, because player is assigned before the fallback.
     */
    public void setScreen(IScreen newScreen) {
        if (screen != newScreen) {
            IScreen oldScreen = screen;
            if (screen != null) {
                screen.setPlayerStateListener(null);
            }
            screen = newScreen;

            if (player == null || player == oldScreen) {
                player = screen;
            }
        }

        if (this.screen == null) {
            this.screen = new EmptyScreen();
        }
    }

    /**
     * Goes only to an already-set player, without the screen adoption that getPlayer performs.
     */
    public void switchLanguage(int language) {
        if (player != null) {
            player.switchLanguage(language);
        }
    }

    public void switchCycleMode(int cycleMode) {
        if (player != null) {
            player.switchCycleMode(cycleMode);
        }
    }

    public boolean isScreenOn() {
        return screen != null && screen.isOn();
    }

    /**
     * Adopts a screen that is on when no player is set, then reports whether the screen is the
     * current player. The result is false while the speaker is current, so channel and skip
     * commands are dropped during music.
     */
    public boolean isScreenActive() {
        if (getPlayer() == null && isScreenOn()) {
            player = screen;
        }

        return player == screen;
    }
}
