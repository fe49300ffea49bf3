/*
 * Binds a phone number through a web page rather than the native SMS flow. The page's whole view
 * is a BindPhoneWebView, which reports the outcome back through a listener; a pingback and a toast
 * then tell the user the result.
 */
package org.velreren.android.video.ui.account.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.iqiyi.passportsdk.thirdparty.BindPhoneWebView;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.view.PViewConfig;

public class BindPhoneH5UI extends A_BaseUIPage {

    private BindPhoneWebView webView;

    /**
     * Builds the view in code instead of inflating a layout, sized to fill its parent. The show
     * pingback is sent each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PassportPingback.show("bind_number");
        webView = new BindPhoneWebView(mActivity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is registered before loadBindPhone starts the page. Success sends a
        // pingback and a toast; failure shows only a toast.
        webView.setBindResultListener(new BindPhoneWebView.BindResultListener() {
            @Override
            public void onBindResult(boolean result) {
                if (result) {
                    PassportPingback.show("bind_successs");
                    Toast.makeText(mActivity, R.string.psdk_phone_my_account_bind_success, Toast.LENGTH_SHORT).show();
                } else  {
                    Toast.makeText(mActivity, R.string.psdk_phone_my_account_bind_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
        webView.loadBindPhone();
        PViewConfig.apply(mActivity);

    }
}
