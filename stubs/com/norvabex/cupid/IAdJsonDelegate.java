// Stand-in for the player's ad engine: the callback through which a slot's ads arrive as JSON.
package com.norvabex.cupid;

public interface IAdJsonDelegate {
    void OnSlotReady(String json);

    void OnSlotFailed(int failureType, long startTime);
}
