/*
 * Builds the URL that uses an on-demand ticket for an album. It picks one of four platform
 * constants from the area mode and the package check, and sends the user's auth cookie in a Cookie
 * header. params[0] is the album id and an optional params[1] is the version. With no params, the
 * URL is the empty string.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import java.util.Hashtable;
import java.util.Map;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;

/**
 * 使用点播票Iface
 *
 */

public class IfacePlayerUseTickTask extends PlayerRequestImpl {
	private static final String URL = "http://serv.vip-coupon.example/services/use_vodcoupon.action";

	@Override
	public String buildRequestUrl(Context mContext, Object... params) {
		//服务名：use_vodcoupon
		String useTickUrl = "";
		if (!StringUtils.isEmptyArray(params, 1)) {
			String platForm = "";
			String version = "";
			// version stays empty unless a second param exists; the + "" turns any object into its
			// string form.
			if (!StringUtils.isEmptyArray(params, 2)) {
				version = params[1] + "";
			}
			// Taiwan mode and other modes each split on isQiyiPackage, giving four possible
			// platform values.
			if(ModeContext.isTaiwanMode()){
				platForm = ApkInfoUtil.isQiyiPackage(mContext)?"PLATFORM_ID_TW_MAIN" : "PLATFORM_ID_TW_ALT";
			}else{
				//非台湾环境
				platForm = ApkInfoUtil.isQiyiPackage(mContext)?"PLATFORM_ID_MAIN" : "PLATFORM_ID_ALT";
			}
			StringBuffer urlString = new StringBuffer(URL).append('?');
			urlString.append("aid").append('=').append(params[0]).append('&');
			urlString.append("platform").append('=').append(platForm).append('&');
			urlString.append("version").append('=').append(version);
			
			useTickUrl = urlString.toString();
			if(DebugLog.isDebug()){
				DebugLog.log("ad_log","IfaceUseTicketTask","requestUrl = " + useTickUrl);
			}
		}
		return useTickUrl;
	}

	@Override
	public Map<String, String> getRequestHeader() {
		Hashtable<String, String> header = new Hashtable<String, String>();
		String authCookie = PlayerPassportUtils.getAuthCookie() ;
		// The header reads P00001=<cookie>; if getAuthCookie returns null, string concatenation
		// puts the text null there.
		header.put("Cookie", "P00001=" + authCookie + ";");
		return header;
	}
}
