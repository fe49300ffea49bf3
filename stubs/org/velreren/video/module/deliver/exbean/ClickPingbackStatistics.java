/*
 * Replacement for the statistics module's click pingback message: the event type (t), the page,
 * block and seat clicked, the video, the channel, and extra values by name.
 */
package org.velreren.video.module.deliver.exbean;

import java.util.LinkedHashMap;
import java.util.Map;

public class ClickPingbackStatistics {
    public String t;
    public String rpage;
    public String block;
    public String rseat;
    public String qpid;
    public String c1;
    private final Map<String, String> extras = new LinkedHashMap<>();

    /** Adds the number of videos downloaded under the given name. */
    public void setDownloadVideoNumberValue(String key, String value) {
        extras.put(key, value);
    }

    @Override
    public String toString() {
        return "ClickPingbackStatistics{t=" + t + ", rpage=" + rpage + ", block=" + block + ", rseat=" + rseat
                + ", qpid=" + qpid + ", c1=" + c1 + ", " + extras + "}";
    }
}
