/*
 * Bridges JavaScript on a page in a WebView to native login, device scanning, device choice and
 * reward-task actions. injectLoginJS turns on JavaScript and registers an instance under a name;
 * page calls arrive off the UI thread, so most handlers post their work to the WebView. The login
 * handlers register a passport callback keyed by loginKey, try silentLogin and fall back to the
 * login activity. When that callback fires, the page is reloaded with an auth cookie, and the
 * callback is removed once login has succeeded. returnUrl and isRewardVideo are set by the click
 * handlers and read later by these callbacks.
 */
package common.utils.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import common.manager.BindDeviceManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.view.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;

import module.home.activity.MainActivity;
import module.qimo.aidl.Device;
import module.rewardVideoTask.manager.QiYiRewardVideoManager;
import module.web.scriptinterface.BaseJavaScriptInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import support.iqiyi.login.PassportCallbackImpl;
import support.iqiyi.login.QiyiLoginManager;
import support.iqiyi.login.QiyiPassportUtils;
import support.iqiyi.scan.QiyiScanController;
import support.iqiyi.scan.ScanType;

import tv.landerel.androidphone.R;

public class LoginJavaScriptInterface extends BaseJavaScriptInterface {
    private static final String TAG = "Login: JavaScript";

    private Context context;
    private WebView webView;
    private String name;
    private String returnUrl;

    /**
     * -1 means no passport callback is registered. A key is set by addLoginCallback and reset to
     * -1 by removeLoginCallback.
     */
    private int loginKey = -1;
    /**
     * Guards reads and writes of loginKey, which are reached from both the JavaScript bridge
     * thread and posted UI work.
     */
    private byte[] lock = new byte[]{};
    private boolean ignore = false;
    /**
     * Chooses the login activity mode in startLogin: true when login starts from
     * startToCompleteLogin, false when it starts from loginClick with a return URL.
     */
    private boolean isRewardVideo = false;

    private LoginJavaScriptInterface(WebView webView, Context context, String name) {
        this.context = context;
        this.webView = webView;
        this.name = name;
        LogUtil.d(TAG + "LoginJavaScriptInterface... name" + name);
    }

