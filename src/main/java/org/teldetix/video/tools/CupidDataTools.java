/*
 * Collects account, locale, network, location and player state and passes it to the Cupid ad SDK
 * as member and SDK status, then opens Cupid pages and reports creative and ad events against ad
 * ids. initCupPageId calls setSdkStatus and then setMemberStatus before Cupid.initCupidPage, so
 * each page starts with fresh status. The service filter reads shared preferences through
 * PlayerGlobalStatus.playerGlobalContext, so that context must be set before these static helpers
 * run. It also maps integer click-through codes to Cupid's enum and stores the fv query parameter
 * of a click-through URL for ad tracking.
 */
package org.teldetix.video.tools;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.AdEvent;
import com.norvabex.cupid.constant.CreativeEvent;
import com.norvabex.cupid.constant.CupidClickThroughType;
import com.norvabex.cupid.model.CupidMemberParam;
import com.norvabex.cupid.model.CupidPageParam;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.velreren.card.common.tool.AdCupidTrackingUtils;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.android.coreplayer.utils.TraceUtils;
import org.velreren.android.gps.SystemLocationManager;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.mode.AreaMode;
import org.velreren.context.mode.ModeContext;

public class CupidDataTools {
	
	private static final String TAG = "CupidDataTools";

	/**
	 * 向云思维告知用户状态
	 */
	public static void setMemberStatus(){
		// Level 2, 1 or 0, as worked out by getVipInfo.
		short vip = getVipInfo();
		String passport_id = null;
		String passport_cookie = null;
		if(PlayerPassportUtils.isLogin()){
			passport_id = PlayerPassportUtils.getUserId();
			passport_cookie = PlayerPassportUtils.getAuthCookie();
		}
		// An id is never sent without a cookie. When logged out, both stay null.
		if(passport_cookie == null){
			passport_id = null;
		}
		
		// The cookie itself is never logged, only "***" when it is present.
		DebugLog.i(TAG, "setMemberStatus() ###  vip =", vip,
				" passport id = ", passport_id, " passport cookie =", passport_cookie != null ? "***" : null);
		
		CupidMemberParam cupidMemberParam = new CupidMemberParam(vip, passport_id, passport_cookie);
		Cupid.setMemberStatus(cupidMemberParam);
	}
	
	/**
	 * 向云思维告知全局状态
	 */
	public static void setSdkStatus(boolean isLand) {
		TraceUtils.beginSection("CupidDataTools.setSdkStatus");
		Context context = PlayerGlobalStatus.playerGlobalContext;

		String networkStatus = NetWorkTypeUtils.getNetWorkType(context);
		String localMod = getLocalMod();
		String serviceFilter = getServiceFilter();
		String[] gps_info = SystemLocationManager.getInstance().getLocation(context);
		String pumaVersion = "";
		// If the version string is not valid JSON, the error is printed and puma_version stays "",
		// but the status is still sent.
		try {
			String versionStr = PumaPlayer.GetMctoPlayerVersion();
			pumaVersion = new JSONObject(versionStr).optString("puma_version");

		} catch (Exception e) {
			e.printStackTrace();
		}


		JSONObject jsonObject = new JSONObject();
		try {
			// The network type string becomes an int. A non-numeric string gives 0, and a negative
			// value such as "-1" is clamped to 0.
			int network = StringUtils.toInt(networkStatus, 0);
			if (network < 0) {
				network = 0;
			}

			jsonObject.put("network", network);
			jsonObject.put("service_filter", serviceFilter);
			jsonObject.put("locale", localMod);
			jsonObject.put("puma_version", pumaVersion);
			jsonObject.put("platform_code", Utility.getPlatformCode(context));
			jsonObject.put("screen_status", isLand ? "horizontal" : "vertical");
			// The location array is read with index 0 as latitude and index 1 as longitude.
			jsonObject.put("gps_longitude", gps_info[1]);
			jsonObject.put("gps_latitude", gps_info[0]);

			// Both Cupid log switches follow the debug-log flag together.
			jsonObject.put("open_cupid_log_out", DebugLog.isDebug() ? "1" : "0");
			jsonObject.put("open_cupid_log_to_console", DebugLog.isDebug() ? "1" : "0");

		} catch (Exception e) {
			e.printStackTrace();
		}

		DebugLog.d(TAG, "setSdkStatus() ### ", jsonObject.toString());
		Cupid.setSdkStatus(jsonObject.toString());
		TraceUtils.endSection();
	}
	
	public static void destroyCupidClient() {
		Cupid.destroyCupid();
		DebugLog.i(TAG, "destroyCupidClient()");
	}
	
	/**
	 * Codes not listed fall through to the default type, including 8 and every value above 11
	 * except 67.
	 */
	public static CupidClickThroughType MapUrlClickType(int typeOfBigCore) {	
		switch (typeOfBigCore) {
		case  0:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_DEFAULT;
		case  1:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_WEBVIEW;
		case  2:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_BROWSER;
		case  3:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_VIP;
		case  4:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_DOWNLOAD;
		case  5:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_VIDEO;
		case  6:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_PREDOWNLOAD;
		case  7:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_APP_CENTER;
		case  9:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_QIXIU;
		case  10:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_INNER_START;
		case  11:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_DIRECT_DOWNLOAD;
		case  67:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_REGISTRATION;
		}
	
		return CupidClickThroughType.CLICK_THROUGH_TYPE_DEFAULT;
	}
	
	private static short getVipInfo() {
		short vip;
		// && binds tighter than ||, so isVipValid only qualifies isVip. Tennis or platinum gives
		// level 2 on its own.
		if (PlayerPassportUtils.isVip() && PlayerPassportUtils.isVipValid()
				|| PlayerPassportUtils.isTennisVip() || PlayerPassportUtils.isPlatinumVip()) {
			vip = 2;
		} else {
			if (PlayerPassportUtils.isSilverVip()) {
				vip = 1;
			} else {
				vip = 0;
			}
		}
		return vip;
	}
	
