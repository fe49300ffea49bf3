/*
 * Builds a GET URL that reports a player exception to elog.jsp along with device, network and
 * client details. The caller passes the exception name, tvid, album id and ip in that order.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.DeviceUtil;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.URLConstants;

/**
 * 记录播放器的异常
 */

public class IfacePlayerExceptionLogTask extends PlayerRequestImpl
{
	/**
	 * <exception_name>, <tvid>, <ablumid>, <ip>
	 */
	@Override
	public String buildRequestUrl(Context mContext, Object... argv)
	{
		// All four arguments are required; otherwise no URL is built and null is returned.
		if (StringUtils.isEmptyArray(argv, 4)) {
			return null;
		} else {
			// The exception name is URL-encoded and sent as both key and exception, while tvId,
			// albumId and ip are appended as given. argv[0] and argv[3] must be Strings or the
			// casts throw ClassCastException. did is sent empty, and udid and openudid both carry
			// the OpenUDID value.
			StringBuffer param = new StringBuffer(URLConstants.getIFACE_URI()).append("elog.jsp").append('?')
			.append("key").append('=').append(StringUtils.encoding((String)argv[0])).append('&')
			.append("did").append('=').append("").append('&')
			.append("version").append('=').append(QyContext.getClientVersion(mContext)).append('&')
			.append("ua").append('=').append(StringUtils.encoding(DeviceUtil.getMobileModel())).append('&')
			.append("os").append('=').append(DeviceUtil.getOSVersionInfo()).append('&')
			.append("network").append('=').append(NetWorkTypeUtils.getNetWorkType(mContext)).append('&')
					.append("exception").append('=').append(StringUtils.encoding((String)argv[0])).append('&')
			.append("tvId").append('=').append(argv[1]).append('&')
			.append("albumId").append('=').append(argv[2]).append('&')
							.append("device_id").append('=').append(StringUtils.encoding(QyContext.getQiyiId(mContext))).append('&')
							.append("ip").append('=').append((String)argv[3]).append('&')
							.append("udid").append('=').append(QyContext.getOpenUDID(mContext)).append('&')
							.append("openudid").append('=').append(QyContext.getOpenUDID(mContext)).append('&')
							.append("uniqid").append('=').append(QyContext.getEncodedMacAddress(mContext));
			DebugLog.log("IfacePlayerExceptionLogTask", "url = ", param.toString());
			return param.toString();
		}
	}
}
