/*
 * Base class for player cores: it gives every IPlayerCore method except eight a no-op or neutral
 * body, so a subclass must supply only start, pause, stop, release, seekTo, setSurface,
 * getCurrentPosition and getDuration. Default getters answer 0, an empty string, null or an empty
 * list. PlayerCoreWrapper forwards these values to its callers unchanged, so they reach the rest
 * of the player. Any feature a subclass does not override (bit rates, subtitles, audio tracks,
 * surface callbacks, capture, login) silently does nothing.
 */
package com.iqiyi.video.qyplayersdk.core.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.core.IPlayerCore;
import com.iqiyi.video.qyplayersdk.core.data.model.BigCoreBitRate;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.snapshot.IConvertVideoListener;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import java.util.Collections;
import java.util.List;

public abstract class AbstractPlayerCore implements IPlayerCore {

    /**
     * Neither argument is kept, so a subclass must store its own context and callback if it needs
     * them.
     */
    public AbstractPlayerCore(@NonNull Context mContext, @NonNull IPlayCoreCallback coreCallback) {
    }

    /**
     * PlayerCoreWrapper does not call this or setVideoPath directly; it hands the core to Init and
     * SetVideoPath messages on its message thread.
     */
    @Override
    public void buildPlayer(PlayerSetting playerSetting, MctoPlayerUserInfo playerUserInfo) {

    }

    @Override
    public void setVideoPath(QYPlayerMovie params) {

    }

    @Override
    public abstract void start();

    @Override
    public abstract void pause();

    @Override
    public abstract void stop();

    @Override
    public abstract void release();

    @Override
    public abstract void seekTo(long mesc);

    @Override
    public abstract void setSurface(Surface surface);

    @Override
    public abstract long getCurrentPosition();

    @Override
    public abstract long getDuration();

    /**
     * 0 is also what the wrapper returns when it has no core, so callers cannot tell the two cases
     * apart.
     */
    @Override
    public int getBufferLength() {
        return 0;
    }

    @Override
    public void setVolume(int leftVolume, int rightVolume) {

    }

    @Override
    public void setMute(int muteFlag) {

    }

    @Override
    public void changeRate(BigCoreBitRate rate) {

    }

    /**
     * Null by default; the wrapper passes it through, so callers of getVideoInfo must accept null.
     */
    @Override
    public QYVideoInfo getVideoInfo() {
        return null;
    }

    @Override
    public void setNextMovieInfo(QYPlayerMovie params, boolean isAutoSkip) {

    }

    /**
     * Empty string, not null, is the default answer for both command methods and for getMovieJSON.
     */
    @Override
    public String invokeQYPlayerCommand(int id, String commandParams) {
        return "";
    }

    @Override
    public String invokeQYPlayerAdCommand(int id, String commandParams) {
        return "";
    }

    @Override
    public void setLiveMessage(int type, String message) {

    }

    @Override
    public void stopLoad() {

    }

    @Override
    public void startLoad() {

    }

    @Override
    public void login(MctoPlayerUserInfo mctoPlayerUserInfo) {

    }

    @Override
    public void logout() {

    }

    @Override
    public long getEPGServerTime() {
        return 0;
    }

    @Override
    public String getMovieJSON() {
        return "";
    }

    @Override
    public int getAdsTimeLength() {
        return 0;
    }

    @Override
    public BigCoreBitRate getCurrentBitRate() {
        return null;
    }

    /**
     * Collections.emptyList is immutable, so a caller that adds to the returned list gets
     * UnsupportedOperationException unless a subclass returns its own list.
     */
    @Override
    public List<BigCoreBitRate> getAllBitRates() {
        return Collections.emptyList();
    }

    @Override
    public SubtitleInfo getSubtitleInfo() {
        return null;
    }

    @Override
    public void changeSubtitle(Subtitle musicTrack) {

    }

    @Override
    public AudioTrackInfo getAudioTrackInfo() {
        return null;
    }

    @Override
    public void changeAudioTrack(AudioTrack musicTrack) {

    }

    /**
     * The wrapper calls this directly only for surface type 1; for other types it queues a
     * SleepPlayer message holding the core instead.
     */
    @Override
    public void onCoreSurfaceDestory() {

    }

    /**
     * The wrapper calls this and onCoreSurfaceChanged from its render-view callbacks with the
     * Surface from holder.openSurface.
     */
    @Override
    public void onCoreSurfaceCreated(Surface surface, int width, int hight) {

    }

    @Override
    public void onCoreSurfaceChanged(Surface surface, int format, int width, int height) {

    }

    /**
     * Width and height default to 0; the wrapper answers these from its render view and never asks
     * the core.
     */
    @Override
    public int getSurfaceWidth() {
        return 0;
    }

    @Override
    public int getSurfaceHeight() {
        return 0;
    }

    @Override
    public void videoSizeChanged(int width, int height) {

    }

    @Override
    public void setParentView(ViewGroup parentView, QYPlayerConfig config, Context context) {

    }

    /**
     * The wrapper calls this with a zero size and the configured scale type each time a video path
     * is set, so overriding it is how a core learns the scale type.
     */
    @Override
    public void setVideoSize(int width, int height, int orien, int scaleType) {

    }

    @Override
    public void captureVideo(String f_path, String f_name, IConvertVideoListener listener) {

    }

    @Override
    public void onCaptureViedoResult(String result) {

    }

    public boolean canPauseOrStart() {
        return false;
    }

    @Override
    public void showDebugInfo(String debugInfo) {

    }

    @Override
    public void clearSavePosition() {

    }

    @Override
    public void useSameSurfaceTexture(boolean isUse) {

    }

}
