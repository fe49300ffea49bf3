// The video that is cast to the box: album and episode ids, title, resolution, where to start, the
// list, channel, programme, rights and source it comes with, a local file path or the stream URL
// that was fetched for it, and the preview details of the stream reply.
package hessian;

import java.io.Serializable;

public class Qimo implements Serializable {

    public String album_id;
    public String tv_id;
    private String videoName;
    private int resolution;
    private int seekTime;
    private long begTimeStamp;
    private String pListId;
    private String channel_id;
    private String program_id;
    private String boss;
    private String ctype;
    private String localPath;
    private String m3u8Url;
    private String prv;
    private String prviewType;
    private int fromSource;
    private int cid;

    public Qimo() {
    }

    private Qimo(Builder builder) {
        album_id = builder.albumId;
        tv_id = builder.tvId;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public String getTv_id() {
        return tv_id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    /** Where to start playing, in ms. */
    public int getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(int seekTime) {
        this.seekTime = seekTime;
    }

    public long getBegTimeStamp() {
        return begTimeStamp;
    }

    public String getpListId() {
        return pListId;
    }

    public void setpListId(String pListId) {
        this.pListId = pListId;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getBoss() {
        return boss;
    }

    public void setBoss(String boss) {
        this.boss = boss;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    /** The path of a local video; empty for an online one. */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public void setPrv(String prv) {
        this.prv = prv;
    }

    public void setPrviewType(String prviewType) {
        this.prviewType = prviewType;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    /** The channel id of the video. */
    public int getCid() {
        return cid;
    }

    public static class Builder {
        private final String albumId;
        private final String tvId;

        public Builder(String albumId, String tvId) {
            this.albumId = albumId;
            this.tvId = tvId;
        }

        public Qimo build() {
            return new Qimo(this);
        }
    }
}
