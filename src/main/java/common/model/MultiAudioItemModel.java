/*
 * Plain model for one entry in the multi-audio-track picker, holding the track id, name, focus
 * flag, name color and divider visibility. Its getters and setters only store and return values.
 */
package common.model;

import android.view.View;

/**
 * 多音轨选择弹窗每一项对应的数据model
 */

public class MultiAudioItemModel {
	private String audioId;//音轨 id
	private String audioName;// 音轨名称
	private boolean isCurrentFocus;// 是否是当前焦点
	private int nameTextColor;//音轨名称的颜色
	/**
	 * By default the line is shown.
	 */
	private int lineVisible=View.VISIBLE;//底部分割线的显示状态

	public boolean isCurrentFocus() {
		return isCurrentFocus;
	}

	public void setCurrentFocus(boolean currentFocus) {
		isCurrentFocus = currentFocus;
	}

	public int getLineVisible() {
		return lineVisible;
	}

	public String getAudioId() {
		return audioId;
	}

	public String getAudioName() {
		return audioName;
	}

	public int getNameTextColor() {
		return nameTextColor;
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void setLineVisible(int lineVisible) {
		this.lineVisible = lineVisible;
	}

	public void setAudioId(String audioId) {
		this.audioId = audioId;
	}

	public void setAudioName(String audioName) {
		this.audioName = audioName;
	}

	/**
	 * Until this is set the color is 0, which as an ARGB int is fully transparent.
	 */
	public void setNameTextColor(int nameTextColor) {
		this.nameTextColor = nameTextColor;
	}



}
