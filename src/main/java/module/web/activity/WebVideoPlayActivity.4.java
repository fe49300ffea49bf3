package module.web.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import common.base.activity.BaseActivity;
import common.interfaces.IJumpToastReLayout;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.HistoryUpdateManager;
import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.utils.tool.WebVideoPageScanner;
import common.view.DeviceListChooseView;

import entry.MyApplicationLike;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;
import support.iqiyi.login.PassportCallbackImpl;

import tv.landerel.androidphone.R;

public class WebVideoPlayActivity extends BaseActivity
        implements View.OnClickListener, WebVideoPageScanner.ICurrentVideoIdListener, IJumpToastReLayout {
    /**
     * Indexed directly by mWebSiteType, so the order must follow the type numbering. Index 0 is an
     * empty name and some names repeat. Type 14 gives "zhibo", the same type that getSessionID and
     * the cast success path treat as live.
     */
    private static final String[] NAME_LIST_FOR_S2_1 = {
            "", "youku", "tencent", "pptv", "letv",
            "acfun", "bilibili", "mgtv", "hunantv", "tudou", "cntv",
            "sohu", "letv", "iqiyi", "zhibo", "hanjutv", "pandatv", "hanjutv", "hanjutv", "huyatv", "douyutv"};
    private int mWebSiteType;
    private int mWebSiteClass;
    private boolean mIsIQIYIWeb;
    private String progress;
    private String mURL;
    private Device currentDevice;
    private HistoryUpdateManager.HistoryParamsBuilder mHistoryBuilder;
    private boolean isPresentController;
    @BindView(2131297252)
    ImageView ivMore;
    @BindView(R.id.tvWebTitle)
    TextView tvWebTitleNew;
    @BindView(R.id.tvWebUrl)
    TextView tvWebUrlNew;

    private void initWebTypeTag(String url) {
        if (Utils.isEmptyOrNull(url)) {
            return;
        }
        // The apk and iqiyi lib branches classify the current mURL, not the new url, and leave
        // mURL as it is. Iqiyi lib paths always get class 3.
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
            // The itunes branch only stores the URL. Type and class keep their previous values.
            if (url.contains("itunes.apple.com")){
                mURL = url;
            } else {
                mURL = url;
                mIsIQIYIWeb = isIQIYI(mURL);
                // The contains check keeps the marker from being appended twice when the same page
                // starts again.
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

    //获取web view的title
    private TextView tvTitle;
    private TextView tvHostTip;
    private ImageView ivClose;
    private View mWebToastView;
    private ImageView mToastDeleteImg;
    private RelativeLayout rlReNoWifiView;
    private boolean isWifiConnected;

    PackageManager mPkgMgr;
    private FrameLayout fullVideoLayout;
    private Map<String, String> siteNameHostMap;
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
        // The toast hides after 3000 ms. The runnable can fire after the activity is gone, hence
        // the isDestroy check.
        mToastDeleteImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                mWebToastView.setVisibility(View.GONE);
            }
        }, 3000);
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        Utils.checkWebVideoPlayStatus(deviceList);
        // Playback state is restored only while a web video push is marked active.
        if (MyApplicationLike.getmInstance().appInfo.isPushWebVideo()) {
            currentDevice = Utils.getStoredDevice(PreferenceUtil.getmInstance().getCastedDeviceUUID(), deviceList);
            setPlayState(currentDevice);
        }
    }

    private void setPlayState(Device device) {
        if(device != null && device.getInfo() != null && device.getInfo().value != null) {
            LogUtil.e("WebEvent", "in setPlayState.");
            ResultInfo resultInfo = device.getInfo();
            // player_type 0 reports through play_state, and any other type through player_state.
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
                // Outside debug mode this returns false, so the long press is not consumed. In
                // debug mode it copies the current URL to the clipboard.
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
        // Keyed by the class hash, not the instance, so every instance of this activity shares one
        // key.
        PassportCallbackImpl.addAction(WebVideoPlayActivity.class.hashCode(), new Action1<Boolean>() {
            @Override
            public void invoke2(Boolean success) {
                if (success) {
                    if (mURL != null && !isLiveShow) {
                        initIqiyiCookie();
                    }
                    if (wvWeb != null) {
                        // Posted so that loadUrl runs on the WebView's own thread.
                        wvWeb.post(new Runnable() {
                            @Override
                            public void run() {
                                wvWeb.loadUrl("javascript: var event = new Event(tvgLogin); event.dispatchEvent(event);");
                            }
                        });
                    }
                }
            }
        });
    }

    private void initData() {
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
        currentUUID = PreferenceUtil.getmInstance().getCastedDeviceUUID();
        mPkgMgr = getPackageManager();
        controlPointManager = ControlPointManager.getmInstance();
        isWifiConnected = Utils.isConnectWifiOrHotSpot();
        updateMirrorDeviceList();
    }

    private void initHostTextView() {
        String cUrl = "";
        if (wvWeb != null)
            cUrl = wvWeb.getUrl();
        if (Utils.isEmptyOrNull(cUrl))
            return;
        try {
            URL wholeUrl = new URL(cUrl);
            // A URL that fails to parse is logged, and the tip keeps its old text.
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
        try {
            URL wholeUrl = new URL(cUrl);
            String hostStr = wholeUrl.getHost();
            if (!Utils.isEmptyOrNull(hostStr)) {
                Set<Map.Entry<String, String>> set = siteNameHostMap.entrySet();
                // Hosts match by substring, and the first hit in HashMap iteration order wins. If
                // two keys both occur in one host, which name is shown is not fixed.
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
        // With no known host, or a URL that does not parse, the video name is used as the site
        // name.
        if (Utils.isEmptyOrNull(siteNameStr)){
            siteNameStr = mVideoNameString;
        }
        // 拿不到视频名称时、网址包含参数tvguoraw时、隐藏标题
        if(!isLiveShow && (Utils.isEmptyOrNull(siteNameStr) || cUrl != null && cUrl.contains("tvguoraw=1"))) {
            hideSiteNameView(true);
            tvWebUrlNew.setText(cUrl);
        } else if(isLiveShow){
            hideSiteNameView(false);
            // A null title leaves the previous title and URL text on screen.
            if (cTitle == null) {
                return;
            }
            // A few fixed live page titles are shown as one fixed channel label.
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

    private AnimationDrawable animationLoading;

    private int currentPlayState;
    /**
     * From API 17, getRealMetrics includes the system bars. Older releases fall back to
     * getMetrics, which leaves them out, so width and height can differ across versions.
     */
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

    private int width;
    private int height;
    public boolean isCasting;
    //判断是否为直播
    private Boolean isLiveShow;
    private boolean isDestroy;

    private String currentUUID;
    /**
     * 获取sessionID
     */
    private String getSessionID() {
        // Same device UUID plus same base URL always gives the same ID. hashCode may be negative,
        // so an ID like "-12345", or "liveshow-12345" for type 14, is normal.
        Integer integer = (currentUUID + getBaseUrl()).hashCode();
        LogUtil.i(TAG, "UUI: " + currentUUID + " url:" + mURL + " SessionID:" + integer);
        if (mWebSiteType == 14) {
            return "liveshow" + integer.toString();
        }
        return integer.toString();
    }

    private void wholeWebVideoCastSucceed() {
        PreferenceUtil.getmInstance().setIsFirstCast();
        LogUtil.d(TAG, "wholeWebVideoCastSucceed " + "\n" + "mURL:" + mURL);
        isCasting = false;
        updateWholeWebVideoCastButton();
        MyApplicationLike.getmInstance().appInfo.setPushWebVideo(true);
        currentDevice = Utils.getControlDevice();
        if (currentDevice != null) {
            LogUtil.d(TAG, "currentDevice" + currentDevice.getFriendlyName());
            // Source type is 2 for web video and 3 for the live type 14.
            int sourceType = 2;
            if(mWebSiteType == 14){
                sourceType = 3;
            }
            // The controller view opens once per request, since the flag is cleared before it is
            // shown.
            if(isPresentController) {
                isPresentController = false;
                CommonDialogManager.getInstance().showControllerView(this, currentDevice, "", wvWeb.getTitle(), sourceType, NAME_LIST_FOR_S2_1[mWebSiteType]);
                showUpgradeDialog();
            }
        }
    }


    private void wholeWebVideoCastFailed() {
        MyApplicationLike.getmInstance().appInfo.setPushWebVideo(false);
        updateWholeWebVideoCastButton();
    }

    private void exitWholeWebVideoPlaySuccess(boolean changeUI) {
        LogUtil.e(TAG, "exitWholeWebVideoPlaySuccess");
        MyApplicationLike.getmInstance().appInfo.setPushWebVideo(false);

        updateWholeWebVideoCastButton();
    }
    private WebView wvWeb;
    private ArrayList<Device> deviceList;
    private DeviceListChooseView deviceChooseView;
    private String mVideoNameString;

    /**
     * 更新投屏列表
     */
    private void updateMirrorDeviceList() {
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        // A remembered device that has left the current list is cleared before the chooser is
        // refreshed.
        if(currentDevice != null && !isContainDevice(deviceList, currentDevice.getUUID())){
            currentDevice = null;
        }
        Utils.checkWebVideoPlayStatus(deviceList);
        if (deviceChooseView != null)
            deviceChooseView.updateMirrorDeviceList(deviceList, currentUUID);
        // With no devices left, an open chooser is dismissed.
        if (deviceList == null || deviceList.size() == 0) {
            CommonDialogManager.getInstance().dismissDeviceChooseView();
        }

        currentDevice = Utils.getStoredDevice(PreferenceUtil.getmInstance().getCastedDeviceUUID(), ControlPointManager.getmInstance().getDeviceList());
        updateWholeWebVideoCastButton();
    }

    private void injectJs(final String js) {
        // WebView calls must be made on the UI thread, so callers on any thread can use this.
        // Calls made after wvWeb is cleared do nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wvWeb != null) {
                    wvWeb.loadUrl("javascript: " + js);
                }
            }
        });
    }

}
