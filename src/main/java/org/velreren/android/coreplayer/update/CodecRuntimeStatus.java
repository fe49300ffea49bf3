/*
 * Keeps the player's supported rate codes, a panoramic rate list, display flags and a decoder
 * description stored as a JSON string. The constructor fills mRateList from DEFAULT_RATE, and both
 * rate checks answer true while their list is empty. getDecoderInfo() returns the stored JSON or
 * builds and caches a default with one video_decoder entry per rate; getDecoderInfo(int) returns a
 * copy with each entry's decoder_type replaced.
 */
package org.velreren.android.coreplayer.update;

import android.content.Context;

import java.util.ArrayList;

import org.apache.http.util.TextUtils;
import org.teldetix.video.mode.PlayerRate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.common.RateConstants;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class CodecRuntimeStatus {
    /**
     * Final, so initRateList refills it in place; after construction it holds the four
     * DEFAULT_RATE codes.
     */
    public final ArrayList<PlayerRate> mRateList = new ArrayList<>();

    public String mDownloadRate = "128,4,8,16";

    public ArrayList<PlayerRate> mPanoRateList = new ArrayList<>();

    public int hdr;

    public int dolbyShow;

    public int liveDolbyShow;

    private String decoderInfo;

    /**
     * Its order fixes the order of mRateList and of the default video_decoder entries: 16, 8, 4,
     * 128.
     */
    public static final int[] DEFAULT_RATE = new int[]{16, 8, 4, 128};

    public CodecRuntimeStatus() {
        initRateList();
    }

    public void setDecoderInfo(String info) {
        decoderInfo = info;
    }

    public String getDecoderInfo() {
        // A null or empty value triggers a build whose result is cached; a failed build stores "",
        // so the next call tries again.
        if (TextUtils.isEmpty(decoderInfo)) {
            decoderInfo = buildDefaultDecoderInfo();
        }
        return decoderInfo;
    }

    /**
     * 把decoderInfo中每个video_decoder的decoder_type设为指定值.
     * @param decoderType 要写入的decoder_type.
     * @return 替换后的json。如果解析失败依旧返回原decoderInfo,如果decoderInfo为空,默认返回软解的json.
     */
    public String getDecoderInfo(int decoderType){
        String decoderStr;

        // Only null takes the default branch; a stored string that does not parse is handed back
        // as stored.
        if(this.decoderInfo != null){
            try {
                // Edits a parsed copy, so the decoderInfo field keeps its original decoder_type
                // values.
                JSONObject videoDecoderObj = new JSONObject(this.decoderInfo);
                // A missing video_decoder array just reserialises the JSON; an element that is not
                // an object makes getJSONObject throw, so the stored string comes back.
                JSONArray videoDecoderArr = videoDecoderObj.optJSONArray("video_decoder");
                if (videoDecoderArr != null){
                    for (int i = 0;i < videoDecoderArr.length();i++){
                        videoDecoderArr.getJSONObject(i).put("decoder_type",decoderType);
                    }
                }
                decoderStr = videoDecoderObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                decoderStr = this.decoderInfo;
            }
        } else{
            // decoderType is not applied here; each default entry carries decoder_type 0.
            decoderStr = buildDefaultDecoderInfo();
        }
        return decoderStr;
    }

    private String buildDefaultDecoderInfo() {
        JSONObject obj = new JSONObject();
        JSONArray videoDecoder = new JSONArray();
        JSONArray audioDecoder = new JSONArray();
        JSONObject audioObj = new JSONObject();
        try {
            // The rates come from the DLController singleton's status, refilled with the defaults
            // if empty, which may be a different object from this one.
            CodecRuntimeStatus codecRuntimeStatus = DLController.getInstance().getCodecRuntimeStatus();
            if (codecRuntimeStatus.mRateList == null || codecRuntimeStatus.mRateList.isEmpty()) {
                codecRuntimeStatus.initRateList();
            }
            for (PlayerRate rate: codecRuntimeStatus.mRateList) {
                JSONObject videoObj = new JSONObject();
                videoObj.put("bid", RateConstants.CONSTRUCTIONCORE_TO_BIGCORE.get(rate.rt));
                videoObj.put("decoder_type", 0);
                videoObj.put("v_flag", 0);
                videoObj.put("pano_type", "normal");
                videoDecoder.put(videoObj);
            }
            audioObj.put("aac_decoder_type", 0);
            audioObj.put("a_flag", 0);
            audioDecoder.put(audioObj);
            obj.putOpt("video_decoder", videoDecoder);
            obj.put("audio_decoder", audioDecoder);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return obj.toString();
    }

    public void initRateList() {
        mRateList.clear();
        for (int rate : DEFAULT_RATE) {
            PlayerRate mR = new PlayerRate();
            mR.rt = rate;
            mRateList.add(mR);
        }
    }

    public boolean isSupportPanoRate(int Rate) {
        // Rate 0 or below, or an empty or null list, counts as supported; otherwise the rate must
        // match an entry.
        if (mPanoRateList != null && mPanoRateList.size() > 0 && Rate > 0) {
            for (PlayerRate r : mPanoRateList) {
                if (r.rt == Rate) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public boolean isSupportRate(int Rate) {
        // Same rule as isSupportPanoRate: after construction isSupportRate(16) is true,
        // isSupportRate(32) false and isSupportRate(0) true.
        if (mRateList != null && mRateList.size() > 0 && Rate > 0) {
            for (PlayerRate r : mRateList) {
                if (r.rt == Rate) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int isSupport1080P(Context context) {
        return SharedPreferencesFactory.get(context, "spt_1080p", -1);
    }

    public int isSupportH265(Context context) {
        return SharedPreferencesFactory.get(context, "spt_h265", -1);
    }
}
