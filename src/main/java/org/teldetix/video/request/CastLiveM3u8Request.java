/*
 * Builds a signed live-stream request url, fetches the stream description over the network and
 * reports the outcome to a caller-supplied callback. getLiveVideoUrl drives the flow: it calls
 * buildLiveUrlParams, sends an asynchronous request, and parses a successful response on a new
 * thread. parseRespones writes the matching m3u8 url, its resolution and the rate list into the
 * DlanPlayDataCenter instance keyed by hashCode. When the response's data has boss equal to 2,
 * getBossTokenRequest runs a second request through buildBossUrlParams, using the url
 * parseRespones just stored, and appends the returned token to that url. Every failure is reported
 * through deliverTmtsRequestErr and the callback.
 */
package org.teldetix.video.request;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.util.FingerPrintUtils;

import hessian.Qimo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.teldetix.video.data.DlanPlayDataCenter;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.DlanPlayBusiness;
import org.teldetix.video.player.DlnaCastErrorCode;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.teldetix.video.qimo.businessdata.QimoDevicesDesc;
import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.algorithm.MD5Algorithm;
import org.velreren.context.ProtectWrapper;
import org.velreren.context.QyContext;
import org.velreren.context.constants.URLConstants;
import org.velreren.context.mode.ModeContext;
import org.velreren.net.Response;

/**
 * The hashCode given to the constructor goes to the superclass, and the inherited hashCode is the
 * key each method here uses with DlanPlayDataCenter.getInstance, so the request and the data it
 * fills share one instance.
 */
public class CastLiveM3u8Request extends CastResquest {
	/**
	 * Context used to sign the live query, to read the id for the boss url and to get the boss
	 * platform code.
	 */
	private Context mActivity;
	/**
	 * tag
	 */
	private static final String TAG = "CastLiveM3u8Request";
	/**
	 * error code: the live request url could not be built
	 */
	private static final String BUILD_URL_FAILED = "K0001";
	/**
	 * error code: the m3u8 url could not be fetched
	 */
	private static final String GET_M3U8_URL_FAILED = "K0002";

	public CastLiveM3u8Request(Context activity, int hashCode) {
		super(hashCode);
		mActivity = activity;
	}

	/**
	 * Returns null when media is null or its tv id is empty; otherwise it returns the interface
	 * base, the "/live?" query, the vf signature and, outside Taiwan mode, the dfp value.
	 */
	public String buildLiveUrlParams(Qimo media) {
		String liveurl = null;
		if (media != null) {
			String tv_id = media.getTv_id();
			if (!TextUtils.isEmpty(tv_id)) {
				String album_id = media.getAlbum_id();
				StringBuffer url = new StringBuffer(URLConstants.getM3u8LiveVideoInterface());

				// "1" for VIP users, "0" otherwise
				String v = "0";
				// Any one of the three VIP checks is enough to send v=1.
				if (PlayerPassportUtils.isGoldVip() || PlayerPassportUtils.isTennisVip()
						|| PlayerPassportUtils.isPlatinumVip()) {
					v = "1";
				}
				String uid = PlayerPassportUtils.getUserId();
				String rateVers = "APP_SCREEN_IQIYI";
				String prioVers = "TS";
				// The millisecond timestamp is part of the signed query, so two calls never build
				// the same url.
				String t = String.valueOf(System.currentTimeMillis());
				String k_uid = QyContext.getQiyiId(QyContext.sAppContext);
				String vt = "2";
				String src = "02022001010000000000-04000000001000000000-01";
				String k_from = "CENTER";

				StringBuilder params = new StringBuilder();
				params.append("/live?")
						.append("lp").append('=').append(tv_id).append('&')
						.append("lc").append('=').append(album_id).append('&')
						.append("v").append('=').append(v).append('&')
						.append("uid").append('=').append(uid).append('&')
						.append("rateVers").append('=').append(rateVers).append('&')
						.append("t").append('=').append(t).append('&')
						.append("k_uid").append('=').append(k_uid).append('&')
						.append("src").append('=').append(src).append('&')
						.append("prioVers").append('=').append(prioVers).append('&')
						.append("vt").append('=').append(vt).append('&')
						.append("k_from").append('=').append(k_from);
				// vf is computed over the query starting at "/live?" and not over the interface
				// base; vf and dfp are appended after signing, so they are not covered by it.
				String vf = ProtectWrapper.getQdvf(mActivity, params.toString(), src);
				url.append(params.toString()).append('&').append("vf").append('=').append(vf);
				if (!ModeContext.isTaiwanMode()){
					url.append('&').append("dfp").append('=').append(FingerPrintUtils.getDfp());
				}
				liveurl = url.toString();

				DebugLog.i(TAG, "generate buildLiveUrlParams build url = ", liveurl);
			}
		}
		return liveurl;
	}

