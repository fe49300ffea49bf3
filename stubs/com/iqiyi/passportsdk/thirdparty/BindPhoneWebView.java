package com.iqiyi.passportsdk.thirdparty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/**
 * Sign-in SDK stand-in: the service's web page that binds a phone to the account, or verifies a
 * new device. The page cannot be reached, so it reports, a moment later on the main thread, that
 * nothing was bound.
 */
public class BindPhoneWebView extends WebView {

    /**
     * Told whether the page bound (or verified) the phone.
     */
    public interface BindResultListener {
        void onBindResult(boolean success);
    }

    private BindResultListener listener;

    public BindPhoneWebView(Context context) {
        super(context);
    }

    public void setBindResultListener(BindResultListener listener) {
        this.listener = listener;
    }

    public void loadBindPhone() {
        unreachable();
    }

    public void loadVerifyNewDevice() {
        unreachable();
    }

    private void unreachable() {
        final BindResultListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onBindResult(false);
            }
        });
    }
}
