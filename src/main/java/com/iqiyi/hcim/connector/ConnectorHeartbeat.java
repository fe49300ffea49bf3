/*
 * Builds a fixed three-byte heartbeat packet, MAGIC followed by two zeros, exposed as raw bytes,
 * UTF-8 text or an HCTools dump.
 */
package com.iqiyi.hcim.connector;

import com.iqiyi.hcim.utils.HCTools;

/**
 * 心跳<br>
 * 3字节长度的心跳包
 */
class ConnectorHeartbeat extends Mana {

    /**
     * [0]MAGIC<br>
     * [1-2]为0
     */
    private static final byte[] DATA = {
            MAGIC,
            0,
            0
    };

    @Override
    public String toStream() {
        try {
            return new String(toByteArray(), CHARSET_UTF8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public byte[] toByteArray() {
        // The shared static array itself is returned, so writing into it alters every later
        // heartbeat.
        return DATA;
    }

    public String toString() {
        return HCTools.toString(toByteArray());
    }
}
