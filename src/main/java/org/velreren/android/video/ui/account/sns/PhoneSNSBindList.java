/*
 * A settings page that shows whether a Weibo account is linked and lets the user link or unlink
 * it. When the view is created, and again each time the page is un-hidden, it shows a loading bar
 * and asks the Passport client for the bind list, handing it SnsHandler. When SnsHandler receives
 * message -1, it refreshes the button label from the bind map of the UserInfo that the passport
 * module returns; any message dismisses the loading bar. A tap opens the bind page if the account
 * is not yet bound, or asks for confirmation and calls the unbind API if it is.
 */
package org.velreren.android.video.ui.account.sns;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.SNSType;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyApi;

import java.lang.ref.WeakReference;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.view.PViewConfig;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public class PhoneSNSBindList extends A_BaseUIPage implements View.OnClickListener {

    public final String TAG = this.getClass().getSimpleName();
    // 各个平台的提示信息
    private final static int[] SNSKEY = {

    R.string.psdk_sns_title_weibo

    };

    /**
     * Root view saved in onViewCreated; findView and setOnClickListening look up children through
     * it.
     */
    private View includeView = null;
    // 微博
    private TextView mSNSBtnBind_weibo;

    /**
     * Passed to getSNSBind so the bind-list result comes back to this page.
     */
    private SnsHandler snsHandler = new SnsHandler(this);

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_sns_bind_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // includeView must be set before findView and the listener setup; getSNSBind runs after
        // findView so that showBindList has a button to label.
        includeView = view;
        findView();
        setOnClickListener();
        getSNSBind();
        PViewConfig.apply(mActivity);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-query the bind list each time the page becomes visible again, so the label reflects
        // any change made while it was hidden.
        if (hidden == false) {
            getSNSBind();
        }
    }

    /**
     * Registers this page as the click listener of the Weibo button; the returned false is not
     * read here.
     */
    public boolean setOnClickListener() {
        setOnClickListening(R.id.btn_bind_weibo);
        return false;
    }

    private void setOnClickListening(int viewResId) {
        // The lookup is guarded, so a missing root view or id leaves the click unregistered
        // instead of throwing.
        if (includeView != null && includeView.findViewById(viewResId) != null) {
            includeView.findViewById(viewResId).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bind_weibo) {
            doSNSBind(v.getId());
        }
    }

    private void doSNSBind(int rid) {
        SNSType snsType = new SNSType();
        // For any other id, snsType keeps its default fields.
        if (rid == R.id.btn_bind_weibo) {
            snsType.config_name = "weibo";
            snsType.bind_type = SNSType.SNSBIND_TYPE.SINA.ordinal();
            snsType.login_type = 2;
        }

        ICommunication<PassportExBean> pm = ModuleManager.getInstance().getPassportModule();
        // 101: 获取用户信息
        PassportExBean bean = PassportExBean.obtain(101);
        UserInfo userInfo = (UserInfo) pm.getDataFromModule(bean);
        
        // Bind-map keys are bind_type written as a decimal string, e.g. bind_type 1 gives key "1";
        // a bound platform goes to unlinking, anything else opens the SNSBIND page with snsType as
        // its data.
        if (userInfo.mBindMap != null && userInfo.mBindMap.containsKey(snsType.bind_type + "")) {
            unBind(snsType);
        } else {
            mActivity.openUIPage(PhoneAccountActivity.UiId.SNSBIND.ordinal(), snsType);
        }
    }

    private void unBind(final SNSType snsType) {
        // Only the OK button starts the unbind; cancel has no listener and just closes the dialog.
        ConfirmDialog.show(mActivity,
                getString(R.string.psdk_sns_unbind_msg),
                getString(R.string.psdk_sns_unbind_btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doUnBindTask(snsType);
                    }
                },
                getString(R.string.psdk_sns_unbind_btn_cancel), null);
    }

    private void doUnBindTask(final SNSType snsType) {
        // Each callback path below dismisses this loading bar before toasting.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_data));
        ThirdpartyApi.snsUnBind(snsType.bind_type, new ICallback<String>() {
            @Override
            public void onSuccess(String code) {
                mActivity.dismissLoadingBar();
                // Only the code "A00000" counts as success; null or any other code shows the
                // failure toast.
                if (code == null) {
                    Passport.basecore().toast(mActivity, mActivity.getString(
                            R.string.psdk_sns_unbind_fail,
                            mActivity.getString(SNSKEY[snsType.bind_type - 1])));
                } else if ("A00000".equals(code)) {
                    Passport.basecore().toast(mActivity, mActivity.getString(
                            R.string.psdk_sns_unbind_success,
                            mActivity.getString(SNSKEY[snsType.bind_type - 1])));
                    // Re-reads the bind map to update the button label after a successful unbind.
                    showBindList();
                } else {
                    Passport.basecore().toast(mActivity, mActivity.getString(
                            R.string.psdk_sns_unbind_fail,
                            mActivity.getString(SNSKEY[snsType.bind_type - 1])));
                }
            }

            @Override
            public void onFailed(Object error) {
                mActivity.dismissLoadingBar();
                Passport.basecore().toast(mActivity, mActivity.getString(
                        R.string.psdk_sns_unbind_fail,
                        mActivity.getString(SNSKEY[snsType.bind_type - 1])));
            }
        });
    }

    private void findView() {
        // weibo
        mSNSBtnBind_weibo = (TextView) includeView.findViewById(R.id.btn_bind_weibo);
    }

    private void getSNSBind() {
        // SnsHandler dismisses this bar when any message arrives while the page is still
        // reachable.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_data));
        Passport.client().getSNSBindList(mActivity, snsHandler);
    }

    private void dismissLoadingBar() {
        mActivity.dismissLoadingBar();
    }

    private void showBindList() {
        ICommunication<PassportExBean> pm = ModuleManager.getInstance().getPassportModule();
        PassportExBean bean = PassportExBean.obtain(101);
        UserInfo userInfo = (UserInfo) pm.getDataFromModule(bean);
        
        // With no bind map the label is left as it was.
        if (userInfo.mBindMap != null) {
            // 微博绑定信息
            if (mSNSBtnBind_weibo != null) {
                mSNSBtnBind_weibo.setText(
                        userInfo.mBindMap.containsKey(SNSType.SNSBIND_TYPE.SINA.ordinal()+"") ? 
                                R.string.psdk_snslist_bound : R.string.psdk_snslist_bind);
            }
        }
    }

    /**
     * Static and holding the page through a WeakReference, so a pending result does not keep the
     * page in memory.
     */
    private static class SnsHandler extends Handler {

        private WeakReference<PhoneSNSBindList> ref;

        public SnsHandler(PhoneSNSBindList page) {
            ref = new WeakReference<PhoneSNSBindList>(page);
        }

        @Override
        public void handleMessage(Message msg) {
            PhoneSNSBindList outer = ref.get();
            // If the page has been collected, the message is ignored; any what other than -1 only
            // dismisses the loading bar.
            if (outer != null) {
                // -1: 绑定列表获取成功
                if (msg.what == -1) {
                    outer.showBindList();
                }
            }
            if (outer != null) {
                outer.dismissLoadingBar();
            }
        }
    };
}
