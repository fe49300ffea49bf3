/*
 * Holds extra per-playback settings for the video player as a plain mutable bean: authorization
 * and token strings, a statistics object, a Qimo object, source and display flags, a wall id and a
 * play time. Each field is read and written through its own getter and setter, with no validation
 * or side effects, so callers own the meaning and consistency of the values they store.
 */
package org.teldetix.video.data;

import hessian.Qimo;

import org.teldetix.video.mode.PlayerStatistics;

public class VideoPlayerExtraInfo {
	private String authKey;
	private PlayerStatistics mPlayerStatistics;
	private String tm;
	private boolean isLocatePaoPao;
	private boolean is3DSource;
	private int video_type;
	private String fc;
	private String loadingImage;
	private String sub_load_img;
	private Qimo mQimo;
	/**
	 * Unlike the other fields, atoken is public, so it can be changed directly as well as through
	 * setAtoken.
	 */
	public String atoken;
	private int wallID;
	private boolean fromPush;
	private boolean outFromApp;
	private long playTime;
	/**
	 * Set to false explicitly, matching the Java default, so a new instance reports
	 * isLandscapeMode() false until setLandscapeMode(true) is called.
	 */
	private boolean isLandscapeMode = false;
	
	/**
	 * fc starts as an empty string rather than null, and wallID as -1 rather than 0. Every other
	 * field keeps the Java default (null, false or 0), so getFc returns null only after
	 * setFc(null).
	 */
	public VideoPlayerExtraInfo() {
		fc = "";
		wallID = -1;
	}

	public boolean isLocatePaoPao() {
		return isLocatePaoPao;
	}

	public void setLocatePaoPao(boolean isLocatePaoPao) {
		this.isLocatePaoPao = isLocatePaoPao;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public PlayerStatistics getPlayerStatistics() {
		return mPlayerStatistics;
	}

	public void setPlayerStatistics(PlayerStatistics mPlayerStatistics) {
		this.mPlayerStatistics = mPlayerStatistics;
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public boolean is3DSource() {
		return is3DSource;
	}

	public void setIs3DSource(boolean is3dSource) {
		is3DSource = is3dSource;
	}

	public int getVideo_type() {
		return video_type;
	}

	public void setVideo_type(int video_type) {
		this.video_type = video_type;
	}

	public String getFc() {
		return fc;
	}

	public void setFc(String fc) {
		this.fc = fc;
	}

	public String getLoadingImage() {
		return loadingImage;
	}

	public void setLoadingImage(String loadingImage) {
		this.loadingImage = loadingImage;
	}

	public String getSub_load_img() {
		return sub_load_img;
	}

	public void setSub_load_img(String sub_load_img) {
		this.sub_load_img = sub_load_img;
	}

	public Qimo getQimo() {
		return mQimo;
	}

	public void setQimo(Qimo qimo) {
		this.mQimo = qimo;
	}

	/**
	 * Returns -1 until setWallID is called, because of the constructor.
	 */
	public int getWallID() {
		return wallID;
	}

	public void setWallID(int wallID) {
		this.wallID = wallID;
	}

	public String getAtoken() {
		return atoken;
	}

	public void setAtoken(String atoken) {
		this.atoken = atoken;
	}

	public boolean isFromPush() {
		return fromPush;
	}

	public void setFromPush(boolean fromPush) {
		this.fromPush = fromPush;
	}

	public boolean isOutFromApp() {
		return outFromApp;
	}

	public void setOutFromApp(boolean outFromApp) {
		this.outFromApp = outFromApp;
	}

	/**
	 * playTime is a raw long with no unit or range checked here, and it stays 0 until set.
	 */
	public long getPlayTime() {
		return playTime;
	}

	public void setPlayTime(long playTime) {
		this.playTime = playTime;
	}

	public boolean isLandscapeMode() {
		return isLandscapeMode;
	}

	public void setLandscapeMode(boolean isLandscapeMode) {
		this.isLandscapeMode = isLandscapeMode;
	}
}
