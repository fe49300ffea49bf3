// Stand-in for the in-house ad platform's keys of the events the app reports on a native ad.
package com.norvabex.sspsdk;

public enum Property {
    KEY_AD_EVENT_IMPRESION,
    KEY_AD_EVENT_CLICK,
    KEY_VIEW_COORDINATE,
    KEY_TOKEN_VIEW_COORDINATE,
    KEY_AD_VIEW_RECT,
    KEY_IMPRESSION_INTERVAL_TIME,
    KEY_CLICK_AREA,
    KEY_CLICK_COORDINATE,
    KEY_CLICK_VIEW_COORDINATE
}
