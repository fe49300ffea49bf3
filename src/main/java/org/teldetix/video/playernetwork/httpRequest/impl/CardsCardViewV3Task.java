/*
 * Builds the GET URL for the 3.0 CardView request from a CardViewV3Request.RequestParams passed as
 * params[0]. The URL starts from the CardView interface base and '?', takes the common parameters
 * from UrlAppendCommonParamTool, and then adds the request fields. It also adds values read from
 * shared preferences, from DLController and from the Cupid SDK version. Headers come from
 * Utility.getSecurityHeaderInfor on the global player context instead of the stored header map.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;
import android.text.TextUtils;

import com.norvabex.cupid.Cupid;

import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.teldetix.video.request.CardViewV3Request;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.constants.URLConstants;
import org.velreren.context.utils.UrlAppendCommonParamTool;

/**
 * 下半屏 3.0 CardView 数据请求
 */
public class CardsCardViewV3Task extends PlayerRequestImpl {
	private static final String TAG = "CardsCardViewV3Task";
	/**
	 * Hides the interface constant of the same name. Because it is static and not final, changing
	 * it alters the card_v sent here, while CardsPlayerTabsV3Task still sends the interface's 3.0.
	 */
	public static double CARD_VERSION = 3.0;
	public static final String CACHE_LAYOUT_NAME = "base_layout";
	
    public CardsCardViewV3Task(){
		setGenericType(String.class);
	}
    
	@Override
    public String buildRequestUrl(Context mContext, Object... params) {
		// Returns null, and so no URL, when params fails the emptiness check or its first element
		// is not a CardViewV3Request.RequestParams.
		if (StringUtils.isEmptyArray(params, 1) || !(params[0] instanceof CardViewV3Request.RequestParams)) {
			return null;
		}
		StringBuffer urlString = new StringBuffer(URLConstants.getCardViewV3Interface()).append(Q);
		UrlAppendCommonParamTool.appendCommonParams(urlString, mContext, 3);
		CardViewV3Request.RequestParams urlParams = (CardViewV3Request.RequestParams) params[0];
		// Falls back to 1 when the portrait_tool_position preference is absent.
		int video_tab = SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext,"portrait_tool_position",1);
		// Fields are appended as they are, without URL encoding, and a null field appears as the
		// text null. dl_res is empty when the system core is in use.
		urlString.append(AND).append(ALBUM_ID).append(EQ).append(urlParams.album_id)
         		.append(AND).append(TV_ID).append(EQ).append(urlParams.tv_id)
         		.append(AND).append(PAGE).append(EQ).append(urlParams.page)
         		.append(AND).append(CARDS).append(EQ).append(urlParams.cards)
         		.append(AND).append(FAKE_IDS).append(EQ).append(urlParams.fake_ids)
         		.append(AND).append(PLIST_ID).append(EQ).append(urlParams.plist_id)
         		.append(AND).append(PLT_FULL).append(EQ).append(urlParams.plt_full)
         		.append(AND).append("plt_episode").append(EQ).append(urlParams.plt_episode)
         		.append(AND).append("full").append(EQ).append(urlParams.full)
         		.append(AND).append("no_tv_img").append(EQ).append(urlParams.no_tv_img)
         		.append(AND).append(DL_RES).append(EQ).append(DLController.getInstance().checkIsSystemCore() ? "" : DLController.getInstance().getSupportedRates())
         		//add video_tab parameter
         		.append(AND).append("video_tab").append(EQ).append(video_tab).
         		append(AND).append("cupid_sdk_v").append(EQ).append(Cupid.getSdkVersion())
         		.append(AND).append("pre_cards").append(EQ).append(urlParams.cardListStr)
         		.append(AND).append("card_v").append(EQ).append(CARD_VERSION)
         		.append(AND).append("layout_v").append(EQ).append(SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext, CACHE_LAYOUT_NAME, "-1"));

		// extend_str goes in after '&' as a ready-made fragment, and only when non-empty, so it
		// must already hold key=value pairs.
		if(!TextUtils.isEmpty(urlParams.extend_str)){
			urlString.append(AND).append(urlParams.extend_str);
		}
		
		DebugLog.d(TAG, "视频：下半屏数据 3.0 CardView", urlString);
		return urlString.toString();
    }
	
	@Override
	public Map<String, String> getRequestHeader() {
		return Utility.getSecurityHeaderInfor(PlayerGlobalStatus.playerGlobalContext);
	}
}
