/*
 * Parses a Qichuan upload server response into a JsonBaseModel in two steps. parser reads the
 * top-level code and msg, picks the payload object, and hands it to dispatchDataParseMethod. The
 * payload is the nested data object if it is non-empty, otherwise the top level.
 * dispatchDataParseMethod maps the request type to one private reader, which checks that its keys
 * exist and returns a String, a String array, a FileIdResponse or a FilePieceResponse, or null
 * when keys are missing. JSONException from malformed text or wrongly typed values propagates to
 * the caller.
 */
package com.iqiyi.homeai.sdk.cloud.upload.http.parser;

import com.iqiyi.homeai.sdk.cloud.upload.http.consts.DataRequestType;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.FileIdResponse;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.FilePieceResponse;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.JsonBaseModel;
import com.iqiyi.homeai.sdk.cloud.upload.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QichuanResponseParser {
    private static final String TAG = QichuanResponseParser.class.getSimpleName();

    /**
     * The payload type depends on requestType, so callers must cast getData() to match. Token
     * check, token fetch, meta info, cancel, finish, delete and notify give a String. Picture
     * upload gives a String array. File-id and piece requests give response objects. Unknown types
     * give null.
     */
    private static Object dispatchDataParseMethod(DataRequestType requestType, JSONObject jsonObj, String serverResponseCode) throws JSONException {
        Object obj = null;
        switch (requestType) {
            case DATA_REQUEST_TYPE_CHECK_QICHUAN_TOKEN:
                obj = parseCodeModel(jsonObj);
                break;
            case DATA_REQUEST_TYPE_GET_QICHUAN_TOKEN:
                obj = parserQichuanToken(jsonObj);
                break;
            case DATA_REQUEST_TYPE_UPLOAD_FILE_ID:
                obj = parseGetUploadFileID(jsonObj);
                break;
            case DATA_REQUEST_TYPE_POST_META_INFO:
                obj = parseUploadFinished(jsonObj);
                break;
            case DATA_REQUEST_TYPE_UPLOAD_PIC:
                obj = parserUploadPicFile(jsonObj);
                break;
            case DATA_REQUEST_TYPE_POST_FILE_PIECES:
                obj = parseUploadFilePiece(jsonObj);
                break;
            case DATA_REQUEST_TYPE_POST_UPLOAD_CANCEL:
                obj = parseUploadFinished(jsonObj);
                break;
            case DATA_REQUEST_TYPE_UPLOAD_FINISH:
                obj = parseUploadFinished(jsonObj);
                break;
            case DATA_REQUEST_TYPE_DELETE_FILE_ID:
                obj = parseUploadFinished(jsonObj);
                break;
            case DATA_REQUEST_TYPE_NOTIFY_PAOPAO:
                obj = parserNotifyPaopao(jsonObj);
                break;
            default:
                break;
        }
        return obj;
    }

    /**
     * Returns the code only when it equals A00000 ignoring case, so a00000 also passes. Any other
     * code is logged and gives null. A missing code also gives null, because serverResponseCode
     * keeps its initial value.
     */
    private static String parseCodeModel(JSONObject jsonObj) throws JSONException {
        String serverResponseCode = null;
        LogUtils.logi("--------parseCodeModel(),jsonObj=" + jsonObj);

        // get serverResponseCode
        if (jsonObj.has("code")) {
            serverResponseCode = jsonObj.getString("code");
            if (!serverResponseCode.equalsIgnoreCase("A00000")) {
                LogUtils.loge(TAG, "请求失败！ serverResponseCode = " + serverResponseCode);
                return null;
            }
        }
        return serverResponseCode;
    }

    /**
     * Yields a FileIdResponse only when file_id, upload_url and cover_file_id are all present; if
     * one is missing the result is null rather than a partial object. cover_file_id is stored as
     * the picture file id.
     */
    private static FileIdResponse parseGetUploadFileID(JSONObject jsonObj) throws JSONException {
        FileIdResponse data = null;
        if (jsonObj != null) {
            if (jsonObj.has("file_id") && jsonObj.has("upload_url") && jsonObj.has("cover_file_id")) {
                data = new FileIdResponse();
                data.setFileId(jsonObj.getString("file_id"));
                data.setUploadUrl(jsonObj.getString("upload_url"));
                data.setPicFileId(jsonObj.getString("cover_file_id"));
            }
        }
        return data;
    }

    /**
     * Builds a FilePieceResponse only when range_md5, file_range_accepted and file_id all exist.
     * file_range_accepted is read with getInt, so a non-numeric value throws JSONException.
     */
    private static FilePieceResponse parseUploadFilePiece(JSONObject jsonObj) throws JSONException {
        FilePieceResponse data = null;
        if (jsonObj != null) {
            if (jsonObj.has("range_md5") && jsonObj.has("file_range_accepted") && jsonObj.has("file_id")) {
                data = new FilePieceResponse();
                data.setRangeMd5(jsonObj.getString("range_md5"));
                data.setFileRangeAccept(jsonObj.getInt("file_range_accepted"));
                data.setFileId(jsonObj.getString("file_id"));
            }
        }
        return data;
    }

    /**
     * Returns the raw code string without comparing it to A00000, so any code passes through; the
     * result is null when code is absent.
     */
    private static String parseUploadFinished(JSONObject jsonObj) throws JSONException {
        String data = null;
        if (jsonObj.has("code")) {
            data = jsonObj.getString("code");
        }
        return data;
    }

    public static JsonBaseModel parser(DataRequestType requestType,
                                       String jsonString) throws JSONException {
        JsonBaseModel jsonBaseModel = new JsonBaseModel();
        // Throws JSONException when jsonString is not the text of a JSON object.
        JSONObject jsonObj = new JSONObject(jsonString);
        /* get server response code */
        if (jsonObj.has("code")) {
            jsonBaseModel.setCode(jsonObj.getString("code"));
        } else {
            // A response without code is treated as successful by defaulting to A00000.
            jsonBaseModel.setCode("A00000");
        }

        /* get server response message */
        if (jsonObj.has("msg")) {
            jsonBaseModel.setMessage(jsonObj.getString("msg"));
        }

        // some source data are returned in the "data" object
        JSONObject dataObj = jsonObj.optJSONObject("data");
        // When data is missing, not an object, or empty, the top-level object is parsed instead,
        // so the keys may sit at either level; optJSONObject returns null for a non-object data
        // value.
        if (dataObj == null || dataObj.length() == 0) {
            jsonBaseModel.setData(dispatchDataParseMethod(requestType, jsonObj, jsonBaseModel.getCode()));
        } else {
            jsonBaseModel.setData(dispatchDataParseMethod(requestType, dataObj, jsonBaseModel.getCode()));
        }
        return jsonBaseModel;
    }

    /**
     * 从json中获取feedId
     */
    private static String parserNotifyPaopao(JSONObject jsonObj) throws JSONException {
        if (jsonObj.has("feedId")) {
            return jsonObj.getString("feedId");
        }
        return null;
    }

    /**
     * 从json中获取Qichuan Token
     *
     * @return qichuanToken
     */
    private static String parserQichuanToken(JSONObject jsonObj) throws JSONException {
        if (jsonObj.has("access_token")) {
            return jsonObj.getString("access_token");
        }
        return null;
    }

    /**
     * 从json中获取图片相关数据
     *
     * @return string数组，string[0]为file_path,string[1]为share_url
     */
    private static String[] parserUploadPicFile(JSONObject jsonObj) throws JSONException {
        // All four keys must be present even though only file_path and share_url are copied; if
        // any one is missing the result is null.
        if (jsonObj.has("httpOuterUrl") && jsonObj.has("httpInnerUrl") && jsonObj.has("file_path") && jsonObj.has("share_url")) {
            String[] array = new String[2];
            array[0] = jsonObj.getString("file_path");
            array[1] = jsonObj.getString("share_url");
            return array;
        }
        return null;
    }
}
