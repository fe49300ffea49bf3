// Replacement for the base library's com.velreren.baselib.privacy.IPrivacyLogic (the library is
// not available): what the app tells the privacy helper, namely whether the user has accepted the
// privacy terms, how long a read value may be reused, and which process is the main one.
package com.velreren.baselib.privacy;

import android.content.Context;

public interface IPrivacyLogic {

    /** How long, in milliseconds, a value read for this request code may be reused. */
    long getInterval(int requestCode);

    /** True once the user has accepted the privacy terms. */
    boolean isLicensed();

    boolean isMainProcess(Context context);

    Context getContext();
}
