/*
 * Logs the body text and maps it onto InitMessageData with a default Gson; a body that Gson parses
 * to nothing gives a null result. As an HttpCallback subclass it must also implement onErrorData,
 * though nothing here calls it.
 */
package com.unicom.common.network.callback;

import com.google.gson.Gson;
import com.unicom.common.model.network.InitMessageData;
import com.unicom.common.network.HttpCallback;
import com.unicom.common.utils.WOLog;

import okhttp3.Response;

public abstract class InitMessageCallback extends HttpCallback<InitMessageData> {
    @Override
    public InitMessageData parseNetworkResponse(Response response, int id) throws Exception {
        InitMessageData initMessageData=null;
        // Read errors and parse errors are logged here and then rethrown to the caller.
        try {
            String string = response.body().string();
            WOLog.e("HTTP",string);
            initMessageData = new Gson().fromJson(string, InitMessageData.class);
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }
        return initMessageData;
    }
}
