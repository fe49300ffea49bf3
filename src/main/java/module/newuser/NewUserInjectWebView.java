/*
 * Exposes a JavaScript bridge named TVGUOR to the new-user page and pushes results back into it.
 * Page calls arrive on NewUserInjectInterface. Each call either opens a native screen or dialog on
 * the UI thread, or registers a callback function name and answers at once. The host activity
 * later pushes fresh data through timeCallBack and deviceInfoCallback, which serialize a map with
 * Gson and hand it to callBackFuncExecute to run window.<name>(<json>) in the page. The cached
 * curTime and duration, together with the two callback names, are the state shared between page
 * calls and the activity's pushes.
 */
package module.newuser;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.manager.ConfigPushAppManager;
import common.manager.ControlPointManager;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.CollectionUtils;
import common.utils.tool.Constants;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.LoginJavaScriptInterface;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewExKt;
import common.view.BaseDialog;
import common.view.ControllerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import module.home.model.PushAppInfo;
import module.pushscreen.activity.PushPictureActivity;
import module.qimo.aidl.Device;
import module.web.activity.BaiduYunActivity;
import module.web.activity.WebVideoPlayActivity;

import org.json.JSONException;
import org.json.JSONObject;

import support.iqiyi.login.QiyiLoginManager;
import support.umeng.CommonShareDialog;

import tv.landerel.androidphone.R;

public class NewUserInjectWebView implements InjectJsDecorator {
    /**
     * The host screen, used to start activities, show dialogs and run code on the UI thread. It is
     * checked with instanceof before NewUserActivity or BaseActivity methods are called on it.
     */
    Activity activity;
    WebView webView;
    /**
     * Casted minutes so far and total minutes, stored as the strings the host sets. The defaults
     * are what getTVTimeH5 returns before any casted-time reply has been cached.
     */
    private String curTime = "-1";
    private String duration = "0";
    /**
     * Page function names registered through getTVTimeH5 and getDeviceInfoH5. They are null until
     * the page calls those methods, and callBackFuncExecute skips pushing while a name is null.
     */
    private String timeFuncName;
    private String deviceInfoFuncName;

    public NewUserInjectWebView(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTimeFuncName(String timeFuncName) {
        this.timeFuncName = timeFuncName;
    }

    public String getTimeFuncName() {
        return timeFuncName;
    }

    public String getCurTime() {
        return curTime;
    }

    public String getDuration() {
        return duration;
    }

    @Override
    public void addJSInterface() {
        // Below API 17 (JELLY_BEAN_MR1) none of JavaScript, the bridge or the login script is set
        // up. The ViewExKt helper below still runs at any API level.
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setJavaScriptEnabled(true);
            // Page scripts reach the @JavascriptInterface methods as window.TVGUOR.<method>.
            webView.addJavascriptInterface(new NewUserInjectInterface(), "TVGUOR");
            LoginJavaScriptInterface.injectLoginJS(webView, activity);
        }

        if (webView != null) {
            ViewExKt.removeJavascriptInterfaceBugs(webView);
        }
    }

    private void login() {
        // When showPrivacyView returns true, login stops here, and the action passed to it is what
        // calls silent().
        if (Utils.showPrivacyView(activity, new Action0() {
            @Override
            public void invoke() {
                silent();
            }
        })) {
            return;
        }

        // Set before the branch, so both the logged-in path and the silent login run with it set.
        Constants.LOGIN_PAGE = "2";
        // Already logged in: the sub-task is completed directly and the page reloads to show it.
        if (QiyiLoginManager.getInstance().isLogin()) {
            DeviceUtil.finishNewUserSubTask("login");

            if (webView != null) {
                webView.reload();
            }
        } else {
            silent();
        }
    }

    private void silent() {
        // Tries a login without UI first; the second argument is passed as null.
        QiyiLoginManager.getInstance().silentLogin(new Action1<Boolean>() {
            @Override
            public void invoke(Boolean isSuccess) {
                // If the screen is already finished, a failure can only be reported as a toast.
                // The login screen is opened only while the activity is alive.
                if (Utils.isActivityFinished(activity)) {
                    if (!isSuccess) {
                        Utils.showDefaultToast(Utils.getResources().getString(R.string.iqiyi_login_fail_tip));
                    }
                    return;
                }

                if (!isSuccess) {
                    // Falls back to the interactive login screen with request code -1; a
                    // successful silent login needs no action here.
                    QiyiLoginManager.getInstance().startLoginActivity(activity, -1);
                }
            }
        }, null);
    }

