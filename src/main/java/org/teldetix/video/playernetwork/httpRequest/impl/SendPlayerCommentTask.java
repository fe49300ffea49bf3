/*
 * Publishes a comment using method code 2, with the form fields built on every buildRequestUrl
 * call. A logged-in user is identified by authcookie and uid, and a logged-out user by openudid.
 * Fixed app and OS values follow, then the aid, tvid and txt from the caller, then the device
 * identifiers.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;

public class SendPlayerCommentTask extends PlayerRequestImpl {

	@Override
	public int getMethod() {
		return 2;
	}

	@Override
	public String buildRequestUrl(Context mContext, Object... params) {
        String url = "http://api.t.example/qx_api/comment/mobile/publish";
        DebugLog.log("SendCommentTask", "发布动态评论 ", url);

        // The URL is fixed, so this call's real work is storing the POST body; the body reflects
        // the params passed on this call.
        setPostParams(getNameValue(mContext, params));
        return url;
	}
	
	private List<? extends NameValuePair> getNameValue(Context mContext, Object... params){
		List<NameValuePair> mNameValueList = new ArrayList<NameValuePair>();
		StringBuffer sb = new StringBuffer();
		// 公共部分
		if (PlayerPassportUtils.getAuthCookie() == null) {
			// The auth cookie picks the identity: with no cookie only openudid is sent, and with
			// one, authcookie and uid are sent instead.
			mNameValueList.add(new BasicNameValuePair("openudid", QyContext.getOpenUDID(mContext)));
			sb.append("openudid:").append(QyContext.getOpenUDID(mContext)).append('\n');
		} else {
			mNameValueList.add(new BasicNameValuePair("authcookie", PlayerPassportUtils.getAuthCookie()));
			sb.append("authcookie:").append(PlayerPassportUtils.getAuthCookie()).append('\n');
			mNameValueList.add(new BasicNameValuePair("uid", PlayerPassportUtils.getUserId()));
			sb.append("uid:").append(PlayerPassportUtils.getUserId()).append('\n');
		}
		
		// 跟登录登出状态无关的参数
		mNameValueList.add(new BasicNameValuePair("appid", "42"));
		sb.append("appid:").append("42").append('\n');
		// osType is always "2", and the fixed appid "42" before it is sent whatever the login
		// state.
		mNameValueList.add(new BasicNameValuePair("osType", "2"));
		sb.append("osType:").append("2").append('\n');
		
		// Comment fields are added only when three params pass the check: params[0] is aid,
		// params[1] is tvid and params[2] is the text. Each is cast to String, so any other type
		// throws ClassCastException.
		if (!StringUtils.isEmptyArray(params, 3)) { 
			mNameValueList.add(new BasicNameValuePair("aid", (String)params[0]));
			sb.append("aid:").append((String)params[0]).append('\n');
			mNameValueList.add(new BasicNameValuePair("tvid", (String)params[1]));
			sb.append("tvid:").append((String)params[1]).append('\n');
			mNameValueList.add(new BasicNameValuePair("txt", (String)params[2]));
			sb.append("txt:").append((String)params[2]).append('\n');
		}
		
		Context globalContext = PlayerGlobalStatus.playerGlobalContext;
		// A second appid pair, holding the app's own id, follows the fixed "42" one; the list
		// keeps both in insertion order.
		mNameValueList.add(new BasicNameValuePair("appid", ""+ApkInfoUtil.getAppid(globalContext)));
		sb.append("appid:").append(ApkInfoUtil.getAppid(globalContext)).append('\n');
		mNameValueList.add(new BasicNameValuePair("udid", ""+QyContext.getOpenUDID(mContext)));
		sb.append("udid:").append(QyContext.getQiyiId(mContext)).append('\n');
		mNameValueList.add(new BasicNameValuePair("device_id", ""+ QyContext.getIMEI(globalContext)));
		sb.append("device_id:").append(QyContext.getIMEI(globalContext)).append('\n');
		return mNameValueList;
	}

	@Override
	public boolean autoAddNetSecurityParams() {
		return true;
	}
}
