// Replacement for the base library's org.velreren.android.corejar.plugin.router.RouterTask (the
// library is not available): one download task of a router: album, video, bitrate and save path.
package org.velreren.android.corejar.plugin.router;

import java.io.Serializable;

public class RouterTask implements Serializable {

    private String aid;
    private String tvid;
    private String bitrate;
    private String savepath;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTvid() {
        return tvid;
    }

    public void setTvid(String tvid) {
        this.tvid = tvid;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getSavepath() {
        return savepath;
    }

    public void setSavepath(String savepath) {
        this.savepath = savepath;
    }
}
