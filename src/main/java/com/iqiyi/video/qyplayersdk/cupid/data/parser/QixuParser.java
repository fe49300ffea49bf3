/*
 * Turns a creative object into a QixuAD by copying its icon, title and description strings, which
 * become empty when absent, and returns null for a null object; the shared CupidJsonParser flow
 * calls it for each ad.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import com.iqiyi.video.qyplayersdk.cupid.data.model.QixuAD;

import org.json.JSONObject;

public class QixuParser extends CupidJsonParser<QixuAD> {
    @Override
    public QixuAD getCreativeObject(JSONObject creativeObjectJson) {
        if (creativeObjectJson == null) {
            return null;
        }
        QixuAD qixuAD = new QixuAD();
        qixuAD.setIcon(creativeObjectJson.optString("icon"));
        qixuAD.setTitle(creativeObjectJson.optString("title"));
        qixuAD.setDescription(creativeObjectJson.optString("description"));
        return qixuAD;
    }
}
