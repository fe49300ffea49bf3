/*
 * Builds a TemplateRenderAD from one creative JSON object by copying fourteen string fields.
 * RenderTabADParser uses it for both common and big-photo render slots. Missing keys become empty
 * strings, and a null object yields null.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import com.iqiyi.video.qyplayersdk.cupid.data.model.TemplateRenderAD;

import org.json.JSONObject;

public class RenderADParser extends CupidJsonParser<TemplateRenderAD> {
    @Override
    public TemplateRenderAD getCreativeObject(JSONObject object){
        TemplateRenderAD templateRenderAD = null;
        // A null object returns null rather than an empty TemplateRenderAD, so callers must check
        // the creative before using it.
        if (object == null) {
            templateRenderAD = null;
        } else {
            templateRenderAD = new TemplateRenderAD();
            templateRenderAD.setIcon(object.optString("icon"));
            templateRenderAD.setTitle(object.optString("title"));
            templateRenderAD.setPromotion(object.optString("promotion"));
            templateRenderAD.setStreamline(object.optString("streamline"));
            templateRenderAD.setCategory(object.optString("category"));
            templateRenderAD.setAddition(object.optString("addition"));
            templateRenderAD.setButtonTitle(object.optString("buttonTitle"));
            templateRenderAD.setButtonStyle(object.optString("buttonStyle"));
            templateRenderAD.setCheckFrom(object.optString("checkFrom"));
            templateRenderAD.setQipuid(object.optString("qipuid"));
            templateRenderAD.setAppName(object.optString("appName"));
            templateRenderAD.setAppIcon(object.optString("appIcon"));
            templateRenderAD.setDetailPage(object.optString("detailPage"));
            // showStatus is the only field with a non-empty default: an object without this key
            // gets "full", while every other missing key here becomes an empty string.
            templateRenderAD.setShowStatus(object.optString("showStatus", "full"));
        }
        return templateRenderAD;
    }
}
