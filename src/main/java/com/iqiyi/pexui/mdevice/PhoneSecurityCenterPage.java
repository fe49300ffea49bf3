/*
 * Builds the security-center menu as a vertical list of text rows, each made by addRow with its
 * own click handler. The rows for changing the phone, the main device and login protection appear
 * only when their PassportHelper switch is on. The rows for device management, the password and
 * the login history appear in every case. Each tap first logs a click pingback under
 * "security_center" and then opens a page, either one of the activity's pages by its UiId or one
 * reached through the client. onViewCreated logs the page-show pingback under the same name.
 */
package com.iqiyi.pexui.mdevice;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * The account's security settings, one row each: change the phone, the main device, the devices
 * signed in, login protection and the login history. Rows of switched-off features are left out.
 */
public class PhoneSecurityCenterPage extends A_BaseUIPage {

    /**
     * Every click and show pingback of this page uses this rpage, so the events can be grouped
     * together.
     */
    private static final String RPAGE = "security_center";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        if (PassportHelper.isOpenEditPhone()) {
            addRow(content, R.string.psdk_account_phonenumber_modify, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PassportPingback.click("psprt_chgphone", RPAGE);
                    // The change-phone and main-device pages can only be reached through
                    // PhoneAccountActivity's extension; in any other activity the tap logs its
                    // pingback and does nothing more.
                    if (mActivity instanceof PhoneAccountActivity) {
                        ((PhoneAccountActivity) mActivity).getExActivity().openChangePhonePage();
                    }
                }
            });
        }
        if (PassportHelper.isOpenMasterDevice()) {
            addRow(content, R.string.psdk_account_primarydevice_your_mdevice, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PassportPingback.click("psprt_mdevice", RPAGE);
                    if (mActivity instanceof PhoneAccountActivity) {
                        ((PhoneAccountActivity) mActivity).getExActivity().openMainDevicePage();
                    }
                }
            });
        }
        addRow(content, R.string.device_management, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("psprt_device", RPAGE);
                mActivity.openUIPage(UiId.ONLINE_DEVICE.ordinal());
            }
        });
        if (PassportHelper.isOpenAccountProtect()) {
            addRow(content, R.string.psdk_advice_open_protect, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PassportPingback.click("psprt_protect", RPAGE);
                    mActivity.openUIPage(UiId.ACCOUNT_PROTECT.ordinal());
                }
            });
        }
        addRow(content, R.string.psdk_modify_pwd_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("psprt_chgpwd", RPAGE);
                // The password flow's call object is put into MdeviceCache before the page opens,
                // so the opened page can find it there; the value 4 is passed on as it is.
                MdeviceCache.get().setModifyPwdCall(ModifyPwdCall.create(4));
                // The page opened depends on a switch: MODIFY_PWD_APPLY when
                // isOpenEditPwdAndMDevice is on, and MODIFY_PWD_ENTRANCE otherwise.
                mActivity.openUIPage(PassportHelper.isOpenEditPwdAndMDevice() ? UiId.MODIFY_PWD_APPLY.ordinal()
                        : UiId.MODIFY_PWD_ENTRANCE.ordinal());
            }
        });
        addRow(content, R.string.psdk_login_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("psprt_history", RPAGE);
                // The login history is not a page of this activity; the client opens it as a web
                // page.
                PL.client().toH5LoginHistory(mActivity);
            }
        });
        return content;
    }

    private void addRow(LinearLayout content, int textId, View.OnClickListener listener) {
        // The padding is computed again for each row. At density 3.0 it comes to 48 px on every
        // side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView row = new TextView(mActivity);
        row.setText(textId);
        row.setTextColor(0xFF333333);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(listener);
        content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged once each time the view is created; the click pingbacks above are logged only on
        // taps.
        PassportPingback.show(RPAGE);
    }
}