	/**
	 * Requests the live m3u8 data for the given video.
	 * 
	 * @param qimo
	 *            the video to cast
	 * @param getM3u8UrlCallback
	 *            receives the result of the request
	 * @param connectedDev
	 *            the connected device, used for error reporting
	 */
	public void getLiveVideoUrl(final Qimo qimo, final DlanPlayBusiness.GetM3u8UrlCallback getM3u8UrlCallback,
			final QimoDevicesDesc connectedDev) {
		DebugLog.w(TAG, "enter into getLiveVideoUrl function ");

		// Null or empty when buildLiveUrlParams rejected the media; checked below before any
		// request is sent.
		final String url = buildLiveUrlParams(qimo);

		// "noConnected" stands in for the manufacturer and the name in error reports when no
		// device is connected; both are final because the anonymous callbacks capture them.
		final String manufacturer;
		if (connectedDev == null) {
			manufacturer = "noConnected";
		} else {
			manufacturer = connectedDev.manufacturer;
		}
		final String deviceName;
		if (connectedDev == null) {
			deviceName = "noConnected";
		} else {
			deviceName = connectedDev.name;
		}

		// No request is sent here: the failure is reported and the callback gets BUILD_URL_FAILED
		// at once.
		if (TextUtils.isEmpty(url)) {
			deliverTmtsRequestErr(DlnaCastErrorCode.GENARAL_LIVE_URL_NULL_CODE,
					DlnaCastErrorCode.GENARAL_LIVE_URL_NULL_DESC, manufacturer, deviceName, qimo);
			if (getM3u8UrlCallback != null) {
				getM3u8UrlCallback.onFailtrue(BUILD_URL_FAILED);
			}
		} else {
			PlayerRequestImpl<JSONObject> request = new PlayerRequestImpl<JSONObject>();
			request.setRequestUrl(url);
			request.setGenericType(JSONObject.class);
			request.disableAutoAddParams();

			PlayerRequestManager.getInstance().sendRequest(PlayerGlobalStatus.playerGlobalContext, request,
					new IPlayerRequestCallBack<JSONObject>() {
						@Override
						public void onSuccess(int responseCode, final JSONObject obj) {
							// The boss branch below calls getBossTokenRequest, which takes its
							// response straight from execute and so waits on the network; that
							// wait and every callback call happen on this new thread.
							new Thread(new Runnable() {

								@Override
								public void run() {

									DebugLog.d(TAG, "getLiveVideoUrl # ", obj);
									DlanPlayDataCenter dataCenter =  DlanPlayDataCenter.getInstance(hashCode);
									// A null response body reports no error but still fails the
									// callback.
									if (obj != null) {
										// Only "A00000" counts as success; a missing code becomes
										// "" and is reported and passed to the callback like any
										// other code.
										String code = obj.optString("code", "");
										if (!code.equals("A00000")) {
											deliverTmtsRequestErr(
													DlnaCastErrorCode.REQUEST_LIVE_INVALID_CODE_PREFIX + code,
													DlnaCastErrorCode.REQUEST_LIVE_INVALID_CODE_DESC, manufacturer,
													deviceName, qimo);
											if (getM3u8UrlCallback != null) {
												getM3u8UrlCallback.onFailtrue(code);
											}
										} else {
											// A program whose progress is 3 fails with K0003 even
											// when data is present, because this check runs first.
											if (obj.optJSONObject("program") != null
													&& obj.optJSONObject("program").optInt("progress") == 3) {
												deliverTmtsRequestErr("300006",
														"live is in uncast status", manufacturer,
														deviceName, qimo);
												if (getM3u8UrlCallback != null) {
													getM3u8UrlCallback.onFailtrue("K0003");
												}
											} else if (obj.optJSONObject("data") != null) {
												JSONObject data = obj.optJSONObject("data");
												// optInt gives 0 when boss is absent, so a response
												// without boss counts as plain success; any value
												// other than 0 or 2 fails with GET_M3U8_URL_FAILED.
												int boss = data.optInt("boss");
												// Runs before the boss dispatch because the boss 2
												// branch reads the m3u8 url this call stores; if no
												// stream matched, that url is whatever the current
												// video already held.
												parseRespones(qimo, data);
												if (boss == 0) {
													if (getM3u8UrlCallback != null)
														getM3u8UrlCallback.onSuccess(code);
												} else if (boss == 2) { // a boss token is required
													String path = dataCenter.getCurrentDlanVideo().getM3u8Url();
													String token = getBossTokenRequest(qimo, path,
															getM3u8UrlCallback);
													if (TextUtils.isEmpty(token)) {
														deliverTmtsRequestErr(
																"300007",
																"boss token request failed",
																manufacturer, deviceName, qimo);
														if (getM3u8UrlCallback != null)
															getM3u8UrlCallback.onFailtrue(GET_M3U8_URL_FAILED);
													} else if (!TextUtils.isEmpty(token) && token.equals("Q00310")) { // boss authorization failed
														deliverTmtsRequestErr("BTAF_" + token,
																"boss authorize failed",
																manufacturer, deviceName, qimo);
														if (getM3u8UrlCallback != null)
															getM3u8UrlCallback.onAuthenFailed();
													} else {
														String url = dataCenter.getCurrentDlanVideo().getM3u8Url();
														// For a stored url "h/x.m3u8?a=1" and token "t=T&
														// QY00001=v", the url becomes "h/x.m3u8?a=1&t=T&
														// QY00001=v".
														dataCenter.getCurrentDlanVideo().setM3u8Url(url + "&" + token);
														DebugLog.d(TAG, "final Live m3u8 url : ", url);
														if (getM3u8UrlCallback != null)
															getM3u8UrlCallback.onSuccess();
													}
												} else if (getM3u8UrlCallback != null) {
													getM3u8UrlCallback.onFailtrue(GET_M3U8_URL_FAILED);
												}
											} else if (getM3u8UrlCallback != null) {
												getM3u8UrlCallback.onFailtrue(GET_M3U8_URL_FAILED);
											}
										}
									} else if (getM3u8UrlCallback != null) {
										getM3u8UrlCallback.onFailtrue(GET_M3U8_URL_FAILED);
									}
								}
							}).start();
						}

						@Override
						public void onFail(int t, Object obj) {
							// Transport failure: the integer t is appended to the error prefix and
							// passed to the callback as a string.
							deliverTmtsRequestErr(DlnaCastErrorCode.REQUEST_LIVE_INVALID_RESPONSE_PREFIX + t,
									DlnaCastErrorCode.REQUEST_LIVE_INVALID_RESPONSE_DESC, manufacturer, deviceName,
									qimo);
							if (getM3u8UrlCallback != null) {
								getM3u8UrlCallback.onFailtrue("" + t);
							}
						}
					});
		}
	}

