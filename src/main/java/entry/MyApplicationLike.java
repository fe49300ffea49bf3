/*
 * Tinker application delegate that sets up the app in onCreate. In every process it stores static
 * handles to the application, initializes MMKV, the privacy config and xlog, then branches on the
 * current process name. The main process sets up URLs, native loaders, networking, React Native,
 * Fresco image loading, plugins, login and debug-only tools. Other processes only set up Tinker,
 * and the remote service process also records its pid in MMKV. Other classes reach the app through
 * the synchronized static getters, which return null until onCreate has run.
 */
package entry;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.soloader.SoLoader;
import com.facebook.soloader.SystemLoadLibraryWrapper;
import com.getkeepsafe.relinker.ReLinker;
import com.lzf.easyfloat.EasyFloat;
import com.velreren.baselib.privacy.IPrivacyLogic;
import com.velreren.baselib.privacy.PrivacyApi;
import com.velreren.xlog.QyXlog;
import com.velreren.xlog.QyXlogManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.tencent.tinker.entry.DefaultApplicationLike;

import common.control.GrayService;
import common.manager.AppGlobalManager;
import common.manager.DeviceMiscManager;
import common.manager.HttpQTP;
import common.manager.ThreadExecutorManager;
import common.manager.WTVManager;
import common.utils.URLEnviroment;
import common.utils.tool.Abi64WebViewCompat;
import common.utils.tool.LogUtil;
import common.utils.tool.MmkvKt;
import common.utils.tool.PlugInitUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.QyVideoXlogParameters;
import common.utils.tool.Utils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.Set;

import module.plugin.ab.PluginControlCenter;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.velreren.android.corejar.debug.DebugLog;

import support.apng.TvgApngImageLoader;
import support.iqiyi.login.QiyiLoginSdkInit;
import support.iqiyi.rn.RNManager;
import support.iqiyi.traffic.QiyiTrafficManager;
import support.pullrefresh.TvgRefreshFooter;
import support.pullrefresh.TvgRefreshHeaderLogo;

public class MyApplicationLike extends DefaultApplicationLike {
    private static final String TAG = "MyApplicationLike";
    
    /**
     * Set to true only when QyXlog.init returns 0; onCreate skips xlog setup while it is true.
     */
    private Boolean isXlogInit = false;