    /**
     * Pushes {"time","totaltime"} to page function fn, capping time at the total through
     * Utils.myParseInt. For example, if curTime parses as 40 and duration as 31, the page gets
     * time "31" and totaltime "31".
     */
    public void timeCallBack(String fn, String curTime, String duration) {
        LogUtil.d("myVersion514: curTime " + curTime + " duration " + duration);
        Map<String, String> paramMap = new HashMap<>(4);
        paramMap.put("time", (Utils.myParseInt(curTime) > Utils.myParseInt(duration) ? duration : curTime));
        paramMap.put("totaltime", duration);
        callBackFuncExecute(fn, new Gson().toJson(paramMap));
    }

    public void deviceInfoCallback() {
        // Collects the serial number, the formatted firmware version, the friendly name (empty
        // without a control device), the first-time mark and whether the device list is empty. The
        // two flags are sent as "1" or "0".
        Device device = Utils.getControlDevice();
        ArrayList<Device> devices = ControlPointManager.getmInstance().getDeviceList();

        Map<String, String> params = new HashMap<>(8);
        params.put("deviceId", DeviceUtil.getDeviceSN());
        params.put("appVersion", Utils.makeVersion(DeviceUtil.getDongleVer()));
        params.put("name", device == null ? "" : device.getFriendlyName());
        params.put("isFirst", PreferenceUtil.getmInstance().getNewUserIsFirst(DeviceUtil.getDeviceSN()) ? "1" : "0");
        params.put("isDevicesListNone", CollectionUtils.isNullOrEmpty(devices) ? "1" : "0");

        // The first-time mark is cleared on every call, even when no page callback is registered
        // yet. So only the first call after setIsFirstFlag can report isFirst "1".
        PreferenceUtil.getmInstance().setNewUserIsFirst(DeviceUtil.getDeviceSN(), false);
        callBackFuncExecute(deviceInfoFuncName, new Gson().toJson(params));
    }

