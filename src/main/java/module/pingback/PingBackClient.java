/*
 * Sends one analytics ping per call as a synchronous HTTP GET whose query string is built from the
 * fields of a ping info object. sendToService first makes sure two lazily built Retrofit proxies
 * exist, then picks one by the info's type string. App-start and behavior pings go through the
 * proxy bound to TRACK_BASE_URL, while short-video and privacy-dialog pings go through the one
 * bound to TRACK_LONGYUAN_URL. Both proxies are static, shared by every caller and built on first
 * use; their OkHttp clients log each request through an interceptor that masks wifipw. A call
 * counts as successful only when the server answers 200, and every exception or error is logged
 * and turned into false.
 */
package module.pingback;

import common.utils.URLEnviroment;
import common.utils.tool.LogUtil;

import module.pingback.info.BasePingBackInfo;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.info.PrivacyDialogPingBackInfo;
import module.pingback.info.ShortVideoPingBackInfo;
import module.pingback.info.StartAppPingBackInfo;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * <p>
 * Description : Pingback网络请求
 */
public class PingBackClient {
    /**
     * Proxy bound to TRACK_BASE_URL, used by the "start" branch and by the catch-all behavior
     * branch. It stays null until initPingBackRequest builds it and is never reset by this class.
     */
    private static PingbackRequest mPingbackRequest = null;
    /**
     * Second proxy of the same interface, bound to TRACK_LONGYUAN_URL. It serves both the
     * short-video branch and the privacy-dialog branch.
     */
    private static PingbackRequest mPingbackRequestSingleVideo = null;

