/*
 * Drives the account security page for the primary-device feature. One UI state is held in
 * page_action_primary, and it is redrawn from that state. The static toPrimaryDeviceUI maps a
 * fetched MdeviceInfo to one of the PAGE_ACTION_* states and opens the page with it in a Bundle.
 * onViewCreated or onHiddenChanged reads that state, and initView resets every view and then
 * applies the state's text, visibility and click handlers. The server calls (set check, unbind,
 * undo, reload, online devices) show a loading bar, ignore results once the fragment is detached,
 * and either open another page or change page_action_primary and call initView again.
 */
package org.velreren.android.video.ui.account.mdevice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.mdevice.MdeviceApi;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.util.FormatStringUtils;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.view.PViewConfig;

/**
 * 个人中心中-安全中心-主设备
 */
public class PhonePrimaryDeviceUI extends A_BaseUIPage {
    public static final String PAGE_TAG = "PhonePrimaryDeviceUI";
    public static final String EFFECTIVE_TIME = "PRIMARYDEVICE_EFFECTIVE_TIME";
    // 主设备开关PAGE_TYPE
    public static final int PAGE_ACTION_NOSET = 2; // NO SET主设备
    /**
     * Also the state that a successful getMdevice or undoModifyMdevice switches to before
     * redrawing.
     */
    public static final int PAGE_ACTION_THISIS = 3; // 该设备是主设备
    public static final int PAGE_ACTION_OTHERUSER = 4; // 当前账号与主设备账号不一致
    public static final int PAGE_ACTION_OTHERDEVICE = 5; // 其他设备已设置主设备
    public static final int PAGE_ACTION_UNBINDING_M = 6; // 本机（主设备）正在解除绑定
    public static final int PAGE_ACTION_UNBINDING_NOTM = 7; // 本机已被主设备绑定，该主设备正在解除绑定
    public static final int PAGE_ACTION_SETTING_THIS = 11; // 本机正在设为主设备
    public static final int PAGE_ACTION_SETTING_OTHER_M = 12; // 其他设备正在设为主设备
    public static final int PAGE_ACTION_SETTING_OTHER_NOTM = 13; // 其他设备正在设为主设备，本机将自动解除绑定
    /**
     * initView does not draw this state. It calls getMdevice, which reloads the device info and
     * moves the page to PAGE_ACTION_THISIS, or to 0 on failure.
     */
    public static final int PAGE_ACTION_THISIS_J = 14; // 该设备是主设备

    /**
     * Views are resolved once in findViews from includeView. initView then changes their text and
     * visibility each time the state changes.
     */
    private TextView tv_submit, tv_shoujihao, tv_primarydevice_text1, tv_primarydevice_text2, tv_primarydevice_remove, tv_tip_bottom;
    private LinearLayout ll_mdev_cando;
    private LinearLayout ll_mdevice_cando_hide;
    private LinearLayout ll_bottom_unbind_mdevice;
    private ImageView img_phone, img_pwd, ima_manage_device;
    private TextView tv_mod_phone, tv_mod_pwd, tv_manage_device;
    private TextView tv_not_verify_modify_phone, tv_attention;
    private TextView tv_not_verify_modify_pwd, tv_manage_online_device;
    private View divi_below_phone, divi_below_pwd, divi_below_device;//分割线

