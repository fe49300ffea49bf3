// Stand-in for the push SDK's answer to a change of the push switch.
package com.iqiyi.pushsdk.callback;

public interface PushSwitchCallback {
    void onSuccess();

    void onFailed();
}
