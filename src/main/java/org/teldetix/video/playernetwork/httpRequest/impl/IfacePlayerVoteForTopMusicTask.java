/*
 * Builds a music-channel vote URL from an MV id in params[0] plus the user id, device ids and a
 * fixed app id. It returns null when the params check fails. Headers come from the shared security
 * helper.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.URLConstants;

/**
 * 音乐台投票
 */
public class IfacePlayerVoteForTopMusicTask extends PlayerRequestImpl {
    @Override
	public String buildRequestUrl(Context mContext, Object... params) {
		String requestUrl = null;
		if (!StringUtils.isEmptyArray(params, 1)) {
			// openudid and udid both take getQiyiId(mContext), while device_id reads the IMEI from
			// the global player context instead of mContext.
			StringBuffer urlBuffer = new StringBuffer(URLConstants.getVoteTopMusicURL())
									.append('?')
									.append("mv_id").append('=').append(params[0]).append('&')
									.append("uid").append('=').append(PlayerPassportUtils.getUserId()).append('&')
									.append("openudid").append('=').append(QyContext.getQiyiId(mContext)).append('&')
									.append("appid").append('=').append("4").append('&')
									.append("udid").append('=').append(QyContext.getQiyiId(mContext)).append('&')
									.append("device_id").append('=').append(QyContext.getIMEI(PlayerGlobalStatus.playerGlobalContext));
			requestUrl = urlBuffer.toString();
			// The StringBuffer is logged as is; this URL carries no auth cookie, so nothing is
			// masked.
			DebugLog.log("TopMusicVote", "音乐投票地址 ", urlBuffer);
			
		}
		return requestUrl;
	}

	@Override
	public Map<String, String> getRequestHeader() {
		Context context = PlayerGlobalStatus.playerGlobalContext;
		return Utility.getSecurityHeaderInfor(context);
	}
}
