/*
 * Builds a GET URL that reports a user's rating of a video to a stats endpoint. It combines three
 * caller arguments with the signed-in user id, the encoded device id, a package-type flag and the
 * current time. Callers pass params in this order: taid, rate, channel_id. When the params check
 * fails, null is returned and no URL exists to request.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.TimeUtils;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;

/**
 * 打分投递
 */
public class IfacePlayerScorePingBackTask extends PlayerRequestImpl {

	@Override
	public String buildRequestUrl(Context mContext, Object... params) {
		String requestUrl = null;
		// The URL is built only when isEmptyArray(params, 3) is false; otherwise requestUrl stays
		// null, so callers must handle a null result.
		if (!StringUtils.isEmptyArray(params, 3)) {
			StringBuffer url = new StringBuffer("http://msg.player-stats.example/tmpstats.gif").append('?');
			url.append("type").append('=').append("user_rating_20141014").append('&');
			url.append("usract").append('=').append("3").append('&');
			url.append("ppuid").append('=').append(PlayerPassportUtils.getUserId()).append('&');
			// Only uid goes through StringUtils.encoding; taid, rate and channel_id are appended
			// through their toString form as given.
			url.append("uid").append('=').append(StringUtils.encoding(QyContext.getQiyiId(mContext))).append('&');
			url.append("event_id").append('=').append("").append('&');
			url.append("platform").append('=').append(ApkInfoUtil.isPpsPackage(PlayerGlobalStatus.playerGlobalContext)).append('&');
			url.append("taid").append('=').append(params[0]).append('&');
			url.append("rate").append('=').append(params[1]).append('&');
			url.append("date_time").append('=').append(TimeUtils.formatDate()).append('&');
			url.append("src_code").append('=').append("9").append('&');
			url.append("channel_id").append('=').append(params[2]).append('&');
			// pru is the last pair and has no trailing '&', while every earlier pair ends with
			// one; keep it last when adding fields.
			url.append("pru").append('=').append("NA");
			requestUrl = url.toString();
			DebugLog.log("IfaceScorePingBackTask", "requestUrl = ", requestUrl);
		}
		return requestUrl;
	}
}
