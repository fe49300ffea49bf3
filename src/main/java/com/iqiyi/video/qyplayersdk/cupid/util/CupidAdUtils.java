/*
 * Static helpers between the player and the Cupid ad library. They initialise and create the Cupid
 * client, open a Cupid episode for each playback and return its vv id, send the user's membership
 * level and login state, and report pause and resume for a given vv id. Screen size is cached in
 * four static fields that are filled from the display the first time they are needed. An ad click
 * URL can be opened in the ad activity once its time placeholder is filled in, and an fv value
 * taken from a URL is saved to preferences with the time it was stored.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidClientInitParam;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidEpisodeInitParam;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.CupidClickThroughType;
import com.norvabex.cupid.constant.CupidPageType;
import com.norvabex.cupid.constant.CupidPlaybackScene;
import com.norvabex.cupid.constant.VVEvent;
import com.norvabex.cupid.model.CupidEpisodeParam;
import com.norvabex.cupid.model.CupidInitParam;
import com.norvabex.cupid.model.CupidMemberParam;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.android.coreplayer.utils.TraceUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;

public final class CupidAdUtils {

	private final static String TAG = "CupidAdUtils";
	/**
	 * Preference keys under which setLocalAdFv stores the last fv query value and the
	 * System.currentTimeMillis() value at the moment it was saved.
	 */
	private static final String AD_CUPID_FV = "AD_CUPID_FV";
	private static final String AD_CUPID_TIMESTAMP = "AD_CUPID_TIMESTAMP";

	/**
	 * Cached screen size in pixels, filled by initScreenSize. A value of 0 means not yet measured,
	 * and the getters below use that to trigger a measurement. Landscape width equals portrait
	 * height (the longer side), and landscape height equals portrait width (the shorter side).
	 */
	private static int mLandWidth = 0;
	private static int mLandHeight = 0;
	private static int mPortWidth = 0;
	private static int mPortHeight = 0;
    private CupidAdUtils() {}

	@TargetApi(17)
	public static void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) PlayerGlobalStatus.playerGlobalContext
				.getSystemService(Context.WINDOW_SERVICE);
		// getRealMetrics (API 17+) reports the full display size without subtracting system
		// decoration. Older versions fall back to getMetrics, which reports the usable area.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			manager.getDefaultDisplay().getRealMetrics(dm);
		} else {
			manager.getDefaultDisplay().getMetrics(dm);
		}
		// max and min make the result independent of the current orientation: a 1080x1920 report
		// and a 1920x1080 report both give land 1920x1080 and port 1080x1920.
		mLandWidth = mPortHeight = Math.max(dm.widthPixels, dm.heightPixels);
		mLandHeight = mPortWidth = Math.min(dm.widthPixels, dm.heightPixels);
	}

	public static void initCupidClient(
			@NonNull Context context,
			@NonNull CupidClientInitParam clientInitParam
	) {
		// Initialises the library with the context, then builds the client from clientInitParam's
		// fields in constructor order, with the two trailing arguments left null.
		Cupid.initialise(context);
		CupidInitParam initParam = new CupidInitParam(
				clientInitParam.getClient(),
				clientInitParam.getClientType(),
				clientInitParam.getCupidUserId(),
				clientInitParam.getUaaUserId(),
				clientInitParam.getDbPath(),
				clientInitParam.getAppVersion(),
				clientInitParam.getScreenWidth(),
				clientInitParam.getScreenHeight(),
				clientInitParam.getDpi(),
				clientInitParam.getOsVersion(),
				clientInitParam.getMobileKey(),
				clientInitParam.getUserAgent(),
				null,
				null
		);
		Cupid.createCupid(initParam);
	}

	/**
	 * Opens a Cupid episode for the play page and returns the vv id that Cupid.initCupidEpisode
	 * gives back. requestPauseAd and onResumePlayer take this id to address the episode.
	 */
	public static int generateCupidVvId(
			@NonNull CupidEpisodeInitParam param
	) {
		TraceUtils.beginSection("CupidAdUtils.generateCupidVvId");
		DebugLog.log("PLAY_SDK_AD", "generateCupidVvId");
		final int pageType = CupidPageType.PAGE_TYPE_PLAY.value();
		long videoOffset = 0L;
		int playScene;
		// A successful preload takes priority over any resume position. Otherwise a positive play
		// time marks a continued play and becomes the offset. For example, playTime 30000 gives
		// CONTINUED with offset 30000, while playTime 0 gives NORMAL with offset 0.
		if (param.isPreLoadSuccess()) {
			playScene = CupidPlaybackScene.PLAYBACK_SCENE_PRELOAD.value();
		} else {
			if (param.getplayTime() > 0) {
				playScene = CupidPlaybackScene.PLAYBACK_SCENE_CONTINUED.value();
				videoOffset = param.getplayTime();
			} else {
				playScene = CupidPlaybackScene.PLAYBACK_SCENE_NORMAL.value();
			}
		}
		CupidEpisodeParam episodeParam = new CupidEpisodeParam(
				pageType,
				playScene,
				param.getUserType(),
				param.isOfflineVideo(),
				param.isDownloading(),
				param.getEpisodeId(),
				videoOffset,
				param.getVideoDefinition(),
				param.getFromSource(),
				param.getLastVideoTimeStamp()
		);
		// The previous vv id is attached only when it is positive, so 0 or a negative value links
		// no earlier episode.
		if (param.getLastVvId() > 0) {
			DebugLog.log("PLAY_SDK_AD", "lastvvid:" + param.getLastVvId());
			episodeParam.setLastVideoVVId(param.getLastVvId());
		}
		int vvId = Cupid.initCupidEpisode(episodeParam);
		TraceUtils.endSection();
		return vvId;
	}

	/**
	 * Sends a membership state given by the caller, unlike setMemberStatus, which builds it from
	 * the passport.
	 */
	public static void setCupidMemberStatus(
			final short vip,
			final String passportId,
			final String passportCookie
	) {
		CupidMemberParam cupidMemberParam = new CupidMemberParam(vip, passportId, passportCookie);
		Cupid.setMemberStatus(cupidMemberParam);
	}

	/**
	 * Stores the fv query parameter of a URL string. Empty input is ignored, and a URL without fv
	 * yields null, which setLocalAdFv skips. An opaque URI such as a mailto: string makes
	 * getQueryParameter throw; the exception is caught and printed, so the caller never sees it.
	 */
	public static void getAndSaveFV(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                Uri uri = Uri.parse(str);
                String fv = uri.getQueryParameter("fv");
                setLocalAdFv(fv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	public static void setMemberStatus() {
		short vip = getVipInfo();
		String passport_id = null;
		String passport_cookie = null;
		// The id and cookie are read only when logged in; otherwise both stay null and only the
		// vip level is sent.
		if (PlayerPassportUtils.isLogin()) {
			passport_id = PlayerPassportUtils.getUserId();
			passport_cookie = PlayerPassportUtils.getAuthCookie();
		}

		// An id without a cookie is dropped, so Cupid receives either both values or neither.
		if (passport_cookie == null) {
			passport_id = null;
		}
		// the auth cookie itself is not written to the log
		DebugLog.i("PLAY_SDK_AD", TAG, "; setMemberStatus() ###  vip =", vip, " passport id = ", passport_id,
				" passport cookie =", passport_cookie != null ? "<hidden>" : null);
		CupidMemberParam cupidMemberParam =  new CupidMemberParam(vip, passport_id, passport_cookie);
		Cupid.setMemberStatus(cupidMemberParam);
	}

	/**
	 * Maps a numeric click type to the library enum. 0, 8 and any value not listed, including
	 * negatives, all give DEFAULT.
	 */
	public static CupidClickThroughType MapUrlClickType(int typeOfBigCore) {
		switch (typeOfBigCore) {
		case 0:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_DEFAULT;
		case 1:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_WEBVIEW;
		case 2:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_BROWSER;
		case 3:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_VIP;
		case 4:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_DOWNLOAD;
		case 5:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_VIDEO;
		case 6:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_PREDOWNLOAD;
		case 7:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_APP_CENTER;
		case 9:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_QIXIU;
		case 10:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_INNER_START;
		case 11:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_DIRECT_DOWNLOAD;
		case 67:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_REGISTRATION;
		default:
			return CupidClickThroughType.CLICK_THROUGH_TYPE_DEFAULT;
		}
	}

	private static void setLocalAdFv(final String fv) {
		// Null or empty fv writes nothing, so the previously saved value and its timestamp are
		// kept.
		if (!TextUtils.isEmpty(fv)) {
			long timeStamp = System.currentTimeMillis();
			SharedPreferencesFactory.set(QyContext.sAppContext, AD_CUPID_FV, fv);
			SharedPreferencesFactory.set(QyContext.sAppContext, AD_CUPID_TIMESTAMP, timeStamp);
		}
	}

	/**
	 * 暂停视频
	 */
	public static void requestPauseAd(final int vvId) {
		// vvId is the episode id returned by generateCupidVvId.
		Cupid.onVVEvent(vvId, VVEvent.VV_EVENT_PAUSE.value());
	}

	/**
	 * 恢复视频
	 */
	public static void onResumePlayer(final int vvId) {
		Cupid.onVVEvent(vvId, VVEvent.VV_EVENT_RESUME.value());
	}

	/**
	 * 打开ADActivity页面
	 */
	public static void lauchADActivity(Context mContext, String loadUrl, int adId, int deliverType,
			String playSource) {
		// A null context or an empty URL makes the call do nothing.
		if (TextUtils.isEmpty(loadUrl) || mContext == null) {
			return;
		}
		// Every occurrence of [CUPID_CLTIME] is replaced by the current System.currentTimeMillis()
		// value as decimal text.
		if (loadUrl.contains("[CUPID_CLTIME]")) {

			loadUrl = loadUrl.replace("[CUPID_CLTIME]", System.currentTimeMillis() + "");

		}
		ADUITool.jump2ADActivity(mContext, loadUrl, null, adId, deliverType, true, false, playSource);
	}

	/**
	 * 打开ADActivity页面
	 */
	public static void lauchADActivity(Context mContext, String loadUrl, int adId, String playSource) {
		if (TextUtils.isEmpty(loadUrl) || mContext == null) {
			return;
		}
		if (loadUrl.contains("[CUPID_CLTIME]")) {
			
			loadUrl = loadUrl.replace("[CUPID_CLTIME]", System.currentTimeMillis() + "");

		}
		// This overload passes Integer.MIN_VALUE as the deliver type, with the same two boolean
		// flags as the five-argument form.
		ADUITool.jump2ADActivity(mContext, loadUrl, null, adId, Integer.MIN_VALUE, true, false, playSource);
	}

	public static int getLandWidth() {
		// A value below 1 means nothing is cached yet; one initScreenSize call fills all four
		// fields together.
		if (mLandWidth < 1) {
			initScreenSize();
		}
		return mLandWidth;
	}

	public static int getLandHeight() {
		if (mLandHeight < 1) {
			initScreenSize();
		}
		return mLandHeight;
	}

	public static int getPortWidth() {
		if (mPortWidth < 1) {
			initScreenSize();
		}
		return mPortWidth;
	}

	public static int getPortHeight() {
		if (mPortHeight < 1) {
			initScreenSize();
		}
		return mPortHeight;
	}

	private static short getVipInfo() {
		short vipInfo = 0;
		// The first match wins: a valid vip, tennis vip or platinum vip gives 2, silver vip alone
		// gives 1, and anything else gives 0. A user who is both platinum and silver gets 2.
		if ((PlayerPassportUtils.isVip() && PlayerPassportUtils.isVipValid()) 
				|| PlayerPassportUtils.isTennisVip() 
				|| PlayerPassportUtils.isPlatinumVip()) {
			vipInfo = 2;
		} else if (PlayerPassportUtils.isSilverVip()) {
			vipInfo = 1;
		} else {
			vipInfo = 0;
		}
		return vipInfo;
	}
}
