/*
 * Models a message with type, control, appversion and version fields and a Value payload carrying
 * the optional parameters a message may need, from ports and media identifiers to playlists and
 * pictures. control and version start as unknown and reserved, and value starts as an empty Value,
 * so a new message already has a payload to fill.
 */
package com.telledex.tvguophoneapp.model;

import java.util.List;

public class QimoInfo {
    public String type;
    public String control = "unknown";
    public String appversion;
    public String version = "reserved";

    /**
     * Value is an inner class, so it can only be created through an existing QimoInfo; this
     * initializer gives each message its own empty payload.
     */
    public Value value = new Value();


    public static class QimoListItem {
        public String url;
        public String source;
        public String title;
        public String tvid;
        public String weburl;
        public String aid;
        public String bdyDocId;
        public String bdypath;
        public String history;
        public String res;
        public String id1;
        public String id2;
    }

    /**
     * A picture can list further pictures before and after it, each itself a PushPicture, so the
     * structure nests to any depth.
     */
    public static class PushPicture {
        public String url;
        public String thumburl;
        public String originurl;
        public List<PushPicture> after;
        public List<PushPicture> before;
    }

    public class Value {

        /**
         * Only the three ports are int; scale and the offsets are float and a few flags are
         * boolean, while most other settings, numeric-looking ones such as volume or delay
         * included, are held as strings the reader must parse.
         */
        public int AudioDataPort;

        public int ControlPort;

        public int TimingPort;

        public String aid;

        public String auth;

        public String bdyDocId;

        public String bdypath;

        public String collection_id;

        public String cookie;

        public String debug;

        public String direction;

        public String feature;

        public String history;

        public String ip;

        public String key;

        public String p2p_upload;

        public String platform;

        public String program_id;

        public String quality;

        public String result;

        public String session;

        public String source;

        public String subtitle;

        public String time_stamp;

        public String title;

        public String tvid;

        public String new_name;

        public String url;

        public String weburl;

        public String channel_id;

        public float scale;

        public float offsetX;

        public float offsetY;

        public String zoom_percent;

        public String app_ver;

        public String id1;

        public String id2;

        public String res;

        public String zoom;

        public String value;

        public String command;

        public boolean seek_control;

        public String otaflag;

        public String delay;

        public String volume;

        public String fc;

        public String adjust_delay;

        public String boss;

        public String show_subtitle;

        public String changestream;

        public String changeres;

        public List<String> url_list;

        public List<QimoListItem> playlist;

        public String playlist_type;

        public String playlist_complete;

        public String skip_info;

        public PushPicture picture;

        public PushPicture preload;

        public boolean app_remote;

        public boolean vol_control;

        public String user;

        public String dolby;

        public boolean danmaku;

        public boolean show_vipqr;

        public boolean cec;

        public String request_header;

        public String hdmi_res;
    }

}
