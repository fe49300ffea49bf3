// Replacement for the base library's org.velreren.basecore.card.model.unit.EVENT (the library is
// not available): what a click on a card item does: its text, its data (what to open or play) and
// its statistics labels.
package org.velreren.basecore.card.model.unit;

import org.velreren.basecore.card.model.statistics.EventStatistics;

import java.io.Serializable;

public class EVENT implements Serializable {

    /** What the event opens or plays. */
    public static class Data implements Serializable {
        public String album_id;
        public String tv_id;
        public int open_type;
        public int is_3d;
        public int t_3d;
        public int t_pano;
        public int video_type;
        public String load_img;
        public String sub_load_img;
        public String page_name;
        public String url;
        public String url_extend;
        public String _pc;
        public String ctype;
        public String site;
    }

    public int type;
    public String txt;
    public Data data;
    public EventStatistics eventStatistics;
}