    /**
     * 发送PingBack的请求
     */
    public static boolean sendToService(BasePingBackInfo pingBackInfo)
    {
        // Returns true only for an HTTP 200. Any other status, any thrown exception (network
        // failure, failed cast, null info, unbuilt proxy) or any thrown Error yields false.
        // execute() blocks the calling thread until the response arrives, so on Android this must
        // run off the main thread; PingBackControl calls it from its own HandlerThread.
        try {
            // Every path assigns this before it is read, because the final else catches every
            // unmatched type. If execute throws, control jumps to a catch and the status check is
            // never reached.
            Response<ResponseBody> response = null;
            // Dispatch uses an exact, case-sensitive string match. A null type matches none of the
            // literals and falls into the behavior branch.
            String type = pingBackInfo.getType();
            // Runs before every send, but after a successful build it only checks the two fields.
            // If a build failed, that field stays null and the call below throws a
            // NullPointerException, which the outer catch turns into false.
            initPingBackRequest();
            // The literal is on the left, so a null type cannot throw here.
            if ("start".equals(type)) {
                // The type string and the concrete class must agree. An info that reports "start"
                // but is not a StartAppPingBackInfo throws ClassCastException, which is caught and
                // returns false. Arguments are passed by position, so their order must match the
                // parameter order of getStartAPPResponse exactly. Swapping two getters still
                // compiles and sends each value under the other's query name.
                StartAppPingBackInfo startAppPingBackInfo = (StartAppPingBackInfo) pingBackInfo;
                //启动应用打点
                response = mPingbackRequest.getStartAPPResponse(startAppPingBackInfo.getIqid(),
                        startAppPingBackInfo.getBiqid(),
                        startAppPingBackInfo.getRid(),
                        startAppPingBackInfo.getP1(),
                        startAppPingBackInfo.getU(),
                        startAppPingBackInfo.getPu(),
                        startAppPingBackInfo.getOs(),
                        startAppPingBackInfo.getV(),
                        startAppPingBackInfo.getRe(),
                        startAppPingBackInfo.getRn(),
                        startAppPingBackInfo.getDe(),
                        startAppPingBackInfo.getType(),
                        startAppPingBackInfo.getPh(),
                        startAppPingBackInfo.getOstp(),
                        startAppPingBackInfo.getDevice_num(),
                        startAppPingBackInfo.getNu(),
                        startAppPingBackInfo.getGuo_type(),
                        startAppPingBackInfo.getPachtVersion(),
                        startAppPingBackInfo.getPush_enabled(),
                        startAppPingBackInfo.getChannel()).execute();
                // Logs a hand-built copy of the request URL after the call returns. p1, type and
                // ostp are written as fixed literals rather than read from the info, values are
                // not URL-encoded, and the order follows this string. The interceptor's log is the
                // record of what was actually sent.
                LogUtil.e("StartApp  pingback‘s url :"+URLEnviroment.TRACK_BASE_URL+"/app_start?p1="+
                        "2_22_222"+"&iqid="+startAppPingBackInfo.getIqid()+"&"+
                        "biqid="+startAppPingBackInfo.getBiqid()+"&"+
                        "rid="+startAppPingBackInfo.getRid()+"&"+
                        "u="+startAppPingBackInfo.getU()+"&"+
                        "pu="+startAppPingBackInfo.getPu()+"&"+
                        "os="+startAppPingBackInfo.getOs()+"&"+
                        "v="+startAppPingBackInfo.getV()+"&"+
                        "re="+startAppPingBackInfo.getRe()+"&"+
                        "rn="+startAppPingBackInfo.getRn()+"&"+
                        "de="+startAppPingBackInfo.getDe()+"&"+
                        "type="+"start"+"&"+
                        "ph="+startAppPingBackInfo.getPh()+"&"+
                        "ostp="+"Gphone"+"&"+
                        "device_num="+startAppPingBackInfo.getDevice_num()+"&"+
                        "nu="+startAppPingBackInfo.getNu()+"&"+
                        "guo_type="+startAppPingBackInfo.getGuo_type()+"&"+
                        "pchv="+startAppPingBackInfo.getPachtVersion()+"&"+
                        "push_enabled="+startAppPingBackInfo.getPush_enabled()+"&"+
                        "channel="+startAppPingBackInfo.getChannel());
            }else if("tvguoapp_short#".equals(type)){
                // Same cast rule as the start branch: an info whose type is "tvguoapp_short#" must
                // be a ShortVideoPingBackInfo, or the ClassCastException ends the call with false.
                ShortVideoPingBackInfo shortVideoPingBackInfo = (ShortVideoPingBackInfo) pingBackInfo;
                // Resolves the "act" path against TRACK_LONGYUAN_URL. No hand-built URL is logged
                // for this branch, so the interceptor's masked output is the only log of the
                // request.
                response = mPingbackRequestSingleVideo.sendShortVideoPingBack(
                        shortVideoPingBackInfo.getT(),
                        shortVideoPingBackInfo.getBstp(),
                        shortVideoPingBackInfo.getP1(),
                        shortVideoPingBackInfo.getP2(),
                        shortVideoPingBackInfo.getU(),
                        shortVideoPingBackInfo.getPu(),
                        shortVideoPingBackInfo.getRn(),
                        shortVideoPingBackInfo.getMod(),
                        shortVideoPingBackInfo.getS_e(),
                        shortVideoPingBackInfo.getV(),
                        shortVideoPingBackInfo.getR_bkt(),
                        shortVideoPingBackInfo.getQpid(),
                        shortVideoPingBackInfo.getR_aid(),
                        shortVideoPingBackInfo.getRseat(),
                        shortVideoPingBackInfo.getStime()).execute();
            }else if("PrivacyDialog".equals(type)){
                // An info typed "PrivacyDialog" must be a PrivacyDialogPingBackInfo. Otherwise the
                // cast throws and the method returns false.
                PrivacyDialogPingBackInfo privacyDialogPingBackInfo = (PrivacyDialogPingBackInfo) pingBackInfo;
                // This uses the same "user_data" path name as behavior pings, but it resolves
                // against TRACK_LONGYUAN_URL rather than TRACK_BASE_URL. Only seven fields are
                // sent.
                response = mPingbackRequestSingleVideo.sendPrivacyPingBack(privacyDialogPingBackInfo.getT(),
                        privacyDialogPingBackInfo.getRpage(),
                        privacyDialogPingBackInfo.getBlock(),
                        privacyDialogPingBackInfo.getRseat(),
                        privacyDialogPingBackInfo.getP1(),
                        privacyDialogPingBackInfo.getRn(),
                        privacyDialogPingBackInfo.getV()).execute();
            } else {
                //行为打点
                BehaviorPingBackInfo operatePingBackInfo = (BehaviorPingBackInfo) pingBackInfo;
                // Catch-all branch: any type not matched above must belong to a
                // BehaviorPingBackInfo, or the cast just before this throws. The type sent is the
                // info's own type value, so this one endpoint carries every behavior event kind.
                // The long list is positional against getBehaviorResponse, so adding a field means
                // adding the getter here and a @Query parameter at the same position there.
                response = mPingbackRequest.getBehaviorResponse(
                        operatePingBackInfo.getIqid(),
                        operatePingBackInfo.getBiqid(),
                        operatePingBackInfo.getP1(),
                        operatePingBackInfo.getU(),
                        operatePingBackInfo.getV(),
                        operatePingBackInfo.getDe(),
                        operatePingBackInfo.getType(),
                        operatePingBackInfo.getOstp(),
                        operatePingBackInfo.getTm(),
                        operatePingBackInfo.getTm0(),
                        operatePingBackInfo.getApptype(),
                        operatePingBackInfo.getNu(),
                        operatePingBackInfo.getAppname(),
                        operatePingBackInfo.getApp_num(),
                        operatePingBackInfo.getMirrorTime(),
                        operatePingBackInfo.getS1(),
                        operatePingBackInfo.getName1(),
                        operatePingBackInfo.getIsnull(),
                        operatePingBackInfo.getName2(),
                        operatePingBackInfo.getS2_1(),
                        operatePingBackInfo.getTitle(),
                        operatePingBackInfo.getIssuc(),
                        operatePingBackInfo.getIslogon(),
                        operatePingBackInfo.getSn(),
                        operatePingBackInfo.getEvent_flag(),
                        operatePingBackInfo.getTimestamp(),
                        operatePingBackInfo.getMode(),
                        operatePingBackInfo.getWifipw(),
                        operatePingBackInfo.getFc(),
                        operatePingBackInfo.getDeviceNum(),
                        operatePingBackInfo.getGuoNum(),
                        operatePingBackInfo.getSeat(),
                        operatePingBackInfo.getIsplay(),
                        operatePingBackInfo.getIswifi(),
                        operatePingBackInfo.getIsdevice(),
                        operatePingBackInfo.getGuo_type(),
                        operatePingBackInfo.getChannel(),
                        operatePingBackInfo.getIs_show(),
                        operatePingBackInfo.getMirrortype(),
                        operatePingBackInfo.getNumb(),
                        operatePingBackInfo.getTvid(),
                        operatePingBackInfo.getEc(),
                        operatePingBackInfo.getTm1(),
                        operatePingBackInfo.getRa(),
                        operatePingBackInfo.getAction(),
                        operatePingBackInfo.getStyle(),
                        operatePingBackInfo.getFrom(),
                        operatePingBackInfo.getTo(),
                        operatePingBackInfo.getIsVip(),
                        operatePingBackInfo.getIsCon(),
                        operatePingBackInfo.getIsPush(),
                        operatePingBackInfo.getIsPur(),
                        operatePingBackInfo.getPagenum(),
                        operatePingBackInfo.getOrdernum(),
                        operatePingBackInfo.getIsHalf(),
                        operatePingBackInfo.getNativeT(),
                        operatePingBackInfo.getPartition(),
                        operatePingBackInfo.getTab_name(),
                        operatePingBackInfo.getTag(),
                        operatePingBackInfo.getModule(),
                        operatePingBackInfo.getDocid(),
                        operatePingBackInfo.getDosdocid(),
                        operatePingBackInfo.getIsnative(),
                        operatePingBackInfo.getLogin_page(),
                        operatePingBackInfo.getWhichSrc(),
                        operatePingBackInfo.getState(),
                        operatePingBackInfo.getHdv(),
                        operatePingBackInfo.getQuery(),
                        operatePingBackInfo.getScreen_name(),
                        operatePingBackInfo.getScreen_page(),
                        operatePingBackInfo.getMore_name(),
                        operatePingBackInfo.getApp_manage(),
                        operatePingBackInfo.getData_num(),
                        operatePingBackInfo.getData_type(),
                        operatePingBackInfo.getData_unit(),
                        operatePingBackInfo.getData_switch(),
                        operatePingBackInfo.getAI_page(),
                        operatePingBackInfo.getLogin_type(),
                        operatePingBackInfo.getGuide_type(),
                        operatePingBackInfo.getGuide_option(),
                        operatePingBackInfo.getIspurchase(),
                        operatePingBackInfo.getContentType(),
                        operatePingBackInfo.getUtime(),
                        operatePingBackInfo.getDeviceType(),
                        operatePingBackInfo.getUnbind_where(),
                        operatePingBackInfo.getBt_packet_num(),
                        operatePingBackInfo.getSolution_id(),
                        operatePingBackInfo.getGroup_id(),
                        operatePingBackInfo.getResourceid(),
                        operatePingBackInfo.getShortvideo_type(),
                        operatePingBackInfo.getIsScreen(),
                        operatePingBackInfo.getCategory(),
                        operatePingBackInfo.getDefaulty(),
                        operatePingBackInfo.getS_task(),
                        operatePingBackInfo.getActivity(),
                        operatePingBackInfo.getActivity_entr(),
                        operatePingBackInfo.getActivity_letter(),
                        operatePingBackInfo.getHistory_show(),
                        operatePingBackInfo.getHistory_type(),
                        operatePingBackInfo.getHistory_epis(),
                        operatePingBackInfo.getHistory_day(),
                        operatePingBackInfo.getHistory_seek(),
                        operatePingBackInfo.getHistory_stick(),
                        operatePingBackInfo.getBle_seat(),
                        operatePingBackInfo.getQipu_id(),
                        operatePingBackInfo.getContent(),
                        operatePingBackInfo.getSsp(),
                        operatePingBackInfo.getChn(),
                        operatePingBackInfo.getRuleconfig(),
                        operatePingBackInfo.getBakssp(),
                        operatePingBackInfo.getIsbakssp(),
                        operatePingBackInfo.getBakec(),
                        operatePingBackInfo.getRpage(),
                        operatePingBackInfo.getBlock(),
                        operatePingBackInfo.getRseat(),
                        operatePingBackInfo.getVideostretch(),
                        operatePingBackInfo.getVideorotate(),
                        operatePingBackInfo.getTm2(),
                        operatePingBackInfo.getTm3(),
                        operatePingBackInfo.getTm4()
                ).execute();

                // Logs a hand-built URL for the behavior ping. wifipw goes through
                // maskWifiPassword, so the password never reaches this line; any new sensitive
                // field added here needs the same treatment. The printed names and order come from
                // this string, not from the interface, so check PingbackRequest for the query
                // names the server actually receives.
                LogUtil.e("Operate pingback’s url :"+URLEnviroment.TRACK_BASE_URL+"/user_data?p1="+
                        "2_22_222"+"&iqid="+operatePingBackInfo.getIqid()+"&"+
                        "biqid="+operatePingBackInfo.getBiqid()+"&"+
                        "u="+operatePingBackInfo.getU()+"&"+
                        "v="+operatePingBackInfo.getV()+"&"+
                        "de="+operatePingBackInfo.getDe()+"&"+
                        "type="+type+"&"+
                        "ostp="+"Gphone"+"&"+
                        "tm="+operatePingBackInfo.getTm()+"&"+
                        "tm0="+operatePingBackInfo.getTm0()+"&"+
                        "apptype="+operatePingBackInfo.getApptype()+"&"+
                        "nu="+operatePingBackInfo.getNu()+"&"+
                        "appname="+operatePingBackInfo.getAppname()+"&"+
                        "app_num="+operatePingBackInfo.getApp_num()+"&"+
                        "mirrorTime="+operatePingBackInfo.getMirrorTime()+"&"+
                        "s1="+operatePingBackInfo.getS1()+"&"+
                        "name1="+operatePingBackInfo.getName1()+"&"+
                        "isnull="+operatePingBackInfo.getIsnull()+"&"+
                        "name2="+operatePingBackInfo.getName2()+"&"+
                        "s2_1="+operatePingBackInfo.getS2_1()+"&"+
                        "title="+operatePingBackInfo.getTitle()+"&"+
                        "issuc="+operatePingBackInfo.getIssuc()+"&"+
                        "islogon="+operatePingBackInfo.getIslogon()+"&"+
                        "sn="+operatePingBackInfo.getSn()+"&"+
                        "event_flag="+operatePingBackInfo.getEvent_flag()+"&"+
                        "timestamp="+operatePingBackInfo.getTimestamp()+"&"+
                        "mode="+operatePingBackInfo.getMode()+"&"+
                        "wifipw="+maskWifiPassword(operatePingBackInfo.getWifipw())+"&"+
                        "rseat="+operatePingBackInfo.getRseat()+"&"+
                        "fc="+operatePingBackInfo.getFc()+"&"+
                        "device_num="+operatePingBackInfo.getDeviceNum()+"&"+
                        "guo_num="+operatePingBackInfo.getGuoNum()+"&"+
                        "seat="+operatePingBackInfo.getSeat()+"&"+
                        "isplay="+operatePingBackInfo.getIsplay()+"&"+
                        "iswifi="+operatePingBackInfo.getIswifi()+"&"+
                        "isdevice="+operatePingBackInfo.getIsdevice()+"&"+
                        "guo_type="+operatePingBackInfo.getGuo_type()+"&"+
                        "channel="+operatePingBackInfo.getChannel()+"&"+
                        "is_show="+operatePingBackInfo.getIs_show()+"&"+
                        "mirrortype="+operatePingBackInfo.getMirrortype()+"&"+
                        "numb="+operatePingBackInfo.getNumb()+"&"+
                        "tvid="+operatePingBackInfo.getTvid()+"&"+
                        "ec="+operatePingBackInfo.getEc()+"&"+
                        "tm1="+operatePingBackInfo.getTm1()+"&"+
                        "ra="+operatePingBackInfo.getRa()+"&"+
                        "action="+operatePingBackInfo.getAction()+"&"+
                        "style="+operatePingBackInfo.getStyle()+"&"+
                        "from="+operatePingBackInfo.getFrom()+"&"+
                        "to="+operatePingBackInfo.getTo()+"&"+
                        "isvip="+operatePingBackInfo.getIsVip()+"&"+
                        "iscon="+operatePingBackInfo.getIsCon()+"&"+
                        "ispush="+operatePingBackInfo.getIsPush()+"&"+
                        "ispur="+operatePingBackInfo.getIsPur()+"&"+
                        "pagenum="+operatePingBackInfo.getPagenum()+"&"+
                        "ordernum="+operatePingBackInfo.getOrdernum()+"&"+
                        "ishalf="+operatePingBackInfo.getIsHalf()+"&"+
                        "t="+operatePingBackInfo.getNativeT()+"&"+
                        "partition="+operatePingBackInfo.getPartition()+"&"+
                        "tab_name="+operatePingBackInfo.getTab_name()+"&"+
                        "tag="+operatePingBackInfo.getTag()+"&"+
                        "module="+operatePingBackInfo.getModule()+"&"+
                        "docid="+operatePingBackInfo.getDocid()+"&"+
                        "hasdocid="+operatePingBackInfo.getDosdocid()+"&"+
                        "isnative="+operatePingBackInfo.getIsnative()+"&"+
                        "login_page="+operatePingBackInfo.getLogin_page()+"&"+
                        "whichsrc="+operatePingBackInfo.getWhichSrc()+"&"+
                        "state="+operatePingBackInfo.getState()+"&"+
                        "hdv="+operatePingBackInfo.getHdv()+"&"+
                        "query="+operatePingBackInfo.getQuery()+"&"+
                        "screen_name="+operatePingBackInfo.getScreen_name()+"&"+
                        "screen_page="+operatePingBackInfo.getScreen_page()+"&"+
                        "more_name="+operatePingBackInfo.getMore_name()+"&"+
                        "app_manage="+operatePingBackInfo.getApp_manage()+"&"+
                        "data_num="+operatePingBackInfo.getData_num()+"&"+
                        "data_type="+operatePingBackInfo.getData_type()+"&"+
                        "data_unit="+operatePingBackInfo.getData_unit()+"&"+
                        "data_switch="+operatePingBackInfo.getData_switch()+"&"+
                        "AI_page="+operatePingBackInfo.getAI_page()+"&"+
                        "login_type="+operatePingBackInfo.getLogin_type()+"&"+
                        "guide_type="+operatePingBackInfo.getGuide_type()+"&"+
                        "guide_option="+operatePingBackInfo.getGuide_option()+"&"+
                        "ispurchase="+operatePingBackInfo.getIspurchase()+"&"+
                        "content_type="+operatePingBackInfo.getContentType()+"&"+
                        "utime="+operatePingBackInfo.getUtime()+"&"+
                        "devicetype="+operatePingBackInfo.getDeviceType()+"&"+
                        "unbind_where="+operatePingBackInfo.getUnbind_where()+"&"+
                        "bt_packet_num="+operatePingBackInfo.getBt_packet_num()+"&"+
                        "solution_id="+operatePingBackInfo.getSolution_id()+"&"+
                        "group_id="+operatePingBackInfo.getGroup_id()+"&"+
                        "resourceid="+operatePingBackInfo.getResourceid()+"&"+
                        "shortvideo_type="+operatePingBackInfo.getShortvideo_type()+"&"+
                        "isscreen="+operatePingBackInfo.getIsScreen()+"&"+
                        "category="+operatePingBackInfo.getCategory()+"&"+
                        "defaulty="+operatePingBackInfo.getDefaulty()+"&"+
                        "s_task="+operatePingBackInfo.getS_task()+"&"+
                        "activity="+operatePingBackInfo.getActivity()+"&"+
                        "activity_entr="+operatePingBackInfo.getActivity_entr()+"&"+
                        "activity_letter="+operatePingBackInfo.getActivity_letter()+"&"+
                        "history_show="+operatePingBackInfo.getHistory_show()+"&"+
                        "history_type="+operatePingBackInfo.getHistory_type()+"&"+
                        "history_epis="+operatePingBackInfo.getHistory_epis()+"&"+
                        "history_day="+operatePingBackInfo.getHistory_day()+"&"+
                        "history_seek="+operatePingBackInfo.getHistory_seek()+"&"+
                        "history_stick="+operatePingBackInfo.getHistory_stick()+"&"+
                        "ble_seat="+operatePingBackInfo.getBle_seat()+" &"+
                        "qipu_id="+operatePingBackInfo.getQipu_id()+"&"+
                        "content="+operatePingBackInfo.getContent()+"&"+
                        "ssp="+operatePingBackInfo.getSsp()+"&"+
                        "chn="+operatePingBackInfo.getChn()+"&"+
                        "ruleconfig="+operatePingBackInfo.getRuleconfig()+"&"+
                        "bakssp="+operatePingBackInfo.getBakssp()+"&"+
                        "isbakssp="+operatePingBackInfo.getIsbakssp()+"&"+
                        "bakec="+operatePingBackInfo.getBakec()+"&"+
                        "videostretch="+operatePingBackInfo.getVideostretch()+"&"+
                        "videorotate="+operatePingBackInfo.getVideorotate()+"&"+
                        "tm2="+operatePingBackInfo.getTm2()+"&"+
                        "tm3="+operatePingBackInfo.getTm3()+"&"+
                        "tm4="+operatePingBackInfo.getTm4(),false);
            }
            // Only exactly 200 counts. Any other 2xx such as 204, or any error status, returns
            // false, and the body is never read.
            if (response.code() == 200) {
                return true;
            }
        } catch (Exception e){
            // Catching Exception covers IOException from execute, ClassCastException from a
            // mismatched info, and NullPointerException from a null info or an unbuilt proxy.
            LogUtil.e("e1=="+e.toString());
        } catch (Error e){
            // Errors are caught as well, so a failed send never propagates to the caller's thread.
            // Only this log line remains.
            LogUtil.e("e2=="+e.toString());
        }
       // Reached on any non-200 status and after either catch block.
       return false;
    }

