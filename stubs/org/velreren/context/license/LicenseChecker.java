// Replacement for the base library's org.velreren.context.license.LicenseChecker (the library is
// not available): whether the user has accepted the app's privacy terms, which the privacy helper
// learns from the app.
package org.velreren.context.license;

import com.velreren.baselib.privacy.PrivacyApi;

public class LicenseChecker {

    private LicenseChecker() {
    }

    public static boolean isLicensed() {
        return PrivacyApi.isLicensed();
    }
}
