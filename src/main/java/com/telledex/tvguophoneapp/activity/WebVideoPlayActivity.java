package com.telledex.tvguophoneapp.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iqiyi.android.dlna.sdk.DeviceName;
import com.landerel.audiophonetest.Earphone;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ConfigAppListManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.manager.HistoryUpdateManager;
import com.telledex.tvguophoneapp.model.LiveShowList;
import com.telledex.tvguophoneapp.model.QimoInfo;
import com.telledex.tvguophoneapp.model.RecommendAppInfo;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.ota.UpdatedDetail;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.plugInApp.BasePluginDispose;
import com.telledex.tvguophoneapp.plugInApp.BasePluginVideoInfo;
import com.telledex.tvguophoneapp.plugInApp.PluginControlCenter;
import com.telledex.tvguophoneapp.plugInApp.bilibili.ABVideoInfo;
import com.telledex.tvguophoneapp.tool.DatabaseHelper;
import com.telledex.tvguophoneapp.tool.JsReader;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.tool.WebVideoPageScanner;
import com.telledex.tvguophoneapp.view.DeviceListChooseView;
import com.telledex.tvguophoneapp.view.PullLayout;
import com.telledex.tvguophoneapp.view.ShowSourceChooseView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

/**
 * Implements ICurrentVideoIdListener so the WebVideoPageScanner created in startScannerScan can
 * hand a found clip id back through onResultVideoId.
 */
