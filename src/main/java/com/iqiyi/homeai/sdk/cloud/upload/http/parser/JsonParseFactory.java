/*
 * Chooses a response parser by DataRequestType. Every request type listed in the text-only
 * overload goes to QichuanResponseParser, and any other type yields null, so callers must handle a
 * null model.
 */
package com.iqiyi.homeai.sdk.cloud.upload.http.parser;

import com.iqiyi.homeai.sdk.cloud.upload.http.consts.DataRequestType;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.JsonBaseModel;

import org.json.JSONException;

public class JsonParseFactory {
    private static final String TAG = JsonParseFactory.class.getSimpleName();

    public static JsonBaseModel parser(DataRequestType requestType,
                                       String jsonString) throws JSONException {
        JsonBaseModel jsonModel = null;
        switch (requestType) {
            case DATA_REQUEST_TYPE_CHECK_QICHUAN_TOKEN:
            case DATA_REQUEST_TYPE_GET_QICHUAN_TOKEN:
            case DATA_REQUEST_TYPE_POST_META_INFO:
            case DATA_REQUEST_TYPE_POST_FILE_PIECES:
            case DATA_REQUEST_TYPE_UPLOAD_PIC:
            case DATA_REQUEST_TYPE_DELETE_FILE_ID:
            case DATA_REQUEST_TYPE_UPLOAD_FILE_ID:
            case DATA_REQUEST_TYPE_UPLOAD_FINISH:
            case DATA_REQUEST_TYPE_NOTIFY_PAOPAO:
                // The request type is passed on so the Qichuan parser can pick the reader for that
                // type's payload.
                jsonModel = QichuanResponseParser.parser(requestType, jsonString);
                break;
            // Unlisted request types leave jsonModel null and never parse jsonString, so no
            // JSONException can arise for them.
            default:
                break;
        }
        return jsonModel;
    }

    public static JsonBaseModel parser(DataRequestType requestType,
                                       String jsonString,
                                       byte[] rawData) {
        return null;
    }
}
