/*
 * Static entry point for turning a server response into a JsonBaseModel: both overloads forward
 * straight to JsonParseFactory, which picks a parser from the request type.
 */
package com.iqiyi.homeai.sdk.cloud.upload.http.parser;

import com.iqiyi.homeai.sdk.cloud.upload.http.consts.DataRequestType;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.JsonBaseModel;

import org.json.JSONException;

public class JsonParse {
    private static final String TAG = JsonParse.class.getSimpleName();

    /**
     * Any JSONException from the factory propagates to the caller instead of being caught here.
     */
    public static JsonBaseModel dispatch(DataRequestType requestType,
                                         String jsonString) throws JSONException {
        return JsonParseFactory.parser(requestType, jsonString);
    }

    public static JsonBaseModel dispatch(DataRequestType requestType,
                                         String jsonString,
                                         byte[] rawData) {
        return JsonParseFactory.parser(requestType, jsonString, rawData);
    }
}
