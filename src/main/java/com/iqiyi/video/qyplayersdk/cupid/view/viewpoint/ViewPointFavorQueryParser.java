/*
 * Turns the text of a favourite-query response into ViewPointFavourQueryResults. It drops any text
 * before the first '{', parses the rest as JSON, and hands the object to VpFavourQueryParser.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.viewpoint;

import android.text.TextUtils;

import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewPointFavorQueryParser extends BaseResponseAdapter<ViewPointFavourQueryResults> {
    public ViewPointFavourQueryResults parse(String str) {

        ViewPointFavourQueryResults model = null;
        // Null or empty text yields null.
        if (!TextUtils.isEmpty(str) && str != null) {
            int t = str.indexOf('{');
            // Only a '{' found after position 0 triggers trimming. If parsing fails, the object
            // stays null and the delegate returns null.
            if (t > 0) {
                str = str.substring(t);
            }
            JSONObject object = null;
            try {
                object = new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            model = parse(object);
        }
        return model;
    }

    /**
     * No byte conversion is done here, and isSuccessData always reports false.
     */
    public ViewPointFavourQueryResults convert(byte[] data, String str) {
        return null;
    }

    public boolean isSuccessData(ViewPointFavourQueryResults dataModel) {
        return false;
    }

    public ViewPointFavourQueryResults parse(JSONObject object) {
        return VpFavourQueryParser.parse(object);
    }
}