	/**
	 * The area mode picks the prefix and the system language picks the suffix. For example, ZH
	 * with HK gives "cn_t" and TW with CN gives "tw_s". Any other mode or language gives "".
	 */
	public static String getLocalMod() {
		if (ModeContext.getAreaMode() == AreaMode.Mode.TW) {
			if(ModeContext.getSysLang() == AreaMode.Lang.CN){
				return "tw_s";
			}else if(ModeContext.getSysLang() == AreaMode.Lang.HK || ModeContext.getSysLang() == AreaMode.Lang.TW){
				return "tw_t";
			}
		} else if (ModeContext.getAreaMode() == AreaMode.Mode.ZH) {
			if(ModeContext.getSysLang() == AreaMode.Lang.CN){
				return "cn_s";
			}else if(ModeContext.getSysLang() == AreaMode.Lang.HK || ModeContext.getSysLang() == AreaMode.Lang.TW){
				return "cn_t";
			}
		}
		return "";
	}
	
	/**
	 * biz_qishow,biz_gamecenter,biz_appstore
	 * "1016"反差秀 :0是正常，1是不推 
	 * "8005"游戏  :0是正常，1是不推 
	 * "8003"应用  :0是正常，1是不推
	 */
	private static String getServiceFilter() {
		// Each disabled service adds its name and a comma, and the last comma is cut off. Game
		// center plus app store gives "biz_gamecenter,biz_appstore"; nothing disabled gives "".
		StringBuilder sb = new StringBuilder();
		if (isQixiuDisabled()) {
			sb.append("biz_qishow").append(',');
		}
		if (isGameCenterDisabled()) {
			sb.append("biz_gamecenter").append(',');
		}
		if (isAppStoreDisabled()) {
			sb.append("biz_appstore").append(',');
		}
		return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
	}

	private static boolean isQixiuDisabled() {
		// The per-service flag counts only while the custom service setting is on, so all three
		// getters return false when it is off.
		return isUsingCustomService()
				&& SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext, "1016", false);
	}

	private static boolean isGameCenterDisabled() {
		return isUsingCustomService()
				&& SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext, "8005", false);
	}

	private static boolean isAppStoreDisabled() {
		return isUsingCustomService()
				&& SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext, "8003", false);
	}

	private static boolean isUsingCustomService() {
		// The setting is stored as a string. A missing value reads as "-1", and only exactly "1"
		// turns it on.
		return SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext,"KEY_SETTING_CUSTOM_SERVICE", "-1").equals("1");
	}
	
	public static void getAndSaveFV(String url)
	{
		// A null or empty URL is ignored. A URL without fv yields null from getQueryParameter, and
		// that null is passed on as is.
		if (!TextUtils.isEmpty(url)) {
			DebugLog.log("qiyippsplay", "doClickDetails() ### adClickThroughUrl = ", url);
			try {
				Uri uri = Uri.parse(url);
				String fv = uri.getQueryParameter("fv");
				AdCupidTrackingUtils.setLocalAdFv(fv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 初始化云思维页面，获取云思维pageid
	 */
	public static int initCupPageId(int cupdiMediaType, String albumid , String tvid){
		// The status is refreshed before the page is created. The screen is always reported as
		// vertical here.
		setSdkStatus(false);
		setMemberStatus();
		
		CupidPageParam cupidPageParam = new CupidPageParam(cupdiMediaType);
		cupidPageParam.setAlbumId(albumid);
		cupidPageParam.setEpisodeId(tvid);
		// Returns the page id assigned by Cupid.
		return Cupid.initCupidPage(cupidPageParam);
	}

	/**
	 * 向云思维上报创意事件和广告事件
	 * @param ad_id
	 * @param creativeEvent
	 * @param event_time
	 * @param url
	 * @param adEvent
	 */
	public static void deliverAd(int ad_id, CreativeEvent creativeEvent, int event_time, String url, AdEvent adEvent){
		// Events are reported only when one of the two big core modes is active; otherwise they
		// are dropped without notice.
		if(DLController.getInstance().checkIsSimplifiedBigCore() || DLController.getInstance().checkIsBigCore()) {
			// A creative event needs both the event and the URL. The ad event is checked on its
			// own, so one call can send both, the creative event first.
			if(creativeEvent != null && url !=null) {
				Cupid.onCreativeEvent(ad_id, creativeEvent.value(), event_time, url);
				DebugLog.log(TAG, "deliverAD() ### Creative Pingback "
						+ " ad: ", ad_id, " creativeEvent.value:  ", creativeEvent.value(), " url: "+url);
			}
			
			if(adEvent != null) {
				Cupid.onAdEvent(ad_id, adEvent.value());
				DebugLog.log(TAG, "deliverAD() ### onAdEvent Pingback "
						+ " ad: ", ad_id, " adEvent: ", adEvent.value());
			}
		}
	}

	/**
	 * 向云思维上报广告事件，带有扩展参数
	 * @param ad_id
	 * @param adEvent
	 * @param properties
	 */
	public static void deliverAd(int ad_id, AdEvent adEvent, String properties) {
		// Unlike the other overload, this one has no big core check, and properties is passed
		// through unchanged.
		if (adEvent != null) {
			DebugLog.log(TAG, "deliverAD() ### onAdEvent Pingback "
					+ " ad: ", ad_id, " adEvent: ", adEvent.value(), " properties: ", properties);
			Cupid.onAdEvent(ad_id, adEvent.value(), properties);
		}
	}
}
