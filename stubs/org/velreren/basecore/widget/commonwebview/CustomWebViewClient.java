// Replacement for the base library's org.velreren.basecore.widget.commonwebview.CustomWebViewClient
// (the library is not available): the common web view's WebViewClient. Web addresses load in the
// view; other schemes open in the app that takes them. Resource requests go first to the app's
// IBaseWebViewClient, which may answer them from local files. When a page finishes, the share
// button is shown if the page may be shared.
package org.velreren.basecore.widget.commonwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {

    /** The app's part of the client: it may answer resource requests itself. */
    public abstract static class IBaseWebViewClient {
        protected Context mContext;
        protected CommonWebViewNew mCommonWebViewNew;

        public void setContext(Context context) {
            mContext = context;
        }

        public void setCommonWebViewNew(CommonWebViewNew commonWebViewNew) {
            mCommonWebViewNew = commonWebViewNew;
        }

        /** A response for the request, or null (or one without data) to let the page load it. */
        public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
            return null;
        }
    }

    private final Activity mActivity;
    private final CommonWebViewNew mCommonWebViewNew;
    private IBaseWebViewClient mBaseClient;

    public CustomWebViewClient(Activity activity, CommonWebViewNew commonWebViewNew) {
        mActivity = activity;
        mCommonWebViewNew = commonWebViewNew;
    }

    public void setCustomWebViewClientInterface(IBaseWebViewClient client) {
        mBaseClient = client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file:")
                || lower.startsWith("about:") || lower.startsWith("javascript:")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } catch (Exception ignored) {
            // no app takes this address
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        IBaseWebViewClient client = mBaseClient;
        if (client != null) {
            WebResourceResponse response = client.interceptRequest(view, request);
            if (response != null && response.getData() != null) {
                return response;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mCommonWebViewNew != null) {
            mCommonWebViewNew.setProgress(0);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mCommonWebViewNew != null) {
            mCommonWebViewNew.setProgress(100);
            mCommonWebViewNew.showShareButtonIfNeed();
        }
    }
}
