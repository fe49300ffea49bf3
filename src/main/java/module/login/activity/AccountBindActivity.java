/*
 * Shows which account is bound to one device and lets the user bind the signed-in account to it or
 * release that binding. Each change has two sides: an authorization registered or released on the
 * server over Retrofit, and a command sent to the device through CmdMapWrap with a reply type (312
 * set, 313 query, 314 clear). The device's reply comes back through onMsgResult. Replies and
 * lookups post messages to a weakly held handler, which redraws the page through updateAccountInfo
 * or opens the bind dialog. mCurrentBindAuth holds the auth of the binding last seen, so the
 * unbind button can release the matching server record.
 */
package module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PBUtil;

import common.base.activity.BaseActivity;
import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import module.home.activity.MineActivity;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.setting.model.AccountBindInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.fresco.FrescoUtils;
import support.iqiyi.login.PassportCallbackImpl;
import support.iqiyi.login.QiyiLoginManager;

import tv.landerel.androidphone.R;

public class AccountBindActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Handler message codes; they only need to differ from each other, as MyHandler switches on
     * them.
     */
    private static final int MSG_UPDATE_ACCOUNT_INFO = 1001;
    private static final int MSG_UNBIND_ACCOUNT = 1002;
    private static final int MSG_SHOW_EXPIRE_DIALOG = 1003;

    /**
     * Intent extra key under which launchMe stores the Parcelable device and onCreate reads it
     * back.
     */
    private static final String KEY_DEVICE = "key_device";
    private Device mCurrentDevice;
    /**
     * Auth of the binding shown on the page. It stays empty until a 313 reply or a successful 312
     * sets it, and it is what the unbind button releases on the server.
     */
    private String mCurrentBindAuth = "";

    @BindView(R.id.user_avatar)
    SimpleDraweeView mUserAvatar;

    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.user_phone)
    TextView mUserPhone;

    @BindView(R.id.user_vip_deadline)
    TextView mUserVipDL;

    @BindView(R.id.tvDeviceName)
    TextView mDeviceName;

    @BindView(R.id.tvAccountHeader)
    TextView mAccountHeader;

    @BindView(R.id.llNoAccount)
    LinearLayout mLayoutNoAccount;

    @BindView(R.id.llAccountInfo)
    LinearLayout mLayoutAccountInfo;

    @BindView(R.id.logout_button)
    Button mUnbindButton;

    /**
     * Starts the page for one device; a null device is dropped silently, so the page never opens
     * without one.
     */
    public static void launchMe(Context context, Device device) {
        if (device == null) return;
        Intent intent = new Intent(context, AccountBindActivity.class);
        intent.putExtra(KEY_DEVICE, device);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind);
        ButterKnife.bind(this);

        // A page started without the extra finishes at once, before any listener or view refers to
        // the device.
        mCurrentDevice = getIntent().getParcelableExtra(KEY_DEVICE);
        if (mCurrentDevice == null) {
            this.finish();
            return;
        }

        mUnbindButton.setOnClickListener(this);
        mLayoutNoAccount.setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.title_name)).setText(getResources().getString(R.string.bind_account_title));

        mDeviceName.setText(mCurrentDevice.getFriendlyName());
        // Start in the "no account" state until the device answers the 313 query of onResume.
        mLayoutNoAccount.setVisibility(View.VISIBLE);
        mLayoutAccountInfo.setVisibility(View.INVISIBLE);
        mAccountHeader.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the device for its bound account each time the page is in front, as replies only
        // reach a resumed page (a bind done under the sign-in pages included). The reply arrives
        // in onMsgResult as type 313 and goes to verifyAccount.
        CmdMapWrap.INSTANCE.getBindedAccount(mCurrentDevice.getUUID(), 313);
    }

    /**
     * Redraws the page for a bound user, or switches back to the no-account layout for null. The
     * VIP icon and row follow PBUtil.isVipValid for this user. The row's text comes from
     * MineActivity's longest default deadline, reformatted as a dotted date.
     */
    private void updateAccountInfo(UserInfo userInfo) {
        if (userInfo == null) {
            mLayoutAccountInfo.setVisibility(View.GONE);
            mAccountHeader.setVisibility(View.GONE);
            mLayoutNoAccount.setVisibility(View.VISIBLE);
        } else {
            boolean isVip = PBUtil.isVipValid(userInfo);
            mUserAvatar.setVisibility(View.VISIBLE);
            FrescoUtils.loadImage(mUserAvatar, userInfo.getLoginResponse().icon, Utils.dip2px(50.0F), Utils.dip2px(50.0F));
            mUserName.setText(userInfo.getLoginResponse().uname);
            mUserName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    isVip ? getResources().getDrawable(R.drawable.account_vip_icon) : null, null);
            mUserPhone.setText(Utils.phoneNumHideMiddle(userInfo.getLoginResponse().phone));
            mUserVipDL.setVisibility(isVip ? View.VISIBLE : View.GONE);

            // String.valueOf turns whatever the deadline getter returns into text before the
            // format checks below.
            String defaultVipDeadLine = String.valueOf(MineActivity.getLongestDefaultVipDeadline());
            if (PassportUtil.isVipValid() && !Utils.isEmptyOrNull(defaultVipDeadLine)) {
                // Strips every non-digit, so "A-12.3" leaves "123". Eight digits such as 12345678
                // are read as yyyyMMdd and become the label plus 1234.56.78. Any other all-digit
                // string is taken as a millisecond timestamp.
                Matcher matcher = Pattern.compile("[^0-9]").matcher(defaultVipDeadLine);
                String digits = matcher.replaceAll("");
                if (Utils.isNumeric(digits)) {
                    //日期格式如：yyyyMMdd
                    if (digits.length() == 8) {
                        defaultVipDeadLine = getString(R.string.vip_deadline_text)
                                + digits.substring(0, 4)
                                + "."
                                + digits.substring(4, 6)
                                + "."
                                + digits.substring(6);
                    } else {
                        //时间戳格式
                        defaultVipDeadLine = new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.parseLong(digits)));
                    }
                } else {
                    // When the stripped digits fail Utils.isNumeric, the original text is kept:
                    // its localized year and month markers become dots and the day marker is
                    // removed.
                    defaultVipDeadLine = defaultVipDeadLine.replace(getString(R.string.year), ".")
                            .replace(getString(R.string.month), ".")
                            .replace(getString(R.string.day), "");
                }
                mUserVipDL.setText(defaultVipDeadLine);
            } else {
                // Without the no-argument VIP check passing or without deadline text, the row
                // stays hidden, overriding the visibility set above.
                mUserVipDL.setVisibility(View.GONE);
            }
            mLayoutAccountInfo.setVisibility(View.VISIBLE);
            mAccountHeader.setVisibility(View.VISIBLE);
            mLayoutNoAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llNoAccount:
                showAccountDialog(false);
                break;
            case R.id.logout_button:
                // Tells the device to clear its binding (reply type 314) and also releases the
                // server authorization for the auth shown on the page. The layout only switches
                // when the 314 reply arrives.
                CmdMapWrap.INSTANCE.setBindedAccount(mCurrentDevice.getUUID(), "", "", 314);
                doUnbind(mCurrentBindAuth);
                break;
            case R.id.title_back:
                finishPage();
                break;
        }
    }

    /**
     * Asks the user to bind, with expiry wording when isExpired is true. A signed-in user confirms
     * and binds at once; otherwise the dialog leads to sign-in first.
     */
    private void showAccountDialog(boolean isExpired) {
        if (QiyiLoginManager.getInstance().isLogin()) {
            String msg = isExpired ? getString(R.string.bind_account_expire_dialog) : getString(R.string.bind_account_dialog);
            CommonDialogManager.getInstance().showAccountInfoDialog(AccountBindActivity.this, msg, new BaseDialog.DialogCallback() {
                @Override
                public void onSingleClick(View v) {
                    super.onSingleClick(v);
                    CommonDialogManager.getInstance().dismissAccountInfoDialog();
                    doBind();
                }
            });
        } else {
            String msg = isExpired ? getString(R.string.bind_account_login_expire_dialog) : getString(R.string.bind_account_login_dialog);
            CommonDialogManager.getInstance().showHasTitleDialog(AccountBindActivity.this, msg, "", 2,
                    getString(com.velreren.qyreact.R.string.cancel), getString(R.string.go_login), new BaseDialog.DialogCallback() {
                        @Override
                        public void onRightClick(View v) {
                            super.onRightClick(v);
                            // Registers a sign-in callback keyed by the class's hash code, so
                            // there is one key per class, not per page. It binds only on a TRUE
                            // result and removes itself after its first call, whatever the result.
                            PassportCallbackImpl.addAction(AccountBindActivity.class.hashCode(), isLogin -> {
                                if (Boolean.TRUE.equals(isLogin)) {
                                    doBind();
                                }
                                PassportCallbackImpl.removeAction(AccountBindActivity.class.hashCode());
                            });
                            QiyiLoginManager.getInstance().startLoginActivity(AccountBindActivity.this, -1);
                        }
                    });
        }
    }

    /**
     * Releases this device's server authorization under the given auth. It queries every
     * authorization of that auth and releases the first whose device id equals this device's UUID.
     * Nothing happens if none matches or if the body or its data is null. Failures are only
     * logged.
     */
    private void doUnbind(String currentAuth) {
        ApiServiceManager.getmInstance().bindAccountQuery(currentAuth, new Callback<AccountBindInfo>() {
            @Override
            public void onResponse(Call<AccountBindInfo> call, Response<AccountBindInfo> response) {
                if (response.body() == null || response.body().getData() == null)
                    return;
                LogUtil.d("account query: " + response.body().getCode() + ", msg: " + response.body().getMsg());
                for(AccountBindInfo.AuthDeviceInfo info : response.body().getData()) {
                    if (mCurrentDevice.getUUID().equals(info.getDeviceId())) {
                        ApiServiceManager.getmInstance().bindAccountRelease(currentAuth, info.getAuthorizationId(), new Callback<AccountBindInfo>() {
                            @Override
                            public void onResponse(Call<AccountBindInfo> call, Response<AccountBindInfo> response) {
                                if (response.body() != null) {
                                    LogUtil.d("account release: " + response.body().getCode() + ", msg: " + response.body().getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<AccountBindInfo> call, Throwable t) {
                                LogUtil.d("account release failed");
                            }
                        });
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountBindInfo> call, Throwable t) {
                LogUtil.d("account query failed");
            }
        });
    }

    /**
     * Registers the signed-in account for this device on the server. On code "0" it pushes the
     * user id and auth cookie to the device as a 312 command. Code "31000" opens the device-limit
     * dialog; any other code or a network failure shows a retry toast.
     */
    private void doBind() {
        String authCookie = PBUtil.getAuthcookie();
        ApiServiceManager.getmInstance().bindAccountRegister(authCookie, mCurrentDevice, new Callback<AccountBindInfo>() {
            @Override
            public void onResponse(Call<AccountBindInfo> call, Response<AccountBindInfo> response) {
                if (response.body() == null) {
                    return;
                }
                String code = response.body().getCode();
                LogUtil.d("bindAccountRegister: " + code + ", msg: " + response.body().getMsg());
                //授权成功
                if("0".equals(code)) {
                    CmdMapWrap.INSTANCE.setBindedAccount(mCurrentDevice.getUUID(), PBUtil.getUserId(), PBUtil.getAuthcookie(), 312);
                } else if ("31000".equals(code)) {
                    showAccountBindCountErrorDialog();
                    LogUtil.d("当前爱奇艺账号授权电视果数量已达上限，请使用其他账号授权");
                } else {
                    Utils.showDefaultToast("绑定失败，请重试（错误码：" + code + ")");
                }
            }

            @Override
            public void onFailure(Call<AccountBindInfo> call, Throwable t) {
                Utils.showDefaultToast("绑定失败，请重试");
            }
        });
    }

    /**
     * Shown when the account has reached its device limit; the right button opens the manager
     * page, where existing authorizations are listed.
     */
    private void showAccountBindCountErrorDialog() {
        CommonDialogManager.getInstance().showHasTitleDialog(this,
                getString(R.string.bind_account_bind_failed_dialog),
                getString(R.string.bind_account_login_count_expire_dialog),
                2,
                getString(com.velreren.qyreact.R.string.cancel),
                getString(R.string.bind_account_goManager),
                new BaseDialog.DialogCallback() {
                    @Override
                    public void onRightClick(View v) {
                        super.onRightClick(v);
                        AccountBindManagerActivity.launchMe(AccountBindActivity.this);
                    }
                });
    }

    /**
     * Handles a 313 reply. An empty or "-1" auth or uid means the device has no binding, and the
     * page keeps its no-account state. Otherwise the auth is remembered and its user fetched. The
     * server list for that auth must still contain this device's UUID before the user is shown.
     */
    private void verifyAccount(String msg) {
        String auth = Utils.getResultValue(msg, "auth");
        String uid = Utils.getResultValue(msg, "uid");

        if (!Utils.isEmptyOrNull(auth)
                && !Utils.isEmptyOrNull(uid)
                && !auth.equals("-1")
                && !uid.equals("-1")) {
            mCurrentBindAuth = auth;
            QiyiLoginManager.getInstance().getUserInfo(this, auth, new QiyiLoginManager.GetUserInfoCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    ApiServiceManager.getmInstance().bindAccountQuery(auth, new Callback<AccountBindInfo>() {
                        @Override
                        public void onResponse(Call<AccountBindInfo> call, Response<AccountBindInfo> response) {
                            if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                                for (AccountBindInfo.AuthDeviceInfo info : response.body().getData()) {
                                    if (mCurrentDevice.getUUID().equals(info.getDeviceId())) {
                                        // Handing the user over as a message routes the redraw
                                        // through the handler instead of touching views from this
                                        // callback.
                                        Message msg = handler.obtainMessage(MSG_UPDATE_ACCOUNT_INFO);
                                        msg.obj = userInfo;
                                        handler.sendMessage(msg);
                                        return;
                                    }
                                }
                                // The device holds an auth whose server authorizations no longer
                                // include it, so the device is told to clear it and the user is
                                // asked to bind again.
                                CmdMapWrap.INSTANCE.setBindedAccount(mCurrentDevice.getUUID(), "", "", 314);
                                handler.sendEmptyMessage(MSG_SHOW_EXPIRE_DIALOG);
                            }
                        }

                        @Override
                        public void onFailure(Call<AccountBindInfo> call, Throwable t) {
                            Utils.showDefaultToast(R.string.bind_account_query_fail);
                        }
                    });
                }

                @Override
                public void onFail(String code) {
                    // Only this code leads to the expiry dialog; other failures leave the page
                    // unchanged.
                    if (code != null && code.equals("A00001")) { // 登录态已失效
                        handler.sendEmptyMessage(MSG_SHOW_EXPIRE_DIALOG);
                    }
                }
            });
        }
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean alert, int msgType) {
        if (alert && Utils.isOperateSuccess(msg)) {
            switch (msgType) {
                case 313:
                    verifyAccount(msg);
                    break;
                case 314:
                    handler.sendEmptyMessage(MSG_UNBIND_ACCOUNT);
                    break;
                case 312:
                    // A successful 312 means the device took the signed-in account, so the page
                    // shows that user and records its auth cookie for a later unbind.
                    Message createMsg = handler.obtainMessage(MSG_UPDATE_ACCOUNT_INFO);
                    createMsg.obj = QiyiLoginManager.getInstance().getUserInfo();
                    mCurrentBindAuth = PBUtil.getAuthcookie();
                    handler.sendMessage(createMsg);
                    break;
                default:
                    break;
            }
        } else {
            Utils.showFailToastForResultLanderel(msgType, msg);
            // When the device rejects a 312, the server registration made by doBind just before is
            // released again, so server and device agree.
            if (msgType == 312) {
                doUnbind(PBUtil.getAuthcookie());
            }
        }
    }

    /**
     * As a field initializer this runs when the activity is constructed, so the handler exists
     * before onCreate; the no-argument Handler constructor binds it to that thread's looper.
     */
    private Handler handler = new MyHandler(this);

    /**
     * Static, with a weak reference, so queued messages do not keep a finished activity alive; a
     * message arriving after the activity is collected is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<AccountBindActivity> mActivity;

        MyHandler(AccountBindActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AccountBindActivity activity = mActivity.get();
            if (activity == null) return;
            switch (msg.what) {
                case MSG_SHOW_EXPIRE_DIALOG:
                    activity.showAccountDialog(true);
                    break;
                case MSG_UNBIND_ACCOUNT:
                    activity.updateAccountInfo(null);
                    Utils.showDefaultToast(activity.mCurrentDevice.getFriendlyName() + activity.getString(R.string.bind_account_unbinded));
                    break;
                case MSG_UPDATE_ACCOUNT_INFO:
                    // The instanceof check drops any obj that is not a UserInfo, null included, so
                    // such a message never clears the page.
                    if (msg.obj instanceof UserInfo) {
                        activity.updateAccountInfo((UserInfo) msg.obj);
                    }
                    break;
            }
        }
    }
}
