/*
 * Describes the app-start pingback. The constructor sets type to "start" and fills p1, de, ostp,
 * rn, device_num and guo_type when the object is built. PingBackManager then adds u, pu, os, v,
 * re, ph and nu before sending. Each setter returns this for chaining, and the base setters are
 * overridden to keep that chained type. setT ignores its argument and stores null.
 */
package com.telledex.tvguophoneapp.pingback.info;

import com.telledex.tvguophoneapp.tool.Utils;

public class StartAppPingBackInfo extends BasePingBackInfo {
    /**
     * re and ph come from PingBackManager's cached values; de and rn are generated for each
     * instance.
     */
    private String de, ostp, pu, os, re, rn, ph;
    private String device_num, nu;
    private String guo_type;


    public StartAppPingBackInfo() {
        this.setType("start");
        this.setP1("2_22_222");
        // Takes System.currentTimeMillis() as decimal digits when the object is built, not when it
        // is sent.
        this.setDe(""+System.currentTimeMillis());
        this.setOstp("Gphone");
        // Math.random() lies in [0, 1), so rn is a double in [0, 10000) turned into text by
        // concatenation; for example, 0.25 gives "2500.0".
        this.setRn(""+Math.random()*10000);
        // The device count is read only once here, so a record sent later still reports the count
        // from construction time.
        this.setDevice_num(""+Utils.connectDevicesNum());
        this.setGuo_type("normal");
    }


    @Override
    public StartAppPingBackInfo setP1(String p1) {
        super.setP1(p1);
        return this;
    }

    @Override
    public StartAppPingBackInfo setU(String u) {
        super.setU(u);
        return this;
    }

    @Override
    public StartAppPingBackInfo setV(String v) {
        super.setV(v);
        return this;
    }

    @Override
    public StartAppPingBackInfo setType(String type) {
        super.setType(type);
        return this;
    }

    @Override
    public StartAppPingBackInfo setT(String t) {
        super.setT(null);
        return this;
    }
    public String getDe() {
        return de;
    }

    public StartAppPingBackInfo setDe(String de) {
        this.de = de;
        return this;
    }

    public String getOstp() {
        return ostp;
    }

    public StartAppPingBackInfo setOstp(String ostp) {
        this.ostp = ostp;
        return this;
    }

    public String getPu() {
        return pu;
    }

    public StartAppPingBackInfo setPu(String pu) {
        this.pu = pu;
        return this;
    }

    public String getOs() {
        return os;
    }

    public StartAppPingBackInfo setOs(String os) {
        this.os = os;
        return this;
    }

    public String getRe() {
        return re;
    }

    public StartAppPingBackInfo setRe(String re) {
        this.re = re;
        return this;
    }

    public String getRn() {
        return rn;
    }

    public StartAppPingBackInfo setRn(String rn) {
        this.rn = rn;
        return this;
    }

    public String getPh() {
        return ph;
    }

    public StartAppPingBackInfo setPh(String ph) {
        this.ph = ph;
        return this;
    }
    public String getDevice_num() {
        return device_num;
    }

    public StartAppPingBackInfo setDevice_num(String device_num) {
        this.device_num = device_num;
        return this;
    }

    public String getNu() {
        return nu;
    }

    public StartAppPingBackInfo setNu(String nu) {
        this.nu = nu;
        return this;
    }

    public String getGuo_type() {
        return guo_type;
    }

    public StartAppPingBackInfo setGuo_type(String guo_type) {
        this.guo_type = guo_type;
        return this;
    }
}
