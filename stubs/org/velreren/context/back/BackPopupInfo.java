// Replacement for the base library's org.velreren.context.back.BackPopupInfo (the library is not
// available): where the "back to" layer leads, as the deep link that opened the app asked.
package org.velreren.context.back;

import android.text.TextUtils;

public class BackPopupInfo {

    private final String mBackUrl;
    private final String mBackName;
    private boolean mDismissed;

    public BackPopupInfo(String backUrl, String backName) {
        mBackUrl = backUrl;
        mBackName = backName;
    }

    public String getBackUrl() {
        return mBackUrl;
    }

    public String getBackName() {
        return mBackName;
    }

    /** True when there is a page to go back to. */
    public boolean hasAction() {
        return !TextUtils.isEmpty(mBackUrl);
    }

    /** True while the layer has a page to go back to and the user has not closed it. */
    public boolean shouldShow() {
        return hasAction() && !mDismissed;
    }

    void setDismissed(boolean dismissed) {
        mDismissed = dismissed;
    }
}
