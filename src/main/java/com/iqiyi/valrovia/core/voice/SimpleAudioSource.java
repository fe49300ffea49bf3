/*
 * Lazily created singleton microphone source that delivers 48 kHz mono 16-bit PCM. start creates
 * the AudioRecord on demand and stop releases it, so every start after a stop builds a new
 * recorder, and readData returns -1 while no recorder exists.
 */
package com.iqiyi.valrovia.core.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.iqiyi.valrovia.core.ValroViaAudioSource;
import com.iqiyi.valrovia.core.log.LogUtils2;

class SimpleAudioSource implements ValroViaAudioSource {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile SimpleAudioSource instance = null;
    private AudioRecord audioRecord;
    private final int minBufferSize;

    private SimpleAudioSource() {
        // Computed once for the fixed format and then used as the recorder's buffer size.
        minBufferSize = AudioRecord.getMinBufferSize(48000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    public static ValroViaAudioSource getInstance() {
        if (instance == null) {
            synchronized (SimpleAudioSource.class) {
                if (instance == null) {
                    instance = new SimpleAudioSource();
                }
            }
        }
        return instance;
    }

    @Override
    public int getSampleRate() {
        return 48000;
    }

    @Override
    public int getBits() {
        return 16;
    }

    @Override
    public int getChannels() {
        return 1;
    }

    @Override
    public int readData(byte[] buf, int offset, int len) {
        if (audioRecord == null) {
            return -1;
        }
        // At 96,000 bytes per second (48,000 samples of 2 bytes each), a 960-byte read covers 10
        // ms of audio.
        return audioRecord.read(buf, offset, len);
    }

    @Override
    public boolean start() {
        try {
            if (audioRecord == null) {
                audioRecord =
                        new AudioRecord(MediaRecorder.AudioSource.MIC, 48000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            }
            // A recorder that fails to initialise is released and cleared, so the next start tries
            // again from scratch.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                LogUtils2.logError("SimpleAudioRecordWrapper", "AudioRecord init failed");
                audioRecord.release();
                audioRecord = null;
                return false;
            }
            LogUtils2.logDebug("SimpleAudioRecordWrapper", "REC start");
            audioRecord.startRecording();
            return true;
        } catch (Throwable e) {
            // Any error, including one thrown by the constructor, releases whatever was built and
            // reports false.
            LogUtils2.logThrowable("SimpleAudioRecordWrapper", "failed to start record", e);
            if (audioRecord != null) {
                audioRecord.release();
            }
            audioRecord = null;
            return false;
        }
    }

    @Override
    public void stop() {
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }
}
