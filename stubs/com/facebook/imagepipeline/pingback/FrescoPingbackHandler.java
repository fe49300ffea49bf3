// Replacement for the image library's com.facebook.imagepipeline.pingback.FrescoPingbackHandler (a
// forked image pipeline's hook, not in the served fresco): the receiver that FrescoPingbackManager
// hands each finished image record, the image settings and the memory-hit counts to, and that reads
// the frame count and duration of an animated image.
package com.facebook.imagepipeline.pingback;

import android.graphics.drawable.Animatable;

import java.util.Map;

public interface FrescoPingbackHandler {

    /** Keys "frameCount" and "animatedDuration", as decimal strings; null when unknown. */
    Map<String, String> getAnimatiedInfo(Animatable animatable);

    void postPingBack(FrescoPingbackManager.QYFrescoPingbackInfo info);

    void postSettingInfo(Map<String, String> info);

    void postMemoryHitInfo(long memoryCacheSize, long memoryCacheCount, long networkRequestSize, long networkRequestCount);
}
