/*
 * A Serializable holder for one update's metadata. It is passed as the "updateDetailInfo" intent
 * extra and written to the cache file. Callers read and write its public fields directly.
 */
package module.ota;

import java.io.Serializable;

public class UpdatedDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    public String zipurl = null;
    public String md5 = null;
    public String msg;
    public String version = null;
    public String originVersion = null;
    public String orgfmt_version = null;
    public String filesize = null;
    public String issue = null;
    public String type = null;
    /**
     * Defaults to a fixed hardware code that the ack request sends.
     */
    public String hardwareType = "A0300300";
    /**
     * Set when a download completes; install reads it.
     */
    public String mApKFilePath;

    @Override
    public String toString() {
        // originVersion and hardwareType are left out of this text.
        return "UpdatedDetail{" +
                "zipurl='" + zipurl + '\'' +
                ", md5='" + md5 + '\'' +
                ", msg=" + msg +
                ", version='" + version + '\'' +
                ", orgfmt_version='" + orgfmt_version + '\'' +
                ", filesize='" + filesize + '\'' +
                ", issue='" + issue + '\'' +
                ", type='" + type + '\'' +
                ", mApKFilePath='" + mApKFilePath + '\'' +
                '}';
    }
}
