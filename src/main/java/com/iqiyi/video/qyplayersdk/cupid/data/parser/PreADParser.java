/*
 * Parses a single pre-roll ad from a JSON string into a CupidAD holding a PreAD, without the
 * shared CupidJsonParser base. getCupidPreAd reads the common ad fields from the top level and
 * hands the nested creativeObject to getCreativeObject, which fills the PreAD with string fields
 * that default to empty. Compared with the base getCupidAD, it also reads acceleratable. It
 * assigns no key and does not copy the click-through URL into the app qipu id.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PreADParser {
    public CupidAD<PreAD> getCupidPreAd(String adsJson) {
        // Only null returns null; an empty or malformed string reaches the catch instead.
        if(adsJson==null){
            return null;
        }
        // The ad is created before parsing, and only the string parse itself can throw
        // JSONException. In that case a blank CupidAD is still returned.
        CupidAD<PreAD> preAd = new CupidAD<>();
        try {
            JSONObject json = new JSONObject(adsJson);
            preAd.setAdId(json.optInt("adId"));
            preAd.setTemplateType(json.optInt("templateType"));
            preAd.setDuration(json.optInt("duration"));
            preAd.setClickThroughType(json.optInt("clickThroughType"));
            preAd.setAdClickType(CupidAdUtils.MapUrlClickType(json.optInt("clickThroughType")));
            preAd.setClickThroughUrl(json.optString("clickThroughUrl"));
            preAd.setSkippableTime(json.optInt("skippableTime"));
            preAd.setDspType(json.optInt("dspType"));
            preAd.setDspLogo(json.optString("dspLogo"));
            preAd.setNeedHideOtherAds(json.optBoolean("needHideOtherAds"));
            preAd.setTunnel(json.optString("tunnel"));
            preAd.setDeliverType(json.optInt("deliverType"));
            // acceleratable is read only in this parser; a missing key gives false.
            preAd.setAcceleratable(json.optBoolean("acceleratable"));

            PreAD creativeObj = getCreativeObject(json.optJSONObject("creativeObject"));
            if (creativeObj != null) {
                preAd.setCreativeObject(creativeObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return preAd;
    }

    /**
     * Returns null for a missing creative object, which leaves the ad's creative object unset.
     */
    public PreAD getCreativeObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        PreAD creativeObject = new PreAD();
        // The "qipuid" key feeds the app qipu id; this and every other string field default to an
        // empty string.
        creativeObject.setAppQipuId(json.optString("qipuid",""));
        creativeObject.setPackageName(json.optString("packageName",""));
        creativeObject.setTips(json.optString("tips",""));
        creativeObject.setAppleId(json.optString("appleId",""));
        creativeObject.setAppName(json.optString("appName", ""));
        creativeObject.setAppIcon(json.optString("appIcon", ""));
        creativeObject.setVipTitle(json.optString("vipTitle",""));
        creativeObject.setVipShortTitle(json.optString("vipShortTitle",""));

        // needPushToMobile defaults to false, and the push title, image URL and tip position
        // default to empty strings.
        creativeObject.setNeedPusjToMobile(json.optBoolean("needPushToMobile",false));
        creativeObject.setPushTitle(json.optString("pushTitle", ""));
        creativeObject.setPushImageUrl(json.optString("pushImageUrl", ""));
        creativeObject.setPushTipPosition(json.optString("pushTipPosition", ""));
        creativeObject.setjUrl(json.optString("jUrl",""));
        creativeObject.setgUrl(json.optString("gUrl",""));
        creativeObject.setcUrl(json.optString("cUrl",""));
        creativeObject.setbUrl(json.optString("bUrl",""));

        creativeObject.setButtonTitle(json.optString("buttonTitle", ""));
        // interactiveStyle defaults to 0, and enableSound below defaults to true, so sound stays
        // on unless the key says false.
        creativeObject.setInteractiveStyle(json.optInt("interactiveStyle", 0));
        creativeObject.setPlaySource(json.optString("playSource", ""));
        creativeObject.setEnableSound(json.optBoolean("enableSound", true));
        return creativeObject;
    }
}
