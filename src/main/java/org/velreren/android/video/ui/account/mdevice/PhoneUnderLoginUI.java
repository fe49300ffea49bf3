/*
 * Shows the signed-in account settings page and sends each row to the page or web view that
 * changes that setting. On creation and each time the page is shown again, refreshData fills the
 * name, avatar and email, and refreshes the stored bind type. Then, depending on feature switches
 * in PassportHelper, it wires the phone, password, primary-device and account-protection rows.
 * Rows that need device data fetch it on demand and replay the tapped action once it arrives, and
 * the results are kept in MdeviceCache so later taps act at once. A shared counter keeps one
 * loading bar up while any request is pending, and the activity is finished whenever a refresh or
 * a tracked user change finds no logged-in user.
 */
package org.velreren.android.video.ui.account.mdevice;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.mdevice.MdeviceApi;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserBindInfo;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.util.FormatStringUtils;
import org.velreren.android.video.ui.account.util.PassportHelper;
import psdk.view.PDV;
import org.velreren.android.video.ui.account.view.PViewConfig;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public class PhoneUnderLoginUI extends A_BaseUIPage implements View.OnClickListener {

    /**
     * Codes passed to getMdeviceInfo naming the action to replay once device info arrives;
     * CLICK_NONE only refreshes labels, while CLICK_NONE_DM also reruns deviceManagement.
     */
    private final static int CLICK_NONE = 0;
    private final static int CLICK_PROTECT = 1;
    private final static int CLICK_PHONE = 2;
    private final static int CLICK_MDEVICE = 3;
    private final static int CLICK_PASSWORD = 4;
    private final static int CLICK_NONE_DM = 6;

    /**
     * Root view of the inflated layout, used for every lookup in findView, setOnClickListening,
     * refreshData and initRegion; null until onViewCreated runs.
     */
    private View includeView = null;
    private TextView tv_username;
    private PDV iv_phone_avatar;
    private TextView tv_bind_phone;
    private LinearLayout bind_phone_layout;
    private TextView tv_pwdset;
    private TextView tv_open_protect;
    /**
     * Number of requests that called showSameLoading and have not yet called dismissSameLoading;
     * the loading bar is meant to be visible while it is above zero.
     */
    private AtomicInteger sameLoadingCount = new AtomicInteger();
    private View ll_user_pwd, ll_user_protect, ll_user_device, ll_user_email, line_protect, line_mdevice;
    private View tv_bind_phone_arrow;
    /**
     * Watcher created by startUserTrack and released by stopUserTrack; null after the page is
     * hidden or its view destroyed.
     */
    private UserTracker userTracker;
    private TextView tv_mdset;
    /**
     * Account-protection state read by onClickProtect: 0 until known, 1 protected, 2 not opened, 3
     * not protected. It is set in deviceManagement and getOnlineDeviceInfo together with the copy
     * in MdeviceCache.
     */
    private int mDeviceManagement;
    private TextView tv_emailset;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_under_login_new;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        // A logged-out user has nothing to manage here, so the activity closes before any view is
        // looked up or any request is sent.
        if (!Passport.isLogin()) {
            mActivity.finish();
        } else {
            // findView must run first, because setOnClickListener, initRegion and refreshData all
            // use the fields it fills.
            findView();
            setOnClickListener();
            initRegion();
            refreshData();
            startUserTrack();
            PassportPingback.show(getRpage());
            PViewConfig.apply(mActivity);
        }
    }

    private String getRpage() {
        return "setting_account";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the page is shown again, labels and row handlers are rebuilt from fresh data
        // and tracking restarts; hiding the page only stops tracking.
        if (!hidden) {
            refreshData();
            startUserTrack();
        } else {
            stopUserTrack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopUserTrack();
    }

    private void startUserTrack() {
        // The tracker only closes the page when the current user changes to a logged-out state; a
        // switch to another logged-in user leaves the page open.
        userTracker = new UserTracker() {
            @Override
            protected void onCurrentUserChanged(UserInfo newUserInfo, UserInfo oldUserInfo) {
                if (!Passport.isLogin()) {
                    mActivity.finish();
                }
            }
        };
    }

    private void stopUserTrack() {
        if (userTracker != null) {
            // Tracking is stopped before the reference is dropped, so the callback stops firing
            // for a page that is hidden or gone.
            userTracker.stopTracking();
            userTracker = null;
        }
    }

    /**
     * Caches every row and label this page later updates or hides. Returns false in all cases.
     */
    public boolean findView() {
        tv_username = (TextView) includeView.findViewById(R.id.tv_username);
        iv_phone_avatar = (PDV) includeView.findViewById(R.id.iv_phone_avatar);
        tv_bind_phone = (TextView) includeView.findViewById(R.id.tv_bind_phone);
        bind_phone_layout = (LinearLayout) includeView.findViewById(R.id.bind_phone_layout);
        ll_user_pwd = includeView.findViewById(R.id.ll_user_pwd);
        ll_user_protect = includeView.findViewById(R.id.ll_user_protect);
        tv_bind_phone_arrow = includeView.findViewById(R.id.tv_bind_phone_arrow);
        tv_pwdset = (TextView) includeView.findViewById(R.id.tv_pwdset);
        tv_open_protect = (TextView) includeView.findViewById(R.id.tv_open_protect);
        ll_user_device = includeView.findViewById(R.id.ll_user_device);
        tv_mdset = (TextView) includeView.findViewById(R.id.tv_mdset);
        ll_user_email = includeView.findViewById(R.id.ll_user_email);
        tv_emailset = (TextView) includeView.findViewById(R.id.tv_emailset);
        line_mdevice = includeView.findViewById(R.id.line_mdevice);
        line_protect = includeView.findViewById(R.id.line_protect);
        return false;
    }

    /**
     * Makes this page the listener for the four rows handled in onClick; the other rows get their
     * own listeners in refreshData and in the request callbacks. Returns false in all cases.
     */
    public boolean setOnClickListener() {
        setOnClickListening(R.id.edit_info_layout);
        setOnClickListening(R.id.bind3rd_layout);
        setOnClickListening(R.id.phone_my_setting_security_center_layout);
        setOnClickListening(R.id.phone_my_setting_exit_login);
        return false;
    }

    private void setOnClickListening(int id) {
        // Ids missing from the layout are skipped instead of causing a null dereference.
        if (includeView != null && includeView.findViewById(id) != null)
            includeView.findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.edit_info_layout) {
            PassportPingback.click("setting_account_info", getRpage());
            mActivity.openUIPage(PhoneAccountActivity.UiId.EDIT_PERSONAL_INFO.ordinal(), 0);

        } else if (id == R.id.bind3rd_layout) {
            mActivity.openUIPage(PhoneAccountActivity.UiId.SNSBINDLIST.ordinal());

        } else if (id == R.id.phone_my_setting_security_center_layout) {
            PassportPingback.click("setting_account_lgnrec", getRpage());
            Passport.client().toH5LoginHistory(mActivity);

        } else if (id == R.id.phone_my_setting_exit_login) {
            PassportPingback.click("settings_logout", "settings");
            // Logout goes through the passport module; see doLogout.
            doLogout();
        }
    }

    /**
     * Without cached device info, this fetches it with CLICK_PROTECT, and the fetch calls this
     * method again on success. With the info cached, it acts on mDeviceManagement: states 1 and 3
     * open the protection page without a data reload, state 2 asks the user to verify the phone
     * first, and state 0 does nothing.
     */
    private void onClickProtect() {
        PassportPingback.click("dev_admin", getRpage());
        if (MdeviceCache.get().getMdeviceInfo() == null) {
            getMdeviceInfo(CLICK_PROTECT);
        } else {
            Bundle bundle = new Bundle();
            switch (mDeviceManagement) {
                case 1://已开启（可点击）
                case 3://有安全隐患（可点击）
                    bundle.putBoolean("isNeedRefreshData", false);
                    mActivity.openUIPage(PhoneAccountActivity.UiId.ACCOUNT_PROTECT.ordinal(), bundle);
                    break;
                case 2://未开启：验证手机
                    // On a rooted device only a notice is shown and no verification flow starts.
                    if (PsdkUtils.isJailBreak()) {   // 是否root
                        ConfirmDialog.show(mActivity, getString(R.string.psdk_account_phonenumber_root), null, "");
                    } else {
                        PassportPingback.show("dev_verify");
                        ConfirmDialog.show(mActivity, getString(R.string.psdk_frequent_operation_tip),
                                getString(R.string.psdk_device_management_tip), getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PassportPingback.click("dev_verifycncl", "dev_verify");
                                    }
                                }, getString(R.string.psdk_please_verify_phone), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PassportPingback.click("dev_verifygo", "dev_verify");
                                        // Records the start of phone verification in the shared
                                        // cache. The verification entry page is then opened with
                                        // replaceUIPage, unlike the other rows, which use
                                        // openUIPage.
                                        MdeviceCache.get().setVerifyPhone(1);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("phoneNumber", PassportUtil.getUserPhone());
                                        mActivity.replaceUIPage(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal(), bundle);
                                    }
                                });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * mdeviceInfo must be non-null; both callers pass either the checked cache or a freshly
     * received value. If phone editing is enabled and device_state is 1, the change-phone page
     * opens flagged as coming from device management. Otherwise the phone-number page opens with
     * the area code, the current number and page action 2.
     */
    private void onClickMPhone(MdeviceInfo mdeviceInfo) {
        if (PassportHelper.isOpenEditPhone() && mdeviceInfo.device_state == 1) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMdeviceChangePhone", true);
            mActivity.openUIPage(PhoneAccountActivity.UiId.CHANGE_PHONE.ordinal(), bundle);

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("areaCode", mdeviceInfo.area_code);
            bundle.putString("phoneNumber", PassportUtil.getUserPhone());
            bundle.putInt("page_action_number", 2);
            mActivity.openUIPage(PhoneAccountActivity.UiId.PHONENUMBER.ordinal(), bundle);
        }
    }

    private void onClickPassword() {
        // A ModifyPwdCall of type 4 is stored in the shared cache before either password page
        // opens. The switch then picks the apply page or the entrance page.
        MdeviceCache.get().setModifyPwdCall(ModifyPwdCall.create(4));
        if (PassportHelper.isOpenEditPwdAndMDevice()) {
            LoginFlow.get().setToPwdApply(true);
            mActivity.openUIPage(PhoneAccountActivity.UiId.MODIFY_PWD_APPLY.ordinal());
        } else {
            mActivity.openUIPage(PhoneAccountActivity.UiId.MODIFY_PWD_ENTRANCE.ordinal());
        }
    }

    /**
     * 刷新UI
     */
    public void refreshData() {
        PassportHelper.hideSoftkeyboard(mActivity);

        // refreshData also runs from onHiddenChanged, so the login state is checked again on every
        // refresh, not only at creation.
        if (!Passport.isLogin()) {
            mActivity.finish();
            return;
        }

        showUserInfo();
        // Fetches bind info in the background only to update the stored login response; nothing on
        // screen waits for it.
        saveBindInfo();

        // With primary-device support on, the phone label is filled by the getMdeviceInfo
        // callback; with it off, it is filled right here from the local user phone.
        if (PassportHelper.isOpenMasterDevice()) {
            ll_user_device.setVisibility(View.VISIBLE);
            line_mdevice.setVisibility(View.VISIBLE);
            // If device info is not cached yet, a tap fetches it with CLICK_MDEVICE, and the
            // primary-device page opens when the data arrives.
            ll_user_device.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MdeviceCache.get().getMdeviceInfo() == null) {
                        getMdeviceInfo(CLICK_MDEVICE);
                    } else {
                        PhonePrimaryDeviceUI.toPrimaryDeviceUI(mActivity, MdeviceCache.get().getMdeviceInfo());
                    }
                }
            });

            // Starts the fetch now so the labels and the phone row are ready before any tap;
            // CLICK_NONE means no page opens afterwards.
            getMdeviceInfo(CLICK_NONE);

            ll_user_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MdeviceCache.get().getMdeviceInfo() == null) {
                        getMdeviceInfo(CLICK_PASSWORD);
                    } else {
                        onClickPassword();
                    }
                }
            });
        } else {
            ll_user_device.setClickable(false);
            ll_user_device.setVisibility(View.GONE);
            line_mdevice.setVisibility(View.GONE);

            ll_user_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickPassword();
                }
            });

            //设置绑定手机
            String userPhone = PassportUtil.getUserPhone();
            if (TextUtils.isEmpty(userPhone)) {
                tv_bind_phone.setText(mActivity.getString(R.string.psdk_phone_my_account_user_not_bind));
                tv_bind_phone_arrow.setVisibility(View.VISIBLE);
                bind_phone_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PassportPingback.click("setting_account_phone", getRpage());
                        mActivity.openUIPage(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal());
                    }
                });
            } else {
                // The area code comes from the current user here, whereas the primary-device path
                // uses the one in MdeviceInfo.
                tv_bind_phone.setText(getFormatPhone(Passport.getCurrentUser().getAreaCode(), PassportUtil.getUserPhone()));
                // On this path a bound phone cannot be changed: the row is made unclickable and
                // its arrow is hidden.
                bind_phone_layout.setClickable(false);
                tv_bind_phone_arrow.setVisibility(View.GONE);
            }
        }

        // Runs after both branches. With the cache still empty it starts its own fetch with
        // CLICK_NONE_DM, so on the primary-device path two device-info requests can be in flight
        // together, both counted by the loading counter.
        deviceManagement();

        // The email row is only ever hidden here, never shown again; showUserInfo still fills its
        // label either way.
        if (!Passport.uiconfig().isOpenEditEmail()) {
            includeView.findViewById(R.id.ll_user_email).setVisibility(View.GONE);
            includeView.findViewById(R.id.line_email).setVisibility(View.GONE);
        }
    }

    /**
     * Fetches bind info behind the loading bar and stores bind_type in the cache. When a password
     * exists, the password label is emptied; otherwise it shows the set prompt. With
     * ifClickProtect true, it then opens the web page to edit or recover the password to match. On
     * failure the label is cleared.
     */
    private void getBindInfo(final boolean ifClickProtect) {
        showSameLoading();
        PassportApi.getBindInfo(new ICallback<UserBindInfo>() {
            @Override
            public void onSuccess(UserBindInfo userBindInfo) {
                // Callbacks can arrive after the page is detached, so isAdded guards each view and
                // activity access.
                if (isAdded()) {
                    dismissSameLoading();
                    MdeviceCache.get().setBind_type(userBindInfo.bind_type);
                    if (PassportUtil.isHasPassword(userBindInfo.bind_type)) {
                        tv_pwdset.setText(null);
                        if (ifClickProtect) {
                            Passport.client().toH5EditPwd(mActivity, PassportUtil.getAuthcookie());
                        }
                    } else {
                        tv_pwdset.setText(R.string.psdk_phone_my_account_user_set);
                        if (ifClickProtect) {
                            Passport.client().toH5RetrievePassword(mActivity);
                        }
                    }
                }
            }

            @Override
            public void onFailed(Object obj) {
                if (isAdded()) {
                    dismissSameLoading();
                    tv_pwdset.setText(null);
                }
            }
        });
    }

    private void saveBindInfo() {
        PassportApi.getBindInfo(new ICallback<UserBindInfo>() {
            @Override
            public void onSuccess(UserBindInfo userBindInfo) {
                // Writes straight into the current user's login response, so later reads of the
                // bind type see the server value; on failure the old value stays.
                Passport.getCurrentUser().getLoginResponse().bind_type = userBindInfo.bind_type;
            }

            @Override
            public void onFailed(Object obj) {

            }
        });
    }

    /**
     * Fetches primary-device info, caches it, updates the device and phone labels, and then
     * replays the action named by whatClick. Example: a tap on the password row with an empty
     * cache calls this with CLICK_PASSWORD (4); on success the switch reaches onClickPassword,
     * which now finds the cache filled.
     */
    private void getMdeviceInfo(final int whatClick) {
        showSameLoading();
        // The phone label stays hidden until the response decides its text, and it stays hidden on
        // failure.
        tv_bind_phone.setVisibility(View.GONE);
        MdeviceApi.getMdeviceInfo(new ICallback<MdeviceInfo>() {
            @Override
            public void onSuccess(MdeviceInfo mdeviceInfo) {
                // A null body is handled as a failure, so the phone row gets the retry listener.
                if (mdeviceInfo == null) {
                    onFailed(null);
                } else {
                    // The cache is filled even when the page is detached, so a later visit can use
                    // the data without a new request.
                    MdeviceCache.get().setMdeviceInfo(mdeviceInfo);
                    if (isAdded()) {
                        dismissSameLoading();

                        // account_state values 1, 2 and 3 each map to a device label; any other
                        // value leaves the previous text in place.
                        if (MdeviceCache.get().getMdeviceInfo().account_state == 1) {
                            tv_mdset.setText(R.string.psdk_account_primarydevice_benji);
                        } else if (MdeviceCache.get().getMdeviceInfo().account_state == 2) {
                            tv_mdset.setText(R.string.psdk_account_primarydevice_nobenji);
                        } else if (MdeviceCache.get().getMdeviceInfo().account_state == 3) {
                            tv_mdset.setText(R.string.psdk_phone_my_account_user_set);
                        }

                        tv_bind_phone.setVisibility(View.VISIBLE);
                        String userPhone = PassportUtil.getUserPhone();
                        if (TextUtils.isEmpty(userPhone)) {
                            tv_bind_phone.setText(mActivity.getString(R.string.psdk_phone_my_account_user_not_bind));
                            tv_bind_phone_arrow.setVisibility(View.VISIBLE);
                            bind_phone_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PassportPingback.click("setting_account_phone", getRpage());
                                    mActivity.openUIPage(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal());
                                }
                            });
                        } else {
                            tv_bind_phone.setText(getFormatPhone(mdeviceInfo.area_code, userPhone));
                            // The arrow is shown first and hidden again below when phone editing
                            // is off.
                            tv_bind_phone_arrow.setVisibility(View.VISIBLE);
                            if (PassportHelper.isOpenEditPhone()) {
                                bind_phone_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PassportPingback.click("setting_account_phone", getRpage());
                                        onClickMPhone(MdeviceCache.get().getMdeviceInfo());
                                    }
                                });
                            } else {
                                bind_phone_layout.setClickable(false);
                                tv_bind_phone_arrow.setVisibility(View.GONE);
                            }
                        }

                        // Runs after the labels are set, so the replayed action sees the same
                        // cached info the screen shows. For CLICK_NONE_DM, deviceManagement now
                        // finds the cache filled and takes its branch that makes no fetch.
                        switch (whatClick) {
                            case CLICK_PROTECT:
                                onClickProtect();
                                break;
                            case CLICK_PHONE:
                                onClickMPhone(mdeviceInfo);
                                break;
                            case CLICK_MDEVICE:
                                PhonePrimaryDeviceUI.toPrimaryDeviceUI(mActivity, MdeviceCache.get().getMdeviceInfo());
                                break;
                            case CLICK_PASSWORD:
                                onClickPassword();
                                break;
                            case CLICK_NONE_DM:
                                deviceManagement();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailed(Object obj) {
                if (isAdded()) {
                    dismissSameLoading();
                    // On failure the phone row retries the fetch when tapped. It passes
                    // CLICK_PHONE, so the phone page opens if the retry succeeds.
                    bind_phone_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PassportPingback.click("setting_account_phone", getRpage());
                            getMdeviceInfo(CLICK_PHONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches online-device info behind the loading bar and caches it; a null body counts as
     * failure. Example: deviceManagement with account_state 1 calls this with false. If
     * open_protect is true, the label reads protected and the state becomes 1; otherwise the state
     * becomes 3.
     */
    private void getOnlineDeviceInfo(final boolean ifClickProtect) {
        showSameLoading();
        MdeviceApi.getOnlineDeviceInfo(new ICallback<OnlineDeviceInfo>() {
            @Override
            public void onSuccess(OnlineDeviceInfo onlineDeviceInfo) {
                if (onlineDeviceInfo == null) {
                    onFailed(null);
                } else {
                    MdeviceCache.get().setOnlineDeviceInfo(onlineDeviceInfo);
                    if (isAdded()) {
                        dismissSameLoading();
                        // The background load (false) updates the label and mDeviceManagement.
                        // The click path (true) does so only when the state is not yet set, and
                        // then opens protection using that state.
                        if (!ifClickProtect || mDeviceManagement == 0) {
                            if (MdeviceCache.get().getOnlineDeviceInfo().open_protect) {
                                tv_open_protect.setText(R.string.psdk_device_management_protect);
                                tv_open_protect.setTextColor(Color.parseColor("#0bbe06"));
                                // The state is written to both the shared cache and the field;
                                // onClickProtect reads only the field.
                                MdeviceCache.get().setDeviceManagment(1);
                                mDeviceManagement = 1;
                            } else {
                                tv_open_protect.setText(R.string.psdk_device_management_not_protect);
                                tv_open_protect.setTextColor(Color.parseColor("#eb3f25"));
                                MdeviceCache.get().setDeviceManagment(3);
                                mDeviceManagement = 3;
                            }
                        }
                        if (ifClickProtect) {
                            // If the state was already set before this reply, including to 2,
                            // onClickProtect uses that earlier value unchanged.
                            onClickProtect();
                        }
                    }
                }
            }

            @Override
            public void onFailed(Object obj) {
                if (isAdded()) {
                    dismissSameLoading();
                }
            }
        });
    }

    /**
     * Only the first of several overlapping requests shows the bar. Example: two fetches start and
     * the counter goes 0→1 (bar shown) →2; the first reply brings it to 1 and the second to 0,
     * which hides the bar.
     */
    private void showSameLoading() {
        if (sameLoadingCount.getAndIncrement() == 0) {
            mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        }
    }

    /**
     * Each call must be paired with exactly one earlier showSameLoading; otherwise the bar hides
     * too early or never.
     */
    private void dismissSameLoading() {
        if (sameLoadingCount.decrementAndGet() == 0) {
            mActivity.dismissLoadingBar();
        }
    }

    /**
     * The layout of the area code and number is left to FormatStringUtils.
     */
    private String getFormatPhone(String areaCode, String phone) {
        return FormatStringUtils.getFormatNumber(areaCode, phone);
    }

    /**
     * Prefers the nickname and falls back to the account name; if both are empty, the old text
     * stays. The avatar falls back to a bundled image. The email row's label and web target depend
     * on whether an email is bound: change if it is, bind if not.
     */
    private void showUserInfo() {
        String userNickname = PassportUtil.getUserName();
        if (!PsdkUtils.isEmpty(userNickname)) {
            tv_username.setText(userNickname);
        } else if (!PsdkUtils.isEmpty(Passport.getCurrentUser().getUserAccount())) {
            tv_username.setText(Passport.getCurrentUser().getUserAccount());
        }

        String userIcon = PassportUtil.getUserIcon();
        if (!PsdkUtils.isEmpty(userIcon)) {
            iv_phone_avatar.setImageURI(Uri.parse(userIcon));
        } else {
            iv_phone_avatar.setImageResource(R.drawable.psdk_my_main_login_img);
        }

        //绑定邮箱
        String email = PassportUtil.getUserEmail();
        if (!PsdkUtils.isEmpty(email)) {
            tv_emailset.setText(FormatStringUtils.getFormatEmail(email));
            ll_user_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PassportPingback.click("setting_account_mail", getRpage());
                    Passport.client().toH5ChangeEmail(mActivity);
                }
            });
        } else {
            tv_emailset.setText(R.string.psdk_phone_my_account_user_set);
            ll_user_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PassportPingback.click("setting_account_mail", getRpage());
                    Passport.client().toH5BindEmail(mActivity);
                }
            });
        }
    }

    /**
     * Hides the third-party binding row and its divider in every case.
     */
    private void initRegion() {
        includeView.findViewById(R.id.bind3rd_layout).setVisibility(View.GONE);
        includeView.findViewById(R.id.line_snslist).setVisibility(View.GONE);
    }

    /**
     * 用户退出
     */
    private void doLogout() {
        // Sends the logout request to the passport module. On success the activity is closed,
        // LoginFlow records the page and action that led to logout, and a second message is sent
        // to the module.
        final ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean logoutBean = PassportExBean.obtain(214);
        logoutBean.context = mActivity;
        passportModule.sendDataToModule(logoutBean, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                //退出成功
                mActivity.finish();
                LoginFlow.get().setS2("wd_settings");
                LoginFlow.get().setS4("settings_logout");
                passportModule.sendDataToModule(PassportExBean.obtain(201));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the whole activity and consumes the event; other keys pass through
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PassportPingback.click("settings_account_back", getRpage());
            if (mActivity != null) {
                mActivity.finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Decides the account-protection row. With the feature off, or with account_state 2, the row
     * and its divider are hidden. With no cached device info, it fetches with CLICK_NONE_DM and
     * runs again from the callback. Otherwise the row is shown with a tap listener. Then the state
     * is resolved: account_state 1 loads online info in the background, and any other value marks
     * the row as not opened (state 2).
     */
    private void deviceManagement() {
        //可选择是否开启“账号保护”
        if (PassportHelper.isOpenAccountProtect()) {
            if (MdeviceCache.get().getMdeviceInfo() == null) {
                getMdeviceInfo(CLICK_NONE_DM);
            } else {
                if (MdeviceCache.get().getMdeviceInfo().account_state == 2) {
                    ll_user_protect.setClickable(false);
                    ll_user_protect.setVisibility(View.GONE);
                    line_protect.setVisibility(View.GONE);
                } else {
                    ll_user_protect.setVisibility(View.VISIBLE);
                    line_protect.setVisibility(View.VISIBLE);

                    ll_user_protect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PassportPingback.click("setting_account_accguard", getRpage());
                            // The tap path passes true, so the protection action runs once online
                            // info arrives.
                            if (MdeviceCache.get().getOnlineDeviceInfo() == null) {
                                getOnlineDeviceInfo(true);
                            } else {
                                onClickProtect();
                            }
                        }
                    });
                    // mDeviceManagement is set to 1 or 3 only after getOnlineDeviceInfo
                    // returns, and to 2 right here. Until then it stays 0, and onClickProtect does
                    // nothing.
                    if (MdeviceCache.get().getMdeviceInfo().account_state == 1) {
                        getOnlineDeviceInfo(false);
                    } else {
                        tv_open_protect.setText(R.string.psdk_device_management_not_open);
                        tv_open_protect.setTextColor(Color.parseColor("#eb3f25"));
                        MdeviceCache.get().setDeviceManagment(2);
                        mDeviceManagement = 2;
                    }
                }
            }

        } else {
            ll_user_protect.setClickable(false);
            ll_user_protect.setVisibility(View.GONE);
            line_protect.setVisibility(View.GONE);
        }
    }

}
