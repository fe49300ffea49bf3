/*
 * Stand-in data type of the video player engine: global parameters of its live stream controller.
 */
package com.norvabex.player.livecontroller;

public class MctoLiveControllerParams {
    public String app_version;
    public String device_id;
    public String extend_info;
    public String global_domain;
    public String os;
    public String platform_code;
    public int platform;
    public int p1_id;
    public int p2_id;
}
