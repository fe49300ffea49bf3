/*
 * Mutable record for one listed item, which toJson turns into JSON.
 */
package com.iqiyi.valrovia.core.player;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetail {
    public String name;
    public String image;
    public String id;
    public String docId;
    public String site;
    public int size;
    public boolean finished;
    public double score;
    public int channel;
    public boolean exclusive;  //是否是独播
    public int paymark;
    public String maxRes;
    public String epg;
    public String epgAlbum;
    public boolean isAlbum;
    public boolean is3D;
    public boolean isVRStandalone; //VR单片
    public int panoType; //视频的全景类型，只针对VR视频

    public JSONObject toJson() {
        // Not every field is written: maxRes, epg and epgAlbum are left out, so a new field needs
        // its own put here to appear in the JSON.
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", name);
            obj.put("image", image);
            obj.put("id", id);
            obj.put("size", size);
            obj.put("finished", finished);
            obj.put("score", score);
            obj.put("channel", channel);
            obj.put("paymark", paymark);
            obj.put("exclusive", exclusive);
            obj.put("site", site);
            obj.put("docId", docId);
            obj.put("isAlbum", isAlbum);
            obj.put("is3D", is3D);
            obj.put("isVRStandalone",isVRStandalone);
            obj.put("panoType", panoType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
