/*
 * Builds the BannerAD creative for the shared CupidJsonParser flow, reading the banner URL, type,
 * check source, app name and icon, badge flag, show status and play source from the creative
 * object JSON.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import com.iqiyi.video.qyplayersdk.cupid.data.model.BannerAD;

import org.json.JSONObject;

public class BannerADParser extends CupidJsonParser<BannerAD> {
    @Override
    public BannerAD getCreativeObject(JSONObject creativeObjectJson) {
        if (creativeObjectJson == null) {
            return null;
        }
        BannerAD bannerAD = new BannerAD();
        bannerAD.setUrl(creativeObjectJson.optString("url"));
        // A missing type is stored as -1. Below, a missing needAdBadge is stored as true and a
        // missing showStatus as "full".
        bannerAD.setType(creativeObjectJson.optInt("type", -1));
        bannerAD.setCheckFrom(creativeObjectJson.optString("checkFrom"));
        bannerAD.setAppName(creativeObjectJson.optString("appName"));
        bannerAD.setAppIcon(creativeObjectJson.optString("appIcon"));
        bannerAD.setNeedAdBadge(creativeObjectJson.optBoolean("needAdBadge", true));
        bannerAD.setShowStatus(creativeObjectJson.optString("showStatus", "full"));
        bannerAD.setPlaySource(creativeObjectJson.optString("playSource", ""));
        return bannerAD;
    }

}
