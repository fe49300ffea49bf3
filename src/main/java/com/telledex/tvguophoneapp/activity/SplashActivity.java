/*
 * Shows the launch screen and then opens the next screen, either after a delay or at once when
 * started from an outside link. Both onCreate and onResume finish the activity when it is not the
 * task root and the intent has no isFromOutside value. Otherwise onResume binds the control-point
 * service, updates version records, sets the locale, starts loading index data on a thread and
 * trims the WebView cache. It then calls goNext. The delayed path goes through mHandler into
 * goNext(int), which may also open a page from the outside link once isTrustedPage accepts it.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.iqiyi.android.dlna.sdk.SDKVersion;
import com.velreren.crashreporter.CrashReporter;
import com.telledex.qimo.aidl.Device;
import com.telledex.qimo.interfaces.IServiceConnectedlistener;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.manager.ApiServiceManager;
import com.telledex.tvguophoneapp.manager.BlueToothManager;
import com.telledex.tvguophoneapp.manager.ConfigJsonInfoManager;
import com.telledex.tvguophoneapp.manager.ConfigJsonMainManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.manager.HistoryUpdateManager;
import com.telledex.tvguophoneapp.model.HelpItemInfo;
import com.telledex.tvguophoneapp.ota.UpdateOTAControl;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.JsReader;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * Splash开机启动页
 */
public class SplashActivity extends SuperBaseActivity implements IServiceConnectedlistener {
    private final String TAG = SplashActivity.class.getSimpleName();

