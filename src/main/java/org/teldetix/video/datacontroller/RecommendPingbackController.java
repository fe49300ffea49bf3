/*
 * Collects recommendation pingback fields as strings and joins them into one query fragment in
 * getYS. Each setter overwrites one field; position defaults to "-1" and the rest to "".
 */
package org.teldetix.video.datacontroller;

import android.content.Context;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.context.utils.ApkInfoUtil;

public class RecommendPingbackController {
	private String usract = "";
	private String pingbackAlbumId = "";
	private String pingbackSource = "";
	private String pingbackPosition = "-1";
	private String event = "";
	private boolean isNeedUp = false;

	/**
	 * "ctplay" for automatic continuation, "userclick" otherwise.
	 */
	public void setUsract(boolean isAutoContinue) {
		if (isAutoContinue) {
			usract = "ctplay";
		} else {
			usract = "userclick";
		}
	}

	public void setPingbackAlbumId(String mAlbumId) {
		pingbackAlbumId = mAlbumId;
	}

	public void setPingbackSource(String source) {
		pingbackSource = source;
	}

	public void setPingbackPosition(String mPosition) {
		pingbackPosition = mPosition;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setIsNeedUp(boolean flag) {
		this.isNeedUp = flag;
	}

	public boolean isIsNeedUp() {
		return isNeedUp;
	}

	public String getYS() {
		// event is placed raw between two ampersands, so it is expected already in key=value form;
		// when it is empty, the result contains "&&".
		return "usract=" + usract + "&aid=" + pingbackAlbumId + "&source="
				+ pingbackSource + "&" + event + "&platform="
				+ getPlatformId(PlayerGlobalStatus.playerGlobalContext)
				+ "&rank=" + pingbackPosition;
	}

	public int getPlatformId(Context context) {
		// Returns 2033 when ApkInfoUtil.isPpsPackage reports true, otherwise 33.
		return ApkInfoUtil.isPpsPackage(context) ? 2033
				: 33;
	}
}
