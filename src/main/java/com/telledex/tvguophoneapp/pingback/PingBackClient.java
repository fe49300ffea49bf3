/*
 * Sends one analytics record per call as a synchronous HTTP GET and reports whether the server
 * answered 200. sendToService picks the base address from the debug-mode preference and rebuilds
 * the Retrofit client through initPingBackRequest. It then picks the endpoint from the record's
 * type: "start" records go to app_start and every other type to user_data, each getter bound to
 * one query parameter of PingbackRequest. The base address and the request proxy are static fields
 * that each call overwrites, and the call then reads the values its own setup step just wrote.
 * Because execute blocks, callers must run this off the main thread.
 */
package com.telledex.tvguophoneapp.pingback;

import com.telledex.tvguophoneapp.pingback.info.BasePingBackInfo;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.pingback.info.StartAppPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class PingBackClient {

    /**
     * Base address for requests, reassigned by sendToService before each send. Retrofit needs a
     * base address ending in '/', which both assigned values have, so the relative paths resolve
     * beneath it.
     */
    public static String SERVICE_ADDRESS = "http://msg.71.am/v5/tvguor/";

    /**
     * Proxy rebuilt by initPingBackRequest on every send; null until the first send.
     */
    private static PingbackRequest mPingbackRequest;
    private static final String TAG = "PingBackClient";

    /**
     * Returns true only on HTTP 200; any other status, a thrown exception or a network failure
     * yields false. The call blocks until the server answers or the request fails.
     */
    public static boolean sendToService(BasePingBackInfo mPingBackInfo) {

        // The address is chosen again on each call, so a change to the debug preference takes
        // effect on the next send.
        if (!PreferenceUtil.getmInstance().isDebugMode()) {//非调试模式下，上传此url

            SERVICE_ADDRESS = "http://msg.71.am/v5/tvguor/";
        } else {
            SERVICE_ADDRESS = "http://10.121.48.93/v5/tvguor/";
        }


        // Must follow the address choice, because the Retrofit instance takes the base address
        // when it is built.
        initPingBackRequest();

        try {
            Call<ResponseBody> mCall = null;


            String type = (mPingBackInfo).getType();
            // Any type other than "start" is treated as a behavior record. A record of another
            // class reaching that cast throws ClassCastException, which the catch below turns into
            // false.
            if ("start".equals(type)) {
                StartAppPingBackInfo mStartAppPingBackInfo = (StartAppPingBackInfo) mPingBackInfo;
                // Arguments follow the parameter order of getStartAPPResponse; Retrofit leaves out
                // any query whose value is null.
                mCall = mPingbackRequest.getStartAPPResponse(mStartAppPingBackInfo.getP1(), mStartAppPingBackInfo.getU(), mStartAppPingBackInfo.getPu(),
                        mStartAppPingBackInfo.getOs(), mStartAppPingBackInfo.getV(), mStartAppPingBackInfo.getRe(), mStartAppPingBackInfo.getRn(),
                        mStartAppPingBackInfo.getDe(), mStartAppPingBackInfo.getType(), mStartAppPingBackInfo.getPh(), mStartAppPingBackInfo.getOstp(),
                        mStartAppPingBackInfo.getDevice_num(), mStartAppPingBackInfo.getNu(), mStartAppPingBackInfo.getGuo_type());
                // execute runs the request on the calling thread. On the Android main thread the
                // network call throws, which ends in the catch and a false result.
                Response<ResponseBody> mResponse = mCall.execute();
                // The logged text is assembled by hand with p1 and ostp written as literals, while
                // the request uses the record's own values, so the log can differ from what was
                // sent.
                LogUtil.e(TAG, "StartApp  pingback‘s url :" + SERVICE_ADDRESS + "/app_start?p1=" + "2_22_222" + "&u=" + mStartAppPingBackInfo.getU() + "&pu=" + mStartAppPingBackInfo.getPu() +
                        "&os=" + mStartAppPingBackInfo.getOs() + "&v=" + mStartAppPingBackInfo.getV() + "&re=" + mStartAppPingBackInfo.getRe() + "&rn=" + mStartAppPingBackInfo.getRn() +
                        "&de=" + mStartAppPingBackInfo.getDe() + "&type=" + "start" + "&ph=" + mStartAppPingBackInfo.getPh() + "&ostp=" + "Gphone" +
                        "&device_num=" + mStartAppPingBackInfo.getDevice_num() + "&nu=" + mStartAppPingBackInfo.getNu() + "&guo_type=" + mStartAppPingBackInfo.getGuo_type());

                // Only exactly 200 counts; other 2xx codes still fall through to false.
                if (mResponse != null && mResponse.code() == 200) {
                    return true;
                }
            } else {
                BehaviorPingBackInfo mBehaviorPingBackInfo = (BehaviorPingBackInfo) mPingBackInfo;
                // Arguments bind by position, so they must stay in the same order as
                // getBehaviorResponse's parameters. Adding a field means changing the interface,
                // this call and the log line together.
                mCall = mPingbackRequest.getBehaviorResponse(mBehaviorPingBackInfo.getP1(), mBehaviorPingBackInfo.getU(), mBehaviorPingBackInfo.getV(),
                        mBehaviorPingBackInfo.getDe(), mBehaviorPingBackInfo.getType(), mBehaviorPingBackInfo.getOstp(), mBehaviorPingBackInfo.getTm(), mBehaviorPingBackInfo.getTm0(),
                        mBehaviorPingBackInfo.getApptype(), mBehaviorPingBackInfo.getNu(), mBehaviorPingBackInfo.getAppname(), mBehaviorPingBackInfo.getApp_num(), mBehaviorPingBackInfo.getMirrorTime(),
                        mBehaviorPingBackInfo.getS1(), mBehaviorPingBackInfo.getName1(), mBehaviorPingBackInfo.getIsnull(), mBehaviorPingBackInfo.getName2(), mBehaviorPingBackInfo.getS2_1(), mBehaviorPingBackInfo.getTitle(),
                        mBehaviorPingBackInfo.getIssuc(), mBehaviorPingBackInfo.getIslogon(), mBehaviorPingBackInfo.getSn(), mBehaviorPingBackInfo.getEvent_flag(), mBehaviorPingBackInfo.getTimestamp(),
                        mBehaviorPingBackInfo.getMode(), mBehaviorPingBackInfo.getWifipw(), mBehaviorPingBackInfo.getRseat(), mBehaviorPingBackInfo.getFc(), mBehaviorPingBackInfo.getDeviceNum(), mBehaviorPingBackInfo.getGuoNum(),
                        mBehaviorPingBackInfo.getSeat(), mBehaviorPingBackInfo.getIsplay(), mBehaviorPingBackInfo.getIswifi(), mBehaviorPingBackInfo.getIsdevice(), mBehaviorPingBackInfo.getGuo_type(), mBehaviorPingBackInfo.getChannel(), mBehaviorPingBackInfo.getIs_show(),
                        mBehaviorPingBackInfo.getMirrortype(), mBehaviorPingBackInfo.getNumb(), mBehaviorPingBackInfo.getTvid(), mBehaviorPingBackInfo.getEc(), mBehaviorPingBackInfo.getTm1(), mBehaviorPingBackInfo.getRa(),
                        mBehaviorPingBackInfo.getAction(), mBehaviorPingBackInfo.getStyle(), mBehaviorPingBackInfo.getFrom(), mBehaviorPingBackInfo.getTo(), mBehaviorPingBackInfo.getIsVip(), mBehaviorPingBackInfo.getIsCon(), mBehaviorPingBackInfo.getIsPush(), mBehaviorPingBackInfo.getIsPur(),
                        mBehaviorPingBackInfo.getPagenum(), mBehaviorPingBackInfo.getOrdernum(), mBehaviorPingBackInfo.getIsHalf(), mBehaviorPingBackInfo.getNativeT(), mBehaviorPingBackInfo.getPartition());
                Response<ResponseBody> mResponse = mCall.execute();
                // Same hand-built log as above. Its keys, such as t for getNativeT and guo_num for
                // getGuoNum, match the query names declared in the interface.
                LogUtil.e(TAG, "Operate pingback’s url :" + SERVICE_ADDRESS + "/user_data?p1=" + "2_22_222" + "&u=" + mBehaviorPingBackInfo.getU() + "&v=" + mBehaviorPingBackInfo.getV() + "&de=" + mBehaviorPingBackInfo.getDe() +
                        "&type=" + type + "&ostp=" + "Gphone" + "&tm=" + mBehaviorPingBackInfo.getTm() + "&tm0=" + mBehaviorPingBackInfo.getTm0() + "&apptype=" + mBehaviorPingBackInfo.getApptype() + "&nu=" + mBehaviorPingBackInfo.getNu() +
                        "&appname=" + mBehaviorPingBackInfo.getAppname() + "&app_num=" + mBehaviorPingBackInfo.getApp_num() + "&mirrorTime=" + mBehaviorPingBackInfo.getMirrorTime() + "&s1=" + mBehaviorPingBackInfo.getS1() + "&name1=" + mBehaviorPingBackInfo.getName1() + "&isnull=" + mBehaviorPingBackInfo.getIsnull() + "&name2=" + mBehaviorPingBackInfo.getName2() +
                        "&s2_1=" + mBehaviorPingBackInfo.getS2_1() + "&title=" + mBehaviorPingBackInfo.getTitle() + "&issuc=" + mBehaviorPingBackInfo.getIssuc() + "&islogon=" + mBehaviorPingBackInfo.getIslogon() + "&sn=" + mBehaviorPingBackInfo.getSn() +
                        "&event_flag=" + mBehaviorPingBackInfo.getEvent_flag() + "&timestamp=" + mBehaviorPingBackInfo.getTimestamp() + "&mode=" + mBehaviorPingBackInfo.getMode() + "&wifipw=" + mBehaviorPingBackInfo.getWifipw() +
                        "&rseat=" + mBehaviorPingBackInfo.getRseat() + "&fc=" + mBehaviorPingBackInfo.getFc() + "&device_num=" + mBehaviorPingBackInfo.getDeviceNum() + "&guo_num=" + mBehaviorPingBackInfo.getGuoNum() +
                        "&seat=" + mBehaviorPingBackInfo.getSeat() + "&isplay=" + mBehaviorPingBackInfo.getIsplay() + "&iswifi=" + mBehaviorPingBackInfo.getIswifi() + "&isdevice=" + mBehaviorPingBackInfo.getIsdevice() +
                        "&guo_type=" + mBehaviorPingBackInfo.getGuo_type() + "&channel=" + mBehaviorPingBackInfo.getChannel() + "&is_show=" + mBehaviorPingBackInfo.getIs_show() + "&mirrortype=" + mBehaviorPingBackInfo.getMirrortype() +
                        "&numb=" + mBehaviorPingBackInfo.getNumb() + "&tvid=" + mBehaviorPingBackInfo.getTvid() + "&ec=" + mBehaviorPingBackInfo.getEc() + "&tm1=" + mBehaviorPingBackInfo.getTm1() + "&ra=" + mBehaviorPingBackInfo.getRa() +
                        "&action=" + mBehaviorPingBackInfo.getAction() + "&style=" + mBehaviorPingBackInfo.getStyle() + "&from=" + mBehaviorPingBackInfo.getFrom() + "&to=" + mBehaviorPingBackInfo.getTo() + "&isvip=" + mBehaviorPingBackInfo.getIsVip() +
                        "&iscon=" + mBehaviorPingBackInfo.getIsCon() + "&ispush=" + mBehaviorPingBackInfo.getIsPush() + "&ispur=" + mBehaviorPingBackInfo.getIsPur() + "&pagenum=" + mBehaviorPingBackInfo.getPagenum() +
                        "&ordernum=" + mBehaviorPingBackInfo.getOrdernum() + "&ishalf=" + mBehaviorPingBackInfo.getIsHalf() + "&t=" + mBehaviorPingBackInfo.getNativeT() + "&partition=" + mBehaviorPingBackInfo.getPartition());

                if (mResponse != null && mResponse.code() == 200) {
                    return true;
                }
            }


        } catch (Exception e) {
            // Every failure, including network errors and a failed cast, is printed and reported
            // as false rather than thrown to the caller.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化retofit,pingback上报
     */
    private static void initPingBackRequest() {
        // BODY level logs the request and response lines, headers and bodies of every send.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().addInterceptor(interceptor);

        // A new OkHttpClient and Retrofit are built on every send, so no connection pool or client
        // state carries over between calls.
        Retrofit mRetrofit = new Retrofit.Builder().baseUrl(SERVICE_ADDRESS).client(clientBuilder.build()).build();
        mPingbackRequest = mRetrofit.create(PingbackRequest.class);
    }


    public interface PingbackRequest {

        /**
         * Resolved against the base address, so the request goes to the base path followed by
         * app_start.
         */
        @GET("app_start")
        Call<ResponseBody> getStartAPPResponse(@Query("p1") String p1, @Query("u") String u, @Query("pu") String pu, @Query("os") String os,
                                               @Query("v") String v, @Query("re") String re, @Query("rn") String rn, @Query("de") String de, @Query("type") String type,
                                               @Query("ph") String ph, @Query("ostp") String ostp, @Query("device_num") String device_num, @Query("nu") String nu,
                                               @Query("guo_type") String guo_type);


        /**
         * Some Java parameter names differ from their keys: deviceNum is sent as device_num,
         * guoNum as guo_num, isVip as isvip, and nativeT as t.
         */
        @GET("user_data")
        Call<ResponseBody> getBehaviorResponse(@Query("p1") String p1, @Query("u") String u, @Query("v") String v, @Query("de") String de,
                                               @Query("type") String type, @Query("ostp") String ostp, @Query("tm") String tm, @Query("tm0") String tm0,
                                               @Query("apptype") String apptype, @Query("nu") String nu, @Query("appname") String appname, @Query("app_num") String app_num,
                                               @Query("mirrorTime") String mirrorTime, @Query("s1") String s1, @Query("name1") String name1, @Query("isnull") String isnull,
                                               @Query("name2") String name2, @Query("s2_1") String s2_1, @Query("title") String title, @Query("issuc") String issuc,
                                               @Query("islogon") String islogon, @Query("sn") String sn, @Query("event_flag") String event_flag, @Query("timestamp") String timestamp,
                                               @Query("mode") String mode, @Query("wifipw") String wifipw, @Query("rseat") String rseat, @Query("fc") String fc,
                                               @Query("device_num") String deviceNum, @Query("guo_num") String guoNum, @Query("seat") String seat, @Query("isplay") String isplay,
                                               @Query("iswifi") String iswifi, @Query("isdevice") String isdevice, @Query("guo_type") String guo_type, @Query("channel") String channel,
                                               @Query("is_show") String is_show, @Query("mirrortype") String mirrortype, @Query("numb") String numb, @Query("tvid") String tvid,
                                               @Query("ec") String ec, @Query("tm1") String tm1, @Query("ra") String ra, @Query("action") String action, @Query("style") String style,
                                               @Query("from") String from, @Query("to") String to, @Query("isvip") String isVip, @Query("iscon") String isCon, @Query("ispush") String isPush,
                                               @Query("ispur") String isPur, @Query("pagenum") String pagenum, @Query("ordernum") String ordernum, @Query("ishalf") String isHalf,
                                               @Query("t") String nativeT, @Query("partition") String partition
        );


    }
}
