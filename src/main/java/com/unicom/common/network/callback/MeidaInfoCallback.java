/*
 * Logs the body text and maps it onto MediaInfoData with a default Gson; nothing is caught, so a
 * read failure or malformed body reaches the caller as an exception.
 */
package com.unicom.common.network.callback;

import com.google.gson.Gson;
import com.unicom.common.model.network.MediaInfoData;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class MeidaInfoCallback extends Callback<MediaInfoData> {
    @Override
    public MediaInfoData parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        WOLog.e("HTTP",string);
        MediaInfoData mediaInfoData = new Gson().fromJson(string, MediaInfoData.class);
        return mediaInfoData;
    }
}
