// Stand-in for the in-house ad platform's ad kinds.
package com.norvabex.sspsdk.constant;

public enum AdType {
    INTERSTITIAL
}
