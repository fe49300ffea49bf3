/*
 * Parses a codec-capability JSON string and writes the result into the CodecRuntimeStatus and play
 * core status held by the DLController singleton and into shared preferences. parseCodeInfo sets
 * the dolby and hdr flags, then takes one of two paths: with kernel_rate it rebuilds the rate list
 * from that array; otherwise initBigCoreCodecInfo fills the rate and pano rate lists, the download
 * rate string, the spt_1080p flag and a decoder-info JSON that buildDecoderInfo assembles from
 * rate, pano_rate and audio_decoder. Rate lists always pass through getResMap and sortRateList,
 * which fix their order. JSON errors are printed and swallowed, leaving earlier writes in place.
 */
package org.teldetix.video.mode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.update.CodecRuntimeStatus;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class PlayerCodecInfo {
    public static void parseCodeInfo(String sResDataStr) {
        try {
            // Malformed input throws here, before any state is touched; the catch below prints it
            // and nothing changes.
            JSONObject sResData = new JSONObject(sResDataStr);

            CodecRuntimeStatus mRuntimeStatus = DLController.getInstance().getCodecRuntimeStatus();
            // dolby, live_dolby and hdr default to 0 when absent and are set before the branch, so
            // both paths update them.
            mRuntimeStatus.dolbyShow = sResData.optInt("dolby", 0);
            mRuntimeStatus.liveDolbyShow = sResData.optInt("live_dolby", 0);
            // 解析HDR支持相关配置
            mRuntimeStatus.hdr = sResData.optInt("hdr", 0);
            JSONArray sDlResArray = sResData.optJSONArray("dl_res");
            // The presence of kernel_rate picks the system-core path, and then rate, pano_rate,
            // audio_decoder and dl_res are ignored. If kernel_rate is present but not an array,
            // kernelRate is null and getResMap falls back to the default rates.
            if (sResData.has("kernel_rate")) {

                JSONArray kernelRate = sResData.optJSONArray("kernel_rate");
                initSystemCoreCodecInfo(kernelRate);

            } else {


                JSONObject sRateObject = sResData.optJSONObject("rate");
                JSONArray sAudioArray = sResData.optJSONArray("audio_decoder");
                JSONObject sPanoObject = sResData.optJSONObject("pano_rate");
                initBigCoreCodecInfo(sAudioArray, sRateObject, sPanoObject, sDlResArray);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void initSystemCoreCodecInfo(JSONArray arr) {
        HashMap<Integer, PlayerRate> mResMap = getResMap(arr, CodecRuntimeStatus.DEFAULT_RATE);
        CodecRuntimeStatus mRuntimeStatus = DLController.getInstance().getCodecRuntimeStatus();
        sortRateList(mResMap, mRuntimeStatus.mRateList);
        // Only this path writes the kernel type; the other path leaves it as it was.
        DLController.getInstance().getPlayCoreStatus().mCurrentKernelType = "4";
    }

    private static void sortRateList(HashMap<Integer, PlayerRate> rateMap, List<PlayerRate> rateList) {
        // A missing or empty map returns early and keeps the old list contents.
        if (rateMap == null || rateMap.size() == 0 || rateList == null) {
            return;
        }
        rateList.clear();
        // 优先级顺序：2048>1024>512>16>8>4>128
        if (rateMap.containsKey(2048)) {
            rateList.add(rateMap.get(2048));
        }
        if (rateMap.containsKey(1024)) {
            rateList.add(rateMap.get(1024));
        }
        if (rateMap.containsKey(512)) {
            rateList.add(rateMap.get(512));
        }
        if (rateMap.containsKey(16)) {
            rateList.add(rateMap.get(16));
        }
        if (rateMap.containsKey(8)) {
            rateList.add(rateMap.get(8));
        }
        if (rateMap.containsKey(4)) {
            rateList.add(rateMap.get(4));
        }
        if (rateMap.containsKey(128)) {
            rateList.add(rateMap.get(128));
        }
    }

    private static void initBigCoreCodecInfo(JSONArray sAudioArray, JSONObject sRateObject,
                                             JSONObject sPanoObject, JSONArray sDlResArray) {
        CodecRuntimeStatus mRuntimeStatus = DLController.getInstance().getCodecRuntimeStatus();
        try {
            int isSupport1080P = 0;
            if (sRateObject != null) {
                //支持的码率
                HashMap<Integer, PlayerRate> mResMap = getResMap(sRateObject.names(), CodecRuntimeStatus.DEFAULT_RATE);
                if (mResMap.containsKey(512)) {
                    // The 1080p flag is 1 only when rate 512 is listed; with no rate object it
                    // stays 0 and is still stored below.
                    isSupport1080P = 1;
                } else {
                    isSupport1080P = 0;
                }

                sortRateList(mResMap, mRuntimeStatus.mRateList);
            }
            if (sDlResArray != null && sDlResArray.length() > 0) {
                //下载的码率
                mRuntimeStatus.mDownloadRate = "";
                for (int i = 0; i < sDlResArray.length(); i++) {
                    // Each rate is followed by a comma, so [4, 8] gives "4,8,". A non-int entry
                    // throws, keeping the partial string and skipping the pano rates, the
                    // preferences and the decoder info.
                    mRuntimeStatus.mDownloadRate = mRuntimeStatus.mDownloadRate + sDlResArray.getInt(i) + ",";
                }
            }
            if (sPanoObject != null) {
                HashMap<Integer, PlayerRate> mPanoResMap = getResMap(sPanoObject.names(), CodecRuntimeStatus.DEFAULT_RATE);
                sortRateList(mPanoResMap, mRuntimeStatus.mPanoRateList);
            }

            SharedPreferencesFactory.set(PlayerGlobalStatus.playerGlobalContext, "spt_1080p", isSupport1080P, true);

            DLController.getInstance().getCodecRuntimeStatus().setDecoderInfo(buildDecoderInfo(sRateObject, sPanoObject, sAudioArray));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String buildDecoderInfo(JSONObject sRateObject, JSONObject sPanoObject, JSONArray sAudioArray) {
        final JSONObject params = new JSONObject();
        final JSONArray videoArray = new JSONArray();

        int supportH265 = 0;
        try {
            if (sRateObject != null) {
                final Iterator<String> keys = sRateObject.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        final String type = keys.next();
                        // A value that is not an array throws; the catch then returns what params
                        // holds, which is {} because video_decoder is only added after both loops.
                        JSONArray param = sRateObject.getJSONArray(type);
                        for (int j = 0; j < param.length(); j++) {
                            JSONObject cur = param.getJSONObject(j);
                            JSONObject decoder_type = new JSONObject();
                            decoder_type.put("bid", cur.optInt("bid"));
                            decoder_type.put("decoder_type", cur.optInt("codectype"));
                            // supportH265 becomes 1 once any rate entry names decoder hevc.
                            if (supportH265 == 0 && "hevc".equals(cur.optString("decoder"))) {
                                supportH265 = 1;
                            }
                            if (DLController.getInstance().isHardwareCodec(cur.optInt("codectype"))) {
                                // Only ever set to true here, never reset.
                                DLController.getInstance().getPlayCoreStatus().isSupportHWDecodeUseNative = true;
                            }
                            decoder_type.put("v_flag", cur.optInt("v_flag"));
                            // Entries from rate are tagged normal and those from pano_rate
                            // pano_general, in one shared array.
                            decoder_type.put("pano_type", "normal");
                            videoArray.put(decoder_type);
                        }
                    }
                    SharedPreferencesFactory.set(PlayerGlobalStatus.playerGlobalContext, "spt_h265", supportH265, true);
                } //parse videoarray
                SharedPreferencesFactory.set(PlayerGlobalStatus.playerGlobalContext, "spt_h265", supportH265, true);
            } //parse rate

            //全景 global decoder info
            if (sPanoObject != null) {
                final Iterator<String> keys = sPanoObject.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        final String type = keys.next();
                        JSONArray param = sPanoObject.getJSONArray(type);
                        for (int j = 0; j < param.length(); j++) {
                            JSONObject cur = param.getJSONObject(j);
                            JSONObject decoder_type = new JSONObject();
                            decoder_type.put("bid", cur.optInt("bid"));
                            decoder_type.put("decoder_type", cur.optInt("codectype"));
                            decoder_type.put("v_flag", cur.optInt("v_flag"));
                            decoder_type.put("pano_type", "pano_general");
                            videoArray.put(decoder_type);
                        } //jsonarray param
                    } //keys iterator
                }
            } //parse global decoder info

            //video decoder info
            params.put("video_decoder", videoArray);
            if (sAudioArray != null) {
                params.put("audio_decoder", sAudioArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Always returns a JSON string; errors are printed, never thrown.
        return params.toString();
    }


    private static HashMap<Integer, PlayerRate> getResMap(JSONArray sSupportArray, int[] sDefRes) {

        HashMap<Integer, PlayerRate> resMap = new HashMap<Integer, PlayerRate>();

        try {
            // A null or empty array falls back to sDefRes; repeated rates collapse to one entry,
            // and a JSONException returns the entries collected so far.
            if (sSupportArray != null && sSupportArray.length() > 0) {
                for (int i = 0; i < sSupportArray.length(); i++) {
                    PlayerRate mR = new PlayerRate();
                    mR.rt = sSupportArray.getInt(i);
                    resMap.put(mR.rt, mR);
                }
            } else {
                for (int i = 0; i < sDefRes.length; i++) {
                    PlayerRate mR = new PlayerRate();
                    mR.rt = sDefRes[i];
                    resMap.put(mR.rt, mR);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resMap;
    }
}
