package com.iqiyi.passportsdk;

import android.app.Application;

import com.iqiyi.passportsdk.external.PassportConfig;
import com.iqiyi.passportsdk.model.PsdkStatic;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.pui.PLUI;

import support.iqiyi.login.PassportCallbackImpl;
import support.iqiyi.login.QiyiLoginBaseCore;
import support.iqiyi.login.QiyiLoginClient;
import support.iqiyi.login.QiyiLoginConsGetter;
import support.iqiyi.login.QiyiPBUserCache;
import support.iqiyi.login.QiyiPBUserTable;
import support.iqiyi.login.QiyiUIConfig;

/**
 * Sign-in SDK stand-in: starts the SDK for this app. It hands the SDK the app's own sign-in pieces
 * (support.iqiyi.login: user cache and its table, constants, client hooks, screen config, login
 * callback and key-value store) and the account screens' dialogs (PLUI). Until then nobody is
 * signed in and the SDK has no host.
 */
public class PassportInit {

    /**
     * Registers the table the signed-in user is kept in.
     */
    public static void initDB(Application application) {
        new QiyiPBUserTable(application);
    }

    public static void init(Application application) {
        if (PsdkStatic.sAppContext == null) {
            PsdkStatic.sAppContext = application;
        }
        PassportConfig config = new PassportConfig();
        config.cache = new QiyiPBUserCache();
        config.getter = new QiyiLoginConsGetter();
        config.client = new QiyiLoginClient();
        config.uiconfig = new QiyiUIConfig();
        Passport.setBaseCore(new QiyiLoginBaseCore());
        PB.init(application, config, new PassportCallbackImpl(), (String) null);
        PLUI.init();
    }
}
