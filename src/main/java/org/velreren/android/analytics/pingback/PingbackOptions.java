package org.velreren.android.analytics.pingback;

import java.util.HashSet;

import org.velreren.android.analytics.event.SystemEventId;
import org.velreren.android.analytics.pingback.policy.AbstractStatisticPolicy;
import org.velreren.android.analytics.pingback.policy.IStatisticsPolicy;

/**
 * Per-page pingback settings: a statistics policy, a scene tag, and the event ids that trigger a
 * reset before or after the event is handled. Instances are built only through Builder or by using
 * EMPTY_OPTIONS.
 */
public class PingbackOptions {
    /**
     * Shared default with the default policy, an empty tag and no reset events.
     */
    public final static PingbackOptions EMPTY_OPTIONS = new PingbackOptions();

    private IStatisticsPolicy mPolicy;
    private String mSceneTag;

    private HashSet<Integer> mResetBeforeEvents;
    private HashSet<Integer> mResetAfterEvent;

    private PingbackOptions() {
        mPolicy = AbstractStatisticPolicy.getDefault();
        mSceneTag = "";

        mResetBeforeEvents = new HashSet<>();
        mResetAfterEvent = new HashSet<>();
    }

    public String getTag() {
        return mSceneTag;
    }

    public IStatisticsPolicy getPolicy() {
        return mPolicy;
    }

    /**
     * An event id counts only if it was added through resetBefore.
     */
    public boolean needResetBefore(int event) {
        return !mResetBeforeEvents.isEmpty() && mResetBeforeEvents.contains(event);
    }

    public boolean needResetAfter(int event) {
        return !mResetAfterEvent.isEmpty() && mResetAfterEvent.contains(event);
    }

    /**
     * Changes a single instance in place. build() returns that same instance, so calling setters
     * after build() still changes the options already returned. Adding the same event twice has no
     * extra effect, because the events are held in a set.
     */
    public static class Builder {
        private PingbackOptions option;

        public Builder() {
            option = new PingbackOptions();
        }

        public Builder setPolicy(IStatisticsPolicy policy) {
            option.mPolicy = policy;
            return this;
        }

        public Builder setTag(String tag) {
            option.mSceneTag = tag;
            return this;
        }

        public Builder resetAfter(int event) {
            option.mResetAfterEvent.add(event);
            return this;
        }

        public Builder resetBefore(int event) {
            option.mResetBeforeEvents.add(event);
            return this;
        }

        /**
         * A shortcut for resetAfter(PAGE_ON_END), i.e. event 1002.
         */
        public Builder clearOnPageEnd() {
            return resetAfter(SystemEventId.PAGE_ON_END);
        }

        public PingbackOptions build() {
            return option;
        }
    }
}
