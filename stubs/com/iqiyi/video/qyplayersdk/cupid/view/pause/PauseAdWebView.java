/*
 * Replacement for the web page of a pause ad: a WebView that fills the given area and keeps links
 * inside itself; the progress bar shows while a page loads.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.pause;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.velreren.android.corejar.debug.DebugLog;

public class PauseAdWebView {
    private static final String TAG = "PauseAdWebView";
    private final RelativeLayout mContainer;
    private final ProgressBar mProgressBar;
    private WebView mWebView;

    public PauseAdWebView(Context context, RelativeLayout container, ProgressBar progressBar) {
        mContainer = container;
        mProgressBar = progressBar;
        mWebView = new WebView(context);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showProgress(false);
            }
        });
        mContainer.addView(mWebView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Loads the ad's page; adId and extra say which ad it is, for the log. */
    public void loadUrl(String url, int adId, String extra) {
        if (mWebView == null || url == null) {
            return;
        }
        DebugLog.d(TAG, "load ad ", adId, " ", url, " ", extra);
        mWebView.loadUrl(url);
    }

    public void release() {
        if (mWebView == null) {
            return;
        }
        mContainer.removeView(mWebView);
        mWebView.stopLoading();
        mWebView.destroy();
        mWebView = null;
        showProgress(false);
    }

    private void showProgress(boolean show) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
