/*
 * Renders and drives the signed-in account and security settings page, and closes the host
 * activity whenever no user is logged in. onViewCreated finds the views, wires clicks, runs
 * refreshData and registers a local broadcast receiver for finger-registration results.
 * refreshData fills the user rows synchronously, then fires async requests (bind type, account
 * count, sns bind list, app auth list, ad status) whose callbacks show, hide or toggle rows.
 * refreshData runs again when the page is shown after being hidden and when the user tracker
 * reports a change. Clicks lead to other UI pages, web pages, logout, the finger toggle or the ad
 * toggle; the wx/qq rows read the static BindInfo.sBindInfos list.
 */
package com.iqiyi.pexui.mdevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportLoginModuleHelper;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.BindInfo;
import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserBindInfo;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.finger.FingerSDKLoginHelper;
import com.iqiyi.passportsdk.utils.FormatStringUtils;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.pexui.info.helper.ThirdBindHelper;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.font.FontUtils;
import com.iqiyi.psdk.base.iface.PBAPI;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import com.iqiyi.pui.login.OtherWayViewUtil;
import org.velreren.android.video.ui.account.view.PViewConfig;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

import psdk.view.PB;
import psdk.view.PDV;
import psdk.view.PLL;
import psdk.view.PTV;

public class PhoneUnderLoginUI extends AccountBaseUIPage implements OnClickListener {
    public static final String TAG = "PhoneUnderLoginUI: ";
    /**
     * Keys read from the "data" object of the account-number response in handleAccountManage: the
     * first is the text shown in the row, the second decides whether the row is shown at all.
     */
    private static final String KEY_LINK_ACCOUNT_NUM = "link_acc_num";
    private static final String KEY_IS_OPEN = "is_open";
    /**
     * Opened by openAccoutManagePage through PWebViewActivity.start with the mode value 4 and the
     * account-manage title.
     */
    private static final String ACCOUNT_MANAGE_URL = "https://www.videoservice.example/mobile/accountManagement.html";

    /**
     * Its selected state stands for "finger login is on". checkFingerLoginSwitch,
     * FingerRegisterReceiver and onCloseFingerSwitchSuccess set it, and changeFingerState reads it
     * to choose between turning finger login off and registering a finger.
     */
    private TextView mFingerLoginView;
    private View info_bind_layout;
    /**
     * Finger row container. It is hidden when FingerSDKLoginHelper says the switch can't be shown
     * or when the finger check ends in a network error.
     */
    private PLL mFingerLoginLayout;
    /**
     * Keeps its layout text unless PBSpUtil holds a non-empty security title.
     */
    private TextView mSecurityTips;

    //账号管理相关
    private PLL mAccountManagerLayout;
    private PTV mAccountNumTv;

    /**
     * Created once in bindWx and reused. Each bindWx registers it again, and it unregisters itself
     * on the first broadcast it receives.
     */
    private BroadcastReceiver mGetWxInfoReceiver;
    private TextView tv_username;
    private PDV iv_phone_avatar;
    private TextView tv_bind_phone;
    private LinearLayout bind_phone_layout;
    private TextView tv_emailset;
    private View tv_bind_phone_arrow;
    private View ll_user_pwd;
    private PLL ll_device_manage;
    private View ll_user_email;
    /**
     * Created on first registerReceiver and kept, so unRegisterReceiver can drop the same
     * instance.
     */
    private FingerRegisterReceiver mFingerReceiver;
    /**
     * Holds the tracker made by startUserTrack so stopUserTrack can stop it; it is null while the
     * page is hidden or destroyed.
     */
    private UserTracker userTracker;
    /**
     * Cached in onViewCreated before setOnClickListener and refreshData read it. It decides
     * whether the avatar row and the unbound-phone row are clickable.
     */
    private boolean isOverseasUser;
    /**
     * Text, colors and click action of both bind buttons are set in onGetBindInfos from the
     * current bind state.
     */
    private PB tv_wx_bind;
    private PB tv_qq_bind;
    private PTV tv_qq_name;
    private PTV tv_wx_name;
    /**
     * Both rows start in their layout state and are shown or hidden only by showSnsBindLayout
     * after a non-empty bind list arrives.
     */
    private View ll_qq;
    private View ll_wx;
    private View line_wx;
    private LinearLayout mAppAuthLayout;
    /**
     * Its selected state mirrors the server-side ad setting. changeAdStatus reads it to choose the
     * value to send, and changeAdViewStatus flips it after success.
     */
    private PTV adChangeSwitch;
    /**
     * Hidden by initAdLayout when the client login hook says no business icon should be shown.
     */
    private PLL adLayout;

    @Override
    protected String getPageTag() {
        return "TAG_PHONEUNDLERLOGIN";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_under_login_new;
    }

    @Override
    protected boolean needCommonBgColor() {
        return false;
    }