    /**
     * One of the PAGE_ACTION_* values, or 0 when none was passed, because Bundle.getInt defaults
     * to 0. With 0, initView only sets up the top-right help icon.
     */
    private int page_action_primary;
    /**
     * Shown through getFormatPhone and forwarded in the Bundles of the pages this one opens.
     * getMdevice refreshes both from the server data and the logged-in user.
     */
    private String phoneNumber, areaCode;
    /**
     * Root view from onViewCreated. findViews looks up every child view through it, so it must be
     * assigned before findViews runs.
     */
    private View includeView = null;


    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_primarydevice;
    }

    /**
     * Restores state from savedInstanceState when it exists, otherwise from the activity's
     * transform data, and then draws it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews reads includeView, so this assignment must come first.
        includeView = view;

        // The lookups must finish before initView, which touches every view field.
        findViews();

        // After recreation the saved Bundle wins over the activity's transform data, using the
        // keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            page_action_primary = savedInstanceState.getInt("page_action_primary");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        } else {
            getTransformData();
        }

        // Also sets up the top-right icon, so it runs even when page_action_primary is 0.
        initView();
        // Runs after initView, so the shared view configuration applies to the finished layout.
        PViewConfig.apply(mActivity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page_action_primary", page_action_primary);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getTransformData();
            initView();
        }
    }

    /**
     * Shows the host activity's top-right icon and makes it open a help page in a web view.
     */
    private void initTopRightImg() {
        // The host must be a PhoneAccountActivity; any other host makes this cast throw.
        PhoneAccountActivity paactivity = (PhoneAccountActivity) mActivity;
        ImageView img = paactivity.getTopRightImg();
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Passport.client().jump2Webview(getString(R.string.psdk_account_verify_qr_what), "https://help.example/kszt/mainDevice.html");
            }
        });
    }

    /**
     * Binds every view field to its id in the inflated layout.
     */
    private void findViews() {
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
        tv_shoujihao = (TextView) includeView.findViewById(R.id.tv_shoujihao);
        tv_primarydevice_text1 = (TextView) includeView.findViewById(R.id.tv_primarydevice_text1);
        tv_primarydevice_text2 = (TextView) includeView.findViewById(R.id.tv_primarydevice_text2);
        tv_primarydevice_remove = (TextView) includeView.findViewById(R.id.tv_primarydevice_remove);
        tv_tip_bottom = (TextView) includeView.findViewById(R.id.tv_tip_bottom);
        ll_bottom_unbind_mdevice = (LinearLayout) includeView.findViewById(R.id.ll_bottom_unbind_mdevice);
        ll_mdev_cando = (LinearLayout) includeView.findViewById(R.id.ll_mdev_cando);
        tv_not_verify_modify_phone = (TextView) includeView.findViewById(R.id.tv_not_verify_modify_phone);
        tv_not_verify_modify_pwd = (TextView) includeView.findViewById(R.id.tv_not_verify_modify_pwd);
        tv_manage_online_device = (TextView) includeView.findViewById(R.id.tv_manage_online_device);
        divi_below_phone = (View) includeView.findViewById(R.id.divi_below_phone);
        divi_below_pwd = (View) includeView.findViewById(R.id.divi_below_pwd);
        divi_below_device = (View) includeView.findViewById(R.id.divi_below_device);
        ll_mdevice_cando_hide = (LinearLayout) includeView.findViewById(R.id.ll_mdevice_cando_hide);
        tv_mod_phone = (TextView) includeView.findViewById(R.id.tv_mod_phone);
        tv_mod_pwd = (TextView) includeView.findViewById(R.id.tv_mod_pwd);
        tv_manage_device = (TextView) includeView.findViewById(R.id.tv_manage_device);
        img_phone = (ImageView) includeView.findViewById(R.id.img_phone);
        img_pwd = (ImageView) includeView.findViewById(R.id.img_pwd);
        ima_manage_device = (ImageView) includeView.findViewById(R.id.ima_manage_device);
        tv_attention = (TextView) includeView.findViewById(R.id.tv_attention);
    }

    /**
     * @param activity    PUIPageActivity
     * @param mdeviceInfo mdeviceInfo
     */
    public static void toPrimaryDeviceUI(final PUIPageActivity activity, @NonNull MdeviceInfo mdeviceInfo) {
        // Picks the page state from mdeviceInfo, puts the area code and user phone in a Bundle,
        // and opens this page. Two cases stop early without opening it: the jailbreak check, or a
        // user with no bound phone. account_in_process.status is checked first (1, 2, 3), and only
        // then device_state and account_state. Example: no process in progress, device_state 0,
        // account_state 2, phone present gives PAGE_ACTION_OTHERDEVICE and set type "1".
        if (PsdkUtils.isJailBreak()) {
            ConfirmDialog.show(activity, activity.getString(R.string.psdk_account_phonenumber_root), null, "");
            return;
        }
        // The phone always comes from the logged-in user, not from mdeviceInfo, so it may be null.
        // The area code comes from mdeviceInfo.
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", mdeviceInfo.area_code);
        bundle.putString("phoneNumber", PassportUtil.getUserPhone());
        //自己在处理
        if (mdeviceInfo.account_in_process != null && mdeviceInfo.account_in_process.status == 1) {
            //已设置，该设备正在设置
            bundle.putInt("page_action_primary", PhonePrimaryDeviceUI.PAGE_ACTION_SETTING_THIS);
        } else if (mdeviceInfo.account_in_process != null && mdeviceInfo.account_in_process.status == 2) {
            // With status 2, device_state 1 gives PAGE_ACTION_SETTING_OTHER_M (12); any other
            // value gives PAGE_ACTION_SETTING_OTHER_NOTM (13).
            if (mdeviceInfo.device_state == 1) {
                //已设置，M正在设置
                bundle.putInt("page_action_primary", PhonePrimaryDeviceUI.PAGE_ACTION_SETTING_OTHER_M);
            } else {
                //已设置，非M 设置
                bundle.putInt("page_action_primary", PhonePrimaryDeviceUI.PAGE_ACTION_SETTING_OTHER_NOTM);
            }
        } else if (mdeviceInfo.account_in_process != null && mdeviceInfo.account_in_process.status == 3) {
            // With status 3, device_state 1 gives PAGE_ACTION_UNBINDING_M (6); any other value
            // gives PAGE_ACTION_UNBINDING_NOTM (7).
            if (mdeviceInfo.device_state == 1) {
                //M正在解绑定
                bundle.putInt("page_action_primary", PhonePrimaryDeviceUI.PAGE_ACTION_UNBINDING_M);
            } else {
                //本机被M绑定
                bundle.putInt("page_action_primary", PhonePrimaryDeviceUI.PAGE_ACTION_UNBINDING_NOTM);
            }
        } else {
            //已是M
            if (mdeviceInfo.device_state == 1) {
                // Reached only when no process status of 1, 2 or 3 applies.
                bundle.putInt("page_action_primary", PhonePrimaryDeviceUI.PAGE_ACTION_THISIS);
            } else if (mdeviceInfo.device_state == 2) {
                //非M
                bundle.putInt("page_action_primary", PhonePrimaryDeviceUI.PAGE_ACTION_OTHERUSER);
            } else {
                // A user without a phone number gets a dialog offering the bind-phone page
                // instead. The return keeps this page from opening.
                if (TextUtils.isEmpty(PassportUtil.getUserPhone())) {
                    ConfirmDialog.show(activity,
                            activity.getString(R.string.psdk_phone_my_account_primarydevice_onlybind),
                            activity.getString(R.string.psdk_btn_cancel), null,
                            activity.getString(R.string.psdk_phone_my_account_primarydevice_bindbtn),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // Tells the bind-phone page that it was opened from the
                                    // primary-device setup.
                                    bundle.putBoolean("isSetPrimaryDeviceToBind", true);
                                    activity.openUIPage(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal(), bundle);
                                }
                            }
                    );
                    return;
                }
                //不是M
                if (mdeviceInfo.account_state == 2) {
                    // The cached set type is what canSetMdevice later sends to the server. "1"
                    // goes with PAGE_ACTION_OTHERDEVICE and "2" with PAGE_ACTION_NOSET.
                    MdeviceCache.get().setSetMdeviceType("1");
                    bundle.putInt("page_action_primary", PhonePrimaryDeviceUI.PAGE_ACTION_OTHERDEVICE);
                } else {
                    MdeviceCache.get().setSetMdeviceType("2");
                    bundle.putInt("page_action_primary", PhonePrimaryDeviceUI.PAGE_ACTION_NOSET);
                }
            }
        }
        // The Bundle reaches the new page as the activity's transform data, which getTransformData
        // reads.
        activity.openUIPage(PhoneAccountActivity.UiId.PRIMARYDEVICE.ordinal(), bundle);
    }

    /**
     * Draws the page for page_action_primary. It first puts every view back to a common base
     * (labels visible and empty, attention hidden, switch block shown, bottom unbind hidden). Then
     * the switch applies the state. The reset is needed because initView runs again after each
     * state change, and views hidden or texts set by an earlier state would otherwise remain.
     */
    private void initView() {
        initTopRightImg();

        // With 0 nothing is drawn beyond the top-right icon. A failed getMdevice relies on this,
        // so the views keep whatever the earlier reset left.
        if (page_action_primary != 0) {
            tv_shoujihao.setVisibility(View.VISIBLE);
            tv_shoujihao.setText(R.string.psdk_account_primarydevice_account);
            tv_primarydevice_text1.setVisibility(View.VISIBLE);
            tv_primarydevice_text1.setText(null);
            tv_primarydevice_text2.setVisibility(View.VISIBLE);
            tv_primarydevice_text2.setText(null);
            tv_submit.setVisibility(View.VISIBLE);
            tv_submit.setText(null);
            tv_attention.setVisibility(View.GONE);
            ll_mdev_cando.setVisibility(View.GONE);

            // Restores visibility on the switch rows that isShowSwitchView may have hidden for a
            // previous state.
            initSwitchView();

            // The remove link is visible in the base. PAGE_ACTION_THISIS uses it and some other
            // states hide it again.
            tv_primarydevice_remove.setVisibility(View.VISIBLE);
            ll_bottom_unbind_mdevice.setVisibility(View.GONE);

            switch (page_action_primary) {
                // The submit button asks the server whether this device may become primary, then
                // continues to device verification.
                case PAGE_ACTION_NOSET:
                    //NO SET主设备
                    tv_primarydevice_text1.setText(R.string.psdk_phone_my_account_primarydevice_notset);
                    tv_shoujihao.setText(R.string.psdk_account_primarydevice_account2);
                    tv_primarydevice_text2.setText(getFormatPhone(areaCode, phoneNumber));
                    tv_submit.setText(R.string.psdk_phone_my_account_primarydevice_set);
                    tv_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            canSetMdevice();
                        }
                    });

                    isShowSwitchView();
                    break;
                // This device is primary. The switch rows are replaced by the primary-device block
                // from isShowMSwitchView, and each row gets a click handler only under the same
                // flag that isShowMSwitchView uses to keep it visible.
                case PAGE_ACTION_THISIS:
                    tv_primarydevice_text1.setText(R.string.psdk_account_primarydevice_your_mdevice);
                    tv_shoujihao.setText(R.string.psdk_account_primarydevice_account2);
                    tv_primarydevice_text2.setText(getFormatPhone(areaCode, phoneNumber));
                    tv_submit.setVisibility(View.GONE);
                    ll_mdevice_cando_hide.setVisibility(View.GONE);
                    isShowMSwitchView();
                    if (PassportHelper.isOpenEditPhoneAndMDevice()) {
                        tv_not_verify_modify_phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isMdeviceChangePhone", true);
                                bundle.putString("areaCode", PhonePrimaryDeviceUI.this.areaCode);
                                bundle.putString("phoneNumber", PhonePrimaryDeviceUI.this.phoneNumber);
                                mActivity.openUIPage(PhoneAccountActivity.UiId.CHANGE_PHONE.ordinal(), bundle);
                            }
                        });
                    }
                    if (PassportHelper.isOpenEditPwdAndMDevice()) {
                        tv_not_verify_modify_pwd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginFlow.get().setToPwdApply(true);
                                Bundle bundle = new Bundle();
                                bundle.putString("areaCode", PhonePrimaryDeviceUI.this.areaCode);
                                bundle.putString("phoneNumber", PhonePrimaryDeviceUI.this.phoneNumber);
                                mActivity.openUIPage(PhoneAccountActivity.UiId.MODIFY_PWD_APPLY.ordinal(), bundle);
                            }
                        });
                    }
                    //管理在线设备
                    if (PassportHelper.isOpenAccountProtect()) {
                        tv_manage_online_device.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //请求在线列表
                                getOnlineDeviceInfo();
                            }
                        });
                    }


                    // Unbinding runs only after the confirm dialog's OK button. On success the
                    // page moves to PAGE_ACTION_UNBINDING_M.
                    ll_bottom_unbind_mdevice.setVisibility(View.VISIBLE);
                    tv_primarydevice_remove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConfirmDialog.show(mActivity,
                                    getString(R.string.psdk_account_primarydevice_unbindtext),
                                    getString(R.string.psdk_btn_cancel), null,
                                    getString(R.string.psdk_btn_OK),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            unBindMdevice();
                                        }
                                    });
                        }
                    });
                    break;
                // Another account owns this device as primary. The only action logs out and
                // replaces this page with phone login.
                case PAGE_ACTION_OTHERUSER:
                    tv_primarydevice_text1.setText(R.string.psdk_account_primarydevice_device_is_other);
                    tv_shoujihao.setText(R.string.psdk_account_primarydevice_please_login);
                    tv_primarydevice_text2.setVisibility(View.GONE);
                    tv_submit.setText(R.string.psdk_account_primarydevice_chg_account);
                    tv_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logs out before the login page replaces this one, so the next login
                            // starts without the current account.
                            Passport.logout();
                            mActivity.replaceUIPage(PhoneAccountActivity.UiId.LOGIN_PHONE.ordinal(), true, null);
                        }
                    });
                    ll_mdevice_cando_hide.setVisibility(View.GONE);
                    ll_bottom_unbind_mdevice.setVisibility(View.VISIBLE);
                    tv_primarydevice_remove.setVisibility(View.GONE);
                    tv_tip_bottom.setText(R.string.psdk_account_primarydevice_attention_unbind_mdevice);
                    break;
                // Another device is already primary for this account. The set request goes through
                // a confirm dialog first and uses the cached set type "1" from toPrimaryDeviceUI.
                case PAGE_ACTION_OTHERDEVICE:
                    tv_primarydevice_text1.setText(R.string.psdk_account_primarydevice_one_device_account);
                    tv_shoujihao.setVisibility(View.GONE);
                    tv_primarydevice_text2.setVisibility(View.GONE);
                    tv_submit.setText(R.string.psdk_account_primarydevice_otherdeivceset);
                    tv_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConfirmDialog.show(mActivity,
                                    getString(R.string.psdk_account_primarydevice_otherdeivcetext),
                                    getString(R.string.psdk_btn_cancel), null,
                                    getString(R.string.psdk_account_primarydevice_otherdeivcetext_do),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            canSetMdevice();
                                        }
                                    });
                        }
                    });
                    isShowSwitchView();
                    tv_attention.setVisibility(View.VISIBLE);
                    break;
                // This primary device is being unbound. The submit button cancels the pending
                // change through undoModifyMdevice.
                case PAGE_ACTION_UNBINDING_M:
                    tv_primarydevice_text1.setText(R.string.psdk_account_primarydevice_unbinding_device);
                    tv_primarydevice_text2.setText(getFormatPhone(areaCode, phoneNumber));
                    tv_submit.setVisibility(View.VISIBLE);
                    tv_submit.setText(R.string.psdk_account_primarydevice_cancel_op);
                    tv_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            undoModifyMdevice();
                        }
                    });
                    isShowSwitchView();
                    tv_attention.setVisibility(View.VISIBLE);
                    break;
                // No action is offered. The bottom tip is shown, and the remove link inside that
                // area is hidden.
                case PAGE_ACTION_UNBINDING_NOTM:
                    tv_primarydevice_text1.setText(R.string.psdk_account_primarydevice_unbinding_device);
                    tv_primarydevice_text2.setText(getFormatPhone(areaCode, phoneNumber));
                    tv_submit.setVisibility(View.GONE);
                    ll_mdevice_cando_hide.setVisibility(View.GONE);
                    ll_bottom_unbind_mdevice.setVisibility(View.VISIBLE);
                    tv_primarydevice_remove.setVisibility(View.GONE);
                    tv_tip_bottom.setText(R.string.psdk_account_primarydevice_attention_unbind_mdevice);
                    break;
                // This device's own set request is pending, so there is no submit button.
                case PAGE_ACTION_SETTING_THIS:
                    //自己在处理
                    tv_primarydevice_text1.setText(R.string.psdk_account_primarydevice_settingthis_mdevice);
                    tv_primarydevice_text2.setText(getFormatPhone(areaCode, phoneNumber));
                    tv_submit.setVisibility(View.GONE);
                    isShowSwitchView();
                    tv_attention.setVisibility(View.VISIBLE);
                    break;
                // Like PAGE_ACTION_UNBINDING_M, the submit button offers to cancel, but the switch
                // block is hidden and the bottom tip is shown.
                case PAGE_ACTION_SETTING_OTHER_M:
                    tv_primarydevice_text1.setText(R.string.psdk_account_primarydevice_chg_bind_mdevice);
                    tv_primarydevice_text2.setText(getFormatPhone(areaCode, phoneNumber));
                    tv_submit.setText(R.string.psdk_account_primarydevice_cancel_op);
                    tv_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            undoModifyMdevice();
                        }
                    });
                    ll_mdevice_cando_hide.setVisibility(View.GONE);
                    ll_bottom_unbind_mdevice.setVisibility(View.VISIBLE);
                    tv_primarydevice_remove.setVisibility(View.GONE);
                    tv_tip_bottom.setText(R.string.psdk_account_primarydevice_attention_unbind_mdevice);
                    break;
                // Same layout as PAGE_ACTION_SETTING_OTHER_M but without the cancel button.
                case PAGE_ACTION_SETTING_OTHER_NOTM:
                    tv_primarydevice_text1.setText(R.string.psdk_account_primarydevice_chg_bind_mdevice);
                    tv_primarydevice_text2.setText(getFormatPhone(areaCode, phoneNumber));
                    tv_submit.setVisibility(View.GONE);
                    ll_mdevice_cando_hide.setVisibility(View.GONE);
                    ll_bottom_unbind_mdevice.setVisibility(View.VISIBLE);
                    tv_primarydevice_remove.setVisibility(View.GONE);
                    tv_tip_bottom.setText(R.string.psdk_account_primarydevice_attention_unbind_mdevice);
                    break;
                // The reset above stays on screen while getMdevice loads, and getMdevice redraws
                // when it finishes.
                case PAGE_ACTION_THISIS_J:
                    getMdevice();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the server whether the cached set type can be applied. On success it opens device
     * verification with isSetPrimaryDevice set. A String failure is shown as a dialog; any other
     * failure shows a network toast.
     */
    private void canSetMdevice() {
        // Repeats the jailbreak check from toPrimaryDeviceUI, because a click can come long after
        // the page was opened.
        if (PsdkUtils.isJailBreak()) {
            ConfirmDialog.show(mActivity, getString(R.string.psdk_account_phonenumber_root), null, "");
            return;
        }
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        // The set type was cached by toPrimaryDeviceUI as "1" or "2". If the page was entered
        // another way, whatever the cache last held is sent.
        MdeviceApi.canSetMdevice(MdeviceCache.get().getSetMdeviceType(), new ICallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Callbacks can arrive after the fragment is detached. Then mActivity and
                // getString must not be used, so the loading bar is left as it is.
                if (!PhonePrimaryDeviceUI.this.isAdded()) {
                    return;
                }
                PhonePrimaryDeviceUI.this.mActivity.dismissLoadingBar();
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", phoneNumber);
                bundle.putString("areaCode", areaCode);
                bundle.putBoolean("isSetPrimaryDevice", true);
                // Forwards this page's phone and area code so the verification page works on the
                // same number.
                mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFY_DEVICE.ordinal(), bundle);
            }

            @Override
            public void onFailed(Object obj) {
                if (!PhonePrimaryDeviceUI.this.isAdded()) {
                    return;
                }
                PhonePrimaryDeviceUI.this.mActivity.dismissLoadingBar();
                // A String failure is taken as a message to show in a dialog. Anything else,
                // including null, shows the generic network toast.
                if (obj != null && obj instanceof String) {
                    ConfirmDialog.show(mActivity, (String) obj, null, "");
                    return;
                }
                //网络异常时提示
                Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    /**
     * Sends the primary-device notice request with the same loading-bar and failure handling as
     * the other calls. Success only dismisses the loading bar.
     */
    private void noticeMdvice() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        MdeviceApi.noticeMdevice(new ICallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (!PhonePrimaryDeviceUI.this.isAdded()) {
                    return;
                }
                PhonePrimaryDeviceUI.this.mActivity.dismissLoadingBar();
            }

            @Override
            public void onFailed(Object obj) {
                if (!PhonePrimaryDeviceUI.this.isAdded()) {
                    return;
                }
                PhonePrimaryDeviceUI.this.mActivity.dismissLoadingBar();
                if (obj != null && obj instanceof String) {
                    ConfirmDialog.show(mActivity, (String) obj, null, "");
                    return;
                }
                Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    /**
     * Sends the unbind request. On success a titled dialog is shown, and only when it is dismissed
     * does the page switch to PAGE_ACTION_UNBINDING_M and redraw.
     */
    private void unBindMdevice() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        MdeviceApi.unBindMdevice(new ICallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (!PhonePrimaryDeviceUI.this.isAdded()) {
                    return;
                }
                PhonePrimaryDeviceUI.this.mActivity.dismissLoadingBar();
                // The state change waits for the dismiss listener, so the old layout stays under
                // the dialog until the user closes it.
                ConfirmDialog.showWithTitle(mActivity, getString(R.string.psdk_account_primarydevice_unbindoktitle),
                        getString(R.string.psdk_account_primarydevice_unbindoktext), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Set before initView, which reads the field to choose the layout.
                                page_action_primary = PAGE_ACTION_UNBINDING_M;
                                PhonePrimaryDeviceUI.this.initView();
                            }
                        });
            }


            @Override
            public void onFailed(Object obj) {
                if (!PhonePrimaryDeviceUI.this.isAdded()) {
                    return;
                }
                PhonePrimaryDeviceUI.this.mActivity.dismissLoadingBar();
                if (obj != null && obj instanceof String) {
                    ConfirmDialog.show(mActivity, (String) obj, null, "");
                    return;
                }
                Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    /**
     * Cancels a pending primary-device change. It is used from PAGE_ACTION_UNBINDING_M and
     * PAGE_ACTION_SETTING_OTHER_M, both reached with device_state 1, so success redraws as
     * PAGE_ACTION_THISIS.
     */
    private void undoModifyMdevice() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        MdeviceApi.undoModifyMdevice(new ICallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (!PhonePrimaryDeviceUI.this.isAdded()) {
                    return;
                }
                PhonePrimaryDeviceUI.this.mActivity.dismissLoadingBar();
                page_action_primary = PAGE_ACTION_THISIS;
                PhonePrimaryDeviceUI.this.initView();
            }

            @Override
            public void onFailed(Object obj) {
                if (!PhonePrimaryDeviceUI.this.isAdded()) {
                    return;
                }
                PhonePrimaryDeviceUI.this.mActivity.dismissLoadingBar();
                if (obj != null && obj instanceof String) {
                    ConfirmDialog.show(mActivity, (String) obj, null, "");
                    return;
                }
                Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    /**
     * Formats the number together with its area code through FormatStringUtils.
     */
    private String getFormatPhone(String area_code, String phoneNumber) {
        return FormatStringUtils.getFormatNumber(area_code, phoneNumber);
    }

    /**
     * Copies areaCode, phoneNumber and page_action_primary from the Bundle passed to openUIPage.
     * If the data is missing or not a Bundle, the fields keep their values. A Bundle without the
     * state key sets page_action_primary to 0.
     */
    private void getTransformData() {
        Object object = mActivity.getTransformData();
        if (object != null && object instanceof Bundle) {
            Bundle bundle = (Bundle) object;
            areaCode = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
            page_action_primary = bundle.getInt("page_action_primary");
        }
    }

    //获取在线设备列表
    private void getOnlineDeviceInfo() {
        // Fetches the online device list and caches it. If the fragment is still attached, it
        // opens the account-protect page with this page's phone and area code and asks it to
        // refresh its data. A null result is handled as a failure.
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        MdeviceApi.getOnlineDeviceInfo(new ICallback<OnlineDeviceInfo>() {
            @Override
            public void onSuccess(OnlineDeviceInfo info) {
                // A null result goes to the same onFailed path as a server failure, so the loading
                // bar is dismissed and the toast shown.
                if (info == null) {
                    onFailed(null);
                    return;
                }
                // The cache is updated before the attachment check, so a fetch that finishes after
                // the fragment is detached still stores the list.
                MdeviceCache.get().setOnlineDeviceInfo(info);
                if (!PhonePrimaryDeviceUI.this.isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNeedRefreshData", true);
                bundle.putString("areaCode", areaCode);
                bundle.putString("phoneNumber", phoneNumber);
                mActivity.openUIPage(PhoneAccountActivity.UiId.ACCOUNT_PROTECT.ordinal(), bundle);
            }

            @Override
            public void onFailed(Object obj) {
                if (!PhonePrimaryDeviceUI.this.isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                // Unlike the other calls, a server message is not shown; every failure gives the
                // network toast.
                Passport.basecore().toast(mActivity, getString(R.string.psdk_tips_network_fail_and_try));
            }
        });
    }

    /**
     * Makes the whole switch block and each of its three rows visible again. initView calls it for
     * every state before isShowSwitchView hides rows.
     */
    private void initSwitchView() {
        ll_mdevice_cando_hide.setVisibility(View.VISIBLE);
        tv_mod_phone.setVisibility(View.VISIBLE);
        tv_mod_pwd.setVisibility(View.VISIBLE);
        tv_manage_device.setVisibility(View.VISIBLE);
        img_phone.setVisibility(View.VISIBLE);
        img_pwd.setVisibility(View.VISIBLE);
        ima_manage_device.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the switch rows whose feature flag is off, and the whole block when all three flags
     * are off. When earlier rows are hidden, the left margin of the next visible row is set to 0,
     * so the first visible row sits at the edge. Example: edit phone off, edit password on,
     * protect on hides the phone row, zeroes the password row's margin, and leaves the device
     * row's margin unchanged.
     */
    private void isShowSwitchView() {
        boolean tv_mod_phone_visi = true;
        boolean tv_mod_pwd_visi = true;
        // The outer test keeps the block when any of the three flags is on; the inner tests then
        // remove single rows.
        if (PassportHelper.isOpenAccountProtect() || PassportHelper.isOpenEditPhone() || PassportHelper.isOpenEditPwd()) {
            if (!PassportHelper.isOpenEditPhone()) {
                tv_mod_phone.setVisibility(View.GONE);
                img_phone.setVisibility(View.GONE);
                tv_mod_phone_visi = false;
            }
            if (!PassportHelper.isOpenEditPwd()) {
                tv_mod_pwd.setVisibility(View.GONE);
                img_pwd.setVisibility(View.GONE);
                tv_mod_pwd_visi = false;
            } else if (!tv_mod_phone_visi) {
                RelativeLayout.LayoutParams img_rl = (RelativeLayout.LayoutParams) img_pwd.getLayoutParams();
                img_rl.leftMargin = 0;
                img_pwd.setLayoutParams(img_rl);
                RelativeLayout.LayoutParams tv_rl = (RelativeLayout.LayoutParams) tv_mod_pwd.getLayoutParams();
                tv_rl.leftMargin = 0;
                tv_mod_pwd.setLayoutParams(tv_rl);
            }
            if (!PassportHelper.isOpenAccountProtect()) {
                tv_manage_device.setVisibility(View.GONE);
                ima_manage_device.setVisibility(View.GONE);
            } else if (!tv_mod_phone_visi && !tv_mod_pwd_visi) {
                RelativeLayout.LayoutParams img_rl = (RelativeLayout.LayoutParams) ima_manage_device.getLayoutParams();
                img_rl.leftMargin = 0;
                ima_manage_device.setLayoutParams(img_rl);
                RelativeLayout.LayoutParams tv_rl = (RelativeLayout.LayoutParams) tv_manage_device.getLayoutParams();
                tv_rl.leftMargin = 0;
                tv_manage_device.setLayoutParams(tv_rl);
            }

        } else {
            //如果都没有开，默认都是不显示的，所以这里隐藏
            ll_mdevice_cando_hide.setVisibility(View.GONE);
        }
    }

    /**
     * Like isShowSwitchView, for the primary-device layout, except that the phone and password rows
     * follow their primary-device flags, the same flags that give them listeners. Each hidden row
     * also hides the divider below it, and the block is shown only when at least one flag is on.
     */
    private void isShowMSwitchView() {
        if (PassportHelper.isOpenAccountProtect() || PassportHelper.isOpenEditPhoneAndMDevice() || PassportHelper.isOpenEditPwdAndMDevice()) {
            ll_mdev_cando.setVisibility(View.VISIBLE);
            if (!PassportHelper.isOpenEditPhoneAndMDevice()) {
                tv_not_verify_modify_phone.setVisibility(View.GONE);
                divi_below_phone.setVisibility(View.GONE);
            }
            if (!PassportHelper.isOpenEditPwdAndMDevice()) {
                tv_not_verify_modify_pwd.setVisibility(View.GONE);
                divi_below_pwd.setVisibility(View.GONE);
            }
            if (!PassportHelper.isOpenAccountProtect()) {
                tv_manage_online_device.setVisibility(View.GONE);
                divi_below_device.setVisibility(View.GONE);
            }
        } else {
            //如果都没有开，默认都是不显示的，所以这里隐藏
            ll_mdev_cando.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the primary-device info for PAGE_ACTION_THISIS_J. On success it caches the data,
     * takes the area code from it and the phone from the logged-in user, and redraws as
     * PAGE_ACTION_THISIS. On failure it shows a toast and redraws with state 0.
     */
    private void getMdevice() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        MdeviceApi.getMdeviceInfo(new ICallback<MdeviceInfo>() {

            @Override
            public void onSuccess(MdeviceInfo data) {
                // A null response is routed to this callback's own onFailed, which drops the page
                // to state 0.
                if (data == null) {
                    this.onFailed(null);
                    return;
                }
                // Cached before the attachment check, so later pages reading MdeviceCache see the
                // new data even if this fragment has been detached.
                MdeviceCache.get().setMdeviceInfo(data);
                if (!PhonePrimaryDeviceUI.this.isAdded()) {
                    return;
                }
                PhonePrimaryDeviceUI.this.mActivity.dismissLoadingBar();
                // The fields must be set before initView, because the THISIS branch displays them
                // and forwards them to the change-phone and password pages.
                areaCode = data.area_code;
                phoneNumber = PassportUtil.getUserPhone();
                page_action_primary = PAGE_ACTION_THISIS;
                PhonePrimaryDeviceUI.this.initView();
            }

            @Override
            public void onFailed(Object obj) {
                if (!PhonePrimaryDeviceUI.this.isAdded()) {
                    return;
                }
                PhonePrimaryDeviceUI.this.mActivity.dismissLoadingBar();
                Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                // State 0 makes initView draw nothing beyond the top-right icon, so the blank base
                // layout from the THISIS_J pass stays on screen.
                page_action_primary = 0;
                PhonePrimaryDeviceUI.this.initView();
            }
        });
    }
}