public class WebVideoPlayActivity extends BaseActivity implements View.OnClickListener,
		WebVideoPageScanner.ICurrentVideoIdListener {
	private static final String TAG = WebVideoPlayActivity.class.getSimpleName();

	/**
	 * Handler message ids. Their values only need to differ from each other and from the plain ids
	 * 13, 15, 16, 17, 92, 94 and 99 that share the same switch in handler.
	 */
	private static final int MSGID_GO_BACK_INJECT = 1112;

	private static final int MSGID_SHOW_CASTING_LABEL = 1102;

	private static final int MSGID_PUSH_VIDEO_UI_TIMEOUT = 1103;

	private static final int MSGID_WEB_VIDEO_EXIT = 1110;

	private static final int MSGID_PUSH_WHOLE_WEB_VIDEO_DELAY_UPDATE_STATUS = 1113;

	private static final int MSGID_GET_URL_FAILD = 1116;
	private static final int MSGID_PUSH_LIVE_SHOW_LIST = 1115;
	private static final int MSGID_DEBUG_CLICK = 1114;
	private static final int RE_LOAD = 1099;
	private static final int MSGID_DO_CAST = 1106;

	private static final int MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG = 1108;
	/**
	 * Delay in milliseconds (15 s) before MSGID_PUSH_VIDEO_UI_TIMEOUT redraws the cast view from
	 * currentPlayState after a push; message 99 cancels it once a result arrives.
	 */
	private static final int PUSH_VIDEO_UI_TIMEOUT = 15000;
	private static final int SCAN_DEEP = 5;
	private static final String SPECIAL_WEB_URL_APPLE_ITUNES = "itunes.apple.com";
	/**
	 * Set by pushVideo just before a push and cleared by wholeWebVideoCastSucceed or by a device
	 * removal; message 13 counts a device result as a cast success only while this is true.
	 */
	public boolean isCasting = false;
	private ImageView ivBack;
	private ImageView ivLoading;
	private View mWebToastView;
	private ImageView mToastDeleteImg;
	private TextView tvTitle;
	private TextView tvBack;
	private TextView tvClose;
	private TextView tvQuestions;
	private RelativeLayout rlReNoWifiView;
	private ProgressBar pbLoadProgress;
	private WebView wvWeb;
	private WebSettings settings;
	private PullLayout plPullWrapper;
	/**
	 * Volatile because jsToJavaIsCanPullDown writes it on the JavaScript bridge thread while
	 * PullLayout reads it on the main thread.
	 */
	private volatile boolean canPullDown = true;
	private ArrayList<Device> deviceList;
	private Device currentDevice;
	private ExecutorService mThreadExecutor;
	private String currentUUID;
	private AnimationDrawable animationLoading;
	private Thread thread;
	/**
	 * Stays -1 until setPlayState reads a device result; handler cases and onReceiveResultInfo
	 * also force it to 3. setCurrentPresentView switches on it to choose which in-page view to
	 * show.
	 */
	private int currentPlayState = -1;

	private DeviceListChooseView wholeWebCastChooseView;
	private WebVideoPageScanner mScanner;
	private boolean isFromSearchResult = false;
	private long longStartTime;
	private long longVideoShowTime;
	private long longGetPlayUrlTime;

	private HistoryUpdateManager.HistoryParamsBuilder mHistoryBuilder;
	private String strForFc;
	private String s2_1;
	private String pbChannel;
	private String pbIsshow;
	private RelativeLayout rlFirstLiveGuide;
	private String mVideoNameString;
	private static final int DONOT_GET_URL = 1117;
	/**
	 * Play URLs reported by the page scripts (cb, zhibo). On live pages mChannelList is read by
	 * the same index, and the Pre lists keep what a partial live push already sent so that
	 * assembleQimoList(0) can skip those entries later.
	 */
	List<String> mPlayUrls = new ArrayList<>();
	List<String> mPlayUrlsPre = new ArrayList<>();
	List<String> mChannelList = new ArrayList<>();
	List<String> mChannelListPre = new ArrayList<>();
	private String mCookie;
	String mLiveChannelName = "";
	int mCurrentIdx = 0;
	/**
	 * Lowest value the live-page progress bar shows, so an early load still shows a visible sliver
	 * instead of an empty bar.
	 */
	private final int MIN_PROGRESS = 10;


	/**
	 * Site type ids double as indexes into WEB_NAME_LIST and NAME_LIST_FOR_S2_1, so each id must
	 * stay in step with its row in both arrays. Index 9 has no constant, and 0 means no site
	 * matched.
	 */
	private static final int WEB_NAME_ACFUN = 5;
	private static final int WEB_NAME_BILIBILI = 6;
	private static final int WEB_NAME_MGTV = 7;
	private static final int WEB_NAME_HUNAN = 8;
	private static final int WEB_NAME_CNTV = 10;
	private static final int WEB_NAME_SOUHU = 11;

	private static final int WEB_NAME_LE = 12;
	private static final int WEB_NAME_IQIYI = 13;
	private static final int WEB_NAME_LIVE_SHOW = 14;
	/**
	 * Upper bound of the matching loop in webNameConvertString2IntType; it equals the last index
	 * of WEB_NAME_LIST, so any new row needs this raised as well.
	 */
	private static final int WEB_NAME_MAX = 14;
	private static final int WEB_NAME_LETV = 4;
	private static final int WEB_NAME_QQ = 2;
	private static final int WEB_NAME_PPTV = 3;
	private static final int WEB_NAME_YOUKU = 1;
	/**
	 * Site classes are a separate scale held in mWebSiteClass, even though their values overlap
	 * some site type ids. SUPPORT_PUSH pages are pushed by pushVideo, EXTERNAL_SUPPORT pages go
	 * through startPushTutorialDialog in doCastOnClick, and UNKOWN is the default returned by
	 * webType2webClass.
	 */
	private static final int WEB_NAME_CLASS_LIBRARY_PAGE = 3;
	private static final int WEB_NAME_CLASS_UNKOWN = 4;
	private static final int WEB_NAME_CLASS_EXTERNAL_SUPPORT = 2;
	private static final int WEB_NAME_CLASS_SUPPORT_PUSH = 1;

	/**
	 * Domain fragments compared against the result of getWebDomainFromUrl, either as a whole or by
	 * their first label. Entry 5 ends in a bare dot, which cutWebsiteNameSuffix reduces to just
	 * the name. The first label of each entry also becomes mSource.
	 */
	private static final String WEB_NAME_LIST[] = {
			"",
			"youku.com",
			"qq.com",
			"pptv.com",
			"letv.com",
			"acfun.",
			"bilibili.com",
			"mgtv.com",
			"hunantv.com",
			"tudou.com",
			"cntv.cn",
			"sohu.com",
			"le.com",
			"iqiyi.com",
			"zhibo"};
	/**
	 * Site names sent in pingbacks and in the cast view, using the same indexes as WEB_NAME_LIST;
	 * entries 4 and 12 share one name, so both site ids report the same way.
	 */
	private static final String NAME_LIST_FOR_S2_1[] = {
			"",
			"youku",
			"tencent",
			"pptv",
			"letv",
			"acfun",
			"bilibili",
			"mgtv",
			"hunantv",
			"tudou",
			"cntv",
			"sohu",
			"letv",
			"iqiyi",
			"zhibo"};
	/**
	 * Both start at 0 (unknown type, no class) until initWebTypeTag runs on the first URL; cb and
	 * reloadUrl can overwrite the type later.
	 */
	private int mWebSiteType = 0;
	private int mWebSiteClass = 0;
	private boolean isShowUpgrade;

	/**
	 * Filled by Gson from the JSON that cb receives on WEB_NAME_IQIYI pages. The field names must
	 * match the message keys, and the initial values remain for any key the message leaves out.
	 */
	private static class IQIYIH5Info {
		private String aid = "";
		private String tvid = "";
		private String boss = "0";
		private String title = "";
		private String auth = "";
		private String channel_id = "";

		private void dumpIQIYIH5Info() {
			Log.d("javascript","DUMP IQIYIH5Info\n"
							+ " aid:" + aid
							+ " tvid:" + tvid
							+ " boss:" + boss
							+ " title:" + title
							+ " auth:" + auth
							+ " channel_id:" + channel_id);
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

	/**
	 * Script bodies chosen by initJsContent for the current site type: mJSContent is the vid or
	 * list script, mJsSnifferContent the sniffer, jsForStopIQiyiPlay runs 500 ms after a cb on
	 * those pages, mJsGetKey is the key script, and mJsWebChange is injected on each
	 * videoTagShowCallback. All start empty so the isEmptyOrNull checks skip injection until a
	 * script is loaded.
	 */
	private String mJSContent = "";
	private String mJsSnifferContent = "";
	private String jsForStopIQiyiPlay = "";
	private String mJsGetKey = "";
	private String mJsWebChange = "";
	private String mMGMac;

	private String mTitleStr = "WebVideo";
	private String mSource = "";


	PackageManager mPkgMgr;
	private boolean isWifiConnected;

	private long mCurrentTime = 0L;

	private String mURL = "";
	/**
	 * Last distinct page URL seen by onPageStarted; used to move mURL forward to a new page so
	 * that reloadUrl reloads the page the user is actually on.
	 */
	private String mLastedURL4Reload = "";

	/**
	 * Scheme string reported by the bridge method sv, passed to startPushTutorialDialog for
	 * EXTERNAL_SUPPORT sites.
	 */
	private String APP_URL = null;
	private String acfunVid = "";
	/**
	 * Cookie header map built by initIqiyiCookie; reloadUrl sends it only when the type is
	 * WEB_NAME_IQIYI and the host passes isIqiyiHost.
	 */
	private Map<String, String> iqiyiCookieMap;

	private boolean mIsIQIYIWeb = false;
	private IQIYIH5Info mQiyiH5Info = null;

	/**
	 * Counts taps on the live channel title; MSGID_DEBUG_CLICK resets it 2 s after the last tap,
	 * so five taps must come close together.
	 */
	private int debugClickCount = 0;

	private String mLiveShowSource = "";
	private Boolean isLiveShow = false;
	/**
	 * Live-list handshake. pushVideo sets isPartLiveShowPushed after pushing the channels known so
	 * far; when zhibo later reports hasAllURL while only a partial push has been made, it posts
	 * MSGID_PUSH_LIVE_SHOW_LIST, which sends the rest and sets isAllLiveShowPushed.
	 */
	private boolean isGetAllLiveList = false;
	private boolean isAllLiveShowPushed = false;
	private boolean isPartLiveShowPushed = false;
	private boolean hasVideoTag = false;
	/**
	 * Set when a script has reported something pushable; doCastOnClick refuses push-class sites
	 * while it is false, and DONOT_GET_URL shows the error view if it is still false 2 s after
	 * injection.
	 */
	private boolean isGetVideoPlayUrl = false;
	private boolean isDestroy = false;
	private boolean isZhiboPingbacked = false;

	/**
	 * Page URL captured in onPageStarted and videoTagShowCallback; requestBilibiliDetail parses it
	 * for ids, and isBilibiliLive tests it.
	 */
	private String urlForNotify;
	/**
	 * Resume position as a string, sent as the history field of pushes. setProgress fills it from
	 * stored progress, and onReceiveResultInfo overwrites it with the device's play_position.
	 */
	private String progress = "";
	private HashMap<String,Object> mCurrentBiliDataMap;
	private boolean isSupportAutoPlay;

	/**
	 * Created on the main thread with the activity, so every branch runs there. Bridge callbacks
	 * and device listeners route their UI work through this switch.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Posted by onReceiveResultInfo when the current device reports a playing-type
				// state with this phone's key; it counts as a cast success only if a push is still
				// pending.
				case 13:
					if (isCasting) {
						wholeWebVideoCastSucceed();
					}
					updateMirrorDeviceList();
					break;
				case 15:
				case 16:
					updateMirrorDeviceList();
					break;
				// Posted by onDeviceRemoved. Play state and casting are reset only when the
				// current device is no longer in Utils' device list; the device list is refreshed
				// in every case.
				case 17:
					if (currentDevice == null || Utils.getCheckDeviceExistForList(currentDevice.getUUID()) == null) {
						currentPlayState = 3;
						isCasting = false;
						setCurrentPresentView();
					}
					updateMirrorDeviceList();
					break;
				// Posted 500 ms after onNetChange. It ends any web push, then shows or hides the
				// no-network view depending on whether any connection is present.
				case 92:
					LogUtil.e(TAG, "------------------it can't connect wifi----------------------");
					exitWholeWebVideoPlaySuccess(true);
					updateMirrorDeviceList();
					if (!Utils.isConnectNetWork()) {
						if (animationLoading != null) {
							animationLoading.stop();
						}
						if (ivLoading != null) {
							ivLoading.setVisibility(View.GONE);
						}
						if (rlReNoWifiView != null) {
							rlReNoWifiView.setVisibility(View.VISIBLE);
						}
					} else if (rlReNoWifiView != null) {
						rlReNoWifiView.setVisibility(View.GONE);
						updateWholeWebVideoCastButton();
					}
					break;
				// A success result here is taken as the device having stopped: the state becomes
				// 3, which setCurrentPresentView draws as the cast view, and the push is ended.
				case 94:
					if (Utils.isOperateSuccess((String) msg.obj)) {
						currentPlayState = 3;
						exitWholeWebVideoPlaySuccess(true);
					}
					break;
				// A failed result marks the push as failed, and any result cancels the pending UI
				// timeout so it cannot redraw the view afterwards.
				case 99:
					if (!Utils.isOperateSuccess((String) msg.obj)) {
						wholeWebVideoCastFailed();
					}
					if (handler.hasMessages(MSGID_PUSH_VIDEO_UI_TIMEOUT)) {
						handler.removeMessages(MSGID_PUSH_VIDEO_UI_TIMEOUT);
					}
					break;
				case RE_LOAD:
					reloadUrl();
					break;
				// Shows the casting label with the device name, then hides the in-page device
				// switch button when at most one device is known.
				case MSGID_SHOW_CASTING_LABEL:
					if (wvWeb != null && currentDevice != null) {
						wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('statusView', 'casting','" + currentDevice.getFriendlyName() + "');");
					}
					if (deviceList != null && deviceList.size() <= 1) {
						wvWeb.loadUrl("javascript: window.tvgPlayer.hideSwitchBtn('YES');");
					} else {
						wvWeb.loadUrl("javascript: window.tvgPlayer.hideSwitchBtn('NO');");
					}
					break;
				case MSGID_PUSH_VIDEO_UI_TIMEOUT:
					if (wvWeb != null && currentDevice != null) {
						setCurrentPresentView();
					}
					break;
				case MSGID_DO_CAST:
					doCastOnClick();
					break;
				case MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG:
					Log.e("WebEvent", "" + msg.arg1);
					updateWholeWebVideoCastButton();
					break;
				case MSGID_WEB_VIDEO_EXIT:
					exitWholeWebVideoPlaySuccess(false);
					break;
				// Sent 500 ms after goBack. It re-runs the sniffer script on the page that back
				// navigation reached, 200 ms later, so about 700 ms after the back press; it is
				// skipped if no sniffer is loaded or if the activity has been destroyed by then.
				case MSGID_GO_BACK_INJECT:
					if (mJsSnifferContent != null && !mJsSnifferContent.equals("")) {
						LogUtil.e(TAG, "in jsInject()");
						wvWeb.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (!isDestroy) {
									Log.d(TAG, "load javascript  mJsSnifferContent \n");
									wvWeb.loadUrl("javascript:" + mJsSnifferContent);
								}
							}
						}, 200);
					}
					break;
				case MSGID_PUSH_WHOLE_WEB_VIDEO_DELAY_UPDATE_STATUS:
					if (msg.arg1 != 1) {
						wholeWebVideoCastFailed();
					}
					break;
				case MSGID_DEBUG_CLICK:
					debugClickCount = 0;
					break;
				// Sent by zhibo once the full channel list arrives after a partial push. It stores
				// the full list for the current device and, if this is not the first cast and the
				// stored or current device is still listed, pushes only the entries not sent
				// before, because assembleQimoList(0) skips mPlayUrlsPre.
				case MSGID_PUSH_LIVE_SHOW_LIST: {
					if (currentDevice != null) {
						SharedPreferences sharedPreferences = getSharedPreferences("urlsave", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("live+" + currentDevice.getUUID(), mLiveShowSource);
						editor.apply();
					}
					isAllLiveShowPushed = true;
					String storedUUID = PreferenceUtil.getmInstance().getCastedDeviceUUID();
					if (!PreferenceUtil.getmInstance().getIsFirstCast()
							&& (isContainDevice(deviceList, storedUUID)
							|| currentDevice != null && isContainDevice(deviceList, currentDevice.getUUID()))) {
						controlPointManager.pushNetListVideo(currentUUID, assembleQimoList(0), getSessionID(), Utils.getMAC(), 99);
					}
					break;
				}
				// Sent 5 s after videoTagShowCallback and withdrawn by pingbackForJsQos if a URL
				// arrives first; firing means no play URL was reported in time, so a failure
				// pingback is sent.
				case MSGID_GET_URL_FAILD: {
					Log.e("javascript", "get url faild.---------");
					BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
					behaviorPingBackInfo.setIssuc("0");
					if (Utils.isEmpty(s2_1)) {
						behaviorPingBackInfo.setS2_1(NAME_LIST_FOR_S2_1[mWebSiteType]);
					} else {
						behaviorPingBackInfo.setS2_1(s2_1);
					}
					PingBackManager.getInstance().sendUserBehaviorPingBackInfo("js_qos", behaviorPingBackInfo);
					break;
				}
				// Fires 2 s after injectSnifferJs unless a newer injection restarted the timer;
				// shows the in-page error view if the scripts have still not reported a play URL.
				case DONOT_GET_URL:
					if (!isDestroy && wvWeb != null && !isGetVideoPlayUrl) {
						wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('errView');");
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Picks the scripts for mWebSiteType. The key is a site name plus a suffix ('vid', 'sniffer',
	 * 'list', 'key', 'other', 'ui'); it reads JsReader's pre-decoded map first and decodes on
	 * demand when the key is missing. Types without a branch keep the scripts left by earlier
	 * calls. An exception is only logged, which can leave the fields partly updated. This runs on
	 * each page start, new intent, in-page change and debug toggle.
	 */
	private void initJsContent(){
		try {
			Map<String,String> jsMap = JsReader.getInstance().getDecodedJsMap();
			// The 'ui' script is loaded for every site type, not only the one it is named after,
			// and videoTagShowCallback injects it on every page.
			if(jsMap != null && jsMap.containsKey("iqiyiui")){
				mJsWebChange = jsMap.get("iqiyiui");
			}else {
				mJsWebChange = JsReader.getInstance().decodeJs("iqiyi","ui");
			}

			if (mWebSiteType == WEB_NAME_QQ) {
				String strName = "qq";
				if(jsMap != null && jsMap.containsKey(strName + "vid")){
					mJSContent = jsMap.get(strName + "vid");
					Log.e("javascript" , "map patch ============");
				}else {
					mJSContent = JsReader.getInstance().decodeJs(strName,"vid");
					Log.e("javascript" , "other patch ============");
				}
			} else if (mWebSiteType == WEB_NAME_SOUHU) {
				String strName = "sohu";
				if(jsMap != null && jsMap.containsKey(strName + "vid")){
					mJSContent = jsMap.get(strName + "vid");
				}else {
					mJSContent = JsReader.getInstance().decodeJs(strName,"vid");
				}
			} else if (mWebSiteType == WEB_NAME_PPTV) {
				String strName = "pptv";
				if(jsMap != null && jsMap.containsKey(strName + "vid")){
					mJSContent = jsMap.get(strName + "vid");
				}else {
					mJSContent = JsReader.getInstance().decodeJs(strName,"vid");
				}
			} else if (mWebSiteType == WEB_NAME_LE ||  mWebSiteType == WEB_NAME_LETV) {
				String strName = "letv";
				if(jsMap != null && jsMap.containsKey(strName+"vid")){
					mJSContent = jsMap.get(strName+"vid");
				}else {
					mJSContent = JsReader.getInstance().decodeJs(strName,"vid");
				}
			} else if (mWebSiteType == WEB_NAME_YOUKU) {
				String strName = "youku";
				if(jsMap != null && jsMap.containsKey(strName+"vid")){
					mJSContent = jsMap.get(strName+"vid");
				}else {
					mJSContent = JsReader.getInstance().decodeJs(strName,"vid");
				}
			} else if (mWebSiteType == WEB_NAME_LIVE_SHOW) {
				String strName = "live";
				if(jsMap != null && jsMap.containsKey(strName+"sniffer")){
					mJsSnifferContent = jsMap.get(strName+"sniffer");
					Log.e("javascript" , "map patch ============");
				}else {
					mJsSnifferContent = JsReader.getInstance().decodeJs(strName, "sniffer");
					Log.e("javascript" , "other patch ============");
				}
				// When the sniffer contains the hiddenSpecialChannel flag and the stored
				// preference is false, the text 'hiddenSpecialChannel=true' is rewritten to false;
				// otherwise the script runs as loaded. The five-tap title toggle in onClick flips
				// this preference and calls this method again.
				if(mJsSnifferContent.contains("hiddenSpecialChannel")) {
					Boolean hide = PreferenceUtil.getmInstance().getChannelHidden();
					if (!hide) {
						mJsSnifferContent = mJsSnifferContent.replace("hiddenSpecialChannel=true", "hiddenSpecialChannel=false");
					}
				}

			}else if(mWebSiteType == WEB_NAME_BILIBILI){

				String strName = "bilibili";
				if(jsMap != null && jsMap.containsKey(strName+"sniffer")){
					mJsSnifferContent = jsMap.get(strName+"sniffer");
					Log.e("javascript" , "map patch ============");
				}else {
					mJsSnifferContent = JsReader.getInstance().decodeJs(strName,"sniffer");
					Log.e("javascript" , "other patch ============");
				}

				// The key script is loaded under the WEB_NAME_MGTV name and handed to the plugin
				// model with this site as its source, before the list script replaces mJSContent.
				strName = "mgtv";
				parseGetJs(strName, jsMap);
				initPluginModel(mJsGetKey,"bilibili");

				strName = "bilibili";
				if(jsMap != null && jsMap.containsKey(strName+"list")){
					mJSContent = jsMap.get(strName+"list");
				}else {
					mJSContent = JsReader.getInstance().decodeJs(strName,"list");
				}

			}else if(mWebSiteType == WEB_NAME_ACFUN){

				String strName = "acfun";
				if(jsMap != null && jsMap.containsKey(strName+"sniffer")){
					mJsSnifferContent = jsMap.get(strName+"sniffer");
					Log.e("javascript" , "map patch ============");
				}else {
					mJsSnifferContent = JsReader.getInstance().decodeJs(strName,"sniffer");
					Log.e("javascript" , "other patch ============");
				}

				strName = "mgtv";
				parseGetJs(strName, jsMap);
				initPluginModel(mJsGetKey,"acfun");

				strName = "acfun";
				if(jsMap != null && jsMap.containsKey(strName+"list")){
					mJSContent = jsMap.get(strName+"list");
				}else {
					mJSContent = JsReader.getInstance().decodeJs(strName,"list");
				}

			} else if (mWebSiteType == WEB_NAME_MGTV) {
				// Initialises the plugin model with the fixed key "0" first; the real key arrives
				// later through the mgkey bridge call once the injected key script has run.
				String strName = "mgtv";
				PluginControlCenter.getmInstance().initModel(new BasePluginDispose.Builder().setKey("0").setSource("mgtv"));
				parseGetJs(strName, jsMap);
				// Identifier built from 'i' plus Utils.getU(), cut to 15 characters. substring
				// throws if that string is shorter, and the outer catch then leaves mJsGetKey with
				// its placeholders in place.
				mMGMac = ("i" + Utils.getU()).substring(0,15);
				// Fills the script's input and type placeholders and strips 'return key;', because
				// onPageStarted runs this text through a javascript: URL, where a top-level return
				// is not valid.
				mJsGetKey = mJsGetKey.replace("landerel_input_str", mMGMac).replace("landerel_type", "3").replace("return key;", "");
			} else if (mWebSiteType == WEB_NAME_IQIYI) {
				String strName = "iqiyi";
				if(jsMap != null && jsMap.containsKey(strName+"other")){
					jsForStopIQiyiPlay = jsMap.get(strName+"other");
					Log.e("javascript" , "map patch ============");
				}else {
					jsForStopIQiyiPlay = JsReader.getInstance().decodeJs(strName,"other");
					Log.e("javascript" , "other patch ============");
				}
			}
		} catch (Exception e) {
			Log.e(TAG,"Js content add error=================");
		}

	}

	/**
	 * PluginControlCenter.initModel is always called on the main thread: directly when already
	 * there, otherwise posted to the WebView. If wvWeb is still null when called from another
	 * thread, the call is dropped.
	 */
	private void initPluginModel(final String js, final String source){
		if(Thread.currentThread() == Looper.getMainLooper().getThread()){
			PluginControlCenter.getmInstance().initModel(new BasePluginDispose.Builder().setJs(js).setSource(source));
		}else if(wvWeb != null) {
			wvWeb.post(new Runnable() {
				@Override
				public void run() {
					PluginControlCenter.getmInstance().initModel(new BasePluginDispose.Builder().setJs(js).setSource(source));
				}
			});
		}
	}

	/**
	 * Same lookup rule as initJsContent, but for the 'key' suffix, and the result goes into
	 * mJsGetKey.
	 */
	private void parseGetJs(String strName, Map<String, String> jsMap) {
		if(jsMap != null && jsMap.containsKey(strName+"key")){
			mJsGetKey = jsMap.get(strName+"key");
			Log.e("javascript" , "map patch ============");
		}else {
			mJsGetKey = JsReader.getInstance().decodeJs(strName,"key");
			Log.e("javascript" , "other patch ============");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Step order matters. The URL and live flag must be known before initWebTypeTag, the type
		// must be set before initJsContent and setProgress read it, and views must exist before
		// initWebClient, whose reloadUrl starts loading the page.
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg3");

		setContentView(R.layout.activity_webvideo_play);
		disableAccessibility();

		Intent intent = getIntent();
		// The URL comes from the "URL" extra. Deep-link starts lack it, so it falls back to the
		// intent data's url query parameter, and the live flag is then taken from the isTV
		// parameter.
		String urlString = intent.getStringExtra("URL");
		isLiveShow = intent.getBooleanExtra("liveshow", false);

		if(Utils.isEmpty(urlString)){
			urlString = getUrl(intent);
			isLiveShow = getIsLiveShow(intent);
		}
		strForFc = intent.getStringExtra("fc");
		s2_1 = intent.getStringExtra("s2_1");
		isFromSearchResult = intent.getBooleanExtra("isFromSearchResult", false);
		pbChannel = intent.getStringExtra("channel");
		pbIsshow = intent.getStringExtra("isShow");
		mVideoNameString = intent.getStringExtra("VideoName");

		mURL = urlString;
		LogUtil.e(TAG, "URL: " + urlString);

		initWebTypeTag(mURL);

		initJsContent();

		setProgress(urlString);

		initView();
		initData();
		initAction();
		initWebClient();
	}

	/**
	 * Appends an app marker and version to the WebView user agent for every site, so it needs
	 * settings from initWebClient. Only when the host passes isIqiyiHost does it set the P00001
	 * cookie from the stored login and keep the same value as a header map for reloadUrl.
	 */
	private void initIqiyiCookie(){
		String userAgent = settings.getUserAgentString();
		settings.setUserAgentString(String.format("%s LanderelApp/landerel LanderelVersion/%s",userAgent, Utils.getVersion()));
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		if (!isIqiyiHost(mURL)) {
			return;
		}
		String cookieString = "P00001=" + PreferenceUtil.getmInstance().getOnLineLoginSuccessCookie();
		cookieManager.setCookie(mURL, cookieString);
		Map<String,String> abc = new HashMap<String,String>();
		abc.put("Cookie", cookieString);
		iqiyiCookieMap = abc;
	}

	/**
	 * Host check by domain suffix. For example, m.iqiyi.com ends with '.iqiyi.com' and passes,
	 * while iqiyi.com.example.org fails because it neither equals the domain nor ends with the
	 * dot-prefixed domain. URLs without a host return false.
	 */
	private boolean isIqiyiHost(String url) {
		if (Utils.isEmptyOrNull(url)) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.ROOT);
		String domain = WEB_NAME_LIST[WEB_NAME_IQIYI];
		return host.equals(domain) || host.endsWith("." + domain);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mURL = intent.getStringExtra("URL");
		if (Utils.isEmpty(mURL)) {
			mURL = getUrl(intent);
		}
		initWebTypeTag(mURL);
		initJsContent();
		mVideoNameString = intent.getStringExtra("VideoName");
		pbChannel = intent.getStringExtra("channel");
		pbIsshow = intent.getStringExtra("isShow");
		initTitle();
		reloadUrl();
	}

	/**
	 * Sets mWebSiteType and mWebSiteClass from a URL; null or empty input leaves both unchanged.
	 * The .apk and library branches classify mURL as it stands, while the last branch first stores
	 * url into mURL and, for matching pages, appends 'src=landerel' once through addUrlParm.
	 */
	private void initWebTypeTag(String url) {
		if(Utils.isEmptyOrNull(url)){
			return;
		}
		if (url.contains(".apk")) {
			if (url.contains("http://m.iqiyi.com/lib/")) {
				mWebSiteClass = WEB_NAME_CLASS_LIBRARY_PAGE;
				mWebSiteType =  webNameConvertString2IntType(mURL);
			} else {
				mWebSiteType =  webNameConvertString2IntType(mURL);
				mWebSiteClass = webType2webClass(mWebSiteType);
			}
		} else if (url.startsWith("http://m.iqiyi.com/lib/") || url.startsWith("http://www.iqiyi.com/lib/")) {
			mWebSiteClass = WEB_NAME_CLASS_LIBRARY_PAGE;
			mWebSiteType = webNameConvertString2IntType(mURL);
		} else {
			// For this host only mURL is updated; the type and class keep their previous values.
			if (url.contains(SPECIAL_WEB_URL_APPLE_ITUNES)) {
				mURL = url;
			} else {
				mURL = url;

				mIsIQIYIWeb = isIQIYI(mURL);
				if (mIsIQIYIWeb && !mURL.contains("src=landerel")) {
					mURL = addUrlParm(mURL, "src=landerel");
				}
				mWebSiteType = webNameConvertString2IntType(mURL);
				mWebSiteClass = webType2webClass(mWebSiteType);
			}
		}
		Log.d(TAG, "onPageStarted type: " + mWebSiteType + " cls: " + mWebSiteClass);
	}

	/**
	 * Loads the stored resume position for the page, but not for live shows. On WEB_NAME_IQIYI
	 * pages the tag added by initWebTypeTag is cut off first, so that 'a.html?src=landerel' is
	 * looked up as 'a.html'. A position that counts as watched to the end is reset to "0", so the
	 * next push starts from the beginning.
	 */
	private void setProgress(String url)
	{
		if(!isLiveShow && !Utils.isEmpty(url)){
			int index = url.indexOf("src=landerel");
			// indexOf is -1 when the tag is absent and 0 only if the URL starts with it; only a
			// positive index steps back by one to drop the '?' or '&' in front of the tag.
			if(index > 0)
			{
				index = index - 1;
			}
			if(index>0){
				if(mIsIQIYIWeb){
					url = url.substring(0,index);
				}
			}
			progress = Utils.readPlayProgress(mWebSiteType,url);
			String duration = Utils.readPlayDuration(mWebSiteType,url);
			if(Utils.getPercentByArg(progress,duration).equals(getResources().getString(R.string.watch_finished))){
				progress = "0";
			}
			Log.e("mgtvTest",url + " " + progress);
		}
	}

	/**
	 * Returns the url query parameter of the intent data, or null when there is no intent, no data
	 * or a parse failure.
	 */
	private String getUrl(Intent intent){
		String s = null;
		if(intent!=null){
			Uri uri = intent.getData();
			if(uri !=null){
				try{
					s = uri.getQueryParameter("url");
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
		return s;
	}

	/**
	 * Any non-empty isTV query parameter marks the link as a live show, whatever its value.
	 */
	private boolean getIsLiveShow(Intent intent){
		boolean liveShow = false;
		if(intent!=null){
			Uri uri = intent.getData();
			if(uri !=null){
				try{
					if(!Utils.isEmpty(uri.getQueryParameter("isTV")))
					{
						liveShow = true;
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
		return liveShow;
	}

	/**
	 * Inserts parm right after 'html'. For example, 'a.html?x=1' splits into 'a.' and '?x=1' and
	 * is rebuilt as 'a.html?src=landerel&x=1', while 'a.html' becomes 'a.html?src=landerel'. A URL
	 * without 'html' is returned unchanged.
	 */
	private String addUrlParm(String url, String parm)
	{
		String u = url;
		if(u != null && u.contains("html")){
			String[] split = u.split("html");
			u = split[0] + "html?" + parm;
			for(int i = 1; i < split.length; i++){
				String tmp = split[i];
				if(tmp!=null && tmp.length()>0){
					if(tmp.startsWith("?")){
						u = u + "&" + tmp.substring(1);
					}else{
						u = u + tmp;
					}
				}
			}
		}
		Log.d(TAG, "addUrlParm " + u);
		return u;
	}


	private void initView() {
		wvWeb = (WebView) this.findViewById(R.id.wvWeb);
		ivBack = (ImageView) this.findViewById(R.id.ivBack);
		ivLoading = (ImageView) this.findViewById(R.id.iloading);
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		tvBack = (TextView) this.findViewById(R.id.tvBack);
		tvClose = (TextView) this.findViewById(R.id.tvClose);
		tvQuestions = (TextView) this.findViewById(R.id.tvQuestions);
		rlReNoWifiView = (RelativeLayout) this.findViewById(R.id.reNoWifiView);
		pbLoadProgress = (ProgressBar) this.findViewById(R.id.progressBar);
		plPullWrapper = (PullLayout) this.findViewById(R.id.pullLayout);
		rlFirstLiveGuide = (RelativeLayout) this.findViewById(R.id.rlFirstLiveGuideLayout);
		mWebToastView =  this.findViewById(R.id.webviewJumpToastLayout);
		mToastDeleteImg = (ImageView) this.findViewById(R.id.ivDelete);

		// The jump toast shows for 3 s, or until onPageFinished or the delete icon hides it first.
		mWebToastView.setVisibility(View.VISIBLE);
		mToastDeleteImg.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!isDestroy){
					mWebToastView.setVisibility(View.GONE);
				}
			}
		},3000);


		if(mWebSiteType == WEB_NAME_LIVE_SHOW){
			ivLoading.setVisibility(View.INVISIBLE);
		}
		Utils.addTouchArea(tvClose,10);
		// If a web push is already active app-wide, the stored casting device and its play state
		// are restored, so the cast view can show that push on this page.
		deviceList = ControlPointManager.getmInstance().getDeviceList();
		Utils.checkWebVideoPlayStatus(deviceList);
		if(MyApplicationLike.getmInstance().appGlobalManager.isPushWebVideo){
			currentDevice = Utils.getStoredDevice(PreferenceUtil.getmInstance().getCastedDeviceUUID(), deviceList);
			setPlayState(currentDevice);
		}
	}

	/**
	 * Devices with player_type 0 report their state in play_state; other player types report it in
	 * player_state. A device without info leaves currentPlayState unchanged.
	 */
	private void setPlayState(Device device)
	{
		if(device != null && device.getInfo()!=null && device.getInfo().value != null){
			Log.e("WebEvent","in setPlayState.");
			int type = 0;
			ResultInfo resultInfo = device.getInfo();
			type = resultInfo.value.player_type == 0 ? resultInfo.value.play_state : resultInfo.value.player_state;
			currentPlayState = type;
		}
	}

	private void initAction() {
		ivBack.setOnClickListener(this);
		rlFirstLiveGuide.setOnClickListener(this);
		animationLoading = (AnimationDrawable) getResources().getDrawable(R.drawable.push_web_video_loading);
		ivLoading.setImageDrawable(animationLoading);

		tvClose.setVisibility(View.INVISIBLE);
		tvClose.setEnabled(false);
		tvClose.setOnClickListener(this);
		mToastDeleteImg.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		tvQuestions.setOnClickListener(this);
		// Pull-down is allowed only on live pages, and only while the page script reports it is
		// scrolled to the top (offset 0 in jsToJavaIsCanPullDown).
		plPullWrapper.setmPullableListener(new PullLayout.Pullable() {
			@Override
			public boolean canPullDown() {
				if(mWebSiteType == WEB_NAME_LIVE_SHOW){
					return canPullDown;
				}else{
					return false;
				}
			}

			@Override
			public boolean canPullUp() {
				return false;
			}
		});

		// In debug mode, a long press on the title copies the current page URL to the clipboard
		// and shows it in a toast.
		tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (PreferenceUtil.getmInstance().isDebugMode()) {
					if (wvWeb != null) {
						ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						clipboardManager.setPrimaryClip(ClipData.newPlainText(null, wvWeb.getUrl()));
						Utils.showDefaultToast(wvWeb.getUrl());
					}
				}
				return false;
			}
		});
	}

	/**
	 * Also reads wifi state and the device list. updateMirrorDeviceList then calls
	 * updateWholeWebVideoCastButton, which depends on isWifiConnected being set just before.
	 */
	private void initData() {
		mHistoryBuilder = new HistoryUpdateManager.HistoryParamsBuilder();
		initTitle();
		currentUUID = PreferenceUtil.getmInstance().getCastedDeviceUUID();
		mPkgMgr = this.getPackageManager();
		controlPointManager = ControlPointManager.getmInstance();
		isWifiConnected = Utils.isConnectWifi();
		updateMirrorDeviceList();
	}

	/**
	 * Clears the title tap listener first, so only the recognised live channel titles can receive
	 * the debug taps. Live pages keep the text before the first '-' and return early on a null
	 * title, leaving the old text. Other pages use the WebView title. Any title longer than 6
	 * characters is cut, e.g. 'ABCDEFGH' shows as 'ABCDEF...'.
	 */
	private void initTitle()
	{
		tvTitle.setOnClickListener(null);
		String title = "" ;
		if (mWebSiteType == WEB_NAME_LIVE_SHOW) {
			title = wvWeb.getTitle();

			if (title == null) {
				return;
			}
			int index = title.indexOf("-");
			if (index != -1) {
				title = title.substring(0, index).trim();
			}
			if(title.equals("手机看电视直播") || title.equals("电视直播手机版")){
				title = "电视频道";
				tvTitle.setOnClickListener(this);
			}
		} else {
			if(wvWeb!=null)
			{
				title = wvWeb.getTitle();
			}else{
				title = mVideoNameString;
			}
		}
		if (title != null && title.length() > 6) {
			tvTitle.setText(title.substring(0,6) + "...");
		}else{
			tvTitle.setText(title);
		}
	}

	/**
	 * The same device and page give the same id: it is the hashCode of the device UUID joined to
	 * getBaseUrl(). setCastedPreferenceInfo stores it. The hash can be negative, which yields ids
	 * like 'liveshow-123' on live pages.
	 */
	private String getSessionID() {
		String TmpURL = this.getBaseUrl();
		Integer sessionID = (currentUUID + TmpURL).hashCode();
		LogUtil.i(TAG, "UUI: " + currentUUID + " url:" + mURL + " SessionID:" + sessionID);
		return mWebSiteType==WEB_NAME_LIVE_SHOW ? "liveshow" + sessionID.toString() : sessionID.toString();
	}

	/**
	 * Records the first cast, clears the pending flag, marks a web push as active and opens the
	 * controller view for the control device, using tag 3 for live pages and 2 for others. On the
	 * first live push only, the controller is dismissed again and the live guide overlay is shown
	 * instead.
	 */
	private void wholeWebVideoCastSucceed() {
		PreferenceUtil.getmInstance().setIsFirstCast();
		Log.d(TAG, "wholeWebVideoCastSucceed \nmURL:" + mURL);
		isCasting = false;
		updateWholeWebVideoCastButton();
		MyApplicationLike.getmInstance().appGlobalManager.isPushWebVideo = true;
		currentDevice = Utils.getControlDevice();
		if (currentDevice != null) {
			LogUtil.d(TAG, "currentDevice" + currentDevice.getFriendlyName());
			int tag = 2;
			if(mWebSiteType == WEB_NAME_LIVE_SHOW)
			{
				tag = 3;
			}
			CommonDialogManager.getInstance().showControllerView(this, currentDevice, "",wvWeb.getTitle(), tag,NAME_LIST_FOR_S2_1[mWebSiteType]);
			showUpgradeDialog();
			if (mWebSiteType == WEB_NAME_LIVE_SHOW && PreferenceUtil.getmInstance().isFirstPushLive()) {
				CommonDialogManager.getInstance().dismissControllerViewDeeply();
				PreferenceUtil.getmInstance().setIsFirstPushLive(false);
				rlFirstLiveGuide.setVisibility(View.VISIBLE);
			}
		}
	}

	private void wholeWebVideoCastFailed() {
		MyApplicationLike.getmInstance().appGlobalManager.isPushWebVideo = false;
		updateWholeWebVideoCastButton();
	}

	/**
	 * Ends the app-wide web push. The controller dialog is closed only when the caller asks, and
	 * the cast view is redrawn either way.
	 */
	private void exitWholeWebVideoPlaySuccess(boolean isDismissDialog) {
		LogUtil.e(TAG, "exitWholeWebVideoPlaySuccess");
		MyApplicationLike.getmInstance().appGlobalManager.isPushWebVideo = false;

		if (isDismissDialog && CommonDialogManager.getInstance().getControllerDialog() != null) {
			CommonDialogManager.getInstance().dismissControllerViewDeeply();
		}
		updateWholeWebVideoCastButton();
	}

	/**
	 * Refreshes the device list, updates an open device chooser and closes the mirror dialog when
	 * no devices are left. currentDevice ends up as the device matching the stored casting UUID,
	 * or null if that device is not listed.
	 */
	private void updateMirrorDeviceList() {
		deviceList = ControlPointManager.getmInstance().getDeviceList();
		if(currentDevice!=null && !isContainDevice(deviceList,currentDevice.getUUID())){
			currentDevice =null;
		}
		Utils.checkWebVideoPlayStatus(deviceList);
		if (wholeWebCastChooseView != null) {
			wholeWebCastChooseView.updateMirrorDeviceList(deviceList, currentUUID);
		}
		if (deviceList == null || deviceList.size() == 0) {
			CommonDialogManager.getInstance().dismissMirrorDialog();
		}
		currentDevice = Utils.getStoredDevice(PreferenceUtil.getmInstance().getCastedDeviceUUID(), ControlPointManager.getmInstance().getDeviceList());
		updateWholeWebVideoCastButton();
	}

	private void initWebClient() {
		// The bridge name QYQD must match what the injected scripts call. It is added before the
		// settings and the first load, so it is present from the first page.
		wvWeb.addJavascriptInterface(new MyJavaScriptInterface(), "QYQD");
		settings = Utils.initWebView(wvWeb);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		// The cookie step appends the app marker first; mWebUA records that agent before the
		// overrides below replace it for some site types.
		initIqiyiCookie();
		PluginControlCenter.mWebUA = settings.getUserAgentString();
		if (mWebSiteType == WEB_NAME_ACFUN || mWebSiteType == WEB_NAME_MGTV || mWebSiteType == WEB_NAME_QQ) {
			settings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 7_0 like Mac OS X; en-us) AppleWebKit/537.51.1 (KHTML, like Gecko) Version/7.0 Mobile/11A465 Safari/9537.53");
		}
		if (mWebSiteType == WEB_NAME_LIVE_SHOW) {
			settings.setUserAgentString("Mozilla/5.0 (iPod touch) AppleWebKit/537.51.1 (KHTML, like Gecko) Version/7.0 Mobile/11A465 Safari/9537.53");
		}
		wvWeb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				mTitleStr = title;
				initTitle();
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (mWebSiteType != WEB_NAME_LIVE_SHOW) {
					pbLoadProgress.setVisibility(View.GONE);
				} else if (newProgress <= MIN_PROGRESS) {
					if (pbLoadProgress.getVisibility() == View.GONE) {
						pbLoadProgress.setVisibility(View.VISIBLE);
					}
					pbLoadProgress.setProgress(MIN_PROGRESS);
				} else if (newProgress > MIN_PROGRESS && newProgress < 100) {
					if (pbLoadProgress.getVisibility() == View.GONE) {
						pbLoadProgress.setVisibility(View.VISIBLE);
					}
					pbLoadProgress.setProgress(newProgress);
				} else if (newProgress >= 100) {
					pbLoadProgress.setVisibility(View.GONE);
				}
			}
		});
		wvWeb.setWebViewClient(client);
		LogUtil.e(TAG, "initWebClient: " + mURL);
		reloadUrl();
		wvWeb.setDownloadListener(new MyWebViewDownLoadListener());
	}

	private class MyJavaScriptInterface {
		@JavascriptInterface
		public void castBtnOnClick() {
			if(!isDestroy) {
				Log.d(TAG, "castBtnOnClick");
				handler.sendEmptyMessage(MSGID_DO_CAST);
			}
		}

		@JavascriptInterface
		public void log(String log){
			Log.d("javascript",log);
		}

		@JavascriptInterface
		public void sc() {
			Log.d(TAG, "JS: play state change.");
		}

		@JavascriptInterface
		public void jsToJavaIsCanPullDown(int offset) {
			canPullDown = offset == 0;
		}

		@JavascriptInterface
		public void mgkey(String key) {
			if(!isDestroy) {
				LogUtil.d(TAG, "mgkey: " + key);
				PluginControlCenter.getmInstance().initModel(new BasePluginDispose.Builder().setKey(key).setSource("mgtv"));
				isGetVideoPlayUrl = true;
			}
		}

		@JavascriptInterface
		public void zhibo(String msg) {
			if(!isDestroy) {
				LogUtil.d(TAG, "zhibo return: " + msg);
				if (!isZhiboPingbacked) {
					isGetVideoPlayUrl = true;

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateWholeWebVideoCastButton();
						}
					});

					isZhiboPingbacked = true;
					longGetPlayUrlTime = System.currentTimeMillis();
					pingbackForJsQos();
				}
				LiveShowList list = new Gson().fromJson(msg, LiveShowList.class);
				isGetAllLiveList = list.hasAllURL;
				// A list with no options changes nothing except isGetAllLiveList, so a later full
				// list can still trigger the remaining push.
				if (list.options == null || list.options.length == 0) {
					return;
				}
				// Locks the activity, the same monitor as pushVideo's synchronized(this), so a
				// live push cannot read the lists while they are being extended here.
				synchronized (WebVideoPlayActivity.this) {
					int num = 0;
					for (LiveShowList.LiveShowInfo i : list.options) {
						Log.e("mplayurls", list.options.length + "" + num++ + msg);
						if (i.playURL != null && !i.playURL.equals("")) {
							Log.e("mplayurls", i.playURL);
							if (!mPlayUrls.contains(i.playURL)) {
								mPlayUrls.add(i.playURL);
							}
							if (!mChannelList.contains(i.optionName)) {
								mChannelList.add(i.optionName);
							}
						}
					}
					mLiveShowSource = msg;
					// Only a full list arriving after a partial push, and before it has been
					// completed, starts the follow-up push on the main thread.
					if (isGetAllLiveList && !isAllLiveShowPushed && isPartLiveShowPushed) {
						handler.sendEmptyMessage(MSGID_PUSH_LIVE_SHOW_LIST);
					}
					updateLiveSource(WebVideoPlayActivity.this, msg);
				}
			}
		}

		@JavascriptInterface
		public void webChangeCallback() {
			if(!isDestroy) {
				Log.e("mytest1" , "in webChangeCallback." );
				initJsContent();
				progress = "";
				PreferenceUtil.getmInstance().setProgress(progress);
				if(!isDestroy) {
					longStartTime = System.currentTimeMillis();
					mPlayUrls.clear();
					mPlayUrlsPre.clear();
					mChannelListPre.clear();
					mChannelList.clear();
					isAllLiveShowPushed = false;
					mLiveShowSource = "";
					if(wvWeb != null && !isLiveShow){
						wvWeb.post(new Runnable() {
							@Override
							public void run() {
								setProgress(wvWeb.getUrl());
							}
						});
					}
					Message msg = handler.obtainMessage(MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG);
					msg.arg1 = 0;
					handler.sendMessage(msg);
				}
			}
		}

		@JavascriptInterface
		public void notifyPlayListItem(final String msg) {
			Log.d(TAG, "notifyPlayListItem");
		}

		/**
		 * Reports timing only when the timestamps are in order. For example, start 1000, video
		 * shown 1800 and URL at 2300 give tm0 800 and tm 500. It also cancels the pending
		 * MSGID_GET_URL_FAILD report.
		 */
		private void pingbackForJsQos() {
			handler.removeMessages(MSGID_GET_URL_FAILD);
			longGetPlayUrlTime = System.currentTimeMillis();
			if (longVideoShowTime >= longStartTime && longGetPlayUrlTime >= longVideoShowTime) {
				BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
				behaviorPingBackInfo.setIssuc("1");
				behaviorPingBackInfo.setTm0(Long.toString(longVideoShowTime - longStartTime));
				behaviorPingBackInfo.setTm(Long.toString(longGetPlayUrlTime - longVideoShowTime));
				if (Utils.isEmpty(s2_1)) {
					behaviorPingBackInfo.setS2_1(NAME_LIST_FOR_S2_1[mWebSiteType]);
				} else {
					behaviorPingBackInfo.setS2_1(s2_1);
				}
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("js_qos", behaviorPingBackInfo);
			}
		}

		@JavascriptInterface
		public void videoTagShowCallback() {
			if(!isDestroy) {
				LogUtil.d("javascript", "int videoTagShowCallback.");
				Log.e("javascript", "in videoTag callback=========");
				hasVideoTag = true;
				mPlayUrls.clear();
				mPlayUrlsPre.clear();
				mChannelListPre.clear();
				mChannelList.clear();
				isAllLiveShowPushed = false;
				mLiveShowSource = "";


				injectSnifferJs();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!Utils.isEmptyOrNull(mJsWebChange)) {
							wvWeb.loadUrl("javascript:" + mJsWebChange);
						}
						Message msg = handler.obtainMessage(MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG);
						msg.arg1 = 3;
						handler.sendMessage(msg);

						// These pages also fetch the video detail from the network;
						// isGetVideoPlayUrl stays false until requestBilibiliDetail or cb finds a
						// clip id.
						if(mWebSiteType == WEB_NAME_BILIBILI) {
							isGetVideoPlayUrl = false;
							urlForNotify = wvWeb.getUrl();
							requestBilibiliDetail();
						}
					}
				});

				longVideoShowTime = System.currentTimeMillis();
				// No failure timer for these types or for the external class, since their
				// readiness is not reported through cb or zhibo.
				if(mWebSiteType != WEB_NAME_IQIYI
						&& mWebSiteType != WEB_NAME_MGTV
						&& mWebSiteClass != WEB_NAME_CLASS_EXTERNAL_SUPPORT){

					handler.sendEmptyMessageDelayed(MSGID_GET_URL_FAILD, 5000);
				}

				// These two types send their timing through pingbackForJsQos from cb instead, so
				// they are skipped here to avoid a second report.
				if(mWebSiteType !=WEB_NAME_ACFUN
						&& mWebSiteType !=WEB_NAME_BILIBILI
						&& longVideoShowTime >= longStartTime){
					BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
					behaviorPingBackInfo.setIssuc("1");
					behaviorPingBackInfo.setTm0(Long.toString(longVideoShowTime - longStartTime));
					if (Utils.isEmpty(s2_1)) {
						behaviorPingBackInfo.setS2_1(NAME_LIST_FOR_S2_1[mWebSiteType]);
					} else {
						behaviorPingBackInfo.setS2_1(s2_1);
					}
					PingBackManager.getInstance().sendUserBehaviorPingBackInfo("js_qos", behaviorPingBackInfo);
				}
			}
		}

		@JavascriptInterface
		public void sv(String msg) {
			if(!isDestroy) {
				isGetVideoPlayUrl = true;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateWholeWebVideoCastButton();
					}
				});

				Log.d(TAG, "on vid:" + msg + "   type " + mWebSiteType);
				try {
					JSONObject json = new JSONObject(msg);
					APP_URL = json.getString("scheme");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@JavascriptInterface
		public void initCastBtn() {

		}

		@JavascriptInterface
		public void audioMuted()
		{
			// Asks for audio focus through Earphone only while an earphone is connected.
			if(!isDestroy && Earphone.getInstance().isConnected()){
				LogUtil.e(TAG,"RequestAudioFocus()-------------------- ");
				Earphone.getInstance().requestAudioFocus();
			}
		}

		@JavascriptInterface
		public void webEvent(final String msg) {
			if(!isDestroy) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (msg.contains("tvgPlayerInit")) {
							Message msg1 = handler.obtainMessage(MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG);
							msg1.arg1 = 2;
							handler.sendMessage(msg1);
						} else if (msg.contains("castVideo")) {
							handler.sendEmptyMessage(MSGID_DO_CAST);
						} else if (msg.contains("switchDevice")) {
							PreferenceUtil.getmInstance().setNotifyTag(false);
							if (ControlPointManager.getmInstance().getDeviceList() == null || ControlPointManager.getmInstance().getDeviceList().size() == 0) {
								CommonDialogManager.getInstance().showNoAvailableDeviceView(WebVideoPlayActivity.this);
							} else {
								LogUtil.e("TAG", "点击全网投屏按钮");
								if (!isWifiConnected) {
									Utils.showDefaultToast(getResources().getString(R.string.need_wifi));
								} else {

									// Pingback marks success by whether any play URL has been
									// collected yet, then the device chooser opens.
									BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
									if (Utils.isEmpty(s2_1)) {
										behaviorPingBackInfo.setS2_1(NAME_LIST_FOR_S2_1[mWebSiteType]);
									} else {
										behaviorPingBackInfo.setS2_1(s2_1);
									}
									if (mPlayUrls != null && mPlayUrls.size() > 0) {
										behaviorPingBackInfo.setIssuc("1");
									} else {
										behaviorPingBackInfo.setIssuc("0");
									}
									PingBackManager.getInstance().sendUserBehaviorPingBackInfo("multi_button_click", behaviorPingBackInfo);
									showDevicesList();
								}

							}
						} else if (msg.contains("refreshWeb")) {
							handler.sendEmptyMessage(RE_LOAD);
						} else if (msg.contains("playErrClick") || msg.contains("castErrClick")) {
							PreferenceUtil.getmInstance().setCastedUrl(currentUUID, "");
							handler.sendEmptyMessage(MSGID_DO_CAST);
						}
					}
				});
			}
		}

		/**
		 * Posts the injection to the WebView because this runs on the bridge thread. Sniffer types
		 * and vid-script types each restart the 2 s DONOT_GET_URL timer first, and vid scripts run
		 * 200 ms later. Other types inject nothing here, although MGTV is marked ready at once.
		 */
		private void injectSnifferJs() {
			Log.e("javascript" , "in inject js out =========");
			if(mWebSiteType == WEB_NAME_MGTV){
				isGetVideoPlayUrl = true;
			}
			if(mWebSiteType == WEB_NAME_ACFUN || mWebSiteType == WEB_NAME_BILIBILI  || mWebSiteType ==WEB_NAME_LIVE_SHOW){
				if (!Utils.isEmptyOrNull(mJsSnifferContent)) {
					handler.removeMessages(DONOT_GET_URL);
					handler.sendEmptyMessageDelayed(DONOT_GET_URL, 2000);
					Log.e("javascript" , "in inject js inside1 =========");
					wvWeb.post(new Runnable() {
						public void run() {
							Log.d(TAG, "load javascript mJsSnifferContent\n");
							wvWeb.loadUrl("javascript:" + mJsSnifferContent);
						}
					});
				}
			}else if(mWebSiteType ==WEB_NAME_PPTV
					|| mWebSiteType == WEB_NAME_SOUHU
					|| mWebSiteType == WEB_NAME_QQ
					|| mWebSiteType == WEB_NAME_LETV
					|| mWebSiteType == WEB_NAME_LE
					|| mWebSiteType == WEB_NAME_YOUKU){
				if (!Utils.isEmptyOrNull(mJSContent)) {
					handler.removeMessages(DONOT_GET_URL);
					handler.sendEmptyMessageDelayed(DONOT_GET_URL, 2000);
					Log.e("javascript" , "in inject js inside2 =========");
					wvWeb.postDelayed(new Runnable() {
						public void run() {
							Log.d(TAG, "load javascript mJSContent\n");
							wvWeb.loadUrl("javascript:" + mJSContent);
						}
					}, 200);
				}
			}
		}

		@JavascriptInterface
		public void cb(final String msg) {
			if(!isDestroy) {
				LogUtil.e(TAG, "MyJavaScriptInterface.cb msg=" + msg);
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
							JSONObject obj = new JSONObject(msg);
							if (isIQIYI(mURL)) {
								isGetVideoPlayUrl = true;
								updateWholeWebVideoCastButton();
								// Fills the page info, then forces the push class and type, so
								// pushVideo takes the IQIYI branch even if the URL was classified
								// otherwise. The stop script runs 500 ms later.
								mQiyiH5Info = new Gson().fromJson(msg, IQIYIH5Info.class);
								mQiyiH5Info.dumpIQIYIH5Info();
								mWebSiteClass = WEB_NAME_CLASS_SUPPORT_PUSH;
								mWebSiteType = WEB_NAME_IQIYI;

								wvWeb.postDelayed(new Runnable() {
									@Override
									public void run() {
										Log.d(TAG, "load javascript  jsForStopIQiyiPlay\n");
										wvWeb.loadUrl("javascript:" + jsForStopIQiyiPlay);
									}
								}, 500);
							} else {
								if (obj.getInt("code") == 0 && (obj.getJSONArray("vv").length() > 0 || obj.getJSONArray("adv").length() > 0)) {
									pingbackForJsQos();
									if(mWebSiteType != WEB_NAME_BILIBILI){
										isGetVideoPlayUrl = true;
									}
									updateWholeWebVideoCastButton();
									// 'adv' entries are added before 'vv' entries, so
									// mPlayUrls.get(0), the URL a plain push sends, is the first
									// 'adv' entry whenever one exists.
									for (int i = 0; i < obj.getJSONArray("adv").length(); i++) {
										String url = obj.getJSONArray("adv").getString(i);
										mPlayUrls.add(url);
									}
									for (int i = 0; i < obj.getJSONArray("vv").length(); i++) {
										String url = obj.getJSONArray("vv").getString(i);
										mPlayUrls.add(url);
									}

									if(mWebSiteType == WEB_NAME_BILIBILI){
										try {
											// getJSONObject throws when 'html5data' is missing
											// rather than returning null. The catch below then
											// marks the page ready only for live pages, and a
											// plain page waits for requestBilibiliDetail from
											// videoTagShowCallback.
											if(obj.getJSONObject("html5data") != null){
												mCurrentBiliDataMap = Utils.jsonStrToMap(obj.getJSONObject("html5data").toString());
												isGetVideoPlayUrl = true;
											}else if(isSupportAutoPlay){
												isGetVideoPlayUrl = true;
											}else {
												requestBilibiliDetail();
											}
										}catch (Exception e){
											if(isBilibiliLive()){
												mCurrentBiliDataMap = null;
												isGetVideoPlayUrl = true;
											}
											e.printStackTrace();
										}
									}
								}

								if(webNameConvertString2IntType(mURL) == WEB_NAME_ACFUN){
									if(obj.has("vidAcfun")){
										acfunVid =  obj.getString("vidAcfun");
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}

	}

	private boolean isBilibiliLive(){
		boolean isLive = false;
		if(urlForNotify != null && urlForNotify.contains("live.bilibili.com")){
			isLive = true;
		}
		return isLive;
	}

	/**
	 * Does nothing for devices with dongle auto-play, because pushBilibiliVideo sends those the
	 * page URL and clip id directly. It also skips live URLs and an empty urlForNotify. The cookie
	 * is read on the calling thread, then the lookup runs on a lazily created two-thread pool that
	 * onDestroy shuts down.
	 */
	private void requestBilibiliDetail(){
		isSupportAutoPlay = Utils.isSupportDongleAutoPlay(currentDevice);
		if(isSupportAutoPlay){
			return;
		}
		LogUtil.d(TAG,"requestBilibiliDetail method run");
		if(Utils.isEmptyOrNull(urlForNotify) || isBilibiliLive()){
			LogUtil.d(TAG,"url don't contains avxxxx don't request detail data");
			return;
		}
		if(!Utils.isEmpty(mURL)){
			mCookie = CookieManager.getInstance().getCookie(mURL);
		}
		if(mThreadExecutor == null) {
			mThreadExecutor = Executors.newFixedThreadPool(2);
		}
		mThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String url = urlForNotify;
				// Matches 'av' plus digits. For example, '.../av123#page=2' gives aid 123 and page
				// 2, and a missing page stays 0. 'av' followed by no digits gives an empty id,
				// which skips the request and falls through to the not-found reset at the end.
				Pattern p = Pattern.compile("av(\\d*)");
				Matcher m = p.matcher(url);
				if (m.find()){
					String avId = m.group(1);
					String page = "0";
					Pattern p1 = Pattern.compile("#page=(\\d*)");
					Matcher m1 = p1.matcher(url);
					if(m1.find()){
						page = m1.group(1);
					}
					if(!Utils.isEmptyOrNull(avId)){
						String apiUlr = "http://api.bilibili.com/playurl?aid="+avId+"&page="+page;
						LogUtil.d(TAG,"Bili html5data url:"+apiUlr);
						HttpGet get = new HttpGet(apiUlr);
						get.setHeader("Accept","*/*");
						get.setHeader("User-Agent","Mozilla/5.0 (iPhone; CPU iPhone OS 10_0 like Mac OS X) AppleWebKit/602.1.38 (KHTML, like Gecko) Version/10.0 Mobile/14A300 Safari/602.1");
						get.setHeader("Referer",url);
						get.setHeader("cookie",mCookie);
						HttpClient clinet =  new DefaultHttpClient();
						try {
							HttpResponse response = clinet.execute(get);
							if(response.getStatusLine().getStatusCode() == 200){
								String responseStr = EntityUtils.toString(response.getEntity());
								mCurrentBiliDataMap = Utils.jsonStrToMap(responseStr);
								LogUtil.d(TAG,"Bili html5data:"+responseStr);
								// Only a response map with a cid marks the page ready; any other
								// status or content falls through to the reset at the end.
								if(mCurrentBiliDataMap != null && mCurrentBiliDataMap.containsKey("cid")){
									isGetVideoPlayUrl = true;
									return;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else {
					// URLs without an av id on the mobile episode path use the last path segment
					// as the episode id; the first '"cid":digits' in the POST reply becomes the
					// clip id.
					if (url.contains("bangumi.bilibili.com/mobile")){
						int lastIndex = url.lastIndexOf("/");
						String cid = url.substring(lastIndex + 1);
						HttpPost post = new HttpPost("http://bangumi.bilibili.com/web_api/get_source");
						List<NameValuePair> parms = new ArrayList<NameValuePair>();
						parms.add(new BasicNameValuePair("episode_id",cid));
						try {
							post.setEntity(new UrlEncodedFormEntity(parms,"UTF-8"));
							HttpResponse httpresponse = new DefaultHttpClient().execute(post);
							if(httpresponse.getStatusLine().getStatusCode() == 200) {
								String strResult = EntityUtils.toString(httpresponse.getEntity());
								if (!Utils.isEmptyOrNull(strResult)) {
									Pattern cidP = Pattern.compile("\"cid\":(\\d*)");
									Matcher cidM = cidP.matcher(strResult);
									if (cidM.find()) {
										String cidStr = cidM.group(1);
										mCurrentBiliDataMap = new HashMap<String, Object>();
										mCurrentBiliDataMap.put("cid", cidStr);
										isGetVideoPlayUrl = true;
										return;
									}
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}
				// Every path that does not return above ends here, clearing the map and readiness,
				// so doCastOnClick refuses the push.
				LogUtil.d(TAG,"don't find avid");
				mCurrentBiliDataMap = null;
				isGetVideoPlayUrl = false;
			}
		});
	}

	private int webNameConvertString2IntType(String str) {
		if (str == null) {
			return 0;
		}
		if (isLiveShow) {
			return WEB_NAME_LIVE_SHOW;
		}

		if(str.contains("qiyiapp")) {
			return WEB_NAME_IQIYI;
		}


		for (int i = 1; i <= WEB_NAME_MAX; i++) {
			String u = getWebDomainFromUrl(str);
			if (u != null &&(u.equals(WEB_NAME_LIST[i]) || cutWebsiteNameSuffix(u).equals(cutWebsiteNameSuffix(WEB_NAME_LIST[i])))) {
				// The hunantv row reports the MGTV id, so both domains share one push path.
				if (WEB_NAME_HUNAN == i) {
					i = WEB_NAME_MGTV;
				}
				return i;
			}
		}
		return 0;
	}

	/**
	 * Pages that contain 'iqiyi' and end in '.apk' stay UNKOWN. Other pages map by site type to
	 * the push or external class, live shows are treated as push, and every other type stays
	 * UNKOWN.
	 */
	private int webType2webClass(int webType) {
		int cls = WEB_NAME_CLASS_UNKOWN;
		if(!mURL.contains("iqiyi") || !mURL.endsWith(".apk")){
			if (webType == WEB_NAME_ACFUN || webType == WEB_NAME_BILIBILI || webType == WEB_NAME_MGTV || webType == WEB_NAME_IQIYI || webType == WEB_NAME_HUNAN) {
				cls = WEB_NAME_CLASS_SUPPORT_PUSH;
			} else if (webType == WEB_NAME_CNTV || webType == WEB_NAME_LETV || webType == WEB_NAME_LE || webType == WEB_NAME_YOUKU || webType == WEB_NAME_QQ || webType == WEB_NAME_SOUHU || webType == WEB_NAME_PPTV) {
				cls = WEB_NAME_CLASS_EXTERNAL_SUPPORT;
			}
			if(webType == WEB_NAME_LIVE_SHOW){
				cls = WEB_NAME_CLASS_SUPPORT_PUSH;
			}
		}
		return cls;
	}

	private boolean isIQIYI(String url) {
		boolean iqiyiUrl = false;
		if (url != null) {
			Pattern pattern = Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).){1}(iqiyi.){1}(com).*$");
			Matcher matcher = pattern.matcher(url);
			boolean b = matcher.matches();
			if(b){
				iqiyiUrl = true;
			}else if(url.contains("qiyiapp")){
				iqiyiUrl = true;
			}
		}
		return iqiyiUrl;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen for push results on every resume, then refreshes wifi state, the
		// cast view and the control device, and asks the device for its play state.
		controlPointManager.setOnResultListener(this);
		Utils.checkWebVideoPlayStatus(ControlPointManager.getmInstance().getDeviceList());
		updateWholeWebVideoCastButton();
		currentDevice = Utils.getControlDevice();
		ControlPointManager.getmInstance().getPlayStateMsg(currentUUID, 35);
		isWifiConnected = Utils.isConnectWifi();
		findViewById(R.id.reTopTitleView).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		// Set first, so that posted runnables and bridge calls already in flight see it and do
		// nothing.
		isDestroy = true;
		if (mScanner != null) {
			mScanner.removeListener();
		}
		mScanner = null;

		PreferenceUtil.getmInstance().setProgress("");

		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		// Drops every queued message, including delayed timeouts, so none can touch the WebView
		// after it is destroyed below.
		handler.removeCallbacksAndMessages(null);
		CommonDialogManager.getInstance().dismissMirrorDialog();
		// Tears down in order: blank page, stop, remove the bridge, detach from the parent, drop
		// clients, then destroy.
		if (wvWeb != null) {
			wvWeb.loadUrl("about:blank");
			wvWeb.stopLoading();
			wvWeb.removeJavascriptInterface("QYQD");
			ViewGroup parent = (ViewGroup) wvWeb.getParent();
			if(parent != null){
				parent.removeView(wvWeb);
			}
			wvWeb.removeAllViews();
			wvWeb.setWebChromeClient(null);
			wvWeb.setWebViewClient(null);
			wvWeb.setDownloadListener(null);
			wvWeb.destroy();
		}
		if (mThreadExecutor != null) {
			// shutdownNow interrupts any detail request still running in requestBilibiliDetail.
			mThreadExecutor.shutdownNow();
			mThreadExecutor = null;
		}

		if (CommonDialogManager.getInstance().getControllerDialog() != null) {
			CommonDialogManager.getInstance().dismissControllerViewDeeply();
		}
		DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
		databaseHelper.close();
		super.onDestroy();
		LogUtil.e(TAG, "WebVideoActivity onDestory");
	}

	/**
	 * Does nothing without wifi. The cast view is redrawn only after the page has reported a video
	 * element, because before that window.tvgPlayer may not exist.
	 */
	public void updateWholeWebVideoCastButton() {
		if (isWifiConnected) {
			Utils.checkWebVideoPlayStatus(deviceList);
			if(hasVideoTag) {
				setCurrentPresentView();
			}
		}
	}


	/**
	 * When a push is active (app-wide flag or an auto-play device) and this page is the one last
	 * cast, the view follows currentPlayState: 1, 2, 5 and 6 draw the playing status, 3 the cast
	 * view and 7 the error status. In every other case it draws the cast view with 'inapp' or
	 * 'outapp' and the site name.
	 */
	private void setCurrentPresentView()
	{
		if(!isDestroy) {
			Log.e("mytest35" , "in setCurrentPresentView " + " state " + currentPlayState + "isLastCastUrl: " + isLastCastUrl() + " isPushVideo: " + MyApplicationLike.getmInstance().appGlobalManager.isPushWebVideo );
			if ((MyApplicationLike.getmInstance().appGlobalManager.isPushWebVideo || Utils.isSupportDongleAutoPlay(currentDevice)) && isLastCastUrl()) {
				switch (currentPlayState) {
					case 1:
					case 2:
					case 5:
					case 6:
						if(currentDevice!=null)
						{
							wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('statusView', 'playing','" + currentDevice.getFriendlyName() + "');");
						}
						break;
					case 3:
						wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('castView', '" + getWebSiteType() + "', '" + NAME_LIST_FOR_S2_1[mWebSiteType] + "');");
						break;
					case 7:
						if(currentDevice!=null) {
							wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('statusView', 'playerr','" + currentDevice.getFriendlyName() + "');");
						}
						break;
					default:
						break;
				}
				if (deviceList != null && deviceList.size() <= 1) {
					wvWeb.loadUrl("javascript: window.tvgPlayer.hideSwitchBtn('YES');");
				} else {
					wvWeb.loadUrl("javascript: window.tvgPlayer.hideSwitchBtn('NO');");
				}
			} else {
				wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('castView', '" + getWebSiteType() + "', '" + NAME_LIST_FOR_S2_1[mWebSiteType] + "');");
			}
		}
	}

	/**
	 * Shown at most once per push, since pushVideo sets isShowUpgrade for MGTV, ACFUN and
	 * BILIBILI, and never for auto-play devices or devices whose version is IQIYI_DONGLE_TVAPP.
	 * Confirming opens CheckUpdateActivity with the device and its dongle version.
	 */
	private void showUpgradeDialog() {
		if (currentDevice == null) {
			return;
		}
		if(Utils.isSupportDongleAutoPlay(currentDevice)){
			return;
		}
		if (isShowUpgrade && currentDevice.getQiyiDeviceVersion() != DeviceName.IQIYI_DONGLE_TVAPP) {
			isShowUpgrade = false;
			CommonDialogManager.getInstance().showNoTitleDialog(this, getResources().getString(R.string.dongle_version_low), 2, getResources().getString(R.string.cancel), getResources().getString(R.string.go_to_upgrade_dongle), new DialogOnClickInterface() {
				@Override
				public void onClick(View view) {
					if (view.getId() == R.id.tvCancel) {
						CommonDialogManager.getInstance().dismissNoTitledialog();
					} else if (view.getId() == R.id.tvOk) {
						if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
							Intent intent = new Intent(WebVideoPlayActivity.this, CheckUpdateActivity.class);
							UpdatedDetail mCurrentUpdateInfo = new UpdatedDetail();
							intent.putExtra("updateInfo", mCurrentUpdateInfo);
							intent.putExtra("landerelName", currentDevice.getFriendlyName());
							intent.putExtra("dongleVersion", currentDevice.getInfo().value.dongle_ver);
							intent.putExtra("isCheckVersion", false);
							intent.putExtra("currentDevice", currentDevice);
							startMyActivity(intent);
						}
					}
				}
			});
		}
	}


	/**
	 * Decides whether this page is the one the device is playing. First, the device's reported
	 * web_url is matched against the page with Utils.judgeByIds. Next, for auto-play devices on
	 * non-live pages, the reported web_url must equal getBaseUrl. Last, the URL stored per device
	 * by setCastedPreferenceInfo is compared, by live vid or by base URL. The last path may also
	 * fill currentDevice from the stored UUID.
	 */
	public boolean isLastCastUrl() {
		boolean lastCast = false;
		if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null && wvWeb != null
				&& Utils.judgeByIds(mWebSiteType,currentDevice.getInfo().value.web_url, wvWeb.getUrl())) {

			lastCast = true;

		} else if (Utils.isSupportDongleAutoPlay(currentDevice) && mWebSiteType != WEB_NAME_LIVE_SHOW
				&& currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {

			String webUrl = currentDevice.getInfo().value.web_url;
			lastCast = isSameWeb(getBaseUrl(),webUrl);

		} else {
			if (currentDevice == null) {
				currentDevice = Utils.getStoredDevice(PreferenceUtil.getmInstance().getCastedDeviceUUID(), deviceList);
			}
			if (currentDevice == null) {
				return false;
			}
			String lastCastUrl = PreferenceUtil.getmInstance().getCastedUrl(currentDevice.getUUID());

			Device currentDev = Utils.getStoredDevice(PreferenceUtil.getmInstance().getCastedDeviceUUID(), deviceList);
			if (currentDev != null && currentDev.getInfo() != null) {
				String tmpSession = currentDev.getInfo().value.session;
				if (tmpSession != null) {
					// Sessions containing 'baiduyun' never count as this page's cast.
					if (tmpSession.contains("baiduyun")) {
						return lastCast;
					}
				}
			}
			if (lastCastUrl == null) {
				return false;
			}
			if (mWebSiteType == WEB_NAME_LIVE_SHOW){
				String vid =  Utils.getLiveVidoUrlVid(wvWeb.getUrl());
				if (vid != null){
					lastCast = vid.equals(Utils.getLiveVidoUrlVid(lastCastUrl));
				}
			}else{
				lastCast = isSameWeb(lastCastUrl,getBaseUrl());
			}
		}
		return lastCast;
	}

	/**
	 * False when either side is empty or null; otherwise exact string equality, so query
	 * differences count as different pages.
	 */
	public boolean isSameWeb(String s1,String s2)
	{
		boolean sameWeb = false;

		if(!Utils.isEmpty(s1) && !Utils.isEmpty(s2))
		{
			sameWeb = s1.equals(s2);
		}

		return sameWeb;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.e(TAG, "onKeyDown" + keyCode + " keyevent" + event.getAction());
		boolean b = false;
		// The back key is always consumed here: it navigates the WebView back, or finishes the
		// screen when there is no history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			b = true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * Shows the close button after the first in-page back and clears the video flags, because the
	 * previous page must report again. MSGID_GO_BACK_INJECT re-injects the sniffer 500 ms later,
	 * since the page may come back from history.
	 */
	private void goBack(){
		if (wvWeb.canGoBack()) {
			wvWeb.stopLoading();
			if(tvClose.getVisibility() != View.VISIBLE){
				tvClose.setVisibility(View.VISIBLE);
				tvClose.setEnabled(true);
			}
			wvWeb.goBack();
			handler.sendEmptyMessageDelayed(MSGID_GO_BACK_INJECT, 500);
			hasVideoTag = false;
			isGetVideoPlayUrl = false;
		} else {
			finishPage();
			if(isFromSearchResult)
			{
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg3_to_srch_pg2");
			}
		}
	}
	/**
	 * Linear search by UUID; a null list or no match returns false.
	 */
	private boolean isContainDevice(List<Device> deviceList, String deviceUUID) {
		boolean found = false;
		if (deviceList == null) {
			return false;
		}
		for (Device item : deviceList) {
			if (item.getUUID().equals(deviceUUID)) {
				found = true;
				break;
			}
		}
		return found;
	}

	private void pingbackForQwPushClick() {
		BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
		if (mPlayUrls != null && mPlayUrls.size() != 0) {
			behaviorPingBackInfo.setIssuc("1");
		} else {
			behaviorPingBackInfo.setIssuc("0");
		}
		behaviorPingBackInfo.setIswifi(isWifiConnected ? "1" : "0");
		if (deviceList != null && deviceList.size() > 0) {
			behaviorPingBackInfo.setIsdevice("1");
		} else {
			behaviorPingBackInfo.setIsdevice("0");
		}
		if (Utils.isEmpty(s2_1)) {
			behaviorPingBackInfo.setS2_1(NAME_LIST_FOR_S2_1[mWebSiteType]);
		} else {
			behaviorPingBackInfo.setS2_1(s2_1);
		}
		behaviorPingBackInfo.setFc(strForFc);
		behaviorPingBackInfo.setChannel(pbChannel);
		behaviorPingBackInfo.setIs_show(pbIsshow);
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo("qw_push_click", behaviorPingBackInfo);
	}

	/**
	 * Gates in order: wifi, then a reported URL for push-class sites and the QQ, PPTV and SOUHU
	 * types, then at least one device. External-class sites with a URL open the app tutorial. All
	 * others push unless a push is active, the device lacks auto-play and this page is already the
	 * cast one, in which case nothing happens.
	 */
	private void doCastOnClick() {
		pingbackForQwPushClick();
		PreferenceUtil.getmInstance().setNotifyTag(false);
		if (!isWifiConnected) {
			Utils.showDefaultToast(getResources().getString(R.string.need_wifi));
		} else if (!isGetVideoPlayUrl &&
				(mWebSiteClass == WEB_NAME_CLASS_SUPPORT_PUSH
						|| mWebSiteType == WEB_NAME_QQ
						|| mWebSiteType == WEB_NAME_PPTV
						|| mWebSiteType == WEB_NAME_SOUHU)) {
			Utils.showLongToast(getResources().getString(R.string.cast_btn_disable_click_toast));
		} else {
			if (ControlPointManager.getmInstance().getDeviceList() == null || ControlPointManager.getmInstance().getDeviceList().size() == 0) {
				CommonDialogManager.getInstance().showNoAvailableDeviceView(WebVideoPlayActivity.this);
			} else {
				if (mWebSiteClass == WEB_NAME_CLASS_EXTERNAL_SUPPORT && isGetVideoPlayUrl) {
					updateHistory(NAME_LIST_FOR_S2_1[mWebSiteType]);
					ConfigAppListManager configAppListManager = ConfigAppListManager.getInstance();
					RecommendAppInfo.AppDetailInfo appinfo = configAppListManager.getNetVideoInfoForKeyword(cutWebsiteNameSuffix(NAME_LIST_FOR_S2_1[mWebSiteType]));
					Utils.startPushTutorialDialog(WebVideoPlayActivity.this, mPkgMgr, appinfo, APP_URL, strForFc, NAME_LIST_FOR_S2_1[mWebSiteType], true,pbChannel);
				} else {
					Utils.checkWebVideoPlayStatus(ControlPointManager.getmInstance().getDeviceList());


					if (!MyApplicationLike.getmInstance().appGlobalManager.isPushWebVideo ||
                            Utils.isSupportDongleAutoPlay(currentDevice) || !isLastCastUrl()) {
						// Pushes to the control device when one exists; otherwise the chooser
						// opens and its item listener pushes.
						currentDevice = Utils.getControlDevice();
						if (currentDevice != null) {
							currentUUID = currentDevice.getUUID();
							pushVideo();
						} else {
							LogUtil.e("TAG", "点击全网投屏按钮");
							showDevicesList();
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
			case R.id.tvBack:
				goBack();
				break;
			// Five taps, each within 2 s of the last (each tap restarts MSGID_DEBUG_CLICK), toggle
			// the hidden-channel preference and reload, so initJsContent rewrites the sniffer
			// flag.
			case R.id.tvTitle:
				debugClickCount++;
				if (debugClickCount >= 5) {
					Boolean hide = PreferenceUtil.getmInstance().getChannelHidden();
					PreferenceUtil.getmInstance().setChannelHidden(!hide);
					initJsContent();
					reloadUrl();
					debugClickCount = 0;
				} else {
					handler.removeMessages(MSGID_DEBUG_CLICK);
					handler.sendEmptyMessageDelayed(MSGID_DEBUG_CLICK, 2000);
				}
				break;
			case R.id.tvClose:
				finishPage();
				if(isFromSearchResult)
				{
					PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg3_to_srch_pg2");
				}
				break;
			case R.id.tvQuestions:
				wvWeb.reload();
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("refresh_click");
				break;
			// No break here: closing the live guide falls through and also hides the jump toast.
			case R.id.rlFirstLiveGuideLayout:
				rlFirstLiveGuide.setVisibility(View.GONE);
			case R.id.ivDelete:
				mWebToastView.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * Hands any download to the system ACTION_VIEW intent instead of downloading in the WebView;
	 * with no app to open it, the URL is only logged.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				LogUtil.e(TAG, "onDownloadStart: no app to view. " + url);
			}
		}
	}

	/**
	 * pushVideo only calls this with a non-empty mPlayUrls, so get(0) has an entry. Live pages
	 * push that URL directly. Other pages build an ABVideoInfo from mCurrentBiliDataMap, write
	 * history and push either through ControlPointManager for auto-play devices or through
	 * PluginControlCenter.
	 */
	private void pushBilibiliVideo(String sesionID) {
		if(isBilibiliLive()){
			ControlPointManager.Builder builder = new ControlPointManager.Builder()
					.setUUID(currentUUID)
					.setRes("10001")
					.setTitle(mTitleStr)
					.setUrl(mPlayUrls.get(0))
					.setDanmaku()
					.setSource(mSource)
					.setSession(sesionID)
					.setKey(Utils.getMAC())
					.setHistory(Long.toString(mCurrentTime))
					.setTag(99)
					.setChangestream("false")
					.setFc(strForFc)
					.setWeburl(wvWeb.getUrl())
					.setIds(wvWeb.getUrl())
					.setTvid("-1")
					.build();
			controlPointManager.pushNetVideo(builder);
		}else{
			ABVideoInfo biliInfo = new ABVideoInfo();
			BasePluginDispose.Builder build = new BasePluginDispose.Builder();
			fillBiliInfoForMap(biliInfo,mCurrentBiliDataMap);

			String resTypeStr = PreferenceUtil.getmInstance().getPluginParams("bilibiliresUrl");
			biliInfo.mWebUrl = wvWeb.getUrl();
			biliInfo.progress = progress;
			Log.e("mytest1" , "bili progress======================" + progress);
			// Resolution comes from the 'bilibiliresUrl' plugin parameter. A missing or below-1
			// value becomes 10004 for auto-play devices and 1 otherwise, and auto-play devices
			// always get 10004.
			if(!Utils.isEmptyOrNull(resTypeStr)) {
				biliInfo.mCurrentRes = Integer.parseInt(resTypeStr);
			}
			if(biliInfo.mCurrentRes < 1){
				biliInfo.mCurrentRes = isSupportAutoPlay ? 10004 : 1;
			}
			if(isSupportAutoPlay){
				biliInfo.mCurrentRes = 10004;
			}
			if(mHistoryBuilder != null) {
				mHistoryBuilder.setTitle(mTitleStr)
						.setVideoUrl(wvWeb.getUrl())
						.setImageUrl(biliInfo.mImgUrl)
						.setTimeLength(biliInfo.mVideoTime)
						.setSiteId("bilibili");
				Utils.writeCastHistory(mHistoryBuilder);
			}

			LogUtil.d(TAG, "bili push res :" + biliInfo.mCurrentRes);
			// A push needs a clip id from the detail map, except on auto-play devices; without
			// one, only a warning is logged.
			if(!Utils.isEmptyOrNull(biliInfo.mClipID) || isSupportAutoPlay ) {
				biliInfo.mVideoName = removeBiliTitleSuffix(mTitleStr);
				int resType =biliInfo.mCurrentRes;
				if(biliInfo.mResList != null && biliInfo.mResList.size() > 0 && resType == -1 && biliInfo.mResList.get(0) != null){
					resType = biliInfo.mResList.get(0).mDefType;
				}
				build.setUUID(currentUUID)
						.setSource(mSource)
						.setSession(sesionID)
						.setStrForFc(strForFc)
						.setClidId(biliInfo.mClipID)
						.setHistory(progress)
						.setIsNeedJoincast(true)
						.setResType(resType)
						.setNowTime(Long.parseLong(String.valueOf(System.currentTimeMillis()).substring(0, 10)));
				biliInfo.setBuilder(build);
				biliInfo.mBackupUrl = (mPlayUrls != null && mPlayUrls.size() >0)? mPlayUrls.get(0) :"";
				if (isSupportAutoPlay) {
					ControlPointManager.Builder builder1 = new ControlPointManager.Builder()
							.setUUID(build.uuid)
							.setRes("" + biliInfo.mCurrentRes)
							.setTitle(biliInfo.mVideoName)
							.setSource("bilibili")
							.setSession(build.session)
							.setKey(Utils.getMAC())
							.setHistory(build.history)
							.setTag(99)
							.setFc(build.strForFc)
							.setTvid(biliInfo.mClipID)
							.setWeburl(biliInfo.mWebUrl)
							.setCookie(mCookie)
							.setDanmaku()
							.setIds(biliInfo.mWebUrl)
							.build();
					ControlPointManager.getmInstance().pushBiliBiliVideo(builder1);
				} else {
					PluginControlCenter.getmInstance().pushVideoInfo(biliInfo, biliInfo.getBuilder());
				}
			}else{
				LogUtil.e(TAG,"Warnning: mCurrentBiliDataMap must not is null" +mCurrentBiliDataMap);
			}
		}
	}

	/**
	 * Called by WebVideoPageScanner when it finds the clip id. Resolution comes from the
	 * 'acfunresUrl' parameter, defaulting to 10001 for auto-play devices and 2 otherwise. A null
	 * vid falls back to acfunVid from cb. After history is written, the push goes to
	 * ControlPointManager for auto-play devices and to PluginControlCenter otherwise.
	 */
	@Override
	public void onResultVideoId(String vid, String sessionId, String webUrl, String title) {
		ABVideoInfo acfunInfo = new ABVideoInfo();
		BasePluginDispose.Builder build = new BasePluginDispose.Builder();
		String resType = PreferenceUtil.getmInstance().getPluginParams("acfunresUrl");
		if(Utils.isEmptyOrNull(resType)){
			if(isSupportAutoPlay){
				resType = "10001";
			}else {
				resType = "2";
			}
		}
		acfunInfo.mWebUrl = webUrl;
		acfunInfo.progress = progress;
		acfunInfo.mVideoName = Utils.isEmptyOrNull(title) ? mTitleStr : title;
		// Chained assignment: the builder's clidId and the info's clip id get the same value
		// before setClidId repeats it.
		acfunInfo.mClipID = build.clidId = vid == null ? acfunVid : vid;
		HashMap<String,String> map = new HashMap<String, String>();
		acfunInfo.setmResUrlMap(map);
		build.setUUID(currentUUID)
				.setSource(mSource)
				.setSession(sessionId)
				.setStrForFc(strForFc)
				.setClidId(acfunInfo.mClipID)
				.setHistory(progress)
				.setIsNeedJoincast(true)
				.setResType(Integer.parseInt(resType))
				.setNowTime(Long.parseLong(String.valueOf(System.currentTimeMillis()).toString().substring(0, 10)));
		acfunInfo.setBuilder(build);
		acfunInfo.mBackupUrl = (mPlayUrls != null && mPlayUrls.size() >0)? mPlayUrls.get(0) :"";
		if(mHistoryBuilder != null) {
			mHistoryBuilder.setTitle(mTitleStr)
					.setVideoUrl(webUrl)
					.setImageUrl(mScanner!=null?mScanner.mAcfunImgUrl:null)
					.setSiteId("acfun");
			Utils.writeCastHistory(mHistoryBuilder);
		}
		if (isSupportAutoPlay) {
			ControlPointManager.Builder builder1 = new ControlPointManager.Builder()
					.setUUID(build.uuid)
					.setIsChangerres(""+build.isChangeres)
					.setRes("" + resType)
					.setTitle(acfunInfo.mVideoName)
					.setDanmaku()
					.setSource("acfun")
					.setSession(build.session)
					.setKey(Utils.getMAC())
					.setHistory(build.history)
					.setTag(99)
					.setFc(build.strForFc)
					.setTvid(acfunInfo.mClipID)
					.setWeburl(acfunInfo.mWebUrl)
					.setIds(acfunInfo.mWebUrl)
					.build();
			ControlPointManager.getmInstance().pushAcfunVideo(builder1);
		} else {
			PluginControlCenter.getmInstance().pushVideoInfo(acfunInfo,acfunInfo.getBuilder());
		}
	}

	private void pushAcfunVideo(String sessinId){

	}

	/**
	 * Copies detail fields into info. Quality 3 is left out of the resolution list. The first
	 * digit run of the cid is kept, so a value rendered as '12345.0' becomes '12345'. Only the
	 * first durl entry is mapped, as its order to its url. A null map leaves info with only an
	 * empty resolution map.
	 */
	private void fillBiliInfoForMap(ABVideoInfo info, HashMap<String, Object> map) {
		HashMap<String,String> resUrlMap = new HashMap<String, String>();
		info.setmResUrlMap(resUrlMap);

		if (map != null) {
			if (map.containsKey("timelength")) {
				info.mVideoTime = "" + map.get("timelength");
			}
			if (map.containsKey("img")) {
				info.mImgUrl = "" + map.get("img");
			}
			if (map.containsKey("accept_quality")) {
				ArrayList<Integer> resList = (ArrayList<Integer>) map.get("accept_quality");
				if (resList != null && resList.size() > 0) {
					ArrayList<BasePluginVideoInfo.PluginVideoSources> sourcesList = new ArrayList<BasePluginVideoInfo.PluginVideoSources>();
					for (int i = 0; i < resList.size(); i++) {
						int tmp = resList.get(i);
						if(tmp != 3) {
							BasePluginVideoInfo.PluginVideoSources source = new BasePluginVideoInfo.PluginVideoSources();
							source.mDefType = tmp;
							sourcesList.add(source);
						}
					}
					info.mResList = sourcesList;
				}
			}
			if (map.containsKey("cid")) {
				String cidStr = "" + map.get("cid");
				if (!Utils.isEmptyOrNull(cidStr)) {
					String pattern = "(\\d+)";
					Pattern r = Pattern.compile(pattern);
					Matcher m = r.matcher(cidStr);
					if (m.find()) {
						info.mClipID = m.group(1);
					}
				}
			}
			if (map.containsKey("durl")) {
				ArrayList<Map<String,Object>> durl = (ArrayList<Map<String, Object>>) map.get("durl");
				if(durl != null && durl.size() > 0){
					HashMap<String,Object> durlItem = (HashMap<String, Object>) durl.get(0);
					if(durlItem != null) {
						int resId = -1;
						String url = null;
						if(durlItem.containsKey("order")){
							String order = ""+durlItem.get("order");
							resId = Integer.parseInt(order);
						}
						if(durlItem.containsKey("url")){
							url = ""+durlItem.get("url");
						}
						if (resId != -1 && url != null) {
							resUrlMap.put(resId+"",url);
						}
					}
				}
			}
		}
	}
	private boolean pushMgtvVideo() {
		boolean pushed = false;
		String[] arr =  getMgVCId();
		String clipID = arr[arr.length - 2];
		String videoID = arr[arr.length - 1];
		int index = videoID.indexOf(".");
		if(index != -1){
			videoID = videoID.substring(0,index);
		}
		if ("play".equals(videoID) && "share.max.mgtv.com".equals(clipID)) {
			Utils.showDefaultToast(getResources().getString(R.string.mgtv_not_support_live_toast));
		} else {
			if(wvWeb!=null){
				Log.e("mgtvTest3",wvWeb.getUrl() + " " + progress);
			}
			BasePluginDispose.Builder builder = createRequestParams(videoID,clipID, progress);
			// createRequestParams returns null when no device is selected, so only the plugin path
			// is taken then.
			if (isSupportAutoPlay && builder!=null) {
				ControlPointManager.Builder builder1 = new ControlPointManager.Builder()
						.setUUID(builder.uuid)
						.setIsChangerres(""+builder.isChangeres)
						.setRes(""+Utils.mgtResSwitchQimoRes(builder.resType))
						.setTitle(mTitleStr)
						.setSource("mgtv")
						.setSession(builder.session)
						.setKey(Utils.getMAC())
						.setHistory(builder.history)
						.setTag(99)
						.setFc(builder.strForFc)
						.setDanmaku()
						.setTvid(videoID + ":" + clipID)
						.setWeburl(builder.webHistroyUrl)
						.build();
				ControlPointManager.getmInstance().pushNetVideo(builder1);
			}else{
				PluginControlCenter.getmInstance().pushInfo(builder);
			}
			pushed = true;
		}
		return pushed;
	}

	private String[] getMgVCId() {
		String url = wvWeb.getUrl();
		LogUtil.d(TAG, "mgtv web url:" + url);
		int index = url.lastIndexOf("?");
		if (index != -1) {
			url = url.substring(0, index);
		}
		String[] arr = url.split("/");
		return arr;
	}

	/**
	 * Fills the plugin request. The detail URL comes from the 'mgtvdetailUrl' template with
	 * [videoId] and [clipId] replaced, and the resolution from 'mgtvresUrl', defaulting to 2. The
	 * history fields use the current page URL.
	 */
	private BasePluginDispose.Builder createRequestParams(String videoId, String clidId, String progress) {
		BasePluginDispose.Builder builder = null;
		if(currentDevice != null) {
			builder = new BasePluginDispose.Builder();
			String detailApi = PreferenceUtil.getmInstance().getPluginParams("mgtvdetailUrl");
			if (detailApi != null && videoId != null) {
				builder.url = detailApi
						.replace("[videoId]", videoId)
						.replace("[clipId]", clidId);
			}
			builder.source = "mgtv";
			String res = PreferenceUtil.getmInstance().getPluginParams("mgtvresUrl");
			if(Utils.isEmptyOrNull(res)){
				res = "2";
			}
			builder.resType = Integer.parseInt(res);
			builder.isCurrent = true;
			builder.videoId = videoId;
			builder.clidId = clidId;
			builder.uuid = currentUUID;
			builder.history = progress;
			builder.isChangeres = false;
			builder.strForFc = strForFc;
			builder.isNeedJoincast = true;
			builder.isCurrent = true;
			builder.session = getSessionID();
			builder.webHistroyUrl = wvWeb.getUrl();
			builder.siteIdHistroy = "imgo";
			LogUtil.d(TAG, "params:" + builder);
		}
		return builder;
	}


	@Override
	public void onDeviceUpdated(Device paramDevice) {
		super.onDeviceUpdated(paramDevice);
		// Device callbacks only post ids 15, 16 and 17; the handler then refreshes the list on the
		// main thread.
		handler.sendEmptyMessage(15);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
		if(data != null){
			boolean result = data.getExtras().getBoolean("activityresult");
			if(result){
				finishPage();
			}
		}
	}

	@Override
	public void onDeviceAdded(Device paramDevice) {
		super.onDeviceAdded(paramDevice);
		handler.sendEmptyMessage(16);
	}

	@Override
	public void onDeviceRemoved(Device paramDevice) {
		super.onDeviceRemoved(paramDevice);
		handler.sendEmptyMessage(17);
	}

	/**
	 * Only CONNECTED and DISCONNECTED change the wifi flag; other states keep it. Message 92
	 * follows 500 ms later to refresh the views.
	 */
	public void onNetChange(NetworkInfo.DetailedState state) {
		super.onNetChange(state);
		if (state == NetworkInfo.DetailedState.CONNECTED) {
			isWifiConnected = true;
		} else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
			isWifiConnected = false;
		}
		handler.sendMessageDelayed(handler.obtainMessage(92), 500);
	}

	@Override
	public void onDeviceItemClick(Device device) {
		currentDevice = device;
		setPlayState(device);
		handler.sendEmptyMessage(MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG);
		super.onDeviceItemClick(device);
	}

	@Override
	public boolean isAddWifiChangeListener() {
		return true;
	}

	@Override
	public void onMsgResult(final Device device, String msg, boolean isSucceed, int tag) {
		LogUtil.e(TAG, "msg==================" + msg);
		super.onMsgResult(device, msg, isSucceed, tag);
		Log.e("WebEvent", "out if " + msg + " " + tag);
		if (tag == 99 && Utils.isOperateSuccess(msg)) {
			wvWeb.post(new Runnable() {
				@Override
				public void run() {
					setCastedPreferenceInfo();
				}
			});
		}
	}

	@Override
	public void onReceiveResultInfo(final Device device) {
		Log.d(TAG, "onReceiveResultInfo");

		super.onReceiveResultInfo(device);
		deviceList = ControlPointManager.getmInstance().getDeviceList();
		if (device != null && currentDevice != null && currentDevice.getUUID().equals(device.getUUID())) {
			ResultInfo resultInfo = device.getInfo();
			if (resultInfo != null && resultInfo.value != null) {
				int player_state = resultInfo.value.player_state;
				if (player_state == 1 || player_state == 2 || player_state == 6 || player_state == 5 || player_state == 7) {
					// For state 7 with this phone's key, the reported play position becomes the
					// next push's history, so a re-push resumes there.
					if (player_state == 7 && resultInfo.value.key != null && (device.getInfo().value.key.equals(Utils.getMAC()))) {
						progress = "" + resultInfo.value.play_position;
					}
					if (resultInfo.value == null || (resultInfo.value.key == null) || (!resultInfo.value.key.equals(Utils.getMAC()))) {
						currentPlayState = 3;
						handler.sendEmptyMessage(MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG);
						return;
					} else {
						currentDevice = device;
						Log.e("WebEvent","" + currentPlayState + device.getInfo());
						Message msg = handler.obtainMessage(MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG);
						msg.arg1 = 1;
						handler.sendMessage(msg);
						handler.sendMessage(handler.obtainMessage(13, device));
					}
				} else {
					handler.sendEmptyMessage(MSGID_WEB_VIDEO_EXIT);
				}
				setPlayState(device);
			}
		}
	}

	/**
	 * Opens the mirror dialog only with wifi and at least one device, and keeps its chooser view
	 * so that updateMirrorDeviceList can refresh it while it is open.
	 */
	private void showDevicesList() {
		deviceList = controlPointManager.getDeviceList();
		if (!isWifiConnected) {
			Utils.showDefaultToast(getResources().getString(R.string.please_check_network));
		} else if (deviceList == null || deviceList.size() == 0) {
			Utils.showDefaultToast(getResources().getString(R.string.no_found_device));
		} else {
			CommonDialogManager.getInstance().showMirrorDialog(this, deviceList, currentUUID, itenOnItemClickListener, clickListener, null);
			wholeWebCastChooseView = CommonDialogManager.getInstance().getMirrorChooseView();
		}
	}


	/**
	 * Stores the chosen UUID as the casting device before onDeviceItemClick and pushVideo run,
	 * because both read it back through PreferenceUtil. An out-of-range position does nothing.
	 */
	private DeviceListChooseView.DeviceOnItemClickListener itenOnItemClickListener = new DeviceListChooseView.DeviceOnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
			CommonDialogManager.getInstance().dismissMirrorDialog();
			if (deviceList != null && deviceList.size() > position) {
				PreferenceUtil.getmInstance().setCastedDeviceUUID(deviceList.get(position).getUUID());
				currentDevice = deviceList.get(position);
				onDeviceItemClick(currentDevice);
				currentUUID = currentDevice.getUUID();
				pushVideo();
			}
		}
	};


	private DialogOnClickInterface clickListener = new DialogOnClickInterface() {
		@Override
		public void onClick(View v) {
			CommonDialogManager.getInstance().dismissMirrorDialog();
		}
	};

	/**
	 * Builds the pushvideo control message for the IQIYI path, with fixed platform and source
	 * values. Optional fields are set only when non-empty, so otherwise they keep QimoInfo's own
	 * values; aid, tvid and title pass through Utils.checkNull.
	 */
	private String buildQimoJson(String aid, String tvid, String history, String name, String collection_id, String channel_id, String program_id, String platform, String auth, String session, String key,String fc,String webUrl) {
		QimoInfo list = new QimoInfo();
		list.type = "control";
		list.control = "pushvideo";
		list.version = "reserved";
		list.value.platform = "02023241030000000000";
		list.value.source = "tvguoapp";
		list.value.aid=Utils.checkNull(aid);
		list.value.tvid=Utils.checkNull(tvid);
		list.value.session = session;
		list.value.key = key;
		list.value.danmaku = PreferenceUtil.getmInstance().getDanmakuState();
		if(!Utils.isEmptyOrNull(fc)){
			list.value.fc = fc;
		}
		if(!Utils.isEmpty(history))
		{
			list.value.history = history;
		}
		list.value.title = Utils.checkNull(name);
		if(!Utils.isEmpty(collection_id)){
			list.value.collection_id = collection_id;
		}

		if(!Utils.isEmpty(channel_id))
		{
			list.value.channel_id = channel_id;
		}
		if(!Utils.isEmpty(program_id))
		{
			list.value.program_id = program_id;
		}
		if(!Utils.isEmpty(platform))
		{
		}
		if(!Utils.isEmpty(auth))
		{
			list.value.auth = auth;
		}

		if(!Utils.isEmptyOrNull(webUrl)){
			list.value.weburl = webUrl;
		}
		Gson gson = new Gson();
		return gson.toJson(list);
	}

	/**
	 * Site class name passed to the in-page cast view: 'inapp' for the push class, 'outapp' for
	 * all others.
	 */
	private String getWebSiteType() {
		return mWebSiteClass == WEB_NAME_CLASS_SUPPORT_PUSH ? "inapp" : "outapp";
	}

	/**
	 * For every known device, replaces the stored live list under 'live+UUID' and refreshes an
	 * open source chooser with that device's current channel.
	 */
	private void updateLiveSource(Context context, String newSource) {
		ArrayList<Device> list = ControlPointManager.getmInstance().getDeviceList();
		for (Device device : list) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("urlsave", Context.MODE_PRIVATE);
			String key = "live+" + device.getUUID();
			String source = sharedPreferences.getString(key, "");
			String current = sharedPreferences.getString("livecur+" + device.getUUID(), "");
			// only replace the stored list with a longer one for the same live page
			if (!source.equals("") && source.length() < newSource.length()) {
				LiveShowList oldList = new Gson().fromJson(source, LiveShowList.class);
				LiveShowList newList = new Gson().fromJson(newSource, LiveShowList.class);
				if (oldList.title.equals(newList.title)) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString(key, newSource);
					editor.apply();
					ShowSourceChooseView lvSourceView = CommonDialogManager.getInstance().getLiveShowSourceChooseView();
					if (lvSourceView != null) {
						lvSourceView.updateLiveSource(newList.options, current);
					}
				}
			}
		}
	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * First dot-separated label, with 'le' renamed to 'letv'. For example, 'le.com' gives 'letv',
	 * 'acfun.' gives 'acfun', and null gives null.
	 */
	private String cutWebsiteNameSuffix(String web) {
		if (web == null) {
			return null;
		}
		String[] split = web.split("\\.");
		if (split[0].equals("le")) {
			split[0] = "letv";
		}
		return split[0];
	}

	private String getWebDomainFromUrl(String url)
	{
		String subString;

		if(url.contains(".cn"))
		{
			subString = ".cn";
		}else if (url.contains(".tv")){

			subString = ".com";

			if(!url.contains(".com"))
			{
				subString = ".tv";
			}
		}else if (url.contains(".com")){
			subString = ".com";
		}else{
			for(int i = 1;i < WEB_NAME_LIST.length;i++)
			{
				if(url.contains(cutWebsiteNameSuffix(WEB_NAME_LIST[i])))
				{
					return WEB_NAME_LIST[i];
				}
			}

			return "xxxx";
		}

		if(url.contains("cntv.cn"))
		{
			subString = "cntv.cn";
		}
		else {
			String[] s2 = url.split(subString)[0].split("\\.");
			String name = s2[s2.length - 1];
			subString = name + subString;
		}

		return subString;
	}

	/**
	 * Re-derives the site type and mSource from mURL before loading. The cookie header is sent
	 * only for the IQIYI type on a matching host.
	 */
	private void reloadUrl()
	{
		mWebSiteType = webNameConvertString2IntType(mURL);
		if(mWebSiteType == 0){
			mSource = "other";
		}else{
			mSource = cutWebsiteNameSuffix(WEB_NAME_LIST[mWebSiteType]);
		}

		if(mWebSiteType == WEB_NAME_IQIYI && iqiyiCookieMap!=null && isIqiyiHost(mURL)){
			wvWeb.loadUrl(mURL,iqiyiCookieMap);
		} else {
			wvWeb.loadUrl(mURL);
		}
	}

	private String getVidFromURL() {
		String[] splitq = mURL.split(".html");
		int i = splitq[0].length() - 1;
		while (i >= 0 && splitq[0].charAt(i) != '/' && splitq[0].charAt(i) != '_') {
			i--;
		}
		String vid = splitq[0].substring(i + 1);
		Log.d(TAG, "getVidFromURL TYPE:" + mWebSiteType + " VID: " + vid);
		return vid;
	}

	private WebViewClient client =  new WebViewClient() {

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			boolean overridden = true;
			setProgress(url);
			if(!url.startsWith("bilibili://")
					&& !url.contains("intent://play?vid=")
					&& !url.contains(".apk")
					&& !url.contains("api.m.youku.com/api/apk/getApk?")
					&& (url.startsWith("http") || !url.startsWith("https"))){
				try {
					if (url.startsWith("iqiyi://")) {
						Intent intent = new Intent();
						intent.setData(Uri.parse(url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startMyActivity(intent);
						return overridden;
					}
				} catch (ActivityNotFoundException e) {
					LogUtil.e(TAG, "shouldOverrideUrlLoading: app not installed. " + url);
				}
				super.shouldOverrideUrlLoading(webView, url);
				LogUtil.e(TAG, "shouldOverrideUrlLoading:" + url);
				overridden = false;
			}
			return overridden;
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			LogUtil.d(TAG, "onPageFinished >>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + url);
			wvWeb.post(new Runnable() {
				@Override
				public void run() {
					Log.e("mgtvTest",wvWeb.getUrl() + " " + progress);
					wvWeb.loadUrl("javascript:" + Utils.readJsFromAsset("url_monitor.js"));
				}
			});
			if(mWebToastView.getVisibility() == View.VISIBLE){
				mWebToastView.setVisibility(View.GONE);
			}
			if(mWebSiteClass == WEB_NAME_CLASS_EXTERNAL_SUPPORT){
				isGetVideoPlayUrl = true;
				updateWholeWebVideoCastButton();
			}
			mTitleStr = webView.getTitle();
			initTitle();
			String weburl = webView.getUrl();
			if (weburl != null) {
				animationLoading.stop();
				ivLoading.setVisibility(View.GONE);
				if(!Utils.isEmptyOrNull(mJsSnifferContent) && mWebSiteType == WEB_NAME_LIVE_SHOW) {
					wvWeb.post(new Runnable() {
						public void run() {
							Log.d(TAG, "load javascript  mJsSnifferContent \n");
							wvWeb.loadUrl("javascript:" + mJsSnifferContent);
						}
					});
				}
				Log.d(TAG, "onPageFinished <<<<<<<<<<<<<<<<<<<<<<<");
				super.onPageFinished(webView, url);
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			initTitle();
		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
			LogUtil.d(TAG, "onPageStarted >>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + url);
			if(url.contains("http://cdn.data.video.iqiyi.com/") ||
			url.contains("http://ota.iqiyi.com/")){
				return;
			}
			isZhiboPingbacked = false;
			longStartTime = System.currentTimeMillis();
			if(mWebSiteType == WEB_NAME_ACFUN){
				settings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 10_2_1 like Mac OS X) AppleWebKit/602.4.6 (KHTML, like Gecko) Version/10.0 Mobile/14D27 Safari/602.1");
			}
			isPartLiveShowPushed = false;
			if (Utils.isConnectNetWork()) {
				rlReNoWifiView.setVisibility(View.GONE);
			} else {
				rlReNoWifiView.setVisibility(View.VISIBLE);
			}
			urlForNotify = webView.getUrl();
			mPlayUrls.clear();
			mPlayUrlsPre.clear();
			mChannelListPre.clear();
			mChannelList.clear();
			isAllLiveShowPushed = false;
			isGetVideoPlayUrl = false;
			hasVideoTag = false;
			mLiveShowSource = "";
			if(!url.contains(".apk")
					&& !url.contains("ota.iqiyi.com")) {
				mQiyiH5Info = null;
			}
			mCurrentIdx = 0;

			initWebTypeTag(url);

			initJsContent();

			// mURL follows each new distinct page, except library pages, .apk links and update
			// hosts, so reloadUrl and the refresh event reload the page the user navigated to.
			if(!url.contains("http://m.iqiyi.com/lib/")){
				if (mLastedURL4Reload.equals("")) {
					mLastedURL4Reload = url;
				} else {
					if (!url.equals(mLastedURL4Reload)
							&& !url.contains(".apk")
							&& !url.contains("ota.iqiyi.com")) {
						mLastedURL4Reload = url;
						mURL = url;
					}
				}
			}

			if (ivLoading != null && ivLoading.getVisibility() == View.GONE  && mWebSiteType != WEB_NAME_LIVE_SHOW) {

				ivLoading.setVisibility(View.VISIBLE);
			}

			animationLoading.start();
			if(mWebSiteType == 0){
				mSource = "other";
			}else {
				mSource = cutWebsiteNameSuffix(WEB_NAME_LIST[mWebSiteType]);
			}
			Log.d(TAG, "onPageStarted <<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
			// One second later, the key script (MGTV only) and the URL monitor run on the new
			// page, unless the screen has been destroyed by then.
			wvWeb.postDelayed(new Runnable() {
				public void run() {
					if(!isDestroy) {
						Log.d(TAG, "load javascript  mJSContent \n");
						if(mWebSiteType == WEB_NAME_MGTV){
							wvWeb.loadUrl("javascript:" + mJsGetKey);
						}
						wvWeb.loadUrl("javascript:" + Utils.readJsFromAsset("url_monitor.js"));
					}
				}
			}, 1000);
			super.onPageStarted(webView, url, bitmap);
		}
	};

	/**
	 * Only on API 17 (4.2) and only when accessibility is on, it calls the hidden setState(0) by
	 * reflection to switch accessibility off for this process; any failure is only logged.
	 */
	private void disableAccessibility() {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				AccessibilityManager am = (AccessibilityManager) this.getSystemService(ACCESSIBILITY_SERVICE);
				if (am.isEnabled()) {
					Method set = am.getClass().getDeclaredMethod("setState", int.class);
					set.setAccessible(true);
					set.invoke(am, 0);
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "disableAccessibility for 4.2/4.2.1 error: " + e.getMessage());
			}
		}
	}

	/**
	 * Strips a fixed site suffix from the page title before it is used as the video name; empty or
	 * null titles are returned unchanged.
	 */
	private String removeBiliTitleSuffix(String title) {
		if(!Utils.isEmptyOrNull(title)) {
			return title.replace("－哔哩哔哩移动版", "");
		}
		return title;
	}

	private String getWebTitle(){
		if(wvWeb != null){
			return wvWeb.getTitle();
		}else{
			return "";
		}
	}

	private void updateHistory(String siteId){
		if(mHistoryBuilder != null) {
			mHistoryBuilder.setTitle(mTitleStr)
					.setVideoUrl(wvWeb.getUrl())
					.setSiteId(siteId);
			Utils.writeCastHistory(mHistoryBuilder);
		}
	}

	/**
	 * Pushes the current page to currentDevice. MGTV always goes through pushMgtvVideo. ACFUN and
	 * BILIBILI first start the page scanner. Other types need collected URLs on a non-IQIYI page,
	 * while IQIYI pages need the parsed page info. Each path posts the casting label and the UI
	 * timeout, and the method returns 0 on every path.
	 */
	private int pushVideo() {
		if(!Utils.isEmpty(mURL)){
			mCookie = CookieManager.getInstance().getCookie(mURL);
		}
		isSupportAutoPlay = Utils.isSupportDongleAutoPlay(currentDevice);
		String sessionID = getSessionID();
		BehaviorPingBackInfo pingback = new BehaviorPingBackInfo();
		pingback.setTitle(getWebTitle());
		pingback.setFc(strForFc);
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo("push_cont",pingback);

		if (mWebSiteType == WEB_NAME_MGTV) {
			isShowUpgrade = true;
			isCasting = true;
			pushMgtvVideo();
			handler.sendEmptyMessage(MSGID_SHOW_CASTING_LABEL);
			handler.sendEmptyMessageDelayed(MSGID_PUSH_VIDEO_UI_TIMEOUT, PUSH_VIDEO_UI_TIMEOUT);
		} else {
			if (mWebSiteType == WEB_NAME_ACFUN || mWebSiteType == WEB_NAME_BILIBILI ) {
				startScannerScan(sessionID, strForFc);
				isShowUpgrade = true;
			}
			// mIsIQIYIWeb is excluded here even when URLs were collected, so those pages always
			// take the page-info path below.
			if (mPlayUrls != null && mPlayUrls.size() > 0 && !mIsIQIYIWeb) {
				isCasting = true;
				Log.d(TAG, "PUSH >>> " + mPlayUrls.get(0));
				if (mWebSiteType == WEB_NAME_LIVE_SHOW) {
					String title = mTitleStr;
					if(!Utils.isEmptyOrNull(mTitleStr)){
						int index = mTitleStr.indexOf("-");
						if (index != -1) {
							title = title.substring(0, index).trim();
						}
					}
					if(mChannelList != null && mChannelList.size() > 0)
					{
						mLiveChannelName = mChannelList.get(0);
					}
					// Same monitor as zhibo, so the first channel, the playlist from index 1 and
					// the Pre copies all come from one consistent list.
					synchronized (this) {
						isPartLiveShowPushed = true;
						ControlPointManager.Builder builder = new ControlPointManager.Builder()
								.setUUID(currentUUID)
								.setRes(Utils.getLiveResForChannel(mLiveChannelName))
								.setTitle(title)
								.setUrl(mPlayUrls.get(0))
								.setSource(mSource)
								.setSession(sessionID)
								.setKey(Utils.getMAC())
								.setHistory(Long.toString(mCurrentTime))
								.setTag(99)
								.setChangestream("false")
								.setFc(strForFc)
								.setTvid(mLiveChannelName)
								.setPlayList(assembleQimoList(1))
								.setWeburl(wvWeb.getUrl())
								.setDanmaku()
								.build();
						controlPointManager.pushLiveVideo(builder);
						if (isGetAllLiveList) {
							isAllLiveShowPushed = true;
						} else {
							// Without the full list, the sent URLs and channels are remembered, so
							// MSGID_PUSH_LIVE_SHOW_LIST later sends only the new ones.
							mChannelListPre.addAll(mChannelList);
							mPlayUrlsPre.addAll(mPlayUrls);
						}
					}
					updateHistory("live");
					// Saves the list, page URL and current channel per device under 'live+',
					// 'liveurl+' and 'livecur+'; updateLiveSource reads the first and third.
					if (mLiveShowSource != null && !mLiveShowSource.equals("")) {
						SharedPreferences sharedPreferences = getSharedPreferences("urlsave", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("live+" + currentDevice.getUUID(), mLiveShowSource);
						editor.putString("liveurl+" + currentDevice.getUUID(), mURL);
						editor.putString("livecur+" + currentDevice.getUUID(), mLiveChannelName);
						editor.apply();
					}
				}else if(mWebSiteType == WEB_NAME_ACFUN){
					pushAcfunVideo(sessionID);
					if(Utils.isEmptyOrNull(acfunVid)){
						Log.e("javascript" , "don't get acfun vid.");
					}
				} else if(mWebSiteType == WEB_NAME_BILIBILI){
					pushBilibiliVideo(sessionID);
				}else {
					ControlPointManager.Builder builder = new ControlPointManager.Builder()
							.setUUID(currentUUID)
							.setTitle(mTitleStr)
							.setUrl(mPlayUrls.get(0))
							.setSource(mSource)
							.setSession(sessionID)
							.setKey(Utils.getMAC())
							.setHistory(Long.toString(mCurrentTime))
							.setTag(99)
							.setChangestream("false")
							.setFc(strForFc)
							.setDanmaku()
							.build();
					controlPointManager.pushNetVideo(builder);
				}

				handler.sendEmptyMessage(MSGID_SHOW_CASTING_LABEL);
				handler.sendEmptyMessageDelayed(MSGID_PUSH_VIDEO_UI_TIMEOUT, PUSH_VIDEO_UI_TIMEOUT);
			}else if (mIsIQIYIWeb && mQiyiH5Info != null) {
				// The page-info push needs a device UUID; without one it returns before setting
				// isCasting.
				if (currentUUID == null || currentUUID.equals("")) return 0;
				isCasting = true;
				handler.sendEmptyMessageDelayed(MSGID_PUSH_VIDEO_UI_TIMEOUT, PUSH_VIDEO_UI_TIMEOUT);

				Log.e("javascript" , "===========" + mQiyiH5Info.getTitle());
				String qiyiUrl = getUrlForPush();
				controlPointManager.pushPlay(currentUUID, 99, buildQimoJson(mQiyiH5Info.getAID(), mQiyiH5Info.getTVID(), progress, mQiyiH5Info.getTitle(), null, mQiyiH5Info.getChannelID(), null, mQiyiH5Info.getBoss(), mQiyiH5Info.getAuth(), sessionID, Utils.getMAC(),strForFc,qiyiUrl));
				handler.sendEmptyMessage(MSGID_SHOW_CASTING_LABEL);
				handler.sendEmptyMessageDelayed(MSGID_PUSH_VIDEO_UI_TIMEOUT, PUSH_VIDEO_UI_TIMEOUT);
			} else {
				Utils.showDefaultToast(getResources().getString(R.string.cast_btn_disable_click_toast));
			}
		}
		return 0;
	}

	private String getBaseUrl(){
		String url = null;
		if (wvWeb != null && !Utils.isEmpty(wvWeb.getUrl()) && mWebSiteType == WEB_NAME_IQIYI) {
			String qiyiUrl = wvWeb.getUrl();
			int index = qiyiUrl.indexOf(".html");
			if(index != -1)
			{
				qiyiUrl = qiyiUrl.substring(0,".html".length() + index);
			}
			url = qiyiUrl;
		}else if(wvWeb !=null)
		{
			url = wvWeb.getUrl();
		}
		return url;
	}

	/**
	 * On IQIYI pages the added tag is removed when a parameter follows it, e.g.
	 * '.../v_1.html?src=landerel&x=1' becomes '.../v_1.html?x=1'; otherwise the cut base URL is
	 * used.
	 */
	private String getUrlForPush(){
		String url = null;
		if (wvWeb != null && !Utils.isEmpty(wvWeb.getUrl()) && mWebSiteType == WEB_NAME_IQIYI) {
			String qiyiUrl = wvWeb.getUrl();

			if(qiyiUrl.contains("src=landerel&"))
			{
				qiyiUrl = qiyiUrl.replace("src=landerel&","");
			}else{
				qiyiUrl = this.getBaseUrl();
			}
			url = qiyiUrl;
		}else if(wvWeb !=null)
		{
			url = wvWeb.getUrl();
		}
		return url;
	}

	/**
	 * Records per device the page and session of a successful push; isLastCastUrl's stored-URL
	 * check and the error-click reset depend on these values.
	 */
	private void setCastedPreferenceInfo() {
		Log.e("WebEvent","currentUUID is: " + currentUUID  + "remember mRcUrl: " + getBaseUrl() + "remember session: " + getSessionID());

		PreferenceUtil.getmInstance().setCastedUrl(currentUUID, getBaseUrl());
		PreferenceUtil.getmInstance().setCastedSession(currentUUID, getSessionID());

	}

	/**
	 * Builds playlist entries from index begin onward. begin 0 skips URLs already sent, so with
	 * URLs [a,b,c] and Pre [a,b] it returns [c], while begin 1 returns [b,c]. The result is null
	 * when there are no more than begin URLs. The channel name and its resolution are taken from
	 * the same index.
	 */
	private List<QimoInfo.QimoListItem> assembleQimoList(int begin) {
		String webUrl = "";
		List<QimoInfo.QimoListItem> qimoList = null;
		if (wvWeb != null) {
			webUrl = wvWeb.getUrl();
		}
		if (mPlayUrls != null && mPlayUrls.size() > begin) {
			qimoList = new ArrayList<QimoInfo.QimoListItem>();
			for (int i = begin; i < mPlayUrls.size(); i++) {
				QimoInfo.QimoListItem qimoListItem = new QimoInfo.QimoListItem();
				boolean shouldPass = false;
				if (begin == 0) {
					for (String strTmp : mPlayUrlsPre) {
						if (strTmp.equals(mPlayUrls.get(i))) {
							shouldPass = true;
						}
					}
				}
				if (shouldPass) {
					continue;
				}
				qimoListItem.url = mPlayUrls.get(i);
				String strTitle = mTitleStr;
				if(!Utils.isEmptyOrNull(mTitleStr)) {
					int index = mTitleStr.indexOf("-");
					if (index != -1) {
						strTitle = strTitle.substring(0, index).trim();
					}
				}
				qimoListItem.title = strTitle;
				qimoListItem.weburl = webUrl;
				qimoListItem.source = mSource;
				if(mChannelList != null && mChannelList.size() > i)
				{
					qimoListItem.tvid = mChannelList.get(i);
					qimoListItem.res = Utils.getLiveResForChannel(qimoListItem.tvid);
				}
				qimoList.add(qimoListItem);
			}
		}
		return qimoList;
	}

	/**
	 * Replaces any earlier scanner with a new one of depth 5, using the current script, page URL,
	 * user agent and acfunVid, then starts it on the current page; results come back through
	 * onResultVideoId.
	 */
	private void startScannerScan(String sessionId, String strForFc) {
		if (mJSContent != null) {
			if(mScanner!=null){
				mScanner = null;
			}
			mScanner = new WebVideoPageScanner(mWebSiteType,5, mJSContent);
			mScanner.setJsContent(mJSContent);
			mScanner.clearPlayList();
			mScanner.initScanner(currentUUID, strForFc,sessionId,wvWeb==null?"":wvWeb.getSettings().getUserAgentString(),wvWeb==null?"":wvWeb.getUrl(),acfunVid,this,isSupportAutoPlay);
			if (wvWeb != null) {
				String webUrl = wvWeb.getUrl();
				if (webUrl != null) {
					mScanner.loadNewPage(webUrl);
				}
			}
			return;
		}
		LogUtil.d(TAG, "Error: startScannerScan js is null");
	}
}
