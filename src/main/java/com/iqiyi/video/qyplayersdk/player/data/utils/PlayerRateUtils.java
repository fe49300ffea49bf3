/*
 * Builds and queries the list of bitrates a video can play at. retrieveAllBitRates drives the main
 * path: it converts the big core's free rates, parses the authorized (VIP) rates from the
 * authorization JSON, unions the two with VIP entries taking precedence, keeps only rates that are
 * also decodable, sets HDR flags and sorts. Rate values move between the big core's numbering and
 * the codec numbering through the two BitRateConstants maps, so every lookup in this class expects
 * codec-numbered values. Descriptions come from string resources through
 * PlayerGlobalStatus.playerGlobalContext and stay empty while that context is null.
 */
package com.iqiyi.video.qyplayersdk.player.data.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.iqiyi.video.qyplayersdk.core.data.constants.BitRateConstants;
import com.iqiyi.video.qyplayersdk.core.data.model.BigCoreBitRate;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.utils.PlayerResourcesTool;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

/**
 * Player 码流相关工具类.
 *
 */
public class PlayerRateUtils
{
    private static final String TAG = "PlayerRateUtils";

    /**
     * Private because the class holds only static helpers and is never instantiated.
     */
    private PlayerRateUtils()
    {

    }

    /**
     * 视频支持的所有码流
     * @param freeBitRates 免费码流
     * @param vipMovieJson 授权Json
     * @param vCodecRates 可解码的码流
     * @return 排序后的码流列表
     */
    public static List<PlayerRate> retrieveAllBitRates(List<BigCoreBitRate> freeBitRates,
                                                       String vipMovieJson, List<PlayerRate> vCodecRates) {
        // 1. 获取免费码流并转换成播放器码流
        List<PlayerRate> freeRates = convertToPlayerRate(freeBitRates);

        // 2. 转换 授权码率
        List<PlayerRate> vipRates = parseVipBitRates(vipMovieJson);

        // 3. 合并免费码率，授权码率
        List<PlayerRate> bigCoreRates = union(freeRates, vipRates);

        // 4. 与可解码码流取交集
        List<PlayerRate> rates = intersect(bigCoreRates, vCodecRates);

        // Runs after the intersection, so HDR flags are set only on the rates actually returned.
        // When vipMovieJson is empty the flags are left as they were.
        updateRateHdrState(rates, vipMovieJson);

        DebugLog.i("PLAY_SDK_CORE", TAG, "; all bit Rates=", rates);

        // Uses PlayerRate's natural ordering. The log line above runs first, so it prints the
        // decodable-list order, not the sorted order.
        Collections.sort(rates);

        return rates;
    }

    /**
     * 将大核传过来的码率转成播放器码率
     * @param bigCoreBitRates  免费码流
     * @return 播放器码率列表
     */
    private static List<PlayerRate> convertToPlayerRate(List<BigCoreBitRate> bigCoreBitRates) {
        List<PlayerRate> playerRates = null;
        // A null input gives an empty list rather than null, so union can iterate it without a
        // check.
        if (null == bigCoreBitRates) {
            playerRates = new ArrayList<>();
        } else {
            playerRates = new ArrayList<>(bigCoreBitRates.size());
            for (int i = 0, N = bigCoreBitRates.size(); i < N; i++) {
                // A null element converts to null and is added as is; union later skips null
                // entries.
                PlayerRate rate = convert(bigCoreBitRates.get(i));
                playerRates.add(rate);
            }
            DebugLog.d("PLAY_SDK_CORE", TAG, "; convertToPlayerRate free rate: ", playerRates);
        }
        return playerRates;
    }

