/*
 * Turns the JSON body of the fingerprint signing response into either a FingerPrintData or a
 * DFPErrorData. A response counts as success only when code is the string "0" and result is an
 * object whose dfp, expireAt and ttl are all non-empty. Anything else becomes an error entity
 * carrying the response message, or "Unknown error".
 */
package com.velreren.security.fingerprint.action;

import android.text.TextUtils;

import com.velreren.security.fingerprint.entity.DFPAbstractEntity;
import com.velreren.security.fingerprint.entity.DFPErrorData;
import com.velreren.security.fingerprint.entity.FingerPrintData;

import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.net.convert.IResponseConvert;
import org.velreren.net.toolbox.ConvertTool;

public class DFPRequestParser implements IResponseConvert<DFPAbstractEntity> {

    //json field
    private static final String RESPONSE_CODE = "code";
    private static final String RESPONSE_RESULT = "result";
    private static final String EXPIRE_AT = "expireAt";
    private static final String TTL = "ttl";
    private static final String DFP = "dfp";
    private static final String RESPONSE_MESSAGE = "message";

    //value
    private static final String SUCCESS_CODE = "0";

    @Override
    public DFPAbstractEntity convert(byte[] data, String responseType) throws Exception {
        JSONObject jsonObject = ConvertTool.convertToJSONObject(data, responseType);
        return parseData(jsonObject);
    }

    @Override
    public boolean isSuccessData(DFPAbstractEntity dfpAbstractEntity) {
        // Only a null JSON object gives a null entity, so error entities also count as successful
        // data and callers must check the entity type.
        return dfpAbstractEntity != null;
    }

    private DFPAbstractEntity parseData(JSONObject jsonObject) {
        DebugLog.d("FingerPrint", "parseData data : ", jsonObject);
        if (jsonObject == null) {
            return null;
        }
        // optString renders a numeric 0 as "0" too, so both {"code":0} and {"code":"0"} pass this
        // check.
        if (jsonObject.has(RESPONSE_CODE) && SUCCESS_CODE.equals(jsonObject.optString(RESPONSE_CODE))) {
            //successful data response
            if (jsonObject.has(RESPONSE_RESULT) && null != jsonObject.optJSONObject(RESPONSE_RESULT)) {
                JSONObject resultJson = jsonObject.optJSONObject(RESPONSE_RESULT);

                String fp = resultJson.optString(DFP);
                String expireAt = resultJson.optString(EXPIRE_AT);
                String ttl = resultJson.optString(TTL);

                if (!TextUtils.isEmpty(fp) && !TextUtils.isEmpty(expireAt) && !TextUtils.isEmpty(ttl)) {
                    return new FingerPrintData(fp, expireAt, ttl);
                }
            }
        }

        if (jsonObject.has(RESPONSE_MESSAGE)) {
            return new DFPErrorData(jsonObject.optString(RESPONSE_MESSAGE));
        }
        return new DFPErrorData("Unknown error");
    }

}
