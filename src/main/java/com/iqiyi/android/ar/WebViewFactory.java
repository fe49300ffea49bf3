/*
 * Builds a WebView with a transparent background so it can sit over other content, starts loading
 * the given URL, applies a fixed set of settings, and hands the view to the supplied parent view.
 * createTransparentWebView is the only public entry point. It calls setDefaultWebViewSetting after
 * loadUrl has been issued, so the settings are applied while the first load is pending. Remote
 * debugging of web contents is turned on only for debuggable builds on KitKat and later.
 */
package com.iqiyi.android.ar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.iqiyi.android.ar.view.ARParentView;

public class WebViewFactory {
    @SuppressLint("SetJavaScriptEnabled")
    public static WebView createTransparentWebView(Activity context, String url, ARParentView arWebParentView) {
        WebView wv;
        wv = new WebView(context);
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.setFocusable(false);
        wv.loadUrl(url);
        // setWebContentsDebuggingEnabled exists from API 19, and the flag check limits it to
        // builds whose manifest marks the app debuggable. It is a static call, so it affects every
        // WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        setDefaultWebViewSetting(wv);
        // The parent view receives the same instance that is returned, so the caller and the
        // parent share one WebView.
        arWebParentView.setmWebView(wv);
        return wv;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private static void setDefaultWebViewSetting(final WebView w) {
        // A failure while enabling JavaScript is swallowed so that the remaining settings are
        // still applied.
        try {
            w.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            w.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        w.getSettings().setPluginState(WebSettings.PluginState.ON);
        w.getSettings().setLoadWithOverviewMode(true);
        w.getSettings().setDefaultTextEncodingName("UTF-8");
        w.getSettings().setLoadsImagesAutomatically(true);
        w.getSettings().setDatabaseEnabled(true);
        w.getSettings().setDomStorageEnabled(true);
        w.getSettings().setSavePassword(false);
        w.getSettings().setSaveFormData(true);
        w.getSettings().setUseWideViewPort(true);

        w.getSettings().setUserAgentString("iqiyi");

        // Before KitKat NARROW_COLUMNS is used. From KitKat on, TEXT_AUTOSIZING is tried first,
        // and if that call throws, NORMAL is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            w.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
            try {
                w.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
                w.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
        }

        // Software rendering is forced on exactly two versions, API 16 and API 17.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            w.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
