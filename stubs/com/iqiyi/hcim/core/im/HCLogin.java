// Stand-in for the IM client's sign-in. No IM server is reachable here, so login and logout
// answer with a failure.
package com.iqiyi.hcim.core.im;

import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;

public class HCLogin {
    private static final HCLogin INSTANCE = new HCLogin();

    /** Why a sign-in failed. */
    public enum ResultCode {
        NETWORK_UNAVAILABLE
    }

    public interface Callback {
        void onSuccess();

        void onFailure(ResultCode resultCode);
    }

    public static HCLogin getInstance() {
        return INSTANCE;
    }

    public void login(ImLoginInfo info, ImDevice device, Callback callback) {
        if (callback != null) {
            callback.onFailure(ResultCode.NETWORK_UNAVAILABLE);
        }
    }

    public void logout(Callback callback) {
        if (callback != null) {
            callback.onFailure(ResultCode.NETWORK_UNAVAILABLE);
        }
    }
}
