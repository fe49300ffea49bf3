/*
 * Builds the get_user_movie_score request URL from two caller arguments, which are sent as qipu_id
 * and uid.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.constants.URLConstants;

public class IfacePlayerScoreGetResultTask extends PlayerRequestImpl {

	/**
	 * When isEmptyArray(params, 2) is false, it returns the score base plus
	 * get_user_movie_score?qipu_id=params[0]&uid=params[1]. Otherwise requestUrl stays null and
	 * null is returned.
	 */
	@Override
	public String buildRequestUrl(Context mContext, Object... params) {
		final String methodName = "get_user_movie_score";
		String requestUrl = null;
		if (!StringUtils.isEmptyArray(params, 2)) {
			final StringBuffer uri = new StringBuffer(URLConstants.getScoreURL() + methodName);
			uri.append('?')
			.append("qipu_id").append('=').append(params[0])
			.append('&').append("uid").append('=').append(params[1]);
			requestUrl = uri.toString();
			DebugLog.log("IfaceGetScoreResultTask", "requestUrl = " + requestUrl);
		}
		return requestUrl;
	}

}
