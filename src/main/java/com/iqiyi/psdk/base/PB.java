/*
 * Static facade for the passport SDK. init binds a context and records whether the process is the
 * main one. Only in the main process does it load the current user, install the config's
 * collaborators and HTTP APIs into ClientDelegate, and set sInitState. The getters here read back
 * from ClientDelegate, login, logout and auth calls go to PBLoginMgr, and user() reads UserManager
 * in the main process or PsdkContentProvider elsewhere. A single shared receiver handles push
 * messages tied to logout, registered and unregistered through the app context.
 */
package com.iqiyi.psdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iqiyi.passportsdk.PassportLazyInitializer;
import com.iqiyi.passportsdk.UserTracker;
import com.iqiyi.passportsdk.config.PsdkContantsBean;
import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.passportsdk.external.IContext;
import com.iqiyi.passportsdk.external.IUIConfig;
import com.iqiyi.passportsdk.external.IpsdkLog;
import com.iqiyi.passportsdk.external.IpsdkToast;
import com.iqiyi.passportsdk.external.PassportCallback;
import com.iqiyi.passportsdk.external.PassportConfig;
import com.iqiyi.passportsdk.external.http.IHttpProxy;
import com.iqiyi.passportsdk.http.PBHttpProxy;
import com.iqiyi.passportsdk.interflow.api.IInterflowApi;
import com.iqiyi.passportsdk.internal.ClientDelegate;
import com.iqiyi.passportsdk.internal.UserManager;
import com.iqiyi.passportsdk.internal.ipc.PsdkContentProvider;
import com.iqiyi.passportsdk.model.PsdkStatic;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.AuthChecker;
import com.iqiyi.passportsdk.utils.IPassportUI;
import com.iqiyi.psdk.base.iface.IPBAPI;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.login.SimpleEndCallback;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.wrapper.context.PbContextUtils;

import org.velreren.context.QyContext;
import org.velreren.video.module.event.passport.UserTrackerFactory;

public class PB {

    public static final String TAG = "PB--->";
    public static final String ACTION_PUSH_MSG_FOR_LOGOUT = "com.velreren.video.pec_message";  // 推送信息的广播
    public static final int INIT_STATE_BASE = 1;  // 基础资源初始化
    public static final int INIT_STATE_LOGIN = 2; // 用户相关资源初始化
    public static final int INIT_STATE_EXTRA = 3; // 预留

    /**
     * Filled from PbContextUtils' backup context in init, or by setContext. app() falls back to
     * other sources while it is null.
     */
    private static Context applicationContext;

    /**
     * Optional UI hook. It is used only after a non-null check, for debug toasts and push message
     * dialogs.
     */
    public static IPassportUI UI;
    protected PB() {
    }

    /**
     * Volatile so other threads see the update. The only value assigned here is INIT_STATE_BASE,
     * at the end of main-process setup in init.
     */
    public static volatile int sInitState;
    /**
     * Boxed so that null means "not yet known". isMainProcess computes it lazily when init has not
     * set it.
     */
    private static Boolean sIsMainProcess;
    /**
     * One receiver instance shared by all register calls. It is reset to null only after a
     * successful unregister.
     */
    private static PushLogoutMsgReceiver sPushMsgReceiver;

    public static void init(Context context, PassportConfig config, PassportCallback callback, String processName) {
        // An empty process name is resolved from the context. The process counts as main only when
        // its name equals the package name: for example, "com.example" is main, while
        // "com.example:push" is not.
        if (PBUtils.isEmpty(processName)) {
            processName = PBUtils.getCurrentProcessName(context);
        }
        boolean isInMainProcess = context.getPackageName().equals(processName);
        init(context, config, callback, isInMainProcess);
    }

