/*
 * Fetches the hot search list from one of two endpoints, stores up to ten query strings in
 * preferences, then tells an optional listener and the update actions the outcome. The latest call
 * is kept so that releaseData can cancel it.
 */
package common.manager;

import common.interfaces.IClosable;
import common.interfaces.NotifyDataInterface;
import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 热门搜索配置管理
 */

public class ConfigHotSearchManager implements IClosable {
    private static volatile ConfigHotSearchManager instance;
    private final String TAG = "ConfigHotSearchManager";
    /**
     * Public, so callers can create instances apart from the shared one held by getInstance.
     */
    public ConfigHotSearchManager(){}
    public static ConfigHotSearchManager getInstance() {
        if (instance == null) {
            synchronized (ConfigHotSearchManager.class) {
                if (instance == null) {
                    instance = new ConfigHotSearchManager();
                }
            }
        }

        return instance;
    }

    private NotifyDataInterface notifyDataInterface;

    public void setNotifyDataInterface(NotifyDataInterface notifyDataInterface) {
        this.notifyDataInterface = notifyDataInterface;
    }

    /**
     * Holds only the latest request, since each getHotQueryData call replaces it; releaseData
     * cancels whatever is held here.
     */
    private Call<ResponseBody> hotQueryCall = null;

    /**
     * 获取热门查询内容
     */
    public void getHotQueryData(Action1<Boolean>... action) {
        // Utils.isTWVersion decides which endpoint is asked. A null call returns early without
        // reporting to any action.
        if (Utils.isTWVersion()){
            hotQueryCall = ApiServiceManager.getmInstance().getHotQueryDataTW();
        }else {
            hotQueryCall = ApiServiceManager.getmInstance().getHotQueryData();
        }
        if (hotQueryCall == null) {
            return;
        }
        hotQueryCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean isSuccess = true;
                if (response == null || response.body() == null || !response.isSuccessful()) {
                    isSuccess = false;
                } else {
                    try {
                        String resultStr = response.body().string();
                        JSONObject jsonObject = new JSONObject(resultStr);
                        JSONArray result = null;
                        if (jsonObject.has("data")) {
                            result = jsonObject.getJSONArray("data");
                        }

                        // A reply with a missing or empty "data" array still counts as success,
                        // but nothing is stored and no listener is notified.
                        if (result != null && result.length() > 0) {
                            int len = result.length();
                            // The stored length is capped at ten. Entries without a "query" field
                            // are skipped, yet they still count toward that length.
                            if (len > 10) len = 10;
                            PreferenceUtil.getmInstance().setHotQueryDataLen(len);
                            for (int i = 0; i < len; i++) {
                                if (result.getJSONObject(i).has("query")) {
                                    String query = result.getJSONObject(i).getString("query");
                                    PreferenceUtil.getmInstance().setHotQueryData(i, query);
                                }
                            }
                            if (notifyDataInterface != null) {
                                // 通知发生数据改变
                                notifyDataInterface.notifyDataChanged(3);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.i("e===========" + e.toString());
                        isSuccess = false;
                    }
                }
                // Reached on every response path, so the actions learn the result exactly once per
                // reply.
                ConfigUpdateControl.getmInstance().acitonCallBack(isSuccess, action);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(TAG, "t.getMessage===" + t.getMessage());
                ConfigUpdateControl.getmInstance().acitonCallBack(false, action);
            }
        });
    }

    /**
     * Cancels the pending request as well. With the listener cleared, a late reply on this object
     * notifies no one.
     */
    @Override
    public synchronized void releaseData() {
        notifyDataInterface = null;
        instance = null;

        if (hotQueryCall != null) {
            hotQueryCall.cancel();
            hotQueryCall = null;
        }
    }

}
