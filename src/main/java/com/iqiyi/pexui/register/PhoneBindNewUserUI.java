/*
 * Shows the profile of the account that already holds a phone number and lets the signed-in user
 * either take that number over or go change their own phone instead. Page data arrives from the
 * activity's transform bundle or, after recreation, from the saved state, both under the same keys
 * that onSaveInstanceState writes; initView then fills the tip, nickname, avatar and VIP badge
 * from those fields. The continue button opens a confirmation dialog whose confirm button calls
 * bindPhone, which sends the snatch token with the auth cookie. On a success code it calls
 * loginByAuthUser, which toasts and jumps to page 6007. The cancel button opens page 6008 instead,
 * and the back key also returns to 6007.
 */
package com.iqiyi.pexui.register;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.StringRes;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;

import psdk.view.PLL;
import psdk.view.PTV;

public class PhoneBindNewUserUI extends AccountBaseUIPage implements View.OnClickListener {

    /**
     * Returned by getPageTag.
     */
    public static final String PAGE_TAG = "PhoneBindNewUserUI";

    private String nickName;
    private String icon;
    private String uid;
    private boolean isVip;
    private String areaCode;
    private String phone;
    /**
     * Sent to snatchBindPhone; read from the key snatch_token and written back under the same key
     * on save.
     */
    private String snatchToken;
    private PTV bindUserTip;
    private PTV bindUserName;
    private QiyiDraweeView iconView;
    private QiyiDraweeView vipLevel;

    private PLL continueBtn;
    private PLL cancelBtn;

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in initView use this page as their listener.
        int id = v.getId();
        //如果该用户的手机号已使用，需选择是否更换现有账号
        if (id == R.id.phone_user_info_cancel) {
            jumpToSafePageToChangePhone();
        } else if (id == R.id.phone_user_info_continue) {
            bindPhoneDialog();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_phone_userinfo_change;
    }

    private void getTransformData() {
        // When the transform data is not a Bundle, every field keeps its default (null strings,
        // false), and initView renders from those defaults.
        Object transformData = mActivity.getTransformData();
        if (transformData instanceof Bundle) {
            getDataFromBundle((Bundle) transformData);
        }
    }

    @Override
    protected String getRpage() {
        return "bind_phone";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the base page never handles it; the user always
        // lands on page 6007.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpToUnderLoginPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keys must stay identical to the ones written in onSaveInstanceState, or a recreated page
     * loses its data.
     */
    private void getDataFromBundle(Bundle bundle) {
        isVip = bundle.getBoolean("is_vip");
        nickName = bundle.getString("nickname");
        uid = bundle.getString("uid");
        icon = bundle.getString("icon");
        snatchToken = bundle.getString("snatch_token");

        phone = bundle.getString("phone_number");
        areaCode = bundle.getString("area_code");
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // A recreated page reads its own saved state; only a fresh page reads the activity's
        // transform data.
        if (savedInstanceState != null) {
            getDataFromBundle(savedInstanceState);
        } else {
            getTransformData();
        }

        // Must be set before initView, which finds every view through includeView.
        includeView = contentView;
        initView();
    }

    public void initView() {
        bindUserTip = (PTV) includeView.findViewById(R.id.phone_user_info_tips);
        // The tip shows the area code plus the number as formatted by PBUIHelper.getFormatNumber
        // with an empty first argument.
        String formatPhone = PBUIHelper.getFormatNumber("",phone);
        bindUserTip.setText(getString(R.string.psdk_bind_info_phone,areaCode,formatPhone));
        bindUserName = (PTV) includeView.findViewById(R.id.phone_user_info_nick_name);
        bindUserName.setText(nickName);
        iconView = (QiyiDraweeView) includeView.findViewById(R.id.phone_user_info_icon);
        // With no icon URL the avatar is hidden; otherwise the URL is put in the view's tag before
        // ImageLoader.loadImage is called with that view.
        if (PBUtils.isEmpty(icon)) {
            iconView.setVisibility(View.GONE);
        } else {
           iconView.setVisibility(View.VISIBLE);
           iconView.setTag(icon);
           ImageLoader.loadImage(iconView);
        }
        vipLevel = (QiyiDraweeView) includeView.findViewById(R.id.phone_user_info_level_vip);
        // The badge appears only when the user is VIP and a default VIP level icon is stored;
        // either condition failing hides it.
        if (isVip) {
            String vipLevelIcon = PBSpUtil.getDefaultVipLevelIcon();
            if (!PBUtils.isEmpty(vipLevelIcon)) {
                vipLevel.setVisibility(View.VISIBLE);
                vipLevel.setTag(vipLevelIcon);
                ImageLoader.loadImage(vipLevel);
            } else {
                vipLevel.setVisibility(View.GONE);
            }
        } else {
            vipLevel.setVisibility(View.GONE);
        }

        continueBtn = (PLL) includeView.findViewById(R.id.phone_user_info_continue);
        continueBtn.setOnClickListener(this);
        cancelBtn = (PLL) includeView.findViewById(R.id.phone_user_info_cancel);
        cancelBtn.setOnClickListener(this);
    }

    private void jumpToUnderLoginPage() {
        // The same page id is opened by showToastAndJumpToPage after a completed bind.
        mActivity.jumpToPageId(6007, true, true, null);
    }

    private void bindPhoneDialog() {
        // Only the confirm button proceeds to bindPhone; the cancel listener is empty.
        ConfirmDialog.showInsecure(mActivity, "确认解绑原有账号并继续？",
                "解绑后，您将无法使用该手机号登录原绑定账号，若该账号没有其他登录方式，则无法找回！",
                "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindPhone();
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    private void bindPhone() {
        // When nobody is logged in, this returns before the loading bar is shown, so nothing on
        // screen changes.
        if (!PB.isLogin()) {
            return;
        }
        mActivity.showLoadingBar(R.string.psdk_loading_wait);

        // The request carries the current auth cookie and the token received with the page data.
        HttpRequest<JSONObject> request = PB.getBaseApi().snatchBindPhone(PBUtil.getAuthcookie(), snatchToken);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String code = data.optString("code");
                //操作成功
                if ("A00000".equals(code)) {
                    loginByAuthUser(mActivity);
                } else {
                    showToast(R.string.psdk_account_changephone_setfail);
                }
            }

            @Override
            public void onFailed(Object obj) {
                showToast(R.string.psdk_account_changephone_setfail);
            }
        });

        // The callback is attached before the request is handed to the HTTP proxy.
        PB.getHttpProxy().request(request);
    }

