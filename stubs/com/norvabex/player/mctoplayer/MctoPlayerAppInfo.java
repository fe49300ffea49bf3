/*
 * Stand-in data type of the video player engine: what a player instance is initialised with.
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerAppInfo {
    public IMctoPlayerHandler handler;
    public MctoPlayerSettings settings;
    public MctoPlayerUserInfo userinfo;
    public String extend_info;
}
