// Stand-in for the crash-reporting SDK, which records and sends nothing: the public values a frozen-frame report
// carries.
package com.qualafen.crashreporter.bean;

public class FrozenFrameStatistics {
    private final String crpo;
    private final String crplg;
    private final String crplgv;
    private final String patchVersion;

    public FrozenFrameStatistics(String crpo, String crplg, String crplgv, String patchVersion) {
        this.crpo = crpo;
        this.crplg = crplg;
        this.crplgv = crplgv;
        this.patchVersion = patchVersion;
    }

    public String getCrpo() {
        return crpo;
    }

    public String getCrplg() {
        return crplg;
    }

    public String getCrplgv() {
        return crplgv;
    }

    public String getPatchVersion() {
        return patchVersion;
    }
}
