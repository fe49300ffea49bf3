/*
 * Change-phone screen built on AbsGetSmsCodeUI. It reads an isMdeviceChangePhone flag handed over
 * by the activity, then lets the user request an SMS code for the new number with page action 7.
 * The flag travels on to the verify page through the success bundle.
 */
package org.velreren.android.video.ui.account.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.PassportHelper;

public class PhoneNumberChangeUI extends AbsGetSmsCodeUI {

    public static final String PAGE_TAG = "PhoneNumberChangeUI";
    private boolean isMdeviceChangePhone;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_change_phone;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handed-over data is read before the views are set up, and includeView must be
        // assigned before initView looks views up.
        includeView = view;
        getTransformData();
        initView();
        setRegion();
        PassportHelper.showSoftKeyboard(et_phone, mActivity);
        onUICreated();
    }

    private void getTransformData() {
        Object transformData = mActivity.getTransformData();
        if (transformData != null && transformData instanceof Bundle) {
            // The flag stays false when the data is not a Bundle or lacks the key, since
            // Bundle.getBoolean defaults to false.
            isMdeviceChangePhone = ((Bundle) transformData).getBoolean("isMdeviceChangePhone");
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The base attaches no handler to submit. This one sends the change_phone pingback and
        // then requests the code.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("btn_change_phone", getRpage());
                getVerifyCodeNew();// 获取短信验证码
            }
        });
    }

    @Override
    protected void setRegion() {
        // If this instance already holds an area code, only the label is restored from areaName.
        // Otherwise the base picks the saved or default region.
        if (!TextUtils.isEmpty(area_code)) {
            tv_region.setText(areaName);
        } else {
            super.setRegion();
        }
    }

    @Override
    protected int getPageAction() {
        // Action 7 is outside the set canVerifyUpSMS accepts, so an SMS-limit reply here shows
        // only a toast.
        return 7;
    }

    @Override
    protected Boolean getIsMdeviceChangePhone() {
        // Autoboxing makes this non-null, so the success bundle for this page always carries
        // isMdeviceChangePhone.
        return isMdeviceChangePhone;
    }

    @Override
    protected String getRpage() {
        return "change_phone";
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }
}
