/*
 * Wraps the Passport SDK for the app's login: checking and ending a session, restoring one from an
 * auth cookie kept in PreferenceUtil, silent login through the interflow SDK, and a signed direct
 * request for profile data. Most calls are asynchronous and report through RequestCallback.
 * Results are passed on to the caller's callbacks or Action objects, some of them moved to the
 * main thread through MainHandleUtil. The saved cookie is the state the cookie methods share:
 * logout removes it, prepare and rejected renewals clear it, and successful renewals replace it.
 * Registration hooks walk the view trees of two account activities and keep any text equal to
 * R.string.register_tip hidden and disabled, remembering handled views in a weak map.
 */
package support.iqiyi.login;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.interflow.api.InterflowApi;
import com.iqiyi.passportsdk.interflow.callback.GetInterflowTokenCallback;
import com.iqiyi.passportsdk.interflow.callback.GetIqiyiUserInfoCallback;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.PB;
import com.velreren.Protect;

import common.manager.ApiServiceManager;
import common.manager.ThreadExecutorManager;
import common.utils.URLEnviroment;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.generic.Tuple2;
import common.utils.generic.Tuple3;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.SoftKeyBoardListener;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.WeakHashMap;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import tv.landerel.androidphone.R;

public class QiyiLoginManager {

    private static final String TAG = "QiyiLoginManager";

    /**
     * Last login page passed to startLoginActivity, as a decimal string. It is static, so it is
     * shared across the process, and it keeps its old value when no page is passed.
     */
    public static String mLoginPage;

    /**
     * Views that already have a listener, so a later visit adds no second one. Weak keys let an
     * entry go once its view is collected.
     */
    private final Map<View, Boolean> mHandledViews = new WeakHashMap<>();


    /**
     * Holder idiom: the instance is created when QiyiLoginManagerLoader is first loaded, and Java
     * class loading makes that creation happen once across threads.
     */
    public static QiyiLoginManager getInstance() {
        return QiyiLoginManagerLoader.INSTANCE;
    }

    private static class QiyiLoginManagerLoader {
        private static final QiyiLoginManager INSTANCE = new QiyiLoginManager();
    }

    /**
     * Returns false while the SDK is not initialised, without asking Passport. A SecurityException
     * is uploaded as a tracker log together with the init state, and also yields false.
     */
    public boolean isLogin() {
        try {
            if (!QiyiLoginSdkInit.INSTANCE.isInit())
                return false;
            return Passport.isLogin();
        } catch (SecurityException e) {
            ApiServiceManager.getmInstance().uploadTrackerLog("exception", "QiyiLoginManager.isLogin()", "isInit: " + QiyiLoginSdkInit.INSTANCE.isInit(), e.getMessage(), true);
        }
        return false;
    }

    /**
     * Ends the SDK session first, then removes the stored auth cookie so that loginByAuthCookie
     * cannot restore the session.
     */
    public void logout() {
        Passport.logout();
        clearLoginData();
    }

    public UserInfo getUserInfo() {
        return Passport.getCurrentUser();
    }

    public void syncUserInfo(final Action0 action) {
        // Does nothing unless a user is logged in and has UserInfo. In that case it logs in again
        // with the stored cookie and runs action on the main thread only on success. Failures and
        // network errors are ignored, so action may never run.
        if (isLogin() && getUserInfo() != null) {
            Passport.loginByAuth(getAuthCookie(), new RequestCallback() {
                @Override
                public void onNetworkError() {
                }

                @Override
                public void onFailed(String error, String msg) {

                }

                @Override
                public void onSuccess() {
                    if (action != null) {
                        MainHandleUtil.getInstance().send(0, new Action1<Integer>() {
                            @Override
                            public void invoke(Integer what) {
                                action.invoke();
                            }
                        });
                    }
                }
            });
        }
    }

