/*
 * Base listener for player events in which every callback has an empty body, so a subclass
 * overrides only the events it needs and the others do nothing. The two value-returning hooks have
 * "nothing" defaults: getNextVideoInfo returns null and showBuyLayer returns false. The int
 * constants give names to network states and to one ad type, and nothing in this class reads them.
 */
package com.video.qiyi.sdk.v2.player;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.TrialWatchingData;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.corejar.model.cupid.CupidAD;

public class QYListenerExpend {
    /**
     * The values run from 0 to 5, but they do not follow network generation: 4G is 5, after OTHER
     * at 4, so compare these values for equality, not by order.
     */
    public static final int NETWORK_STATUS_OFF = 0;
    public static final int NETWORK_STATUS_MOBILE_3G = 1;
    public static final int NETWORK_STATUS_MOBILE_2G = 2;
    public static final int NETWORK_STATUS_WIFI = 3;
    public static final int NETWORK_STATUS_OTHER = 4;
    public static final int NETWORK_STATUS_MOBILE_4G = 5;
    public static final int AD_TYPE_CODERATE = 0;

    public QYListenerExpend() {
    }

    public void onTrySeeCompleted(BuyInfo buyInfo) {
    }

    public void onRequestShowOrHideVipTip(boolean ishow, int tipType) {
    }

    public void onStartMovie() {
    }

    public void onAdsUIClickEvent(int tipType) {
    }

    public void onRequestShowOrHideTrySeeTips(boolean ishow) {
    }

    public void onRequestShowOrHideNetStatusTip(boolean daiLiu, int networkStatus) {
    }

    /**
     * Unless a subclass overrides it, this returns null, so a caller gets no next video by
     * default.
     */
    public PlayData getNextVideoInfo() {
        return null;
    }

    public void updateNextVideoInfo() {
    }

    public void onPlayerError(PlayerError errorInfo) {
    }

    public void updateLiveStatus(String message) {
    }

    public void onPlayProgressChange(int currentProgress) {
    }

    public void onConcurrentTip(boolean ishow, String tipmsg, boolean showbuy) {
    }

    public void onBigCoreCallbackUpdateLiveStatus(int liveStatus, String message) {
    }

    public void onCodeRateChanged(boolean isSuccess) {
    }

    public void onGetAudioData(int sampleSize, byte[] sampleBuffer, int timestamp, double buffer, double data) {
    }

    /**
     * This is deprecated; onAdDataSourceReady is the other ad callback in this class.
     */
    @Deprecated
    public void onReadyAd(int adType, CupidAD cupidAD) {
    }

    public void onAdDataSourceReady(QYAdDataSource dataSource) {
    }

    public void onConvertError(String fileUri) {
    }

    public void onConvertProgress(float progress) {
    }

    public void onConvertCompleted(String fileUri) {
    }

    public void onDolbyChanging(int nDolbyFlag) {
    }

    public void onDolbyChanged(int oldDolbyType, int newDolbyType) {
    }

    public void onTrialWatchingStart(TrialWatchingData trialWatchingData) {
    }

    /**
     * Unless a subclass overrides it, this returns false, so by default the buy layer is never
     * reported as handled.
     */
    public boolean showBuyLayer(BuyInfo buyInfo) {
        return false;
    }
}
