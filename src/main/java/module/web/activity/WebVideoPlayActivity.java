/*
 * Hosts a WebView that plays a video web page and pushes that video to a cast device taken from
 * ControlPointManager. At each page start the URL is sorted into a site type (an index into
 * WEB_NAME_LIST and NAME_LIST_FOR_S2_1) and a site class, and initJsContent picks the scripts that
 * are injected while the page loads. Those scripts call back through MyJavaScriptInterface,
 * registered as "QYQD". The callbacks fill mPlayUrls, mQiyiH5Info, historyInfo and the live
 * channel lists, and set isGetVideoPlayUrl and hasVideoTag. A cast request, from a page event or
 * from the device dialog, goes through doCastOnClick to pushVideo, which has a separate push path
 * for each site type, while device callbacks and the handler redraw the in-page player overlay
 * through window.tvgPlayer calls. onCreate must set mURL and run initWebTypeTag before
 * initJsContent, because the scripts chosen depend on mWebSiteType.
 */
package module.web.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import com.landerel.audiophonetest.Earphone;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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

import common.base.activity.BaseActivity;
import common.interfaces.IJumpToastReLayout;
import common.manager.ApiServiceManager;
import common.manager.CacheChooseViewManager;
import common.manager.CommonDialogManager;
import common.manager.ConfigJsManager;
import common.manager.ConfigPushAppManager;
import common.manager.ControlPointManager;
import common.manager.HistoryUpdateManager;
import common.manager.JumpThirdAppDetailManager;
import common.manager.ThreadExecutorManager;
import common.model.JsLiveDataInfo;
import common.model.JsLiveItemInfo;
import common.model.LiveShowList;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.CollectionUtils;
import common.utils.tool.DeviceUtil;
import common.utils.tool.JsReader;
import common.utils.tool.LogUtil;
import common.utils.tool.LoginJavaScriptInterface;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StatusBarUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.utils.tool.WebVideoPageScanner;
import common.view.BaseDialog;
import common.view.DeviceListChooseView;
import common.view.NestedTitleBarView;
import common.view.ShowSourceChooseView;
import entry.MyApplicationLike;
import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.plugin.ab.BasePluginDispose;
import module.plugin.ab.BasePluginVideoInfo;
import module.plugin.ab.PluginControlCenter;
import module.plugin.ab.bilibili.ABVideoInfo;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.qimo.model.QimoInfo;
import module.qimo.model.ResultInfo;
import module.queue.control.PushQueueController;
import module.queue.model.QueueParamsItem;
import module.setting.activity.CheckUpdateActivity;
import module.web.model.WebHistoryInfo;
import support.guideview.Guide;
import support.guideview.GuideBuilder;
import support.iqiyi.login.PassportCallbackImpl;
import support.iqiyi.login.QiyiLoginManager;
import support.iqiyi.login.QiyiPassportUtils;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.landerel.androidphone.R;

/**
 * web 播放页
 *
 * Web page activity that implements click handling, the scanner's video-id callback and
 * IJumpToastReLayout.
 */
