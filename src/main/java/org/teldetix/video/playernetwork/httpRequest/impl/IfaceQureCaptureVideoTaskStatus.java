/*
 * Builds the URL that asks for the status of a cloud screenshot task: a fixed endpoint, the common
 * parameters, then task_id from params[0].
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.context.utils.UrlAppendCommonParamTool;

/**
 * 查询云截图的任务状态
 *	
 */
public class IfaceQureCaptureVideoTaskStatus extends PlayerRequestImpl {

	private static final String URL = "http://iface.video-api.example/video/3.0/v_cut_query";

	@Override
	public String buildRequestUrl(Context mContext, Object... params) {
		StringBuffer stringBuffer = new StringBuffer(URL);
		UrlAppendCommonParamTool.appendCommonParams(stringBuffer, mContext, 3);
		// params[0] is read with no length check, so an empty params array throws here.
		stringBuffer.append('&').append("task_id").append('=').append(params[0]);
		String url = stringBuffer.toString();
		DebugLog.d("IfaceQureCaptureVideoTaskStatus", "capture qurey url = ", url);
		return url;
	}
}
