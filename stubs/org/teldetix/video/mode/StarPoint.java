/*
 * Replacement for the player SDK's star view point: the start and end point (seconds) of a
 * stretch where a star appears.
 */
package org.teldetix.video.mode;

public class StarPoint {
    private int sp;
    private int ep;

    public int getSp() {
        return sp;
    }

    public void setSp(int sp) {
        this.sp = sp;
    }

    public int getEp() {
        return ep;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }
}
