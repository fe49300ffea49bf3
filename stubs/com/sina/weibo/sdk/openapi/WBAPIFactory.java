// Stand-in for the Weibo sign-in SDK's factory. Sign-in is not rebuilt: no Weibo client is
// reachable here, so an authorization answers cancelled, as when the user backs out of it.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;

public class WBAPIFactory {

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            @Override
            public void registerApp(Context ctx, AuthInfo authInfo) {
            }

            @Override
            public void authorizeClient(WbAuthListener listener) {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void authorizeCallback(int requestCode, int resultCode, Intent data) {
            }
        };
    }
}
