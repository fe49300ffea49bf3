/*
 * Sends a request to a URL given by the caller and adds the player's security headers.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class IfacePlayerCommonTask extends PlayerRequestImpl
{
	@Override
	public String buildRequestUrl(Context mContext, Object... params)
	{
		// The first argument is cast to String and used as the complete URL; with no argument,
		// null is returned.
		return StringUtils.isEmptyArray(params, 1) ? null : (String)params[0];
	}
	
	@Override
	public Map<String, String> getRequestHeader()
	{
		return Utility.getSecurityHeaderInfor(PlayerGlobalStatus.playerGlobalContext);
	}
}
