/*
 * Runs the launch screen: it records install and upgrade state, then picks the next page, which is
 * the welcome page, the notification guide, an opening ad, or the main page. onStart calls
 * recordUpdateVersion once per instance, and that leads through execMIMIPermissionSuccess into
 * goNext, which either starts another activity or calls showSplashAd. The ad callbacks reveal the
 * ad layouts, start a five-step skip countdown, and end in goMainActivity or jumpWhenAdPageFinish.
 * Shared flags coordinate these paths across onPause and onResume, so the main page opens once,
 * and possibly only after the user returns from an ad page. Links that launched the app are routed
 * onward after that jump.
 */
package module.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.iqiyi.android.dlna.sdk.SDKVersion;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.norvabex.sspsdk.IQySplash;
import com.octopus.ad.SplashAd;

import common.base.activity.BaseActivity;
import common.manager.BlueToothManager;
import common.manager.ConfigHelpManager;
import common.manager.ConfigHomeManager;
import common.manager.ControlPointManager;
import common.manager.HistoryUpdateManager;
import common.manager.LandeRelSoLoadManager;
import common.manager.ThreadExecutorManager;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DatabaseHelper;
import common.utils.tool.JsReader;
import common.utils.tool.LogUtil;
import common.utils.tool.PlugInitUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import module.home.model.HomeConfigInfo;
import module.login.activity.WebViewActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.qimo.aidl.Device;
import module.setting.model.HelpItemInfo;
import module.web.activity.ForumActivity;

import org.jetbrains.annotations.Nullable;

import support.ad.CommonAdListener;
import support.ad.TVGAdController;
import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

/**
 * The Class SplashActivity.
 *
 * 闪屏Activity
 */
public class SplashActivity extends BaseActivity {

    private final String TAG = "SplashActivity";
    private final String OPENING_ADVERTISING = "opening_advertising";
    /**
     * Tick budget of the running countdown; initDiyCountdown overwrites it each time an ad starts
     * one.
     */
    private int countdown = 5;//倒计时
    /**
     * Non-null only while a countdown runs; cancelTime stops it and resets it to null.
     */
    private Timer timer = null;
    //关闭页面是单例模式的，为了跳转主页只被执行一次，防止多线程倒计时后都跳转到主页
    private boolean isJumpMainClass = false;
    /**
     * Starts false, is set true by the first onResume, and is cleared by every onPause. If an ad
     * closes while the page is paused, jumpWhenAdPageFinish only sets it true, and the next
     * onResume then completes the jump.
     */
    public boolean mCanJumpImmediately = false; // 的值代表是否能够立即跳转到“下一个”页面。

    /**
     * Set when an ad is clicked, times out or finishes, so a later onResume opens the main page if
     * the jump could not happen in the background.
     */
    boolean isNeedJumpMainForRestart;//页面从后台切换到前台是否需要跳转到首页
    /**
     * Set to 1 by goNext before the first ad request and raised by each ad error; showSplashAd
     * gives up once it exceeds 5.
     */
    int adRetryCount;
    /**
     * Makes onStart run recordUpdateVersion only once for this instance, even when the page is
     * restarted from the background.
     */
    public boolean isExecute;

    /**
     * Set once an ad was skipped, closed or clicked, so a later time-over callback for other
     * positions does not jump a second time.
     */
    Boolean adSkipped = false;
    /**
     * Set in onPause after an ad click took the user away, so the position 1 time-over callback
     * does not open the main page underneath.
     */
    boolean isOpenAdWeb;
    RelativeLayout rlSplashWrap;
    RelativeLayout rlAdWrap;
    LinearLayout llAdLayout;
    RelativeLayout rlDiyAdLayout;
    SimpleDraweeView ivAdPicture;
    TextView tvAdSkip;
    RelativeLayout rlAdLayout;
    LinearLayout llAdLogo;
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    com.beizi.fusion.SplashAd splashAd;
    /**
     * Kept in a field so onDestroy can destroy it.
     */
    SplashAd octopusSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, so the check happens before any base class setup.
        LandeRelSoLoadManager.getInstance().checkSoLoad(null);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
        MyApplicationLike.getmInstance().appInfo.setActiveApp(true);
        // Must run before the layout is set, because it may apply the MIUI notch handling to this
        // window.
        recordPrivacyState();
        setContentView(R.layout.activity_splash);

