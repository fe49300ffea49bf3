/*
 * Configures and starts the passport SDK and answers the SDK's questions about this app. The
 * static initPassport bundles the getter, HTTP proxy, user cache, client and base-core adapters
 * into one PassportConfig. It starts Passport with that config and then adds a callback and two
 * extra HTTP APIs. The SDK later calls back into a client for feature switches, the language,
 * fingerprint requests and navigation. Some hooks are empty; others launch activities by class
 * name or hand a page address to jump2Webview. Each client instance keeps one listener and one
 * SDK-login object and returns them on every call.
 */
package com.telledex.tvguophoneapp.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.passportsdk.external.PassportConfig;
import com.iqiyi.passportsdk.interflow.api.IInterflowApi;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.mdevice.IMdeviceApi;
import com.iqiyi.passportsdk.mdevice.SwitchApi;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ApplicationContext;
import org.velreren.video.module.fingerprint.exbean.FingerPrintCallBack;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleManager;

public class QiyiLoginClient implements IClient {

    /**
     * Created once per client and returned by listener() and sdkLogin(), so the SDK gets the same
     * objects on repeated calls to one client.
     */
    private final QiyiLoginListener gphoneListener = new QiyiLoginListener();
    private final QiyiSdkLogin gphoneSdkLogin = new QiyiSdkLogin();

    /**
     * Builds a new QiyiLoginClient inside the config. The client the SDK keeps is therefore never
     * the one that called this method.
     */
    public static void initPassport(Context context) {
        PassportConfig config = new PassportConfig.Builder()
                .setGetter(new QiyiLoginConsGetter())
                .setHttpProxy(new QiyiLoginHttpProxy())
                .setCache(new QiyiLoginUserCache())
                .setClient(new QiyiLoginClient())
                .setBaseCore(new QiyiLoginBaseCore())
                .build();
        // Passes the application context, so the SDK holds no reference to a shorter-lived
        // Activity that the caller may have passed in.
        Passport.init(context.getApplicationContext(), config);
        // 设置登录回调
        Passport.setCallback(new PassportCallbackImpl());
        // 设置额外需要支持的接口服务类
        Passport.addHttpApi(IMdeviceApi.class);
        Passport.addHttpApi(IInterflowApi.class);
    }

    @Override
    public void initPassport() {
        // Uses the process-wide ApplicationContext.app instead of a caller-supplied context, then
        // follows the static path above.
        initPassport(ApplicationContext.app);
    }

    @Override
    public boolean isMainlandIP() {
        // Fixed answers: a mainland IP here and not Taiwan mode below, whatever the real network
        // is.
        return true;
    }

    @Override
    public boolean isTaiwanMode() {
        // 是否为台湾模式
        return false;
    }

    /**
     * This switch and the three after it read SwitchApi, and each ignores its Context argument.
     */
    @Override
    public boolean isOpenMasterDevice(Context context) {
        // 是否开启主从设备登录功能
        return SwitchApi.isOpenMasterDevice();
    }

    @Override
    public boolean isOpenAccountProtect(Context context) {
        // 是否开启账户保护功能
        return SwitchApi.isOpenAccountProtect();
    }

    @Override
    public boolean isOpenEditPhone(Context context) {
        return SwitchApi.isOpenEditPhone();
    }

    @Override
    public boolean isOpenAppealSys(Context context) {
        return SwitchApi.isOpenAppealSys();
    }

    @Override
    public String getSysLangString() {
        // 简体中文（中国）
        return "zh_CN";
    }

    @Override
    public void getFingerPrint() {
        // Asynchronous request to the fingerprint module. The string delivered to onSuccess is
        // only logged, never stored or returned, and failures are only logged as warnings.
        FingerPrintExBean fb = new FingerPrintExBean(104);
        fb.context = Passport.getApplicationContext();
        fb.callBack = new FingerPrintCallBack() {
            @Override
            public void onSuccess(String fp) {
                DebugLog.d("GphoneClient", "[FingerPrint] getFingerPrint success!");
            }

            @Override
            public void onFailed(String msg) {
                DebugLog.w("GphoneClient", "[FingerPrint] getFingerPrint failed!");
            }
        };
        ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(fb);
    }

