// Stand-in for the crash-reporting SDK: it records and sends nothing. the values a crash report would carry.
package com.qualafen.crashreporter.generic;

public class CrashReportParams {
    private String crpo = "0";
    private String crplg = "";
    private String crplgv = "";
    private String mkey;
    private String u;
    private String qyid;
    private String qyidv2;
    private String pu;
    private String mod;
    // Block detection stays off and no frame rate is sampled.
    private int blockSwitch = 0;
    private String frozenFrameSampleRate = "0";

    public String getCrpo() {
        return crpo;
    }

    public void setCrpo(String crpo) {
        this.crpo = crpo;
    }

    public String getCrplg() {
        return crplg;
    }

    public void setCrplg(String crplg) {
        this.crplg = crplg;
    }

    public void setCrplgv(String crplgv) {
        this.crplgv = crplgv;
    }

    public void setMkey(String mkey) {
        this.mkey = mkey;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public void setQyidv2(String qyidv2) {
        this.qyidv2 = qyidv2;
    }

    public void setPu(String pu) {
        this.pu = pu;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public int getBlockSwitch() {
        return blockSwitch;
    }

    public String getFrozenFrameSampleRate() {
        return frozenFrameSampleRate;
    }
}
