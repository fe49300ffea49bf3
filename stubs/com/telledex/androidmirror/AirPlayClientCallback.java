/*
 * Replacement for the mirror library's client callback (the newer client's form of
 * com.iqiyi.androidmirror.AirPlayClientCallback): what AirplayClientInterface reports to the
 * registered listeners, on the thread that caused it.
 */
package com.telledex.androidmirror;

import java.util.Map;

import javax.jmdns.ServiceInfo;

public interface AirPlayClientCallback {

    void onAirplayServiceResolved(Map<String, ServiceInfo> deviceMap);

    /** The box accepted the mirror request; GetMirrorDeviceUUID now names it. */
    void onRequireMirrorSuccess();

    /** The box could not be reached or refused the mirror request. */
    void onRequireMirrorFailed();

    /** The box closed a running mirror. */
    void onMirrorDisconnected();

    /** StopMirror has ended the mirror (or there was none to end). */
    void onStopMirrorCompleted();
}