    /**
     * Runs the page function with the JSON as its argument, for example
     * window.cb({"time":"12","totaltime":"31"}). The JSON is inserted as an object literal, not as
     * a quoted string.
     */
    private void callBackFuncExecute(final String funcName, final String json) {
        LogUtil.d("myVersion514: funcName " + funcName + " json " + json);
        if (funcName == null) {
            LogUtil.e("myVersion521 error func name null.");
            return;
        }
        if (webView != null) {
            // Bridge methods are called on a background thread, so the load is posted to the
            // WebView's thread. The null check is repeated when the runnable runs.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript: window." + funcName + "(" + json + ")");
                    }
                }
            });
        }
    }

    /**
     * The page invokes these methods on a WebView background thread, so each method that touches
     * UI first moves to the main thread.
     */
    private final class NewUserInjectInterface {
        @JavascriptInterface
        public void openToastH5(final String toastStr, String tstType) {
            // The toast is shown through MainHandleUtil under this class's hashCode. The type
            // argument and the Integer handed to the action are not used.
            MainHandleUtil.getInstance().send(NewUserInjectWebView.class.hashCode(), new Action1<Integer>() {
                @Override
                public void invoke(Integer code) {
                    Utils.showDefaultToast(toastStr);
                }
            });
        }

        /**
         * Maps a page action name to a native screen or dialog; unknown names are only logged.
         */
        @JavascriptInterface
        public void openWebviewH5(final String type) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("myVersion514: " + type);
                        switch (type) {
                            case "voice":
                                // voice, listen and speed each set a different guide preference
                                // before opening the same controller dialog.
                                PreferenceUtil.getmInstance().saveBooleanData("show_new_user_ai_guide", true);
                                CommonDialogManager.getInstance().showControllerViewWrap(activity);
                                break;

                            case "remoter":
                                CommonDialogManager.getInstance().showControllerViewWrap(activity);
                                break;

                            case "photo":
                                Intent intent = new Intent(activity, PushPictureActivity.class);
                                activity.startActivity(intent);
                                break;

                            case "baidu":
                                Intent pan = new Intent(activity, BaiduYunActivity.class);
                                activity.startActivity(pan);
                                break;

                            case "listen":
                                PreferenceUtil.getmInstance().saveBooleanData("show_new_user_earphone_guide", true);
                                CommonDialogManager.getInstance().showControllerViewWrap(activity);
                                break;

                            case "speed":
                                PreferenceUtil.getmInstance().saveBooleanData("show_new_user_speed_guide", true);
                                CommonDialogManager.getInstance().showControllerViewWrap(activity);
                                ControllerDialog controllerDialog = CommonDialogManager.getInstance().getControllerDialog();
                                if (controllerDialog != null) {
                                    // When the controller dialog closes, casted time is queried
                                    // again and device info is re-sent, so the page gets fresh
                                    // values.
                                    controllerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            ControlPointManager.getmInstance().sendGetActivity(DeviceUtil.getUUID());
                                            deviceInfoCallback();
                                        }
                                    });
                                }
                                break;
                            case "home":
                                activity.finish();
                                break;
                            case "list":
                                // Device picker. Picking a device forwards to the host's
                                // onDeviceItemClick, closes the picker, then reloads the current
                                // page through the WebView's queue. A null item or a host that is
                                // not a BaseActivity does nothing.
                                CommonDialogManager.getInstance().showMirrorDialog(activity, ControlPointManager.getmInstance().getDeviceList(), DeviceUtil.getUUID(), new BaseDialog.DialogCallback<Device>() {
                                    @Override
                                    public void onItemClick(Device item) {
                                        if (activity instanceof BaseActivity) {
                                            if (item != null) {
                                                ((BaseActivity) activity).onDeviceItemClick(item);
                                                CommonDialogManager.getInstance().dismissDeviceChooseView();

                                                if (webView != null) {
                                                    webView.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Only NewUserActivity has loadUrl; other hosts skip
                                                            // the reload.
                                                            if (activity instanceof NewUserActivity) {
                                                                ((NewUserActivity) activity).loadUrl(webView != null ? webView.getUrl() : "");
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSingleClick(View v) {
                                        CommonDialogManager.getInstance().dismissDeviceChooseView();
                                    }

                                    @Override
                                    public boolean onKeyDown(int keyCode, KeyEvent event) {
                                        return false;
                                    }
                                });
                                break;
                            case "bsite":
                                // Opens the first configured app entry whose code matches, passing
                                // its extra url (or "") to WebVideoPlayActivity. The return ends
                                // run() after the first match; with no match nothing happens.
                                for (PushAppInfo.AppItemInfo appItemInfo : ConfigPushAppManager.getInstance().getAllAppList()) {
                                    if ("bilibili".equals(appItemInfo.code)) {
                                        Intent b = new Intent(activity, WebVideoPlayActivity.class);
                                        b.putExtra("URL", appItemInfo.extra == null ? "" : appItemInfo.extra.url);
                                        activity.startActivity(b);
                                        return;
                                    }
                                }
                                break;
                            case "login":
                                // Same check as at the top of login(). login() is reached only
                                // when the user is not logged in, and then goes through the
                                // privacy check and silent login.
                                if (QiyiLoginManager.getInstance().isLogin()) {
                                    DeviceUtil.finishNewUserSubTask("login");

                                    if (webView != null) {
                                        webView.reload();
                                    }
                                } else {
                                    login();
                                }
                                break;
                            default:
                                LogUtil.e("myVersion514 error type");
                                break;
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void openShareH5(final String jsonStr) {
            LogUtil.d("myVersion521 openShareH5 data: " + jsonStr);
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The share dialog is offered only if at least one of the three listed
                        // packages is installed; otherwise a toast says no app is available.
                        if (Utils.isAppInstalled("com.tencent.mm") || Utils.isAppInstalled("com.tencent.mobileqq") || Utils.isAppInstalled("com.sina.weibo")) {
                            CommonDialogManager.getInstance().showShareDialog(activity, null, 1);
                            CommonShareDialog commonShareDialog = CommonDialogManager.getInstance().getShareDialog();
                            if (commonShareDialog != null) {
                                try {
                                    // Reads title, imgUrl, link, desc and thumbnail from the
                                    // page's JSON through Utils.getStrValue. A malformed string is
                                    // only printed, and by then the dialog has already been shown.
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    commonShareDialog
                                            .setTitle(StringUtil.getString(R.string.share))
                                            .setShareTitle(Utils.getStrValue(jsonObject, "title"))
                                            .setImageUrl(Utils.getStrValue(jsonObject, "imgUrl"))
                                            .setLink(Utils.getStrValue(jsonObject, "link"))
                                            .setDescription(Utils.getStrValue(jsonObject, "desc"))
                                            .setThumbNail(Utils.getStrValue(jsonObject, "thumbnail"))
                                            .start();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Utils.showDefaultToast(R.string.no_available_share_app);
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void getDeviceInfoH5(String fn) {
            LogUtil.d("myVersion514: getDeviceInfoH5");
            deviceInfoFuncName = fn;
            deviceInfoCallback();
        }

        @JavascriptInterface
        public void getTVTimeH5(String fn) {
            LogUtil.d("myVersion514: " + " getTVTimeH5");
            setTimeFuncName(fn);
            timeCallBack(fn, getCurTime(), getDuration());
        }
    }
}
