// Stand-in for the player's ad engine: the callback for the roll slots (before, during and after
// the video).
package com.norvabex.cupid;

public interface IAdObjectAppDelegate {
    void OnSlotReady(long now);

    void OnAdReady(int adId);

    void OnSlotFailed(int failureType, long startTime);

    void OnAdMayBeBlocked();
}
