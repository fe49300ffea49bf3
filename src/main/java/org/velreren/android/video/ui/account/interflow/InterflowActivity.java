/*
 * Runs a login that borrows an account from another installed app, either on a consent page or
 * with no page at all. The static start methods build the intent from stats keys and options, and
 * they bridge an optional callback into the PBLoginFlow singleton's login-success listener.
 * onCreate then either builds the page or asks the other app for its user info at once.
 * WeakGetIqiyiUserInfoCallback passes that info to initAuthAppLoginInfo, which either asks for a
 * token directly or opens the other app with a fresh request key. The token that comes back
 * through onNewIntent is decrypted with that key and passed to tokenLogin. The flags isFirst,
 * doOnNewIntent and hasToOther let onResume tell a first showing from a return with no result;
 * protocol selection and the caller package live in PBLoginFlow.
 */
package org.velreren.android.video.ui.account.interflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.interflow.api.InterflowApi;
import com.iqiyi.passportsdk.interflow.callback.GetInterflowTokenCallback;
import com.iqiyi.passportsdk.interflow.callback.GetIqiyiUserInfoCallback;
import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.passportsdk.interflow.core.InterflowObj;
import com.iqiyi.passportsdk.interflow.safe.DataEncryptor;
import com.iqiyi.passportsdk.interflow.safe.SignChecker;
import com.iqiyi.passportsdk.login.OnLoginSuccessListener;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkImmersionBarUtils;
import com.iqiyi.pbui.PassportLoginUI;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.iface.PBAPI;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBLoginRecord;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;
import com.iqiyi.psdk.baseui.R;

import java.lang.ref.WeakReference;

import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.BitmapUtil;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.video.module.icommunication.Callback;

import psdk.view.PCheckBox;
import psdk.view.PDV;

/**
 * 验证授权
 */
public class InterflowActivity extends PBActivity {
    /**
     * Extra key that interflowOtherLoginLite sets to true on the intent it builds for
     * LiteAccountActivity.
     */
    public static final String KEY_SKIPINTERFLOW = "key_skip_iqiyi_auth";

    /**
     * Used both as the log tag and as the page tag stored in PBLoginFlow; the trailing space is
     * part of the value.
     */
    public static final String PAG_TAG = "InterflowActivity ";
    private TextView tvInterflowName;

    private TextView tvBtn1;

    private PDV logoView;
    /**
     * Read from the "key_landscape" extra; it picks the layout, the orientation and the theme, and
     * it is passed on to the lite fallback page.
     */
    private boolean isLandSpace;
    /**
     * True until the end of the first onResume, so later resumes can be treated as returns from
     * another screen.
     */
    private boolean isFirst = true;

    private boolean shouldGetUserInfo = true;//是否要做获取app授权信息

    /**
     * Request key from DataEncryptor.generateRequestKey, made again on each toAuthAppLogin call
     * and needed to decrypt the returned token. It is saved and restored across recreation. While
     * it is 0 no request has been sent, so onNewIntent only reports a failure.
     */
    private long iqiyiLoginKey;
    private PCheckBox checkBox;
    /**
     * From KEY_SHOW_AUTH_PAGE, defaulting to true. When false no layout is set, user info is
     * fetched straight away in onCreate, and failed logins finish the activity because there is no
     * page to stay on.
     */
    private boolean isShowPage = true;
    /**
     * Set when the other app is launched and cleared only when a token arrives in onNewIntent. In
     * headless mode goToOtherLogin reads a leftover true as "came back without a result".
     */
    private boolean hasToOther = false;//是否已经跳转其他登录方式
    /**
     * When true, onDestroy resets the shared protocol selection; the paths that hand off to
     * another login page set it to false so the selection carries over.
     */
    private boolean needClearProtocol = true;

    public static final String OTHER_LOGIN_FINISH = "otherLoginFinish";//从其他登录方式点返回键

    public static final String QOS_RPAGE = "appAuthInner";// qos 统计 登录打点
    private boolean doOnNewIntent = false;//标志onNewIntent 是否走过


    /**
     * Legacy entry point: portrait, with no callback.
     */
    @Deprecated
    public static void start(Activity activity) {
        start(activity, false);
    }

    /**
     * Legacy entry point with empty rpage, block and rseat and no callback; the overloads it
     * reaches default the auth page to shown.
     */
    @Deprecated
    public static void start(Activity activity, boolean isLandSpace) {
        start(activity, "", "", "", isLandSpace, null);
    }

