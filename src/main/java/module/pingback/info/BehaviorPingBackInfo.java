/*
 * A mutable holder for one behaviour pingback record, built on BasePingBackInfo, with one String
 * field per report parameter and a getter and setter for each. A caller creates an instance, which
 * already carries defaults for p1, de, ostp and guo_type. It then fills in the fields its event
 * needs, usually through chained setters that return this, and hands the object on. Four setters
 * (setCategory, setLogin_type, setVideostretch, setVideorotate) return void and so end a chain.
 * setT discards its argument, and this class's own t field is written only through setNativeT.
 */
package module.pingback.info;

/**
 * Every field is a String, so flags, counts, indexes and timestamps (issuc, device_num, ordernum,
 * utime) travel as text. Callers convert them before passing them in, and no setter here checks
 * their format, range or allowed values.
 */
public class BehaviorPingBackInfo extends BasePingBackInfo {

    /**
     * Returns null until setRpage is called, since the constructor gives rpage no default; the
     * same holds for block and rseat.
     */
    public String getRpage() {
        return rpage;
    }

    /**
     * Returns this so calls can be chained; for example new
     * BehaviorPingBackInfo().setRpage(a).setBlock(b).setRseat(c) fills three fields in one
     * expression and yields the same instance.
     */
    public BehaviorPingBackInfo setRpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    public String getBlock() {
        return block;
    }

    public BehaviorPingBackInfo setBlock(String block) {
        this.block = block;
        return this;
    }

    public String getRseat() {
        return rseat;
    }

    public BehaviorPingBackInfo setRseat(String rseat) {
        this.rseat = rseat;
        return this;
    }

    /**
     * Chains like the other setters; activity_entr and activity_letter are set independently, and
     * neither call touches the other field.
     */
    public BehaviorPingBackInfo setActivity_entr(String activity_entr) {
        this.activity_entr = activity_entr;
        return this;
    }

    public BehaviorPingBackInfo setActivity_letter(String activity_letter) {
        this.activity_letter = activity_letter;
        return this;
    }

    public String getActivity_entr() {
        return activity_entr;
    }

    public String getActivity_letter() {
        return activity_letter;
    }

