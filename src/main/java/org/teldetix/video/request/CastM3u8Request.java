/*
 * Fetches the playable stream list for a DLNA cast session and stores it in the shared
 * DlanPlayDataCenter entry selected by hashCode. getDlnaVideoUrl picks the source identifiers for
 * the app package and area mode, and buildUrlParams assembles the signed request URL.
 * parseResponse merges the vidl stream entries with the VIP rates from ctl, ranks and
 * de-duplicates them, then sets the current stream through the inherited chooseRateByUser. Each
 * failure path reports through deliverTmtsRequestErr and gives the callback's onFailtrue a
 * distinct code; a server code other than A00000 is also posted as a JSON record through
 * CastTmtsErrRequest.
 */
package org.teldetix.video.request;

import android.content.Context;
import android.text.TextUtils;

import common.utils.tool.CollectionUtils;
import com.iqiyi.video.qyplayersdk.util.FingerPrintUtils;

import hessian.Qimo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.teldetix.video.data.DlanPlayDataCenter;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.DlanPlayBusiness;
import org.teldetix.video.player.DlnaCastErrorCode;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.teldetix.video.qimo.businessdata.QimoDevicesDesc;
import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.ProtectWrapper;
import org.velreren.context.QyContext;
import org.velreren.context.constants.URLConstants;
import org.velreren.context.mode.AreaMode;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.DeviceUtils;

public class CastM3u8Request extends CastResquest {
    private static final String TAG = "CastM3u8Request";
    private static final String BUILD_URL_FAILED = "K0001";
    private static final String GET_M3U8_URL_FAILED = "K0002";
    /**
     * Source identifiers sent as src, b_src and k_src, with src also sent as ptid; getDlnaVideoUrl
     * picks one set by package and area mode. Its non-default branches copy k_src into b_src
     * instead of reading the B_SRC constants, which hold the same values.
     */
    private static final String QIYI_MAILNAND_DLNA_SRC = "02022001010000000000";
    private static final String QIYI_MAINAND_DLNA_B_SRC = "02022001010000000000-04000000001000000000-01";
    private static final String QIYI_MAINLAND_DLNA_K_SRC = "02022001010000000000-04000000001000000000-01";

    private static final String QIYI_TAIWAN_DLNA_SRC = "02022001010010000000";
    private static final String QIYI_TAIWAN_DLNA_B_SRC = "02022001010010000000-04000000001010000000-01";
    private static final String QIYI_TAIWAN_DLNA_K_SRC = "02022001010010000000-04000000001010000000-01";

    private static final String PPS_MAINLAND_DLNA_SRC = "02022001020000000000";
    private static final String PPS_MAINLAND_DLNA_B_SRC = "02022001020000000000-04000000001000000000-01";
    private static final String PPS_MAINLAND_DLNA_K_SRC = "02022001020000000000-04000000001000000000-01";

    private static final String PPS_TAIWAN_DLNA_SRC = "02022001020010000000";
    private static final String PPS_TAIWAN_DLNA_B_SRC = "02022001020010000000-04000000001010000000-01";
    private static final String PPS_TAIWAN_DLNA_K_SRC = "02022001020010000000-04000000001010000000-01";
    private static final String PPS_TAIWAN_CHROMECAST_B_SRC = "02022001020010000000-04000000001010000000-03";

    /**
     * Context used for preferences, device identifiers, the package check and the error-log
     * request; signing and the stream request use PlayerGlobalStatus.playerGlobalContext instead.
     */
    private Context mActivity;

    public CastM3u8Request(Context activity, int hashCode) {
        super(hashCode);
        this.mActivity = activity;
    }

