/*
 * Holds one reply about a video capture task: its state, id, source id, cover image and H5 share
 * url, plus the id, path, share url and inner url of each gif, mp4 and jpg output. parse fills it
 * from JSON text and returns an object instead of failing on bad JSON.
 */
package com.iqiyi.video.qyplayersdk.snapshot;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptureVideoTaskStatus {

    /**
     * -2 remains only when the text is not valid JSON; once the text parses, a missing state reads
     * as 0 because optInt defaults to 0.
     */
    public int state          = -2;
    public String task_id;
    public String source_qipu_id;
    public String gif_file_id;
    public String gif_file_path;
    public String gif_file_share_url;
    public String gif_file_httpInnerUrl;
    public String mp4_file_id;
    public String mp4_file_path;
    public String mp4_file_share_url;
    public String mp4_file_httpInnerUrl;
    public String jpg_file_id;
    public String jpg_file_path;
    public String jpg_file_share_url;
    public String jpg_file_httpInnerUrl;
    public String cover_image;
    public String h5_share_url;

    public static CaptureVideoTaskStatus parse(String response){
        CaptureVideoTaskStatus status = new CaptureVideoTaskStatus();
        JSONObject jsonObject;
        try {
           jsonObject = new JSONObject(response);
           status.state = jsonObject.optInt("state");
           status.task_id = jsonObject.optString("task_id");
           status.source_qipu_id = jsonObject.optString("source_qipu_id");
           status.cover_image  = jsonObject.optString("cover_image");
           status.h5_share_url = jsonObject.optString("h5_share_url");

           // Each output block is optional. When a block is absent its four fields stay null, and
           // when it is present a missing key reads as an empty string from optString.
           JSONObject gifJsonObject = jsonObject.optJSONObject("gif");
           JSONObject mp4JsonObject = jsonObject.optJSONObject("mp4");
           JSONObject jpgJsonObject = jsonObject.optJSONObject("jpg");
           if (gifJsonObject != null){
               status.gif_file_id = gifJsonObject.optString("file_id");
               status.gif_file_path = gifJsonObject.optString("file_path");
               status.gif_file_share_url = gifJsonObject.optString("share_url");
               status.gif_file_httpInnerUrl = gifJsonObject.optString("httpInnerUrl");
           }
           if (mp4JsonObject != null){
               status.mp4_file_id = mp4JsonObject.optString("file_id");
               status.mp4_file_path = mp4JsonObject.optString("file_path");
               status.mp4_file_share_url = mp4JsonObject.optString("share_url");
               status.mp4_file_httpInnerUrl = mp4JsonObject.optString("httpInnerUrl");
           }
           if (jpgJsonObject != null){
               status.jpg_file_id = jpgJsonObject.optString("file_id");
               status.jpg_file_path = jpgJsonObject.optString("file_path");
               status.jpg_file_share_url = jpgJsonObject.optString("share_url");
               status.jpg_file_httpInnerUrl = jpgJsonObject.optString("httpInnerUrl");
           }
       } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so on bad input every field keeps
            // its default.
            e.printStackTrace();
       }
        return status;
    }
}
