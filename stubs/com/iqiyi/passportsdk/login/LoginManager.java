package com.iqiyi.passportsdk.login;

import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.login.PBLoginMgr;

/**
 * Sign-in SDK stand-in: the older login manager, whose one call still made (is the user's phone
 * verified) is the newer login manager's.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void queryVerificationState(RequestCallback callback) {
        PBLoginMgr.getInstance().queryVerificationState("", callback);
    }
}
