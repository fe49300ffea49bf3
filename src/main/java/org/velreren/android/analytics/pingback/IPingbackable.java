/*
 * Contract for objects that carry a PingbackAttachInfo, which may be absent.
 */
package org.velreren.android.analytics.pingback;

import android.support.annotation.Nullable;

public interface IPingbackable {
    @Nullable
    PingbackAttachInfo getAttach();

    void attach(PingbackAttachInfo info);
}
