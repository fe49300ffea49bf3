// Stand-in for the in-house boot-screen ad client's click-through types, read from an ad. The
// stand-in serves no ad, so no type is defined.
package com.norvabex.ads.constants;

public enum ClickThroughType {
    ;

    public String value() {
        return name();
    }
}
