/*
 * Turns the MP4-address reply into the m3u string held under data when code equals SUCCESS; the
 * other overrides return null or false.
 */
package com.iqiyi.video.qyplayersdk.request.mp4address;

import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.json.JSONException;
import org.json.JSONObject;

public class MP4RealAddrResponeAdapter extends BaseResponseAdapter<String> {
    private static final String SUCCESS = "A00000";

    @Override
    public String parse(String entity) {
        // Invalid JSON leaves j null and the result empty, and the result is also empty when the
        // code is wrong or the data object is missing.
        JSONObject j = null;
        try {
            j = new JSONObject(entity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String m3u = "";
        if (j != null) {
            String code = j.optString("code");
            if (SUCCESS.equals(code)) {
                JSONObject dataO = j.optJSONObject("data");
                if (dataO != null) {
                    m3u = dataO.optString("m3u");
                }
            } else {
                return m3u;
            }
        }
        return m3u;
    }

    @Override
    public String parse(JSONObject json) {
        return null;
    }

    @Override
    public String convert(byte[] data, String p1) {
        return null;
    }

    @Override
    public boolean isSuccessData(String p1) {
        return false;
    }
}
