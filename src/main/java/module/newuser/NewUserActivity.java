/*
 * Hosts a WebView page for a new-user task flow and connects it to the controlled device. On
 * create it marks the flow active in preferences, sets up the WebView with a NewUserInjectWebView
 * bridge, asks the server to start the task for the current device and loads the page URL. Resumes
 * and device events push device info to the page through the bridge. Casted-time replies of
 * message type 195 are parsed in onMsgResult and passed on by refreshH5Time. A login, the refresh
 * button and picking a device reload the page, and onDestroy clears the preference flag and
 * removes the login action.
 */
package module.newuser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;

import common.base.activity.BaseActivity;
import common.manager.ApiServiceManager;
import common.manager.ControlPointManager;
import common.utils.generic.Action1;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.lang.ref.WeakReference;

import module.qimo.aidl.Device;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.iqiyi.login.PassportCallbackImpl;

import tv.landerel.androidphone.R;

public class NewUserActivity extends BaseActivity implements DownloadListener {
    @BindView(R.id.wvNewUser)
    WebView wvNewUser;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivRightIcon)
    ImageView ivRightIcon;
    /**
     * Created in initWebView. reCallbackDeviceInfo and refreshH5Time null-check it, but onResume
     * does not and relies on onCreate having run first.
     */
    private NewUserInjectWebView newUserInjectWebView;
    /**
     * Page URL from the launching intent's "url" extra, which may be null; loadUrl then falls back
     * to the built-in page. The refresh button reloads this URL, not the page currently shown.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_user_layout);
        ButterKnife.bind(this);

        url = getIntent().getStringExtra("url");
        // Stays true while this screen exists; onDestroy writes false.
        PreferenceUtil.getmInstance().saveBooleanData("new_user_sub_task_from_h5", true);

        // Creates newUserInjectWebView, which onResume dereferences without a null check, so this
        // must happen here.
        initWebView();
        // Does nothing without a control device; otherwise the server call runs asynchronously.
        startNewUserTask();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // For a device that DeviceUtil treats as a new dongle, each resume queries the casted time
        // again and re-sends device info to the page. The time answer arrives later in
        // onMsgResult.
        Device device = Utils.getControlDevice();
        if (device != null && DeviceUtil.isNewDongle(device)) {
            getTodayCastedTime();
            newUserInjectWebView.deviceInfoCallback();
        }

        // One-shot flag: when set, the page reloads once and the flag is cleared, so later resumes
        // do not reload.
        if (PreferenceUtil.getmInstance().getBooleanData("new_user_share_refresh_flag")) {
            wvNewUser.reload();
            PreferenceUtil.getmInstance().saveBooleanData("new_user_share_refresh_flag", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Uses the same hashCode key as addAction in initWebView, so it removes exactly the login
        // action registered there.
        PassportCallbackImpl.removeAction(NewUserActivity.class.hashCode());
        PreferenceUtil.getmInstance().saveBooleanData("new_user_sub_task_from_h5", false);

        if (wvNewUser != null) {
            // Replaces the page with a blank one before the reference is dropped. Later callbacks
            // such as onDeviceItemClick then see null and skip loading.
            wvNewUser.loadUrl("about:blank");
            wvNewUser = null;
        }
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean result, int type) {
        super.onMsgResult(device, msg, result, type);

        // Only type 195 is handled here; every other type goes to the base class only.
        switch (type) {
            case 195: {
                if (result) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        LogUtil.d("myVersion514: msg " + msg);
                        // Expected shape is {"value":{"activity":[{"detail":...}]}}. A missing
                        // "activity" key leaves the page unchanged, and an empty array resets it
                        // to 0 of 0 minutes.
                        if (jsonObject.getJSONObject("value").has("activity")) {
                            JSONArray value = jsonObject.getJSONObject("value").getJSONArray("activity");

                            if (value.length() > 0) {
                                JSONObject activity = value.getJSONObject(0);

                                // detail is "<casted seconds>|<total seconds>"
                                String detail = activity.getString("detail");
                                if (detail != null) {
                                    String[] tmp = detail.split("\\|");
                                    if (tmp.length > 1) {
                                        // Casted seconds round down and total seconds round up to
                                        // whole minutes. For example, detail "754|1801" gives
                                        // 754/60 = 12 and (1801+59)/60 = 31, so the page gets "12"
                                        // of "31".
                                        refreshH5Time("" + (Utils.myParseInt(tmp[0]) / 60),
                                                "" + ((Utils.myParseInt(tmp[1]) + 59) / 60));
                                    }
                                }
                            } else {
                                refreshH5Time("0", "0");
                            }
                        }
                    } catch (Exception e) {
                        // Any JSON problem, such as a missing "value" or "detail", is only logged
                        // and the page keeps its previous values.
                        LogUtil.e(e.toString());
                    }
                } else {
                    LogUtil.e("myVersion514: get activity failed.");
                }
                break;
            }
        }
    }

    /**
     * Caches the minutes on the bridge so a later getTVTimeH5 call can read them. They are pushed
     * at once only if the page has already registered its time callback name.
     */
    private void refreshH5Time(String curTime, String totalTime) {
        if (newUserInjectWebView != null) {
            newUserInjectWebView.setCurTime(curTime);
            newUserInjectWebView.setDuration(totalTime);
            if (!Utils.isEmptyOrNull(newUserInjectWebView.getTimeFuncName())) {
                newUserInjectWebView.timeCallBack(newUserInjectWebView.getTimeFuncName(), curTime, totalTime);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets UMShareAPI receive the results of activities started for sharing from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDeviceItemClick(Device device) {
        super.onDeviceItemClick(device);

        startNewUserTask();
        getTodayCastedTime();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the WebView was already released this passes "". loadUrl swaps that for the
                // default page but then skips loading because wvNewUser is null.
                loadUrl(wvNewUser == null ? "" : wvNewUser.getUrl());
            }
        });
    }

    /**
     * Pushes fresh device info after each add, remove or update, so the name and isDevicesListNone
     * values on the page follow the device list.
     */
    private void reCallbackDeviceInfo() {
        if (newUserInjectWebView != null) {
            newUserInjectWebView.deviceInfoCallback();
        }
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);

        reCallbackDeviceInfo();
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);

        reCallbackDeviceInfo();
    }

    @Override
    public void onDeviceUpdated(Device device) {
        super.onDeviceUpdated(device);

        reCallbackDeviceInfo();
    }

    /**
     * Sends the request to the device; the reply comes back later in onMsgResult as type 195.
     */
    private void getTodayCastedTime() {
        ControlPointManager.getmInstance().sendGetActivity(DeviceUtil.getUUID());
    }

    private void startNewUserTask() {
        Device device = Utils.getControlDevice();
        if (device != null) {
            // The name "new-user-activity" is used both for the server call and for the id sent to
            // the device afterwards.
            ApiServiceManager.getmInstance().startNewUserTask(DeviceUtil.getDeviceSN(), "new-user-activity", new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Retrofit gives a null body for non-2xx responses, so only successful
                    // responses send the activity id on to the device.
                    if (response.body() != null) {
                        ControlPointManager.getmInstance().sendActivityId(DeviceUtil.getUUID(), "new-user-activity");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure is only logged; the task is not retried here.
                    LogUtil.e("myVersion514: e " + t.toString());
                }
            });
        }
    }

    private void initWebView() {
        // The right icon becomes a refresh button and the close button is hidden.
        ivRightIcon.setImageResource(R.drawable.ic_refresh_black);
        ivRightIcon.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.GONE);

        Utils.initWebView(wvNewUser);
        // Registered under the class hashCode and removed in onDestroy. After a successful login
        // it completes the "login" sub-task and reloads the page.
        PassportCallbackImpl.addAction(NewUserActivity.class.hashCode(), new Action1<Boolean>() {
            @Override
            public void invoke(Boolean isLogin) {
                if (isLogin) {
                    DeviceUtil.finishNewUserSubTask("login");
                    wvNewUser.reload();
                }
            }
        });
        newUserInjectWebView = new NewUserInjectWebView((Activity) new WeakReference<>(this).get(), wvNewUser);
        // The bridge is added before the first load, so the page can call TVGUOR from its first
        // script.
        newUserInjectWebView.addJSInterface();

        wvNewUser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The toolbar title follows the page's document title.
                initTitle(title);
            }
        });
        // Runs before the first load, so the page's first getDeviceInfoH5 call can report isFirst
        // as "1".
        setIsFirstFlag();
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        wvNewUser.setWebViewClient(new WebViewClient());
        wvNewUser.setDownloadListener(this);
        loadUrl(url);
    }

    /**
     * Marks this device serial number as first-time only for a new dongle that has not started its
     * task. deviceInfoCallback reports the mark and then clears it.
     */
    private void setIsFirstFlag() {
        boolean isNewDongleAndNotStartTask = DeviceUtil.isNewDongle(Utils.getControlDevice()) && !DeviceUtil.isStartTask(Utils.getControlDevice());

        if (isNewDongleAndNotStartTask) {
            PreferenceUtil.getmInstance().setNewUserIsFirst(DeviceUtil.getDeviceSN(), true);
        }
    }

    /**
     * Public so the bridge's device-list handler can reload the current page. A null or empty URL
     * falls back to a fixed page, and nothing loads once the WebView is released.
     */
    public void loadUrl(String url) {
        if (Utils.isEmptyOrNull(url)) {
            url = "https://www.video-portal.example/newuser2/index.html";
        }

        if (wvNewUser != null) {
            wvNewUser.loadUrl(url);
        }
    }

    private void initTitle(String title) {
        tvTitle.setText(title);
    }

    @OnClick({R.id.ivClose, R.id.ivBack, R.id.ivRightIcon})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finishPage();
                break;
            case R.id.ivBack:
                // Back steps through the WebView history first and closes the screen only when
                // there is no history left.
                if (canGoBack()) {
                    wvNewUser.goBack();
                } else {
                    finishPage();
                }
                break;

            case R.id.ivRightIcon:
                // Refresh reloads the launch URL rather than the current page, and also queries
                // the casted time again.
                loadUrl(url);
                getTodayCastedTime();
                break;

            default:
                break;
        }
    }

    private boolean canGoBack() {
        return wvNewUser != null && wvNewUser.canGoBack();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Hands the download URL to whichever app handles ACTION_VIEW for it. The user agent, MIME
        // type and size are not used, and if no app handles it the attempt is only logged.
        Uri uri = Uri.parse(url);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            LogUtil.e("onDownloadStart: no app to view. " + url);
        }
    }
}
