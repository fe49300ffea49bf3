/*
 * Response wrapper with msg, code and a single VideoItem of id, title, aid and playlistId strings.
 */
package common.model;

public class OptimizeVideoInfo {
    public String msg;
    public String code;
    public VideoItem data;

    public static class VideoItem {
        public String id;
        public String title;
        public String aid;
        public String playlistId;
    }
}
