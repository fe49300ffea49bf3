/*
 * Shows a lite re-login sheet for a user whose last login went through QQ or WeChat. It displays
 * the stored account name and avatar, labels the submit button for that platform, and passes the
 * tap to a hidden LiteOwvView that runs the third-party flow. onCreateContentView builds the view,
 * resets the protocol checkbox and syncs it with PBLoginFlow's shared selection flag, and wires
 * the switch-account links. It then calls initData, which may at once replace this sheet with SMS
 * login. The submit tap is gated by a fast-click guard and the protocol flag, and it records the
 * chosen platform through PBSpUtil so the third-party success callback can pick its pingback.
 */
package com.iqiyi.pui.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.pbui.helper.PsdkSportMergeHelper;
import com.iqiyi.pbui.lite.LiteSmsLoginUI;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.login.OtherWayViewUtil;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.util.PsdkClickUtils;
import org.velreren.android.video.ui.account.view.PViewConfig;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PCheckBox;
import psdk.view.PDV;

public class LiteReSnsLoginUI extends LiteBaseFragment {

    /**
     * 当前UI的专属TAG
     */
    public static final String TAG = "LiteReSnsLoginUI";

    /**
     * 微信对话
     */
    private static final byte TAG_WX = 1;
    /**
     * QQ对话
     */
    private static final byte TAG_QQ = 2;
    /**
     * 新浪对话
     */
    private static final byte TAG_SINA = 3;

    /**
     * 当前界面PV所属rpage
     */
    private String mRpage;
    /**
     * These views are looked up in onCreateContentView. mLiteOwvView stays hidden and is only used
     * through setInitDatas and its onClickWx, onClickQQ and onClickSina entry points.
     */
    private PDV mAvatarIV;
    protected TextView tvReloginName;
    protected TextView tvSubmit;
    protected View mContentView;
    private PCheckBox checkBox;
    private LiteOwvView mLiteOwvView;

    /**
     * 打开当前UI
     *
     * @param activity LiteAccountActivity
     */
    public static void show(LiteAccountActivity activity) {
        LiteReSnsLoginUI fragment = new LiteReSnsLoginUI();
        fragment.show(activity, TAG);
    }

    /**
     * Picks the landscape layout when the activity reports a centered view. Both layouts need
     * every id looked up in onCreateContentView, because most lookups are used without a null
     * check.
     */
    protected View getContentView() {
        if (mActivity.isCenterView()) {
            return View.inflate(mActivity, R.layout.psdk_lite_login_sns_land, null);
        }
        return View.inflate(mActivity, R.layout.psdk_lite_login_sns, null);
    }

    @NonNull
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        mContentView = getContentView();

