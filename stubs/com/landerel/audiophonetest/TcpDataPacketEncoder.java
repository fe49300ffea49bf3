/*
 * Replacement for the earphone library's TCP packet encoder: a TcpDataPacket becomes its 4-byte
 * big-endian length followed by its bytes; anything else passes unchanged.
 */
package com.landerel.audiophonetest;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

public class TcpDataPacketEncoder extends OneToOneEncoder {
    @Override
    protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) throws Exception {
        if (!(msg instanceof TcpDataPacket)) {
            return msg;
        }
        byte[] data = ((TcpDataPacket) msg).getData();
        ChannelBuffer buffer = ChannelBuffers.buffer(4 + data.length);
        buffer.writeInt(data.length);
        buffer.writeBytes(data);
        return buffer;
    }
}
