/*
 * Builds a vote URL for an option of a video, with device ids, the app id and the auth cookie in
 * the query. paras turns the server's JSON reply into its code field. params are vid, option text
 * and vote count, in that order; only the option is encoded. Headers come from the shared security
 * helper.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.URLConstants;
import org.velreren.context.utils.ApkInfoUtil;

/**
 * 跑男3投票
 */
public class IfacePlayerVoteForStarTask extends PlayerRequestImpl {

	@Override
	public String buildRequestUrl(Context mContext, Object... params) {
		String requestUrl = null;
		if (!StringUtils.isEmptyArray(params, 1)) {
			String authCookie = PlayerPassportUtils.getAuthCookie();
			// A null cookie becomes empty so the query does not carry the text null.
			if (authCookie == null)
				authCookie = "";

			Context playerGlobalContext = PlayerGlobalStatus.playerGlobalContext;
			// Callers must pass three elements: index 1 is cast to String and encoded, and index 2
			// is appended as the vote count.
			StringBuffer urlBuffer = new StringBuffer(URLConstants.getVoteStarURL())
					.append('?')
					.append("vid").append('=').append(params[0]).append('&')
					.append("options").append('=').append(StringUtils.encoding((String) params[1])).append('&')
					.append("resType").append('=').append("5").append('&').append("num").append('=').append(params[2]).append('&')
					.append("appid").append('=').append(ApkInfoUtil.getAppid(playerGlobalContext)).append('&')
					.append("udid").append('=').append(QyContext.getQiyiId(playerGlobalContext)).append('&')
					.append("openudid").append('=').append(QyContext.getQiyiId(playerGlobalContext)).append('&')
					.append("device_id").append('=').append(QyContext.getIMEI(playerGlobalContext)).append('&')
					.append("appArea").append('=').append("1").append('&')
					.append("authCookie").append('=').append(authCookie).append('&')
					.append("Business-Src").append('=').append("androidclient_snsvote_153");

			requestUrl = urlBuffer.toString();
			// The auth cookie value is masked as *** before the URL is logged.
			DebugLog.log("IfaceVoteForStarTask", "跑男3投票 ", requestUrl.replaceAll("authCookie=[^&]*", "authCookie=***"));

		}
		return requestUrl;
	}

	@Override
	public Map<String, String> getRequestHeader() {
		Context context = PlayerGlobalStatus.playerGlobalContext;
		return Utility.getSecurityHeaderInfor(context);
	}

    /**
     * Returns the code field as a String. The result is null for null or Integer input, for a
     * non-String (the cast throws and the exception is caught), for invalid JSON, or when code is
     * absent. msg is only logged.
     */
    public Object paras(Object obj) {
		String code = null;
		if (obj != null && !(obj instanceof Integer)) {
			try {
				String res = (String) obj;
				JSONObject resObj = new JSONObject(res);
				if(resObj.has("msg")) {
					String msg = resObj.optString("msg", "");
					DebugLog.d("qiyippsplay", "跑男3互动 投票结果 ：", msg);
				}
				if(resObj.has("code"))
					code = resObj.optString("code", "");
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		return code;
	}
}
