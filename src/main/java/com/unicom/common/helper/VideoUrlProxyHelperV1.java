/*
 * Turns a Video into a list of playable VideoSourceInfo entries for an OnCompleteListener, or a
 * scheduled time-shift address for an OnTimeShiftCompleteListener. getVideoAntiLeech picks one of
 * three request routes from configuration. The media-parameters route delivers one source by
 * itself, while the auth-URL and play-URL routes parse replies with Gson and meet in
 * processUrlResponse, which maps URLs to definitions 1 to 3, then calls deliverSources or first
 * expands an m3u8 playlist through resolveM3u8Urls. deliverSources may rewrite hosts from the RRS
 * config and, for CDN type 1, asks a scheduling service for the real address using a query from
 * buildCdnQuery signed by an MD5 key; buildCdnQuery reads instance fields its callers must set
 * first.
 */
package com.unicom.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.encrypt.EncodeAndDecodeUtil;
import com.unicom.common.encrypt.EncryptParams;
import com.unicom.common.encrypt.MD5Util;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.network.AuthUrlSuccessResponse;
import com.unicom.common.model.network.AuthenticationResponse;
import com.unicom.common.model.network.HuaWeiLiveChannelData;
import com.unicom.common.model.network.HuaWeiLiveChannelInfo;
import com.unicom.common.model.network.HuaWeiVideoUrlData;
import com.unicom.common.model.network.HuaWeiVideoUrlInfo;
import com.unicom.common.model.network.MediaInfo;
import com.unicom.common.model.network.MediaInfoData;
import com.unicom.common.model.network.PPPoEData;
import com.unicom.common.model.network.RRSInfo;
import com.unicom.common.model.network.VideoUrlDataBase;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.network.callback.AuthenticationCallback;
import com.unicom.common.network.callback.DownloadM3U8Callback;
import com.unicom.common.network.callback.MeidaInfoCallback;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.Callback;
import com.unicom.wotv.custom.video.VideoSourceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 获取防盗链播放地址（定向cdn、免流cdn）
 */

@Deprecated
public class VideoUrlProxyHelperV1 {

    /**
     * User-facing texts passed as the listener's onError message; this one covers failed, empty or
     * unparsable answers from the URL and authentication requests.
     */
    public static final String ERROR_TYPE_AUTHENTICATION = "请重新点击播放";
    /**
     * Reaches the listener through handleEmptyResult, so it is the message for a 400 reply, an
     * empty URL list or a reply that yields no usable source.
     */
    public static final String ERROR_TYPE_CONTENT = "该视频可能已经下架,\n或尚未录制成功";
    /**
     * Used when the media-parameters query fails or returns a non-"0" status without a message of
     * its own.
     */
    public static final String ERROR_TYPE_PARAMS = "暂时无法获取媒资信息";

    private final String appType = "app";
    /**
     * Written unchanged into the preview parameter of every query buildCdnQuery produces.
     */
    private String previewFlag = "1"; //预览标识
    /**
     * Rewritten before each scheduling query: "0" only when the video is not free-flow and the
     * chosen definition is not 1 (for time shift, also when the format is not "tvod"); otherwise
     * "1".
     */
    private String freeTag = "1"; // 免流标志
    /**
     * Every branch of buildCdnQuery assigns it before building the query, so this initial value is
     * not what reaches a query.
     */
    private String playType = "vod";
    /**
     * Both listeners may be null; every call site in this class checks before notifying.
     */
    private OnCompleteListener completeListener;
    private OnTimeShiftCompleteListener timeShiftListener;
    private Context context;

    private static final String logTag = VideoUrlProxyHelperV1.class.getSimpleName();
    /**
     * One HttpUtils carries every request this helper makes; the dispatch methods call
     * cancelRequest on it before starting a new request, and cancelHttp calls it on demand.
     */
    private HttpUtils httpUtils;

    /**
     * 12000 * 1000 = 12,000,000, stamped as each source's valid time next to an obtain time taken
     * from TimeUtils.currentTimeMillis; applyRrsHosts only fills it where a source has none (value
     * of 0 or less).
     */
    public static final long URL_VALID_TIME = 12000 * 1000; //视频地址有效时长

    /**
     * Reset to 0 before each request and set in the callback's onBefore; processUrlResponse copies
     * it into every source as its request time, so an earlier request's time is not carried over.
     */
    private long requestStartTime;//防盗链接口开始请求时间

    /**
     * Set by fetchM3u8Sources just before its playlist download and read in the download callback
     * to decide whether parsed sources get fresh accessIds.
     */
    boolean singleM3u8Source;

    /**
     * Receives the outcome of a URL request; in this class the first onError argument is always an
     * empty string and the third is the video's cid or an empty string.
     */
    public interface OnCompleteListener {
        void onVideoShield();

        /**
         * 解析出错, 通知播放器出错了
         */
        void onError(String id, String message, String cid);

        /**
         * 返回可用的视频源列表
         */
        void onSuccess(List<VideoSourceInfo> sourceInfoList, int currentLine, int currentDefinition);
    }

    /**
     * Notified only by dispatchTimeShiftUrl, and only when the scheduler answers with resultcode
     * "0", a non-empty url and isvideo "1"; a failed request produces no call.
     */
    public interface OnTimeShiftCompleteListener {
        /**
         * 返回调度后的时移地址
         *
         * @param timeShiftUrl 时移地址
         */
        void onSuccess(String timeShiftUrl);
    }

    /**
     * Field initializers run before this body, so the uid read here replaces the empty default of
     * userId; buildCdnQuery reads the uid again only if it is still empty.
     */
    public VideoUrlProxyHelperV1(Context context) {
        this.context = context;
        httpUtils = new HttpUtils<>(logTag);
        userId = VideoSdkConfig.getInstance().getUser().getUid();
    }

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setOnTimeShiftCompleteListener(OnTimeShiftCompleteListener timeShiftListener) {
        this.timeShiftListener = timeShiftListener;
    }


    /**
     * Route choice, checked in order: the text setting SOURCE_VIDEO_URL_TYPE equal to "v2" goes to
     * requestAuthUrl; otherwise the authentication object's isUserNewAPI flag picks
     * requestMediaParams when true and requestPlayUrl when false.
     */
    public void getVideoAntiLeech(Video video, final int currentDefinition, final int currentLine) {

        //配置为v2时走鉴权地址接口
        String version = VideoSdkConfig.getInstance().getTextInfoUtils().getTextByKey("SOURCE_VIDEO_URL_TYPE");
        if ("v2".equals(version)) {
            requestAuthUrl(video, currentDefinition, currentLine);
        } else {
            if(VideoSdkConfig.getInstance().getAuthentication().isUserNewAPI()) {
                requestMediaParams(video, currentDefinition, currentLine);
            }else{
                requestPlayUrl(video, currentDefinition, currentLine);
            }
        }
    }