    //xml
    private ImageView ivMainView;
    /**
     * Delay in milliseconds between goNext() posting a message and mHandler opening the next
     * screen.
     */
    private static final long SPLASH_DELAY_TIME = 3000;
    /**
     * Message codes posted by goNext(); mHandler turns GO_CONFIG into goNext(1), GO_GUIDE into
     * goNext(2) and GO_MAIN into goNext(3).
     */
    private static final int GO_MAIN = 1000;
    private static final int GO_CONFIG = 1001;
    private static final int GO_GUIDE = 1002;
    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity and
     * runs goNext(int) there. onPause and onDestroy clear its queue, and onDestroy sets it to
     * null; that is why every use checks for null first.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_MAIN:
                    goNext(3);
                    break;
                case GO_CONFIG:
                    goNext(1);
                    break;
                case GO_GUIDE:
                    goNext(2);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate");
        // When this is a second copy on an existing task and was not opened by an outside link, it
        // closes before any layout or setup runs.
        if (!isTaskRoot() && !checkIsFromOutside()) {//避免重复启动Activity 方式点击启动，直接finish.
            LogUtil.d(TAG, "onCreate and finish");
            finish();
        } else {
            LogUtil.d(TAG, "onCreate and setContentView");
            setContentView(R.layout.activity_splash);
            initView();
        }

    }


    //检查是否是外跳启动
    private boolean checkIsFromOutside() {
        // Outside launch means the intent has data whose isFromOutside query value is not empty.
        // Unlike the base class check, this one has no try/catch around the parsing.
        return getIntent() != null && getIntent().getData() != null && !Utils.isEmpty(getIntent().getData().getQueryParameter("isFromOutside"));
    }

    /**
     * WebView缓存数据太大，影响APP运行，清除缓存全部数据
     */
    private void clearWebViewCache() {
        try {
            // The WebView data folder is taken to sit under the application's cache dir.
            String packageName = MyApplicationLike.getInstance().getCacheDir()
                    + "/org.chromium.android_webview";
            File file = new File(packageName);
            LogUtil.e(TAG, "webview缓存路径==" + file.getAbsolutePath());
            // Size is converted to KB so it can be compared with maxLimitSize. Example: a 150 MB
            // folder gives 153600 KB, which is at least 102400, so the two WebView databases and
            // the folder are deleted.
            double dirSize = Utils.getFolderSize(file) / 1024;
            //小于100M不处理，单位KB
            long maxLimitSize = 100 * 1024;
            LogUtil.e(TAG, "webView缓存大小==" + dirSize + "KB" + "参照值：" + maxLimitSize
                    + "KB");
            if (dirSize >= maxLimitSize) {
                MyApplicationLike.getInstance().deleteDatabase("webview.db");
                MyApplicationLike.getInstance().deleteDatabase(
                        "webviewCache.db");
                Utils.deleteFile(file);
            }

        } catch (Exception e) {
            // Any failure while measuring or deleting is only printed, so startup goes on.
            e.printStackTrace();
        }
    }

    /**
     * 关闭蓝牙
     */
    private void stopBluetooth() {
        BlueToothManager bluetoothManager = BlueToothManager.getInstance();
        // Discoverable mode is closed only when the device supports Bluetooth and it is turned on.
        if (bluetoothManager.isBluetoothSupported()) {
            if (bluetoothManager.isBluetoothEnabled()) {
                bluetoothManager.closeDiscoverableTimeout();
            }
        }
    }


    /**
     * 新闻等页面默认为简体中文，需要手动切换设置环境
     */
    private void checkSetLanguage() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale = Locale.getDefault();
        // Only in debug mode can a Chinese default locale stay. For example, zh_TW stays, but
        // en_US becomes zh_CN. Outside debug mode the locale is always simplified Chinese.
        if (PreferenceUtil.getmInstance().isDebugMode()) {
            //检查是否是中文
            if (locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) || locale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
                config.locale = locale;
            } else {
                config.locale = Locale.SIMPLIFIED_CHINESE;
            }
        } else {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        }
        // Changes the activity's own Resources in place, so strings loaded after this use the
        // chosen locale.
        resources.updateConfiguration(config, dm);
    }

    private void startService() {
        // Binds only if the service is not already connected; the listener added here is removed
        // again in onPause.
        if (!ControlPointManager.getmInstance().checkServiceState()) {
            ControlPointManager.getmInstance().addServiceConnectionListener(this);
            ControlPointManager.getmInstance().bindService();
        }
    }

    private void requestLocalHotTopData() {
        // The index-data request runs on its own thread so it does not block the UI thread during
        // onResume.
        new MyThread().start();
    }

    /**
     * 记录APK版本信息，APK升级需要做的相关操作
     */
    private void recordUpdateVersion() {
        String oldVersionCode = PreferenceUtil.getmInstance().getApkVersion();
        String currentVersionCode = Utils.getVersionCode();
        LogUtil.e(TAG, "oldVersionCode============" + oldVersionCode);
        LogUtil.e(TAG, "currentVersionCode============" + currentVersionCode);
        // An empty stored version means a fresh install. It records the current version, raises
        // the delete-all flag and asks the server to delete all history.
        if (Utils.isEmptyOrNull(oldVersionCode)) {
            PreferenceUtil.getmInstance().setApkVersion(currentVersionCode);
            // 新安装
            PreferenceUtil.getmInstance().setIsNeedDeleteAll(true);

            deleteAllHistory();

        } else if (currentVersionCode.equals(oldVersionCode)) {
            // Same version as the last launch: only the delete-all flag is cleared.
            PreferenceUtil.getmInstance().setIsNeedDeleteAll(false);

        } else if (!currentVersionCode.equals(oldVersionCode)) {
            // 版本升级操作

            //前一版本推送的设备
            Device device = ControlPointManager.getmInstance().getLastControlDevice();
            // Before the version record changes, the UUID of the last controlled device is kept so
            // it is still known after the upgrade.
            if (device != null) {
                PreferenceUtil.getmInstance().setCastedDeviceUUID(device.getUUID());
            }
            PreferenceUtil.getmInstance().setIsNeedDeleteAll(false);
            // Resetting the launch count to 0 makes goNext() send the user to GuideActivity again
            // on this launch. That works because onResume calls this before goNext().
            PreferenceUtil.getmInstance().setGoAppCount(0);
            PreferenceUtil.getmInstance().setApkVersion(currentVersionCode);

            // The three shown-once flags are cleared, so those items can be shown again after an
            // upgrade.
            PreferenceUtil.getmInstance().saveBooleanData("isVipHasShow", false);
            PreferenceUtil.getmInstance().saveBooleanData("isDotUpgradeHasShow", false);
            PreferenceUtil.getmInstance().saveBooleanData("isDotFunPicHasShow", false);

            clearConfigJsonDataForAppUpdate();
        }

    }

    //新安装时删除全部历史记录
    private void deleteAllHistory() {
        // Sends the device MAC and "all" to delete the remote history. A successful body is only
        // logged, and a failure is ignored.
        ApiServiceManager.getmInstance().postDeleteHistoryData(Utils.getMAC(), "all", Utils.getV(), new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null && response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.e("mytest41", result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * APP升级做的操作，将内存中需要缓存的数据清空
     */
    private void clearConfigJsonDataForAppUpdate() {
        // The JS cache map is cleared in place, not replaced, so every holder of the same map sees
        // it empty. Stored JS/live, hot-app and help info are also set to null.
        Map<String, Map<String, byte[]>> cacheMap = JsReader.getInstance().getCacheJsMap();
        PreferenceUtil.getmInstance().setJsAndLiveInfo(null);
        if (cacheMap != null && !cacheMap.isEmpty()) {
            cacheMap.clear();
        }
        PreferenceUtil.getmInstance().setHotAppInfo(null);
        PreferenceUtil.getmInstance().setHelpInfo(null);
    }


    private void initView() {
        ivMainView = (ImageView) findViewById(R.id.ivMainView);
    }

    private void initData() {
        /**第一次启动或者卸载重新安装标志判断逻辑:
         * 1.当文件不存在
         * 2.读取文件的内容和当前写入不一致
         * 上述情况为第一次启动或者卸载重新安装
         * */
        if (!Utils.isFileExist("landerel_config.txt")) {
            // First run writes "1". The next run reads "1", which is not "2", and writes "2".
            // After that the file is left as it is.
            Utils.writeSDcard("1", "landerel_config.txt");
        } else if (!"2".equals(Utils.readSDcard("landerel_config.txt"))) {
            Utils.writeSDcard("2", "landerel_config.txt");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same duplicate-launch check as onCreate. Everything in the else branch runs again on
        // every resume, not only on the first one.
        if (!isTaskRoot() && !checkIsFromOutside()) {//避免重复启动Activity 方式点击启动，直接finish.
            finish();
        } else {
            //启动DMC服务
            startService();


            // Registered with the global activity manager here and removed in onDestroy by the
            // class hash code.
            MyApplicationLike.getmInstance().appGlobalManager.addActivity(this);
            // 设置首页手机背景图
            PictureUtils.setImageResource(this, ivMainView,
                    R.drawable.splash_bg);


            //写入首次启动标志文件
            initData();

            //因为新闻页URL是简体页面，所以统一加载为简体中文
            checkSetLanguage();

            //升级版本，有变化的数据，进行相应的处理
            recordUpdateVersion();

            //请求首页本地数据
            requestLocalHotTopData();

            //关闭蓝牙
            stopBluetooth();
            //清理数据
            clearWebViewCache();

            // An outside launch skips the delay and the launch count and goes straight to
            // MainFragmentActivity.
            if (checkIsFromOutside()) {
                //外跳至首页，选中首页，启动MainFragmentActivity
                goNext(3);
            } else {
                // Posts the delayed message. If onPause runs first, the message is removed, and
                // the next onResume posts it again.
                goNext();
            }


            LogUtil.i(TAG, "*****App of landerel start*****");
            LogUtil.d(TAG, "Phone SDK Version:" + Build.VERSION.SDK_INT);
            //打印dlan版本号
            LogUtil.d("Dmc  version : " + SDKVersion.getSDKVersion());

            //打印手机的宽 高 密度 DPI
            LogUtil.i(TAG, String.format("Screen_Width:%d Screen_Height:%d Screen_density:%.1f Screen_densityDpi:%d", Utils.getScreenWidth(), Utils.getScreenHeight(), Utils.getDisplayMetrics().density, Utils.getDisplayMetrics().densityDpi));
            LogUtil.d(TAG, "1dp====" + Utils.dip2px(1) + "px");
            LogUtil.d(TAG, "1sp====" + Utils.sp2px(1) + "px");
            LogUtil.d(TAG, "dimens====" + getString(R.string.dimens));

            //检查wifi变化
            Utils.checkChangeWifi(getApplicationContext(), true);
            //初始化OTA升级服务
            UpdateOTAControl.getmInstance().initService(this);

            //第一次初始化PingBack
            initPingBack();

            // 下载爱奇艺观看历史
            HistoryUpdateManager.getmInstance().downloadIqiyiHistory();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The service listener is detached and any pending navigation message is dropped, so
        // leaving within 3000 ms stops the jump.
        ControlPointManager.getmInstance().removeServiceConnectionListener(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    private void initPingBack() {
        LogUtil.e(TAG, "传启动信息-------------------");
        //发送Pingback
        PingBackManager.getInstance().sendStartAPPPingBackInfo();
        //设置成为已经发送启动统计信息成功
        Utils.setAppStartPingbackSend();

        //崩溃Crash上报服务
        CrashReporter.getInstance().appInited();
    }

    /**
     * 下一步跳转，根据进入APP的次数延时跳转至GuideActivity、FirstGuideActivity或MainFragmentActivity
     */
    private void goNext() {
        int goAppCount = PreferenceUtil.getmInstance().getGoAppCount();
        LogUtil.e(TAG, "goAppCount==========" + goAppCount);
        if (mHandler != null) {
            // Launch count 0 leads to GuideActivity and 1 leads to FirstGuideActivity. Any other
            // value, negative ones included, leads to MainFragmentActivity, always after
            // SPLASH_DELAY_TIME.
            if (goAppCount == 0) {
                // 第一次进入APP
                mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_TIME);
            } else if (goAppCount == 1) {
                // 第二次进入APP
                mHandler.sendEmptyMessageDelayed(GO_CONFIG, SPLASH_DELAY_TIME);
            } else {
                mHandler.sendEmptyMessageDelayed(GO_MAIN, SPLASH_DELAY_TIME);
            }
        }
    }

    private void goNext(int tag) {
        // Tag 1 opens FirstGuideActivity with hasLanderel and fromMain=false, and tag 2 opens
        // GuideActivity. Any other tag opens MainFragmentActivity.
        boolean hasLanderel = Utils.hasLanderel();
        Intent intent = new Intent();
        if (tag == 1) {
            intent.setClass(SplashActivity.this, FirstGuideActivity.class);
            intent.putExtra("hasLanderel", hasLanderel);
            intent.putExtra("fromMain", false);
        } else if (tag == 2) {
            intent.setClass(SplashActivity.this, GuideActivity.class);
        } else {
            intent.setClass(SplashActivity.this, MainFragmentActivity.class);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        // After the main screen starts, an outside link can open one more page on top of it. A
        // help page needs the helpPageUrl query value, and any other link goes to
        // jumpToRelateActivity.
        if (getIntent() != null) {
            if (checkIsFromOutside()) {
                String helpPageUrl = getIntent().getData().getQueryParameter("helpPageUrl");
                if (!Utils.isEmpty(helpPageUrl)) {
                    Uri uri = getIntent().getData();
                    // The decoded query value is replaced by the raw link text from its first
                    // "http" up to, but not including, its first "&". So a help address with its
                    // own "&" parameters keeps only the part before the first one.
                    int httpIndex = uri.toString().indexOf("http");
                    if (httpIndex >= 0) {
                        helpPageUrl = uri.toString().substring(httpIndex);
                    }
                    if (helpPageUrl.contains("&")) {
                        helpPageUrl = helpPageUrl.substring(0, helpPageUrl.indexOf("&"));
                    }
                    // If the page fails the check, nothing more opens; the screen already started
                    // stays.
                    if (!isTrustedPage(helpPageUrl, true)) {
                        return;
                    }
                    Intent helpPageintent = new Intent(MyApplicationLike.getInstance(), WebActivity.class);
                    helpPageintent.putExtra("type", 12);
                    helpPageintent.putExtra("helpPageUrl", helpPageUrl);
                    startActivity(helpPageintent);
                } else {
                    // A web cast view opens its url.
                    String link = getIntent().getData().toString();
                    // Only links that start with the web cast prefix, including the "1" variant,
                    // carry a url that is checked. Other links, or a cast link with no url, go to
                    // jumpToRelateActivity unchecked.
                    String castUrl = link.startsWith("tvguor://view_WebCastView") ? getIntent().getData().getQueryParameter("url") : null;
                    if (!Utils.isEmpty(castUrl) && !isTrustedPage(castUrl, false)) {
                        return;
                    }
                    jumpToRelateActivity(link);
                }
            }
        }
    }

    /**
     * An outside link's page opens only over http(s) on a host that the app's own pages use: a
     * help item's host for a help page, a known video site for a web cast page.
     */
    private static boolean isTrustedPage(String url, boolean isHelpPage) {
        // A URI that fails to parse ends in the catch and returns false. So do a missing host and
        // any scheme other than http or https.
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            if (host == null || !("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
                return false;
            }
            if (!isHelpPage) {
                return !host.equalsIgnoreCase(common.utils.tool.Utils.recognizeUrl("http://" + host));
            }
            // A help page passes only if some help item url starting with "http" has the same
            // host, ignoring case. If no items match, the method falls through to false.
            for (HelpItemInfo group : new ConfigJsonInfoManager(1).getHotQustionList()) {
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

    private void jumpToRelateActivity(String url) {
        Intent intent = null;
        // Links are matched by prefix, in this order. view_WebCastView1 must be tested before
        // view_WebCastView, because the shorter prefix also matches it. An unmatched link opens
        // nothing.
        if (url.startsWith("tvguor://switchTab")) {
            intent = new Intent(MyApplicationLike.getInstance(), AddLanderelActivity.class);
        } else if (url.startsWith("tvguor://view_WebCastView1")) {
            intent = new Intent(MyApplicationLike.getInstance(), BaiduYunActivity.class);
            Uri uri = Uri.parse(url);
            String detailUrl = uri.getQueryParameter("url");
            intent.putExtra("detailUrl", detailUrl);
        } else if (url.startsWith("tvguor://view_WebCastView")) {
            intent = new Intent(MyApplicationLike.getInstance(), WebVideoPlayActivity.class);
            Uri uri = Uri.parse(url);
            String detailUrl = uri.getQueryParameter("url");
            intent.putExtra("URL", detailUrl);
            intent.putExtra("liveshow", true);
        } else if (url.startsWith("tvguor://view_videoAppPage")) { //跳转至视频页面
            // Stores the content type before the shared PushVeMuActivity opens: 1 here, 2 for the
            // music page.
            PreferenceUtil.getmInstance().setCurrentType(1);
            intent = new Intent(MyApplicationLike.getInstance(), PushVeMuActivity.class);
        } else if (url.startsWith("tvguor://view_musicAppPage")) {//跳转至音乐页
            PreferenceUtil.getmInstance().setCurrentType(2);
            intent = new Intent(MyApplicationLike.getInstance(), PushVeMuActivity.class);
        } else if (url.startsWith("tvguor://view_photoGuidePage")) {
            intent = new Intent(MyApplicationLike.getInstance(), PushPictureActivity.class);
        } else if (url.startsWith("tvguor://view_screenGuidePage")) {
            // Screen mirroring needs API 21 or higher. On older versions only a toast is shown,
            // and no intent is created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent = new Intent(MyApplicationLike.getInstance(), ScreenMirrorActivity.class);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mirror_entrance");
            } else {
                Utils.showDefaultToast(getResources().getString(
                        R.string.mirror_notice));
            }
        } else if (url.startsWith("tvguor://view_controlTutorialPage")) {
            intent = new Intent(MyApplicationLike.getInstance(), QuickControlCourseActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 拉取首页数据的线程
     */
    private static class MyThread extends Thread {

        public MyThread() {
        }

        /**
         * Static nested class, so the thread holds no reference to the activity while the request
         * runs.
         */
        public void run() {
            ConfigJsonMainManager.getmInstance().requestLocalIndexData();
        }
    }

    @Override
    public void serviceConnected() {

    }

    @Override
    public void serviceDisConnected() {

    }

    @Override
    protected void onDestroy() {
        PictureUtils.recycleImage(ivMainView);
        // Removes the activity by SplashActivity.class.hashCode(), the same key the manager is
        // given in addActivity.
        MyApplicationLike.getmInstance().appGlobalManager.removeActivity(SplashActivity.class.hashCode());
        if (mHandler != null) {
            // Pending messages are cleared and the handler is set to null, so a late goNext() or
            // onPause finds no handler and does nothing.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

}
