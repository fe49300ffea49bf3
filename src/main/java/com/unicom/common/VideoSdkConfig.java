/*
 * Holds the app-wide setup and shared services in one lazily created instance. A caller first runs
 * initConfig with a Context, which stores it, installs the crash handler and builds the user
 * record. initSDKOnMainCourse then builds the shared HTTP client, the database layer, InitConfig
 * and Authentication, in that order, because the later pieces take the httpUtils built first. A
 * per-minute timer counts down while the app is in the background, then records usage time and
 * syncs it to the server, which can end the process. The instance also keeps session values,
 * fetches the server start time and logs the user in again by phone.
 */
package com.unicom.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.unicom.common.base.inter.OnReLoginListener;
import com.unicom.common.database.DBHelper;
import com.unicom.common.database.DBTableKey;
import com.unicom.common.database.JsonCacheDBHandler;
import com.unicom.common.database.SyncLocalDataToRemote;
import com.unicom.common.database.UserActionDBHandler;
import com.unicom.common.database.UserLoginActionDBHandler;
import com.unicom.common.helper.Authentication;
import com.unicom.common.helper.InitConfig;
import com.unicom.common.helper.TextInfoUtils;
import com.unicom.common.model.AppCommonConfig;
import com.unicom.common.model.AppInfo;
import com.unicom.common.model.UserInfo;
import com.unicom.common.model.network.LoginData;
import com.unicom.common.model.network.RRSInfo;
import com.unicom.common.model.network.TimeData;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.network.callback.LoginDataCallback;
import com.unicom.common.network.callback.TimeCallback;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.ImageUtils;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.OkHttpUtils;
import com.unicom.wotv.custom.http.callback.StringCallback;
import com.unicom.wotv.custom.http.https.HttpsUtils;
import com.unicom.wotv.custom.http.log.LoggerInterceptor;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Application 级别的configs初始化
 */
public class VideoSdkConfig {
    /**
     * Set to true by initConfig and never cleared in this class, so it tells whether initConfig
     * has run at least once.
     */
    public static boolean isInitConfig = false;
    private static VideoSdkConfig instance; //对象
    private final String logTag = VideoSdkConfig.class.getSimpleName();
    /**
     * These three are static and are built on first use from whatever context is stored at that
     * moment, and only initConfig stores one.
     */
    private static UserInfo userInfo;
    private static AppInfo appInfo;
    private static AppCommonConfig appCommonConfig;

    private InitConfig initConfig;
    private UserActionDBHandler userActionDBHandler;
    private SyncLocalDataToRemote syncLocalDataToRemote;
    private Authentication authentication;
    private Context context;
    private HttpUtils httpUtils;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * 退出时的时长统计
     */
    private static int countdown = 5;
    /**
     * While true, a finished upload leaves the timer and process running and only clears this flag
     * back to false.
     */
    private boolean showLogoutDialog = false; // 退出APP弹框显示标志
    private String connectionNetName = "mobile";//连接网络
    protected String appProcessName = "com.unicom.woshipin"; // App 进程名称
    private RRSInfo rrsInfo;
    private TextInfoUtils textInfoUtils;
    private String userIp;

    private VideoSdkConfig() {
    }

