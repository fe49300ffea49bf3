/*
 * Builds the URL that tops (likes) a comment. It carries the user id, auth cookie, open UDID and
 * the content id from params[0], then the app id, qiyi id and IMEI from the global player context.
 * Returns an empty string when params are missing.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;

public class PlayerCommentTopFeedTask extends PlayerRequestImpl {

	@Override
	public String buildRequestUrl(Context mContext, Object ... params) {
		String url = "";
		// params[0] must be a String because of the cast below.
		if(params != null && !StringUtils.isEmptyArray(params, 1)){
			StringBuilder sb = new StringBuilder("http://api.comment-feed.example/qx_api/comment/mobile/likeComment?uid=");
			sb.append(PlayerPassportUtils.getUserId()).append("&authcookie=").append(PlayerPassportUtils.getAuthCookie())
				.append("&openudid=").append(QyContext.getOpenUDID(mContext)).append("&contentid=").append((String)params[0]).append("&appid=42&osType=2");
			Context context = PlayerGlobalStatus.playerGlobalContext;
			sb.append("&appid=").append(ApkInfoUtil.getAppid(context));
			sb.append("&udid=").append(QyContext.getQiyiId(context));
			sb.append("&device_id=").append(QyContext.getIMEI(context));
			url = sb.toString();
		}
		// The authcookie value is masked before logging; with no params the logged URL is empty.
		DebugLog.i("TopFeedTask", "send comment top, url=", url.replaceAll("authcookie=[^&]*", "authcookie=***"));
		return url;
	}
}