    public void prepare() {
        try {
            // Asks Passport to check the current auth and refresh the user data. Success and
            // network errors are ignored here.
            Passport.authAndUpdateUserInfo(new RequestCallback() {
                @Override
                public void onNetworkError() {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed(String error, String msg) {
                    // Two empty strings mean there is no session at all. Any other failure drops
                    // the stored cookie so that it is not reused.
                    if ("".equals(error) && "".equals(msg)) {
                        LogUtil.d("not login");
                    } else {
                        clearAuthCookie();
                    }
                }
            });
        } catch (SecurityException e) {
            ApiServiceManager.getmInstance().uploadTrackerLog("exception", "QiyiLoginManager.prepare()", "isInit: " + QiyiLoginSdkInit.INSTANCE.isInit(), e.getMessage(), true);
        }
    }

    public void startLoginActivity(Context context, int... pages) {
        // The account page always opens with argument 1. pages is optional, and only its first
        // entry is read, to pick the overlay and the behaviour ping.
        LiteAccountActivity.show(context, 1);

        // For page 0 it waits 500 ms on the calling thread's Looper before adding the overlay.
        // Handler() needs such a Looper on the calling thread.
        if (pages.length > 0 && pages[0] == 0) {
            //登录页为0时显示抽奖信息
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Activity activity = Utils.getTopActivity();
                    // Gives up if another activity is on top by then, so the overlay is only ever
                    // added to the account activity.
                    if (!(activity instanceof LiteAccountActivity)) {
                        return;
                    }

                    final View inflate = LayoutInflater.from(activity).inflate(R.layout.prize_draw_layout, null);
                    // Hides the overlay while the soft keyboard is shown and shows it again when
                    // the keyboard closes.
                    SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                        @Override
                        public void keyBoardShow(int height) {
                            inflate.setVisibility(View.GONE);
                        }

                        @Override
                        public void keyBoardHide(int height) {
                            inflate.setVisibility(View.VISIBLE);
                        }
                    });

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.bottomMargin = Utils.dip2px(366);

                    activity.addContentView(inflate, params);
                }
            }, 500);
        }


        // With no page given, nothing is recorded or sent. Example: startLoginActivity(ctx, 0) in
        // portrait stores "0" in mLoginPage and sends login_click with login_page "0", and also
        // schedules the overlay.
        if (pages.length > 0) {
            int realPage = pages[0];
            //横屏时将页面4记为5
            if (realPage == 4 &&
                    context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                realPage = 5;
            }

            mLoginPage = "" + realPage;
            BehaviorPingBackInfo info = new BehaviorPingBackInfo().setLogin_page("" + realPage);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("login_click", info);
        }
    }

    public void registerListenerForHideRegister() {
        // Each entry is keyed by the hashCode of the activity class name, carries that name, and
        // runs disenableRegisterText on the activity it receives.
        MyApplicationLike.getmInstance().appInfo.registerListenerActivity(new Tuple3<>("org.velreren.android.video.ui.account.interflow.InterflowActivity".hashCode(), "org.velreren.android.video.ui.account.interflow.InterflowActivity", new Action1<Activity>() {
            @Override
            public void invoke(Activity activity) {
                disenableRegisterText(activity);
            }
        }));

        MyApplicationLike.getmInstance().appInfo.registerListenerActivity(new Tuple3<>("org.velreren.android.video.ui.account.PhoneAccountActivity".hashCode(), "org.velreren.android.video.ui.account.PhoneAccountActivity", new Action1<Activity>() {
            @Override
            public void invoke(Activity activity) {
                disenableRegisterText(activity);
            }
        }));
    }

    public void registerListenerForToast() {
        // Registered in PassportCallbackImpl under QiyiLoginManager.class.hashCode(). It shows the
        // login toast only for a login whose last way is LoginBySMSUI or whose PassportUtil login
        // type is 0. A logout or any other login way shows nothing.
        PassportCallbackImpl.addAction(QiyiLoginManager.class.hashCode(), new Action1<Boolean>() {
            @Override
            public void invoke(Boolean isLogin) {
                LogUtil.d(TAG, String.format(" once isLogin:%b LastLoginWay:%s", isLogin, UserBehavior.getLastLoginWay()));

                if (isLogin && (UserBehavior.getLastLoginWay().equals("LoginBySMSUI") || PassportUtil.getLoginType() == 0)) {
                    Utils.showLoginToastForIqiyi();
                }
            }
        });
    }


    /**
     * Works on the window's decor view. The first visit adds a layout listener that repeats the
     * hide on every layout pass, so register text laid out later is caught too. Every visit also
     * hides it at once. Any exception is printed and swallowed.
     */
    private void disenableRegisterText(final Activity activity) {
        if (activity != null) {
            try {
                final View view = activity.getWindow().getDecorView();
                // put returns null only the first time this view is recorded, so each decor view
                // gets exactly one layout listener.
                if (mHandledViews.put(view, true) == null) {
                    view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View changedView, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                            hideRegisterView(view);
                        }
                    });
                }
                hideRegisterView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Depth-first search for TextViews whose text equals R.string.register_tip. A view that is not
     * a ViewGroup is left alone.
     */
    private void hideRegisterView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int n = 0; n < viewGroup.getChildCount(); ++n) {
                final View viewchild = viewGroup.getChildAt(n);
                if (viewchild instanceof TextView) {
                    final TextView textView = (TextView) viewchild;
                    String text = textView.getText().toString();
                    if (StringUtil.getString(R.string.register_tip).equals(text)) {
                        // INVISIBLE keeps the view's space in the layout, and disabling the view
                        // stops clicks on it.
                        viewchild.setVisibility(View.INVISIBLE);
                        viewchild.setEnabled(false);

                        //文字变化时再次隐藏并禁用注册按钮
                        if (mHandledViews.put(textView, true) != null) {
                            // A TextView already in mHandledViews has its watcher, so the method
                            // only re-hides it and adds no second watcher.
                            return;
                        }
                        // The watcher hides and disables the view again after every text change.
                        textView.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                viewchild.setVisibility(View.INVISIBLE);
                                viewchild.setEnabled(false);
                            }
                        });
                        // After a match, the remaining siblings at this level are not scanned.
                        // Callers further up the recursion still continue their own loops.
                        return;
                    }
                }
                // Children that do not match, including TextViews with other text, are searched
                // recursively.
                hideRegisterView(viewchild);
            }
        }
    }

    /**
     * 使用cookie登录
     */
    public void loginByAuthCookie(final UserLoginCallback callback) {
        String cookie;

        // When no cookie is stored it fails at once, through callback if one is given. Otherwise
        // the result comes from doLogin.
        cookie = getAuthCookie();
        if (cookie == null) {
            LogUtil.e("no auth cookie found");
            if (callback != null) {
                callback.onLoginFail();
            }
            return;
        }

        doLogin(cookie, callback);
    }

    /**
     * 重新获取cookie
     * reLogin:是否使用新的cookie直接登录
     */
    private void renewAuthCookie(final boolean reLogin) {
        // Without a stored cookie nothing happens and no callback runs.
        String authCookie = getAuthCookie();
        if (authCookie != null) {
            Passport.renewAuthcookie(authCookie, new RequestCallback() {
                @Override
                public void onFailed(String code, String msg) {
                    // A rejected renewal drops the cookie, while a network error keeps it.
                    clearAuthCookie();
                }

                @Override
                public void onNetworkError() {
                    LogUtil.d(TAG, "networkError");
                }

                @Override
                public void onSuccess() {
                    // After success the fresh cookie is read back from QiyiPassportUtils and
                    // stored. With reLogin it is used at once, with no callback.
                    String currentCookie = QiyiPassportUtils.getAuthcookie();
                    saveAuthCookie(currentCookie);
                    if (reLogin)
                        doLogin(currentCookie, null);
                }
            });
        }
    }

    /**
     * Here the login data is only the stored cookie.
     */
    private void clearLoginData() {
        clearAuthCookie();
    }

    /**
     * saveAuthCookie, getAuthCookie and clearAuthCookie all use the same PreferenceUtil entry,
     * which every cookie path in this class reads or writes.
     */
    private void saveAuthCookie(String authCookie) {
        PreferenceUtil.getmInstance().setOnLineLoginSuccessCookie(authCookie);
    }


    private String getAuthCookie() {
        return PreferenceUtil.getmInstance().getOnLineLoginSuccessCookie();
    }

    private void clearAuthCookie() {
        PreferenceUtil.getmInstance().clearOnLineLoginSuccessCookie();
    }

    /**
     * Maps the three Passport outcomes onto two: a failure and a network error both become
     * onLoginFail. callback may be null.
     */
    private void doLogin(String authCookie, final UserLoginCallback callback) {
        Passport.loginByAuth(authCookie, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onLoginSuccess();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onLoginFail();
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onLoginFail();
                }
            }
        });
    }

    /**
     * Updates the silent-login views on the main thread. v2 is always hidden. With isShowLoad, a
     * TextView v1 gets text size 14 and is enabled, and an ImageView v1 is shown. Without it, v1
     * is hidden. Nothing changes if views, v1 or v2 is null, and a v1 of any other type keeps its
     * state.
     */
    private void updateSilentLoginView(final Tuple2<View, View> views, final boolean isShowLoad) {
        if (views != null) {
            MainHandleUtil.getInstance().send(0, new Action1<Integer>() {
                @Override
                public void invoke(Integer what) {
                    if (views.v1 != null && views.v2 != null) {
                        if (views.v1 instanceof TextView) {
                            if (isShowLoad) {
                                ((TextView) views.v1).setTextSize(14);
                                ((TextView) views.v1).setEnabled(true);
                            } else {
                                ((TextView) views.v1).setVisibility(View.GONE);
                            }

                        } else if (views.v1 instanceof ImageView) {
                            views.v1.setVisibility(isShowLoad ? View.VISIBLE : View.GONE);
                        }

                        views.v2.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Needs a network, no current session, InterflowSdk support, and a logged-in user reported by
     * the interflow query. Then an interflow token is exchanged through InterflowApi.optLogin.
     * Every path after the network check calls sendAction exactly once.
     */
    public void silentLogin(final Action1<Boolean> action, final Tuple2<View, View> views) {
        // Without a network, only a toast is shown: action is not called and the views stay as
        // they are.
        if (!Utils.isConnectNetWork()) {
            Utils.showDefaultToast(Utils.getResources().getString(R.string.not_net_tip));
            return;
        }

        final boolean login = Passport.isLogin();
        LogUtil.i("Silent isLogin:" + login);
        if (!login) {
            if (InterflowSdk.isIqiyiSupport(Passport.getApplicationContext())) {

                // The views are put in their load state before the asynchronous query starts.
                updateSilentLoginView(views, true);
                InterflowSdk.getIqiyiUserInfo(new GetIqiyiUserInfoCallback() {
                    @Override
                    public void onFail() {
                        sendAction(action, false, views);
                    }

                    @Override
                    public void onGetIqiyiUserInfo(Bundle bundle) {
                        // A KEY_INFO_ISLOGIN that is missing reads as false under
                        // Bundle.getBoolean, and ends with failure.
                        boolean isIqiyiLogin = bundle.getBoolean("KEY_INFO_ISLOGIN");
                        LogUtil.i("Silent get iqiyi user info isIqiyiLogin:" + isIqiyiLogin);

                        if (isIqiyiLogin) {
                            InterflowSdk.getInterflowToken(new GetInterflowTokenCallback() {
                                @Override
                                public void onGetInterflowToken(String token) {
                                    InterflowApi.optLogin(token, new RequestCallback() {
                                        @Override
                                        public void onSuccess() {
                                            LogUtil.i("Silent opt_login is success");
                                            sendAction(action, true, views);
                                        }

                                        @Override
                                        public void onFailed(String code, String msg) {
                                            LogUtil.i("Silent opt_login is fail code:" + code + " msg:" + msg);
                                            sendAction(action, false, views);
                                        }

                                        @Override
                                        public void onNetworkError() {
                                            LogUtil.i("Silent opt_login is onNetworkError");
                                            sendAction(action, false, views);
                                        }
                                    });
                                }

                                @Override
                                public void onFail() {
                                    LogUtil.i("Silent opt_login is onFail");
                                    sendAction(action, false, views);
                                }
                            });
                        } else {
                            LogUtil.i("Silent qiyi don't login");

                            sendAction(action, false, views);
                        }
                    }
                });
            } else {
                sendAction(action, false, views);
            }
        } else {
            // An existing session also reports false, as the failure paths do.
            sendAction(action, false, views);
        }
    }

    /**
     * Success hides the views, and failure restores their load state. Example: optLogin success
     * calls updateSilentLoginView(views, false) and then action.invoke(true).
     */
    private void sendAction(final Action1<Boolean> action, boolean issuccess, Tuple2<View, View> views) {
        updateSilentLoginView(views, !issuccess);
        if (action != null) {
            action.invoke(issuccess);
        }
    }


    /**
     * Blocking GET with 5 s connect and read timeouts. It returns the UTF-8 body for status 200,
     * and null for any other status or for a URL or I/O error. Android does not allow this network
     * call on the main thread.
     */
    private String doHttpGet(String url) {
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            if (conn.getResponseCode() == 200) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                byte[] responseBuffer = new byte[1024];
                int readBytes;
                // read returns -1 at the end of the stream. The loop copies the body in chunks of
                // up to 1024 bytes.
                while ((readBytes = bis.read(responseBuffer)) > 0) {
                    bos.write(responseBuffer, 0, readBytes);
                }

                return bos.toString("utf-8");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Encodes s for a query as UTF-8 with URLEncoder, so a space becomes '+'.
     */
    private String urlencode(String s) {
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    private String createParams(Context context, String cookie) {
        // Iteration order of a HashMap is unspecified, so the sent query may list its pairs in a
        // different order from the sorted signed string.
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", cookie);
        params.put("QC005", Utils.getQiyiId());
        params.put("agenttype", "187");
        params.put("ptid", "02023241030000000000");
        params.put("fields", "userinfo,qiyi_vip_info,private");
        params.put("device_id", Utils.getQiyiId());
        params.put("dfp", Utils.getDfp());
        params.put("source", "landerel");
        params.put("fromSDK", "21");

        //sort keys
        SortedMap<String, String> sortedMap = new TreeMap<String, String>(params);
        StringBuilder sb = new StringBuilder();
        for (String key : sortedMap.keySet()) {
            String value = sortedMap.get(key);
            sb.append(key).append("=").append(value).append("&");
        }
        // Removes the trailing '&'. params always has entries here, so the builder is never empty.
        sb.deleteCharAt(sb.length() - 1);

        // The signature covers only the nine fields above, in ascending key order with raw values.
        // Uppercase sorts before lowercase, so the string starts
        // "QC005=...&agenttype=187&authcookie=..." and ends "...&source=landerel". A field added
        // after this point is sent but not signed.
        String qd_sc = Protect.getQdsc(PB.app(), sb.toString());
        params.put("qd_sc", qd_sc);

        // Reuses the builder. Values are URL-encoded here, and qd_sc is now among the pairs.
        sb.setLength(0);
        for (String key : params.keySet()) {
            String value = params.get(key);
            sb.append(key).append("=").append(urlencode(value)).append("&");
        }

        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    public void getUserInfo(Context context, String cookie, GetUserInfoCallback callback) {
        // The URL, including signing, is built on the calling thread, and the cookie ends up
        // URL-encoded in the query.
        final String url = URLEnviroment.webServicesOr("https://passport.iqiyi.com") + "/apis/profile/info.action" + "?" + createParams(context, cookie);
        // The request and both callbacks run on the executor thread. Only HTTP 200 with code
        // "A00000" reaches onSuccess, and any other code reaches onFail. A non-200 status, an I/O
        // error or a JSON error also reaches onFail.
        ThreadExecutorManager.getmInstance().execute(() ->
        {
            HttpURLConnection conn = null;
            try {
                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (conn.getResponseCode() == 200) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                    byte[] responseBuffer = new byte[1024];
                    int readBytes;
                    while ((readBytes = bis.read(responseBuffer)) > 0) {
                        bos.write(responseBuffer, 0, readBytes);
                    }

                    String res = bos.toString("utf-8");
                    LogUtil.d("TXF: " + res);

                    // A missing code or msg field throws JSONException and ends in
                    // onFail("JSONException"), because msg is read for the log.
                    JSONObject root = new JSONObject(res);
                    String code = root.getString("code");
                    LogUtil.d(TAG, "getUserInfo: code: " + code + ", msg" + root.getString("msg"));

                    if ("A00000".equals(code)) {
                        JSONObject data = root.getJSONObject("data");
                        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();

                        // Without userinfo, uname, phone and icon stay unset and the call still
                        // succeeds.
                        if (data.has("userinfo")) {
                            // Once userinfo is present, nickname, phone and icon are all required.
                            // A missing one throws JSONException and onFail is called.
                            JSONObject userinfo = data.getJSONObject("userinfo");
                            loginResponse.uname = userinfo.getString("nickname");
                            loginResponse.phone = userinfo.getString("phone");
                            loginResponse.icon = userinfo.getString("icon");
                        }

                        // qiyi_vip_info is parsed only when it is a JSON object. JSON null or any
                        // other type leaves vip unset. Inside the object, status, type, surplus
                        // and deadline.date are all required.
                        if (data.has("qiyi_vip_info")) {
                            Object vip = data.get("qiyi_vip_info");
                            if (vip instanceof JSONObject) {
                                loginResponse.vip = new UserInfo.Vip();
                                loginResponse.vip.status = ((JSONObject) vip).getString("status");
                                loginResponse.vip.type = ((JSONObject) vip).getString("type");
                                loginResponse.vip.surplus = ((JSONObject) vip).getString("surplus");
                                loginResponse.vip.deadline = ((JSONObject) vip).getJSONObject("deadline").getString("date");
                            }
                        }

                        // The returned UserInfo carries only this login response.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setLoginResponse(loginResponse);
                        callback.onSuccess(userInfo);
                    } else {
                        callback.onFail(code);
                    }
                } else {
                    // Example: an HTTP 404 reaches onFail("404").
                    callback.onFail(String.valueOf(conn.getResponseCode()));
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Each exception handler passes the simple class name, such as "IOException", as
                // the error code.
                callback.onFail(e.getClass().getSimpleName());
            } catch (IOException e) {
                e.printStackTrace();
                callback.onFail(e.getClass().getSimpleName());
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFail(e.getClass().getSimpleName());
            } finally {
                // Runs on every path, so the connection is released after both success and
                // failure.
                if (conn != null) conn.disconnect();
            }
        });
    }

    /**
     * Result of loginByAuthCookie and doLogin. Every kind of failure ends in onLoginFail with no
     * detail.
     */
    public interface UserLoginCallback {
        void onLoginSuccess();

        void onLoginFail();
    }

    /**
     * Result of getUserInfo with a cookie. Both methods are called on the executor thread.
     */
    public interface GetUserInfoCallback {
        void onSuccess(UserInfo userInfo);

        void onFail(String errorCode);
    }
}
