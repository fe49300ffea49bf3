/*
 * Base class for event payloads. get() downcasts to the requested subtype after an isInstance
 * check.
 */
package org.velreren.android.analytics.eventdata;

import android.support.annotation.Nullable;

import org.velreren.android.corejar.debug.DebugLog;

public abstract class AnalyticsEventData {
    @Nullable
    public final <T extends AnalyticsEventData> T get(Class<T> eventClass) {
        if (eventClass.isInstance(this)) {
            return (T) this;
        } else {
            // A wrong type throws in debug builds but returns null in release builds, so callers
            // must handle null.
            if (DebugLog.isDebug()) {
                throw new IllegalArgumentException("Plz use a proper AnalyticsEventData object");
            } else {
                return null;
            }
        }
    }
}
