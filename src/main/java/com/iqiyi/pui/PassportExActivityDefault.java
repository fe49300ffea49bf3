/*
 * A do-nothing PassportExActivityAbs bound to a PhoneAccountActivity. Both action queries return
 * IF_ACTION_OFF, and every other override has an empty body, so results, finishing and
 * page-opening requests are ignored.
 */
package com.iqiyi.pui;

import android.content.Intent;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class PassportExActivityDefault extends PassportExActivityAbs {

    public PassportExActivityDefault(PhoneAccountActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void initUiMap() {

    }

    @Override
    public int getUriAciton(Intent intent) {
        // Reports uri actions as off for every intent, whatever its content.
        return IF_ACTION_OFF;
    }

    @Override
    public int getInterflowAciton(Intent intent) {
        return IF_ACTION_OFF;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void finish() {

    }

    @Override
    public void openPhoneNumberH5Page() {

    }

    @Override
    public void openMainDevicePage() {

    }

    @Override
    public void openChangePhonePage() {

    }
}
