/*
 * Builds the URL for a friendship request. It starts with fixed client, device and account fields,
 * then adds optional fields from the HandleFriendshipRequestParamWarp passed as the first
 * argument. Each optional field is added only when set, and the add operation brings three extra
 * placement fields. The logged copy of the URL has the auth cookie value replaced.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.HandleFriendshipRequestParamWarp;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.DeviceUtil;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.constants.URLConstants;

public class IfacePlayerHandleFriendsTask extends PlayerRequestImpl {
	/**
	 * params[0] must be a HandleFriendshipRequestParamWarp. It is cast only after the fixed part
	 * is built, and a null value discards that part and returns null.
	 */
	@Override
	public String buildRequestUrl(Context mContext, Object... params) {
		StringBuffer url =new StringBuffer(URLConstants.getIFACE_URI())
		.append("handleFriends")
		.append('?') 
		.append('&').append("key").append('=')
		.append(AppConstants.param_mkey_phone)
		.append('&').append("version").append('=')
		.append(QyContext.getClientVersion(mContext))
		.append('&').append("id").append('=')
		.append(StringUtils.encoding(QyContext.getIMEI(mContext)))
		.append('&').append("os").append('=')
		.append(DeviceUtil.getOSVersionInfo())
		.append('&').append("ua").append('=')
		.append(StringUtils.encoding(DeviceUtil.getMobileModel()))
		.append('&').append("type").append('=')
		.append("json") 
		.append('&').append("timeline_type").append('=')
		.append("ugc") 
		.append('&').append("cookie").append('=')
		.append(PlayerPassportUtils.getAuthCookie())
		.append('&').append("qyid").append('=')
		.append(QyContext.getQiyiId(mContext)); 

		HandleFriendshipRequestParamWarp value = (HandleFriendshipRequestParamWarp)params[0];
		if(value == null)
		{
			return null;
		}
		// String fields are skipped when null or empty, so for example uids set to "" adds nothing
		// to the URL.
		if(value.openudid!=null && !StringUtils.isEmptyStr(value.openudid))
			url.append('&').append("openudid").append('=')
			.append(value.openudid);
		if(value.myuid!=null && !StringUtils.isEmptyStr(value.myuid))
			url.append('&').append("myuid").append('=')
			.append(value.myuid);
		if(value.uids!=null && !StringUtils.isEmptyStr(value.uids))
			url.append('&').append("uids").append('=')
			.append(value.uids);
		if(value.types!=null && !StringUtils.isEmptyStr(value.types))
			url.append('&').append("types").append('=')
			.append(value.types);
		if(value.ftype != null && !StringUtils.isEmptyStr(value.ftype))
			url.append('&').append("ftype").append('=')
			.append(value.ftype);
		if(value.source!=null && !StringUtils.isEmptyStr(value.source))
			url.append('&').append("source").append('=')
			.append(value.source);
		if(value.op!=null && !StringUtils.isEmptyStr(value.op))
		{
			url.append('&').append("op").append('=')
			.append(value.op);
			// Only op add sends p, t and st, taken from pos, show_type and sub_showtype. equals is
			// case-sensitive, so "ADD" sends none of them.
			if(value.op.equals("add"))
			{
				url.append('&').append("p").append('=').append(value.pos);
				url.append('&').append("t").append('=').append(value.show_type);
				url.append('&').append("st").append('=').append(value.sub_showtype);
			}
		}
		// dsc_tp is tested with isEmpty alone, unlike the null-plus-isEmptyStr checks above.
		if(!StringUtils.isEmpty(value.dsc_tp))
			url.append('&').append("dsc_tp").append('=')
			.append(value.dsc_tp);
		// the auth cookie is masked before logging
		DebugLog.log("IfaceHandleFriendsTask", "ljq==", url.toString().replaceAll("cookie=[^&]*", "cookie=***"));
		return url.toString();
	}

}
