/*
 * Stand-in data type of the video player engine: what the engine knows about the playing video.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerVideoInfo {
    public String tvid;
    public String albumid;
    public int width;
    public int height;
    public int dimension_type;
    /** 1 is a plain 2D picture. */
    public int pano_type = 1;
    public int vr_render_type;
    public int title_time;
    public int trailer_time;
    public int stream_type;
    public int bitstream;
}
