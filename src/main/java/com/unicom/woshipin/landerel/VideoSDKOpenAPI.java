/*
 * Serves as the host app's single entry point to the video SDK. initSDK checks which process it
 * runs in, then either accepts a locally valid config or asks the server for normal auth, and
 * stores the outcome in initStatus. loginSDK, logoutSDK and exitSDK act only after isInit()
 * reports true; startSDK, setDebug and the record-saving methods do not check it. Start, login,
 * logout and exit each write a coded action through a lazily created UserLoginActionDBHandler, and
 * start and exit push local data through VideoSdkConfig's sync helper. Most state lives in the
 * VideoSdkConfig singleton; this object keeps only the init status, the Umeng switch, the cached
 * version string and two DB handlers.
 */
package com.unicom.woshipin.landerel;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.devbrackets.android.media.EMVideoView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.database.PlayVideoRecordDBHandler;
import com.unicom.common.database.SyncLocalDataToRemote;
import com.unicom.common.database.UserLoginActionDBHandler;
import com.unicom.common.encrypt.EncryptParams;
import com.unicom.common.encrypt.MD5Util;
import com.unicom.common.helper.InitConfig;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.network.BaseBean;
import com.unicom.common.model.network.SDKTypeInfo;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.network.callback.DefaultCallback;
import com.unicom.common.utils.SDKLog;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.woshipin.landerel.listener.OnInitListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.Call;

public class VideoSDKOpenAPI {

    /**
     * 判断是否是第一次创建
     */
    private static boolean instanceCreated = false;
    //播放记录db句柄
    private PlayVideoRecordDBHandler playVideoRecordDBHandler;
    //登陆操作db句柄
    private UserLoginActionDBHandler userLoginDBHandler;

    /**
     * Stays null until startInit reports its first outcome, and isInit() treats null as not
     * initialized. Each later init attempt overwrites the flag in place.
     */
    private InitStatus initStatus;

    //是否使用友盟统计
    private boolean umengEnabled = true;

    //SDK版本描述
    private String sdkVersion;

    /**
     * @return SDK Instance
     */
    public static VideoSDKOpenAPI getInstance() {
        // SingletonHolder is loaded on the first call, so the instance is built lazily, and the
        // JVM's class-initialization locking makes that thread-safe.
        return SingletonHolder.instance;
    }

    /**
     * 利用一个内部类来维护单例
     */
    private static class SingletonHolder {
        private static final VideoSDKOpenAPI instance = new VideoSDKOpenAPI();
    }

    private VideoSDKOpenAPI() {
        // The static flag is flipped under the class lock, so any second construction, for example
        // through reflection, throws instead of creating another instance.
        synchronized (VideoSDKOpenAPI.class) {
            if (instanceCreated) {//如果已经存在，则不允许创建
                throw new RuntimeException("单例模式被侵犯！");
            }
            instanceCreated = !instanceCreated;
        }
    }

    /**
     * 初始化SDK
     *
     * @param application 创建SDK的宿主Application对象
     * @param ssoid       该参数为SDK标识
     * @param appKey      用于生成签名的密钥
     * @return SDK instance
     */
    public VideoSDKOpenAPI initSDK(Application application, String ssoid, String appKey, final OnInitListener listener) {
        // With no Application nothing is set up. The listener gets onFail, and the existing
        // instance is still returned so calls can be chained.
        if (application == null) {
            if (listener != null) {
                listener.onFail();
            }
            return getInstance();
        }

        // Init runs only when the process name equals the package name, or when the name cannot be
        // found. In any other process the call does nothing, and no callback fires.
        String processName = getProcessName(application);

        if (processName != null) {
            if (processName.equals(application.getPackageName())) {
                // startInit is skipped whenever listener is null, so a null listener leaves the
                // SDK uninitialized on both branches.
                if (listener != null) {
                    startInit(application, ssoid, appKey, listener);
                }
            }
        } else {
            if (listener != null) {
                startInit(application, ssoid, appKey, listener);
            }
        }
        return getInstance();
    }


