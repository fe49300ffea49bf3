/*
 * Builds the GET URL for the star-wall collect call, with collect fixed at 1. It uses a wall id
 * and an atoken given in params, plus the auth cookie, the device id, agent type 115 and the
 * client version.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.teldetix.video.utils.PlayerPaopaoUtils;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.context.QyContext;

public class FeedAddCircle extends PlayerRequestImpl {
	private static final String URL = "https://social.example/apis/e/starwall/collect.action?";

	@Override
	public String buildRequestUrl(Context mContext, Object... params) {

		String wallId = "";
		String atoken = "";
		// Both params are optional and a missing one stays an empty string, while a non-String
		// element throws ClassCastException.
		if (params != null) {
			if (params.length > 0) {
				wallId = (String) params[0];
			}
			if (params.length > 1) {
				atoken = (String) params[1];
			}
		}

		StringBuilder stringBuilder = new StringBuilder(URL);
		// Values go in unencoded, in this fixed order, directly after the '?' that already ends
		// URL.
		stringBuilder.append("authcookie").append(EQ)
						.append(PlayerPassportUtils.getAuthCookie()).append(AND)
				.append(DEVICE_ID).append(EQ)
						.append(PlayerPaopaoUtils.getDeviceId()).append(AND)
				.append("agenttype").append(EQ).append("115")
				.append(AND).append("atoken").append(EQ).append(atoken)
				.append(AND).append("wallId").append(EQ).append(wallId)
				.append(AND).append("collect").append(EQ).append("1")
				.append(AND).append("agentversion").append(EQ)
						.append(QyContext.getClientVersion(PlayerGlobalStatus.playerGlobalContext));
		String url = stringBuilder.toString();
		// the full url carries the auth cookie and token, so only the base is logged
		DebugLog.i("FeedAddCircle", "url = ", URL);
		return url;
	}

}
