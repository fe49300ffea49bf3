/*
 * Runs the lite login panel, shown as a bottom sheet or, in landscape or on pad builds, as a
 * centered card. The static show overloads pack caller options into Intent extras. onCreate reads
 * them back, resets shared PBLoginFlow state, picks orientation and theme, inflates the frame and
 * hands it to PassportLoginUI, which fills it with login pages. As pages switch, changeFrame
 * restyles the frame, title, close, jump and mask views by fragment tag, and the keyboard listener
 * resizes the root view and broadcasts whether the panel covers the player. Close, back and
 * destroy go through cancelCallback, which reports failure to a pending login listener while the
 * user is still logged out.
 */
package org.velreren.android.video.ui.account.lite;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.login.OnLoginSuccessListener;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PBVerifyUtils;
import com.iqiyi.passportsdk.utils.PsdkImmersionBarUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.pbui.PassportLoginUI;
import com.iqiyi.pbui.lite.LiteSmsLoginUI;
import com.iqiyi.pbui.lite.LiteSmsVerifyUI;
import com.iqiyi.pbui.util.PBKeyboardUtils;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.router.annotation.RouterMap;

@RouterMap(value = "iqiyi://router/passport/lite", registry = {"103_500", "103_501", "103_502", "103_503", "103_504"})
public class LiteAccountActivity extends PBActivity {
    public static final String TAG = "LiteAccountActivity--->";
    // Set once in onCreateNext from the "key_landscape" extra; read through isLandscapeMode and
    // isCenterView.
    private boolean isLandscapeMode = false;
    // Written by the keyboard listener on every show or hide, including in centered mode where the
    // rest of that callback is skipped.
    protected boolean isKeyboardShowing;
    // Listener returned by PBKeyboardUtils.attach, kept only so onDestroy can detach the same
    // instance.
    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    // Container handed to PassportLoginUI in onCreateNext; changeFrame resizes and restyles it and
    // doTransYAnimator moves it vertically.
    private View mFrameView;
    private View mLoadingView;
    private View mTitleView;
    // Spacer above the content; doSimpleAnimator sets its height to 0 or 16dp and changeFrame
    // shows or hides it per page.
    private View mMovedView;
    // Captured before the layout is inflated, so later height maths measure from the untouched
    // screen.
    private int mOriginScreenHeight;
    private boolean isMoveViewHidden = false;
    // True only while doTransYAnimator has moved the frame upward (negative distance).
    private boolean isTransY = false;
    // Extra height reserved below the content, set by onHandleLandscapeTransY and read through
    // getHideBottomHeight.
    private int hideBottomHeight;
    private ImageView closeView;
    private View jumpView;
    private View maskView;
    // Tag of the last page passed to changeFrame; null until the first call, and read by the
    // keyboard layout callback and isNeedChangeFrame.
    private String currentFragmentTag;
    // Built lazily by getThirdLoginContractView and then reused for this activity's lifetime.
    private ThirdLoginContract.View mThirdLoginContractView;
    private ThirdLoginContract.Presenter mThirdLoginPresenter;
    // Created in onCreate and stopped in onDestroy; its change callback does nothing.
    private UserTracker mUserTracker;

    // Shortest entry point; forwards a null bundle and relies on the longer overloads for every
    // other default.
    public static void show(Context context, int actionId) {
        show(context, actionId, null);
    }

    public static void show(Context context, int actionId, Bundle bundle) {
        // Opens in portrait with empty title and pingback fields, clears any earlier success
        // listener, and keeps the auth factor.
        show(context, false, "", actionId, "", "", "", true, false);
    }


    /**
     * @param title          页面标题
     * @param actionId       数据类型
     * @param clearCallback  登录成功后是否清空回调，添加onLoginSuccessListener之前需要设置为false
     */
    public static void show(Context context, String title, int actionId, boolean clearCallback) {
        // Portrait mode with no pingback fields; the caller decides whether a previously set
        // success listener survives.
        show(context, false, title, actionId, "", "", "", clearCallback);
    }

    /**
     * @param title          页面标题
     * @param actionId       数据类型
     * @param clearCallback  登录成功后是否清空回调，添加onLoginSuccessListener之前需要设置为false
     */
    public static void show(Context context, boolean isFullScreen, String title, int actionId, String liteRpage, String liteBlock, String liteRseat, boolean clearCallback) {
        // Adds the default of not skipping the auth factor.
        show(context, isFullScreen, title, actionId, liteRpage, liteBlock, liteRseat, clearCallback, false);
    }


    /**
     * @param title          页面标题
     * @param actionId       数据类型
     * @param clearCallback  登录成功后是否清空回调，添加onLoginSuccessListener之前需要设置为false
     */
    public static void show(Context context, boolean isFullScreen, String title, int actionId, String liteRpage,
                            String liteBlock, String liteRseat, boolean clearCallback, boolean skipIqiyiAuthFactor) {
        // Fills the remaining options with -1 for the dark/light flag and the background, and
        // false for both guide flags.
        show(context, isFullScreen, title, actionId, liteRpage, liteBlock, liteRseat, clearCallback,
                skipIqiyiAuthFactor, -1, false, false, -1);
    }

