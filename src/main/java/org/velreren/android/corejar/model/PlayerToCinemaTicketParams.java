/*
 * Parameters for leaving the player for cinema ticket pages, where the ACTION chosen at
 * construction picks either a movie's cinema list or its detail page. The action is final. The
 * movie id, source strings, AD value, online-play flag and Context are set afterwards through
 * setters.
 */
package org.velreren.android.corejar.model;

import android.content.Context;

public class PlayerToCinemaTicketParams{
	
	private final ACTION action;
	private Context context;
	
	/**
	 * The action can only be set here, so one instance serves one action for its whole life.
	 */
	public PlayerToCinemaTicketParams(ACTION action) {
		this.action = action;
	}
	public enum ACTION{
		jump2CinemaListByMovieIdTKUri,
		jump2MovieDetailTKUri,
	}
	//电影id
	private String movieId;
	//来源 如 player
	private String fromType;
	private String subFromType;
	/**
	 * Holds the AD value exactly as given; nothing here reads into it.
	 */
	private AD mAd;
	//是否在线播放
	private boolean isOnlinePlay;
	public String getMovieId() {
		return movieId;
	}
	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}
	public String getFromType() {
		return fromType;
	}
	public void setFromType(String fromType) {
		this.fromType = fromType;
	}
	public String getSubFromType() {
		return subFromType;
	}
	public void setSubFromType(String subFromType) {
		this.subFromType = subFromType;
	}
	public AD getAd() {
		return mAd;
	}
	public void setAd(AD mAd) {
		this.mAd = mAd;
	}
	
	public boolean isOnlinePlay() {
		return isOnlinePlay;
	}
	public void setOnlinePlay(boolean isOnlinePlay) {
		this.isOnlinePlay = isOnlinePlay;
	}
	
	public ACTION getAction() {
		return action;
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
}