    /**
     * 为WebView设置登录回调接口
     *
     * @param webView
     * @param context
     * @param name
     */
    public static void injectLoginJS(WebView webView, Context context , String name) {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            LoginJavaScriptInterface ljsi = new LoginJavaScriptInterface(webView, context , name);
            webView.addJavascriptInterface(ljsi, ljsi.getName());
            ViewExKt.removeJavascriptInterfaceBugs(webView);
        }
    }

    /**
     * 为WebView设置登录回调接口
     *
     * @param webView
     * @param context
     */
    public static void injectLoginJS(WebView webView, Context context) {
        // Uses a fixed default object name, so pages reach this bridge under that global name.
        injectLoginJS(webView, context ,"LANDEREL");
    }

    /**
     * 获取当前回调接口的对象的名字
     *
     * @return 当前回调接口的对象的名字
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * 点击登录操作
     */
    @JavascriptInterface
    public void loginClick() {
        LogUtil.d(TAG + "loginClick...1");
        if (webView != null) {
            // This variant registers no login callback and leaves returnUrl unchanged, so the page
            // is not reloaded after login.
            webView.post(() -> startLogin());
        }
    }

    /**
     * 点击登录操作
     *
     * @param returnUrl 点击登录成功之后回跳跳转的界面
     */
    @Override
    public void loginClick(@Nullable String returnUrl, @NotNull Pair<String, String>... pairs) {
        // Stored before posting, so a later reload, including one from the passport callback,
        // loads this URL. A null or empty value makes reLoadWebview fall back to a plain reload.
        this.returnUrl = returnUrl;
        LogUtil.d(TAG + "loginClick... returnUrl" + returnUrl);
        if (webView != null) {
            webView.post(() -> {
                // When already logged in, no login is started and the page is reloaded at once
                // with the current auth cookie.
                if (!QiyiLoginManager.getInstance().isLogin()) {
                    isRewardVideo = false;
                    addLoginCallback();
                    startLogin();
                } else {
                    reLoadWebview();
                }
            });
        }
    }

    /**
     * 点击开始扫码操作
     *
     * @param isClicked
     * @param devicesTypeTip String 用于更新客户端“已选日tip”
     */
    @Override
    public void startScanClick(@Nullable Boolean isClicked, @Nullable String devicesTypeTip) {
        // A null or false flag leaves the previously saved tip untouched; only an explicit true
        // overwrites it.
        if (isClicked != null && isClicked) {
            MmkvKt.getMmkv().encode("saveSelectedDevicesTypeTipStatus", devicesTypeTip);
        }
        QiyiScanController.INSTANCE.startScan(context, ScanType.UNFIND);
    }


    /**
     * 显示设备列表弹窗
     */
    @Override
    public void showDeviceListViewClick() {
        String mUuid = DeviceUtil.getUUID();
        ArrayList<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
        ArrayList<Device> cntvDevices = new ArrayList<>();
        if (deviceList != null && deviceList.size() > 0) {
            for (Device tmpDevice : deviceList) {
                // Only devices that pass isQimoDevice and also have a Wi-Fi link are offered; an
                // empty or null list still opens the dialog with no entries.
                if (tmpDevice.isQimoDevice() && tmpDevice.hasWifiLink())
                    cntvDevices.add(tmpDevice);
            }
        }

        CommonDialogManager.getInstance().showMirrorDialog(context, Constants.LOGIN_JAVASCRIPT_TAG, cntvDevices, mUuid, new BaseDialog.DialogCallback<Device>() {
            @Override
            public void onSingleClick(View view) {
                CommonDialogManager.getInstance().dismissDeviceChooseView();
            }

            @Override
            public void onItemClick(Device data) {
                // The chooser is dismissed only through the completion callback given to
                // checkDeviceAndBind, not directly on item click.
                BindDeviceManager.Companion.checkDeviceAndBind(data, false, () -> {
                    CommonDialogManager.getInstance().dismissDeviceChooseView();
                });
            }
        });
    }


    /**
     * 添加登录成功回调
     */
    private void addLoginCallback() {
        synchronized (lock) {
            // A key is generated only when none is held, so repeated clicks before a successful
            // login reuse the same key.
            if (loginKey == -1) {
                loginKey = UUID.randomUUID().toString().replaceAll("-", "").hashCode();
            }
        }
        LogUtil.d(TAG + "addLoginCallback... loginKey" + loginKey);
        // The callback reloads the page after every login result but removes itself only after
        // success, so after a failed attempt it stays registered for the next one.
        PassportCallbackImpl.addAction(loginKey, isLogin -> {
            LogUtil.d(TAG + "addAction... isLogin" + isLogin);
            if (null != webView) {
                webView.post(() -> {
                    reLoadWebview();
                    if (isLogin) {
                        removeLoginCallback();
                    }
                });
            }
        });
    }

    /**
     * 移除登录成功回调
     */
    private void removeLoginCallback() {
        LogUtil.d(TAG + "removeLoginCallback... loginKey:" + loginKey);
        synchronized (lock) {
            PassportCallbackImpl.removeAction(loginKey);
            // Resetting to -1 makes the next addLoginCallback generate a fresh key.
            loginKey = -1;
        }
    }

    /**
     * 开始登录
     */
    private void startLogin() {
        LogUtil.d(TAG + "startLogin... ");
        QiyiLoginManager.getInstance().silentLogin((isSuccess) -> {
            LogUtil.d(TAG + "silentLogin... isSuccess:" + isSuccess);
            // If the context's activity has finished, no login activity is started; only a failure
            // toast is shown.
            if (Utils.isActivityFinished(context)) {
                LogUtil.d(TAG + "isActivityFinished... true");
                if (!isSuccess) {
                    Utils.showDefaultToast(Utils.getResources().getString(R.string.iqiyi_login_fail_tip));
                }
                return;
            }
            if (!isSuccess) {
                // The reward flow opens the login activity with mode 0, and the page login flow
                // opens it with mode 4.
                if (isRewardVideo) {
                    QiyiLoginManager.getInstance().startLoginActivity(context, 0);
                } else {
                    QiyiLoginManager.getInstance().startLoginActivity(context, 4);
                }
            }
        }, null);
    }

    /**
     * 重新加载WebView
     */
    private void reLoadWebview() {
        LogUtil.d(TAG + "reLoadWebview... ");
        Map<String, String> iqiyiCookieMap = createIqiyiCookie(returnUrl);
        if (webView != null) {
            LogUtil.d(TAG + "loadUrl... returnUrl" + returnUrl);
            // Reloads the current page when there is no cookie map (null WebView) or no return
            // URL. For example, loginClick(null) followed by a login keeps the user on the same
            // page.
            if (iqiyiCookieMap == null || Utils.isEmptyOrNull(returnUrl)) {
                webView.reload();
            } else {
                webView.loadUrl(returnUrl, iqiyiCookieMap);
            }
        }
    }

    /**
     * 获取验证cookie
     *
     * @param url
     * @return 对应cookie
     */
    private Map<String, String> createIqiyiCookie(String url) {
        if (webView == null) return null;

        Map<String, String> iqiyiCookie = new HashMap<>();
        String userAgent = webView.getSettings().getUserAgentString();
        // The suffix is appended only when it is absent, so repeated reloads do not keep growing
        // the user agent.
        if (userAgent == null || !userAgent.contains(" LanderelApp/landerel LanderelVersion/")) {
            webView.getSettings().setUserAgentString(String.format("%s LanderelApp/landerel LanderelVersion/%s", userAgent, Utils.getVersion()));
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String authcookie = "P00001=" + QiyiPassportUtils.getAuthcookie();
        // The cookie is stored for returnUrl, or for the page now shown when returnUrl is empty.
        // The same value is also returned as a request header for loadUrl.
        cookieManager.setCookie(Utils.isEmptyOrNull(url) ? webView.getUrl() : url, authcookie);
        cookieManager.setAcceptCookie(true);
        iqiyiCookie.put("Cookie", authcookie);
        LogUtil.d(TAG + "reLoadWebview... iqiyiCookieMap" + iqiyiCookie.keySet().toString());
        return iqiyiCookie;
    }

    /**
     * 点击去投屏操作
     */
    @Override
    public void startToScreenProjection() {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * 点击去完成任务操作
     */
    @Override
    public void startToCompleteTask() {
        if (webView != null) {
            // The context must be an Activity here, or the cast throws ClassCastException on the
            // UI thread.
            webView.post(() -> QiYiRewardVideoManager.getInstance().getRewardVideoState((Activity) context, 0));
        }
    }

    /**
     * 点击去完成登录操作
     */
    @Override
    public void startToCompleteLogin() {
        if (webView != null) {
            webView.post(() -> {
                if (!QiyiLoginManager.getInstance().isLogin()) {
                    // Same as loginClick, but marks the reward flow and keeps the returnUrl
                    // already stored, so the reload targets the URL of an earlier loginClick, if
                    // any.
                    isRewardVideo = true;
                    addLoginCallback();
                    startLogin();
                } else {
                    reLoadWebview();
                }
            });
        }
    }
}
