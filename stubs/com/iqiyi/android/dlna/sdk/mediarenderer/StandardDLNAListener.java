/*
 * Replacement for the cast SDK's renderer-side listener of standard DLNA actions (AVTransport and
 * RenderingControl) sent by any DLNA control point.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

public interface StandardDLNAListener {
    void SetAVTransportURI(int insanceID, String currentURI, DlnaMediaModel metaData);

    void SetNextAVTransportURI(int insanceID, String nextURI, DlnaMediaModel metaData);

    void Play(int insanceID, String speed);

    void Stop(int insanceID);

    void Pause(int insanceID);

    void Next(int insanceID);

    void Previous(int insanceID);

    /**
     * unit 1 is REL_TIME (timetarget "hh:mm:ss"), 0 any other unit.
     */
    void Seek(int insanceID, int unit, String timetarget);

    void SetPlayMode(int insanceID, String newPlayMode);

    int GetVolume(int instanceID, String channel);

    void SetVolume(int instanceID, String channel, int targetValue);

    boolean GetMute(int instanceID, String channel);

    void SetMute(int instanceID, String channel, boolean desiredMute);
}