@SuppressWarnings("deprecation")
public class WebVideoPlayActivity extends BaseActivity implements View.OnClickListener,
        WebVideoPageScanner.ICurrentVideoIdListener, IJumpToastReLayout {
    /**
     * Holds the fields read from an iQIYI H5 page. Every field starts as an empty string except
     * boss, which starts as "0", so a fresh instance has no null values.
     * Filled by Gson from the cb message, so field names must match the JSON keys. A missing key
     * keeps the default shown here.
     */
    private static class IQIYIH5Info {
        /**
         * Read back by getQipuId. checkNeedCast and checkIsSameAlbum treat "0" as no id and
         * otherwise look for it inside the device's session string; pushVideo passes it first into
         * the Qimo json.
         */
        private String albumQipuId = "";    //专辑ID
        /**
         * albumId
         */
        private String aid = "";            //专辑ID
        /**
         * videoId
         */
        private String tvid = "";          //视频ID
        /**
         * Kept as a string and handed unchanged to Utils.buildQimoJson in pushVideo, so a message
         * without a boss key sends "0".
         */
        private String boss = "0";
        /**
         * 视频名称
         */
        private String title = "";          //视频标题
        /**
         * Passed unchanged into the Qimo json that pushVideo builds for this page.
         */
        private String auth = "";
        /**
         * channelId
         */
        private String channel_id = "";     //频道ID

        /**
         * Logs every field except albumQipuId; cb calls it once after each Gson parse.
         */
        private void dumpIQIYIH5Info() {
            LogUtil.d("javascript", "DUMP IQIYIH5Info\n" + " aid:" + aid + " tvid:" + tvid + " boss:" + boss
                    + " title:" + title + " auth:" + auth + " channel_id:" + channel_id);
        }

        private String getQipuId() {
            return albumQipuId;
        }

        private String getAID() {
            return aid;
        }

        /**
         * Compared with the device's video_id in checkIsSameVideo and checkNeedCast, and sent as
         * the video id both in the Qimo push and in the recommendation request after it.
         */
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

        /**
         * Sent as the channel id in the Qimo json built by pushVideo.
         */
        private String getChannelID() {
            return channel_id;
        }
    }

    private static final String BILIBILI_PKG = "tv.danmaku.bili";
    /**
     * Private message codes for handler. handleMessage also switches on the literal codes 13, 92,
     * 94 and 99 and on DEVICE_LIST_MSG, DEVICE_FIRST_LIST_MSG and DEVICE_UPNP_MSG, so a new code
     * must not reuse any of those values.
     */
    private static final int MSGID_DEBUG_CLICK = 1114;
    private static final int MSGID_DONOT_GET_URL = 1117;
    private static final int MSGID_DO_CAST = 1106;
    private static final int MSGID_GET_URL_FAILD = 1116;
    private static final int MSGID_GO_BACK_INJECT = 1112;
    private static final int MSGID_PUSH_LIVE_SHOW_LIST = 1115;
    private static final int MSGID_PUSH_VIDEO_UI_TIMEOUT = 1103;
    private static final int MSGID_PUSH_WHOLE_WEB_VIDEO_DELAY_UPDATE_STATUS = 1113;
    private static final int MSGID_SHOW_CASTING_LABEL = 1102;
    private static final int MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG = 1108;
    private static final int MSGID_WEB_PAUSE_VIDEO = 1118;
    private static final int MSGID_WEB_VIDEO_EXIT = 1110;
    /**
     * Same value as the literal 10 that loadHanjutvJs passes to MainHandleUtil, so that method's
     * removeMsg(10) drops an injection still pending.
     */
    private static final int MSG_LOAD_HANJUTV_JS_TAG = 10;//加载js puss_js的TAG
    /**
     * Delay in milliseconds after a push before MSGID_PUSH_VIDEO_UI_TIMEOUT redraws the overlay; a
     * result with code 99 that arrives sooner removes the pending message.
     */
    private static final int PUSH_VIDEO_UI_TIMEOUT = 15000;
    private static final int RE_LOAD = 1099;
    private static final int SCAN_DEEP = 5;
    private static final String SPECIAL_WEB_URL_APPLE_ITUNES = "itunes.apple.com";
    private static final String VIDEO_PAUSE = "pause";
    private static final String VIDEO_PLAYING = "playing";
    private static final String VIDEO_STOP = "stop";
    /**
     * Site type numbers index WEB_NAME_LIST and NAME_LIST_FOR_S2_1, and 0 means an unknown site.
     * webNameConvertString2IntType folds 8 into 7 and 17 and 18 into 15, so it never returns those
     * three values, and it returns 14 for any live page whatever its URL.
     */
    private static final int WEB_NAME_ACFUN = 5;
    private static final int WEB_NAME_BILIBILI = 6;
    /**
     * Site class values as webType2webClass and initWebTypeTag set them: 1 casts from this page, 2
     * hands off to JumpThirdAppDetailManager in doCastOnClick, 3 is set for library-page URLs and
     * 4 is anything else. getWebSiteType reports class 1 as "inapp" and every other class as
     * "outapp".
     */
    private static final int WEB_NAME_CLASS_EXTERNAL_SUPPORT = 2;
    private static final int WEB_NAME_CLASS_LIBRARY_PAGE = 3;
    private static final int WEB_NAME_CLASS_SUPPORT_PUSH = 1;
    private static final int WEB_NAME_CLASS_UNKOWN = 4;
    private static final int WEB_NAME_CNTV = 10;
    private static final int WEB_NAME_DOUYU = 20;
    private static final int WEB_NAME_HANJU = 15;
    private static final int WEB_NAME_HUNAN = 8;
    private static final int WEB_NAME_HUYA = 19;
    private static final int WEB_NAME_IQIYI = 13;
    private static final int WEB_NAME_LE = 12;
    private static final int WEB_NAME_LETV = 4;
    private static final int WEB_NAME_LIVE_SHOW = 14;
    private static final int WEB_NAME_MAX = 20;
    private static final int WEB_NAME_MGTV = 7;
    private static final int WEB_NAME_PANDA = 16;
    private static final int WEB_NAME_PPTV = 3;
    private static final int WEB_NAME_QQ = 2;
    private static final int WEB_NAME_RIJU = 18;
    private static final int WEB_NAME_SOUHU = 11;
    private static final int WEB_NAME_TAIJU = 17;
    private static final int WEB_NAME_YOUKU = 1;
    private static final String YANG_SHI_PIN_PKG = "com.cctv.yangshipin.app.androidp";
    private static final String[] WEB_NAME_LIST = {"", "youku.com", "qq.com", "pptv.com", "letv.com", "acfun.",
            "bilibili.com", "mgtv.com", "hunantv.com", "tudou.com", "cntv.cn", "sohu.com", "le.com", "iqiyi.com",
            "zhibo", "hanjutv", "panda", "taijutv.com", "rijutv.com", "huya.", "douyu."};
    /**
     * Site id for each type, on the same indexes as WEB_NAME_LIST (21 entries each). It is the
     * s2_1 pingback fallback, the site id for cast history and the cache name, and it is indexed
     * with mWebSiteType directly, which stays within 0 to 20.
     */
    private static final String[] NAME_LIST_FOR_S2_1 = {"", "youku", "tencent", "pptv", "letv", "acfun", "bilibili",
            "mgtv", "hunantv", "tudou", "cntv", "sohu", "letv", "iqiyi", "zhibo", "hanjutv", "pandatv", "hanjutv",
            "hanjutv", "huyatv", "douyutv"};

    private AnimationDrawable animationLoading;
    @BindView(R.id.flScaledWebTitle)
    FrameLayout flScaledWebTitle;
    private int height;
    private WebHistoryInfo historyInfo;
    private Map<String, String> iqiyiCookieMap;
    /**
     * Boxed, but onCreate fills it from getBooleanExtra with a false default before the first
     * unboxing, so it is never null when read.
     */
    private Boolean isFromVideoDetail;
    /**
     * Lets showUpgradeDialog open at most once; pushVideo sets it back to true for types 7, 5 and
     * 6.
     */
    private boolean isShowUpgrade = true;
    private ImageView ivClose;
    @BindView(2131297252)
    ImageView ivMore;
    private JumpThirdAppDetailManager jumpThirdAppDetailManager;
    /**
     * Millisecond timestamps for page start, video tag found and play URL found; pingbackForJsQos
     * sends their differences only when the three come in that order.
     */
    private long longGetPlayUrlTime;
    private long longStartTime;
    private long longVideoShowTime;
    /**
     * Cookie string the CookieManager holds for mURL, read again before each push and before
     * requestBilibiliDetail and sent with the auto-play type 6 push and the detail request.
     */
    private String mCookie;
    private String mCoverImg;
    /**
     * First 15 characters of "i" plus the phone id, written into the type 7 key script by
     * initJsContent.
     */
    private String mMGMac;
    PackageManager mPkgMgr;
    private WebVideoPageScanner mScanner;
    private ThreadExecutorManager mThreadExecutor;
    private ImageView mToastDeleteImg;
    private String mVideoNameString;
    private View mWebToastView;
    private MainHandleUtil mainHandleUtil;
    private MyJavaScriptInterface myJavaScriptInterface;
    @BindView(R.id.nvTitleBarLayout)
    NestedTitleBarView nvTitleBarLayout;
    private String pbChannel;
    private String pbIsshow;
    private RelativeLayout rlReNoWifiView;
    @BindView(R.id.rlTitleBar)
    RelativeLayout rlTitleBar;
    /**
     * Taken from the intent; when it is empty each pingback falls back to NAME_LIST_FOR_S2_1 for
     * the current type.
     */
    private String s2_1;
    private WebSettings settings;
    /**
     * Host substring to display name, filled in initData and searched by initTitleBar, which keeps
     * the first entry in HashMap order whose key the host contains.
     */
    private Map<String, String> siteNameHostMap;
    private String strForFc;
    private Thread thread;
    @BindView(R.id.titleProgressBar)
    ProgressBar titleProgressBar;
    @BindView(R.id.tvWebTitle)
    TextView tvWebTitleNew;
    @BindView(R.id.tvWebUrl)
    TextView tvWebUrlNew;
    @BindView(R.id.tvWoName)
    TextView tvWoName;
    @BindView(R.id.vVerLine)
    View vVerLine;
    private int width;
    private WebView wvWeb;

    /**
     * Same value as the literal floor of 10 that onProgressChanged applies to the title progress
     * bar.
     */
    private final int MIN_PROGRESS = 10;
    /**
     * 经典的javascript函数，用来inject了get video tag的操作
     */
    private String mJSContent = "";
    /**
     * Sniffer script for the live, type 5 and common cases, injected by injectSnifferJs, by
     * onPageFinished for type 14 and by MSGID_GO_BACK_INJECT after a back step.
     */
    private String mJsSnifferContent = "";
    private String jsForStopIQiyiPlay = "";
    /**
     * Key script for types 7 and 5, chosen by parseGetJs; for type 7 it is injected one second
     * after each page start.
     */
    private String mJsGetKey = "";
    /**
     * Overlay script injected by videoTagShowCallback; type 6 and the live branch replace it in
     * initJsContent.
     */
    private String mJsWebChange = "";
    /**
     * Detection script injected one second after each page start, again after each page finish
     * and, for type 15, by loadHanjutvJs.
     */
    private String mJsDetect = "";
    private String mJsHistory = "";
    private String mJsAd = "";
    private DeviceListChooseView deviceChooseView;
    /**
     * 获取到的设备列表
     */
    private ArrayList<Device> deviceList;
    /**
     * 当前设备对象
     */
    private Device currentDevice;
    /**
     * 当前设备UUID
     */
    private String currentUUID;
    private FrameLayout fullVideoLayout;
    //获取web view的title
    private TextView tvTitle;
    private TextView tvHostTip;
    private String mSource = "";
    private boolean isFromSearchResult; //是否是从搜索结果过来的
    private String mURL = ""; //当前WebView正在加载的URL
    private String mLastedURL4Reload = ""; //最新需要手动刷新的URL
    /**
     * Recomputed by initWebTypeTag at each page start and by reloadUrl; cb forces type 13 and
     * class 1 whenever the page parses as an IQIYIH5Info page.
     */
    private int mWebSiteType;
    private int mWebSiteClass;
    private long mCurrentTime; // 推送视频播放的时间
    private String mTitleStr = "WebVideo";
    private HistoryUpdateManager.HistoryParamsBuilder mHistoryBuilder;

    /**
     * ======= For IQIYI =======
     */
    private boolean mIsIQIYIWeb;//标记当前网站是否是爱奇艺网站
    /**
     * Null until cb parses a page's info. onPageStarted clears it except for URLs containing
     * ".apk" or "ota.iqiyi.com", which keep the previous page's info.
     */
    private IQIYIH5Info mQiyiH5Info;
    /**
     * Set when a push goes out and cleared by wholeWebVideoCastSucceed; message 13 reports success
     * only while it is set.
     */
    public boolean isCasting;
    /**
     * Raw JSON of the latest live list from zhibo, stored per device in the "urlsave" preferences
     * after a live push.
     */
    private String mLiveShowSource = "";
    private Boolean isLiveShow = false;
    /**
     * Volatile because jsToJavaIsCanPullDown writes it from the WebView's JavaScript bridge
     * thread, not the UI thread.
     */
    private volatile boolean canPullDown = true;
    private String APP_URL;

    /**
     * Parsed bili data: filled by cb from "html5data" or by requestBilibiliDetail, and read by
     * fillBiliInfoForMap in pushBilibiliVideo.
     */
    private HashMap<String, Object> mCurrentBiliDataMap;
    /**
     * Video id reported by the type 5 sniffer as "vidAcfun"; onResultVideoId falls back to it when
     * the scanner gives no id.
     */
    private String acfunVid = "";
    private int debugClickCount;
    /**
     * isGetAllLiveList records that the last zhibo list had every URL, isPartLiveShowPushed that a
     * live push went out before then, and isAllLiveShowPushed that the full list was pushed, so
     * MSGID_PUSH_LIVE_SHOW_LIST is not sent twice.
     */
    private boolean isGetAllLiveList;
    private boolean isAllLiveShowPushed;
    private boolean isPartLiveShowPushed;
    /**
     * Set by videoTagShowCallback and cleared at page start and on a back step;
     * updateWholeWebVideoCastButton does nothing while it is false.
     */
    private boolean hasVideoTag;
    /* 投屏功能 */
    private boolean isGetVideoPlayUrl;//用于判断是否已经拿到链接的状态
    /**
     * Set first thing in onDestroy; posted runnables and bridge callbacks check it so they stop
     * before touching the destroyed WebView.
     */
    private boolean isDestroy;
    /**
     * From the intent; when true, the class 2 hand-off in doCastOnClick writes no history.
     */
    private boolean isNotSaveHistory;
    private boolean isZhiboPingbacked;
    /**
     * Device player state as set by setPlayState and onReceiveResultInfo. setCurrentPresentView
     * draws 1, 2, 5 and 6 as playing, 3 as the cast view and 7 as "playerr"; -1 and any other
     * value draw nothing but the switch button.
     */
    private int currentPlayState = -1;
    /**
     * Play position string from setProgress or from the device, sent as the history value with
     * each push.
     */
    private String progress = "";
    /**
     * Last state string reported by the page through playState; isPhonePlaying reads it.
     */
    private String mVideoState = "stop";
    private int biliSchemeNum;
    private boolean isShowDialogHP;
    /**
     * 全网投屏的回调处理handle
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * every case below runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String op;
            switch (msg.what) {
                // Sent by onReceiveResultInfo with the device when it reports playing this app's
                // key; the device list refreshes whether or not a cast was pending.
                case 13:
                    // When casting, the success is reported and MSGID_WEB_PAUSE_VIDEO is queued to
                    // pause the video still playing in the page.
                    if (isCasting) {
                        wholeWebVideoCastSucceed();
                        handler.sendEmptyMessage(MSGID_WEB_PAUSE_VIDEO);
                    }
                    updateMirrorDeviceList();
                    break;
                // A success result in msg.obj sets the stopped state 3 and clears the app-wide
                // push flag, which redraws the overlay.
                case 94:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        currentPlayState = 3;
                        exitWholeWebVideoPlaySuccess(true);
                    }
                    break;
                // 99 is the tag every push builder in this class sets, so this is the answer to a
                // push.
                case 99:
                    if (!Utils.isOperateSuccess((String) msg.obj)) {
                        wholeWebVideoCastFailed();
                    }
                    // A cast result has arrived, so any pending MSGID_PUSH_VIDEO_UI_TIMEOUT refresh
                    // of the present view is dropped.
                    if (handler.hasMessages(MSGID_PUSH_VIDEO_UI_TIMEOUT)) {
                        handler.removeMessages(MSGID_PUSH_VIDEO_UI_TIMEOUT);
                    }
                    break;
                // Posted by webEvent when the page sends "refreshWeb".
                case RE_LOAD:
                    reloadUrl();
                    break;
                case MSGID_DO_CAST:
                    doCastOnClick();
                    break;
                // Sent by zhibo once a full live list arrives after a partial push. The list is
                // stored for the device first, then, unless this is the first cast ever, the rest
                // of the list is pushed when either the stored casted device or currentDevice is
                // still online.
                case MSGID_PUSH_LIVE_SHOW_LIST:
                    if (currentDevice != null) {
                        SharedPreferences settings = getSharedPreferences("urlsave", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("live+" + currentDevice.getUUID(), mLiveShowSource);
                        editor.apply();
                    }
                    isAllLiveShowPushed = true;
                    String mCastedUuid = PreferenceUtil.getmInstance().getCastedDeviceUUID();
                    if (!PreferenceUtil.getmInstance().getIsFirstCast()
                            && (isContainDevice(deviceList, mCastedUuid) || (currentDevice != null && isContainDevice(deviceList, currentDevice.getUUID())))) {
                        controlPointManager.pushNetListVideo(currentUUID, assembleQimoList(0), getSessionID(), Utils.getQiyiId(), 99);
                    }
                    break;
                // Queued five seconds after videoTagShowCallback; pingbackForJsQos removes it when
                // a play URL arrives in time, so this failure pingback goes out only when none
                // does.
                case MSGID_GET_URL_FAILD:
                    LogUtil.e("javascript", "get url faild.---------");
                    BehaviorPingBackInfo faildInfo = new BehaviorPingBackInfo();
                    faildInfo.setIssuc("0");
                    if (Utils.isEmpty(s2_1)) {
                        faildInfo.setS2_1(NAME_LIST_FOR_S2_1[mWebSiteType]);
                    } else {
                        faildInfo.setS2_1(s2_1);
                    }
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("js_qos", faildInfo);
                    break;
                // Pauses the page's own video so it does not play next to the TV. Type 5 plays
                // inside the iframe with id "player", so the script reaches into that frame's
                // document; other types pause the first video element of the page.
                case MSGID_WEB_PAUSE_VIDEO:
                    if (wvWeb == null){
                        break;
                    }
                    op = "javascript: ";
                    if (mWebSiteType != 5) {
                        op += "var v = document.getElementsByTagName('video'); v[0].pause();";
                    } else {
                        op += "document.getElementById('player').contentWindow.document.getElementsByTagName('video')[0].pause();";
                    }
                    wvWeb.loadUrl(op);
                    break;
                // Posted 500 ms after goBack; the extra 200 ms post gives the previous page time
                // to restore before the sniffer is injected again.
                case MSGID_GO_BACK_INJECT:
                    if (mJsSnifferContent == null || mJsSnifferContent.equals("")) {
                        break;
                    }
                    LogUtil.e(TAG, "in jsInject()");
                    wvWeb.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroy) {
                                return;
                            }
                            LogUtil.d(TAG, "load javascript  mJsSnifferContent \n");
                            wvWeb.loadUrl("javascript:" + mJsSnifferContent);
                        }
                    }, 200);
                    break;
                // arg1 2 comes from the "tvgPlayerInit" page event and also turns on the page's
                // cache control; the other senders use 0, 1 and 3 and only trigger the redraw.
                case MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG:
                    LogUtil.e("WebEvent", "" + msg.arg1);

                    if (msg.arg1 == 2) {
                        CacheChooseViewManager.setEnableCacheForJs(wvWeb);
                    }

                    updateWholeWebVideoCastButton();
                    break;
                // Sent by onReceiveResultInfo when the current device reports a state outside the
                // playing set.
                case MSGID_WEB_VIDEO_EXIT:
                    exitWholeWebVideoPlaySuccess(false);
                    break;
                // Shows the casting label with the device name escaped for the JavaScript literal,
                // then hides the switch button when at most one device is listed; a null list
                // shows it.
                case MSGID_SHOW_CASTING_LABEL:
                    if (wvWeb != null) {
                        if (currentDevice != null) {
                            wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('statusView', 'casting','"
                                    + escapeJsString(currentDevice.getFriendlyName()) + "');");
                        }
                        if (deviceList != null && deviceList.size() <= 1) {
                            wvWeb.loadUrl("javascript: window.tvgPlayer.hideSwitchBtn('YES');");
                        } else {
                            wvWeb.loadUrl("javascript: window.tvgPlayer.hideSwitchBtn('NO');");
                        }
                    }
                    break;
                // Fires PUSH_VIDEO_UI_TIMEOUT after a push when no result with code 99 removed it.
                case MSGID_PUSH_VIDEO_UI_TIMEOUT:
                    if (wvWeb != null && currentDevice != null) {
                        setCurrentPresentView();
                    }
                    break;
                case MSGID_PUSH_WHOLE_WEB_VIDEO_DELAY_UPDATE_STATUS:
                    if (msg.arg1 != 1) {
                        wholeWebVideoCastFailed();
                    }
                    break;
                // Queued two seconds after a sniffer injection; when no play URL has arrived by
                // then the overlay shows its error view.
                case MSGID_DONOT_GET_URL:
                    if (!isDestroy && wvWeb != null && !isGetVideoPlayUrl) {
                        wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('errView');");
                    }
                    break;
                // Ends a run of debug taps on the title two seconds after the last tap.
                case MSGID_DEBUG_CLICK:
                    debugClickCount = 0;
                    break;
                case DEVICE_FIRST_LIST_MSG:
                case DEVICE_LIST_MSG:
                    updateMirrorDeviceList();
                    break;
                // Sent by onDeviceRemoved; when the current device is gone, the stopped state is
                // drawn before the list refreshes.
                case DEVICE_UPNP_MSG:
                    if (currentDevice == null
                            || Utils.getCheckDeviceExistForList(currentDevice.getUUID()) == null) {
                        currentPlayState = 3;
                        isCasting = false;
                        setCurrentPresentView();
                    }

                    updateMirrorDeviceList();
                    break;
                // Sent 500 ms after a Wi-Fi change. The push flag is cleared in every case, then
                // the page is hidden behind the no-network view or shown again with a redrawn
                // overlay.
                case 92:
                    LogUtil.e(TAG, "------------------it can't connect wifi----------------------");
                    exitWholeWebVideoPlaySuccess(true);
                    updateMirrorDeviceList();
                    if (!Utils.isConnectNetWork()) {
                        if (animationLoading != null) {
                            animationLoading.stop();
                        }
                        if (rlReNoWifiView != null && wvWeb != null) {
                            wvWeb.setVisibility(View.GONE);
                            rlReNoWifiView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (rlReNoWifiView != null && wvWeb != null) {
                            wvWeb.setVisibility(View.VISIBLE);
                            rlReNoWifiView.setVisibility(View.GONE);
                            updateWholeWebVideoCastButton();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Set by goBack; cleared by doCastOnClick and by cb once the device plays this page's video.
     * While set, cb skips its automatic cast and playState skips pausing the page.
     */
    private boolean isPageBack;
    /**
     * Set by cast requests from the page; wholeWebVideoCastSucceed opens the controller view once
     * and clears it.
     */
    private boolean isPresentController;
    /**
     * Set by the "queueVideo" page event; addQueueVideo consumes it so only that one request is
     * queued instead of pushed.
     */
    private boolean isQueueEvent;
    /**
     * Receives the device picked in the list that showDevicesList opens.
     */
    private BaseDialog.DialogCallback dialogCallback = new BaseDialog.DialogCallback<Device>() {

        @Override
        public void onItemClick(Device device) {
            CommonDialogManager.getInstance().dismissDeviceChooseView();
            if (device != null) {
                // The UUID is stored before the push, so message MSGID_PUSH_LIVE_SHOW_LIST can find
                // the device through getCastedDeviceUUID.
                PreferenceUtil.getmInstance().setCastedDeviceUUID(device.getUUID());
                currentDevice = device;
                onDeviceItemClick(currentDevice);

                // currentUUID must be set before pushVideo, which builds every request and the
                // session id from it.
                currentUUID = currentDevice.getUUID();

                if (Utils.isImNotSupportToast(R.string.toast_03, currentDevice)) {
                    return;
                }

                if (Utils.needPopNoticeDialog()) {
                    CommonDialogManager.getInstance().showSituationView(mContext);
                } else {
                    pushVideo();
                }
            }
        }

        @Override
        public void onSingleClick(View view) {
            CommonDialogManager.getInstance().dismissDeviceChooseView();
        }
    };
    /**
     * URLs sniffed from the page. cb adds "adv" entries before "vv" entries and zhibo adds live
     * URLs without duplicates; pushVideo pushes the first entry, and onPageStarted,
     * webChangeCallback and videoTagShowCallback clear the list.
     */
    List<String> mPlayUrls = new ArrayList<>();
    /**
     * Live URLs and channel names already sent by a partial live push; assembleQimoList(0) leaves
     * these out of the follow-up list.
     */
    List<String> mPlayUrlsPre = new ArrayList<>();
    List<String> mChannelList = new ArrayList<>();
    List<String> mChannelListPre = new ArrayList<>();
    /**
     * Per-option user agents from zhibo, rebuilt on each call and kept even when empty;
     * assembleQimoList and setRequestHeader read it by the same index as mPlayUrls.
     */
    List<String> mUserAgent = new ArrayList<>();
    String mLiveChannelName = "";
    int mCurrentIdx;
    /**
     * URL of the page at its last start, read by isBilibiliLive and requestBilibiliDetail.
     */
    private String urlForNotify;
    // 当前视频是否支持自动连播
    private boolean isSupportAutoPlay;  //是否支持自动推送
    /**
     * Starts true and is refreshed by onNetChange, onResume, initData and doCastOnClick; the cast
     * button refresh and showDevicesList stop while it is false.
     */
    private boolean isWifiConnected = true;
    private boolean isCacheVideo;

    /**
     * Sent by onDeviceUpdated, onDeviceAdded and onDeviceRemoved so device list changes are
     * handled on the handler's thread.
     */
    private static final int DEVICE_LIST_MSG = 15;
    private static final int DEVICE_FIRST_LIST_MSG = 16;
    private static final int DEVICE_UPNP_MSG = 17;

    /**
     * 转义为JavaScript字符串字面量内容
     */
    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Picks the scripts for the current mWebSiteType. Each script is looked up in JsReader's
     * decoded map under site plus kind, for example "qq" + "vid", and decoded on demand when the
     * map lacks that key. The three iqiyi scripts load first for every type, and fields a branch
     * does not assign keep their earlier values. An exception is only logged, leaving the fields
     * not yet assigned as they were.
     */
    private void initJsContent() {
        try {
            Map<String, String> map = JsReader.getInstance().getDecodedJsMap();
            if (map != null && map.containsKey("iqiyi" + "ui")) {
                mJsWebChange = map.get("iqiyi" + "ui");
            } else {
                mJsWebChange = JsReader.getInstance().decodeJs("iqiyi", "ui");
            }

            if (map != null && map.containsKey("iqiyi" + "video_detect")) {
                mJsDetect = map.get("iqiyi" + "video_detect");
            } else {
                mJsDetect = JsReader.getInstance().decodeJs("iqiyi", "video_detect");
            }

            if (map != null && map.containsKey("iqiyi" + "history")) {
                mJsHistory = map.get("iqiyi" + "history");
            } else {
                mJsHistory = JsReader.getInstance().decodeJs("iqiyi", "history");
            }


            if (mWebSiteType == 2) {
                if (map != null && map.containsKey("qq" + "vid")) {
                    mJSContent = map.get("qq" + "vid");
                    LogUtil.e("javascript", "map patch ============");
                } else {
                    mJSContent = JsReader.getInstance().decodeJs("qq", "vid");
                    LogUtil.e("javascript", "other patch ============");
                }
            } else if (mWebSiteType == 11) {
                if (map != null && map.containsKey("sohu" + "vid")) {
                    mJSContent = map.get("sohu" + "vid");
                } else {
                    mJSContent = JsReader.getInstance().decodeJs("sohu", "vid");
                }
            } else if (mWebSiteType == 3) {
                if (map != null && map.containsKey("pptv" + "vid")) {
                    mJSContent = map.get("pptv" + "vid");
                } else {
                    mJSContent = JsReader.getInstance().decodeJs("pptv", "vid");
                }
            } else if (mWebSiteType == 12 || mWebSiteType == 4) {
                if (map != null && map.containsKey("letv" + "vid")) {
                    mJSContent = map.get("letv" + "vid");
                } else {
                    mJSContent = JsReader.getInstance().decodeJs("letv", "vid");
                }
            } else if (mWebSiteType == 1) {
                if (map != null && map.containsKey("youku" + "vid")) {
                    mJSContent = map.get("youku" + "vid");
                } else {
                    mJSContent = JsReader.getInstance().decodeJs("youku", "vid");
                }
            } else if (mWebSiteType == 14) {
                if (map != null && map.containsKey("live" + "ui")) {
                    mJsWebChange = map.get("live" + "ui");
                } else {
                    mJsWebChange = JsReader.getInstance().decodeJs("live", "ui");
                }

                if (map != null && map.containsKey("live" + "sniffer")) {
                    mJsSnifferContent = map.get("live" + "sniffer");
                    LogUtil.e("javascript", "map patch ============");
                } else {
                    mJsSnifferContent = JsReader.getInstance().decodeJs("live", "sniffer");
                    LogUtil.e("javascript", "other patch ============");
                }

                // The live sniffer holds a hiddenSpecialChannel switch and an "@ban@" placeholder:
                // the switch is turned off when the stored preference is false, and the
                // placeholder becomes the JavaScript array from createBanStr.
                if (mJsSnifferContent.contains("hiddenSpecialChannel")) {
                    boolean channnelHide = Boolean.valueOf(PreferenceUtil.getmInstance().getChannelHidden());
                    if (!(channnelHide)) {
                        mJsSnifferContent = mJsSnifferContent.replace("hiddenSpecialChannel=true", "hiddenSpecialChannel=false");
                    }
                    mJsSnifferContent = mJsSnifferContent.replace("@ban@", createBanStr());
                }

            } else if (mWebSiteType == 6) {
                // With no overlay script, videoTagShowCallback skips both the overlay injection
                // and its setCurrentPresentView call on type 6 pages.
                mJsWebChange = "";
            } else if (mWebSiteType == 5) {
                if (map != null && map.containsKey("acfun" + "sniffer")) {
                    mJsSnifferContent = map.get("acfun" + "sniffer");
                    LogUtil.e("javascript", "map patch ============");
                } else {
                    mJsSnifferContent = JsReader.getInstance().decodeJs("acfun", "sniffer");
                    LogUtil.e("javascript", "other patch ============");
                }

                // The type 5 key script is read under "mgtv" and registered with the plugin center
                // as source "acfun".
                parseGetJs("mgtv", map);
                initPluginModel(mJsGetKey, "acfun");

                if (map != null && map.containsKey("acfun" + "list")) {
                    mJSContent = map.get("acfun" + "list");
                } else {
                    mJSContent = JsReader.getInstance().decodeJs("acfun", "list");
                }
            } else if (mWebSiteType == 15) {
                if (map != null && map.containsKey("hanjutv" + "other")) {
                    mJsAd = map.get("hanjutv" + "other");
                } else {
                    mJsAd = JsReader.getInstance().decodeJs("hanjutv", "other");
                }
                // Types 15 and 16 count as having a play URL at once, since their pushes send only
                // the page URL.
                isGetVideoPlayUrl = true;
            } else if (mWebSiteType == 16) {
                isGetVideoPlayUrl = true;
            } else if (mWebSiteType == 7) {
                PluginControlCenter.getmInstance().initModel(new BasePluginDispose.Builder().setKey("0")
                        .setSource("mgtv"));
                parseGetJs("mgtv", map);
                // "i" plus the phone id cut to at most 15 characters: a 20-character id keeps "i"
                // and its first 14. It replaces the input placeholder, the type placeholder
                // becomes "3" and the "return key;" statement is removed.
                String mac = "i" + Utils.getPhoneId();
                mMGMac = mac.substring(0, mac.length() < 15 ? mac.length() : 15);
                mJsGetKey = mJsGetKey.replace("landerel_input_str", mMGMac).replace("landerel_type", "3")
                        .replace("return key;", "");
            } else {
                if (map != null && map.containsKey("common" + "sniffer")) {
                    mJsSnifferContent = map.get("common" + "sniffer");
                    LogUtil.e("javascript", "map patch ============");
                } else {
                    mJsSnifferContent = JsReader.getInstance().decodeJs("common", "sniffer");
                    LogUtil.e("javascript", "other patch ============");
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Js content add error=================");
        }
    }

    /**
     * 根据后台数据，获取指定的直播站过滤频道名称
     */
    private String createBanStr() {
        // Builds a JavaScript array literal from the first data item's tv_blacklist, each name
        // wrapped in double quotes: names a and b give new Array("a","b"). A null data list, a
        // null first item or a missing blacklist gives new Array().
        JsLiveDataInfo jsLiveDataInfo = ConfigJsManager.getInstance().getmLiveDataInfo();
        String banStr = "";
        List<JsLiveItemInfo> data = jsLiveDataInfo.data;

        if (data != null && jsLiveDataInfo.data.get(0) != null) {
            String[] blackList = jsLiveDataInfo.data.get(0).tv_blacklist;
            if (blackList != null) {
                List<String> blackArr = Arrays.asList(blackList);
                List<String> blackStrArr = new ArrayList<>();
                for (int i = 0; i < blackArr.size(); i++) {
                    blackStrArr.add("\"" + blackArr.get(i) + "\"");
                }
                String tipsStr = StringUtil.join(blackStrArr, ",");
                LogUtil.i("Live ban str:" + tipsStr);
                if (!Utils.isEmptyOrNull(tipsStr)) {
                    banStr = tipsStr;
                }
            }
        }

        String banArr = String.format("new Array(%s)", banStr);
        LogUtil.i("Live ban array str:" + banArr);
        return banArr;
    }

    private void initPluginModel(final String js, final String source) {
        // PluginControlCenter.initModel runs on the main thread: directly when called there,
        // otherwise posted through wvWeb. Off the main thread with no WebView, nothing is
        // registered.
        Thread currentThread = Thread.currentThread();
        if (currentThread == Looper.getMainLooper().getThread()) {
            PluginControlCenter.getmInstance().initModel(new BasePluginDispose.Builder()
                    .setJs(js).setSource(source));
        } else {
            if (wvWeb != null) {
                wvWeb.post(new Runnable() {
                    @Override
                    public void run() {
                        PluginControlCenter.getmInstance().initModel(new BasePluginDispose.Builder()
                                .setJs(js).setSource(source));
                    }
                });
            }
        }
    }

    private void parseGetJs(String mSource, Map<String, String> map) {
        // Looks up the key script for the mSource parameter, which shadows the field of the same
        // name, and stores it in mJsGetKey.
        if (map != null && map.containsKey(mSource + "key")) {
            mJsGetKey = map.get(mSource + "key");
            LogUtil.e("javascript", "map patch ============");
        } else {
            mJsGetKey = JsReader.getInstance().decodeJs(mSource, "key");
            LogUtil.e("javascript", "other patch ============");
        }
    }

    private void sendShowAllPingBack() {
        // Sent once from onCreate, and only when the page was not opened from the video detail
        // screen.
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setFc(strForFc);
        behaviorPingBackInfo.setTitle(mVideoNameString);
        behaviorPingBackInfo.setS2_1(s2_1);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("show_all", behaviorPingBackInfo);
    }

    private void sendShowTrack() {
        // Called from every onResume, so the page track fires again each time the page returns to
        // the front.
        if (isLiveShow) {
            //直播页
            LanderelTrackApi.trackCommon(LanderelTrackApi.getPageTrackMap(LanderelTrackContants.Rpage.PLAY_ZHIBO)
                    .build());

            LanderelTrackApi.trackCommon(LanderelTrackApi.getBlockTrackMap(LanderelTrackContants.Rpage.PLAY_ZHIBO, LanderelTrackContants.Rpage.PLAY_ZHIBO, "")
                    .build());
        } else {
            //普通点播
            LanderelTrackApi.trackCommon(LanderelTrackApi.getPageTrackMap(LanderelTrackContants.Rpage.PLAY_H5)
                    .build());
        }
    }

    private void sendClickTrack(String blockName, String actionName, String title, String cat) {
        // The live or on-demand page name fills both page arguments; the online device count is
        // added only for the "cast" block.
        String r = (isLiveShow ? LanderelTrackContants.Rpage.PLAY_ZHIBO : LanderelTrackContants.Rpage.PLAY_H5);
        LanderelTrackApi.MapBuilder mapBuilder = LanderelTrackApi.getSeartTrackMap(r,
                r, blockName, "", cat, null)
                .put("title", title)
                .put("action", actionName);
        if ("cast".equals(blockName)) {
            mapBuilder.put("device_num", Utils.getOnlineDeviceNum() + "");
        }
        LanderelTrackApi.trackCommon(mapBuilder.build());
    }

    private void initMoreView() {
        // The Wo name button is visible only on live pages and only when the config allows it. Its
        // guide shows once: the preference flag is saved before the one-second delayed
        // showWoLiveGuide runs.
        if (isLiveShow) {
            tvWoName.setVisibility(View.VISIBLE);
        } else {
            tvWoName.setVisibility(View.GONE);
        }
        if (!isLiveShow) {
            return;
        }
        tvWoName.setOnClickListener(this);

        if (!ConfigPushAppManager.getInstance().isShowWoLive()) {
            tvWoName.setVisibility(View.GONE);
            return;
        }

        PushAppInfo.AppItemInfo woliveInfo = ConfigPushAppManager.getInstance().getWoliveInfo();
        if (woliveInfo != null && !Utils.isEmptyOrNull(woliveInfo.extra.name)) {
            tvWoName.setText(woliveInfo.extra.name);
        }

        boolean isShowGuide = PreferenceUtil.getmInstance().getBooleanData("show_live_title_wolive_guide");
        if (!isShowGuide) {
            PreferenceUtil.getmInstance().saveBooleanData("show_live_title_wolive_guide", true);
            tvWoName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWoLiveGuide(tvWoName, tvWoName.getText().toString());
                }
            }, 1000);
        }
    }

    private void showWoLiveGuide(View view, String woLiveName) {
        // Builds a guide that highlights the target view with a copy of its label and a text
        // bubble, dismisses itself after 5000 ms and restores the status bar colour on dismiss.
        int color = getResources().getColor(com.beizi.fusion.R.color.white);

        TextView textView = new TextView(this);
        textView.setText(woLiveName);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setTextColor(color);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_live_title_wo), null, null);
        textView.setCompoundDrawablePadding(Utils.dip2px(5));

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setFullingColorId(R.color.dialog_main_bg)
                .setChangeStatusbarColor(true)
                .setDelayDimissTime(5000)
                .setOverlayTarget(true)
                .setStatusbarColor(getStatusBarColor(), R.color.dialog_main_bg);

        builder.addComponent(builder.createComponent(textView, 5, 48, 0, 0));
        View popupView = ViewUtil.createPopView(this, R.string.guide_live_title_text);
        builder.addComponent(builder.createComponent(popupView, 4, 48, 10, 0));

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                initStatusBarColor();
            }
        });

        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    private void hideSiteNameView(boolean isHide) {
        tvWebTitleNew.setVisibility(isHide ? View.GONE : View.VISIBLE);
        vVerLine.setVisibility(!isHide ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends the app tag and version to the existing User-Agent unless it has them already, then
     * sets the P00001 auth cookie for mURL. The same cookie is kept in iqiyiCookieMap as a Cookie header.
     */
    private void initIqiyiCookie() {
        //设置User-Agent
        String ua = settings.getUserAgentString();
        // The check keeps the app tag from being appended a second time when the login callback
        // calls this again; a null agent string is formatted as "null" before the tag.
        if (ua == null || !ua.contains(" LanderelApp/landerel LanderelVersion/")) {
            settings.setUserAgentString(String.format("%s LanderelApp/landerel LanderelVersion/%s", ua, Utils.getVersion()));
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String authCookie = "P00001=" + QiyiPassportUtils.getAuthcookie();
        cookieManager.setCookie(mURL, authCookie);
        cookieManager.setAcceptCookie(true);
        Map<String, String> cookieMap = new HashMap<>();
        cookieMap.put("Cookie", authCookie);
        iqiyiCookieMap = cookieMap;
    }

    @Override
    public void jumpToastRelayout(int dy) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebToastView
                .getLayoutParams();
        layoutParams.setMargins(0, Utils.dip2px(48.25f) - dy, 0, 0);
    }

    /**
     * Reads the intent, classifies the URL, loads the scripts and saved progress, then builds the
     * views and WebView. initView must run before initAction, which sets listeners on the views it
     * finds, and initWebClient loads the page last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandleUtil = MainHandleUtil.create();
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg3");
        Intent intent = getIntent();
        // The "URL" extra wins; when it is empty, the URL and the live flag come from the data
        // Uri's query parameters instead.
        String url = intent.getStringExtra("URL");
        isLiveShow = intent.getBooleanExtra("liveshow", false);
        setContentView(R.layout.activity_webvideo_play);
        ButterKnife.bind(this);
        disableAccessibility();

        String URI = "";
        if (Utils.isEmpty(url)) {
            URI = getUrl(intent);
            isLiveShow = getIsLiveShow(intent);
        } else{
            URI = url;
        }
        strForFc = intent.getStringExtra("fc");
        s2_1 = intent.getStringExtra("s2_1");

        isNotSaveHistory = intent.getBooleanExtra("notSaveHistory", false);

        isFromSearchResult = intent.getBooleanExtra("isFromSearchResult", false);

        pbChannel = intent.getStringExtra("channel");
        pbIsshow = intent.getStringExtra("isShow");
        mVideoNameString = intent.getStringExtra("VideoName");
        isFromVideoDetail = intent.getBooleanExtra("isFromVideoDetail", false);

        // mURL is set before initWebTypeTag because that method classifies and may rewrite mURL,
        // and initJsContent reads the mWebSiteType it leaves behind.
        mURL = URI;
        LogUtil.e(TAG, "URL: " + URI);
        initWebTypeTag(URI);

        initJsContent();

        getScreenMetrics(WebVideoPlayActivity.this);
        // setProgress gets the untouched URI but needs mIsIQIYIWeb, which initWebTypeTag has just
        // set.
        setProgress(URI);

        initView();
        initData();
        initAction();
        initWebClient();
        initTitleBar();
        initMoreView();
        if (!isFromVideoDetail) {
            sendShowAllPingBack();
        }
    }

    /**
     * Only live pages ask the base class for the bottom controller bar.
     */
    @Override
    public boolean isShowBottomControllerBar() {
        return isLiveShow;
    }

    /**
     * Only calls super, so a new intent does not load a different URL into this instance.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Sets or clears FLAG_FULLSCREEN on the window; onShowCustomView and onHideCustomView call it
     * as a pair.
     */
    private void setFullScreen(boolean isFull) {
        if (isFull) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;// 全屏
            getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
        }
    }

    /**
     * Sets the site type and class for a URL; an empty URL leaves both unchanged. In the .apk and
     * library-page branches the type is computed from the mURL field, not the argument, and
     * webType2webClass also reads mURL.
     */
    private void initWebTypeTag(String url) {
        if (Utils.isEmptyOrNull(url)) {
            return;
        }
        // A URL containing ".apk" on the library path gets class 3, any other .apk URL is
        // classified from its type.
        if (url.contains(".apk")) {
            if (url.contains("http://m.iqiyi.com/lib/")) {
                mWebSiteClass = 3;
                mWebSiteType = webNameConvertString2IntType(mURL);
            } else {
                mWebSiteType = webNameConvertString2IntType(mURL);
                mWebSiteClass = webType2webClass(mWebSiteType);
            }
        } else if (url.startsWith("http://m.iqiyi.com/lib/")
                || url.startsWith("http://www.iqiyi.com/lib/")) {
            mWebSiteClass = 3;
            mWebSiteType = webNameConvertString2IntType(mURL);
        } else {
            // For a URL containing "itunes.apple.com" only mURL changes; type and class keep their
            // previous values.
            if (url.contains("itunes.apple.com")){
                mURL = url;
            } else {
                mURL = url;
                mIsIQIYIWeb = isIQIYI(mURL);
                // Pages matched by isIQIYI get the src= marker parameter added once through
                // addUrlParm.
                if (mIsIQIYIWeb && !mURL.contains("src=landerel")) {
                    mURL = addUrlParm(mURL, "src=landerel");
                }
                mWebSiteType = webNameConvertString2IntType(mURL);
                mWebSiteClass = webType2webClass(mWebSiteType);
            }
        }
        LogUtil.d(TAG, "onPageStarted type: " + mWebSiteType + " cls: " + mWebSiteClass);
    }

    //读取播放进度
    private void setProgress(String url) {
        // Live pages keep no progress. Otherwise progress and duration are read by site type and
        // URL, and a video already watched to the end resets progress to "0" so the next push
        // starts at the beginning.
        if (!isLiveShow && !Utils.isEmpty(url)) {
            // indexOf gives -1 when the marker is absent, so ix becomes -2 and the ix > 0 check
            // skips the cut. Otherwise the separator before the marker and everything after it are
            // dropped, so "…/v.html?src=landerel" is read back as "…/v.html".
            int ix = url.indexOf("src=landerel") - 1;
            if (ix > 0 && mIsIQIYIWeb) {
                url = url.substring(0, ix);
            }
            progress = Utils.readPlayProgress(mWebSiteType, url);
            String duration = Utils.readPlayDuration(mWebSiteType, url);
            //判断是否看完
            if (Utils.getPercentByArg(progress, duration).equals(this.getResources().getString(R.string.watch_finished))){
                progress = "0";
            }
            LogUtil.e("mgtvTest", url+ " "+progress);
        }
    }

    //获取intent中传来的url
    private String getUrl(Intent data) {
        // Uri.getQueryParameter throws on a non-hierarchical Uri; that is caught and gives null,
        // as does an intent without data.
        if (data == null) {
            return null;
        }
        Uri uri = data.getData();
        if (uri != null) {
            try {
                return uri.getQueryParameter("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //判断是否为直播
    private boolean getIsLiveShow(Intent data) {
        // Any non-empty "isTV" query parameter marks the page as live; a missing one or an
        // exception gives false.
        if (data == null) {
            return false;
        }
        Uri uri = data.getData();
        if (uri != null) {
            try {
                return !Utils.isEmpty(uri.getQueryParameter("isTV"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private String addUrlParm(String url, String parm) {
        if (url != null && url.contains("html")) {
            String[] arr = url.split("html");
            String url2 = arr[0] + "html?" + parm;
            for (int i = 1; i < arr.length; i ++){
                String s = arr[i];
                if (s != null && s.length() > 0) {
                    if (s.startsWith("?")) {
                        url2 =  url2 + "&" + s.substring(1);
                    } else {
                        url2 = url2 + s;
                    }
                }
            }
            url = url2;
        }
        LogUtil.d(TAG, "addUrlParm " + url);
        return url;
    }

    /**
     * The jump toast is shown and hidden after three seconds unless the activity is gone by then.
     * When a web video push is active, the stored casted device and its play state are restored
     * here.
     */
    private void initView() {
        wvWeb = findViewById(R.id.wvWeb);
        //获取web view的顶部标题栏
        tvTitle = findViewById(R.id.tvTitle);

        tvHostTip = findViewById(R.id.tvHostTip);

        ivClose = findViewById(R.id.ivClose);

        rlReNoWifiView = findViewById(R.id.reNoWifiView);
        //toast jump
        mWebToastView = findViewById(R.id.webviewJumpToastLayout);
        mToastDeleteImg = findViewById(R.id.ivDelete);
        fullVideoLayout = findViewById(R.id.fullVideoLayoutId);
        // 展示三秒消失
        mWebToastView.setVisibility(View.VISIBLE);
        mToastDeleteImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                mWebToastView.setVisibility(View.GONE);
            }
        }, 3000);
        // checkWebVideoPlayStatus runs on the fresh list before isPushWebVideo is read just below.
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        Utils.checkWebVideoPlayStatus(deviceList);
        if (MyApplicationLike.getmInstance().appInfo.isPushWebVideo()) {
            currentDevice = Utils.getStoredDevice(PreferenceUtil.getmInstance().getCastedDeviceUUID(), deviceList);
            setPlayState(currentDevice);
        }
    }

    private void setPlayState(Device device) {
        // Skips when the device, its info or its value is missing. Player type 0 reports through
        // play_state, any other type through player_state.
        if(device != null && device.getInfo() != null && device.getInfo().value != null) {
            LogUtil.e("WebEvent", "in setPlayState.");
            ResultInfo resultInfo = device.getInfo();
            currentPlayState = resultInfo.value.player_type == 0 ? resultInfo.value.play_state : resultInfo.value.player_state;
        }
    }

    private void initAction() {
        animationLoading = (AnimationDrawable) getResources().getDrawable(R.drawable.push_web_video_loading);
        ivClose.setOnClickListener(this);
        //删除toast按钮
        mToastDeleteImg.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        tvWebTitleNew.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copying the URL on a long press of the title works only in debug mode; otherwise
                // the press is not consumed.
                if (!PreferenceUtil.getmInstance().isDebugMode()) {
                    return false;
                }
                if (wvWeb != null) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText(null, wvWeb.getUrl()));
                    Utils.showDefaultToast(wvWeb.getUrl());
                }
                return true;
            }
        });
        // The login callback is keyed by the class hashCode, and onDestroy removes it with the
        // same key.
        PassportCallbackImpl.addAction(WebVideoPlayActivity.class.hashCode(), new Action1<Boolean>() {
            @Override
            public void invoke(Boolean success) {
                if (success) {
                    if (mURL != null && !isLiveShow) {
                        initIqiyiCookie();
                    }
                    if (wvWeb != null) {
                        wvWeb.post(new Runnable() {
                            @Override
                            public void run() {
                                // After a successful login the cookie is set again and a bubbling
                                // "tvgLogin" DOM event lets the page react.
                                wvWeb.loadUrl("javascript: var event = new Event('tvgLogin', {bubbles: true}); document.dispatchEvent(event);");
                            }
                        });
                    }
                }
            }
        });
    }

    private void initData() {
        // Keys are host substrings: "le.com" and "letv.com" share one display name, as do
        // "mgtv.com" and "hunantv.com".
        siteNameHostMap = new HashMap<>();
        siteNameHostMap.put("iqiyi.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_iqiyi));
        siteNameHostMap.put("youku.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_youku));
        siteNameHostMap.put("qq.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_qq));
        siteNameHostMap.put("acfun.cn", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_acfun));
        siteNameHostMap.put("bilibili.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_bilibili));
        siteNameHostMap.put("sohu.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_sohu));
        siteNameHostMap.put("le.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_letv));
        siteNameHostMap.put("letv.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_letv));
        siteNameHostMap.put("mgtv.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_mgtv));
        siteNameHostMap.put("hunantv.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_mgtv));
        siteNameHostMap.put("pptv.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_pptv));
        siteNameHostMap.put("cntv.cn", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_cntv));
        siteNameHostMap.put("hanjutv.com", Utils.getResources().getString(R.string.site_name_hanjutv));
        siteNameHostMap.put("panda.tv", Utils.getResources().getString(R.string.site_name_pandatv));
        mHistoryBuilder = new HistoryUpdateManager.HistoryParamsBuilder();
        // currentUUID starts as the stored casted device UUID; controlPointManager must be set
        // here before the handler's pushes and onResume use it.
        currentUUID = PreferenceUtil.getmInstance().getCastedDeviceUUID();
        mPkgMgr = getPackageManager();
        controlPointManager = ControlPointManager.getmInstance();
        isWifiConnected = Utils.isConnectWifiOrHotSpot();
        updateMirrorDeviceList();
    }

    private void initHostTextView() {
        // Shows the current page's host in the tip text; with no WebView or an empty URL the tip
        // is left as it was, and a malformed URL is only logged.
        String cUrl = "";
        if (wvWeb != null)
            cUrl = wvWeb.getUrl();
        if (Utils.isEmptyOrNull(cUrl))
            return;
        try {
            URL wholeUrl = new URL(cUrl);
            LogUtil.d("myVersion513 url host: "+ wholeUrl.getHost());
            tvHostTip.setText(String.format(getString(R.string.web_host_tip), wholeUrl.getHost()));
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void initTitleBar() {
        String cUrl = "";
        if (wvWeb != null)
            cUrl = wvWeb.getUrl();
        String cTitle = "";
        if (wvWeb != null)
            cTitle = wvWeb.getTitle();

        String siteNameStr = "";
        // new URL on a null or malformed address throws, which is caught and leaves the site name
        // empty.
        try {
            URL wholeUrl = new URL(cUrl);
            String hostStr = wholeUrl.getHost();
            if (!Utils.isEmptyOrNull(hostStr)) {
                Set<Map.Entry<String, String>> set = siteNameHostMap.entrySet();
                for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext();) {
                    Map.Entry<String, String> entry = it.next();
                    if (hostStr.contains(entry.getKey())) {
                        siteNameStr = entry.getValue();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("myVersion518" + e.toString());
        }
        // With no known host, the video name from the intent is the title.
        if (Utils.isEmptyOrNull(siteNameStr)){
            siteNameStr = mVideoNameString;
        }
        // 拿不到视频名称时、网址包含参数tvguoraw时、隐藏标题
        if(!isLiveShow && (Utils.isEmptyOrNull(siteNameStr) || cUrl != null && cUrl.contains("tvguoraw=1"))) {
            hideSiteNameView(true);
            tvWebUrlNew.setText(cUrl);
        } else if(isLiveShow){
            hideSiteNameView(false);
            if (cTitle == null) {
                return;
            }
            // Three fixed live-page titles, written as escaped literals, are replaced by one fixed
            // channel label before display.
            if (cTitle.equals("\u624b\u673a\u770b\u7535\u89c6\u76f4\u64ad") || cTitle.contains("91\u770b\u7535\u89c6") || cTitle.contains("\u7535\u89c6\u76f4\u64ad\u624b\u673a")){
                cTitle = "\u7535\u89c6\u9891\u9053";
            }
            tvWebTitleNew.setText(cTitle);
            tvWebUrlNew.setText(cUrl);
        }else {
            hideSiteNameView(false);
            tvWebTitleNew.setText(siteNameStr);
            tvWebUrlNew.setText(cUrl);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void getScreenMetrics(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    /**
     * 获取sessionID
     */
    private String getSessionID() {
        Integer integer = (currentUUID + getBaseUrl()).hashCode();
        LogUtil.i(TAG, "UUI: " + currentUUID + " url:" + mURL + " SessionID:" + integer);
        if (mWebSiteType == 14) {
            return "liveshow" + integer.toString();
        }
        return integer.toString();
    }

    /**
     * Marks the first cast as done, clears isCasting, sets the app-wide push flag and adopts the
     * controlled device. The controller view opens only when a page request set
     * isPresentController, with source type 3 for live and 2 otherwise.
     */
    private void wholeWebVideoCastSucceed() {
        PreferenceUtil.getmInstance().setIsFirstCast();
        LogUtil.d(TAG, "wholeWebVideoCastSucceed " + "\n" + "mURL:" + mURL);
        isCasting = false;
        updateWholeWebVideoCastButton();
        MyApplicationLike.getmInstance().appInfo.setPushWebVideo(true);
        currentDevice = Utils.getControlDevice();
        if (currentDevice != null) {
            LogUtil.d(TAG, "currentDevice" + currentDevice.getFriendlyName());
            int sourceType = 2;
            if(mWebSiteType == 14){
                sourceType = 3;
            }
            if(isPresentController) {
                isPresentController = false;
                CommonDialogManager.getInstance().showControllerView(this, currentDevice, "", wvWeb.getTitle(), sourceType, NAME_LIST_FOR_S2_1[mWebSiteType]);
                showUpgradeDialog();
            }
        }
    }

    /**
     * Clears the app-wide push flag, so the overlay shows the cast view again unless the device
     * supports auto play.
     */
    private void wholeWebVideoCastFailed() {
        MyApplicationLike.getmInstance().appInfo.setPushWebVideo(false);
        updateWholeWebVideoCastButton();
    }

    /**
     * Clears the app-wide push flag and redraws the overlay.
     */
    private void exitWholeWebVideoPlaySuccess(boolean changeUI) {
        LogUtil.e(TAG, "exitWholeWebVideoPlaySuccess");
        MyApplicationLike.getmInstance().appInfo.setPushWebVideo(false);

        updateWholeWebVideoCastButton();
    }

    /**
     * 更新投屏列表
     */
    private void updateMirrorDeviceList() {
        // Drops currentDevice when it left the list, refreshes an open device dialog and closes it
        // when no device remains. It then always reassigns currentDevice from the stored casted
        // UUID before redrawing.
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        if(currentDevice != null && !isContainDevice(deviceList, currentDevice.getUUID())){
            currentDevice = null;
        }
        Utils.checkWebVideoPlayStatus(deviceList);
        if (deviceChooseView != null)
            deviceChooseView.updateMirrorDeviceList(deviceList, currentUUID);
        if (deviceList == null || deviceList.size() == 0) {
            CommonDialogManager.getInstance().dismissDeviceChooseView();
        }

        currentDevice = Utils.getStoredDevice(PreferenceUtil.getmInstance().getCastedDeviceUUID(), ControlPointManager.getmInstance().getDeviceList());
        updateWholeWebVideoCastButton();
    }

    /**
     * Safe to call from any thread in the sense that the load is run through runOnUiThread; it is
     * skipped once wvWeb is null.
     */
    private void injectJs(final String js) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wvWeb != null) {
                    wvWeb.loadUrl("javascript: " + js);
                }
            }
        });
    }

    /**
     * Sets up the WebView's settings, chrome and page clients and download listener, then loads the URL.
     */
    private void initWebClient() {
        // Methods of MyJavaScriptInterface marked @JavascriptInterface become callable from page
        // scripts as window.QYQD.
        wvWeb.addJavascriptInterface(myJavaScriptInterface = new MyJavaScriptInterface(), "QYQD");
        LoginJavaScriptInterface.injectLoginJS(wvWeb, this);

        settings = Utils.initWebView(wvWeb);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // initIqiyiCookie needs settings, which is assigned just above.
        if (mURL != null && !isLiveShow)
            initIqiyiCookie();

        // The plugin center keeps the agent string before the override below, including the app
        // tag initIqiyiCookie appended.
        PluginControlCenter.mWebUA = settings.getUserAgentString();

        // Types 5, 7 and 2 load with a fixed mobile browser user agent; type 5 gets another one at
        // each page start.
        if (mWebSiteType == 5 || mWebSiteType == 7 || mWebSiteType == 2) {
            String ua = "Mozilla/5.0 (iPhone; CPU iPhone OS 7_0 like Mac OS X; en-us) AppleWebKit/537.51.1 (KHTML, like Gecko) Version/7.0 Mobile/11A465 Safari/9537.53";
            settings.setUserAgentString(ua);
        }

        wvWeb.setWebChromeClient(new WebChromeClient() {
            // Keeps the page title for pushes and refreshes the title bar.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitleStr = title;
                initTitleBar();
            }

            // The bar never shows less than 10: progress 5 shows 10, 50 shows 50, and 100 or more
            // hides the bar.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (newProgress <= 10) {
                    if (titleProgressBar.getVisibility() == View.GONE) {
                        titleProgressBar.setVisibility(View.VISIBLE);
                    }
                    titleProgressBar.setProgress(10);
                } else if (newProgress > 10 && newProgress < 100) {
                    if (titleProgressBar.getVisibility() == View.GONE) {
                        titleProgressBar.setVisibility(View.VISIBLE);
                    }
                    titleProgressBar.setProgress(newProgress);
                } else if (newProgress >= 100) {
                    titleProgressBar.setVisibility(View.GONE);
                }
            }

            // Every confirm dialog is answered as cancelled, and returning true keeps the WebView
            // from showing one.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                result.cancel();
                return true;
            }

            // Moves the page's full-screen video into fullVideoLayout in landscape with a
            // full-screen window and a dark status bar; handleKeyDown checks the layout's
            // visibility to know this state.
            @Override
            public void onShowCustomView(final View view,
                                         final WebChromeClient.CustomViewCallback callback) {
                if (Utils.isActivityFinished(WebVideoPlayActivity.this)) {
                    return;
                }
                fullVideoLayout.removeAllViews();
                fullVideoLayout.setVisibility(View.VISIBLE);
                fullVideoLayout.addView(view);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setFullScreen(true);
                showFloatDragDot(false);
                initStatusBarColor(false);
            }

            // Undoes onShowCustomView step by step: empties and hides the layout, returns to
            // portrait and restores the window and status bar.
            @Override
            public void onHideCustomView() {
                if (Utils.isActivityFinished(WebVideoPlayActivity.this)) {
                    return;
                }
                fullVideoLayout.removeAllViews();
                fullVideoLayout.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setFullScreen(false);
                showFloatDragDot(true);
                initStatusBarColor(true);
            }
        });
        wvWeb.setWebViewClient(new WebViewClient() {
            // The handler is cancelled, so a page with a certificate error is not loaded.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                handler.cancel();
            }

            // Returning false lets the WebView load the URL itself, returning true stops it. Every
            // navigation first schedules the type 15 scripts and rereads saved progress.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadHanjutvJs();

                setProgress(url);

                boolean isPandaTVScheme = url.startsWith("pandatv://");
                if (mWebSiteType == 16 && !isPandaTVScheme) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.startsWith("iqiyi://") || isPandaTVScheme) {
                    return true;
                } else if (url.contains("a.app.qq.com") && url.contains("pkgname=com.babycloud.hanju")) {
                    Utils.launchView(url);
                    return true;
                }
                try {
                    if (url.startsWith("bilibili://")) {
                        // the first bilibili:// redirect after a page load is swallowed
                        if (biliSchemeNum == 0) {
                            biliSchemeNum++;
                            return true;
                        } else {
                            String currentUrl = wvWeb.getUrl();
                            if (currentUrl == null || !currentUrl.contains(getIdFromBiliOpenAppUrl(url))) {
                                openAppForWebUrl(url, "tv.danmaku.bili");
                            }
                            return true;
                        }
                    }
                } catch (ActivityNotFoundException e) {
                    LogUtil.e(TAG, "shouldOverrideUrlLoading: app not installed. " + url);
                }
                if (url.startsWith("cctvvideo://") && isYangShiPin()) {
                    openAppForWebUrl(url, "com.cctv.yangshipin.app.androidp");
                    return true;
                }

                // Only http and https links that are not app downloads or intent play links stay
                // in the WebView; everything else is stopped.
                if (!url.contains("intent://play?vid=") && !url.contains(".apk")
                        && !url.contains("api.m.youku.com/api/apk/getApk?")
                        && (url.startsWith("http://") || url.startsWith("https://"))) {
                    // The result of the super call is not used; false is returned either way.
                    super.shouldOverrideUrlLoading(view, url);
                    LogUtil.e(TAG, "shouldOverrideUrlLoading:" + url);
                    return false;
                }
                return true;
            }

            private String getIdFromBiliOpenAppUrl(String url) {
                try {
                    if (!Utils.isEmptyOrNull(url)) {
                        int spot = url.lastIndexOf("?");
                        if (spot != -1) {
                            String str = url.substring(0, spot);
                            if (str != null) {
                                int slash = str.lastIndexOf("/");
                                if (slash != -1) {
                                    str = str.substring(slash + 1);
                                    if (!Utils.isEmptyOrNull(str)) {
                                        return str;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage(), e);
                }

                return "";
            }

            // Injects the detection script again and refreshes the title bar. Class 2 pages can
            // cast as soon as they finish because they hand off to a detail page rather than a
            // play URL. Live pages get the sniffer here.
            @Override
            public void onPageFinished(final WebView view, final String url) {
                LogUtil.d(TAG, "onPageFinished >>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + url);

                if (mWebSiteType == 6) {
                    biliSchemeNum = 0;
                }
                wvWeb.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroy) return;

                        LogUtil.e("mgtvTest", wvWeb.getUrl() + " " + progress);
                        if (!Utils.isEmptyOrNull(mJsDetect)) {
                            wvWeb.loadUrl("javascript:" + mJsDetect);
                        }
                    }
                });
                loadHanjutvJs();
                if (mWebToastView.getVisibility() == View.VISIBLE) {
                    mWebToastView.setVisibility(View.GONE);
                }
                if (mWebSiteClass == 2) {
                    isGetVideoPlayUrl = true;
                    updateWholeWebVideoCastButton();
                }
                initTitleBar();
                String originUrl = view.getUrl();
                mTitleStr = view.getTitle();
                if (originUrl == null)
                    return;

                // Reached only when the view has a URL; the loading animation started in
                // onPageStarted stops here.
                animationLoading.stop();

                if (!Utils.isEmptyOrNull(mJsSnifferContent)) {
                    if (mWebSiteType == 14) {
                        wvWeb.post(new Runnable() {

                            @Override
                            public void run() {
                                if (isDestroy)
                                    return;

                                LogUtil.d(TAG, "load javascript  mJsSnifferContent \n");
                                wvWeb.loadUrl("javascript:" + mJsSnifferContent);
                            }
                        });
                    }
                }
                LogUtil.d(TAG, "onPageFinished <<<<<<<<<<<<<<<<<<<<<<<");
                super.onPageFinished(view, url);
            }

            // This overload and the one for API 21 run off the UI thread; loadHanjutvJs only hands
            // its work to MainHandleUtil, so the scripts run later.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url != null && url.contains("m.hanjutv.com")) {
                    loadHanjutvJs();
                }
                return super.shouldInterceptRequest(view, url);
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                if (request != null) {
                    String url = request.getUrl().toString();

                    LogUtil.d("shouldInterceptRequest:" + url);
                    if (url != null && url.contains("m.hanjutv.com")) {
                        loadHanjutvJs();
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtil.e("onLoadResource:" + url);

            }

            // Resets per-page state and reclassifies the URL before the page loads. Addresses
            // under the two ota and cdn hosts listed first are ignored entirely, so they change
            // none of this state.
            @Override
            public void onPageStarted(WebView view, String originUrl, Bitmap favicon) {
                LogUtil.d(TAG, "onPageStarted >>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + originUrl);

                if (originUrl.contains("http://cdn.data.video.iqiyi.com/")
                        || originUrl.contains("http://ota.iqiyi.com/")) {
                    return;
                }

                initHostTextView();
                loadHanjutvJs();

                isZhiboPingbacked = false;
                longStartTime = System.currentTimeMillis();

                if (mWebSiteType == 5) {
                    String ua = "Mozilla/5.0 (iPhone; CPU iPhone OS 10_2_1 like Mac OS X) "
                            + "AppleWebKit/602.4.6 (KHTML, like Gecko) Version/10.0 Mobile/14D27 "
                            + "Safari/602.1";
                    settings.setUserAgentString(ua);
                }
                if (mWebSiteType == 6) {
                    biliSchemeNum = 0;
                }
                isPartLiveShowPushed = false;

                if (Utils.isConnectNetWork()) {
                    wvWeb.setVisibility(View.VISIBLE);
                    rlReNoWifiView.setVisibility(View.GONE);
                } else {
                    wvWeb.setVisibility(View.GONE);
                    rlReNoWifiView.setVisibility(View.VISIBLE);
                }
                urlForNotify = view.getUrl();
                mTitleStr = view.getTitle();

                // Lists and flags from the previous page are dropped so a cast cannot use its
                // URLs.
                mPlayUrls.clear();
                mPlayUrlsPre.clear();
                mChannelListPre.clear();
                mChannelList.clear();
                isAllLiveShowPushed = false;
                isGetVideoPlayUrl = false;
                hasVideoTag = false;
                mLiveShowSource = "";
                if (!originUrl.contains(".apk") && !originUrl.contains("ota.iqiyi.com")) {
                    mQiyiH5Info = null;
                }
                mCurrentIdx = 0;
                // Type and scripts are recomputed from the new URL in this order, as initJsContent
                // reads mWebSiteType.
                initWebTypeTag(originUrl);
                initJsContent();

                // mURL follows a new page only when it differs from the last stored URL and is not
                // a download, so reloadUrl reloads the latest real page.
                if (!originUrl.contains("http://m.iqiyi.com/lib/")) {
                    if (mLastedURL4Reload.equals(""))
                        mLastedURL4Reload = originUrl;
                    else if (!originUrl.equals(mLastedURL4Reload) && !originUrl.contains(".apk")
                            && !originUrl.contains("ota.iqiyi.com")) {
                        mLastedURL4Reload = originUrl;
                        mURL = originUrl;
                    }
                }

                animationLoading.start();

                if (mWebSiteType == 0)
                    mSource = "other";
                else
                    mSource = cutWebsiteNameSuffix(WEB_NAME_LIST[mWebSiteType]);

                LogUtil.d(TAG, "onPageStarted <<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                // One second after the start: the history script for type 15, the key script for
                // type 7, then the detection script, all skipped once the activity is destroyed.
                wvWeb.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroy)
                            return;

                        LogUtil.d(TAG, "load javascript  mJSContent \n");
                        if (mWebSiteType == 15) {
                            wvWeb.loadUrl("javascript:" + mJsHistory);
                        }
                        if (mWebSiteType == 7) {
                            wvWeb.loadUrl("javascript:" + mJsGetKey);
                        }

                        if (!Utils.isEmptyOrNull(mJsDetect)) {
                            wvWeb.loadUrl("javascript:" + mJsDetect);
                        }
                    }
                }, 1000);
                super.onPageStarted(view, originUrl, favicon);
            }
        });

        LogUtil.e(TAG, "initWebClient: " + mURL);
        // First load of mURL; the download listener is attached after it.
        reloadUrl();

        wvWeb.setDownloadListener(new MyWebViewDownLoadListener());
    }

    private boolean isYangShiPin() {
        // Matches on mURL, not the link being opened.
        return mURL != null && mURL.indexOf("m.yangshipin.cn") > -1;
    }

    private void loadHanjutvJs() {
        // Only type 15 acts. The pending message with id 10 is removed before a new one is sent,
        // so repeated calls leave at most one injection of the ad and detection scripts queued.
        if (mWebSiteType == 15) {
            mainHandleUtil.removeMsg(10);
            mainHandleUtil.send(10, new Action1<Integer>() {
                @Override
                public void invoke(Integer message) {
                    if (wvWeb != null) {
                        if (!Utils.isEmptyOrNull(mJsAd)) {
                            wvWeb.loadUrl("javascript:" + mJsAd);
                        }

                        if (!Utils.isEmptyOrNull(mJsDetect)) {
                            wvWeb.loadUrl("javascript:" + mJsDetect);
                        }
                    }
                }
            });
        }
    }

    /**
     * Hands each download URL to an ACTION_VIEW intent; when no app can open it the error is only
     * logged.
     */
    private class MyWebViewDownLoadListener implements
            DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                WebVideoPlayActivity.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.e("onDownloadStart: no app to view. " + url);
            }
        }
    }

    /**
     * null gives 0, any live page gives 14 and a URL containing "qiyiapp" gives 13; otherwise the
     * type is the first WEB_NAME_LIST index whose domain matches.
     */
    private int webNameConvertString2IntType(String name) {
        if (name == null) {
            return 0;
        }
        if (isLiveShow) {
            return 14;
        }

        if (name.contains("qiyiapp")) {
            return 13;
        }

        // 找到最匹配的域名
        for (int i = 1; i <= 20; i++) {
            String mainDomain = getWebDomainFromUrl(name);
            if (mainDomain != null && (mainDomain.equals(WEB_NAME_LIST[i]) || cutWebsiteNameSuffix(mainDomain).equals(cutWebsiteNameSuffix(WEB_NAME_LIST[i])))) {
                if (8 == i) {
                    i = 7;
                } else if (18 == i || 17 == i) {
                    i = 15;
                }
                return i;
            }
        }
        return 0;
    }

    /**
     * An .apk URL containing "iqiyi" is class 4 whatever the type. Types 5, 13, 15, 16, 19, 20 and
     * 14 are class 1; 10, 6, 8, 7, 4, 12, 1, 2, 11 and 3 are class 2; 0, 9 and the rest stay 4.
     */
    private int webType2webClass(int type) {
        int flag = 4;
        if (mURL.contains("iqiyi") && mURL.endsWith(".apk")) {
            return 4;
        }

        if (type == 5 || type == 13 || type == 15 || type == 16 || type == 20 || type == 19) {
            flag = 1;
        } else if (type == 10 || type == 6 || type == 8 || type == 7 || type == 4
                || type == 12 || type == 1 || type == 2 || type == 11 || type == 3) {
            flag = 2;
        }

        if (type == 14) {
            return 1;
        }

        return flag;
    }

    /**
     * 判断是否是爱奇艺
     */
    private boolean isIQIYI(String url) {
        if (url == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).){1}(iqiyi.){1}(com).*$");
        return pattern.matcher(url).matches() || url.contains("qiyiapp");
    }

    /**
     * 打开app或者网址
     *
     * @param webUrl 网址
     * @param pckUrl 软件的包名
     */
    private void openAppForWebUrl(String webUrl, String pckUrl) {
        // An installed package gets the original scheme URL; otherwise the user is sent to a
        // download page built from the package name.
        final String uriString;
        if (Utils.checkApp(pckUrl)) {
            uriString = webUrl;
        } else {
            uriString = "https://a.app.qq.com/o/simple.jsp?pkgname=" + pckUrl;
        }
        Utils.launchView(uriString);
    }

    /**
     * Registers this activity for device results and refreshes the overlay, the controlled device
     * and its play state each time the page returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (wvWeb != null) {
            wvWeb.onResume();
        }
        sendShowTrack();
        controlPointManager.setOnResultListener(this);

        // check 有么有在播放
        Utils.checkWebVideoPlayStatus(ControlPointManager.getmInstance().getDeviceList());
        updateWholeWebVideoCastButton();

        this.currentDevice = Utils.getControlDevice();
        ControlPointManager.getmInstance().getPlayStateMsg(currentUUID, 35);
        CmdMapWrap.INSTANCE.requestCacheAllData(DeviceUtil.getUUID(), 202);

        isWifiConnected = Utils.isConnectWifiOrHotSpot();
    }

    /**
     * isDestroy is set first so posted runnables and bridge callbacks stop. Pending messages are
     * removed, then the WebView is emptied, detached from its parent and destroyed last, after its
     * clients and listeners are cleared. super.onDestroy runs at the end.
     */
    @Override
    protected void onDestroy() {
        isDestroy = true;
        if (mScanner != null) {
            mScanner.removeListener();
        }
        mScanner = null;
        final PreferenceUtil preferenceUtil = PreferenceUtil.getmInstance();
        preferenceUtil.setProgress("");
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        handler.removeCallbacksAndMessages(null);
        MainHandleUtil.getInstance().removeMsg(WebVideoPlayActivity.class.hashCode());
        CommonDialogManager.getInstance().dismissDeviceChooseView();

        if (wvWeb != null) {
            wvWeb.loadUrl("about:blank");
            wvWeb.stopLoading();
            wvWeb.removeJavascriptInterface("QYQD");
            final ViewGroup parent = (ViewGroup) wvWeb.getParent();
            if (parent != null) {
                parent.removeView(wvWeb);
            }
            wvWeb.removeAllViews();
            wvWeb.setWebChromeClient(null);
            wvWeb.setWebViewClient(null);
            wvWeb.setDownloadListener(null);
            wvWeb.destroy();
        }
        if (CommonDialogManager.getInstance().getControllerDialog() != null) {
            CommonDialogManager.getInstance().dismissControllerViewDeeply();
        }
        PassportCallbackImpl.removeAction(WebVideoPlayActivity.class.hashCode());

        if (jumpThirdAppDetailManager != null) {
            jumpThirdAppDetailManager.releaseData();
        }

        super.onDestroy();
        LogUtil.e(TAG, "WebVideoActivity onDestroy");
    }

    /**
     * Does nothing without Wi-Fi or before the page has shown its video tag; otherwise
     * setCurrentPresentView redraws the overlay.
     */
    public void updateWholeWebVideoCastButton() {
        // 如果没网,则不更新按钮
        if (!isWifiConnected) {
            return;
        }

        // check 是否有在播放中的设备
        Utils.checkWebVideoPlayStatus(deviceList);

        // 未读取到视频时不更新状态
        if (hasVideoTag) {
            setCurrentPresentView();
        }
    }

    /**
     * With a push running or an auto-play device, and the device showing this page, the overlay
     * shows the device state by currentPlayState; in every other case it shows the cast view with
     * the site class and site id, for example 'inapp' and 'iqiyi' for type 13. Type 15 "/v" pages
     * show their hint view instead.
     */
    private void setCurrentPresentView() {
        if (isDestroy) {
            return;
        }
        if (coverHanjuView()) {
            return;
        }
        LogUtil.e("mytest35", "in setCurrentPresentView state " + currentPlayState + "isLastCastUrl: " + isLastCastUrl() + " isPushVideo: " + MyApplicationLike.getmInstance().appInfo.isPushWebVideo());
        if ((MyApplicationLike.getmInstance().appInfo.isPushWebVideo() || Utils.isSupportDongleAutoPlay(currentDevice)) && isLastCastUrl()) {
            switch (currentPlayState) {
                case 1:
                case 2:
                    if (currentDevice != null) {
                        wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('statusView', 'playing','" + escapeJsString(currentDevice.getFriendlyName()) + "');");
                    }
                    break;
                case 3:
                    wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('castView', '" + getWebSiteType() + "', '" + NAME_LIST_FOR_S2_1[mWebSiteType] + "');");
                    break;
                case 5:
                case 6:
                    if (currentDevice != null) {
                        wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('statusView', 'playing','" + escapeJsString(currentDevice.getFriendlyName()) + "');");
                    }
                    break;
                case 7:
                    if (currentDevice != null) {
                        wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('statusView', 'playerr','" + escapeJsString(currentDevice.getFriendlyName()) + "');");
                    }
                    break;
                default:
                    break;
            }

            // 添加切换设备事件
            if (deviceList != null && deviceList.size() <= 1) {
                wvWeb.loadUrl("javascript: window.tvgPlayer.hideSwitchBtn('YES');");
            } else {
                wvWeb.loadUrl("javascript: window.tvgPlayer.hideSwitchBtn('NO');");
            }


        } else {
            wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('castView', '" + getWebSiteType() + "', '" + NAME_LIST_FOR_S2_1[mWebSiteType] + "');");
        }
    }

    /**
     * Offers the upgrade page once per push for devices without auto play whose device version is
     * not 0; isShowUpgrade stays false until pushVideo resets it.
     */
    private void showUpgradeDialog() {
        if (currentDevice != null && !Utils.isSupportDongleAutoPlay(currentDevice) && isShowUpgrade) {
            if (currentDevice.getQiyiDeviceVersion() != 0) {
                isShowUpgrade = false;
                CommonDialogManager.getInstance().showNoTitleDialog(this, getResources().getString(R.string.dongle_version_low), getResources().getString(com.velreren.qyreact.R.string.cancel), getResources().getString(R.string.go_to_upgrade_dongle), new BaseDialog.DialogCallback() {
                    @Override
                    public void onLeftClick(View v) {
                        CommonDialogManager.getInstance().dismissNoTitledialog();
                    }

                    @Override
                    public void onRightClick(View v) {
                        if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
                            CheckUpdateActivity.launchMeForLanderel(WebVideoPlayActivity.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * 是不是最新投送的Url
     */
    public boolean isLastCastUrl() {
        // Decides whether the device shows this page's video, in order: matching ids, then an
        // exact base URL match on auto-play devices (not live), then the stored URL from
        // getCastedUrl. A session containing the marker string checked below always gives false.
        String webUrl = "";
        if (wvWeb != null) {
            webUrl = wvWeb.getUrl();
        }

        // acfun 使用最近投送时保存的完整url
        if (5 == mWebSiteType) {
            String webUrlTmp = PreferenceUtil.getmInstance().getStrData("acfun_web_last_url_key");
            // The saved full URL replaces the page URL only when the page URL has no "part=" and
            // is a prefix of it.
            if (!Utils.isEmptyOrNull(webUrl) && !webUrl.contains("part=") && !Utils.isEmptyOrNull(webUrlTmp) && webUrlTmp.startsWith(webUrl)) {
                LogUtil.d(TAG, "webUrlTmp:" + webUrlTmp);
                webUrl = webUrlTmp;
            }
        }

        if (currentDevice != null && currentDevice.getInfo() != null &&
                currentDevice.getInfo().value != null && wvWeb != null &&
                Utils.judgeByIds(mWebSiteType, currentDevice.getInfo().value.web_url, webUrl)) {
            return true;
        }

        if (Utils.isSupportDongleAutoPlay(this.currentDevice) && mWebSiteType != 14) {
            if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
                String webUrlReal = currentDevice.getInfo().value.web_url;
                return isSameWeb(getBaseUrl(), webUrlReal);
            }
        }


        if (currentDevice == null) {
            currentDevice = Utils.getStoredDevice(PreferenceUtil.getmInstance().getCastedDeviceUUID(), deviceList);
        }

        if (currentDevice == null) {
            return false;
        }

        // Taken from currentDevice, which the lines above may have just filled from the stored
        // UUID.
        final String webUrl2 = getCastedUrl();

        Device device = Utils.getStoredDevice(PreferenceUtil.getmInstance().getCastedDeviceUUID(), deviceList);

        if (device != null) {
            if (device.getInfo() != null) {
                String session = device.getInfo().value.session;
                if (session != null) {
                    if (session.contains("baiduyun")) {
                        return false;
                    }
                }
            }
        }

        if (webUrl2 == null) {
            return false;
        } else if (mWebSiteType == 14) {
            String vid1 = Utils.getLiveVidoUrlVid(wvWeb.getUrl());
            if (vid1 == null) {
                return (wvWeb.getUrl() != null && wvWeb.getUrl().equals(webUrl2));
            }

            String vid2 = Utils.getLiveVidoUrlVid(webUrl2);
            return vid1.equals(vid2);
        } else {
            return isSameWeb(webUrl2, getBaseUrl());
        }
    }

    /**
     * 获取设备中存留的url
     */
    private String getCastedUrl() {
        // An empty string, not null, when the device has no info; isSameWeb treats it as no match.
        if (this.currentDevice != null && this.currentDevice.getInfo() != null && this.currentDevice.getInfo().value != null) {
            return this.currentDevice.getInfo().value.web_url;
        } else {
            return "";
        }
    }

    /**
     * 判断两个网页是不是同一个
     */
    public boolean isSameWeb(String castUrl, String currentUrl) {
        return !Utils.isEmpty(castUrl) && !Utils.isEmpty(currentUrl) && castUrl.equals(currentUrl);
    }

    /**
     * handleKeyDown takes back presses first; anything it leaves goes to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.e(TAG, "onKeyDown" + keyCode + " keyevent" + event.getAction());

        return handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);

    }

    /**
     * Back is consumed except in full-screen video, where it is left to super; type 3 first clicks
     * the player's zoomOut control inside the second iframe.
     */
    private boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean conditionOne = keyCode == KeyEvent.KEYCODE_BACK;
        if (conditionOne) {
            if (fullVideoLayout != null && fullVideoLayout.getVisibility() == View.VISIBLE) {
                // 全屏播放时不消耗返回事件
                if (3 == mWebSiteType) {
                    injectJs("document.getElementsByTagName('iframe')[1].contentWindow.document.getElementsByClassName('zoomOut')[0].click(); console.log('ddddddddd');");
                }
                return false;
            }
            goBack();
            return true;
        }
        return false;
    }

    private void goBack() {
        // An open cache chooser is closed first, then the page goes back or the activity finishes.
        if (cacheChooseViewManager != null && cacheChooseViewManager.isCacheViewVisible()) {
            cacheChooseViewManager.closeAction();
        }
        // Steps back through the page history, and message MSGID_GO_BACK_INJECT follows after
        // 500 ms. The flags reset so casting waits until the previous page's video is found again.
        if (wvWeb.canGoBack()) {
            isPageBack = true;
            wvWeb.stopLoading();
            nvTitleBarLayout.goBack();
            handler.sendEmptyMessageDelayed(MSGID_GO_BACK_INJECT, 500);
            //重置判断条件
            hasVideoTag = false;
            isGetVideoPlayUrl = false;
        } else {
            // With no history left the page is finished, and a search-result entry sends the
            // return pingback.
            finishPage();
            if (isFromSearchResult) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg3_to_srch_pg2");
            }
        }

    }

    /**
     * A null list contains nothing; a null uuid matches no device because equals(null) is false.
     */
    private boolean isContainDevice(List<Device> listDevice, String uuid) {
        if (listDevice == null) return false;
        for (Device currentCastDevices : listDevice) {
            if (currentCastDevices.getUUID().equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * issuc reports whether any play URL was sniffed, iswifi the last known Wi-Fi state and
     * isdevice whether any device is listed.
     */
    private void pingbackForQwPushClick() {
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        if (mPlayUrls != null && mPlayUrls.size() != 0) {
            info.setIssuc("1");
        } else {
            info.setIssuc("0");
        }
        info.setIswifi(isWifiConnected ? "1" : "0");
        if (deviceList != null && deviceList.size() > 0) {
            info.setIsdevice("1");
        } else {
            info.setIsdevice("0");
        }

        if (Utils.isEmpty(s2_1)) {
            info.setS2_1(NAME_LIST_FOR_S2_1[mWebSiteType]);
        } else {
            info.setS2_1(s2_1);
        }
        info.setFc(strForFc);
        info.setChannel(pbChannel);
        info.setIs_show(pbIsshow);

        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("qw_push_click", info);
    }

    /**
     * 需要弹出强制升级的dialog返回true,否则为false
     */
    private boolean checkNeedPopLowVerDialog() {
        // Only a controlled device with a version other than 0 is checked; a dongle version below
        // 330000, as Utils.getIntVer parses it, opens the upgrade dialog and returns true so the
        // cast stops.
        Device device = Utils.getControlDevice();
        if (device == null || device.getQiyiDeviceVersion() == 0) {
            return false;
        }

        String deviceVersionString = Utils.getDongleVersion(device);

        if (deviceVersionString != null && Utils.getIntVer(deviceVersionString) < 330000) {
            CommonDialogManager.getInstance().showNoTitleDialog(this, getResources().getString(R.string.update_dongle_notice), "", getResources().getString(R.string.app_now_upgrade_text), new BaseDialog.DialogCallback() {
                @Override
                public void onRightClick(View v) {
                    CommonDialogManager.getInstance().dismissNoTitledialog();
                    CheckUpdateActivity.launchMeForLanderel(WebVideoPlayActivity.this);
                }
            });
            return true;
        }

        return false;
    }

    /**
     * 点击投屏按钮后跳转投屏详情页或者推送视频
     */
    private void doCastOnClick() {
        // Types 16, 15, 5 and 6 and live pages stop here when the device is too old for them.
        if (mWebSiteType == 16
                || mWebSiteType == 15
                || mWebSiteType == 5
                || mWebSiteType == 6
                || isLiveShow) {
            if (checkNeedPopLowVerDialog()) {
                return;
            }
        }
        isPageBack = false;
        isWifiConnected = Utils.isConnectWifiOrHotSpot();
        pingbackForQwPushClick();
        PreferenceUtil.getmInstance().setNotifyTag(false);
		// A queue request on a live page skips the notice and URL checks; pushVideo then queues
		// the item through addQueueVideo instead of pushing it.
		if(isQueueEvent && mWebSiteType == 14){
			pushVideo();
			return;
		}
        if (Utils.needPopNoticeDialog()) {
            CommonDialogManager.getInstance().showSituationView(this);
            return;
        }

        //dongle版本过低时不支持推送的提示
        if (DeviceUtil.isLowVersionNotSupport()) {

            if (mWebSiteType == 5 || mWebSiteType == 6) {
                Utils.showDefaultToast(R.string.not_support_push_for_device);
                return;
            }

        }


        //未获取到视频地址时提示不可投屏
        if (!isGetVideoPlayUrl) {
            if (mWebSiteClass == 1) {
                Utils.showLongToast(getResources().getString(R.string.cast_btn_disable_click_toast));
                return;
            } else if (mWebSiteType == 2 || mWebSiteType == 3 || mWebSiteType == 11) {
                Utils.showLongToast(getResources().getString(R.string.cast_btn_disable_click_toast));
                return;
            }
        }

        // The hand-off manager is created once and reused, keeping the title and URL of the page
        // where it was first made.
        if (mWebSiteClass == 2 && isGetVideoPlayUrl) {//跳详情页去投屏
            if (!isNotSaveHistory) {
                updateHistory(NAME_LIST_FOR_S2_1[mWebSiteType]);
            }
            if (jumpThirdAppDetailManager == null) {
                jumpThirdAppDetailManager = new JumpThirdAppDetailManager(this, "", NAME_LIST_FOR_S2_1[mWebSiteType], wvWeb.getTitle(), "", wvWeb.getUrl(), null, null);
            }
            jumpThirdAppDetailManager.startJump();
            return;
        }

        // 检查 是否在播放
        Utils.checkWebVideoPlayStatus(ControlPointManager.getmInstance().getDeviceList());

        // A device without auto play that is already showing this page gets no second push.
        if ((MyApplicationLike.getmInstance().appInfo.isPushWebVideo() && !Utils.isSupportDongleAutoPlay(currentDevice)) && isLastCastUrl()) {
            return;
        }

        // With a controlled device the push goes straight out; otherwise the user picks a device
        // first.
        currentDevice = Utils.getControlDevice();
        if (currentDevice != null) {
            currentUUID = currentDevice.getUUID();
            pushVideo();
        } else {
            LogUtil.e("TAG", "点击全网投屏按钮");
            showDevicesList();
        }
    }

    /**
     * Queues the live item and clears isQueueEvent so later casts push normally; returns false
     * when no queue request is pending.
     */
    private boolean addQueueVideo(final ControlPointManager.Builder builder) {
        if (isQueueEvent) {
            isQueueEvent = false;
            final QueueParamsItem item = QueueParamsItem.Companion.createForLive(builder);
            PushQueueController.getInstance().addQueueItem(item);
            LanderelHomePageUtils.sendPushQueueClickRpage("play_zhibo", "play_zhibo", "add_list", "zhibo",
                    new Pair[] { Pair.create("r", item.getKey()), Pair.create("title", item.getTitle()) });
            return true;
        }
        return false;
    }

    /**
     * 获取芒果TV的cid/vid，构造url
     */
    private void mgtvScheme(String scheme) {
        if (wvWeb == null) {
            return;
        }
        String url = wvWeb.getUrl();
        if (url == null) {
            return;
        }
        if (url.contains("m.mgtv.com") || url.contains("www.hunantv.com") || url.contains("www.mgtv.com")) {
            String[] split = url.split("/");
            // 获取vid
            String vid = split[split.length - 1];
            if (vid != null && vid.contains(".html")) {
                vid = vid.substring(0, vid.indexOf(".html"));
            }

            // 获取cid
            String cid = split[split.length - 2];
            if (cid != null && !Utils.isNumeric(cid)) {
                // 非数字时取上一段
                cid = split[split.length - 3];
            }
            if (cid == null || vid == null) {
                APP_URL = scheme;
                return;
            }

            APP_URL = scheme.replace("<cid>", cid).replace("<vid>", vid);
        }
    }

    /**
     * Five taps on the title, each within two seconds of the previous, flip the hidden-channel
     * preference, rebuild the scripts that read it and reload the page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.webBack:
            finishPage();
            if (this.isFromSearchResult == true) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg3_to_srch_pg2");
            }
            break;
        case R.id.ivDelete:
            mWebToastView.setVisibility(View.GONE);
            break;
        case R.id.ivWebViewShare:
            CommonDialogManager.getInstance().showWebviewShareDialog(this, wvWeb,
                    (wvWeb != null & !Utils.isEmptyOrNull(wvWeb.getTitle())) ? wvWeb.getTitle()
                            : StringUtil.getString(R.string.landerel));
            break;
        case R.id.tvWebTitle:
            debugClickCount++;
            if (debugClickCount >= 5) {
                Boolean hidden = PreferenceUtil.getmInstance().getChannelHidden();
                PreferenceUtil.getmInstance().setChannelHidden(!hidden);
                initJsContent();
                reloadUrl();
                debugClickCount = 0;
            } else {
                // Each earlier tap replaces the pending MSGID_DEBUG_CLICK message with a new
                // 2-second one instead of queueing another.
                handler.removeMessages(MSGID_DEBUG_CLICK);
                handler.sendEmptyMessageDelayed(MSGID_DEBUG_CLICK, 2000);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Based on the URL saved at the last page start, not on the current WebView URL.
     */
    private boolean isBilibiliLive() {
        if (urlForNotify != null && urlForNotify.contains("live.bilibili.com")) {
            return true;
        }

        return false;
    }

    /**
     * Runs on a pool thread. The first "av" followed by digits gives the id and "#page=" the page,
     * so ".../av170001#page=2" requests aid 170001 page 2 and default page "0". A reply with "cid"
     * sets the map and enables casting. An "av" match with no digits skips both requests, and
     * every failure leaves the map null and casting off.
     */
    private void requestBilibiliDetail() {
        if (!Utils.isEmpty(mURL)) {
            mCookie = CookieManager.getInstance().getCookie(mURL);
        }
        if (mThreadExecutor == null) {
            mThreadExecutor = ThreadExecutorManager.getmInstance();
        }

        mThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String avurl = urlForNotify;
                Pattern patternV = Pattern.compile("av(\\d*)");
                Matcher matcherV = patternV.matcher(avurl);
                if (matcherV.find()) {
                    String avid = matcherV.group(1);
                    Pattern patternP = Pattern.compile("#page=(\\d*)");
                    Matcher matcherP = patternP.matcher(avurl);
                    String page;
                    if (matcherP.find()) {
                        page = matcherP.group(1);
                    } else {
                        page = "0";
                    }
                    if (!Utils.isEmptyOrNull(avid)) {
                        String HTML5Url = "http://api.bilibili.com/playurl?aid=" + avid + "&page=" + page;
                        LogUtil.d(TAG, "Bili html5data url:" + HTML5Url);
                        HttpGet httpGet = new HttpGet(HTML5Url);
                        httpGet.setHeader("Accept", "*/*");
                        httpGet.setHeader("User-Agent",
                                "Mozilla/5.0 (iPhone; CPU iPhone OS 10_0 like Mac OS X) AppleWebKit/602.1.38 (KHTML, like Gecko) Version/10.0 Mobile/14A300 Safari/602.1");
                        httpGet.setHeader("Referer", avurl);
                        httpGet.setHeader("cookie", mCookie);
                        HttpClient httpClient = new DefaultHttpClient();

                        try {
                            HttpResponse response = httpClient.execute(httpGet);
                            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                                String jsonData = EntityUtils.toString(response.getEntity());
                                mCurrentBiliDataMap = Utils.jsonStrToMap(jsonData);
                                LogUtil.d(TAG, "Bili html5data:" + jsonData);
                                if (mCurrentBiliDataMap != null && mCurrentBiliDataMap.containsKey("cid")) {
                                    isGetVideoPlayUrl = true;
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Without an "av" match, mobile episode pages post their last path segment as
                    // episode_id and take the first "cid" number from the reply.
                    if (avurl.contains("bangumi.bilibili.com/mobile")) {
                        String substring = avurl.substring(avurl.lastIndexOf("/") + 1);
                        HttpPost httpPost = new HttpPost("http://bangumi.bilibili.com/web_api/get_source");
                        List<NameValuePair> params = new ArrayList<NameValuePair>();
                        params.add(new BasicNameValuePair("episode_id", substring));

                        try {
                            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                            HttpResponse response = new DefaultHttpClient().execute(httpPost);
                            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                                String res = EntityUtils.toString(response.getEntity());
                                if (!Utils.isEmptyOrNull(res)) {
                                    Matcher matcher = Pattern.compile("\"cid\":(\\d*)").matcher(res);
                                    if (matcher.find()) {
                                        String cid = matcher.group(1);
                                        mCurrentBiliDataMap = new HashMap<String, Object>();
                                        mCurrentBiliDataMap.put("cid", cid);
                                        isGetVideoPlayUrl = true;
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                LogUtil.d(TAG, "don't find avid");
                mCurrentBiliDataMap = null;
                isGetVideoPlayUrl = false;
            }
        });
    }

    /**
     * True only when the first optional argument is true; no argument means false.
     */
    private boolean isCacheVideo(boolean... isCacheVideo) {
        return isCacheVideo.length > 0 && isCacheVideo[0];
    }

    /**
     * Shows the toast through MainHandleUtil on the main thread, keyed by the class hashCode that
     * onDestroy removes.
     */
    private void toastNotSupportCache() {
        MainHandleUtil.getInstance().send(WebVideoPlayActivity.class.hashCode(), new Action1<Integer>() {
            @Override
            public void invoke(Integer integer) {
                Utils.showDefaultToast(getString(R.string.not_support_cache));
            }
        });
    }

    /**
     * Live pages push the first sniffed URL with tvid "-1" and no cache support. Other pages fill
     * an ABVideoInfo from the parsed data, then push directly on auto-play devices or through the
     * plugin center, and finally write a history entry.
     */
    private void pushBilibiliVideo(String session, boolean... isCacheVideo) {
        if (isBilibiliLive()) {
            if (isCacheVideo(isCacheVideo)) {
                toastNotSupportCache();
                return;
            }

            String title = historyInfo != null && !Utils.isEmptyOrNull(historyInfo.getTitle()) ? historyInfo.getTitle() : mTitleStr;

            ControlPointManager.Builder builder = new ControlPointManager.Builder().setUUID(currentUUID)
                    .setRes("10001").setTitle(title)
                    .setUrl(mPlayUrls.get(0)).setDanmaku().setSource(mSource)
                    .setSession(session).setKey(Utils.getQiyiId()).setHistory(Long.toString(mCurrentTime)).setTag(99)
                    .setChangestream("false").setFc(LanderelTrackApi.getFcForPingBack()).setWeburl(wvWeb.getUrl()).setIds(wvWeb.getUrl()).setTvid("-1")
                    .build();
            controlPointManager.pushNetVideo(builder);
            return;
        }

        ABVideoInfo info = new ABVideoInfo();
        BasePluginDispose.Builder builder = new BasePluginDispose.Builder();

        fillBiliInfoForMap(info, mCurrentBiliDataMap);

        String res = PreferenceUtil.getmInstance().getPluginParams("bilibiliresUrl");
        info.mWebUrl = wvWeb.getUrl();
        info.progress = this.progress;
        LogUtil.e("mytest1", "bili progress======================" + progress);
        // A stored plugin resolution is used as is. A value below 1 becomes 10004 on auto-play
        // devices and 1 otherwise, and auto-play devices always end on 10004.
        if (!Utils.isEmptyOrNull(res)) {
            info.mCurrentRes = Integer.parseInt(res);
        }

        if (info.mCurrentRes < 1) {
            info.mCurrentRes = isSupportAutoPlay ? 10004 : 1;
        }

        if (isSupportAutoPlay) {
            info.mCurrentRes = 10004;
        }
        LogUtil.d(TAG, "bili push res :" + info.mCurrentRes);

        // Only a clip id or an auto-play device lets the video go out; history is written either
        // way.
        if (!Utils.isEmptyOrNull(info.mClipID) || isSupportAutoPlay) {

            info.mVideoName = removeBiliTitleSuffix(mTitleStr);

            int res1 = info.mCurrentRes;

            if (info.mResList != null && info.mResList.size() > 0) {
                if (res1 == -1) {

                    res1 = info.mResList.get(0) == null ? -1 : info.mResList.get(0).mDefType;
                }
            }

            // setNowTime keeps the first ten digits of the 13-digit millisecond count, which is
            // whole seconds.
            builder.setUUID(currentUUID).setSource(mSource).setSession(session).setStrForFc(strForFc)
                    .setClidId(info.mClipID).setHistory(progress).setIsNeedJoincast(true).setResType(res1)
                    .setNowTime(Long.parseLong(String.valueOf((System.currentTimeMillis())).substring(0, 10)));

            info.setBuilder(builder);
            info.mBackupUrl = mPlayUrls != null && mPlayUrls.size() > 0 ? mPlayUrls.get(0) : "";
            String cacheVideoId = Utils.getCacheVideoId(NAME_LIST_FOR_S2_1[mWebSiteType], info.mWebUrl);
            if (isSupportAutoPlay) {

            ControlPointManager.Builder builder2 = new ControlPointManager.Builder().setUUID(builder.uuid)
                    .setRes(info.mCurrentRes + "").setTitle(info.mVideoName).setSource("bilibili")
                    .setSession(builder.session).setKey(Utils.getQiyiId()).setHistory(builder.history).setTag(99)
                    .setFc(LanderelTrackApi.getFcForPingBack()).setTvid(info.mClipID).setWeburl(info.mWebUrl)
                    .setCookie(mCookie).setCacheVideoId(cacheVideoId)
                    .setDanmaku()
                    .setIds(info.mWebUrl).build();

                // In cache mode the same builder goes to pushCacheVideo instead of the normal
                // push.
                if (pushCacheVideo(builder2, isCacheVideo)) {
                    return;
                }

                ControlPointManager.getmInstance().pushBiliBiliVideo(builder2);
            } else {
                PluginControlCenter.getmInstance().pushVideoInfo(info, info.getBuilder());
            }

        }
        // 写点播历史记录
        if (mHistoryBuilder != null) {
            String avid = "";
            String title = "";
            String vid = "";
            String url = wvWeb.getUrl();
            // Album id and video id come from the page's history info when present, otherwise from
            // the URL, with "av" and "ep" prefixes removed.
            if (historyInfo != null) {
                avid = historyInfo.getAid();
                title = historyInfo.getTitle();
                vid = historyInfo.getVid();
            } else if (url != null) {
                if (url.contains("bangumi.bilibili.com")) {
                    avid = Utils.getBiliBangAid(url);
                } else {
                    avid = Utils.getBiliId1(url).replace("av", "").replace("ep", "");
                }
            }
            mHistoryBuilder.setTitle(Utils.isEmptyOrNull(title) ? mTitleStr : title).setVideoUrl(url)
                    .setImageUrl(Utils.isEmptyOrNull(info.mImgUrl) ? mCoverImg : info.mImgUrl)
                    .setTimeLength(info.mVideoTime).setAlbumId(avid).setTvId(vid).setSiteId("bilibili");
            Utils.writeCastHistory(mHistoryBuilder);
        }
        LogUtil.e(TAG, "Warnning: mCurrentBiliDataMap must not is null" + mCurrentBiliDataMap);
    }

    /**
     * Called by the scanner with its result; the mURL parameter here shadows the field. A failure
     * opens the cache chooser on the main thread. A success saves the URL for isLastCastUrl's
     * prefix check, pushes with a default resolution of "10001" on auto-play devices or "2", and
     * writes history.
     */
    @Override
    public void onResultVideoId(boolean isSuccess, String currentID, String sessionId, String mURL, final String title) {
        if (!Utils.isEmptyOrNull(title)) {
            this.mTitleStr = title;
        }

        if (!isSuccess) {
            MainHandleUtil.getInstance().send(this.hashCode(), new Action1<Integer>() {
                @Override
                public void invoke(Integer i) {
                    if (cacheChooseViewManager != null) {
                        cacheChooseViewManager.initCacheChooseView(1, 1, Utils.getAlbumDocInfo(title, "",
                                "", NAME_LIST_FOR_S2_1[mWebSiteType], mURL));
                    }
                }
            });
            return;
        }

        if (!Utils.isEmptyOrNull(mURL)) {
            PreferenceUtil.getmInstance().saveStrData("acfun_web_last_url_key", mURL);
        }

        ABVideoInfo info = new ABVideoInfo();
        BasePluginDispose.Builder builder = new BasePluginDispose.Builder();

        String res = PreferenceUtil.getmInstance().getPluginParams("acfunresUrl");

        if (Utils.isEmptyOrNull(res)) {
            res = isSupportAutoPlay ? "10001" : "2";
        }

        info.mWebUrl = mURL;
        info.progress = this.progress;
        info.mVideoName = Utils.isEmptyOrNull(title) ? mTitleStr : title;
        // The clip id falls back to the id the sniffer reported when the scanner gives none.
        builder.clidId = info.mClipID = currentID == null ? acfunVid : currentID;
        info.setmResUrlMap(new HashMap<String, String>());

        builder.setUUID(currentUUID).setSource(mSource).setSession(sessionId).setStrForFc(strForFc)
                .setClidId(info.mClipID).setHistory(progress).setIsNeedJoincast(true).setResType(Integer.parseInt(res))
                .setNowTime(Long.parseLong(String.valueOf((System.currentTimeMillis())).substring(0, 10)));

        info.setBuilder(builder);

        info.mBackupUrl = mPlayUrls != null && mPlayUrls.size() > 0 ? mPlayUrls.get(0) : "";

        String cacheVideoId = Utils.getCacheVideoId(NAME_LIST_FOR_S2_1[mWebSiteType], mURL);

        if (isSupportAutoPlay) {
        ControlPointManager.Builder builder3 = new ControlPointManager.Builder().setUUID(builder.uuid)
                .setIsChangerres(builder.isChangeres + "").setRes(res).setTitle(info.mVideoName).setDanmaku()
                .setSource("acfun").setSession(builder.session).setKey(Utils.getQiyiId())
                .setHistory(builder.history).setTag(99)
                .setFc(LanderelTrackApi.getFcForPingBack()).setTvid(info.mClipID).setWeburl(info.mWebUrl)
                .setIds(info.mWebUrl).setCacheVideoId(cacheVideoId).build();

        // In cache mode the cache push replaces the normal one and no history is written.
        if (isCacheVideo) {
            pushCacheVideo(builder3, true);
            return;
        }

            ControlPointManager.getmInstance().pushAcfunVideo(builder3);
        } else {
            PluginControlCenter.getmInstance().pushVideoInfo(info, info.getBuilder());

        }
        // 写点播历史记录
        if (mHistoryBuilder != null) {
            String albumId = "";
            if (mURL != null) {
                albumId = Utils.getAcfunId1(mURL).replace("ac", "").replace("ab", "");
            }
            mHistoryBuilder.setTitle(title).setVideoUrl(mURL).setAlbumId(albumId)
                    .setImageUrl(mScanner != null ? mScanner.mAcfunImgUrl : mCoverImg).setSiteId("acfun");
            Utils.writeCastHistory(mHistoryBuilder);
        }
    }

    /**
     * Always installs an empty resolution URL map, even when params is null. Quality 3 is left out
     * of the resolution list, the clip id is the first digit run of "cid" ("c98765" gives
     * "98765"), and only the first "durl" segment is stored under its order, so order 1 with URL u
     * gives {"1": u}.
     */
    private void fillBiliInfoForMap(ABVideoInfo info, HashMap<String, Object> params) {
        HashMap<String, String> urlMap = new HashMap<>();
        info.setmResUrlMap(urlMap);
        if (params == null) {
            return;
        }
        //时间
        if (params.containsKey("timelength")) {
            info.mVideoTime = "" + params.get("timelength");
        }
        //图片信息
        if (params.containsKey("img")) {
            info.mImgUrl = "" + params.get("img");
        }
        //清晰度列表
        if (params.containsKey("accept_quality")) {
            ArrayList<Integer> qualities = (ArrayList<Integer>) params.get("accept_quality");
            if (qualities != null && qualities.size() > 0) {
                ArrayList<BasePluginVideoInfo.PluginVideoSources> resList = new ArrayList<BasePluginVideoInfo.PluginVideoSources>();
                for (int i = 0; i < qualities.size(); i++) {
                    int quality = qualities.get(i);
                    //过滤掉清晰度3
                    if (quality == 3) {
                        continue;
                    }
                    BasePluginVideoInfo.PluginVideoSources resSource = new BasePluginVideoInfo.PluginVideoSources();
                    resSource.mDefType = quality;
                    resList.add(resSource);
                }
                info.mResList = resList;
            }
        }
        //clipId
        if (params.containsKey("cid")) {
            String cid = "" + params.get("cid");
            if (!Utils.isEmptyOrNull(cid)) {
                Pattern pattern = Pattern.compile("(\\d+)");
                Matcher matcher = pattern.matcher(cid);
                if (matcher.find()) {
                    info.mClipID = matcher.group(1);
                }
            }
        }
        //分段的逻辑
        if (params.containsKey("durl")) {
            ArrayList<HashMap<String, Object>> durls = (ArrayList<HashMap<String, Object>>) params.get("durl");
            if (durls != null && durls.size() > 0) {
                HashMap<String, Object> video = durls.get(0);
                if (video != null) {
                    int order = -1;
                    String url = null;
                    if (video.containsKey("order")) {
                        String orderStr = "" + video.get("order");
                        order = Integer.parseInt(orderStr);
                    }
                    if (video.containsKey("url")) {
                        url = "" + video.get("url");
                    }
                    if (order != -1 && url != null) {
                        urlMap.put(order + "", url);
                    }
                }
            }

        }
    }

    /**
     * generate mgtv params to push video to tv
     */
    private boolean pushMgtvVideo() {
        String[] str = getMgVCId();

        String cId = str[str.length - 2];
        String vId = str[str.length - 1];

        // strip the suffix after the first dot, e.g. ".html"
        int vid_end = vId.indexOf(".");
        if (vid_end != -1) {
            vId = vId.substring(0, vid_end);
        }

        if ("play".equals(vId) && "share.max.mgtv.com".equals(cId)) {
            Utils.showDefaultToast(getResources().getString(R.string.mgtv_not_support_live_toast));
            return false;
        }

        if (null != wvWeb) {
            LogUtil.e("mgtvTest3", wvWeb.getUrl() + " " + progress);
        }

        BasePluginDispose.Builder params = createRequestParams(vId, cId, progress);

        // Auto-play devices get a direct push with tvid "vid:cid" and the resolution mapped by
        // Utils; other devices go through the plugin center.
        if (isSupportAutoPlay && params != null) {
            ControlPointManager.Builder builder = new ControlPointManager.Builder().
                    setUUID(params.uuid)
                    .setIsChangerres(params.isChangeres + "")
                    .setRes(Utils.mgtResSwitchQimoRes(params.resType) + "").setTitle(mTitleStr)
                    .setSource("mgtv")
                    .setSession(params.session)
                    .setKey(Utils.getQiyiId())
                    .setHistory(params.history)
                    .setTag(99)
                    .setFc(LanderelTrackApi.getFcForPingBack())
                    .setDanmaku()
                    .setTvid(vId + ":" + cId)
                    .setWeburl(params.webHistroyUrl).build();
            ControlPointManager.getmInstance().pushNetVideo(builder);
        } else {
            PluginControlCenter.getmInstance().pushInfo(params);
        }
        return true;
    }

    /**
     * get videoId and clipId from mgtv web url
     */
    private String[] getMgVCId() {
        // Drops everything from the last "?" before splitting on "/".
        String webUrl = wvWeb.getUrl();

        LogUtil.d(TAG, "mgtv web url:" + webUrl);

        int query = webUrl.lastIndexOf("?");
        if (query != -1) {
            webUrl = webUrl.substring(0, query);
        }
        return webUrl.split("/");
    }

    /**
     * 构建芒果TV投屏请求参数，没有当前设备时返回null
     */
    private BasePluginDispose.Builder createRequestParams(String vId, String cId, String history) {
        // Fills the plugin request from the page and preferences; the detail URL template has its
        // [videoId] and [clipId] placeholders replaced and the resolution defaults to 2.
        if (currentDevice != null) {
            BasePluginDispose.Builder params = new BasePluginDispose.Builder();
            // url
            String detailurl = PreferenceUtil.getmInstance().getPluginParams("mgtvdetailUrl");
            if (null != detailurl && null != vId) {
                detailurl = detailurl.replace("[videoId]", vId);
                detailurl = detailurl.replace("[clipId]", cId);
                params.url = detailurl;
            }
            params.source = "mgtv";
            String resurl = PreferenceUtil.getmInstance().getPluginParams("mgtvresUrl");
            params.resType = Integer.parseInt(Utils.isEmptyOrNull(resurl) ? "2" : resurl);
            params.isCurrent = true;
            params.videoId = vId;
            params.clidId = cId;
            params.uuid = currentUUID;
            params.history = history;
            params.isChangeres = false;
            params.strForFc = strForFc;
            params.isNeedJoincast = true;
            params.isCurrent = true;
            params.session = getSessionID();
            params.webHistroyUrl = wvWeb.getUrl();
            params.siteIdHistroy = "imgo";
            LogUtil.d(TAG, "params:" + params);
            return params;
        }
        return null;
    }

    /**
     * Device callbacks only queue a message, so the list is rebuilt on the handler's thread.
     */
    @Override
    public void onDeviceUpdated(Device device) {
        super.onDeviceUpdated(device);
        handler.sendEmptyMessage(DEVICE_LIST_MSG);
    }

    /**
     * Request code 100 always finishes the page; any result carrying "activityresult" true
     * finishes it as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            finishPage();
        }
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        boolean isControled = bundle != null && bundle.getBoolean("activityresult");
        if (isControled) {
            finishPage();
        }
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        handler.sendEmptyMessage(DEVICE_FIRST_LIST_MSG);
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        handler.sendEmptyMessage(DEVICE_UPNP_MSG);
    }

    /**
     * Only Wi-Fi changes count. CONNECTED and DISCONNECTED set the flag and other states keep it;
     * message 92 follows 500 ms later in every Wi-Fi case.
     */
    @Override
    public void onNetChange(int curNetType, android.net.NetworkInfo.DetailedState detailedState) {
        switch (curNetType) {
            case ConnectivityManager.TYPE_WIFI: {
                super.onNetChange(curNetType, detailedState);
                if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
                    isWifiConnected = true;
                } else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
                    isWifiConnected = false;
                }
                handler.sendMessageDelayed(
                        handler.obtainMessage(92), 500);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Adopts the picked device and its play state, redraws the overlay and turns on the page's
     * cache control.
     */
    @Override
    public void onDeviceItemClick(Device device) {
        super.onDeviceItemClick(device);
        currentDevice = device;
        setPlayState(currentDevice);
        handler.sendEmptyMessage(MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG);
        CacheChooseViewManager.setEnableCacheForJs(wvWeb);
    }

    /**
     * A successful result with tag 99 stores the casted URL and session for this device on the UI
     * thread.
     */
    @Override
    public void onMsgResult(Device device, String value, boolean isOk, int arg2) {
        LogUtil.e(TAG, "msg==================" + value);
        super.onMsgResult(device, value, isOk, arg2);
        LogUtil.e("WebEvent", "out if " + value + " " + arg2);
        if (arg2 == 99 && Utils.isOperateSuccess(value)) {
            wvWeb.post(new Runnable() {
                @Override
                public void run() {
                    setCastedPreferenceInfo();
                }
            });
        }
    }

    /**
     * Only updates for currentDevice matter. Another app's key on the device shows the cast view
     * again. This app's key sends the redraw flag and message 13, and any state outside the
     * playing set sends the exit message; play state is taken from the device afterwards.
     */
    @Override
    public void onReceiveResultInfo(Device device) {
        LogUtil.d(TAG, "onReceiveResultInfo");
        super.onReceiveResultInfo(device);
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        if (device != null) {
            if (currentDevice == null) {
                return;
            }
            if (currentDevice.getUUID().equals(device.getUUID())) {
                currentDevice = device;
                ResultInfo info = device.getInfo();
                if (info == null || info.value == null) {
                    return;
                }
                switch (info.value.player_state) {
                    case 1:
                    case 2:
                    case 6:
                    case 5:
                    case 7: {
                        // For state 7 with this app's key, the device's play position becomes
                        // progress, so the next push resumes from it.
                        if (info.value.player_state == 7 && info.value.key != null
                                && device.getInfo().value.key.equals(Utils.getQiyiId())) {
                            progress = info.value.play_position + "";
                        }
                        if (info.value == null || info.value.key == null
                                || !info.value.key.equals(Utils.getQiyiId())) {
                            currentPlayState = 3;
                            handler.sendEmptyMessage(MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG);
                            return;
                        }
                        LogUtil.e("WebEvent", "" + currentPlayState + device.getInfo());
                        Message message = handler.obtainMessage(MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG);
                        message.arg1 = 1;
                        handler.sendMessage(message);
                        handler.sendMessage(handler.obtainMessage(13, device));
                    }
                    break;
                    default:
                        handler.sendEmptyMessage(MSGID_WEB_VIDEO_EXIT);
                        break;
                }
                setPlayState(device);
            }
        }
    }

    /**
     * Opens the device dialog only with Wi-Fi and at least one device; otherwise a toast explains
     * which is missing.
     */
    private void showDevicesList() {
        deviceList = controlPointManager.getDeviceList();
        if (!isWifiConnected) {
            Utils.showDefaultToast(getResources().getString(R.string.please_check_network));
        } else if (deviceList == null || deviceList.size() == 0) {
            Utils.showDefaultToast(getResources().getString(R.string.no_found_device));
        } else {
            deviceChooseView = CommonDialogManager.getInstance().showMirrorDialog(this, deviceList, currentUUID,
                    dialogCallback);
        }
    }

    /**
     * True when the controlled device plays this app's key with a different video than the page's,
     * is not stopped, and is on the same album: the qipu id ("0" counts as none) appears in its
     * session, or the album ids are equal. cb uses it to cast automatically when the user opens
     * another episode.
     */
    private boolean checkNeedCast() {
        currentDevice = Utils.getControlDevice();
        if (currentDevice != null && currentDevice.getInfo() != null &&
                currentDevice.getInfo().value != null) {
            String qiyiId = Utils.getQiyiId();
            if (qiyiId != null && qiyiId.equals(currentDevice.getInfo().value.key)) {
                ResultInfo.ResultValue val = currentDevice.getInfo().value;
                if (mQiyiH5Info != null && mQiyiH5Info.getQipuId() != null) {
                    if (!Utils.isStringEqual(mQiyiH5Info.getTVID(), val.video_id)) {
                        if (val.player_state == 3) {
                            return false;
                        }
                        LogUtil.d(TAG, "native info1 quid: " + mQiyiH5Info.getQipuId() +
                                " tvid: " + mQiyiH5Info.getTVID() + " aid: " + mQiyiH5Info.getAID() +
                                "\n device info session: " + val.session + " tvid: " + val.video_id +
                                " aid: " + val.album_id);
                        return !mQiyiH5Info.getQipuId().equals("0")
                                && val.session != null
                                && val.session.contains(mQiyiH5Info.getQipuId())
                                || Utils.isStringEqual(mQiyiH5Info.getAID(), val.album_id);
                    }
                }
            }
        }

        return false;
    }

    /**
     * The album test of checkNeedCast without the key or video checks; a stopped device (state 3)
     * is never the same album.
     */
    private boolean checkIsSameAlbum() {
        currentDevice = Utils.getControlDevice();
        if (currentDevice != null && currentDevice.getInfo() != null &&
                currentDevice.getInfo().value != null) {
            ResultInfo.ResultValue val = currentDevice.getInfo().value;
            if (mQiyiH5Info != null && mQiyiH5Info.getQipuId() != null) {
                if (val.player_state == 3) {
                    return false;
                }
                LogUtil.d(TAG, "native info2 quid: " + mQiyiH5Info.getQipuId() +
                        " tvid: " + mQiyiH5Info.getTVID() + " aid: " + mQiyiH5Info.getAID() +
                        "\n device info session: " + val.session + " tvid: " + val.video_id +
                        " aid: " + val.album_id);

                return !mQiyiH5Info.getQipuId().equals("0")
                        && val.session != null
                        && val.session.contains(mQiyiH5Info.getQipuId())
                        || Utils.isStringEqual(mQiyiH5Info.getAID(), val.album_id);
            }
        }

        return false;
    }

    /**
     * True when the page's video id equals the video id the controlled device reports.
     */
    private boolean checkIsSameVideo() {
        currentDevice = Utils.getControlDevice();
        if (currentDevice != null && currentDevice.getInfo() != null &&
                currentDevice.getInfo().value != null) {
            ResultInfo.ResultValue val = currentDevice.getInfo().value;
            return mQiyiH5Info != null && Utils.isStringEqual(mQiyiH5Info.getTVID(), val.video_id);
        }

        return false;
    }

    private String getWebSiteType() {
        return (1 == mWebSiteClass) ? "inapp" : "outapp";
    }

    /**
     * For each device with a stored live list, a longer new list with the same title replaces it
     * and refreshes an open source chooser with the channel stored for that device.
     */
    private void updateLiveSource(Context context, String url) {
        ArrayList<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();

        for (Device device : deviceList) {
            SharedPreferences preferences = context.getSharedPreferences("urlsave", Context.MODE_PRIVATE);
            String deviceId = "live+" + device.getUUID();
            String oldUrl = preferences.getString(deviceId, "");
            String webSite = preferences.getString("livecur+" + device.getUUID(), "");
            if (!oldUrl.equals("") && oldUrl.length() < url.length()) {
                LiveShowList oldInfo = new Gson().fromJson(oldUrl, LiveShowList.class);
                LiveShowList updateInfo = new Gson().fromJson(url, LiveShowList.class);
                if (oldInfo.title.equals(updateInfo.title)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(deviceId, url);
                    editor.apply();
                    ShowSourceChooseView view = CommonDialogManager.getInstance()
                            .getLiveShowSourceChooseView();
                    if (null != view) {
                        view.updateLiveSource(updateInfo.options, webSite);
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
     * 取域名第一个点之前的部分作为网站名，部分网站做特殊映射
     */
    private String cutWebsiteNameSuffix(String url) {
        // Returns the first dot-separated label with three exceptions: "le.com" gives "letv",
        // "huya." gives "huyatv" and "douyu." gives "douyutv". "." splits into no parts and gives
        // "".
        if (url == null) {
            return null;
        }
        String[] builders = url.split("\\.");
        if (builders.length < 1) {
            return "";
        }
        //对一些例外信息做特殊处理
        if ("le".equals(builders[0])) {
            builders[0] = "letv";
        } else if ("huya".equals(builders[0])) {
            builders[0] = "huyatv";
        } else if ("douyu".equals(builders[0])) {
            builders[0] = "douyutv";
        }

        return builders[0];
    }

    private String getWebDomainFromUrl(String url) {
        String[] strlist;
        String urltype;
        if (url.contains(".cn")) {
            urltype = ".cn";
        } else if (url.contains(".tv")) {
            urltype = ".com";
            if (!url.contains(".com")) {
                urltype = ".tv";
            }
        } else if (url.contains(".com")) {
            urltype = ".com";
        } else {
            for (int i = 1; i < WEB_NAME_LIST.length; i++) {
                if (url.contains(cutWebsiteNameSuffix(WEB_NAME_LIST[i]))) {
                    urltype = WEB_NAME_LIST[i];
                    return urltype;
                }
            }
            return "xxxx";
        }
        if (url.contains("cntv.cn")) {
            return "cntv.cn";
        }
        strlist = url.split(urltype);
        return strlist[0].split("\\.")[strlist[0].split("\\.").length - 1] + urltype;
    }

    /**
     * Reclassifies mURL and rebuilds mSource before loading. Type 13 sends the stored cookie as an
     * extra header once initIqiyiCookie has built it.
     */
    private void reloadUrl() {
        mWebSiteType = webNameConvertString2IntType(mURL);
        if (mWebSiteType == 0) {
            mSource = "other";
        } else {
            mSource = cutWebsiteNameSuffix(WEB_NAME_LIST[mWebSiteType]);
        }

        if (mWebSiteType == 13 && iqiyiCookieMap != null) {
            wvWeb.loadUrl(mURL, iqiyiCookieMap);
        } else {
            wvWeb.loadUrl(mURL);
        }
    }

    //从URL链接后缀中截取VID
    private String getVidFromURL() {
        //先去掉后缀
        String url = mURL.split(".html")[0];
        //注意循环方向
        int i = (url.length() - 1);
        while (i >= 0) {
            if ('/' == url.charAt(i) || ('_' == url.charAt(i))) {
                break;
            }
            i--;
        }
        String vid = url.substring(++i);

        LogUtil.d(TAG, "getVidFromURL TYPE:" + mWebSiteType + " VID: " + vid);

        return vid;
    }

    /**
     * Acts only on API 17 exactly and only while accessibility is enabled, switching its state off
     * through the hidden setState method; any failure is logged.
     */
    private void disableAccessibility() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                AccessibilityManager am = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (!am.isEnabled()) {
                    return;
                }
                Method set = am.getClass().getDeclaredMethod("setState", int.class);
                set.setAccessible(true);
                set.invoke(am, 0);
            } catch (Exception e) {
                LogUtil.e(TAG, "disableAccessibility for 4.2/4.2.1 error: " + e.getMessage());
            }
        }
    }

    /**
     * Removes the fixed title suffix wherever it occurs; empty or null titles come back unchanged.
     */
    private String removeBiliTitleSuffix(String title) {
        if (Utils.isEmptyOrNull(title)) {
            return title;
        }
        String suffix = "－哔哩哔哩移动版";
        title = title.replace(suffix, "");
        return title;
    }

    private String getBaseUrl() {
        if (wvWeb != null && !Utils.isEmpty(wvWeb.getUrl()) && mWebSiteType == 13) {
            String url = wvWeb.getUrl();
            int index = url.indexOf(".html");
            if (index != -1) {
                url = url.substring(0, index + 5);
            }
            return url;
        }
        if (wvWeb != null) {
            return wvWeb.getUrl();
        }
        return null;
    }

    private String getWebTitle() {
        if (wvWeb != null) {
            return wvWeb.getTitle();
        }
        return "";
    }

    /**
     * Runs on the UI thread and skips live type 6 pages. Without history info, aid and tvId
     * default to "0" and the title to mTitleStr. Type 6 takes the aid from the URL when it is
     * empty, type 5 always from the URL, and type 15 from the history info.
     */
    private void updateHistory(final String siteId) {
        if (wvWeb != null && !isBilibiliLive()) {
            LogUtil.d("mytest53", "in webplay update history.");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("mytest53", "mTitleStr: " + mTitleStr + " url: " + wvWeb.getUrl() + " img: " + mCoverImg + " siteId: " + siteId);
                    String title = null, aid = "0", tvId = "0";
                    if (historyInfo != null) {
                        title = historyInfo.getTitle();
                        aid = historyInfo.getAid();
                        tvId = historyInfo.getVid();
                    }
                    if (mHistoryBuilder != null) {
                        mHistoryBuilder.setTitle(Utils.isEmptyOrNull(title) ? mTitleStr : title)
                                .setVideoUrl(wvWeb.getUrl()).setImageUrl(mCoverImg).setSiteId(siteId);
                        final String url = wvWeb.getUrl();
                        if (mWebSiteType == 6) {
                            aid = (url != null && Utils.isEmptyOrNull(aid)) ?
                                    (url.contains("bangumi.bilibili.com") ? Utils.getBiliBangAid(url) : Utils.getBiliId1(url).replace("av", "")) : aid;
                            mHistoryBuilder.setAlbumId(aid);
                            mHistoryBuilder.setTvId(tvId);
                        } else if (mWebSiteType == 5) {
                            aid = (url != null) ? Utils.getAcfunId1(url).replace("ac", "").replace("ab", "") : "";
                            mHistoryBuilder.setAlbumId(aid);
                        } else if (mWebSiteType == 15) {
                            mHistoryBuilder.setAlbumId(aid);
                        }
                        Utils.writeCastHistory(mHistoryBuilder);
                    }
                }
            });
        }
    }

    /**
     * Cache mode for types 5, 6 and 15: the scanner for 5 and 6 reports to onResultVideoId, which
     * sees isCacheVideo; type 6 also goes through pushBilibiliVideo and type 15 through
     * pushHanjuOrPanda.
     */
    public void pushCacheVideoWrap(){
        isCacheVideo = true;
        if (!Utils.isEmpty(mURL)) {
            mCookie = CookieManager.getInstance().getCookie(mURL);
        }
        isSupportAutoPlay = Utils.isSupportDongleAutoPlay(currentDevice);
        String session = getSessionID();
        if (mWebSiteType == 5 || mWebSiteType == 6) {
            startScannerScan(true, session, strForFc);
        }
        if (mWebSiteType == 6){
            pushBilibiliVideo(session, true);
        }else if (mWebSiteType == 15) {
            pushHanjuOrPanda(true, session, true);
        }
    }

    /**
     * Picks a push path by site: type 7, sniffed URLs on non-IQIYIH5Info pages (live, type 5, type
     * 6 or a plain URL), the Qimo json on IQIYIH5Info pages, types 15 and 16, or a toast. Each
     * path that sends a push shows the casting label and schedules the timeout redraw.
     */
    private int pushVideo() {
        isCacheVideo = false;
        if (!Utils.isEmpty(mURL)) {
            mCookie = CookieManager.getInstance().getCookie(mURL);
        }
        // Auto-play support is read again for every push from the device chosen for it.
        isSupportAutoPlay = Utils.isSupportDongleAutoPlay(currentDevice);
        String session = getSessionID();
        BehaviorPingBackInfo bpbInfo = new BehaviorPingBackInfo();
        bpbInfo.setTitle(getWebTitle());
        bpbInfo.setFc(strForFc);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("push_cont",bpbInfo);
        if(mWebSiteType == 7){
            isShowUpgrade = true;
            isCasting = true;
            pushMgtvVideo();
            handler.sendEmptyMessage(MSGID_SHOW_CASTING_LABEL);
            handler.sendEmptyMessageDelayed(MSGID_PUSH_VIDEO_UI_TIMEOUT,PUSH_VIDEO_UI_TIMEOUT);
            return 0;
        }else if (mWebSiteType == 5 || mWebSiteType == 6) {
            startScannerScan(true, session, strForFc);
            isShowUpgrade = true;
        }
        if (mPlayUrls != null && mPlayUrls.size() > 0 && !mIsIQIYIWeb) {
            isCasting = true;
            LogUtil.d(TAG, "PUSH >>> " + mPlayUrls.get(0));
            if (mWebSiteType == 14) {
                sendClickTrack("cast", "click", mTitleStr, mSource);
                if(mChannelList != null && mChannelList.size() > 0){
                    mLiveChannelName = mChannelList.get(0);
                }
                // Same lock as zhibo, so the lists do not change while the live request is built.
                synchronized (this) {
                    isPartLiveShowPushed = true;
                    ControlPointManager.Builder builder = new ControlPointManager.Builder().setUUID(currentUUID)
                            .setRequestHeader("", mUserAgent == null ? "" : (mUserAgent.size() > 0 ? mUserAgent.get(0) : ""))
                            .setRes(Utils.getLiveResForChannel(mLiveChannelName)).setTitle(mTitleStr).setUrl(mPlayUrls.get(0)).setSource(mSource)
                            .setSession(session).setKey(Utils.getQiyiId()).setHistory(Long.toString(mCurrentTime)).setTag(99)
                            .setChangestream("false").setFc(LanderelTrackApi.getFcForPingBack()).setTvid("").setPlayList(assembleQimoList(1))
                            .setWeburl(wvWeb.getUrl()).setDanmaku().build();
                    if(addQueueVideo(builder)) return 0;
                    controlPointManager.pushLiveVideo(builder);
                    // With the full list already known everything counts as pushed; otherwise the
                    // sent URLs and channels are remembered so MSGID_PUSH_LIVE_SHOW_LIST can push
                    // only the rest.
                    if (isGetAllLiveList) {
                        isAllLiveShowPushed = true;
                    } else {
                        mChannelListPre.addAll(mChannelList);
                        mPlayUrlsPre.addAll(mPlayUrls);
                    }
                }
                updateHistory("live");
                if (mLiveShowSource != null&& !mLiveShowSource.equals("")) {
                    SharedPreferences.Editor editor = getSharedPreferences("urlsave", 0).edit();
                    editor.putString("live" + "+" + currentDevice.getUUID(), mLiveShowSource);
                    editor.putString("liveurl" + "+" + currentDevice.getUUID(), mURL);
                    editor.putString("livecur" + "+" + currentDevice.getUUID(), mLiveChannelName);
                    editor.apply();
                }
            } else if (mWebSiteType == 5) {
                pushAcfunVideo(session);
                if (Utils.isEmptyOrNull(acfunVid))
                    LogUtil.e("javascript","don't get acfun vid.");
            }else if (mWebSiteType == 6) {
                pushBilibiliVideo(session);
            }else {
                if (mWebSiteType == 20) {
                    updateHistory("douyutv");
                } else if (mWebSiteType == 19) {
                    updateHistory("huyatv");
                }
                // An empty first URL means the sniffer gave nothing usable, so the user is told
                // and the sniffer is injected again.
                if (Utils.isEmptyOrNull(mPlayUrls.get(0))) {
                    Utils.showDefaultToast(getResources().getString(R.string.cast_btn_disable_click_toast));
                    if(myJavaScriptInterface != null)
                        myJavaScriptInterface.injectSnifferJs();
                    return 0;
                }
                ControlPointManager.Builder builder = new ControlPointManager.Builder().setUUID(currentUUID)
                        .setTitle(mTitleStr).setUrl(mPlayUrls.get(0)).setSource(mSource).setSession(session)
                        .setKey(Utils.getQiyiId()).setHistory(Long.toString(mCurrentTime)).setTag(99).setChangestream("false")
                        .setFc(LanderelTrackApi.getFcForPingBack()).setWeburl(wvWeb.getUrl()).setDanmaku().build();
                if(addQueueVideo(builder)) return 0;
                controlPointManager.pushNetVideo(builder);
                sendClickTrack("cast", "click", mTitleStr, mSource);
            }
            handler.sendEmptyMessage(MSGID_SHOW_CASTING_LABEL);
            handler.sendEmptyMessageDelayed(MSGID_PUSH_VIDEO_UI_TIMEOUT,PUSH_VIDEO_UI_TIMEOUT);
        } else if (mIsIQIYIWeb && mQiyiH5Info != null) {
            // The Qimo push needs a device UUID; without one nothing is sent.
            if(currentUUID == null || currentUUID.equals("")) return 0;
            isCasting = true;
            handler.sendEmptyMessageDelayed(MSGID_PUSH_VIDEO_UI_TIMEOUT,PUSH_VIDEO_UI_TIMEOUT);
            LogUtil.e("javascript","==========="+mQiyiH5Info.getTitle());
            String real_url = getUrlForPush();
            controlPointManager.pushPlay(currentUUID, 99,Utils.buildQimoJson(mQiyiH5Info.getQipuId(), mQiyiH5Info.getAID(),
                    mQiyiH5Info.getTVID(), progress, mQiyiH5Info.getTitle(), null, mQiyiH5Info.getChannelID(),
                    null, mQiyiH5Info.getBoss(), mQiyiH5Info.getAuth(), session, Utils.getQiyiId(),
                    LanderelTrackApi.getFcForPingBack(), real_url));
            //获取推荐内容
            ApiServiceManager.getmInstance().requestPushVideoList(mQiyiH5Info.getTVID());
            handler.sendEmptyMessage(MSGID_SHOW_CASTING_LABEL);
            handler.sendEmptyMessageDelayed(MSGID_PUSH_VIDEO_UI_TIMEOUT,PUSH_VIDEO_UI_TIMEOUT);
        }else if (mWebSiteType == 15) {   //韩剧TV投屏
            pushHanjuOrPanda(true, session);
        }else if (mWebSiteType == 16) {   //熊猫TV投屏
            pushHanjuOrPanda(false, session);
        } else {
            Utils.showDefaultToast(getResources().getString(R.string.cast_btn_disable_click_toast));
        }
        return 0;
    }

    /**
     * Prefers the history title, stops when showDialogForHP schedules its dialog, and pushes only
     * the page URL with the cache id derived from it; cache mode goes to pushCacheVideo instead.
     */
    private void pushHanjuOrPanda(boolean isHj, String session, boolean... isCache) {
        String url, source;
        mTitleStr = (historyInfo == null || Utils.isEmptyOrNull(historyInfo.getTitle())) ? mTitleStr : historyInfo.getTitle();
        if (showDialogForHP())
            return;
        url = wvWeb == null ? "" : wvWeb.getUrl();
        String cacheName = NAME_LIST_FOR_S2_1[mWebSiteType];
        String videoId = Utils.getCacheVideoId(cacheName,url);
        if(isHj){
            source = "hanjutv";
        }else{
            source = "pandatv";
        }
        final ControlPointManager.Builder builder = new ControlPointManager.Builder().setUUID(currentUUID).setTitle(mTitleStr)
                .setSource(source).setKey(Utils.getQiyiId()).setHistory(Long.toString(mCurrentTime)).setTag(99).setChangestream("false")
                .setSession(session).setWeburl(url).setDanmaku().setCacheVideoId(videoId).build();
        if(pushCacheVideo(builder, isCache)) return;
        controlPointManager.pushNetVideo(builder);
        isCasting = true;
        updateHistory(source);
        handler.sendEmptyMessage(MSGID_SHOW_CASTING_LABEL);
        handler.sendEmptyMessageDelayed(MSGID_PUSH_VIDEO_UI_TIMEOUT,PUSH_VIDEO_UI_TIMEOUT);
    }

    /**
     * Acts only when the first optional argument is true. Off the main thread it reposts itself
     * there and already returns true. It re-tags the builder as 299 with a thumbnail (cover, then
     * scanner image, then "") and the history album id before sending.
     */
    private boolean pushCacheVideo(final ControlPointManager.Builder builder, final boolean... isCache) {
        if(isCache.length > 0 && isCache[0]){
            if(!Utils.checkRuningMainThread()){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pushCacheVideo(builder, isCache);
                    }
                });
                return true;
            }
            LogUtil.d("myVersion517in cache video.");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showDefaultToast(R.string.cache_success);
                }
            });
            builder.setTag(299).setThumbNailUrl(Utils.isEmptyOrNull(mCoverImg) ?
                    (mScanner != null ? mScanner.mAcfunImgUrl : "") : mCoverImg).setCollectionId(historyInfo != null ? historyInfo.getAid() : "")
                    .setDownloadCache(1);
            ControlPointManager.getmInstance().pushNetCacheVideo(builder);
            return true;
        }
        return false;
    }

    /**
     * On type 15 pages whose URL contains "m.hanjutv.com/v", the overlay shows a not-supported
     * hint and the normal overlay is skipped.
     */
    private boolean coverHanjuView() {
        if (mWebSiteType == 15 && wvWeb != null) {
            String url = wvWeb.getUrl();
            if (!Utils.isEmptyOrNull(url) && url.contains("m.hanjutv.com/v")) {
                String showText = getResources().getString(R.string.not_support_push_video);
                wvWeb.loadUrl("javascript:window.tvgPlayer.switchToHintView('" + showText + "');");
                return true;
            }
        }
        return false;
    }

    /** 解决hanjutv/pandatv投屏弹窗提示需要升级应用后才能投屏 */
    private boolean showDialogForHP() {
        // Only devices whose dongle version is numeric and below 510000 are stopped. Device
        // versions 0 to 2 get the not-supported text, 3 and above except 101 get the upgrade
        // texts; the dialog opens 1000 ms later through MainHandleUtil and true is returned so the
        // push stops.
        Device device = Utils.getControlDevice();
        ResultInfo.ResultValue device_info = DeviceUtil.checkDeviceValue(device);
        if (null == device || Utils.isEmptyOrNull(device_info.dongle_ver) || !Utils.isNumeric(device_info.dongle_ver)) {
            return false;
        }
        long dongle_ver = Long.valueOf(device_info.dongle_ver);
        LogUtil.i("ver is:" + dongle_ver);
        if (dongle_ver < 510000L) {
            String[] versionText = new String[2];
            int ver = device.getQiyiDeviceVersion();
            versionText[0] = getResources().getString(R.string.not_support_push_for_device);
            versionText[1] = "";
            if (ver <= 2 && ver > -1) {
                isShowDialogHP = false;
            } else if (ver >= 3 && ver != 101) {
                isShowDialogHP = true;
                String text_now_upgrade = getResources().getString(R.string.app_now_upgrade_text);
                String text_need_upgrade = getResources().getString(R.string.not_support_push_need_upgrade);
                versionText[0]=text_need_upgrade;
                versionText[1]=text_now_upgrade;
            }
            LogUtil.i(String.format("device ver %d device app ver%d show dialog upgrade %b", ver, dongle_ver, isShowDialogHP));
            MainHandleUtil mainHandle = mainHandleUtil;
            if (mainHandle == null) {
                return false;
            }
            mainHandle.send(versionText, 1000, (con, arg) -> {
                if (!(con instanceof String[])) {
                    return;
                }
                String[] str = (String[]) con;
                if (str.length == 2) {
                    DeviceUtil.showUpdateLanderel(this, str[1], StringUtil.getString(com.velreren.qyreact.R.string.cancel), str[0]);
                }
            });
            return true;
        }
        return false;
    }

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

    /**
     * The URL and session remembered per device are what later compare this page with the device's
     * content.
     */
    private void setCastedPreferenceInfo() {
        LogUtil.e("WebEvent", "currentUUID is: " + currentUUID + "remember mRcUrl: " + getBaseUrl() + "remember session: " + getSessionID());
        PreferenceUtil.getmInstance().setCastedUrl(currentUUID, getBaseUrl());
        PreferenceUtil.getmInstance().setCastedSession(currentUUID, getSessionID());
    }

    /**
     * Builds the live play list from index on. Index 0 skips every URL already sent in
     * mPlayUrlsPre, index 1 skips the first URL only: [a, b, c] with a already sent gives [b, c]
     * in both cases. A list no longer than index gives null.
     */
    private List<QimoInfo.QimoListItem> assembleQimoList(int index) {
        String url;
        url = wvWeb != null ? wvWeb.getUrl() : "";
        List<QimoInfo.QimoListItem> qimoItemList = new ArrayList<>();

        if (mPlayUrls != null && mPlayUrls.size() > index) {
            for (int i = index; i < mPlayUrls.size(); i++) {
                int selfResolveCount = 0;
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
                setRequestHeader(item, i);
                if (mChannelList != null && mChannelList.size() > i) {
                    item.tvid = "";
                    item.res = Utils.getLiveResForChannel(mChannelList.get(i));
                }
                qimoItemList.add(item);
            }
            return qimoItemList;
        } else {
            return null;
        }
    }

    /**
     * The header is a small JSON text with an empty cookie and the user agent at the same index;
     * an empty agent leaves the item without a header.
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
     * Replaces any earlier scanner with a new one for the current type and scripts; callers pass
     * the session as the second argument and the fc string as the third. Results return to this
     * activity's onResultVideoId.
     */
    private void startScannerScan(boolean simpleParse, String szYouKuAid, String szYouKuShowId) {
        if (mJSContent != null) {
            if (mScanner != null) {
                mScanner = null;
            }
            mScanner = new WebVideoPageScanner(mWebSiteType, 5, mJSContent, simpleParse);
            mScanner.setJsContent(mJSContent);
            mScanner.clearPlayList();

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

    /**
     * true gives a white bar with dark icons, false a black bar with light icons.
     */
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

    /**
     * False when the device is showing this page's video. On type 15 only the player page counts;
     * elsewhere the state the page reported, or the base class, decides.
     */
    @Override
    public boolean isPhonePlaying() {
        if (isLastCastUrl()) {
            return false;
        }

        if (mWebSiteType == 15 && wvWeb != null) {
            String playUrl = wvWeb.getUrl();
            return playUrl != null && playUrl.contains("m.hanjutv.com/player/");
        }

        return "pause".equals(mVideoState)
                || "playing".equals(mVideoState)
                || super.isPhonePlaying();
    }

    private void pushAcfunVideo(String vid) {}

    /**
     * Always true for this page.
     */
    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    ///region MyJavaScriptInterface

    private class MyJavaScriptInterface {
        /**
         * Bridge methods the page scripts call, running on the WebView's bridge thread; most hand
         * their work to the UI thread through runOnUiThread, the handler or wvWeb.post. retryNum
         * allows three sniffer re-injections per instance for a single empty URL and is never
         * reset.
         */
        private int retryNum = 3;

        /**
         * Takes the sniffer's JSON. mPlayUrls is cleared before parsing. On matching pages the
         * message is an IQIYIH5Info; elsewhere "code" 0 with non-empty "vv" or "adv" arrays fills
         * mPlayUrls, adv entries first. A message with the placeholder URL for a missing video id
         * changes nothing further.
         */
        @JavascriptInterface
        public void cb(final String msg) {
            if (isDestroy) return;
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
                        JSONObject json = new JSONObject(msg);
                        if (isIQIYI(mURL)) {
                            isGetVideoPlayUrl = true;
                            updateWholeWebVideoCastButton();
                            mQiyiH5Info = new Gson().fromJson(msg, IQIYIH5Info.class);
                            mQiyiH5Info.dumpIQIYIH5Info();
                            mWebSiteClass = 1;
                            mWebSiteType = 13;

                            // Opens a cast automatically when the device is on another episode of
                            // the same album, except right after a back step.
                            if (checkNeedCast() && !isPageBack) {
                                doCastOnClick();
                            }
                            if (checkIsSameVideo()) {
                                isPageBack = false;
                            }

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
                                // Type 6 waits for its bili data before counting as ready.
                                if (mWebSiteType != 6) {
                                    isGetVideoPlayUrl = true;
                                }
                                updateWholeWebVideoCastButton();

                                for (int i = 0; i < json.getJSONArray("adv").length(); ++i) {
                                    final String playUrl = json.getJSONArray("adv").getString(i);
                                    mPlayUrls.add(playUrl);
                                }

                                for (int i = 0; i < json.getJSONArray("vv").length(); ++i) {
                                    final String playUrl = json.getJSONArray("vv").getString(i);
                                    mPlayUrls.add(playUrl);
                                    isGetVideoPlayUrl = true;
                                }

                                if (mPlayUrls.size() == 1 && Utils.isEmptyOrNull(mPlayUrls.get(0))) {
                                    if (retryNum > 0) {
                                        --retryNum;
                                        injectSnifferJs();
                                    }
                                    return;
                                }

                                if (mWebSiteType == 6) {
                                    try {
                                        // A missing "html5data" key makes getJSONObject throw; the
                                        // catch then marks live pages ready with no bili data.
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
                handler.sendEmptyMessage(MSGID_WEB_PAUSE_VIDEO);
            }

            if ("playing".equals(mVideoState) && (mWebSiteType == 6 || mWebSiteType == 5)) {
                updateHistory(NAME_LIST_FOR_S2_1[mWebSiteType]);
            }
        }

        /**
         * Cancels the failure pingback and sends the two timings when the times come in order:
         * start 1000, video 1500 and URL 1800 send tm0 500 and tm 300.
         */
        private void pingbackForJsQos() {
            handler.removeMessages(MSGID_GET_URL_FAILD);
            longGetPlayUrlTime = System.currentTimeMillis();
            if (longVideoShowTime >= longStartTime && longGetPlayUrlTime >= longVideoShowTime) {
                BehaviorPingBackInfo bbi = new BehaviorPingBackInfo();
                bbi.setIssuc("1");
                bbi.setTm0(Long.toString(longVideoShowTime - longStartTime));
                bbi.setTm(Long.toString(longGetPlayUrlTime - longVideoShowTime));
                if (Utils.isEmpty(s2_1)) {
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

        /**
         * Parses the page's history info; its image becomes the cover used by history and cache
         * pushes.
         */
        @JavascriptInterface
        public void historyInfoCallback(String result) {
            LogUtil.d(TAG, "historyInfoCallback:" + result);
            if (!Utils.isEmptyOrNull(result)) {
                Gson gson = new Gson();
                historyInfo = gson.fromJson(result, WebHistoryInfo.class);
                if (historyInfo != null) {
                    mCoverImg = historyInfo.getImageUrl();
                }
            }
        }

        /**
         * The page switched video without a new load: scripts are rebuilt, progress is cleared and
         * reread on the UI thread, and the lists are reset. The redraw is skipped while the device
         * stays on the same album.
         */
        @JavascriptInterface
        public void webChangeCallback() {
            if (isDestroy) return;

            LogUtil.e("mytest1", "in webChangeCallback.");
            initJsContent();
            progress = "";
            PreferenceUtil.getmInstance().setProgress("");

            if (isDestroy) return;
            longStartTime = System.currentTimeMillis();
            mPlayUrls.clear();
            mPlayUrlsPre.clear();
            mChannelListPre.clear();
            mChannelList.clear();
            isAllLiveShowPushed = false;
            mLiveShowSource = "";

            if (wvWeb != null && !isLiveShow) {
                wvWeb.post(new Runnable() {
                    @Override
                    public void run() {
                        setProgress(wvWeb.getUrl());
                    }
                });
            }
            // Staying on the same album skips message MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG.
            if (checkIsSameAlbum()) {
                return;
            }

            Message msg = handler.obtainMessage(MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG);
            msg.arg1 = 0;
            handler.sendMessage(msg);
        }

        /**
         * Registers the type 7 key with the plugin center and marks the page ready to cast.
         */
        @JavascriptInterface
        public void mgkey(final String key) {
            if (isDestroy) {
                return;
            }
            LogUtil.d(TAG, "mgkey: " + key);
            PluginControlCenter.getmInstance().initModel(
                    new BasePluginDispose.Builder().setKey(key).setSource(
                            "mgtv"));


            isGetVideoPlayUrl = true;
        }

        /**
         * Takes a live channel list. The first call after each page start enables casting and
         * sends the timing pingback. URLs and channel names are added without duplicates, the
         * agents are rebuilt, and a full list arriving after a partial push triggers
         * MSGID_PUSH_LIVE_SHOW_LIST.
         */
        @JavascriptInterface
        public void zhibo(final String json) {
            if (isDestroy) {
                return;
            }
            LogUtil.d(TAG, "zhibo return: " + json);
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


            LiveShowList zhiboShow = (new Gson()).fromJson(json, LiveShowList.class);
            isGetAllLiveList = zhiboShow.hasAllURL;
            if (zhiboShow.options == null || zhiboShow.options.length == 0) {
                return;
            }
            // The same lock as the live push in pushVideo, so the lists are not changed during a cast.
            synchronized (WebVideoPlayActivity.this) {
                mUserAgent.clear();
                int num = 0;
                for (LiveShowList.LiveShowInfo info : zhiboShow.options) {
                    mUserAgent.add(info.ua);
                    int all_num = zhiboShow.options.length;
                    LogUtil.e("mplayurls", all_num + "" + num + "" + json);
                    num++;
                    if (info.playURL != null && !info.playURL.equals("")) {
                        LogUtil.e("mplayurls", info.playURL);
                        if (!mPlayUrls.contains(info.playURL)) {
                            mPlayUrls.add(info.playURL);
                        }
                        if (!mChannelList.contains(info.optionName)) {
                            mChannelList.add(info.optionName);
                        }


                    }
                }
                mLiveShowSource = json;
                if (isGetAllLiveList && !isAllLiveShowPushed && isPartLiveShowPushed) {
                    handler.sendEmptyMessage(MSGID_PUSH_LIVE_SHOW_LIST);
                }
                updateLiveSource(WebVideoPlayActivity.this, json);
            }

        }

        /**
         * 视频html5开始播放时触发
         */
        @JavascriptInterface
        public void sv(final String json) {

            // Marks the page ready to cast and keeps the "scheme" value as APP_URL; malformed JSON
            // is only logged.
            if (isDestroy) {
                return;
            }
            isGetVideoPlayUrl = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateWholeWebVideoCastButton();
                }
            });


            LogUtil.d(TAG, "on vid:" + json + "   type " + mWebSiteType);

            try {
                JSONObject jsonObject = new JSONObject(json);

                APP_URL = jsonObject.getString("scheme");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 一组视频表格在某个集数被选中时触发
         */
        @JavascriptInterface
        public void notifyPlayListItem(String item) {
            LogUtil.d(TAG, "notifyPlayListItem");
        }

        /**
         * A cast request from the page; the controller view opens after success.
         */
        @JavascriptInterface
        public void castBtnOnClick() {
            if (isDestroy) {
                return;
            }
            LogUtil.d(TAG, "castBtnOnClick");
            isPresentController = true;
            handler.sendEmptyMessage(MSGID_DO_CAST);
        }

        @JavascriptInterface
        public void log(String log) {
            LogUtil.d("javascript", log);
        }

        @JavascriptInterface
        public void sc() {
            LogUtil.d(TAG, "JS: play state change.");
        }

        /**
         * Types 5, 6, 14, 19 and 20 inject the sniffer and types 3, 11, 2, 4, 12 and 1 the vid
         * script, each behind a two-second no-URL watchdog. Every other type injects the sniffer
         * after 200 ms without a watchdog, and type 7 is marked ready at once.
         */
        private void injectSnifferJs() {
            LogUtil.e("javascript", "in inject js out =========");

            if (mWebSiteType == 7) {
                isGetVideoPlayUrl = true;
            }
            if (mWebSiteType == 5 || mWebSiteType == 6 ||
                    mWebSiteType == 14 || mWebSiteType == 19 || mWebSiteType == 20) {
                if (!Utils.isEmptyOrNull(mJsSnifferContent)) {
                    handler.removeMessages(MSGID_DONOT_GET_URL);
                    handler.sendEmptyMessageDelayed(MSGID_DONOT_GET_URL, 2000);
                    LogUtil.e("javascript", "in inject js inside1 =========");
                    wvWeb.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroy) {
                                return;
                            }
                            LogUtil.d(TAG, "load javascript mJsSnifferContent\n");
                            try {
                                wvWeb.loadUrl("javascript:" + mJsSnifferContent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else if (mWebSiteType == 3
                    || mWebSiteType == 11
                    || mWebSiteType == 2
                    || mWebSiteType == 4
                    || mWebSiteType == 12 || mWebSiteType == 1) {

                if (!Utils.isEmptyOrNull(mJSContent)) {
                    handler.removeMessages(MSGID_DONOT_GET_URL);
                    handler.sendEmptyMessageDelayed(MSGID_DONOT_GET_URL, 2000);
                    LogUtil.e("javascript", "in inject js inside2 =========");
                    wvWeb.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroy) {
                                return;
                            }
                            LogUtil.d(TAG, "load javascript mJSContent\n");
                            wvWeb.loadUrl("javascript:" + mJSContent);
                        }
                    }, 200);

                }
            } else {

                wvWeb.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroy) {
                            return;
                        }
                        LogUtil.d(TAG, "load javascript mJsSnifferContent\n");
                        try {
                            wvWeb.loadUrl("javascript:" + mJsSnifferContent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);


            }
        }

        /**
         * 0 allows pulling down; any other value blocks it.
         */
        @JavascriptInterface
        public void jsToJavaIsCanPullDown(final int canPullDown) {
            WebVideoPlayActivity.this.canPullDown = (canPullDown == 0);
        }

        /**
         * With earphones on, audio focus is requested again after the page mutes.
         */
        @JavascriptInterface
        public void audioMuted() {
            if (isDestroy) {
                return;
            }
            if (MyApplicationLike.getmInstance().appInfo.isEarphoneOn()) {
                LogUtil.e("requestAudioFocus()-------------------- ");
                Earphone.getInstance().requestAudioFocus(getApplicationContext());
            }

        }

        @JavascriptInterface
        public void initCastBtn() {
        }

        /**
         * The page found a video element: lists reset, hasVideoTag opens overlay updates and the
         * sniffer runs. The overlay and history scripts follow on the UI thread. Outside types 13
         * and 7 and class 2, a failure pingback is queued for five seconds.
         */
        @JavascriptInterface
        public void videoTagShowCallback() {

            if (isDestroy) {
                return;
            }

            mVideoState = "stop";
            LogUtil.d("javascript", "int videoTagShowCallback.");
            LogUtil.e("javascript", "in videoTag callback=========");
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
                        setCurrentPresentView();
                    }
                    if (!Utils.isEmptyOrNull(mJsHistory)) {
                        wvWeb.loadUrl("javascript:" + mJsHistory);
                    }
                    Message msg = handler.obtainMessage(MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG);
                    msg.arg1 = 3;
                    handler.sendMessage(msg);

                }
            });


            longVideoShowTime = System.currentTimeMillis();
            if (mWebSiteType != 13 && mWebSiteType != 7 && mWebSiteClass != 2) {
                handler.sendEmptyMessageDelayed(MSGID_GET_URL_FAILD, 5000L);
            }


            // Types 5 and 6 skip the timing pingback, as do loads where the video appeared before
            // the page start time.
            if (mWebSiteType != 5 && mWebSiteType != 6) {
                if (longVideoShowTime < longStartTime) {
                    return;
                }

                BehaviorPingBackInfo info = new BehaviorPingBackInfo();
                info.setIssuc("1");
                info.setTm0(Long.toString(longVideoShowTime - longStartTime));
                if (Utils.isEmpty(s2_1)) {
                    info.setS2_1(NAME_LIST_FOR_S2_1[mWebSiteType]);
                } else {
                    info.setS2_1(s2_1);
                }
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("js_qos", info);
            }
        }

        /**
         * Dispatches page events by substring in the order written, so an event naming both
         * "castVideo" and "queueVideo" only casts. Error clicks clear the stored casted URL before
         * casting again. "cacheVideo" switches currentUUID to DeviceUtil.getUUID() and opens the
         * cache chooser, through the scanner on type 5.
         */
        @JavascriptInterface
        public void webEvent(final String clickedEvent) {
            if (isDestroy) {
                return;
            }
            if (clickedEvent == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (clickedEvent.contains("tvgPlayerInit")) {
                        Message msg = handler.obtainMessage(MSGID_UPDATE_WHOLE_WEB_VIDEO_FLAG);
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    } else if (clickedEvent.contains("castVideo")) {
                        isPresentController = true;
                        handler.sendEmptyMessage(MSGID_DO_CAST);


                    } else if (clickedEvent.contains("queueVideo")) {
                        isQueueEvent = true;
                        handler.sendEmptyMessage(MSGID_DO_CAST);

                    } else if (clickedEvent.contains("switchDevice")) {

                        PreferenceUtil.getmInstance().setNotifyTag(false);
                        if (CollectionUtils.isNullOrEmpty(ControlPointManager.getmInstance().getDeviceList())) {
                            CommonDialogManager.getInstance().showSituationViewOld(WebVideoPlayActivity.this);
                            return;
                        }
                        LogUtil.e("TAG", "点击全网投屏按钮");

                        if (!isWifiConnected) {
                            CommonDialogManager.getInstance().showSituationView(mContext);
                            return;
                        }
                        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
                        if (Utils.isEmpty(s2_1)) {
                            info.setS2_1(NAME_LIST_FOR_S2_1[mWebSiteType]);
                        } else {
                            info.setS2_1(s2_1);
                        }

                        if (mPlayUrls != null && mPlayUrls.size() > 0) {
                            info.setIssuc("1");
                        } else {
                            info.setIssuc("0");
                        }

                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("multi_button_click", info);

                        showDevicesList();


                    } else if (clickedEvent.contains("refreshWeb")) {
                        handler.sendEmptyMessage(RE_LOAD);
                    } else if (clickedEvent.contains("playErrClick") || clickedEvent.contains("castErrClick")) {
                        isPresentController = true;
                        PreferenceUtil.getmInstance().setCastedUrl(currentUUID, "");
                        handler.sendEmptyMessage(MSGID_DO_CAST);

                    } else if (clickedEvent.contains("cacheVideo")) {

                        currentUUID = DeviceUtil.getUUID();
                        CmdMapWrap.INSTANCE.requestCacheAllData(DeviceUtil.getUUID(), 202);//获取手机可用存储空间大小
                        if (cacheChooseViewManager == null) {
                            cacheChooseViewManager = new CacheChooseViewManager(WebVideoPlayActivity.class.hashCode(), WebVideoPlayActivity.this);
                        }
                        String selectedUrl = wvWeb == null ? mURL : wvWeb.getUrl();
                        LogUtil.d("myVersion517 present cache view " + selectedUrl);


                        if (mWebSiteType == 5) {


                            startScannerScan(false, getSessionID(), strForFc);


                        } else {
                            if (isBilibiliLive()) {
                                toastNotSupportCache();
                                return;
                            }

                            cacheChooseViewManager.initCacheChooseView(1, 1, Utils.getAlbumDocInfo(getWebTitle(), "", "", NAME_LIST_FOR_S2_1[mWebSiteType], selectedUrl));
                        }
                    }
                }
            });

        }
    }

    ///endregion
}
