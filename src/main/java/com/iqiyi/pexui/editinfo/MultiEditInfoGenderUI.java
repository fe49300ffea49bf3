/*
 * A gender step of the multi-screen profile editor. Tapping a row shows that row's check mark,
 * hides the other one and sends the gender through the inherited updateInfo at once, "1" for the
 * boy row and "0" for the girl row, so there is no separate save button. When the save completes,
 * onSaved clears the need-gender flag and adds the birthday step. The title's left button finishes
 * the activity with a toast instead.
 */
package com.iqiyi.pexui.editinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.psdk.exui.R;

import psdk.view.PTB;

public class MultiEditInfoGenderUI extends MultiEditinfoFragment {

    private View boy_choice;
    private View girl_choice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.psdk_multieditinfo_gender, container, false);
        PTB pTB = (PTB) view.findViewById(R.id.phoneTitleLayout);
        View rl_boy = view.findViewById(R.id.rl_boy);
        View rl_girl = view.findViewById(R.id.rl_girl);
        boy_choice = view.findViewById(R.id.boy_choice);
        girl_choice = view.findViewById(R.id.girl_choice);
        rl_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBoy();
            }
        });
        rl_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickGirl();
            }
        });
        pTB.getLeftTextTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PToast.toast(mActivity, R.string.psdk_phone_my_account_reg_success);
                mActivity.finish();
            }
        });
        return view;
    }

    /**
     * Each tap sends a request, so tapping both rows sends two updates.
     */
    private void onClickBoy() {
        boy_choice.setVisibility(View.VISIBLE);
        girl_choice.setVisibility(View.GONE);
        updateInfo("", "", "1");
    }

    private void onClickGirl() {
        girl_choice.setVisibility(View.VISIBLE);
        boy_choice.setVisibility(View.GONE);
        updateInfo("", "", "0");
    }

    @Override
    protected void onSaved() {

        // The flag is cleared before moving on, so gender is not asked for again.
        PassportSpUtils.setNeedGender(false);
        mActivity.addFragment(new MultiEditInfoBirthdayUI(), "MultiEditInfoBirthdayUI", true);
    }

}
