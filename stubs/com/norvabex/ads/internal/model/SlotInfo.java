// Stand-in for the in-house ad client's ad slot in a schedule; the stand-in client never builds one.
package com.norvabex.ads.internal.model;

public interface SlotInfo {
    boolean isPlayableAdsEmpty();

    boolean isGiantScreen();

    boolean isFloatingIcon();
}