        TextView protocol = mContentView.findViewById(R.id.psdk_tv_protocol);
        PBUIHelper.buildDefaultProtocolText(mActivity, protocol);
        mLiteOwvView = (LiteOwvView) mContentView.findViewById(R.id.other_lite_way_view);
        mLiteOwvView.setVisibility(View.GONE);
        mAvatarIV = (PDV) mContentView.findViewById(R.id.psdk_lite_avatar_iv);
        tvReloginName = (TextView) mContentView.findViewById(R.id.tv_relogin_name);
        // The checkbox may be absent from the layout, so it is null-checked here and in
        // initCheckBox. Its listener copies every toggle into PBLoginFlow, which the submit and
        // fingerprint clicks read.
        checkBox = mContentView.findViewById(R.id.psdk_cb_protocol_info);
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        PBLoginFlow.get().setSelectProtocol(true);
                    } else {
                        PBLoginFlow.get().setSelectProtocol(false);
                    }
                }
            });
        }
        //每次进来都重置协议勾选
        if (mActivity != null) {
            // resetProtocol runs before initCheckBox, so the box shows the freshly reset flag and
            // not a state left by an earlier page.
            mActivity.resetProtocol();
        }
        initCheckBox();

        tvSubmit = (TextView) mContentView.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(btClickListener);
        initChangeLoginType();
        // initData runs after the submit button and links are wired because it may call
        // gotoSmsLogin, which dismisses this fragment. It also sets mRpage, which the pingback
        // below reads.
        initData();

        // mRpage is still null here when initData fell back to SMS login, because only the QQ and
        // WeChat branches assign it.
        PassportPingback.showL(getRpage());
        PViewConfig.apply(mContentView);
        return createContentView(mContentView);
    }

    /**
     * 初始化账号切换
     */
    private void initChangeLoginType() {
        // The left link always offers a switch of account: it shows the SMS login sheet and
        // dismisses this one.
        TextView changeLeftTv = mContentView.findViewById(R.id.psdk_change_left_tv);
        changeLeftTv.setText(getString(R.string.psdk_change_account));
        changeLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initSelectProtocolInfo();
                PassportPingback.clickL("pssdkhf-oc-sw", "Passport", getRpage());
                LiteSmsLoginUI.show(mActivity);
                dismiss();
            }
        });

        // The middle link appears only when the mobile SDK is enabled. It starts phone-number
        // fetching with this fragment as the target.
        if (MobileLoginHelper.isMobileSdkEnable(mActivity)) {
            TextView changeMiddleTv = mContentView.findViewById(R.id.psdk_change_middle_tv);
            View changLineTv = mContentView.findViewById(R.id.psdk_change_middle_line);
            changLineTv.setVisibility(View.VISIBLE);
            changeMiddleTv.setVisibility(View.VISIBLE);
            changeMiddleTv.setText(getString(R.string.psdk_login_by_mobile));
            changeMiddleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initSelectProtocolInfo();
                    PassportPingback.clickL("pssdkhf-tp2-oc", "Passport", getRpage());
                    MobileLoginHelper.obtainPhoneNumAndJump(mActivity, LiteReSnsLoginUI.this);
                }
            });
        }
        //如果手机开了指纹设置就可以支持指纹登录
        if (isMatchLoginByFinger()) {
            TextView changeRightTv = mContentView.findViewById(R.id.psdk_change_right_tv);
            View changLineTv = mContentView.findViewById(R.id.psdk_change_right_line);
            changeRightTv.setVisibility(View.VISIBLE);
            changeRightTv.setText(getString(R.string.psdk_login_by_finger));
            changLineTv.setVisibility(View.VISIBLE);
            changeRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initSelectProtocolInfo();
                    // Repeats the protocol check that btClickListener does, showing a bubble
                    // anchored on the checkbox when the protocol is not selected.
                    if (!PBLoginFlow.get().isSelectProtocol()) {
                        PassportLog.d(TAG, "not select the protocol icon,so return");
                        PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
                        return;
                    }
                    PassportPingback.clickL("pssdkhf-tp2-f", "Passport", getRpage());
                    requestFingerLoginDirectWithoutCheckHasShow(mActivity);
                }
            });
            // Runs once when the fingerprint option is set up, apart from the click path, which
            // calls the WithoutCheckHasShow variant instead.
            requestFingerLoginDirect(mActivity);
        }
    }

    /**
     * 判断QQ开关
     */
    private boolean shouldHideQQ(Activity context) {
        // QQ is hidden when any of three switches is off: the strategy flag, the client's QQ login
        // flag, or QQ SDK availability for this activity. A true result makes initData fall back
        // to SMS.
        return !ThirdLoginStrategy.showQQSdkLogin()
                || !PL.client().sdkLogin().isQQLoginEnable()
                || !PL.client().sdkLogin().isQQSdkEnable(context);
    }

    /**
     * 判断微信开关
     */
    private boolean shouldHideWeixin() {
        return !OtherWayViewUtil.showWeixin(mActivity, true);
    }

    private boolean shouldHideSina(Activity context) {
        // Applies the same three-switch rule as shouldHideQQ to the Weibo flags.
        return !ThirdLoginStrategy.showWbSdkSdkLogin()
                || !PL.client().sdkLogin().isWeiboLoginEnable()
                || !PL.client().sdkLogin().isWeiboSdkEnable(context);
    }

    protected void initData() {
        boolean needFallback2Sms = false;
        UserInfo user = PL.user();
        tvReloginName.setText(user.getUserAccount());
        String iconUrl = user.getLastIcon();
        if (!PBUtils.isEmpty(iconUrl)) {
            mAvatarIV.setImageURI(iconUrl);
        } else {
            mAvatarIV.setImageResource(R.drawable.psdk_my_main_login_img);
        }
        // The last login way is stored as a string. A non-numeric value is logged and leaves type
        // at 0, so "abc" ends in the default branch and SMS login, while "29" selects the WeChat
        // branch.
        String loginType = UserBehavior.getLastLoginWay();
        if (PsdkUtils.isNotEmpty(loginType)) {
            int type = 0;
            try {
                type = Integer.parseInt(loginType);
            } catch (NumberFormatException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
            }

            switch (type) {
                //当登录方式为qq时，进QQ三方登录
                case 4:
                    if (shouldHideQQ(mActivity)) {
                        needFallback2Sms = true;
                    } else {
                        mRpage = "pssdkhf-tp2-qq";
                        // setTag boxes the byte constant to Byte, which is the type
                        // btClickListener tests before dispatching. mRpage is set first because
                        // getRpage() is passed into setInitDatas.
                        tvSubmit.setTag(TAG_QQ);
                        tvSubmit.setText(R.string.psdk_resns_qq);
                        mLiteOwvView.setInitDatas(this, mPresenter,
                                2, getRpage());
                    }
                    break;
                //当登录方式为微信时，进微信三方登录
                case 29:
                    if (shouldHideWeixin()) {
                        needFallback2Sms = true;
                    } else {
                        mRpage = "pssdkhf-tp2-wx";
                        tvSubmit.setTag(TAG_WX);
                        tvSubmit.setText(R.string.psdk_resns_wx);
                        mLiteOwvView.setInitDatas(this, mPresenter,
                                1, getRpage());
                    }

                    break;
                default:
                    needFallback2Sms = true;
                    break;
            }
        } else {
            needFallback2Sms = true;
        }

        // Fallback covers three cases: an empty stored way, an unrecognised type, and a recognised
        // type whose platform is switched off.
        if (needFallback2Sms) {
            gotoSmsLogin();
        }
    }

    private void gotoSmsLogin() {
        LiteSmsLoginUI.show(mActivity);
        dismiss();
    }

    @Override
    public void showLoading() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    @Override
    protected void onBackKeyEvent() {
        // The back key sends a cancel pingback with the current rpage and closes the whole
        // activity, not just this sheet.
        PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
        finishActivity();
    }

    protected String getRpage() {
        return mRpage;
    }

    private View.OnClickListener btClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Fast repeated taps are dropped before any protocol or pingback work.
            if (PsdkClickUtils.isFastClick()) {
                PassportLog.d(TAG, "btClickListener is fast click ,so return");
                return;
            }
            initSelectProtocolInfo();
            if (PBLoginFlow.get().isSelectProtocol()) {
                Object tagObj = tvSubmit.getTag();
                PBPingback.clickL("pssdkhf-tp2-btn", "Passport", getRpage());
                // A missing or non-Byte tag leaves the click with only the generic button pingback
                // above.
                if (tagObj instanceof Byte) {
                    byte tag = (Byte) tagObj;
                    switch (tag) {
                        case TAG_WX:
                            PBPingback.clickL("pssdkhf-tp2-wxbtn", "Passport", getRpage());
                            // The re-login or first-login pingback is chosen by comparing the last
                            // third-party login with the same code as this branch: 29 for WeChat,
                            // 4 for QQ.
                            if (UserBehavior.getLastThirdLogin() == 29) {
                                PassportPingback.clickL("ol_rego_wx", getRpage());
                            } else {
                                PassportPingback.clickL("ol_go_wx", getRpage());
                            }
                            // Only the WeChat path checks for a network. With none, it toasts and
                            // returns before the re-login type is recorded.
                            if (PsdkUtils.getAvailableNetWorkInfo(mActivity) == null) {
                                PToast.toast(mActivity, R.string.psdk_toast_account_vip_net_failure);
                                return;
                            }
                            // LiteThirdLoginContractView.onThirdLoginSuccess reads this marker to
                            // send the re-login success pingback instead of the plain third-party
                            // one.
                            PBSpUtil.setCurReLoginType("TAG_RE_WEIXIN_LOGIN");
                            mLiteOwvView.onClickWx();
                            break;
                        case TAG_QQ:
                            PBPingback.clickL("pssdkhf-tp2-qqbtn", "Passport", getRpage());
                            if (UserBehavior.getLastThirdLogin() == 4) {
                                PassportPingback.clickL("ol_rego_qq", getRpage());
                            } else {
                                PassportPingback.clickL("ol_go_qq", getRpage());
                            }
                            PBSpUtil.setCurReLoginType("TAG_RE_QQ_LOGIN");
                            mLiteOwvView.onClickQQ();
                            break;
                        case TAG_SINA:
                            // 标记微博第三方登录
                            if (UserBehavior.getLastThirdLogin() == 2) {
                                PassportPingback.clickL("ol_rego_wb", getRpage());
                            } else {
                                PassportPingback.clickL("ol_go_wb", getRpage());
                            }
                            mLiteOwvView.onClickSina();
                            break;
                        default:
                            break;
                    }
                }
            } else {
                PassportLog.d(TAG, "not select the protocol icon,so return");
                PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 7000 is handled. Its result goes to the sport-merge helper, which
        // parses the token and continues the merged login.
        if (requestCode == 7000) {
            PsdkSportMergeHelper.parseTokenAndMergeLogin(mActivity, resultCode, data);
        }
    }

    /**
     * Sets the checkbox from PBLoginFlow's flag. It does nothing when the layout has no checkbox.
     */
    public void initCheckBox() {
        if (checkBox == null) {
            return;
        }
        if (PBLoginFlow.get().isSelectProtocol()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    @Override
    public void onClickTopFinishBtn() {
        PBPingback.click("pssdkhf_close", "pssdkhf_close", getRpage());
    }

    @Override
    public PCheckBox getCheckBox() {
        return checkBox;
    }
}
