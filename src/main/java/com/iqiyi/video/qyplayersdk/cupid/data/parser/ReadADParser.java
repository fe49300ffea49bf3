/*
 * Maps one creative JSON object onto a ReadAD by copying six string fields, where absent keys
 * become empty strings through optString, and a null object yields null.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import com.iqiyi.video.qyplayersdk.cupid.data.model.ReadAD;

import org.json.JSONObject;

public class ReadADParser extends CupidJsonParser<ReadAD> {
    @Override
    public ReadAD getCreativeObject(JSONObject object){
        ReadAD readAD = null;
        if (object == null) {
            readAD = null;
        } else {
            readAD = new ReadAD();
            readAD.setQipuid(object.optString("qipuid"));
            readAD.setName(object.optString("name"));
            // The JSON key is poster, stored as the poster URL.
            readAD.setPosterUrl(object.optString("poster"));
            readAD.setPromotion(object.optString("promotion"));
            readAD.setCategory(object.optString("category"));
            readAD.setAuthor(object.optString("author"));
        }
        return readAD;
    }
}
