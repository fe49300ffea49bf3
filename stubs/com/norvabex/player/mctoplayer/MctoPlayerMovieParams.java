/*
 * Stand-in data type of the video player engine: the movie to prepare (the data source).
 */
package com.norvabex.player.mctoplayer;

public class MctoPlayerMovieParams {
    public int type;
    public String tvid;
    public String vid;
    public String filename;
    public boolean is_charge;
    public boolean is_video_offline;
    public long start_time;
    public int cupid_vvid;
    public MctoPlayerMovieSetting player_movie_setting;
    public String extend_info;
    public String vrs_param;
    public String vrs_vd_data;
}
