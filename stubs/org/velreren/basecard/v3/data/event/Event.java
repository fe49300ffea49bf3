// Replacement for the base library's org.velreren.basecard.v3.data.event.Event (the library is not
// available): what a click on a card element does: its data (what to play or open) and its
// statistics labels, as the card JSON gives them.
package org.velreren.basecard.v3.data.event;

import java.io.Serializable;

public class Event implements Serializable {

    public static class Data implements Serializable {
        public String album_id;
        public String tv_id;
        public int video_type;
        public int t_3d;
        public int t_pano;
        public int is_3d;
        public String url;
        public String url_extend;
        public String load_img;
        public int ctype;
        public int _pc;
    }

    public static class EventStatistics implements Serializable {
        public String tcid;
        public String rseat;
    }

    public int action_type;
    public Data data;
    public EventStatistics eventStatistics;
}
