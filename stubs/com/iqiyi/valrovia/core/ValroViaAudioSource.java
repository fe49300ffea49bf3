// The voice engine's own audio input interface, written from its implementer (the microphone
// source) and its reader: 16-bit PCM of one channel.
package com.iqiyi.valrovia.core;

public interface ValroViaAudioSource {

    int getSampleRate();

    int getBits();

    int getChannels();

    /** Reads up to len bytes into buf at offset; returns how many were read, 0 or less on none. */
    int readData(byte[] buf, int offset, int len);

    boolean start();

    void stop();
}
