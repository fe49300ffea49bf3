/*
 * Shows an ad page in a CommonWebViewNew, like ADActivity, but on its own. onCreate initialises
 * PlayerResourcesTool before building the view, then runs onNewIntent on the launch Intent to load
 * the URL. Unlike ADActivity, it loads through loadUrlWithOutFilter, always installs the share
 * pop-up, and has no login tracker, back-popup layer or share-award title. Lifecycle events go to
 * the web view, and onDestroy clears two picture cache folders.
 */
package com.iqiyi.video.qyplayersdk.cupid.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.cupid.util.ADUITool;

import java.io.File;

import org.teldetix.video.utils.PlayerResourcesTool;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.widget.commonwebview.CommonWebViewNew;
import org.velreren.basecore.widget.commonwebview.CommonWebViewNewManager;
import org.velreren.basecore.widget.commonwebview.WebViewCallBack;
import org.velreren.basecore.widget.commonwebview.WebViewShareItem;

public class ADIndependentActivity extends FragmentActivity {

    private static final String TAG = "ADActivity";
    /**
     * Default title, replaced in onNewIntent by the title extra when one is present.
     */
    private String titleStr = "广告";
    /**
     * Null when construction fails in initView, after which the activity finishes.
     */
    private CommonWebViewNew mCommonWebView = null;
    /**
     * Deliver-type value that switches the page title to a string resource.
     */
    private static final int AD_DELIVER_TYPE = 3;
    public static final String WEBVIEW_DISPLAY_CONTENT_URL = "WEBVIEW_DISPLAY_CONTENT_URL";
    public static final String WEBVIEW_DISPLAY_CONTENT_TITLE = "WEBVIEW_DISPLAY_CONTENT_TITLE";
    public static final String DELIVER_TYPE = "deliver_type";
    public static final String ADID = "adid";
    public static final String WEBVIEW_DISPLAY_CONTENT_PLAYSOURCE = "WEBVIEW_DISPLAY_CONTENT_PLAYSOURCE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.v("PLAY_SDK_AD", TAG, "; LifeCycle onCreate" + hashCode());
        // initView looks up layout, id and string resources by name through PlayerResourcesTool,
        // so it is initialised first.
        PlayerResourcesTool.init(this);
        initView();
        // Runs after initView so that mCommonWebView exists when the URL is loaded.
        onNewIntent(getIntent());
    }

    public void initView() {
        LayoutInflater vi = (LayoutInflater) LayoutInflater.from(this);
        View mRootView = vi.inflate(PlayerResourcesTool.getResourceIdForLayout("qiyi_sdk_main_play_ads_window_new"), null);
        RelativeLayout webview_content_RL = (RelativeLayout) mRootView
                .findViewById(PlayerResourcesTool.getResourceIdForID("webview_content_RL"));
        //捕获CommonWebViewNew初始化时的所有异常，失败则关闭页面
        try {
            // If construction throws anything, the activity finishes and the rest of setup,
            // including setContentView, is skipped.
            mCommonWebView = new CommonWebViewNew(this);
        } catch (Throwable t) {
            DebugLog.e("PLAY_SDK_AD", TAG, "; CommonWebViewNew-init err:" + t.getMessage());
            finish();
            return;
        }
        // titleStr is still the default here; onNewIntent sets the custom title later.
        mCommonWebView.setNavigateTitle(titleStr);
        mCommonWebView.setCloseClickListener(new WebViewCallBack.ICloseClickListener() {
            @Override
            public boolean onCloseClick() {
                finish();
                return true;
            }
        });
        mCommonWebView.setCatchJSError(false);
        // Pad clients hide the share button, while the share pop-up below is installed in every
        // case.
        if (QYProperties.isClientPad()) {
            mCommonWebView.setShowShareButton(false);
        }
        mCommonWebView.setSharePopWindow(new WebViewCallBack.ISharePopWindow() {
            @Override
            public void onShow(WebViewShareItem item, String callBacks) {
                ADUITool.showShare(ADIndependentActivity.this, item, callBacks);
            }
        });
        // The web view is added before setContentView, so the close-button lookup below resolves
        // in the attached layout.
        webview_content_RL.addView(mCommonWebView.getExploreView());
        setContentView(mRootView);

        Button mCloseView = (Button) findViewById(PlayerResourcesTool.getResourceIdForID("adswebview_close"));
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The web view client's callbacks go to the shared base client from
        // CommonWebViewNewManager.
        mCommonWebView.getWebViewClient().setCustomWebViewClientInterface(
                CommonWebViewNewManager.getInstance().getBaseWebViewClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DebugLog.v("PLAY_SDK_AD", TAG, "; onKeyDown:" + keyCode + "; hash=" + hashCode());
        // Back walks the web history first and finishes only when there is none; the key is
        // consumed either way, and other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCommonWebView.canGoBack()) {
                mCommonWebView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.v("PLAY_SDK_AD", TAG, "; LifeCycle onPause:" + hashCode());
        if (mCommonWebView != null) {
            mCommonWebView.onPause();
        }
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.v("PLAY_SDK_AD", TAG, "; LifeCycle onNewIntent:" + hashCode());
        // Reached from onCreate and for later intents; deliver type defaults to -1 when the extra
        // is absent.
        String url = intent.getStringExtra(WEBVIEW_DISPLAY_CONTENT_URL);
        String title = intent.getStringExtra(WEBVIEW_DISPLAY_CONTENT_TITLE);
        int mTeType = intent.getIntExtra(DELIVER_TYPE, -1);
        String playSource = intent.getStringExtra(WEBVIEW_DISPLAY_CONTENT_PLAYSOURCE);
        // A null title keeps the previous titleStr, so a later intent without a title reuses the
        // last one.
        if (title != null) {
            titleStr = title;
        }
        // Skips loading and all title changes when the URL is null or empty, or when the web view
        // failed to build.
        if (!StringUtils.isEmpty(url) && mCommonWebView != null) {
            if (!StringUtils.isEmpty(playSource)) {
                mCommonWebView.setPlaySource(playSource);
            }
            // Loads through loadUrlWithOutFilter rather than the loadUrl call used in ADActivity.
            mCommonWebView.loadUrlWithOutFilter(url);

            // Deliver type 3 uses the player_portrait_webview_title string resource; any other
            // value, including the default -1, uses titleStr.
            if (mTeType == AD_DELIVER_TYPE) {
                mCommonWebView
                        .setCustomNavigateTitle(getApplicationContext().getString(PlayerResourcesTool.getResourceIdForString("player_portrait_webview_title")));
            } else {
                mCommonWebView.setCustomNavigateTitle(titleStr);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLog.v("PLAY_SDK_AD", TAG, "; LifeCycle onStop:" + hashCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.v("PLAY_SDK_AD", TAG, "; LifeCycle onResume:" + hashCode());
        if (mCommonWebView != null) {
            mCommonWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        DebugLog.v("PLAY_SDK_AD", TAG, "; LifeCycle onDestroy:" + hashCode());
        if (mCommonWebView != null) {
            mCommonWebView.onDestroy();
        }
        // Deletes each direct child of both cache folders without checking the results, so the
        // folders themselves remain.
        File photoDir = new File(getCacheDir(), "SaveFeedbackPicture");
        if (photoDir.exists()) {
            File[] files = photoDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    DebugLog.v("PLAY_SDK_AD", TAG, "; delete file " + f.getName());
                    f.delete();
                }
            }
        }
        File photoDir2 = new File(StorageCheckor.getInternalStorageFilesDir(this, Environment.DIRECTORY_PICTURES), "WebViewPhotoCache");
        if (photoDir2.exists()) {
            File[] files = photoDir2.listFiles();
            if (files != null) {
                for (File f : files) {
                    DebugLog.v("PLAY_SDK_AD", TAG, "; delete file " + f.getName());
                    f.delete();
                }
            }
        }

        // super.onDestroy runs last, after the web view and the caches have been released.
        super.onDestroy();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.d("PLAY_SDK_AD", TAG, "; onActivityResult requestCode = " + requestCode + ";resultCode = " + resultCode);
        // Forwards every result to the web view.
        mCommonWebView.onActivityResult(requestCode, resultCode, data);
    }

}
