package com.iqiyi.pexui.editinfo;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.utils.PToast;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;

/**
 * A step of the info the user is asked for after registering (gender, birthday), shown in
 * MultiEditInfoActivity. A step saves its field with updateInfo and goes on in onSaved.
 */
public abstract class MultiEditinfoFragment extends Fragment {

    protected MultiEditInfoActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MultiEditInfoActivity) context;
    }

    /**
     * Saves the fields that are not empty.
     */
    protected void updateInfo(String nickname, String birthday, String gender) {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        PassportExtraApi.updatePersonalInfoNew(nickname, gender, birthday, "", "", "", new ICallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                if ("success".equals(result)) {
                    onSaved();
                } else {
                    PToast.toast(mActivity, result);
                }
            }

            @Override
            public void onFailed(Object error) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    protected abstract void onSaved();
}
