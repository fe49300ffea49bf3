/*
 * Turns an ad-slot JSON response into a list of rate ads. getCupidAdsRateAD reads only the ads
 * array of the first slot and builds one CupidAD per entry through the inherited getCupidAD.
 * getCreativeObject maps a single creative JSON object onto a RateAD.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.RateAD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RateADParser extends CupidJsonParser<RateAD> {

    public ArrayList<CupidAD<RateAD>> getCupidAdsRateAD(String json) {
        ArrayList<CupidAD<RateAD>> rateCupidADs = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray slots = null;
            if (jsonObject.has("slots")) {
                slots = jsonObject.optJSONArray("slots");
            }
            JSONArray adJSONArray = null;
            if (slots != null && slots.length() > 0) {
                // Only the first slot's ads are read; any further slots in the array are skipped.
                adJSONArray = slots.optJSONObject(0).optJSONArray("ads");
            }
            // Returns null, not an empty list, when slots is absent or empty or the first slot has
            // no ads.
            if (adJSONArray != null && adJSONArray.length() != 0) {
                rateCupidADs = new ArrayList<>();
                CupidAD<RateAD> rateCupidAD = null;
                // Every rate ad gets start time 0; nothing in the loop changes this value.
                int rateStartTimes = 0;
                for (int i = 0; i < adJSONArray.length(); i++) {
                    JSONObject object = adJSONArray.getJSONObject(i);
                    rateCupidAD = getCupidAD(object);
                    rateCupidAD.setStartTime(rateStartTimes);
                    rateCupidADs.add(rateCupidAD);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // One malformed entry discards the ads already collected, so callers get either the
            // whole list or null.
            rateCupidADs = null;
        }
        return rateCupidADs;
    }

    @Override
    public RateAD getCreativeObject(JSONObject object) {
        RateAD rateObject = null;
        if (object == null) {
            rateObject = null;
        } else {
            rateObject = new RateAD();
            rateObject.setUrl(object.optString("url"));
            // needAdBadge defaults to true when the key is absent, while the string fields fall
            // back to empty strings through optString.
            rateObject.setNeedAdBadge(object.optBoolean("needAdBadge",true));
            rateObject.setSwitchingTip(object.optString("switchingTip"));
            rateObject.setSwitchedTip(object.optString("switchedTip"));
            rateObject.setPlaySource(object.optString("playSource", ""));
        }

        return rateObject;
    }

}
