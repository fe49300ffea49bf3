/*
 * Wraps the app's HTTP endpoints behind one process-wide singleton that turns plain arguments into
 * Retrofit calls against several base URLs. Each public method first builds an IApiService through
 * one of the private factories, which pick the OkHttp client (shared logging client, no-redirect,
 * gzip-unpacking or cookie-adding), the converter (raw body, Gson or Gson plus RxJava2) and the
 * thread callbacks run on. It then assembles query values, Gson JSON bodies, signed maps or
 * multipart parts. Finally it either enqueues with the caller's callback, returns an unexecuted
 * Call, executes synchronously, or subscribes an RxJava observer. When the factory yields null,
 * most methods quietly skip the request or return null.
 */
package common.manager;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.WorkerThread;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.google.gson.Gson;
import com.iqiyi.hotfix.HotFix;
import com.velreren.xlog.QyXlogManager;

import common.base.push.QiyiVideoPush;
import common.interfaces.IApiService;
import common.listener.ICallBack;
import common.model.JsLiveDataInfo;
import common.model.OptimizeVideoInfo;
import common.model.OptimizeVideoListInfo;
import common.utils.URLEnviroment;
import common.utils.generic.Action1;
import common.utils.tool.DeviceUtil;
import common.utils.tool.FileUtils;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import module.controller.model.PreviewImageData;
import module.history.model.BaseIqiyiHistoryInfo;
import module.history.model.HistoryRecommendData;
import module.history.model.IqiyiNotloginHistroyInfo;
import module.home.model.AlbumData;
import module.home.model.CollectionInfo;
import module.home.model.FallChannelInfo;
import module.home.model.HomeConfigInfo;
import module.home.model.HotRecommendInfo;
import module.home.model.PositionInfo;
import module.home.model.PushAppInfo;
import module.home.model.RequestInfo;
import module.pushscreen.model.DocInfo;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.qimo.model.QimoInfo;
import module.queue.model.PushQueueInfo;
import module.queue.model.QueueParamsItem;
import module.quickapp.model.QuickAppInfo;
import module.rewardVideoTask.model.RewardVideoAllTaskInfo;
import module.rewardVideoTask.model.RewardVideoTaskInfo;
import module.rewardVideoTask.model.TaskActivateInfo;
import module.setting.model.AccountBindInfo;
import module.setting.model.ConfigWrapInfo;
import module.setting.model.HelpItemInfo;
import module.web.model.AlbumInfo;
import module.web.model.HotVideoInfo;
import module.web.model.IqiyiAlbumInfo;
import module.web.model.IqiyiHistroyInfo;
import module.web.model.LeadLockAuthResult;
import module.web.model.ShortVideoInfo;
import module.web.model.VideoDetailInfo;
import module.web.model.VideoListInfo;
import module.web.model.VideoOrderInfo;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import support.iqiyi.login.QiyiLoginManager;
import support.iqiyi.login.QiyiPassportUtils;

/**
 * Reached only through getmInstance; the private constructor builds the shared logging client
 * once, and every factory method below reads or lazily rebuilds it.
 */
public class ApiServiceManager {
    /**
     * Log tag used by the queue and preview-image methods and by RetryIntercepter's retry counter
     * messages.
     */
    private final String TAG = ApiServiceManager.class.getSimpleName();
    /**
     * Prefix put in front of every line the HTTP logging interceptors emit, so request and
     * response dumps can be filtered out of the general log.
     */
    private final String HTTP_TAG = "httpLogger:";
    private static final String SUCCESS_0 = "0";

    /**
     * Shared client reused by createApi, createJsonApi and createRxApi; the no-redirect, gzip and
     * cookie factories build their own client per call instead.
     */
    private OkHttpClient mLogClient;
    /**
     * volatile is what makes the double-checked locking in getmInstance publish a fully
     * constructed instance to threads that skip the synchronized block.
     */
    private static volatile ApiServiceManager mInstance;