    /**
     * Returns null when qimo or its tv id is missing, which getDlnaVideoUrl reports as
     * BUILD_URL_FAILED. Otherwise the URL has the form interface/tvId/vid/?key=value&... with
     * values appended unencoded and codeflag=1 as the last fixed pair.
     */
    private String buildUrlParams(Qimo qimo, String sgti, String src, String b_src, String k_src){
        if(null == qimo){
            return null;
        }
        String tvId = qimo.getTv_id();
        if(TextUtils.isEmpty(tvId)){
            return null;
        }
        StringBuilder urlBuilder = new StringBuilder(URLConstants.getM3u8VideoInterface());
        urlBuilder.append('/');

        String p = PlayerPassportUtils.getAuthCookie();
        String uid = PlayerPassportUtils.getUserId();
        String cupid = SharedPreferencesFactory.get(mActivity, "CUP_ID", "");
        String deviceid = QyContext.getIMEI(mActivity);
        String agenttype = "21";
        String asCommonUser = "2";
        String qyid = QyContext.getQiyiId(mActivity);

        // One timestamp feeds three values so they agree: vid is signed over tm without its first
        // two digits, sc over the full tm, and tm itself is sent as t. For tm 1234567890123 the
        // vid input is 34567890123.
        String tm = String.valueOf(System.currentTimeMillis());
        Context s_globalContext = PlayerGlobalStatus.playerGlobalContext;
        String vid = ProtectWrapper.getQdtm(s_globalContext, tm.substring(2), tvId, "paopao");
        String sc = ProtectWrapper.getQdtm(s_globalContext, tm, tvId, "paopao");
        String vt_prot = "dlna";

        String vt = "2";
        String default_rate = "1";
        urlBuilder.append(tvId).append('/').append(vid).append("/?")
                .append("uid").append(EQ).append(uid).append(AND)
                .append('p').append(EQ).append(p).append(AND)
                .append("cupid").append(EQ).append(cupid).append(AND)
                .append("deviceid").append(EQ).append(deviceid).append(AND)
                .append("agenttype").append(EQ).append(agenttype).append(AND)
                .append("asCommonUser").append(EQ).append(asCommonUser).append(AND)
                .append("qyid").append(EQ).append(qyid).append(AND)
                .append("sc").append(EQ).append(sc).append(AND)
                .append("vt").append(EQ).append(vt).append(AND)
                .append("src").append(EQ).append(src).append(AND)
                .append("b_src").append(EQ).append(b_src).append(AND)
                .append("k_src").append(EQ).append(k_src).append(AND)
                .append("rate").append(EQ).append(default_rate).append(AND)
                .append('t').append(EQ).append(tm).append(AND)
                .append("type").append(EQ).append("m3u8").append(AND)
                .append("nolimit").append(EQ).append("1").append(AND)
                .append("vid").append(EQ).append(vid).append(AND)
                .append("tvId").append(EQ).append(tvId).append(AND)
                .append("qyidv2").append(EQ).append(DeviceUtils.getQyIdV2(s_globalContext)).append(AND)
                .append("vt_prot").append(EQ).append(vt_prot).append(AND)
                .append("sgti").append(EQ).append(sgti).append(AND)
                .append("ptid").append(EQ).append(src).append(AND)  //ptid和src同
                .append("codeflag=1");
        // dfp is only added outside Taiwan mode, so Taiwan-mode URLs end at codeflag=1.
        if (!ModeContext.isTaiwanMode()) {
            urlBuilder.append('&').append("dfp").append('=').append(FingerPrintUtils.getDfp());
        }
        DebugLog.w(TAG, "CastM3u8Request generate build url");
        return urlBuilder.toString();
    }

