/*
 * Stand-in data type of the video player engine: playback settings of a player instance.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerSettings {
    public boolean skip_titles;
    public boolean skip_trailer;
    public boolean adaptive_bitstream;
    public int scale;
    public int subtitle_render;
    public int subtitle_lang;
    /** JSON; its "video_decoder" entries name the bitstream ids ("bid") the player decodes. */
    public String decoder_type;
}