    private ApiServiceManager() {
        mLogClient = initClient();
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps the common path lock-free, and
     * the second test inside the lock stops two threads that both saw null from creating two
     * managers.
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

    /**
     * 获取默认回调执行器
     *
     * @return 回调执行器
     */
    private Executor getCallbackExecutor() {
        return ThreadExecutorManager.getmInstance().getmExecute();
    }

    /**
     * Builds the default client: BODY-level logging writes request and response headers and full
     * bodies through LogUtil. Because logging is added before RetryIntercepter, the logger sees
     * one request and only the final response, while the retries happen inside it.
     */
    private OkHttpClient initClient() {
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                LogUtil.d(HTTP_TAG + s);
            }
        };
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new RetryIntercepter(3))
                .build();

        return client;
    }

    /**
     * Same as initClient except redirects are not followed, so a 3xx reply is handed back to the
     * caller as is. RetryIntercepter counts a 3xx as not successful, so such a reply is
     * re-requested up to three times before it is returned.
     */
    private OkHttpClient initNoDirClient() {
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                LogUtil.d(HTTP_TAG + s);
            }
        };
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .followRedirects(false)
                .addInterceptor(new RetryIntercepter(3))
                .build();

        return client;
    }

    /**
     * Client whose network interceptor unpacks gzip payloads itself before the logging
     * interceptor, the retry interceptor and the converters see the body.
     */
    private OkHttpClient initGzipClient() {
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                LogUtil.d(HTTP_TAG + s);
            }
        };
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        // Only a 200 reply is rewritten; every other status, including other 2xx
                        // codes, passes through with its body untouched.
                        if (originalResponse.code() == 200) {
                            MediaType mediaType = originalResponse.body().contentType();
                            // bytes() reads the whole body into memory and consumes it, which is
                            // why a fresh ResponseBody with the same media type must be built
                            // below instead of returning the original.
                            byte[] responseData = originalResponse.body().bytes();
                            // FileUtils decides from the response headers whether the payload is
                            // gzip; if not, the bytes are re-wrapped unchanged.
                            if (FileUtils.isGzip(originalResponse.headers())) {
                                responseData = FileUtils.uncompress(responseData);
                            }
                            return originalResponse.newBuilder().body(ResponseBody.create(mediaType, responseData)).build();
                        } else {
                            return originalResponse;
                        }
                    }
                })
                .addInterceptor(new RetryIntercepter(3))
                .build();
        return client;
    }

    /**
     * Service with no converter factory, so its methods can only return Retrofit's built-in types
     * such as ResponseBody. Any exception or OutOfMemoryError while building is logged and turned
     * into null, which is why every caller null-checks the result.
     */
    private IApiService createApi(String baseUrl, boolean isCallbackOnUi) {
        IApiService apiService = null;
        try {
            // Recreates the shared client if it was lost; the constructor normally sets it
            // already.
            if (mLogClient == null) {
                mLogClient = initClient();
            }
            LogUtil.e("baseUrl : " + baseUrl);
            apiService = new Retrofit.Builder()
                    .callbackExecutor(isCallbackOnUi ? UiThreadImmediateExecutorService.getInstance() : getCallbackExecutor())
                    .baseUrl(baseUrl)
                    .client(mLogClient)
                    .build()
                    .create(IApiService.class);
        } catch (OutOfMemoryError err) {
            LogUtil.e("e==" + err.toString());
        } catch (Exception ex) {
            LogUtil.e("e==" + ex.toString());
        }
        return apiService;
    }

    /**
     * Builds a fresh no-redirect client on every call instead of reusing mLogClient; used only by
     * getLongUrl.
     */
    private IApiService createNoDirApi(String baseUrl, boolean isCallbackOnUi) {
        IApiService apiService = null;
        try {
            LogUtil.e("baseUrl : " + baseUrl);
            apiService = new Retrofit.Builder()
                    .callbackExecutor(isCallbackOnUi ? UiThreadImmediateExecutorService.getInstance() : getCallbackExecutor())
                    .baseUrl(baseUrl)
                    .client(initNoDirClient())
                    .build()
                    .create(IApiService.class);
        } catch (OutOfMemoryError err) {
            LogUtil.e("e==" + err.toString());
        } catch (Exception ex) {
            LogUtil.e("e==" + ex.toString());
        }
        return apiService;
    }

    /**
     * Builds a fresh gzip-unpacking client on every call; same failure handling as createApi.
     */
    private IApiService createGzipApi(String baseUrl, boolean isCallbackOnUi) {
        IApiService apiService = null;
        try {
            LogUtil.e("baseUrl : " + baseUrl);
            apiService = new Retrofit.Builder()
                    .callbackExecutor(isCallbackOnUi ? UiThreadImmediateExecutorService.getInstance() : getCallbackExecutor())
                    .baseUrl(baseUrl)
                    .client(initGzipClient())
                    .build()
                    .create(IApiService.class);
        } catch (OutOfMemoryError err) {
            LogUtil.e("e==" + err.toString());
        } catch (Exception ex) {
            LogUtil.e("e==" + ex.toString());
        }
        return apiService;
    }

    /**
     * Same as createApi but with a Gson converter, so service methods may return model types such
     * as AlbumData or ResponseData; most typed endpoints below go through this factory.
     */
    private IApiService createJsonApi(String baseUrl, boolean isCallbackOnUi) {
        IApiService apiService = null;
        try {
            if (mLogClient == null) {
                mLogClient = initClient();
            }
            LogUtil.e("baseUrl : " + baseUrl);
            apiService = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(isCallbackOnUi ? UiThreadImmediateExecutorService.getInstance() : getCallbackExecutor())
                    .baseUrl(baseUrl)
                    .client(mLogClient)
                    .build()
                    .create(IApiService.class);
        } catch (OutOfMemoryError err) {
            LogUtil.e("e==" + err.toString());
        } catch (Exception ex) {
            LogUtil.e("e==" + ex.toString());
        }
        return apiService;
    }

    /**
     * Adds the RxJava2 call adapter so service methods can return Single; no callback executor is
     * set because threads are chosen by subscribeOn and observeOn at the call site. Unlike the
     * other factories, nothing is caught here, so a build failure throws to the caller.
     */
    private IApiService createRxApi(String baseUrl) {
        IApiService apiService = null;
        apiService = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mLogClient == null ? (mLogClient = initClient()) : mLogClient)
                .baseUrl(baseUrl)
                .build()
                .create(IApiService.class);
        return apiService;
    }

    /**
     * Client without logging whose interceptor stamps the given cookie onto each outgoing request;
     * it is built anew per call and so never touches mLogClient.
     */
    private IApiService createApiWithCookie(String baseUrl, boolean isCallbackOnUi, String cookie) {
        IApiService apiService = null;
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AddCookiesInterceptor(cookie))
                    .addInterceptor(new RetryIntercepter(3))
                    .build();
            LogUtil.e("baseUrl : " + baseUrl);
            apiService = new Retrofit.Builder()
                    .callbackExecutor(isCallbackOnUi ? UiThreadImmediateExecutorService.getInstance() : getCallbackExecutor())
                    .baseUrl(baseUrl)
                    .client(client)
                    .build()
                    .create(IApiService.class);
        } catch (OutOfMemoryError err) {
            LogUtil.e("e==" + err.toString());
        } catch (Exception ex) {
            LogUtil.e("e==" + ex.toString());
        }
        return apiService;
    }

    /**
     * These getters only forward URLEnviroment constants; changing a constant there redirects
     * every method that uses the matching getter.
     */
    private String getBaseRequestUrl() {
        return URLEnviroment.LANDEREL_BASE_URL;
    }

    public String getBaseLandeRelApiUrl() {
        return URLEnviroment.LANDEREL_API_BASE;
    }

    private String getBaseTrackApiUrl() {
        return URLEnviroment.TRACK_BASE_URL;
    }

    private String getLongyuanTrackApiUrl() {
        return URLEnviroment.TRACK_LONGYUAN_URL;
    }

    private String getDocInfoTrackApiUrl() {
        return URLEnviroment.TRACK_SEARCH_VIDEO_URL;
    }

    /**
     * Fire-and-forget bind; the callback runs on the worker executor, and nothing is sent if the
     * service cannot be built.
     */
    public void bindDevice(String deviceName, String uuid, Callback<ResponseBody> callback) {
        IApiService apiService = createApi(getBaseRequestUrl(), false);
        if (apiService != null) {
            apiService.bindDevice(deviceName, uuid).enqueue(callback);
        }
    }

    /**
     * 获取热词 联想词
     */
    public Call<ResponseBody> getHotQueryData() {
        // Returns an unexecuted Call so the caller decides when to enqueue or cancel it; the
        // callback will run on the UI thread. Returns null when the service cannot be built.
        IApiService apiService = createApi(URLEnviroment.SEARCH_QIYI_BASE_URL, true);
        if (apiService != null) {
            return apiService.getHotQueryData();
        }
        return null;
    }

    /**
     * Variant of getHotQueryData that calls the TW endpoint; the caller picks which one to use.
     */
    public Call<ResponseBody> getHotQueryDataTW() {
        IApiService apiService = createApi(URLEnviroment.SEARCH_QIYI_BASE_URL, true);
        if (apiService != null) {
            return apiService.getHotQueryDataTW();
        }
        return null;
    }

    /**
     * Search-suggestion Call for the typed text qs, built like getHotQueryData with UI-thread
     * callbacks; the caller enqueues it.
     */
    public Call<ResponseBody> downloadSearchTip(String qs) {
        IApiService apiService = createApi(URLEnviroment.SEARCH_TIP, true);
        if (apiService != null) {
            return apiService.downloadSearchTip(qs);
        }
        return null;
    }
    /**
     * TW variant of downloadSearchTip with the same base URL and threading.
     */
    public Call<ResponseBody> downloadSearchTipTW(String qs) {
        IApiService apiService = createApi(URLEnviroment.SEARCH_TIP, true);
        if (apiService != null) {
            return apiService.downloadSearchTipTW(qs);
        }
        return null;
    }

    /**
     * isNewConfig selects both the base URL and the endpoint: true uses the API base with
     * getConfigLanderelInfoNew, false uses the older request base with getConfigLanderelInfo. The
     * callback runs on the UI thread in both cases.
     */
    public void getConfigTvgInfo(String configId, boolean isNewConfig, Callback<ResponseBody> callback) {
        if (isNewConfig) {
            IApiService apiService = createApi(getBaseLandeRelApiUrl(), true);

            if (apiService != null) {
                apiService.getConfigLanderelInfoNew(configId).enqueue(callback);
            }
        } else {
            IApiService apiService = createApi(getBaseRequestUrl(), true);

            if (apiService != null) {
                apiService.getConfigLanderelInfo(configId).enqueue(callback);
            }
        }
    }

    /**
     * Blocking call, so it must run off the main thread (Android rejects network work there). Any
     * exception yields null; an HTTP error status still returns a non-null Response whose
     * isSuccessful() is false.
     */
    public retrofit2.Response<HotRecommendInfo> getRecommendInfo(String recommendId) {
        retrofit2.Response<HotRecommendInfo> response = null;
        try {
            // An empty or null id falls back to a fixed id that depends on whether the test-host
            // flag is set.
            if (Utils.isEmptyOrNull(recommendId)) {
                recommendId = PreferenceUtil.getmInstance().getTestHostFlag() ? "20012" : "20003"; // 兜底方式
            }
            // The recommend id is sent with "0" for both other fields, whereas getLikeItemInfo
            // sends "0" as the id and fills the other two.
            String content = RequestInfo.assembleRequestInfo(recommendId, "0", "0");
            LogUtil.e("content : " + content);
            IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type: application/json"), content);
            if (apiService != null) {
                response = apiService.getHotRecommendInfos(body).execute();
            }
        } catch (Exception ex) {
            LogUtil.e("e==" + ex.toString());
        }

        return response;
    }

    /**
     * Blocking paged channel query; the TW build calls a different endpoint with the same
     * arguments, page and pageSize are sent as strings, and the fifth argument is a fixed "1".
     * NoSuchMethodError and OutOfMemoryError are swallowed too, so every failure reads as a null
     * response.
     */
    public retrofit2.Response<AlbumData> getChannelInfo(String channelId, int page, int pageSize, String sort, String num) {
        retrofit2.Response<AlbumData> response = null;
        try {
            String phoneId = Utils.getPhoneId();
            String versionName = Utils.getVersion();
            IApiService apiService = createJsonApi(getBaseRequestUrl(), false);
            if (apiService != null) {
                response = Utils.isTWVersion() ?
                        apiService.getTWChannelInfos(channelId, String.valueOf(page), String.valueOf(pageSize), phoneId, "1", versionName, sort, num).execute()
                        : apiService.getChannelInfos(channelId, String.valueOf(page), String.valueOf(pageSize), phoneId, "1", versionName, sort, num).execute();
            }
        } catch (NoSuchMethodError err) {
            LogUtil.e("e==" + err.toString());
        } catch (OutOfMemoryError err) {
            LogUtil.e("e==" + err.toString());
        } catch (Exception ex) {
            LogUtil.e("e==" + ex.toString());
        }
        return response;
    }

    /**
     * Posts a nested JSON body: resourcePlaceId, pageNumber, pageSize, session, an ext object
     * holding channelId, and a common object; the callback runs on the worker executor.
     */
    public void getChannelFall(String placeId, String channelId, int pageSize, int pageNumber
            , String session, Callback<FallChannelInfo> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, Object> map = new HashMap<>(1);
            map.put("channelId", channelId);
            Map<String, Object> maps = new HashMap<>(6);
            maps.put("resourcePlaceId", placeId);
            maps.put("pageNumber", pageNumber);
            maps.put("pageSize", pageSize);
            maps.put("session", session);
            maps.put("ext", map);
            Map<String, Object> common = new HashMap<>(4);
            // With the suggestion preference on (its default), common carries passport id,
            // version, platform and the hot phone id. With it off, only a fixed tcudid is sent, so
            // no per-user identifiers leave the device.
            if (PreferenceUtil.getmInstance().getBooleanData("com.tvguor.enableSuggestion.storekey", true)) {
                common.put("passportId", QiyiPassportUtils.getUserId());
                common.put("version", Utils.getVersion());
                common.put("playPlatform", "ANDROID_PHONE_IQIYI");
                common.put("tcudid", Utils.getHotPhoneId());
            } else {
                common.put("tcudid", "0000");
            }
            maps.put("common", common);
            Gson mGson = new Gson();
            apiService.getChannelFall(RequestBody.create(MediaType.parse("Content-Type, application/json"), mGson.toJson(maps))).enqueue(callback);
        }
    }

    /**
     * Same preference switch as getChannelFall, but all fields go into one flat JSON object rather
     * than nested ext and common objects.
     */
    public void getHotListFall(String placeId, String channelId, int pageSize, int pageNumber
            , String hotType, String isVip, Callback<FallChannelInfo> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, Object> common = new HashMap<>(9);
            common.put("resourcePlaceId", placeId);
            common.put("pageNumber", pageNumber);
            common.put("pageSize", pageSize);
            common.put("channelId", channelId);
            common.put("hotType", hotType);
            common.put("isVip", isVip);
            if (PreferenceUtil.getmInstance().getBooleanData("com.tvguor.enableSuggestion.storekey", true)) {
                common.put("version", Utils.getVersion());
                common.put("playPlatform", "ANDROID_PHONE_IQIYI");
                common.put("tcudid", Utils.getHotPhoneId());
            } else {
                common.put("tcudid", "0000");
            }

            Gson mGson = new Gson();
            apiService.getHotListFall(RequestBody.create(MediaType.parse("Content-Type, application/json"), mGson.toJson(common))).enqueue(callback);
        }

    }

    /**
     * Note the argument order for the service call: pageSize is passed before page here, the
     * reverse of getChannelInfo. Exceptions while collecting ids or building the request are
     * logged, and the callback is then never called.
     */
    public void getFilterInfo(String channelId, int pageSize, int page, String sort
            , String category, String area, String year, String order, Callback<AlbumData> callback) {
        IApiService apiService = null;
        try {
            String phoneId = Utils.getPhoneId();
            String versionName = Utils.getVersion();
            apiService = createJsonApi(getBaseRequestUrl(), false);

            if (apiService != null) {
                if (Utils.isTWVersion()) {
                    apiService.getTWFilterInfos(channelId, String.valueOf(pageSize), String.valueOf(page), phoneId, "1", versionName, sort, category, area, year, order).enqueue(callback);
                } else {
                    apiService.getFilterInfos(channelId, String.valueOf(pageSize), String.valueOf(page), phoneId, "1", versionName, sort, category, area, year, order).enqueue(callback);
                }

            }
        } catch (Exception ex) {
            LogUtil.e("e==" + ex.toString());
        }
    }

    /**
     * Blocking call; the service is built with UI-thread callbacks, but execute() does not use the
     * callback executor, so the result is returned on the calling thread. Any exception yields
     * null.
     */
    public retrofit2.Response<ResponseBody> getLikeItemInfo(String cateId, String uid) {
        retrofit2.Response<ResponseBody> response = null;
        try {
            String content = RequestInfo.assembleRequestInfo("0", cateId, uid);
            LogUtil.e("content : " + content);
            IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), true);
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type: application/json"), content);
            if (apiService != null) {
                response = apiService.getLikeItemInfo(body).execute();
            }
        } catch (Exception ex) {
            LogUtil.e("e==" + ex.toString());
        }

        return response;
    }

    /**
     * page == -1 requests the album without paging values; any other page is sent with a fixed
     * page size of 50. mainThread decides which thread runs the callback.
     */
    public void getIqiyiAlbumForKey(String isLocal, String itemKey, int page, boolean mainThread, Callback<IqiyiAlbumInfo> callback) {
        if (page == -1) {
            IApiService apiService = createJsonApi(URLEnviroment.URL_CHANNEL_INFO, mainThread);
            if (apiService != null) {
                apiService.getIqiyiAlbumForKey(isLocal, itemKey).enqueue(callback);
            }
        } else {
            IApiService apiService = createJsonApi(URLEnviroment.URL_CHANNEL_INFO, mainThread);
            if (apiService != null) {
                apiService.getIqiyiAlbumForKey(isLocal, itemKey, "50", "" + page).enqueue(callback);
            }
        }
    }

    /**
     * Blocking lookup; an empty or null isLocal is replaced by a fixed default source name before
     * the call, and the TW build uses its own endpoint.
     */
    public retrofit2.Response<AlbumInfo> getSingleAlbumForKey(String isLocal, String itemKey, int page, int size) {
        retrofit2.Response<AlbumInfo> response = null;
        try {
            IApiService apiService = createJsonApi(URLEnviroment.URL_CHANNEL_INFO, false);
            if (apiService != null) {
                response = Utils.isTWVersion() ?
                        apiService.getTWSingleAlbumForKey(Utils.isEmptyOrNull(isLocal) ? "iqiyi" : isLocal, itemKey, String.valueOf(page), String.valueOf(size)).execute() :
                        apiService.getSingleAlbumForKey(Utils.isEmptyOrNull(isLocal) ? "iqiyi" : isLocal, itemKey, String.valueOf(page), String.valueOf(size)).execute();
            }
        } catch (Exception ex) {
            LogUtil.e("e==" + ex.toString());
        } catch (OutOfMemoryError err) {
            LogUtil.e("e==" + err.toString());
        }
        return response;
    }

    /**
     * Login state picks both the base URL and the endpoint. A logged-in user's auth token is sent
     * along with the device id, while a logged-out device sends only its id; tvId, playinfo and
     * the fixed trailing value are sent in both cases.
     */
    public void updateIqiyiHistroy(String tvId, String playinfo, Callback<ResponseBody> callback) {
        if (QiyiLoginManager.getInstance().isLogin()) {
            IApiService apiService = createApi(URLEnviroment.UPDATE_IQIYI_HISTORY_LOGINED_URL, false);
            if (apiService != null) {
                apiService.updateIqiyiLoginedHistroy(QiyiLoginManager.getInstance().getUserInfo().getAuth(), Utils.getQiyiId(), tvId, playinfo, "226").enqueue(callback);
            }
        } else {
            IApiService apiService = createApi(URLEnviroment.UPDATE_IQIYI_HISTORY_NOT_LOGINED_URL, false);
            if (apiService != null) {
                apiService.updateIqiyiNotLoginHistroy(Utils.getQiyiId(), tvId, playinfo, "226").enqueue(callback);
            }
        }
    }

    /**
     * The auth token comes from the login manager's user info; the "history_only_long" preference
     * (default 1) is forwarded as is.
     */
    public void getIqiyiLoginedHistroy(int page, int size, Callback<IqiyiHistroyInfo> callback) {
        IApiService apiService = createJsonApi(URLEnviroment.UPDATE_IQIYI_HISTORY_LOGINED_URL, false);
        if (apiService != null) {
            int onlylong = PreferenceUtil.getmInstance().getIntData("history_only_long", 1);
            apiService.getIqiyiLoginedHistroy(QiyiLoginManager.getInstance().getUserInfo().getAuth(), Utils.getQiyiId(), page, size, "226", onlylong).enqueue(callback);
        }
    }

    /**
     * Logged-out counterpart of getIqiyiLoginedHistroy: identifies the device by its id instead of
     * an auth token and sends the same preference value.
     */
    public void getIqiyiNotLoginedHistroy(int page, Callback<IqiyiNotloginHistroyInfo> callback) {
        IApiService apiService = createJsonApi(URLEnviroment.UPDATE_IQIYI_HISTORY_NOT_LOGINED_URL, false);
        if (apiService != null) {
            int onlylong = PreferenceUtil.getmInstance().getIntData("history_only_long", 1);
            apiService.getIqiyiNotLoginedHistroy(page, Utils.getQiyiId(), onlylong, "226").enqueue(callback);
        }
    }

    /**
     * albumId "-1" means delete all history; any other value deletes that single album. Each case
     * exists in a logged-in form, keyed by auth token and device id, and a logged-out form keyed
     * by device id only.
     */
    public void deleteIqiyiHistory(String albumId, Callback<BaseIqiyiHistoryInfo> callback) {
        if (QiyiLoginManager.getInstance().isLogin()) {
            IApiService apiService = createJsonApi(URLEnviroment.UPDATE_IQIYI_HISTORY_LOGINED_URL, false);
            if (apiService != null) {
                if ("-1".equals(albumId)) {
                    apiService.deleteAllLoginedHistory(QiyiLoginManager.getInstance().getUserInfo().getAuth(), Utils.getQiyiId()).enqueue(callback);
                } else {
                    apiService.deleteSingleLoginedHistory(QiyiLoginManager.getInstance().getUserInfo().getAuth(), Utils.getQiyiId(), albumId).enqueue(callback);
                }
            }
        } else {
            IApiService apiService = createJsonApi(URLEnviroment.UPDATE_IQIYI_HISTORY_NOT_LOGINED_URL, false);
            if (apiService != null) {
                if ("-1".equals(albumId)) {
                    apiService.deleteAllNotLoginedHistory(Utils.getQiyiId()).enqueue(callback);
                } else {
                    // The logged-out single delete also passes an explicit form content type and
                    // fixed values that the other three delete calls do not send.
                    apiService.deleteSingleNotLoginedHistory("application/x-www-form-urlencoded", "187", Utils.getQiyiId(), albumId, "1").enqueue(callback);
                }
            }
        }
    }

    /**
     * Sends the current auth token together with the device id to the logged-out history host; the
     * reply is passed raw to the callback on the worker executor.
     */
    public void megerIqiyiHistory(Callback<ResponseBody> callback) {
        IApiService apiService = createApi(URLEnviroment.UPDATE_IQIYI_HISTORY_NOT_LOGINED_URL, false);
        if (apiService != null) {
            apiService.megerIqiyiHistory(QiyiLoginManager.getInstance().getUserInfo().getAuth(), Utils.getQiyiId()).enqueue(callback);
        }
    }

    /**
     * Typed help config fetch from the API base with a fixed config id and the device's phone id,
     * serial and version. The raw overload below takes a millis value and uses the older request
     * base.
     */
    public void requestHelpInfo(Callback<ConfigWrapInfo<HelpItemInfo>> callback) {
        String phoneId = Utils.getPhoneId();
        String sn = Utils.getSn();
        String version = Utils.getVersion();
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            apiService.getHelpData("00185", phoneId, sn, "Android", version).enqueue(callback);
        }
    }

    public void requestHelpInfo(String millis, Callback<ResponseBody> callback) {
        IApiService apiService = createApi(getBaseRequestUrl(), false);
        if (apiService != null) {
            apiService.getHelpInfo(millis, Utils.getV()).enqueue(callback);
        }
    }

    public void requestPushAppInfo(Callback<ResponseBody> callback) {
        IApiService apiService = createApi(getBaseRequestUrl(), false);
        if (apiService != null) {
            apiService.getPushAppInfo(Utils.getV()).enqueue(callback);
        }
    }

    /**
     * The config id depends on the test-host flag; the callback receives the parsed wrapper on the
     * worker executor.
     */
    public void requestNetConfigInfo(Callback<ConfigWrapInfo<JsLiveDataInfo>> callback) {
        String configId = PreferenceUtil.getmInstance().getTestHostFlag() ? "00051" : "00202";
        String phoneId = Utils.getPhoneId();
        String sn = Utils.getSn();
        String version = Utils.getVersion();
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            apiService.getNetConfigData(configId, phoneId, sn, "Android", version).enqueue(callback);
        }
    }

    /**
     * 获取相关搜索
     */
    public Call<ResponseBody> downloadSearchResultRelative(final String query) {
        IApiService apiService = createApi(URLEnviroment.SEARCH_QIYI_BASE_URL, true);
        if (apiService != null) {
            return apiService.getRelativeInfo(query);
        }
        return null;
    }

    /**
     * TW variant of downloadSearchResultRelative with the same base URL and threading.
     */
    public Call<ResponseBody> downloadSearchResultRelativeTW(final String query) {
        IApiService apiService = createApi(URLEnviroment.SEARCH_QIYI_BASE_URL, true);
        if (apiService != null) {
            return apiService.getRelativeInfoTW(query);
        }
        return null;
    }

    /**
     * 搜索结果
     */
    public Call<ResponseBody> downloadSearchResult(final String query, int pageNum, int aid, int dim, int creativeLibraryId, int
            audioLangId, int resourceType) {
        IApiService apiService = createApi(URLEnviroment.SEARCH_QIYI_BASE_URL, true);
        if (apiService != null) {
            return apiService.getSearchResultInfo(query, 20, pageNum, aid > 0 ? aid + "" : "",
                    dim > 0 ? "" + dim : "", creativeLibraryId > 0 ? creativeLibraryId + ""
                            : "", audioLangId > 0 ? "" + audioLangId
                            : "", resourceType + "", "201");
        }
        return null;
    }

    /**
     * TW variant of downloadSearchResult with identical parameter mapping.
     */
    public Call<ResponseBody> downloadSearchResultTW(final String query, int pageNum, int aid, int dim, int creativeLibraryId, int
            audioLangId, int resourceType) {
        IApiService apiService = createApi(URLEnviroment.SEARCH_QIYI_BASE_URL, true);
        if (apiService != null) {
            return apiService.getSearchResultInfoTW(query, 20, pageNum, aid > 0 ? aid + "" : "",
                    dim > 0 ? "" + dim : "", creativeLibraryId > 0 ? creativeLibraryId + ""
                            : "", audioLangId > 0 ? "" + audioLangId
                            : "", resourceType + "", "201");
        }
        return null;
    }

    /**
     * devid is rebuilt from a random UUID with its dashes removed on every call, so two coupon
     * queries never send the same devid. The user id sent is the passport auth cookie, while the
     * caller's authCookie is a separate argument.
     */
    public void queryVodCouponInfo(String authCookie, String mEntityId, Callback<ResponseBody> callback) {
        IApiService apiService = createApi(URLEnviroment.LANDEREL_VOD_COUPON_URL, false);
        if (apiService != null) {
            String devid = "tv.landerel.androidphone_" + UUID.randomUUID().toString().replaceAll("-", "");
            String userid = QiyiPassportUtils.getAuthcookie();
            String userType = "1";
            String deviceId = Utils.getMAC();
            String cnv = "YOUR_CNV_KEY";
            String v = Utils.getV();

            apiService.queryVodCouponInfo(authCookie, devid, mEntityId, userid, userType, deviceId, cnv, v).enqueue(callback);
        }
    }

    /**
     * Sends the passport auth cookie first and the caller's authCookie second, with the same fixed
     * cnv and user type as queryVodCouponInfo.
     */
    public void useVodCouponInfo(String authCookie, Callback<ResponseBody> callback) {
        IApiService apiService = createApi(URLEnviroment.LANDEREL_VOD_COUPON_URL, false);
        if (apiService != null) {
            String cnv = "YOUR_CNV_KEY";
            String userType = "1";
            apiService.useVodCouponInfo(QiyiPassportUtils.getAuthcookie(), authCookie, cnv, userType).enqueue(callback);
        }
    }

    /**
     * Returns an unexecuted Call keyed by the dongle serial number, with fixed biz type and biz
     * code strings plus the caller's task code.
     */
    public Call<ResponseBody> finishSubTask(String taskCode) {
        IApiService apiService = createApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            String dongleSn = DeviceUtil.getDeviceSN();
            String bizType = "new-user-activity";
            String bizCode = "ext-task";
            return apiService.finishSubTask(dongleSn, bizType, bizCode, taskCode);
        }
        return null;
    }

    /**
     * Returns an unexecuted Call for the new-user activity overview, keyed by the dongle serial
     * number with the same biz type as finishSubTask.
     */
    public Call<ResponseBody> requestNewUserOverview() {
        IApiService apiService = createApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            String dongleSn = DeviceUtil.getDeviceSN();
            String bizType = "new-user-activity";
            return apiService.requestNewUserOverview(dongleSn, bizType);
        }
        return null;
    }

    /**
     * The device id sent here is not a hardware id: it is derived from the dongle version string
     * through Utils.makeVersion.
     */
    public void startNewUserTask(String taskCode, String authCookie, Callback<ResponseBody> callback) {
        IApiService apiService = createApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            String dongleVer = DeviceUtil.getDongleVer();
            String deviceId = Utils.makeVersion(dongleVer);
            apiService.startNewUserTask(taskCode, authCookie, deviceId).enqueue(callback);
        }
    }

    /**
     * Callback runs on the UI thread; cid is forwarded unchanged.
     */
    public void downloadOnlyHeData(String cid, Callback<ResponseBody> onlyheEnqueue) {
        IApiService apiService = createApi(getBaseLandeRelApiUrl(), true);

        if (apiService != null) {
            apiService.downloadOnlyHeInfo(cid).enqueue(onlyheEnqueue);
        }
    }

    /**
     * Signed unbind request. The sign is computed from the map after ts is put, so it covers
     * appId, tcudid, targetAppId, targetTcudid and ts. sign must stay the last key added, because
     * anything put later would not be part of what mapGetSign saw.
     */
    public void unBind(Device device, String appId, String phoneId, Callback<ResponseBody> unbindRequestCallback) {
        IApiService apiService = createApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, String> map = new HashMap<>();
            map.put("appId", appId);
            map.put("tcudid", phoneId);
            map.put("targetAppId", DeviceUtil.getDeviceAppId(device));
            map.put("targetTcudid", device.getUUID());
            map.put("ts", "" + System.currentTimeMillis());
            map.put("sign", Utils.mapGetSign(map, "YOUR_SIGN_KEY"));
            apiService.unBind(map).enqueue(unbindRequestCallback);
        }
    }

    /**
     * Uses the cookie-adding client, so the given cookie rides on the request header instead of
     * being a parameter.
     */
    public void getVideoInfoFull(String id, String cookie, Callback<ResponseBody> callback) {
        IApiService apiService = createApiWithCookie(URLEnviroment.VIDEO_RES_INFO, false, cookie);
        if (apiService != null) {
            apiService.getVideoInfoFull(id).enqueue(callback);
        }
    }

    /**
     * Forwards the third-party page url and info string to the search host; callback on the UI
     * thread.
     */
    public void getThirdSiteVideoInfo(String url, String info, Callback<ResponseBody> callback) {
        IApiService apiService = createApi(URLEnviroment.SEARCH_QIYI_BASE_URL, true);
        if (apiService != null) {
            apiService.getThirdSiteVideoInfo(url, info).enqueue(callback);
        }
    }

    /**
     * The full url doubles as base URL with a trailing slash added, because Retrofit rejects base
     * URLs that do not end in '/'. The no-redirect client returns the redirect reply itself to the
     * callback.
     */
    public void getLongUrl(String url, Callback<ResponseBody> callback) {
        IApiService apiService = createNoDirApi(url + "/", true);
        if (apiService != null) {
            apiService.getLongUrl(url).enqueue(callback);
        }
    }

    /**
     * Same trick as getLongUrl, but the default client follows redirects, so the callback sees the
     * final page.
     */
    public void getBilibiliJumpInfo(String url, Callback<ResponseBody> callback) {
        IApiService apiService = createApi(url + "/", true);
        if (apiService != null) {
            apiService.getBiliJumpInfo(url).enqueue(callback);
        }
    }

    /**
     * OAuth device-code step; it reuses the generic getBiliJumpInfo service method, so url carries
     * the full request address under the fixed OAuth base.
     */
    public void getBaiduYunOauth(String url, Callback<ResponseBody> callback) {
        IApiService apiService = createApi("https://openapi.baidu.com/oauth/2.0/device/", true);
        if (apiService != null) {
            apiService.getBiliJumpInfo(url).enqueue(callback);
        }
    }

    /**
     * OAuth token request through the same generic service method; refreshBaiduYunToken below is
     * identical, and only the url the caller builds differs.
     */
    public void getBaiduYunToken(String url, Callback<ResponseBody> callback) {
        IApiService apiService = createApi("https://openapi.baidu.com/oauth/2.0/token/", true);
        if (apiService != null) {
            apiService.getBiliJumpInfo(url).enqueue(callback);
        }
    }

    public void refreshBaiduYunToken(String url, Callback<ResponseBody> callback) {
        IApiService apiService = createApi("https://openapi.baidu.com/oauth/2.0/token/", true);
        if (apiService != null) {
            apiService.getBiliJumpInfo(url).enqueue(callback);
        }
    }

    /**
     * Serializes the caller's map to JSON as the request body; isOnMainThread chooses the callback
     * thread.
     */
    public void getShortVideoList(Map<String, String> map, boolean isOnMainThread, Callback<ShortVideoInfo> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), isOnMainThread);
        if (apiService != null) {
            Gson mGson = new Gson();
            String requestInfo = mGson.toJson(map);
            apiService.getShortVideoList(RequestBody.create(MediaType.parse("Content-Type, application/json"), requestInfo)).enqueue(callback);
        }
    }

    /**
     * Blocking home-config fetch that gathers device ids, install and last-start times from
     * preferences, the login auth token and the list of installed app codes. The config id depends
     * on the test-host flag; any exception or OutOfMemoryError yields null.
     */
    public retrofit2.Response<HomeConfigInfo> getHomeConfigData() {
        retrofit2.Response<HomeConfigInfo> response = null;
        try {
            String configId = PreferenceUtil.getmInstance().getTestHostFlag() ? "00051" : "00013";
            String phoneId = Utils.getPhoneId();
            String sn = Utils.getSn();
            String version = Utils.getVersion();
            String hardwareType = Utils.getAppHardwareType();
            long firstInstallTime = PreferenceUtil.getmInstance().getLongData("firstInstallTime");
            long lastStartTime = PreferenceUtil.getmInstance().getLongData("lastStartTime");
            String auth = QiyiLoginManager.getInstance().getUserInfo().getAuth();
            String installAppCodeList = ConfigPushAppManager.getInstance().getInstallAppCodeList();
            IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
            if (apiService != null) {
                response = apiService.getHomeConfigData(configId, phoneId, sn, "Android", version, hardwareType, firstInstallTime, lastStartTime, auth, installAppCodeList).execute();
            }
        } catch (Exception ex) {
            LogUtil.e("e==" + ex.toString());
        } catch (OutOfMemoryError err) {
            LogUtil.e("e1==" + err.toString());
        }
        return response;
    }

    public retrofit2.Response<PushAppInfo> getPushAppData(String configId) {
        retrofit2.Response<PushAppInfo> response = null;
        try {
            // Only null falls back to the default config id; an empty string is sent as is.
            if (configId == null) {
                configId = "00082";
            }

            String phoneId = Utils.getPhoneId();
            String sn = Utils.getSn();
            String version = Utils.getVersion();
            IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
            if (apiService != null) {
                response = apiService.getPushAppData(configId, phoneId, sn, "Android", version).execute();
            }
        } catch (Exception ex) {
            LogUtil.e("e==" + ex.toString());
        } catch (OutOfMemoryError err) {
            LogUtil.e("e1==" + err.toString());
        }
        return response;
    }

    /**
     * Blocking fetch from its own position URL with no parameters; failures yield null.
     */
    public retrofit2.Response<PositionInfo> getPositionInfo() {
        retrofit2.Response<PositionInfo> response = null;
        try {
            IApiService apiService = createJsonApi(URLEnviroment.APP_POSITION_URL, false);
            if (apiService != null) {
                response = apiService.getPositionInfo().execute();
            }
        } catch (Exception ex) {
            LogUtil.e("e==" + ex.toString());
        } catch (OutOfMemoryError err) {
            LogUtil.e("e1==" + err.toString());
        }
        return response;
    }

    /**
     * Mutates the caller's map: the iqiyi channel gets a lang entry (zh_TW on TW builds, otherwise
     * zh), and any other non-empty channel gets a site entry. The JSON is built from the map after
     * these additions.
     */
    public void requestVideoDetailInfo(Map<String, Object> params, String channel, Callback<VideoDetailInfo> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            boolean isIqiyiChannel = "iqiyi".equals(channel);
            if (isIqiyiChannel) {
                params.put("lang", Utils.isTWVersion() ? "zh_TW" : "zh");
            } else if (!Utils.isEmptyOrNull(channel)) {
                params.put("site", channel);
            }

            Gson mGson = new Gson();
            String requestInfo = mGson.toJson(params);
            LogUtil.i(channel + "detail request detail info params :" + requestInfo);
            // An id or tvid that fails validation ends the method silently: the callback is never
            // called, and an exception log is uploaded instead.
            if (!checkDetailApiParamsValid(params)) return;
            if (isIqiyiChannel) {
                apiService.requestVideoDetailInfo(RequestBody.create(MediaType.parse("Content-Type, application/json"), requestInfo)).enqueue(callback);
            } else {
                apiService.requestVideoDetailInfoForWeb(RequestBody.create(MediaType.parse("Content-Type, application/json"), requestInfo)).enqueue(callback);
            }
        }
    }

    /**
     * Unlike requestVideoDetailInfo, non-iqiyi channels get no site entry. The Call is returned
     * unexecuted, and null is returned when validation fails, the service cannot be built or an
     * exception occurs.
     */
    public Call<VideoListInfo> requestVideoListInfo(Map<String, Object> params, String channel) {
        try {
            IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
            if (apiService != null) {
                boolean isIqiyiChannel = "iqiyi".equals(channel);
                if (isIqiyiChannel) {
                    params.put("lang", Utils.isTWVersion() ? "zh_TW" : "zh");
                }

                Gson mGson = new Gson();
                String requestInfo = mGson.toJson(params);
                LogUtil.i(channel + "detail request video list info params :" + requestInfo);
                if (!checkDetailApiParamsValid(params)) return null;
                if (isIqiyiChannel) {
                    return apiService.requestVideoListInfo(RequestBody.create(MediaType.parse("Content-Type, application/json"), requestInfo));
                } else {
                    return apiService.requestVideoListInfoForWeb(RequestBody.create(MediaType.parse("Content-Type, application/json"), requestInfo));
                }
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
        return null;
    }

    /**
     * 获取推荐列表中单个item的数据
     *
     * @param groupId        推荐列表中item属性中的groupid
     * @param singleObserver 获取单个item的数据的回调
     */
    public void requestSpecTopicInfo(String groupId, SingleObserver<HotRecommendInfo.DataInfo> singleObserver) {
        Map<String, String> param = new HashMap<>();
        param.put("groupId", groupId);
        createRxApi(getBaseLandeRelApiUrl()).getSpecTopic(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<HotRecommendInfo, HotRecommendInfo.DataInfo>() {
                    @Override
                    public HotRecommendInfo.DataInfo apply(HotRecommendInfo hotRecommendInfo) throws Exception {
                        return hotRecommendInfo.data;
                    }
                })
                .subscribe(singleObserver);
    }

    /**
     * Uses aid as the lookup id when present, otherwise tvid; a missing order is sent as "0". The
     * observer either hands the result to callBack or pushes the video and then syncs its play
     * list.
     */
    public void requestPushVideoInfo(final Context context, final QiyiVideoPush.Builder builder, ICallBack<OptimizeVideoInfo> callBack) {
        String lang = Utils.isTWVersion() ? "zh_TW" : "zh";
        String order = builder.getOrder();
        order = Utils.isEmptyOrNull(order) ? "0" : order;
        String aid = builder.getAid();
        String tvid = Utils.isEmptyOrNull(aid) ? builder.getTvid() : aid;
        SingleObserver<OptimizeVideoInfo> observer = new SingleObserver<OptimizeVideoInfo>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(OptimizeVideoInfo
                                          mOptimizeVideoInfo) {
                // A caller-supplied callBack takes over completely: it receives the result and
                // none of the push or list-sync steps below run.
                if (callBack != null) {
                    callBack.infoBack(mOptimizeVideoInfo);
                    return;
                }
                if (mOptimizeVideoInfo == null || mOptimizeVideoInfo.data == null) {
                    return;
                }
                OptimizeVideoInfo.VideoItem info = mOptimizeVideoInfo.data;
                String calTvid = info.id;
                String aid = info.aid;
                aid = Utils.isEmptyOrNull(aid) ? calTvid : aid;
                // pushBuilder is the caller's builder, not a copy, so setTvid and setTitle change
                // the builder the caller passed in before it is built and pushed.
                QiyiVideoPush.Builder pushBuilder = builder;
                pushBuilder.setTvid(calTvid)
                        .setTitle(info.title)
                        .build(context)
                        .push();
                // Back-fills the builder's aid only when the caller left it empty, using the
                // response's aid or, failing that, its id.
                if (Utils.isEmptyOrNull(builder.getAid())) {
                    builder.setAid(aid);
                }
                // The list sync always uses the response's id as tvid. The builder's uuid is
                // forwarded when set; otherwise the two-argument path lets requestPushVideoList
                // fall back to the default device uuid.
                if (!Utils.isEmptyOrNull(aid)) {
                    // push video list sync again.
                    if (!Utils.isEmptyOrNull(builder.getUuid())) {
                        requestPushVideoList(info.id, builder.getUuid());
                    } else {
                        requestPushVideoList(info.id);
                    }
                }
            }

            // Any failure, network or parsing, shows a generic toast on the main thread and is
            // logged; the push is not attempted.
            @Override
            public void onError(Throwable e) {
                Utils.showDefaultToast(tv.landerel.androidphone.R.string.ota_no_error_type);
                LogUtil.d("myVersion526" + e.toString());

            }
        };

        // observeOn is written before subscribeOn here, but subscribeOn's position in the chain
        // does not matter, so the request runs on IO and the observer still gets results on the
        // main thread.
        createRxApi(getBaseLandeRelApiUrl()).requestPushVideoInfo(
                tvid,
                order,
                lang)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);

    }

    /**
     * Single-argument form: no aid override and no explicit device uuid.
     */
    public void requestPushVideoList(String tvid) {
        requestPushVideoList(null, tvid, null);
    }

    /**
     * Two-argument form: keeps the aid from each response item and targets uuid when it is
     * non-empty.
     */
    public void requestPushVideoList(String tvid, @Nullable final String uuid) {
        requestPushVideoList(null, tvid, uuid);
    }

    /**
     * Fetches the episode list for tvid and sends it as a play list to a device. A non-empty
     * actionAid replaces every item's aid, and a null or empty uuid falls back to
     * DeviceUtil.getUUID().
     */
    public void requestPushVideoList(@Nullable final String actionAid, String tvid, @Nullable final String uuid) {

        // Returns before any request when tvid is null or empty, so nothing is sent to the device.
        if (Utils.isEmptyOrNull(tvid)) {
            LogUtil.e("myVersion526 tvid is empty.");
            return;
        }

        String lang = Utils.isTWVersion() ? "zh_TW" : "zh";
        SingleObserver<OptimizeVideoListInfo> observer = new SingleObserver<OptimizeVideoListInfo>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(OptimizeVideoListInfo mOptimizeVideoListInfo) {
                LogUtil.d("myVersion526 list info back.");

                if (mOptimizeVideoListInfo == null || mOptimizeVideoListInfo.data == null) {
                    return;
                }
                List<OptimizeVideoInfo.VideoItem> list = mOptimizeVideoListInfo.data;
                List<QimoInfo.QimoListItem> qimoListItems = new ArrayList<>();
                for (OptimizeVideoInfo.VideoItem item : list) {
                    QimoInfo.QimoListItem info = new QimoInfo.QimoListItem();
                    // A non-empty actionAid overrides each item's own aid, so the whole list is
                    // tagged with one album id.
                    info.aid = Utils.isEmptyOrNull(actionAid) ? item.aid : actionAid;
                    info.title = item.title;
                    info.tvid = item.id;
                    // Every item is sent with boss "0"; the response carries no such field to
                    // copy.
                    info.boss = "0";
                    qimoListItems.add(info);
                }

                final String deviceUuid = Utils.isEmptyOrNull(uuid) ? DeviceUtil.getUUID() : uuid;
                // An empty list sends nothing, so the device keeps whatever play list it had.
                if (qimoListItems.size() > 0) {
                    CmdMapWrap.INSTANCE.sendPlayList(deviceUuid, qimoListItems);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("myVersion526" + e.toString());
            }
        };

        // There is no observeOn here, so onSuccess, including sendPlayList, runs on an IO
        // scheduler thread rather than the main thread.
        createRxApi(getBaseLandeRelApiUrl()).requestPushVideoList(tvid, lang)
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Returns an unexecuted Call. The lang entry is added only for the iqiyi channel, and null
     * comes back when the service cannot be built or validation fails.
     */
    public Call<VideoDetailInfo> requestVideoDetailMoreInfo(Map<String, Object> params, String channel) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        boolean isIqiyiChannel = "iqiyi".equals(channel);
        if (apiService != null) {
            if (isIqiyiChannel) {
                params.put("lang", Utils.isTWVersion() ? "zh_TW" : "zh");
            }
            Gson mGson = new Gson();
            String requestInfo = mGson.toJson(params);
            if (!checkDetailApiParamsValid(params)) return null;
            if (isIqiyiChannel) {
                return apiService.requestVideoMoreInfo(RequestBody.create(MediaType.parse("Content-Type, application/json"), requestInfo));
            } else {
                return apiService.requestVideoMoreInfoForWeb(RequestBody.create(MediaType.parse("Content-Type, application/json"), requestInfo));
            }
        }
        return null;
    }

    /**
     * Plain map-to-JSON post; the callback gets the parsed order info on the worker executor.
     */
    public void requestVideoOrderInfo(Map<String, String> params, Callback<VideoOrderInfo> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Gson mGson = new Gson();
            String requestInfo = mGson.toJson(params);
            apiService.requestVideoOrderInfo(RequestBody.create(MediaType.parse("Content-Type, application/json"), requestInfo)).enqueue(callback);
        }
    }

    /**
     * Zips the xlog folder into fileZip and uploads that file as the multipart part "files"
     * together with form fields. A zip failure is only printed and the upload still proceeds with
     * whatever file exists at fileZip.
     */
    public void requestFeedbackId(String entranceId, String type, String fileZip, Callback<ResponseBody> callback) {
        String path = QyXlogManager.getLogPath() + File.separator + LogUtil.TVG_XLOG;
        try {
            FileUtils.ZipFolder(path, fileZip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        File logFile = new File(fileZip);
        RequestBody requestFile = RequestBody.create(MediaType.parse("text/plain"), logFile);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("files", logFile.getName(), requestFile);

        IApiService apiService = createJsonApi(URLEnviroment.LANDEREL_FEEDBACK_BASE_URL, false);
        if (apiService != null) {
            // problems is a one-element list holding {type}, sent as a JSON string in a form field
            // rather than as structured parts.
            List<Map<String, String>> problems = new ArrayList<>(4);
            Map<String, String> problemsMap = new HashMap<>(4);
            problemsMap.put("type", type);
            problems.add(problemsMap);

            Map<String, RequestBody> params = new HashMap<>();
            params.put("entranceId", createPartFromString(entranceId));
            params.put("problems", createPartFromString(new Gson().toJson(problems)));
            // The auth cookie part is added only while logged in; agentType and a build-dependent
            // ptid are always sent.
            if (QiyiLoginManager.getInstance().isLogin()) {
                params.put("authCookie", createPartFromString(QiyiPassportUtils.getAuthcookie()));
            }
            params.put("agentType", createPartFromString("187"));
            params.put("ptid", createPartFromString(Utils.isTWVersion() ? "02022001010010000000" : "02023241030000000000"));

            apiService.requestFeedbackId(params, body).enqueue(callback);
        }
    }

    /**
     * Wraps a string as a multipart/form-data part; null becomes an empty string so a missing
     * value still yields a part.
     */
    public static RequestBody createPartFromString(String value) {
        String safeValue = value == null ? "" : value;
        return RequestBody.create(
                MediaType.parse("multipart/form-data"), safeValue);
    }

    /**
     * Blocking OTA check. The service takes the values in the order hardwareType, version,
     * versionType, platform, which differs from this method's parameter order. An IOException
     * yields null.
     */
    public retrofit2.Response<ResponseBody> otaUpdate(String platform, String version, String versionType, String hardwareType) {
        IApiService apiService = createApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            try {
                return apiService.otaUpdate(hardwareType, version, versionType, platform).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Blocking OTA acknowledgement posted as JSON, where platform is sent under softId and version
     * under softVersion. An IOException yields null.
     */
    public retrofit2.Response<ResponseBody> otaAck(String platform, String version, String versionType, String hardwareType) {
        IApiService apiService = createApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            try {
                Map<String, String> map = new HashMap<>(4);
                map.put("softId", platform);
                map.put("softVersion", version);
                map.put("versionType", versionType);
                map.put("hardwareType", hardwareType);
                Gson mGson = new Gson();
                String requestInfo = mGson.toJson(map);
                LogUtil.i("otaAck params json:" + requestInfo);
                return apiService.otaAck(RequestBody.create(MediaType.parse("Content-Type, application/json"), requestInfo)).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Sends the caller's map unchanged to the tracking base URL; the callback runs on the worker
     * executor.
     */
    public void trackCommon(Map<String, String> params, Callback<ResponseBody> callback) {
        IApiService apiService = createApi(getBaseTrackApiUrl(), false);
        if (apiService != null) {
            apiService.trackCommon(params).enqueue(callback);
        }
    }

    /**
     * Same as trackCommon but aimed at the second tracking URL and its own endpoint.
     */
    public void trackLongyuanCommon(Map<String, String> params, Callback<ResponseBody> callback) {
        IApiService apiService = createApi(getLongyuanTrackApiUrl(), false);
        if (apiService != null) {
            apiService.trackLongyuan(params).enqueue(callback);
        }
    }

    /**
     * Adds the stored cookie as a Cookie header on each request passing through; addHeader
     * appends, so any Cookie header already on the request stays as well.
     */
    public class AddCookiesInterceptor implements Interceptor {

        String cookie = "";

        AddCookiesInterceptor(String cookie) {
            this.cookie = cookie;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            builder.addHeader("Cookie", cookie);
            return chain.proceed(builder.build());
        }
    }

    /**
     * Re-sends a request while the reply is not successful (status outside 200–299), up to
     * maxRetry extra times.
     */
    private class RetryIntercepter implements Interceptor {
        private int maxRetry;   // 最大重试次数

        public RetryIntercepter(int maxRetry) {
            this.maxRetry = maxRetry;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            Response originalResponse = chain.proceed(request);
            int retryNum = 0;    // 假如设置为3次重试的话，则最大可能请求4次（默认1次+3次重试）
            // An IOException thrown by proceed is not caught here, so network failures end the
            // loop at once and are not retried; only completed replies with an error status are.
            while (!originalResponse.isSuccessful() && retryNum < maxRetry) {
                retryNum++;
                LogUtil.d(TAG,"retryNum=" + retryNum );
                // The failed response is closed first, so its connection is freed.
                originalResponse.close();
                originalResponse = chain.proceed(request);
            }
            return originalResponse;
        }
    }

    /**
     * The service is built before the device check, so a null device simply returns and the
     * callback is never called. The sign is computed after ts and must stay the last key put.
     */
    public void requestBindPhoneList(Device device, boolean onMainThread, Callback<ResponseBody> callback) {
        IApiService apiService = createApi(getBaseLandeRelApiUrl(), onMainThread);
        if (apiService != null) {
            if (device == null) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("appId", "YOUR_APP_ID");
            map.put("receiverAppId", DeviceUtil.getDeviceAppId(device));
            map.put("receiverTcudid", device.getUUID());
            map.put("ts", "" + System.currentTimeMillis());
            map.put("sign", Utils.mapGetSign(map, "YOUR_SIGN_KEY"));
            apiService.getBindPhoneListForNewApi(map).enqueue(callback);
        }
    }

    /**
     * Posts one tracker log record built from app, patch, OS and device details plus the caller's
     * fields. It is sent either gzip-compressed or as plain JSON, and only logging happens on the
     * reply.
     */
    public void uploadTrackerLog(String logType, String action, String extData, String logContent, Boolean isZipCompressed) {
        IApiService apiService = createApi(URLEnviroment.TRACKER_BASE_URL, true);
        if (apiService != null) {
            Map<String, String> map = new HashMap<>();
            map.put("_bizType", "landerel_phone_app");
            map.put("platform", "Android");
            map.put("appVersion", Utils.getV());
            map.put("patchVersion", HotFix.getInstance().getLoadedPatchVersion());
            map.put("osVersion", Utils.getOS());
            map.put("ph", Utils.getPh());
            map.put("deviceId", Utils.getPhoneId());
            map.put("logType", logType);
            map.put("action", action);
            map.put("extData", extData);
            map.put("log_content", logContent);
            Gson mGson = new Gson();
            String requestInfo = mGson.toJson(map);
            Callback<ResponseBody> callback = new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                    try {
                        // A reply without a body, or one whose body is not JSON, throws here and
                        // is reported by the catch below as a failed upload.
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        // Only the body code "A00000" counts as success; any other code, including
                        // a missing one, is logged as failed.
                        if ("A00000".equals(code)) {
                            LogUtil.i("upload tracker log successed");
                            return;
                        } else {
                            LogUtil.i("upload tracker log failed");
                            return;
                        }
                    } catch (Exception ex) {
                        LogUtil.i("upload tracker log failed");
                        return;
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtil.i("upload tracker failed");
                }
            };
            // The compressed path gzips the JSON string as UTF-8 and posts it to a separate
            // endpoint; the plain path posts the JSON as is.
            if (isZipCompressed) {
                apiService.uploadTrackerZippedLog(RequestBody.create(MediaType.parse("Content-Type, gzip"), FileUtils.compress(requestInfo, "utf-8"))).enqueue(callback);
                LogUtil.i("upload compressed tracker log action:" + action);
            } else {
                apiService.uploadTrackerLog(RequestBody.create(MediaType.parse("Content-Type, application/json"), requestInfo)).enqueue(callback);
                LogUtil.i("upload tracker log action:" + action);
            }

        }
    }

    /**
     * 检查详情api的参数是否有效，如果无效，则上报一条exception logType的日志进行记录，并返回false
     */
    private boolean checkDetailApiParamsValid(Map<String, Object> params) {
        LogUtil.e("check detail api params :" + params.toString());
        if (params.containsKey("id")) {
            String id = params.get("id") + "";
            if (!Utils.isEmptyOrNull(id) && !Utils.isNumeric(id)) {
                LogUtil.e("check detail api id params don't number -> " + id);
                uploadTrackerLogForDetailApi("detailApiIdError", params);
                return false;
            }
        }

        if (params.containsKey("tvid")) {
            String tvid = params.get("tvid") + "";
            if (!Utils.isEmptyOrNull(tvid) && !Utils.isNumeric(tvid)) {
                LogUtil.e("check detail api tvid params don't number -> " + tvid);
                uploadTrackerLogForDetailApi("detailApiTvIdError", params);
                return false;
            }
        }

        return true;
    }

    /**
     * Goes through the singleton to upload a compressed record with logType "exception" and the
     * map's toString as content.
     */
    private void uploadTrackerLogForDetailApi(String action, Map<String, Object> params) {
        getmInstance().uploadTrackerLog("exception", action, null, params.toString(), true);
    }

    /**
     * The Boolean in the pair is the login state read before the request is built; the Call is
     * unexecuted and is null when the service cannot be built.
     */
    public Pair<Boolean, Call<HistoryRecommendData>> getRecommendHistoryData() {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        boolean isLogin = QiyiLoginManager.getInstance().isLogin();
        if (apiService != null) {
            Map<String, Object> params = new HashMap<>(5);
            // Logged-in users send their auth cookie (empty if unavailable) and a VIP flag of "1"
            // or "0"; logged-out users send "-1" as the VIP flag.
            if (QiyiLoginManager.getInstance().isLogin()) {
                String cookie = QiyiPassportUtils.getAuthcookie();
                cookie = cookie == null ? "" : cookie;
                params.put("authcookie", cookie);
                params.put("isVip", QiyiPassportUtils.isVipValid() ? "1" : "0");
            } else {
                params.put("isVip", "-1");
            }
            params.put("tcudid", Utils.getQiyiId());
            params.put("agentType", "187");
            params.put("retNum", "20");
            return new Pair<>(isLogin, apiService.getRecommendHistoryData(params));
        }
        return new Pair<>(isLogin, null);
    }

    /**
     * Posts a single removal with actionType "1" for entityId; the auth cookie is included only
     * while logged in.
     */
    public void deleteRecommendHistoryData(String entityId, Callback<ResponseBody> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, Object> params = new HashMap<>(4);
            if (QiyiLoginManager.getInstance().isLogin()) {
                String cookie = QiyiPassportUtils.getAuthcookie();
                cookie = cookie == null ? "" : cookie;
                params.put("authcookie", cookie);
            }
            params.put("tcudid", Utils.getQiyiId());
            params.put("agentType", "187");
            params.put("actionType", "1");
            params.put("entityId", entityId);

            Gson mGson = new Gson();
            apiService.deleteRecommendHistoryData(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), mGson.toJson(params))).
                    enqueue(callback);
        }
    }

    /**
     * Returns null before any request when the user is not logged in. Otherwise this is a blocking
     * post of the aid list with the auth token and a fixed platform id, and any exception yields
     * null.
     */
    public retrofit2.Response<LeadLockAuthResult> getLeadToUnlockVideos(List<String> urls) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        boolean isLogin = QiyiLoginManager.getInstance().isLogin();
        if (!isLogin) {
            return null;
        }
        if (apiService != null) {
            Map<String, Object> params = new HashMap<>(4);
            params.put("aidList", urls);
            params.put("auth", QiyiLoginManager.getInstance().getUserInfo().getAuth());
            params.put("platform", "02023581030000000000");

            Gson mGson = new Gson();
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), mGson.toJson(params));
            try {
                return apiService.getLeadToUnlockVideos(body).execute();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Posts a fixed request for 20 hot items for the current user and device.
     */
    public void getHotList(Callback<HotVideoInfo> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, Object> params = new HashMap<>(4);
            params.put("uid", QiyiPassportUtils.getUserId());
            params.put("tcudid", Utils.getHotPhoneId());
            params.put("retNum", 20);
            params.put("playPlatform", "ANDROID_PHONE_IQIYI");

            Gson mGson = new Gson();
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), mGson.toJson(params));
            apiService.getHotList(body).enqueue(callback);
        }

    }

    /**
     * Like getHotList but for items related to cid and recommendId, asking for 5 results with src
     * "portal".
     */
    public void getHotLikeList(String cid, String recommendId, Callback<HotVideoInfo> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, Object> params = new HashMap<>(4);
            params.put("cid", cid);
            params.put("src", "portal");
            params.put("uid", QiyiPassportUtils.getUserId());
            params.put("tcudid", Utils.getHotPhoneId());
            params.put("retNum", 5);
            params.put("playPlatform", "ANDROID_PHONE_IQIYI");
            params.put("recommendId", recommendId);

            Gson mGson = new Gson();
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), mGson.toJson(params));
            apiService.getHotLikeList(body).enqueue(callback);
        }

    }

    /**
     * Like and dislike share one payload shape — entity id, device id, user id and
     * Utils.getRiskInfo() — and differ only in the endpoint called.
     */
    public void setHotLike(String qipuId, Callback<ResponseBody> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, Object> params = new HashMap<>(4);
            params.put("entityId", qipuId);
            params.put("tcudid", Utils.getHotPhoneId());
            params.put("userId", QiyiPassportUtils.getUserId());
            params.put("risk", Utils.getRiskInfo());

            Gson mGson = new Gson();
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), mGson.toJson(params));
            apiService.setHotLike(body).enqueue(callback);
        }

    }

    public void setHotDislike(String qipuId, Callback<ResponseBody> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, Object> params = new HashMap<>(4);
            params.put("entityId", qipuId);
            params.put("tcudid", Utils.getHotPhoneId());
            params.put("userId", QiyiPassportUtils.getUserId());
            params.put("risk", Utils.getRiskInfo());

            Gson mGson = new Gson();
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), mGson.toJson(params));
            apiService.setHotDislike(body).enqueue(callback);
        }

    }

    /**
     * The single reason is wrapped in a one-element array so Gson emits a JSON array for tag. An
     * uploaderId of 0 leaves the key out entirely.
     */
    public void hotDislikeReason(String tvId, String reason, long uploaderId, Callback<ResponseBody> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            String[] tag = new String[]{reason};
            Map<String, Object> params = new HashMap<>(4);
            params.put("uid", QiyiPassportUtils.getUserId());
            params.put("tcudid", Utils.getHotPhoneId());
            params.put("tvId", tvId);
            params.put("playPlatform", "ANDROID_PHONE_IQIYI");
            params.put("version", Utils.getVersion());
            params.put("tag", tag);
            if (uploaderId != 0L) {
                params.put("uploaderId", uploaderId);
            }
            Gson mGson = new Gson();
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), mGson.toJson(params));
            apiService.hotDislikeReason(body).enqueue(callback);
        }

    }

    /**
     * Blocking; returns null for an empty tvid, a failed service build, a non-2xx reply, a missing
     * body or data, or any exception. Only a populated data field is returned.
     */
    @Nullable
    public PreviewImageData getContentPreviewImage(String tvid) {
        if (Utils.isEmptyOrNull(tvid)) {
            LogUtil.e(TAG + " requestContentPreviewImage... tvid is empty");
            return null;
        }
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, String> params = new HashMap<>(4);
            params.put("id", tvid);
            params.put("type", "1");

            try {
                retrofit2.Response<ResponseData<PreviewImageData>> response
                        = apiService.getContentPreviewImage(params)
                        .execute();
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    return response.body().data;
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Fetches the device's push queue. A null device falls back to the controlled device, and if
     * there is none the method returns without ever invoking queueAction.
     */
    public void requestQueueList(final Device device, final @NotNull Action1<List<PushQueueInfo>> queueAction) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, String> params = createCommonParamsForQueueApi(device);
            if (params == null) {
                return;
            }
            params.put("sign", Utils.mapGetSign(params, "YOUR_SIGN_KEY"));
            try {
                apiService.requestPushQueueList(params)
                        .enqueue(new Callback<ResponseData<List<PushQueueInfo>>>() {

                            @Override
                            public void onResponse(Call<ResponseData<List<PushQueueInfo>>> call,
                                                   retrofit2.Response<ResponseData<List<PushQueueInfo>>> response) {
                                // Any completed reply resets the shared failure budget, so later
                                // failures get their full retry allowance again.
                                retryErrorNumForQueue = 3;
                                List<PushQueueInfo> data = null;
                                if (response != null && response.isSuccessful() && response.body() != null) {
                                    data = response.body().data;
                                    if (data != null && !data.isEmpty()) {
                                        queueAction.invoke(data);
                                        return;
                                    }
                                }
                                // Error status, missing body, null data and an empty list are all
                                // reported the same way: queueAction gets null.
                                queueAction.invoke(null);
                            }

                            @Override
                            public void onFailure(Call<ResponseData<List<PushQueueInfo>>> call, Throwable t) {
                                // The budget starts at 3 and is decremented before each retry
                                // while it is still >= 0, so it goes 3, 2, 1, 0: four re-requests,
                                // after which the fifth consecutive failure invokes queueAction
                                // with null.
                                if (retryErrorNumForQueue >= 0) {
                                    retryErrorNumForQueue--;
                                    requestQueueList(device, queueAction);
                                } else {
                                    queueAction.invoke(null);
                                }
                            }
                        });
            } catch (Exception e) {
                queueAction.invoke(null);
            }
        }
    }

    /**
     * Instance field shared by every requestQueueList call, so concurrent queue requests draw on
     * one retry budget.
     */
    private int retryErrorNumForQueue = 3;

    /**
     * Blocking; videosInfoJSON is put before sign so the signature input includes it. Returns true
     * only when the body code is "0", and false on any failure or when there is no target device.
     */
    @WorkerThread
    public boolean addPushQueueItems(@NotNull List<QueueParamsItem> queueParamsItems) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, String> params = createCommonParamsForQueueApi(null);
            if (params == null) {
                return false;
            }
            params.put("videosInfoJSON", new Gson().toJson(queueParamsItems));
            params.put("sign", Utils.mapGetSign(params, "YOUR_SIGN_KEY"));
            try {
                retrofit2.Response<ResponseData<Object>> response =
                        apiService.addPushQueueItem(params).execute();
                if (response != null
                        && response.body() != null
                        && response.isSuccessful()
                        && "0".equals(response.body().code)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Blocking; sends the items' keys as a JSON array under keys, targeting the controlled device,
     * with the same sign-last rule.
     */
    @WorkerThread
    public boolean removePushQueueItems(@NotNull final List<QueueParamsItem> queueParamsItems) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            List<String> keys = new ArrayList<>();
            for (QueueParamsItem item : queueParamsItems) {
                keys.add(item.getKey());
            }
            String keysJson = new Gson().toJson(keys);
            Map<String, String> params = createCommonParamsForQueueApi(null);
            if (params == null) {
                LogUtil.d(TAG, "removePushQueueItems... map is null");
                return false;
            }
            params.put("keys", keysJson);
            params.put("sign", Utils.mapGetSign(params, "YOUR_SIGN_KEY"));
            try {
                retrofit2.Response<ResponseData<Object>> response = apiService.removePushQueueItem(params).execute();

                return isSuccess(response, "0");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
        return false;
    }

    /**
     * The source device fills the receiver fields, and the target device's app id and id are added
     * along with the auth cookie when logged in. All of these are put before the sign so it covers
     * them.
     */
    @WorkerThread
    public boolean copyPushQueueList(@NotNull Device sourceDevice,
                                     @NotNull Device targetDevice) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, String> params = createCommonParamsForQueueApi(sourceDevice);
            if (params == null) {
                LogUtil.d(TAG, "removePushQueueItems... map is null");
                return false;
            }
            params.put("targetAppId", DeviceUtil.getDeviceAppId(targetDevice));
            params.put("targetTcudid", targetDevice.getUUID());
            if (QiyiLoginManager.getInstance().isLogin()) {
                String cookie = QiyiPassportUtils.getAuthcookie();
                cookie = null == cookie ? "" : cookie;
                params.put("authcookie", cookie);
            }
            params.put("sign", Utils.mapGetSign(params, "YOUR_SIGN_KEY"));
            try {
                retrofit2.Response<ResponseData<Object>> response = apiService.copyPushQueueList(params).execute();
                return isSuccess(response, "0");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Async reorder of the queue to sortedKeyList. A missing device reports false at once;
     * otherwise the callback reports isSuccess of the reply, or false on failure.
     */
    public void reorderQueueList(final Device device,
                                 List<String> sortedKeyList,
                                 final Action1<Boolean> responseAction) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, String> params = createCommonParamsForQueueApi(device);
            if (params == null) {
                LogUtil.d(TAG, "reorderQueueList... map is null");
                responseAction.invoke(false);
                return;
            }
            // queryDetail is dropped before signing, so it is neither sent nor part of the
            // signature input for this call.
            params.remove("queryDetail");
            params.put("keys", new Gson().toJson(sortedKeyList));
            params.put("sign", Utils.mapGetSign(params, "YOUR_SIGN_KEY"));
            try {
                apiService.reorderQueueList(params)
                        .enqueue(new Callback<ResponseData<Object>>() {
                            @Override
                            public void onResponse(Call<ResponseData<Object>> call,
                                                   retrofit2.Response<ResponseData<Object>> response) {
                                boolean success = isSuccess(response, "0");
                                responseAction.invoke(success);

                            }

                            @Override
                            public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
                                LogUtil.d(TAG, "reorderQueueList... onFailure -> " + t.getMessage());
                                responseAction.invoke(false);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts {taskCode} as JSON; despite the name, it queries the task's details through
     * queryRewardTaskDetails.
     */
    public void setRewardTaskDetails(String taskCode, Callback<RewardVideoTaskInfo> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, Object> params = new HashMap<>(4);
            params.put("taskCode", taskCode);

            Gson mGson = new Gson();
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"),
                    mGson.toJson(params));
            apiService.queryRewardTaskDetails(body).enqueue(callback);
        }
    }

    /**
     * Posts the task code with the caller's auth cookie; the parsed activation info goes to the
     * callback on the worker executor.
     */
    public void queryActivateTask(String taskCode, String authCookie, Callback<TaskActivateInfo> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, Object> params = new HashMap<>(4);
            params.put("taskCode", taskCode);
            params.put("authCookie", authCookie);
            Gson mGson = new Gson();
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"),
                    mGson.toJson(params));
            apiService.queryActivateTask(body).enqueue(callback);
        }

    }

    /**
     * Same body as queryActivateTask but sent to the completed-task-details endpoint.
     */
    public void queryWithInCycleTaskDetails(String taskCode, String authCookie, Callback<RewardVideoTaskInfo> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, Object> params = new HashMap<>(4);
            params.put("taskCode", taskCode);
            params.put("authCookie", authCookie);
            Gson mGson = new Gson();
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"),
                    mGson.toJson(params));
            apiService.queryCompleteTaskDetails(body).enqueue(callback);
        }
    }

    /**
     * Batch version: taskCodeList is serialized as a JSON array next to the auth cookie.
     */
    public void queryWithInCycleAllTaskDetails(List<String> taskCodeList, String authCookie, Callback<RewardVideoAllTaskInfo> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, Object> params = new HashMap<>(4);
            params.put("taskCodeList", taskCodeList);
            params.put("authCookie", authCookie);
            Gson mGson = new Gson();
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"),
                    mGson.toJson(params));
            apiService.queryCompleteAllTaskDetails(body).enqueue(callback);
        }
    }

    /**
     * Signed like the other maps, but with a different key constant; the sign covers authCookie,
     * taskCode and ts.
     */
    public void goToActivateTask(String authCookie, String taskCode, Callback<ResponseData<TaskActivateInfo>> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, String> params = new HashMap<>();
            params.put("authCookie", authCookie);
            params.put("taskCode", taskCode);
            params.put("ts", "" + System.currentTimeMillis());
            params.put("sign", Utils.mapGetSign(params, "YOUR_TASK_SIGN_KEY"));
            apiService.goToActivateTask(params).enqueue(callback);
        }
    }

    /**
     * 构建队列接口的公共参数，没有目标设备时使用当前控制的设备，仍为空则返回null
     */
    private Map<String, String> createCommonParamsForQueueApi(Device targetDevice) {
        // Returns a mutable map so callers can add their own keys and then the sign last.
        // queryDetail is "true" and ts is the current time in milliseconds when the map is built.
        targetDevice = null == targetDevice ? Utils.getControlDevice() : targetDevice;
        Map<String, String> commonMap = new HashMap<>();

        if (targetDevice != null) {
            commonMap.put("appId", "YOUR_APP_ID");
            commonMap.put("tcudid", Utils.getPhoneId());
            commonMap.put("receiverAppId", DeviceUtil.getDeviceAppId(targetDevice));
            commonMap.put("receiverTcudid", targetDevice.getUUID());
            commonMap.put("queryDetail", "true");
            commonMap.put("ts", "" + System.currentTimeMillis());
            return commonMap;
        }

        return null;
    }

    /**
     * The null checks run before body().code is read, so a null response or an error reply with no
     * body yields false instead of throwing.
     */
    private <T> boolean isSuccess(retrofit2.Response<ResponseData<T>> response, String success) {
        return response != null
                && response.body() != null
                && response.isSuccessful()
                && success.equals(response.body().code);
    }

    /**
     * The VIP screens' calls (a code sent to the mobile, the box's VIP reset and charge); their
     * callbacks run on the UI thread.
     */
    public void getVerificationCode(String mobile, Callback<ResponseBody> callback) {
        IApiService apiService = createApi(getBaseLandeRelApiUrl(), true);
        if (apiService != null) {
            // The mobile number is forwarded unchanged; nothing is sent if the service cannot be
            // built.
            apiService.getVerificationCode(mobile).enqueue(callback);
        }
    }

    /**
     * param is passed to the service as is; the caller must already have encoded whatever the
     * reset needs.
     */
    public void resetVip(String param, Callback<ResponseBody> callback) {
        IApiService apiService = createApi(getBaseLandeRelApiUrl(), true);
        if (apiService != null) {
            apiService.resetVip(param).enqueue(callback);
        }
    }

    /**
     * Same shape as resetVip, calling the charge endpoint instead.
     */
    public void chargeVip(String param, Callback<ResponseBody> callback) {
        IApiService apiService = createApi(getBaseLandeRelApiUrl(), true);
        if (apiService != null) {
            apiService.chargeVip(param).enqueue(callback);
        }
    }

    /**
     * Reads the device's name, UUID and dongle version, so device and its info value must be
     * non-null. The sign is computed after ts and covers every key put before it.
     */
    public void bindAccountRegister(String authCookie, Device device, Callback<AccountBindInfo> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), true);
        if (apiService != null) {
            Map<String, String> params = new HashMap<>();
            params.put("authCookie", authCookie);
            params.put("appId", "YOUR_APP_ID");
            params.put("receiverAppId", DeviceUtil.getDeviceAppId(device));
            params.put("receiverTcudid", device.getUUID());
            params.put("receiverDeviceName", device.getFriendlyName());
            params.put("receiverDeviceVersion", device.getInfo().value.dongle_ver);
            params.put("ts", "" + System.currentTimeMillis());
            params.put("sign", Utils.mapGetSign(params, "YOUR_SIGN_KEY"));
            apiService.bindAccountRegister(params).enqueue(callback);
        }
    }

    /**
     * Signed query of the account's bindings using the auth cookie, app id and ts; the callback
     * runs on the UI thread.
     */
    public void bindAccountQuery(String authCookie, Callback<AccountBindInfo> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), true);
        if (apiService != null) {
            Map<String, String> params = new HashMap<>();
            params.put("authCookie", authCookie);
            params.put("appId", "YOUR_APP_ID");
            params.put("ts", "" + System.currentTimeMillis());
            params.put("sign", Utils.mapGetSign(params, "YOUR_SIGN_KEY"));
            apiService.bindAccountQuery(params).enqueue(callback);
        }
    }

    /**
     * Releases one binding, identified by authId and sent under authorizationId, with the same
     * signing scheme.
     */
    public void bindAccountRelease(String authCookie, String authId, Callback<AccountBindInfo> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), true);
        if (apiService != null) {
            Map<String, String> params = new HashMap<>();
            params.put("authCookie", authCookie);
            params.put("appId", "YOUR_APP_ID");
            params.put("authorizationId", authId);
            params.put("ts", "" + System.currentTimeMillis());
            params.put("sign", Utils.mapGetSign(params, "YOUR_SIGN_KEY"));
            apiService.bindAccountRelease(params).enqueue(callback);
        }
    }

    /**
     * Returns an unexecuted Call. Here agentType is the integer 187, and subTypes is a fixed list
     * of four type codes; the auth cookie is added only while logged in.
     */
    public Call<CollectionInfo> getCollectionData() {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, Object> params = new HashMap<>(5);
            if (QiyiLoginManager.getInstance().isLogin()) {
                String cookie = QiyiPassportUtils.getAuthcookie();
                cookie = cookie == null ? "" : cookie;
                params.put("authCookie", cookie);
            }
            params.put("ckuid", Utils.getQiyiId());
            params.put("agentType", 187);
            List<Integer> subTypes = new ArrayList<>();
            subTypes.add(1);
            subTypes.add(2);
            subTypes.add(7);
            subTypes.add(9);
            params.put("subTypes", subTypes);
            params.put("version", Utils.getVersion());
            return apiService.getCollectionData(params);
        }
        return null;
    }

    /**
     * Returns an unexecuted Call asking the status of the given subKeys, with the cookie only
     * while logged in.
     */
    public Call<ResponseBody> getCollectionStatus(ArrayList<String> subKeyList) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, Object> params = new HashMap<>(4);
            if (QiyiLoginManager.getInstance().isLogin()) {
                String cookie = QiyiPassportUtils.getAuthcookie();
                cookie = cookie == null ? "" : cookie;
                params.put("authCookie", cookie);
            }
            params.put("ckuid", Utils.getQiyiId());
            params.put("agentType", 187);
            params.put("subKeyList", subKeyList);

            return apiService.getCollectionStatus(params);
        }
        return null;
    }

    /**
     * Returns an unexecuted Call that adds one subKey under channelId; built with the same
     * identity fields as getCollectionStatus.
     */
    public Call<ResponseBody> setCollection(String subKey, String channelId) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, Object> params = new HashMap<>(4);
            if (QiyiLoginManager.getInstance().isLogin()) {
                String cookie = QiyiPassportUtils.getAuthcookie();
                cookie = cookie == null ? "" : cookie;
                params.put("authCookie", cookie);
            }
            params.put("ckuid", Utils.getQiyiId());
            params.put("agentType", 187);
            params.put("subKey", subKey);
            params.put("channelId", channelId);

            return apiService.setCollection(params);
        }
        return null;
    }

    /**
     * Returns an unexecuted Call removing every subKey in the list, and also sends the app
     * version.
     */
    public Call<ResponseBody> cancelCollection(List<String> subKeyList) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), false);
        if (apiService != null) {
            Map<String, Object> params = new HashMap<>(4);
            if (QiyiLoginManager.getInstance().isLogin()) {
                String cookie = QiyiPassportUtils.getAuthcookie();
                cookie = cookie == null ? "" : cookie;
                params.put("authCookie", cookie);
            }
            params.put("ckuid", Utils.getQiyiId());
            params.put("agentType", 187);
            params.put("subKeyList", subKeyList);
            params.put("version", Utils.getVersion());

            return apiService.cancelCollection(params);
        }
        return null;
    }

    /**
     * Sent to the search-video tracking URL rather than the API base; the callback runs on the
     * worker executor.
     */
    public void requestDocinfo(String dongleVersion, String dma, Callback<DocInfo> callback) {
        IApiService apiService = createJsonApi(getDocInfoTrackApiUrl(), false);
        if (apiService != null) {
            apiService.requestDocinfo(dongleVersion, dma).enqueue(callback);
        }
    }

    /**
     * Callback runs on the UI thread, so the caller can update views directly from it.
     */
    public void requestQuickAppInfo(Callback<QuickAppInfo> callback) {
        IApiService apiService = createJsonApi(getBaseLandeRelApiUrl(), true);
        if (apiService != null) {
            apiService.getQuickAppQueryData().enqueue(callback);
        }
    }

    /**
     * Envelope for replies of the form {code, msg, data}. code is compared as a string, as in
     * isSuccess with "0", and data is typed per call, for example a list of PushQueueInfo.
     */
    public static class ResponseData<T> {
        public String code;
        public String msg;
        public T data;
    }
}