    /**
     * 解析 授权信息
     * @param vipMovieJson 授权码流信息
     * @return 播放器码率列表
     */
    private static List<PlayerRate> parseVipBitRates(String vipMovieJson) {
        List<PlayerRate> vipBitRates = null;
        // Empty or null JSON means there are no authorized rates. Malformed JSON is treated the
        // same way below.
        if (TextUtils.isEmpty(vipMovieJson)) {
            // 无授权码流
            vipBitRates = new ArrayList<>();
        } else {
            JSONObject vipMovieJsonObject;
            try {
                vipMovieJsonObject = new JSONObject(vipMovieJson);
            } catch (JSONException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
            JSONObject data = vipMovieJsonObject.optJSONObject("data");
            // Without a "data" object there is nothing to parse. When "data" has a "vp" object the
            // replay layout (data.vp.ctl.vip.bids) is used; otherwise the live layout
            // (data.ctl.vip.bids) is tried.
            if (null != data) {
                JSONObject vpObj = data.optJSONObject("vp");
                if (null == vpObj) {
                    // 可能是直播
                    vipBitRates = parseVipBitRatesFromLive(data);
                } else {
                    vipBitRates = parseVipBitRatesFromUnLive(vpObj);
                }
            } else {
                vipBitRates = new ArrayList<>();
            }
        }
        return vipBitRates;
    }

    /**
     * 可能是直播的授权码流数据
     * @param dataJson 授权码流信息-JSON
     * @return 播放器码率列表
     */
    private static List<PlayerRate> parseVipBitRatesFromLive(JSONObject dataJson) {
        List<PlayerRate> rates = null;
        if (null == dataJson) {
            rates = new ArrayList<>();
        } else {
            JSONObject ctl = dataJson.optJSONObject("ctl");

            if (null == ctl) {
                rates = new ArrayList<>();
            } else {
                JSONObject vip = ctl.optJSONObject("vip");

                // The result is empty, not null, whenever "vip" or "bids" is missing.
                rates = new ArrayList<>();
                SparseArray<PlayerRate> rateSparseArray = new SparseArray<>();
                if (null != vip) {
                    JSONArray bids = vip.optJSONArray("bids");

                    if (null != bids && bids.length()>0) {
                        for (int i = 0, N = bids.length(); i < N; i++) {

                            // bids hold big-core rate values; each is mapped to the codec
                            // numbering before use. optInt returns 0 for a non-numeric entry.
                            // Duplicate bids produce duplicate entries in the list.
                            int rateValue = BitRateConstants.BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.get(bids.optInt(i));
                            // Every authorized rate is created with type 1 and given the default
                            // description for its codec value.
                            PlayerRate vipRate = new PlayerRate(rateValue, 1);
                            vipRate.setDescription(getDefaultPlayerRateDescription(vipRate));
                            rates.add(vipRate);
                            rateSparseArray.put(rateValue, vipRate);
                        }
                    }
                }

                DebugLog.d("PLAY_SDK_CORE", TAG, "; parse vip rate from live: ", rates);
            }
        }
        return rates;
    }


    /**
     * Returns true as soon as data.ctl.vip.formats is a non-empty array; its contents are not
     * inspected. A missing "data" object makes getJSONObject throw, which is caught and yields
     * false.
     */
    public static boolean isSupportDolbyForLive(String dataJson) {
        boolean isSupport = false;
        try {
            JSONObject dataJsonObject = new JSONObject(dataJson);

            JSONObject dataObj = dataJsonObject.getJSONObject("data");

            JSONObject ctl = dataObj.optJSONObject("ctl");
            if(ctl != null){
                JSONObject vip = ctl.optJSONObject("vip");
                if(vip != null){
                    JSONArray formats = vip.optJSONArray("formats");
                    if(formats != null && formats.length() > 0){
                        isSupport = true;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isSupport;
    }

    /**
     * Reads data.streams and keeps only streams whose formatType, compared in upper case, is
     * DOLBY_5.1 or DOLBY_ATMOS. Unparseable JSON, a missing "data" object or a missing "streams"
     * array all give an empty list.
     */
    public static List<PlayerRate> parseDolbyRatesFromLive(String dataJson) {
        JSONObject dataJsonObject = null;
        try {
            dataJsonObject = new JSONObject(dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

        JSONObject dataObj = dataJsonObject.optJSONObject("data");
        JSONArray streamsArray = dataObj == null ? null : dataObj.optJSONArray("streams");

        List<PlayerRate>  rates = new ArrayList<>();

        if(streamsArray != null && streamsArray.length() > 0){
            for(int i = 0, N = streamsArray.length(); i< N; i++){
                JSONObject streamsObj = streamsArray.optJSONObject(i);
                if(streamsObj != null){
                    String formatType = streamsObj.optString("formatType");
                    if(!TextUtils.isEmpty(formatType)){
                        // Upper-casing makes the match case-insensitive, so "dolby_atmos" is
                        // accepted as DOLBY_ATMOS.
                        formatType = formatType.toUpperCase();
                        if(TextUtils.equals("DOLBY_5.1", formatType) || TextUtils.equals("DOLBY_ATMOS", formatType)){

                            // The stream's "bid" is a big-core rate and is mapped to the codec
                            // numbering. Unlike the VIP parsers, no description is set on these
                            // rates.
                            int rateValue = BitRateConstants.BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.get(streamsObj.optInt("bid"));
                            PlayerRate dolbyRate = new PlayerRate(rateValue, 1);

                            // 音轨类型: 2 为 DOLBY_5.1, 4 为 DOLBY_ATMOS
                            int audioTrackType = TextUtils.equals("DOLBY_5.1", formatType)? 2 : 4;
                            dolbyRate.setAudioTrackType(audioTrackType);

                            rates.add(dolbyRate);

                        }
                    }
                }
            }
        }

        DebugLog.i("PLAY_SDK_CORE", TAG, "; parse dolby rate from live: ", rates);
        return  rates;
    }

    /**
     * 回放视频授权码流
     * @param vpObj 授权码流信息-JSON
     * @return 播放器码率列表
     */
    private static List<PlayerRate> parseVipBitRatesFromUnLive(JSONObject vpObj) {
        // Same parsing as the live variant, but rooted at the "vp" object, so the bids come from
        // data.vp.ctl.vip.bids.
        List<PlayerRate> rates = null;
        if (null == vpObj) {
            rates = new ArrayList<>();
        } else {
            JSONObject ctl = vpObj.optJSONObject("ctl");

            if (null == ctl) {
                rates = new ArrayList<>();
            } else {
                JSONObject vip = ctl.optJSONObject("vip");
                rates = new ArrayList<>();

                if (null != vip) {
                    JSONArray bids = vip.optJSONArray("bids");

                    if (null != bids && bids.length()>0) {
                        for (int i = 0, N = bids.length(); i < N; i++) {

                            // Maps the big-core bid to the codec numbering; optInt yields 0 for a
                            // non-numeric entry.
                            int rate = BitRateConstants.BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.get(bids.optInt(i));

                            PlayerRate vipRate = new PlayerRate(rate, 1);
                            vipRate.setDescription(getDefaultPlayerRateDescription(vipRate));
                            rates.add(vipRate);
                        }
                    }
                }

                DebugLog.i("PLAY_SDK_CORE", TAG, "; parse vip rate from unlive: ", rates);
            }
        }

        return rates;
    }

    /**
     * 大核获取的免费码率与授权码率相加，得到并集
     * @return 包括免费码率和授权码率的播放器码率列表
     */
    private static List<PlayerRate> union(List<PlayerRate> freeRates,
                                          List<PlayerRate> vipRates) {
        // Indexes the VIP rates by value, so a free rate is dropped whenever a VIP rate with the
        // same value exists. For example, VIP [x=4] and free [y=4, z=8] give [x, z].
        SparseArray<PlayerRate> ratesMap = new SparseArray<>();
        for (PlayerRate rate : vipRates) {
            if (null != rate) {
                ratesMap.put(rate.getRate(), rate);
            }
        }
        List<PlayerRate> allRates = new ArrayList<>();
        // All VIP rates go first and unchanged, including any duplicates among them; only null
        // free rates are filtered below, not null VIP rates.
        allRates.addAll(vipRates);

        // 将免费的 但是 vip码流没有的码流 加入allRates中。
        for (int i = 0, N = freeRates.size(); i < N; i++) {
            PlayerRate rate = freeRates.get(i);
            if (null != rate) {
                int rateVaule = rate.getRate();
                if (null == ratesMap.get(rateVaule)) {
                    allRates.add(rate);
                }
            }
        }
        return allRates;
    }

    /**
     * 大核和可解码码率取交集
     * @param bigCoreRates 大核码率
     * @param vCodecRates vCtrl控制的可解码码率
     * @return 包括两者的重叠码率
     */
    private static List<PlayerRate> intersect(List<PlayerRate> bigCoreRates,
                                              List<PlayerRate> vCodecRates) {
        // If two big-core rates share a value, the later one overwrites the earlier one in the
        // map, so only that one can be returned.
        SparseArray<PlayerRate> ratesMap = new SparseArray<>();
        for (PlayerRate rate : bigCoreRates) {
            if (null != rate) {
                ratesMap.put(rate.getRate(), rate);
            }
        }
        List<PlayerRate> bitRates = new ArrayList<>();

        // Output order follows vCodecRates, and the object returned is the big-core one, which
        // carries its type and description. A value listed twice in vCodecRates is returned twice.
        for (int i = 0, N = vCodecRates.size(); i < N; i++) {
            PlayerRate vCodecRate = vCodecRates.get(i);
            if (null != vCodecRate) {
                PlayerRate bigCoreRate = ratesMap.get(vCodecRate.getRate());
                if (null != bigCoreRate) {
                    // 能在大核码率中取到才加入
                    bitRates.add(bigCoreRate);
                }
            }
        }
        return bitRates;
    }

    /**
     * Collects the keys of data.vp.ctl.hdr. These are big-core rate values as strings, mapped here
     * to codec rates. Every rate in the list is then flagged true if its value is among them and
     * false otherwise.
     */
    private static void updateRateHdrState(List<PlayerRate> rates, String vipJson) {
        if(TextUtils.isEmpty(vipJson)){
            return;
        }
        // Keyed by the string form of the codec rate, which matches the playerRate.getRate() + ""
        // lookup below.
        HashMap<String, Boolean> vipRateHdrMap = new HashMap<>();
        try{
            if(!TextUtils.isEmpty(vipJson)){
                JSONObject vipMovieJsonObject = new JSONObject(vipJson);
                JSONObject dataJsonObject = vipMovieJsonObject.optJSONObject("data");
                if(dataJsonObject !=null){
                    JSONObject vpJsonObj = dataJsonObject.optJSONObject("vp");
                    if(vpJsonObj !=null){
                        JSONObject ctlJsonObj = vpJsonObj.optJSONObject("ctl");
                        if(ctlJsonObj !=null){
                            JSONObject hdrJsonObj = ctlJsonObj.optJSONObject("hdr");
                            if(hdrJsonObj !=null){
                                Iterator<String> it = hdrJsonObj .keys();
                                while(it.hasNext()){
                                    Integer vipRate = Integer.valueOf(it.next());
                                    int codecRate = BitRateConstants.BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.get(vipRate.intValue());
                                    vipRateHdrMap.put(codecRate + "",true);
                                }
                            }
                        }
                    }
                }

            }
        } catch (JSONException e) {
            // On malformed JSON the map stays empty, so the loop below clears the HDR flag on
            // every rate. Live data, which has no "vp" object, has the same effect.
            e.printStackTrace();
        }

        for(int i = 0; rates != null && i < rates.size(); i ++){
            PlayerRate playerRate = rates.get(i);
            if(playerRate != null){

                if(vipRateHdrMap.containsKey(playerRate.getRate() +"")){
                    playerRate.setIsSupportHdr(true);
                } else {
                    playerRate.setIsSupportHdr(false);
                }

            }
        }
    }

    /**
     * True if any non-null rate is flagged for HDR. A null or empty list gives false.
     */
    public static boolean videoIsSupportHdr(List<PlayerRate> rates){
        for(int i = 0; rates != null && i < rates.size(); i ++){
            PlayerRate playerRate = rates.get(i);
            if(playerRate != null && playerRate.isSupportHdr()){
                return true;
            }
        }
        return false;
    }

    /**
     * Reverse of the conversion below: it maps the codec rate back to the big-core numbering and
     * keeps the type. Null input returns null.
     */
    public static BigCoreBitRate convert(PlayerRate rate) {
        if (null == rate) {
            return null;
        }
        int rateVaule = BitRateConstants.V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.get(rate.getRate());
        return new BigCoreBitRate(rateVaule, rate.getType());
    }

    /**
     * Maps the big-core rate to the codec numbering, keeps the type and attaches the default
     * description.
     */
    private static PlayerRate convert(BigCoreBitRate rate) {
        if (null == rate) {
            return null;
        }
        int vCodecRate =  BitRateConstants.BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.get(rate.getRate());
        PlayerRate playerRate = new PlayerRate(vCodecRate, rate.getType());
        playerRate.setDescription(getDefaultPlayerRateDescription(playerRate));
        return playerRate;
    }


    /**
     * Linear search returning the first entry whose value equals rateValue. It returns null, with
     * a warning, for a null or empty list or when no entry matches.
     */
    public static PlayerRate retrievePlayerRate(int rateValue, List<PlayerRate> rates) {
        if(rates == null || rates.isEmpty()){
            DebugLog.w("PLAY_SDK_CORE", TAG, "; retrievePlayerRate, rates = ", rates);
            return null;
        }
        for (int i = 0, N = rates.size(); i < N; i++) {
            PlayerRate rate = rates.get(i);
            if (null != rate) {
                if (rate.getRate() == rateValue) {
                    return rate;
                }
            }
        }
        DebugLog.w("PLAY_SDK_CORE", TAG, "; retrievePlayerRate, rateValue isn't in rates, rateValue=", rateValue, ",rates=",rates);
        return null;
    }

    public static PlayerRate retrievePlayerRate(BigCoreBitRate bigCoreBitRate, List<PlayerRate> rates) {
        PlayerRate rate;
        if (bigCoreBitRate== null) {
            DebugLog.w("PLAY_SDK_CORE", TAG, "; retrievePlayerRate from BigCoreBitRate, but bigCoreBitRate == null.");
            rate = null;
        } else {
            // The list holds codec-numbered rates, so the big-core value must be mapped before the
            // search.
            int rateValue = BitRateConstants.BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.get(bigCoreBitRate.getRate());
            rate = retrievePlayerRate(rateValue, rates);
        }
        return rate;
    }

    /**
     * Chooses a string resource by codec rate value; pairs such as 1 and 128 share one label. Any
     * unlisted value, a null rate or a null global context gives the empty string.
     */
    private static String getDefaultPlayerRateDescription(PlayerRate rate) {
        Context context = PlayerGlobalStatus.playerGlobalContext;
        String description = "";
        if(context != null && rate != null){
            switch (rate.getRate()) {
                case 1:
                case 128:
                    description = context.getString(PlayerResourcesTool.getResourceIdForString("player_rate_js"));
                    break;
                case 2:
                case 8:
                    description = context.getString(PlayerResourcesTool.getResourceIdForString("player_rate_gq"));
                    break;
                case 4:
                case 32:
                    description = context.getString(PlayerResourcesTool.getResourceIdForString("player_rate_lc"));
                    break;
                case 16:
                    description = context.getString(PlayerResourcesTool.getResourceIdForString("player_rate_cq"));
                    break;
                case 512:
                    description = context.getString(PlayerResourcesTool.getResourceIdForString("player_rate_1080"));
                    break;
                case 1024:
                    description = context.getString(PlayerResourcesTool.getResourceIdForString("player_rate_2k"));
                    break;
                case 2048:
                    description = context.getString(PlayerResourcesTool.getResourceIdForString("player_rate_4k"));
                    break;
                default:
                    break;
            }
        }
        return description;
    }
    
    /**
     * 本地下载的播放数据构造出只有码率为0的码流数据
     * @return 当前码率信息
     */

    public static BitRateInfo createLocalBitRateInfo(Context context) {
        // Builds a single rate of value 0 that serves both as the current rate and as the only
        // entry in the list. The context argument must be non-null because it is dereferenced
        // directly.
        PlayerRate localRate = new PlayerRate(0);

        String bdString = context.getString(PlayerResourcesTool.getResourceIdForString("player_rate_bd"));
        localRate.setDescription(bdString);

        List<PlayerRate> allBitRates = new ArrayList<>();
        allBitRates.add(localRate);

        BitRateInfo info = new BitRateInfo(localRate, allBitRates);

        return info;
    }

    /**
     * Sets each rate's length to the size that PlayerInfoUtils.calculateVideoDataSize computes for
     * it. A null or empty list is only logged; every element must be non-null because each one is
     * dereferenced.
     */
    public static void updateVideoDataSize2PlayRate(PlayerInfo playerInfo, List<PlayerRate> rates) {
        if (rates == null || rates.isEmpty()) {
            DebugLog.w("PLAY_SDK_CORE", TAG, "; can not update video data size to PlayRate, becase rates is empty.");
            return;
        }
        for (PlayerRate rate : rates) {
            long size = PlayerInfoUtils.calculateVideoDataSize(playerInfo, rate);
            rate.setLength(size);
        }
        DebugLog.i("PLAY_SDK_CORE", TAG, "; after update video size; rates=", rates);
    }

}