    /**
     * @param title          页面标题
     * @param actionId       数据类型
     * @param clearCallback  登录成功后是否清空回调，添加onLoginSuccessListener之前需要设置为false
     */
    public static void show(Context context, boolean isFullScreen, String title, int actionId, String liteRpage,
                            String liteBlock, String liteRseat, boolean clearCallback, boolean skipIqiyiAuthFactor, int changeUIDarkFlat,
                            boolean guideUserInfoAfterLogin, boolean trans, int guideLoginByTransPageBg) {
        // Every option travels as an extra; onCreateNext and initView read them back under the
        // same keys.
        Intent intent = new Intent();
        intent.putExtra("rpage", liteRpage);
        intent.putExtra("block", liteBlock);
        intent.putExtra("rseat", liteRseat);
        intent.putExtra("KEY_CHANGE_UI_DARK_LIGHT", changeUIDarkFlat);
        intent.putExtra("key_landscape", isFullScreen);
        intent.putExtra("CLEAR_CALLBACK", clearCallback);
        intent.putExtra("key_skip_iqiyi_auth", skipIqiyiAuthFactor);
        intent.putExtra("KEY_GUIDE_USER_INFO_AFTER_LOGIN", guideUserInfoAfterLogin);
        intent.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", trans);
        intent.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", guideLoginByTransPageBg);
        // A transparent guide page also forces "key_improve_selfinfo" to false; otherwise that
        // extra is not set at all.
        if (trans) {
            intent.putExtra("key_improve_selfinfo", false);
        }
        // With no caller context the application context from PB.app() starts the activity.
        if (context == null) {
            context = PB.app();
        }
        // The target is named by string, so renaming or moving this class requires updating this
        // literal.
        intent.setClassName(context, "org.velreren.android.video.ui.account.lite.LiteAccountActivity");
        intent.putExtra("actionid", actionId);
        // An empty title is left out so initView keeps the title text from the layout.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // Android throw, so the flag is added only for such contexts.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PBVerifyUtils.initOnCreate(this);
        PBLog.d(TAG, "onCreate");
        // Shared login-flow flags from an earlier panel are reset before onCreateNext reads the
        // new intent and may set the guide flag again.
        PBLoginFlow.get().setNewUser(false);
        PBLoginFlow.get().setGuideUserInfoAfterLogin(false);
        // Marks that onDestroy should report cancellation; jumpToLoginSecVerifyPage clears it when
        // the login continues on another screen.
        PBLoginFlow.get().setCallCancel(true);
        PBUtils.setCeData();
        // Must run after super.onCreate so getIntent and the window exist; it inflates the layout
        // and attaches the keyboard listener.
        onCreateNext();
        mUserTracker = new UserTracker() {
            @Override
            protected void onCurrentUserChanged(UserInfo oldUser, UserInfo newUser) {

            }
        };
    }

    private void onCreateNext() {
        Intent intent = getIntent();
        // Missing extras fall back to portrait mode and action id 1.
        isLandscapeMode = PBUtils.getBooleanExtra(intent, "key_landscape", false);
        int actionId = PBUtils.getIntExtra(intent, "actionid", 1);
        // A "reg_key" JSON in the intent can replace the action id chosen above.
        actionId = getRegAction(intent,actionId);
        // Missing "CLEAR_CALLBACK" defaults to true, so a bare intent drops any earlier success
        // listener.
        boolean isClearCallback = intent.getBooleanExtra("CLEAR_CALLBACK", true);
        // Action id 17 always keeps the existing success listener, whatever the clear flag says.
        if (actionId != 17 && isClearCallback) {
            PBLog.d(TAG, "clear login success callback");
            PBLoginFlow.get().setOnLoginSuccessListener(null);
        }
        boolean guideUserInfoAfterLogin = PBUtils.getBooleanExtra(intent, "KEY_GUIDE_USER_INFO_AFTER_LOGIN", false);
        PBLoginFlow.get().setGuideUserInfoAfterLogin(guideUserInfoAfterLogin);
        // In landscape the theme is set before initView calls setContentView, and the soft
        // keyboard starts hidden with pan resizing.
        if (isLandscapeMode()) {
            PBUtils.setOrientationLandscape(this);
            setTheme(R.style.psdk_lite_fullscreen);
            Window window = getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        } else {
            PBUtils.setOrientation(this);
        }
        // Screen height and dim are set before inflation; the keyboard listener attaches after
        // initView, once mFrameView and mMovedView exist.
        initScreenHeight();
        setDimAmount();
        initView();
        initKeyboardListener();
        // Must follow initView because it receives mFrameView as the container for the first page.
        PassportLoginUI.get().onLiteCreate(this, mFrameView, actionId);
        // Immersion bar and the client's create callback run only in portrait; onDestroy still
        // calls their teardown counterparts unconditionally.
        if (!isLandscapeMode()) {
            PsdkImmersionBarUtils.initImmersionBar(this);
            PB.client().listener().onActivityCreate(this);
        }
    }

