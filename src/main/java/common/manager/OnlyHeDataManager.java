/*
 * Fetches OnlyHe data for an id through a singleton and keeps the last successful result in
 * memory. requestOnlyHeData answers straight from that cache when the id matches the stored one.
 * Otherwise it downloads through ApiServiceManager, parses the JSON body with Gson, stores the
 * result and id, then calls back. On any failure the callback gets null and the earlier cache
 * stays.
 */
package common.manager;

import com.google.gson.Gson;

import common.interfaces.IOnlyHeDataCallback;
import common.model.OnlyHe.OnlyHeRequestInfo;
import common.utils.tool.LogUtil;

import javax.annotation.Nonnull;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlyHeDataManager {

    private OnlyHeRequestInfo onlyHeRequestInfo;
    private String dataId;

    private static volatile OnlyHeDataManager instance;
    private OnlyHeDataManager() {
        // Starting as an empty string rather than null lets the cache check compare ids; the
        // still-null info forces the first download.
        dataId = "";
    }

    public static OnlyHeDataManager getInstance() {
        if (null == instance) {
            synchronized (OnlyHeDataManager.class) {
                if (instance == null) {
                    instance = new OnlyHeDataManager();
                }
            }
        }
        return instance;
    }

    public OnlyHeRequestInfo getOnlyHeRequestInfo() {
        return onlyHeRequestInfo;
    }

    public void requestOnlyHeData(final String qipuId, final IOnlyHeDataCallback dataCallback) {
        // Both a matching id and a non-null parsed info are needed, so a parse that yielded null
        // is never served from cache.
        if (null != dataId && dataId.equals(qipuId) && null != onlyHeRequestInfo ) {
            dataCallback.onlyHeDataInfo(onlyHeRequestInfo);
            return;
        }
        ApiServiceManager.getmInstance().downloadOnlyHeData(qipuId, new Callback<ResponseBody>() {
            @Override
            public void onResponse(@Nonnull Call<ResponseBody> call, @Nonnull Response<ResponseBody> response) {
                try {
                    if (null != response && response.isSuccessful() && null != response.body()) {
                        String dataResponse = response.body().string();
                        onlyHeRequestInfo = new Gson().fromJson(dataResponse, OnlyHeRequestInfo.class);
                        // The id is stored only after parsing succeeds, so a thrown parse error
                        // leaves the previous id and info still paired.
                        dataId = qipuId;
                        dataCallback.onlyHeDataInfo(onlyHeRequestInfo);
                        return;
                    }
                }catch (Exception e) {
                    LogUtil.e(e.toString() );
                }

                // Reached on an unsuccessful response, an empty body or a caught exception,
                // reusing onFailure so the caller receives null.
                onFailure(null, new Throwable("request is fail"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, @Nonnull Throwable t) {
                if (null != dataCallback) {
                    dataCallback.onlyHeDataInfo(null );
                }
                LogUtil.e(t.toString() );
            }
        });
    }
}
