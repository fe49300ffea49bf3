/*
 * Base for the dialog-style login pages hosted in a LiteAccountActivity. onAttach and onCreate
 * bind each page to its host activity. show places the page into the activity's psdk_container,
 * and onCreateView hands view building to the subclass's onCreateContentView. Subclasses supply
 * back handling and the loading display and may override hooks such as getCheckBox, getPageAction
 * and createContentView. The remaining helpers read and write the shared login state held by
 * PBLoginFlow.
 */
package com.iqiyi.pbui.lite;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PCheckBox;

public abstract class PBLiteBaseFragment extends Fragment {

    /**
     * Set only when attached to a LiteAccountActivity; onCreate dereferences it, so the host must
     * be one.
     */
    public LiteAccountActivity mActivity;
    protected ThirdLoginContract.Presenter mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LiteAccountActivity) {
            mActivity = (LiteAccountActivity) context;
            mPresenter = mActivity.getThirdLoginPresenter();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this page as the activity's current dialog, which show later reads to clear
        // that page's exit transition.
        mActivity.setCurentLiteDialog(this);
    }

    public void show(LiteAccountActivity activity, String tag) {
        // When the activity reports a frame change for this tag, the outgoing page's exit
        // transition is removed; otherwise this page fades in over 150 ms after a 50 ms delay and
        // fades out over 150 ms.
        boolean transactionForClear = activity.isNeedChangeFrame(tag);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!transactionForClear) {
                Fade enterTransition = new Fade(Fade.IN);
                Fade returnTransition = new Fade(Fade.OUT);
                enterTransition.setDuration(150);
                enterTransition.setStartDelay(50);
                returnTransition.setDuration(150);
                setEnterTransition(enterTransition);
                setExitTransition(returnTransition);
            } else {
                if (activity.getCurentLiteDialog() != null) {
                    activity.getCurentLiteDialog().setExitTransition(null);
                }
            }
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only attach when the container is visible and the activity is not finishing
        View container = activity.findViewById(R.id.psdk_container);
        try {
            // The page is placed only when the container exists, is visible and the activity is
            // not finishing.
            boolean shouldShow = (container != null && container.getVisibility() == View.VISIBLE) && !activity.isFinishing();
            if (shouldShow) {
                transaction.replace(container.getId(), this, tag);
                // commitAllowingStateLoss avoids the exception a plain commit throws once the
                // activity's state has been saved.
                transaction.commitAllowingStateLoss();
                activity.changeFrame(tag);
            } else {
                // If nothing could be shown and the manager holds no fragment, the empty host
                // activity is closed.
                if (fragmentManager.getFragments().size() <= 0) {
                    activity.finish();
                }
                PBLog.d("[Passport_SDK] : ", "fragment not show because view is null : " + tag);
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            // A failed transaction is treated the same way: an activity holding no fragments is
            // finished unless it already is.
            if (fragmentManager.getFragments().size() <= 0 && !activity.isFinishing()) {
                activity.finish();
            }
            PBLog.d("[Passport_SDK] : ", " : fragment not show because catch exception : " + tag);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateContentView(savedInstanceState);
    }

    public void handleLayoutWhenLandSpace(boolean isLandScape) {
    }

    public abstract View onCreateContentView(Bundle savedInstanceState);

    protected PCheckBox getCheckBox() {
        return null;
    }

    protected void handleEditLandspaceType(EditText mEtPhone) {
    }

    public void onClickBackKey() {
        onBackKeyEvent();
        // The cancel label joins onClickBackKey and the page action, for example onClickBackKey0
        // with the default action.
        PBLoginStatistics.sendLoginCancelPingbackNew("onClickBackKey" + getPageAction());
    }

    protected abstract void onBackKeyEvent();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void onClickTopFinishBtn() {
    }

    public void dismiss() {
    }

    public void finishActivity() {
        // Jump data is reset even when the activity is already finishing or missing.
        PBLoginFlow.get().resetJumpData();
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    protected int getPageAction() {
        return 0;
    }

    protected int getRequestType() {
        return RequestTypeMapper.getRequestType(getPageAction());
    }

    protected void initPhone(EditText etPhone) {
        String userEnterNumber = PBLoginFlow.get().getUserEnterNumber();
        if (PBUtils.isEmpty(userEnterNumber)) {
            return;
        }
        // Encrypted numbers appear masked and the field is disabled so the masked text cannot be
        // edited; both paths put the cursor at the end, and an empty stored number leaves the
        // field as it is.
        if (PBLoginFlow.get().isPhoneEncrypt()) {
            etPhone.setText(PBUIHelper.getFormatNumber("", userEnterNumber));
            etPhone.setEnabled(false);
        } else {
            etPhone.setText(userEnterNumber);
        }
        etPhone.setSelection(etPhone.getText().length());
    }

    public void doLogicAfterLoginSuccess() {
        mActivity.doLogicAfterLoginSuccess();
    }

    protected boolean checkNetworkAvailable() {
        return PBUtils.getAvailableNetWorkInfo(PB.app()) != null;
    }

    protected void checkAndSetProtocolInfo() {
        // Copies the checkbox state into the login flow; without a checkbox the flow is left
        // unchanged.
        if (getCheckBox() != null) {
            if (getCheckBox().isChecked()) {
                PBLoginFlow.get().setSelectProtocol(true);
            } else {
                PBLoginFlow.get().setSelectProtocol(false);
            }
        }
    }

    protected void initSelectProtocolInfo() {
        // Syncs only while the flow has no recorded selection, so an earlier acceptance is never
        // cleared here.
        if (!PBLoginFlow.get().isSelectProtocol()) {
            checkAndSetProtocolInfo();
        }
    }

    protected View createContentView(View phoneNumView) {
        // Hook for wrapping the page view; the view is returned unchanged here.
        return phoneNumView;
    }

    protected abstract void dismissLoading();

    protected abstract void showLoading();
}