    // Reads "reg_key" as JSON, takes biz_params.biz_sub_id and the nested biz_params.biz_params
    // pingback object. For example, a sub id of "501" turns any incoming id into 32. An empty key,
    // missing sub id or unparsable JSON returns the incoming id unchanged.
    private int getRegAction(Intent intent, int actionId) {
        String json = PBUtils.getStringExtra(intent, "reg_key");
        if (PBUtils.isEmpty(json)) {
            return actionId;
        }
        PBLog.d(TAG, "regKey is : " + json);
        try {
            // 从参数中获取子功能id.
            JSONObject jsonObjs = new JSONObject(json);

            JSONObject bizParams = PsdkJsonUtils.readObj(jsonObjs, "biz_params");
            String subId = PsdkJsonUtils.readString(bizParams, "biz_sub_id");
            // Pingback overrides are applied before the sub id is checked, so they take effect
            // even when no sub id is present.
            parsePingbackParams(intent, PsdkJsonUtils.readObj(bizParams, "biz_params"));
            if (!PBUtils.isEmpty(subId)) {
                actionId = handleLiteBizSubId(subId,actionId);
                return actionId;
            }
        } catch (JSONException e) {
            // A parse error is only logged; the method then falls through and returns the original
            // id.
            PBExceptionUtils.printStackTrace(e);
        }
        return actionId;
    }

    /**
     * 用参数中非空的埋点字段覆盖intent中的rpage、block、rseat
     */
    private void parsePingbackParams(Intent intent, JSONObject jsonObj) {
        // Either a missing intent or a missing JSON object leaves all three pingback extras as
        // they were.
        if (intent == null ||  jsonObj == null) {
            return;
        }
        String rpage = PsdkJsonUtils.readString(jsonObj, "rpage");
        if (!PBUtils.isEmpty(rpage)) {
            intent.putExtra("rpage", rpage);
        }
        String block = PsdkJsonUtils.readString(jsonObj, "block");
        if (!PBUtils.isEmpty(block)) {
            intent.putExtra("block", block);
        }
        String rseat = PsdkJsonUtils.readString(jsonObj, "rseat");
        if (!PBUtils.isEmpty(rseat)) {
            intent.putExtra("rseat", rseat);
        }
    }

    /**
     * 当前Activity是否是横屏模式
     */
    @Override
    public boolean isLandscapeMode() {
        return isLandscapeMode;
    }

    /**
     * 横屏的样式 或 GPAD包时居中显示
     */
    public boolean isCenterView() {
        // Pad builds use the centered layout even in portrait, so most layout checks below use
        // this method rather than isLandscapeMode.
        return isLandscapeMode || PBUtils.isGpadPackage(this);
    }

    /**
     * 对应子功能处理
     */
    private int handleLiteBizSubId(String subId, int actionId) {
        // Maps sub ids "500" to "505" onto fixed action ids; for example "503" yields 10. Any
        // other sub id returns the incoming action id unchanged.
        String subBizId = subId;
        switch (subBizId) {
            case "500":
                actionId = 54;
                break;
            case "501":
                actionId = 32;
                break;
            case "502":
                actionId = 1;
                break;
            case "503":
                actionId = 10;
                break;
            case "504":
                actionId = 56;
                break;
            case "505":
                actionId = 24;
                break;
            default:
                break;
        }
        PBLog.d(TAG, "handleLiteBizSubId : " + actionId);
        return actionId;
    }


    /**
     * 返回FrameView
     */
    public View getContentView() {
        return mFrameView;
    }

