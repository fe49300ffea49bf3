/*
 * Builds Retrofit service proxies over a shared OkHttp client and wraps each backend endpoint in
 * one method. Each wrapper picks a base host, whether bodies are Gson-decoded, which executor
 * delivers callbacks, and whether the client is rebuilt first. Most wrappers enqueue the call and
 * hand the result to the caller's Callback. A few run it synchronously with execute() and return
 * the Response, or null, so they must be called off the main thread. The singleton owns the client
 * and a cached thread pool for background callbacks. Every client logs bodies and then applies a
 * retry interceptor allowing three extra attempts.
 */
package com.telledex.tvguophoneapp.manager;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.iqiyi.passportsdk.PassportUtil;
import com.telledex.tvguophoneapp.interfaces.IApiService;
import com.telledex.tvguophoneapp.login.QiyiLoginManager;
import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.model.BillboardInfo;
import com.telledex.tvguophoneapp.model.IqiyiAlbumInfo;
import com.telledex.tvguophoneapp.model.IqiyiHistroyInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.umeng.socialize.utils.Log;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceManager {

    private final String TAG = ApiServiceManager.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getmInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile ApiServiceManager mInstance;
    /**
     * Delivers Retrofit callbacks when a service is built with isCallbackInMainThread false; as a
     * cached pool it creates threads on demand, so overlapping callbacks do not queue behind each
     * other.
     */
    private Executor mCallbackExecutor;
    /**
     * Handed to every Retrofit instance built here; createApi and createJsonApi replace it with a
     * fresh client when isConcurrent is true, and later builds use whichever client was stored
     * last.
     */
    private OkHttpClient mLogClient;
    private final String HTTP_TAG = "httpLogger:";

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each constructing one.
     */
    public static ApiServiceManager getmInstance() {
        if (mInstance == null) {
            synchronized (ApiServiceManager.class) {
                if (mInstance == null) {
                    mInstance = new ApiServiceManager();
                }
            }
        }
        return mInstance;
    }

    private ApiServiceManager() {
        mLogClient = initClient();
        mCallbackExecutor = Executors.newCachedThreadPool();
    }

    /**
     * Application interceptors run in the order added, so the logger sees the request once, before
     * the retry loop, and logs only the response the retry loop finally returns.
     */
    private OkHttpClient initClient() {
        HttpLoggingInterceptor.Logger customLogger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // At Level.BODY every line, including full request and response bodies, goes to
                // the debug log under HTTP_TAG.
                Log.d(HTTP_TAG, message);
            }
        };
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(customLogger);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(new RetryIntercepter(3))
                .build();
        return okHttpClient;
    }

    /**
     * Re-sends a request while its response status is outside 200-299, so one call can reach the
     * server up to maxRetry + 1 times; an IOException thrown by proceed is not caught and ends the
     * loop.
     */
    private class RetryIntercepter implements Interceptor {

        private int maxRetry;

        public RetryIntercepter(int maxRetry) {
            this.maxRetry = maxRetry;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            okhttp3.Response response = chain.proceed(request);
            int retryNum = 0;

            // With maxRetry 3 and a server that always answers 500, attempts run with retryNum 0,
            // 1, 2 and 3, and the fourth 500 response is returned to the caller unchanged.
            while (!response.isSuccessful() && retryNum < maxRetry) {

                retryNum++;

                LogUtil.d(TAG, "retryNum=" + retryNum);

                // Closing the failed response releases its body and connection before the chain
                // issues the next attempt.
                response.close();
                //important we use the chain.proceed(request)
                response = chain.proceed(request);
            }

            return response;

        }
    }

    /**
     * Builds a service without a converter, so its methods work with raw ResponseBody results; any
     * exception or OutOfMemoryError while building is printed and null is returned. Retrofit
     * rejects a base URL whose path does not end in "/", which lands in the catch.
     */
    private IApiService createApi(String baseUrl, boolean isCallbackInMainThread, boolean isConcurrent) {
        IApiService iApiService = null;
        try {
            if (isConcurrent) {
                mLogClient = initClient();
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .callbackExecutor(isCallbackInMainThread ? UiThreadImmediateExecutorService.getInstance() : mCallbackExecutor)
                    .baseUrl(baseUrl)
                    .client(mLogClient)
                    .build();
            iApiService = retrofit.create(IApiService.class);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iApiService;
    }

    /**
     * Same as createApi but with a Gson converter, so service methods can declare model types such
     * as AlbumInfo or IqiyiHistroyInfo and receive decoded bodies.
     */
    private IApiService createJsonApi(String baseUrl, boolean isCallbackInMainThread, boolean isConcurrent) {
        IApiService iApiService = null;
        try {
            if (isConcurrent) {
                mLogClient = initClient();
            }

            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(isCallbackInMainThread ? UiThreadImmediateExecutorService.getInstance() : mCallbackExecutor)
                    .baseUrl(baseUrl)
                    .client(mLogClient)
                    .build();
            iApiService = retrofit.create(IApiService.class);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iApiService;
    }

    //    绑定桌面端和手机端关系
    public void bindDevice(String macAddr, String sn, Callback<ResponseBody> callback) {
        // The configured host gets a trailing slash appended to satisfy Retrofit's base URL rule;
        // the callback runs on the background pool, not the main thread.
        IApiService iApiService = createApi(Utils.getLandeRelHost() + "/", false, false);
        iApiService.bindDevice(macAddr, sn).enqueue(callback);
    }

    // 获取电视果多集电视剧直播流数据
    public void getNewLiveUrl(String vid, String v, Callback<ResponseBody> callback) {
        IApiService iApiService = createApi(Utils.getLandeRelHost() + "/", false, false);
        iApiService.getNewLiveUrl(vid, v).enqueue(callback);
    }

    public void getPopData(String version, String func, Callback<ResponseBody> popCallback) {
        IApiService iApiService = createApi(Utils.getLandeRelHost() + "/", false, false);
        iApiService.getPopData(version, func).enqueue(popCallback);
    }

    public void getOTAConfig(String model, Callback<ResponseBody> callback) {
        IApiService iApiService = createApi(Utils.getLandeRelHost() + "/", false, false);
        iApiService.getOTAConfig(model).enqueue(callback);
    }

    /**
     * isConcurrent true rebuilds the shared client before this service is created.
     */
    public void getHistoryInfo(String apiKey, String sgetHomeData, String count, Callback<ResponseBody> callback) {
        IApiService iApiService = createApi(Utils.getLandeRelHost() + "/", false, true);
        iApiService.getHistoryInfo(apiKey, sgetHomeData, count).enqueue(callback);
    }

    // 连播接口
    public void getHistoryNextInfo(String docId, String termId, Callback<ResponseBody> callback) {
        // The callback is delivered on the main thread, so the caller can update views directly in
        // it.
        IApiService iApiService = createApi("http://search.video.velreren.com/", true, true);
        iApiService.getHistoryNextInfo(docId, termId).enqueue(callback);
    }

    // 首页热词
    public void getHotQueryData(Callback<ResponseBody> callback) {
        IApiService iApiService = createApi("http://search.video.velreren.com/", false, false);
        iApiService.getHotQueryData().enqueue(callback);
    }

    // 首页热词
    public void getHotDetailData(String app_k, String app_v, String page, String pageSize, String room, Callback<ResponseBody> callback) {
        IApiService iApiService = createApi("http://nl.notice.iqiyi.com/apis/msg/plain/", false, false);
        iApiService.getHotDetailData(app_k, app_v, page, pageSize, room).enqueue(callback);

    }

    /**
     * Returns the prepared call without starting it; the caller chooses execute() or enqueue(),
     * and only enqueue() uses the main-thread callback executor set here.
     */
    public Call<ResponseBody> downloadSearchTip(String key) {
        IApiService iApiService = createApi("http://suggest.video.velreren.com/", true, false);
        return iApiService.downloadSearchTip(key);
    }


    public void postDeleteHistoryData(String deviceId, String url, String version, Callback<ResponseBody> callback) {
        IApiService iApiService = createApi(Utils.getLandeRelHost() + "/", false, false);
        // The first argument is the form content type the service method sends with the fields.
        iApiService.postDeleteHistoryData("application/x-www-form-urlencoded", deviceId, url, version).enqueue(callback);
    }


    /**
     * Runs the upload synchronously and discards the response, so it blocks the calling thread,
     * retries included; any failure, even while building the service, is only printed.
     */
    public void postHistoryData(String url, String appkey, String deviceId, String uid, String aid, String album_title, String dimension, String historyProgress, String timelonglength) {
        try {
            IApiService iApiService = createApi(Utils.getLandeRelHost() + "/", false, false);
            iApiService.postHistoryData("application/x-www-form-urlencoded", url, appkey, deviceId, uid, aid, album_title, dimension, historyProgress, timelonglength).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取配置信息
    public void getConfigLanderelInfo(String func, Callback<ResponseBody> callback) {
        IApiService iApiService = createApi(Utils.getLandeRelHost(), true, false);
        iApiService.getConfigLanderelInfo(func).enqueue(callback);
    }

    // 获取首页焦点图配置信息
    public Response<ResponseBody> getIndexFocusInfo() {
        String version = Utils.getV();
        IApiService iApiService = createApi(Utils.getLandeRelHost(), false, true);
        Response<ResponseBody> response = null;
        try {
            response = iApiService.getIndexFocusInfo(version).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    // 爱奇艺数据 用于聚合搜索
    public Response<AlbumInfo> getAlbumForKey(String keyWord, int pageSize, int page) {
        IApiService iApiService = null;
        Response<AlbumInfo> response = null;
        try {
            iApiService = createJsonApi("http://search.video.velreren.com/", false, true);
            response = iApiService.getAlbumForKey(keyWord, keyWord, String.valueOf(pageSize), String.valueOf(page)).execute();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    // 相关推荐 用于聚合搜索相关推荐
    public Response<BillboardInfo> getBillboardInfo(String keyWord) {
        IApiService iApiService = null;
        Response<BillboardInfo> response = null;
        try {
            iApiService = createJsonApi("http://search.video.velreren.com/", false, true);
            response = iApiService.getBillboardInfo(keyWord).execute();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    // 爱奇艺随便看一看
    public void getIqiyiAlbumForKey(String key, String rcallback, int page, Callback<IqiyiAlbumInfo> callback) {
        IApiService iApiService;
        if (page == -1) {
            iApiService = createJsonApi("http://search.video.velreren.com/", true, true);
            iApiService.getIqiyiAlbumForKey(key, rcallback).enqueue(callback);
        } else {
            iApiService = createJsonApi("http://search.video.velreren.com/", true, true);
            iApiService.getIqiyiAlbumForKey(key, rcallback, "50", "" + page).enqueue(callback);
        }
    }

    // 聚合搜索单站点搜索
    public Response<AlbumInfo> getSingleAlbumForKey(String keyWord, int pageSize, int page) {
        IApiService iApiService = null;
        Response<AlbumInfo> response = null;
        try {
            iApiService = createJsonApi("http://search.video.velreren.com/", false, true);
            response = iApiService.getSingleAlbumForKey(keyWord, String.valueOf(pageSize), String.valueOf(page)).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    // 记录历史观看信息
    public void updateIqiyiHistroy(String tvId, String videoPlayTime, Callback<ResponseBody> callback) {
        IApiService iApiService = null;
        if (QiyiLoginManager.getInstance().isLogin()) { // 登录
            iApiService = createApi("https://l.rcd.iqiyi.com/apis/", false, false);
            String auth_cookie = QiyiLoginManager.getInstance().getUserInfo().getAuth();
            iApiService.updateIqiyiLoginedHistroy(auth_cookie, Utils.getMAC(), tvId, videoPlayTime, "32").enqueue(callback);
        } else {
            iApiService = createApi("http://nl.rcd.iqiyi.com/apis/", false, false);
            iApiService.updateIqiyiNotLoginHistroy(Utils.getMAC(), tvId, videoPlayTime, "32").enqueue(callback);
        }
    }

    // 获取登录后的观看记录信息
    public void getIqiyiLoginedHistroy(int currentPage, int pageSize, Callback<IqiyiHistroyInfo> callback) {
        IApiService iApiService = createJsonApi("https://l.rcd.iqiyi.com/apis/", false, true);
        String auth_cookie = QiyiLoginManager.getInstance().getUserInfo().getAuth();
        iApiService.getIqiyiLoginedHistroy(auth_cookie, Utils.getMAC(), currentPage, pageSize, "32").enqueue(callback);
    }

    // 删除历史记录 deleteAll = -100 清空历史记录
    public void deleteIqiyiHistory(String deleteAll, Callback<IqiyiHistroyInfo> callback) {
        IApiService iApiService = null;
        if (QiyiLoginManager.getInstance().isLogin()) { // 登录
            if (!"-100".equals(deleteAll)) {
                iApiService = createJsonApi("https://l.rcd.iqiyi.com/apis/", false, true);
                String auth_cookie = QiyiLoginManager.getInstance().getUserInfo().getAuth();
                iApiService.deleteSingleLoginedHistory(auth_cookie, Utils.getMAC(), deleteAll).enqueue(callback);
            } else {
                iApiService = createJsonApi("https://l.rcd.iqiyi.com/apis/", false, true);
                String auth_cookie = QiyiLoginManager.getInstance().getUserInfo().getAuth();
                iApiService.deleteAllLoginedHistory(auth_cookie, Utils.getMAC()).enqueue(callback);
            }
        } else { // 未登录
            if (!"-100".equals(deleteAll)) {
                iApiService = createJsonApi("http://nl.rcd.iqiyi.com/apis/", false, true);
                iApiService.deleteSingleNotLoginedHistory(Utils.getMAC(), deleteAll).enqueue(callback);
            } else {
                iApiService = createJsonApi("http://nl.rcd.iqiyi.com/apis/", false, true);
                iApiService.deleteAllNotLoginedHistory(Utils.getMAC()).enqueue(callback);
            }
        }
    }

    // 合并历史记录
    public void megerIqiyiHistory(Callback<ResponseBody> callback) {
        // Needs a logged-in user, since the auth cookie is read from the login manager's user info
        // and sent with the device MAC.
        IApiService iApiService = null;
        iApiService = createApi("https://nl.rcd.iqiyi.com/apis/", false, true);
        String auth_cookie = QiyiLoginManager.getInstance().getUserInfo().getAuth();
        iApiService.megerIqiyiHistory(auth_cookie, Utils.getMAC()).enqueue(callback);
    }

    // 中间层请求爱奇艺平台付费信息
    public void vrsRequestVideoTypeInfo(Callback<ResponseBody> callback, String albumId, String authcookie) {
        // An empty or null cookie selects the request without cookies; otherwise the cookie
        // variant also sends it. The fixed code string, "1.0" and "zh_CN" are identical in both.
        if (Utils.isEmpty(authcookie)) {
            IApiService iApiService = createApi("http://serv.vip.iqiyi.com/services/", false, true);
            iApiService.vrsRequestVideoTypeInfo(albumId, "02023581030000000000", "1.0", "zh_CN").enqueue(callback);
        } else {
            IApiService iApiService = createApi("http://serv.vip.iqiyi.com/services/", false, true);
            iApiService.vrsRequestVideoTypeInfoCookies(albumId, "02023581030000000000", "1.0", "zh_CN", authcookie).enqueue(callback);
        }
    }

    // tvid+aid+appkey    tvid=qipucode=tvid aid=albumid
    public void requestVideoInfo(Callback<ResponseBody> callback, String qipuCode, String albumId) {
        IApiService iApiService = createApi("http://cache.video.velreren.com/dv/", false, true);
        // The relative path is built from the two ids: qipuCode "111" and albumId "222" give
        // "111/222/?src=" plus the fixed src value, resolved against the base URL.
        iApiService.requestVideoInfo(String.format("%s/%s/?src=YOUR_APP_KEY", qipuCode, albumId)).enqueue(callback);
    }

    // 点播消耗券
    public void consumeTicket(Callback<ResponseBody> callback, String userId, String cookie) {
        IApiService iApiService = createApi("http://serv.vip.iqiyi.com/services/", false, true);
        iApiService.consumeTicket(userId, "YOUR_PLATFORM_KEY", "1.0", cookie).enqueue(callback);
    }

    // 获取用户信息
    public void requestUserInfo(Callback<ResponseBody> callback) {
        // A fresh 32-character id per request: a random UUID's 36 characters minus its four
        // hyphens.
        String uid  = UUID.randomUUID().toString().replaceAll("-", "");
        IApiService iApiService = createApi("http://serv.vip.iqiyi.com/services/", false, true);
        // The auth cookie comes from the passport SDK at call time, not from the login manager
        // used by the history methods.
        iApiService.requestUserInfo(uid, "0", PassportUtil.getAuthcookie(), "2.0", Utils.getMAC(), "YOUR_PLATFORM_KEY", Utils.getVersion()).enqueue(callback);

    }

    public void getVideoList(String albumId, String page, String pagesize, Callback<ResponseBody> callback) {
        // Main-thread callback; page and pagesize are forwarded as given.
        IApiService iApiService = createApi("http://cache.video.velreren.com/avlist/", true, true);
        iApiService.getVideoList(albumId, page, pagesize).enqueue(callback);
    }

    /**
     * Result contract in which onFail receives a retry count, the error and the failed call, and
     * onSuccess the body.
     */
    public interface ApiCallback<T> {

        void onFail(int retry, Throwable t, Call<T> call);

        void onSuccess(T body);
    }
}
