package com.iqiyi.passportsdk.model;

import android.content.Context;
import android.os.Bundle;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * Sign-in SDK stand-in: a request to the sign-in module: what to do or answer (the action, see
 * PassportModuleV2) and its arguments.
 */
public class PassportExBean extends ModuleBean {
    public Context context;
    public String authcookie;
    public boolean isStatic = true;
    public UserInfo userInfo;
    public Bundle bundle;
    public String bduid;
    public String bduss;

    public static PassportExBean obtain() {
        return new PassportExBean();
    }

    public static PassportExBean obtain(int action) {
        PassportExBean bean = new PassportExBean();
        bean.mAction = action;
        return bean;
    }
}
