/*
 * Holds the fields shared by every pingback record: u, v, t, type and p1. Each setter returns the
 * object so calls can be chained, and subclasses override the setters to narrow the return type.
 */
package com.telledex.tvguophoneapp.pingback.info;

public abstract class BasePingBackInfo {
    /**
     * All five start null; this class gives no defaults.
     */
    private String u, v, t, type,p1;

    public String getP1() {
        return p1;
    }

    public BasePingBackInfo setP1(String p1) {
        this.p1 = p1;
        return this;
    }

    public String getU() {
        return u;
    }

    public BasePingBackInfo setU(String u) {
        this.u = u;
        return this;
    }

    public String getV() {
        return v;
    }

    public BasePingBackInfo setV(String v) {
        this.v = v;
        return this;
    }

    public String getType() {
        return type;
    }

    public BasePingBackInfo setType(String type) {
        this.type = type;
        return this;
    }

    public String getT() {
        return t;
    }

    public BasePingBackInfo setT(String t) {
        this.t = t;
        return this;
    }
}
