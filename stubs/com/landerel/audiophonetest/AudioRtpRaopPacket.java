/*
 * Replacement for the earphone library's RTP timing packets (the AirTunes/RAOP timing exchange):
 * a 32-byte packet, 0x80 then 0x80|type (0x52 request, 0x53 response), a sequence number, 4
 * unused bytes and three NTP-style times: reference, received and send. Each time is a 32-bit
 * whole part (kept modulo 2^32) and a 32-bit fraction.
 */
package com.landerel.audiophonetest;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

public abstract class AudioRtpRaopPacket {
    public static final int TYPE_TIMING_REQUEST = 0x52;
    public static final int TYPE_TIMING_RESPONSE = 0x53;
    public static final int LENGTH = 32;

    /** A time in seconds as the packet carries it. */
    public static class NtpTime {
        private double seconds;

        public double getSeconds() {
            return seconds;
        }

        public void setSeconds(double seconds) {
            this.seconds = seconds;
        }

        void write(ChannelBuffer buffer) {
            long whole = (long) Math.floor(seconds);
            buffer.writeInt((int) whole);
            buffer.writeInt((int) ((seconds - whole) * 4294967296.0));
        }

        void read(ChannelBuffer buffer) {
            long whole = buffer.readInt() & 0xffffffffL;
            long fraction = buffer.readInt() & 0xffffffffL;
            seconds = whole + fraction / 4294967296.0;
        }
    }

    private final int type;
    private int sequence = 7;
    private final NtpTime referenceTime = new NtpTime();
    private final NtpTime receivedTime = new NtpTime();
    private final NtpTime sendTime = new NtpTime();

    AudioRtpRaopPacket(int type) {
        this.type = type;
    }

    public NtpTime getReferenceTime() {
        return referenceTime;
    }

    public NtpTime getReceivedTime() {
        return receivedTime;
    }

    public NtpTime getSendTime() {
        return sendTime;
    }

    public ChannelBuffer toBuffer() {
        ChannelBuffer buffer = ChannelBuffers.buffer(LENGTH);
        buffer.writeByte(0x80);
        buffer.writeByte(0x80 | type);
        buffer.writeShort(sequence);
        buffer.writeInt(0);
        referenceTime.write(buffer);
        receivedTime.write(buffer);
        sendTime.write(buffer);
        return buffer;
    }

    /**
     * A timing packet from buffer (which must hold LENGTH bytes), or null for another type.
     */
    public static AudioRtpRaopPacket parse(ChannelBuffer buffer) {
        int type = buffer.getUnsignedByte(buffer.readerIndex() + 1) & 0x7f;
        AudioRtpRaopPacket packet;
        if (type == TYPE_TIMING_REQUEST) {
            packet = new TimingRequest();
        } else if (type == TYPE_TIMING_RESPONSE) {
            packet = new TimingResponse();
        } else {
            return null;
        }
        buffer.skipBytes(2);
        packet.sequence = buffer.readUnsignedShort();
        buffer.skipBytes(4);
        packet.referenceTime.read(buffer);
        packet.receivedTime.read(buffer);
        packet.sendTime.read(buffer);
        return packet;
    }

    public static class TimingRequest extends AudioRtpRaopPacket {
        public TimingRequest() {
            super(TYPE_TIMING_REQUEST);
        }
    }

    public static class TimingResponse extends AudioRtpRaopPacket {
        public TimingResponse() {
            super(TYPE_TIMING_RESPONSE);
        }
    }
}
