/*
 * Builds the request URL for an up/down action on a video and its album and adds a Cookie header
 * carrying the passport user id. The URL joins the three caller values with the device and app
 * identifiers. Because autoAddNetSecurityParams returns true, the base class is told to add its
 * network security parameters.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import java.util.Hashtable;
import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;

public class PlayerTopAlbumTask extends PlayerRequestImpl {

	@Override
	public String buildRequestUrl(Context mContext, Object... params) {

		String udid = QyContext.getQiyiId(mContext);
		Context globalContext = PlayerGlobalStatus.playerGlobalContext;
		String appid = ApkInfoUtil.getAppid(globalContext) + "";
		String device_id = QyContext.getIMEI(globalContext);

		String url = "";
		// A URL is built only when params is non-null and passes the three-element check;
		// otherwise the empty string is returned.
		if (params != null && !StringUtils.isEmptyArray(params, 3)) {

			// params[0] is the action, params[1] the tvId and params[2] the albumId; all values
			// are joined as is, without URL encoding.
			url = "http://up.video.example/ugc-updown/upud.do?tvId="
					+ params[1] + "&albumId=" + params[2] + "&action="
					+ params[0] + "&udid=" + udid + "&appid=" + appid
					+ "&device_id=" + device_id;

		}

		return url;
	}

	@Override
	public Map<String, String> getRequestHeader() {
		Hashtable<String, String> header = new Hashtable<String, String>();
		// The cookie holds one pair, P00003, set to the passport user id.
		final String cookie = "P00003=" + PlayerPassportUtils.getUserId();
		header.put("Cookie", cookie);
		return header;
	}

	@Override
	public boolean autoAddNetSecurityParams() {
		return true;
	}
}
