/*
 * Sends a see-record request to a URL the caller supplies whole, with method code 1 and the
 * security headers.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class SendPaopaoSeeRecordTask extends PlayerRequestImpl {

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String buildRequestUrl(Context mContext, Object... params) {
		// If params fails the one-element check, null is returned; otherwise the first param, cast
		// to String, is the entire URL.
		if(StringUtils.isEmpty(params, 1)){
			return null;
		}
		return (String)params[0];
	}
	
	@Override
	public Map<String,String> getRequestHeader(){
		return Utility.getSecurityHeaderInfor(PlayerGlobalStatus.playerGlobalContext);
	}
}
