/*
 * Carries one short-video event as string fields set through chained setters. The constructor
 * presets type, p1 and p2, and every other field stays null until set. setT, setP1, setU and setV
 * store into fields declared here instead of calling super. The matching getters are overridden to
 * read those same fields, so t, p1, u and v round-trip only through this class's accessors, and
 * these setters leave the base class's own copies unset.
 */
package module.pingback.info;

public class ShortVideoPingBackInfo extends BasePingBackInfo {

    private String pu;
    private String p2;

    private String bstp;

    private String rn;
    private String t;
    private String u;
    private String p1;
    private String v;
    private String mod;//模块
    private String s_e;
    private String r_bkt;
    private String qpid;
    private String r_aid;
    private String stime;
    private String rseat;

    /**
     * setType goes through the base class, while setP1 and setP2 store into this class's fields.
     */
    public ShortVideoPingBackInfo() {
        this.setType("tvguoapp_short#");

        this.setP1("2_22_222");

        this.setP2("9033");
    }

    /**
     * Writes only the local t; the base setter is not called.
     */
    @Override
    public ShortVideoPingBackInfo setT(String t) {
        this.t = t;
        return this;
    }

    public ShortVideoPingBackInfo setBstp(String bstp) {
        this.bstp = bstp;
        return this;
    }

    /**
     * Same as setT: the value lives in the local p1 and is read back by getP1.
     */
    @Override
    public ShortVideoPingBackInfo setP1(String p1) {
        this.p1 = p1;
        return this;
    }

    public ShortVideoPingBackInfo setP2(String p2) {
        this.p2 = p2;
        return this;
    }

    @Override
    public ShortVideoPingBackInfo setU(String u) {
        this.u = u;
        return this;
    }

    public ShortVideoPingBackInfo setPu(String pu) {
        this.pu = pu;
        return this;
    }

    public ShortVideoPingBackInfo setRn(String rn) {
        this.rn = rn;
        return this;
    }

    public ShortVideoPingBackInfo setMod(String mod) {
        this.mod = mod;
        return this;
    }

    public ShortVideoPingBackInfo setS_e(String s_e) {
        this.s_e = s_e;
        return this;
    }

    @Override
    public ShortVideoPingBackInfo setV(String v) {
        this.v = v;
        return this;
    }

    public ShortVideoPingBackInfo setR_bkt(String r_bkt) {
        this.r_bkt = r_bkt;
        return this;
    }

    public ShortVideoPingBackInfo setQpid(String qpid) {
        this.qpid = qpid;
        return this;
    }

    public ShortVideoPingBackInfo setR_aid(String r_aid) {
        this.r_aid = r_aid;
        return this;
    }

    public ShortVideoPingBackInfo setRseat(String rseat) {
        this.rseat = rseat;
        return this;
    }

    public ShortVideoPingBackInfo setStime(String stime) {
        this.stime = stime;
        return this;
    }

    /**
     * Returns the local t, so it reflects setT on this class and not any value kept by the base
     * class.
     */
    @Override
    public String getT() {
        return t;
    }

    public String getBstp() {
        return bstp;
    }

    @Override
    public String getP1() {
        return p1;
    }

    public String getP2() {
        return p2;
    }

    @Override
    public String getU() {
        return u;
    }

    public String getPu() {
        return pu;
    }

    public String getRn() {
        return rn;
    }

    public String getMod() {
        return mod;
    }

    public String getS_e() {
        return s_e;
    }

    @Override
    public String getV() {
        return v;
    }

    public String getR_bkt() {
        return r_bkt;
    }

    public String getQpid() {
        return qpid;
    }

    public String getR_aid() {
        return r_aid;
    }

    public String getRseat() {
        return rseat;
    }

    public String getStime() {
        return stime;
    }

    /**
     * Unlike the other setters, this returns BasePingBackInfo, so a chain that continues after
     * setType sees only base-class methods unless it casts.
     */
    @Override
    public BasePingBackInfo setType(String type) {
        return super.setType(type);
    }
}
