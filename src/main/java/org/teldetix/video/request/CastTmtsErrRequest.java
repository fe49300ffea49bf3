/*
 * Posts a cast error record as a JSON body to a fixed collection endpoint, with the player's
 * automatic parameters disabled.
 */
package org.teldetix.video.request;

import android.content.Context;

import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.json.JSONException;
import org.json.JSONObject;

public class CastTmtsErrRequest extends PlayerRequestImpl{
    private static final String BASE_URL = "http://tracker.sns.example/naja/log/collect_log";

    public CastTmtsErrRequest() {
        disableAutoAddParams();
    }

    @Override
    public int getMethod() {
        // Returns request method code 2 for PlayerRequestImpl to act on.
        return 2;
    }

    @Override
    public String buildRequestUrl(Context mContext, Object... params) {
        // Only a CastTmtsErrParams first argument sets the String response type and the JSON body;
        // other arguments still get the fixed URL, with no body set.
        if (params != null && params.length > 0 && params[0] instanceof CastTmtsErrParams) {
            setGenericType(String.class);
            setBodyContentType("application/json");
            CastTmtsErrParams param = (CastTmtsErrParams) params[0];
            setJsonBody(param.getJsonBody());
        }
        return BASE_URL;
    }

    public static class CastTmtsErrParams {
        private String mBizType;
        private String mSgti;
        private String mCode;
        private String mTmtsUrl;
        private String mSrc;
        private String mKSrc;
        private String mOther;
        private String mVt;

        private CastTmtsErrParams() {
        }

        /**
         * Fixed fields: _bizType tmts, vt 2 matching the vt in the m3u8 URL, and other dlna
         * matching its vt_prot.
         */
        public static CastTmtsErrParams createParams(String sgti, String errCode, String tmtsUrl, String src, String kSrc) {
            CastTmtsErrParams params = new CastTmtsErrParams();
            params.mBizType = "tmts";
            params.mSgti = sgti;
            params.mCode = errCode;
            params.mTmtsUrl = tmtsUrl;
            params.mSrc = src;
            params.mKSrc = kSrc;
            params.mVt = "2";
            params.mOther = "dlna";
            return params;
        }

        /**
         * org.json's put drops a key whose value is null, so a null argument to createParams
         * leaves its field out; on JSONException the partly filled object is still returned.
         */
        private String getJsonBody() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("_bizType", mBizType);
                jsonObject.put("sgti", mSgti);
                jsonObject.put("code", mCode);
                jsonObject.put("tmts_url", mTmtsUrl);
                jsonObject.put("src", mSrc);
                jsonObject.put("k_src", mKSrc);
                jsonObject.put("vt", mVt);
                jsonObject.put("other", mOther);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }
}
