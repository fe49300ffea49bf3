/*
 * Turns a video into a list of playable source addresses and hands it to an OnCompleteListener.
 * getVideoAntiLeech posts an auth request, and handleUrlData sorts the returned URL entries by
 * bitrate and maps them to VideoSourceInfo definitions 1 to 3. dispatchSources may then rewrite
 * hosts from RRS info (replaceRrsIps), ask a dispatch server for a signed redirect, or go on to
 * the m3u8 steps (resolveDefinitionSource, resolveM3u8Sources). Every successful path ends in
 * dispatchSuccess, which runs the shield check first. The fields videoId, encodedVideoName,
 * serverIp, serverPort, serverOther, freeTag and spKey are shared state: dispatchSources and
 * dispatchTimeShiftUrl must assign them before calling buildCdnUrl, which reads them. getCDNType
 * decides whether a source goes through the dispatch server (type 1) or is played directly (type
 * 2).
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
import com.unicom.common.model.network.AuthenticationResponse;
import com.unicom.common.model.network.HuaWeiVideoUrlData;
import com.unicom.common.model.network.HuaWeiVideoUrlInfo;
import com.unicom.common.model.network.PPPoEData;
import com.unicom.common.model.network.RRSInfo;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.network.callback.AuthenticationCallback;
import com.unicom.common.network.callback.DownloadM3U8Callback;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.Callback;
import com.unicom.wotv.custom.video.VideoShield;
import com.unicom.wotv.custom.video.VideoSourceInfo;
import com.unicom.wotv.custom.view.alertview.AlertView;
import com.unicom.wotv.custom.view.alertview.OnItemClickListener;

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

/**
 * @描述: 视频地址代理类
 */

public class VideoUrlProxyHelper {

    /**
     * Used as the tag for every log line and crash record written here, and as the tag given to
     * the HttpUtils instance.
     */
    private static final String logTag = VideoUrlProxyHelper.class.getSimpleName();
    /**
     * MD5 of the built CDN query plus the decoded key, sent as the spkey parameter. It is
     * overwritten on each dispatch, and keeps its previous value if hashing throws.
     */
    private String spKey;
    /**
     * 错误类型
     */
    public static final String ERROR_TYPE_AUTHENTICATION = "请重新点击播放";
    /**
     * Reported when there are no sources at all, or when the server's error message is numeric.
     */
    public static final String ERROR_TYPE_CONTENT = "该视频可能已经下架,\n或尚未录制成功";

    /**
     * url有效时长（毫秒）
     */
    public static final long URL_VALID_TIME = 20 * 600 * 1000L;

    /**
     * 源类型
     */
    private final String sourceType = "app";
    /**
     * 预览标识
     */
    private String previewFlag = "1";
    /**
     * 免流标示
     */
    private String freeTag = "1";
    /**
     * 点播类型
     */
    private String playType = "vod";
    /**
     * 视频名称
     */
    private String encodedVideoName = "";
    /**
     * Filled from the SDK user at construction; buildCdnUrl fetches it again if it is still empty
     * when a query is built.
     */
    private String userId = "";
    /**
     * sp的 IP
     */
    private String serverIp = "";
    /**
     * sp 端口号
     */
    private String serverPort = "";
    /**
     * sp其他的
     */
    private String serverOther = "";
    /**
     * 视频资源id
     */
    private String videoId = "";

    /**
     * One client per helper. Each public dispatch entry point calls cancelRequest on it before
     * issuing new requests.
     */
    private HttpUtils httpClient;

    /**
     * 视频成功附加条件监听
     */
    public interface OnCompleteListener {
        /**
         * @param message 错误信息符
         * @param code 错误号
         */
        void onError(String code, String message, String cid);

        /**
         * 请求成功响应
         *
         * @param videoSourceInfos    最终源头地址
         * @param endDispatchPosition //请求结束的时候播放位置
         * @param definition          定义
         */
        void onSuccess(List<VideoSourceInfo> videoSourceInfos, int endDispatchPosition, int definition);

        /**
         * 针对点播的词条盾
         *
         * @param videoShield
         */
        void onVideoShield(VideoShield videoShield);
    }

    /**
     * 视频成功附加条件监听
     */
    public interface OnTimeShiftCompleteListener {
        /**
         * 请求成功响应
         *
         * @param url
         */
        void onSuccess(String url);
    }

    /**
     * Used only to build dialogs; when it is null, neither the logout dialog nor the shield alert
     * is shown.
     */
    private Context context;
    /**
     * May be null, in which case results and errors from every path are dropped without notice.
     */
    private OnCompleteListener completeListener;
    /**
     * Receives only successful time-shift redirects; dispatchTimeShiftUrl reports no failures
     * through it.
     */
    private OnTimeShiftCompleteListener timeShiftListener;
    /**
     * Created lazily on the first identity error and reused afterwards; only its message text
     * changes.
     */
    private AlertView logoutDialog;

    /**
     * Reads the uid from VideoSdkConfig at construction, so the SDK user must already be set.
     */
    public VideoUrlProxyHelper(Context mContext) {
        this.context = mContext;
        httpClient = new HttpUtils(logTag);
        userId = VideoSdkConfig.getInstance().getUser().getUid();
    }

    /**
     * 完成监听
     *
     * @param listener
     */
    public void setOnCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    /**
     * 完成监听
     *
     * @param listener
     */
    public void setOnTimeShiftCompleteListener(OnTimeShiftCompleteListener listener) {
        this.timeShiftListener = listener;
    }

    /**
     * 获取视频地址
     */
    public void getVideoAntiLeech(Video video, int definition, int endDispatchPosition) {
        // The caller passes definition -1 when no definition is chosen yet, as dispatchVideoUrl
        // does.
        requestPlayAuth(video, definition, endDispatchPosition);
    }

    /**
     * Reset to 0 at the start of each auth request and set in onBefore; handleUrlData copies it
     * into every source as its request time.
     */
    private long requestStartTime;

