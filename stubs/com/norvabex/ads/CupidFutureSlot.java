// Stand-in for the in-house ad client's coming mid-roll slot; the stand-in client never hands one
// out.
package com.norvabex.ads;

public interface CupidFutureSlot {
    int getStartTime();
}
