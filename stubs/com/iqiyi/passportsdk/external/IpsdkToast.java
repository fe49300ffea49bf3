package com.iqiyi.passportsdk.external;

import android.content.Context;

/**
 * Sign-in SDK stand-in: the host's way of showing the SDK's short messages.
 */
public interface IpsdkToast {

    void toast(Context context, String msg);

    void toast(Context context, int msgId);
}