    public static void init(Context context, PassportConfig config, PassportCallback callback, boolean isMainProcess) {
        // Must run before applicationContext is read, because that value comes from the context
        // bound here.
        PbContextUtils.bindContext(context);
        sIsMainProcess = isMainProcess;

        // 使用 PbContextUtils 绑定后的备用 context
        applicationContext = PbContextUtils.getBackUpContext();

        if (isMainProcess) { // 如果在主进程中则进行帐号初始化，非主进程不去加载帐号，所有帐号信息均通过Content Provider的方式从主进程获取
            // 初始化用户信息
            UserManager.getInstance().loadCurrentUser(config.cache);
            ClientDelegate.getInstance().setGetter(config.getter);
            ClientDelegate.getInstance().setHttpProxy(new PBHttpProxy());
            ClientDelegate.getInstance().setClient(config.client);
            ClientDelegate.getInstance().setUIConfig(config.uiconfig);
            ClientDelegate.getInstance().setLog(config.log);
            ClientDelegate.getInstance().setToast(config.toast);
            if (callback != null) {
                setCallback(callback);
            }
            // Registering IPBAPI here is what lets getBaseApi resolve through getHttpApi.
            addHttpApi(IPBAPI.class);
            addHttpApi(IInterflowApi.class);
            // The cast requires app() to return an Application at this point; otherwise it throws
            // ClassCastException.
            AuthChecker.registerToApp((Application) app());
            sInitState = INIT_STATE_BASE;
            PassportLazyInitializer.isInit = true;
            PBPingback.sendLaunchState();
            // client() depends on setClient having run above. A missing constants bean is replaced
            // with an empty default, so the controller always receives a non-null bean.
            PsdkContantsBean bean = client().sdkLogin().getPsdkContantsBean();
            if (bean != null)
                PsdkBaseController.getInstance().setContantsBean(bean);
            else
                PsdkBaseController.getInstance().setContantsBean(new PsdkContantsBean());

            AuthChecker.initPassportFirstLogic();
        }

        // Runs in every process, unlike the block above, so user tracking is available outside the
        // main process too.
        UserTrackerFactory.get().setSdkUserTrackerFactory(new UserTrackerFactory.ISdkUserTrackerFactory() {
            @Override
            public UserTrackerFactory.ISdkUserTracker create() {
                return new UserTracker();
            }
        });
    }

    /**
     * 修改login验证,过passport验证
     */
    public static void changLoginByAuth(String authCookie, RequestCallback callback) {
        PBLoginMgr.getInstance().loginByAuth(true, authCookie, false, "", callback);
    }

    public static void loginByAuth(String authCookie, RequestCallback callback) {
        // Both overloads funnel into loginByAuthReal with isSwitchAccount false and an empty s1.
        // Only isInternalAccount varies.
        loginByAuthReal(authCookie, false, "", callback);
    }

    public static void loginByAuth(String authcookie, boolean isInternalAccount, RequestCallback callback) {
        loginByAuthReal(authcookie, false, "", isInternalAccount, callback);
    }

    /**
     * 用外部已获取的authcookie登录一个账号
     *
     * @param authcookie     外部已获取的authcookie
     * @param isSwitchAccount 是否是注销当前账号，true为注销当前，false为不注销当前
     * @param callback       登录结果回调
     */
    public static void loginByAuthReal(String authcookie, boolean isSwitchAccount, String s1, RequestCallback callback) {
        loginByAuthReal(authcookie, isSwitchAccount, s1, false, callback);
    }

    public static void loginByAuthReal(String authcookie, boolean isSwitchAccount, String s1, boolean isInternalAccount, RequestCallback callback) {
        PBLoginMgr.getInstance().loginByAuth(authcookie, isSwitchAccount, s1, isInternalAccount, callback);
    }

    public static Context app() {
        // Fallback order is the stored field, then PsdkStatic.sAppContext, then the PbContextUtils
        // backup, then QyContext. The fallbacks are not written back to applicationContext.
        Context context = applicationContext;
        if (context == null) {
            context = PsdkStatic.sAppContext;
            if (context == null) {
                context = PbContextUtils.getBackUpContext();
            }
            if (context == null) {
                PBLog.d(TAG, "context is null");
                context = QyContext.getAppContext();
            }
        }
        return context;
    }

    public static boolean isLogin() {
        // Goes through user(), so in a non-main process each call also logs the warning and
        // queries the content provider.
        return user().getUserStatus() == UserInfo.USER_STATUS.LOGIN;
    }

