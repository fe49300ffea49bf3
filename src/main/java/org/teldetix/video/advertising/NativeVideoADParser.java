/*
 * Turns native video ad JSON into CupidAD objects that carry TemplateRenderAD creatives.
 * getCupidAds reads only the first entry of "slots" and builds one ad for each element of its
 * "ads" array through the inherited getCupidAD. getCupidAd parses a single ad object field by
 * field and fills its creative through getCreativeObject.
 */
package org.teldetix.video.advertising;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.TemplateRenderAD;
import com.iqiyi.video.qyplayersdk.cupid.data.parser.CupidJsonParser;

import java.util.ArrayList;

import org.teldetix.video.tools.CupidDataTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeVideoADParser extends CupidJsonParser<TemplateRenderAD> {
    @Override
    public ArrayList<CupidAD<TemplateRenderAD>> getCupidAds(String content) {
        try {
            JSONObject jobject = new JSONObject(content);
            JSONArray array = null;
            if (jobject.has("slots")) {
                // If "slots" exists but is not an array, optJSONArray yields null and the method
                // returns null at the emptiness check.
                array = jobject.optJSONArray("slots");
            }

            JSONArray adlist = null;
            if (array != null && array.length() > 0) {
                JSONObject object = array.optJSONObject(0);
                adlist=object.optJSONArray("ads");
            }

            if (null == adlist || adlist.length() == 0)
                return null;

            ArrayList<CupidAD<TemplateRenderAD>> ads = new ArrayList<CupidAD<TemplateRenderAD>>();
            // The value is never changed in the loop, so every parsed ad gets start time 0.
            int startime=0;
            for (int i = 0; i < adlist.length(); i++) {
                JSONObject adsJson = adlist.getJSONObject(i);
                CupidAD<TemplateRenderAD> ad = getCupidAD(adsJson);
                ad.setStartTime(startime);
                ads.add(ad);

            }
            return ads;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null input returns null. Otherwise the method always returns an ad, because the exception
     * is caught after the ad is created. Fields parsed before a failure stay set: if "duration" is
     * not numeric, adId and templateType are kept but every later field, including the creative,
     * is skipped.
     */
    public CupidAD<TemplateRenderAD> getCupidAd(String json) {
        if (json == null) {
            return null;
        }
        CupidAD<TemplateRenderAD> cupidAd = new CupidAD<>();
        try {
            JSONObject jobject;
            jobject = new JSONObject(json);
            if (jobject.has("adId")) {
                cupidAd.setAdId(jobject.getInt("adId"));
            }
            if (jobject.has("templateType")) {
                cupidAd.setTemplateType(jobject.getInt("templateType"));
            }
            if (jobject.has("duration")) {
                cupidAd.setDuration(jobject.getInt("duration"));
            }
            if (jobject.has("clickThroughType")) {
                cupidAd.setClickThroughType(jobject.getInt("clickThroughType"));
                // The raw clickThroughType is stored and also mapped to a click type through
                // CupidDataTools.
                cupidAd.setAdClickType(CupidDataTools.MapUrlClickType(
                        jobject.getInt("clickThroughType")));
            }
            if (jobject.has("clickThroughUrl") && jobject.getString("clickThroughUrl") != null) {
                cupidAd.setClickThroughUrl(jobject.getString("clickThroughUrl"));
            }
            if (jobject.has("skippableTime")) {
                cupidAd.setSkippableTime(jobject.getInt("skippableTime"));
            }
            if (jobject.has("dspType")) {
                cupidAd.setDspType(jobject.getInt("dspType"));
            }
            if (jobject.has("dspLogo") && jobject.getString("dspLogo") != null) {
                cupidAd.setDspLogo(jobject.getString("dspLogo"));
            }
            if (jobject.has("needHideOtherAds")) {
                cupidAd.setNeedHideOtherAds((jobject.getBoolean("needHideOtherAds")));
            }
            if (jobject.has("tunnel") && jobject.getString("tunnel") != null) {
                cupidAd.setTunnel((jobject.getString("tunnel")));
            }
            if (jobject.has("deliverType")) {
                cupidAd.setDeliverType((jobject.getInt("deliverType")));
            }

            // getJSONObject throws when "creativeObject" is missing or is not an object, so such
            // an ad keeps only the fields set above. The creative is parsed twice, and the second
            // result is the one stored.
            if (jobject.getJSONObject("creativeObject") != null
                    && getCreativeObject(jobject.getJSONObject("creativeObject")) != null) {
                cupidAd.setCreativeObject(
                        getCreativeObject(jobject.getJSONObject("creativeObject")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cupidAd;
    }

    @Override
    public TemplateRenderAD getCreativeObject(JSONObject creativeObj) {
        // Each string field is set only when its key is present. showStatus is always set and
        // falls back to "full" when absent, and the method never returns null.
        TemplateRenderAD creativeObject = new TemplateRenderAD();

        if (creativeObj.has("tvId")) {
            creativeObject.setTvid(creativeObj.optString("tvId", ""));
        }
        if (creativeObj.has("buttonTitle")) {
            creativeObject
                    .setButtonTitle(creativeObj.optString("buttonTitle", ""));
        }
        if (creativeObj.has("detailPage")) {
            creativeObject.setDetailPage(creativeObj.optString("detailPage", ""));
        }
        if (creativeObj.has("appleId")) {
            creativeObject.setAppleId(creativeObj.optString("appleId", ""));
        }
        if (creativeObj.has("appName")) {
            creativeObject.setAppName(creativeObj.optString("appName", ""));
        }
        if (creativeObj.has("appIcon")) {
            creativeObject.setAppIcon(creativeObj.optString("appIcon", ""));
        }
        if (creativeObj.has("playSource")) {
            creativeObject.setPlaySource(creativeObj.optString("playSource", ""));
        }
        creativeObject.setShowStatus(creativeObj.optString("showStatus",
                "full"));

        return creativeObject;
    }
}
