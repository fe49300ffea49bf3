// Stand-in for the Weibo sign-in SDK's app registration data: app key, redirect address, scope.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
