// Stand-in for the IM client's base of the packets it writes on its socket: a packet gives its
// bytes and their text.
package com.iqiyi.hcim.connector;

public abstract class Mana {
    protected static final byte MAGIC = (byte) 0xA5;
    protected static final String CHARSET_UTF8 = "UTF-8";

    public abstract String toStream();

    public abstract byte[] toByteArray();
}
