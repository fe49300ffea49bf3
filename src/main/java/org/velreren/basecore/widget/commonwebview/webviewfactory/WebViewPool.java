/*
 * Builds a ScrollWebView with the app's standard setup. This covers a user agent extended with app
 * and version tokens, defaults for JavaScript, storage and layout, and geolocation. It also
 * applies software rendering on certain device and version combinations, turns file access off and
 * resets accessibility by reflection on API 17. The class keeps no state; each createWebView call
 * makes a new view and nothing is reused.
 */
package org.velreren.basecore.widget.commonwebview.webviewfactory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebSettings;

import java.lang.reflect.Method;

import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.widget.commonwebview.ScrollWebView;

public class WebViewPool {
    public static ScrollWebView createWebView(Context context) {

        ScrollWebView mWebView = new ScrollWebView(context);

        // Style 0 is View.SCROLLBARS_INSIDE_OVERLAY, so scroll bars draw over the content without
        // taking padding.
        mWebView.setScrollBarStyle(0);

        setUserAgent(context, mWebView);

        setDefaultWebViewSetting(mWebView);

        setGeoLocation(context, mWebView);

        disableHardwareAccelerationInSamsung(mWebView);

        setAllowFileAccess(false, mWebView);

        disableAccessibility(context);

        return mWebView;
    }

    private static void setUserAgent(Context context, ScrollWebView mWebView) {
        // The underscore form becomes com.velreren.video; the app token switches to its alternate
        // value only when the running package has exactly that name, and any other package keeps
        // the default token.
        String packageName = "com_velreren_video".replaceAll("_", ".");
        String app = "pps";
        if (context.getPackageName().equals(packageName)) {
            app = "iqiyi";

        }
        try {
            String versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    0).versionName;
            String useragent = mWebView.getSettings().getUserAgentString();
            StringBuffer sb = new StringBuffer();
            // Tokens are appended, space-separated, to the WebView's own default string rather
            // than replacing it. Any failure, such as a missing package entry, leaves the default
            // user agent unchanged.
            sb.append(useragent).append(" ").append("IqiyiApp/")
                    .append(app).append(" ").append("IqiyiVersion/")
                    .append(versionName);

            mWebView.getSettings().setUserAgentString(sb.toString());
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private static void setDefaultWebViewSetting(
            ScrollWebView mWebView) {
        // A failure to enable JavaScript is ignored, and the remaining settings still apply.
        try {
            mWebView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e2) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // Below API 19 NARROW_COLUMNS is used; from 19 on, TEXT_AUTOSIZING is used, with NORMAL as
        // the fallback if setting it throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
            try {
                mWebView.getSettings()
                        .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
                mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
        }
        // Software rendering applies only on API 16 or 17, and only when
        // QYProperties.isClientPad() is true.
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1)
                && QYProperties.isClientPad()) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private static void setGeoLocation(Context context, ScrollWebView mWebView) {
        mWebView.getSettings().setGeolocationEnabled(true);
        // The geolocation permissions database is stored in the app's private files directory.
        String dir = context.getFilesDir().getPath();
        mWebView.getSettings().setGeolocationDatabasePath(dir);
    }

    private static void disableHardwareAccelerationInSamsung(ScrollWebView mWebView) {
        // Example: a device reporting the checked manufacturer on API 18 gets software rendering,
        // while the same device on API 19 keeps the default layer type.
        if (Build.MANUFACTURER.toLowerCase().contains("samsung") && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private static void setAllowFileAccess(boolean allow, ScrollWebView mWebView) {
        mWebView.getSettings().setAllowFileAccess(allow);
        // The file-URL access setters exist from API 16, so they run only above API 15.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                mWebView.getSettings().setAllowFileAccessFromFileURLs(allow);
                mWebView.getSettings().setAllowUniversalAccessFromFileURLs(allow);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("NewApi")
    private static void disableAccessibility(Context context) {
        final int SDK_INT = Build.VERSION.SDK_INT;
        try {
            // Runs only on API 17, with a non-null context and accessibility turned on; it sets
            // state 0 on the manager, and any failure, including a missing method, is ignored.
            if (Build.VERSION_CODES.JELLY_BEAN_MR1 == SDK_INT && context != null) {
                final AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (am.isEnabled()) {
                    // clear the accessibility manager's internal state via its hidden setter
                    Method setState = am.getClass().getDeclaredMethod("setState", int.class);
                    setState.setAccessible(true);
                    setState.invoke(am, 0);
                }
            }
        } catch (Exception ignored) {

        }
    }
}
