package module.web.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;

import common.base.activity.BaseActivity;
import common.interfaces.IJumpToastReLayout;
import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StatusBarUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.WebVideoPageScanner;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.model.QimoInfo;
import module.web.model.WebHistoryInfo;
import org.json.JSONObject;
import support.iqiyi.login.QiyiLoginManager;

import tv.landerel.androidphone.R;

public class WebVideoPlayActivity extends BaseActivity
		implements View.OnClickListener, WebVideoPageScanner.ICurrentVideoIdListener, IJumpToastReLayout {
	// Pingback site names, indexed by web site type
	private static final String[] NAME_LIST_FOR_S2_1 = {"", "youku", "tencent", "pptv", "letv", "acfun", "bilibili",
			"mgtv", "hunantv", "tudou", "cntv", "sohu", "letv", "iqiyi", "zhibo", "hanjutv", "pandatv", "hanjutv",
			"hanjutv", "huyatv", "douyutv"};
	private WebView wvWeb;
	private Handler handler;

	private String mJSContent;
	private String jsForStopIQiyiPlay;
	private int mWebSiteType = 0;
	private String mURL;
	private WebVideoPageScanner mScanner;
	private boolean isDestroy;
	private boolean isGetVideoPlayUrl;
	private int mWebSiteClass;
	private String mSource;
	private IQIYIH5Info mQiyiH5Info;
	private HashMap<String, Object> mCurrentBiliDataMap;

	private long longStartTime = 0;
	private long longVideoShowTime = 0;
	private long longGetPlayUrlTime = 0;
	private String s2_1;

	private boolean isPageBack;

	private String mLiveShowSource;
	private Boolean isLiveShow;

	private String acfunVid;

	// 当前视频是否支持自动连播
	private boolean isSupportAutoPlay;

	private boolean isAllLiveShowPushed;
	private String progress;
	private String mVideoState;
	private WebHistoryInfo historyInfo;
	private String mCoverImg;

	List<String> mPlayUrls;
	List<String> mPlayUrlsPre;
	List<String> mChannelList;
	List<String> mChannelListPre;
	List<String> mUserAgent;

	private String currentUUID;

	int mCurrentIdx = 0;

	/**
	 * Type 13 strips every "src=landerel&" from the page URL, e.g. "...?src=landerel&tvid=1" becomes
	 * "...?tvid=1". If the marker is absent it falls back to getBaseUrl(). Other types push the
	 * raw URL, and the result is null when there is no WebView.
	 */
	private String getUrlForPush() {
		String urlForPush = null;
		if (wvWeb != null && !Utils.isEmpty(wvWeb.getUrl()) && mWebSiteType == 13) {
			urlForPush = wvWeb.getUrl();
			if (urlForPush.contains("src=landerel&")) {
				urlForPush = urlForPush.replace("src=landerel&", "");
			} else {
				urlForPush = getBaseUrl();
			}
		} else if (wvWeb != null) {
			urlForPush = wvWeb.getUrl();
		}
		return urlForPush;
	}

	private void setCastedPreferenceInfo() {
		LogUtil.e("WebEvent", "currentUUID is: " + currentUUID + "remember mRcUrl: " + getBaseUrl() + "remember session: " + getSessionID());
		PreferenceUtil.getmInstance().setCastedUrl(currentUUID, getBaseUrl());
		PreferenceUtil.getmInstance().setCastedSession(currentUUID, getSessionID());
	}

	/**
	 * Returns null when index is past the end of mPlayUrls, and may return an empty list when
	 * every URL is filtered out.
	 */
	private List<QimoInfo.QimoListItem> assembleQimoList(int index) {
		String url;
		url = wvWeb != null ? wvWeb.getUrl() : "";
		List<QimoInfo.QimoListItem> qimoItemList = new ArrayList<>();

		if (mPlayUrls != null && mPlayUrls.size() > index) {
			for (int i = index; i < mPlayUrls.size(); i++) {
				int selfResolveCount = 0;
				// Only a push from the start skips URLs already in mPlayUrlsPre, so mPlayUrlsPre
				// must be non-null when index is 0.
				if (index == 0) {
					for (String preUrl : mPlayUrlsPre) {
						if (preUrl.equals(mPlayUrls.get(i))) {
							selfResolveCount++;
						}
					}
				}
				if (selfResolveCount != 0) {
					continue;
				}
				QimoInfo.QimoListItem item = new QimoInfo.QimoListItem();
				item.url = mPlayUrls.get(i);
				item.title = wvWeb == null ? "" : wvWeb.getTitle();
				item.weburl = url;
				item.source = mSource;
				// mUserAgent is indexed in parallel with mPlayUrls, so i must stay the play URL's
				// own index.
				setRequestHeader(item, i);
				if (mChannelList != null && mChannelList.size() > i) {
					item.tvid = "";
					item.res = Utils.getLiveResForChannel(item.tvid);
				}
				qimoItemList.add(item);
			}
			return qimoItemList;
		} else {
			return null;
		}
	}

	/**
	 * The header is set only when a non-empty user agent exists at the same index; otherwise
	 * item.request_header is left unchanged.
	 */
	private void setRequestHeader(QimoInfo.QimoListItem item, int i) {
		if (item != null && !Utils.isEmptyOrNull(item.url) && mUserAgent != null && mUserAgent.size() > i) {
			try {
				String requestHeader = mUserAgent.get(i);
				if (!Utils.isEmptyOrNull(requestHeader)) {
					item.request_header = "{\"cookie\": \"\",\"user-agent\":\"" + requestHeader + "\"}";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A fresh scanner is built on every call, and nothing is scanned while mJSContent is null.
	 */
	private void startScannerScan(boolean simpleParse, String szYouKuAid, String szYouKuShowId) {
		if (mJSContent != null) {
			if (mScanner != null) {
				mScanner = null;
			}
			mScanner = new WebVideoPageScanner(mWebSiteType, 5, mJSContent, simpleParse);
			mScanner.setJsContent(mJSContent);
			mScanner.clearPlayList();

			// initScanner takes the show id before the aid, the reverse of this method's parameter
			// order.
			mScanner.initScanner(currentUUID, szYouKuShowId, szYouKuAid, wvWeb == null ? "" : wvWeb.getSettings().getUserAgentString(), wvWeb == null ? "" : wvWeb.getUrl(), acfunVid,
					this, isSupportAutoPlay);
			if (wvWeb != null) {
				String currentUrl = wvWeb.getUrl();
				if (currentUrl != null) {
					mScanner.loadNewPage(currentUrl);
				}
			}
		}

		LogUtil.d(TAG, "Error: startScannerScan js is null");
	}

	private void initStatusBarColor(boolean light) {
		if (light) {
			StatusBarUtil.setColor(this, StringUtil.getColor(com.beizi.fusion.R.color.white), 0);
			StatusBarUtil.setLightMode(this);
		} else {
			StatusBarUtil.setColor(this, StringUtil.getColor(com.beizi.fusion.R.color.black), 0);
			StatusBarUtil.setDarkMode(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wvWeb != null) {
			wvWeb.onPause();
		}
	}

	@Override
	public boolean isPhonePlaying() {
		// A page matching the last cast URL never counts as playing on the phone.
		if (isLastCastUrl()) {
			return false;
		}

		// Type 15 is decided by the page URL alone, not by the reported play state.
		if (mWebSiteType == 15 && wvWeb != null) {
			String playUrl = wvWeb.getUrl();
			return playUrl != null && playUrl.contains("m.hanjutv.com/player/");
		}

		return "pause".equals(mVideoState)
				|| "playing".equals(mVideoState)
				|| super.isPhonePlaying();
	}

	private void pushAcfunVideo(String vid) {}

	@Override
	public boolean isAddWifiChangeListener() {
		return true;
	}

	/**
	 * Filled by Gson from the cb message, so field names must match the JSON keys. A missing key
	 * keeps the default shown here.
	 */
	private static class IQIYIH5Info {
		/**
		 * 专辑的qipuid
		 */
		private String albumQipuId = "";
		/**
		 * albumId
		 */
		private String aid = "";
		/**
		 * videoId
		 */
		private String tvid = "";
		private String boss = "0";
		/**
		 * 视频名称
		 */
		private String title = "";
		private String auth = "";
		/**
		 * channelId
		 */
		private String channel_id = "";

		private void dumpIQIYIH5Info() {
			LogUtil.d("javascript", "DUMP " + "IQIYIH5Info" + "\n"
					+ " aid:" + aid
					+ " tvid:" + tvid
					+ " boss:" + boss
					+ " title:" + title
					+ " auth:" + auth
					+ " channel_id:" + channel_id
			);
		}

		private String getQipuId() {
			return albumQipuId;
		}

		private String getAID() {
			return aid;
		}

		private String getTVID() {
			return tvid;
		}

		private String getBoss() {
			return boss;
		}

		public String getTitle() {
			return title;
		}

		private String getAuth() {
			return auth;
		}

		private String getChannelID() {
			return channel_id;
		}
	}

	///region MyJavaScriptInterface

	private class MyJavaScriptInterface {
		/**
		 * Limits sniffer re-injection to three attempts for the life of this interface object.
		 */
		private int retryNum = 3;

		@JavascriptInterface
		public void cb(final String msg) {
			if (isDestroy) return;
			LogUtil.e(TAG, "MyJavaScriptInterface.cb msg=" + msg);
			// The list is cleared before the acfun placeholder check, so a placeholder message
			// still empties it.
			mPlayUrls.clear();
			if (msg.contains("http://m.acfun.tv/null")) {
				return;
			}

			mQiyiH5Info = null;
			mCurrentIdx = 0;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject json = new JSONObject(msg);
						// The iQiyi path ignores the vv and adv arrays and reads the same message
						// as IQIYIH5Info instead.
						if (isIQIYI(mURL)) {
							isGetVideoPlayUrl = true;
							updateWholeWebVideoCastButton();
							mQiyiH5Info = new Gson().fromJson(msg, IQIYIH5Info.class);
							mQiyiH5Info.dumpIQIYIH5Info();
							mWebSiteClass = 1;
							mWebSiteType = 13;

							if (checkNeedCast() && !isPageBack) {
								doCastOnClick();
							}
							if (checkIsSameVideo()) {
								isPageBack = false;
							}

							// The stop script runs 500 ms later, on the UI thread.
							wvWeb.postDelayed(new Runnable() {
								@Override
								public void run() {
									LogUtil.d(TAG, "load javascript  jsForStopIQiyiPlay\n");
									try {
										wvWeb.loadUrl("javascript:" + jsForStopIQiyiPlay);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, 500);
						} else {
							if (json.getInt("code") == 0 &&
									(json.getJSONArray("vv").length() > 0 || json.getJSONArray("adv").length() > 0)) {
								pingbackForJsQos();
								if (mWebSiteType != 6) {
									isGetVideoPlayUrl = true;
								}
								updateWholeWebVideoCastButton();

								// adv entries are added before vv entries, so ad URLs come first
								// in mPlayUrls.
								for (int i = 0; i < json.getJSONArray("adv").length(); ++i) {
									final String playUrl = json.getJSONArray("adv").getString(i);
									mPlayUrls.add(playUrl);
								}

								for (int i = 0; i < json.getJSONArray("vv").length(); ++i) {
									final String playUrl = json.getJSONArray("vv").getString(i);
									mPlayUrls.add(playUrl);
									isGetVideoPlayUrl = true;
								}

								// A single empty URL counts as a failed sniff. The sniffer is
								// re-injected while retries remain, and in every case the rest of
								// this message is dropped.
								if (mPlayUrls.size() == 1 && Utils.isEmptyOrNull(mPlayUrls.get(0))) {
									if (retryNum > 0) {
										--retryNum;
										injectSnifferJs();
									}
									return;
								}

								if (mWebSiteType == 6) {
									try {
										// org.json throws JSONException when "html5data" is
										// missing, so that case is handled in the catch, where
										// live rooms clear the map but still count as having a
										// play URL.
										if (json.getJSONObject("html5data") != null) {
											mCurrentBiliDataMap = Utils.jsonStrToMap(json.getJSONObject("html5data").toString());
											isGetVideoPlayUrl = true;
										} else if (isSupportAutoPlay) {
											isGetVideoPlayUrl = true;
										} else {
											requestBilibiliDetail();
										}
									} catch (Exception e) {
										if (isBilibiliLive()) {
											mCurrentBiliDataMap = null;
											isGetVideoPlayUrl = true;
										}
										e.printStackTrace();
									}
								}
							}

							// The acfun vid is read even when code is non-zero.
							if (webNameConvertString2IntType(mURL) == 5) {
								if (json.has("vidAcfun")) {
									acfunVid = json.getString("vidAcfun");
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void playState(String playState) {
			LogUtil.d(TAG, "playState: " + playState);
			mVideoState = playState;

			if (checkIsSameAlbum() && !isPageBack) {
				handler.sendEmptyMessage(1118);
			}

			if ("playing".equals(mVideoState) && (mWebSiteType == 6 || mWebSiteType == 5)) {
				// Only types 5 and 6 reach here, so the index is always inside NAME_LIST_FOR_S2_1.
				updateHistory(NAME_LIST_FOR_S2_1[mWebSiteType]);
			}
		}

		private void pingbackForJsQos() {
			handler.removeMessages(1116);
			longGetPlayUrlTime = System.currentTimeMillis();
			// Reports only when start ≤ show ≤ URL time. For example, times 1000, 1800 and 2500
			// give tm0 = 800 and tm = 700.
			if (longVideoShowTime >= longStartTime && longGetPlayUrlTime >= longVideoShowTime) {
				BehaviorPingBackInfo bbi = new BehaviorPingBackInfo();
				bbi.setIssuc("1");
				bbi.setTm0(Long.toString(longVideoShowTime - longStartTime));
				bbi.setTm(Long.toString(longGetPlayUrlTime - longVideoShowTime));
				if (Utils.isEmpty(s2_1)) {
					// mWebSiteType indexes the array directly, so a type outside 0..20 throws.
					bbi.setS2_1(NAME_LIST_FOR_S2_1[mWebSiteType]);
				} else {
					bbi.setS2_1(s2_1);
				}
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("js_qos", bbi);
			}
		}

		@JavascriptInterface
		public void loginClick() {
			QiyiLoginManager.getInstance().silentLogin(new Action1<Boolean>() {
				@Override
				public void invoke(Boolean result) {
					// Once the activity has finished, a failed login only shows a toast. Otherwise
					// the login activity is opened with request code 4.
					if (Utils.isActivityFinished(WebVideoPlayActivity.this)) {
						if (!result) {
							Utils.showDefaultToast(Utils.getResources().getString(R.string.iqiyi_login_fail_tip));
						}
						return;
					}
					if (!result) {
						QiyiLoginManager.getInstance().startLoginActivity(WebVideoPlayActivity.this, 4);
					}
				}
			}, null);
		}

		@JavascriptInterface
		public void historyInfoCallback(String result) {
			LogUtil.d(TAG, "historyInfoCallback:" + result);
			// An empty result keeps the previous historyInfo and cover image.
			if (!Utils.isEmptyOrNull(result)) {
				Gson gson = new Gson();
				historyInfo = gson.fromJson(result, WebHistoryInfo.class);
				if (historyInfo != null) {
					mCoverImg = historyInfo.getImageUrl();
				}
			}
		}

		@JavascriptInterface
		public void webChangeCallback() {
			if (isDestroy) return;

			LogUtil.e("mytest1", "in webChangeCallback.");
			initJsContent();
			progress = "";
			PreferenceUtil.getmInstance().setProgress("");

			// Checked again because the activity may have been destroyed while initJsContent ran.
			if (isDestroy) return;
			longStartTime = System.currentTimeMillis();
			mPlayUrls.clear();
			mPlayUrlsPre.clear();
			mChannelListPre.clear();
			mChannelList.clear();
			isAllLiveShowPushed = false;
			mLiveShowSource = "";

			if (wvWeb != null && !isLiveShow) {
				// Posted because WebView.getUrl must be called on the UI thread.
				wvWeb.post(new Runnable() {
					@Override
					public void run() {
						setProgress(wvWeb.getUrl());
					}
				});
			}
			// Staying on the same album skips message 1108.
			if (checkIsSameAlbum()) {
				return;
			}

			Message msg = handler.obtainMessage(1108);
			msg.arg1 = 0;
			handler.sendMessage(msg);
		}

	}

	///endregion
}
