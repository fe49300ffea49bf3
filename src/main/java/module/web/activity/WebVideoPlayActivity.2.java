package module.web.activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import common.base.activity.BaseActivity;
import common.interfaces.IJumpToastReLayout;
import common.manager.CacheChooseViewManager;
import common.manager.CommonDialogManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.utils.tool.WebVideoPageScanner;
import common.view.BaseDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class WebVideoPlayActivity extends BaseActivity
        implements View.OnClickListener, WebVideoPageScanner.ICurrentVideoIdListener,
        IJumpToastReLayout {

    private static final int DEVICE_LIST_MSG = 15;
    private static final int DEVICE_FIRST_LIST_MSG = 16;
    private static final int DEVICE_UPNP_MSG = 17;

    // Pingback source names, indexed by mWebSiteType
    private static final String[] NAME_LIST_FOR_S2_1 = {"", "youku", "tencent", "pptv", "letv", "acfun", "bilibili",
            "mgtv", "hunantv", "tudou", "cntv", "sohu", "letv", "iqiyi", "zhibo", "hanjutv", "pandatv", "hanjutv",
            "hanjutv", "huyatv", "douyutv"};
    private AnimationDrawable animationLoading;
    private Device currentDevice;
    private String currentUUID;
    private ArrayList<Device> deviceList;
    private RelativeLayout rlReNoWifiView;
    private String s2_1;
    private WebView wvWeb;
    private final int MIN_PROGRESS = 10;
    private String mJSContent = "";
    private String mJsSnifferContent = "";
    private String jsForStopIQiyiPlay = "";
    private String mJsGetKey = "";
    private String mJsWebChange = "";
    private String mJsDetect = "";
    private String mJsHistory = "";
    private String mJsAd = "";
    private String mSource = "";
    private boolean isFromSearchResult = false;
    private String mURL = "";
    private String mLastedURL4Reload = "";
    private int mWebSiteType = 0;
    private int mWebSiteClass = 0;
    private long mCurrentTime = 0L;
    private String mTitleStr = "WebVideo";
    private boolean mIsIQIYIWeb = false;
    private IQIYIH5Info mQiyiH5Info = null;
    public boolean isCasting = false;
    private String mLiveShowSource = "";
    private Boolean isLiveShow = false;
    private volatile boolean canPullDown = true;
    private String APP_URL = null;
    private String acfunVid = "";
    private int debugClickCount = 0;
    private boolean isGetAllLiveList = false;
    private boolean isAllLiveShowPushed = false;
    private boolean isPartLiveShowPushed = false;
    private boolean hasVideoTag = false;
    private boolean isGetVideoPlayUrl = false;
    private boolean isDestroy = false;
    private boolean isNotSaveHistory = false;
    private boolean isZhiboPingbacked = false;
    private int currentPlayState = -1;
    private String progress = "";
    private String mVideoState = "stop";
    private int biliSchemeNum = 0;
    private boolean isShowDialogHP = false;
    private boolean isPageBack = false;
    private boolean isPresentController = false;
    private boolean isQueueEvent = false;
    List<String> mPlayUrls = new ArrayList<>();
    List<String> mPlayUrlsPre = new ArrayList<>();
    List<String> mChannelList = new ArrayList<>();
    List<String> mChannelListPre = new ArrayList<>();
    List<String> mUserAgent = new ArrayList<>();
    String mLiveChannelName = "";
    int mCurrentIdx = 0;
    private boolean isCacheVideo = false;


    private BaseDialog.DialogCallback dialogCallback = new BaseDialog.DialogCallback<Device>() {

        @Override
        public void onItemClick(Device device) {
            CommonDialogManager.getInstance().dismissDeviceChooseView();
            if (device != null) {
                // The UUID is stored before the push, so message 1115 can find the device through
                // getCastedDeviceUUID.
                PreferenceUtil.getmInstance().setCastedDeviceUUID(device.getUUID());
                currentDevice = device;
                onDeviceItemClick(currentDevice);

                currentUUID = currentDevice.getUUID();

                // Unsupported devices show a toast and stop here, after being made the current
                // device.
                if (Utils.isImNotSupportToast(R.string.toast_03, currentDevice)) {
                    return;
                }

                // The notice dialog, when needed, takes the place of the immediate push.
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
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * every case below runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String op;
            switch (msg.what) {
                case 13:
                    // When casting, the success is reported and 1118 is queued to pause the video
                    // still playing in the page.
                    if (isCasting) {
                        wholeWebVideoCastSucceed();
                        handler.sendEmptyMessage(1118);
                    }
                    updateMirrorDeviceList();
                    break;
                case 94:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        currentPlayState = 3;
                        exitWholeWebVideoPlaySuccess(true);
                    }
                    break;
                case 99:
                    if (!Utils.isOperateSuccess((String) msg.obj)) {
                        wholeWebVideoCastFailed();
                    }
                    // A cast result has arrived, so any pending 1103 refresh of the present view
                    // is dropped.
                    if (handler.hasMessages(1103)) {
                        handler.removeMessages(1103);
                    }
                    break;
                case 1099:
                    reloadUrl();
                    break;
                case 1106:
                    doCastOnClick();
                    break;
                case 1115:
                    if (currentDevice != null) {
                        // Saves the live source under "live+" plus the device UUID. apply() writes
                        // asynchronously.
                        SharedPreferences settings = getSharedPreferences("urlsave", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("live+" + currentDevice.getUUID(), mLiveShowSource);
                        editor.apply();
                    }
                    // Set even when no device is chosen, before the push conditions are checked.
                    isAllLiveShowPushed = true;
                    String mCastedUuid = PreferenceUtil.getmInstance().getCastedDeviceUUID();
                    // The list is pushed only after the first cast, and only to a device still
                    // found in deviceList.
                    if (!PreferenceUtil.getmInstance().getIsFirstCast()
                            && (isContainDevice(deviceList, mCastedUuid) || (currentDevice != null && isContainDevice(deviceList, currentDevice.getUUID())))) {
                        controlPointManager.pushNetListVideo(currentUUID, assembleQimoList(0), getSessionID(), Utils.getQiyiId(), 99);
                    }
                    break;
                case 1116:
                    LogUtil.e("javascript", "get url faild.---------");
                    BehaviorPingBackInfo faildInfo = new BehaviorPingBackInfo();
                    faildInfo.setIssuc("0");
                    // A non-empty s2_1 overrides the table. mWebSiteType must stay within 0..20,
                    // the table's 21 entries.
                    if (Utils.isEmpty(s2_1)) {
                        faildInfo.setS2_1(NAME_LIST_FOR_S2_1[mWebSiteType]);
                    } else {
                        faildInfo.setS2_1(s2_1);
                    }
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("js_qos", faildInfo);
                    break;
                case 1118:
                    if (wvWeb == null){
                        break;
                    }
                    op = "javascript: ";
                    // Site type 5 ("acfun" in the table) keeps its video inside the 'player'
                    // iframe, so it is reached through contentWindow. Other sites pause the first
                    // video element on the page.
                    if (mWebSiteType != 5) {
                        op += "var v = document.getElementsByTagName('video'); v[0].pause();";
                    } else {
                        op += "document.getElementById('player').contentWindow.document.getElementsByTagName('video')[0].pause();";
                    }
                    wvWeb.loadUrl(op);
                    break;
                case 1112:
                    // Nothing is injected until the sniffer script has been loaded.
                    if (mJsSnifferContent == null || mJsSnifferContent.equals("")) {
                        break;
                    }
                    LogUtil.e(TAG, "in jsInject()");
                    wvWeb.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable fires 200 ms later, and the activity may have been
                            // destroyed by then.
                            if (isDestroy) {
                                return;
                            }
                            LogUtil.d(TAG, "load javascript  mJsSnifferContent \n");
                            wvWeb.loadUrl("javascript:" + mJsSnifferContent);
                        }
                    }, 200);
                    break;
                case 1108:
                    LogUtil.e("WebEvent", "" + msg.arg1);

                    // Only web event 2 turns on caching for the page.
                    if (msg.arg1 == 2) {
                        CacheChooseViewManager.setEnableCacheForJs(wvWeb);
                    }

                    updateWholeWebVideoCastButton();
                    break;
                case 1110:
                    exitWholeWebVideoPlaySuccess(false);
                    break;
                case 1102:
                    if (wvWeb != null) {
                        // The device name goes into a JS string literal, so it is escaped first.
                        if (currentDevice != null) {
                            wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('statusView', 'casting','"
                                    + escapeJsString(currentDevice.getFriendlyName()) + "');");
                        }
                        // A null list falls to the else branch and shows the switch button.
                        if (deviceList != null && deviceList.size() <= 1) {
                            wvWeb.loadUrl("javascript: window.tvgPlayer.hideSwitchBtn('YES');");
                        } else {
                            wvWeb.loadUrl("javascript: window.tvgPlayer.hideSwitchBtn('NO');");
                        }
                    }
                    break;
                case 1103:
                    if (wvWeb != null && currentDevice != null) {
                        setCurrentPresentView();
                    }
                    break;
                case 1113:
                    if (msg.arg1 != 1) {
                        wholeWebVideoCastFailed();
                    }
                    break;
                case 1117:
                    // The error view is shown only if no play URL has arrived by the time this
                    // message runs.
                    if (!isDestroy && wvWeb != null && !isGetVideoPlayUrl) {
                        wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('errView');");
                    }
                    break;
                case 1114:
                    debugClickCount = 0;
                    break;
                case DEVICE_FIRST_LIST_MSG:
                case DEVICE_LIST_MSG:
                    updateMirrorDeviceList();
                    break;
                case DEVICE_UPNP_MSG:
                    // The current device has left the device list, so casting is reset to state 3
                    // and the present view is redrawn.
                    if (currentDevice == null
                            || Utils.getCheckDeviceExistForList(currentDevice.getUUID()) == null) {
                        currentPlayState = 3;
                        isCasting = false;
                        setCurrentPresentView();
                    }

                    updateMirrorDeviceList();
                    break;
                case 92:
                    LogUtil.e(TAG, "------------------it can't connect wifi----------------------");
                    exitWholeWebVideoPlaySuccess(true);
                    updateMirrorDeviceList();
                    // When the network is lost, the loading animation stops and the no-wifi view
                    // replaces the page. The views are swapped back when the network returns.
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

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ') {
                sb.append(c);
            } else {
                // Surrogate pairs are escaped one char at a time, and JavaScript joins the two
                // escapes back into one character.
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

}
