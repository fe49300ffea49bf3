/*
 * Forwards each call from the ad module to the QYMediaPlayer given at construction. Most methods
 * check for a null player and then return false, 0 or an empty string, or do nothing. release()
 * clears the reference, so those guarded calls become no-ops from then on.
 */
package com.iqiyi.video.qyplayersdk.player;

import android.support.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.contants.AdUiEventType;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.state.IState;

import org.velreren.android.corejar.debug.DebugLog;

public class AdInvokerImpl implements IAdInvoker {
	private static final String TAG = "AdInvokerImpl";
	/**
	 * Set to null by release(); the guarded methods read it again on every call.
	 */
	private QYMediaPlayer mQYMediaPlayer;

	public AdInvokerImpl(QYMediaPlayer QYMediaPlayer) {
		mQYMediaPlayer = QYMediaPlayer;
	}

	@Override
	public boolean adUIEvent(@AdUiEventType.adUiEventType int eventType, PlayerCupidAdParams playerCupidAdParams) {
		// Returns false after release; otherwise it returns the player's result for the event.
		return mQYMediaPlayer != null ? mQYMediaPlayer.onAdUIEvent(eventType, playerCupidAdParams) : false;
	}

	@Override
	public boolean isNeedRequestPauseAds() {
		return mQYMediaPlayer == null ? false : mQYMediaPlayer.isNeedRequestPauseAds();
	}

	@Override
	public void onAdStateChange(@NonNull CupidAdState cupidAdState) {
		// Checking the debug flag first avoids building the message string when debug logging is
		// off.
		if (DebugLog.isDebug()) {
			DebugLog.d("PLAY_SDK", "AdInvokerImpl, onAdStateChange; cupidAdState = " + cupidAdState);
		}
		if (mQYMediaPlayer != null) {
			mQYMediaPlayer.dispatchAdStateChange(cupidAdState);
		}
	}

	@Override
	public int getAdDuration() {
		return mQYMediaPlayer == null ? 0 : mQYMediaPlayer.getAdDuration();
	}

	@Override
	public long getCurrentPosition() {
		return mQYMediaPlayer == null ? 0 : mQYMediaPlayer.getCurrentPosition();
	}

	@Override
	public long getDuration() {
		return mQYMediaPlayer == null ? 0 : mQYMediaPlayer.getDuration();
	}

	@Override
	public String invokeQYPlayerAdCommand(int command, String jsonStr) {
		// After release this yields an empty string rather than null.
		return mQYMediaPlayer != null ? mQYMediaPlayer.invokeQYPlayerAdCommand(command, jsonStr) : "";
	}

	@Override
	public void queryDownloadStatus(CupidAD<PreAD> ad) {
		if (mQYMediaPlayer != null) {
			mQYMediaPlayer.queryDownloadStatus(ad);
		}
	}

	/**
	 * There is no null check here or in getPlayerInfo, getAdShowPolicy, getAdUIStrategy or seekTo.
	 * These five throw NullPointerException after release(), so call them only while the player is
	 * set.
	 */
	@Override
	public IState getCurrentState() {
		return mQYMediaPlayer.getCurrentState();
	}

	@Override
	public PlayerInfo getPlayerInfo() {
		return mQYMediaPlayer.getNullablePlayerInfo();
	}

	@Override
	public void updateCupidAd(QYAdDataSource QYAdDataSource) {
		// Unlike onAdStateChange, this message is built whether or not debug logging is on.
		DebugLog.d("PLAY_SDK", "AdInvokerImpl, updateCupidAd; updateCupidAd = " + QYAdDataSource);
		if (mQYMediaPlayer != null) {
			mQYMediaPlayer.dispatchAdDataSourceReady(QYAdDataSource);
		}
	}

	@Override
	public void onAdMayBeBlocked(int adid) {
		if (mQYMediaPlayer != null) {
			mQYMediaPlayer.onAdMayBeBlocked(adid);
		}
	}

	@Override
	public int getAdShowPolicy() {
		return mQYMediaPlayer.getAdShowPolicy();
	}

	@Override
	public int getAdUIStrategy(){
		return mQYMediaPlayer.getAdUIStrategy();
	}

	@Override
	public void seekTo(long msec) {
		mQYMediaPlayer.seekTo(msec);
	}

	@Override
	public void release() {
		// After this, guarded methods return their defaults and the unguarded ones throw.
		mQYMediaPlayer = null;
	}
}
