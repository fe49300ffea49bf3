/*
 * Mutable holder for a state int, a MctoPlayerMovieParams, a float videoRadio and a codec type,
 * each set and read through plain getter and setter pairs with no checks.
 */
package org.velreren.android.corejar.model;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;

public class PlayerObjectForBigCore {

	private int state;
	private MctoPlayerMovieParams mMovieInitParams;
	private float videoRadio;
	
	/**
	 * Stays -1 until setCodecType is called.
	 */
	private int codecType = -1;
	
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public MctoPlayerMovieParams getMovieInitParams() {
		return mMovieInitParams;
	}

	public void setMovieInitParams(MctoPlayerMovieParams mMovieInitParams) {
		this.mMovieInitParams = mMovieInitParams;
	}

	public float getVideoRadio() {
		return videoRadio;
	}

	public void setVideoRadio(float radio) {
		this.videoRadio = radio;
	}

	public void setCodecType(int codecType){
		this.codecType = codecType;
	}
	public int getCodecType(){
		return codecType;
	}
}