    /**
     * Bundle-based entry point that reads the same keys the final start overload writes as extras.
     * The silent-login app is registered only when KEY_NO_SEARCH_ACCREDIT_APP is false and the
     * context is an Activity.
     */
    public static void start(Context context, Bundle bundle, Callback<String> callback) {
        String rpage = PBUtils.getStringExtra(bundle, "rpage");
        String block = PBUtils.getStringExtra(bundle, "block");
        String rseat = PBUtils.getStringExtra(bundle, "rseat");
        boolean isShowAuth = PBUtils.getBooleanExtra(bundle, "KEY_SHOW_AUTH_PAGE");
        boolean isLandSpace = PBUtils.getBooleanExtra(bundle, "key_landscape");
        boolean isAllowSilentLogin = PBUtils.getBooleanExtra(bundle, "KEY_NO_SEARCH_ACCREDIT_APP");
        String title = PBUtils.getStringExtra(bundle, "title");
        if (!isAllowSilentLogin && context instanceof Activity) {
            InterflowSdk.setSilentLoginApp((Activity) context);
        }
        start(context, title, rpage, block, rseat, isLandSpace, isShowAuth, callback);
    }

    /**
     * Defaults showAuthPage to true.
     */
    public static void start(Context context, String rpage, String block, String rseat, boolean isLandSpace, Callback<String> callback) {
        start(context, rpage, block, rseat, isLandSpace, true, callback);
    }


    /**
     * Passes an empty title, so the final overload adds no "title" extra.
     */
    public static void start(Context context, String rpage, String block, String rseat, boolean isLandSpace, boolean showAuthPage, Callback<String> callback) {
        start(context, "", rpage, block, rseat, isLandSpace, showAuthPage, callback);
    }