    @Override
    public void startOnlineServiceActivity(Activity activity) {
    }

    @Override
    public void showBillboard(Activity activity) {
    }

    @Override
    public void toSafeCenter(Context context) {
    }

    @Override
    public void toH5RetrievePassword(Context context) {
    }

    @Override
    public void toH5EditPwd(Context context, String from) {
    }

    @Override
    public void toH5BindEmail(Context context) {
        // 设置E-Mail
        String url = "http://m.iqiyi.com/m5/security/verifyMode.html?f=BINDMAIL";
        // This and the three email, history and appeal methods below pass a page address to
        // jump2Webview with no title. None of them uses its Context argument.
        jump2Webview(null, url);
    }

    @Override
    public void toH5ChangeEmail(Context context) {
        // 修改E-Mail
        String url = "http://m.iqiyi.com/m5/security/verifyMode.html?f=CHANGEMAIL";
        jump2Webview(null, url);
    }

    @Override
    public void toH5LoginHistory(Context context) {
        // 最近登录记录
        String url = "http://m.iqiyi.com/m5/security/location.html";
        jump2Webview(null, url);
    }

    @Override
    public void toH5AppealSys() {
        // 账号申诉
        String url = "https://m.iqiyi.com/m5/security/transition.html?f=VERIFYID";
        jump2Webview(null, url);
    }

    @Override
    public void toChangePhone(Context context) {
    }

    @Override
    public void pingbackShow(String page) {
    }

    @Override
    public void pingbackClick(String page, String block) {
    }

    @Override
    public void pingbackBlock(String page, String block) {
    }

    @Override
    public void getSNSBindList(Context context, Handler handler) {
    }

    @Override
    public void jump2Webview(String title, String url) {
    }

    /**
     * Ignores both context and onLogoutCallback and logs out at once, so this method never invokes
     * the callback.
     */
    @Override
    public void showLogoutDialog(Context context, Callback onLogoutCallback) {
        // 不显示对话框，直接登出
        Passport.logout();
    }

    @Override
    public void gotoAuthorization(Activity activity, int call_action, String data, int request_code) {
        // The call is registered with LoginFlow and also carried in the INTENT_LOGINCALL extra, so
        // it is available from both places.
        AuthorizationCall call = new AuthorizationCall();
        call.action = call_action;
        call.data = data;
        LoginFlow.get().setAuthorizationCall(call);

        Intent intent = new Intent();
        // The target is named by class inside the caller's own package. If no such activity is
        // declared there, Android throws ActivityNotFoundException. The result returns to activity
        // under request_code.
        intent.setClassName(activity.getPackageName(), "org.velreren.android.video.ui.account.interflow.AuthorizationActivity");
        intent.putExtra("INTENT_LOGINCALL", call);
        activity.startActivityForResult(intent, request_code);
    }

    @Override
    public void showdialogOrToastWhenVerifyPhone(int verifyResult, String bindPhoneStr) {
        // Starts from the application context, which has no task of its own. Android therefore
        // requires FLAG_ACTIVITY_NEW_TASK, added below. The extras carry verifyResult as which and
        // the bound-phone text as msg.
        Context ctx = Passport.getApplicationContext();
        Intent intent = new Intent();
        intent.setClassName(ctx.getPackageName(), "org.velreren.android.video.ui.account.dialog.VerificationPhoneActivity");
        intent.putExtra("which", verifyResult);
        intent.putExtra("msg", bindPhoneStr);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    public void handleWeixinShareResp(int errcode) {
    }

    @Override
    public IListener listener() {
        return gphoneListener;
    }

    @Override
    public ISdkLogin sdkLogin() {
        return gphoneSdkLogin;
    }

}
