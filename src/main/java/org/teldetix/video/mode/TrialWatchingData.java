/*
 * Holds the trial-viewing parameters of one video, where trysee_type is one of the four TYPE
 * constants. At construction it reads tip_type and content_type from the "data" object of
 * trysee_json for the two getters.
 */
package org.teldetix.video.mode;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrialWatchingData implements Serializable {
    public static final int TYPE_TRY_SEE_FEW_MINUTES = 1;
    public static final int TYPE_TRY_SEE_ALL_VIDEO = 2;
    public static final int TYPE_TRY_SEE_DOBLY = 3;
    public static final int TYPE_TRY_SEE_LIVE = 4;
    /**
     * A fixed value, so instances serialized by one build still deserialize in another while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -4888810660834594641L;
    public int trysee_type;
    public int trysee_startime;
    public int trysee_endtime;
    public String trysee_json;
    private int tip_type;
    private int vip_content_type;


    public TrialWatchingData(int trysee_type, int trysee_startime, int trysee_endtime, String trysee_json) {
        this.trysee_type = trysee_type;
        this.trysee_startime = trysee_startime;
        this.trysee_endtime = trysee_endtime;
        this.trysee_json = trysee_json;
        parseTipType(trysee_json);
    }

    public int getTipType() {
        return tip_type;
    }

    public int getTipContentType(){
        return vip_content_type;
    }

    /**
     * Both values stay 0 when the JSON is empty, has no "data" object or fails to parse; optInt
     * also gives 0 for a missing key.
     */
    private void parseTipType(String trysee_json) {
        if (!TextUtils.isEmpty(trysee_json)) {
            try {
                JSONObject object = new JSONObject(trysee_json);
                JSONObject data = object.getJSONObject("data");
                if (data != null) {
                    tip_type = data.optInt("tip_type");
                    vip_content_type = data.optInt("content_type");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
