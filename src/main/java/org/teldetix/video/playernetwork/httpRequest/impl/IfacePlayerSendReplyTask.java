/*
 * Sends a comment reply. buildRequestUrl returns a fixed endpoint and, as a side effect, passes
 * the form fields from getNameValue to setPostParams. getNameValue collects device, app and
 * login-cookie fields plus three caller Strings: content id, reply id and reply text.
 * autoAddNetSecurityParams returns true so the base class adds its security parameters too.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.DeviceUtil;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.constants.URLConstants;
import org.velreren.context.utils.ApkInfoUtil;

/**
 * ifaceIf评论回复
 */
public class IfacePlayerSendReplyTask extends PlayerRequestImpl {

	@Override
	public String buildRequestUrl(Context mContext, Object... params) {
		//sendIFACE_Comment_Reply
		String url = URLConstants.sendIFACE_Comment_Reply();
		// setPostParams has to run here, before the URL is returned, because this is the only
		// place the class supplies the body.
		setPostParams(getNameValue(mContext, params));
		return url;
	}

	@Override
	public int getMethod() {
		return 2;
	}

	/**
	 * Builds a new list on every call, so requests share no field state; pairs are kept in
	 * insertion order.
	 */
	private List<? extends NameValuePair> getNameValue(Context mContext, Object... params) {
		List<NameValuePair> mNameValueList = new ArrayList<NameValuePair>();
		mNameValueList.add(new BasicNameValuePair("key", AppConstants.param_mkey_phone));
		mNameValueList.add(new BasicNameValuePair("ua", StringUtils.encoding(DeviceUtil.getMobileModel())));
		mNameValueList.add(new BasicNameValuePair("version", QyContext.getClientVersion(mContext)));
		Context playerGlobalContext = PlayerGlobalStatus.playerGlobalContext;
		mNameValueList.add(new BasicNameValuePair("device_id", QyContext.getIMEI(playerGlobalContext)));
		mNameValueList.add(new BasicNameValuePair("openudid", QyContext.getOpenUDID(playerGlobalContext)));
		UserInfo userInfo = PlayerPassportUtils.getUserInfo();
		// With no login response, authcookie is sent as an empty string rather than left out.
		mNameValueList.add(new BasicNameValuePair("authcookie",
				(userInfo.getLoginResponse() != null) ? userInfo.getLoginResponse().cookie_qencry : ""));
		// params must hold at least three Strings (index 0 content id, 1 reply id, 2 text); a
		// shorter array or a non-String element throws here.
		mNameValueList.add(new BasicNameValuePair("contentid", (String) params[0]));
		mNameValueList.add(new BasicNameValuePair("replyid", (String) params[1]));
		mNameValueList.add(new BasicNameValuePair("text", (String) params[2]));
		mNameValueList.add(new BasicNameValuePair("op", "publish"));
		mNameValueList.add(new BasicNameValuePair("type", "json"));
		// The "" + prefix turns the app id into the String that BasicNameValuePair needs.
		mNameValueList.add(new BasicNameValuePair("appid", "" + ApkInfoUtil.getAppid(playerGlobalContext)));
		mNameValueList.add(new BasicNameValuePair("udid", QyContext.getQiyiId(playerGlobalContext)));
		mNameValueList.add(new BasicNameValuePair("device_id", QyContext.getIMEI(playerGlobalContext)));

		return mNameValueList;
	}

	@Override
	public boolean autoAddNetSecurityParams() {
		return true;
	}
}
