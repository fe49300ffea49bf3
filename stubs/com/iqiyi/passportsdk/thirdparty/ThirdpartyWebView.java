package com.iqiyi.passportsdk.thirdparty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Sign-in SDK stand-in: the web view in which a third party's own login page signs the user in
 * (or binds the account). Those pages cannot be reached, so a login or bind started here fails, a
 * moment later on the main thread, through its callback.
 */
public class ThirdpartyWebView extends WebView {

    private ThirdpartyLoginCallback loginCallback;
    private ThirdpartyBindCallback bindCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ThirdpartyWebView(Context context) {
        super(context);
    }

    public ThirdpartyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThirdpartyLoginCallback(ThirdpartyLoginCallback callback) {
        loginCallback = callback;
    }

    public void setThirdpartyBindCallback(ThirdpartyBindCallback callback) {
        bindCallback = callback;
    }

    /**
     * Opens the login page of the third party of the given login type.
     */
    public void login(int loginType) {
        final ThirdpartyLoginCallback callback = loginCallback;
        if (callback == null) {
            return;
        }
        callback.beforeLogin();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(null, "third-party login page unreachable");
            }
        });
    }

    /**
     * Opens the page that binds the third party of the given bind type.
     */
    public void bind(int bindType) {
        final ThirdpartyBindCallback callback = bindCallback;
        if (callback == null) {
            return;
        }
        callback.onBefore();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed();
            }
        });
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        super.destroy();
    }
}
