/*
 * Parses the response body of a network check into NetIPInfo, with code "0" marking success. A
 * success that carries data returns that data. A success without data, or any other code, posts
 * onErrorData with a fixed message to the main thread and returns null. An empty body, a body that
 * parses to null, and any exception while reading or parsing all end in null with no error
 * callback.
 */
package com.unicom.common.network.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.unicom.common.model.network.NetIPData;
import com.unicom.common.model.network.NetIPInfo;
import com.unicom.common.network.HttpCallback;
import com.unicom.common.utils.WOLog;

import okhttp3.Response;

/**
 * 网络判断
 */
public abstract class NetIPInfoCallback extends HttpCallback<NetIPInfo> {

    @Override
    public NetIPInfo parseNetworkResponse(Response response, int id) throws Exception {
        // Final so that the posted Runnables can capture it.
        final NetIPData netIPData;
        try {
            String string = response.body().string();
            WOLog.e("HTTP", string);
            if (TextUtils.isEmpty(string)) {
                return null;
            }
            Gson gson = new Gson();
            netIPData = gson.fromJson(string, NetIPData.class);
            if (netIPData != null && "0".equals(netIPData.getCode())) {
                if (netIPData.getData() == null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            onErrorData(netIPData.getCode(), "未知错误");
                        }
                    });
                    return null;
                }
                return netIPData.getData();
            }
            // Reached for any code other than "0": for example, code "1" gives onErrorData("1",
            // fixed message) on the main thread and a null result.
            if(netIPData!=null){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onErrorData(netIPData.getCode(), "未知错误");
                    }
                });
            }
        } catch (Exception e) {
        }
        return null;
    }
}
