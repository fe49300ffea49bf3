/*
 * Posts tracking maps to the Longyuan endpoint through a handler that ThreadHandlerUtil creates
 * under the class's simple name. sendMsg wraps a map in a Message, and the handler callback passes
 * it to ApiServiceManager.trackLongyuanCommon. Responses and failures are only logged here.
 */
package module.pingback.track;

import android.os.Message;

import common.manager.ApiServiceManager;
import common.utils.generic.Action1;
import common.utils.handler.ThreadHandlerUtil;
import common.utils.tool.LogUtil;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 龙源打点
 *
 */
public class LongyuanTrackThread {
    /**
     * Created in the constructor; while it is null, sendMsg drops the map.
     */
    private ThreadHandlerUtil mThreasHandler;

    public LongyuanTrackThread() {
        mThreasHandler = ThreadHandlerUtil.create(getClass().getSimpleName(), new Action1<Message>() {
            @Override
            public void invoke(Message msg) {
                // Messages carrying no map are ignored.
                final Map obj = (Map) msg.obj;
                if (obj != null) {
                    LogUtil.i("[trackmsg:]" + obj.toString());
                    ApiServiceManager.getmInstance().trackLongyuanCommon(obj, new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // The body is read only to log it on a successful response; an
                            // exception while reading is logged, not rethrown.
                            if (response != null && response.isSuccessful() && response.body() != null) {
                                try {
                                    LogUtil.i("Track response: " + response.body().string());
                                } catch (Exception e) {
                                    LogUtil.e(e.getMessage(), e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                            LogUtil.e("Track response fail..", throwable);
                        }

                    });
                }

            }
        }, new int[0]);
    }

    public void sendMsg(Map<String, String> m) {
        if (mThreasHandler != null) {
            Message msg = mThreasHandler.obtainMessage();
            msg.obj = m;
            mThreasHandler.sendMessage(msg);
        }
    }
}
