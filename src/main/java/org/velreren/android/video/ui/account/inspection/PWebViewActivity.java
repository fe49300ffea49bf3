/*
 * Shows an H5 page in a JS-bridge web view and only loads it when the URL's host passes an allow
 * check. The static launchers put the URL, title and type into an Intent. onCreate validates the
 * URL, picks orientation and layout from the type, wires the title bar and page callbacks, appends
 * common params and loads the page. A page can close with a result that goes back to the caller as
 * Intent extras. It can also ask to switch account by token or authcookie; that shows a loading
 * bar, and ChangeAccountCallback then refreshes the page.
 */
package org.velreren.android.video.ui.account.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.http.CommonParams;
import com.iqiyi.passportsdk.interflow.api.InterflowApi;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.JSSDKWebView;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkImmersionBarUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.pbui.dialog.PBConfirmDialog;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.PBActivity;

import psdk.view.PTB;

public class PWebViewActivity extends PBActivity implements JSSDKWebView.ISwitchAccountListener, JSSDKWebView.IWebviewCallback {

    private static final String TAG = "PWebViewActivity--->";
    public static final String H5TYPE = "H5TYPE";
    public static final String H5URL = "H5URL";
    public static final String H5TITLE = "H5TITLE";
    /**
     * Values for the H5TYPE extra. In this class only H5TYPE_SLIDE_LITE, H5TYPE_WITHOUT_ADD_PARAMS
     * and H5TYPE_SLIDE_LITE_LANDSCAPE change behaviour; any other value takes the same path as
     * H5TYPE_NORMAL.
     */
    public static final int H5TYPE_NORMAL = 0;
    public static final int H5TYPE_SLIDE = 1;
    public static final int H5TYPE_SLIDE_LITE = 2;
    public static final int H5TYPE_VC_SLIDE = 3;
    public static final int H5TYPE_WITHOUT_ADD_PARAMS = 4;
    public static final int H5TYPE_SLIDE_LITE_LANDSCAPE = 5;
    public static final int SPORT_MERGE_TYPE = 6;

    /**
     * JSON keys read by onSwitchAccount; the token, flag and cookie sit inside the nested
     * "request" object.
     */
    private static final String KEY_REQUEST = "request";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_IS_TOKEN = "is_token";
    private static final String KEY_AUTHCOOKIE = "authcookie";
    /**
     * Upper bound for titles pushed by the page through onTitleChange; a 16-character title is
     * ignored.
     */
    public static final int MAX_TITLE_LENGTH = 15;

    private JSSDKWebView jssdkWebview;
    private TextView phoneTitle;
    private PTB phoneTitleLayout;
    private ImageView phoneTopMyAccountBack;

    private String mH5url;
    private String mH5title;
    private int mH5Type;
    /**
     * Set true only for the H5TYPE_SLIDE_LITE layout, where it selects liteBgColor for the web
     * view background. The landscape-lite path leaves it false.
     */
    private boolean isLitePage;//是否为极速版

    /**
     * Set only by onCreate for H5TYPE_SLIDE_LITE_LANDSCAPE.
     */
    private boolean isLandscape;

    public static void start(Context context, String url) {
        start(context, url, 0, null);
    }

    public static void start(Context context, String url, String title) {
        start(context, url, 0, title);
    }