    static {
        // Registered in a static block so the defaults exist when the class loads, before any
        // SmartRefreshLayout is built; headers can be dragged to 2 times their height, footers to
        // 1.1 times.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setHeaderMaxDragRate(2f);
           return new TvgRefreshHeaderLogo(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
           layout.setFooterMaxDragRate(1.1f);
           return new TvgRefreshFooter(context);
        });
    }


    public AppGlobalManager appInfo;
    /**
     * Both static handles are assigned in onCreate and stay null before that, so callers of
     * getInstance and getmInstance must run after application creation.
     */
    private static Application instance;
    private Context context;
    private static MyApplicationLike mInstance;
    public MyApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        instance = getApplication();
        context = getApplication();
        Utils.context=instance;
        // MMKV is initialized under a subfolder of the app files dir before initPrivacy and the
        // later MmkvKt reads and writes.
        MMKV.initialize(context.getFilesDir().getAbsolutePath() + "/tvguoapp/mmkv");
        initPrivacy();
        if (!isXlogInit){
            QyVideoXlogParameters p = new QyVideoXlogParameters(context);
            // Zero means success; any other return leaves isXlogInit false and the limits below
            // unset.
            int xlogInitSuccess = QyXlog.init(p);
            if (xlogInitSuccess == 0){
                isXlogInit = true;
                LogUtil.d("xlogapp", "xlog init ok!");
                QyXlogManager.setMaxAliveTime(86400);
                // 5*1024*1024 = 5,242,880 and 100*1024*1024 = 104,857,600; console output of xlog
                // is switched off.
                QyXlogManager.setMaxFileSize(5*1024*1024);
                QyXlogManager.setMaxModuleStorageSize(100*1024*1024);
                QyXlogManager.setConsoleLogOpen(false);
            }
        }
        // 进程判断
        if (isAppProcess(context)) {
            // 主进程
            URLEnviroment.getInstance().initBaseURL();
            MmkvKt.getMmkv()
                    .encode("splashAdStartTime", System.currentTimeMillis());
            Log.e("start_time","start");
            // initSoLoader must come before initQTP, whose SoLoader.loadLibrary calls need an
            // initialized SoLoader.
            initSoLoader();
            initManager();
            initQTP();
            // qiyi-rn
            initQYRN();
            initFrescoConfig();
            enableWebViewDebug();
            // plugin
            PluginControlCenter.getmInstance();
            DeviceMiscManager.getInstance();
            TvgApngImageLoader.getInstance().init(context);
            // Debug mode from PreferenceUtil gates the floating window here, WTV setup and WebView
            // debugging.
            if (PreferenceUtil.getmInstance().isDebugMode()) {
                EasyFloat.init(instance, true);
            }
            QiyiLoginSdkInit.INSTANCE.initContext(instance);
            // The service start and the DebugLog flag run on the shared executor, so the flag may
            // not yet be applied while the rest of onCreate runs.
            ThreadExecutorManager.getmInstance().execute(() -> {
                startGrayService();
                DebugLog.setIsDebug(PreferenceUtil.getmInstance().isDebugMode());
            });
            Utils.switchLangConfig();
            if (PreferenceUtil.getmInstance().isDebugMode()) {
                WTVManager.getInstance().initWTV(instance);
            }
            Abi64WebViewCompat.obliterate();
        } else {
            // 非主进程
            PlugInitUtils.initTinker(instance);
        }

        // Checked apart from the branch above: the remote service process stores its own pid under
        // this key and commits the edit.
        if ("tv.landerel.androidphone:remote".equals(getProcessName(context))) {// 远程服务
            MmkvKt.getMmkv()
                    .putInt("tv.landerel.androidphone.remote_service_key", android.os.Process.myPid())
                    .commit();
        }

    }


    private void initPrivacy() {
        LogUtil.d("initPrivacy " + android.os.Process.myPid());

        // The anonymous IPrivacyLogic captures this instance, so getContext returns the context
        // field assigned just before in onCreate, and isMainProcess applies the same name check as
        // onCreate.
        PrivacyApi.initPrivacyConfig(new IPrivacyLogic() {
            @Override
            public long getInterval(int requestCode) {
                return PrivacyApi.getDefaultInterval(requestCode);
            }

            @Override
            public boolean isLicensed() {
                // 是否同意隐私协议，默认false
                boolean licensed = !Utils.isEmptyOrNull(MmkvKt.getMmkv().decodeString("saveContractUpdateTextTime"));
                LogUtil.d("initPrivacy isLicensed " + licensed);
                return licensed;
            }

            @Override
            public boolean isMainProcess(Context context) {
                return isAppProcess(context);
            }

            @Override
            public Context getContext() {
                return context;
            }
        });
    }


    private void initSoLoader() {
        try {
            // An IOException is only printed, and the ReLinker wrapper below is still installed.
            SoLoader.init(instance, 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Routes SoLoader system library loads through ReLinker with the application context.
        SoLoader.setSystemLoadLibraryWrapper(new SystemLoadLibraryWrapper() {
            @Override
            public void loadLibrary(String libName) {
                ReLinker.loadLibrary(context, libName);
            }
        });
    }

    public static String getProcessName(Context context) {
        return PrivacyApi.getCurrentProcessName(context);
    }

    private void initQYRN() {
        RNManager.INSTANCE.initRN(instance);
    }

    private void initQTP() {
        // Both native libraries are loaded before HttpQTP is obtained and its HTTP DNS is
        // initialized.
        SoLoader.loadLibrary("mctocurl");
        SoLoader.loadLibrary("qtpclient");
        HttpQTP httpQTP = HttpQTP.Companion.getInstance();
        httpQTP.initHttpDns();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Merges newConfig into the application resources configuration; updateFrom copies only
        // the fields that newConfig defines and that differ.
        Configuration mConfiguration = instance.getResources().getConfiguration();
        mConfiguration.updateFrom(newConfig);
    }

    @TargetApi(19)
    private void enableWebViewDebug() {
        // KITKAT is API 19, matching @TargetApi(19); debugging is enabled only when the device is
        // new enough and debug mode is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && PreferenceUtil.getmInstance().isDebugMode())
            WebView.setWebContentsDebuggingEnabled(true);
    }

    private void initFrescoConfig() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor((Interceptor.Chain chain) -> {
                    try {
                        Request request = chain.request();
                        String newUrl = "";
                        // The domain is swapped only off Wi-Fi, when the traffic manager reports
                        // direct flow valid and the URL has a host; otherwise newUrl stays empty
                        // and the request goes out unchanged.
                        if (!Utils.isConnectWifi() && QiyiTrafficManager.INSTANCE.isDirectFlowValid()) {
                            if(request != null && request.url() != null && !Utils.isEmptyOrNull(request.url().host())) {
                                String url = request.url().url().toString();
                                newUrl = QiyiTrafficManager.INSTANCE.replaceTrafficDomain(url);
                            }
                        }

                        if (!Utils.isEmptyOrNull(newUrl)) {
                            HttpUrl httpUrl = HttpUrl.parse(newUrl);
                            HttpUrl newHttpUrl = request.url()
                                    .newBuilder()
                                    .scheme(httpUrl.scheme())
                                    .host(httpUrl.host())
                                    .port(httpUrl.port()).build();

                            // The rewritten request carries a NetType header from the traffic
                            // manager, and its response is returned without the HTML check below.
                            return chain.proceed(request
                                    .newBuilder()
                                    .addHeader("NetType", QiyiTrafficManager.INSTANCE.getNetworkType())
                                    .url(newHttpUrl)
                                    .build()
                            );
                        }
                        Response response = chain.proceed(request);
                        if (response != null) {
                            String responseContentType = response.header("Content-Type");
                            // A Content-Type containing text/html becomes a 500 response with
                            // message Fail that keeps the original body but none of its headers,
                            // so the image pipeline sees an unsuccessful response.
                            if (!Utils.isEmptyOrNull(responseContentType) && responseContentType.contains("text/html")) {
                                Response build = new Response.Builder().code(HttpURLConnection.HTTP_INTERNAL_ERROR)
                                        .request(response.request())
                                        .protocol(response.protocol())
                                        .message("Fail")
                                        .build();
                                response = build.newBuilder().networkResponse(build).body(response.body()).build();
                            }
                        }
                        return response;
                    } catch (Exception e) {
                        // Any exception is logged and the chain proceeds with the original
                        // request.
                        LogUtil.e(TAG, e.getMessage(), e);
                        return chain.proceed(chain.request());
                    }
                }).build();
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        // The disk cache lives in a subfolder of the external files dir, capped at 100*1024*1024 =
        // 104,857,600 bytes.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(new File(context.getExternalFilesDir(null), "LandeRelPhoneApp"))
                .setBaseDirectoryName("fresco_image")
                .setMaxCacheSize(100 * 1024 * 1024L)
                .build();
        ImagePipelineConfig imagePipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setRequestListeners(requestListeners)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true)
                .build();
        // Fresco must be initialized before any drawee view is used; here that happens only in the
        // main process.
        Fresco.initialize(context, imagePipelineConfig);
    }

    private boolean isAppProcess(Context context) {
        // Compares the full process name, so a process with a suffix such as :remote is not the
        // app process.
        String processName = PrivacyApi.getCurrentProcessName(context);
        return "tv.landerel.androidphone".equals(processName);
    }

    private void startGrayService() {
        try {
            // The gray service is started only below API 26 (O); any exception from startService
            // is logged and ignored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Intent mGrayServiceIntent = new Intent(context, GrayService.class);
                context.startService(mGrayServiceIntent);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }


    /**
     * Synchronized static getters; they return null until onCreate has set the fields.
     */
    public synchronized static Application getInstance() {
        return instance;
    }

    public synchronized static MyApplicationLike getmInstance() {
        return mInstance;
    }

    private void initManager() {
        appInfo = new AppGlobalManager();

        // save app install time
        long app_install_time = PreferenceUtil.getmInstance().getLongData("app_install_time");
        // A stored 0 counts as not yet recorded, so the current time in seconds is saved; later
        // launches keep that first value.
        if ((app_install_time) == 0L) {
            PreferenceUtil.getmInstance().saveLongData("app_install_time", System.currentTimeMillis() / 1000);
        }

        // Logs the value read before saving, so when it was 0 the log shows 0 rather than the time
        // just stored.
        LogUtil.i("**app install time:" + app_install_time);
    }
}
