/*
 * Logs the body text and maps it onto CheckCodeData with a default Gson; a malformed body makes
 * fromJson throw, and nothing here catches it.
 */
package com.unicom.common.network.callback;

import com.google.gson.Gson;
import com.unicom.common.model.network.CheckCodeData;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class CheckCodeCallback extends Callback<CheckCodeData> {
    @Override
    public CheckCodeData parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        WOLog.e("HTTP",string);
        CheckCodeData checkCodeData = new Gson().fromJson(string, CheckCodeData.class);
        return checkCodeData;
    }
}