    /**
     * Looks up media identifiers for the video and, on status "0" with a v6 media object, passes
     * them to the four-argument getVideoAntiLeech; any other answer or a transport error ends in
     * onError. A null video only logs and returns with no callback.
     */
    private void requestMediaParams(final Video video, final int currentDefinition, final int currentLine) {

        if(video == null) {
            WOLog.e(logTag, "错误的video参数");
            return;
        }

        // Video type "1" is sent as live ("1"); every other type, including null, is sent as "0".
        String isLive = "1".equals(video.getVideoType()) ? "1" : "0";

        String[] paramsName = {"cid","episodeId","isLive"};
        String[] paramsValue = {video.getCid(),video.getEpisodeId(),isLive};
        try {
            httpUtils.postV2("http://api.example:8090/video/video/1/queryMediaParams", paramsName, paramsValue, new MeidaInfoCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                    reportError(video.getCid(), ERROR_TYPE_PARAMS);
                }

                @Override
                public void onResponse(MediaInfoData mediaInfoData, int id) {

                        // A null parsed result is reported with the generic ERROR_TYPE_PARAMS
                        // text.
                        if(mediaInfoData != null) {
                            // Status "0" alone is not enough; the v6 media object must also be
                            // present.
                            if("0".equals(mediaInfoData.getStatus()) && mediaInfoData.getV6Media()  != null) {
                                getVideoAntiLeech(video,currentDefinition,currentLine,mediaInfoData.getV6Media());
                            }else{
                                // The server's own message is preferred over the generic text when
                                // it is present.
                                String error = TextUtils.isEmpty(mediaInfoData.getMessage()) ? ERROR_TYPE_PARAMS : mediaInfoData.getMessage();
                                if(completeListener != null) {
                                    completeListener.onError("", error, video.getCid());
                                }
                            }
                        }else if (completeListener != null) {
                            completeListener.onError("", ERROR_TYPE_PARAMS, video.getCid());

                        }

                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the post are logged here and the
            // listener is not notified.
            CrashHandler.getInstance().saveCatchLog(logTag, e);
        }

    }


    /**
     * Requests a play URL for known media ids through the authentication service. When
     * authentication is not ready it only starts authentication and returns, so that call gives no
     * callback. A successful answer becomes a single source (definition 1, CDN type 2) handed
     * straight to the listener, bypassing deliverSources, RRS host rewriting and scheduling.
     */
    public void getVideoAntiLeech(Video video, final int currentDefinition, final int currentLine,MediaInfo mediaInfo) {


        if(VideoSdkConfig.getInstance().getAuthentication().canGetPlayVideoUrl()) {
            String url;
            // A non-empty channel id marks live content: the live interface gets channel, media
            // and business ids with an empty playbill id; otherwise the VOD interface gets VOD,
            // media and series ids.
            JSONObject jsonObject = new JSONObject();
            //直播
            if(!TextUtils.isEmpty(mediaInfo.getChannelId())) {
                try {
                    jsonObject.put("channelID",mediaInfo.getChannelId());
                    jsonObject.put("mediaID",mediaInfo.getMediaId());
                    jsonObject.put("businessType",mediaInfo.getBusinessType());
                    jsonObject.put("playbillID","");
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                }
                // Both the live and the VOD interface URLs are supplied by the authentication
                // object.
                url = VideoSdkConfig.getInstance().getAuthentication().getLiveInterface();
            }else {
                try {
                    jsonObject.put("VODID",mediaInfo.getVodId());
                    jsonObject.put("mediaID",mediaInfo.getMediaId());
                    jsonObject.put("seriesID",mediaInfo.getSeriesId());
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                }
                url = VideoSdkConfig.getInstance().getAuthentication().getVODInterface();
            }

            try {
                // The session id and CSRF token from the authentication object go along with the
                // JSON body.
                httpUtils.postByContentV2(url, jsonObject.toString(), VideoSdkConfig.getInstance().getAuthentication().getJSessionID() ,VideoSdkConfig.getInstance().getAuthentication().getCsrfToken(),new AuthenticationCallback(url) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CrashHandler.getInstance().saveCatchLog(logTag, e);
                        reportError(video != null ? video.getCid() : "", ERROR_TYPE_AUTHENTICATION);
                    }

                    @Override
                    public void onResponse(AuthenticationResponse authenticationResponse, int id) {

                        try {
                            if(!TextUtils.isEmpty(authenticationResponse.getResponse())) {
                                // The response text is itself JSON and is parsed a second time
                                // into the success shape that carries the play URL.
                                AuthUrlSuccessResponse response = new Gson().fromJson(authenticationResponse.getResponse(),AuthUrlSuccessResponse.class);
                                if(response != null && !TextUtils.isEmpty(response.getPlayURL())) {
                                    List<VideoSourceInfo> list = new ArrayList<>();
                                    VideoSourceInfo videoSourceInfo = new VideoSourceInfo();
                                    videoSourceInfo.setCdnType(2);
                                    // The same play URL fills the video, source and index URLs, so
                                    // no later step has to derive one from another.
                                    videoSourceInfo.setVideoUrl(response.getPlayURL());
                                    // The attached play URL becomes the time-shift address.
                                    videoSourceInfo.setTimeShiftUrl(response.getAttachedPlayURL());
                                    // A fixed time-shift length, set without reading anything from
                                    // the reply.
                                    videoSourceInfo.setTimeShiftLength(12000000);
                                    videoSourceInfo.setVideoDefinition(1);
                                    videoSourceInfo.setObtainTime(TimeUtils.currentTimeMillis());
                                    // Obtain time and request time are both taken at the moment
                                    // the answer arrived, so validity counts from then.
                                    videoSourceInfo.setValidTime(URL_VALID_TIME);
                                    // The live flag mirrors the channel-id test used to choose the
                                    // interface.
                                    videoSourceInfo.setLive(!TextUtils.isEmpty(mediaInfo.getChannelId()));
                                    videoSourceInfo.setRequestTime(TimeUtils.currentTimeMillis());
                                    videoSourceInfo.setVideoSourceUrl(response.getPlayURL());
                                    videoSourceInfo.setVideoIndexUrl(response.getPlayURL());

                                    list.add(videoSourceInfo);

                                    if (completeListener != null) {
                                        completeListener.onSuccess(list, currentLine, currentDefinition);
                                    }

                                } else {
                                    // A missing play URL and an empty body both surface as the
                                    // authentication error text.
                                    reportError(video != null ? video.getCid() : "", ERROR_TYPE_AUTHENTICATION);
                                }
                            } else {
                                reportError(video != null ? video.getCid() : "", ERROR_TYPE_AUTHENTICATION);
                            }
                        } catch (Exception e) {
                            // Exceptions while parsing or building the source are logged here and
                            // the listener is not notified.
                            CrashHandler.getInstance().saveCatchLog(logTag, e);
                        }

                    }
                });
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }

        }else{
            // Authentication is started instead; this method does not retry the play request
            // itself.
            VideoSdkConfig.getInstance().getAuthentication().startAuthentication();
        }

    }

    /**
     * Legacy route: a video without a channel code asks the on-demand URL interface, one with a
     * code asks the channel URL interface, both with the current access token. A 200 reply with a
     * body is parsed and passed to processUrlResponse; other codes report the authentication error
     * and record the code with token details.
     */
    private void requestPlayUrl(Video video, final int currentDefinition, final int currentLine) {

        // Cleared so the time passed to processUrlResponse belongs to this request and not the
        // previous one.
        requestStartTime = 0;
        //无频道编码时请求点播地址，否则请求频道地址
        if( TextUtils.isEmpty(video.getCode())) {
            // The body is assembled by string concatenation; each getter's value goes in verbatim,
            // and a null value becomes the text "null" inside its quotes.
            String paramsContent = "{\"cid\":\"" + video.getCid() + "\",\"supercid\":\"" + video.getSuperCid() + "\",\"tid\":\""
                    + video.getTid() + "\",\"playType\":\""+video.getPlayType()+"\",\"contentType\":\""+video.getContentType()+"\",\"businessType\":\""+video.getBusinessType()+"\",\"idflag\":\""+video.getIdFlag()+"\"}";

            try {
                httpUtils.postByContent(VideoSdkConfig.getInstance().getAuthentication().getVideoUrlInterface(), 110, paramsContent,VideoSdkConfig.getInstance().getAuthentication().getAccessTokenStr(), new AuthenticationCallback(VideoSdkConfig.getInstance().getAuthentication().getVideoUrlInterface()) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Stamped right before sending; processUrlResponse later stores it as each
                        // source's request time.
                        requestStartTime = TimeUtils.currentTimeMillis();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CrashHandler.getInstance().saveCatchLog(logTag, e);
                        reportError(video.getCid(), ERROR_TYPE_AUTHENTICATION);
                    }

                    @Override
                    public void onResponse(AuthenticationResponse authenticationResponse, int id) {

                        // The response text is logged at error level on every reply.
                        WOLog.e(logTag, authenticationResponse.getResponse());

                        int code = authenticationResponse.getCode();
                        String message = authenticationResponse.getResponse(); //正常为正确的请求结果 异常为错误信息
                        // On this branch a 200 with an empty body counts as an authentication
                        // failure, while 400 means no content and goes to handleEmptyResult.
                        if (code == 200) {
                            if (!TextUtils.isEmpty(message)) {
                                try {
                                    HuaWeiVideoUrlData videoUrlData = new Gson().fromJson(message, HuaWeiVideoUrlData.class);
                                    processUrlResponse(videoUrlData, video, currentDefinition, currentLine, requestStartTime);
                                } catch (Exception e) {
                                    // A parse or processing failure reports the error and records
                                    // code -2 with the raw reply, or with the exception message
                                    // when the reply is empty.
                                    reportError(video.getCid(), ERROR_TYPE_AUTHENTICATION);
                                    String errorMessage = !TextUtils.isEmpty(authenticationResponse.getResponse()) ? authenticationResponse.getResponse() : e.getMessage();
                                    VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(-2, authenticationResponse.getUrl(), errorMessage,0 );
                                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                                }
                            } else {
                                reportError(video.getCid(), ERROR_TYPE_AUTHENTICATION);
                            }

                        } else if (code == 400) {
                            handleEmptyResult(video);

                        } else {
                            reportError(video.getCid(), ERROR_TYPE_AUTHENTICATION);
                            String errorMessage = !TextUtils.isEmpty(authenticationResponse.getResponse()) ? authenticationResponse.getResponse() : "鉴权失败";
                            // Codes other than 200 and 400 are recorded with the access token,
                            // refresh token and token request time alongside the URL and message.
                            VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationErrorAndTokenInfo(code, authenticationResponse.getUrl(), errorMessage,0 ,VideoSdkConfig.getInstance().getAuthentication().getAccessTokenStr(),VideoSdkConfig.getInstance().getAuthentication().getRefreshTokenStr(),VideoSdkConfig.getInstance().getAuthentication().getRequestTokenTime());

                        }

                    }
                });
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(logTag, e);
                // Failures while setting up the request are recorded under code -1 against the
                // interface URL.
                VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(-1, VideoSdkConfig.getInstance().getAuthentication().getVideoUrlInterface(), e.getMessage(),0 );
            }

        }else{

            // The channel interface only needs the channel code.
            String paramsContent = "{\"channelcodes\":\""+video.getCode()+"\"}";

            try {
                httpUtils.postByContent(VideoSdkConfig.getInstance().getAuthentication().getChannelUrlInterface(), 110, paramsContent,VideoSdkConfig.getInstance().getAuthentication().getAccessTokenStr(), new AuthenticationCallback(VideoSdkConfig.getInstance().getAuthentication().getChannelUrlInterface()) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        requestStartTime = TimeUtils.currentTimeMillis();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CrashHandler.getInstance().saveCatchLog(logTag, e);
                        reportError(video.getCid(), ERROR_TYPE_AUTHENTICATION);
                    }

                    @Override
                    public void onResponse(AuthenticationResponse authenticationResponse, int id) {
                        WOLog.e(logTag, authenticationResponse.getResponse());

                        int code = authenticationResponse.getCode();
                        String message = authenticationResponse.getResponse(); //正常为正确的请求结果 异常为错误信息
                        if (code == 200) {
                            if (!TextUtils.isEmpty(message)) {
                                try {
                                    HuaWeiLiveChannelData videoUrlData = new Gson().fromJson(message, HuaWeiLiveChannelData.class);
                                    // Channel replies are parsed into the channel data type, which
                                    // processUrlResponse handles in its own branch.
                                    processUrlResponse(videoUrlData, video, currentDefinition, currentLine, requestStartTime);
                                } catch (Exception e) {
                                    reportError(video.getCid(), ERROR_TYPE_AUTHENTICATION);
                                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                                    String errorMessage = !TextUtils.isEmpty(authenticationResponse.getResponse()) ? authenticationResponse.getResponse(): e.getMessage();
                                    VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(-2, authenticationResponse.getUrl(), errorMessage,0 );
                                }
                            } else {
                                // Unlike the on-demand branch, an empty 200 body here is treated
                                // as missing content rather than an authentication error.
                                handleEmptyResult(video);
                            }

                        } else {
                            // This branch has no separate 400 case; every non-200 code is an
                            // authentication error.
                            reportError(video.getCid(), ERROR_TYPE_AUTHENTICATION);
                            String errorMessage = !TextUtils.isEmpty(authenticationResponse.getResponse()) ? authenticationResponse.getResponse() : "鉴权失败";
                            VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationErrorAndTokenInfo(code, authenticationResponse.getUrl(), errorMessage,0 ,VideoSdkConfig.getInstance().getAuthentication().getAccessTokenStr(),VideoSdkConfig.getInstance().getAuthentication().getRefreshTokenStr(),VideoSdkConfig.getInstance().getAuthentication().getRequestTokenTime());
                        }

                    }
                });
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(logTag, e);
                VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(-1, VideoSdkConfig.getInstance().getAuthentication().getChannelUrlInterface(), e.getMessage(),0 );
            }

        }
    }

    /**
     * 请求鉴权后的播放地址
     */
    private void requestAuthUrl(final Video video, final int currentDefinition, final int currentLine) {
        // Auth-URL route; reset so the request time passed on belongs to this call. The reply is
        // handled like the on-demand branch of requestPlayUrl, with 400 meaning no content.
        requestStartTime = 0;
        String[] paramsName = {"cid", "videoType", "superCid", "tid", "uid", "cdnType"};
        // Video type maps to a content code: "1" to "00", "6" to "04", anything else, null
        // included, to "01".
        String contentType = "1".equals(video.getVideoType())? "00" : "6".equals(video.getVideoType()) ? "04" : "01";
        // The cdnType parameter carries the raw TXT_FREE_CDN text setting, the same key getCDNType
        // reads for definition 1.
        String[] paramsValue = {video.getCid(), contentType, video.getSuperCid(), video.getTid(),
                VideoSdkConfig.getInstance().getUser().getUid(), VideoSdkConfig.getInstance().getTextInfoUtils().getTextByKey("TXT_FREE_CDN")};
        try {
            httpUtils.postV2("https://api.example/video/auth/authURL", paramsName, paramsValue, new AuthenticationCallback("https://api.example/video/auth/authURL") {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    requestStartTime = TimeUtils.currentTimeMillis();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                    reportError(video.getCid(), ERROR_TYPE_AUTHENTICATION);
                }

                @Override
                public void onResponse(AuthenticationResponse authenticationResponse, int id) {

                    WOLog.e(logTag, authenticationResponse.getResponse());

                    int code = authenticationResponse.getCode();
                    String message = authenticationResponse.getResponse(); //正常为正确的请求结果 异常为错误信息
                    if (code == 200) {
                        if (!TextUtils.isEmpty(message)) {
                            try {
                                HuaWeiVideoUrlData videoUrlData = new Gson().fromJson(message, HuaWeiVideoUrlData.class);
                                processUrlResponse(videoUrlData, video, currentDefinition, currentLine, requestStartTime);
                            } catch (Exception e) {
                                reportError(video.getCid(), ERROR_TYPE_AUTHENTICATION);
                                String errorMessage = !TextUtils.isEmpty(authenticationResponse.getResponse()) ? authenticationResponse.getResponse(): e.getMessage();
                                VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(-2, authenticationResponse.getUrl(), errorMessage,0 );
                                CrashHandler.getInstance().saveCatchLog(logTag, e);
                            }
                        } else {
                            reportError(video.getCid(), ERROR_TYPE_AUTHENTICATION);
                        }

                    } else if (code == 400) {
                        handleEmptyResult(video);

                    } else {
                        reportError(video.getCid(), ERROR_TYPE_AUTHENTICATION);
                        String errorMessage = !TextUtils.isEmpty(authenticationResponse.getResponse()) ? authenticationResponse.getResponse() : "鉴权失败";
                        VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationErrorAndTokenInfo(code, authenticationResponse.getUrl(), errorMessage,0 ,VideoSdkConfig.getInstance().getAuthentication().getAccessTokenStr(),VideoSdkConfig.getInstance().getAuthentication().getRefreshTokenStr(),VideoSdkConfig.getInstance().getAuthentication().getRequestTokenTime());
                    }

                }
            });
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(logTag, e);
            VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(-1, "https://api.example/video/auth/authURL", e.getMessage(),0 );
        }

    }

    /**
     * A null response makes processUrlResponse report ERROR_TYPE_CONTENT and return at once, so
     * the other arguments go unused.
     */
    private void handleEmptyResult(Video video) {
        processUrlResponse(null, video, -1, 0, 0);
    }

    /**
     * 处理请求防盗链返回的响应
     */
    private void processUrlResponse(VideoUrlDataBase response, Video video, int currentDefinition, int currentLine, long requestTime) {

        // Channel replies yield one definition-1 entry; on-demand replies are sorted by bitrate
        // and mapped to definitions, except format "1", which yields one entry from the first URL.
        // The first entry gets a fresh accessId, every entry its live flag and request time;
        // single-playlist results whose definition-1 CDN type is 2 go to resolveM3u8Urls,
        // everything else to deliverSources with RRS rewriting on.
        List<VideoSourceInfo> tempList = new ArrayList<>();
        // True when the result is one playlist whose variants are found by downloading it; it also
        // stops the index and video URLs from being prefilled below.
        boolean isSingleM3U8 = false;
        if (response == null) {
            if (completeListener != null) {
                completeListener.onError("", ERROR_TYPE_CONTENT, video != null ? video.getCid() : "");
            }
            return;
        }

        // A reply of any other type falls through both branches with an empty list and ends in
        // handleEmptyResult below.
        if (response instanceof HuaWeiLiveChannelData) {
            if (Util.isListNotEmpty(((HuaWeiLiveChannelData) response).getChannelList())) {
                List<HuaWeiLiveChannelInfo> channelInfos = ((HuaWeiLiveChannelData) response).getChannelList();
                if (Util.isListNotEmpty(channelInfos)) {
                    // A channel reply always counts as a single playlist.
                    isSingleM3U8 = true;
                    VideoSourceInfo direct = new VideoSourceInfo();
                    direct.setVideoDefinition(1);
                    // The CDN type comes from the definition-1 setting; getCDNType returns 1 while
                    // the RRS config is not loaded.
                    direct.setCdnType(getCDNType(1, video.isFreeFlow()));
                    direct.setVideoBitRate(0);
                    if (channelInfos.get(0) != null) {
                        if (!TextUtils.isEmpty(channelInfos.get(0).getTimeShiftUrl())) {
                            direct.setTimeShiftUrl(channelInfos.get(0).getTimeShiftUrl());
                            try {
                                // A non-numeric time-shift length is logged and leaves the entry's
                                // length unset.
                                direct.setTimeShiftLength(Integer.valueOf(channelInfos.get(0).getTimeShiftLength()));
                            } catch (Exception e) {
                                CrashHandler.getInstance().saveCatchLog(logTag, e);
                            }

                        }
                        if (!TextUtils.isEmpty(channelInfos.get(0).getChannelUrl())) {
                            direct.setVideoSourceUrl(channelInfos.get(0).getChannelUrl());
                        }
                        // A null first channel leaves the list empty, which ends in
                        // handleEmptyResult below.
                        tempList.add(direct);
                    }
                } else {
                    handleEmptyResult(video);
                    return;
                }
            } else {
                // Only the first empty channel list seen by this helper instance is reported as a
                // parse error with a -2 record; the flag then turns off and later empty lists are
                // reported as missing content.
                if (showParseError) {
                    reportError(video.getCid(), ERROR_TYPE_AUTHENTICATION);
                    VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(-2, null, "数据解析失败",0 );
                    showParseError = false;
                } else {
                    handleEmptyResult(video);
                }
                return;

            }

        } else if (response instanceof HuaWeiVideoUrlData) {

            List<HuaWeiVideoUrlInfo> infoList = ((HuaWeiVideoUrlData) response).getVideoUrls();
            // Sorted ascending, so lower indexes hold lower bitrates and the first entry met in
            // each bitrate band is its lowest.
            sortByBitrate(infoList);
            if (Util.isListNotEmpty(infoList)) {
                // Any format other than "1" is handled as multi-bitrate on-demand content.
                if (!"1".equals(video.getVideoFormat())) {
                    isSingleM3U8 = false;
                    // With up to three URLs the position decides the definition: index 0, 1, 2
                    // become 1, 2, 3. A null entry is skipped but still uses up its index, so a
                    // null at index 0 leaves no definition 1.
                    if (infoList.size() <= 3) {
                        //按顺序依次为标清、高清、超清
                        for (int i = 0; i < infoList.size(); i++) {
                            if (infoList.get(i) == null) {
                                continue;
                            }
                            VideoSourceInfo info = new VideoSourceInfo();
                            // A missing or non-numeric bitrate stays 0.
                            int bitrate = 0;
                            try {
                                if (!TextUtils.isEmpty(infoList.get(i).getBitrate())) {
                                    bitrate = Integer.valueOf(infoList.get(i).getBitrate());
                                }
                            } catch (Exception e) {
                                // 码率解析失败按0处理
                            }
                            try {
                                info.setVideoBitRate(bitrate);
                                int definition = 0;
                                switch (i) {
                                    case 0:
                                        definition = 1;
                                        break;

                                    case 1:
                                        definition = 2;
                                        break;

                                    case 2:
                                        definition = 3;
                                        break;

                                    default:
                                        break;
                                }
                                info.setVideoDefinition(definition);
                                // The CDN type follows the definition just assigned, so each
                                // position may land on a different CDN setting.
                                info.setCdnType(getCDNType(definition, video.isFreeFlow()));
                                info.setVideoSourceUrl(infoList.get(i).getPlayUrl());
                                // A lone URL containing "m3u8" is a playlist to expand later, so
                                // the list is reset to just this entry and the loop ends.
                                if (infoList.get(i).getPlayUrl().contains("m3u8") && infoList.size() == 1) {
                                    isSingleM3U8 = true;
                                    tempList.clear();
                                    tempList.add(info);
                                    break;
                                } else {
                                    tempList.add(info);
                                }
                            } catch (Exception e) {
                                CrashHandler.getInstance().saveCatchLog(logTag, e);
                            }
                        }
                    } else {
                        //首条为标清，其余按码率划分：<=600 标清，<=1024 高清，<3072 超清
                        for (int i = 0; i < infoList.size(); i++) {
                            if (infoList.get(i) == null) {
                                continue;
                            }
                            VideoSourceInfo info = new VideoSourceInfo();
                            int bitrate;
                            try {
                                bitrate = Integer.valueOf(infoList.get(i).getBitrate());
                            } catch (Exception e) {
                                e.printStackTrace();
                                bitrate = 0;
                            }
                            try {
                                info.setVideoBitRate(bitrate);
                                // Index 0 is always definition 1 and the rest are banded; a band
                                // already present is skipped and bitrates of 3072 or more are
                                // dropped. Example, sorted 400, 500, 800, 1500, 4000: 400 gives 1
                                // as the first entry, 500 is skipped because 1 is taken, 800 gives
                                // 2, 1500 gives 3, 4000 is dropped.
                                if (i == 0) {
                                    info.setVideoDefinition(1);
                                    info.setCdnType(getCDNType(1, video.isFreeFlow()));
                                } else {
                                    int definition;
                                    if (bitrate <= 600) {
                                        definition = 1;
                                    } else if (bitrate <= 1024) {
                                        definition = 2;
                                    } else if (bitrate < 3072) {
                                        definition = 3;
                                    } else {
                                        continue;
                                    }
                                    // hasDefinition keeps the first entry of each band; with the
                                    // ascending sort that is the lowest bitrate in the band.
                                    if (hasDefinition(tempList, definition)) {
                                        continue;
                                    }
                                    info.setVideoDefinition(definition);
                                    info.setCdnType(getCDNType(definition, video.isFreeFlow()));
                                }
                                info.setVideoSourceUrl(infoList.get(i).getPlayUrl());
                                if (infoList.get(i).getPlayUrl().contains("m3u8") && infoList.size() == 1) {
                                    isSingleM3U8 = true;
                                    tempList.clear();
                                    tempList.add(info);
                                    break;
                                } else {
                                    tempList.add(info);
                                }
                            } catch (Exception e) {
                                CrashHandler.getInstance().saveCatchLog(logTag, e);
                            }
                        }
                    }

                } else {
                    //单码率直播以参数作为最终码率返回
                    if (infoList.size() > 1) {
                        // Only exactly one URL counts as a single playlist; with more, the entry
                        // is still built from the first URL alone.
                        isSingleM3U8 = false;
                    } else {
                        isSingleM3U8 = true;
                    }
                    VideoSourceInfo stringInfo = new VideoSourceInfo();
                    stringInfo.setVideoDefinition(1);
                    stringInfo.setCdnType(getCDNType(1, video.isFreeFlow()));
                    if (infoList.get(0) != null) {
                        try {
                            // The bitrate is divided by 1024 with integer division, e.g. "2048000"
                            // becomes 2000; a bad value leaves the bitrate unset.
                            stringInfo.setVideoBitRate(Integer.valueOf(infoList.get(0).getBitrate())/1024);
                        } catch (Exception e) {
                            // 码率解析失败时不设置
                        }
                        stringInfo.setVideoSourceUrl(infoList.get(0).getPlayUrl());
                        if(!TextUtils.isEmpty(infoList.get(0).getTimeShiftUrl())){
                            stringInfo.setTimeShiftUrl(infoList.get(0).getTimeShiftUrl());
                            try {
                                stringInfo.setTimeShiftLength(Integer.valueOf(infoList.get(0).getTimeShiftLength()));
                            } catch (Exception e) {
                                CrashHandler.getInstance().saveCatchLog(logTag, e);
                            }
                        }
                    }
                    tempList.add(stringInfo);
                }

            } else {
                handleEmptyResult(video);
                return;
            }
        }

        if (Util.isListNotEmpty(tempList)) {
            // Only the first entry gets an accessId here; later entries get theirs in
            // applyRrsHosts or after a playlist parse.
            tempList.get(0).setAccessId(buildAccessId());
        } else {
            handleEmptyResult(video);
            // A list that ends up empty after conversion, because every entry was null or skipped,
            // is reported as missing content.
            return;
        }

        for (int i = 0; i < tempList.size(); i++) {
            if (video != null) {
                // Formats "1" and "tstv" are live, any other format, null included, is not; with a
                // null video the live flag is left as it is.
                if (!"1".equals(video.getVideoFormat()) && !"tstv".equals(video.getVideoFormat())) {
                    tempList.get(i).setLive(false);
                } else {
                    tempList.get(i).setLive(true);
                }
            }

            // For multi-entry results on CDN type 2 the source URL is already playable, so it
            // becomes both index and video URL; type-1 entries wait for the scheduler to supply
            // their index URL.
            if (!TextUtils.isEmpty(tempList.get(i).getVideoSourceUrl()) && !isSingleM3U8) {
                if(tempList.get(i).getCdnType() == 2) {
                    tempList.get(i).setVideoIndexUrl(tempList.get(i).getVideoSourceUrl());
                    tempList.get(i).setVideoUrl(tempList.get(i).getVideoIndexUrl());
                }

            }

            // Every entry gets the start time recorded in the request's onBefore.
            tempList.get(i).setRequestTime(requestTime);
        }

        // A single playlist is expanded by download here only when the definition-1 CDN type is 2;
        // with type 1 the scheduler in deliverSources runs first and fetchM3u8Sources expands the
        // scheduled address.
        if (isSingleM3U8) {
            if (getCDNType(1, video.isFreeFlow()) == 1) {
                deliverSources(tempList, video, currentDefinition, currentLine, true);
            } else {
                resolveM3u8Urls(tempList, video, currentDefinition, currentLine);
            }

        } else {
            deliverSources(tempList, video, currentDefinition, currentLine, true);
        }

    }

    /**
     * 按码率升序排列
     */
    private void sortByBitrate(List<HuaWeiVideoUrlInfo> list) {
        // Sorts in place by numeric bitrate. Unparsable values compare as 0 and so move to the
        // front; Collections.sort is stable, so equal bitrates keep the server's order. Lists of
        // zero or one element are left as they are.
        if (Util.isListNotEmpty(list) && list.size() > 1) {
            Collections.sort(list, new Comparator<HuaWeiVideoUrlInfo>() {
                @Override
                public int compare(HuaWeiVideoUrlInfo lhs, HuaWeiVideoUrlInfo rhs) {
                    int bitrate1 = 0;
                    int bitrate2 = 0;
                    try {
                        bitrate1 = Integer.valueOf(lhs.getBitrate());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        bitrate2 = Integer.valueOf(rhs.getBitrate());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns 1, 0 or -1 from comparisons rather than a subtraction, so the result
                    // cannot overflow.
                    return bitrate1 > bitrate2 ? 1 : ((bitrate1 == bitrate2) ? 0 : -1);
                }
            });
        }
    }

    /**
     * 替换为免流cdn的ip后下载m3u8节目单，解析出各码率地址再分发
     */
    private void resolveM3u8Urls(final List<VideoSourceInfo> list, final Video video, final int currentDefinition, final int currentLine) {

        // Uses the source for currentDefinition, or the first one when currentDefinition is -1; if
        // none matches, nothing is delivered. A source URL that is not a playlist sends the list
        // to deliverSources unchanged; otherwise the index URL's IPs are swapped for free RRS IPs,
        // the playlist is downloaded, and the parsed sources, or the original list if parsing
        // gives none, go to deliverSources.
        try {
            VideoSourceInfo info = getVideoInfoByDefinite(list, currentDefinition);
            if(info != null) {
                // An empty index URL is filled from the source URL before any IP is read from it.
                if(TextUtils.isEmpty(info.getVideoIndexUrl())) {
                    info.setVideoIndexUrl(info.getVideoSourceUrl());
                }

                if (!getVideoInfoByDefinite(list, currentDefinition).getVideoSourceUrl().contains("m3u8")) {
                    deliverSources(list, video, currentDefinition, currentLine, true);
                } else {

                    // The major and reserve IPs are read from the index URL before it is
                    // rewritten.
                    String oldDefaultIp = VideoSourceInfo.getUrlIP(info.getVideoIndexUrl());
                    String oldReserveIp = VideoSourceInfo.getUrlReserveIP(info.getVideoIndexUrl());

                    // Definition -1 with one entry is the first play of a single playlist; both
                    // IPs are replaced with the free RRS major and reserve IPs.
                    if(currentDefinition == -1 && list.size() == 1) {
                        String url = info.getVideoIndexUrl().replace(oldDefaultIp, VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getMajorIP()).replace(oldReserveIp, VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getReserveIP());
                        // The file name is the current time in milliseconds inside the storage
                        // folder named "file"; the last constructor argument is 2 here and 1 in
                        // fetchM3u8Sources.
                        httpUtils.downloadFile(url, info.getAccessId() ,new DownloadM3U8Callback(list, video.isFreeFlow(), currentDefinition, StorageManageUtils.getFileFolder("file"), "" + TimeUtils.currentTimeMillis(), 2) {
                            @Override
                            public void inProgress(float progress, long total, int id) {

                            }

                            @Override
                            public void parseSourceUrls(List<VideoSourceInfo> sourceInfoList) {
                                if (Util.isListNotEmpty(sourceInfoList)) {
                                    // Parsed sources go through deliverSources again with RRS
                                    // rewriting; an empty parse falls back to the list passed in.
                                    deliverSources(sourceInfoList, video, currentDefinition, currentLine, true);
                                } else {
                                    deliverSources(list, video, currentDefinition, currentLine, true);
                                }
                            }
                        });
                    }else {

                        String url;
                        // Without RRS config only the major IP is replaced, with a fixed address;
                        // the reserve IP stays as it was.
                        if(VideoSdkConfig.getInstance().getRrsInfo() != null) {
                            url = info.getVideoIndexUrl().replace(oldDefaultIp, VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getMajorIP()).replace(oldReserveIp, VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getReserveIP());
                        }else{
                            url = info.getVideoIndexUrl().replace(oldDefaultIp, "203.0.113.198");
                        }



                        httpUtils.downloadFile(url, info.getAccessId(), new DownloadM3U8Callback(list, video.isFreeFlow(), currentDefinition, StorageManageUtils.getFileFolder("file"), "" + TimeUtils.currentTimeMillis(), 2) {
                            @Override
                            public void inProgress(float progress, long total, int id) {

                            }

                            @Override
                            public void parseSourceUrls(List<VideoSourceInfo> sourceInfoList) {
                                if (Util.isListNotEmpty(sourceInfoList)) {
                                    deliverSources(sourceInfoList, video, currentDefinition, currentLine, true);
                                } else {
                                    deliverSources(list, video, currentDefinition, currentLine, true);
                                }
                            }
                        });


                    }
                }

            }
        } catch (Exception e) {
            // Any exception in this method is logged and reported to the listener as missing
            // content.
            CrashHandler.getInstance().saveCatchLog(logTag, e);
            handleEmptyResult(video);
        }

    }

    /**
     * Runs after the scheduler has put its address into the chosen source's index URL. A
     * non-playlist index URL is delivered at once; otherwise the playlist is downloaded and, when
     * parsing gives sources, the passed list is emptied and refilled in place before onSuccess, so
     * anyone holding this list sees the new entries. An empty parse delivers the list unchanged.
     */
    private void fetchM3u8Sources(final List<VideoSourceInfo> list, final int currentDefinition, final int currentLine, boolean isFree) {
        if (!list.get(getDefiniteVideoInfo(list, currentDefinition)).getVideoIndexUrl().contains("m3u8")) {
            if (completeListener != null) {
                completeListener.onSuccess(list, currentLine, currentDefinition);
            }
            return;
        }
        String url = list.get(getDefiniteVideoInfo(list, currentDefinition)).getVideoIndexUrl();

        // The single-source, definition -1 case is kept in a field because the download callback
        // runs later.
        if(currentDefinition == -1 && list.size() == 1) {
            singleM3u8Source = true;
        }else{
            singleM3u8Source = false;
        }
        // Downloads from the scheduled index URL as it is; unlike resolveM3u8Urls, no IP is
        // swapped and no accessId is passed.
        httpUtils.downloadFile(url, new DownloadM3U8Callback(list, isFree, currentDefinition, StorageManageUtils.getFileFolder("file"), "" + TimeUtils.currentTimeMillis(), 1) {
            @Override
            public void inProgress(float progress, long total, int id) {

            }

            @Override
            public void parseSourceUrls(List<VideoSourceInfo> sourceInfoList) {
                if (Util.isListNotEmpty(sourceInfoList)) {
                    list.clear();
                    for (int i = 0; i < sourceInfoList.size(); i++) {
                        // When one source expands into variants, every parsed entry except
                        // definition 1 gets its own accessId, so variants do not share one.
                        if(singleM3u8Source) {
                            if(sourceInfoList.get(i).getVideoDefinition() != 1) {
                                sourceInfoList.get(i).setAccessId(buildAccessId());
                            }
                        }

                        list.add(sourceInfoList.get(i));
                    }
                }
                if (completeListener != null) {
                    completeListener.onSuccess(list, currentLine, currentDefinition);
                }
            }
        });
    }

    /**
     * 为各码率补全accessId、cdn类型、有效期等信息，并按RRS配置替换播放地址和时移地址中的ip
     */
    private void applyRrsHosts(List<VideoSourceInfo> list, boolean currentFree) {

        // Does nothing for an empty list or missing RRS config. IPs are read from the play and
        // time-shift URLs before any change; entries on CDN type 2 point to the orient RRS when
        // not free-flow and above definition 1, and to the free RRS otherwise. An IP is replaced
        // only when the RRS value is non-empty and differs.
        if (!Util.isListNotEmpty(list) || VideoSdkConfig.getInstance().getRrsInfo() == null)
            return;

        for (int i = 0; i < list.size(); i++) {
            String urlIP = VideoSourceInfo.getUrlIP(list.get(i).getVideoUrl());
            String urlReserveIP = VideoSourceInfo.getUrlReserveIP(list.get(i).getVideoUrl());
            String timeshiftUrlIp = VideoSourceInfo.getUrlIP(list.get(i).getTimeShiftUrl());
            String timeshiftReserveIp = VideoSourceInfo.getUrlReserveIP(list.get(i).getTimeShiftUrl());

            // 防止多个码率都使用一个Accesscode
            if (TextUtils.isEmpty(list.get(i).getAccessId())) {
                list.get(i).setAccessId(buildAccessId());

            }else{
                // Entry 0 keeps its accessId; a later entry repeating entry 0's id gets a new one,
                // and an empty id is filled at any position.
                if(i != 0 && list.get(0).getAccessId().equals(list.get(i).getAccessId())) {
                    list.get(i).setAccessId(buildAccessId());
                }
            }
            // The CDN type is recomputed per entry from its own definition, overwriting any value
            // set earlier.
            list.get(i).setCdnType(getCDNType(list.get(i).getVideoDefinition(), currentFree));
            // Obtain and valid times are only filled when missing (0 or less), so URLs obtained
            // earlier keep their original timing.
            if (list.get(i).getObtainTime() <= 0)
                list.get(i).setObtainTime(TimeUtils.currentTimeMillis());
            if (list.get(i).getValidTime() <= 0)
                list.get(i).setValidTime(URL_VALID_TIME);
            // Definition 1 always counts as free; higher definitions follow the video's free-flow
            // flag.
            if (list.get(i).getVideoDefinition() == 1) {
                list.get(i).setFree(true);
            } else {
                list.get(i).setFree(currentFree);
            }


            if(VideoSdkConfig.getInstance().getRrsInfo() != null && !TextUtils.isEmpty(list.get(i).getVideoUrl()) && list.get(i).getCdnType() == 2) {

                // Example: definition 2 on a video that is not free-flow uses the orient RRS IPs;
                // definition 1, or any definition on a free-flow video, uses the free RRS IPs.
                if (!currentFree && list.get(i).getVideoDefinition() != 1){

                    if(VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS() != null) {
                        if (!TextUtils.isEmpty(urlIP) && (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getMajorIP()) && !VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getMajorIP().equals(urlIP))) {
                            try {
                                // String.replace swaps every occurrence of the old IP text in the
                                // URL, not only the host part.
                                list.get(i).setVideoUrl(list.get(i).getVideoUrl().replace(urlIP, VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getMajorIP()));
                                WOLog.e(logTag, "防盗链，切换到定向cdn， " + "主ip:" + VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getMajorIP());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if (!TextUtils.isEmpty(urlReserveIP) && (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getReserveIP()) && !VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getReserveIP().equals(urlReserveIP))) {
                            try {
                                list.get(i).setVideoUrl(list.get(i).getVideoUrl().replace(urlReserveIP, VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getReserveIP()));
                                WOLog.e(logTag, "防盗链，切换到定向cdn， " + "备ip:" + VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getReserveIP());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                } else {

                    if (VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS() != null) {

                        if (!TextUtils.isEmpty(urlIP) && (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getMajorIP()) && !VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getMajorIP().equals(urlIP))) {
                            try {
                                list.get(i).setVideoUrl(list.get(i).getVideoUrl().replace(urlIP, VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getMajorIP()));
                                WOLog.e(logTag, "防盗链，切换到免流cdn, " + "主ip:" + VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getMajorIP());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if (!TextUtils.isEmpty(urlReserveIP) && (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getReserveIP()) && !VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getReserveIP().equals(urlReserveIP))) {
                            try {
                                list.get(i).setVideoUrl(list.get(i).getVideoUrl().replace(urlReserveIP, VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getReserveIP()));
                                WOLog.e(logTag, "防盗链，切换到免流cdn, " + "备ip:" + VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getReserveIP());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // Time-shift URLs follow the same orient or free choice, using the IPs taken from the
            // time-shift URL itself.
            if(!TextUtils.isEmpty(list.get(i).getTimeShiftUrl()) && VideoSdkConfig.getInstance().getRrsInfo() != null && list.get(i).getCdnType() == 2) {
                if (!currentFree && list.get(i).getVideoDefinition() != 1) {
                        if(VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS() != null) {
                            if (!TextUtils.isEmpty(timeshiftUrlIp) && (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getMajorIP()) && !VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getMajorIP().equals(timeshiftUrlIp))) {
                                list.get(i).setTimeShiftUrl(list.get(i).getTimeShiftUrl().replace(timeshiftUrlIp, VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getMajorIP()));
                                WOLog.e(logTag, "防盗链，切换时移到定向cdn， " + "主ip:" + VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getMajorIP());
                            }
                            if (!TextUtils.isEmpty(timeshiftReserveIp) && (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getReserveIP()) && !VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getReserveIP().equals(timeshiftReserveIp))) {
                                list.get(i).setTimeShiftUrl(list.get(i).getTimeShiftUrl().replace(timeshiftReserveIp, VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getReserveIP()));
                                WOLog.e(logTag, "防盗链，切换时移到定向cdn， " + "备ip:" + VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getReserveIP());
                            }
                        }
                } else {
                    if(VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS() != null) {
                        if (!TextUtils.isEmpty(timeshiftUrlIp) && (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getMajorIP()) && !VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getMajorIP().equals(timeshiftUrlIp))) {
                            list.get(i).setTimeShiftUrl(list.get(i).getTimeShiftUrl().replace(timeshiftUrlIp, VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getMajorIP()));
                            WOLog.e(logTag, "防盗链，切换时移到免流cdn, " + "主ip:" + VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getMajorIP());
                        }
                        if (!TextUtils.isEmpty(timeshiftReserveIp) && (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getReserveIP()) && !VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getReserveIP().equals(timeshiftReserveIp))) {
                            list.get(i).setTimeShiftUrl(list.get(i).getTimeShiftUrl().replace(timeshiftReserveIp, VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getReserveIP()));
                            WOLog.e(logTag, "防盗链，切换时移到免流cdn, " + "备ip:" + VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getReserveIP());
                        }
                    }

                }

            }
        }
    }

    /**
     * Returns true as soon as an entry has the given definition; a null or empty list gives false.
     */
    private boolean hasDefinition(List<VideoSourceInfo> list, int currentDefinition) {
        boolean exist = false;
        if (Util.isListNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getVideoDefinition() == currentDefinition) {
                    return true;
                }

            }
        }
        return exist;
    }


    /**
     * Entry point for starting playback. A video carrying its own URL becomes a single
     * definition-1, CDN type 2, free entry delivered without RRS rewriting; because its own CDN
     * type is 2, deliverSources hands it straight to the listener with no scheduling. Otherwise,
     * once authentication allows play URLs, the normal route runs with definition -1; if not,
     * authentication is started and the listener gets an error.
     */
    public void dispatchVideoUrl(Video video, int currentLine) {

        if (httpUtils != null) {
            httpUtils.cancelRequest();
        }

        if (!TextUtils.isEmpty(video.getVideoUrl())) {
            List<VideoSourceInfo> list = new ArrayList<>();
            VideoSourceInfo mlsInfo = new VideoSourceInfo();
            mlsInfo.setVideoSourceUrl(video.getVideoUrl());
            mlsInfo.setVideoIndexUrl(video.getVideoUrl());
            mlsInfo.setVideoUrl(video.getVideoUrl());
            mlsInfo.setVideoBitRate(0);
            mlsInfo.setVideoDefinition(1);
            mlsInfo.setCdnType(2);
            mlsInfo.setFree(true);
            mlsInfo.setObtainTime(TimeUtils.currentTimeMillis());
            mlsInfo.setValidTime(URL_VALID_TIME);
            list.add(mlsInfo);
            // -1 means no definition has been chosen yet; later lookups then fall back to the
            // first entry.
            int currentDefinition = -1;
            deliverSources(list, video, currentDefinition, 0, false);
        } else {
            if(VideoSdkConfig.getInstance().getAuthentication().canGetPlayVideoUrl()) {
                int currentDefinition = -1;
                getVideoAntiLeech(video, currentDefinition, currentLine);
            }else{
                if(completeListener != null) {
                    // Authentication is only started here when a listener is registered.
                    VideoSdkConfig.getInstance().getAuthentication().startAuthentication();
                    completeListener.onError("",ERROR_TYPE_AUTHENTICATION, video != null ? video.getCid() : "");
                    // A positive earlier authentication request time is recorded under code -3
                    // with the message that authentication has not succeeded yet.
                    if(VideoSdkConfig.getInstance().getAuthentication().getRequestTime() > 0) {
                        VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(-3, null, "尚未成功鉴权",VideoSdkConfig.getInstance().getAuthentication().getRequestTime() );
                    }
                }

            }
        }
    }

    /**
     * 切换分辨率时重新分发数据源
     */
    public void dispatchVideoUrlByChangeDefinition(List<VideoSourceInfo> list, Video video, int currentDefinition, int currentLine) {
        // Does nothing for an empty list or null video. The copy is shallow: the list is new but
        // its VideoSourceInfo objects are shared with the caller, so URL and accessId changes
        // still reach them, while a refill in fetchM3u8Sources does not touch the caller's list.
        // The chosen entry's CDN type picks the route: 1 goes to deliverSources without RRS
        // rewriting, 2 to resolveM3u8Urls, any other value does nothing.
        if (!Util.isListNotEmpty(list) || video == null)
            return;

        if (httpUtils != null) {
            httpUtils.cancelRequest();
        }

        List<VideoSourceInfo> tempList = new ArrayList<>();
        tempList.addAll(list);
        // A definition missing from the list selects entry 0.
        int cdnType = list.get(getDefiniteVideoInfo(list, currentDefinition)).getCdnType();
        if (cdnType == 1) {
            deliverSources(tempList, video, currentDefinition, currentLine, false);
        } else if (cdnType == 2) {
            resolveM3u8Urls(tempList, video, currentDefinition, currentLine);
        }
    }

    /**
     * Asks the scheduler for a time-shift address. Host, port and remaining path come from the
     * given URL, and the query is built for format "tstv", so buildCdnQuery takes its live branch
     * with PlayType tstv. Orient videos sign with the orient SPID and key and always send freetag
     * 1; others use the free SPID and key. The only outcome reported is success through
     * timeShiftListener.
     */
    public void dispatchTimeShiftUrl(Video video, final String timeShiftUrl, int currentDefinition) {

        if (httpUtils != null) {
            httpUtils.cancelRequest();
        }
        boolean currentFree = video.isFreeFlow();
        boolean isOrient = video.isOrient();
        // These fields must be set before buildCdnQuery, which reads them instead of taking
        // parameters.
        cid = video.getCid();

        // The video name is Base64-encoded with spaces removed before going into the videoname
        // parameter.
        encodedVideoName = EncodeAndDecodeUtil.encodeBase64(video.getVideoName().getBytes()).replaceAll(" ", "");
        spIp = VideoSourceInfo.getUrlIP(timeShiftUrl);
        spPort = VideoSourceInfo.getUrlSpport(timeShiftUrl);
        spOther = VideoSourceInfo.getUrlSpOther(timeShiftUrl);
        // Any host starting with this prefix is replaced by one fixed address before it goes into
        // the spip parameter.
        if(spIp.startsWith("203.0.113")){
            spIp = "203.0.113.70";
        }
        String paramsUrl;
        if (isOrient) {
            freeTag = "1";
            paramsUrl = buildCdnQuery("tstv", timeShiftUrl.contains("m3u8"), EncryptParams.getKDOrientSPID());
            try {
                // spKey is the MD5 of the query text followed by the decoded key; the query goes
                // into the URL without the key, with the digest appended as spkey.
                spKey = MD5Util.string2MD5(paramsUrl + EncodeAndDecodeUtil.decodeContent(EncryptParams.getKDOrientKey()));
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }
        } else {
            // Free tag "0" only when the video is not free-flow, the definition is not 1 and the
            // format is not "tvod".
            if (!currentFree && currentDefinition != 1 && !"tvod".equals(video.getVideoFormat())) {
                freeTag = "0";
            } else {
                freeTag = "1";
            }

            paramsUrl = buildCdnQuery("tstv", timeShiftUrl.contains("m3u8"), EncryptParams.getKDFreeSPID());
            try {
                spKey = MD5Util.string2MD5(paramsUrl + EncodeAndDecodeUtil.decodeContent(EncryptParams.getKDFreeKey()));
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }
        }

        String url = "http://dir.example:809/" + paramsUrl + "&spkey=" + spKey;

        WOLog.e(logTag, "url:" + url);
        httpUtils.get(url, new Callback<PPPoEData>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public PPPoEData parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read to a string, logged, and parsed by Gson into the scheduler
                // result.
                String content = response.body().string();
                WOLog.e("HTTP", content);
                Gson gson = new Gson();
                PPPoEData tempData = gson.fromJson(content, PPPoEData.class);
                return tempData;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(PPPoEData response, int id) {
                if (response != null) {
                    // Success needs resultcode "0", a non-empty url and isvideo "1"; any other
                    // answer produces no callback.
                    if ("0".equals(response.getResultcode()) && !TextUtils.isEmpty(response.getUrl()) && "1".equals(response.getIsvideo())) {

                        if (timeShiftListener != null) {
                            timeShiftListener.onSuccess(response.getUrl());
                        }
                    }
                }
            }

        });
    }

    /**
     * 分发视频源：按需替换RRS地址，当前源cdn类型为1时先请求调度接口获取播放地址
     */
    private void deliverSources(List<VideoSourceInfo> list, Video video, int currentDefinition, int currentLine, boolean checkRrs) {
        // Returns with no callback for an empty list or null video. When the CDN type for
        // currentDefinition is 2, or the chosen entry's own type is not 1, the list goes straight
        // to onSuccess. Otherwise the chosen entry's source URL feeds the shared query fields and
        // a signed scheduler request, whose answer becomes the entry's index URL and is delivered
        // directly or expanded through fetchM3u8Sources.
        if (!Util.isListNotEmpty(list) || video == null)
            return;

        boolean currentFree = video.isFreeFlow();

        if (checkRrs) {
            try {
                // RRS rewriting errors are logged and delivery carries on with the list as it
                // stands.
                applyRrsHosts(list, currentFree);
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }
        }

        boolean isOrient = video.isOrient();
        // Example: definition 2 on a video that is not free-flow with TXT_CHARGE_CDN "0" gives
        // type 2 and immediate delivery; with "1" the scheduler is queried.
        if (getCDNType(currentDefinition, video.isFreeFlow()) == 2) {
            if (Util.isListNotEmpty(list)) {
                if (completeListener != null) {
                    completeListener.onSuccess(list, currentLine, currentDefinition);
                }
            } else {
                handleEmptyResult(video);
            }
        } else {

            // A definition missing from the list selects entry 0.
            int currentIndex = getDefiniteVideoInfo(list, currentDefinition);
            if (list.get(currentIndex).getCdnType() != 1) {
                if (completeListener != null) {
                    completeListener.onSuccess(list, currentLine, currentDefinition);
                }
                return;
            }

            cid = video.getCid();
            encodedVideoName = EncodeAndDecodeUtil.encodeBase64(video.getVideoName().getBytes()).replaceAll(" ", "");
            spIp = VideoSourceInfo.getUrlIP(list.get(currentIndex).getVideoSourceUrl());
            spPort = VideoSourceInfo.getUrlSpport(list.get(currentIndex).getVideoSourceUrl());
            spOther = VideoSourceInfo.getUrlSpOther(list.get(currentIndex).getVideoSourceUrl());

            // The same host-prefix rule as in dispatchTimeShiftUrl.
            if(spIp.startsWith("203.0.113")) {
                spIp = "203.0.113.70";
            }

            String params;
            // Definition -1 always uses the free SPID and key with freetag 1, ahead of the orient
            // check.
            if (currentDefinition == -1) {
                freeTag = "1";
                params = buildCdnQuery(video.getVideoFormat(), list.get(currentIndex).getVideoSourceUrl().contains("m3u8"), EncryptParams.getKDFreeSPID());

                try {
                    spKey = MD5Util.string2MD5(params + EncodeAndDecodeUtil.decodeContent(EncryptParams.getKDFreeKey()));
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                }
            } else if (isOrient) {  //定向
                freeTag = "1";
                params = buildCdnQuery(video.getVideoFormat(), list.get(currentIndex).getVideoSourceUrl().contains("m3u8"), EncryptParams.getKDOrientSPID());
                try {
                    spKey = MD5Util.string2MD5(params + EncodeAndDecodeUtil.decodeContent(EncryptParams.getKDOrientKey()));
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                }
            } else {

                // Here the free tag depends on the entry's own definition, and -1 never reaches
                // this test.
                if (!currentFree && list.get(currentIndex).getVideoDefinition() != 1) {
                    freeTag = "0";
                } else {
                    freeTag = "1";
                }
                params = buildCdnQuery(video.getVideoFormat(), list.get(currentIndex).getVideoSourceUrl().contains("m3u8"), EncryptParams.getKDFreeSPID());
                try {
                    spKey = MD5Util.string2MD5(params + EncodeAndDecodeUtil.decodeContent(EncryptParams.getKDFreeKey()));
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                }
            }

            // The scheduler URL is the fixed host plus the query, with the MD5 signature appended
            // as spkey.
            final String url = "http://dir.example:809/" + params + "&spkey=" + spKey;
            WOLog.e(logTag, "url:" + url);
            httpUtils.get(url, new Callback<PPPoEData>() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                }

                @Override
                public PPPoEData parseNetworkResponse(Response response, int id) throws Exception {
                    String content = response.body().string();
                    WOLog.e("HTTP", content);
                    Gson gson = new Gson();
                    PPPoEData tempData = gson.fromJson(content, PPPoEData.class);
                    return tempData;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    reportInterfaceError(video != null ? video.getCid() : "");
                    CrashHandler.getInstance().saveCatchLog(logTag, e);

                }

                @Override
                public void onResponse(PPPoEData response, int id) {
                    if (response != null) {
                        if ("0".equals(response.getResultcode()) && !TextUtils.isEmpty(response.getUrl()) && "1".equals(response.getIsvideo())) {

                            // The scheduled address always becomes the entry's index URL first.
                            VideoSourceInfo info = list.get(currentIndex);
                            info.setVideoIndexUrl(response.getUrl());
                            // Example: definition -1 with three entries, or any non-playlist
                            // address, is delivered with the address also as the video URL; a
                            // playlist address for a single -1 entry, or for a chosen definition,
                            // is downloaded and expanded first.
                            if ((currentDefinition == -1 && list.size() > 1) || !list.get(currentIndex).getVideoIndexUrl().contains("m3u8")) {
                                //调度结果直接回调
                                info.setVideoUrl(response.getUrl());
                                if (completeListener != null) {
                                    completeListener.onSuccess(list, currentLine, currentDefinition);
                                }
                            } else {
                                //单码率m3u8 需要下载节目单解析
                                fetchM3u8Sources(list, currentDefinition, currentLine, video.isFreeFlow());
                            }
                        } else {
                            // An answer failing the success test, and a null parse, give the same
                            // scheduling error as a failed request.
                            reportInterfaceError(video != null ? video.getCid() : "");
                        }
                    } else {
                        reportInterfaceError(video != null ? video.getCid() : "");

                    }
                }
            });
        }
    }

    private void reportInterfaceError(String cid) {

        if (completeListener != null) {
            completeListener.onError("", "接口错误，调度失败!",cid);
        }
    }

    private void reportError(String cid, String message) {

        if (completeListener != null) {
            completeListener.onError("", message, cid);
        }
    }

    /**
     * Index of the first entry with the given definition; a miss, or an empty or null list, gives
     * 0, so callers read entry 0 as the fallback.
     */
    public int getDefiniteVideoInfo(List<VideoSourceInfo> list, int currentDefinition) {
        if (Util.isListNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getVideoDefinition() == currentDefinition) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * First entry with the given definition; on a miss, -1 falls back to entry 0 while any other
     * definition gives null, as does an empty list.
     */
    public VideoSourceInfo getVideoInfoByDefinite(List<VideoSourceInfo> list, int currentDefinition) {
        if (Util.isListNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getVideoDefinition() == currentDefinition) {
                    return list.get(i);
                }
            }
            if(currentDefinition == -1) {
                return list.get(0);
            }
        }
        return null;
    }


    /**
     * Shared query state read by buildCdnQuery; deliverSources and dispatchTimeShiftUrl fill the
     * sp fields, cid and encodedVideoName from the current video before each build.
     */
    private String userId = "";
    /**
     * Host, port and remaining path parsed from the chosen source or time-shift URL by
     * VideoSourceInfo helpers.
     */
    private String spIp = "";
    private String spPort = "";
    private String spOther = "";
    private String spKey;
    private String cid = "";
    private String encodedVideoName = "";

    /**
     * Builds the unsigned scheduler query from the shared fields. Formats "1" and "tstv" use the
     * live path with PlayType live or tstv; other formats use the plain path when the URL is not a
     * playlist (PlayType vod) and the video path otherwise (PlayType tvod for "tvod", else vod).
     * Every form carries the same parameters in the same order, ending with freetag.
     */
    private String buildCdnQuery(String videoFormat, boolean isM3U8, String spid) {


        if (TextUtils.isEmpty(userId)) {
            userId = VideoSdkConfig.getInstance().getUser().getUid();
        }

        // spOther is normalised in the field itself to start with "/", so later builds see the
        // prefixed value.
        if (!spOther.startsWith("/")) {
            spOther = "/" + spOther;
        }

        // An empty user IP falls back to a fixed private address.
        String userIP = VideoSdkConfig.getInstance().getUserIP();
        if (TextUtils.isEmpty(userIP))
            userIP = "192.168.1.1";

        String params = "";
        if ("1".equals(videoFormat) || "tstv".equals(videoFormat)) {
            if ("1".equals(videoFormat)) {
                playType = "live";
            } else {
                playType = "tstv";
            }
            // Example: format "1" gives the live path, then spOther, then "videoid=" with the cid
            // and "&PlayType=live", followed by the remaining parameters.
            params = "fifa/live/pltv" + spOther + "videoid=" + cid + "&PlayType=" + playType + "&apptype=" + appType + "&spid=" + spid + "&pid=" + EncryptParams.getKDPID()
                    + "&preview=" + previewFlag + "&portalid=" + EncryptParams.getKDPortalID() + "&videoname=" + encodedVideoName + "&userid=" + userId + "&userip=" + userIP
                    + "&spip=" + spIp + "&spport=" + spPort + "&freetag=" + freeTag;
        } else if (!isM3U8) {
            playType = "vod";
            params = "fifa" + spOther + "videoid=" + cid + "&PlayType=" + playType + "&apptype=" + appType + "&spid=" + spid + "&pid=" + EncryptParams.getKDPID()
                    + "&preview=" + previewFlag + "&portalid=" + EncryptParams.getKDPortalID() + "&videoname=" + encodedVideoName + "&userid=" + userId + "&userip=" + userIP
                    + "&spip=" + spIp + "&spport=" + spPort + "&freetag=" + freeTag;
            WOLog.e(logTag, "宽带cdn参数：" + params);
        } else {
            if ("tvod".equals(videoFormat)) {
                playType = "tvod";
            } else {
                playType = "vod";
            }

            params = "fifa/video/pltv" + spOther + "videoid=" + cid + "&PlayType=" + playType + "&apptype=" + appType + "&spid=" + spid + "&pid=" + EncryptParams.getKDPID()
                    + "&preview=" + previewFlag + "&portalid=" + EncryptParams.getKDPortalID() + "&videoname=" + encodedVideoName + "&userid=" + userId + "&userip=" + userIP
                    + "&spip=" + spIp + "&spport=" + spPort + "&freetag=" + freeTag;
            WOLog.e(logTag, "宽带cdn参数：" + params);
        }

        return params;
    }

    /**
     * 根据清晰度和是否免流读取配置的cdn类型：配置为"0"时返回2，其余返回1；
     * 尚无RRS信息时从本地文件加载并返回1
     */
    public int getCDNType(int currentDefinition, boolean currentFree) {
        // Definitions 1 and -1 always read TXT_FREE_CDN, whatever the free-flow flag; other
        // definitions read TXT_FREE_CDN when free and TXT_CHARGE_CDN otherwise. Only the text "0"
        // gives 2; any other value, null included, gives 1. Example: definition 3, not free,
        // TXT_CHARGE_CDN "0" gives 2.
        int currentCdnType = 2;
        String typeFlag = "";
        // With no RRS config the bundled asset is read and this call returns 1 even if loading
        // succeeded; later calls read the settings instead.
        if(VideoSdkConfig.getInstance().getRrsInfo() == null) {

            BufferedReader reader = null;
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(
                        VideoSdkConfig.getInstance().getApplicationContext().getResources().getAssets().open("rrs_json.txt")); //打开文件
                reader = new BufferedReader(inputStreamReader);
                String line;
                String result = "";
                // Lines are joined without separators, which is enough for a JSON document.
                while ((line = reader.readLine()) != null) {
                    result += line;
                }

                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    RRSInfo tempData = gson.fromJson(result, RRSInfo.class);
                    // The config is stored only when the asset has content; a read failure leaves
                    // it unset, so the next call tries again.
                    VideoSdkConfig.getInstance().setRrsInfo(tempData);
                }
            } catch (IOException e) {
                // 读取失败时不设置RRS信息
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Config initialisation is started on every call that finds no RRS config.
            VideoSdkConfig.getInstance().getInitConfig().startInitConfig();
            return 1;
        }else
        if (currentDefinition == 1 || currentDefinition == -1) {
            typeFlag = VideoSdkConfig.getInstance().getTextInfoUtils().getTextByKey("TXT_FREE_CDN");
            if ("0".equals(typeFlag)) {
                currentCdnType = 2;
            } else {
                currentCdnType = 1;
            }

        } else {
            if (currentFree) {
                typeFlag = VideoSdkConfig.getInstance().getTextInfoUtils().getTextByKey("TXT_FREE_CDN");
                if ("0".equals(typeFlag)) {
                    currentCdnType = 2;
                } else {
                    currentCdnType = 1;
                }
            } else {
                typeFlag = VideoSdkConfig.getInstance().getTextInfoUtils().getTextByKey("TXT_CHARGE_CDN");
                if ("0".equals(typeFlag)) {
                    currentCdnType = 2;
                } else {
                    currentCdnType = 1;
                }
            }
        }

        return currentCdnType;
    }

    /**
     * Cancels pending requests on the shared HttpUtils without notifying either listener.
     */
    public void cancelHttp() {
        if (httpUtils != null) {
            httpUtils.cancelRequest();
        }
    }


    /**
     * Per-source access id: the fixed prefix plus the device token; a null token gives the text
     * "WOACSID-null" through Java string concatenation.
     */
    private String buildAccessId() {
        return "WOACSID-" + generateDeviceToken();
    }

    private String generateDeviceToken() {

        String deviceToken = null;
        try {
            String imei = Util.getIMEI(VideoSdkConfig.getInstance().getApplicationContext());
            String time = "" + TimeUtils.currentTimeMillis();

            WOLog.e(logTag,"手机的imei:" + imei + "系统时间：" + time);

            // The MD5 input is the IMEI, the current time in milliseconds and a random number from
            // 0 to 999, so two ids made in the same millisecond differ only through the random
            // part.
            deviceToken = MD5Util.string2MD5(imei + time + new Random().nextInt(1000));
        } catch (Exception e) {
            // On failure the exception is printed and the token stays null.
            e.printStackTrace();
        }

        return deviceToken;
    }

    /**
     * Starts true and is only set false after the first empty channel list, so the parse-error
     * report happens once per helper instance.
     */
    private boolean showParseError = true;

}
