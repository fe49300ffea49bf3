package com.iqiyi.passportsdk.thirdparty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: a web view for the service's account web pages, with a script bridge
 * ("PassportBridge") through which a page sets the title, closes itself or switches the account.
 * The hosting activity gets title changes (IWebviewCallback) and account switches
 * (ISwitchAccountListener) when it implements them; uiCallback gets the page's own requests.
 */
public class JSSDKWebView extends WebView {

    public interface ISwitchAccountListener {
        void onSwitchAccount(JSONObject data);
    }

    public interface IWebviewCallback {
        void onTitleChange(String title);
    }

    public interface IUICallback {
        void setTitle(String title);

        void onClosePage(JSONObject data);
    }

    public IUICallback uiCallback;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public JSSDKWebView(Context context) {
        super(context);
        init(context);
    }

    public JSSDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "PassportBridge");
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (context instanceof IWebviewCallback) {
                    ((IWebviewCallback) context).onTitleChange(title);
                }
            }
        });
    }

    /**
     * Tells the page which of its views to show (for example "JSBRIDGE_ACCOUNT_MANAGER").
     */
    public void initPage(String pageName) {
        evaluateJavascript("window.PassportPage && PassportPage.init(" + JSONObject.quote(pageName) + ")", null);
    }

    private class Bridge {

        @JavascriptInterface
        public void setTitle(final String title) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (uiCallback != null) {
                        uiCallback.setTitle(title);
                    }
                }
            });
        }

        @JavascriptInterface
        public void closePage(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (uiCallback != null) {
                        uiCallback.onClosePage(parse(json));
                    }
                }
            });
        }

        @JavascriptInterface
        public void switchAccount(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() instanceof ISwitchAccountListener) {
                        ((ISwitchAccountListener) getContext()).onSwitchAccount(parse(json));
                    }
                }
            });
        }

        private JSONObject parse(String json) {
            try {
                return json == null ? new JSONObject() : new JSONObject(json);
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }
}
