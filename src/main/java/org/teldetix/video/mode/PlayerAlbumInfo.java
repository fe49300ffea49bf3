package org.teldetix.video.mode;

import java.io.Serializable;

/**
 * Album info that the player carries beside PlayerVideoInfo. Plain data holder: fields are public
 * and are read and written directly, with no validation.
 */
public class PlayerAlbumInfo implements Serializable {

    public String _id;
    /**
     * -1 is the default for _cid, _pc and ctype until they are assigned.
     */
    public int _cid = -1;
    public int _pc = -1;
    public int ctype = -1;
    public String _t;
    public String desc;
    public String _img;
    public String v2_img;
    public String _sc;
    public String tvfcs;
    public String vv;
    public int is_zb;
    public int t_pc;
    public String cn_year;
    public int solo;
    public String clm;
}
