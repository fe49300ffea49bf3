package com.iqiyi.passportsdk.thirdparty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Sign-in SDK stand-in: a web view for the service's text pages (terms, protocols), with a thin
 * progress bar along its top. Links inside the page are handed to handleInnerUrl instead of being
 * followed in place.
 */
public class EzWebView extends WebView {

    protected ProgressBar progressBar;

    public EzWebView(Context context) {
        super(context);
        init(context);
    }

    public EzWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) (2 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                handleInnerUrl(view, request.getUrl().toString());
                return true;
            }
        });
    }

    /**
     * A link tapped inside the page; by default it opens in this view.
     */
    protected void handleInnerUrl(WebView view, String url) {
        view.loadUrl(url);
    }
}
