/*
 * Full-screen activity that hosts a CommonWebViewNew to show an ad landing page. onCreate builds
 * the view and starts a login tracker, then passes its launch Intent to onNewIntent, which reads
 * the URL, title, deliver type, share-award type and play-source extras and loads the page.
 * Lifecycle calls are forwarded to the web view. A back-popup layer from BackPopLayerManager is
 * shown on resume and dismissed on pause, and onDestroy deletes the files in two picture cache
 * folders. A nested UserTracker calls onActivityResult with LOGIN_REQUEST when the user goes from
 * logged out to logged in.
 */
package com.iqiyi.video.qyplayersdk.cupid.activity;

import android.annotation.TargetApi;
import android.app.Activity;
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

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.video.qyplayersdk.cupid.util.ADUITool;

import java.io.File;
import java.lang.ref.WeakReference;

import org.teldetix.video.backpop.BackPopEventListener;
import org.teldetix.video.utils.PlayerResourcesTool;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.widget.commonwebview.CommonWebViewNew;
import org.velreren.basecore.widget.commonwebview.CommonWebViewNewManager;
import org.velreren.basecore.widget.commonwebview.WebViewCallBack;
import org.velreren.basecore.widget.commonwebview.WebViewShareItem;
import org.velreren.context.back.BackPopLayerManager;
import org.velreren.context.back.BackPopupInfo;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public class ADActivity extends FragmentActivity {

    private static final String TAG = "ADActivity";
    /**
     * Default navigation title; onNewIntent replaces it whenever a title extra is present.
     */
    private String titleStr = "广告";
    /**
     * Stays null when construction fails in initView, after which the activity finishes.
     */
    private CommonWebViewNew mCommonWebView = null;
    /**
     * Deliver-type value that makes onNewIntent use a string resource as the page title.
     */
    private static final int AD_DELIVER_TYPE = 3;
    /**
     * Share-award-type value that sets a share-award string resource as the title, applied after
     * the deliver-type title and overriding it.
     */
    private static final int H5_SHARE_AWARD_TYPE = 1;
    public static final String WEBVIEW_DISPLAY_CONTENT_URL = "WEBVIEW_DISPLAY_CONTENT_URL";
    public static final String WEBVIEW_DISPLAY_CONTENT_TITLE = "WEBVIEW_DISPLAY_CONTENT_TITLE";
    public static final String DELIVER_TYPE = "deliver_type";
    public static final String SHARE_AWARD_TYPE = "share_award_type";
    public static final String ADID = "adid";
    public static final String WEBVIEW_DISPLAY_CONTENT_WITH_FILTER = "WEBVIEW_DISPLAY_CONTENT_WITH_FILTER";
    public static final String WEBVIEW_DISPLAY_CONTENT_PLAYSOURCE = "WEBVIEW_DISPLAY_CONTENT_PLAYSOURCE";
    /**
     * Created in onCreate and stopped in onDestroy.
     */
    private AdUserTrace mADuserTracker;
    public static final String WEBVIEW_DISPLAY_CONTENT_NO_SHARE = "WEBVIEW_DISPLAY_CONTENT_NO_SHARE";
    public static final String WEBVIEW_DISPLAY_CONTENT_SHARE_AWARD_TITLE = "WEBVIEW_DISPLAY_CONTENT_SHARE_AWARD_TITLE";
    /**
     * 登录页返回时使用的requestCode
     */
    public static final int LOGIN_REQUEST = 6428;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.v("PLAY_SDK_AD", TAG, "; LifeCycle onCreate" + hashCode());
        // The view must exist before onNewIntent runs, because onNewIntent loads the URL into
        // mCommonWebView and skips loading when it is null.
        initView();
        initPassport();
        onNewIntent(getIntent());
    }

    private void initPassport() {
        mADuserTracker = new ADActivity.AdUserTrace(ADActivity.this);
    }

    public void initView() {
        LayoutInflater vi = (LayoutInflater) LayoutInflater.from(this);
        View mRootView = vi.inflate(PlayerResourcesTool.getResourceIdForLayout("qiyi_sdk_main_play_ads_window_new"), null);
        RelativeLayout webview_content_RL = (RelativeLayout) mRootView
                .findViewById(PlayerResourcesTool.getResourceIdForID("webview_content_RL"));
        // Any Throwable from construction is caught; on failure the activity finishes and the rest
        // of setup, including setContentView, is skipped.
        try {
            mCommonWebView = new CommonWebViewNew(this);
        } catch (Throwable t) {
            DebugLog.e("PLAY_SDK_AD", TAG, "; CommonWebViewNew-init err:" + t.getMessage());
            finish();
            return;
        }
        // titleStr is still the default here, because onNewIntent has not run yet.
        mCommonWebView.setNavigateTitle(titleStr);
        mCommonWebView.setCloseClickListener(new WebViewCallBack.ICloseClickListener() {
            @Override
            public boolean onCloseClick() {
                finish();
                return true;
            }
        });
        mCommonWebView.setCatchJSError(false);
        // Pad clients hide the share button, and no branch below turns it back on.
        if (QYProperties.isClientPad()) {
            mCommonWebView.setShowShareButton(false);
        }
        // The launching Intent is expected to carry extras, since the calls below read this bundle
        // directly.
        Bundle bundle = this.getIntent().getExtras();
        int share_flag = bundle.getInt(WEBVIEW_DISPLAY_CONTENT_NO_SHARE, 0);
        // A value of 1 hides the share button. Any other value, including the default 0 when the
        // extra is absent, installs a share pop-up that passes the item and callback string to
        // ADUITool.showShare.
        if (share_flag == 1) {
            mCommonWebView.setShowShareButton(false);
        } else {
            mCommonWebView.setSharePopWindow(new WebViewCallBack.ISharePopWindow() {
                @Override
                public void onShow(WebViewShareItem item, String callBacks) {
                    ADUITool.showShare(ADActivity.this, item, callBacks);
                }
            });
        }
        // A missing extra gives null, so the title set above is kept when the extra is
        // absent.
        String titleParam = bundle.getString(WEBVIEW_DISPLAY_CONTENT_SHARE_AWARD_TITLE);
        if(titleParam != null){
            mCommonWebView.setNavigateTitle(titleParam);
        }
        // The web view is added to the inflated container before setContentView, so the
        // close-button lookup below finds its id in the attached layout.
        webview_content_RL.addView(mCommonWebView.getExploreView());
        setContentView(mRootView);
        // Activity-level findViewById works only after setContentView above.
        Button mCloseView = (Button) findViewById(PlayerResourcesTool.getResourceIdForID("adswebview_close"));
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sends the web view client's callbacks to the shared base client held by the
        // CommonWebViewNewManager singleton.
        mCommonWebView.getWebViewClient().setCustomWebViewClientInterface(
                CommonWebViewNewManager.getInstance().getBaseWebViewClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DebugLog.v("PLAY_SDK_AD", TAG, "; onKeyDown:" + keyCode + "; hash=" + hashCode());
        // Back first walks the web view's own history and closes the activity only when there is
        // none. The key is consumed either way, and other keys return false so default handling
        // applies.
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
        DebugLog.v("PLAY_SDK_AD", TAG, ";LifeCycle onPause:" + hashCode());
        if (mCommonWebView != null) {
            mCommonWebView.onPause();
        }
        // Dismisses the popup only when its info exists and reports an action, the same condition
        // under which onResume showed it.
        BackPopLayerManager manager = BackPopLayerManager.getInstance();
        BackPopupInfo info = manager.getBackPopupInfo();
        if (info != null) {
            if (info != null && info.hasAction()) {
                manager.dismissBackPopLayer();
            }
        }

    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.v("PLAY_SDK_AD", TAG, "; LifeCycle onNewIntent:" + hashCode());
        // Reached from onCreate with the launch intent as well as for later intents. A missing int
        // extra falls back to -1 for deliver type and 0 for share-award type.
        String url = intent.getStringExtra(WEBVIEW_DISPLAY_CONTENT_URL);
        String title = intent.getStringExtra(WEBVIEW_DISPLAY_CONTENT_TITLE);
        int mTeType = intent.getIntExtra(DELIVER_TYPE, -1);
        int mShareAwardType = intent.getIntExtra(SHARE_AWARD_TYPE, 0);
        String playSource = intent.getStringExtra(WEBVIEW_DISPLAY_CONTENT_PLAYSOURCE);
        // A null title keeps the previous titleStr, so a later intent without a title reuses the
        // last one.
        if (title != null) {
            titleStr = title;
        }
        // Nothing loads and no title changes when the URL is null or empty, or when the web view
        // failed to build.
        if (!StringUtils.isEmpty(url) && mCommonWebView != null) {
            if (!StringUtils.isEmpty(playSource)) {
                mCommonWebView.setPlaySource(playSource);
            }
            mCommonWebView.loadUrl(url);

            // Deliver type 3 uses the player_portrait_webview_title resource, and any other value
            // uses titleStr. Share-award type 1 then overrides either choice, so deliver 3 with
            // award 1 ends with the portrait_share_award_h5_title text.
            if (mTeType == AD_DELIVER_TYPE) {
                mCommonWebView
                        .setCustomNavigateTitle(getApplicationContext().getString(PlayerResourcesTool.getResourceIdForString("player_portrait_webview_title")));
            } else {
                mCommonWebView.setCustomNavigateTitle(titleStr);
            }
            if(mShareAwardType == H5_SHARE_AWARD_TYPE){
                mCommonWebView.setCustomNavigateTitle(getApplicationContext().getString(PlayerResourcesTool.getResourceIdForString("portrait_share_award_h5_title")));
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
        // Runs on every resume, so the layer is shown again whenever the user returns to the page.
        initAndShowBackPopLayer();
    }

    /**
     * 背退弹层有可执行动作时，设置事件监听并展示
     */
    private void initAndShowBackPopLayer() {
        // Attaches a listener tagged with rpage "webview" and shows the layer on the decor view,
        // but only when popup info exists and has an action.
        BackPopLayerManager manager = BackPopLayerManager.getInstance();
        if(manager != null && manager.getBackPopupInfo() != null){
            BackPopupInfo info = manager.getBackPopupInfo();
            if (info != null && info.hasAction()) {
                BackPopEventListener eventListener = new BackPopEventListener(this);
                eventListener.setRpage("webview");
                manager.setEventListener(eventListener);
                View decorView = getWindow().getDecorView();
                manager.showBackPopLayer(decorView);

            }
        }
    }

    @Override
    protected void onDestroy() {
        DebugLog.v("PLAY_SDK_AD", TAG, "; LifeCycle onDestroy:" + hashCode());
        // The web view is destroyed before the caches are cleared and before super.onDestroy.
        if (mCommonWebView != null) {
            mCommonWebView.onDestroy();
        }
        // Deletes each direct child of the folder. File.delete returns false for a non-empty
        // subfolder and the result is not checked, so the folder itself stays.
        File photoDir = new File(getCacheDir(), "SaveFeedbackPicture");
        if (photoDir.exists()) {
            File[] files = photoDir.listFiles();
            // listFiles returns null on an I/O error or when the path is not a directory, hence
            // this check.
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
        // Stops login tracking so AdUserTrace no longer calls into this destroyed activity.
        if(mADuserTracker != null){
            mADuserTracker.stopTracking();
        }
        super.onDestroy();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.d("PLAY_SDK_AD", TAG, "; onActivityResult requestCode = " + requestCode + ";resultCode = " + resultCode);
        // Hands every result to the web view, including the LOGIN_REQUEST result raised by
        // AdUserTrace.
        mCommonWebView.onActivityResult(requestCode, resultCode, data);
    }


    /**
     *  监听用户登录状态变化，用户由未登录变为登录时，回调登录页结果。
     */
    private static class AdUserTrace extends UserTracker {
        /**
         * Weak so the tracker does not keep a finished activity alive; it stays null when the
         * constructor receives null.
         */
        private WeakReference<ADActivity> weakReference;

        AdUserTrace(ADActivity activity) {
            if(activity != null) {
                weakReference = new WeakReference<ADActivity>(activity);
            }
        }

        @Override
        protected void onCurrentUserChanged(UserInfo current, UserInfo last) {
            // Queries the passport module with a PassportExBean request and casts the reply to a
            // Boolean login flag.
            ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
            PassportExBean _bean = PassportExBean.obtain(100);
            Boolean isLogin = (Boolean) passportModule.getDataFromModule(_bean);

            // Fires only on a change from logged out to logged in: the current state is logged in,
            // a previous UserInfo exists, and its status is not LOGIN.
            if (isLogin && (null != last) && (last.getUserStatus() != UserInfo.USER_STATUS.LOGIN)) {

                if (null != weakReference) {
                    ADActivity activity = weakReference.get();
                    if (null != activity) {
                        // Reports the login as RESULT_OK with null data, reusing the normal result
                        // path into the web view.
                        activity.onActivityResult(LOGIN_REQUEST, Activity.RESULT_OK,null);
                    }
                }
            }
        }
    }
}
