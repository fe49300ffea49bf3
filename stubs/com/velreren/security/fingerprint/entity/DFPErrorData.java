// Replacement for the base library's com.velreren.security.fingerprint.entity.DFPErrorData (the
// library is not available): the fingerprint service's error answer.
package com.velreren.security.fingerprint.entity;

public class DFPErrorData extends DFPAbstractEntity {

    private final String mErrorMsg;

    public DFPErrorData(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    @Override
    public String toString() {
        return "DFPErrorData{" + mErrorMsg + "}";
    }
}
