/*
 * Replacement for the cast SDK's renderer-side source of the playing position: the renderer asks
 * it when a control point queries the position ("hh:mm:ss" strings).
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

public interface AVTransportListener {
    String getTrackDuration();

    String getPosition();

    /**
     * Kind of resource playing; 0 for a plain URI.
     */
    int getCurrResType();
}
