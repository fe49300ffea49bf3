/*
 * Shows the accounts cached on this device as rows and drives them through a PsdkSwitchPresenter,
 * which calls back through the IView methods. updateLoginInfo copies the list it is given into
 * mDataList and redraws every row, marking the signed-in account by user id and, in edit mode, the
 * checked rows with a tick. The title bar's right button toggles edit mode through the presenter.
 * When that button ends edit mode, it first deletes the checked accounts and writes the rest back
 * to the cache. The presenter is attached in onViewCreated and detached in onDestroyView.
 */
package com.iqiyi.pui.account.change;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.bean.PsdkLoginInfoBean;
import com.iqiyi.pui.account.PsdkNewAccountActivity;
import com.iqiyi.pui.account.change.mvp.PsdkSwitchContract;
import com.iqiyi.pui.account.change.mvp.PsdkSwitchPresenter;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * The accounts signed in on this device: a tap on one signs in with it, "add" opens the login,
 * and in edit mode (the title bar's right button) the checked accounts are forgotten.
 */
public class PsdkSwitchAccountPage extends Fragment implements PsdkSwitchContract.IView {

    private final PsdkSwitchContract.IPresenter mPresenter = new PsdkSwitchPresenter();
    /**
     * This list is the one source for rows and check marks. updateLoginInfo clears it before
     * copying its argument, so callers pass a copy; passing mDataList itself would empty it.
     */
    private final List<PsdkLoginInfoBean> mDataList = new ArrayList<>();
    private LinearLayout mList;
    /**
     * Starts false; it is changed only in onEnterEditState, which also resets every check.
     */
    private boolean mEditState;

    public static PsdkSwitchAccountPage newInstance() {
        return new PsdkSwitchAccountPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        mList = new LinearLayout(getActivity());
        mList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mList);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.attachView(this);
        Activity activity = getActivity();
        if (activity instanceof PsdkNewAccountActivity) {
            PsdkNewAccountActivity accountActivity = (PsdkNewAccountActivity) activity;
            accountActivity.getTopTitleTv().setText(R.string.psdk_change_account);
            accountActivity.getTopRightTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode the tap deletes the checked accounts first. The new state is
                    // then asked of the presenter rather than set here.
                    if (mEditState) {
                        deleteChecked();
                    }
                    mPresenter.onEnterEditState(!mEditState);
                }
            });
        }
        // The first rows come from the cache. onEnterEditState(false) then sets the button label,
        // clears the checks and draws again.
        updateLoginInfo(mPresenter.loadCacheUserInfo());
        onEnterEditState(false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is let go before the view is destroyed, so later presenter callbacks do
        // not reach a page without views.
        mPresenter.detachView();
        super.onDestroyView();
    }

    /**
     * Back leaves the edit mode first.
     */
    public boolean onBackKey() {
        // Returns true when back was used up. Leaving edit mode here deletes nothing and drops the
        // checks.
        if (mEditState) {
            mPresenter.onEnterEditState(false);
            return true;
        }
        return false;
    }

    /**
     * For three accounts with only the second checked, the presenter gets the second one's token,
     * and the cache and the rows keep the first and the third.
     */
    private void deleteChecked() {
        List<PsdkLoginInfoBean> kept = new ArrayList<>();
        for (PsdkLoginInfoBean bean : mDataList) {
            if (bean.isChecked()) {
                mPresenter.deleteOldOptKey(bean.getUserToken());
            } else {
                kept.add(bean);
            }
        }
        mPresenter.updateCacheLoginInfo(kept);
        updateLoginInfo(kept);
    }

    @Override
    public void updateLoginInfo(List<PsdkLoginInfoBean> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        // Before onCreateView the list is stored but nothing is drawn; the rows appear only on a
        // later call.
        if (mList == null) {
            return;
        }
        mList.removeAllViews();
        // When no one is signed in, the id is empty, and a tap on any row can start a switch.
        String currentUid = PB.isLogin() ? PB.user().getLoginResponse().getUserId() : "";
        for (final PsdkLoginInfoBean bean : mDataList) {
            final boolean isCurrent = bean.getUserId().equals(currentUid);
            String name = bean.getUserNickname() + "  " + PBUIHelper.getFormatNumberNew(bean.getUserPhoneNum());
            if (isCurrent) {
                name += "  " + getString(R.string.psdk_account_primarydevice_benji);
            }
            if (mEditState && bean.isChecked()) {
                // The tick marks a checked row and is drawn only in edit mode.
                name = "\u2713 " + name;
            }
            addRow(name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditState) {
                        // Toggles the check and redraws from a copy, then reports the new count so
                        // the delete button can be enabled or disabled.
                        bean.setChecked(!bean.isChecked());
                        updateLoginInfo(new ArrayList<>(mDataList));
                        mPresenter.onNumChange(checkedCount(), mDataList.size());
                    } else if (!isCurrent) {
                        mPresenter.switchLogin(bean.getUserToken());
                    }
                }
            });
        }
        // The add row is hidden in edit mode, so every row there is an account that can be
        // checked.
        if (!mEditState) {
            addRow(getString(R.string.psdk_change_account) + " +", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.openLoginPageForAdd();
                }
            });
        }
    }

    private int checkedCount() {
        int count = 0;
        for (PsdkLoginInfoBean bean : mDataList) {
            if (bean.isChecked()) {
                count++;
            }
        }
        return count;
    }

    private void addRow(String text, View.OnClickListener listener) {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView row = new TextView(getActivity());
        row.setText(text);
        row.setTextColor(0xFF333333);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(listener);
        mList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void showToast(int msgId) {
        if (getActivity() != null) {
            PToast.toast(getActivity(), msgId);
        }
    }

    @Override
    public void showLoading() {
        if (getActivity() instanceof PBActivity) {
            ((PBActivity) getActivity()).showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        }
    }

    @Override
    public void dismissLoading() {
        if (getActivity() instanceof PBActivity) {
            ((PBActivity) getActivity()).dismissLoadingBar();
        }
        // Every finished presenter task reloads the rows from the cache, so the list shows what
        // the presenter stored.
        updateLoginInfo(mPresenter.loadCacheUserInfo());
    }

    @Override
    public void openLoginPageForAdd() {
        if (getActivity() != null) {
            LiteAccountActivity.show(getActivity(), 1);
        }
    }

    @Override
    public void onEnterEditState(boolean isEnter) {
        // Entering or leaving edit mode clears every check, so checks never carry over from one
        // edit session to the next.
        mEditState = isEnter;
        for (PsdkLoginInfoBean bean : mDataList) {
            bean.setChecked(false);
        }
        Activity activity = getActivity();
        if (activity instanceof PsdkNewAccountActivity) {
            ((PsdkNewAccountActivity) activity).getTopRightTv().setText(isEnter ? R.string.psdk_delete_device
                    : R.string.edit_tip);
        }
        // A copy is passed because updateLoginInfo clears mDataList before it copies.
        updateLoginInfo(new ArrayList<>(mDataList));
    }

    @Override
    public void onNumChange(int num, int totalNum) {
        Activity activity = getActivity();
        if (activity instanceof PsdkNewAccountActivity) {
            ((PsdkNewAccountActivity) activity).getTopRightTv().setEnabled(!mEditState || num > 0);
        }
    }
}
