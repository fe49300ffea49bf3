// Replacement for the base library's com.velreren.security.fingerprint.wrapper.FpConfigure (the
// library is not available): the fingerprint SDK's settings: where the app's identity values come
// from.
package com.velreren.security.fingerprint.wrapper;

import com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo;

public class FpConfigure {

    public static class Builder {
        private IFingerPrintInfo mInfo;

        public Builder() {
        }

        public Builder fpDeviceInfo(IFingerPrintInfo info) {
            mInfo = info;
            return this;
        }

        public FpConfigure build() {
            return new FpConfigure(mInfo);
        }
    }

    private final IFingerPrintInfo mInfo;

    private FpConfigure(IFingerPrintInfo info) {
        mInfo = info;
    }

    public IFingerPrintInfo getDeviceInfo() {
        return mInfo;
    }
}
