// Replacement for the base library's org.velreren.android.corejar.model.Card (the library is not
// available): one card of the old card pages: the data fields the player's page code reads and
// writes.
package org.velreren.android.corejar.model;

import hessian.CURRENT_ALBUM;
import hessian._A;
import hessian._B;
import java.util.List;
import java.util.Map;
import java.io.Serializable;

public class Card implements Serializable {

    public String _pos;
    public String ad_str;
    public int adimg_h;
    public int adimg_w;
    public List<String> albumIdList;
    public List<_A> albumItems;
    public String album_id;
    public List<_B> allEpisodes;
    public String anonymous_vote;
    public String banner_pic;
    public String bkt;
    public String card_id;
    public int content_from;
    public CURRENT_ALBUM curAlbum;
    public _B current_album_B;
    public List<Integer> dl_res_current;
    public String event;
    public String event_id;
    public int from_subtype;
    public int from_type;
    public int has_banner;
    public int has_committer;
    public int has_more;
    public int has_next;
    public int icon_type;
    public String icons;
    public String id;
    public Map<String, String> index;
    public boolean isFromQiso;
    public int lines;
    public String location;
    public String location_type;
    public String more_path;
    public String name;
    public String next_path;
    public String next_update_time;
    public String no_bottombg;
    public String no_topbg;
    public int num_float;
    public int num_half;
    public int num_half_100;
    public int num_source;
    public int order;
    public String pp;
    public int pro;
    public int pron;
    public int rec_type;
    public int recommend;
    public String show_cotent;
    public int show_num;
    public int show_type;
    public String show_type_icon;
    public int slot_id;
    public int subshow_type;
    public String total_vote_num;
    public String tv_down;
    public String tv_up;
    public int type;
    public String update_set;
    public String vote_addr;
}