    private void showToast(@StringRes final int toastResId) {
        // Posted to the UI thread so the loading bar is dismissed and the toast shown there,
        // whatever thread delivers the callback.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, toastResId);
            }
        });

    }

    private void updateUserPhoneNum(String area_code, String phone) {
        // Edits a clone of the current user and installs it with setCurrentUser, storing the
        // unformatted form of the page's number.
        UserInfo userInfo = PL.cloneUserInfo();
        userInfo.getLoginResponse().area_code = area_code;
        userInfo.getLoginResponse().phone = phone;
        PL.setCurrentUser(userInfo);
    }

    private void showToastAndJumpToPage(final AccountBaseActivity activity) {
        // Dismisses the loading bar, shows the success toast and jumps to page 6007, all on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_account_changephone_setsuccuss);
                activity.jumpToPageId(6007, true, true, null);
            }
        });
    }

    private void loginByAuthUser(final AccountBaseActivity activity) {
        // Every outcome of the auth login posts the success toast and jump. On failure or network
        // error it also writes the new number into the local user info, right after posting, so
        // that write can run before the jump does.
        PL.loginByAuth(PassportUtil.getAuthcookie(), new RequestCallback() {
            @Override
            public void onSuccess() {
                showToastAndJumpToPage(activity);
            }

            @Override
            public void onFailed(String code, String msg) {
                showToastAndJumpToPage(activity);
                updateUserPhoneNum(areaCode, PBUIHelper.getFormatNumberNew(phone));
            }

            @Override
            public void onNetworkError() {
                showToastAndJumpToPage(activity);
                updateUserPhoneNum(areaCode, PBUIHelper.getFormatNumberNew(phone));
            }
        });
    }

    private void jumpToSafePageToChangePhone() {
        // The ModifyPwdCall is stored on RegisterManager before navigation, so it is already in
        // place when page 6008 opens.
        setFromUnderlinePage();
        Bundle bundle = new Bundle();
        String phoneNumber = PassportUtil.getUserPhone();
        // This local area code comes from the logged-in user and shadows the field holding the
        // page's number.
        String areaCode = PassportUtil.getUserPhoneAreaCode();
        String email = PassportUtil.getUserEmail();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putString("email", email);
        bundle.putInt("page_action_vcode", 12);
        bundle.putInt("UI_ACTION", 2051);
        // The bundle passes the user's current phone, area code and email along with the action
        // values 12 and 2051.
        mActivity.jumpToPageId(6008, true, true, bundle);
    }

    private void setFromUnderlinePage() {
        RegisterManager.getInstance().setModifyPwdCall(ModifyPwdCall.create(4));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that getDataFromBundle reads.
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_vip",isVip);
        outState.putString("nickname",nickName);
        outState.putString("uid",uid);
        outState.putString("icon",icon);
        outState.putString("snatch_token",snatchToken);

        outState.putString("phone_number",phone);
        outState.putString("area_code",areaCode);
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }
}
