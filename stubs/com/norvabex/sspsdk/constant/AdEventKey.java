// Stand-in for the in-house ad platform's keys of an ad event report.
package com.norvabex.sspsdk.constant;

public enum AdEventKey {
    KEY_VIEW_COORDINATE,
    KEY_TOKEN_VIEW_COORDINATE,
    KEY_AD_VIEW_RECT,
    KEY_IMPRESSION_INTERVAL_TIME,
    KEY_CLICK_AREA,
    KEY_CLICK_COORDINATE,
    KEY_CLICK_VIEW_COORDINATE
}
