/*
 * Builds the score-submission URL from three params in order (qipu_id, score, authcookie) with a
 * fixed appid, and returns null when the params check fails.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.constants.URLConstants;

/**
 * Iface打分接口
 */
public class IfacePlayerScoreSendTask extends PlayerRequestImpl {

	@Override
	public String buildRequestUrl(Context mContext, Object... params) {
		String requestUrl = null;
		if (!StringUtils.isEmptyArray(params, 3)) {
			StringBuffer url = new StringBuffer(URLConstants.getScoreURL() + "add_movie_score").append('?');
			url.append("qipu_id").append('=').append(params[0]).append('&');
			url.append("appid").append('=').append("42").append('&');
			url.append("score").append('=').append(params[1]).append('&');
			url.append("authcookie").append('=').append(params[2]);
			requestUrl = url.toString();
			// The log line replaces the authcookie value with *** so the cookie never reaches the
			// log; the regex stops at the next '&' or the end of the URL.
			DebugLog.log("IfaceSendScoreTask", "requestUrl = " + requestUrl.replaceAll("authcookie=[^&]*", "authcookie=***"));
		}
		return requestUrl;
	}
}
