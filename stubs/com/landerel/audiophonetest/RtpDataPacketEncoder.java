/*
 * Replacement for the earphone library's RTP encoder: timing packets and RtpDataPacket become
 * their datagram bytes; anything else passes unchanged.
 */
package com.landerel.audiophonetest;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

public class RtpDataPacketEncoder extends OneToOneEncoder {
    @Override
    protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) throws Exception {
        if (msg instanceof AudioRtpRaopPacket) {
            return ((AudioRtpRaopPacket) msg).toBuffer();
        }
        if (msg instanceof RtpDataPacket) {
            RtpDataPacket packet = (RtpDataPacket) msg;
            ChannelBuffer buffer = ChannelBuffers.buffer(12 + packet.getDataSize());
            buffer.writeByte(0x80);
            buffer.writeByte(packet.getPayloadType() & 0x7f);
            buffer.writeShort(packet.getSequence());
            buffer.writeInt((int) packet.getTimestamp());
            buffer.writeInt((int) packet.getSsrc());
            buffer.writeBytes(packet.getData(), packet.getData().readerIndex(), packet.getDataSize());
            return buffer;
        }
        return msg;
    }
}
