/*
 * Logs the body text and parses it into EnjoyTypeData with a default Gson, returning its data list
 * when the status is "0" and the list is present. A status-0 reply without data, or any other
 * status, is reported through onErrorData posted to the main looper, and null is returned. Unlike
 * AppTextInfoCallback, parse exceptions are not caught here and reach the caller.
 */
package com.unicom.common.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.model.network.EnjoyTypeData;
import com.unicom.common.model.network.EnjoyTypeItem;
import com.unicom.common.network.HttpCallback;
import com.unicom.common.utils.WOLog;

import java.util.List;

import okhttp3.Response;

public abstract class EnjoyTypeCallback extends HttpCallback<List<EnjoyTypeItem>>{
    @Override
    public List<EnjoyTypeItem> parseNetworkResponse(Response response, int id) throws Exception {
        List<EnjoyTypeItem> list = null;
        String string = response.body().string();
        WOLog.e("HTTP", string);
        final EnjoyTypeData enjoyTypeData = new Gson().fromJson(string, EnjoyTypeData.class);
        // A null parse result skips both branches and yields null without calling onErrorData.
        if (enjoyTypeData!=null&& "0".equals(enjoyTypeData.getStatus())) {
            if (enjoyTypeData.getData() == null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onErrorData(enjoyTypeData.getStatus(),enjoyTypeData.getMessage());
                    }
                });
            }else {
                list = enjoyTypeData.getData();
            }
        } else if(enjoyTypeData!=null){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onErrorData(enjoyTypeData.getStatus(),enjoyTypeData.getMessage());
                }
            });
        }
        return list;
    }
}
