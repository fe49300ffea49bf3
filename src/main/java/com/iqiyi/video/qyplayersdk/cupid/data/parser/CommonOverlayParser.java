/*
 * Maps the creative object of a common overlay ad onto a CommonOverlay: its creative URL,
 * closeable flag, position and size scales, pixel width and height, badge flag, app name and icon,
 * show status and play source. It runs through the base CupidJsonParser, which also copies a slot
 * type into these ads when the response's template type is 21.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CommonOverlay;

import org.json.JSONObject;

public class CommonOverlayParser extends CupidJsonParser<CommonOverlay> {

    @Override
    public CommonOverlay getCreativeObject(JSONObject creativeObjectJson) {
        if (creativeObjectJson == null) {
            return null;
        }
        CommonOverlay commonOverlay = new CommonOverlay();
        commonOverlay.setCreativeUrl(creativeObjectJson.optString("creativeUrl"));
        // With no default given, a missing isCloseable is stored as false.
        commonOverlay.setCloseable(creativeObjectJson.optBoolean("isCloseable"));
        // Missing scales and sizes all fall back to 0, while needAdBadge falls back to true and
        // showStatus to "full".
        commonOverlay.setxScale(creativeObjectJson.optDouble("xScale", 0.0));
        commonOverlay.setyScale(creativeObjectJson.optDouble("yScale", 0.0));
        commonOverlay.setMaxWidthScale(creativeObjectJson.optDouble("maxWidthScale", 0.0));
        commonOverlay.setMaxHeightScale(creativeObjectJson.optDouble("maxHeightScale", 0.0));
        commonOverlay.setWidth(creativeObjectJson.optInt("width", 0));
        commonOverlay.setHeight(creativeObjectJson.optInt("height", 0));
        commonOverlay.setNeedAdBadge(creativeObjectJson.optBoolean("needAdBadge", true));
        commonOverlay.setAppName(creativeObjectJson.optString("appName", ""));
        commonOverlay.setAppIcon(creativeObjectJson.optString("appIcon", ""));
        commonOverlay.setShowStatus(creativeObjectJson.optString("showStatus", "full"));
        commonOverlay.setPlaySource(creativeObjectJson.optString("playSource", ""));
        return commonOverlay;
    }

}
