/*
 * Carries one user-behavior pingback as a flat set of nullable strings, each with a getter and a
 * setter that returns this for chaining. The constructor presets p1, de, ostp and guo_type.
 * PingBackManager then adds u, v, type and nu, and for connection events also event_flag and
 * timestamp. Callers fill the event-specific fields. The base setters are overridden only to
 * return this subclass type, except setT, which always stores null.
 */
package com.telledex.tvguophoneapp.pingback.info;

public class BehaviorPingBackInfo extends BasePingBackInfo {
    /**
     * de starts as "" and ostp as "Gphone" from the constructor; the rest stay null unless a
     * caller sets them.
     */
    private String de, ostp, tm, tm0, tm1, to, from, style, action, apptype, appname, app_num, mirrorTime;
    /**
     * This t is separate from the base class t and is reached only through getNativeT and
     * setNativeT. nu is written by PingBackManager from its recomputed shared value.
     */
    private String s1, name1, isnull, name2, tvid, s2_1, ec, ra, title, nu, t, iscon, ispush;

    private String issuc;
    private String islogon;
    private String isvip, ispur, ishalf;
    /**
     * event_flag and timestamp are filled from PreferenceUtil values in
     * PingBackManager.addParamForTypes, and only for its listed connection types.
     */
    private String sn, event_flag, timestamp;
    /**
     * Accessor names capitalise parts of the field name, so getIsVip and setIsVip read and write
     * isvip; iscon, ispush, ispur and ishalf follow the same pattern.
     */
    public String getIsVip() {
        return isvip;
    }

    public BehaviorPingBackInfo setIsVip(String isvip) {
        this.isvip = isvip;
        return this;
    }

    /**
     * These are declared after the isvip accessors but are ordinary instance fields that default
     * to null.
     */
    private String mode;
    private String wifipw;
    private String rseat;

    private String fc;
    /**
     * device_num and guo_num are reached through getDeviceNum/setDeviceNum and getGuoNum/setGuoNum
     * rather than through their field names.
     */
    private String device_num;
    private String guo_num;
    private String seat;

    private String isplay;
    private String iswifi;
    private String isdevice;
    /**
     * guo_type is preset to "normal" by the constructor.
     */
    private String guo_type;

    private String channel;
    private String is_show;

    private String mirrortype;

    /**
     * Four optional strings with no defaults; their chained accessor pairs sit at the end of the
     * class.
     */
    private String numb,pagenum,ordernum,partition;


    public String getIsCon() {
        return iscon;
    }

    public BehaviorPingBackInfo setIsCon(String iscon) {
        this.iscon = iscon;
        return this;
    }

    public String getIsPush() {
        return ispush;
    }

    public BehaviorPingBackInfo setIsPush(String ispush) {
        this.ispush = ispush;
        return this;
    }

    public String getIsPur() {
        return ispur;
    }

    public BehaviorPingBackInfo setIsPur(String ispur) {
        this.ispur = ispur;
        return this;
    }

    public String getIsHalf() {
        return ishalf;
    }

    public BehaviorPingBackInfo setIsHalf(String ishalf) {
        this.ishalf = ishalf;
        return this;
    }

    /**
     * Presets every new record with p1 "2_22_222", an empty de, ostp "Gphone" and guo_type
     * "normal". Any of these can be replaced afterwards through the same setters.
     */
    public BehaviorPingBackInfo() {
        this.setP1("2_22_222");
        this.setDe("");
        this.setOstp("Gphone");
        this.setGuo_type("normal");
    }

    @Override
    public BehaviorPingBackInfo setP1(String p1) {
        super.setP1(p1);
        return this;
    }

    @Override
    public BehaviorPingBackInfo setU(String u) {
        super.setU(u);
        return this;
    }

    @Override
    public BehaviorPingBackInfo setV(String v) {
        super.setV(v);
        return this;
    }

    @Override
    public BehaviorPingBackInfo setType(String type) {
        super.setType(type);
        return this;
    }

