// Stand-in for the in-house ad client's request context: what a request's pingbacks carry.
package com.norvabex.ads.internal.common;

public class CupidContext {
    private String playerId;
    private boolean firstOpen;
    private boolean localData;

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public void setLocalData(boolean localData) {
        this.localData = localData;
    }
}
