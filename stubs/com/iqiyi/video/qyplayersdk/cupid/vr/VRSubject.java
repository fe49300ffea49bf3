/*
 * Replacement for the player SDK's VR mode subject: ad views register for VR mode changes and are
 * told of events by id.
 */
package com.iqiyi.video.qyplayersdk.cupid.vr;

public interface VRSubject {

    void registerVRObserver();

    void unregisterVRObserver();

    void notifyObservers(int eventId);
}