	/**
	 * Parses the streams of the live response and stores the matching m3u8 url and the available rates.
	 */
	private void parseRespones(Qimo qimo, JSONObject data) {
		// Nothing is stored when the response has no streams array.
		DlanPlayDataCenter dataCenter =  DlanPlayDataCenter.getInstance(hashCode);
		JSONArray jsonArray = data.optJSONArray("streams");
		List<DlanPlayDataCenter.DlanVideoRate> dlanRatelist = new ArrayList<DlanPlayDataCenter.DlanVideoRate>();
		// streams
		if (jsonArray != null) {
			boolean hasGetRate = false;
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					// Each stream whose bid equals the requested resolution overwrites the url and
					// resolution, so with several matches the last one wins.
					if (object.optInt("bid") == qimo.getResolution()) {
						dataCenter.getCurrentDlanVideo().setM3u8Url(object.optString("url"));
						dataCenter.getCurrentDlanVideo().setResolution(object.optInt("bid"));
						hasGetRate = true;
						DebugLog.w(TAG, "m3u8 live url is ", object.optString("url"));
					}
					DlanPlayDataCenter.DlanVideoRate videoRate = new DlanPlayDataCenter.DlanVideoRate();
					// Only TS streams enter the rate list, whether or not they matched the
					// resolution.
					if (object.optString("formatType").equals("TS")) {
						videoRate.vd = object.optInt("bid");
						videoRate.url = object.optString("url");
						dlanRatelist.add(videoRate);
					}
				}
				// The list is ranked first, then the rate is chosen, then the list is stored; an
				// exception anywhere in the loop skips all three, although a url set before it
				// stays set.
				rankM3u8Rate(dlanRatelist);
				chooseRateByUser(dlanRatelist, hasGetRate);
				dataCenter.setDlanVideoRates(dlanRatelist);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns null when media is null or liveUrl is empty.
	 */
	public String buildBossUrlParams(Qimo media, String liveUrl) {
		String liveBossurl = null;
		if (media != null && !TextUtils.isEmpty(liveUrl)) {
			String tv_id = media.getTv_id();
			String cid = "BOSS_CLIENT_ID";
			StringBuilder builder = new StringBuilder(URLConstants.getM3u8LiveBossInterface());
			String ut = String.valueOf(System.currentTimeMillis());
			String uuid = QyContext.getQiyiId(mActivity);
			String uid = PlayerPassportUtils.getUserId();
			String platform = (Utility.getBossPlatformCode(mActivity));			
			String salt = "BOSS_SIGN_KEY";
			// The v parameter is the MD5 of tv id, client id, timestamp and salt joined by "_", so
			// it changes with ut on each call.
			String temp = MD5Algorithm.md5(tv_id + "_" + cid + "_" + ut + "_" + salt);
			String version = "4.0";
			String fileName = liveUrl.substring(liveUrl.lastIndexOf("/") + 1, liveUrl.indexOf(".m3u8"));
			String amps = liveUrl.substring(liveUrl.indexOf("&") + 1);
			StringBuilder params = new StringBuilder();
			params.append(builder).append('?')
					.append("qpid").append('=').append(tv_id).append('&')
					.append("cid").append('=').append(cid).append('&')
					.append("ut").append('=').append(ut).append('&')
					.append("uuid").append('=').append(uuid).append('&')
					.append("uid").append('=').append(uid).append('&')
					.append("platform").append('=').append(platform).append('&')
					.append("v").append('=').append(temp).append('&')
					.append("version").append('=').append(version).append('&')
					.append("filename").append('=').append(fileName).append('&')
					.append(amps);

			DebugLog.w(TAG, "generate buildBossUrlParams url = ", params.toString());
			liveBossurl = params.toString();
		}
		return liveBossurl;
	}

	/**
	 * Requests the boss token for the given live m3u8 path.
	 * 
	 * @return the token, the error code of the boss response, or null
	 */
	public String getBossTokenRequest(final Qimo qimo, final String path, final DlanPlayBusiness.GetM3u8UrlCallback getM3U8url) {
		// Returns the token "t=<t>&<cookie part>" on success, the boss code when it is not
		// "A00000", and null for an empty url, no response or result, no data, no cache entry or
		// no Set-Cookie header.
		String returnValue = null;
		final Map<String, String> header = new HashMap<String, String>();
		String P00001 = PlayerPassportUtils.getAuthCookie();
		// The passport auth cookie is sent as P00001 so the boss service can identify the user.
		header.put("Cookie", new StringBuilder("P00001=").append(P00001).toString());

		String url = buildBossUrlParams(qimo, path);
		if (TextUtils.isEmpty(url)) {
			returnValue = null;
		} else {

			PlayerRequestImpl<JSONObject> request = new PlayerRequestImpl<JSONObject>();
			request.setRequestUrl(url);
			request.setGenericType(JSONObject.class);
			request.disableAutoAddParams();
			request.setmHeaders(header);

			@SuppressWarnings("unchecked")
			Response<JSONObject> response = (Response<JSONObject>) PlayerRequestManager.getInstance().execute(
					PlayerGlobalStatus.playerGlobalContext, request);
			if (response != null && response.result != null) {

				JSONObject obj = response.result;
				String code = obj.optString("code", "");
				if (code.equals("A00000")) {
					JSONObject data = obj.optJSONObject("data");
					if (data != null) {
						String t = data.optString("t", "");
						// The token needs the response headers, which are read only from
						// cacheEntry; without one the result is null even when the code is
						// "A00000".
						if (response.cacheEntry == null) {
							returnValue = null;
						} else {
							Map<String, String> headers = response.cacheEntry.responseHeaders;
							if (!headers.containsKey("Set-Cookie")) {
								returnValue = null;
							} else {
								String ret = "";
								String setCookies = headers.get("Set-Cookie");
								if (!TextUtils.isEmpty(setCookies)) {
									// For "a=1; QY00001=v; Path=/", the first part containing
									// "QY00001" is " QY00001=v" with its leading space, giving
									// "t=T& QY00001=v"; if no part matches, ret stays "" and the
									// token is "t=T&".
									String[] strArray = setCookies.split(";");
									for (int i = 0; i < strArray.length; i++) {
										if (strArray[i].contains("QY00001")) {
											ret = strArray[i];
											break;
										}
									}
								}
								String token = new StringBuilder().append("t=").append(t).append("&").append(ret)
										.toString();
								returnValue = token;
								DebugLog.d(TAG, "getBossTokenRequest # token obtained");
							}
						}
					}
				} else {
					returnValue = code;
				}
			} else {
				returnValue = null;
			}
		}
		return returnValue;
	}
}
