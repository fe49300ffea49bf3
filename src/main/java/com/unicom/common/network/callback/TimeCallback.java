/*
 * Reads the body as JSON into TimeData with no status check. Any read or parse exception is
 * printed and gives null, and an empty body also yields null.
 */
package com.unicom.common.network.callback;

import com.google.gson.Gson;
import com.unicom.common.model.network.TimeData;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.Callback;

import okhttp3.Response;

public abstract class TimeCallback extends Callback<TimeData> {
    @Override
    public TimeData parseNetworkResponse(Response response, int id) throws Exception {
        TimeData timeData = null;
        try {
            String string = response.body().string();
            WOLog.e("HTTP", string);
            Gson gson = new Gson();
            timeData = gson.fromJson(string, TimeData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeData;
    }
}
