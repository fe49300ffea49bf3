// Stand-in for the in-house boot-screen ad client's ad slot; the stand-in client never hands one
// out.
package com.norvabex.ads;

public interface CupidAdSlot {
    int getSlotId();
}
