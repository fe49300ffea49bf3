/*
 * Reads and logs the body, then parses it with a Gson that uses AppTextInfosDeserializer for
 * AppTextInfos, returning the item list only for status "0" with items present. A status-0 reply
 * without items, or any other status, is reported through onErrorData posted to the main looper,
 * and the method returns null. Parse exceptions are saved to the crash log and also give null, but
 * a failure reading the body happens outside the try and propagates.
 */
package com.unicom.common.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.unicom.common.model.network.AppTextInfos;
import com.unicom.common.model.network.AppTextInfosDeserializer;
import com.unicom.common.model.network.AppTextItem;
import com.unicom.common.network.HttpCallback;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.WOLog;

import java.util.List;

import okhttp3.Response;

public abstract class AppTextInfoCallback extends HttpCallback<List<AppTextItem>>{
    private final String tag = AppTextInfoCallback.class.getSimpleName();
    @Override
    public List<AppTextItem> parseNetworkResponse(Response response, int id) throws Exception {
        List<AppTextItem> list = null;
        String string = response.body().string();
        WOLog.e("HTTP", string);
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(AppTextInfos.class, new AppTextInfosDeserializer())
                .create();
        final AppTextInfos appTextInfos;
        try {
            appTextInfos = gson.fromJson(string,AppTextInfos.class);
            // A null parse result, as Gson gives for an empty body, skips both branches, so null
            // is returned and onErrorData is not called.
            if (appTextInfos!=null&& "0".equals(appTextInfos.getStatus())) {
                if (appTextInfos.getAppTextItems() == null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            onErrorData(appTextInfos.getStatus(),appTextInfos.getMessage());
                        }
                    });
                }else {
                    list = appTextInfos.getAppTextItems();
                }
            } else if(appTextInfos!=null){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onErrorData(appTextInfos.getStatus(),appTextInfos.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag,e);
        }
        return list;
    }
}
