/*
 * Sends each queued tracking map to the server. sendMsg wraps the map in a Message and posts it to
 * a ThreadHandlerUtil. The callback given to ThreadHandlerUtil.create then casts msg.obj back to
 * the map, logs it and passes it to ApiServiceManager.trackCommon, whose Retrofit callback only
 * logs the outcome. Nothing is retried on failure.
 */
package module.pingback.track;

import android.os.Message;

import common.manager.ApiServiceManager;
import common.utils.handler.ThreadHandlerUtil;
import common.utils.tool.LogUtil;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanderelTrackThread {
    private ThreadHandlerUtil mThreasHandler = ThreadHandlerUtil.create(this.getClass().getSimpleName(),msg->{
        // msg.obj must hold a Map<String,String>; the cast is unchecked, and a null obj skips the
        // request entirely.
        Map<String,String> pbParamsMap = (Map<String, String>) msg.obj;
        //保证map不包含null key和null value
        if(pbParamsMap != null) {
            LogUtil.i("trackmsg:"+pbParamsMap.toString());
            ApiServiceManager.getmInstance().trackCommon(pbParamsMap, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The body is read only for a successful response that has one; string()
                    // consumes it, and an error while reading is logged, not thrown.
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        try {
                            LogUtil.i("Track response: "+response.body().string());
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage(), e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtil.e("Track response fail..",t);
                }
            });
        }
    }, new int[0]);

    public void sendMsg(Map<String,String> pbParamsMap){
        // The field is read once into a local for the null check; when the handler is null the map
        // is dropped without a log.
        ThreadHandlerUtil handlerUtil = mThreasHandler;
        if(handlerUtil!=null) {
            Message msg = handlerUtil.obtainMessage();
            msg.obj = pbParamsMap;
            mThreasHandler.sendMessage(msg);
        }
    }
}
