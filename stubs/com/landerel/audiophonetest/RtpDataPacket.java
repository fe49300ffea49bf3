/*
 * Replacement for the earphone library's RTP packet of audio samples: the 12-byte RTP header
 * (version 2, payload type, sequence number, 32-bit timestamp, SSRC) and the samples.
 */
package com.landerel.audiophonetest;

import org.jboss.netty.buffer.ChannelBuffer;

public class RtpDataPacket {
    private final int payloadType;
    private final int sequence;
    private final long timestamp;
    private final long ssrc;
    private final ChannelBuffer data;

    public RtpDataPacket(int payloadType, int sequence, long timestamp, long ssrc, ChannelBuffer data) {
        this.payloadType = payloadType;
        this.sequence = sequence;
        this.timestamp = timestamp;
        this.ssrc = ssrc;
        this.data = data;
    }

    public int getPayloadType() {
        return payloadType;
    }

    public int getSequence() {
        return sequence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getSsrc() {
        return ssrc;
    }

    public ChannelBuffer getData() {
        return data;
    }

    public int getDataSize() {
        return data.readableBytes();
    }
}
