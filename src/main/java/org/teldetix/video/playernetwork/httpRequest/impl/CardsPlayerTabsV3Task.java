/*
 * Builds the GET URL for the 3.0 player_tabs request from a PlayerTabsCardV3Request.RequestParams
 * in params[0]. It follows the same pattern as CardsCardViewV3Task and reuses that class's layout
 * preference key. Beyond the fixed fields it adds url_extend and adid when present. Under a
 * preference, area or pad condition it also adds a vip_expired date, taken from the passport and
 * reformatted by getVipDeadline. Headers come from Utility.getSecurityHeaderInfor rather than the
 * stored map.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import com.norvabex.cupid.Cupid;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.teldetix.video.request.PlayerTabsCardV3Request;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.constants.URLConstants;
import org.velreren.context.mode.AreaMode;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.UrlAppendCommonParamTool;

/**
 * 下半屏 3.0 player_tabs 数据请求
 */
public class CardsPlayerTabsV3Task extends PlayerRequestImpl {
	private static final String TAG = "CardsPlayerTabsV3Task";
	public CardsPlayerTabsV3Task(){
		setGenericType(String.class);
	}
	
	@Override
    public String buildRequestUrl(Context mContext, Object... params) {
		// Returns null when params fails the emptiness check or params[0] has the wrong type.
		if (StringUtils.isEmptyArray(params, 1) || !(params[0] instanceof PlayerTabsCardV3Request.RequestParams)) {
			return null;
		}
		StringBuffer urlString = new StringBuffer(URLConstants.getPlayerTabsCardV3Interface()).append(Q);
		UrlAppendCommonParamTool.appendCommonParams(urlString, mContext, 3);
		PlayerTabsCardV3Request.RequestParams requestParams = (PlayerTabsCardV3Request.RequestParams)params[0];
		
		int video_tab = SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext,"portrait_tool_position",1);
		// ext_params is appended after '&' even when empty or null, which gives an empty segment
		// or the text null. card_v here is the interface constant.
		urlString.append(AND).append(ALBUM_ID).append(EQ).append(requestParams.album_id)
				.append(AND).append(TV_ID).append(EQ).append(requestParams.tv_id)
				.append(AND).append(PLIST_ID).append(EQ).append(requestParams.plist_id)
				.append(AND).append("page_part").append(EQ).append(requestParams.page_part)
				.append(AND).append("plt_episode").append(EQ).append(requestParams.plt_episode)
				.append(AND).append("plt_full").append(EQ).append(requestParams.plt_full)
				.append(AND).append("no_tv_img").append(EQ).append(requestParams.no_tv_img)
				.append(AND).append(requestParams.ext_params)
				.append(AND).append(DL_RES).append(EQ).append(DLController.getInstance().checkIsSystemCore() ? "" : DLController.getInstance().getSupportedRates())
				//add video_tab parameter
				.append(AND).append("video_tab").append(EQ).append(video_tab)
				.append(AND).append("cupid_sdk_v").append(EQ).append(Cupid.getSdkVersion())
				.append(AND).append("card_v").append(EQ).append(CARD_VERSION)
				.append(AND).append("layout_v").append(EQ).append(SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext, CardsCardViewV3Task.CACHE_LAYOUT_NAME, "-1"));
		if (!StringUtils.isEmpty(requestParams.url_extend)) {
			urlString.append(AND).append(requestParams.url_extend);
		}
		
		// String.valueOf turns a null adid into the text null, which is not empty, so this check
		// skips only an adid whose text form is empty.
		if (!StringUtils.isEmpty(String.valueOf(requestParams.adid))) {
			urlString.append(AND).append("adid").append(EQ).append(requestParams.adid);
		}
		
		// The preference defaults to true, so vip_expired is sent unless the preference was stored
		// as false and the client is neither in TW area mode nor a pad.
		if (SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext, "IS_NEED_SHOW_VIP_EXPIRATION_TIME_REMINDER", true)
				|| ModeContext.getAreaMode() == AreaMode.Mode.TW || QYProperties.isClientPad()) {
			String vip_expired = getVipDeadline();
			urlString.append(AND).append("vip_expired").append(EQ).append(vip_expired);
		}
		
		DebugLog.d(TAG, "视频：下半屏数据 3.0 player_tabs", urlString);
		return urlString.toString();
    }

	// 如果有vip到期提醒的需求时需要增加vip到期的时间
	private String getVipDeadline() {
		// A null deadline becomes empty so the match below cannot throw, and the URL then gets an
		// empty vip_expired.
		String deadline = PlayerPassportUtils.getVipDeadline();
		if (deadline == null) {
			deadline = "";
		}

		// Both patterns use mm, which SimpleDateFormat treats as minutes, so the month digits
		// travel through the minute field. For example, 2013年1月5日 parses to 5 January with minute
		// 1 and formats as 2013-01-05. Strings that do not match the pattern are returned
		// unchanged.
		try {
			// 匹配日期的表达式，eg. 2013年12月05日
			if (deadline.matches("^(\\d{4})" + "\u5E74"// 年
					+ "(\\d{1,2})" + "\u6708"// 月
					+ "(\\d{1,2})" + "\u65E5$")) {// 日
				SimpleDateFormat dateFormatFrom = new SimpleDateFormat("yyyy" + "\u5E74" + "mm" + "\u6708" + "dd"
						+ "\u65E5");
				SimpleDateFormat dateFormatTo = new SimpleDateFormat("yyyy-mm-dd");
				Date date = dateFormatFrom.parse(deadline);
				deadline = dateFormatTo.format(date);
			}
		} catch (ParseException e) {
			// deadline is reassigned only after a successful parse, so on failure the raw string
			// is returned.
			DebugLog.d(getClass().getName(), "deadline couldn't be format, it is : ", deadline);
			e.printStackTrace();
		}
		return deadline;
	}
	
	@Override
	public Map<String, String> getRequestHeader() {
		return Utility.getSecurityHeaderInfor(PlayerGlobalStatus.playerGlobalContext);
	}
}
