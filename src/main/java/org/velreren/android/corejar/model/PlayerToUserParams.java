/*
 * Parameters for a user-side request from the player, which defines only the doLoginOut action.
 * The action is fixed at construction. The cookie, Activity, PlayerCallback and activity hash code
 * are set afterwards.
 */
package org.velreren.android.corejar.model;

import android.app.Activity;

import org.velreren.android.corejar.player.PlayerCallback;

public class PlayerToUserParams {

	private final ACTION action;
	
	public PlayerToUserParams(ACTION action) {
		this.action = action;
	}

	public ACTION getAction() {
		return action;
	}

	// 登出所需参数
	private String authCookie;

	private Activity activity;

	// 回调player
	private PlayerCallback callback;

	/**
	 * Stored separately from activity and set by its own setter, so the two need not agree; it
	 * stays 0 if never set.
	 */
	private int mActivityHashCode;

	public enum ACTION {
		doLoginOut,
	}

	public String getAuthCookie() {
		return authCookie;
	}

	public void setAuthCookie(String authCookie) {
		this.authCookie = authCookie;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public PlayerCallback getCallback() {
		return callback;
	}

	public void setCallback(PlayerCallback callback) {
		this.callback = callback;
	}

	public int getActivityHashCode() {
		return mActivityHashCode;
	}

	public void setActivityHashCode(int activityHashCode) {
		this.mActivityHashCode = activityHashCode;
	}
	
}
