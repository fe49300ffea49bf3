/*
 * Turns the creative object of an app-related ad into an AppRelatedAD by copying eleven string
 * keys into it. The shared CupidJsonParser base calls getCreativeObject while building each
 * CupidAD, so this class supplies only the creative part.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import com.iqiyi.video.qyplayersdk.cupid.data.model.AppRelatedAD;

import org.json.JSONObject;

public class AppRelateADParser extends CupidJsonParser<AppRelatedAD> {

    @Override
    public AppRelatedAD getCreativeObject(JSONObject creativeObjectJson) {
        // A missing creative object yields null, and the base parser then leaves the ad's creative
        // object unset.
        if (creativeObjectJson == null) {
            return null;
        }
        AppRelatedAD mAppRelatedAD = new AppRelatedAD();
        // optString returns an empty string for an absent key, so no field is left null. The JSON
        // keys differ from the setter names: "appImg" feeds the app image URL, and "packagename"
        // is all lower case.
        mAppRelatedAD.setIconUrl(creativeObjectJson.optString("icon"));
        mAppRelatedAD.setName(creativeObjectJson.optString("name"));
        mAppRelatedAD.setAppImageUrl(creativeObjectJson.optString("appImg"));
        mAppRelatedAD.setDescription(creativeObjectJson.optString("description"));
        mAppRelatedAD.setPackageName(creativeObjectJson.optString("packagename"));
        mAppRelatedAD.setVersion(creativeObjectJson.optString("version"));
        mAppRelatedAD.setQipuId(creativeObjectJson.optString("qipuid"));
        mAppRelatedAD.setAppType(creativeObjectJson.optString("appType"));
        mAppRelatedAD.setMd5(creativeObjectJson.optString("md5"));
        mAppRelatedAD.setGameType(creativeObjectJson.optString("gameType"));
        mAppRelatedAD.setShortLink(creativeObjectJson.optString("shortLink"));
        return mAppRelatedAD;
    }

}
