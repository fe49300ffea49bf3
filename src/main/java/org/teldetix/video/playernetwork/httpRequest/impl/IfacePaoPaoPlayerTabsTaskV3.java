/*
 * Builds the URL for a player-tab page request, parses its reply into a card Page, and supplies
 * security headers. buildRequestUrl starts from the tab interface address plus common parameters.
 * When the first argument is a PaoPaoPlayerTabsRequestV3.RequestParams, it appends that request's
 * ids and flags, the core's supported rates and, under some settings, the VIP expiry from
 * getVipDeadline. paras takes the raw string reply, since the generic type is fixed to String.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.teldetix.video.request.PaoPaoPlayerTabsRequestV3;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.tool.CardJsonParser;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.constants.URLConstants;
import org.velreren.context.mode.AreaMode;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.UrlAppendCommonParamTool;

/**
 * 获取泡泡详情新接口
 */
public class IfacePaoPaoPlayerTabsTaskV3 extends PlayerRequestImpl {

	public IfacePaoPaoPlayerTabsTaskV3() {
		setGenericType(String.class);
	}

	@Override
	public String buildRequestUrl(final Context mContext, final Object... argv) {
		StringBuffer urlString = new StringBuffer(URLConstants.getPaoPaoPlayerTabsInterface_v3()).append('?');
		UrlAppendCommonParamTool.appendCommonParams(urlString, mContext, 3);
		// Without a RequestParams as the first argument, the URL carries only the common
		// parameters.
		if (!StringUtils.isEmptyArray(argv, 1) && argv[0] instanceof PaoPaoPlayerTabsRequestV3.RequestParams) {
			PaoPaoPlayerTabsRequestV3.RequestParams reqParams = (PaoPaoPlayerTabsRequestV3.RequestParams) argv[0];
			// dl_res is empty when the system core plays and otherwise holds the supported-rate
			// list; all values are appended without encoding.
			urlString.append('&').append("album_id").append('=').append(reqParams.album_id).append('&').append("tv_id").append('=').append(reqParams.tv_id).append('&').append("plist_id")
					.append('=').append(reqParams.plist_id).append('&').append("fromtype").append('=').append(reqParams.fromtype).append('&').append("page_part").append('=')
					.append(reqParams.part).append('&').append("plt_episode").append('=').append(reqParams.plt_episode).append('&')
					// 使用系统内核时传空，否则传支持的码率
					.append("dl_res").append('=').append(
							DLController.getInstance().checkIsSystemCore() ? "" : DLController.getInstance().getSupportedRates()).append('&').append("secure_p").append('=').append(
							Utility.getPlatFormType()).append('&').append("circleId").append('=').append(reqParams.circleId).append('&').append("atoken").append('=').append(reqParams.atoken);

			// 需要提示VIP到期时间或台湾地区时，添加到期时间到URL
			if (SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext, "IS_NEED_SHOW_VIP_EXPIRATION_TIME_REMINDER", true) || (ModeContext.getAreaMode() == AreaMode.Mode.TW)) {
				// Sent when the reminder preference is on, which it is by default, or when the
				// area mode is TW.
				String deadline = getVipDeadline();
				DebugLog.d(getClass().getName(), "this vip deadline is :" + deadline);
				urlString.append('&').append("vip_expired").append('=').append(deadline);
			}
		}
		DebugLog.i("player_tabs_dev", "视频：泡泡榜单下半屏数据 3.0 player_tabs" + urlString);
		return urlString.toString();
	}

	@Override
	public void setGenericType(Class type) {
		// Ignores the requested type, so every call, including the constructor's, keeps responses
		// as String.
		super.setGenericType(String.class);
	}

	/**
	 * 获取VIP到期时间
	 * 
	 * @return VIP到期时间
	 */
	private String getVipDeadline() {
		String deadline = PlayerPassportUtils.getVipDeadline();
		if (deadline == null) {
			deadline = "";
		}

		// A null deadline becomes empty. Only a string shaped like digits 年 digits 月 digits 日 is
		// reformatted with hyphens; anything else, or a failed parse, is returned as it was.
		try {
			if (deadline.matches("^(\\d{4})年(\\d{1,2})月(\\d{1,2})日$")) {
				SimpleDateFormat dateFormatFrom = new SimpleDateFormat("yyyy年mm月dd日");
				SimpleDateFormat dateFormatTo = new SimpleDateFormat("yyyy-mm-dd");
				Date date = dateFormatFrom.parse(deadline);
				deadline = dateFormatTo.format(date);
			}
		} catch (ParseException e) {
			DebugLog.d(getClass().getName(), "deadline couldn't be format, it is : " + deadline);
			e.printStackTrace();
		}

		return deadline;
	}

	@SuppressWarnings("null")
	public Page paras(Object data) {
		if (!(data instanceof String)) {
			return null;
		}
		String jsonStr = (String) data;
		
		// Drops any text before the first '{', so cb{"a":1} becomes {"a":1}. With no brace the
		// string is left as is, the JSON parse below fails and null is returned.
		int pos = jsonStr.indexOf('{');
		if (pos > 0) {
			jsonStr = jsonStr.substring(pos);
		}
		// If parsing fails, null is returned without calling parsePage.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return CardJsonParser.parsePage(jsonObject);
	}

	@Override
	public Map getRequestHeader() {
		// Security headers are built from the global player context, not the context passed to
		// buildRequestUrl.
		return Utility.getSecurityHeaderInfor(PlayerGlobalStatus.playerGlobalContext);
	}
}
