/*
 * Replacement for the mirror library's unit of the mirror stream: a frame of encoded video
 * (type 0), the codec configuration (SPS/PPS, type 1), or both, the configuration going first.
 */
package com.iqiyi.androidmirror;

public class AirplayMirrorData {
    private byte[] config;
    private byte[] frame;

    public void setMirrorData(byte[] data, int type) {
        if (type == 1) {
            config = data;
        } else {
            frame = data;
        }
    }

    byte[] getConfig() {
        return config;
    }

    byte[] getFrame() {
        return frame;
    }
}
