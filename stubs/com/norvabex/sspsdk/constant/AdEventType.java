// Stand-in for the in-house ad platform's ad events that are reported.
package com.norvabex.sspsdk.constant;

public enum AdEventType {
    AD_EVENT_IMPRESION,
    AD_EVENT_CLICK,
    AD_EVENT_DEEPLINK
}
