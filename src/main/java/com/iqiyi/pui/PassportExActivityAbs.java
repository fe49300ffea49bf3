package com.iqiyi.pui;

import android.content.Intent;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * The part of PhoneAccountActivity that the extended passport pages bring: their page
 * registrations, links from app links and from other apps (interflow), and the pages the activity
 * opens on their behalf.
 */
public abstract class PassportExActivityAbs {

    /** The intent is no app link or interflow call; the activity goes on as usual. */
    public static final int IF_ACTION_OFF = 0;
    /** The intent was handled for a signed-in user; the activity opens no page of its own. */
    public static final int IF_ACTION_LOGIN = 1;
    /** The intent was taken note of; the user signs in first, and a listener carries it on. */
    public static final int IF_ACTION_UNLOGIN = 2;

    protected static final int REQUEST_CODE_AUTHORIZATION = 1001;

    protected PhoneAccountActivity mActivity;

    /** Set when the activity was started from an app link, so that finishing can go home. */
    protected boolean isFromAppLinks;

    public abstract void initUiMap();

    public abstract int getUriAciton(Intent intent);

    public abstract int getInterflowAciton(Intent intent);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent intent);

    public abstract void finish();

    public abstract void openPhoneNumberH5Page();

    public abstract void openMainDevicePage();

    public abstract void openChangePhonePage();
}
