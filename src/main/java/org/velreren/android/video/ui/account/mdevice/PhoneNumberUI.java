/*
 * Shows the account's bound phone number and sets up the modify button according to a mode code.
 * The mode code comes from the activity's transfer bundle or from the saved instance state. Modes
 * 2 and 3 disable the button with different texts. Any other non-zero mode enables it and opens
 * the change-phone page, and mode 0 leaves the page untouched. Mode 4 is first resolved in
 * isFromH5, which may replace this page with the change-phone page. The mode, number and area code
 * are saved and restored across recreation.
 */
package org.velreren.android.video.ui.account.mdevice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.mdevice.MdeviceApi;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.util.FormatStringUtils;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.view.PViewConfig;

public class PhoneNumberUI extends A_BaseUIPage {
    public static final String PAGE_TAG = "PhoneNumberUI";
    private View includeView = null;
    /**
     * Mode codes held in page_action_number. The value 0, the Bundle default when the key is
     * missing, means no mode.
     */
    public static final int PAGE_ACTION_ISMDEVICE = 0x1;
    public static final int PAGE_ACTION_NOTMDEVICE = 0x2;
    public static final int PAGE_ACTION_MDEVICE_DANGER = 0x3;
    public static final int PAGE_ACTION_FROM_H5 = 0x4;
    private TextView tv_submit;
    private TextView tv_submit2;
    private TextView tv_primarydevice_text2;
    private TextView tv_primarydevice_text3;
    private int page_action_number;
    private String phoneNumber;
    private String areaCode;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_phonenumber;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        findViews();

        // Restored state takes priority over the transfer bundle, so a recreated page keeps its
        // resolved mode instead of re-reading the original one.
        if (savedInstanceState != null) {
            page_action_number = savedInstanceState.getInt("page_action_number");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        } else {
            getTransformData();
        }
        // Runs for every creation path and is the only place where mode 4 is resolved. For other
        // modes, it just calls initView.
        isFromH5();
        PViewConfig.apply(mActivity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page_action_number", page_action_number);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the bundle and calls initView directly, skipping isFromH5. A bundle still
        // holding mode 4 then falls into the enabled-button branch of initView.
        if (!hidden) {
            getTransformData();
            initView();
        }
    }

    private void findViews() {
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
        tv_submit2 = (TextView) includeView.findViewById(R.id.tv_submit2);
        tv_primarydevice_text2 = (TextView) includeView.findViewById(R.id.tv_primarydevice_text2);
        tv_primarydevice_text3 = (TextView) includeView.findViewById(R.id.tv_primarydevice_text3);
    }

    private void initView() {
        // With mode 0, no number text is set and no click listeners are attached. This includes
        // the state left after a failed device-info fetch.
        if (page_action_number == 0) {
            return;
        }
        if (page_action_number == PAGE_ACTION_NOTMDEVICE) {
            tv_submit.setEnabled(false);
            tv_submit.setText(R.string.psdk_phone_my_account_primarydevice_cantset);
            tv_submit.setClickable(false);
        } else if (page_action_number == PAGE_ACTION_MDEVICE_DANGER) {
            tv_submit.setEnabled(false);
            tv_submit.setText(R.string.psdk_phone_my_account_primarydevice_danger);
            tv_submit.setClickable(false);
        } else {
            // Reached for mode 1, mode 4 if initView is called unresolved, and any other non-zero
            // code.
            tv_submit.setEnabled(true);
            tv_submit.setText(R.string.psdk_account_phonenumber_modify);
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bd = new Bundle();
                    bd.putBoolean("isMdeviceChangePhone", true);
                    mActivity.openUIPage(PhoneAccountActivity.UiId.CHANGE_PHONE.ordinal(), bd);
                }
            });
        }
        // Set for every non-zero mode, after the button branch, from the area code and number read
        // together with the mode.
        tv_primarydevice_text2.setText(getFormatPhone(areaCode, phoneNumber));
        tv_submit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Passport.client().toChangePhone(mActivity);
            }
        });
        tv_primarydevice_text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Passport.client().startOnlineServiceActivity(mActivity);
            }
        });
    }

    private String getFormatPhone(String area_code, String phoneNumber) {
        return FormatStringUtils.getFormatNumber(area_code, phoneNumber);
    }


    private void getTransformData() {
        Object transformData = mActivity.getTransformData();
        // Without a Bundle, the current fields are left unchanged. With one, missing keys reset
        // the number and area code to null and the mode to 0.
        if (transformData != null && transformData instanceof Bundle) {
            Bundle bundle = (Bundle) transformData;
            areaCode = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
            page_action_number = bundle.getInt("page_action_number");
        }
    }

    /**
     * Mode 4 is resolved into a concrete mode here. When device info is already cached, the same
     * PassportHelper check is applied without a network request.
     */
    private void isFromH5() {
        if (page_action_number == PAGE_ACTION_FROM_H5) {
            // With no cached device info, one request is made. Its result is cached, so a later
            // mode 4 entry takes the branches below without a request.
            if (MdeviceCache.get().getMdeviceInfo() == null) {
                mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
                MdeviceApi.getMdeviceInfo(new ICallback<MdeviceInfo>() {
                    @Override
                    public void onSuccess(MdeviceInfo data) {
                        if (data == null) {
                            onFailed(null);
                        } else {
                            MdeviceCache.get().setMdeviceInfo(data);
                            if (isAdded()) {
                                mActivity.dismissLoadingBar();
                                // When PassportHelper allows editing the phone with a primary
                                // device, this page is replaced by the change-phone page, flagged
                                // with isMdeviceChangePhone. Otherwise the page falls back to mode
                                // 2.
                                if (PassportHelper.isOpenEditPhoneAndMDevice()) {
                                    Bundle mdevice = new Bundle();
                                    mdevice.putBoolean("isMdeviceChangePhone", true);
                                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.CHANGE_PHONE.ordinal(), true, mdevice);
                                } else {
                                    page_action_number = PAGE_ACTION_NOTMDEVICE;
                                    initView();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(Object data) {
                        if (isAdded()) {
                            mActivity.dismissLoadingBar();
                            Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                            // A failed fetch or a null payload clears the mode, so initView
                            // returns at once and only the toast remains.
                            page_action_number = 0;
                            initView();
                        }
                    }
                });
            } else if (PassportHelper.isOpenEditPhoneAndMDevice()) {
                Bundle mdevice = new Bundle();
                mdevice.putBoolean("isMdeviceChangePhone", true);
                mActivity.replaceUIPage(PhoneAccountActivity.UiId.CHANGE_PHONE.ordinal(), true, mdevice);
            } else {
                page_action_number = PAGE_ACTION_NOTMDEVICE;
                initView();
            }
        } else {
            // Modes 1 to 3, and 0, render directly from the values read above.
            initView();
        }
    }

}
