package module.web.activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import common.base.activity.BaseActivity;
import common.interfaces.IJumpToastReLayout;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.JumpThirdAppDetailManager;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.utils.tool.WebVideoPageScanner;
import common.view.BaseDialog;
import common.view.NestedTitleBarView;

import entry.MyApplicationLike;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.setting.activity.CheckUpdateActivity;
import support.iqiyi.login.PassportCallbackImpl;

import tv.landerel.androidphone.R;

public class WebVideoPlayActivity extends BaseActivity implements View.OnClickListener,
        WebVideoPageScanner.ICurrentVideoIdListener, IJumpToastReLayout {
    private Boolean isLiveShow = false;
    private boolean isShowUpgrade = true;
    private WebVideoPageScanner mScanner;

    private boolean hasVideoTag = false;
    private boolean isNotSaveHistory = false;

    private boolean isWifiConnected = true;
    private WebView wvWeb;
    private int currentPlayState;
    private String currentUUID;
    private Device currentDevice;
    private ArrayList<Device> deviceList;

    private JumpThirdAppDetailManager jumpThirdAppDetailManager;
    private Handler handler;
    private Thread thread;

    private boolean isPageBack = false;

    @BindView(R.id.nvTitleBarLayout)
    NestedTitleBarView nvTitleBarLayout;
    private String pbChannel;
    private String pbIsshow;
    private String strForFc;
    private String s2_1;
    private String mURL;
    private int mWebSiteType;
    private int mWebSiteClass;
    private boolean isGetVideoPlayUrl = false;
    List<String> mPlayUrls;

    private boolean isFromSearchResult; //是否是从搜索结果过来的
    /**
     * Indexed by site type 0..20. Index 0 is empty for unknown, and some names repeat (letv,
     * hanjutv).
     */
    private final static String[] NAME_LIST_FOR_S2_1 = {
            "", "youku", "tencent", "pptv", "letv", "acfun",
            "bilibili", "mgtv", "hunantv", "tudou",
            "cntv", "sohu", "letv", "iqiyi", "zhibo",
            "hanjutv", "pandatv", "hanjutv", "hanjutv", "huyatv", "douyutv"};

    private FrameLayout fullVideoLayout;

    /**
     * Returns a site type in 0..20 that indexes NAME_LIST_FOR_S2_1; 0 means unknown or null. Live
     * shows always give 14, and qiyiapp links give 13, ahead of any domain match. Otherwise the
     * first index whose WEB_NAME_LIST entry matches the main domain wins, either exactly or with
     * suffixes cut on both sides.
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
                // Type 8 folds into 7, and 17 and 18 fold into 15, so those three types never
                // leave this method.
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
     * Maps a site type to class 1 or 2, or to 4 for any unlisted type such as 0 or 9. Class 1
     * cannot cast until a play URL is found; class 2 with a play URL opens the third-party detail
     * page. mURL must be non-null.
     */
    private int webType2webClass(int type) {
        int flag = 4;
        // An iqiyi .apk link is class 4 whatever its type.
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
        final String uriString;
        // With the package installed, the web URL opens directly; otherwise the store page for
        // that package opens.
        if (Utils.checkApp(pckUrl)) {
            uriString = webUrl;
        } else {
            uriString = "https://a.app.qq.com/o/simple.jsp?pkgname=" + pckUrl;
        }
        Utils.launchView(uriString);
    }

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
        // This runs before isWifiConnected and currentDevice are refreshed below, so it sees their
        // values from before this resume.
        updateWholeWebVideoCastButton();

        this.currentDevice = Utils.getControlDevice();
        ControlPointManager.getmInstance().getPlayStateMsg(currentUUID, 35);
        CmdMapWrap.INSTANCE.requestCacheAllData(DeviceUtil.getUUID(), 202);

        isWifiConnected = Utils.isConnectWifiOrHotSpot();
    }


    private boolean isDestroy = false;

    @Override
    protected void onDestroy() {
        // Set first, so setCurrentPresentView calls arriving after teardown return before touching
        // the destroyed WebView.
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
        // handler must already be set, or this throws.
        handler.removeCallbacksAndMessages(null);
        MainHandleUtil.getInstance().removeMsg(WebVideoPlayActivity.class.hashCode());
        CommonDialogManager.getInstance().dismissDeviceChooseView();

        if (wvWeb != null) {
            // The blank page and stopLoading halt the page's media and scripts. The WebView is
            // then removed from its parent before destroy, as Android expects for WebView.destroy.
            wvWeb.loadUrl("about:blank");
            wvWeb.stopLoading();
            wvWeb.removeJavascriptInterface("QYQD");
            final ViewGroup parent = (ViewGroup) wvWeb.getParent();
            if (parent != null) {
                parent.removeView(wvWeb);
            }
            wvWeb.removeAllViews();
            // Clearing the clients and the download listener keeps late callbacks from reaching
            // this finished activity.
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

    private boolean isQueueEvent = false;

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

    private void setCurrentPresentView() {
        if (isDestroy) {
            return;
        }
        if (coverHanjuView()) {
            return;
        }
        LogUtil.e("mytest35", "in setCurrentPresentView state " + currentPlayState + "isLastCastUrl: " + isLastCastUrl() + " isPushVideo: " + MyApplicationLike.getmInstance().appInfo.isPushWebVideo());
        if ((MyApplicationLike.getmInstance().appInfo.isPushWebVideo() || Utils.isSupportDongleAutoPlay(currentDevice)) && isLastCastUrl()) {
            // Play states 1, 2, 5 and 6 show playing, 7 shows the error state and 3 shows the cast
            // view. Any other state leaves the page view as it is.
            switch (currentPlayState) {
                case 1:
                case 2:
                    if (currentDevice != null) {
                        // The device name goes into a single-quoted JavaScript literal, hence
                        // escapeJsString.
                        wvWeb.loadUrl("javascript:window.tvgPlayer.switchToView('statusView', 'playing','" + escapeJsString(currentDevice.getFriendlyName()) + "');");
                    }
                    break;
                case 3:
                    // mWebSiteType must stay within 0..20 to index NAME_LIST_FOR_S2_1.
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

    private void showUpgradeDialog() {
        // Shown at most once per activity instance, and only for a device with a non-zero version
        // that lacks dongle auto-play.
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
        // The checks run in order and the first one that decides wins. As a side effect, this may
        // fill currentDevice from the stored casted UUID.
        String webUrl = "";
        if (wvWeb != null) {
            webUrl = wvWeb.getUrl();
        }

        // acfun 使用最近投送时保存的完整url
        if (5 == mWebSiteType) {
            // The saved URL replaces the page URL only when the page URL has no part= and is a
            // prefix of it, e.g. page .../ac1 with saved .../ac1?part=2.
            String webUrlTmp = PreferenceUtil.getmInstance().getStrData("acfun_web_last_url_key");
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

        // Auto-play devices compare the base URL exactly and return here, except for live type 14.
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

        final String webUrl2 = getCastedUrl();

        Device device = Utils.getStoredDevice(PreferenceUtil.getmInstance().getCastedDeviceUUID(), deviceList);

        if (device != null) {
            if (device.getInfo() != null) {
                // Assumes value is set whenever info is. A baiduyun session never counts as the
                // last cast URL.
                String session = device.getInfo().value.session;
                if (session != null) {
                    if (session.contains("baiduyun")) {
                        return false;
                    }
                }
            }
        }

        // getCastedUrl returns "" rather than null, and isSameWeb treats "" as no match.
        if (webUrl2 == null) {
            return false;
        } else if (mWebSiteType == 14) {
            // Live pages compare by vid; without a vid on the page, only identical URLs match.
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
        // Exact string comparison. An empty value on either side is never a match, so two empty
        // URLs differ.
        return !Utils.isEmpty(castUrl) && !Utils.isEmpty(currentUrl) && castUrl.equals(currentUrl);
    }

    /**
     * 转义为JavaScript字符串字面量内容
     */
    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.e(TAG, "onKeyDown" + keyCode + " keyevent" + event.getAction());

        return handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);

    }


    private boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean conditionOne = keyCode == KeyEvent.KEYCODE_BACK;
        if (conditionOne) {
            // In fullscreen the back press is passed on. For type 3, the page's zoomOut control in
            // the second iframe is clicked first.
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
        if (cacheChooseViewManager != null && cacheChooseViewManager.isCacheViewVisible()) {
            cacheChooseViewManager.closeAction();
        }
        // Steps back through the page history, and message 1112 follows after 500 ms. The flags
        // reset so casting waits until the previous page's video is found again.
        if (wvWeb.canGoBack()) {
            isPageBack = true;
            wvWeb.stopLoading();
            nvTitleBarLayout.goBack();
            handler.sendEmptyMessageDelayed(1112, 500);
            //重置判断条件
            hasVideoTag = false;
            isGetVideoPlayUrl = false;
        } else {
            // On the first page the activity finishes, and an entry from search results sends its
            // own pingback.
            finishPage();
            if (isFromSearchResult) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg3_to_srch_pg2");
            }
        }

    }

    /**
     * Every device in the list needs a non-null UUID.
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

        // s2_1 falls back to the site name for mWebSiteType when it is empty.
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
        // Only a non-zero device version is checked. Versions below 330000 by Utils.getIntVer show
        // the upgrade dialog and stop the cast.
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
        // The forced-upgrade dialog applies only to types 16, 15, 5 and 6 and to live shows.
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
        // Every click that gets past the upgrade check sends this pingback, even when a later
        // check stops the cast.
        pingbackForQwPushClick();
        PreferenceUtil.getmInstance().setNotifyTag(false);
		// A queued live event pushes at once, skipping the notice, low-version and play-URL checks
		// below.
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
            // Class 1 sites and types 2, 3 and 11 cannot cast before a play URL is found.
            if (mWebSiteClass == 1) {
                Utils.showLongToast(getResources().getString(R.string.cast_btn_disable_click_toast));
                return;
            } else if (mWebSiteType == 2 || mWebSiteType == 3 || mWebSiteType == 11) {
                Utils.showLongToast(getResources().getString(R.string.cast_btn_disable_click_toast));
                return;
            }
        }

        if (mWebSiteClass == 2 && isGetVideoPlayUrl) {//跳详情页去投屏
            if (!isNotSaveHistory) {
                updateHistory(NAME_LIST_FOR_S2_1[mWebSiteType]);
            }
            // The manager is built from the title and URL at the first tap and reused for later
            // taps in this activity.
            if (jumpThirdAppDetailManager == null) {
                jumpThirdAppDetailManager = new JumpThirdAppDetailManager(this, "", NAME_LIST_FOR_S2_1[mWebSiteType], wvWeb.getTitle(), "", wvWeb.getUrl(), null, null);
            }
            jumpThirdAppDetailManager.startJump();
            return;
        }

        // 检查 是否在播放
        Utils.checkWebVideoPlayStatus(ControlPointManager.getmInstance().getDeviceList());

        // The page is already cast to a device without auto-play, so nothing more is done.
        if ((MyApplicationLike.getmInstance().appInfo.isPushWebVideo() && !Utils.isSupportDongleAutoPlay(currentDevice)) && isLastCastUrl()) {
            return;
        }

        // The control device is read again just before pushing; with none, the device list opens
        // instead.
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
