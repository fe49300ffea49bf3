/*
 * Builds the request URL for recommended albums. It combines a base address with the caller's
 * area, cover size and category id, plus a long list of device, client, playback and account
 * fields. The base address is the configured recommend endpoint, unless the calling Activity's
 * intent carries a non-empty base_url extra. Request headers come from the security header helper
 * applied to the player's global context.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.PlayerVideoLib;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.DeviceUtil;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.constants.URLConstants;

/**
 * 推荐图表JSON数据
 */
public class IfacePlayerGetRecommendAlbums extends PlayerRequestImpl {

	private static final String TAG = "IfacePlayerGetRecommendAlbums";

	/** 焦点图个数 */
	public static final int PARAM_FOCUS_SIZE = 10;

	/**
	 * obj[0] is the area, obj[1] the cover size and obj[2] the category id; an empty string is
	 * returned when isEmptyArray(obj, 3) rejects the arguments. obj[3] is optional and is sent as
	 * album_id, left empty when isEmptyArray(obj, 4) holds.
	 */
	@Override
	public String buildRequestUrl(Context mContext, Object... obj) {
		String url = "";

		if (StringUtils.isEmptyArray(obj, 3))
			return url;

		/** 地区 */
		final String area = obj[0].toString();

		/**解析API限制的封面图片大小*/
		final String size = obj[1].toString();
		/**原电影接口传过来的类型id*/
		final String category_id = obj[2].toString();
		
		StringBuffer uri = new StringBuffer(URLConstants.getIFACE2_Recommend());

		// Only an Activity context has an intent to read, so any other context always uses the
		// configured endpoint.
		if (mContext instanceof Activity) {
			// 获取请求专辑列表信息的初始地址
			Intent intent = ((Activity) mContext).getIntent();
			if (intent != null && intent.hasExtra("base_url") && !StringUtils.isEmpty(intent.getStringExtra("base_url"))) {
				String baseUrl = intent.getStringExtra("base_url");
				uri = new StringBuffer(baseUrl);
			}
		}

		// Every parameter below starts with &, so a base without a query becomes ...?&key=..., and
		// a base that already has a query gets the new parameters after its own.
		if (!uri.toString().contains("?"))
			uri.append('?');

		uri.append('&').append("key").append('=')
				.append(AppConstants.param_mkey_phone)
				.append('&').append("device_id").append('=')
				.append(StringUtils.encoding(QyContext.getIMEI(mContext)))
				.append('&').append("network").append('=')
				.append(NetWorkTypeUtils.getNetWorkType(mContext))
				.append('&').append("ua").append('=')
				.append(StringUtils.encoding(DeviceUtil.getMobileModel()))
				.append('&').append("os").append('=')
				.append(DeviceUtil.getOSVersionInfo())
				.append('&').append("version").append('=')
				.append(QyContext.getClientVersion(mContext))
				.append('&').append("category_id").append('=')
				.append(category_id)
				.append('&').append("f_ps").append('=')
				.append(PARAM_FOCUS_SIZE)
				.append('&').append("size").append('=')
				.append(size)
				.append('&').append("pcat").append('=')
				.append(2);
		
		// hwd is 1 when the play core reports native hardware decoding support, and 0 otherwise.
		boolean isSupport = DLController.getInstance().getPlayCoreStatus().isSupportHWDecodeUseNative;
		
		uri.append('&').append("hwd").append('=').append(isSupport? 1:0)
				.append('&').append("v5").append('=').append(1)
				.append('&').append("compat").append('=').append(1)
				.append('&').append("platform").append('=').append("GPhone")
				.append('&').append("area").append('=').append(area)
				.append('&').append("udid").append('=').append(QyContext.getOpenUDID(mContext))
				.append('&').append("openudid").append('=').append(QyContext.getOpenUDID(mContext))
				.append('&').append("uniqid").append('=').append(QyContext.getEncodedMacAddress(mContext))
				.append('&').append("album_id").append('=').append(StringUtils.isEmptyArray(obj, 4)? "" : obj[3])
				.append('&').append("qyid").append('=').append(QyContext.getQiyiId(mContext));

		String PPID = PlayerPassportUtils.getUserId();
		// A null user id is sent as an empty ppid rather than the text null that append would
		// write.
		if (PPID == null) {
			PPID = "";
		}

		uri.append('&').append("ppid").append('=').append(PPID)
				.append('&').append("api").append('=').append(PlayerVideoLib.getServerApi());

		url = uri.toString();
		DebugLog.log(TAG, "getUrl：", url);
		return url;
	}

	/**
	 * Headers are built from PlayerGlobalStatus.playerGlobalContext, not from any per-request
	 * context.
	 */
	@Override
	public Map<String, String> getRequestHeader() {
		return Utility
				.getSecurityHeaderInfor(PlayerGlobalStatus.playerGlobalContext);
	}
}