    /**
     * Creates the shared instance on the first call and returns the same object on later calls.
     */
    public static VideoSdkConfig getInstance() {
        if (instance == null) {
            synchronized (VideoSdkConfig.class) {
                instance = new VideoSdkConfig();
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }

    /**
     * Must run before initSDKOnMainCourse and before any getter that builds AppInfo or
     * AppCommonConfig, since those read the context stored here.
     */
    public void initConfig(Context context, String processName) {
        isInitConfig = true;
        this.context = context;
        appProcessName = processName;
        initCrashHandler();
        initUserInfo(this.context);
    }


    /**
     * The three app type codes select port mode, which skips the activity timer and WOLog setup
     * and instead turns on white images and the port setting. Because getAppInfo is read here,
     * initConfig must already have stored a context.
     */
    public void initSDKOnMainCourse() {
        boolean isPort = "0004".equals(getInstance().getAppInfo().getAppType()) ||
                "0007".equals(getInstance().getAppInfo().getAppType()) ||
                "0006".equals(getInstance().getAppInfo().getAppType());
        if (!isPort) {
            initActiveTimer(); // 初始化计时器
            WOLog.init(context); //初始化 WOLog
        } else {
            ImageUtils.getInstance().setIsWhite(true);
            getAppCommonConfig().setPortSetting(true);
        }
        // HTTP comes first: initDatabase, InitConfig and Authentication all take the httpUtils
        // created inside initHttpClient, and they would get null if this line moved below them.
        initHttpClient(isPort); // 初始化 okhttp
        initDatabase(this.getApplicationContext(), isPort);
        //初始化各个配置项
        initConfig = new InitConfig(httpUtils);
        authentication = new Authentication(getApplicationContext(), httpUtils);
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public String getAppProcessName() {
        return appProcessName;
    }

    public void setAppProcessName(String appProcessName) {
        this.appProcessName = appProcessName;
    }

    /**
     * Any exception is printed and swallowed so that a failing crash handler does not stop
     * initConfig from building the user record.
     */
    protected void initCrashHandler() {
        try {
            CrashHandler handler = CrashHandler.getInstance();
            //初始化 CrashHandler，并设置错误日志生成目录
            handler.init(StorageManageUtils.getFileFolder("log"), context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SyncLocalDataToRemote receives httpUtils here, which is why this runs after initHttpClient.
     */
    private void initDatabase(Context context, boolean isPort) {
        DBHelper.getInstance().initDaoConfig(context, isPort);
        userActionDBHandler = new UserActionDBHandler();
        syncLocalDataToRemote = new SyncLocalDataToRemote(httpUtils, context);
    }

    private void initUserInfo(Context context) {
        userInfo = new UserInfo(context);
    }

    /**
     * Builds one OkHttp client with 10 second connect and read timeouts and installs it globally
     * through OkHttpUtils. The logging interceptor is added only in debug builds outside port
     * mode.
     */
    private void initHttpClient(boolean isPort) {
        //构建 HttpsUtils
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null, null, null);
        //创建okhttpclient
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                //设置连接超时
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                //设置读取超时
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Delegates to the platform default verifier, so host name checks behave
                        // as for HttpsURLConnection.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);//转载信任证书;
        if (WOLog.DEBUG && !isPort) {
            builder.addInterceptor(new LoggerInterceptor("TAG"));
        }
        OkHttpUtils.initClient(builder.build());
        // Created after initClient so that requests sent through this helper use the client
        // configured above.
        httpUtils = new HttpUtils<>(logTag);
    }

    public AppInfo getAppInfo() {
        if (appInfo == null) {
            appInfo = new AppInfo(context);
        }
        return appInfo;
    }

    /**
     * Rebuilds the user record if it is missing, using the stored context.
     */
    public UserInfo getUser() {
        if (userInfo == null) {
            initUserInfo(context);
        }
        return userInfo;
    }

    public AppCommonConfig getAppCommonConfig() {
        if (appCommonConfig == null) {
            appCommonConfig = new AppCommonConfig(context);
        }
        return appCommonConfig;
    }

    public UserActionDBHandler getUserActionDBHandler() {
        return userActionDBHandler;
    }

    public SyncLocalDataToRemote getSyncLocalDataToRemote() {
        return syncLocalDataToRemote;
    }

    public Authentication getAuthentication() {
        return authentication;
    }

    public RRSInfo getRrsInfo() {
        return rrsInfo;
    }

    public void setRrsInfo(RRSInfo rrsInfo) {
        this.rrsInfo = rrsInfo;
    }

    /**
     * 获取默认的rrs信息
     */
    public void getDefaultRrsInfo() {
        // Adopts the cached RRS JSON only when it parses and both its free and orient parts are
        // present. Otherwise, or on any exception, the current rrsInfo is left unchanged.
        try {
            JsonCacheDBHandler jsonCacheDBHandler = new JsonCacheDBHandler();
            String rrsInfo = jsonCacheDBHandler.queryCacheData(DBTableKey.KEY_RRS_INFO);
            if (!TextUtils.isEmpty(rrsInfo)) {
                RRSInfo rrsData = new Gson().fromJson(rrsInfo, RRSInfo.class);
                if (rrsData.getFreeRRS() != null && rrsData.getOrientRRS() != null)
                    setRrsInfo(rrsData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TextInfoUtils getTextInfoUtils() {
        if (textInfoUtils == null) {
            textInfoUtils = new TextInfoUtils();
        }
        return textInfoUtils;
    }

    public String getConnectionNetName() {
        return connectionNetName;
    }

    public void setConnectionNetName(String connectionNetName) {
        this.connectionNetName = connectionNetName;
    }

    /**
     * 设置用户IP
     */
    public void setUserIP(String userIp) {
        this.userIp = userIp;
    }

    public String getUserIP() {
        return userIp;
    }

    /**
     * 初始化计时器
     */
    public void initActiveTimer() {
        // Does nothing when both timer and task already exist, so repeated calls never schedule
        // the task twice. After stopTimer nulls both, a new Timer and task are built, since a
        // cancelled Timer or TimerTask cannot be scheduled again.
        if (timer == null || timerTask == null) {
            if (timer == null) {
                timer = new Timer();
            }

            if (timerTask == null) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // 应用在后台时倒计时，倒计时结束后上报时长统计
                        if (Util.isBackground(context)) {
                            WOLog.d(logTag, "统计 关闭倒计时:" + countdown);
                            // Trace while in the background: the ticks see 5, 4, 3, 2, 1, then 0,
                            // so the upload fires on the sixth background tick, about five minutes
                            // in. Setting -1 also stops the decrement below, so the count stays at
                            // -1 until a foreground tick resets it.
                            if (countdown == 0) {
                                countdown = -1; // 防止重复上报
                                WOLog.d(logTag, "统计时长关闭");
                                // false means the upload may stop the timer and exit the process
                                // once it finishes; see onUploadFinished.
                                uploadData(false);
                            }
                            if (countdown >= 0) {
                                countdown--;
                            }
                        } else {
                            // Any foreground tick restarts the countdown, so only an unbroken
                            // stretch in the background leads to an upload.
                            countdown = 5;
                        }
                    }
                };
            }

            // 立即执行，之后每分钟执行一次
            try {
                // The first run happens at once, then every 60000 ms. Scheduling errors are
                // printed and do not reach the caller.
                timer.schedule(timerTask, 0, 60 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止所有定时器task等
     */
    public void stopTimer() {
        // Both are nulled so that initActiveTimer can build fresh ones. This assumes timerTask is
        // set whenever timer is, which holds for objects created by initActiveTimer.
        if (timer != null) {
            timer.cancel();
            timer = null;

            timerTask.cancel();
            timerTask = null;
        }
    }


    /**
     * 记录sdk 进入的时间戳
     */
    public void woCountStartTime() {
        try {
            // The local clock is stored in onBefore as a fallback start time. A successful reply
            // then replaces it with server time, and an error keeps the local value.
            httpUtils.get("http://api.example:8090/wovideo/1.1.2/wotvServerTimeServlet",
                    new TimeCallback() {

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            TimeUtils.setAppStartServerTime(System.currentTimeMillis());
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            WOLog.d("login", "count start time fail");
                        }

                        @Override
                        public void onResponse(TimeData response, int id) {
                            WOLog.d("login", "count start time success");
                            if (response != null) {
                                try {
                                    // Only status "0" with a non-empty start time string
                                    // overwrites the fallback. Parse errors go to the crash log
                                    // instead of the caller.
                                    if ("0".equals(response.getStatus()) && !TextUtils.isEmpty(response.getStarttime())) {
                                        TimeUtils.setAppStartServerTime(TimeUtils.strTimeToLongTime(response.getStarttime()));
                                        WOLog.d("login", "count start time success:" + response.getStarttime());
                                    }
                                } catch (Exception e) {
                                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(logTag, e);
        }
    }


    /**
     * 同步用户操作数据
     */
    public void uploadData(final boolean stopTimer) {
        try {
            UserLoginActionDBHandler userLoginActionDBHandler = new UserLoginActionDBHandler();
            // Usage time is converted from milliseconds to whole seconds, for example 125400 ms
            // becomes 125. It is stored as action 104 together with the start and current
            // timestamps.
            long timer = TimeUtils.getAppUseTime() / 1000;
            WOLog.d("exit", "count end time success:" + timer);
            //保存用户操作数据到本地数据库
            userLoginActionDBHandler.insertUserAction(104, "" + timer, TimeUtils.getDataByTimeStamp(TimeUtils.getAppStartServerTime()), TimeUtils.getDataByTimeStamp(TimeUtils.currentTimeMillis()));
            //同步用户操作数据到服务器
            try {
                // The listener runs onUploadFinished after the sync finishes. An exception thrown
                // while starting the sync is logged, and the local insert above stays in place.
                syncLocalDataToRemote.syncDataToRemote(true, new SyncLocalDataToRemote.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        onUploadFinished(stopTimer);
                    }
                }, true);
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(logTag, e);
        }
    }

    /*
     * 上传结束
     */
    private void onUploadFinished(boolean stopTimer) {
        // 未显示退出弹框时停止计时，应用仍在后台则退出进程
        if (!showLogoutDialog && !stopTimer) {
            // Only an upload started with false, and with no logout dialog showing, gets here. It
            // stops the timer and ends the process if the app is still in the background.
            stopTimer();

            if (context != null && com.unicom.common.utils.Util.isBackground(context)) {
                System.exit(0);
            }
        }

        // A showing dialog blocks the stop and exit just once, because the flag is cleared here
        // for the next upload.
        if (showLogoutDialog) {
            showLogoutDialog = false;
        }
    }

    /**
     * 默认的Get 请求
     *
     * @param url url
     * @param tag 日志tag
     */
    public void defaultHttpGet(String url, final String tag) {
        // Fire-and-forget GET: the body is only logged with the given tag, and failures go to the
        // crash log.
        httpUtils.get(url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }

            @Override
            public void onResponse(String response, int id) {
                WOLog.e("recommend", tag + response);
            }
        });
    }

    public void setShowLogoutDialog(boolean show) {
        showLogoutDialog = show;
    }

    public boolean isShowLogoutDialog() {
        return showLogoutDialog;
    }


    //翻转标志
    private boolean changeDirection = false;
    private final int initialCountdown = 5;
    private int reLoginCount = 0;

    public boolean isChangeDirection() {
        return changeDirection;
    }

    public void setChangeDirection(boolean changeDirection) {
        this.changeDirection = changeDirection;
    }

    public void reLogin(final OnReLoginListener listener) {
        // The counter goes up before each request is sent, whether or not it succeeds, so at most
        // three calls reach the network. Later calls return at once, and nothing in this class
        // lowers the counter.
        if (reLoginCount > 2) {
            WOLog.e(logTag, "循环5次执行，不允许再执行！");
            return;
        }
        try {
            String[] keys = {"method", "phone", "verification_code", "message_code", "wechat", "token"};
            // Method "5" sends only the stored phone number and leaves the other fields empty.
            String[] values = {"5", getInstance().getUser().getUserPhone(), "", "", "", ""};
            reLoginCount++;
            httpUtils.post("http://api.example:8090/wovideo/user/2/login", keys, values, new LoginDataCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                }

                @Override
                public void onResponse(LoginData response, int id) {
                    try {
                        if (response != null) {
                            // Only status "0" updates the user. Token, uid and login id are copied
                            // when non-empty, the phone when non-null, and the listener hears only
                            // of success.
                            if ("0".equals(response.getStatus())) {
                                if (!TextUtils.isEmpty(response.getToken())) {
                                    getInstance().getUser().setUserToken(response.getToken());
                                }
                                if (!TextUtils.isEmpty(response.getUid())) {
                                    getInstance().getUser().setUid(response.getUid());
                                }
                                if (!TextUtils.isEmpty(response.getUserId())) {
                                    getInstance().getUser().setLoginId(response.getUserId());
                                }
                                getInstance().getUser().setBindWechat(response.getBindWechat());
                                if (response.getPhone() != null) {
                                    getInstance().getUser().setUserPhone(response.getPhone());
                                }
                                // A changed, non-empty province also makes InitConfig reset the
                                // system text for the new province.
                                if (!TextUtils.isEmpty(response.getProvince()) && !response.getProvince().equals(getInstance().getUser().getProvince())) {
                                    getInstance().getUser().setProvince(response.getProvince());
                                    getInstance().getInitConfig().resetSystemText(true);
                                }
                                if (listener != null)
                                    listener.onSuccess();
                            }
                        }
                    } catch (Exception e) {
                        CrashHandler.getInstance().saveCatchLog(logTag, e);
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    // Runs in the onAfter hook rather than in onResponse, so authentication
                    // restarts without waiting for the login status check.
                    getInstance().getAuthentication().startAuthentication();
                }
            });
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(logTag, e);
        }
    }
}
