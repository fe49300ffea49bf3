// Stand-in for the in-house ad client's event property keys, as read from an ad event's property
// map.
package com.norvabex.ads.constants;

public enum EventProperty {
    KEY_CACHE_CREATIVE("cacheCreative"),
    KEY_DELAY_IMPRESSION("delayImpression"),
    KEY_PAGE_POSITION("pagePosition"),
    KEY_STAY_TIME("stayTime");

    private final String value;

    EventProperty(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
