/*
 * Provides a do-nothing IScreen for when no real screen is attached. Every void method has an
 * empty body, every boolean method returns false and every object-returning method returns null,
 * so callers can hold a non-null screen reference that has no effect. PlayerManager installs it at
 * construction and whenever setScreen is left with a null screen, and because its isOn reports
 * false, PlayerManager's isScreenOn checks skip it.
 */
package com.iqiyi.valrovia.core.playback;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import com.iqiyi.valrovia.core.player.IPlayerStateListener;
import com.iqiyi.valrovia.core.player.IScreen;
import com.iqiyi.valrovia.core.player.ImageRecogResult;
import com.iqiyi.valrovia.core.player.ItemDetail;
import com.iqiyi.valrovia.core.player.ItemList;
import com.iqiyi.valrovia.core.player.PersonDetail;
import com.iqiyi.valrovia.core.player.TVPlayingInfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Package-private null object with no state, so every instance behaves the same and destroy can be
 * called any number of times without effect.
 */
class EmptyScreen implements IScreen {

    @Override
    public void destroy() {

    }

    @Override
    public void playChannel(int number) {

    }

    @Override
    public void nextChannel() {

    }

    @Override
    public void previousChannel() {

    }

    @Override
    public void showSearchResult(ItemList items, int start, int count, String tag) {

    }

    @Override
    public void showPersonResult(PersonDetail person, ItemList items, int start, int count) {

    }

    @Override
    public void showPage(String pageName) {

    }

    @Override
    public void seekToPlot(String plotText, long duration, String tags, String source) {

    }

    @Override
    public void showChannelCard(String title, String content, String tags) {

    }

    @Override
    public void saveOnlyWatchHimList(String tvId, String personId, String name, long[] startTimes, long[] endTimes) {

    }

    @Override
    public void onlyWatchHim(String title, List<String> personIds, boolean only, String description) {

    }

    @Override
    public void shutdown(boolean restart) {

    }

    @Override
    public boolean onVoiceWakeup(ValueCallback<Boolean> callback) {
        // Returning false tells the caller the wake-up was not handled, so
        // PlayerManager.pauseByProgram completes the callback with true itself; the callback
        // passed here is never invoked.
        return false;
    }

    @Override
    public boolean onVoiceSleep(ValueCallback<Boolean> callback) {
        // Same contract as onVoiceWakeup: false hands the callback back to the caller, and
        // PlayerManager.resumeByProgram then completes it with true.
        return false;
    }

    @Override
    public void next() {

    }

    @Override
    public void previous() {

    }

    @Override
    public void switchPage(boolean next, int count) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setResolution(boolean auto, int definition) {

    }

    @Override
    public void volumnAdjust(boolean absolute, float param) {

    }

    @Override
    public void mute(boolean mute) {

    }

    @Override
    public void skipEd() {

    }

    @Override
    public void skipOp() {

    }

    @Override
    public void seek(boolean absolute, int position) {

    }

    @Override
    public void switchCycleMode(int cycleMode) {

    }

    @Override
    public void switchLanguage(int language) {

    }

    @Override
    public void setPlayerStateListener(IPlayerStateListener listener) {

    }

    @Override
    public boolean selectItem(int number) {
        // No items exist here, so every selection attempt reports failure.
        return false;
    }

    @Override
    public boolean selectItemById(String id) {
        return false;
    }

    @Override
    public boolean selectItem2D(int column, int row) {
        return false;
    }

    @Override
    public void showNotification(String message) {

    }

    @Override
    public void showImageRecognitionResult(Bitmap image, List<ImageRecogResult> items) {

    }

    @Override
    public HashMap<String, String> getShowingList() {
        // Returns null rather than an empty map, so anyone reading the showing list must handle
        // null.
        return null;
    }

    @Override
    public byte[] getLastScreenshot(long[] bounds) {
        // No screenshot is ever captured, so the bounds array is left untouched and null comes
        // back.
        return null;
    }

    @Override
    public boolean isOn() {
        // Reporting off makes PlayerManager.isScreenOn false and stops getPlayer from adopting
        // this placeholder as the current player.
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void onLifeInfo(String title, int type, JSONObject data) {

    }

    @Override
    public void playEpisode(int number) {

    }

    @Override
    public void playVideo(ItemDetail item, String id, String url, String albumTitle, List<String> albumList) {

    }

    @Override
    public boolean navigateBackforward(int number) {
        return false;
    }

    @Override
    public TVPlayingInfo getPlayingTVInfo() {
        // Null means no program info, so callers must check before reading it.
        return null;
    }
}
