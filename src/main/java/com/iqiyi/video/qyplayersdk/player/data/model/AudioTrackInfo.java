/*
 * Mutable holder pairing the current audio track with the list of all tracks; the no-argument
 * constructor leaves both null until the setters run.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import java.util.List;

public class AudioTrackInfo {
    private AudioTrack mCurrentAudioTrack;
    private List<AudioTrack> mAllAudioTracks;

    public AudioTrackInfo() {
    }

    public AudioTrackInfo(AudioTrack currentAudioTrack, List<AudioTrack> allAudioTracks) {
        this.mCurrentAudioTrack = currentAudioTrack;
        this.mAllAudioTracks = allAudioTracks;
    }

    public AudioTrack getCurrentAudioTrack() {
        return mCurrentAudioTrack;
    }

    public void setCurrentAudioTrack(AudioTrack currentAudioTrack) {
        mCurrentAudioTrack = currentAudioTrack;
    }

    public List<AudioTrack> getAllAudioTracks() {
        return mAllAudioTracks;
    }

    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * here.
     */
    public void setAllAudioTracks(List<AudioTrack> allAudioTracks) {
        mAllAudioTracks = allAudioTracks;
    }
}
