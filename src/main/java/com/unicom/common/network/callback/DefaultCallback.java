/*
 * Logs the body text and parses it into a BaseBean; a parse failure is saved to the crash log and
 * turns into a null result, while a failure reading the body still throws IOException.
 */
package com.unicom.common.network.callback;

import com.google.gson.Gson;
import com.unicom.common.model.network.BaseBean;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class DefaultCallback extends Callback<BaseBean> {
    @Override
    public BaseBean parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        WOLog.e("HTTP",string);
        BaseBean defaultBean=null;
        try {
            defaultBean = new Gson().fromJson(string, BaseBean.class);
        } catch (Exception e) {
            String tag= "HTTP";
            CrashHandler.getInstance().saveCatchLog(tag,e);
        }
        return defaultBean;
    }
}
