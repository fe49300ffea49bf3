// Stand-in for the in-house ad platform's part of an ad that was clicked; the value is the name the
// app's click reports use ("button" for the button).
package com.norvabex.sspsdk.constant;

public enum ClickArea {
    GRAPHIC("graphic"),
    BUTTON("button");

    private final String value;

    ClickArea(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
