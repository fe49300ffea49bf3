/*
 * Gives the passport SDK its activity resume and pause hooks, account and login screen creation
 * hooks, the password-login success hook, and camera and storage permission result hooks. Every
 * method is empty, so these events cause no action in this app. QiyiLoginClient creates one
 * instance per client and returns it from listener().
 */
package com.telledex.tvguophoneapp.login;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.passportsdk.external.IClient;

public class QiyiLoginListener implements IClient.IListener {

    @Override
    public void onActivityResume(Context context) {
    }

    @Override
    public void onActivityPause(Context context) {
    }

    @Override
    public void onAccountActvityCreate(Intent intent) {
    }

    @Override
    public void onLoginUiCreated(Intent intent, String from) {
    }

    @Override
    public void onPwdLoginSuccess() {
    }

    @Override
    public void onRequestPermissionsResult_camera(Context context, boolean grantResult, boolean userDialogChecked) {
    }

    @Override
    public void onNeverAskAgainChecked_camera(Context context,
                                              boolean beforeChecked, boolean afterChecked) {
    }

    @Override
    public void onRequestPermissionsResult_storage(Context context, boolean grantResult, boolean userDialogChecked) {
    }

    @Override
    public void onNeverAskAgainChecked_storage(Context context,
                                               boolean beforeChecked, boolean afterChecked) {
    }

}
