package module.web.activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import common.base.activity.BaseActivity;
import common.interfaces.IJumpToastReLayout;
import common.manager.HistoryUpdateManager;
import common.manager.JumpThirdAppDetailManager;
import common.manager.ThreadExecutorManager;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.WebVideoPageScanner;
import common.view.BaseDialog;
import common.view.DeviceListChooseView;
import common.view.NestedTitleBarView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import module.qimo.aidl.Device;
import module.web.model.WebHistoryInfo;

import tv.landerel.androidphone.R;

/**
 * Web page activity that implements click handling, the scanner's video-id callback and
 * IJumpToastReLayout.
 */
public class WebVideoPlayActivity extends BaseActivity implements View.OnClickListener,
        WebVideoPageScanner.ICurrentVideoIdListener, IJumpToastReLayout {
    /**
     * Holds the fields read from an iQIYI H5 page. Every field starts as an empty string except
     * boss, which starts as "0", so a fresh instance has no null values.
     */
    private static class IQIYIH5Info {
        private String albumQipuId = "";    //专辑ID
        private String aid = "";            //专辑ID
        private String tvid = "";          //视频ID
        private String boss = "0";
        private String title = "";          //视频标题
        private String auth = "";
        private String channel_id = "";     //频道ID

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

    private static final String BILIBILI_PKG = "tv.danmaku.bili";
    /**
     * The message ids 1099 and 1102 to 1118, plus 10, are all distinct in this class. A new id
     * that reuses one of them could not be told apart from the existing one.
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
    private static final int MSG_LOAD_HANJUTV_JS_TAG = 10;//加载js puss_js的TAG
    private static final int PUSH_VIDEO_UI_TIMEOUT = 15000;
    private static final int RE_LOAD = 1099;
    private static final int SCAN_DEEP = 5;
    private static final String SPECIAL_WEB_URL_APPLE_ITUNES = "itunes.apple.com";
    private static final String VIDEO_PAUSE = "pause";
    private static final String VIDEO_PLAYING = "playing";
    private static final String VIDEO_STOP = "stop";
    private static final int WEB_NAME_ACFUN = 5;
    private static final int WEB_NAME_BILIBILI = 6;
    /**
     * The WEB_NAME_CLASS_* values are a separate numbering from the WEB_NAME_* site ids and
     * overlap with them: 4 is both WEB_NAME_CLASS_UNKOWN and WEB_NAME_LETV. A value from one set
     * cannot be read as the other.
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
    /**
     * Equals the last valid index of both name arrays, which is also the value of WEB_NAME_DOUYU.
     * A site added at the end needs this raised along with both arrays.
     */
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
    /**
     * Indexed by the WEB_NAME_* constants, so position matters: index 1 is "youku.com" for
     * WEB_NAME_YOUKU = 1 and index 20 is "douyu." for WEB_NAME_DOUYU = 20. Index 0 is empty
     * because the constants start at 1, and index 9 ("tudou.com") has no constant of its own.
     * Inserting or removing an entry shifts every site after it.
     */
    private static final String[] WEB_NAME_LIST = {"", "youku.com", "qq.com", "pptv.com", "letv.com", "acfun.",
            "bilibili.com", "mgtv.com", "hunantv.com", "tudou.com", "cntv.cn", "sohu.com", "le.com", "iqiyi.com",
            "zhibo", "hanjutv", "panda", "taijutv.com", "rijutv.com", "huya.", "douyu."};
    /**
     * Parallel to WEB_NAME_LIST, with the same 21 entries and the same indexes. Index 2 (qq.com)
     * gives "tencent", index 12 (le.com) gives "letv", and indexes 17 and 18 (taiju, riju) both
     * give "hanjutv", so names here need not be unique. Any change to one array has to be mirrored
     * in the other.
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
     * A boxed Boolean that starts as null. Unboxing it before it is assigned throws a
     * NullPointerException.
     */
    private Boolean isFromVideoDetail;
    private boolean isShowUpgrade;
    private ImageView ivClose;
    @BindView(2131297252)
    ImageView ivMore;
    private JumpThirdAppDetailManager jumpThirdAppDetailManager;
    private long longGetPlayUrlTime;
    private long longStartTime;
    private long longVideoShowTime;
    private String mCookie;
    private String mCoverImg;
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
    private String s2_1;
    private WebSettings settings;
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
     * Blank final with no initializer, so every constructor must assign it exactly once, or the
     * class will not compile.
     */
    private final int MIN_PROGRESS;
    private String mJSContent;
    private String mJsSnifferContent;
    private String jsForStopIQiyiPlay;
    private String mJsGetKey;
    private String mJsWebChange;
    private String mJsDetect;
    private String mJsHistory;
    private String mJsAd;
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
    private TextView tvTitle;
    private TextView tvHostTip;
    private String mSource;
    private boolean isFromSearchResult;
    private String mURL;//当前WebView正在加载的URL
    private String mLastedURL4Reload;//最新需要手动刷新的URL
    private int mWebSiteType;
    private int mWebSiteClass;
    private long mCurrentTime; // 推送视频播放的时间
    private String mTitleStr;
    private HistoryUpdateManager.HistoryParamsBuilder mHistoryBuilder;

    private boolean mIsIQIYIWeb;//标记当前网站是否是爱奇艺网站
    private IQIYIH5Info mQiyiH5Info;
    public boolean isCasting;
    private String mLiveShowSource;
    /**
     * Also a boxed Boolean that starts as null, with the same unboxing risk as isFromVideoDetail.
     */
    private Boolean isLiveShow;
    /**
     * Volatile makes a write visible to other threads. It does not make a read-then-write sequence
     * atomic.
     */
    private volatile boolean canPullDown;
    private String APP_URL;

    private HashMap<String, Object> mCurrentBiliDataMap;
    private String acfunVid;
    private int debugClickCount;
    private boolean isGetAllLiveList;
    private boolean isAllLiveShowPushed;
    private boolean isPartLiveShowPushed;
    private boolean hasVideoTag;
    private boolean isGetVideoPlayUrl;
    private boolean isDestroy;
    private boolean isNotSaveHistory;
    private boolean isZhiboPingbacked;
    private int currentPlayState;
    private String progress;
    private String mVideoState;
    private int biliSchemeNum;
    private boolean isShowDialogHP;
    private Handler handler;
    private boolean isPageBack;
    private boolean isPresentController;
    private boolean isQueueEvent;
    private BaseDialog.DialogCallback dialogCallback;
    List<String> mPlayUrls;
    List<String> mPlayUrlsPre;
    List<String> mChannelList;
    List<String> mChannelListPre;
    List<String> mUserAgent;
    String mLiveChannelName;
    int mCurrentIdx;
    private String urlForNotify;
    private boolean isSupportAutoPlay;
    private boolean isWifiConnected;
    private boolean isCacheVideo;

}