    /**
     * No initializer and no constructor default, so both fields stay null unless their setters
     * run.
     */
    private String activity_entr;
    private String activity_letter;
    /** 引导模式任务id */
    private String s_task;
    /** 引导模式版位 */
    private String activity;
    /**
     * These three have no field comments; their setters differ in style, because setCategory
     * returns void while setDeviceType and setContentType return this.
     */
    private String category;
    private String devicetype;
    private String content_type;
    /** AI播报分区标识 */
    private String AI_page;
    /** 输入的搜索关键词 */
    private String query;
    /** 伴随视频开关状态(on/off) */
    private String state;
    /** 投屏端列表，用|分隔 */
    private String whichsrc;
    /** 该款是否是vip */
    private String isvip;
    /** 是否会员内容 */
    private String iscon;
    /** 是否允许预推送 */
    private String ispush;
    /** 当前的投屏分辨率 */
    private String ishalf;
    /** 是否已购买该款 */
    private String ispurchase;
    /** 是否主动投屏 */
    private String ispur;
    /**每次打开网页搜索的唯一一标识时间戳，可以使用当前客户端的注册id来代替**/
    private String s1;
    /**用户搜索网页版全局id**/
    private String name1;
    /**用户输入搜索关键字**/
    private String isnull;
    /**用户通过搜索搜到的点击内容的角标**/
    private String name2;
    /** 视频id */
    private String tvid;
    /** 播放错误信息 */
    private String ec;
    /** 媒体文件类型，video:视频/audio:音频/image:图片/webpage:web页面/URL:网页链接 */
    private String ra;
    /** 操作，up上行/down下行/ctl控制 */
    private String action;
    /** 请求放方式，enter:进入app/intro:任务简介/agree:同意协约/cert:下载证书/uid:通过uid绑定 */
    private String style;
    /** uid1绑定设备，备注，0x000000 */
    private String from;
    /** 绑定成功页面，成功前的页面 */
    private String to;
    /** 投屏模式，native本地投屏，shared免密码投屏 */
    private String t;
    /** 设备信息，本机：客户端来源/手机型号/IOS版本/盛世版本，设备：pubkey */
    private String s2_1;
    /** 音频歌名 */
    private String title;
    /** 是否投屏成功，0投屏失败，1成功 */
    private String issuc;
    /** 是否已登录，0未登录，1已登录 */
    private String islogon;
    /** 设备序列号 */
    private String sn;
    /** 激活事件，系统类型,时间戳,随机数,激活码 */
    private String event_flag;
    /** 创建渠道时的时间戳*/
    private String timestamp;
    /** 绑定方式模式,键盘或者二维码输入 */
    private String mode;
    /** wifi密码 */
    private String wifipw;
    /** 来源，大屏：launcher/vod/chat/cast/ota，手机：0x100001/0x100002/0x010000/0x100000 */
    private String fc;
    /** 已绑定设备数 */
    private String device_num;
    /** 已绑定大果子数 */
    private String guo_num;
    /** 当前映射槽位 */
    private String seat;
    /** 是否通知无投屏设备 */
    private String isscreen;
    /** 是否通知未播放 */
    private String isplay;
    /** 是否授权wifi */
    private String iswifi;
    /** 是否授权设备 */
    private String isdevice;
    /** 大果子类型 */
    private String guo_type;
    /** 广告位 */
    private String channel;
    /** 是否曝光 1曝光 0不曝光 */
    private String is_show;
    /** 投屏类型：aggr聚合投屏;shared免密投屏;relay中继投屏;imscreen投66屏 */
    private String mirrortype;
    /**
     * Read and written through getTab_name and setTab_name; null until set.
     */
    private String tab_name;
    /** 排序值 */
    private String numb;
    // 分区的页数
    private String pagenum;
    /**分区的第几位的序号， 1为起始**/
    private String ordernum;
    // 具体的分区名称
    private String partition;
    // 顶部分区中视频模块标签
    private String tag;
    // 模块名称
    private String module;
    // 具体影片的id
    private String docid;
    // 识屏文件id
    private String dosdocid;
    // 触发区域类型
    private String isnative;
    //来源页（引用页）
    private String rpage;
    // 区块位置
    private String block;
    //版位
    private String rseat;
    // 当前登录页面
    private String login_page;
    // 播报类型
    private String login_type;
    // 视频是否高清或超清
    private String hdv;
    // 互动内容曝光在用户屏幕投屏的名
    private String screen_name;
    // 当前示例场景
    private String screen_page;
    // 互动内容点击曝光在用户屏幕投屏的名
    private String more_name;
    // 文化课 app管理
    private String app_manage;
    // 康复打卡 数据
    private String data_num;
    // 康复打卡 类型
    private String data_type;
    // 康复打卡 单位
    private String data_unit;
    // 康复打卡 开关
    private String data_switch;
    // 智能诊断 引导弹出
    private String guide_type;
    // 智能诊断 引导点击
    private String guide_option;

    // 体感换机 用户操作的时间戳
    private String utime;
    // 体感换机 解绑失败的页面
    private String unbind_where;
    // 体感换机 蓝牙投屏发送数据包个数
    private String bt_packet_num;
    // 体感换机 换机方式
    private String solution_id;
    // 体感换机 设备列表分组id: 不分组，留空；按品类分组，填0；按在线状态分组，填1
    private String group_id;
    // 体感换机 service_id
    private String resourceid;
    // 体感教育机 短视频类型
    private String shortvideo_type;
    // 体感换机 未能上屏提示框
    private String defaulty;
    // 体感换机 播放历史
    /* 曝光位置*/
    private String history_show;
    /* 播放内容类型*/
    private String history_type;
    /* 历史播放合集名称*/
    private String history_epis;
    /* 保存播放观看天数*/
    private String history_day;
    /* 是否拖动进度条*/
    private String history_seek;
    /* 是否删除播放历史*/
    private String history_stick;