    /**
     * Blanks the value of the first p parameter so the URL can go into failure reports;
     * ?uid=1&p=abc&cupid=2 becomes ?uid=1&p=&cupid=2. The ([?&]) group stops keys that merely end
     * in p, such as cupid, from matching. Empty or null input is returned unchanged.
     */
    private static String withoutAuthCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url.replaceFirst("([?&])p=[^&]*", "$1p=");
    }

    /**
     * Resolves the current stream asynchronously, reporting the outcome through mCallback's
     * onSuccess or onFailtrue; mCallback may be null. connectedDev may also be null, in which case
     * manufacturer and name are reported as noConnected.
     */
    public void getDlnaVideoUrl(final Qimo qimo, final DlanPlayBusiness.GetM3u8UrlCallback mCallback, QimoDevicesDesc connectedDev) {
        // sgti ties this attempt to its error record: the device id plus the current time, sent in
        // the URL and again in the record posted by deliverTmtsErrForVRS.
        final String sgti = QyContext.getNewDeviceId(mActivity) + "_" + System.currentTimeMillis();
        String src = QIYI_MAILNAND_DLNA_SRC;
        String b_src = QIYI_MAINAND_DLNA_B_SRC;
        String k_src = QIYI_MAINLAND_DLNA_K_SRC;
        // The default is the Qiyi mainland set; a Qiyi package in TW area mode switches to the
        // Taiwan set, and any other package uses the PPS set, mainland or Taiwan by area mode.
        if(ApkInfoUtil.isQiyiPackage(mActivity)){
            if(ModeContext.getAreaMode() == AreaMode.Mode.TW){
                k_src = QIYI_TAIWAN_DLNA_K_SRC;
                b_src = k_src;
                src = QIYI_TAIWAN_DLNA_SRC;
            }
        }else{
            k_src = PPS_MAINLAND_DLNA_K_SRC;
            b_src = k_src;
            src = PPS_MAINLAND_DLNA_SRC;
            if(ModeContext.getAreaMode() == AreaMode.Mode.TW){
                k_src = PPS_TAIWAN_DLNA_K_SRC;
                b_src = k_src;
                src = PPS_TAIWAN_DLNA_SRC;
            }
        }

        final String url = buildUrlParams(qimo, sgti, src, b_src, k_src);
        // Failure reports below carry logUrl rather than url, so the auth cookie value is left out
        // of them.
        final String logUrl = withoutAuthCookie(url);
        final String ma = (connectedDev == null) ? "noConnected" : connectedDev.manufacturer;
        final String na = (connectedDev == null) ? "noConnected" : connectedDev.name;
        // Effectively final copies for the anonymous callback, since src and k_src are reassigned
        // above.
        final String finalSrc = src;
        final String finalK_src = k_src;
        if (TextUtils.isEmpty(url)) {
            DebugLog.w(TAG, "getDlnaVideoUrl # buildUrlParams null");
            // With no URL to report, the build failure sends a fixed description as the reason.
            deliverTmtsRequestErr(DlnaCastErrorCode.GENARAL_URL_NULL_CODE, DlnaCastErrorCode.GENARAL_URL_NULL_DESC, ma, na, qimo);
            if (mCallback != null) {
                mCallback.onFailtrue(BUILD_URL_FAILED);
            }
        } else {
            PlayerRequestImpl<JSONObject> request = new PlayerRequestImpl<JSONObject>();
            request.setRequestUrl(url);
            request.setGenericType(JSONObject.class);
            // The reply is parsed into a JSONObject for onSuccess; onFail receives qtcurl, which
            // becomes part of the reported failure code.
            PlayerRequestManager.getInstance().sendRequest(PlayerGlobalStatus.playerGlobalContext, request,
                    new IPlayerRequestCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(int qtcurl, JSONObject object) {
                            // The data center entry for this player's hashCode receives the parsed
                            // streams and the preview and purchase flags.
                            DlanPlayDataCenter instance = DlanPlayDataCenter.getInstance(hashCode);
                            try {
                                if (object != null) { // get the data
                                    // A reply without code yields tmtsResponseNoCode, which takes
                                    // the failure branch and is passed to the callback as the
                                    // code.
                                    String code = object.optString("code", "tmtsResponseNoCode");
                                    // If the code is A00000 but data or vidl is missing, it is
                                    // reported and treated as an empty response.
                                    if ("A00000".equals(code)) {
                                        // 虽然是A00000但是没有data也会影响点播
                                        JSONObject optJSONObject = object.optJSONObject("data");
                                        if (optJSONObject != null && optJSONObject.optJSONArray("vidl") != null) {
                                            // parse the url and rate list out
                                            DebugLog.w(TAG, "get m3u8 url success ", object);
                                            // parseResponse catches its own exceptions, so a
                                            // malformed vidl still reaches mCallback.onSuccess
                                            // below; the catch of this method covers the steps
                                            // after this call.
                                            parseResponse(optJSONObject);

                                            // optString returns an empty string for a missing key,
                                            // so both values are stored even when absent, and
                                            // purchase is flagged only when both are exactly 1.
                                            String prv = optJSONObject.optString("prv");
                                            String previewType = optJSONObject.optString("previewType");
                                            DebugLog.w(TAG, "parser dlan video prv :", prv,
                                                    "previewType : ", previewType);
                                            if (null != prv && null != previewType) {
                                                DebugLog.w(TAG, "current dlan video prv :", prv,
                                                        "previewType : ", previewType);
                                                instance.getCurrentDlanVideo().setPrv(prv);
                                                instance.getCurrentDlanVideo().setPrviewType(previewType);
                                            }
                                            if (null != prv && null != previewType && prv.equals("1") && previewType.equals("1")) {
                                                DebugLog.w(TAG, "current dlan video need purchase");
                                                instance.setIsNeedPurchase(true);
                                            } else {
                                                DebugLog.w(TAG, "current dlan video not need purchase");
                                                instance.setIsNeedPurchase(false);
                                            }

                                            if (mCallback != null) {
                                                mCallback.onSuccess();
                                            }
                                        } else {
                                            deliverTmtsRequestErr(DlnaCastErrorCode.VRS_RESPONSE_NULL_CODE, logUrl, ma, na, qimo);
                                            if (mCallback != null) {
                                                mCallback.onFailtrue("E_EMPTY_RESPONSE");
                                            }
                                        }
                                    } else { // 失败:deliver-fail-mes &ul
                                        // A server code other than A00000 is reported twice: to
                                        // statistics with the code appended to the
                                        // authenticate-failed prefix, and as a JSON record through
                                        // deliverTmtsErrForVRS. The callback then receives the raw
                                        // server code.
                                        deliverTmtsRequestErr(DlnaCastErrorCode.REQUEST_VRS_AUTHENTICATE_FAILED_PREFIX + code, logUrl, ma, na, qimo);
                                        deliverTmtsErrForVRS(sgti, code, logUrl, finalSrc, finalK_src);
                                        if (mCallback != null) {
                                            mCallback.onFailtrue(code);
                                        }
                                    }
                                } else {
                                    // A null object and an A00000 reply without data or vidl both
                                    // end as E_EMPTY_RESPONSE.
                                    deliverTmtsRequestErr(DlnaCastErrorCode.VRS_RESPONSE_NULL_CODE, logUrl, ma, na, qimo);
                                    if (mCallback != null) {
                                        mCallback.onFailtrue("E_EMPTY_RESPONSE");
                                    }
                                }
                            } catch (Exception e) {
                                DebugLog.w(TAG, "parser m3u8 url and rate exception !");
                                e.printStackTrace();
                                // Any exception thrown in the branches above, including from a
                                // callback method, is reported here as E_PARSER_EXCEPTION.
                                deliverTmtsRequestErr(DlnaCastErrorCode.PARSER_RESPONSE_EXCEPTION_CODE, logUrl, ma, na, qimo);
                                if(mCallback != null){
                                    mCallback.onFailtrue("E_PARSER_EXCEPTION");
                                }
                            }
                        }

                        @Override
                        public void onFail(int qtcurl, Object obj) {
                            DebugLog.w(TAG, "get m3u8 url failed :", obj);
                            // Transport failures report the prefix followed by qtcurl, so qtcurl 7
                            // gives REQUEST_VRS_FAILED_PREFIX plus 7; the callback gets
                            // GET_M3U8_URL_FAILED.
                            deliverTmtsRequestErr(DlnaCastErrorCode.REQUEST_VRS_FAILED_PREFIX + qtcurl, logUrl, ma, na, qimo);
                            if (mCallback != null) {
                                mCallback.onFailtrue(GET_M3U8_URL_FAILED);
                            }
                        }
                    });
        }
    }

    /**
     * Each vidl object becomes a DlanVideoRate, and VIP rates named in ctl but absent from vidl
     * are added without a url. The list is then ranked, de-duplicated by rate key and used to pick
     * the current stream, and head and tail are stored last. An exception stops processing but
     * leaves earlier writes to the data center in place.
     */
    private void parseResponse(JSONObject data){
        DlanPlayDataCenter instance = DlanPlayDataCenter.getInstance(hashCode);
        if (data == null) {
            return;
        }
        try {
            HashMap<Integer, Integer> vipRateAndPlayable = getVipRateAndPlayable(data);
            JSONArray vidl = data.optJSONArray("vidl");
            List<DlanPlayDataCenter.DlanVideoRate> dlanRatelist = new ArrayList<DlanPlayDataCenter.DlanVideoRate>();

            int size = vidl.length();
            // hasGetRate records whether the user's chosen rate appeared in vidl; chooseRateByUser
            // applies its default order only when it is false or there is no user choice.
            boolean hasGetRate = false;
            for (int i = 0; i < size; i++) {
                // Entries that are not JSON objects, including JSON nulls, are skipped.
                if(vidl.get(i) == null || !(vidl.get(i) instanceof JSONObject)){
                    continue;
                }
                JSONObject videoitemJson = vidl.getJSONObject(i);
                if (DlanPlayBusiness.hasUserChooseRate && videoitemJson.optInt("vd") == DlanPlayBusiness.userChooseRate) {
                    // if user switch rate , use the same url which vd equal user switch
                    instance.getCurrentDlanVideo().setM3u8Url(videoitemJson.optString("m3utx"));
                    instance.getCurrentDlanVideo().setResolution(videoitemJson.optInt("vd"));
                    hasGetRate = true;
                    DebugLog.w(TAG, "m3u8 url is ", videoitemJson.optString("m3utx"));
                }
                DlanPlayDataCenter.DlanVideoRate videoRate = new DlanPlayDataCenter.DlanVideoRate();
                videoRate.vd = videoitemJson.optInt("vd");
                videoRate.vid = videoitemJson.optString("vid");
                videoRate.url = videoitemJson.optString("m3utx");
                // A vd listed as VIP is flagged and removed from the map, so only VIP rates with
                // no vidl entry remain for the loop below. With bids [4, 5] and vidl vd values 2
                // and 4, rate 4 is flagged here and 5 is added afterwards as a VIP rate with no
                // vid or url.
                if(vipRateAndPlayable != null && vipRateAndPlayable.containsValue(videoRate.vd)){
                    videoRate.setVipRate(true);
                    vipRateAndPlayable.remove(videoRate.vd);
                }
                dlanRatelist.add(videoRate);
            }
            if(vipRateAndPlayable != null){
                for(Integer rate : vipRateAndPlayable.keySet()){
                    DlanPlayDataCenter.DlanVideoRate videoRate = new DlanPlayDataCenter.DlanVideoRate();
                    videoRate.vd = rate;
                    videoRate.setVipRate(true);
                    dlanRatelist.add(videoRate);
                }
            }
            // Ranking first decides which duplicate survives filterRateByName: among entries
            // sharing a rate key, the one later in ranked order replaces the earlier.
            rankM3u8Rate(dlanRatelist);
            List<DlanPlayDataCenter.DlanVideoRate> mList = filterRateByName(dlanRatelist);
            chooseRateByUser(mList, hasGetRate);
            instance.setDlanVideoRates(mList);
            int head = data.optInt("head", 0);
            int duration = data.optInt("duration", 0);
            // tail defaults to duration when absent; head and tail are stored scaled by 1000, so
            // head 90 becomes 90000.
            int tail = data.optInt("tail", duration);
            DebugLog.i(TAG, "parseResponse # h : ", head, " d : ", duration, " t : ", tail);
            instance.setVideoHead(head * 1000);
            instance.setVideoTail(tail * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps one entry per key from the data center's getRateKey, with later entries replacing
     * earlier ones because put overwrites. HashMap iteration has no useful order, so the result is
     * ranked again. Null or empty input returns null.
     */
    private List<DlanPlayDataCenter.DlanVideoRate> filterRateByName(List<DlanPlayDataCenter.DlanVideoRate> mList) {
        if (CollectionUtils.isNullOrEmpty(mList)) {
            return null;
        }
        HashMap<Integer, DlanPlayDataCenter.DlanVideoRate> map = new HashMap<Integer, DlanPlayDataCenter.DlanVideoRate>();
        for (DlanPlayDataCenter.DlanVideoRate rate : mList) {
            if(rate == null) continue;
            map.put(DlanPlayDataCenter.getInstance(hashCode).getRateKey(rate.vd), rate);
        }
        List<DlanPlayDataCenter.DlanVideoRate> rateList = new ArrayList<DlanPlayDataCenter.DlanVideoRate>();
        Iterator<Map.Entry<Integer, DlanPlayDataCenter.DlanVideoRate>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, DlanPlayDataCenter.DlanVideoRate> entry = iter.next();
            rateList.add(entry.getValue());
        }
        this.rankM3u8Rate(rateList);
        return rateList;
    }

    /**
     * Returns rate mapped to itself for each bid in ctl.vip.bids that also has an entry in
     * ctl.configs under its decimal string; bid 5 needs configs["5"]. Any missing level yields an
     * empty map, never null, and a non-numeric bid reads as 0.
     */
    private HashMap<Integer, Integer> getVipRateAndPlayable(JSONObject data){
        HashMap<Integer, Integer> result = new HashMap<Integer, Integer>();
        if(data == null){
            DebugLog.i(TAG, "getVipRateAndPlayable # null d");
            return result;
        }
        JSONObject ctl = data.optJSONObject("ctl");
        if(ctl == null){
            DebugLog.i(TAG, "getVipRateAndPlayable # null c");
            return result;
        }
        JSONObject vip = ctl.optJSONObject("vip");
        JSONObject configs = ctl.optJSONObject("configs");
        if(configs == null || vip == null){
            DebugLog.i(TAG, "getVipRateAndPlayable # null v or cgs");
            return result;
        }
        JSONArray bids = vip.optJSONArray("bids");
        if(bids == null){
            DebugLog.i(TAG, "getVipRateAndPlayable # null bs");
            return result;
        }
        for(int i = 0, size = bids.length(); i < size; i++){
            int rate = bids.optInt(i);
            JSONObject config = configs.optJSONObject(String.valueOf(rate));
            if(config == null){
                DebugLog.i(TAG, "getVipRateAndPlayable # null cg");
                continue;
            }
            result.put(rate, rate);
        }
        return result;
    }

    /**
     * Posts the JSON error record with empty callbacks, so its outcome never affects the cast
     * callback. The params object goes through sendRequest for CastTmtsErrRequest.buildRequestUrl
     * to turn into the body.
     */
    private void deliverTmtsErrForVRS(String sgti, String code, String tmtsUrl, String src, String k_src) {
        CastTmtsErrRequest castRequest = new CastTmtsErrRequest();
        PlayerRequestManager.getInstance().sendRequest(mActivity, castRequest, new IPlayerRequestCallBack() {
            @Override
            public void onSuccess(int type, Object resultObj) {

            }

            @Override
            public void onFail(int type, Object resultObj) {

            }
        }, CastTmtsErrRequest.CastTmtsErrParams.createParams(sgti, code, tmtsUrl, src, k_src));
    }
}
