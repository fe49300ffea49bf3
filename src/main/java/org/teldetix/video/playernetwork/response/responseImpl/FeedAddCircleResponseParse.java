/*
 * Turns a JSON response string into a FeedAddCircleData holding the top-level code string and,
 * when a data object is present, its activity description, URL, circle activity id and two integer
 * status fields. Only the String overload fills a result; the JSONObject, byte-array and
 * success-check overrides return null or false.
 */
package org.teldetix.video.playernetwork.response.responseImpl;

import org.teldetix.video.data.FeedAddCircleData;
import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

public class FeedAddCircleResponseParse extends BaseResponseAdapter<FeedAddCircleData> {
    @Override
    public FeedAddCircleData parse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public FeedAddCircleData parse(String content) {
        DebugLog.d("FeedAddCircleResponseParse","cotent = ",content);
        // The result is created before parsing, so malformed JSON still returns a non-null object
        // with default fields; the JSONException is only printed.
        FeedAddCircleData feedAddCircleData = new FeedAddCircleData();
        try {
            JSONObject jsonObject = new JSONObject(content);
            feedAddCircleData.code = jsonObject.optString("code");
            JSONObject data = jsonObject.optJSONObject("data");
            // With no data object, data stays unset and only code is filled; optString gives an
            // empty string and optInt zero for any missing key.
            if(data != null){
                feedAddCircleData.data = new FeedAddCircleData.Data();
                feedAddCircleData.data.activityDesc = data.optString("activityDesc");
                feedAddCircleData.data.activityUrl = data.optString("activityUrl");
                feedAddCircleData.data.circleActivityId = data.optString("circleActivityId");
                feedAddCircleData.data.collect_status = data.optInt("collect_status");
                feedAddCircleData.data.status = data.optInt("status");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return feedAddCircleData;
    }

    @Override
    public FeedAddCircleData convert(byte[] conent, String cachePath) {
        return null;
    }

    @Override
    public boolean isSuccessData(FeedAddCircleData data) {
        return false;
    }

}