    /**
     * Builds the auth form from the video and posts it asynchronously. The parsed reply goes to
     * handleUrlData; network, parse and empty-reply failures are reported as
     * ERROR_TYPE_AUTHENTICATION.
     */
    private void requestPlayAuth(final Video video, final int definition, final int endDispatchPosition) {
        requestStartTime = 0;
        String[] paramName = null;
        String[] paramValue = null;
        // The names are matched to paramValue by position, so both arrays must keep the same order
        // and length (six).
        paramName = new String[]{"cid", "videoType", "superCid", "tid", "uid","cdnType"};
        String videoType;
        // Video type "1" is sent as "00" and "6" as "04". Any other value, including null, is sent
        // as "01"; calling equals on the constant keeps null from throwing.
        if ("1".equals(video.getVideoType())) {
            videoType = "00";
        } else if ("6".equals(video.getVideoType())) {
            videoType = "04";
        } else {
            videoType = "01";
        }
        // The sixth value is the TXT_FREE_CDN text entry, the same key getCDNType reads.
        paramValue = new String[]{video.getCid(), videoType, video.getSuperCid(),
                video.getTid(), VideoSdkConfig.getInstance().getUser().getUid(),VideoSdkConfig.getInstance().getTextInfoUtils().getTextByKey(
                "TXT_FREE_CDN")};
        try {
            httpClient.postV2("https://auth.example/video/auth/authURL", paramName, paramValue,
                    new AuthenticationCallback("https://auth.example/video/auth/authURL") {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // Stamped right before the request goes out; the handler reads the
                            // field, not a local, when it calls handleUrlData.
                            requestStartTime = TimeUtils.currentTimeMillis();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CrashHandler.getInstance().saveCatchLog(logTag, e);
                            // A transport failure is reported with the video's cid so the listener
                            // can tell which request failed.
                            notifyError(video.getCid(), ERROR_TYPE_AUTHENTICATION);
                        }

                        @Override
                        public void onResponse(AuthenticationResponse response, int id) {
                            WOLog.e(logTag, "状态码：" + response.getCode() + "，响应信息：" + response.getResponse());
                            // An empty body skips parsing and goes straight to the error and
                            // record at the else branch.
                            if (!TextUtils.isEmpty(response.getResponse())) {
                                try {
                                    // Parsing and handleUrlData share one try, so an exception
                                    // thrown while building sources is also reported as an
                                    // authentication error and recorded.
                                    HuaWeiVideoUrlData urlData = new Gson().fromJson(response.getResponse(),
                                            HuaWeiVideoUrlData.class);
                                    handleUrlData(urlData, video, definition, endDispatchPosition, requestStartTime);
                                } catch (Exception e) {
                                    String errorMsg;
                                    notifyError(video.getCid(), ERROR_TYPE_AUTHENTICATION);
                                    if (TextUtils.isEmpty(response.getResponse())) {
                                        errorMsg = e.getMessage();
                                    } else {
                                        errorMsg = response.getResponse();
                                    }
                                    // Records the failure with code -2, the request URL, the
                                    // message and a zero last argument.
                                    VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(-2, response.getUrl(), errorMsg, 0l);
                                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                                }
                            } else {
                                notifyError(video.getCid(), ERROR_TYPE_AUTHENTICATION);
                                VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(-2, response.getUrl(), "无响应数据", 0l);
                            }
                        }
                    });
        } catch (Exception e) {
            // Only an exception thrown synchronously by postV2 lands here; it is logged and the
            // listener is not notified.
            CrashHandler.getInstance().saveCatchLog(logTag, e);
        }
    }

    /**
     * Passing null urlData sends handleUrlData into its first branch, which reports
     * ERROR_TYPE_CONTENT; the other arguments are not used on that path.
     */
    private void notifyNoSource(Video video) {
        handleUrlData(null, video, -1, 0, 0);
    }

    /**
     * 重新登录提示框
     */
    public void showLogoutDialog(String logoutMsg) {
        // The dialog is built only once; later calls skip construction and reuse it with the new
        // message.
        if (logoutDialog == null && context != null) {
            logoutDialog = new AlertView(logoutMsg, "重新登录", context);
            // Not cancelable, so the re-login button is the only way to dismiss it.
            logoutDialog.setCancelable(false);
            logoutDialog.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Logs the SDK user out, then finishes the activities and starts re-login.
                    VideoSdkConfig.getInstance().getUser().logout();
                    CrashHandler.getInstance().finishActivitysAndReLogin(context);
                }
            });
        }
        // If the dialog is already on screen the call does nothing, so a second identity error
        // does not replace the visible message.
        if (logoutDialog != null && !logoutDialog.isShowing()) {
            logoutDialog.setMsg(logoutMsg);
            logoutDialog.show();
            // Records globally that the logout dialog is showing.
            VideoSdkConfig.getInstance().setShowLogoutDialog(true);
        }
    }

    /**
     * Converts the auth payload into VideoSourceInfo entries and picks the next step. A null
     * payload gives a content error. Status "0" builds sources. An identity-error status shows the
     * logout dialog, and any other status reports the server message.
     */
    private void handleUrlData(HuaWeiVideoUrlData urlData, Video video, int definition, int
            endDispatchPosition, long requestStartTime) {
        if (null == urlData) {
            if (completeListener != null) {
                completeListener.onError("", ERROR_TYPE_CONTENT, video != null ? video.getCid() : "");
            }
        } else {
            // Only status "0" is treated as success; every other status goes to the branch at the
            // end of this method.
            if ("0".equals(urlData.getStatus())) {//校验数据
                List<VideoSourceInfo> urls = new ArrayList<>();
                List<HuaWeiVideoUrlInfo> videoUrlInfos = urlData.getVideoUrls();
                //对码率结果进行排序
                sortByBitrate(videoUrlInfos);
                boolean isM3u8 = false;
                // A null or empty URL list ends with notifyNoSource and returns at once.
                if (Util.isListNotEmpty(videoUrlInfos)) {
                    // For format "1" only the first, lowest-bitrate entry is used, as definition
                    // 1. isM3u8 is true only when the payload held exactly one entry.
                    if ("1".equals(video.getVideoFormat())) {//直播
                        isM3u8 = videoUrlInfos.size() > 1 ? false : true;
                        VideoSourceInfo videoSourceInfo = new VideoSourceInfo();
                        videoSourceInfo.setVideoDefinition(1);
                        videoSourceInfo.setCdnType(getCDNType(1, video.isFreeFlow()));
                        if (videoUrlInfos.get(0) != null) {
                            try {
                                // Stored in units of 1024, e.g. "2048" becomes 2; a non-numeric
                                // value leaves the bitrate unset.
                                videoSourceInfo.setVideoBitRate(Integer.valueOf(videoUrlInfos.get(0).getBitrate()) / 1024);
                            } catch (Exception e) {
                            }
                            videoSourceInfo.setVideoSourceUrl(videoUrlInfos.get(0).getPlayUrl());
                            //有时间偏移的地址存下回看起始地址
                            if (!TextUtils.isEmpty(videoUrlInfos.get(0).getTimeShiftUrl())) {
                                videoSourceInfo.setTimeShiftUrl(videoUrlInfos.get(0).getTimeShiftUrl());
                                try {
                                    videoSourceInfo.setTimeShiftLength(Integer.valueOf(videoUrlInfos.get(0).getTimeShiftLength
                                            ()));
                                } catch (Exception e) {
                                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                                }
                            }
                        }
                        // Added even when the first entry was null, in which case it carries only
                        // the definition and CDN type.
                        urls.add(videoSourceInfo);
                    } else {
                        // With more than three entries, definitions come from bitrate buckets
                        // instead of positions.
                        if (videoUrlInfos.size() > 3) {//地址数大于三个时按码率划分清晰度
                            for (int i = 0; i < videoUrlInfos.size(); i++) {
                                if (videoUrlInfos.get(i) != null) {
                                    VideoSourceInfo videoSourceInfo = new VideoSourceInfo();
                                    int bitRate = 0;
                                    try {
                                        // A non-numeric bitrate stays 0, which falls in the lowest
                                        // bucket.
                                        bitRate = Integer.valueOf(videoUrlInfos.get(i).getBitrate());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A null play URL makes the contains check throw after the URL
                                    // is set, so that entry is logged and never added.
                                    try {
                                        videoSourceInfo.setVideoBitRate(bitRate);
                                        // The first, lowest-bitrate entry is always definition 1,
                                        // whatever its value.
                                        if (i == 0) {
                                            videoSourceInfo.setVideoDefinition(1);
                                            videoSourceInfo.setCdnType(getCDNType(1, video.isFreeFlow()));
                                        } else {
                                            //华为的码率进行自定义转换
                                            int definite = 0;
                                            // Buckets are: up to 600 gives 1, 601 to 1024 gives 2,
                                            // 1025 to 3071 gives 3, and 3072 or more is skipped.
                                            // Sorted rates 400, 800, 900, 2000, 4000 give 400 as
                                            // 1, 800 as 2, 900 skipped, 2000 as 3 and 4000
                                            // skipped.
                                            if (bitRate <= 600) {
                                                definite = 1;
                                            } else if (bitRate > 600 && bitRate <= 1024) {
                                                definite = 2;
                                            } else if (bitRate > 1024 && bitRate < 3072) {
                                                definite = 3;
                                            } else {
                                                continue;
                                            }
                                            // Keeps only the first entry per definition; because
                                            // of the sort, that is the lowest bitrate in each
                                            // bucket. Entries after index 0 that fall in bucket 1
                                            // are always dropped here.
                                            if (hasDefinition(urls, definite)) {
                                                continue;
                                            }
                                            videoSourceInfo.setVideoDefinition(definite);
                                            videoSourceInfo.setCdnType(getCDNType(definite, video.isFreeFlow()));
                                        }
                                        videoSourceInfo.setVideoSourceUrl(videoUrlInfos.get(i).getPlayUrl());
                                        if (videoUrlInfos.get(i).getPlayUrl().contains("m3u8") && videoUrlInfos.size()
                                                == 1) {
                                            isM3u8 = true;
                                            urls.clear();
                                            urls.add(videoSourceInfo);
                                            break;
                                        } else {
                                            isM3u8 = false;
                                        }
                                        urls.add(videoSourceInfo);
                                    } catch (Exception e) {
                                        CrashHandler.getInstance().saveCatchLog(logTag, e);
                                    }
                                }
                            }
                        } else {//地址数小于或等于三个时按顺序划分清晰度
                            // With three or fewer entries, definition follows sorted position:
                            // index 0 is 1, index 1 is 2, index 2 is 3.
                            for (int i = 0; i < videoUrlInfos.size(); i++) {
                                if (videoUrlInfos.get(i) != null) {
                                    VideoSourceInfo videoSourceInfo = new VideoSourceInfo();
                                    int bitRate = 0;
                                    try {
                                        // An empty bitrate becomes 0 directly, and a non-numeric
                                        // one stays 0 through the empty catch.
                                        bitRate = TextUtils.isEmpty(videoUrlInfos.get(i).getBitrate()) ? 0 :
                                                Integer.valueOf(videoUrlInfos.get(i).getBitrate());
                                    } catch (Exception e) {

                                    }
                                    try {
                                        videoSourceInfo.setVideoBitRate(bitRate);
                                        int definite = 0;
                                        // Only indices 0 to 2 can occur in this branch, so every
                                        // entry gets a definition from the switch.
                                        switch (i) {
                                            case 0:
                                                definite = 1;
                                                break;
                                            case 1:
                                                definite = 2;
                                                break;
                                            case 2:
                                                definite = 3;
                                                break;
                                        }
                                        videoSourceInfo.setVideoDefinition(definite);
                                        videoSourceInfo.setCdnType(getCDNType(definite, video.isFreeFlow()));
                                        videoSourceInfo.setVideoSourceUrl(videoUrlInfos.get(i).getPlayUrl());
                                        // A single entry whose URL contains "m3u8" sets isM3u8 and
                                        // becomes the only source; with two or three entries
                                        // isM3u8 ends false.
                                        if (videoUrlInfos.get(i).getPlayUrl().contains("m3u8") && videoUrlInfos.size()
                                                == 1) {
                                            isM3u8 = true;
                                            urls.clear();
                                            urls.add(videoSourceInfo);
                                            break;
                                        } else {
                                            isM3u8 = false;
                                        }
                                        urls.add(videoSourceInfo);
                                    } catch (Exception e) {
                                        CrashHandler.getInstance().saveCatchLog(logTag, e);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    notifyNoSource(video);
                    return;
                }
                // Only the first source gets an access id here; replaceRrsIps later gives each
                // other source its own.
                if (Util.isListNotEmpty(urls)) {//生产发起一个accessId
                    urls.get(0).setAccessId(generateAccessId());
                    for (int j = 0; j < urls.size(); j++) {
                        if (video != null) {
                            // Formats "1" and "tstv" mark every source as live; any other format
                            // marks them not live.
                            if ("1".equals(video.getVideoFormat()) || "tstv".equals(video.getVideoFormat())) {
                                urls.get(j).setLive(true);
                            } else {
                                urls.get(j).setLive(false);
                            }
                        }
                        // A direct (type 2), non-m3u8 source gets its source URL copied into the
                        // index and final URLs, so it can play without the dispatch server.
                        if (!TextUtils.isEmpty(urls.get(j).getVideoSourceUrl()) && !isM3u8 && urls.get(j).getCdnType() == 2) {
                            urls.get(j).setVideoIndexUrl(urls.get(j).getVideoSourceUrl());
                            urls.get(j).setVideoUrl(urls.get(j).getVideoIndexUrl());
                        }
                        urls.get(j).setRequestTime(requestStartTime);
                    }
                    // A single m3u8 source whose definition-1 CDN type is 2 has its playlist
                    // resolved by resolveDefinitionSource; every other case goes to
                    // dispatchSources with processing on.
                    if (isM3u8) {
                        if (getCDNType(1, video.isFreeFlow()) == 2) {//解析是SP的m3u8
                            resolveDefinitionSource(urls, video, definition,
                                    endDispatchPosition);
                        } else {
                            dispatchSources(urls, video, definition, endDispatchPosition, true);
                        }
                    } else {
                        dispatchSources(urls, video, definition, endDispatchPosition, true);
                    }
                } else {
                    //如果源都为空。抛出错误
                    notifyNoSource(video);
                }
            } else {
                // An identity-error status shows the logout dialog instead of calling the
                // listener.
                if (Constants.isIdentityError(urlData.getStatus())) {//token失效显示提示框
                    showLogoutDialog(urlData.getMessage());
                } else {
                    if (completeListener != null) {
                        // When Util.isNumBerStr accepts the server message as a number, e.g.
                        // "404", the generic content error is sent instead; other text is passed
                        // through as is.
                        completeListener.onError("", Util.isNumBerStr(urlData.getMessage()) ? ERROR_TYPE_CONTENT :
                                urlData.getMessage(), video != null ? video.getCid() : "");
                    }
                }
            }
        }
    }

    /**
     * 根据码率的比较对于Info进行排序
     *
     * @param list
     */
    private void sortByBitrate(List<HuaWeiVideoUrlInfo> list) {
        // Lists with fewer than two elements are left untouched.
        if (Util.isListNotEmpty(list) && list.size() > 1) {
            Collections.sort(list, new Comparator<HuaWeiVideoUrlInfo>() {

                @Override
                public int compare(HuaWeiVideoUrlInfo info1, HuaWeiVideoUrlInfo info2) {
                    // A parse failure leaves a value at 0. If info1 fails, b2 is never parsed and
                    // the pair compares equal; if only info2 fails, e.g. "800" against "abc",
                    // info2 sorts first.
                    int b1 = 0, b2 = 0;
                    try {
                        b1 = Integer.valueOf(info1.getBitrate());
                        b2 = Integer.valueOf(info2.getBitrate());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Ascending order. Collections.sort is stable, so equal bitrates keep their
                    // payload order.
                    if (b1 > b2) {
                        return 1;
                    } else if (b1 == b2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    }

    /**
     * 解析清晰度源
     *
     * @param urls                //请求单元
     * @param video
     * @param definition
     * @param endDispatchPosition
     */
    private void resolveDefinitionSource(final List<VideoSourceInfo> urls, final Video video, final int definition, final int endDispatchPosition) {
        // Picks the source for the requested definition (the first one for -1) and fills its index
        // URL. A non-m3u8 source goes straight to dispatchSources. An m3u8 index is downloaded
        // from a rewritten host, and the parsed list, or the original list if nothing was parsed,
        // is then dispatched. Any exception, including one from missing RRS data, ends in
        // notifyNoSource.
        try {
            VideoSourceInfo sourceInfo = getVideoInfoByDefinite(urls, definition);
            // When no source matches and definition is not -1, the method returns without
            // notifying the listener.
            if (sourceInfo != null) {
                if (TextUtils.isEmpty(sourceInfo.getVideoIndexUrl())) {
                    sourceInfo.setVideoIndexUrl(sourceInfo.getVideoSourceUrl());
                }
                // The lookup returns the same object as sourceInfo, so this tests the URL just
                // set.
                if (!getVideoInfoByDefinite(urls, definition).getVideoSourceUrl().contains("m3u8")) {
                    dispatchSources(urls, video, definition, endDispatchPosition, true);
                } else {
                    // In this branch the RRS info and its free RRS are read without a null check;
                    // if either is missing, the resulting exception reaches the catch and
                    // notifyNoSource.
                    if (definition == -1 && urls.size() == 1) {

                        String originIp = VideoSourceInfo.getUrlIP(sourceInfo.getVideoIndexUrl());
                        String originReservePro = VideoSourceInfo.getUrlReserveIP(sourceInfo
                                .getVideoIndexUrl());
                        // Replaces the URL's major host part and then its reserve part with the
                        // free RRS addresses.
                        String url = sourceInfo.getVideoIndexUrl().replace(originIp, VideoSdkConfig
                                .getInstance().getRrsInfo().getFreeRRS().getMajorIP()).replace
                                (originReservePro, VideoSdkConfig.getInstance().getRrsInfo()
                                        .getFreeRRS().getReserveIP());

                        //根据accessId缓存数据
                        httpClient.downloadFile(url, sourceInfo.getAccessId(), new DownloadM3U8Callback
                                (urls, video.isFreeFlow(), definition, StorageManageUtils
                                        .getFileFolder("file"),
                                        TimeUtils.currentTimeMillis() + "", 2) {
                            @Override
                            public void parseSourceUrls(List<VideoSourceInfo> urlList) {
                                // Both outcomes dispatch with processing on, so replaceRrsIps
                                // still runs on whichever list is used.
                                if (Util.isListNotEmpty(urlList)) {
                                    dispatchSources(urlList, video, definition, endDispatchPosition, true);
                                } else {
                                    dispatchSources(urls, video, definition, endDispatchPosition, true);
                                }
                            }

                            @Override
                            public void inProgress(float progress, long total, int id) {

                            }
                        });
                    } else {
                        //获取二级缓存index-sub文件
                        String originIp = VideoSourceInfo.getUrlIP(sourceInfo.getVideoIndexUrl());
                        String originReservePro = VideoSourceInfo.getUrlReserveIP(sourceInfo
                                .getVideoIndexUrl());
                        String url = "";
                        // Without RRS info only the major host part is replaced, using a fixed
                        // fallback address; the reserve part is kept.
                        if (VideoSdkConfig.getInstance().getRrsInfo() != null) {
                            url = sourceInfo.getVideoIndexUrl().replace(originIp,
                                    VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS()
                                            .getMajorIP())
                                    .replace(originReservePro, VideoSdkConfig.getInstance().getRrsInfo()
                                            .getFreeRRS().getReserveIP());
                        } else {
                            //没有RRS信息时使用默认地址
                            url = sourceInfo.getVideoIndexUrl().replace(originIp,
                                    "203.0.113.198");
                        }

                        httpClient.downloadFile(url, sourceInfo.getAccessId(), new
                                DownloadM3U8Callback(urls, video.isFreeFlow(), definition,
                                StorageManageUtils.getFileFolder("file"),
                                TimeUtils.currentTimeMillis() + "", 2) {
                            @Override
                            public void parseSourceUrls(List<VideoSourceInfo> urlList) {
                                if (Util.isListNotEmpty(urlList)) {
                                    dispatchSources(urlList, video, definition, endDispatchPosition, true);
                                } else {
                                    dispatchSources(urls, video, definition, endDispatchPosition, true);
                                }
                            }

                            @Override
                            public void inProgress(float progress, long total, int id) {
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(logTag, e);
            notifyNoSource(video);
        }
    }

    /**
     * 未解析到真实地址，接口数据仍是m3u8
     *
     * @param video
     * @param sources
     */
    private void resolveM3u8Sources(final Video video, final List<VideoSourceInfo> sources, final int definition, final int endDispatchPosition, final boolean replaceRrsIp) {
        // Runs after the dispatch server returned an m3u8 index URL. If the chosen source's index
        // is not m3u8, the sources are delivered directly; otherwise the playlist is downloaded
        // and parsed into real source URLs.
        if (!getVideoInfoByDefinite(sources, definition).getVideoIndexUrl().contains("m3u8")) {
            dispatchSuccess(video, sources, endDispatchPosition, definition);
        } else {
            String url = getVideoInfoByDefinite(sources, definition).getVideoIndexUrl();

            //下载m3u8列表，解析出真正的源地址
            if (definition == -1 && sources.size() == 1) {
                // The field, not a local, is read inside the callback, so it reflects the most
                // recent call when several downloads overlap.
                singleM3u8Mode = true;
            } else {
                singleM3u8Mode = false;
            }
            httpClient.downloadFile(url, new DownloadM3U8Callback(sources, replaceRrsIp, definition,
                    StorageManageUtils.getFileFolder("file"),
                    TimeUtils.currentTimeMillis() + "", 1) {
                @Override
                public void parseSourceUrls(List<VideoSourceInfo> urlList) {
                    // Replaces the caller's list contents in place, and that same list object is
                    // what the listener receives. An empty parse result keeps the original
                    // entries.
                    if (Util.isListNotEmpty(urlList)) {//重新将m3u8设置成源
                        sources.clear();
                        for (int i = 0; i < urlList.size(); i++) {
                            // In single mode every parsed entry except definition 1 gets a fresh
                            // access id; definition-1 entries keep the id the parser gave them.
                            if (singleM3u8Mode && urlList.get(i).getVideoDefinition() != 1) {
                                urlList.get(i).setAccessId(generateAccessId());
                            }
                            sources.add(urlList.get(i));
                        }
                    }
                    // Called whether or not parsing produced entries.
                    dispatchSuccess(video, sources, endDispatchPosition, definition);
                }

                @Override
                public void inProgress(float progress, long total, int id) {

                }
            });
        }
    }

    /**
     * Written by resolveM3u8Sources before each download and read in its callback.
     */
    boolean singleM3u8Mode;

    /**
     * 替换rrs的IP
     *
     * @param urls
     */
    private void replaceRrsIps(List<VideoSourceInfo> urls, boolean replaceRrsIp) {
        // Nothing is done when the list is empty or RRS info is absent, so no access ids, validity
        // times or free flags are assigned in that case.
        if (Util.isListNotEmpty(urls) && VideoSdkConfig.getInstance().getRrsInfo() != null) {
            for (int i = 0; i < urls.size(); i++) {
                // Host parts are extracted from the URLs before any rewriting, so both
                // replacements below search for the original values.
                String videoExistIp = VideoSourceInfo.getUrlIP(urls.get(i).getVideoUrl());
                String videoBackupProvincialIp = VideoSourceInfo.getUrlReserveIP(urls.get(i).getVideoUrl());
                String timeExistIp = VideoSourceInfo.getUrlIP(urls.get(i).getTimeShiftUrl());
                String timeBackupProvincialIp = VideoSourceInfo.getUrlReserveIP(urls.get(i).getTimeShiftUrl());
                // A missing id gets a new one. An entry that repeats entry 0's id is given its
                // own; entries are compared only with entry 0.
                if (TextUtils.isEmpty(urls.get(i).getAccessId())) {
                    urls.get(i).setAccessId(generateAccessId());
                } else {
                    if (i != 0 && urls.get(0).getAccessId().equals(urls.get(i).getAccessId())) {//为保证独立性，强制生成accessID
                        urls.get(i).setAccessId(generateAccessId());
                    }
                }
                // The CDN type is recomputed per entry from its definition and the free-flow flag,
                // overriding what earlier steps set.
                urls.get(i).setCdnType(getCDNType(urls.get(i).getVideoDefinition(), replaceRrsIp));
                // Obtain time and validity are set only when still unset (0 or less), so values
                // from an earlier pass survive. The default validity is 20 * 600 * 1000 =
                // 12,000,000 ms, i.e. 200 minutes.
                if (urls.get(i).getObtainTime() <= 0) {
                    urls.get(i).setObtainTime(TimeUtils.currentTimeMillis());
                }
                if (urls.get(i).getValidTime() <= 0) {
                    urls.get(i).setValidTime(URL_VALID_TIME);
                }

                // Definition 1 is always marked free; other definitions follow the free-flow flag.
                if (urls.get(i).getVideoDefinition() == 1) {
                    urls.get(i).setFree(true);
                } else {
                    urls.get(i).setFree(replaceRrsIp);
                }
                if (VideoSdkConfig.getInstance().getRrsInfo() != null) {
                    //替换源ip
                    if (!TextUtils.isEmpty(urls.get(i).getVideoUrl()) && urls.get(i).getCdnType() == 2) {
                        if (replaceRrsIp || urls.get(i).getVideoDefinition() == 1) {
                            if (VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS() != null) {
                                // The major part is replaced only when both addresses are
                                // non-empty and differ. String.replace swaps every literal
                                // occurrence of the old text.
                                if (!TextUtils.isEmpty(videoExistIp) && !TextUtils.isEmpty(VideoSdkConfig
                                        .getInstance().getRrsInfo().getFreeRRS().getMajorIP()) && !
                                        VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS()
                                                .getMajorIP().equals(videoExistIp)) {
                                    try {
                                        urls.get(i).setVideoUrl(urls.get(i).getVideoUrl()
                                                .replace(videoExistIp, VideoSdkConfig.getInstance()
                                                        .getRrsInfo().getFreeRRS().getMajorIP()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Applied to the already-updated URL, after the major part has
                                // been replaced.
                                if (!TextUtils.isEmpty(videoBackupProvincialIp) && !TextUtils
                                        .isEmpty(VideoSdkConfig.getInstance()
                                                .getRrsInfo().getFreeRRS().getReserveIP()) && !
                                        VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS()
                                                .getReserveIP().equals(videoBackupProvincialIp)) {
                                    try {
                                        urls.get(i).setVideoUrl(urls.get(i).getVideoUrl()
                                                .replace(videoBackupProvincialIp, VideoSdkConfig
                                                        .getInstance().getRrsInfo().getFreeRRS()
                                                        .getReserveIP()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            if (VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS() != null) {
                                if (!TextUtils.isEmpty(videoExistIp) && !TextUtils.isEmpty(VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getMajorIP()) && !
                                        VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getMajorIP().equals(videoExistIp)) {
                                    try {
                                        urls.get(i).setVideoUrl(urls.get(i).getVideoUrl().replace(videoExistIp, VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getMajorIP()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (!TextUtils.isEmpty(videoBackupProvincialIp) && !
                                        TextUtils.isEmpty(VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getReserveIP()) && !
                                        VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getReserveIP().equals(videoBackupProvincialIp)) {
                                    try {
                                        urls.get(i).setVideoUrl(urls.get(i).getVideoUrl().replace(videoBackupProvincialIp, VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getReserveIP()));

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    // The time-shift URL follows the same choice of RRS and the same replacement
                    // rules as the video URL above.
                    if (!TextUtils.isEmpty(urls.get(i).getTimeShiftUrl()) && VideoSdkConfig.getInstance().getRrsInfo() != null&&urls.get(i).getCdnType() == 2) {
                        if (replaceRrsIp || urls.get(i).getVideoDefinition() == 1) {
                            if (VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS() != null) {
                                if (!TextUtils.isEmpty(timeExistIp) && !TextUtils.isEmpty(VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getMajorIP()) && !
                                        VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getMajorIP().equals(timeExistIp)) {
                                    urls.get(i).setTimeShiftUrl(urls.get(i).getTimeShiftUrl().replace(timeExistIp, VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getMajorIP()));
                                }
                                if (!TextUtils.isEmpty(timeBackupProvincialIp) && !TextUtils.isEmpty(VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getReserveIP()) && !
                                        VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getReserveIP().equals(timeBackupProvincialIp)) {
                                    urls.get(i).setTimeShiftUrl(urls.get(i).getTimeShiftUrl().replace(timeBackupProvincialIp, VideoSdkConfig.getInstance().getRrsInfo().getFreeRRS().getReserveIP()));
                                }
                            }
                        } else {
                            if (VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS() != null) {
                                if (!TextUtils.isEmpty(timeExistIp) && !TextUtils.isEmpty(VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getMajorIP()) && !
                                        VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getMajorIP().equals(timeExistIp)) {
                                    urls.get(i).setTimeShiftUrl(urls.get(i).getTimeShiftUrl().replace(timeExistIp, VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getMajorIP()));
                                }
                                if (!TextUtils.isEmpty(timeBackupProvincialIp) && !TextUtils.isEmpty(VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getReserveIP()) && !
                                        VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getReserveIP().equals(timeBackupProvincialIp)) {
                                    urls.get(i).setTimeShiftUrl(urls.get(i).getTimeShiftUrl().replace(timeBackupProvincialIp, VideoSdkConfig.getInstance().getRrsInfo().getOrientRRS().getReserveIP()));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 是否有该码率
     *
     * @param sourceInfos
     * @param definite    码率类型
     * @return
     */
    private boolean hasDefinition(List<VideoSourceInfo> sourceInfos, int definite) {
        // Linear scan for the first entry with the definition; a null or empty list gives false.
        boolean hasDefine = false;
        if (Util.isListNotEmpty(sourceInfos)) {
            for (int i = 0; i < sourceInfos.size(); i++) {
                if (sourceInfos.get(i).getVideoDefinition() == definite) {
                    hasDefine = true;
                    return hasDefine;
                }
            }
        }
        return hasDefine;
    }

    /**
     * 分发本地视频url给播放器
     *
     * @param video
     * @param pattern
     */
    public void dispatchVideoUrl(Video video, int pattern) {
        // Cancels pending requests first. A locally stored URL is delivered as one ready source;
        // otherwise the full auth flow runs with definition -1, and pattern is used as the end
        // dispatch position.
        if (httpClient != null) {
            httpClient.cancelRequest();
        }
        if (!TextUtils.isEmpty(video.getVideoUrl())) {
            List<VideoSourceInfo> sourceInfos = new ArrayList<>();
            VideoSourceInfo sourceInfo = new VideoSourceInfo();
            sourceInfo.setVideoSourceUrl(video.getVideoUrl());
            sourceInfo.setVideoIndexUrl(video.getVideoUrl());
            sourceInfo.setVideoUrl(video.getVideoUrl());  //设置url调度后
            sourceInfo.setVideoBitRate(0);
            sourceInfo.setVideoDefinition(1);
            // Because this entry's own type is 2, dispatchSources reaches dispatchSuccess for it
            // even when getCDNType(-1) returns 1, since that path checks the entry's type at index
            // 0.
            sourceInfo.setCdnType(2);
            sourceInfo.setFree(true);
            sourceInfo.setObtainTime(TimeUtils.currentTimeMillis());
            sourceInfo.setValidTime(URL_VALID_TIME);
            sourceInfos.add(sourceInfo);
            // Processing is off, so replaceRrsIps does not touch this local URL.
            dispatchSources(sourceInfos, video, -1, 0, false);
        } else {
            getVideoAntiLeech(video, -1, pattern);
        }
    }

    /**
     * Looks up the shield for the video's time range. Only a complete shield with a non-empty
     * message and a context shows an alert, but the shield is returned in every case.
     */
    private VideoShield checkVideoShield(final Video video, long startTime, long endTime) {
        VideoShield videoShield = VideoSdkConfig.getInstance().getTextInfoUtils().videoShield(video, startTime, endTime);
        if (videoShield != null) {
            if (this.context != null) {
                if (!TextUtils.isEmpty(videoShield.getMessage())) {
                    //完全盾，显示提示
                    if (videoShield.isCompleteShield()) {
                        new AlertView("(温馨提示)", videoShield.getMessage(), "知道啦", null, null, this.context, AlertView.Style.Alert, null).show();
                    }
                }
            }
        }
        return videoShield;
    }

    /**
     * 请求成功处理
     *
     * @param video               视频
     * @param sources             源数据
     * @param endDispatchPosition 起播点
     * @param definition          清晰度
     */
    private void dispatchSuccess(final Video video, final List<VideoSourceInfo> sources, int endDispatchPosition, int definition) {
        // Without a listener nothing happens, and the shield lookup is skipped too.
        if (completeListener != null) {
            //词条盾校验
            VideoShield videoShield = checkVideoShield(video, video.getStartTime(), video.getEndTime());
            if (videoShield != null) {

                // A complete shield suppresses onSuccess; a partial shield delivers the sources
                // first and then the shield.
                if (videoShield.isCompleteShield()) {
                    completeListener.onVideoShield(videoShield);
                } else {
                    completeListener.onSuccess(sources, endDispatchPosition, definition);
                    completeListener.onVideoShield(videoShield);
                }

            } else {
                completeListener.onSuccess(sources, endDispatchPosition, definition);
            }
        }
    }

    /**
     * 分发播放器
     *
     * @param sourceInfos         源数据
     * @param video               视频
     * @param definition          清晰度
     * @param endDispatchPosition 起播点
     */
    public void dispatchVideoUrlByChangeDefinition(List<VideoSourceInfo> sourceInfos, Video video, int definition, int endDispatchPosition) {
        // Switches definition on an existing source list. A source of type 1 is re-dispatched
        // without processing, type 2 goes through resolveDefinitionSource, and any other type does
        // nothing.
        if (Util.isListNotEmpty(sourceInfos) && video != null) {
            if (httpClient != null) {
                httpClient.cancelRequest();
            }
            List<VideoSourceInfo> sourceTemps = new ArrayList<>();
            // Shallow copy: the list is separate, so clearing it later leaves the caller's list
            // alone, but the entries are shared and setters in later steps change the caller's
            // objects.
            sourceTemps.addAll(sourceInfos);
            // Defaults to index 0 when no entry has the requested definition.
            int i = getDefiniteVideoInfo(sourceInfos, definition);
            int cdnType = sourceInfos.get(i).getCdnType();
            if (cdnType == 1) {
                dispatchSources(sourceTemps, video, definition, endDispatchPosition, false);
            } else if (cdnType == 2) {
                resolveDefinitionSource(sourceTemps, video, definition, endDispatchPosition);
            }
        }
    }

    /**
     * 分发调度给浏览器
     *
     * @param video
     */
    public void dispatchTimeShiftUrl(Video video, String urlIndex, int definition) {
        // Builds a signed time-shift ("tstv") query for urlIndex and reports only a valid redirect
        // URL to timeShiftListener. The shared fields read by buildCdnUrl are all assigned before
        // it is called.
        if (httpClient != null) {
            httpClient.cancelRequest();
        }
        boolean replaceRrsIp = video.isFreeFlow();
        boolean isOrient = video.isOrient();
        String timeParams;
        videoId = video.getCid();
        encodedVideoName = EncodeAndDecodeUtil.encodeBase64(video.getVideoName().getBytes()).replaceAll(" ", "");
        serverIp = VideoSourceInfo.getUrlIP(urlIndex);
        serverPort = VideoSourceInfo.getUrlSpport(urlIndex);
        serverOther = VideoSourceInfo.getUrlSpOther(urlIndex);
        // A host in this address range is replaced by one fixed host before it is embedded in the
        // query.
        if (this.serverIp.startsWith("203.0.113")) {
            this.serverIp = "203.0.113.70";
        }
        // Orient videos use the orient SPID and key with freeTag 1. Others use the free SPID, with
        // freeTag 1 when the video is free-flow, the definition is 1 or the format is "tvod", and
        // 0 otherwise.
        if (isOrient) {
            freeTag = "1";
            timeParams = buildCdnUrl("tstv", urlIndex.contains("m3u8"), EncryptParams.getKDOrientSPID());
            try {
                // spKey is the MD5 of the query followed by the decoded key; if that throws, the
                // previous spKey is sent.
                spKey = MD5Util.string2MD5(timeParams + EncodeAndDecodeUtil.decodeContent(EncryptParams.getKDOrientKey()));
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }
        } else {
            if (replaceRrsIp || definition == 1 || "tvod".equals(video.getVideoFormat())) {
                freeTag = "1";
            } else {
                freeTag = "0";
            }
            timeParams = buildCdnUrl("tstv", urlIndex.contains("m3u8"), EncryptParams.getKDFreeSPID());
            try {
                spKey = MD5Util.string2MD5(timeParams + EncodeAndDecodeUtil.decodeContent
                        (EncryptParams.getKDFreeKey()));
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }
        }
        final String url = "http://dir.example:809/" + timeParams + "&spkey=" + spKey;
        httpClient.get(url, new Callback<PPPoEData>() {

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
                String string = response.body().string();
                WOLog.e("HTTP", string);
                return new Gson().fromJson(string, PPPoEData.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only printed; the time-shift listener is never told about them.
                e.printStackTrace();
            }

            @Override
            public void onResponse(PPPoEData pppoeData, int id) {
                // Success requires result code "0", a non-empty URL and isvideo "1"; any other
                // reply is ignored without notice.
                if (pppoeData != null && "0".equals(pppoeData.getResultcode()) && !TextUtils.isEmpty(pppoeData
                        .getUrl()) && "1".equals(pppoeData.getIsvideo())) {
                    if (timeShiftListener != null) {
                        timeShiftListener.onSuccess(pppoeData.getUrl());
                    }
                }
            }
        });
    }

    /**
     * 分发播放器
     *
     * @param sourceInfos         源数据
     * @param video               视频
     * @param definition          清晰度
     * @param endDispatchPosition 起播点
     * @param processSource       是否先处理源地址
     */
    private void dispatchSources(final List<VideoSourceInfo> sourceInfos, final Video video, final int definition, final int endDispatchPosition, boolean processSource) {
        // Delivers or schedules the sources. Nothing happens when the list is empty or the video
        // is null.
        if (Util.isListNotEmpty(sourceInfos) && video != null) {
            boolean replaceRrsIp = video.isFreeFlow();
            // A failure while rewriting is logged and the flow continues with the partly updated
            // list.
            if (processSource) {
                try {
                    replaceRrsIps(sourceInfos, replaceRrsIp);
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                }
            }
            boolean isOrient = video.isOrient();
            // The branch depends on the requested definition's CDN type, not on the entries' own
            // types; type 2 is delivered straight away.
            final int cdnType = getCDNType(definition, video.isFreeFlow());
            if (cdnType == 2) {
                if (Util.isListNotEmpty(sourceInfos)) {
                    dispatchSuccess(video, sourceInfos, endDispatchPosition, definition);
                } else {
                    notifyNoSource(video);
                }
            } else {
                // On the type-1 path the chosen entry (index 0 when no match) must itself be type
                // 1 to go through the dispatch server; any other entry type is delivered directly.
                final int i = getDefiniteVideoInfo(sourceInfos, definition);
                int internalCdnType = sourceInfos.get(i).getCdnType();
                if (internalCdnType == 1) {
                    // These shared fields must be set before buildCdnUrl runs, since it reads them
                    // to build the query.
                    videoId = video.getCid();
                    encodedVideoName = EncodeAndDecodeUtil.encodeBase64(video.getVideoName().getBytes()).replaceAll(" ", "");
                    serverIp = VideoSourceInfo.getUrlIP(sourceInfos.get(i).getVideoSourceUrl());
                    serverPort = VideoSourceInfo.getUrlSpport(sourceInfos.get(i).getVideoSourceUrl());
                    serverOther = VideoSourceInfo.getUrlSpOther(sourceInfos.get(i).getVideoSourceUrl());
                    if (this.serverIp.startsWith("203.0.113")) {
                        this.serverIp = "203.0.113.70";
                    }
                    final String cdnUrl;
                    // Definition -1 is treated as live: it always uses the free SPID and key with
                    // freeTag 1, ahead of the orient check.
                    if (definition == -1) {//直播
                        freeTag = "1";
                        cdnUrl = buildCdnUrl(video.getVideoFormat(), sourceInfos.get(i).getVideoSourceUrl().contains("m3u8"), EncryptParams.getKDFreeSPID());
                        try {
                            spKey = MD5Util.string2MD5(cdnUrl + EncodeAndDecodeUtil.decodeContent(EncryptParams.getKDFreeKey()));
                        } catch (Exception e) {
                            CrashHandler.getInstance().saveCatchLog(logTag, e);
                        }
                    } else if (isOrient) {
                        freeTag = "1";
                        cdnUrl = buildCdnUrl(video.getVideoFormat(), sourceInfos.get(i).getVideoSourceUrl().contains("m3u8"), EncryptParams.getKDOrientSPID());
                        try {
                            spKey = MD5Util.string2MD5(cdnUrl + EncodeAndDecodeUtil.decodeContent(EncryptParams.getKDOrientKey()));
                        } catch (Exception e) {
                            CrashHandler.getInstance().saveCatchLog(logTag, e);
                        }
                    } else {
                        // Non-orient, non-live: freeTag is 1 for free-flow videos or definition-1
                        // entries, and 0 otherwise.
                        if (replaceRrsIp || sourceInfos.get(i).getVideoDefinition() == 1) {
                            freeTag = "1";
                        } else {
                            freeTag = "0";
                        }
                        cdnUrl = buildCdnUrl(video.getVideoFormat(), sourceInfos.get(i).getVideoSourceUrl().contains("m3u8"), EncryptParams.getKDFreeSPID());
                        try {
                            spKey = MD5Util.string2MD5(cdnUrl + EncodeAndDecodeUtil.decodeContent
                                    (EncryptParams.getKDFreeKey()));
                        } catch (Exception e) {
                            CrashHandler.getInstance().saveCatchLog(logTag, e);
                        }
                    }
                    String url = "http://dir.example:809/" + cdnUrl + "&spkey=" + spKey;
                    WOLog.e(logTag, "url:" + url);
                    httpClient.get(url, new Callback<PPPoEData>() {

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
                            String string = response.body().string();
                            WOLog.e("HTTP", string);
                            return new Gson().fromJson(string, PPPoEData.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport failures, bad result codes and null replies all end in the
                            // same scheduling error.
                            notifyScheduleError(video != null ? video.getCid() : "");
                            CrashHandler.getInstance().saveCatchLog(logTag, e);
                        }

                        @Override
                        public void onResponse(PPPoEData pppoeData, int id) {
                            if (pppoeData != null) {
                                if ("0".equals(pppoeData.getResultcode()) && !TextUtils.isEmpty(pppoeData.getUrl()) && "1".equals(pppoeData.getIsvideo())) {
                                    // The redirect URL becomes the chosen entry's index URL, and
                                    // possibly its final URL as well.
                                    sourceInfos.get(i).setVideoIndexUrl(pppoeData.getUrl());
                                    // A live request with several sources, or a redirect that is
                                    // not m3u8, is delivered directly. For example, definition 2
                                    // with an m3u8 redirect goes to resolveM3u8Sources to be
                                    // parsed.
                                    if ((definition == -1 && sourceInfos.size() > 1) ||
                                            !sourceInfos.get(i).getVideoIndexUrl().contains("m3u8")) {
                                        sourceInfos.get(i).setVideoUrl(pppoeData.getUrl());
                                        dispatchSuccess(video, sourceInfos, endDispatchPosition, definition);

                                    } else {
                                        resolveM3u8Sources(video, sourceInfos, definition, endDispatchPosition, video.isFreeFlow());
                                    }
                                } else {
                                    notifyScheduleError(video != null ? video.getCid() : "");
                                }
                            } else {
                                notifyScheduleError(video != null ? video.getCid() : "");
                            }
                        }
                    });
                } else {
                    //其他CDN类型直接回调，也需要进行词条盾
                    dispatchSuccess(video, sourceInfos, endDispatchPosition, definition);
                }
            }
        }
    }

    private void notifyScheduleError(String cid) {
        if (completeListener != null) {
            // Sends a fixed scheduling-failure message with an empty code.
            completeListener.onError("", "接口错误，调度失败!", cid);
        }
    }

    private void notifyError(String cid, String msg) {
        if (completeListener != null) {
            // Same listener call as notifyScheduleError, but with the caller's message.
            completeListener.onError("", msg, cid);
        }
    }

    /**
     * 获取指定码率源的角标
     *
     * @param videoInfos 源数据
     * @param definition
     * @return
     */
    public int getDefiniteVideoInfo(List<VideoSourceInfo> videoInfos, int definition) {

        // Returns the first index whose definition matches, or 0 when none matches or the list is
        // empty. With definitions [1, 2, 3], definition 3 gives 2 and -1 gives 0.
        int index = 0;
        if (Util.isListNotEmpty(videoInfos)) {
            for (int i = 0; i < videoInfos.size(); i++) {
                if (videoInfos.get(i).getVideoDefinition() == definition) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 清晰的查找源
     *
     * @param definite 码率类型
     */
    public VideoSourceInfo getVideoInfoByDefinite(List<VideoSourceInfo> sourceInfos, int definite) {

        // Returns the first exact match. For -1 with no match it falls back to the first entry,
        // and for any other definition it returns null; a null or empty list also gives null.
        if (Util.isListNotEmpty(sourceInfos)) {
            for (int i = 0; i < sourceInfos.size(); i++) {
                if (sourceInfos.get(i).getVideoDefinition() == definite) {
                    return sourceInfos.get(i);
                }
            }
            //未指定清晰度时取第一个源
            if (definite == -1) {
                return sourceInfos.get(0);
            }
        }
        return null;
    }

    /**
     * 查询移动或联通参数
     *
     * @return
     */
    private String buildCdnUrl(String videoFormat, boolean m3u8, String spId) {
        // Assembles the dispatch query from the shared fields and the arguments, so every field it
        // reads must already hold the current video's values.
        if (TextUtils.isEmpty(userId)) {
            userId = VideoSdkConfig.getInstance().getUser().getUid();
        }
        String cdnUrl = "";
        // Adds a leading slash to the shared field itself, so the change persists for later calls.
        if (!serverOther.startsWith("/")) {
            serverOther = "/" + serverOther;
        }
        String urlIp = VideoSdkConfig.getInstance().getUserIP();
        // An empty user IP is replaced by a fixed local-network address.
        if (TextUtils.isEmpty(urlIp)) {
            urlIp = "192.168.1.1";
        }
        // Formats other than "1" and "tstv" use the on-demand layout. A non-m3u8 source uses the
        // plain prefix with PlayType vod; an m3u8 source uses the pltv video prefix with PlayType
        // tvod for the "tvod" format and vod otherwise. For example, "tvod" with m3u8 gives prefix
        // fifa/video/pltv and PlayType=tvod.
        if (!"1".equals(videoFormat) && !"tstv".equals(videoFormat)) {//点播或回看
            if (!m3u8) {
                playType = "vod";
                cdnUrl = "fifa" + serverOther + "videoid=" + videoId + "&PlayType=" + playType + "&apptype=app&spid="
                        + spId + "&pid=" + EncryptParams.getKDPID() + "&preview=" + previewFlag + "&portalid="
                        + EncryptParams.getKDPortalID() + "&videoname=" + encodedVideoName + "&userid=" + userId + "&userip="
                        + urlIp + "&spip=" + serverIp + "&spport=" + serverPort + "&freetag=" + freeTag;
            } else {
                if ("tvod".equals(videoFormat)) {
                    playType = "tvod";
                } else {
                    playType = "vod";
                }
                cdnUrl = "fifa/video/pltv" + serverOther + "videoid=" + videoId + "&PlayType=" + playType
                        + "&apptype=app" + "&spid=" + spId + "&pid=" + EncryptParams.getKDPID() + "&preview="
                        + previewFlag + "&portalid=" + EncryptParams.getKDPortalID() + "&videoname=" + encodedVideoName
                        + "&userid=" + userId + "&userip=" + urlIp + "&spip=" + serverIp + "&spport=" + serverPort + "&freetag=" + freeTag;

            }
            // Only on-demand queries are logged.
            WOLog.e(logTag, "宽带cdn参数：" + cdnUrl);
        } else {//直播或回看
            // Live layout: format "1" gives PlayType live, and "tstv" gives tstv.
            if ("1".equals(videoFormat)) {
                playType = "live";
            } else {
                playType = "tstv";
            }
            cdnUrl = "fifa/live/pltv" + serverOther + "videoid=" + videoId + "&PlayType=" + playType + "&apptype=app&spid="
                    + spId + "&pid=" + EncryptParams.getKDPID() + "&preview=" + previewFlag + "&portalid="
                    + EncryptParams.getKDPortalID() + "&videoname=" + encodedVideoName + "&userid=" + userId + "&userip="
                    + urlIp + "&spip=" + serverIp + "&spport=" + serverPort + "&freetag=" + freeTag;
        }
        return cdnUrl;
    }

    /**
     * 根据设定的分辨率与是否免流来初始化CDN类型
     *
     * @param definite
     * @param replaceRrsIp 是否免流
     * @return
     */
    public int getCDNType(int definite, boolean replaceRrsIp) {
        // Returns 1 or 2. The initial 2 is only ever returned through an explicit return, when the
        // relevant text entry is "0"; every other path ends with 1.
        int cdnType = 2;
        if (VideoSdkConfig.getInstance().getRrsInfo() == null) {
            //不存在RRSInfo单例，直接从assets文件拿备份
            try {
                // Without RRS info the bundled rrs_json.txt asset is loaded into the config. Only
                // IOException is caught, so a JSON parse error propagates to the caller.
                InputStreamReader isr = new InputStreamReader(VideoSdkConfig.getInstance().getApplicationContext().getResources().getAssets().open("rrs_json.txt"));
                BufferedReader br = new BufferedReader(isr);
                try {
                    String line;
                    String jsonString = "";
                    // Lines are joined without separators before parsing.
                    while ((line = br.readLine()) != null) {
                        jsonString += line;
                    }
                    if (!TextUtils.isEmpty(jsonString)) {
                        RRSInfo rrsInfo = new Gson().fromJson(jsonString, RRSInfo.class);
                        VideoSdkConfig.getInstance().setRrsInfo(rrsInfo);
                    }
                } finally {
                    // Closing the reader also closes the asset stream.
                    br.close();
                }
            } catch (IOException e) {
            }
            //重新请求初始化配置
            VideoSdkConfig.getInstance().getInitConfig().startInitConfig();
            // Returns 1 for this call even when the asset load succeeded; later calls see the
            // stored RRS info.
            cdnType = 1;
        } else {
            // Definitions 1 and -1 read TXT_FREE_CDN: "0" gives 2, "1" gives 1, and anything else
            // gives 1.
            if (definite == 1 || definite == -1) {
                //当强制读文本混合判断模式时
                String freeCdnType = VideoSdkConfig.getInstance().getTextInfoUtils().getTextByKey("TXT_FREE_CDN");
                if ("0".equals(freeCdnType)) {
                    return 2;
                } else if ("1".equals(freeCdnType)) {
                    return 1;
                }
                cdnType = 1;
            } else {
                // Other definitions read TXT_FREE_CDN when free-flow and TXT_CHARGE_CDN otherwise,
                // with the same mapping.
                if (replaceRrsIp) {
                    //当强制读文本混合判断模式时
                    String freeCdnType = VideoSdkConfig.getInstance().getTextInfoUtils().getTextByKey("TXT_FREE_CDN");
                    if ("0".equals(freeCdnType)) {
                        return 2;
                    } else if ("1".equals(freeCdnType)) {
                        return 1;
                    }
                    cdnType = 1;
                } else {
                    //当强制读文本混合判断模式时
                    String chargeCdnType = VideoSdkConfig.getInstance().getTextInfoUtils().getTextByKey("TXT_CHARGE_CDN");
                    if ("0".equals(chargeCdnType)) {
                        return 2;
                    } else if ("1".equals(chargeCdnType)) {
                        return 1;
                    }
                    cdnType = 1;
                }
            }
        }
        return cdnType;
    }

    /**
     * 取消拉去视频地址的网络请求
     */
    public void cancelHttp() {
        // Does nothing when no client exists.
        if (httpClient != null) {
            httpClient.cancelRequest();
        }
    }

    /**
     * 生成唯一接入id
     *
     * @return
     */
    private String generateAccessId() {
        // Builds "WOACSID-" plus the MD5 of the IMEI, the current milliseconds and a random number
        // from 0 to 999, so ids created in the same millisecond still usually differ. If anything
        // throws, the result is "WOACSID-null".
        String mac;
        try {
            String s = Util.getIMEI(VideoSdkConfig.getInstance().getApplicationContext());
            String time = TimeUtils.currentTimeMillis() + "";
            WOLog.e(logTag, "手机的imei:" + s + "系统时间：" + time);
            mac = MD5Util.string2MD5(s + time + new Random().nextInt(1000));
        } catch (Exception e) {
            e.printStackTrace();
            mac = null;
        }
        return "WOACSID-" + mac;
    }
}