    @Override
    protected String getRpage() {
        return "safety";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.includeView = view;

        // The login check comes before findView, so a logged-out user leaves without any view
        // being touched or any receiver being registered.
        if (!PL.isLogin()) {
            mActivity.finish();
            return;
        }
        findView();
        // Must be set before setOnClickListener and refreshData, which branch on it.
        isOverseasUser = PBUtil.isOverseasUser();
        setOnClickListener();
        initTopLeftBackBtn();
        // refreshData writes into the fields findView fills, so it must come after findView.
        refreshData();
        startUserTrack();
        PassportPingback.show(getRpage());
        PViewConfig.apply(mActivity);
        registerReceiver();
    }

    /**
     * Listens through the activity's LocalBroadcastManager for the finger-registration action.
     * FingerRegisterReceiver turns the switch on when the result says success.
     */
    private void registerReceiver(){
        if(mFingerReceiver == null){
            mFingerReceiver = new FingerRegisterReceiver();
        }
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mFingerReceiver, new IntentFilter("IPassport.BroadCast.Finger.Register"));
    }

    /**
     * The null check lets this run from onDestroyView even when registerReceiver never ran, for
     * example when onViewCreated finished early for a logged-out user.
     */
    private void unRegisterReceiver(){
        if(mFingerReceiver == null){
            return;
        }
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mFingerReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            initTopLeftBackBtn();
            refreshData();
            startUserTrack();
        } else {
            stopUserTrack();
        }
    }

    @Override
    public void onDestroyView() {
        // Tracking and the finger receiver are released with the view because their callbacks
        // write into this page's views.
        super.onDestroyView();
        stopUserTrack();
        unRegisterReceiver();
    }

    /**
     * A new anonymous tracker replaces the field. A user change closes the activity after a
     * logout; otherwise the page reloads through refreshData.
     */
    private void startUserTrack() {
        userTracker = new UserTracker() {
            @Override
            protected void onCurrentUserChanged(UserInfo newUserInfo, UserInfo lastUserInfo) {
                if (!PL.isLogin()) {
                    mActivity.finish();
                } else {
                    refreshData();
                }
            }
        };
    }

    /**
     * Nulling the field makes a second call a no-op; both onHiddenChanged and onDestroyView call
     * this.
     */
    private void stopUserTrack() {
        if (userTracker != null) {
            userTracker.stopTracking();
            userTracker = null;
        }
    }

    /**
     * Fills every view field the other methods use, so it must run before refreshData and
     * setOnClickListener. It also attaches this page as click listener to the account-manage row,
     * the ad switch and the security layout, and hides the security row when
     * PBSpUtil.showSecurityEnter is false.
     */
    private void findView() {
        mAccountManagerLayout = includeView.findViewById(R.id.ll_account_manage);
        mAccountManagerLayout.setOnClickListener(this);
        mAccountNumTv = includeView.findViewById(R.id.tv_account_num);
        tv_username = includeView.findViewById(R.id.tv_username);
        iv_phone_avatar = includeView.findViewById(R.id.iv_phone_avatar);
        tv_bind_phone = includeView.findViewById(R.id.tv_bind_phone);
        bind_phone_layout = includeView.findViewById(R.id.bind_phone_layout);
        ll_user_pwd = includeView.findViewById(R.id.ll_user_pwd);
        tv_bind_phone_arrow = includeView.findViewById(R.id.tv_bind_phone_arrow);
        ll_device_manage = includeView.findViewById(R.id.ll_device_manage);
        ll_user_email = (View) includeView.findViewById(R.id.ll_user_email);
        tv_emailset = (TextView) includeView.findViewById(R.id.tv_emailset);
        mFingerLoginLayout = (PLL) includeView.findViewById(R.id.info_other_layout);
        mFingerLoginView = (TextView) includeView.findViewById(R.id.ll_login_finger_text);
        info_bind_layout = includeView.findViewById(R.id.info_bind_layout);
        ll_wx = includeView.findViewById(R.id.ll_wx);
        ll_qq = includeView.findViewById(R.id.ll_qq);
        tv_wx_bind = includeView.findViewById(R.id.tv_wx_bind);
        tv_qq_bind = includeView.findViewById(R.id.tv_qq_bind);
        tv_wx_name = includeView.findViewById(R.id.tv_wx_name);
        tv_qq_name = includeView.findViewById(R.id.tv_qq_name);
        line_wx = includeView.findViewById(R.id.line_wx);
        // Runs before the ad and security setup; it only needs includeView.
        adjustBindIcon();
        adChangeSwitch = includeView.findViewById(R.id.phone_my_setting_get_ad_switch);
        adChangeSwitch.setOnClickListener(this);
        adLayout = includeView.findViewById(R.id.phone_my_setting_get_ad_layout);
        initAdLayout();

        PBUIHelper.setSimpleBg(includeView.findViewById(R.id.tv_psdk_primary_device_tips));

        View secureLayout = includeView.findViewById(R.id.phone_my_setting_security_center_layout);
        secureLayout.setVisibility(PBSpUtil.showSecurityEnter() ? View.VISIBLE : View.GONE);
        secureLayout.setOnClickListener(this);
        mSecurityTips = includeView.findViewById(R.id.phone_my_setting_security_center);
        PBUIHelper.setUndlerLoginBg(includeView.findViewById(R.id.psdk_bind_tv));
    }

    /**
     * Only for the large-font mode. Both icons become squares whose side is the dip2px of a dp
     * size FontUtils picks from 48, 53 and 57. If 53 is picked, width and height of each icon are
     * both set to dip2px(53).
     */
    private void adjustBindIcon() {
        ImageView iv_wx = includeView.findViewById(R.id.iv_wechat);
        ImageView iv_qq = includeView.findViewById(R.id.iv_qq);
        if (FontUtils.isNeedBigSize()) {
            float size = FontUtils.getDpFontSizeByValue(48, 53, 57);
            int width = PsdkUtils.dip2px(size);
            iv_qq.getLayoutParams().width = width;
            iv_qq.getLayoutParams().height = width;
            iv_wx.getLayoutParams().width = width;
            iv_wx.getLayoutParams().height = width;
        }
    }

    /**
     * Assumes the host is a PhoneAccountActivity; any other activity makes the cast throw. The
     * activity's shared back button is made visible and set to call sendBackKey.
     */
    private void initTopLeftBackBtn() {
        final PhoneAccountActivity accountActivity = (PhoneAccountActivity) mActivity;
        ImageView back = accountActivity.getTopLeftBackBtn();
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                accountActivity.sendBackKey();
            }
        });
    }

    /**
     * 给相应的控件添加监听
     * 
     * @return 始终为 false
     */
    public boolean setOnClickListener() {
        // Overseas users get no arrow on the info row and no edit_info_layout listener, so the
        // avatar row is not clickable. Others get the row enabled. The phone row's own click
        // action is set later in refreshData.
        if (isOverseasUser) {
            includeView.findViewById(R.id.arrow_userinfo).setVisibility(View.GONE);
            tv_bind_phone_arrow.setVisibility(View.GONE);
        } else {
            bind_phone_layout.setEnabled(true);
            setOnClickListening(R.id.edit_info_layout);
        }
        TextView tv_exitLogin = includeView.findViewById(R.id.phone_my_setting_exit_login);
        // When the UI config hides safe-page logout, the logout text and its divider are both
        // removed and the logout text gets no listener.
        if (PL.uiconfig().isShowSafePageLogout()) {
            tv_exitLogin.setOnClickListener(this);
            PBUIHelper.showWithPress(tv_exitLogin);
        }else {
            tv_exitLogin.setVisibility(View.GONE);
            includeView.findViewById(R.id.tv_line).setVisibility(View.GONE);
        }
        
        return false;
    }

    /**
     * 设置点击事件
     */
    private void setOnClickListening(int id) {
        // Looks the id up twice; a missing view or a null includeView is skipped silently.
        if (includeView != null && includeView.findViewById(id) != null) {
            includeView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles only views that got this page as listener: the info row, logout, the finger row
        // (from refreshData), account manage, security center and the ad switch. Password, device,
        // phone, email and bind rows use their own anonymous listeners.
        int id = view.getId();
        // 头像部分跳转到编辑信息页面
        if (id == R.id.edit_info_layout) {
            PassportPingback.click("setting_account_info", getRpage());
            mActivity.openUIPage(UiId.EDIT_PERSONAL_INFO.ordinal(), 0);
            // 退出登录
        } else if (id == R.id.phone_my_setting_exit_login) {
            PassportPingback.click("settings_logout", "settings");
            doLogout();
        } else if (id == R.id.info_other_layout) {
            changeFingerState();
        } else if (id == R.id.ll_account_manage) {
            openAccoutManagePage();
        } else if (id == R.id.phone_my_setting_security_center_layout) {
            openSecurityPage();
        } else if (id == R.id.phone_my_setting_get_ad_switch) {
            // Checked first, so an offline tap shows a toast and never raises the loading bar or
            // sends a request.
            if(!PBUtils.isNetworkAvailable(mActivity)) {
                PToast.toast(mActivity, R.string.psdk_pulltorefresh_fail_network_down);
            } else {
                changeAdStatus();
            }
        }
    }

    private void openIqiyiAuthManagePage() {
        String url = "https://www.videoservice.example/mobile/authorizePage.html";
        openCustomWebviewPage(url);
    }

    /**
     * Hands a bundle with action "webview", a null title and the url to the client's clientAction,
     * which opens the page outside this activity's page stack.
     */
    private void openCustomWebviewPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "webview");
        bundle.putString("title", null);
        bundle.putString("url", url);
        PL.client().clientAction(bundle);
    }

    private void openSecurityPage(){
        mActivity.openUIPage(UiId.SECURITY_CENTER.ordinal());
    }

    private void openAccoutManagePage(){
        String title = getString(R.string.psdk_relate_account_manage);
        PWebViewActivity.start(mActivity, ACCOUNT_MANAGE_URL, 4, title);
    }

    /**
     * setFromUnderlinePage records the caller in RegisterManager before the inspect page opens.
     * The bundle carries phone, email and area code with action code 11 for the password flow.
     */
    private void onClickPassword() {
        setFromUnderlinePage();

        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", PassportUtil.getUserPhone());
        bundle.putString("email", PassportUtil.getUserEmail());
        bundle.putString("areaCode", PassportUtil.getUserPhoneAreaCode());
        bundle.putInt("page_action_vcode", 11);
        mActivity.openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Re-entry point for every reload: onViewCreated, onHiddenChanged and the user tracker call
     * it. A logout detected here finishes the activity before any view is written. Both
     * master-device branches send the password row to onClickPassword. With master device on, the
     * phone row goes through handlePhoneLayout, where a bound phone can be changed. With it off, a
     * bound phone is shown read-only.
     */
    private void refreshData() {
        // Clears a keyboard left open by a page this one returns from.
        PassportHelper.hideSoftkeyboard(mActivity);

        if (!PL.isLogin()) {
            mActivity.finish();
            return;
        }

        showUserInfo();
        saveBindInfo();
        showSecurityTips();

        // 主设备是否开启
        if (PassportUtil.isOpenMasterDevice()) {
            ll_user_pwd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickPassword();
                }
            });
            ll_device_manage.setVisibility(View.VISIBLE);
            ll_device_manage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PBPingback.click("safe-devmng", "Passport", getRpage());
                    mActivity.openUIPage(UiId.PRIMARYDEVICE.ordinal());
                }
            });
            handlePhoneLayout();
        } else {
            ll_device_manage.setVisibility(View.GONE);
            ll_user_pwd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickPassword();
                }
            });
            // With master device off and no phone: non-overseas users get a clickable row that
            // opens binding, and overseas users get the "not bound" text with no arrow and no
            // click.
            if (PsdkUtils.isEmpty(PassportUtil.getUserPhone())) {
                tv_bind_phone.setText(mActivity.getString(R.string.psdk_phone_my_account_user_not_bind));
                tv_bind_phone_arrow.setVisibility(View.VISIBLE);
                if (!isOverseasUser) {
                    bind_phone_layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PassportPingback.click("setting_account_phone", getRpage());
                            jumpToSaftyPageToBindPhone();
                        }
                    });
                } else {
                    bind_phone_layout.setClickable(false);
                    tv_bind_phone_arrow.setVisibility(View.GONE);
                }
            } else {
                // Example: area code and number pass to PBUIHelper.getFormatNumber, and the row is
                // made unclickable with its arrow hidden.
                tv_bind_phone.setText(getFormatPhone(PassportUtil.getUserPhoneAreaCode(), PassportUtil.getUserPhone()));
                bind_phone_layout.setClickable(false);
                tv_bind_phone_arrow.setVisibility(View.GONE);
            }
        }

        // The email row and its divider show only when the UI config allows email editing and the
        // client is in Taiwan mode; any other case hides both.
        if (PL.uiconfig().isOpenEditEmail()&& PL.client().isTaiwanMode()) {
            includeView.findViewById(R.id.ll_user_email).setVisibility(View.VISIBLE);
            includeView.findViewById(R.id.line_email).setVisibility(View.VISIBLE);
        } else {
            includeView.findViewById(R.id.ll_user_email).setVisibility(View.GONE);
            includeView.findViewById(R.id.line_email).setVisibility(View.GONE);
        }

        //指纹登录开关
        if (FingerSDKLoginHelper.checkCanShowFingerSwitch()) {
            mFingerLoginLayout.setVisibility(View.VISIBLE);
            checkFingerLoginSwitch();
            mFingerLoginLayout.setOnClickListener(this);
        } else {
            mFingerLoginLayout.setVisibility(View.GONE);
        }

        //sns绑定信息
        getSnsBindInfo();
        handleAccountManage();

        // Passes no callback, so nothing on this page reacts to the result.
        queryAppAuthList();
        checkAdViewSelect();
    }

    private void queryAppAuthList() {
        PBAPI.queryUserAuthAppList(PBUtil.getAuthcookie(), null);
    }

    private void showSecurityTips() {
        String secureTips = PBSpUtil.getSecurityTitle();
        if (!PBUtils.isEmpty(secureTips)){
            mSecurityTips.setText(secureTips);
        }
    }

    /**
     * Every path but one hides the row: local switch off, a code other than A00000, is_open false
     * or missing, or a failed request. Example:
     * {"code":"A00000","data":{"is_open":true,"link_acc_num":"3"}} shows the row with "3"; the
     * same answer with is_open false hides it.
     */
    private void handleAccountManage() {
        if (!PassportSpUtils.isOpenAccountManage()) {
            PassportLog.d(TAG, "isOpenAccountManage false, so not show");
            showAccountManageLayout(false);
            return;
        }
        PassportApi.requestAccountNum(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                PassportLog.d(TAG, "handleAccountManage : " + jsonObject);
                if ("A00000".equals(PsdkJsonUtils.readString(jsonObject, "code"))) {
                    JSONObject accInfo = PsdkJsonUtils.readObj(jsonObject, "data");
                    boolean isShow = PsdkJsonUtils.readBoolean(accInfo, KEY_IS_OPEN, false);
                    String acountNum = PsdkJsonUtils.readString(accInfo, KEY_LINK_ACCOUNT_NUM);
                    if (isShow) {
                        refreshAccoutNum(acountNum);
                        return;
                    }
                }
                showAccountManageLayout(false);
            }

            @Override
            public void onFailed(Object o) {
                PassportLog.d(TAG, "handleAccountManage onFailed");
                showAccountManageLayout(false);
            }
        });
    }

    /**
     * The null guard lets the async callback run even when findView never filled the field.
     */
    private void showAccountManageLayout(boolean isShow){
        if(mAccountManagerLayout != null) {
            mAccountManagerLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshAccoutNum(String accoutNum) {
        showAccountManageLayout(true);
        mAccountNumTv.setText(accoutNum);
    }

    /**
     * With a bound phone, the arrow is shown and clicks open the change-phone flow only when
     * PassportUtil.isOpenEditPhone; otherwise the row is made unclickable and the arrow hidden.
     * With no phone, the behavior matches the master-device-off branch of refreshData.
     */
    private void handlePhoneLayout() {
        tv_bind_phone.setVisibility(View.VISIBLE);
        String phoneNumber = PassportUtil.getUserPhone();
        String areaCode = PassportUtil.getUserPhoneAreaCode();
        if (PsdkUtils.isEmpty(phoneNumber)) {
            tv_bind_phone.setText(mActivity.getString(R.string.psdk_phone_my_account_user_not_bind));
            if (!isOverseasUser) {
                tv_bind_phone_arrow.setVisibility(View.VISIBLE);
                bind_phone_layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportPingback.click("setting_account_phone", getRpage());
                        jumpToSaftyPageToBindPhone();
                    }
                });
            } else {
                bind_phone_layout.setClickable(false);
                tv_bind_phone_arrow.setVisibility(View.GONE);
            }
        } else {
            tv_bind_phone.setText(getFormatPhone(areaCode, phoneNumber));
            tv_bind_phone_arrow.setVisibility(View.VISIBLE);
            if (PassportUtil.isOpenEditPhone()) {
                bind_phone_layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportPingback.click("setting_account_phone", getRpage());
                        jumpToSaftyPageToChangePhone();
                    }
                });
            } else {
                bind_phone_layout.setClickable(false);
                tv_bind_phone_arrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取平台的绑定状态信息
     */
    private void getSnsBindInfo() {
        if (PL.client().isTaiwanMode()) {
            PBLog.d(TAG, "getSnsBindInfo isTaiwanMode");
            return;
        }
        if (PsdkUtils.isEmpty(PassportUtil.getUserPhone())) {
            PBLog.d(TAG, "getSnsBindInfo phone null");
            return;
        }

        final boolean wxShow = OtherWayViewUtil.showWxImportAccount(mActivity);
        final boolean qqShow = OtherWayViewUtil.showQQImportAccount(mActivity);
        if (!wxShow && !qqShow) {
            PBLog.d(TAG, "getSnsBindInfo all uninst");
            return;
        }

        PassportExtraApi.getSnsBindInfo(new ICallback<List<BindInfo>>() {
            @Override
            public void onSuccess(List<BindInfo> bindInfos) {

                // The answer can arrive after the page is detached, when its views must not be
                // updated.
                if (!isAdded()) {
                    return;
                }
                if (bindInfos == null || bindInfos.isEmpty()) {
                    return;
                }

                // Stored in the static field before onGetBindInfos, which reads from there and not
                // from the callback argument.
                BindInfo.sBindInfos = bindInfos;
                showSnsBindLayout(wxShow, qqShow);
                onGetBindInfos();
            }

            @Override
            public void onFailed(Object o) {

            }
        });
    }

    /**
     * The wx divider follows the wx row. The whole bind area is made visible whatever the flags
     * are.
     */
    private void showSnsBindLayout(boolean wx, boolean qq){
        ll_wx.setVisibility(wx? View.VISIBLE : View.GONE);
        line_wx.setVisibility(wx? View.VISIBLE : View.GONE);
        ll_qq.setVisibility(qq? View.VISIBLE : View.GONE);
        info_bind_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Walks the static list. Entries with type 29 fill the wx row and entries with type 4 fill the
     * qq row; others are ignored, and if a type repeats, the last entry wins. The name shows the
     * nickname when bound and non-empty, a generic bound text when bound without one, or an
     * unbound text. Each click raises the loading bar first, then unbinds through ThirdBindHelper
     * or starts the bind flow.
     */
    public void onGetBindInfos() {
        for (final BindInfo bindInfo : BindInfo.sBindInfos) {
            if (bindInfo.type == 29) { // 微信绑定
                if (bindInfo.isBind) {
                    if (!PsdkUtils.isEmpty(bindInfo.nickname)) {
                        tv_wx_name.setText(bindInfo.nickname);
                    } else {
                        tv_wx_name.setText(R.string.psdk_phone_my_account_bind_wx);
                    }
                } else {
                    tv_wx_name.setText(R.string.psdk_phone_my_account_not_bind_wx);
                }
                tv_wx_bind.setText(bindInfo.isBind ? R.string.psdk_phone_my_account_unbind
                        : R.string.psdk_phone_my_account_bind);
                tv_wx_bind.buildBgAndTextColor(bindInfo.isBind? 9 : 8);
                // The listener captures this bindInfo, so a click acts on the state read when the
                // row was filled until onGetBindInfos runs again.
                tv_wx_bind.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
                        if (bindInfo.isBind) {
                            ThirdBindHelper.unBindWx(mActivity, PhoneUnderLoginUI.this);
                        } else {
                            bindWx();
                        }
                    }
                });
            } else if (bindInfo.type == 4) { // QQ绑定
                if (bindInfo.isBind) {
                    if (!PsdkUtils.isEmpty(bindInfo.nickname)) {
                        tv_qq_name.setText(bindInfo.nickname);
                    } else {
                        tv_qq_name.setText(R.string.psdk_phone_my_account_bind_qq);
                    }
                } else {
                    tv_qq_name.setText(R.string.psdk_phone_my_account_not_bind_qq);
                }
                tv_qq_bind.setText(bindInfo.isBind ? R.string.psdk_phone_my_account_unbind
                        : R.string.psdk_phone_my_account_bind);
                tv_qq_bind.buildBgAndTextColor(bindInfo.isBind? 9 : 8);
                tv_qq_bind.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
                        if (bindInfo.isBind) {
                            ThirdBindHelper.unBindQQ(mActivity, PhoneUnderLoginUI.this);
                        } else {
                            // The qq bind result comes back through BindCallback, which holds only
                            // soft references to the activity and this page.
                            PassportLoginModuleHelper.obtainQqAuthInfo(new BindCallback(mActivity, PhoneUnderLoginUI.this));
                        }
                    }
                });
            }
        }
    }

    /**
     * Static with soft references so a pending auth callback keeps neither the activity nor the
     * page alive. Once the activity is gone, both outcomes do nothing and the loading bar raised
     * on click is left as is.
     */
    private static class BindCallback extends Callback<String> {

        SoftReference<PUIPageActivity> activityRef;
        SoftReference<PhoneUnderLoginUI> underLoginRef;

        BindCallback(PUIPageActivity activity, PhoneUnderLoginUI underLoginPage){
            activityRef = new SoftReference<>(activity);
            underLoginRef = new SoftReference<>(underLoginPage);
        }

        @Override public void onSuccess(String data) {
            // Empty data and JSON that fails to parse both end in onFail, which dismisses the
            // loading bar and shows the auth-error toast.
            if (PBUtils.isEmpty(data)) {
                onFail(null);
                return;
            }

            try {
                if(activityRef.get() != null){
                    PUIPageActivity activity = activityRef.get();
                    activity.dismissLoadingBar();
                    ThirdBindHelper.bindQQ(new JSONObject(data), activity, underLoginRef.get());
                }
            } catch (JSONException e) {
                onFail(null);
            }
        }

        @Override public void onFail(Object data) {
            if(activityRef.get() != null){
                PUIPageActivity activity = activityRef.get();
                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_auth_err);
            }
        }
    }

    /**
     * 微信授权获取code后绑定
     */
    private void bindWx() {
        if (mGetWxInfoReceiver == null) {
            mGetWxInfoReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LocalBroadcastManager.getInstance(PL.app()).unregisterReceiver(this);
                    String wxCode = "";
                    if (intent != null) {
                        wxCode = intent.getStringExtra("code");
                        if (!PsdkUtils.isEmpty(wxCode)) {
                            ThirdBindHelper.bindWx(wxCode, mActivity, PhoneUnderLoginUI.this);
                            return;
                        }
                    }

                    PassportLog.d(TAG, "intent is null or wxCode is null");
                    if (mActivity != null) {
                        mActivity.dismissLoadingBar();
                        PToast.toast(mActivity, R.string.psdk_auth_err);
                    }
                }
            };
        }

        LocalBroadcastManager.getInstance(PL.app()).registerReceiver(mGetWxInfoReceiver, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
        PassportHelper.authFromWechat();
    }

    /**
     * A selected switch means finger login is on, so a tap asks to turn it off; otherwise it
     * starts registration.
     */
    private void changeFingerState() {
        if (!isAdded()) {
            return;
        }
        if (mFingerLoginView.isSelected()) {
            doLogoutFingerStuff();
        } else {
            guideRegisterFinger();
        }
    }

    /**
     * A selected switch sends 0 and an unselected one sends 1 to updateUserTouch. Success flips
     * the switch through changeAdViewStatus; a failure or a network error shows the network-error
     * toast. Every outcome dismisses the loading bar shown here, unless the page is detached by
     * then.
     */
    private void changeAdStatus() {
        if(!isAdded() || adChangeSwitch == null){
            return;
        }

        mActivity.showLoadingBar(org.velreren.android.video.ui.account.R.string.psdk_loading_wait);

        if(adChangeSwitch.isSelected()) {
            PBLoginMgr.getInstance().updateUserTouch(0, new RequestCallback(){

                @Override
                public void onSuccess() {
                    changeAdViewStatus();
                }

                @Override
                public void onFailed(String code, String message) {
                    toastSetFail();
                }

                @Override
                public void onNetworkError() {
                    toastSetFail();
                }
            });
        } else {
            PBLoginMgr.getInstance().updateUserTouch(1, new RequestCallback(){

                @Override
                public void onSuccess() {
                    changeAdViewStatus();
                }

                @Override
                public void onFailed(String code, String message) {
                    toastSetFail();
                }

                @Override
                public void onNetworkError() {
                    toastSetFail();
                }
            });
        }
    }

    /**
     * Flips the current state rather than setting a target. Example: selected before the tap, so 0
     * was sent, and on success the switch becomes unselected. View.post runs the change on the UI
     * thread.
     */
    private void changeAdViewStatus() {
        if(isAdded() && adChangeSwitch != null) {
            adChangeSwitch.post(new Runnable() {
                @Override
                public void run() {
                    mActivity.dismissLoadingBar();
                    boolean status = !adChangeSwitch.isSelected();
                    adChangeSwitch.setSelected(status);
                    PToast.toast(mActivity, R.string.psdk_finger_set_success);
                }
            });
        }

    }

    /**
     * runOnUiThread lets the request callback dismiss the bar and show the toast from any thread.
     */
    private void toastSetFail(){
        if(isAdded() && mActivity != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.dismissLoadingBar();
                    PToast.toast(mActivity, R.string.psdk_net_err);
                }
            });
        }
    }

    /**
     * 1003 is the request code passed to the finger activity. The switch turns on only when
     * FingerRegisterReceiver receives the success broadcast, not here.
     */
    private void guideRegisterFinger(){
        PassportFingerLoginActivity.start(mActivity, 1003, true);
    }

    /**
     * Cancel only closes the dialog. OK raises the loading bar and calls closeUserFinger, which
     * dismisses it.
     */
    private void doLogoutFingerStuff() {
        if (!isAdded()) {
            return;
        }
        ConfirmDialog.show(mActivity, "", mActivity.getString(R.string.psdk_confirm_logout_finger),
                mActivity.getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, mActivity.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.showLoginLoadingBar(null);
                        closeUserFinger();
                    }
                });
    }

    /**
     * 关闭指纹登录
     */
    private void closeUserFinger(){
        FingerSDKLoginHelper.logoutFinger(new RequestCallback(){

            @Override
            public void onSuccess() {
                if(!isAdded()){
                    return;
                }
                onCloseFingerSwitchSuccess(mActivity, mFingerLoginView);
            }

            @Override
            public void onFailed(String code, String message) {
                if(!isAdded()){
                    return;
                }
                onCloseFingerSwitchSuccess(mActivity, mFingerLoginView);
            }

            @Override
            public void onNetworkError() {
                if(!isAdded()){
                    return;
                }
                mActivity.dismissLoadingBar();
                onCloseFingerSwitchSuccess(mActivity, mFingerLoginView);
            }
        });
    }

    /**
     * Dismisses the loading bar at once. The post then unselects the switch, shows a toast with
     * the application context and clears the saved finger-login sign.
     */
    private void onCloseFingerSwitchSuccess(final AccountBaseActivity activity,
                                            final TextView fingerLoginView){
        activity.dismissLoadingBar();
        fingerLoginView.post(new Runnable(){

            @Override
            public void run() {
                fingerLoginView.setSelected(false);
                PToast.toast(PL.app(), activity.getString(R.string.psdk_logout_finger_success));
                FingerSDKLoginHelper.saveFingerLoginAvailableSign(false);
            }
        });
    }

    /**
     * 检测当前账号是否设置指纹登录
     */
    private void checkFingerLoginSwitch(){
        RegisterManager.getInstance().checkIfSetFinger(new RequestCallback() {

            @Override
            public void onSuccess() {
                mFingerLoginView.setSelected(true);
            }

            @Override
            public void onFailed(String code, String message) {
                mFingerLoginView.setSelected(false);
            }

            @Override
            public void onNetworkError() {
                mFingerLoginLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies only bind_type into the cached login response; a failure leaves the cached value
     * unchanged.
     */
    private void saveBindInfo(){
        PassportApi.getBindInfo(new ICallback<UserBindInfo>() {
            @Override
            public void onSuccess(UserBindInfo info) {
                PL.user().getLoginResponse().bind_type = info.bind_type;
            }

            @Override
            public void onFailed(Object ob) {

            }
        });
    }

    /**
     * 跳转到安全验证页绑定手机
     */
    private void jumpToSaftyPageToBindPhone() {
        setFromUnderlinePage();
        Bundle bundle = new Bundle();
        bundle.putString("email", PassportUtil.getUserEmail());
        bundle.putInt("page_action_vcode", 2);
        mActivity.openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * 跳转到安全验证页修改手机
     */
    private void jumpToSaftyPageToChangePhone() {
        setFromUnderlinePage();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", PassportUtil.getUserPhone());
        bundle.putString("areaCode", PassportUtil.getUserPhoneAreaCode());
        bundle.putString("email", PassportUtil.getUserEmail());
        bundle.putInt("page_action_vcode", 12);
        mActivity.openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * Runs before each inspect-page open from this page, so the page that opens knows the caller
     * through ModifyPwdCall.create(4).
     */
    private void setFromUnderlinePage() {
        RegisterManager.getInstance().setModifyPwdCall(ModifyPwdCall.create(4));
    }

    private String getFormatPhone(String areaCode, String phoneNumber) {
        return PBUIHelper.getFormatNumber(areaCode, phoneNumber);
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        String userName = PassportUtil.getUserName();
        if (!PsdkUtils.isEmpty(userName)) {
            tv_username.setText(userName);
        } else if (!PsdkUtils.isEmpty(PL.user().getUserAccount())) {
            tv_username.setText(PL.user().getUserAccount());
        }

        String uicon = PassportUtil.getUserIcon();
        if (!PsdkUtils.isEmpty(uicon)) {
            iv_phone_avatar.setImageURI(Uri.parse(uicon));
        } else {
            iv_phone_avatar.setImageResource(R.drawable.psdk_my_main_login_img);
        }
        String uemail = PassportUtil.getUserEmail();
        if (!PsdkUtils.isEmpty(uemail)) {
            tv_emailset.setText(FormatStringUtils.getFormatEmail(uemail));
            ll_user_email.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PassportPingback.click("setting_account_mail", getRpage());
                    PWebViewActivity.start(mActivity, "https://m.videoservice.example/m5/security/verifyMode.html?isHideNav=1&f=CHANGEMAIL");
                }
            });
        } else {
            tv_emailset.setText(R.string.psdk_phone_my_account_user_set);
            ll_user_email.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PassportPingback.click("setting_account_mail", getRpage());
                    PWebViewActivity.start(mActivity, "https://m.videoservice.example/m5/security/verifyMode.html?isHideNav=1&f=BINDMAIL");
                }
            });
        }
    }

    /**
     * 退出登录
     */
    private void doLogout() {
        final ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean exBean = PassportExBean.obtain(214);
        exBean.context = mActivity;
        passportModule.sendDataToModule(exBean, new Callback<Object>() {
            @Override
            public void onSuccess(Object ob) {
                mActivity.finish();
                LoginFlow.get().setS2("wd_settings");
                LoginFlow.get().setS4("settings_logout");
                passportModule.sendDataToModule(PassportExBean.obtain(201));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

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
     * Success marks the switch selected and failure unselected. A network error leaves whatever
     * state the switch had.
     */
    private void checkAdViewSelect(){
        PBLoginMgr.getInstance().checkAdInfo(new RequestCallback() {
            @Override
            public void onSuccess() {
                setAdViewStatus(true);
            }

            @Override
            public void onFailed(String code, String message) {
                setAdViewStatus(false);
            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * Skips the update once the page is detached; View.post runs it on the UI thread.
     */
    private void setAdViewStatus(final boolean select){
        if(isAdded() && adChangeSwitch != null) {
            adChangeSwitch.post(new Runnable() {
                @Override
                public void run() {
                    adChangeSwitch.setSelected(select);
                }
            });
        }
    }

    /**
     * Hides the ad row only when a login hook exists and says not to show the business icon; a
     * null hook leaves the row as laid out.
     */
    private void initAdLayout(){
        IClient.ISdkLogin sdkLogin = PL.client().sdkLogin();
        if(sdkLogin != null && !sdkLogin.showBusinessIcon()){
            if(adLayout != null){
                adLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner and non-static because it writes into this page's finger switch. Only the success
     * result turns the switch on; any other result is ignored, and turning it off happens through
     * closeUserFinger.
     */
    private class FingerRegisterReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            if (!isAdded()) {
                return;
            }
            if (mActivity == null || intent == null) {
                return;
            }
            String des = intent.getStringExtra("KEY_FINGER_RESULT");
            if ("FINGER_SET_RESULT_SUCCESS".equals(des)) {   // 指纹设置成功
                mFingerLoginView.setSelected(true);
            }
        }
    }
}