    public static void start(Context context, String url, int type, String title) {
        Intent intent = new Intent(context, PWebViewActivity.class);
        intent.putExtra(H5TYPE, type);
        intent.putExtra(H5URL, url);
        intent.putExtra(H5TITLE, title);

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because
        // there is no task to join.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * No H5TYPE extra is set, so the page opens as H5TYPE_NORMAL with common params appended.
     * requestType is stored so onClosePage can echo it back in the result. When a fragment is
     * given, it launches the page so that the fragment receives the result.
     */
    public static void openWebviewPageForResult(PBActivity context, Fragment fragment, String url, int requestCode ,int requestType) {
        PBUtils.isDrakMode(context);
        Intent intent = new Intent(context, PWebViewActivity.class);
        intent.putExtra(H5URL,url);
        intent.putExtra("inspect_request_type",requestType);
        intent.putExtra(H5TITLE,context.getString(R.string.psdk_sport_merge));
        if(fragment != null){
            fragment.startActivityForResult(intent,requestCode);
        }else {
            context.startActivityForResult(intent,requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PBUtils.adapterWebview(this.getApplicationContext());
        mH5Type = PBUtils.getIntExtra(getIntent(), H5TYPE, H5TYPE_NORMAL);
        mH5url = PBUtils.getStringExtra(getIntent(), H5URL);
        mH5title = PBUtils.getStringExtra(getIntent(), H5TITLE);

        PsdkUIBean psdkUIBean = PsdkUIController.getInstance().getUIBean();

        // The check runs before any theme or layout work, so a rejected URL finishes without ever
        // showing UI.
        if (!isRightUrl(mH5url)) {
            finish();
            return;
        }

        if (mH5Type == H5TYPE_SLIDE_LITE_LANDSCAPE) {
            setLandscape(true);
            // The theme must be set before setContentView below, or the fullscreen style would not
            // apply to the inflated layout.
            setTheme(R.style.psdk_lite_fullscreen);
            PBUtils.setOrientationLandscape(this);
        } else {
            PBUtils.setOrientation(this);
        }

        if (mH5Type == H5TYPE_SLIDE_LITE) {
            onH5TypeCreate(this);
            setContentView(R.layout.psdk_pwebview_lite);
            isLitePage = true;

        } else if (mH5Type == H5TYPE_SLIDE_LITE_LANDSCAPE) {
            setContentView(R.layout.psdk_pwebview_lite_landscape);
        } else {
            isLitePage = false;
            setContentView(R.layout.psdk_pwebview);
            // Only the normal layout gets its root background from the UI bean. The web view's own
            // background is set further down for every layout.
            findViewById(R.id.indexLayout).setBackgroundColor(PBUtils.parseColor(psdkUIBean.bgColor));
        }


        jssdkWebview = (JSSDKWebView) findViewById(R.id.jssdkWebview);

        phoneTitleLayout = (PTB) findViewById(R.id.phoneTitleLayout);
        phoneTitle = phoneTitleLayout.getCenterTv();
        phoneTopMyAccountBack = phoneTitleLayout.getLeftBackImgView();
        // The back arrow sends a cancel pingback and finishes without setResult, so a caller using
        // openWebviewPageForResult receives RESULT_CANCELED.
        phoneTopMyAccountBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBLoginStatistics.sendLoginCancelPingbackNew("pwebviewOnClickCancel");
                finish();
            }
        });

        // An empty intent title leaves the title blank, which lets onTitleChange fill it from the
        // page later.
        if (!TextUtils.isEmpty(mH5title)) {
            phoneTitle.setText(mH5title);
        }

        jssdkWebview.uiCallback = new JSSDKWebView.IUICallback() {
            @Override
            public void setTitle(String title) {
                phoneTitle.setText(title);
            }

            @Override
            public void onClosePage(JSONObject request) {
                PBLog.d(TAG, "closePage request is : " + request);
                String result = PsdkJsonUtils.readString(request, "result");
                if ("RESULT_OK".equals(result)) {
                    String token = PsdkJsonUtils.readString(request, "token");
                    String authCode = PsdkJsonUtils.readString(request, "authCode");
                    int serviceId = PsdkJsonUtils.readInt(request, "serviceId");
                    String phoneNumber = PsdkJsonUtils.readString(request, "cellphoneNumber");
                    String areeaCode = PsdkJsonUtils.readString(request,"area_code");
                    Intent intent = new Intent();
                    intent.putExtra("phoneNumber",phoneNumber);
                    intent.putExtra("areaCode",areeaCode);
                    intent.putExtra("token", token);
                    intent.putExtra("authCode", authCode);
                    intent.putExtra("serviceId", serviceId);
                    // Returns the request type that openWebviewPageForResult stored, so the caller
                    // can tell which request this result answers. It is 0 when the extra is
                    // absent.
                    intent.putExtra("inspect_request_type",
                            PBUtils.getIntExtra(getIntent(),"inspect_request_type",0));
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        };

        // Params are appended after isRightUrl has checked the URL, so the allow check always sees
        // the URL as passed in.
        if (mH5Type != H5TYPE_WITHOUT_ADD_PARAMS) {
            mH5url = CommonParams.appendParamsForH5(mH5url);
        }

        jssdkWebview.setBackgroundColor(PBUtils.parseColor(isLitePage ? psdkUIBean.liteBgColor : psdkUIBean.bgColor));

        jssdkWebview.loadUrl(mH5url);
    }

    @Override
    protected void onDestroy() {
        // Mirrors onH5TypeCreate, which runs only for H5TYPE_SLIDE_LITE, so the immersion bar and
        // client listener are released only when they were set up.
        if (mH5Type == H5TYPE_SLIDE_LITE) {
            onH5TypeDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only records the cancel pingback. Handling of the key is left to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            PBLoginStatistics.sendLoginCancelPingbackNew("pwebivewOnKeyDown");
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onH5TypeCreate(PWebViewActivity activity) {
        PsdkImmersionBarUtils.initImmersionBar(activity);
        PB.client().listener().onActivityCreate(activity);
    }

    private void onH5TypeDestroy(PWebViewActivity activity) {
        PsdkImmersionBarUtils.destoryImmersionBar(activity);
        PB.client().listener().onActivityDestroy(activity);
    }

    /**
     * Switch account through token or authcookie and refresh info
     */
    @Override
    public void onSwitchAccount(JSONObject request) {
        // A missing is_token flag counts as false, so the authcookie path is taken. An empty token
        // or cookie returns before any loading bar is shown, so nothing is left to dismiss.
        JSONObject reqObj = PsdkJsonUtils.readObj(request, KEY_REQUEST);
        boolean isToken = PsdkJsonUtils.readBoolean(reqObj, KEY_IS_TOKEN, false);

        if (isToken) {
            String token = PsdkJsonUtils.readString(reqObj, KEY_TOKEN);
            if (PBUtils.isEmpty(token)) {
                PBLog.d(TAG, "onSwitchAccount token is null ,so return");
                return;
            }

            doOptLogin(token);
        } else {
            String authCookie = PsdkJsonUtils.readString(reqObj, KEY_AUTHCOOKIE);
            if (PBUtils.isEmpty(authCookie)) {
                PBLog.d(TAG, "onSwitchAccount authCookie is null ,so return");
                return;
            }
            changeAuthAndRefreshInfo(authCookie);
        }
    }

    private void doOptLogin(String token) {
        // The loading bar is shown before the async call; each ChangeAccountCallback outcome
        // dismisses it.
        showLoginLoadingBar("");
        InterflowApi.optLogin(true, token, "", new ChangeAccountCallback(this, jssdkWebview));
    }

    private void changeAuthAndRefreshInfo(String authCookie) {
        showLoginLoadingBar("");
        PB.changLoginByAuth(authCookie, new ChangeAccountCallback(this, jssdkWebview));
    }

    /**
     * 切换账号回调
     */
    private static class ChangeAccountCallback implements RequestCallback {

        /**
         * The request may finish after the activity is gone. The static class plus soft references
         * keep it from holding the activity or web view, so every get() here may return null.
         */
        SoftReference<PWebViewActivity> activityRef;
        SoftReference<JSSDKWebView> jsRef;

        ChangeAccountCallback(PWebViewActivity activity, JSSDKWebView jsssdkWebview) {
            this.activityRef = new SoftReference<>(activity);
            this.jsRef = new SoftReference<>(jsssdkWebview);
        }

        @Override
        public void onSuccess() {
            PBLog.d(TAG, "changeAuthAndRefreshInfo success");
            if (jsRef.get() != null) {
                // Re-initialises the page under the account-manager bridge name so the page
                // reflects the switched account.
                jsRef.get().initPage("JSBRIDGE_ACCOUNT_MANAGER");
            }
            if (activityRef.get() != null) {
                activityRef.get().dismissLoadingBar();
            }
        }

        @Override
        public void onFailed(String code, String msg) {
            PBLog.d(TAG, "changeAuthAndRefreshInfo faid");
            PWebViewActivity activity = activityRef.get();
            // The dialog needs a live activity, so a destroyed or finishing activity skips both
            // the dismiss and the dialog.
            if (PBUtils.isActivityAvailable(activity)) {
                activity.dismissLoadingBar();
                PBConfirmDialog.show(activity, msg, null);
            }
        }

        @Override
        public void onNetworkError() {
            PBLog.d(TAG, "onNetworkError");
            if (activityRef.get() != null) {
                activityRef.get().dismissLoadingBar();
            }
            // The toast uses the application context, so it still shows when the activity
            // reference has been cleared.
            PToast.toast(PB.app(), R.string.psdk_net_err);
        }
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    @Override
    public void onTitleChange(String title) {
        // A page title is accepted only when it is non-empty, at most MAX_TITLE_LENGTH characters,
        // and the current title is empty. A title from the intent or an earlier page therefore
        // always wins.
        if (!PBUtils.isEmpty(title) && title.length() <= MAX_TITLE_LENGTH && phoneTitle != null) {
            if(PBUtils.isEmpty(String.valueOf(phoneTitle.getText()))) {
                phoneTitle.setText(title);
            }
        }
    }

    /**
     * Built-in host suffixes. The leading dot means a host like "a.velreren.com" matches WIQIYI,
     * but a host of exactly "velreren.com" does not.
     */
    public static final String WIQIYI = ".velreren.com";
    public static final String MIQIYI = ".iqiyi.com";
    public static final String MCMCC = ".cmpassport.com";
    public static final String MCTCC = ".189.cn";
    public static final String MCUCC = ".wostore.cn";

    /**
     * 是否是合法的地址
     *
     * @param url
     * @return
     */
    private boolean isRightUrl(String url) {
        if (PBUtils.isEmpty(url)) {
            return false;
        }
        // Any other scheme, or no scheme, falls through to false.
        if (url.startsWith("https://") || url.startsWith("http://")) { // 兼容http和https的链接
            String domain = PBUtils.getHost(url);
            if (PBUtils.isEmpty(domain)) {
                return false;
            }

            List<String> urilist = new ArrayList<>();
            urilist.add(MIQIYI);
            urilist.add(WIQIYI);
            urilist.add(MCMCC);// 移动手机号码认证域名
            urilist.add(MCTCC);// 电信手机号码认证域名
            urilist.add(MCUCC);// 联通手机号码认证域名
            //下发链接
            String whiteUrlList = PBSpUtil.getWhiteUrlList();
            //非https或http开头的，或许不需要检测
            if (!PBUtils.isEmpty(whiteUrlList)) {
                String[] whiteList = whiteUrlList.split(",");
                for (String uri : whiteList) {
                    if (!PBUtils.isEmpty(uri) && (uri.startsWith("https://") || uri.startsWith("http://") || uri.startsWith("."))) {
                        urilist.add(uri);
                    }
                }
            }

            for (String uri : urilist) {
                //全匹配与尾部匹配
                if (PBUtils.isEmpty(uri) || (!url.equals(uri) && !domain.endsWith(uri))) {
                    continue;
                }
                return true;
            }
        }

        return false;
    }

}