    // 体感康复打卡 蓝牙请求返回值
    private String ble_seat;
    // 体感康复打卡 互动曝光频道位的具体分区名
    private String qipu_id;
    // 康复打卡互动曝光内容在用户屏幕投屏的名称
    private String content;

    /**直连设备ssp*/
    private String ssp;
    /**直连设备ec*/
    private String chn;
    /**规则提示技能*/
    private String ruleconfig;
    /**备用直连ssp*/
    private String bakssp;
    /**是否使用备用直连ssp*/
    private String isbakssp;
    /**备用直连ec*/
    private String bakec;
    /**画面视频拉伸操作,horizontal水平方向拉伸,vertical垂直方向拉伸，both水平方向与垂直方向同时拉伸*/
    private String videostretch;
    /**画面视频旋转操作,anticlockwise逆时间旋转,clockwise顺时间针旋转*/
    private String videorotate;

    /**
     * Returns null unless setS_task has been called; the constructor leaves s_task unset.
     */
    public String getS_task() {
        return s_task;
    }

    public String getActivity() {
        return activity;
    }

    public BehaviorPingBackInfo setS_task(String s_task) {
        this.s_task = s_task;
        return this;
    }

    public BehaviorPingBackInfo setActivity(String activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Returns void, unlike most setters here, so it cannot sit in the middle of a chain: new
     * BehaviorPingBackInfo().setRpage(a).setCategory(b) compiles only as the last call, and
     * nothing can follow it.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    /**
     * The accessor pair is named in camel case (getIsScreen/setIsScreen) while the field is all
     * lower case, isscreen; code looking the field up by accessor name must use the camel-case
     * form.
     */
    public String getIsScreen() {
        return isscreen;
    }

    public BehaviorPingBackInfo setIsScreen(String isscreen) {
        this.isscreen = isscreen;
        return this;
    }

    /**
     * Reads the field devicetype; the accessor name differs from the field name only in letter
     * case.
     */
    public String getDeviceType() {
        return devicetype;
    }

    public BehaviorPingBackInfo setDeviceType(String devicetype) {
        this.devicetype = devicetype;
        return this;
    }

    /**
     * Reads content_type; the accessor drops the underscore, so getContentType and setContentType
     * are the names to use.
     */
    public String getContentType() {
        return content_type;
    }

    public BehaviorPingBackInfo setContentType(String content_type) {
        this.content_type = content_type;
        return this;
    }

    public String getAI_page() {
        return AI_page;
    }

    public BehaviorPingBackInfo setAI_page(String AI_page) {
        this.AI_page = AI_page;
        return this;
    }

    public String getQuery() {
        return query;
    }

    public BehaviorPingBackInfo setQuery(String query) {
        this.query = query;
        return this;
    }

    public String getState() {
        return state;
    }

    public BehaviorPingBackInfo setState(String state) {
        this.state = state;
        return this;
    }

    public String getWhichSrc() {
        return whichsrc;
    }

    public BehaviorPingBackInfo setWhichSrc(String whichsrc) {
        this.whichsrc = whichsrc;
        return this;
    }

    public String getIsVip() {
        return isvip;
    }

    public BehaviorPingBackInfo setIsVip(String isvip) {
        this.isvip = isvip;
        return this;
    }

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

    /**
     * The getter is spelled getIspurchase while its setter is setIsPurchase; both read or write
     * the same field, ispurchase.
     */
    public String getIspurchase() {
        return ispurchase;
    }

    public BehaviorPingBackInfo setIsPurchase(String ispurchase) {
        this.ispurchase = ispurchase;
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
     * Each new instance starts with p1, de, ostp and guo_type already set, and every other field
     * null. A caller that needs different values calls the setters after construction, and the
     * later value replaces the default. Because the constructor calls overridable setters, a
     * subclass override of setP1, setDe, setOstp or setGuo_type would run here before that
     * subclass's own field initializers.
     */
    public BehaviorPingBackInfo() {
        // 必传参数，1/2/9表示文本输入方式,22关联ID,222区分换屏
        setP1("2_22_222");
        // 非必传参数，设备代码
        setDe("");
        // 非必传参数，手机类型/平台
        setOstp("Gphone");
        //非必传参数，大果子类型
        setGuo_type("normal");
    }


    /**
     * Declares BehaviorPingBackInfo as the return type, so a chain that starts with setP1 can
     * continue straight into this class's own setters such as setRpage.
     */
    @Override
    public BehaviorPingBackInfo setP1(String p1) {
        // Storage stays in the base class; this class declares no p1 field of its own, so getP1
        // comes from the base.
        super.setP1(p1);
        return this;
    }

    /**
     * Same pattern as setP1: the value is stored by the base class and this instance is returned
     * for chaining.
     */
    @Override
    public BehaviorPingBackInfo setU(String u) {
        super.setU(u);
        return this;
    }

    /**
     * Delegates storage to the base class and returns this.
     */
    @Override
    public BehaviorPingBackInfo setV(String v) {
        super.setV(v);
        return this;
    }

    /**
     * Delegates to the base class and returns this so the chain keeps this class's type.
     */
    @Override
    public BehaviorPingBackInfo setType(String type) {
        super.setType(type);
        return this;
    }

    /**
     * A value passed here is lost. setT("x") leaves the base t null and does not touch this
     * class's t field, so getNativeT() still returns whatever setNativeT last stored.
     */
    @Override
    public BehaviorPingBackInfo setT(String t) {
        // The base t is always cleared; this class's own t is set through setNativeT
        super.setT(null);
        return this;
    }

    /**
     * These nine fields belong to this class, not the base; the constructor's setDe and setOstp
     * calls write them.
     */
    private String de;
    private String ostp;
    /**
     * tm through tm4 are five separate fields with separate setters; setting one leaves the others
     * as they were.
     */
    private String tm;
    private String tm0;
    private String tm1;
    private String tm2;
    private String tm3;
    private String tm4;
    private String nu;

    public String getDe() {
        return de;
    }

    /**
     * The constructor calls this with an empty string, so de starts non-null, and a caller's value
     * replaces it.
     */
    public BehaviorPingBackInfo setDe(String de) {
        this.de = de;
        return this;
    }

    public String getOstp() {
        return ostp;
    }

    /**
     * Overwrites the constructor default; passing null clears it, because the setter stores its
     * argument unchanged.
     */
    public BehaviorPingBackInfo setOstp(String ostp) {
        this.ostp = ostp;
        return this;
    }

    /**
     * Returns null unless setTm has been called; no default is assigned.
     */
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

    public String getTm2() {
        return tm2;
    }

    public BehaviorPingBackInfo setTm2(String tm2) {
        this.tm2 = tm2;
        return this;
    }

    public String getTm3() {
        return tm3;
    }

    public BehaviorPingBackInfo setTm3(String tm3) {
        this.tm3 = tm3;
        return this;
    }

    public String getTm4() {
        return tm4;
    }

    public BehaviorPingBackInfo setTm4(String tm4) {
        this.tm4 = tm4;
        return this;
    }

    public String getNu() {
        return nu;
    }

    /**
     * Stores the argument as given and returns this.
     */
    public BehaviorPingBackInfo setNu(String nu) {
        this.nu = nu;
        return this;
    }

    /**
     * apptype, appname and app_num are filled separately; no setter here derives one from another.
     */
    private String apptype;
    private String appname;
    private String app_num;
    /**
     * Unlike most fields, mirrorTime uses camel case, so its accessors are getMirrorTime and
     * setMirrorTime.
     */
    private String mirrorTime;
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

    /**
     * Stores the value as given; no timestamp or id is generated here, so the caller must supply
     * it.
     */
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

    /**
     * Returns null until setTvid is called.
     */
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

    /**
     * Stores ec unchanged; the related bakec field has its own setter and is not updated here.
     */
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

    /**
     * from and to are separate fields set one at a time; setting one does not change the other.
     */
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
     * Reads this class's t field, which is distinct from the base class's t that setT clears.
     */
    public String getNativeT() {
        return t;
    }

    /**
     * The only method that writes this class's t field; setT never reaches it.
     */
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

    /**
     * Stores the text given; the setter does not check it against the values its field comment
     * lists.
     */
    public BehaviorPingBackInfo setIssuc(String issuc) {
        this.issuc = issuc;
        return this;
    }

    public String getIslogon() {
        return islogon;
    }

    public BehaviorPingBackInfo setIslogon(String islogon) {
        this.islogon = islogon;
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
     * Stores the whole compound string as given; the setter does not split or validate the parts
     * listed in the field comment.
     */
    public BehaviorPingBackInfo setEvent_flag(String event_flag) {
        this.event_flag = event_flag;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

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

    public String getFc() {
        return fc;
    }

    public BehaviorPingBackInfo setFc(String fc) {
        this.fc = fc;
        return this;
    }

    /**
     * Reads device_num; accessor names drop the underscore (getDeviceNum/setDeviceNum).
     */
    public String getDeviceNum() {return device_num;}

    public BehaviorPingBackInfo setDeviceNum(String device_num) {
        this.device_num = device_num;
        return this;
    }

    /**
     * Reads guo_num through the camel-case accessor pair getGuoNum/setGuoNum.
     */
    public String getGuoNum() {return guo_num;}

    public BehaviorPingBackInfo setGuoNum(String guo_num) {
        this.guo_num = guo_num;
        return this;
    }

    public String getSeat() {return seat;}

    public BehaviorPingBackInfo setSeat(String seat) {
        this.seat = seat;
        return this;
    }

    public String getIsplay() {return isplay;}

    public BehaviorPingBackInfo setIsplay(String isplay) {
        this.isplay = isplay;
        return this;
    }

    /**
     * iswifi and isdevice are set independently; neither setter changes the other flag.
     */
    public BehaviorPingBackInfo setIswifi(String iswifi) {
        this.iswifi = iswifi;
        return this;
    }

    public BehaviorPingBackInfo setIsdevice(String isdevice) {
        this.isdevice = isdevice;
        return this;
    }

    public String getIswifi() {return iswifi;}

    public String getIsdevice() {return isdevice;}

    public String getGuo_type() {return guo_type;}

    /**
     * The constructor sets this to "normal"; a later call replaces that value, and passing null
     * removes it.
     */
    public BehaviorPingBackInfo setGuo_type(String guo_type) {
        this.guo_type = guo_type;
        return this;
    }

    public String getChannel() {return channel;}

    public BehaviorPingBackInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getIs_show() {return is_show;}

    /**
     * The setter stores any string, so values other than the two listed in the field comment pass
     * through unchanged.
     */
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

    /**
     * ordernum is text, so a caller holding an int position converts it before calling.
     */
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

    public String getTab_name() {
        return tab_name;
    }

    public BehaviorPingBackInfo setTab_name(String tab_name) {
        this.tab_name = tab_name;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public BehaviorPingBackInfo setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getModule() {
        return module;
    }

    public BehaviorPingBackInfo setModule(String module) {
        this.module = module;
        return this;
    }

    public String getDocid() {
        return docid;
    }

    public BehaviorPingBackInfo setDocid(String docid) {
        this.docid = docid;
        return this;
    }

    /**
     * dosdocid and docid are separate fields; setting one leaves the other unchanged.
     */
    public BehaviorPingBackInfo setDosdocid(String dosdocid) {
        this.dosdocid = dosdocid;
        return this;
    }

    public BehaviorPingBackInfo setIsnative(String isnative) {
        this.isnative = isnative;
        return this;
    }

    public String getDosdocid() {
        return dosdocid;
    }

    public String getIsnative() {
        return isnative;
    }

    public String getLogin_page() {
        return login_page;
    }

    public BehaviorPingBackInfo setLogin_page(String login_page) {
        this.login_page = login_page;
        return this;
    }

    public String getLogin_type() {
        return login_type;
    }

    /**
     * Returns void, so, as with setCategory, it must be the last call in a chain or a separate
     * statement.
     */
    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getHdv() {
        return hdv;
    }

    public BehaviorPingBackInfo setHdv(String hdv) {
        this.hdv = hdv;
        return this;
    }

    public String getScreen_name() {return screen_name;}

    public BehaviorPingBackInfo setScreen_name(String screen_name) {
        this.screen_name = screen_name;
        return this;
    }

    public String getScreen_page() {return screen_page;}

    public BehaviorPingBackInfo setScreen_page(String screen_page) {
        this.screen_page = screen_page;
        return this;
    }

    public String getMore_name() {return more_name;}

    public BehaviorPingBackInfo setMore_name(String more_name) {
        this.more_name = more_name;
        return this;
    }

    public String getApp_manage() {return app_manage;}

    public BehaviorPingBackInfo setApp_manage(String app_manage) {
        this.app_manage = app_manage;
        return this;
    }

    public String getData_num() {return data_num;}

    public BehaviorPingBackInfo setData_num(String data_num) {
        this.data_num = data_num;
        return this;
    }

    public String getData_type() {return data_type;}

    public BehaviorPingBackInfo setData_type(String data_type) {
        this.data_type = data_type;
        return this;
    }

    public String getData_unit() {return data_unit;}

    public BehaviorPingBackInfo setData_unit(String data_unit) {
        this.data_unit = data_unit;
        return this;
    }

    public String getData_switch() {return data_switch;}

    public BehaviorPingBackInfo setData_switch(String data_switch) {
        this.data_switch = data_switch;
        return this;
    }

    public String getGuide_type() {return guide_type;}

    public BehaviorPingBackInfo setGuide_type(String guide_type) {
        this.guide_type = guide_type;
        return this;
    }

    public String getGuide_option() {return guide_option;}

    public BehaviorPingBackInfo setGuide_option(String guide_option) {
        this.guide_option = guide_option;
        return this;
    }

    public String getUtime() {return utime;}

    /**
     * The timestamp is taken as text from the caller; nothing here reads the clock.
     */
    public BehaviorPingBackInfo setUtime(String utime) {
        this.utime = utime;
        return this;
    }

    public String getUnbind_where() {return unbind_where;}

    public BehaviorPingBackInfo setUnbind_where(String unbind_where) {
        this.unbind_where = unbind_where;
        return this;
    }

    public String getBt_packet_num() {return bt_packet_num;}

    public BehaviorPingBackInfo setBt_packet_num(String bt_packet_num) {
        this.bt_packet_num = bt_packet_num;
        return this;
    }

    public String getSolution_id() {return solution_id;}

    public BehaviorPingBackInfo setSolution_id(String solution_id) {
        this.solution_id = solution_id;
        return this;
    }

    public String getGroup_id() {return group_id;}

    /**
     * The setter does not check the argument against the grouping values in the field comment, and
     * null stays null.
     */
    public BehaviorPingBackInfo setGroup_id(String group_id) {
        this.group_id = group_id;
        return this;
    }

    public String getResourceid() {return resourceid;}

    public BehaviorPingBackInfo setResourceid(String resourceid) {
        this.resourceid = resourceid;
        return this;
    }

    public String getShortvideo_type() {return shortvideo_type;}

    public BehaviorPingBackInfo setShortvideo_type(String shortvideo_type) {
        this.shortvideo_type = shortvideo_type;
        return this;
    }

    public String getDefaulty() {return defaulty;}

    public BehaviorPingBackInfo setDefaulty(String defaulty) {
        this.defaulty = defaulty;
        return this;
    }

    public String getHistory_show() {return history_show;}

    /**
     * Each history_* field has its own setter; filling one does not fill or reset the others.
     */
    public BehaviorPingBackInfo setHistory_show(String history_show) {
        this.history_show = history_show;
        return this;
    }

    public String getHistory_type() {return history_type;}

    public BehaviorPingBackInfo setHistory_type(String history_type) {
        this.history_type = history_type;
        return this;
    }

    public String getHistory_epis() {return history_epis;}

    public BehaviorPingBackInfo setHistory_epis(String history_epis) {
        this.history_epis = history_epis;
        return this;
    }

    public String getHistory_day() {return history_day;}

    public BehaviorPingBackInfo setHistory_day(String history_day) {
        this.history_day = history_day;
        return this;
    }

    public String getHistory_seek() {return history_seek;}

    public BehaviorPingBackInfo setHistory_seek(String history_seek) {
        this.history_seek = history_seek;
        return this;
    }

    public String getHistory_stick() {return history_stick;}

    public BehaviorPingBackInfo setHistory_stick(String history_stick) {
        this.history_stick = history_stick;
        return this;
    }

    public String getBle_seat() {return ble_seat;}

    /**
     * Stores the value as given; the setter does not parse it as a response code.
     */
    public BehaviorPingBackInfo setBle_seat(String ble_seat) {
        this.ble_seat = ble_seat;
        return this;
    }

    public String getQipu_id() {return qipu_id;}

    public BehaviorPingBackInfo setQipu_id(String qipu_id) {
        this.qipu_id = qipu_id;
        return this;
    }

    public String getContent() {return content;}

    public BehaviorPingBackInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public String getSsp() {
        return ssp;
    }

    /**
     * ssp, chn and their backup counterparts bakssp and bakec are six independent fields, linked
     * only by the isbakssp flag, which no setter here reads.
     */
    public BehaviorPingBackInfo setSsp(String ssp) {
        this.ssp = ssp;
        return this;
    }

    public String getChn() {
        return chn;
    }

    public BehaviorPingBackInfo setChn(String chn) {
        this.chn = chn;
        return this;
    }

    /**
     * Returns this for chaining like most setters.
     */
    public BehaviorPingBackInfo setRuleconfig(String ruleconfig) {
        this.ruleconfig = ruleconfig;
        return this;
    }
    public String getRuleconfig() {
        return ruleconfig;
    }
    public BehaviorPingBackInfo setBakssp(String bakssp) {
        this.bakssp = bakssp;
        return this;
    }
    public String getBakssp() {
        return bakssp;
    }
    /**
     * Only stores the flag; no method here switches between ssp and bakssp based on it.
     */
    public BehaviorPingBackInfo setIsbakssp(String isbakssp) {
        this.isbakssp = isbakssp;
        return this;
    }
    public String getIsbakssp() {
        return isbakssp;
    }
    public BehaviorPingBackInfo setBakec(String bakec) {
        this.bakec = bakec;
        return this;
    }
    public String getBakec() {
        return bakec;
    }
    public String getVideostretch() {
        return videostretch;
    }
    /**
     * Returns void like setVideorotate, so both must end a chain or stand as separate statements;
     * the value is stored without checking it against the listed directions.
     */
    public void setVideostretch(String videostretch) {
        this.videostretch = videostretch;
    }
    public String getVideorotate() {
        return videorotate;
    }
    /**
     * Stores the rotation text as given and returns nothing.
     */
    public void setVideorotate(String videorotate) {
        this.videorotate = videorotate;
    }

}
