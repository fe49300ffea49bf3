/*
 * Stand-in data type of the video player engine: parameters of its peer-to-peer module.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerP2PParams {
    public int max_cache_size;
    public int type;
    public int platform;
    public String platform_code;
    public String device_id;
}
