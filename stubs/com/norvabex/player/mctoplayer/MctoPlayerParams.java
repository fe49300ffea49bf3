/*
 * Stand-in data type of the video player engine: global engine parameters (paths, platform).
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerParams {
    public String module_path_json;
    public String log_path_file;
    public String config_root_directory;
    public String data_root_directory;
    public String business_user;
    public String platform_code;
    public String device_id;
    public String extend_info;
    public String app_version;
    public String global_domain;
    public int platform;
    public int p1_id;
    public int p2_id;
    public boolean print_in_console;
    public int max_memory_size;
}
