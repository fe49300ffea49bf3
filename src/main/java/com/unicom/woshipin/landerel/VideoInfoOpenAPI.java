/*
 * Fetches a video catalogue over HTTP and resolves play URLs, handing every result to the one
 * OnVideoInfoListener held in the listener field. Each request method first checks that the SDK is
 * initialised and, except for the definition switch, that the user is logged in, then posts form
 * keys and values through HttpUtils.postV2. Successful set, channel and video-detail responses are
 * written to JsonCacheDBHandler. When a request brings no usable data, the onAfter callback reads
 * the cached JSON back with Gson. Play URLs come from VideoUrlProxyHelper, whose completion
 * callback is wired once in the constructor and forwards to the same listener.
 */
package com.unicom.woshipin.landerel;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.database.DBTableKey;
import com.unicom.common.database.JsonCacheDBHandler;
import com.unicom.common.helper.VideoUrlProxyHelper;
import com.unicom.common.model.db.SetContent;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.SDKLog;
import com.unicom.common.utils.Util;
import com.unicom.woshipin.tvguo.callback.HttpCallback2;
import com.unicom.woshipin.tvguo.callback.VideoListCallback2;
import com.unicom.woshipin.tvguo.callback.VideoInfoCallback;
import com.unicom.woshipin.landerel.listener.OnVideoInfoListener;
import com.unicom.woshipin.tvguo.model.VideoInfoData;
import com.unicom.wotv.custom.video.VideoShield;
import com.unicom.wotv.custom.video.VideoSourceInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * A caller should set the listener before issuing requests, because results that arrive while it
 * is null are only logged or dropped.
 */
public class VideoInfoOpenAPI {

    /**
     * cancelHttpRequest delegates to this instance's HttpUtils.
     */
    private HttpUtils httpUtils;
    /**
     * The request handlers write to this cache and the onAfter fallbacks read from it, so each
     * write and its matching read must build the same key.
     */
    private JsonCacheDBHandler dbHandler;
    private VideoUrlProxyHelper urlProxyHelper;
    /**
     * Gson turns cached JSON back into set lists, video lists or VideoInfoData, and turns
     * VideoInfoData into JSON for the cache.
     */
    private Gson gson;
    /**
     * Callbacks read this field when they fire, not when the request is sent, so replacing it also
     * redirects requests still in flight.
     */
    private OnVideoInfoListener listener;
    private VideoInfoData videoInfo;

    /**
     * The proxy-helper callback is registered once here, so every URL lookup from
     * getMediaPlayerUrls and getMediaPlayerUrlsByDefinition reports through it.
     */
    public VideoInfoOpenAPI(Context context) {
        httpUtils = new HttpUtils("VideoInfoOpenAPI");
        dbHandler = new JsonCacheDBHandler();
        urlProxyHelper = new VideoUrlProxyHelper(context);
        gson = new Gson();

        urlProxyHelper.setOnCompleteListener(new VideoUrlProxyHelper.OnCompleteListener() {
            @Override
            public void onSuccess(List<VideoSourceInfo> videoSources, int defaultPlay, int definition) {
                // A definition of -1 is reported as 1, while any other value passes through
                // unchanged; for example -1 becomes 1 and 2 stays 2.
                if (listener != null)
                    if (definition == -1)
                        listener.onVideoInfoResponse(videoSources, 1);
                    else
                        listener.onVideoInfoResponse(videoSources, definition);
            }

            @Override
            public void onError(String videoCid, String msg, String cid) {
                // On failure the listener gets a null source list with definition 1, so listeners
                // must accept a null list.
                SDKLog.e("cid:" + cid + "，获取地址失败了\n" + msg);
                if (listener != null) {
                    listener.onVideoInfoResponse(null, 1);
                }
            }

            @Override
            public void onVideoShield(VideoShield videoShield) {
                if (videoShield != null) {
                    SDKLog.e("该视频正在屏蔽中，无法获取播放地址");
                    // Only a shield that is not delayed reaches the listener; a delayed shield is
                    // only logged, and a null shield does nothing at all.
                    if (listener != null && !videoShield.isDelay()) {
                        listener.onVideoShield();
                    }
                }
            }
        });
    }