    /**
     * Builds and fires the launch intent for every other start overload; a null context is only
     * logged.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void start(Context context, String title, String rpage, String block, String rseat, boolean isLandSpace, boolean showAuthPage, final Callback<String> callback) {
        if (context == null) {
            PBLog.d(PAG_TAG, "activity is null ,so return");
            return;
        }
        Intent intent = new Intent(context, InterflowActivity.class);
        // The caller's extras are copied first and the explicit extras below are written after, so
        // on duplicate keys the values passed here win.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                intent.putExtras(activity.getIntent().getExtras());
            }
        } else {
            // A non-Activity context has no task to join, so Android requires
            // FLAG_ACTIVITY_NEW_TASK for startActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("key_landscape", isLandSpace);
        intent.putExtra("rpage", rpage);
        intent.putExtra("rseat", rseat);
        intent.putExtra("block", block);
        intent.putExtra("KEY_SHOW_AUTH_PAGE", showAuthPage);
        if (!PBUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        if (callback != null) {
            // Replaces whatever listener PBLoginFlow held, so only the latest caller's callback is
            // notified; both outcomes pass null to it.
            PBLoginFlow.get().setOnLoginSuccessListener(new OnLoginSuccessListener<Object>() {
                @Override
                public void onLoginSuccess() {
                    callback.onSuccess(null);
                }

                @Override
                public void onLoginFailed() {
                    callback.onFail(null);
                }
            });
        }
        // True only when no listener is registered at all, including one set earlier by another
        // page. For example, a null callback with no prior listener gives CLEAR_CALLBACK = true.
        boolean isClearWhenFinish = PBLoginFlow.get().getOnLoginSuccessListener() == null;
        intent.putExtra("CLEAR_CALLBACK", isClearWhenFinish);
        context.startActivity(intent);
    }

    /**
     * Reopens this page with the current extras plus OTHER_LOGIN_FINISH = 1. With that marker
     * otherLogin only finishes instead of opening another login page, so falling back from here
     * does not loop.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void startFromOWV(PBActivity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, InterflowActivity.class);
            if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                intent.putExtras(activity.getIntent().getExtras());
            }
            intent.putExtra(OTHER_LOGIN_FINISH, 1);
            activity.startActivity(intent);
        }
    }

    @Deprecated
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void silentLogin(final Activity activity) {
        silentLogin(activity, false);
    }

    /**
     * On success the page is opened only if no account is logged in yet; a failure is only logged.
     */
    @Deprecated
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void silentLogin(final Activity activity, boolean showAuthPage) {
        if (activity == null) {
            PBLog.d(PAG_TAG, "silentLogin activity null");
            return;
        }
        InterflowSdk.silentLogin(activity, showAuthPage, new ICallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (PB.isLogin()) {
                    return;
                }
                InterflowActivity.start(activity);
            }

            @Override
            public void onFailed(Object e) {
                PBLog.d(PAG_TAG, String.valueOf(e));
            }
        });
    }

    /**
     * Stats keys go to PBLoginFlow before the login check, so they are recorded even when the
     * activity finishes right away.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isLandSpace = PBUtils.getBooleanExtra(intent, "key_landscape", false);
        String rpage = PBUtils.getStringExtra(intent, "rpage");
        String block = PBUtils.getStringExtra(intent, "block");
        String rseat = PBUtils.getStringExtra(intent, "rseat");
        isShowPage = PBUtils.getBooleanExtra(intent, "KEY_SHOW_AUTH_PAGE", true);
        PBLoginFlow.get().setS2(rpage);
        PBLoginFlow.get().setS3(block);
        PBLoginFlow.get().setS4(rseat);
        // Nothing to authorize when an account is already logged in.
        if (PB.isLogin()) {
            finish();
            return;
        }
        // An unsupported caller package goes straight to the fallback login; otherLogin finishes
        // this activity, so theme, layout and stats below are skipped.
        if (!InterflowSdk.isSupportByPkg(this, PBLoginFlow.get().getPkgName())) {
            otherLogin();
            return;
        }
        if (isLandSpace()) {
            PBUtils.setOrientationLandscape(this);
            // The theme is set before initView calls setContentView so that it applies to the
            // inflated layout.
            setTheme(R.style.psdk_lite_fullscreen);
        } else {
            PBUtils.setOrientation(this);
            PsdkImmersionBarUtils.initImmersionBar(this);
        }
        PBLoginFlow.get().setPageTag(PAG_TAG);
        if (savedInstanceState != null) {
            // Restores the request key so a token that arrives after the activity was recreated
            // can still be decrypted.
            iqiyiLoginKey = savedInstanceState.getLong("iqiyiLoginKey");
        }
        if (isShowPage) {
            initView();
        } else {
            // Headless mode skips the page and asks the other app for user info at once; the
            // result drives initAuthAppLoginInfo.
            getAuthAppLoginInfo();
            PBLoginStatistics.sendLoginStartPingbackNew(QOS_RPAGE, "appauth");// qos 统计  登录bi 点
        }
        PBPingback.show(getRpage());
    }

    public boolean isLandSpace() {
        return isLandSpace;
    }

    /**
     * Dims whatever is behind the window to 0.2 so the page reads as a dialog.
     */
    private void setDimAmount() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.2f;
            window.setAttributes(params);
        }
    }

    private void initView() {
        // Landscape and portrait use separate layouts with the same view ids.
        setContentView(isLandSpace() ? R.layout.psdk_interflow_landspace : R.layout.psdk_interflow);
        setDimAmount();
        tvInterflowName = (TextView) findViewById(R.id.tv_interflow_name);
        tvBtn1 = findViewById(R.id.tv_btn1);
        logoView = findViewById(R.id.iv_icon_logo);
        checkBox = findViewById(R.id.psdk_cb_protocol_info);
        // Starts the checkbox from the shared selection, which may have been set on an earlier
        // login page.
        initCheckBoxInfo(checkBox);
        initTitle();

        PBUIHelper.buildDefaultProtocolText(this, (TextView) findViewById(R.id.psdk_tv_protocol));

        // Closing counts as a click pingback only; the login-cancel stat is sent by the back key
        // or by onResume instead.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                PBPingback.click("iqauth_req_cancel", "iqauth_req_op", "iqauth_req");
            }
        });

        findViewById(R.id.tv_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherLogin();
                PBPingback.click("iqauth_req_change", "iqauth_req_op", "iqauth_req");
            }
        });

        if (checkBox != null) {
            // Mirrors each change of the checkbox into PBLoginFlow so other login pages see it.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked) {
                        PBLoginFlow.get().setSelectProtocol(true);
                    } else {
                        PBLoginFlow.get().setSelectProtocol(false);
                    }
                }
            });
        }
        setClickIconName();
        // Shows the logged-out state first; onResume then asks for user info and redraws if an
        // account is found.
        initDefaultAction();
    }

    /**
     * Re-queries user info on each resume while shouldGetUserInfo is true, that is, until a
     * logged-in result arrives or a token request is running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PBLog.d(PAG_TAG, "auth app name:" + PBLoginFlow.get().getPkgName());
        if (isShowPage && shouldGetUserInfo()) {
            getAuthAppLoginInfo();
        }
        if (isFirst) {
            PBPingback.showL("iqauth_req");
        }
        // A later resume without onNewIntent means the user returned from the other app with no
        // token. Trace: the first resume sends nothing; the other app is opened and the user comes
        // back with the back key, so isFirst is false and doOnNewIntent is false, and the cancel
        // stat is sent. If a token came through onNewIntent, doOnNewIntent is true and the stat is
        // skipped.
        if (!isFirst && !doOnNewIntent && isShowPage) {//有事件 走onNewIntent,没有事件 走onCreate
            sendLoginCancel();
        }
        doOnNewIntent = false;//标志onNewIntent 是否走过
        // Called while isFirst is still true on the first resume, so it does nothing then and acts
        // only on returns.
        goToOtherLogin();
        isFirst = false;
    }

    /**
     * The other app answers by relaunching this activity, with EXTRA_INTERFLOW_OBJ holding the
     * token encrypted with iqiyiLoginKey.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        doOnNewIntent = true;
        if (iqiyiLoginKey > 0) {
            InterflowObj interflowObj = (InterflowObj) PBUtils.getParcelableExtra(intent, "EXTRA_INTERFLOW_OBJ");
            if (interflowObj != null && !TextUtils.isEmpty(interflowObj.interflowToken)) {
                String decryptToken = DataEncryptor.decrypt(interflowObj.interflowToken, iqiyiLoginKey);
                // "TOKEN_FAILED" is what decrypt returns when the token cannot be read; the user
                // then falls back to another login way.
                if ("TOKEN_FAILED".equals(decryptToken)) {
                    PBLog.d(PAG_TAG, "InterflowTransferActivity.TOKEN_FAILED");
                    sendLoginFailed();
                    otherLogin();
                } else {
                    showLoginLoadingBar(getString(R.string.psdk_loading_wait));
                    tokenLogin(decryptToken, true);
                }
                // Cleared only when a token was present, so goToOtherLogin does not open a
                // fallback page over a running token login. An intent with no object or an empty
                // token changes nothing except doOnNewIntent.
                hasToOther = false;
            }
        } else {
            sendLoginFailed();
        }
    }

    /**
     * Headless only: on a return where hasToOther is still set, the other app gave no token, so
     * the user is sent to another login way.
     */
    private void goToOtherLogin() {
        if (!isFirst && !isShowPage) {
            if (!isFinishing() && hasToOther) {
                otherLogin();
                sendLoginCancel();
            }
        }
    }


    /**
     * Keeps the request key across recreation for the onNewIntent decrypt.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("iqiyiLoginKey", iqiyiLoginKey);
    }

    @Override
    public String getRpage() {
        return "sso_login";
    }

    /**
     * Renders the logged-out state with authorization required; it is also used as the page-mode
     * fallback when the user-info query fails.
     */
    private void initDefaultAction() {
        initAuthAppLoginInfo(false, null, null, true);
    }

    /**
     * The weak-reference callback keeps a slow query from holding on to a finished activity.
     */
    private void getAuthAppLoginInfo() {
        PBLog.d(PAG_TAG, "try to getappLoginInfo");
        InterflowSdk.getIqiyiUserInfo(new WeakGetIqiyiUserInfoCallback(this));
    }

    /**
     * Four cases: page mode shows either the found account, with name, avatar and a button, or a
     * logo-only button; headless mode acts at once. needIqiyiAuth picks between opening the other
     * app to confirm and asking for the token directly. Each call replaces tvBtn1's listener, so
     * the latest user info decides what the button does.
     */
    private void initAuthAppLoginInfo(boolean isLogin, String userName, final String userIcon, final boolean needIqiyiAuth) {
        if (isShowPage) {
            if (isLogin) {
                if (!PBUtils.isEmpty(userIcon)) {
                    setHeaderIcon(logoView, userIcon);
                }
                // Stops onResume from querying again once an account has been shown.
                setShouldGetUserInfo(false);
                tvInterflowName.setVisibility(View.VISIBLE);
                tvInterflowName.setText(userName);
                tvBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the checkbox into the shared flag first, because the change
                        // listener fires only on changes and would miss a box restored as checked.
                        checkAndSetProtocolInfo();
                        if (isSelectProtocol()) {
                            PBLoginStatistics.sendLoginStartPingbackNew(QOS_RPAGE, "appauth");// qos 统计  登录bi 点
                            PBPingback.click("iqauth_req", "iqauth_req_op", "iqauth_req");
                            if (needIqiyiAuth) {
                                toAuthAppLogin(true);
                            } else {
                                getInterflowToken();
                            }
                        } else {
                            // The bubble is anchored to the checkbox to point at what must be
                            // ticked.
                            PToast.showBubble(InterflowActivity.this, checkBox, R.string.psdk_not_select_protocol_info);
                        }
                    }
                });
            } else {
                setViewIcon();
                tvInterflowName.setVisibility(View.GONE);
                tvBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkAndSetProtocolInfo();
                        if (isSelectProtocol()) {
                            PBLoginStatistics.sendLoginStartPingbackNew(QOS_RPAGE, "appauth");// qos 统计  登录bi 点
                            PBPingback.click("iqauth_req", "iqauth_req_op", "iqauth_req");
                            // 去iqiyi登录
                            toAuthAppLogin(true);
                        } else {
                            PToast.showBubble(InterflowActivity.this, checkBox, R.string.psdk_not_select_protocol_info);
                        }
                    }
                });
            }
        } else {
            if (isLogin) {
                if (needIqiyiAuth) {
                    toAuthAppLogin(true);
                } else {
                    getInterflowToken();
                }
            } else {
                // 去iqiyi登录
                toAuthAppLogin(true);
            }
        }
    }


    /**
     * Holds the activity weakly and drops the result if the activity was collected before the
     * query answered.
     */
    private static class WeakGetIqiyiUserInfoCallback implements GetIqiyiUserInfoCallback {
        private WeakReference<InterflowActivity> activity;

        WeakGetIqiyiUserInfoCallback(InterflowActivity act) {
            this.activity = new WeakReference<InterflowActivity>(act);
        }

        /**
         * The bundle keys are read before the activity check; isLogin and needIqiyiAuth default to
         * false when absent.
         */
        @Override
        public void onGetIqiyiUserInfo(Bundle info) {
            PBLog.d(PAG_TAG, "onGetIqiyiUserInfo success");
            boolean isLogin = info.getBoolean("KEY_INFO_ISLOGIN");
            String uname = info.getString("KEY_INFO_UNAME");
            String uicon = info.getString("KEY_INFO_UICON");
            boolean needIqiyiAuth = PBUtils.getBooleanExtra(info, "KEY_NEED_IQIYI_AUTH");
            InterflowActivity ifa = activity.get();
            if (ifa == null) {
                PBLog.d(PAG_TAG, "onGetIqiyiUserInfo interflowActivity is null, so return");
                return;
            }
            ifa.initAuthAppLoginInfo(isLogin, uname, uicon, needIqiyiAuth);
        }

        /**
         * With no user info, headless mode opens the other app directly, asking for authorization
         * unless PBUtils.isNoNeedAuth says otherwise; page mode redraws the logged-out state.
         */
        @Override
        public void onFail() {
            PBLog.d(PAG_TAG, "getIqiyiLoginInfo onFail");
            InterflowActivity ifa = activity.get();
            if (ifa == null) {
                PBLog.d(PAG_TAG, "onFail interflowActivity is null, so return");
                return;
            }

            if (!ifa.isShowPage) {
                ifa.toAuthAppLogin(!PBUtils.isNoNeedAuth());
            } else {
                ifa.initDefaultAction();
            }
        }
    }

    /**
     * Marks the hand-off and makes a new key before launching, so the answer is decrypted with
     * this request's key. A false return or any exception sends the user to another login way and
     * counts as a cancel.
     */
    private void toAuthAppLogin(boolean needAuth) {
        PBLog.d(PAG_TAG, "toIqiyiLogin for iqiyi Auth");
        hasToOther = true;
        iqiyiLoginKey = DataEncryptor.generateRequestKey();
        try {
            if (!InterflowSdk.startAuthAppLoginActivity(this, iqiyiLoginKey, needAuth)) {
                otherLogin();
                sendLoginCancel();
            }
        } catch (Exception e) {
            PBLog.d(PAG_TAG, "iqiyi version < 9.6.5");
            otherLogin();
            sendLoginCancel();
        }
    }

    /**
     * Read by onResume to decide whether to ask the other app for user info again.
     */
    public boolean shouldGetUserInfo() {
        return shouldGetUserInfo;
    }

    public void setShouldGetUserInfo(boolean shouldGetUserInfo) {
        this.shouldGetUserInfo = shouldGetUserInfo;
    }

    /**
     * Opens an account page in place of this one, e.g. the login way picked on the other-login
     * panel. The page number is PhoneAccountActivity's actionid; the protocol selection is handed
     * on to that page.
     */
    public void jumpToPage(int pageId, @Nullable Bundle bundle) {
        // Clearing needClearProtocol before finishing keeps onDestroy from resetting the selection
        // passed on.
        PBUIHelper.toAccountActivity(this, pageId, bundle);
        needClearProtocol = false;
        finish(0, 0);
    }

    /**
     * With OTHER_LOGIN_FINISH = 1, as set by startFromOWV, the activity only finishes. Otherwise
     * an "otherLogin" extra of 1 opens the full login UI, and any other value opens the lite page;
     * both keep the protocol selection. For example, a plain start intent has neither extra, so
     * the lite page opens.
     */
    private void otherLogin() {
        int iqiyiLogin = PBUtils.getIntExtra(getIntent(), OTHER_LOGIN_FINISH, 0);
        if (iqiyiLogin != 1) {
            iqiyiLogin = PBUtils.getIntExtra(getIntent(), "otherLogin", 0);
            if (iqiyiLogin == 1) {// 其他 登录
                PassportLoginUI.get().interflowOtherLogin(InterflowActivity.this);
                needClearProtocol = false;
            } else {
                interflowOtherLoginLite(InterflowActivity.this);
                needClearProtocol = false;
            }
        }
        finish(0, 0);
    }

    /**
     * 免密 去其他登录方式
     *
     * @param activity
     */
    public void interflowOtherLoginLite(Activity activity) {
        // Copies the stats keys and title from the intent that launched this activity.
        // CLEAR_CALLBACK follows the same rule as in start.
        Intent lastIntent = activity.getIntent();
        Intent intent = new Intent(activity, LiteAccountActivity.class);
        intent.putExtra("actionid", 1);
        intent.putExtra(KEY_SKIPINTERFLOW, true);//免密二次人证 直接跳登录主页
        intent.putExtra("key_landscape", isLandSpace());//  横竖屏判断 免密其他登录也需要
        if (lastIntent != null) {
            intent.putExtra("rpage", PBUtils.getStringExtra(lastIntent, "rpage"));
            intent.putExtra("block", PBUtils.getStringExtra(lastIntent, "block"));
            intent.putExtra("rseat", PBUtils.getStringExtra(lastIntent, "rseat"));
            intent.putExtra("actionid", PBUtils.getStringExtra(lastIntent, "actionid"));
            intent.putExtra("title", PBUtils.getStringExtra(lastIntent, "title"));
        }
        boolean isClearWhenFinish = PBLoginFlow.get().getOnLoginSuccessListener() == null;
        intent.putExtra("CLEAR_CALLBACK", isClearWhenFinish);
        activity.startActivity(intent);
    }

    private void getInterflowToken() {
        // Stops resume-time queries while the token request runs, so the page does not redraw
        // under the loading bar.
        setShouldGetUserInfo(false);// 取消自动获取授权信息
        PBLog.d(PAG_TAG, "getInterflowToken without iqiyi auth");
        showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        InterflowSdk.getInterflowToken(new GetInterflowTokenCallback() {
            @Override
            public void onGetInterflowToken(String token) {
                PBLog.d(PAG_TAG, "getInterflowToken onGetInterflowToken success");
                tokenLogin(token, false);
            }

            @Override
            public void onFail() {
                PBLog.d(PAG_TAG, "getInterflowToken onGetInterflowToken failed");
                dismissLoadingBar();
                sendLoginFailed();
                PToast.toast(InterflowActivity.this, getString(R.string.psdk_auth_err));
                // Re-enabled so the next resume refreshes the user info; headless mode has no page
                // to retry from and finishes.
                setShouldGetUserInfo(true);
                if (!isShowPage) {
                    finish(0, 0);
                }
            }
        });

    }

    /**
     * Exchanges the token for a login session. fromIqiyiShowAuth is true only for tokens that came
     * back from the other app through onNewIntent.
     */
    private void tokenLogin(String token, final boolean fromIqiyiShowAuth) {
        InterflowApi.optLogin(token, new RequestCallback() {
            @Override
            public void onSuccess() {
                PBPingback.show("sso_login_ok");
                dismissLoadingBar();
                PToast.toast(InterflowActivity.this, R.string.psdk_login_success);

                Intent intent = new Intent("BRORDCAST_INTERFLOW_LOGIN_SUCCESS");
                // Local broadcast, so only receivers in this app registered for
                // BRORDCAST_INTERFLOW_LOGIN_SUCCESS hear about the login.
                LocalBroadcastManager.getInstance(InterflowActivity.this).sendBroadcast(intent);
                PBUserBehavior.setLastLoginWay("login_last_by_auth");
                PBUserBehavior.setLastAuthLoginApp(PBLoginFlow.get().getPkgName());
                // The agent type is saved only when the caller package is in SignChecker's auth
                // list.
                CallerInfo callerInfo = (CallerInfo) SignChecker.getAuthLists().get(PBLoginFlow.get().getPkgName());

                sendLoginSuccess();

                if (callerInfo != null) {
                    PBSpUtil.saveAuthAgentType(callerInfo.agentType, 2);
                }
                if (fromIqiyiShowAuth) {
                    notifyAppAuthStatus();
                }
                setShouldGetUserInfo(true);
                finish();
            }

            // A server failure counts as a failed login, while a network error below counts as a
            // cancel; both re-enable user-info refresh.
            @Override
            public void onFailed(String code, String msg) {
                dismissLoadingBar();
                PToast.toast(InterflowActivity.this, R.string.psdk_login_failure);
                setShouldGetUserInfo(true);
                sendLoginFailed();
                if (!isShowPage) {
                    finish(0, 0);
                }
            }

            @Override
            public void onNetworkError() {
                dismissLoadingBar();
                PToast.toast(InterflowActivity.this, R.string.psdk_net_err);
                setShouldGetUserInfo(true);
                sendLoginCancel();
                if (!isShowPage) {
                    finish(0, 0);
                }
            }
        });
    }

    /**
     * Posted through PbAsyncUtils so the status request does not run in the callback.
     */
    private void notifyAppAuthStatus() {
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                PBAPI.updateUserAppAuthStatus(PBUtil.getAuthcookie(), PB.getter().getAgentType(), 1);
            }
        });
    }

    /**
     * Sends every plain finish(), including ones from the superclass, to PBActivity's finish(0,
     * 0).
     */
    @Override
    public void finish() {
        super.finish(0, 0);
    }

    /**
     * Counts back as a cancel before the default handling, which then closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PBPingback.click("psprt_back", getRpage());
            sendLoginCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 授权页 上方按钮 文案显示 登录并授权user... 替换user...
     */
    private void setClickIconName() {
        // Puts the caller's app name into the button text when the auth list has one; otherwise
        // the layout's text stays.
        if (!PBUtils.isEmpty(PBLoginFlow.get().getPkgName())) {
            CallerInfo callerInfo = (CallerInfo) SignChecker.getAuthLists().get(PBLoginFlow.get().getPkgName());
            if (callerInfo != null && !PBUtils.isEmpty(callerInfo.appName)) {
                if (tvBtn1 != null) {
                    tvBtn1.setText(getString(R.string.psdk_interflow_applogin, callerInfo.appName));
                }
            }
        }
    }

    /**
     * 授权页 上方icon 设置默认图片
     */
    private void setViewIcon() {
        // Picks a built-in logo by caller package, and unknown packages get the default. It is
        // also the fallback when the avatar fails to load.
        if (PBUtils.isEmpty(PBLoginFlow.get().getPkgName()) || null == logoView) {
            return;
        }
        switch (PBLoginFlow.get().getPkgName()) {
            case "com.velreren.video":
                logoView.setImageResource(R.drawable.psdk_icon_interflow);
                break;
            case "com.velreren.video.lite":
                logoView.setImageResource(R.drawable.psdk_icon_fast_iqiyi);
                break;
            case "tv.pps.mobile":
                logoView.setImageResource(R.drawable.psdk_icon_suike);
                break;
            case "com.velreren.video.reader":
                logoView.setImageResource(R.drawable.psdk_icon_yuedu);
                break;
            case "com.velreren.video.child":
                logoView.setImageResource(R.drawable.psdk_icon_qibabu);
                break;
            case "com.iqiyi.jiandan":
                logoView.setImageResource(R.drawable.psdk_icon_suikechaungzuo);
                break;
            case "com.iqiyi.acg":
                logoView.setImageResource(R.drawable.psdk_icon_bada);
                break;
            case "com.iqiyi.comic":
                logoView.setImageResource(R.drawable.psdk_icon_manhua);
                break;
            case "com.iqiyi.paopao":
                logoView.setImageResource(R.drawable.psdk_icon_paopao);
                break;
            case "com.iqiyi.mall.fanfan":
                logoView.setImageResource(R.drawable.psdk_icon_fanfan);
                break;
            case "com.velreren.game.live":
                logoView.setImageResource(R.drawable.psdk_icon_boboji);
                break;
            case "com.iqiyi.qixiu":
                logoView.setImageResource(R.drawable.psdk_icon_qixiu);

                break;
            case "com.iqiyi.ivrcinema.cb":
                logoView.setImageResource(R.drawable.psdk_icon_vr);
                break;
            case "tv.landerel.androidphone":
                logoView.setImageResource(R.drawable.psdk_icon_dianshiguo);
                break;
            default:
                logoView.setImageResource(R.drawable.psdk_icon_interflow);
                break;
        }
    }

    /**
     * The protocol selection is reset unless it was handed to another login page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (needClearProtocol) {
            PBLoginFlow.get().setSelectProtocol(false);
        }
        PsdkImmersionBarUtils.destoryImmersionBar(this);
    }

    private boolean isSelectProtocol() {
        return PBLoginFlow.get().isSelectProtocol();
    }

    /**
     * A missing checkbox, for example in a layout without one, is skipped.
     */
    private void initCheckBoxInfo(PCheckBox checkBox) {
        if (null == checkBox) return;
        if (isSelectProtocol()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    /**
     * Syncs the shared flag with the box right before it is checked; a null checkbox leaves the
     * flag as it was.
     */
    private void checkAndSetProtocolInfo() {
        if (checkBox != null) {
            if (checkBox.isChecked()) {
                PBLoginFlow.get().setSelectProtocol(true);
            } else {
                PBLoginFlow.get().setSelectProtocol(false);
            }
        }
    }

    public interface IInterceptor {
        void onResult(boolean success);
    }

    /**
     * 免密授权页面标题
     */
    private void initTitle() {
        // The title extra is present only when start got a non-empty title, so the layout's own
        // tip text stays otherwise.
        String title = PBUtils.getStringExtra(getIntent(), "title");
        TextView tvTitle = findViewById(R.id.tv_tip);
        if (!PBUtils.isEmpty(title) && null != tvTitle) {
            tvTitle.setText(title);
        }
    }

    /**
     * Loads the account avatar unless the activity is finishing. A load error shows the package
     * logo instead, and a loaded bitmap is drawn rounded.
     */
    private void setHeaderIcon(final QiyiDraweeView headerIcon, final String url) {
        if (headerIcon == null) {
            return;
        }
        if (!PBUtils.isEmpty(url) && !isFinishing()) {
            ImageLoader.loadImage(this, url, new AbstractImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(int status) {
                    setViewIcon();
                }

                @Override
                public void onSuccessResponse(Bitmap bitmap, String url) {
                    if (bitmap != null) {
                        headerIcon.setImageBitmap(BitmapUtil.toRoundBitmap(bitmap));
                    }
                }
            });
        }
    }

    /**
     * Each outcome stat is sent only while PBLoginRecord's current rpage equals QOS_RPAGE, so
     * nothing is reported under a different recorded login page.
     */
    private void sendLoginFailed() {
        if (QOS_RPAGE.equals(PBLoginRecord.getInstance().getRpage())) {
            PBLoginStatistics.sendLoginFailedPingbackNew(InterflowActivity.QOS_RPAGE);// qos 统计
        }
    }

    /**
     * Same rpage guard as sendLoginFailed, for the cancel outcome.
     */
    private void sendLoginCancel() {
        if (QOS_RPAGE.equals(PBLoginRecord.getInstance().getRpage())) {
            PBLoginStatistics.sendLoginCancelPingbackNew(InterflowActivity.QOS_RPAGE);// qos 统计
        }
    }

    /**
     * Same rpage guard as sendLoginFailed, for the success outcome.
     */
    private void sendLoginSuccess() {
        if (QOS_RPAGE.equals(PBLoginRecord.getInstance().getRpage())) {
            PBLoginStatistics.sendLoginSuccessPingbackNew(InterflowActivity.QOS_RPAGE);// qos 统计
        }
    }
}
