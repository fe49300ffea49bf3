/*
 * Reads the body as text, logs it and maps it onto AutoChargeData with a default Gson; read and
 * parse failures are not caught here and reach the caller.
 */
package com.unicom.common.network.callback;

import com.google.gson.Gson;
import com.unicom.common.model.network.AutoChargeData;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class AutoChargeCallback extends Callback<AutoChargeData> {
    @Override
    public AutoChargeData parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        WOLog.e("HTTP",string);
        AutoChargeData autoChargeData = new Gson().fromJson(string, AutoChargeData.class);
        return autoChargeData;
    }
}
