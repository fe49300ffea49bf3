/*
 * Fills a CommonPauseAD from the creative object of a pause ad for the shared CupidJsonParser
 * flow. It reads the URL, render type, pixel size, size scales, badge flag, app name and icon, and
 * play source.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CommonPauseAD;

import org.json.JSONObject;

public class CommonPauseADParser extends CupidJsonParser<CommonPauseAD> {
    @Override
    public CommonPauseAD getCreativeObject(JSONObject creativeObjectJson) {
        if (creativeObjectJson == null) {
            return null;
        }
        CommonPauseAD commonAD = new CommonPauseAD();
        commonAD.setUrl(creativeObjectJson.optString("url"));
        // Render type, width and height default to 0 and the scales to 0.0 when absent;
        // needAdBadge defaults to true.
        commonAD.setRenderType(creativeObjectJson.optInt("renderType", 0));
        commonAD.setWidth(creativeObjectJson.optInt("width", 0));
        commonAD.setHeight(creativeObjectJson.optInt("height", 0));
        // Unlike the overlay and banner parsers, this parser reads no show status.
        commonAD.setWidthScale(creativeObjectJson.optDouble("widthScale", 0.0));
        commonAD.setHeightScale(creativeObjectJson.optDouble("heightScale", 0.0));
        commonAD.setNeedAdBadge(creativeObjectJson.optBoolean("needAdBadge", true));
        commonAD.setAppName(creativeObjectJson.optString("appName", ""));
        commonAD.setAppIcon(creativeObjectJson.optString("appIcon", ""));
        commonAD.setPlaySource(creativeObjectJson.optString("playSource", ""));
        return commonAD;
    }

}
