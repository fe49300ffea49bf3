/*
 * Holds the parsing shared by the typed ad parsers: getCupidAds turns a response string into a
 * list of CupidAD, and getCupidAD fills the common ad fields of one entry. Each subclass supplies
 * getCreativeObject for the entry's creative object. Every ad built by getCupidAD gets a key from
 * nextKey, a static counter shared by all subclasses and guarded by the class lock.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CupidJsonParser<T> {

    /**
     * The template type value that makes getCupidAds also copy slotType into the ad category.
     */
    private static final int CUPID_COMMON_OVERLAY_AD = 21;

    /**
     * The last key handed out, shared across all parser instances and types.
     */
    private static long sLastKey;

    /**
     * Uses the current time unless that would not exceed the last key, in which case it adds one,
     * so keys strictly increase. For example, three calls within millisecond 1000 give 1000, 1001
     * and 1002, and a later call at 1005 gives 1005.
     */
    private static synchronized long nextKey() {
        long now = System.currentTimeMillis();
        sLastKey = now > sLastKey ? now : sLastKey + 1;
        return sLastKey;
    }

    /**
     * Null or empty input gives an empty list. A parse failure part way through returns the ads
     * added before it.
     */
    public List<CupidAD<T>> getCupidAds(String adsJson) {
        if (TextUtils.isEmpty(adsJson)) {
            return Collections.emptyList();
        }
        List<CupidAD<T>> cupidAds = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(adsJson);
            // getJSONArray throws when "ads" is missing, which ends in the catch and yields an
            // empty list.
            JSONArray jsonAd = json.getJSONArray("ads");
            for (int index = 0; index < jsonAd.length(); index++) {
                JSONObject item = jsonAd.getJSONObject(index);
                CupidAD<T> cupidAD = getCupidAD(item);
                // startTime and templateType are read from the outer response object, not from
                // each ad entry, so every ad in the list gets the same values.
                cupidAD.setStartTime(json.optInt("startTime"));
                if (json.optInt("templateType", -1) == CUPID_COMMON_OVERLAY_AD) {
                    //只有CommonOverlay才有slotType字段
                    cupidAD.setAdCategory(json.optInt("slotType", -1));
                }
                cupidAds.add(cupidAD);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cupidAds;
    }

    /**
     * Returns null only for null input; otherwise a new CupidAD is returned even when
     * creativeObject is absent.
     */
    public CupidAD<T> getCupidAD(JSONObject json) {
        if (json == null) {
            return null;
        }
        CupidAD<T> ad = new CupidAD<>();
        ad.setAdId(json.optInt("adId"));
        ad.setTemplateType(json.optInt("templateType"));
        ad.setDuration(json.optInt("duration"));
        ad.setClickThroughType(json.optInt("clickThroughType"));
        // clickThroughType is stored twice: once raw, and once mapped through
        // CupidAdUtils.MapUrlClickType as the click type.
        ad.setAdClickType(CupidAdUtils.MapUrlClickType(json.optInt("clickThroughType")));
        ad.setClickThroughUrl(json.optString("clickThroughUrl"));
        ad.setSkippableTime(json.optInt("skippableTime"));
        ad.setDspType(json.optInt("dspType"));
        ad.setDspLogo(json.optString("dspLogo"));
        ad.setNeedHideOtherAds(json.optBoolean("needHideOtherAds"));
        ad.setTunnel(json.optString("tunnel"));
        ad.setDeliverType(json.optInt("deliverType"));
        // optString gives an empty string rather than null for a missing URL, so the click-through
        // URL is copied into the app qipu id here.
        if (ad.getClickThroughUrl() != null) {
            ad.setAppQipuId(ad.getClickThroughUrl());
        }

        // If the subclass returns null, the ad's creative object is left unset.
        T creativeObject = getCreativeObject(json.optJSONObject("creativeObject"));
        if (creativeObject != null) {
            ad.setCreativeObject(creativeObject);
        }
        // ad 添加唯一标识符
        ad.setKey(nextKey());
        return ad;
    }

    /**
     * Subclasses receive null when the entry has no creativeObject.
     */
    public abstract T getCreativeObject(JSONObject creativeObjectJson);

}
