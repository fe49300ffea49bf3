/*
 * Builds a test screen of account actions: a grid whose click position selects a login, logout,
 * log-search, clipboard, third-party binding or elder-mode action, plus one button whose label and
 * click action follow login state. On creation a UserTracker rebinds that button whenever the user
 * changes. User info is then refreshed, and only after that succeeds is the auth cookie renewed;
 * either failure opens the re-login guide. Binding shows a shared loading dialog, held in
 * mLoadingBar, until the passport module's callback reports back.
 */
package org.velreren.android.video.ui.account;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import org.velreren.android.video.ui.account.dialog.LoadingProgressDialog;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBUtils;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public class PassportTestActivity extends Activity {
    private GridView gv_main;
    private Button bt_login;

    /**
     * Created in onCreate and stopped in onDestroy; its override passes the previous user info it
     * receives to updateUI.
     */
    private UserTracker userTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PBUtils.setOrientation(this);
        setContentView(com.iqiyi.psdk.exui.R.layout.psdk_activity_test_passport);
        // initView must run first, because updateUI below writes to bt_login, which stays null
        // until it is looked up there.
        initView();
        userTracker = new UserTracker() {
            @Override
            protected void onCurrentUserChanged(UserInfo oldUserInfo, UserInfo newUserInfo) {
                updateUI(oldUserInfo);
            }
        };
        updateUI(PL.user());
        updateUserInfo();
        PBModules.getFingerPrint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tracker created in onCreate, so its callback no longer reaches updateUI once
        // the activity is gone.
        userTracker.stopTracking();
    }

    private void initView() {
        bt_login = (Button) findViewById(com.iqiyi.psdk.exui.R.id.bt_login);
        gv_main = (GridView) findViewById(com.iqiyi.psdk.exui.R.id.gv_main);
        // Each label's array index is the position the click switch matches, so reordering this
        // array changes which action a label runs; position 0 has no case and does nothing.
        String[] contents = {
                "换肤",
                "账号与安全页",
                "最近的passport接口log",
                "wiki",
                "退登",
                "绑定微信",
                "绑定QQ",
                "老年登录"
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, contents);
        gv_main.setAdapter(adapter);
        gv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 1: {
                        PassportHelper.toAccountActivity(getActivity(), -2, false, -1);
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent();
                        // The target activity is named by a string, so renaming that class is not
                        // caught at compile time; the extra passes this activity's class name as
                        // the text.
                        intent.setClassName(getPackageName(), "org.velreren.android.video.activitys.SearchLogActivity");
                        intent.putExtra("text", PassportTestActivity.class.getName());
                        startActivity(intent);
                        break;
                    }
                    case 3: {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        String text = "Demo demo";
                        ClipData clipData = ClipData.newPlainText(null, text);
                        clipboard.setPrimaryClip(clipData);
                        PToast.toast(getActivity(), "已复制:" + text);
                        break;
                    }
                    case 4: {
                        PL.logout();
                        break;
                    }
                    case 5: {
                        // bindType 1 comes from position 5 and 2 from position 6, and the value is
                        // passed unchanged to bindThirdPartyInfo.
                        bindQQOrWx(1);
                        break;
                    }
                    case 6: {
                        bindQQOrWx(2);
                        break;
                    }
                    case 7: {
                        ElderLogin();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Replaces bt_login's listener on every call. When logged in, the dialog shows the user object
     * captured by this call, not one read at click time; when logged out, the click opens the
     * account page with 1, false, -1.
     */
    private void updateUI(final UserInfo currentUser) {
        if (PL.isLogin()) {
            bt_login.setText("查看用户信息");
            bt_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmDialog.show(getActivity(), currentUser.toString(), null, "");
                }
            });
        } else {
            bt_login.setText("未登录");
            bt_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PassportHelper.toAccountActivity(getActivity(), 1, false, -1);
                }
            });
        }
    }

    private void updateUserInfo() {
        // A network error is silently ignored, so neither the cookie renewal nor the re-login
        // guide follows it.
        PL.authAndUpdateUserInfo(new RequestCallback() {
            @Override
            public void onSuccess() {
                renewAuthcookie();
            }

            @Override
            public void onFailed(String code, String msg) {
                GuideReLoginActivity.show(getActivity(), msg, code);
            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    private void renewAuthcookie() {
        // Sends the current auth cookie; only a failure gives visible feedback, through the same
        // re-login guide as updateUserInfo.
        PL.renewAuthcookie(PassportUtil.getAuthcookie(), new RequestCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(String code, String msg) {
                GuideReLoginActivity.show(getActivity(), msg, code);
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private void bindQQOrWx(int bindType) {
        showLoadingBar("正在绑定", true);
        getPassportModule().bindThirdPartyInfo(getActivity(), bindType, new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingBar();
                PToast.toast(getActivity(), "绑定成功");
            }

            @Override
            public void onFail(Object error) {
                dismissLoadingBar();
                PToast.toast(getActivity(), "绑定失败");
            }
        });
    }

    /**
     * Reuses one dialog and returns early while it is showing, so a second call neither stacks
     * dialogs nor changes the message; an empty message falls back to the loading-wait string
     * resource.
     */
    public void showLoadingBar(String message, boolean isCancelable) {
        if (!isActivityAvailable()) {
            return;
        }
        if (mLoadingBar == null) {
            mLoadingBar = new LoadingProgressDialog(PassportTestActivity.this);
        }
        if (mLoadingBar.isShowing()) {
            return;
        }
        if (PBUtils.isEmpty(message)) {
            message = getString(com.iqiyi.psdk.baseui.R.string.psdk_loading_wait);
        }
        if (mLoadingBar.getWindow() != null) {
            mLoadingBar.getWindow().setGravity(Gravity.CENTER);
        }
        mLoadingBar.setMessage(message);
        mLoadingBar.setCancelable(isCancelable);
        mLoadingBar.setCanceledOnTouchOutside(false);
        if (!PBUtils.isEmpty(message)) {
            mLoadingBar.setDisplayedText(message);
        }
        mLoadingBar.show();
    }

    private boolean isActivityAvailable() {
        return PBUtils.isActivityAvailable(this);
    }

    /**
     * Built lazily by showLoadingBar and reset to null by dismissLoadingBar, so each show after a
     * dismiss creates a fresh dialog.
     */
    private  LoadingProgressDialog mLoadingBar;
    public void dismissLoadingBar() {
        if (!isActivityAvailable()) {
            return;
        }
        // A dialog that is not showing is kept rather than dropped.
        if (mLoadingBar != null && mLoadingBar.isShowing()) {
            mLoadingBar.dismiss();
            mLoadingBar = null;
        }
    }

    private IPassportApiV2 getPassportModule() {
        return ModuleManager.getModule("passport", IPassportApiV2.class);
    }

    private void ElderLogin() {
        // The elder-mode test flag is set on the shared login flow before the lite account screen
        // opens and is not reset here.
        PBLoginFlow.get().setTestElderModel(true);
        LiteAccountActivity.show(getActivity(), 1);
    }

    private Activity getActivity() {
        return this;
    }
}
