/*
 * Serializable record of one video's details, kept entirely in public fields with no methods:
 * identifiers, two PlayerRate lists, voting and view-point links, size entries, bullet settings,
 * capture times, preview images and Dolby support.
 */
package org.teldetix.video.mode;

import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayerVideoInfo implements Serializable {
    private static final long serialVersionUID = -3265989595146917708L;

    public String _id;
    public int comment_on;
    public String _n;
    /**
     * _od, len, _res, video_ctype and videoCaptureLimitState start at -1 rather than 0.
     */
    public int _od = -1;
    public String _img;
    public String _dn;

    public String anchorName = "";

    /**
     * res, ts_res, playerDataSizeInfoList, captureVideoTimeList and pre_img start null, while
     * starViewPoint is created up front and so is non-null on a new instance.
     */
    public ArrayList<PlayerRate> res;
    public ArrayList<PlayerRate> ts_res;

    public String url;
    public String desc;
    public int len = -1;
    public int auth;
    public int auth_error;
    public String provider;
    public String albumid;
    public String s_t;
    public String e_t;
    public String subtitle;
    public int _res = -1;
    public String ad_str = "";
    public String web_url = "";
    public String vote_id;
    public long vote_point_id;
    public String vote_point_file = "";// 后台投票点文件
    public String view_point_url = "";//观点跳转H5链接
    public String player_video_point_click_1 = "";
    public String player_video_point_click_2 = "";
    public String player_video_point_click_3 = "";
    public String player_video_point_click_h5_url = "";//观点跳转H5链接
    public String player_video_point_pic = "";//观点图片
    public String view_point_type;//投票点类型

    public ArrayList<PlayerDataSizeInfo> playerDataSizeInfoList;                // 记录码流的大小

    public String source_id = "";

    public int bullet_hell = 0;
    public int bullet_content = 0;
    public int bullet_icon = 0;
    public int bullet_fack = 0;

    public ArrayList<Pair> captureVideoTimeList;
    public PreviewImage pre_img;
    public boolean isSupportDolby;

    public StarViewPoint starViewPoint = new StarViewPoint();
    public int video_ctype = -1;
    public int videoCaptureLimitState = -1;

}
