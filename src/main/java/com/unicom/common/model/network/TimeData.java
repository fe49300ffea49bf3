/*
 * Extends BaseBean with starttime kept as a string, so callers parse it themselves.
 */
package com.unicom.common.model.network;

/**
 * The server time (starttime, "yyyy-MM-dd HH:mm:ss").
 */
public class TimeData extends BaseBean {

    private String starttime;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
}
