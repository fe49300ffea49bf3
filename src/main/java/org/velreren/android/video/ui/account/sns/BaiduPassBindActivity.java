/*
 * Runs the Baidu SAPI bind-server page for a URL passed in the intent extra NEXT_URL and reports
 * the outcome to BaiduPassportBinder under request code 2016. It is set up like the login
 * activity, but all setup is inline in onCreate and results of started activities are not
 * forwarded. Each web-view callback reports RESULT_OK, RESULT_FAIL or RESULT_CANCELED and then
 * finishes the activity.
 */
package org.velreren.android.video.ui.account.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.SapiUtils;
import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.thirdparty.baidu.BaiduPassportBinder;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;

public class BaiduPassBindActivity extends AccountBaseActivity {
    /**
     * Intent extra key for the URL that onCreate passes to loadIqiyiBindServer.
     */
    public static final String NEXT_URL = "next_url";
    /**
     * Result code sent to the binder on failure; 111 cannot be confused with RESULT_OK (-1) or
     * RESULT_CANCELED (0).
     */
    public static final int RESULT_FAIL = 111;
    private SapiWebView sapiWebView;
    /**
     * Final verdict of the bind page: each branch shows a toast, reports to the binder under 2016
     * and closes the activity.
     */
    private AuthorizationListener authorizationListener = new AuthorizationListener() {

        @Override
        public void onSuccess() {
            Toast.makeText(BaiduPassBindActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
            BaiduPassportBinder.getInstance().onActivityResult(2016, Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onFailed(int resultCode, String resultContent) {
            Toast.makeText(BaiduPassBindActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            BaiduPassportBinder.getInstance().onActivityResult(2016, RESULT_FAIL);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SAPI is initialised before the layout holding the SapiWebView is inflated.
        Passport.client().sdkLogin().initBaiduSapi();
        setContentView(R.layout.psdk_layout_sapi_webview);
        sapiWebView = (SapiWebView) findViewById(R.id.sapi_webview);
        // Error views and callbacks are registered before the page is loaded, so the first load
        // already uses them.
        addCustomView();
        // Back and finish from the web view both count as a cancellation for the binder.
        sapiWebView.setOnBackCallback(new SapiWebView.OnBackCallback() {
            @Override
            public void onBack() {
                BaiduPassportBinder.getInstance().onActivityResult(2016, Activity.RESULT_CANCELED);
                finish();
            }
        });
        sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                BaiduPassportBinder.getInstance().onActivityResult(2016, Activity.RESULT_CANCELED);
                finish();
            }
        });
        sapiWebView.setAuthorizationListener(authorizationListener);
        // getStringExtra returns null when the extra is absent, and that value is passed on as it
        // is.
        String url = this.getIntent().getStringExtra(NEXT_URL);
        sapiWebView.loadIqiyiBindServer(url);
    }

    private void addCustomView() {
        // Gives the web view replacement views for the no-network and timeout states, and a thin
        // progress bar.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View noNetworkView = (View) layoutInflater.inflate(R.layout.psdk_load_data_exception_hint, null);
        OnClickListener openSettings = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting runs the hide and reload on the web view's queue, after the current
                // click has been dispatched.
                sapiWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        noNetworkView.setVisibility(View.INVISIBLE);
                        sapiWebView.reload();
                    }
                });
            }
        };
        noNetworkView.setOnClickListener(openSettings);
        sapiWebView.setNoNetworkView(noNetworkView);
        final View timeoutView = layoutInflater.inflate(R.layout.psdk_load_data_exception, null);
        timeoutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sapiWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        timeoutView.setVisibility(View.INVISIBLE);
                        sapiWebView.reload();
                    }
                });
            }
        });
        sapiWebView.setTimeoutView(timeoutView);

        try {
            final ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            // Full width, 2dp tall and placed at (0,0), so the bar is a thin strip along the top
            // edge.
            AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, SapiUtils.dip2px(this, 2), 0, 0);
            progressBar.setLayoutParams(layoutParams);
            sapiWebView.setProgressBar(progressBar);
        } catch (Throwable e) {
            //可能会抛出不能显示水平进度条的异常
            //忽略这个异常，不显示进度条即可
        }
    }
}
