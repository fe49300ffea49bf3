// Stand-in for the in-house ad client's ad record; the stand-in client never holds an ad, so it has
// no creative and no order time, and counts only the pingbacks sent for it.
package com.norvabex.ads.internal.model;

import java.util.HashMap;
import java.util.Map;

public class AdInfo {
    private int bsfPingbackCount;

    public Map<String, Object> getCreativeObject() {
        return new HashMap<>();
    }

    public long getOrderStartTime() {
        return 0L;
    }

    public int getBsfPingbackCount() {
        return bsfPingbackCount;
    }

    public void addBsfPingbackCount() {
        bsfPingbackCount++;
    }
}
