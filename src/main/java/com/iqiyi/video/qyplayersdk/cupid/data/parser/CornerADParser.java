/*
 * Builds a CornerAD from a creative object for the shared CupidJsonParser flow. It copies the
 * corner position, image URL, pixel size, web view size scales, app name and icon, and the badge
 * flag.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CornerAD;

import org.json.JSONObject;

public class CornerADParser extends CupidJsonParser<CornerAD> {
    /**
     * A null creative object gives null, as the other parsers do.
     */
    @Override
    public CornerAD getCreativeObject(JSONObject creativeObjectJson) {
        if (creativeObjectJson == null) {
            return null;
        }
        CornerAD cornerAD = new CornerAD();
        cornerAD.setPosition(creativeObjectJson.optString("position"));
        cornerAD.setImgUrl(creativeObjectJson.optString("imgUrl"));
        // Unlike the pause and overlay parsers, a missing width or height is stored as -1 rather
        // than 0.
        cornerAD.setHeight(creativeObjectJson.optInt("height", -1));
        cornerAD.setWidth(creativeObjectJson.optInt("width", -1));
        // The JSON keys spell "webview" in lower case, unlike the setter names, and a missing
        // scale is stored as -1.0.
        cornerAD.setWebViewHeightScale(creativeObjectJson.optDouble("webviewHeightScale", -1));
        cornerAD.setWebViewWidthScale(creativeObjectJson.optDouble("webviewWidthScale", -1));
        cornerAD.setAppName(creativeObjectJson.optString("appName"));
        cornerAD.setAppIcon(creativeObjectJson.optString("appIcon"));
        cornerAD.setNeedAdBadge(creativeObjectJson.optBoolean("needAdBadge", true));
        return cornerAD;
    }

}
