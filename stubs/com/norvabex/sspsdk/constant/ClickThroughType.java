// Stand-in for the in-house ad platform's click-through types: what a click on an ad opens.
package com.norvabex.sspsdk.constant;

public enum ClickThroughType {
    DEFAULT("default"),
    DIRECT_DOWNLOAD("directDownload");

    private final String value;

    ClickThroughType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
