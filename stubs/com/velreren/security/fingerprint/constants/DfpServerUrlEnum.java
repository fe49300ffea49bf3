// Replacement for the base library's com.velreren.security.fingerprint.constants.DfpServerUrlEnum
// (the library is not available): the fingerprint service the app talks to.
package com.velreren.security.fingerprint.constants;

public enum DfpServerUrlEnum {
    DEFAULT(Constants.DFP_SERVER_URL);

    private final String mUrl;

    DfpServerUrlEnum(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