    @Override
    public BehaviorPingBackInfo setT(String t) {
        super.setT(null);
        return this;
    }


    public String getDe() {
        return de;
    }

    /**
     * The constructor calls this with ""; a later call replaces that value.
     */
    public BehaviorPingBackInfo setDe(String de) {
        this.de = de;
        return this;
    }

    public String getOstp() {
        return ostp;
    }

    public BehaviorPingBackInfo setOstp(String ostp) {
        this.ostp = ostp;
        return this;
    }

    public String getTm() {
        return tm;
    }

    public BehaviorPingBackInfo setTm(String tm) {
        this.tm = tm;
        return this;
    }

    public String getTm0() {
        return tm0;
    }

    public BehaviorPingBackInfo setTm0(String tm0) {
        this.tm0 = tm0;
        return this;

    }

    public String getTm1() {
        return tm1;
    }

    public BehaviorPingBackInfo setTm1(String tm1) {
        this.tm1 = tm1;
        return this;
    }






    public String getNu() {
        return nu;
    }

    /**
     * PingBackManager passes its nu here, which is "1" or "0" once initCommonParameter has run.
     */
    public BehaviorPingBackInfo setNu(String nu) {
        this.nu = nu;
        return this;
    }

    public String getApptype() {
        return apptype;
    }

    public BehaviorPingBackInfo setApptype(String apptype) {
        this.apptype = apptype;
        return this;
    }

    public String getAppname() {
        return appname;
    }

    public BehaviorPingBackInfo setAppname(String appname) {
        this.appname = appname;
        return this;
    }

    public String getApp_num() {
        return app_num;
    }

    public BehaviorPingBackInfo setApp_num(String app_num) {
        this.app_num = app_num;
        return this;
    }

    public String getMirrorTime() {
        return mirrorTime;
    }

    public BehaviorPingBackInfo setMirrorTime(String mirrorTime) {
        this.mirrorTime = mirrorTime;
        return this;
    }

    public String getS1() {
        return s1;
    }

    public BehaviorPingBackInfo setS1(String s1) {

        this.s1 = s1;
        return this;
    }

    public String getName1() {
        return name1;
    }

    public BehaviorPingBackInfo setName1(String name1) {
        this.name1 = name1;
        return this;
    }

    public String getIsnull() {
        return isnull;
    }

    public BehaviorPingBackInfo setIsnull(String isnull) {
        this.isnull = isnull;
        return this;
    }

    public String getName2() {
        return name2;
    }

    public BehaviorPingBackInfo setName2(String name2) {
        this.name2 = name2;
        return this;
    }

    public String getTvid() {
        return tvid;
    }

    public BehaviorPingBackInfo setTvid(String tvid) {
        this.tvid = tvid;
        return this;
    }

    public String getEc() {
        return ec;
    }

    public BehaviorPingBackInfo setEc(String ec) {
        this.ec = ec;
        return this;
    }

    public String getRa() {
        return ra;
    }

    public BehaviorPingBackInfo setRa(String ra) {
        this.ra = ra;
        return this;
    }

    public String getAction() {
        return action;
    }

    public BehaviorPingBackInfo setAction(String action) {
        this.action = action;
        return this;
    }

    public String getStyle() {
        return style;
    }