    public static UserInfo user() {
        UserInfo userInfo = null;
        // Uses the cached or lazily computed process flag. Outside the main process the user comes
        // over IPC from PsdkContentProvider rather than UserManager.
        if (isMainProcess()) {
            userInfo = UserManager.getInstance().getCurrentUser();
        } else {
            notifyUserNotCallOnNotMainProcess();
            userInfo = PsdkContentProvider.getUserInfo();
        }
        return userInfo;
    }

    private static void notifyUserNotCallOnNotMainProcess() {
        PBLog.d(PB.TAG, "非主进程中非法调用登录API");
        // The toast appears only in debug builds with a UI set. It is posted to the UI handler
        // because the caller may be on any thread.
        if (PBLog.isDebug() && UI != null) {
            PBUtils.sUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    UI.toastMsg("非主进程中非法调用登录API");
                }
            });
        }
    }

    /**
     * 注册退出登录广播
     */
    public static void registerLogoutPushReceiver(Activity activity) {
        // The receiver is created lazily with a null activity and reused on later calls. The
        // activity parameter is not passed to it.
        if (sPushMsgReceiver == null) {
            sPushMsgReceiver = new PushLogoutMsgReceiver(null);
        }
        try {
            // From API 33 (TIRAMISU) a runtime receiver must declare its export state.
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app().registerReceiver(sPushMsgReceiver, new IntentFilter(ACTION_PUSH_MSG_FOR_LOGOUT), Context.RECEIVER_NOT_EXPORTED);
            } else {
                app().registerReceiver(sPushMsgReceiver, new IntentFilter(ACTION_PUSH_MSG_FOR_LOGOUT));
            }
        } catch (Exception e) {
            // A failed registration is only logged. unRegisterLogoutPushReceiver then handles the
            // IllegalArgumentException that follows.
            PBExceptionUtils.printStackTrace(TAG, e);
        }
    }

    public static void unRegisterLogoutPushReceiver() {
        if(sPushMsgReceiver == null){
            return;
        }
        try {
            app().unregisterReceiver(sPushMsgReceiver);
            // Reached only when unregister succeeds. If it throws, the field keeps the instance
            // and a later call tries again.
            sPushMsgReceiver = null;
        } catch (IllegalArgumentException e) {
            // 注销的时候报IllegalArgumentException
            // 是因为register可能抛异常导致这个receiver未注册成功.
            // 那么，unRegister的时候也会抛异常.
            // 另外由于本身通过context注册的广播在注册的context被销毁时会自动unregister.所以这里catch一下忽略掉就好。
            PBExceptionUtils.printStackTrace(TAG, e);
        }
    }

    public static UserInfo cloneUserInfo() {
        // Builds a new UserInfo from whatever user() returns, so it follows the same main versus
        // non-main lookup.
        return new UserInfo(user());
    }

    public static void setCurrentUser(UserInfo info) {
        // Defaults to a non-forced update with no completion callback.
        setCurrentUser(info, false, null);
    }

    /**
     * 用来存储从外部设置进来的用户的信息
     */
    public static void setCurrentUser(UserInfo info, boolean isForce, SimpleEndCallback callback) {
        UserManager.getInstance().setCurrentUser(info, isForce, callback);
    }

    /**
     * 判断当前进程是否是主进程
     *
     * @return true-是主进程
     */
    public static boolean isMainProcess() {
        // Computed at most once, on the first call that finds no value from init, by comparing the
        // package name with the current process name.
        if (sIsMainProcess == null) {
            sIsMainProcess = app().getPackageName().equals(PBUtils.getCurrentProcessName(app()));
        }
        return sIsMainProcess;
    }

    public static IContext getter() {
        return ClientDelegate.getInstance().getGetter();
    }

    public static IHttpProxy getHttpProxy() {
        return ClientDelegate.getInstance().getHttpProxy();
    }

    public static IClient client() {
        return ClientDelegate.getInstance().getClient();
    }

    public static IUIConfig uiconfig() {
        return ClientDelegate.getInstance().getUIConfig();
    }

    public static IpsdkLog log() {
        return ClientDelegate.getInstance().getLog();
    }

    public static IpsdkToast toast() {
        return ClientDelegate.getInstance().getToast();
    }

    public static void addHttpApi(Class api) {
        ClientDelegate.getInstance().addHttpApi(api);
    }

    public static <T> T getHttpApi(Class<T> api) {
        return ClientDelegate.getInstance().getHttpApi(api);
    }

    public static IPBAPI getBaseApi() {
        return getHttpApi(IPBAPI.class);
    }

    /**
     * 后台执行注销流程
     */
    public static void logout() {
        // Background logout with no loading indicator and the LOGOUT status.
        logout(false);
    }

    /**
     * 执行注销流程
     * @param isShowLoading 是否开启loading,部分场景在注销期间有弹窗页面等，实在不能显示loading页面，传false
     */
    public static void logout(boolean isShowLoading) {
        logout(isShowLoading, UserInfo.USER_STATUS.LOGOUT);
    }

    /**
     * 执行注销流程，支持全局注销切换账号逻辑
     *
     * @param isShowLoading 是否开启loading,部分场景在注销期间有弹窗页面等，实在不能显示loading页面，传false
     * @param isSwitchAccount 是否开启切换账号
     */
    public static void logout(boolean isShowLoading, boolean isSwitchAccount) {
        // Always uses the LOGOUT status; only the loading and switch-account flags come from the
        // caller.
        PBLoginMgr.getInstance().logout(isShowLoading, UserInfo.USER_STATUS.LOGOUT, isSwitchAccount);
    }

    public static void logout(boolean isShowLoading, UserInfo.USER_STATUS userStatus) {
        PBLoginMgr.getInstance().logout(isShowLoading, userStatus);
    }

    public static void setContext(Context context) {
        // Overrides the context stored by init. The app() fallbacks are then skipped, since the
        // field is non-null.
        applicationContext = context.getApplicationContext();
    }

    public static void setCallback(PassportCallback callback) {
        PBLoginMgr.getInstance().registerCallback(callback);
    }

    /**
     * 重置authcookie
     */
    public static void renewAuthcookie(String authcookie, RequestCallback callback) {
        PBLoginMgr.getInstance().renewAuthcookie(authcookie, callback, false);
    }

    /**
     * 刷新userinfo或者重新去验证authcookie
     * @param isLoading true-刷新Userinfo， false-通过authcookie登录
     */
    public static void authentication(boolean isLoading, @NonNull RequestCallback callback) {
        PBLoginMgr.getInstance().authentication(isLoading, callback);
    }

    /**
     * 重新校验authCookie，成功后刷新UserInfo
     */
    public static void authAndUpdateUserInfo(@NonNull RequestCallback callback) {
        PBLoginMgr.getInstance().updateUserInfoAndAuthentication(callback);
    }

    /**
     * 推送消息断开连接，处理
     */
    private static class PushLogoutMsgReceiver extends BroadcastReceiver {

        private Activity mActivity;

        public PushLogoutMsgReceiver(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when pec_type is "passport" and a user is logged in. It shows a non-empty
            // body through UI.showMsgDialog and does not call logout itself. Every other case only
            // writes a debug log or returns.
            String type = PBUtils.getStringExtra(intent, "pec_type");
            if (!PBUtils.isEmpty(type)) {
                if ("passport".equals(type)) {
                    String body = PBUtils.getStringExtra(intent, "pec_body");
                    PBLog.d(PB.TAG, "receive logout push msg, intent to show dialog and logout, body is : " + body);
                    if(!PB.isLogin()){
                        PBLog.d(PB.TAG, "current is not login ,so not show PushLogoutMsgReceiver");
                        return;
                    }
                    if(!TextUtils.isEmpty(body) && UI != null){
                        UI.showMsgDialog(body);
                    } else {
                        PBLog.d(PB.TAG, "receive logout push msg, but body is null");
                    }
                }
            }
        }
    }
}
