/*
 * Replacement for the player SDK's source of gesture area sizes.
 */
package org.teldetix.video.tools;

public interface IGestureDetectorParamsFetcher {

    int[] fetchGestureDetectorParams();
}
