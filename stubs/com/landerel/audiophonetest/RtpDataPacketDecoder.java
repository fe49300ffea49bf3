/*
 * Replacement for the earphone library's RTP decoder: a datagram becomes a timing packet
 * (AudioRtpRaopPacket) or an RtpDataPacket of audio samples.
 */
package com.landerel.audiophonetest;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneDecoder;

public class RtpDataPacketDecoder extends OneToOneDecoder {
    private static final int HEADER = 12;

    @Override
    protected Object decode(ChannelHandlerContext ctx, Channel channel, Object msg) throws Exception {
        if (!(msg instanceof ChannelBuffer)) {
            return msg;
        }
        ChannelBuffer buffer = (ChannelBuffer) msg;
        if (buffer.readableBytes() >= AudioRtpRaopPacket.LENGTH) {
            AudioRtpRaopPacket timing = AudioRtpRaopPacket.parse(buffer.duplicate());
            if (timing != null) {
                return timing;
            }
        }
        if (buffer.readableBytes() < HEADER) {
            return null;
        }
        buffer.skipBytes(1);
        int payloadType = buffer.readUnsignedByte() & 0x7f;
        int sequence = buffer.readUnsignedShort();
        long timestamp = buffer.readUnsignedInt();
        long ssrc = buffer.readUnsignedInt();
        return new RtpDataPacket(payloadType, sequence, timestamp, ssrc, buffer.readBytes(buffer.readableBytes()));
    }
}