        LogUtil.d("onCreate and setContentView");
        rlSplashWrap = findViewById(R.id.rlSplashWrap);
        rlAdWrap = findViewById(R.id.rlAdWrap);
        llAdLayout = findViewById(R.id.llAdLayout);
        rlDiyAdLayout = findViewById(R.id.rlDiyAdLayout);
        ivAdPicture = findViewById(R.id.ivAdPicture);
        tvAdSkip = findViewById(R.id.tvAdSkip);
        rlAdLayout = findViewById(R.id.rlAdLayout);
        llAdLogo = findViewById(R.id.llAdLogo);
        // Registers this page under its class hash code; the ad-load callbacks remove that entry,
        // and goMainActivity and onDestroy look it up by the same key.
        MyApplicationLike.getmInstance().appInfo.addActivity(this);

        // 第一次启动展示蓝牙设备名称
        BlueToothManager.getInstance().checkBluetoothName();
        // 默认启动app展示机顶盒提示
        PreferenceUtil.getmInstance().saveBooleanData("controllerPopTipShow", true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!isExecute) {
            // Runs from onStart rather than onCreate, guarded by isExecute, so the launch routing
            // starts once per instance.
            recordUpdateVersion();
        }


    }


    /**
     * 检测是否需要立即结束启动页
     */
    private boolean isImmediatelyFinish() {
        boolean isTaskroot = isTaskRoot();//当前activity是否为任务栈的根
        boolean isFromOutSide = checkIsFromOutside();
        // Finishes only when the page is not the task root and no outside link started it. A
        // launch over an already running task is closed, while a link launch proceeds.
        boolean isImmediately = !isTaskroot && !isFromOutSide;
        LogUtil.e("isImmediatelyFinish... isImmediately:" + isImmediately + " isTaskroot:" + isTaskroot + "isFromOutSide:" + isFromOutSide);
        return isImmediately;
    }

    /**
     * 控制开屏广告的逻辑
     */
    final void initDiyCountdown(final TextView tv, int countdown, Boolean isSkippable) {
        // Each tick runs on the UI thread. With countdown 5, the ticks at 0 to 4 seconds lower it
        // to 0, and the tick at about 5 seconds calls goMainActivity, which cancels the timer.
        tv.setVisibility(View.VISIBLE);
        timer = new Timer();
        this.countdown = countdown;
        //初始化一个timertask，用于执行倒计时操作
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    //倒计时结束则跳转到主界面，防止界面卡在闪屏页面
                    if (SplashActivity.this.countdown == 0) {
                        goMainActivity();
                    } else {
                        // The text is refreshed each second but stays constant: the skip label
                        // when skippable, otherwise empty.
                        tv.setText(isSkippable ? StringUtil.getString(R.string.jump_guide) : "");
                        SplashActivity.this.countdown--;
                    }
                });
            }
        };
        //设置定时器执行的任务：定时器所要执行的任务，第一次延迟的时间，之后每隔指定的时间就执行一次
        timer.schedule(timerTask, 0, 1000);

    }

    /**
     * 停止定时器，防止内存泄漏
     */
    final void cancelTime() {
        // Safe to call repeatedly; after the first call the null check makes it a no-op.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }


    /**
     * 权限获取成功后的后续跳转逻辑
     */
    private void execMIMIPermissionSuccess() {
        // Routes the launch once the version has been recorded: outside links go straight on, and
        // a first open without notification permission goes to the push guide.
        PlugInitUtils.initMIMERelatedFunc(MyApplicationLike.getInstance().getApplicationContext(), true);
        if (checkIsFromOutside()) {
            goNext(0);
            return;
        }
        int isFirstOpen = PreferenceUtil.getmInstance().getIntData("isFirstOpen");

        // The value 2 is written by recordUpdateVersion on a fresh install; rewriting it to 3
        // makes this guide branch run only on that first open.
        if (isFirstOpen == 2) {//如果没有安装过apk则新安装的app打开闪屏页时的isFirstOpen默认为2
            PreferenceUtil.getmInstance().saveIntData("isFirstOpen", 3);//首次打开APP时，将首次打开标识置为3

            if (Utils.isNotificationEnabled()) {
                goNext(0);
            } else {

                PreferenceUtil.getmInstance().saveLongData("isFirstOpenTime", System.currentTimeMillis());
                // Records when the guide was offered, then goNext(4) opens InitPushGuideActivity.
                goNext(4);
            }


        } else {
            goNext(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here only if jumpWhenAdPageFinish ran while paused, so its second call now reaches
        // goMainActivity and finish.
        if (mCanJumpImmediately) {
            jumpWhenAdPageFinish();
            return;
        } else {
            mCanJumpImmediately = true;
        }
        // The database may have been left open while the app was in the background, so it is
        // marked open again.
        DatabaseHelper.getInstance().isCloseDB = false;        //当再次打开APP时，因为之前是后台运行，所以DB是没有关闭的

        if (isImmediatelyFinish()) {
            // Reports a failed hot start and closes this duplicate launch before any cleanup or
            // routing runs.
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hot_start", new BehaviorPingBackInfo().setIssuc("0"));
            finish();
            return;
        }

        clearWebViewCache();
        HistoryUpdateManager.getInstance().downloadIqiyiHistory();
        printUsefulLog();


        if (isNeedJumpMainForRestart) {
            // Completes a jump that an ad callback wanted while the app was in the background,
            // where goMainActivity returned early.
            goMainActivity();//从后台切换到前台，没有跳转动画
        }


    }

    private boolean checkIsFromOutside() {


        // True for any launch link that carries a non-empty isFromOutside query parameter,
        // whatever its value.
        if (getIntent() != null && getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            if (!Utils.isEmpty(uri.getQueryParameter("isFromOutside"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * webview默认缓存路径为/data/data/packagename/cache/org.chromium.android_webview/
     * 这里是删除临时cache
     */
    private void clearWebViewCache() {
        // Runs on the shared executor so the folder walk and deletion stay off the main thread.
        ThreadExecutorManager.getmInstance().execute(new Runnable() {
            public void run() {
                long folderSize;
                try {
                    String filePath = MyApplicationLike.getInstance().getCacheDir() + "/org.chromium.android_webview";
                    File dir = new File(filePath);

                    LogUtil.e(TAG, "webview缓存路径==" + dir.getAbsolutePath());
                    folderSize = Utils.getFolderSize(dir);//单位byte
                    double cacheSpace = folderSize;
                    // Bytes become KB here. The threshold 100 * 1024 KB is 102400 KB, so a cache
                    // of 100 MB or more deletes both WebView databases and the folder.
                    cacheSpace /= 1024;//转kb

                    try {
                        LogUtil.e(TAG, "webView缓存大小==" + cacheSpace
                                + "KB参照值：" + (100 * 1024) + "KB");
                        //缓存超过参照值就清除
                        if (cacheSpace >= (100 * 1024)) {
                            MyApplicationLike.getInstance().deleteDatabase("webview.db");
                            MyApplicationLike.getInstance().deleteDatabase("webviewCache.db");
                            Utils.deleteFile(dir);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void recordPrivacyState() {
        // A stored version means the app ran before and privacy consent was already handled, so
        // the flag can be set now; a fresh install returns and waits for the consent callback.
        if (!Utils.isEmptyOrNull(PreferenceUtil.getmInstance().getApkVersion())) { //存在版本号表明已升级，更新隐私政策已回调，设为ok
            Utils.useNotchPortraitForMIUI(this);
        } else {
            return;//不存在版本号表明是首次安装，等待隐私政策回调
        }

        PreferenceUtil.getmInstance().saveBooleanData("is_privacy_ok", true);
    }


    /**
     * 记录app版本更新状态
     *
     */

    private void recordUpdateVersion() {
        // Set first so that even the early return below keeps onStart from repeating this.
        isExecute = true;
        //之前版本的名称
        String oldVersionCode = PreferenceUtil.getmInstance().getApkVersion();
        //当前app应用的版本
        String currentVersionCode = Utils.getVersionCode();
        LogUtil.e(TAG, "oldVersionCode============" + oldVersionCode);
        LogUtil.e(TAG, "currentVersionCode============" + currentVersionCode);
        // An empty stored version means a fresh install. This branch opens the welcome page
        // through goNext(1) and returns before lastStartTime is saved and before
        // execMIMIPermissionSuccess runs.
        if (Utils.isEmptyOrNull(oldVersionCode)) {
            //说明是第一次安装APP
            PreferenceUtil.getmInstance().setIsNeedDeleteAll(true);//置为需要删除DB
            PreferenceUtil.getmInstance().saveIntData("isFirstOpen", 2);
            PreferenceUtil.getmInstance().saveLongData("firstInstallTime", System.currentTimeMillis());
            goNext(1); // 直接跳转到欢迎页面
            return;
        } else {
            //说明非首次安装
            if (currentVersionCode.equals(oldVersionCode)) {
                PreferenceUtil.getmInstance().setIsNeedDeleteAll(false);
            } else if (!currentVersionCode.equals(oldVersionCode)) {
                // Keeps the last controlled device's UUID across the upgrade before upgrade state
                // is reset.
                Device lastDevice = ControlPointManager.getmInstance().getLastControlDevice();
                if (lastDevice != null) {
                    PreferenceUtil.getmInstance().setCastedDeviceUUID(lastDevice.getUUID());
                }
                PreferenceUtil.getmInstance().setIsNeedDeleteAll(false);
                PreferenceUtil.getmInstance().setApkVersion(currentVersionCode);
                PreferenceUtil.getmInstance().saveBooleanData("reinstall_app_key", true);
                PreferenceUtil.getmInstance().saveBooleanData("isVipHasShow", false);
                PreferenceUtil.getmInstance().saveBooleanData("isDotUpgradeHasShow", false);
                PreferenceUtil.getmInstance().setCheckApkState(75);
                PreferenceUtil.getmInstance().saveBooleanData("ota_tag", true);
                //清空json配置信息
                clearConfigJsonDataForAppUpdate();
            }
        }
        // Reached for both the same-version and the upgraded case, after their preferences are
        // written.
        execMIMIPermissionSuccess();
        //更新应用上一次的启动时间
        PreferenceUtil.getmInstance().saveLongData("lastStartTime", System.currentTimeMillis());
    }


    private void clearConfigJsonDataForAppUpdate() {
        // The cached script map is cleared in place, so holders of the same map see it emptied.
        Map jsMap = JsReader.getInstance().getCacheJsMap();
        PreferenceUtil.getmInstance().setJsAndLiveInfo(null);
        if (jsMap != null && !jsMap.isEmpty()) {
            jsMap.clear();
        }
        PreferenceUtil.getmInstance().saveStrData("push_app_tag", null);
        PreferenceUtil.getmInstance().setHelpInfo(null);
    }


    private void printUsefulLog() {
        // Diagnostic output only; nothing here changes state.
        LogUtil.i("*****App of " + "landerel" + " start*****");
        LogUtil.i("Phone SDK Version:" + Build.VERSION.SDK_INT);//sdk版本
        LogUtil.i("Dmc version" + SDKVersion.getSDKVersion());//dmc版本信息

        LogUtil.i(String.format("Screen_Width:%d Screen_Height:%d Screen_density:%.1f Screen_densityDpi:%d"
                , Utils.getScreenWidth(), Utils.getScreenHeight(), Utils.getDisplayMetrics().density,
                Utils.getDisplayMetrics().densityDpi));
        LogUtil.i("1dp====" + Utils.dip2px(1.0F) + "px");
        LogUtil.i("1sp====" + Utils.sp2px(1.0F) + "px");
        LogUtil.i("buildConfig debug enalbe: false");
        LogUtil.i("channel: " + Utils.getChannelApp());
        LogUtil.i("dimens: " + Utils.getResources().getDimension(R.dimen.dimens_flag));

    }


    /**
     * 展示开屏广告，失败时重试，重试次数超限则直接跳转到主页
     */
    final void showSplashAd() {
        // Counting from 1, attempts run at counts 1 through 5; the fifth error raises the count to
        // 6, and the page goes to main instead.
        if (adRetryCount > 5) {
            goMainActivity();
            return;
        }

        // The request is posted through MainHandleUtil under this class's hash code instead of
        // being run directly.
        MainHandleUtil.getInstance().send(SplashActivity.class.hashCode(), message -> {
            // The retry count is passed along, so each new attempt tells the controller how many
            // tries came before.
            TVGAdController.getInstance().showSplashAd(this, llAdLayout, adRetryCount,
                    new CommonAdListener() {

                        @Override
                        public void onAdBeiZiClose() {
                            super.onAdBeiZiClose();
                            jumpWhenAdPageFinish();
                        }

                        @Override
                        public void onSplashBeiZiAdLoad(@Nullable com.beizi.fusion.SplashAd splashAd) {
                            super.onSplashBeiZiAdLoad(splashAd);
                            SplashActivity.this.splashAd = splashAd;
                            if (SplashActivity.this.splashAd != null) {
                                // isDecideToShow always returns true, so a loaded ad is shown; the
                                // reportNotShow branch is reached only if that method changes.
                                if (isDecideToShow()) {
                                    SplashActivity.this.splashAd.show(llAdLayout);
                                } else {
                                    SplashActivity.this.splashAd.reportNotShow();
                                }
                            } else {
                                goMainActivity();
                            }
                        }

                        @Override
                        public void onSplashOctopusAdLoad(@Nullable SplashAd splashAd) {
                            super.onSplashOctopusAdLoad(splashAd);
                            // Stored before the check so onDestroy can destroy it even if it is
                            // invalid.
                            octopusSplashAd = splashAd;
                            if (octopusSplashAd != null && octopusSplashAd.isValid()) {
                                octopusSplashAd.showAd();
                            } else {
                                goMainActivity();
                            }
                        }

                        @Override
                        public void onSplashTTAdLoad(CSJSplashAd splashAd) {
                            super.onSplashTTAdLoad(splashAd);
                            LogUtil.d("OPEN_AD_SPLASH: ", "onSplashAdLoad");
                            if (splashAd == null) {
                                goMainActivity();
                                return;
                            }

                            //获取SplashView
                            View view = splashAd.getSplashView();
                            // Hides the splash art and shows the ad container. Once rlSplashWrap
                            // is gone, onKeyDown swallows Back.
                            rlSplashWrap.setVisibility(View.GONE);
                            rlAdWrap.setVisibility(View.VISIBLE);
                            rlAdLayout.setVisibility(View.VISIBLE);
                            llAdLayout.setVisibility(View.VISIBLE);
                            llAdLayout.addView(view);
                            // The countdown gives the ad about five seconds before goMainActivity;
                            // the skip label jumps at once.
                            initDiyCountdown(tvAdSkip, 5, true);
                            tvAdSkip.setOnClickListener(v -> {
                                goMainActivity();
                            });

                            // Removing this page's registration lets goMainActivity call
                            // finishPage once it jumps.
                            MyApplicationLike.getmInstance().appInfo.removeActivity(SplashActivity.class.hashCode());

                            LanderelHomePageUtils.startPagePingBackForAd(OPENING_ADVERTISING, 0);
                        }

                        @Override
                        public void onLpBaiduClose() {
                            super.onLpBaiduClose();
                            LogUtil.d("OPEN_AD_SPLASH: ", "onAdSkip");
                            goMainActivity();
                            // The flag is set after the jump, but goMainActivity's own guard
                            // already blocks any repeat.
                            adSkipped = true;
                        }

                        @Override
                        public void onOctopusClose() {
                            super.onOctopusClose();
                            jumpWhenAdPageFinish();
                            adSkipped = true;
                        }

                        @Override
                        public void onAdShow(@Nullable View view, int targetType, int requestPosition) {
                            super.onAdShow(view, targetType, requestPosition);
                            LanderelHomePageUtils.startPagePingBackForAd(OPENING_ADVERTISING, requestPosition);
                            LogUtil.d("OPEN_AD_SPLASH: ", "onAdShow");
                            // Only these request positions switch the visible layout here; other
                            // positions rely on their own load callbacks to do it.
                            if (requestPosition == 1 || requestPosition == 5 || requestPosition == 6) {
                                rlSplashWrap.setVisibility(View.GONE);
                                rlAdWrap.setVisibility(View.VISIBLE);
                                llAdLayout.setVisibility(View.VISIBLE);
                                rlAdLayout.setVisibility(View.VISIBLE);
                                rlDiyAdLayout.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAdClicked(@Nullable View view, int targetType, int requestPosition) {
                            super.onAdClicked(view, targetType, requestPosition);
                            LogUtil.d("AD: ", "onAdClicked");
                            // The click takes the user to an ad page, so onPause will set
                            // isOpenAdWeb, and the next onResume opens the main page.
                            isNeedJumpMainForRestart = true;
                            adSkipped = true;
                        }

                        @Override
                        public void onAdTTSkip() {
                            super.onAdTTSkip();
                            LogUtil.d("OPEN_AD_SPLASH: ", "onAdSkip");
                            goMainActivity();
                            adSkipped = true;
                        }

                        @Override
                        public void onAdDiyLoad(HomeConfigInfo.ItemInfo itemInfo) {
                            super.onAdDiyLoad(itemInfo);
                            // A custom ad needs a picture URL; without one the page goes to main
                            // rather than showing an empty ad.
                            if (itemInfo == null || Utils.isEmptyOrNull(itemInfo.extra.picurl)) {
                                goMainActivity();
                                return;
                            }

                            String imgUrl = itemInfo.extra.picurl;
                            FrescoUtils.loadImage(ivAdPicture, imgUrl, 0, 0);
                            initDiyCountdown(tvAdSkip, 5, true);

                            //显示自定义开屏广告，恢复，初始状态
                            rlSplashWrap.setVisibility(View.GONE);
                            rlAdWrap.setVisibility(View.VISIBLE);
                            llAdLayout.setVisibility(View.GONE);
                            rlDiyAdLayout.setVisibility(View.VISIBLE);

                            tvAdSkip.setOnClickListener(v -> {
                                goMainActivity();
                            });

                            ivAdPicture.setOnClickListener(v -> {
                                // Stops the countdown so the page does not jump while the forum
                                // page is in front; onResume performs the jump on return.
                                isNeedJumpMainForRestart = true;
                                cancelTime();
                                Intent intent = new Intent(SplashActivity.this, ForumActivity.class);
                                intent.putExtra("forumUrl", itemInfo.extra.linkurl);
                                // Tells ForumActivity that the main page is to follow.
                                intent.putExtra("isNeedToMainActivity", true);
                                startActivity(intent);
                            });
                        }

                        @Override
                        public void onAdIqLoad(IQySplash iQySplash) {
                            super.onAdIqLoad(iQySplash);
                            LogUtil.d("onAdIqLoad");

                            View view = iQySplash.getSplashView();
                            rlSplashWrap.setVisibility(View.GONE);
                            llAdLogo.setVisibility(View.GONE);
                            rlAdWrap.setVisibility(View.VISIBLE);
                            rlAdLayout.setVisibility(View.VISIBLE);
                            llAdLayout.setVisibility(View.VISIBLE);
                            llAdLayout.addView(view);

                            // The position reported to the ping back is fixed at 3 for this ad
                            // type.
                            MyApplicationLike.getmInstance().appInfo.removeActivity(SplashActivity.class.hashCode());
                            LanderelHomePageUtils.startPagePingBackForAd(OPENING_ADVERTISING, 3);

                        }

                        @Override
                        public void onADTencentLoaded(long l) {
                            super.onADTencentLoaded(l);
                            LogUtil.d("OPEN_AD_SPLASH: ", "onADLoaded");
                            rlSplashWrap.setVisibility(View.GONE);
                            rlAdWrap.setVisibility(View.VISIBLE);
                            rlAdLayout.setVisibility(View.VISIBLE);
                            llAdLayout.setVisibility(View.VISIBLE);

                            MyApplicationLike.getmInstance().appInfo.removeActivity(SplashActivity.class.hashCode());
                        }

                        @Override
                        public void onError(int i, @Nullable String msg, int position) {
                            super.onError(i, msg, position);
                            LogUtil.d("OPEN_AD_SPLASH: ", "onError" + msg);
                            // Each error spends one retry; showSplashAd checks the limit before
                            // asking again.
                            adRetryCount++;
                            showSplashAd();
                        }

                        @Override
                        public void onAdTimeOver(int position) {
                            super.onAdTimeOver(position);
                            LogUtil.d("OPEN_AD_SPLASH: ", "onAdTimeOver");
                            // Set for every position, so if the jump is skipped now, onResume
                            // completes it later.
                            isNeedJumpMainForRestart = true;
                            // Position 4 takes the paused-aware path. Position 1 after an ad click
                            // (isOpenAdWeb set in onPause) stays put until onResume. Other
                            // positions jump unless the ad was already skipped.
                            if (position == 4) {
                                jumpWhenAdPageFinish();
                            } else if (position == 1) {
                                if (!isOpenAdWeb) {
                                    goMainActivity();
                                }
                                adSkipped = true;
                            } else {
                                if (!adSkipped) {
                                    goMainActivity();
                                }
                            }
                        }

                        @Override
                        public void onAdTimeout(int requestPosition) {
                            super.onAdTimeout(requestPosition);
                            LogUtil.d("OPEN_AD_SPLASH: ", "onTimeout");
                            isNeedJumpMainForRestart = true;
                            // A load timeout goes straight to main, and the restart flag covers
                            // the case where the app is in the background.
                            goMainActivity();

                        }
                    });
        });


    }

    final boolean isDecideToShow() {

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing it here lets a close that arrives while paused defer the jump to onResume.
        mCanJumpImmediately = false;

        //点击广告跳转后离开页面，标记已打开广告网页，避免广告结束时再跳转主页
        if (isNeedJumpMainForRestart) {
            isOpenAdWeb = true;
        }

    }

    /**
     * 是否拦截返回键和主页键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back works normally only while the plain splash is visible; during an ad, Back
                // and Home are consumed by returning true.
                if (rlSplashWrap != null && rlSplashWrap.getVisibility() == View.VISIBLE) {
                    return super.onKeyDown(keyCode, event);
                }
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


    /**
     * 检查是否需要跳转到某个页面
     */
    private void checkoutOutsidJump() {
        if (getIntent() != null) {

            if (checkIsFromOutside()) {

                // getData() is non-null here because checkIsFromOutside returned true.
                if (!Utils.isEmpty(getIntent().getData().getQueryParameter("helpPageUrl"))) {

                    Uri uri = getIntent().getData();
                    // Without "http" in the link, the parameter's own value is the page.
                    String url = uri.getQueryParameter("helpPageUrl");
                    // The page runs from the first "http" in the whole link up to the first "&"
                    // after it, which drops the trailing query parameters of the outer link.
                    int httpIndex = uri.toString().indexOf("http");
                    if (httpIndex >= 0) {
                        url = uri.toString().substring(httpIndex);
                    }

                    if (url.contains("&")) {
                        url = url.substring(0, url.indexOf("&"));
                    }
                    // A page that fails the host check opens nothing, and the method returns
                    // before the web view starts.
                    if (!isTrustedPage(url, true)) {
                        return;
                    }
                    Intent intent = new Intent(MyApplicationLike.getInstance(), WebViewActivity.class);
                    intent.putExtra("type", 12);
                    intent.putExtra("helpPageUrl", url);
                    startActivity(intent);
                } else {
                    // A web page link opens in the help web view, a web cast view opens its url.
                    String link = getIntent().getData().toString();
                    // Only a web cast view link has its url parameter checked. Links starting with
                    // http must be help-page hosts, and any other link passes on unchanged.
                    String castUrl = link.startsWith("tvguor://view_WebCastView") ? getIntent().getData().getQueryParameter("url") : null;
                    if (link.startsWith("http") ? !isTrustedPage(link, true) : !Utils.isEmpty(castUrl) && !isTrustedPage(castUrl, false)) {
                        return;
                    }
                    Utils.jumpToRelateActivity(link);
                }
            }
        }
    }

    /**
     * An outside link's page opens only over http(s) on a host that the app's own pages use: a
     * help item's host for a help page, a known video site for a web cast page.
     */
    private static boolean isTrustedPage(String url, boolean isHelpPage) {
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            // Anything without a host, or with a scheme other than http or https, is rejected
            // before the host is compared.
            if (host == null || !("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
                return false;
            }
            if (!isHelpPage) {
                // For web cast pages the host passes when Utils.recognizeUrl returns something
                // other than the host itself for a plain http address built from that host.
                return !host.equalsIgnoreCase(Utils.recognizeUrl("http://" + host));
            }
            // The host is compared case-insensitively against every http help item's host in each
            // help group, and the first match accepts it.
            for (HelpItemInfo group : ConfigHelpManager.getInstance().getAllQuestionList()) {
                for (HelpItemInfo item : group.data) {
                    if (item.url != null && item.url.startsWith("http") && host.equalsIgnoreCase(Uri.parse(item.url).getHost())) {
                        return true;
                    }
                }
            }
        } catch (URISyntaxException e) {
            // An address that does not parse is not trusted.
        }
        return false;
    }


    /**
     * 跳转到主页
     */
    final void goMainActivity() {
        // The timer is cancelled even when the jump is skipped, so no countdown tick fires again.
        cancelTime();
        // While in the background this returns without setting isJumpMainClass, so a later
        // onResume can still make the jump.
        if (Utils.isBackground()) {
            LogUtil.i("goMainActivity... splashactivity is background");
            return;
        }
        // The lock and flag let only the first of the concurrent countdown, callback and click
        // paths start MainActivity.
        synchronized (SplashActivity.class) {
            if (!isJumpMainClass) {//修改为单例模式
                isJumpMainClass = true;
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                // The outside link opens after MainActivity is started, so its page sits on top.
                checkoutOutsidJump();

                // finishPage runs only when appInfo has no activity under this key, which the
                // ad-load callbacks arrange through removeActivity.
                if (MyApplicationLike.getmInstance().appInfo.getActivity(SplashActivity.class.hashCode()) == null) {
                    finishPage();
                }
            }
        }
    }

    /**
     * 跳转到下一步的页面
     *
     * @param isShowNotice 0-正常跳转 1-显示欢迎页 4-显示通知推送引导页
     */
    private void goNext(int isShowNotice) {
        // Starts building the home data before any next page opens, whatever branch follows.
        ConfigHomeManager.getInstance().assembleHomeInfoByAssert();//在进入MainActivity前先进行异步初始化配置首页内存数据
        Intent intent = new Intent();
        if (isShowNotice == 1) {
            intent.setClass(SplashActivity.this, WelcomeUseActivity.class);//跳转到功能介绍页面
        } else if (isShowNotice == 4) {
            intent.setClass(SplashActivity.this, InitPushGuideActivity.class);//通知推送开启引导页
        } else {
            // ConfigHomeManager.getInstance().getAppOpeningAd().value="1"表示要展开闪屏广告
            if (ConfigHomeManager.getInstance().getAppOpeningAd() != null && "1".equals(ConfigHomeManager.getInstance().getAppOpeningAd().value)) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hot_start", new BehaviorPingBackInfo().setIssuc("1"));
                adRetryCount = 1;
                showSplashAd();
                return;
            } else {
                goMainActivity();
                return;
            }
        }
        // Only the welcome and push-guide branches get here; they also route any outside link and
        // close this page.
        startActivity(intent);
        checkoutOutsidJump();
        finish();
    }


    /**
     * 广告等跳转的逻辑
     */
    final void jumpWhenAdPageFinish() {
        // The first call while resumed jumps at once. A call while paused only arms the flag, and
        // onResume's call then jumps.
        if (mCanJumpImmediately) {
            goMainActivity();
            finish();
        } else {
            mCanJumpImmediately = true;
        }
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }


    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, while the base class has not yet torn down this page.
        if (null != octopusSplashAd) {
            octopusSplashAd.destroy();
        }
        super.onDestroy();
        cancelTime(); // 取消倒计时
        if (splashAd != null) {
            // Cancels the stored splash ad with this activity as context.
            splashAd.cancel(this);
        }
        // Releases this page's entry under the same hash-code key that onCreate registered.
        MyApplicationLike.getmInstance().appInfo.finishActivity(SplashActivity.class.hashCode());
    }

    @Override
    public int getStatusBarColor() {
        // Together with the zero alpha below, this gives the base class a transparent status bar
        // color for the full-screen page.
        return com.velreren.qyreact.R.color.transparent;
    }

    @Override
    public int getStatusBarAlpha() {
        return 0;
    }

    @Override
    public boolean isLightMode() {
        return true;
    }

    @Override
    public boolean isJumpLifeCallBack() {

        return true;
    }

}
