/*
 * Parses banner ads in two ways: getCupidAdsBannerCacheAD takes a whole response string, finds its
 * ad array and turns each entry into a CupidAD through the base getCupidAD. getCreativeObject
 * fills a BannerCommonAD from each entry's creative object. Unlike the other parsers here, the
 * creative parser copies a key only when it is present, so absent keys keep whatever
 * BannerCommonAD starts with.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import com.iqiyi.video.qyplayersdk.cupid.data.model.BannerCommonAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerCommonADParser extends CupidJsonParser<BannerCommonAD> {

    /**
     * Returns null, not an empty list, when the array is missing or empty or the JSON fails to
     * parse.
     */
    public ArrayList<CupidAD<BannerCommonAD>> getCupidAdsBannerCacheAD(String adJson) {
        JSONObject json;
        try {
            json = new JSONObject(adJson);
            JSONArray jsonArray = null;
            // A "slots" key takes precedence: only the first slot's "ads" is read, and a top-level
            // "ads" is ignored even if the slots array is empty. A response of the form
            // {"ads":[...]} with no slots takes the second branch.
            if (json.has("slots")) {
                JSONArray jsonSlots = json.optJSONArray("slots");
                if (jsonSlots != null && jsonSlots.length() > 0) {
                    JSONObject slot = jsonSlots.optJSONObject(0);
                    jsonArray = slot.optJSONArray("ads");
                }
            } else if (json != null && json.has("ads")) {
                jsonArray = json.optJSONArray("ads");
            }
            if (jsonArray == null || jsonArray.length() == 0) {
                return null;
            }
            ArrayList<CupidAD<BannerCommonAD>> mBannerAdItem = new ArrayList<>();
            // Every ad from this path gets a start time of 0, whereas getCupidAds takes the start
            // time from the response.
            int startime = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                CupidAD<BannerCommonAD> cupidAD = getCupidAD(item);
                cupidAD.setStartTime(startime);
                mBannerAdItem.add(cupidAD);
            }
            return mBannerAdItem;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BannerCommonAD getCreativeObject(JSONObject creativeObjectJson) {
        // Any exception inside the try, including one from a null creativeObjectJson, is caught
        // and logged. The BannerCommonAD built so far is still returned, so this method never
        // returns null.
        BannerCommonAD mCupAd = new BannerCommonAD();
        try {
            if (creativeObjectJson.has("url")) {
                mCupAd.setUrl(creativeObjectJson.optString("url", ""));
            }
            if (creativeObjectJson.has("needAdBadge")) {
                // The flag is read as a string and parsed with Boolean.parseBoolean, so JSON true
                // or "TRUE" give true, while "yes" or 1 give false.
                mCupAd.setNeedAdBadge(Boolean.parseBoolean(creativeObjectJson.optString("needAdBadge", "true")));
            }
            if (creativeObjectJson.has("playSource")) {
                mCupAd.setPlaySource(creativeObjectJson.optString("playSource", ""));
            }
            if (creativeObjectJson.has("showStatus")) {
                mCupAd.setShowStatus(creativeObjectJson.optString("showStatus", "full"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCupAd;
    }

}