    /**
     * 初始化PingBack请求
     */
    private static void initPingBackRequest() {
        // Builds each proxy only while its field is null. The method is not synchronized; the
        // shown caller runs it only from PingBackControl's single handler thread.
        try {
            // The two proxies are checked separately. A failure building one leaves the other
            // usable, and the failed one is built again on the next send.
            if (mPingbackRequest == null) {
                // Each client gets its own interceptor from the factory, so both clients mask
                // wifipw in their logs.
                HttpLoggingInterceptor loggingInterceptor = createLoggingInterceptor();
                // BODY level logs the request line with its full query string, plus headers and
                // bodies. That is why the logger passed to the interceptor rewrites wifipw before
                // output.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                // Apart from the interceptor, this is a default OkHttp client, so OkHttp's default
                // timeouts apply to every ping.
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(loggingInterceptor)
                        .build();
                // Retrofit.Builder.baseUrl throws IllegalArgumentException when the base path does
                // not end in "/". The catch below logs that and leaves the field null. Relative
                // paths such as "user_data" resolve against this base. No converter is added, so
                // interface methods can only return ResponseBody, as all four do.
                mPingbackRequest = new Retrofit.Builder()
                        .baseUrl(URLEnviroment.TRACK_BASE_URL)
                        .client(client)
                        .build()
                        .create(PingbackRequest.class);
                // Logged only when the first proxy is actually built.
                LogUtil.d("init PingBack Request");
            }
            // Same construction as above, but with TRACK_LONGYUAN_URL as the base.
            if(mPingbackRequestSingleVideo==null){
                HttpLoggingInterceptor loggingInterceptor = createLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(loggingInterceptor)
                        .build();
                // sendShortVideoPingBack and sendPrivacyPingBack are called only on this instance.
                // getStartAPPResponse and getBehaviorResponse are called only on the first one.
                mPingbackRequestSingleVideo = new Retrofit.Builder()
                        .baseUrl(URLEnviroment.TRACK_LONGYUAN_URL)
                        .client(client)
                        .build()
                        .create(PingbackRequest.class);
            }
            // Logged on every call, whether or not anything was built.
            LogUtil.d("pingback request hased init");
        }catch (Exception e){
            // A build failure is logged and swallowed here. The caller learns of it only through
            // the NullPointerException on the null proxy.
            LogUtil.e("e1=="+e.toString());
        }catch (Error e){
            // Errors thrown while building are handled the same way.
            LogUtil.e("e2=="+e.toString());
        }
    }

