/*
 * Replacement for the earphone library's packet on its TCP links (audio data and control): the
 * bytes of data from offset on. On the wire a packet is a 4-byte big-endian length and the bytes
 * (see TcpDataPacketEncoder / TcpDataPacketDecoder).
 */
package com.landerel.audiophonetest;

import java.util.Arrays;

public class TcpDataPacket {
    private final byte[] data;

    public TcpDataPacket(byte[] data, int offset) {
        this.data = Arrays.copyOfRange(data, offset, data.length);
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "TcpDataPacket[" + data.length + " bytes]";
    }
}
