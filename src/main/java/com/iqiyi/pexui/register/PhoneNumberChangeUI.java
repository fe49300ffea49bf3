/*
 * Lets the user set or change the account phone, first trying to bind a number obtained through
 * PhoneVerifyHandler and falling back to the manual SMS form inherited from AbsGetSmsCodeUI.
 * onViewCreated reads the page flags, then either shows the manual form at once (when the bound
 * number already equals the device number) or starts an automatic bind with the given or freshly
 * fetched number. A bind rejected with P00223 and a secondary check result switches to the one-tap
 * verify pane or the forbidden pane by auth type. Other failures show a dialog whose dismissal
 * opens the manual form. The three panes share one layout, all start hidden, and only one show
 * method runs at a time.
 */
package com.iqiyi.pexui.register;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import com.iqiyi.pui.inspection.InspectBizUtils;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import org.velreren.android.video.ui.account.register.AbsGetSmsCodeUI;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.PCheckBox;

/**
 * 验证手机是否可以设置
 *
 */
public class PhoneNumberChangeUI extends AbsGetSmsCodeUI implements View.OnClickListener {

    public static final String PAGE_TAG = "PhoneNumberChangeUI";
    /**
     * Created in onViewCreated before initView and before any bind attempt uses it.
     */
    private PhoneVerifyHandler mVerifyHandler;
    private View mNormalLayout;
    private TextView mProtocolTv;
    private TextView mChangeAccoutTv;
    private TextView mMobilePhoneNumTv;
    private TextView mMobileVerifyTv;
    private TextView mMobileTipsTv;
    private View mMobileVerifyLayout;
    private PCheckBox checkBox;
    private boolean isMdeviceChangePhone;
    private boolean isInspect;
    private int mPageAction;
    private boolean isBindPhoneEquesMobileNum;
    private ViewStub mForbiddenVs;
    /**
     * Either passed in the transform bundle or filled by tryToObtainPhoneNum; once set, later bind
     * attempts reuse it instead of fetching again. It is not written to the saved state.
     */
    private String mSecurePhoneNum;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_bind_phone_new;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        includeView = contentView;
        // The restore branch reads the same flags as getTransformData except the hidden phone
        // number.
        if (savedInstanceState == null) {
            getTransformData();
        } else {
            isMdeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            isInspect = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            mPageAction = savedInstanceState.getInt("page_action_vcode");
            //绑定的手机号是目前的手机号
            isBindPhoneEquesMobileNum = savedInstanceState.getBoolean("is_bind_phoneNum_equals_mobile_num");
        }
        mVerifyHandler = new PhoneVerifyHandler();
        initView();
        onUICreated();
        // When the bound number already matches the device number, no automatic bind is attempted.
        if (isBindPhoneEquesMobileNum) {
            showNormalLayout();
        } else {
            obtainMobilePhoneAndBind();
        }
    }

    private void obtainMobilePhoneAndBind() {
        if (!TextUtils.isEmpty(mSecurePhoneNum)) {
            tryToBindMobilePhoneNum(mActivity, mSecurePhoneNum);
        } else {
            obtainMobilePhoneNum();
        }
    }

    private void obtainMobilePhoneNum() {
        // This loading bar stays up on success, since tryToBindMobilePhoneNum shows its own; on
        // failure it is dismissed and the manual form shown.
        mActivity.showLoginLoadingBar(null);
        mVerifyHandler.tryToObtainPhoneNum(mActivity, new IVerifyCallback() {
            @Override
            public void onSuccess(String securePhoneNum) {
                mSecurePhoneNum = securePhoneNum;
                tryToBindMobilePhoneNum(mActivity, securePhoneNum);
            }

            @Override
            public void onFailed(String code, String msg) {
                mActivity.dismissLoadingBar();
                showNormalLayout();
            }
        });
    }

    private void tryToBindMobilePhoneNum(final AccountBaseActivity activity, final String phoneNum) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        // The automatic bind sends an empty area code and an empty verification code.
        String areaCode = "";
        String sessionId = RegisterManager.getInstance().getSessionId();
        RegisterManager.getInstance().setOrChangePhoneNum(RegisterManager.getInstance()
                        .getInspectToken1(), phoneNum, areaCode, "", sessionId,
                RequestTypeMapper.getRequestType(getPageAction()),
                new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        activity.dismissLoadingBar();
                        String enc = "";
                        // Success is handed to InspectBizUtils with an empty enc value and the
                        // empty area code.
                        InspectBizUtils.handleBindOrChangeSuccess(activity, enc, areaCode, false);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        activity.dismissLoadingBar();
                        // The failure code is recorded under this page's rpage before the UI
                        // reacts.
                        PassportPingback.append(getRpage(), code);
                        PassportHelper.hideSoftkeyboard(activity);
                        // For P00223 with a non-null check result, auth type 10 opens the verify
                        // pane and 3 opens the forbidden pane. Any other type returns with nothing
                        // shown, since the loading bar is already gone. Other codes or a null
                        // result fall through to the error dialog.
                        if ("P00223".equals(code)) {
                            CheckEnvResult checkResult = LoginFlow.get().getSecondaryCheckEnvResult();
                            if (checkResult != null) {
                                if (checkResult.getAuth_type() == 10) {
                                    showMobileVerifyLayout(phoneNum);
                                } else if (checkResult.getAuth_type() == 3) {
                                    showForbiddenLayout();
                                }
                                return;
                            }
                        }
                        onNotifyUserFailed(msg);
                    }

                    @Override
                    public void onNetworkError() {
                        activity.dismissLoadingBar();
                        // An empty message makes onNotifyUserFailed use its default text.
                        onNotifyUserFailed("");
                    }
                }
        );
    }

    private void getTransformData() {
        Object transformData = mActivity.getTransformData();
        // Besides the restored flags, only this path reads the hidden phone number.
        if (transformData instanceof Bundle) {
            Bundle bundle = (Bundle) transformData;
            isMdeviceChangePhone = bundle.getBoolean("isMdeviceChangePhone");
            isInspect = bundle.getBoolean("KEY_INSPECT_FLAG");
            mPageAction = bundle.getInt("page_action_vcode");
            mSecurePhoneNum = bundle.getString("psdk_hidden_phoneNum");
            //绑定的手机号是目前的手机号
            isBindPhoneEquesMobileNum = bundle.getBoolean("is_bind_phoneNum_equals_mobile_num");
        }
    }

    @Override
    public void initView() {
        // The base class is initialised first, then this page's panes are looked up.
        super.initView();
        mNormalLayout = includeView.findViewById(R.id.psdk_normal_verify_layout);
        mForbiddenVs = (ViewStub) includeView.findViewById(R.id.psdk_forbidden_layout);
        mMobileVerifyLayout = includeView.findViewById(R.id.psdk_mobile_verify_layout);
        mMobileTipsTv = (TextView) includeView.findViewById(R.id.psdk_tips);
        mMobilePhoneNumTv = (TextView) includeView.findViewById(R.id.psdk_tv_secure_phonenum);
        mMobileVerifyTv = (TextView) includeView.findViewById(R.id.psdk_on_key_verify);
        mProtocolTv = (TextView) includeView.findViewById(R.id.psdk_tv_protocol);
        mChangeAccoutTv = (TextView) includeView.findViewById(R.id.psdk_tv_change_accout);
        checkBox = (PCheckBox) includeView.findViewById(R.id.psdk_cb_protocol_select_icon);

        // All panes start hidden; the forbidden stub is left uninflated until showForbiddenLayout
        // needs it.
        includeView.findViewById(R.id.tv_bindmsg).setVisibility(View.GONE);
        mMobileVerifyLayout.setVisibility(View.GONE);
        mNormalLayout.setVisibility(View.GONE);
    }

    private void showNormalLayout() {
        mNormalLayout.setVisibility(View.VISIBLE);
        mMobileVerifyLayout.setVisibility(View.GONE);
        mForbiddenVs.setVisibility(View.GONE);
        // The submit listener is reassigned on each call, replacing the previous one.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("btn_change_phone", getRpage());
                // Inspection flows, or page action 4, bind the typed number directly through
                // InspectBizUtils; every other case requests an SMS code first.
                if(isInspect || mPageAction == 4){
                    InspectBizUtils.tryToBindOrChangePhoneNum(mActivity,"",getPhoneNumber(),area_code,getPageAction(),true,getRpage());
                }else{
                    getVerifyCodeNew();
                }
            }
        });
        setRegion();
        PassportHelper.showSoftKeyboard(et_phone, mActivity);
    }

    @Override
    protected int getAreaType() {
        // The area type passed to the base page's region handling.
        return 3;
    }

    private void showMobileVerifyLayout(String mobileNum) {
        MobileLoginHelper.sendShowMobilePagePingback();
        mNormalLayout.setVisibility(View.GONE);
        mMobileVerifyLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the tip's space in the pane layout.
        mMobileTipsTv.setVisibility(View.INVISIBLE);
        mMobilePhoneNumTv.setText(mobileNum);
        mMobileVerifyTv.setOnClickListener(this);
        mChangeAccoutTv.setOnClickListener(this);
        mMobileVerifyTv.setText(R.string.psdk_on_key_bind_phone_num);
        mChangeAccoutTv.setText(R.string.psdk_bind_other_phone_num);
        // The protocol text is filled by the verify handler; the checkbox beside it gates the
        // one-tap button in onClick.
        mVerifyHandler.showProtocol(mActivity,mProtocolTv);
    }

    private void showForbiddenLayout() {
        mNormalLayout.setVisibility(View.GONE);
        mMobileVerifyLayout.setVisibility(View.GONE);
        View view = null;
        // A ViewStub has a parent only until it is inflated, so only the first call inflates and
        // wires the button; later calls return early, and the listener from the first inflation
        // stays.
        if (mForbiddenVs.getParent() != null) {
            view = mForbiddenVs.inflate();
        }
        if (view == null) {
            return;
        }
        view.findViewById(R.id.psdk_forbid_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forbidden pane's only action closes the whole activity.
                mActivity.finish();
            }
        });
    }

    private void onClickMobileVerify() {
        mActivity.showLoginLoadingBar(null);
        // Obtains the verify tokens with the value 4, then retries the bind through the same path
        // as the automatic attempt.
        mVerifyHandler.obtainAccessTokenAndRefreshToken(mActivity, 4, new IVerifyCallback() {
            @Override
            public void onSuccess(String securePhoneNum) {
                tryToBindMobilePhoneNum(mActivity, mSecurePhoneNum);
            }

            @Override
            public void onFailed(String code, String msg) {
                mActivity.dismissLoadingBar();
                onNotifyUserFailed(msg);
            }
        });
    }

    private void onNotifyUserFailed(String errorMsg) {
        String showMsg = errorMsg;
        // Errors without a message fall back to a default text.
        if (PsdkUtils.isEmpty(errorMsg)) {
            showMsg = mActivity.getString(R.string.psdk_mobile_verify_failed_and_enter_change_phone);
        }
        // Dismissing the dialog always leads to the manual form, so every failure ends on a usable
        // pane.
        ConfirmDialog.show(mActivity, showMsg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showNormalLayout();
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the four flags are saved, so a recreated page fetches the device number again when
        // it is not skipped.
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", isInspect);
        outState.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone);
        outState.putInt("page_action_vcode", mPageAction);
        outState.putBoolean("is_bind_phoneNum_equals_mobile_num", isBindPhoneEquesMobileNum);
    }

    @Override
    protected void setRegion() {
        // A chosen area code shows its stored name; with none, the base class picks the region.
        if (!TextUtils.isEmpty(area_code)) {
            tv_region.setText(areaName);
        } else {
            super.setRegion();
        }
    }

    @Override
    protected Boolean getIsMdeviceChangePhone() {
        return isMdeviceChangePhone;
    }

    @Override
    protected int getPageAction() {
        // Returns 7 regardless of the page action received, which also fixes the request type used
        // in tryToBindMobilePhoneNum.
        return 7;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.psdk_tv_change_accout) {
            showNormalLayout();
        } else if (id == R.id.psdk_on_key_verify) {
            // One-tap binding requires the protocol checkbox; unchecked, a bubble appears on it
            // and no request is made.
            if (checkBox != null && !checkBox.isChecked()) {
                PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
            } else {
                onClickMobileVerify();
            }
        }
    }

    @Override
    protected String getRpage() {
        // Used both as the page's rpage and as the pingback page for failure codes and the submit
        // click.
        return "change_phone";
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }
}
