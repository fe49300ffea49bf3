/*
 * Builds the GET URL for fetching an atoken from the auth cookie, device id, agent type 115 and
 * client version. parase then pulls the token out of the JSON reply.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.teldetix.video.utils.PlayerPaopaoUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.context.QyContext;

public class FeedGetAtoken extends PlayerRequestImpl {
	private static final String URL = "https://social.example/apis/e/paopao/atoken.action?";

	@Override
	public String buildRequestUrl(Context mContext, Object... params) {
		// The base URL already ends in '?', so the first parameter follows it directly.
		StringBuilder stringBuilder = new StringBuilder(URL);
		stringBuilder.append("authcookie").append(EQ)
						.append(PlayerPassportUtils.getAuthCookie()).append(AND)
				.append(DEVICE_ID).append(EQ)
						.append(PlayerPaopaoUtils.getDeviceId()).append(AND)
				.append("agenttype").append(EQ).append("115")
				.append(AND).append("agentversion").append(EQ)
						.append(QyContext.getClientVersion(PlayerGlobalStatus.playerGlobalContext));
		String url = stringBuilder.toString();
		// the full url carries the auth cookie, so only the base is logged
		DebugLog.d("FeedGetAtoken", "url = ", URL);
		return url;
	}

	/**
	 * Returns the data field only when code equals A00000. A different code, a missing data field,
	 * or malformed JSON (whose JSONException is caught) each give an empty string.
	 */
	public String parase(String str) {
		String atoken = "";
		try {
			JSONObject jsonObject = new JSONObject(str);
			if ("A00000".equals(jsonObject.optString("code"))) {
				atoken = jsonObject.optString("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// the response carries the token, so only whether one was found is logged
		DebugLog.d("FeedGetAtoken", "atoken empty = ", atoken.isEmpty());
		return atoken;
	}

}
