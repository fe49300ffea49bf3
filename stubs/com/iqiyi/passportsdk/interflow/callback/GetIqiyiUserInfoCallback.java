package com.iqiyi.passportsdk.interflow.callback;

import android.os.Bundle;

/**
 * Sign-in SDK stand-in: the user signed in to the service's main app (KEY_INFO_ISLOGIN, uid, name,
 * icon), or that it could not be asked.
 */
public interface GetIqiyiUserInfoCallback {

    void onGetIqiyiUserInfo(Bundle info);

    void onFail();
}
