// Replacement for the base library's com.velreren.security.fingerprint.entity.FingerPrintData (the
// library is not available): a device fingerprint with its expiry (epoch ms) and time to live (s).
package com.velreren.security.fingerprint.entity;

public class FingerPrintData extends DFPAbstractEntity {

    private final String mFingerPrint;
    private final String mExpireTime;
    private final String mTtl;

    public FingerPrintData(String fingerPrint, String expireTime, String ttl) {
        mFingerPrint = fingerPrint;
        mExpireTime = expireTime;
        mTtl = ttl;
    }

    public String getFingerPrint() {
        return mFingerPrint;
    }

    public String getExpireTime() {
        return mExpireTime;
    }

    public String getTtl() {
        return mTtl;
    }

    @Override
    public String toString() {
        return "FingerPrintData{dfp=" + mFingerPrint + ", expireAt=" + mExpireTime + ", ttl=" + mTtl + "}";
    }
}
