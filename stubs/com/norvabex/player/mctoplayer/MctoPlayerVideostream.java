/*
 * Stand-in data type of the video player engine: one video stream (bitstream id, HDR type).
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerVideostream {
    public int bitstream;
    public int hdr_type;
    public String extend_info;
}
