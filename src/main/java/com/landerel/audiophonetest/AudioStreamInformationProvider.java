/*
 * Describes a decoded audio stream's sample rate, channels, encoding, sample size and packet
 * framing.
 */
package com.landerel.audiophonetest;

public interface AudioStreamInformationProvider {
    public int getFramesPerPacket();
    public double getPacketsPerSecond();
    public int getSampleRate();
    public int getChannels();
    public int getAudioFormat();
    public int getSampleSizeInBits();
}
