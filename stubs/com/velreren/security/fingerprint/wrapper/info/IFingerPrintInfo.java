// Replacement for the base library's
// com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo (the library is not available):
// the identity values that the app gives the fingerprint SDK.
package com.velreren.security.fingerprint.wrapper.info;

import android.content.Context;

import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;

public interface IFingerPrintInfo {

    String getDeviceId(Context context);

    String getAuthCookie();

    String getUserId();

    String getIqid(Context context);

    String getOaid(Context context);

    DfpServerUrlEnum getServerUrl();
}
