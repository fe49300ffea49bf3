/*
 * Describes a crash pingback whose constructor presets fixed codes for pf, p, p1, pu, mkey, t,
 * crashtp, crshid, po and guo_type. A caller fills u, v, type, os, ua, net and crshmsg through
 * chained setters. The class declares Parcelable, with describeContents reporting no special
 * contents. Unlike the start and behavior records, its setT override passes the value on to the
 * base class, so the preset t is kept and getT returns it.
 */
package com.telledex.tvguophoneapp.pingback.info;

import android.os.Parcel;
import android.os.Parcelable;

public class CrashPingBackInfo extends BasePingBackInfo implements Parcelable {
    /**
     * The constructor presets pu to "" and mkey to a fixed constant string.
     */
    private String pf, p, pu,mkey;
    /**
     * These have no defaults and stay null until set.
     */
    private String os, ua, net, crshmsg, crashtp, crshid, po;
    private String guo_type;

    /**
     * Each preset goes through the chained setters, so any of them can be replaced later by
     * calling the same setter.
     */
    public CrashPingBackInfo() {
        this.setPf("3");
        this.setP("39");
        this.setP1("392");
        this.setPu("");
        this.setMkey("0012345678900");
        this.setT("50318_2");
        this.setCrashtp("1");
        this.setCrshid("4");
        this.setPo("0");
        this.setGuo_type("normal");
    }

    @Override
    public CrashPingBackInfo setP1(String p1) {
        super.setP1(p1);
        return this;
    }

    @Override
    public CrashPingBackInfo setU(String u) {
        super.setU(u);
        return this;
    }

    @Override
    public CrashPingBackInfo setV(String v) {
        super.setV(v);
        return this;
    }

    @Override
    public CrashPingBackInfo setType(String type) {
        super.setType(type);
        return this;
    }

    @Override
    public CrashPingBackInfo setT(String t) {
        super.setT(t);
        return this;
    }

    public String getPf() {
        return this.pf;
    }

    public CrashPingBackInfo setPf(String pf) {
        this.pf = pf;
        return this;
    }

    public String getP() {
        return this.p;
    }

    public CrashPingBackInfo setP(String p) {
        this.p = p;
        return this;
    }

    public String getPu() {
        return this.pu;
    }

    public CrashPingBackInfo setPu(String pu) {
        this.pu = pu;
        return this;
    }

    public String getMkey() {
        return this.mkey;
    }

    public CrashPingBackInfo setMkey(String mkey) {
        this.mkey = mkey;
        return this;
    }

    public String getOs() {
        return this.os;
    }

    public CrashPingBackInfo setOs(String os) {
        this.os = os;
        return this;
    }

    public String getUa() {
        return this.ua;
    }

    public CrashPingBackInfo setUa(String ua) {
        this.ua = ua;
        return this;
    }

    public String getNet() {
        return this.net;
    }

    public CrashPingBackInfo setNet(String net) {
        this.net = net;
        return this;
    }

    public String getCrshmsg() {
        return this.crshmsg;
    }

    public CrashPingBackInfo setCrshmsg(String crshmsg) {
        this.crshmsg = crshmsg;
        return this;
    }

    public String getCrashtp() {
        return this.crashtp;
    }

    public CrashPingBackInfo setCrashtp(String crashtp) {
        this.crashtp = crashtp;
        return this;
    }

    public String getCrshid() {
        return this.crshid;
    }

    public CrashPingBackInfo setCrshid(String crshid) {
        this.crshid = crshid;
        return this;
    }

    public String getPo() {
        return this.po;
    }

    public CrashPingBackInfo setPo(String po) {
        this.po = po;
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel out, int flags) {


    }

    public String getGuo_type() {
        return guo_type;
    }

    public CrashPingBackInfo setGuo_type(String guo_type) {
        this.guo_type = guo_type;
        return this;
    }
}
