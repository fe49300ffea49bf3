/*
 * Holds one crash report as string fields and moves it between Android components through a
 * Parcel. The no-arg constructor presets fixed values for most fields and leaves os, ua, net and
 * crshmsg null. The caller fills those with chained setters, each of which returns this.
 * writeToParcel and the Parcel constructor handle the same twelve fields declared here, in the
 * same order. Values kept by BasePingBackInfo, such as p1 and t, are not written to the parcel, so
 * a copy rebuilt through CREATOR carries only the twelve.
 */
package module.pingback.info;

import android.os.Parcel;
import android.os.Parcelable;

public class CrashPingBackInfo extends BasePingBackInfo implements Parcelable {

    //platform
    private String pf;
    private String p;
    private String pu;
    private String mkey;
    //操作系统
    private String os;
    //ua
    private String ua;
    //网络状态
    private String net;
    //错误信息
    private String crshmsg;
    //crash类型
    private String crashtp;
    private String crshid;
    private String po;

    private String guo_type;


    /**
     * Presets default values: setP1 and setT store into the base class, and the other setters
     * store into this class's fields.
     */
    public CrashPingBackInfo() {
        super();
        setPf("3");
        setP("39");
        setP1("392");
        setPu("");
        setMkey("0012345678900");
        setT("50318_2");
        setCrashtp("1");
        setCrshid("4");
        setPo("0");
        setGuo_type("normal");
    }

    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them. Changing either
     * order, or adding a field to only one side, shifts every later value into the wrong field.
     * Fields are assigned directly, so none of the no-arg constructor's defaults apply to a
     * rebuilt copy.
     */
    protected CrashPingBackInfo(Parcel in) {
        pf = in.readString();
        p = in.readString();
        pu = in.readString();
        mkey = in.readString();
        os = in.readString();
        ua = in.readString();
        net = in.readString();
        crshmsg = in.readString();
        crashtp = in.readString();
        crshid = in.readString();
        po = in.readString();
        guo_type = in.readString();
    }

    /**
     * The base setters are overridden only to narrow the return type, so a chain such as
     * setP1(...).setOs(...) keeps the CrashPingBackInfo type.
     */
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
        return pf;
    }

    public CrashPingBackInfo setPf(String pf) {
        this.pf = pf;
        return this;
    }

    public String getP() {
        return p;
    }

    public CrashPingBackInfo setP(String p) {
        this.p = p;
        return this;
    }

    public String getPu() {
        return pu;
    }

    public CrashPingBackInfo setPu(String pu) {
        this.pu = pu;
        return this;
    }

    public String getMkey() {
        return mkey;
    }

    public CrashPingBackInfo setMkey(String mkey) {
        this.mkey = mkey;
        return this;
    }

    public String getOs() {
        return os;
    }

    public CrashPingBackInfo setOs(String os) {
        this.os = os;
        return this;
    }

    public String getUa() {
        return ua;
    }

    public CrashPingBackInfo setUa(String ua) {
        this.ua = ua;
        return this;
    }

    public String getNet() {
        return net;
    }

    public CrashPingBackInfo setNet(String net) {
        this.net = net;
        return this;
    }

    public String getCrshmsg() {
        return crshmsg;
    }

    public CrashPingBackInfo setCrshmsg(String crshmsg) {
        this.crshmsg = crshmsg;
        return this;
    }

    public String getCrashtp() {
        return crashtp;
    }

    public CrashPingBackInfo setCrashtp(String crashtp) {
        this.crashtp = crashtp;
        return this;
    }

    public String getCrshid() {
        return crshid;
    }

    public CrashPingBackInfo setCrshid(String crshid) {
        this.crshid = crshid;
        return this;
    }

    public String getPo() {
        return po;
    }

    public CrashPingBackInfo setPo(String po) {
        this.po = po;
        return this;
    }

    /**
     * Zero signals that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pf);
        dest.writeString(p);
        dest.writeString(pu);
        dest.writeString(mkey);
        dest.writeString(os);
        dest.writeString(ua);
        dest.writeString(net);
        dest.writeString(crshmsg);
        dest.writeString(crashtp);
        dest.writeString(crshid);
        dest.writeString(po);
        dest.writeString(guo_type);
    }

    /**
     * Android looks up this field by name when unparcelling, and createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<CrashPingBackInfo> CREATOR = new Creator<CrashPingBackInfo>() {
        @Override
        public CrashPingBackInfo createFromParcel(Parcel in) {
            return new CrashPingBackInfo(in);
        }

        @Override
        public CrashPingBackInfo[] newArray(int size) {
            return new CrashPingBackInfo[size];
        }
    };

    public String getGuo_type() {
        return guo_type;
    }

    /**
     * Overwrites the "normal" value set by the no-arg constructor.
     */
    public CrashPingBackInfo setGuo_type(String guo_type) {
        this.guo_type = guo_type;
        return this;
    }
}