    public BehaviorPingBackInfo setStyle(String style) {
        this.style = style;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public BehaviorPingBackInfo setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getTo() {
        return to;
    }

    public BehaviorPingBackInfo setTo(String to) {
        this.to = to;
        return this;
    }

    /**
     * Returns this class's t field, not the base t that getT reads.
     */
    public String getNativeT() {
        return t;
    }

    public BehaviorPingBackInfo setNativeT(String t) {
        this.t = t;
        return this;
    }

    public String getS2_1() {
        return s2_1;
    }

    public BehaviorPingBackInfo setS2_1(String s2_1) {
        this.s2_1 = s2_1;
        return this;
    }

    public BehaviorPingBackInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getIssuc() {
        return issuc;
    }

    public BehaviorPingBackInfo setIssuc(String issuc) {
        this.issuc = issuc;
        return this;
    }

    public String getIslogon() {
        return islogon;
    }

    /**
     * The parameter is named islogin, but the value is stored in islogon, which getIslogon
     * returns.
     */
    public BehaviorPingBackInfo setIslogon(String islogin) {
        this.islogon = islogin;
        return this;
    }

    public String getSn() {
        return sn;
    }

    public BehaviorPingBackInfo setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public String getEvent_flag() {
        return event_flag;
    }

    /**
     * For the listed connection types PingBackManager overwrites this, so a value set before
     * sending is replaced for those types.
     */
    public BehaviorPingBackInfo setEvent_flag(String event_flag) {
        this.event_flag = event_flag;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Like event_flag, PingBackManager replaces this with the stored click time for the listed
     * connection types.
     */
    public BehaviorPingBackInfo setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getMode() {
        return mode;
    }

    public BehaviorPingBackInfo setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public String getWifipw() {
        return wifipw;
    }

    public BehaviorPingBackInfo setWifipw(String wifipw) {
        this.wifipw = wifipw;
        return this;
    }

    public String getRseat() {
        return rseat;
    }

    public BehaviorPingBackInfo setRseat(String rseat) {
        this.rseat = rseat;
        return this;
    }

    public String getFc() {
        return fc;
    }

    public BehaviorPingBackInfo setFc(String fc) {
        this.fc = fc;
        return this;
    }

    public String getDeviceNum() {
        return device_num;
    }

    /**
     * Stays null unless set here; unlike StartAppPingBackInfo, this class does not fill its device
     * number at construction.
     */
    public BehaviorPingBackInfo setDeviceNum(String device_num) {
        this.device_num = device_num;
        return this;
    }

    public String getGuoNum() {
        return guo_num;
    }

    public BehaviorPingBackInfo setGuoNum(String guo_num) {
        this.guo_num = guo_num;
        return this;

    }

    public String getSeat() {
        return seat;
    }

    public BehaviorPingBackInfo setSeat(String seat) {
        this.seat = seat;
        return this;

    }


    public String getIsplay() {
        return isplay;
    }

    public BehaviorPingBackInfo setIsplay(String isplay) {
        this.isplay = isplay;
        return this;
    }

    public BehaviorPingBackInfo setIswifi(String iswifi) {
        this.iswifi = iswifi ;
        return this;
    }

    public BehaviorPingBackInfo setIsdevice(String isdevice) {
        this.isdevice = isdevice ;
        return this;
    }

    public String getIswifi() {

        return iswifi;
    }

    public String getIsdevice() {

        return isdevice;
    }

    public String getGuo_type() {
        return guo_type;
    }

    /**
     * Defaults to "normal" from the constructor.
     */
    public BehaviorPingBackInfo setGuo_type(String guo_type) {
        this.guo_type = guo_type;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public BehaviorPingBackInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getIs_show() {
        return is_show;
    }

    public BehaviorPingBackInfo setIs_show(String is_show) {
        this.is_show = is_show;
        return this;
    }


    public String getMirrortype() {
        return mirrortype;
    }

    public BehaviorPingBackInfo setMirrortype(String mirrortype) {
        this.mirrortype = mirrortype;
        return this;
    }



    public String getNumb() {
        return numb;
    }

    public BehaviorPingBackInfo setNumb(String numb) {
        this.numb = numb;
        return this;
    }

    public String getPagenum() {
        return pagenum;
    }

    public BehaviorPingBackInfo setPagenum(String pagenum) {
        this.pagenum = pagenum;
        return this;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public BehaviorPingBackInfo setOrdernum(String ordernum) {
        this.ordernum = ordernum;
        return this;
    }

    public String getPartition() {
        return partition;
    }

    public BehaviorPingBackInfo setPartition(String partition) {
        this.partition = partition;
        return this;
    }
}
