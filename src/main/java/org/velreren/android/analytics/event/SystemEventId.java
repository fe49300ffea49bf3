/*
 * Integer ids for system events, grouped by range: 1000s for the page lifecycle, 2000s for data
 * loading, 3000s for scrolling. EVENT_EMPTY (-1) is the default and EVENT_MANUAL (99999) is the
 * manual trigger. stringify maps an id back to its constant name.
 */
package org.velreren.android.analytics.event;

import java.util.HashMap;

public final class SystemEventId {
    /**
     * 默认值
     */
    public static final int EVENT_EMPTY = -1;

    /**
     * 页面启动
     */
    public static final int PAGE_ON_START = 1000;
    public static final int PAGE_ON_RESTART = 1001;

    /**
     * 页面结束
     */
    public static final int PAGE_ON_END = 1002;

    /**
     * 数据加载事件
     */
    public static final int ON_DATA_READY = 2000;
    public static final int ON_DATA_REFRESHED = 2001;

    /**
     * Scroll事件
     */
    public static final int SCROLLABLE_ON_IDLE = 3000;
    public static final int SCROLLABLE_ON_SCROLL = 3001;
    public static final int SCROLLABLE_ON_FLING = 3002;

    /**
     * 手动触发
     */
    public static final int EVENT_MANUAL = 99999;

    /**
     * The capacity of 12 leaves room for the ten entries below, all added once in the static
     * block.
     */
    private final static HashMap<Integer, String> NAME_MAP = new HashMap<>(12);

    static {
        NAME_MAP.put(EVENT_EMPTY, "EVENT_EMPTY");
        NAME_MAP.put(PAGE_ON_START, "PAGE_ON_START");
        NAME_MAP.put(PAGE_ON_RESTART, "PAGE_ON_RESTART");
        NAME_MAP.put(PAGE_ON_END, "PAGE_ON_END");
        NAME_MAP.put(ON_DATA_READY, "ON_DATA_READY");
        NAME_MAP.put(ON_DATA_REFRESHED, "ON_DATA_REFRESHED");
        NAME_MAP.put(SCROLLABLE_ON_IDLE, "SCROLLABLE_ON_IDLE");
        NAME_MAP.put(SCROLLABLE_ON_SCROLL, "SCROLLABLE_ON_SCROLL");
        NAME_MAP.put(SCROLLABLE_ON_FLING, "SCROLLABLE_ON_FLING");
        NAME_MAP.put(EVENT_MANUAL, "EVENT_MANUAL");
    }

    private SystemEventId() {
    }

    /**
     * Looks the id up in the static map and returns null for undeclared ids such as 1003.
     */
    public static String stringify(int sysEvent) {
        return NAME_MAP.get(sysEvent);
    }
}
