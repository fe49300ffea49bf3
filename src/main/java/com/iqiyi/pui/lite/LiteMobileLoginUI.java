/*
 * One-tap mobile login dialog. It shows the security phone from LoginFlow and a protocol checkbox
 * whose state is mirrored into PBLoginFlow's select-protocol flag, and the submit button calls the
 * presenter's mobileAuthorize only while that flag is set. When fingerprint login matches, the
 * left link becomes a fingerprint entry, a middle link offers account switching, and a fingerprint
 * request starts at once. Switching accounts always opens the SMS login page, and request code
 * 7000 results go to the merge-login helper.
 */
package com.iqiyi.pui.lite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.pbui.helper.PsdkSportMergeHelper;
import com.iqiyi.pbui.lite.LiteSmsLoginUI;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.PCheckBox;

/**
 * 手机号快速登录代码
 */
public class LiteMobileLoginUI extends LiteBaseFragment implements View.OnClickListener {

    public static final String TAG = "LiteMobileLoginUI";
    /**
     * Can be null; initCheckBox and initUI check for that, and getCheckBox exposes it as the
     * bubble anchor.
     */
    private PCheckBox checkBox;
    private TextView tvProtocol;
    private TextView tvReloginName;
    private View mContentView;

    public static void show(LiteAccountActivity mActivity) {
        new LiteMobileLoginUI().show(mActivity, TAG);
    }

    @Override
    protected int getPageAction() {
        return 4;
    }

    /**
     * Center-view mode picks the landscape layout.
     */
    protected View getContentView() {
        if (mActivity.isCenterView()) {
            return View.inflate(mActivity, R.layout.psdk_lite_login_mobile_land, null);
        } else {
            return View.inflate(mActivity, R.layout.psdk_lite_login_mobile, null);
        }

    }


    @NonNull
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        mContentView = getContentView();
        // The listener set here is replaced in both branches below, which is why onClick only
        // needs to handle tv_submit.
        TextView changeLeftTv = mContentView.findViewById(R.id.psdk_change_left_tv);
        changeLeftTv.setOnClickListener(this);
        if (isMatchLoginByFinger()) {
            changeLeftTv.setText(getString(R.string.psdk_login_by_finger));
            changeLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The protocol info is initialised before the flag is read, the same order
                    // used by submit and changeAccout; without a selection a bubble is anchored on
                    // the checkbox.
                    initSelectProtocolInfo();
                    if (PBLoginFlow.get().isSelectProtocol()) {
                        PassportPingback.clickL("pssdkhf-oc-f", "Passport", getRpage()); // 统计点击指纹登录
                        requestFingerLoginDirectWithoutCheckHasShow(mActivity);
                    } else {
                        PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
                    }
                }
            });
            // Only in the fingerprint case does account switching move to the middle link, with
            // its divider made visible.
            TextView changeMiddleTv = mContentView.findViewById(R.id.psdk_change_middle_tv);
            View changeMiddleLine = mContentView.findViewById(R.id.psdk_change_middle_line);
            changeMiddleTv.setVisibility(View.VISIBLE);
            changeMiddleTv.setText(getString(R.string.psdk_change_account));
            changeMiddleLine.setVisibility(View.VISIBLE);
            changeMiddleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAccout();
                }
            });
            // Starts fingerprint login immediately when the dialog is built, provided the network
            // check passes.
            requestFingerLoginDirect(mActivity);
        } else {
            changeLeftTv.setText(getString(R.string.psdk_change_account));
            changeLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAccout();
                }
            });
        }
        // initUI must come first because initData writes into tvReloginName, which initUI looks
        // up.
        initUI();
        initData();
        LoginFlow.get().setMobileLoginOrigin(2);
        PassportPingback.showL(getRpage());
        MobileLoginHelper.sendShowMobilePagePingback();
        return createContentView(mContentView);
    }

    private void initUI() {
        tvReloginName = mContentView.findViewById(R.id.tv_relogin_name);
        TextView tvSubmit = mContentView.findViewById(R.id.tv_submit);
        tvProtocol = mContentView.findViewById(R.id.psdk_tv_protocol);
        checkBox = mContentView.findViewById(R.id.psdk_cb_protocol_info);
        if (mActivity != null) {
            // After the reset, initCheckBox copies PBLoginFlow's flag onto the box.
            mActivity.resetProtocol();
        }
        initCheckBox();
        if (checkBox != null) {
            // Keeps the flag in step with the box, so later isSelectProtocol checks see the user's
            // choice.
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
        tvSubmit.setOnClickListener(this);
        tvSubmit.setEnabled(true);
    }

    /**
     * Unlike the base version, this ignores the prefetch result and always opens the SMS page
     * after sending both pingbacks.
     */
    @Override
    protected void changeAccout() {
        initSelectProtocolInfo();
        PassportPingback.clickL("pssdkhf-oc-sw", "Passport", getRpage());
        sendChangeLoginTypePingback();
        LiteSmsLoginUI.show(mActivity);
        dismiss();
    }

    private void sendChangeLoginTypePingback() {
        MobileLoginHelper.sendChangeAccountMobilePingback();
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled; other ids fall through with no effect.
        int id = v.getId();
        if (id == R.id.tv_submit) {
            initSelectProtocolInfo();
            if (PBLoginFlow.get().isSelectProtocol()) {
                PBPingback.clickL("pssdkhf-oc-btn", "Passport", getRpage()); //手机号一键登录页面_登录按钮
                PassportPingback.mobileSdkPingback(0);
                mPresenter.mobileAuthorize(mActivity);
            } else {
                PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
            }
        }
    }

    protected String getRpage() {
        return "pssdkhf-oc";
    }

    protected void initData() {
        String securityphone = LoginFlow.get().getSecurityphone();
        tvReloginName.setText(securityphone);
        ensureProtocolText();
    }

    private void ensureProtocolText() {
        PassportHelper.buildMobileLinkedProtocolText(mActivity, tvProtocol);
    }

    @Override
    public void showLoading() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    /**
     * A cancel pingback and the mobile SDK pingback are sent, then the activity is finished and
     * the change-login-type pingback follows.
     */
    @Override
    protected void onBackKeyEvent() {
        PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());// 号码一键登录页面_返回
        PassportPingback.mobileSdkPingback(1);
        finishActivity();
        sendChangeLoginTypePingback();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 7000 is handled; non-null data gets serviceId 1, and null data is
        // still passed on with the result code.
        if (requestCode == 7000) {
            if (data != null) {
                data.putExtra("serviceId", 1);
            }
            PsdkSportMergeHelper.parseTokenAndMergeLogin(mActivity, resultCode, data);
        }
    }

    /**
     * Sets the box from the flag, for example checked when isSelectProtocol is true; does nothing
     * when the layout has no checkbox.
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


    /**
     * Only a close pingback is sent here, using this page's rpage.
     */
    @Override
    public void onClickTopFinishBtn() {
        PBPingback.click("pssdkhf_close", "pssdkhf_close", getRpage());
    }


    @Override
    public PCheckBox getCheckBox() {
        return checkBox;
    }

}