    /**
     * 获取分类信息
     */
    public void getChannelclassify() {
        // Failing the init or login check only logs and returns, so the listener gets no callback
        // for this request.
        if (!VideoSDKOpenAPI.getInstance().isInit()) {
            SDKLog.e("此app，没有权限使用本sdk");
            return;
        }

        if (!VideoSdkConfig.getInstance().getUser().isLogined()) {
            SDKLog.e("sdk，用户尚未登录");
            return;
        }

        // The set query always sends this fixed setId value.
        String[] keys = {"setId"};
        String[] values = {"111"};

        try {
            // The list is shared by handleSetsResponse and onAfter: the handler fills it from the
            // network, and onAfter checks it to decide whether to fall back to the cache.
            final List<SetContent> sets = new ArrayList<SetContent>();
            httpUtils.postV2("http://videoapi.example:8090/service/video/1/querySet", keys, values, new HttpCallback2() {
                @Override
                public void onResponse(List<SetContent> response, int statusCode) {
                    handleSetsResponse((List<SetContent>) response, statusCode);
                }

                public void handleSetsResponse(List<SetContent> response, int id) {
                    // Only a non-empty response replaces the list and the cache; a null or empty
                    // one leaves sets empty, so onAfter tries the cache.
                    if (Util.isListNotEmpty(response)) {
                        sets.clear();
                        sets.addAll(response);

                        // The cache key appends the user's uid, so each user has a separate cached
                        // set list.
                        dbHandler.insertListData(DBTableKey.TV_GUO_SETS + VideoSdkConfig.getInstance().getUser().getUid(),
                                sets);
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);

                    // 请求无数据时回退到本地缓存
                    if (!Util.isListNotEmpty(sets)) {
                        // Lookup or parse errors are logged and swallowed, so the listener below
                        // is still called, with an empty list if nothing was found.
                        try {
                            String jsonData = dbHandler.queryCacheData(DBTableKey.TV_GUO_SETS + VideoSdkConfig.getInstance().getUser().getUid());
                            if (!TextUtils.isEmpty(jsonData)) {
                                Type listType = new TypeToken<ArrayList<SetContent>>() {
                                }.getType();
                                List<SetContent> cacheList = gson.fromJson(jsonData, listType);
                                if (Util.isListNotEmpty(cacheList)) {
                                    sets.clear();
                                    sets.addAll(cacheList);
                                }
                            }
                        } catch (Exception e) {
                            SDKLog.e(e);
                        }
                    }

                    // The listener gets the network list, the cached list or an empty list here,
                    // never null; null comes only from onError.
                    if (listener != null)
                        listener.onChannelclassifyResponse(sets);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A transport failure reports null rather than an empty list.
                    if (listener != null) {
                        listener.onChannelclassifyResponse(null);
                    }

                    SDKLog.e(e);
                }

                @Override
                public void onErrorData(String status, String message) {
                    SDKLog.e("status: " + status + ",message: " + message);

                    // Only identity-error statuses reach the listener, through onLoginInfoInvalid;
                    // other error statuses are only logged.
                    if (Constants.isIdentityError(status)) {
                        if (listener != null)
                            listener.onLoginInfoInvalid(message);
                    }
                }
            });
        } catch (Exception e) {
            SDKLog.e(e);
        }
    }