    /**
     * 开始注册
     *
     * @param application
     * @param ssoid
     * @param appKey
     * @param listener
     */
    private void startInit(Application application, String ssoid, String appKey, final OnInitListener listener) {
        // The package name is used as the storage folder name, as the config key, and as the
        // applicationid sent to the server.
        String applicationid = application.getPackageName();
        StorageManageUtils.setMyAppFolderName(applicationid);
        VideoSdkConfig.getInstance().initConfig(application, applicationid);

        // The app type is set after initConfig, because initConfig prepares the app info that it
        // is written into.
        VideoSdkConfig.getInstance().getAppInfo().setAppType("0006");

        VideoSdkConfig.getInstance().initSDKOnMainCourse();
        //初始化友盟
        initUmeng(application);

        // A config that is valid locally for this package skips the network. Init succeeds at
        // once, and onSuccess is called synchronously on this thread.
        if (EncryptParams.checkConfig(applicationid)) {
            if (initStatus == null) {
                initStatus = new InitStatus();
            }
            initStatus.setInitialized(true);
            listener.onSuccess();
        } else {
            String timeStamp = System.currentTimeMillis() + "";
            // The signature is the MD5 of ssoid, the millisecond timestamp and appKey, joined in
            // that order. For example, ssoid "a", time 1000 and key "k" hash the string "a1000k".
            String signature = MD5Util.MD5(ssoid + timeStamp + appKey);
            // Keys and values are parallel arrays, so their order must match position by position.
            String[] key = new String[]{"signature", "timeStamp", "username", "applicationid"};
            String[] value = new String[]{signature, timeStamp, ssoid, applicationid};
            try {
                new HttpUtils<BaseBean>("VideoSDKOpenAPI").postV2(common.utils.URLEnviroment.webServicesOr("https://video-api.example") + "/wovideo/auth/normalauth",
                        key, value, new DefaultCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or HTTP error marks init as failed and reports onFail.
                        if (initStatus == null) {
                            initStatus = new InitStatus();
                        }
                        initStatus.setInitialized(false);
                        listener.onFail();
                        SDKLog.e(e);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Only a non-null response with status "0" counts as success. Any other
                        // status, or a null response, fails init.
                        if (response != null && "0".equals(response.getStatus())) {
                            if (initStatus == null) {
                                initStatus = new InitStatus();
                            }
                            initStatus.setInitialized(true);
                            listener.onSuccess();
                        } else {
                            if (initStatus == null) {
                                initStatus = new InitStatus();
                            }
                            initStatus.setInitialized(false);
                            listener.onFail();
                        }
                    }
                });
            } catch (Exception e) {
                // An exception thrown while building or sending the request is handled like a
                // network error, so the listener still receives onFail.
                if (initStatus == null) {
                    initStatus = new InitStatus();
                }
                initStatus.setInitialized(false);
                listener.onFail();
                SDKLog.e(e);
            }
        }
    }


    private class InitStatus {
        private boolean initialized = false;

        /**
         * @return 初始化是否成功
         */
        public boolean isInitialized() {
            return initialized;
        }

        public void setInitialized(boolean initialized) {
            this.initialized = initialized;
        }
    }

    /**
     * 启动SDK，记录启动行为并同步本地数据
     */
    public void startSDK() {
        // Starts usage timing and the config start-up steps, records action 103, then pushes
        // pending local data without a finish callback.
        VideoSdkConfig.getInstance().woCountStartTime();
        VideoSdkConfig.getInstance().getInitConfig().startInitConfig();
        if (userLoginDBHandler == null) {
            userLoginDBHandler = new UserLoginActionDBHandler();
        }
        userLoginDBHandler.insertUserAction(103);
        try {
            // A failing sync is only logged and does not propagate to the host.
            VideoSdkConfig.getInstance().getSyncLocalDataToRemote().syncDataToRemote(false, null, false);
        } catch (Exception e) {
            SDKLog.e(e);
        }
    }

    /**
     * 登陆，结果通过 OnLoginListener 回调
     *
     * @param phoneNum 集成SDK的APP，手机号
     * @param listener 登陆回调接口实现类
     */
    public void loginSDK(String phoneNum, InitConfig.OnLoginListener listener) {
        // Guards run in order: unauthorized app, bad phone format, missing listener. Each one only
        // logs and returns, without calling the listener.
        if (!isInit()) {
            SDKLog.e("此app，没有权限使用本sdk");
            return;
        }

        // An empty phone number passes this check; only a non-empty one must satisfy
        // Util.isNumberPhone.
        if (!TextUtils.isEmpty(phoneNum) && !Util.isNumberPhone(phoneNum)) {
            SDKLog.e("暂不支持非11位手机号码的账号");
            return;
        }
        if (listener == null) {
            SDKLog.e("尚未注册回调");
            return;
        }

        // A user who is already logged in gets onSuccess immediately, and no action is recorded.
        if (VideoSdkConfig.getInstance().getUser().isLogined()) {
            listener.onSuccess();
            return;
        }

        //先退出之前的登陆状态
        VideoSdkConfig.getInstance().getUser().logout();
        // The number and the listener are stored in InitConfig. On this path the method itself
        // never calls the listener, and it records only action 100.
        VideoSdkConfig.getInstance().getInitConfig().setWhiteListUser(phoneNum, false);
        VideoSdkConfig.getInstance().getInitConfig().setOnLoginListener(listener);
        if (userLoginDBHandler == null) {
            userLoginDBHandler = new UserLoginActionDBHandler();
        }
        userLoginDBHandler.insertUserAction(100);
    }


    /**
     * 登出
     */
    public void logoutSDK() {
        if (!isInit()) {
            SDKLog.e("此app，没有权限使用本sdk");
            return;
        }
        // Clears user, init-config and authentication state in that order, then records action
        // 101.
        VideoSdkConfig.getInstance().getUser().logout();
        VideoSdkConfig.getInstance().getInitConfig().logout();
        VideoSdkConfig.getInstance().getAuthentication().logout();

        if (userLoginDBHandler == null) {
            userLoginDBHandler = new UserLoginActionDBHandler();
        }
        userLoginDBHandler.insertUserAction(101);
    }

    /**
     * @param isExitApp 同步完成后，若app在后台，是否结束进程
     */
    public void exitSDK(final boolean isExitApp) {
        if (!isInit()) {
            SDKLog.e("此app，没有权限使用本sdk");
            return;
        }

        if (userLoginDBHandler == null) {
            userLoginDBHandler = new UserLoginActionDBHandler();
        }

        // App use time is converted from milliseconds to whole seconds, so 125000 ms is stored as
        // "125". It is recorded along with the formatted start and current timestamps.
        long durTime = TimeUtils.getAppUseTime() / 1000;
        userLoginDBHandler.insertUserAction(104, "" + durTime, TimeUtils.getDataByTimeStamp(TimeUtils.getAppStartServerTime()), TimeUtils.getDataByTimeStamp(TimeUtils.currentTimeMillis()));
        // Authentication is dropped before the sync, but the user's login state is kept.
        VideoSdkConfig.getInstance().getAuthentication().logout();

        try {
            // The process exits only if isExitApp is true, a context exists, and the app is in the
            // background when the sync finishes. Otherwise the app keeps running.
            VideoSdkConfig.getInstance().getSyncLocalDataToRemote().syncDataToRemote(true, new SyncLocalDataToRemote.OnFinishListener() {
                @Override
                public void onFinish() {
                    if (isExitApp && null != VideoSdkConfig.getInstance().getApplicationContext()
                            && Util.isBackground(VideoSdkConfig.getInstance().getApplicationContext())) {//app在后台,退出即可
                        System.exit(0);//0 表示正常退出,非0的都为异常退出
                    }
                }
            }, true);
        } catch (Exception e) {
            SDKLog.e(e);
        }
    }

    /**
     * 往日志类输出Debug日志
     *
     * @param debug 是否是Debug模式 true:Debug,false:Release
     */
    public VideoSDKOpenAPI setDebug(boolean debug) {
        // Writes a static SDKLog flag, so the setting applies to all SDK logging in the process.
        if (debug) {
            SDKLog.DEBUG = true;
        } else {
            SDKLog.DEBUG = false;
        }
        return VideoSDKOpenAPI.getInstance();
    }

    /**
     * @param context 上下文
     * @param debug   是否开启接口调试日志
     */
    public VideoSDKOpenAPI setInterfaceDebug(Context context, boolean debug) {

        // Enabling goes through WOLog.init with the context, while disabling only clears
        // WOLog.DEBUG.
        if (debug) {
            WOLog.init(context);
        } else {
            WOLog.DEBUG = false;
        }
        return VideoSDKOpenAPI.getInstance();
    }

    /**
     * @return 判断app是否具备使用本sdk的权限
     */
    public boolean isInit() {
        // Returns false until an init attempt has finished successfully. A later failed attempt
        // resets it to false.
        return initStatus == null ? false : initStatus.isInitialized();
    }

    /**
     * 集成SDK的APP, 是否需要使用友盟统计
     *
     * @param enabled true:需要, false:不需要
     */
    public void setWOTVUmeng(boolean enabled) {
        // The value is read only by initUmeng during startInit, so it must be set before initSDK
        // to have any effect.
        this.umengEnabled = enabled;
    }

    /**
     * 初始化友盟统计
     *
     * @param context 上下文
     */
    private void initUmeng(Context context) {
        if (umengEnabled) {
            // Analytics starts with the application context, the key from EncryptParams and the
            // channel "landerel".
            MobclickAgent.startWithConfigure(
                    new MobclickAgent.UMAnalyticsConfig(context.getApplicationContext(), EncryptParams.getUMID(), "landerel"));
        }
    }

    private String getProcessName(Context context) {
        try {
            // Matches this process's pid against the running processes. It returns null if none
            // match or if the lookup throws, and initSDK treats null as the main process.
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取当前SDK的版本，以常见中文的方式告知开发者
     *
     * @return SDK版本详情
     */
    public String getCurSDKVersion() {
        // The version string is built once and cached. If the asset is missing, empty, or has no
        // version, sdkVersion stays unset, the method returns that value, and the file is read
        // again on the next call.
        if (TextUtils.isEmpty(sdkVersion)) {
            BufferedReader br = null;
            try {
                AssetManager assetManager = VideoSdkConfig.getInstance().getApplicationContext().getResources().getAssets();
                //读取assets中的appType.txt
                InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open("appType.txt"));

                br = new BufferedReader(inputStreamReader);
                String json = "";
                String line;
                // Lines are joined with no separator, so the JSON must not rely on line breaks
                // inside string values.
                while ((line = br.readLine()) != null) {
                    json += line;
                }
                if (!TextUtils.isEmpty(json)) {
                    SDKTypeInfo sdkTypeInfo = new Gson().fromJson(json, SDKTypeInfo.class);
                    if (sdkTypeInfo != null && !TextUtils.isEmpty(sdkTypeInfo.getSdkVersion())) {
                        sdkVersion = "http://video-api.example:8090/wovideo/".equals("http://video-api.example:8090/wovideo/")
                                & "https://video-api.example/wovideo/".equals("https://video-api.example/wovideo/")
                                ? "正式服_" : "测试服_";
                        // The result is the label prefix followed by the asset's version, so
                        // version "1.2" becomes the prefix plus "1.2".
                        sdkVersion = sdkVersion + sdkTypeInfo.getSdkVersion();
                    }
                }
            } catch (IOException e) {
                SDKLog.e(e);
            } finally {
                // Closing the BufferedReader also closes the InputStreamReader and asset stream it
                // wraps.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        SDKLog.e(e);
                    }
                }
            }
        }
        return sdkVersion;
    }

    /**
     * 保存视频点播的播放时长和偏移量
     *
     * @param video
     * @param emVideoView
     */
    public void savePlayVideoRecord(Video video, EMVideoView emVideoView) {
        // A null player view saves nothing. Otherwise the played time, the total length and the
        // position are read from the view.
        if (emVideoView != null) {
            savePlayVideoRecord(video, emVideoView.getPlayedDuration(), emVideoView.getDuration(), emVideoView.getCurrentPosition());
        }
    }

    /**
     * 保存视频点播的播放时长和偏移量
     *
     * @param video
     * @param playedDuration
     * @param duration
     * @param currentPosition
     */
    public void savePlayVideoRecord(Video video, long playedDuration,
                                    long duration, int currentPosition) {
        if (video != null) {
            if (playVideoRecordDBHandler == null) {
                playVideoRecordDBHandler = new PlayVideoRecordDBHandler();
            }
            // The stored record for this cid is reused and its fields are overwritten. The record
            // is dereferenced directly, so this relies on the query returning a record.
            PlayVideoRecord playVideoRecord = playVideoRecordDBHandler.queryLastPlayVideoRecord(video.getCid());
            playVideoRecord.setVideoName(video.getVideoName());
            playVideoRecord.setVideoDes(video.getDescription());
            playVideoRecord.setVideoType(video.getVideoType());
            playVideoRecord.setVideoPoster(video.getScreenShotUrl());
            playVideoRecord.setPageStyle(video.getPageStyle());
            playVideoRecord.setGoToWhere(video.getGoToWhere());
            playVideoRecord.setDuration(playedDuration);
            playVideoRecord.setVideoDuration(duration);
            // A position of 0 or less keeps the previously stored position, so an early report
            // does not reset the resume point.
            if (currentPosition > 0) {
                playVideoRecord.setPlayPosition(currentPosition);
            }
            // The save runs asynchronously and is tagged with the app's version name.
            playVideoRecordDBHandler.asynSaveOrUpdateVideoRecord(Util.getAppVersionNameOnlyStatistics(VideoSdkConfig.getInstance().getApplicationContext()), playVideoRecord);
        }
    }
}
