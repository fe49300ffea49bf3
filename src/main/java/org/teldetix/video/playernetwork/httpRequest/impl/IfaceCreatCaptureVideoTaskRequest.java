/*
 * Builds the URL that asks the server to create a clip cut from a video between a start time and
 * an end time, tagged with the user's passport identity, and supplies the capture-specific
 * security headers. The common parameters are appended straight after the base URL, before the
 * request's own fields.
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
import org.velreren.context.utils.UrlAppendCommonParamTool;

/**获取获取截取视频网络请求*/
public class IfaceCreatCaptureVideoTaskRequest extends PlayerRequestImpl{

	private static final String URL = "http://api.example/video/3.0/v_cut_create";
	@Override
	public String buildRequestUrl(Context mContext, Object... params) {
		StringBuffer stringBuffer = new StringBuffer(URL);
		UrlAppendCommonParamTool.appendCommonParams(stringBuffer, mContext, 3);
		String tvId = "";
		long startTime  = 0;
		long endTime  = 0;
		String token  = "";
		String dfp  = "";
		// Arguments are read only when there are exactly five, in the order tv id, start time, end
		// time, token, dfp. A slot of the wrong type keeps its default of empty string or 0, and
		// any other count keeps all the defaults, which ends in null below.
		if(params != null && params.length == 5){
			if(params[0] instanceof String){
				tvId = (String) params[0];
			}
			if(params[1] instanceof Long){
				startTime = (Long) params[1];
			}
			if(params[2] instanceof Long){
				endTime = (Long) params[2];
			}
			if(params[3] instanceof String){
				token = (String) params[3];
			}
			if(params[4] instanceof String){
				dfp = (String) params[4];
			}
		}
		// With no tv id no request is built, and null is returned.
		if(StringUtils.isEmpty(tvId)){
			return null;
		}
		String uid = PlayerPassportUtils.getUserId();
		String authCookie = PlayerPassportUtils.getAuthCookie();
		// tv_id goes through Long.valueOf, so a non-numeric id throws NumberFormatException here;
		// for example "123" is sent as 123.
		stringBuffer.append('&').append("tv_id").append('=').append(Long.valueOf(tvId))
			.append('&').append("start_time").append('=').append(startTime)
			.append('&').append("end_time").append('=').append(endTime)
			.append('&').append("device_id").append('=').append(QyContext.getIMEI(QyContext.sAppContext))
			.append('&').append("uid").append('=').append(uid)
			.append('&').append("authcookie").append('=').append(authCookie)
			.append('&').append("token").append('=').append(token)
			.append('&').append("dfp").append('=').append(dfp);
		String result = stringBuffer.toString();
		// URL 含登录凭证，不写入日志
		DebugLog.i("IfaceCreatCaptureVideoTaskRequest", "creat capture task URL built, tv_id = ", tvId);
		return result;
	}
	
	@Override
	public Map getRequestHeader() {
		return Utility.getCaptureSecurityHeader(PlayerGlobalStatus.playerGlobalContext);
	}

}
