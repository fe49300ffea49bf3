/*
 * Replacement for the earphone library's TCP packet decoder: cuts the stream into packets of a
 * 4-byte big-endian length followed by that many bytes, each handed on as a TcpDataPacket.
 */
package com.landerel.audiophonetest;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

public class TcpDataPacketDecoder extends FrameDecoder {
    @Override
    protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buffer) throws Exception {
        if (buffer.readableBytes() < 4) {
            return null;
        }
        int length = buffer.getInt(buffer.readerIndex());
        if (length < 0) {
            throw new IllegalStateException("bad packet length " + length);
        }
        if (buffer.readableBytes() < 4 + length) {
            return null;
        }
        buffer.skipBytes(4);
        byte[] data = new byte[length];
        buffer.readBytes(data);
        return new TcpDataPacket(data, 0);
    }
}
