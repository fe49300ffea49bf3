/*
 * Event parameter holding a single page stay duration.
 */
package org.velreren.android.analytics.eventdata;

public class LifecycleEventParameter extends EventParameter {
    /**
     * 页面停留时间
     */
    public final long duration;

    public LifecycleEventParameter(long duration) {
        this.duration = duration;
    }
}
