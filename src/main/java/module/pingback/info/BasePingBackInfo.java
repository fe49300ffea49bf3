/*
 * Holds the common fields shared by ping-back records; each setter returns this so calls can be
 * chained, as PingBackManager does.
 */
package module.pingback.info;

public abstract class BasePingBackInfo {

    //    ---------------------------公参
    private String type;//行为前缀
    private String time;//事件发生的时间
    private String iqid;    //当前环境的IQID
    /**
     * Read and written through getP1/setP1 rather than under its own name.
     */
    private String pageParam;
    private String biqid;   //基础IQID
    /**
     * Exposed as U, and appVersion below as V.
     */
    private String phoneId;
    private String appVersion;

    public String getP1() {
        return pageParam;
    }

    /**
     * Setters return the base type, so a chain started on a subclass continues with the methods
     * visible on BasePingBackInfo unless a subclass redeclares them.
     */
    public BasePingBackInfo setP1(String pageParam) {
        this.pageParam = pageParam;
        return this;
    }

    public String getU() {
        return phoneId;
    }

    public BasePingBackInfo setU(String phoneId) {
        this.phoneId = phoneId;
        return this;
    }

    public String getV() {
        return appVersion;
    }

    public BasePingBackInfo setV(String appVersion) {
        this.appVersion = appVersion;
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
        return time;
    }

    public BasePingBackInfo setT(String time) {
        this.time = time;
        return this;
    }

    public String getIqid() {
        return iqid;
    }

    public BasePingBackInfo setIqid(String iqid) {
        this.iqid = iqid;
        return this;
    }

    public String getBiqid() {
        return biqid;
    }

    public BasePingBackInfo setBiqid(String biqid) {
        this.biqid = biqid;
        return this;
    }
}
