/*
 * Mutable holder for album info, video info, an ad id, netDoctor and switchEpg ints and a feed id,
 * each with a plain getter and setter. Setters store what they are given without checks, and
 * getters return the stored PlayerAlbumInfo and PlayerVideoInfo references themselves.
 */
package com.iqiyi.video.qyplayersdk.vplay;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;

public final class VPlayResponse {
	// albumInfo相关数据
	private PlayerAlbumInfo mPlayerAlbumInfo;
	// videoInfo相关数据
	private PlayerVideoInfo mPlayerVideoInfo;
	/**
	 * Until a setter runs, the int fields stay 0 and the object fields stay null.
	 */
	private int mAdid;
	private int netDoctor;
	private int switchEpg;
    private String feedId;
    
	public int getNetDoctor() {
		return netDoctor;
	}

	public void setNetDoctor(int netDoctor) {
		this.netDoctor = netDoctor;
	}

	public int getSwitchEpg() {
		return switchEpg;
	}

	public void setSwitchEpg(int switchEpg) {
		this.switchEpg = switchEpg;
	}

	public PlayerAlbumInfo getPlayerAlbumInfo() {
		return mPlayerAlbumInfo;
	}

	public void setPlayerAlbumInfo(PlayerAlbumInfo playerAlbumInfo) {
		this.mPlayerAlbumInfo = playerAlbumInfo;
	}

	public PlayerVideoInfo getPlayerVideoInfo() {
		return mPlayerVideoInfo;
	}

	public void setPlayerVideoInfo(PlayerVideoInfo playerVideoInfo) {
		this.mPlayerVideoInfo = playerVideoInfo;
	}

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public void setAdid(int adid) {
		this.mAdid = adid;
	}

	public int getAdid() {
		return mAdid;
	}
}
