/*
 * Shows the signed-in account's avatar, name, masked phone, VIP deadline and usage counters, and
 * lets the user sign out or open the binding, security and rules screens. onCreate binds the views
 * and click handlers once. onResume and the user-info sync callback both call initQiyiLoginInfo,
 * so every visible value is recomputed from the login manager and PassportUtil each time. Signing
 * out runs confirmExitDialog, then unbindAccountForDongle, then onDialogDispose, then
 * onLoginButtonPressed, which logs out and closes the page. A behavior pingback records whether
 * the dialog was confirmed or cancelled.
 */
package module.login.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PBUtil;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.manager.DeviceMiscManager;
import common.utils.generic.Action0;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import module.home.activity.MineActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.web.activity.ForumActivity;

import support.fresco.FrescoUtils;
import support.iqiyi.login.QiyiLoginManager;

import tv.landerel.androidphone.R;

/**
 * 功能：帐号管理
 */
public class AccountManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views are looked up once in onCreate and are only filled, shown or hidden later by
     * initQiyiLoginInfo, so that method depends on onCreate having run first.
     */
    SimpleDraweeView mUserAvatar;
    TextView mUserName;
    TextView mUserSub;
    Button mLoginButton;
    TextView mUserVipDL; // user vip deadline
    LinearLayout llLandeRelUsageAndMoney;
    RelativeLayout rlAccountBind;
    RelativeLayout rlAccountAndSafe;
    TextView tvUsageCount;
    TextView tvMoneyCount;
    TextView tvRule;
    TextView tvMoreApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);

        mUserAvatar = findViewById(R.id.user_avatar);
        mUserName = findViewById(R.id.user_name);
        mUserSub = findViewById(R.id.user_sub);
        mLoginButton = findViewById(R.id.login_button);

        mUserVipDL = findViewById(R.id.user_vip_deadline);

        llLandeRelUsageAndMoney = findViewById(R.id.llLanderelUsageAndMoney);
        rlAccountBind = findViewById(R.id.rlAccountBind);
        rlAccountAndSafe = findViewById(R.id.rlAccountAndSafe);
        tvUsageCount = findViewById(R.id.tvLanderelUsageCount);
        tvMoneyCount = findViewById(R.id.tvLanderelMoneyCount);
        tvMoreApp = findViewById(R.id.tvMoreApp);
        tvRule = findViewById(R.id.tvRule);

        // The login button always opens the exit confirmation dialog, even when the signed-out
        // text is showing; the signed-out branch is handled inside onLoginButtonPressed.
        mLoginButton.setOnClickListener(this);
        tvRule.setOnClickListener(this);
        rlAccountBind.setOnClickListener(this);
        rlAccountAndSafe.setOnClickListener(this);
        findViewById(R.id.ivBackPress).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tvBackTitle);
        tvTitle.setText(getResources().getString(R.string.iqiyi_account));
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Fills the page from the cached login state first, so it has content before the sync
        // callback below fires.
        initQiyiLoginInfo();

        Utils.setAppVersion((TextView) findViewById(R.id.tvAppVersion));

        // 自动退出
        if (!QiyiLoginManager.getInstance().isLogin()) {
            // Closing here does not return early; the sync request below is still started.
            finishPage();
        }

        // 同步用户信息
        QiyiLoginManager.getInstance().syncUserInfo(new Action0() {
            @Override
            public void invoke() {
                // Re-runs the same refresh so that any name, avatar or VIP change brought by the
                // sync is shown.
                initQiyiLoginInfo();
            }
        });
    }


    /**
     * Rebuilds the whole profile area from the current login state. When signed in, it shows the
     * avatar, the name with a VIP badge, the masked phone and the exit label. When signed out, it
     * hides the avatar and deadline and shows login prompts. The usage and money block at the end
     * is decided separately from that first branch.
     */
    private void initQiyiLoginInfo() {

        if (QiyiLoginManager.getInstance().isLogin()) {
            UserInfo info = QiyiLoginManager.getInstance().getUserInfo();
            mUserAvatar.setVisibility(View.VISIBLE);
            FrescoUtils.loadImage(mUserAvatar, info.getLoginResponse().icon, Utils.dip2px(50.0F), Utils.dip2px(50.0F));
            mUserName.setText(info.getLoginResponse().uname);

            Drawable vip = null;
            if(PassportUtil.isVipValid()) {
                vip = getResources().getDrawable(R.drawable.account_vip_icon);
            }

            // Passing null as the end drawable clears a badge left by an earlier refresh once VIP
            // is no longer valid.
            mUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, vip, null);

            mUserSub.setText(Utils.phoneNumHideMiddle(info.getLoginResponse().phone));
            mLoginButton.setText(getResources().getString(R.string.exit_login));

            mUserVipDL.setVisibility(PassportUtil.isVipValid() ? View.VISIBLE : View.GONE);

            // String.valueOf turns whatever the deadline getter returns into text, which is then
            // parsed in one of three ways below.
            String strVipDl = String.valueOf(MineActivity.getLongestDefaultVipDeadline());
            if (PassportUtil.isVipValid() && !Utils.isEmptyOrNull(strVipDl)) {
                // Strips every non-digit, so a value like "1234-56-78" becomes "12345678" before
                // the length check.
                Pattern p = Pattern.compile("[^0-9]");
                Matcher m = p.matcher(strVipDl);
                String digits = m.replaceAll("");
                if (Utils.isNumeric(digits)) {
                    String newData;
                    // Eight digits are read as year, month and day, so "12345678" becomes
                    // "1234.56.78". Any other all-digit value is taken as epoch milliseconds and
                    // formatted as yyyy.MM.dd in the default time zone.
                    if (digits.length() == 8) {
                        newData = digits.substring(0, 4) + "." + digits.substring(4, 6) +
                                "." + digits.substring(6);
                    } else {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                        newData = format.format(new Date(Long.parseLong(digits)));
                    }
                    mUserVipDL.setText(getString(R.string.vip_deadline_text) + newData);
                } else {
                    // When the digits check fails, the localized year and month words become dots
                    // and the day word is dropped, giving the same dotted layout as the numeric
                    // branches.
                    strVipDl = strVipDl.replace(getString(R.string.year), ".");
                    strVipDl = strVipDl.replace(getString(R.string.month), ".");
                    strVipDl = strVipDl.replace(getString(R.string.day), "");
                    mUserVipDL.setText(getString(R.string.vip_deadline_text) + strVipDl);
                }
            } else {
                mUserVipDL.setVisibility(View.GONE);
            }
        } else {
            mUserVipDL.setVisibility(View.GONE);
            mUserAvatar.setVisibility(View.GONE);
            mUserName.setText(getResources().getString(R.string.login_for_vip_video));
            mUserSub.setText(getResources().getString(R.string.iqiyi_login_text));
            mLoginButton.setText(getResources().getString(R.string.login_iqiyi));
        }

        long maxDeviceUsageTime = DeviceMiscManager.getInstance().getMaxDeviceUsageTime();

        // The counters show only for a signed-in Huangjin VIP with a positive max usage time;
        // otherwise the more-app text takes their place.
        if (maxDeviceUsageTime > 0 && QiyiLoginManager.getInstance().isLogin() && PassportUtil.isHuangjinVip()) {
            llLandeRelUsageAndMoney.setVisibility(View.VISIBLE);
            tvRule.setVisibility(View.VISIBLE);
            tvMoreApp.setVisibility(View.GONE);
            tvUsageCount.setText(maxDeviceUsageTime + "");
            // The money figure is 80% of the usage count, truncated by the int cast: 25 gives 20,
            // and 7 gives 5 because 5.6 is truncated.
            tvMoneyCount.setText((int)((double)maxDeviceUsageTime * 0.8) + "");
        } else {
            llLandeRelUsageAndMoney.setVisibility(View.GONE);
            tvRule.setVisibility(View.GONE);
            tvMoreApp.setVisibility(View.VISIBLE);
        }
    }


    /// 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackPress:
                // 返回
                finishPage();
                break;

            case R.id.login_button:
                // 登录按钮
                confirmExitDialog();
                break;

            case R.id.rlAccountBind:
                // 帐号绑定
                AccountBindManagerActivity.launchMe(this);
                break;

            case R.id.rlAccountAndSafe:
                // 帐号与安全
                AccountSafeManagerActivity.launchMe(this);
                break;

            case R.id.tvRule:
                // 打开规则页面
                Intent intent = new Intent(this, ForumActivity.class);
                intent.putExtra("forumUrl", "http://www.vendor.example/castmoney.html");
                startActivity(intent);
                break;
        }
    }


    /**
     * 退出登录确认对话框
     */
    private void confirmExitDialog() {
        // The left button is the confirm (exit login) action and the right one is cancel. Both go
        // through onDialogDispose, so a pingback is sent either way.
        CommonDialogManager.getInstance().showNoTitleDialog(AccountManagerActivity.this,
                getResources().getString(R.string.exit_account_hint),
                getResources().getString(R.string.exit_login),
                getResources().getString(com.velreren.qyreact.R.string.cancel), new BaseDialog.DialogCallback() {
                    @Override
                    public void onLeftClick(View v) {
                        // The unbind check runs before onDialogDispose logs out, because
                        // unbindAccountForDongle returns at once when no one is signed in.
                        unbindAccountForDongle();
                        onDialogDispose(true);
                    }

                    @Override
                    public void onRightClick(View v) {
                        onDialogDispose(false);
                    }
                });
    }


    /**
     * 若设备当前绑定的帐号即为本机登录帐号，则发送解绑命令
     */
    private void unbindAccountForDongle() {
        // 若未登录则不处理
        if (!QiyiLoginManager.getInstance().isLogin()) {
            return;
        }

        // The user id is captured now, before logout, so the later device callback still compares
        // against the account that was signed in.
        String curAccountUid = PBUtil.getUserId();
        LogUtil.i("unbindAccountForDongle... curAccountUid:" + curAccountUid);

        // 获取当前连接的设备
        Device controlDevice = Utils.getControlDevice();
        if (controlDevice != null) {
            // 获取当前绑定的帐号
            CmdMapWrap.INSTANCE.getBindedAccount(controlDevice.getUUID(), msg -> {
                LogUtil.i("unbindAccountForDongle... msg:" + msg);
                String curBindUid = Utils.getResultValue(msg, "uid");

                if (!Utils.isEmptyOrNull(curBindUid) && curBindUid.equals(curAccountUid)) {
                    LogUtil.i("unbindAccountForDongle... send unbind cmd success");
                    CmdMapWrap.INSTANCE.setBindedAccount(controlDevice.getUUID(), "", "", 314);
                }
            });

        }
    }


    /**
     * isPositive is true for the confirm button, which triggers the logout path and reports issuc
     * "1"; cancel reports "0" under the same "logoff_click" event.
     */
    private void onDialogDispose(boolean isPositive) {
        if (isPositive) {
            onLoginButtonPressed();
        }


        BehaviorPingBackInfo pb = new BehaviorPingBackInfo()
                .setLogin_page(QiyiLoginManager.mLoginPage);

        pb.setIssuc(isPositive ? "1" : "0");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("logoff_click", pb);
    }


    private void onLoginButtonPressed() {
        // Deletes the failed-service and cast history before logging out, then closes the page.
        if (QiyiLoginManager.getInstance().isLogin()) {

            // 删除失败记录与投屏历史
            Utils.deleteFailServiceHistory();
            Utils.deleteIqiyiCastHistory();

            QiyiLoginManager.getInstance().logout();
            finishPage();
        } else {
            // Signed-out branch: opens LoginHelpActivity with login_type 1 and the
            // from_account_manager flag, then closes this page.
            Intent intent = new Intent(this, LoginHelpActivity.class);
            intent.putExtra("login_type", 1);
            intent.putExtra("from_account_manager", Boolean.TRUE);
            startActivity(intent);
            finishPage();
        }
    }
}
