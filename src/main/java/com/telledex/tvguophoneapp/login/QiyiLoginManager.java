/*
 * Wraps the passport SDK for the rest of the app as a lazily created singleton. It reports login
 * state and the current user, starts the login screen, and logs in again from an auth cookie saved
 * in PreferenceUtil. The saved cookie is the shared state. Logout or a failed authentication or
 * renewal clears it, and a successful renewal overwrites it. doLogin turns SDK results into the
 * two-way UserLoginCallback. doHttpGet is a blocking helper that returns a response body or null.
 */
package com.telledex.tvguophoneapp.login;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.telledex.tvguophoneapp.activity.LoginHelpActivity;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class QiyiLoginManager {

    private static final String TAG = "QiyiLoginManager";

    /**
     * Takes the auth cookie in its single %s slot.
     */
    private static final String AUTH_COOKIE_VALIDATE_URL = "http://passport.iqiyi.com/apis/user/uid.action?authcookie=%s&agenttype=187";

    /**
     * Holder class: INSTANCE is created when getInstance first touches the holder. JVM class
     * initialization guarantees this happens once, even across threads.
     */
    private static class QiyiLoginManagerLoader {
        private static final QiyiLoginManager INSTANCE = new QiyiLoginManager();
    }

    public static QiyiLoginManager getInstance() {
        return QiyiLoginManagerLoader.INSTANCE;
    }

    /**
     * 当前用户是否已登录
     */
    public boolean isLogin() {
        return Passport.isLogin();
    }

    /**
     * 登出
     */
    public void logout() {
        // Logs out in the SDK first, then clears the saved cookie, so a later loginByAuthCookie
        // reports failure instead of reusing the old session.
        Passport.logout();
        clearLoginData();
    }

    public UserInfo getUserInfo() {
        return Passport.getCurrentUser();
    }

    /**
     * 提供预备工作，尝试认证并更新用户信息，失败时清除本地auth cookie
     */
    public void prepare() {
        // Only an explicit failure clears the saved cookie. Success and network errors keep it, so
        // an offline start does not lose the session.
        Passport.authAndUpdateUserInfo(new RequestCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String code, String msg) {
                clearAuthCookie();
            }

            @Override
            public void onNetworkError() {
                // just ignore
            }
        });
    }

    public void startLoginActivity(Context ctx) {
        Intent intent = new Intent(ctx, LoginHelpActivity.class);
        intent.putExtra("login_type", 1);
        ctx.startActivity(intent);
    }

    public interface UserLoginCallback {
        void onLoginFail();

        void onLoginSuccess();
    }

    /**
     * 使用本地存储的auth cookie执行自动登录
     *
     * @param callback 登录回调，可为null
     */
    public void loginByAuthCookie(UserLoginCallback callback) {
        String authCookie = getAuthCookie();
        // Only null counts as missing; an empty stored string still goes to doLogin.
        if (authCookie == null) {
            LogUtil.e("no auth cookie found");
            if (callback != null) {
                callback.onLoginFail();
            }
        } else {
            doLogin(authCookie, callback);
        }
    }

    /**
     * Does nothing without a saved cookie. On success it replaces the saved cookie with the one
     * the SDK now holds, and when reLogin is true it logs in with it and passes no callback. An
     * SDK failure clears the saved cookie, and a network error is only logged.
     */
    private void renewAuthCookie(final boolean reLogin) {
        final String authCookie = getAuthCookie();
        if (authCookie != null) {
            Passport.renewAuthcookie(authCookie, new RequestCallback() {
                @Override
                public void onSuccess() {
                    String authCookie = PassportUtil.getAuthcookie();
                    saveAuthCookie(authCookie);
                    if (reLogin) {
                        doLogin(authCookie, null);
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    clearAuthCookie();
                }

                @Override
                public void onNetworkError() {
                    LogUtil.d(TAG, "networkError");
                }
            });
        }
    }

    private void clearLoginData() {
        clearAuthCookie();
    }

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
     * Failures and network errors both become onLoginFail. With a null callback the outcome is
     * dropped.
     */
    private void doLogin(String authCookie, final UserLoginCallback UserLoginCallback) {
        Passport.loginByAuth(authCookie, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (UserLoginCallback != null) {
                    UserLoginCallback.onLoginSuccess();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (UserLoginCallback != null) {
                    UserLoginCallback.onLoginFail();
                }
            }

            @Override
            public void onNetworkError() {
                if (UserLoginCallback != null) {
                    UserLoginCallback.onLoginFail();
                }
            }
        });
    }

    /**
     * Blocks the calling thread, with 5000 ms connect and read timeouts. It returns the body
     * decoded as UTF-8 only for HTTP 200. Any other status, a malformed URL or an I/O error yields
     * null.
     */
    private String doHttpGet(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            if (conn.getResponseCode() == 200) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                byte[] buffer = new byte[1024];
                int len;
                // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the
                // stream.
                while ((len = bis.read(buffer)) > 0) {
                    baos.write(buffer, 0, len);
                }
                return baos.toString("utf-8");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
