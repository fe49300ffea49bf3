package com.unicom.common.network.callback;

import com.google.gson.Gson;
import com.unicom.common.model.network.InitPortMessageData;
import com.unicom.common.network.HttpCallback;
import com.unicom.common.utils.WOLog;

import okhttp3.Response;

public abstract class PortInitMessageCallback extends HttpCallback<InitPortMessageData> {
    /**
     * There is no status check, so any parsed object is returned as is. An empty body gives null;
     * a read or parse failure is logged and rethrown to the caller.
     */
    @Override
    public InitPortMessageData parseNetworkResponse(Response response, int id) throws Exception {
        InitPortMessageData initPortMessageData = null;
        try {
            String string = response.body().string();
            WOLog.e("HTTP", string);
            Gson gson = new Gson();
            initPortMessageData = gson.fromJson(string, InitPortMessageData.class);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return initPortMessageData;
    }
}