    /**
     * 创建不输出Wi-Fi密码的日志拦截器
     */
    private static HttpLoggingInterceptor createLoggingInterceptor() {
        // Wraps the default logger instead of replacing it, so each line is masked and then passed
        // on unchanged otherwise.
        return new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // The lookbehind requires the name to follow ? or &, so a parameter such as
                // "xwifipw=" is left alone. The value is taken up to the next & or whitespace. For
                // example, "...?mode=1&wifipw=abc%26d&fc=2 http/1.1" becomes
                // "...?mode=1&wifipw=****&fc=2 http/1.1". Retrofit URL-encodes an & inside the
                // value as %26, so the whole value is replaced. A null message passes through as
                // null.
                String masked = message == null ? null
                        : message.replaceAll("(?<=[?&])wifipw=[^&\\s]*", "wifipw=****");
                // Logger.DEFAULT writes through OkHttp's platform logging.
                HttpLoggingInterceptor.Logger.DEFAULT.log(masked);
            }
        });
    }

    /**
     * 日志中隐藏Wi-Fi密码
     */
    private static String maskWifiPassword(String value) {
        // Null and empty values are returned unchanged, so the log still shows whether a password
        // was present: "wifipw=null" for null and "wifipw=" for empty.
        if (value == null || value.isEmpty()) {
            return value;
        }
        // Any non-empty value prints as exactly four asterisks, so the log reveals neither its
        // content nor its length.
        return "****";
    }

    /**
     * PingBack请求
     */
    public interface PingbackRequest {

        @GET("user_data")
        Call<ResponseBody> getBehaviorResponse(
                @Query("iqid") String iqid,
                @Query("biqid") String biqid,
                @Query("p1") String pageParam,
                @Query("u") String phoneId,
                @Query("v") String appVersion,
                @Query("de") String de,
                @Query("type") String type,
                @Query("ostp") String ostp,
                @Query("tm") String tm,
                @Query("tm0") String tm0,
                @Query("apptype") String apptype,
                @Query("nu") String nu,
                @Query("appname") String appname,
                @Query("app_num") String app_num,
                @Query("mirrorTime") String mirrorTime,
                @Query("s1") String s1,
                @Query("name1") String name1,
                @Query("isnull") String isnull,
                @Query("name2") String name2,
                @Query("s2_1") String s2_1,
                @Query("title") String title,
                @Query("issuc") String issuc,
                @Query("islogon") String islogon,
                @Query("sn") String sn,
                @Query("event_flag") String event_flag,
                @Query("timestamp") String timestamp,
                @Query("mode") String mode,
                @Query("wifipw") String wifipw,
                @Query("fc") String fc,
                @Query("device_num") String device_num,
                @Query("guo_num") String guo_num,
                @Query("seat") String seat,
                @Query("isplay") String isplay,
                @Query("iswifi") String iswifi,
                @Query("isdevice") String isdevice,
                @Query("guo_type") String guo_type,
                @Query("channel") String channel,
                @Query("is_show") String is_show,
                @Query("mirrortype") String mirrortype,
                @Query("numb") String numb,
                @Query("tvid") String tvid,
                @Query("ec") String ec,
                @Query("tm1") String tm1,
                @Query("ra") String ra,
                @Query("action") String action,
                @Query("style") String style,
                @Query("from") String from,
                @Query("to") String to,
                @Query("isvip") String isvip,
                @Query("iscon") String iscon,
                @Query("ispush") String ispush,
                @Query("ispur") String ispur,
                @Query("pagenum") String pagenum,
                @Query("ordernum") String ordernum,
                @Query("ishalf") String ishalf,
                @Query("t") String t,
                @Query("partition") String partition,
                @Query("tab_name") String tab_name,
                @Query("tag") String tag,
                @Query("module") String module,
                @Query("doc_id") String doc_id,
                @Query("hasdocid") String hasdocid,
                @Query("isnative") String isnative,
                @Query("login_page") String login_page,
                @Query("whichsrc") String whichsrc,
                @Query("state") String state,
                @Query("hdv") String hdv,
                @Query("query") String query,
                @Query("screen_name") String screen_name,
                @Query("screen_page") String screen_page,
                @Query("more_name") String more_name,
                @Query("app_manage") String app_manage,
                @Query("data_num") String data_num,
                @Query("data_type") String data_type,
                @Query("data_unit") String data_unit,
                @Query("data_switch") String data_switch,
                @Query("AI_page") String AI_page,
                @Query("login_type") String login_type,
                @Query("guide_type") String guide_type,
                @Query("guide_option") String guide_option,
                @Query("ispurchase") String ispurchase,
                @Query("content_type") String content_type,
                @Query("utime") String utime,
                @Query("devicetype") String devicetype,
                @Query("unbind_where") String unbind_where,
                @Query("bt_packet_num") String bt_packet_num,
                @Query("solution_id") String solution_id,
                @Query("group_id") String group_id,
                @Query("resourceid") String resourceid,
                @Query("shortvideo_type") String shortvideo_type,
                @Query("isscreen") String isscreen,
                @Query("category") String category,
                @Query("defaulty") String defaulty,
                @Query("s_task") String s_task,
                @Query("activity") String activity,
                @Query("activity_entr") String activity_entr,
                @Query("activity_letter") String activity_letter,
                @Query("history_show") String history_show,
                @Query("history_type") String history_type,
                @Query("history_epis") String history_epis,
                @Query("history_day") String history_day,
                @Query("history_seek") String history_seek,
                @Query("history_stick") String history_stick,
                @Query("ble_seat") String ble_seat,
                @Query("qipu_id") String qipu_id,
                @Query("content") String content,
                @Query("ssp") String ssp,
                @Query("chn") String chn,
                @Query("ruleconfig") String ruleconfig,
                @Query("bakssp") String bakssp,
                @Query("isbakssp") String isbakssp,
                @Query("bakec") String bakec,
                @Query("rpage") String rpage,
                @Query("block") String block,
                @Query("rseat") String rseat,
                @Query("videostretch") String videostretch,
                @Query("videorotate") String videorotate,
                @Query("tm2") String tm2,
                @Query("tm3") String tm3,
                @Query("tm4") String tm4
        );

        /**
         * App-start ping, called only on the TRACK_BASE_URL proxy. The pchv parameter receives the
         * value of getPachtVersion().
         */
        @GET("app_start")
        Call<ResponseBody> getStartAPPResponse(
                @Query("iqid") String iqid,
                @Query("biqid") String biqid,
                @Query("rid") String rid,
                @Query("p1") String pageParam,
                @Query("u") String phoneId,
                @Query("pu") String pu,
                @Query("os") String os,
                @Query("v") String appVersion,
                @Query("re") String re,
                @Query("rn") String rn,
                @Query("de") String de,
                @Query("type") String type,
                @Query("ph") String ph,
                @Query("ostp") String ostp,
                @Query("device_num") String device_num,
                @Query("nu") String nu,
                @Query("guo_type") String guo_type,
                @Query("pchv") String pchv,
                @Query("push_enabled") String push_enabled,
                @Query("channel") String channel
        );

        /**
         * Shares the "user_data" path name with getBehaviorResponse, but it is called only on the
         * TRACK_LONGYUAN_URL proxy and carries seven parameters instead of the full behavior set.
         */
        @GET("user_data")
        Call<ResponseBody> sendPrivacyPingBack(
                @Query("t") String t,
                @Query("rpage") String rpage,
                @Query("block") String block,
                @Query("rseat") String rseat,
                @Query("p1") String p1,
                @Query("rn") String rn,
                @Query("v") String v
        );

        /**
         * The "act" path, called only on the TRACK_LONGYUAN_URL proxy. The first parameter is sent
         * as "t" even though its Java name is time.
         */
        @GET("act")
        Call<ResponseBody> sendShortVideoPingBack(
                @Query("t") String time,
                @Query("bstp") String bstp,
                @Query("p1") String pageParam,
                @Query("p2") String mp2,
                @Query("u") String phoneId,
                @Query("pu") String pu,
                @Query("rn") String rn,
                @Query("mod") String mod,
                @Query("s_e") String s_e,
                @Query("v") String appVersion,
                @Query("r_bkt") String r_bkt,
                @Query("qpid") String qpid,
                @Query("r_aid") String r_aid,
                @Query("rseat") String rseat,
                @Query("stime") String stime
        );

    }
}
