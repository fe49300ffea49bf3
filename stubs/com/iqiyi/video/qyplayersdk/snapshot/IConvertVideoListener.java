/*
 * Replacement for the player SDK's listener of clip-to-picture conversion.
 */
package com.iqiyi.video.qyplayersdk.snapshot;

public interface IConvertVideoListener {

    void onConvertProgress(float progress);

    void onConvertCompleted(String file);

    void onConvertError(String error);
}