    /**
     * 获取频道信息
     */
    public void getChannels(final String setId, final int start, final int count) {
        if (!VideoSDKOpenAPI.getInstance().isInit()) {
            SDKLog.e("此app，没有权限使用本sdk");
            return;
        }

        if (!VideoSdkConfig.getInstance().getUser().isLogined()) {
            SDKLog.e("sdk，用户尚未登录");
            return;
        }

        String[] keys = {"setId", "start", "count", "method"};
        // start and count are sent as decimal strings, for example 0 and 20 become "0" and "20",
        // and method is always "all".
        String[] values = {setId, start + "", count + "", "all"};

        final List<Video> channels = new ArrayList<Video>();
        // The key combines the endpoint, the uid and the setId, so each set is cached separately
        // per user. It is computed once so that the write in handleVideoListResponse and the read
        // in onAfter use the same key.
        final String cacheKey = DBTableKey.getKey("http://videoapi.example:8090/service/video/1/querySetContent", VideoSdkConfig.getInstance().getUser().getUid(), setId);
        try {
            httpUtils.postV2("http://videoapi.example:8090/service/video/1/querySetContent", keys, values, new VideoListCallback2() {
                @Override
                public void onResponse(List<Video> response, int statusCode) {
                    handleVideoListResponse((List<Video>) response, statusCode);
                }

                @Override
                public void onErrorData(String status, String message) {
                    SDKLog.e("status: " + status + ",message: " + message);

                    if (Constants.isIdentityError(status)) {
                        if (listener != null)
                            listener.onLoginInfoInvalid(message);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (listener != null) {
                        listener.onChannelListResponse(null);
                    }

                    SDKLog.e(e);
                }

                public void handleVideoListResponse(List<Video> response, int statusCode) {
                    if (Util.isListNotEmpty(response)) {
                        // Only videos with an empty contentServiceIDs are kept. For example, a
                        // response of three videos where one has IDs yields two channels. If every
                        // video has IDs, channels ends up empty and onAfter tries the cache.
                        List<Video> noSeriesVideos = new ArrayList<>();
                        for (int i = 0; i < response.size(); i++) {
                            if (TextUtils.isEmpty(response.get(i).getContentServiceIDs()))
                                noSeriesVideos.add(response.get(i));
                        }

                        channels.clear();
                        channels.addAll(noSeriesVideos);
                        // The cache stores the filtered list, so a later fallback returns
                        // already-filtered channels.
                        dbHandler.insertListData(cacheKey, noSeriesVideos);
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);

                    // 请求无数据时回退到本地缓存
                    if (!Util.isListNotEmpty(channels)) {
                        try {
                            // This reads the same key that handleVideoListResponse wrote.
                            String jsonData = dbHandler.queryCacheData(cacheKey);
                            if (!TextUtils.isEmpty(jsonData)) {
                                Type listType = new TypeToken<ArrayList<Video>>() {
                                }.getType();
                                List<Video> cacheList = gson.fromJson(jsonData, listType);
                                if (Util.isListNotEmpty(cacheList)) {
                                    channels.clear();
                                    channels.addAll(cacheList);
                                }
                            }
                        } catch (Exception e) {
                            SDKLog.e(e);
                        }
                    }

                    if (listener != null) {
                        listener.onChannelListResponse(channels);
                    }
                }
            });
        } catch (Exception e) {
            SDKLog.e(e);
        }
    }

    /**
     * 获取频道详情
     */
    public void getVideo(final String cid, String videoType) {
        if (!VideoSDKOpenAPI.getInstance().isInit()) {
            SDKLog.e("此app，没有权限使用本sdk");
            return;
        }

        if (!VideoSdkConfig.getInstance().getUser().isLogined()) {
            SDKLog.e("sdk，用户尚未登录");
            return;
        }

        String[] keys = {"cid", "videoType"};
        String[] values = {cid, videoType};
        try {
            httpUtils.postV2("http://videoapi.example:8090/service/video/1/queryVideo", keys, values, new VideoInfoCallback() {
                private VideoInfoData videoInfo;

                @Override
                public void onResponse(VideoInfoData response, int statusCode) {
                    handleVideoResponse((VideoInfoData) response, statusCode);
                }

                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);

                    // videoInfo is held by this callback, so each getVideo call has its own.
                    // Clearing it here makes onAfter fall back to the cache when no usable
                    // response arrives.
                    videoInfo = null;
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);

                    if (videoInfo == null) {
                        String jsonData = null;
                        try {
                            // This detail cache key uses only the endpoint and cid, with no uid,
                            // unlike the set and channel caches.
                            jsonData = dbHandler.queryCacheData(DBTableKey.getKey("http://videoapi.example:8090/service/video/1/queryVideo", cid));
                        } catch (Exception e) {
                            SDKLog.e(e);
                        }
                        if (!TextUtils.isEmpty(jsonData)) {
                            // A failed query leaves jsonData null, so nothing is parsed and
                            // videoInfo stays null.
                            videoInfo = gson.fromJson(jsonData, VideoInfoData.class);
                        }
                    }

                    // If neither the network nor the cache produced data, the listener gets no
                    // video callback. Otherwise it receives a new Video filled by cloneVideoInfo,
                    // not the VideoInfoData itself.
                    if (listener != null && videoInfo != null) {
                        Video video = new Video();
                        videoInfo.cloneVideoInfo(video);

                        listener.onVideoResponse(video);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (listener != null) {
                        listener.onVideoResponse(null);
                    }
                    SDKLog.e(e);
                }

                public void handleVideoResponse(VideoInfoData response, int statusCode) {
                    // Status "0" is accepted and cached asynchronously. An identity error goes to
                    // onLoginInfoInvalid, and "4" goes to onVideoOffLine. A null response or any
                    // other status leaves videoInfo null, so onAfter falls back to the cache.
                    if (response != null && "0".equals(response.getStatus())) {
                        videoInfo = response;
                        dbHandler.asynInsertData(DBTableKey.getKey("http://videoapi.example:8090/service/video/1/queryVideo", cid), gson.toJson(videoInfo));
                    } else if (response != null && Constants.isIdentityError(response.getStatus())) {
                        if (listener != null)
                            listener.onLoginInfoInvalid(response.getMessage());
                    } else if (response != null && "4".equals(response.getStatus())) {
                        if (listener != null)
                            listener.onVideoOffLine(response.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            SDKLog.e(e);
        }
    }

    /**
     * 获取视频播放地址
     */
    public void getMediaPlayerUrls(Video video) {
        if (!VideoSDKOpenAPI.getInstance().isInit()) {
            SDKLog.e("此app，没有权限使用本sdk");
            return;
        }

        if (!VideoSdkConfig.getInstance().getUser().isLogined()) {
            SDKLog.e("sdk，用户尚未登录");
            return;
        }

        // The result arrives through the OnCompleteListener registered in the constructor, not as
        // a return value.
        urlProxyHelper.dispatchVideoUrl(video, 0);
    }

    /**
     * 获取视频播放地址，基于视频清晰度
     */
    public void getMediaPlayerUrlsByDefinition(List<VideoSourceInfo> sources, Video video, int definition) {
        if (!VideoSDKOpenAPI.getInstance().isInit()) {
            SDKLog.e("此app，没有权限使用本sdk");
            return;
        }

        // Only initialisation is checked here, not login. The result comes back through the same
        // completion callback as getMediaPlayerUrls.
        urlProxyHelper.dispatchVideoUrlByChangeDefinition(sources, video, definition, 0);
    }

    /**
     * This replaces any earlier listener, and passing null silences all later callbacks.
     */
    public void setOnVideoInfoListener(OnVideoInfoListener listener) {
        this.listener = listener;
    }

    /**
     * This cancels through the HttpUtils instance shared by every request method of this object.
     */
    public void cancelHttpRequest() {
        this.httpUtils.cancelRequest();
    }
}
