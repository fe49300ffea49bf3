/*
 * Integer ids for analytics events, with a lookup that turns an id into its constant name for
 * logging. The ids are spaced by 100.
 */
package org.velreren.android.analytics.event;

import java.util.HashMap;

public final class AnalyticsEventId {
    /**
     * 页面显示
     */
    public static final int EVENT_PAGE_SHOW = 100;

    /**
     * Section显示
     */
    public static final int EVENT_SECTION_SHOW = 200;

    /**
     * Block显示
     */
    public static final int EVENT_BLOCK_SHOW = 300;

    /**
     * 点击
     */
    public static final int EVENT_CLICK = 400;

    /**
     * 页面停留时间
     */
    public static final int EVENT_PAGE_DURATION = 500;

    /**
     * Holds exactly the five ids declared above, filled once in the static block and never changed
     * afterwards.
     */
    private final static HashMap<Integer, String> NAME_MAP = new HashMap<>(5);

    static {
        NAME_MAP.put(EVENT_PAGE_SHOW, "EVENT_PAGE_SHOW");
        NAME_MAP.put(EVENT_SECTION_SHOW, "EVENT_SECTION_SHOW");
        NAME_MAP.put(EVENT_BLOCK_SHOW, "EVENT_BLOCK_SHOW");
        NAME_MAP.put(EVENT_CLICK, "EVENT_CLICK");
        NAME_MAP.put(EVENT_PAGE_DURATION, "EVENT_PAGE_DURATION");
    }

    private AnalyticsEventId() {
    }

    /**
     * Returns null for any id not declared here, for example 150, so callers that log the result
     * must allow for null.
     */
    public static String stringify(int pingbackEvent) {
        return NAME_MAP.get(pingbackEvent);
    }
}
