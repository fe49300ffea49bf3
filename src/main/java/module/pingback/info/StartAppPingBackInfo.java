/*
 * Builds the record sent when the app starts. The constructor fills type, p1, ostp, a random rn,
 * the connected-device count, guo_type and the loaded patch version. The remaining fields stay
 * null until set through setters that each return this for chaining. The base setters are
 * overridden to narrow their return type, and setT also discards its argument.
 */
package module.pingback.info;

import com.iqiyi.hotfix.HotFix;

import common.utils.tool.Utils;

public class StartAppPingBackInfo extends BasePingBackInfo {

    private String de;
    //操作系统类型
    private String ostp;
    private String pu;
    //操作系统
    private String os;
    private String re;
    //随机数
    private String rn;
    private String ph;
    //设备连接数量
    private String device_num;
    private String nu;

    private String guo_type;

    private String pchv;
    //推送开启状态
    private String push_enabled;
    private String rid;
    //渠道
    private String channel;

    public StartAppPingBackInfo() {
        super();
        setType("start");
        setP1("2_22_222");
        setOstp("Gphone");
        // Math.random() returns a value in [0, 1), so rn is a decimal string below 10000; for
        // example, 0.25 gives "2500.0".
        setRn(""+Math.random()*10000);
        // The result of Utils.connectDevicesNum() becomes a string by concatenation, so a count of
        // 2 is stored as "2". The count is taken only once, at construction.
        setDevice_num(""+Utils.connectDevicesNum());
        setGuo_type("normal");
        // The patch version is read from HotFix once, at construction, and setPatchVersion can
        // replace it later.
        setPatchVersion(HotFix.getInstance().getLoadedPatchVersion());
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

    /**
     * The argument is ignored and null is passed to the base setter, so every call clears t,
     * whatever value is given.
     */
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

    /**
     * Replaces the "normal" value set in the constructor.
     */
    public StartAppPingBackInfo setGuo_type(String guo_type) {
        this.guo_type = guo_type;
        return this;
    }

    /**
     * Reads pchv, the value stored by setPatchVersion.
     */
    public String getPachtVersion() {
        return pchv;
    }

    public StartAppPingBackInfo setPatchVersion(String pchv) {
        this.pchv = pchv;
        return this;
    }

    public String getPush_enabled() {
        return push_enabled;
    }

    public StartAppPingBackInfo setPush_enabled(String push_enabled) {
        this.push_enabled = push_enabled;
        return this;
    }

    public String getRid() {
        return rid;
    }

    public StartAppPingBackInfo setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public StartAppPingBackInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
