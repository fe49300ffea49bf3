/*
 * Replacement for one redirect hop of a download, kept on the task for its quality report.
 */
package org.velreren.video.module.download.exbean;

import java.io.Serializable;

public class FollowUpBean implements Serializable {
    private String url;
    private String serverIP;
    private long timestamp;
    private int redirectOrder;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getRedirectOrder() {
        return redirectOrder;
    }

    public void setRedirectOrder(int redirectOrder) {
        this.redirectOrder = redirectOrder;
    }
}