    /**
     * 设置Activity的蒙层为20%
     */
    private void setDimAmount() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            // OR-ing keeps the window's existing flags while adding dimming behind the panel.
            p.flags = p.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.2f;
            window.setAttributes(p);
        }
    }

    private void initView() {
        // The centered layout and the bottom sheet layout are expected to share view ids, since
        // the lookups below do not distinguish them.
        try {
            setContentView(isCenterView() ? R.layout.psdk_lite_land : R.layout.psdk_lite);
        } catch (RuntimeException e) {
            // If inflation fails the activity finishes and reports cancellation, but execution
            // continues, so the lookups below may find nothing.
            if (!isFinishing()) {
                finish();
            }
            cancelCallback();
            PBLog.d(TAG, "setContentView catch exception");
        }
        final TextView titleView = findViewById(R.id.tv_title);
        String title = PBUtils.getStringExtra(getIntent(), "title");
        if (!PBUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
        closeView = findViewById(R.id.iv_close);
        if (closeView != null) {
            setImageResource(closeView, R.drawable.psdk_base_close_42_icon_dark, R.drawable.psdk_base_close_42_icon);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClose();
                }
            });
        }
        mTitleView = findViewById(R.id.psdk_common_title_include);
        mMovedView = findViewById(R.id.psdk_lite_empty_view);
        mFrameView = findViewById(R.id.psdk_frame_view);
        mLoadingView = findViewById(R.id.pr_on_loading);
        // The jump view closes the panel the same way the close icon does; changeFrame decides
        // which of the two is visible.
        jumpView = findViewById(R.id.login_page_jump);
        if (jumpView != null) {
            jumpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClose();
                }
            });
        }

        maskView = findViewById(R.id.login_page_mask);
        // The centered card gets all corners rounded; the bottom sheet rounds only its top
        // corners.
        if (isCenterView()) {
            handleFrameLayoutOnLandScape(mFrameView);
        } else {
            PBUIHelper.setLiteBgWithTopRound(mFrameView);
        }
    }

    // Sends the close and cancel pingbacks and hides the keyboard. It then lets the current lite
    // dialog react, reports cancellation to any pending listener, and finishes.
    private void onBackClose() {
        // 点击关闭按钮
        PBPingback.clickL("psprt_close", getRpage());
        PBUIHelper.hideSoftkeyboard(this);
        PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
        if (getCurentLiteDialog() != null) {
            getCurentLiteDialog().onClickTopFinishBtn();
        }
        cancelCallback();
        finish();
    }

    /**
     * 动画之前需要记录下原始的屏幕高度
     */
    private void initScreenHeight() {
        mOriginScreenHeight = PBUIHelper.getScreenHeight(this);
    }

    private void handleFrameLayoutOnLandScape(View frameLayout) {
        PBUIHelper.setLiteBgWithAllRound(frameLayout);
    }

    /**
     * 监听键盘是否弹出
     */
    private void initKeyboardListener() {
        // Attaches a keyboard listener whose state lives in the anonymous object below and is
        // discarded when onDestroy detaches it.
        layoutListener = PBKeyboardUtils.attach(this, new PBKeyboardUtils.OnKeyboardShowingListener() {

            // Height reserved for the bottom button area of some login pages, also added to the
            // root height in onGlobalLayout.
            private final int bottomViewHeight = PBUtils.dip2px(65);
            // Panel height with the bottom area removed: dip2px(365) minus dip2px(65).
            private int contentHeight = PBUtils.dip2px(365) - bottomViewHeight;
            // Screen height minus the height of a full-width 16:9 player. For a 1080 by 2340 px
            // screen that is 2340 - 9720/16 = 2340 - 607 = 1733 px. The value is captured once and
            // not recomputed after rotation.
            private int playerBottomHeight = getResources().getDisplayMetrics().heightPixels - 9 * (getResources().getDisplayMetrics().widthPixels) / 16;

            // Starts false, so a first report of "not covering" sends no broadcast.
            private boolean isCoverPlayer;

            @Override
            public void onKeyboardShowing(boolean showing) {
                isKeyboardShowing = showing;
                // The centered card skips the spacer, cover and mask updates; only
                // isKeyboardShowing is recorded.
                if (isCenterView()) {
                    PBLog.d(TAG, "now is landspace ,so return");
                    return;
                }
                doSimpleAnimator(showing);
                if (showing) {
                    int keyboardHeight = PBKeyboardUtils.getKeyboardHeight(LiteAccountActivity.this);
                    // The panel covers the player when its content plus the keyboard is taller
                    // than the area below the player. If contentHeight is 900 px and the keyboard
                    // 900 px, then 1800 > 1733 and the result is true.
                    sendCoverBroadcast(contentHeight + keyboardHeight > playerBottomHeight);
                } else {
                    sendCoverBroadcast(false);
                }
                setMaskViewByKeyBoard(showing);
            }


            @Override
            public void onKeyboardHeightChanged(int keyboardHeight) {
                if (isCenterView()) {
                    // The centered card is always reported as covering the player whenever the
                    // keyboard height changes.
                    sendCoverBroadcast(true);
                    return;
                }
                sendCoverBroadcast(contentHeight + keyboardHeight > playerBottomHeight);
            }

            @Override
            public void onGlobalLayout(boolean keyboardOpen, Rect keyboardRect, View rootView) {
                // In centered mode only the transparent user-info page resizes the root view;
                // every other page keeps its layout.
                if (isCenterView() && !"LiteTransparentUserInfo".equals(currentFragmentTag)) {
                    return;
                }
                // Starts from the keyboard rectangle's bottom edge and adds room only while the
                // keyboard is open: 65dp for the three login pages listed, 140dp for the
                // transparent user-info page.
                int height = keyboardRect.bottom;
                if (keyboardOpen) {
                    if ("LiteSmsLoginUI".equals(currentFragmentTag) || "LiteEmailPwdLoginUI".equals(currentFragmentTag)
                            || "LitePhonePwdLoginUI".equals(currentFragmentTag)) {
                        height += bottomViewHeight;
                    }
                    if ("LiteTransparentUserInfo".equals(currentFragmentTag)) {
                        height = height + PBUtils.dip2px(140);
                    }
                }
                if (PBUtils.isEMUI()) {
                    int statusBarHeight = PBKeyboardUtils.getStatusBarHeight(LiteAccountActivity.this);
                    //华为这里一直是等于状态栏高度的，但是华为悬浮或 上下分屏的时候为0
                    if (keyboardRect.top > statusBarHeight) {
                        PBLog.d(TAG, "onGlobalLayout:is huawei pop or up and down");
                        height = getWindow().getDecorView().getHeight();
                        PBLog.d(TAG, "onGlobalLayout:hei:" + height);
                    }
                }
                // Setting the height in place and requesting layout is what makes the panel sit
                // above the keyboard.
                rootView.getLayoutParams().height = height;
                rootView.requestLayout();
            }

            private void sendCoverBroadcast(boolean toCoverPlayer) {
                // A broadcast is sent only when the cover state flips, so repeated height changes
                // with the same outcome stay silent.
                if (this.isCoverPlayer != toCoverPlayer) {
                    this.isCoverPlayer = toCoverPlayer;
                    Intent intent = new Intent("IPassportAction.BroadCast.LITE_COVER_PLAYER");
                    intent.putExtra("isCoverPlayer", this.isCoverPlayer);
                    LocalBroadcastManager.getInstance(LiteAccountActivity.this).sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * 针对顶部的Title进行操作
     *
     * @param isAppear 是键盘弹起时 还是 键盘隐藏时
     */
    private void doSimpleAnimator(boolean isAppear) {
        // Despite its name, no animation runs here. The spacer jumps to 0 while the keyboard shows
        // and back to 16dp when it hides, and the hidden flag follows.
        final int distance = PBUtils.dip2px(16);
        if (mMovedView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mMovedView.getLayoutParams();
        if (isAppear) {
            layoutParams.height = 0;
            setMoveViewHidden(true);
        } else {
            layoutParams.height = distance;
            setMoveViewHidden(false);
        }
        mMovedView.setLayoutParams(layoutParams);
    }

    private void onHandleLandscapeTransY(boolean isAppear, int visibleHeight) {
        // On hide, the spacer and the frame translation are restored only if an earlier call
        // changed them.
        if (!isAppear) {
            if (isMoveViewHidden()) {
                doSimpleAnimator(false);
            }
            if (isTransY()) {
                doTransYAnimator(0, false);
            }
            return;
        }
        //可用高度
        int screenHeight = getOriginScreenHeight() - visibleHeight;
        int positive = PBUtils.dip2px(355);
        // At 355dp or more nothing moves; just below that, down to 339dp, the 16dp spacer
        // collapses.
        if (screenHeight >= positive) {
            //正常高度
            setHideBottomHeight(0);
        } else if (screenHeight >= positive - PBUtils.dip2px(16)) {
            //头部的高度 是16dp
            setHideBottomHeight(0);
            doSimpleAnimator(true);
        } else if (screenHeight >= positive - PBUtils.dip2px(16) - PBUtils.dip2px(65)) {
            //顶部的view消失
            setHideBottomHeight(PBUtils.dip2px(65));
            doSimpleAnimator(true);
        } else if (screenHeight >= PBUtils.dip2px(220)) {
            setHideBottomHeight(PBUtils.dip2px(65));
            doSimpleAnimator(true);
        } else if (screenHeight >= PBUtils.dip2px(162)) {
            //往上平移
            setHideBottomHeight(PBUtils.dip2px(177));
            doTransYAnimator((PBUtils.dip2px(162) - screenHeight) / 2, true);
        } else if (screenHeight - PBUtils.dip2px(104) > PBUtils.dip2px(74)) {
            setHideBottomHeight(PBUtils.dip2px(177));
        } else if (screenHeight - PBUtils.dip2px(104) < PBUtils.dip2px(74)) {
            int position = PBUtils.dip2px(74) - (screenHeight - PBUtils.dip2px(104)) / 2;
        }
        PBUtils.dip2px(40);
    }

    private void doTransYAnimator(int distance, boolean isLand) {
        // Only a negative distance counts as translated; doTransYAnimator(0, false) moves the
        // frame back and clears the flag.
        setTransY(distance < 0);
        // Animates mFrameView's translationY to the target over 100 ms, then asks the current
        // dialog to adjust its layout.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mFrameView, "translationY", distance);
        animator.setDuration(100);
        animator.start();
        showBottomView(isLand);
    }

    private void showBottomView(boolean isLand) {
        getCurentLiteDialog().handleLayoutWhenLandSpace(isLand);
    }

    /**
     * 获取原始的屏幕高度
     */
    public int getOriginScreenHeight() {
        return mOriginScreenHeight;
    }

    /**
     * 跳转到短信登录页面
     */
    public void jumpToSMSLoginPage() {
        PassportLoginUI.get().jumpToSMSLoginPage(this);
    }

    @Override
    public void jumpToPageId(int actionId, boolean isLand, boolean finish, Bundle bundle) {
        // Action id 6001 opens the new-device page through PassportLoginUI; every other id goes to
        // the base implementation.
        if (actionId == 6001) {
            PassportLoginUI.get().jumpToNewDevicePage(this);
            return;
        }
        super.jumpToPageId(actionId, isLand, finish, bundle);
    }

    @Override
    public void jumpToSmsVerifyPage(Context context, int requestCode, boolean newUser, Bundle loginInfo) {
        // Pages reached through the base class replace the lite panel, so each such jump finishes
        // this activity afterwards.
        super.jumpToSmsVerifyPage(context, requestCode, newUser, loginInfo);
        finish();
    }

    @Override
    public void jumpToElderLoginPage(Context mContext, boolean newUser, Bundle bundle) {
        super.jumpToElderLoginPage(mContext, newUser, bundle);
        finish();
    }


    @Override
    public void jumpToLiteSmsLoginPageSimple(Bundle bundle) {
        // Shows the lite SMS login page inside this activity with the supplied bundle, without
        // closing the current dialog first.
        LiteSmsLoginUI.show(this, bundle);
    }


    /**
     * 重写Activity#finish, 去除过渡动画
     */
    @Override
    public void finish() {
        super.finish();
        // Turns off the exit transition and broadcasts LITE_FINISH. Several paths call finish, so
        // the broadcast can be sent more than once for one close.
        overridePendingTransition(0, 0);
        Intent intent = new Intent("IPassportAction.BroadCast.LITE_FINISH");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // Cancellation is reported before the current dialog handles the back key; the default
        // back behaviour runs only when no dialog is showing.
        cancelCallback();
        if (getCurentLiteDialog() != null) {
            getCurentLiteDialog().onClickBackKey();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserTracker != null) {
            mUserTracker.stopTracking();
        }
        // Cancellation is reported here unless jumpToLoginSecVerifyPage cleared the flag to keep
        // the listener for the next screen.
        if (PBLoginFlow.get().isCallCancel()) {
            cancelCallback();
        }
        //是否手机号加密
        PBLoginFlow.get().setPhoneEncrypt(false);
        //用户输入的号码
        PBLoginFlow.get().setUserEnterNumber("");
        //用户输入的会员名
        PBLoginFlow.get().setUserEnterEmail("");
        //会员密码是否加密
        PBLoginFlow.get().setEmailEncrypt(false);
        //是否选择协议，
        PBLoginFlow.get().setSelectProtocol(false);
        //是否跳转到了密码输入页，
        PBLoginFlow.get().setJumpEditPage(false);
        //登录的rtype
        PBLoginFlow.get().setRtype("");
        // Immersion bar and client teardown run in both orientations, although onCreateNext sets
        // them up only in portrait.
        PsdkImmersionBarUtils.destoryImmersionBar(this);
        PB.client().listener().onActivityDestroy(this);
        PassportLoginUI.get().onLiteFinish(this);
        // Detaches the same listener instance that initKeyboardListener attached.
        PBKeyboardUtils.detach(this, layoutListener);
    }

    /**
     * 跳转到输入手机号验证码页面
     */
    @Override
    public void jumpToVerifyPhonePage(int isVerifyPhone, boolean newUser, boolean encrypt, Bundle bundle) {
        // The verification flags are not used; only the bundle reaches PassportLoginUI.
        PassportLoginUI.get().jumpToVerifyPhonePage(this, bundle);
    }


    /**
     * 跳转到短信验证码输入页面
     */
    @Override
    public void jumpToSmsVerifyUIPage(boolean isNewUser, boolean isEncrypt, Bundle bundle) {
        // The showing dialog is closed before the SMS verify page opens in this activity.
        finishShowingDialog();
        LiteSmsVerifyUI.show(this, "LiteSmsVerifyUI", bundle);
    }


    @Override
    public void jumpToEditInfoPage(boolean isNewUser, boolean isFromLogin, Bundle bundle) {
        super.jumpToEditInfoPage(isNewUser, isFromLogin, bundle);
        finish();
    }

    @Override
    public void jumpToUnderLoginPage(boolean isVerifyPhone, boolean upToLogin, Bundle bundle) {
        super.jumpToUnderLoginPage(isVerifyPhone, upToLogin, bundle);
        finish();
    }

    @Override
    public void jumpToQrVerifyPage(boolean isApi, boolean newUser, Bundle bundle) {
        super.jumpToQrVerifyPage(isApi, newUser, bundle);
        finish();
    }

    @Override
    public void jumpToLiteSmsLoginPage() {
        finishShowingDialog();
        LiteSmsLoginUI.show(this);
    }

    @Override
    public void jumpToUpSmsPage(boolean isVerifyPhone, boolean newUser, Bundle bundle) {
        super.jumpToUpSmsPage(isVerifyPhone, newUser, bundle);
        finish();
    }

    @Override
    public void jumpToQrLoginPage(boolean isApi, boolean newUser, Bundle bundle) {
        super.jumpToQrLoginPage(isApi, newUser, bundle);
        finish();
    }

    @Override
    public void jumpToLoginSecVerifyPage(boolean isApi, boolean newUser, Bundle bundle) {
        super.jumpToLoginSecVerifyPage(isApi, newUser, bundle);
        // Clearing the cancel flag before finish keeps onDestroy from reporting a failed login
        // while the login continues on the security page.
        PBLoginFlow.get().setCallCancel(false);
        finish();
    }

    public ThirdLoginContract.View getThirdLoginContractView() {
        // The view is created on first request; getThirdLoginPresenter depends on it, so the view
        // always exists before the presenter.
        if (mThirdLoginContractView == null) {
            mThirdLoginContractView = PassportLoginUI.get().createThirdLoginContractView(this);
        }
        return mThirdLoginContractView;
    }

    public ThirdLoginContract.Presenter getThirdLoginPresenter() {
        if (mThirdLoginPresenter == null) {
            mThirdLoginPresenter = PassportLoginUI.get().createThirdLoginPresenter(getThirdLoginContractView());
        }
        return mThirdLoginPresenter;
    }

    /**
     * 键盘是否弹出
     */
    public boolean isKeyboardShowing() {
        return isKeyboardShowing;
    }

    public boolean isMoveViewHidden() {
        return isMoveViewHidden;
    }

    public void setMoveViewHidden(boolean moveViewHidden) {
        isMoveViewHidden = moveViewHidden;
    }

    public boolean isTransY() {
        return isTransY;
    }

    public void setTransY(boolean isTransY) {
        this.isTransY = isTransY;
    }

    public int getHideBottomHeight() {
        return hideBottomHeight;
    }

    public void setHideBottomHeight(int height) {
        this.hideBottomHeight = height;
    }

    /**
     * 用于判断是否需要更换布局的背景
     */
    public boolean isNeedChangeFrame(String newFragmentTag) {
        // True when exactly one of the two tags needs the framed layout. For example,
        // "LiteSmsLoginUI" to "LiteEditInfoUINew" gives true, and two framed tags give false. A
        // null current tag counts as not framed.
        boolean hasFrame0 = isNeedFrameTag(newFragmentTag);
        boolean hasFrame1 = isNeedFrameTag(currentFragmentTag);
        return (hasFrame1 && !hasFrame0) || (!hasFrame1 && hasFrame0);
    }

    public void changeFrame(String fragmentTag) {
        // The tag is stored first so keyboard layout callbacks use the new page at once.
        currentFragmentTag = fragmentTag;
        // Pages in neither framed list get a transparent frame, whose height depends on the page:
        // 325dp on the centered card, 370dp on the bottom sheet, or full height for the
        // transparent user-info page.
        if (!isNeedFrameOnly(fragmentTag) && !isNeedFrameTag(fragmentTag)) {
            if (mFrameView != null) {
                mFrameView.setBackgroundColor(Color.TRANSPARENT);
                if (isCenterView() && isNeedBiggerView(fragmentTag)) {
                    ViewGroup.LayoutParams layoutParams = mFrameView.getLayoutParams();
                    layoutParams.height = PBUtils.dip2px(325);
                    mFrameView.setLayoutParams(layoutParams);
                    PBUIHelper.setLiteBgWithAllRound(mFrameView);
                } else if (isNeedBiggerView(fragmentTag)) {
                    ViewGroup.LayoutParams layoutParams = mFrameView.getLayoutParams();
                    layoutParams.height = PBUtils.dip2px(370);
                    mFrameView.setLayoutParams(layoutParams);
                    PBUIHelper.setLiteBgWithTopRound(mFrameView);
                } else if (isNeedTransView(fragmentTag)) {
                    ViewGroup.LayoutParams layoutParams = mFrameView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mFrameView.setLayoutParams(layoutParams);
                }
            }
            // Unframed pages hide both the title bar and the spacer.
            setViewVisibility(mTitleView, View.GONE);
            setViewVisibility(mMovedView, View.GONE);
        } else {
            // Framed pages get a rounded background that matches the layout: all corners for the
            // centered card, top corners for the bottom sheet.
            if (isCenterView()) {
                PBUIHelper.setLiteBgWithAllRound(mFrameView);
            } else {
                PBUIHelper.setLiteBgWithTopRound(mFrameView);
            }
            setViewVisibility(mTitleView, View.VISIBLE);
            // The transparent guide UI swaps the visible close icon for the jump view and shows
            // the mask; otherwise the close icon returns and the mask is hidden.
            if (isTransUi()) {
                setViewVisibility(closeView, View.INVISIBLE);
                setViewVisibility(jumpView, View.VISIBLE);
                setMaskViewBg(maskView, View.VISIBLE);
            } else {
                setViewVisibility(jumpView, View.GONE);
                setViewVisibility(closeView, View.VISIBLE);
                setMaskViewBg(maskView, View.GONE);
            }
            // This check runs before the framed-tag check, so "LiteReSnsLoginUI" and
            // "LoginByQRCodeUI", which appear in both lists, end with the spacer visible. Only
            // "LiteNoValidateLoginUI" ends with it hidden.
            if (isNeedFrameOnly(fragmentTag)) {
                setViewVisibility(mMovedView, View.GONE);
            }
            if (isNeedFrameTag(fragmentTag)) {
                setViewVisibility(mMovedView, View.VISIBLE);
            }
        }
    }

    private void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }

    // A visible mask gets the picture background when getTransPageBg() is 1 and the video
    // background when it is 2. Any other value hides the mask again.
    private void setMaskViewBg(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (getTransPageBg() == 1) {
                view.setBackground(ContextCompat.getDrawable(this, R.drawable.psdk_trans_login_pic_bg));
            } else if (getTransPageBg() == 2) {
                view.setBackground(ContextCompat.getDrawable(this, R.drawable.psdk_trans_login_video_bg));
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void setMaskViewByKeyBoard(boolean visible) {
        // Acts only on a visible mask in the transparent UI. An open keyboard fills it with a
        // fixed color, and closing the keyboard restores the chosen background.
        if (maskView != null && maskView.getVisibility() == View.VISIBLE && isTransUi()) {
            if (visible) {
                maskView.setBackgroundColor(0xCC01050D);
            } else {
                setMaskViewBg(maskView, View.VISIBLE);
            }
        }
    }

    // Pages that keep the rounded frame and title but, except where the framed list overrides it,
    // no spacer.
    private boolean isNeedFrameOnly(String fragmentTag) {
        return "LiteReSnsLoginUI".equals(fragmentTag) || "LoginByQRCodeUI".equals(fragmentTag)
                || "LiteNoValidateLoginUI".equals(fragmentTag);
    }

    // Pages that use the full framed layout with the title bar and, after changeFrame, the spacer.
    private boolean isNeedFrameTag(String fragmentTag) {
        return "LiteSmsLoginUI".equals(fragmentTag) || "LiteMobileLoginUI".equals(fragmentTag)
                || "LiteEmailPwdLoginUI".equals(fragmentTag)
                || "LiteReSnsLoginUI".equals(fragmentTag) || "LoginByQRCodeUI".equals(fragmentTag)
                || "LitePhonePwdLoginUI".equals(fragmentTag);
    }

    // Unframed pages that enlarge the frame to a fixed height in changeFrame.
    private boolean isNeedBiggerView(String fragmentTag) {
        return "LiteEditInfoUINew".equals(fragmentTag) || "LiteSingeAvatarUI".equals(fragmentTag)
                || "LiteSingleNicknameUI".equals(fragmentTag)
                || "LiteInfoDefaultUI".equals(fragmentTag) || "LiteGuidUserInfoUI".equals(fragmentTag)
                || "LitePhotoSelectUI".equals(fragmentTag);
    }

    private boolean isNeedTransView(String fragmentTag) {
        return "LiteTransparentUserInfo".equals(fragmentTag);
    }

    /**
     * 显示loading
     */
    public void showLoadingView() {
        // Missing loading views are ignored, because the lookup in initView may find nothing.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭loading
     */
    public void dismissLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean isLiteActivity() {
        return true;
    }

    @Override
    protected boolean isLitePage() {
        return true;
    }

    public void jumpToDefaultLogin() {
        PassportLoginUI.get().jumpToDefaultLogin(this);
    }

    public void cancelCallback() {
        // Fires onLoginFailed only if a listener is set and no user is logged in, then clears it.
        // A second call, such as back followed by onDestroy, therefore does nothing.
        OnLoginSuccessListener successListener = PBLoginFlow.get().getOnLoginSuccessListener();
        if (successListener != null && !PB.isLogin()) {
            successListener.onLoginFailed();
            PBLoginFlow.get().setOnLoginSuccessListener(null);
        }
    }

    /**
     * 重置协议的选择状态
     */
    public void resetProtocol() {
        // Only the protocol flag is cleared; other login-flow fields are reset in onDestroy.
        PBLoginFlow.get().setSelectProtocol(false);
    }
}
