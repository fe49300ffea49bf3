package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

/**
 * Third-party account SDK stand-in (Baidu): the web view of the Baidu login and bind pages. The
 * Baidu pages cannot be reached: loading one shows the given no-network view and reports, a moment
 * later on the main thread, a failed authorization.
 */
public class SapiWebView extends WebView {

    public static final int RESULT_PAGE_UNREACHABLE = -201;

    /**
     * Told when the user leaves the page by back.
     */
    public interface OnBackCallback {
        void onBack();
    }

    /**
     * Told when the page is done.
     */
    public interface OnFinishCallback {
        void onFinish();
    }

    private AuthorizationListener authorizationListener;
    private View noNetworkView;
    private ProgressBar progressBar;

    public SapiWebView(Context context) {
        super(context);
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SapiWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackCallback(OnBackCallback callback) {
    }

    /**
     * The pages never load, so they never finish on their own.
     */
    public void setOnFinishCallback(OnFinishCallback callback) {
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        authorizationListener = listener;
    }

    public void setNoNetworkView(View view) {
        noNetworkView = view;
    }

    public void setTimeoutView(View view) {
    }

    public void setProgressBar(ProgressBar bar) {
        progressBar = bar;
    }

    /**
     * Opens the Baidu login page (type 1: account login).
     */
    public void loadLogin(int type) {
        pageUnreachable();
    }

    /**
     * Opens the page that binds a Baidu account to the signed-in account.
     */
    public void loadIqiyiBindServer(String url) {
        pageUnreachable();
    }

    @Override
    public void reload() {
        pageUnreachable();
    }

    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    private void pageUnreachable() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (noNetworkView != null) {
            noNetworkView.setVisibility(View.VISIBLE);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (authorizationListener != null) {
                    authorizationListener.onFailed(RESULT_PAGE_UNREACHABLE, "Baidu login page unreachable");
                }
            }
        });
    }
}
