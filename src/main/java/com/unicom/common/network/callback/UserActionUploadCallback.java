/*
 * Parses a user-action upload reply directly into UserActionUploadData, with no status check or
 * error callback. Read and parse exceptions reach the caller, and an empty body yields null.
 */
package com.unicom.common.network.callback;

import com.google.gson.Gson;
import com.unicom.common.model.network.UserActionUploadData;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.Callback;

import okhttp3.Response;

public abstract class UserActionUploadCallback extends Callback<UserActionUploadData> {

    @Override
    public UserActionUploadData parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        WOLog.e("HTTP", string);
        Gson gson = new Gson();
        UserActionUploadData uploadData = gson.fromJson(string, UserActionUploadData.class);
        return uploadData;
    }
}
