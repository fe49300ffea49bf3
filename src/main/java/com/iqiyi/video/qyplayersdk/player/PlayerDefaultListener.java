/*
 * Supplies an IPlayerListener in which every callback does nothing, so callers can use it as is,
 * or extend it and override only the callbacks they need. Every void method has an empty body, and
 * the three methods that return a value give fixed answers: false from onAdUIEvent and
 * isNeedRequestPauseAds, and 0 from getAdShowPolicy. The class has no fields.
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerListener;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.TrialWatchingData;
import org.velreren.android.corejar.model.BuyInfo;

public class PlayerDefaultListener implements IPlayerListener {

    @Override
    public void onInitFinish() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onSeekBegin() {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onBufferingUpdate(boolean isStart) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onEpisodeMessage(int type, String json) {}

    @Override
    public void onLiveStreamCallback(int event, String data) {}

    @Override
    public void onError(PlayerError error) {
    }

    @Override
    public void onTrialWatchingStart(TrialWatchingData data) {
    }

    @Override
    public void onTrialWatchingEnd() {
    }

    @Override
    public void showLiveTrialWatchingCountdown() {}

    @Override
    public void onRateChange(boolean isChangedFinish, PlayerRate from, PlayerRate to) {}

    @Override
    public void onAudioTrackChange(boolean isChangedFinish, AudioTrack from, AudioTrack to) {}

    @Override
    public void onSubtitleChanged(Subtitle target) {}

    @Override
    public void onShowSubtitle(String subtitle) {
    }

    @Override
    public void onAdStateChange(int event) { }

    @Override
    public void onMovieStart() {
    }

    @Override
    public void onPreviousVideoCompletion() {

    }

    @Override
    public void onNextVideoPrepareStart() {

    }

    @Override
    public void onProgressChanged(long currentPosition) {
    }

    @Override
    public void onGetAudioData(int type, byte[] data, int datalenth, double pts, double video_pts) {

    }

    @Override
    public void onConvertError(String error) {

    }

    @Override
    public void onConvertProgress(float progress) {

    }

    @Override
    public void onConvertCompleted(String url) {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onAdDataSourceReady(QYAdDataSource simpleAD) {
    }

    @Override
    public boolean onAdUIEvent(int event, PlayerCupidAdParams params) {
        // Returns false whatever the event and params are; a subclass must override this to return
        // anything else.
        return false;
    }

    @Override
    public boolean isNeedRequestPauseAds() {
        // Constant false; only an overriding subclass can report true.
        return false;
    }


    @Override
    public void queryDownloadStatus(CupidAD<PreAD> ad) {
    }

    @Override
    public void onAdMayBeBlocked(int type) {
    }

    @Override
    public int getAdShowPolicy() {
        // Constant 0 for every caller; a subclass supplies any other policy value.
        return 0;
    }

    @Override
    public void showLivingTip(int type) {

    }

    @Override
    public void showVipTip(final BuyInfo info) {
    }

    @Override
    public void onConcurrentTip(boolean ballon, String info) {
    }

    @Override
    public void onBusinessEvent(int what, String info) {
    }

    @Override
    public void showOrHideLoading(boolean showOrHide) {
    }
}
