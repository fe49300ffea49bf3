/*
 * Authenticates the device and user for a video SDK using one of two flows, selected by text
 * config keys on every call. For sources other than "v6", the chain runs an EDS lookup to get an
 * EPG base URL, then a request for an encrypted token, then a request that exchanges a
 * DESede-encrypted authinfo string for an access token. That token is refreshed on a timer. For
 * "v6", the chain runs a login-route call, a VSP login, a VSP authenticate call, and then a
 * repeating online heartbeat. The shared `requesting` flag stops chains from overlapping, and the
 * terminal branch of each callback clears it. A static Handler re-enters the instance held by
 * VideoSdkConfig to run delayed refresh, restart and heartbeat work.
 */
package com.unicom.common.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.encrypt.EncryptParams;
import com.unicom.common.model.network.AuthLoginResponse;
import com.unicom.common.model.network.AuthLoginRouteResponse;
import com.unicom.common.model.network.AuthOnLineHeartBeatResponse;
import com.unicom.common.model.network.AuthOpenAccount;
import com.unicom.common.model.network.AuthSuccessResponse;
import com.unicom.common.model.network.AuthenticationResponse;
import com.unicom.common.model.network.HuaWeiAccessToken;
import com.unicom.common.model.network.HuaWeiEPGData;
import com.unicom.common.model.network.HuaWeiEncryToken;
import com.unicom.common.model.network.NetIPInfo;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.network.callback.AuthenticationCallback;
import com.unicom.common.network.callback.NetIPInfoCallback;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.IPUtils;
import com.unicom.common.utils.MacAddressUtils;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Holds the credentials and session state for both flows and the timers that keep them current.
 * Callers start a chain with startAuthentication, then poll canGetPlayVideoUrl and read tokens or
 * endpoint URLs. When "SOURCE_VIDEO_URL_TYPE" is "v2", the public entry points either do nothing
 * or report success without touching state.
 */
@Deprecated
public class Authentication
{
    /**
     * Serves as the log and crash-report tag. It also names the HttpUtils instances created lazily
     * when none was passed in.
     */
    private final String logTag = Authentication.class.getSimpleName();

    private Context context;
    /**
     * May be null after construction. The EDS, IP, token and refresh paths create their own
     * instance before use when it is null.
     */
    private HttpUtils httpUtils;

    /**
     * Reads "SOURCE_VIDEO_URL_TYPE" and "SOURCE_TYPE" afresh on each call, so the active flow
     * follows the current config rather than a value fixed at construction.
     */
    private TextInfoUtils textInfoUtils;

    /**
     * Copied from the SDK user's uid when it is non-empty. The EDS and token requests are skipped
     * while it is empty. logout sets it to null.
     */
    private String userId;

    /**
     * Holds the EPG URL cut off just after its first "EPG". It is the base for the token, refresh,
     * video and channel URLs. It can also be restored from the last EPG IP stored in the app info.
     */
    private String epgBaseUrl;

    /**
     * Holds the full EPG URL as returned by EDS. getEPGUrl prefers it over the stored last EPG IP.
     */
    private String epgUrl;

    /**
     * Used as the DESede key when encrypting authinfo. It is loaded once by initClientCredentials
     * and kept while non-empty.
     */
    private String hwInfo;

    /**
     * Set only when a token response carries a non-empty access token. It is cleared to "" by
     * clearAccessTokenStr for non-"v6" sources.
     */
    private String accessToken;

    /**
     * Sent with the client id and secret to obtain a new token. checkIsNeedResetAuthentication and
     * refreshAccessToken do nothing while it is empty.
     */
    private String refreshToken;

    /**
     * Token lifetime in seconds as reported by the server. A reported 0 is replaced by 120 before
     * the refresh timer is scheduled.
     */
    private long expiresIn;

    /**
     * Millisecond timestamp of the last token obtained. Zero means no token has been received yet,
     * which suppresses the onChange notification for the first token. clearAccessTokenStr does not
     * reset it, so a token obtained after a restart does notify listeners.
     */
    private long tokenTime;

    /**
     * Millisecond time at which the current EDS or login-route chain started. It is reset to 0 by
     * clearAccessTokenStr and exposed through getRequestTime.
     */
    private long requestTime;

    // 获取token时，提前300秒请求刷新
    private static long refreshAheadSeconds = 5 * 60;

    /**
     * Created with the no-argument Handler constructor, which binds to the Looper of the
     * constructing thread. This class must therefore be built on a thread that has a Looper, and
     * all timed work runs on that thread.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Static, so it holds no reference to an outer instance. Each message looks up the current
     * Authentication through VideoSdkConfig, which means a timer scheduled by one instance acts on
     * whichever instance the config holds when the message fires. If no instance is held, the
     * message is dropped.
     */
    private static class MyHandler extends Handler
    {
        // 定时刷新token
        static int refreshTokenMsg = 1000;
        /**
         * Posted by resetAuthentication with a one-second delay to trigger restartAuthentication.
         */
        static int resetAuthMsg = 998;
        /**
         * Posted after each successful heartbeat to send the next one. It is cancelled only by
         * clearAccessTokenStr on the "v6" path.
         */
        static int heartbeatMsg = 997;

        @Override
        public void handleMessage(Message msg)
        {
            // Message codes are compared one at a time. Any other code is ignored.
            if (msg.what == refreshTokenMsg)
            {
                // Because MyHandler is nested in Authentication, it can call the private
                // refreshAccessToken, restartAuthentication and sendHeartbeat methods.
                if (VideoSdkConfig.getInstance() != null && VideoSdkConfig.getInstance().getAuthentication() != null)
                {
                    VideoSdkConfig.getInstance().getAuthentication().refreshAccessToken();
                }
            }
            else if (msg.what == resetAuthMsg)
            {
                if (VideoSdkConfig.getInstance() != null && VideoSdkConfig.getInstance().getAuthentication() != null)
                {
                    VideoSdkConfig.getInstance().getAuthentication().restartAuthentication();
                }
            }
            else if (msg.what == heartbeatMsg)
            {
                if (VideoSdkConfig.getInstance() != null && VideoSdkConfig.getInstance().getAuthentication() != null)
                {
                    VideoSdkConfig.getInstance().getAuthentication().sendHeartbeat();
                }
            }
        }
    }

    // 是否正在发起请求
    private boolean requesting = false;

    /**
     * Filled from EncryptParams, or "android" when that returns empty. It is sent as client_id in
     * the token URLs.
     */
    private String clientId;

    /**
     * Filled from EncryptParams, or a fixed default when that returns empty. It is needed only by
     * refreshAccessToken.
     */
    private String clientSecret;

    // 最大鉴权请求重试次数
    private int retriesLeft = 2;

    /**
     * When true, as set by restartAuthentication, an existing epgBaseUrl is reused and the EDS
     * lookup is skipped. startAuthentication sets it to false so the EDS lookup runs again.
     */
    private boolean forceEpgRefresh;

    /**
     * Does no network authentication itself; it only prepares the IP or client credentials for a
     * later startAuthentication call.
     */
    public Authentication(Context context, HttpUtils httpUtils)
    {
        // The string fields start as "" so that the TextUtils.isEmpty guards treat them as absent.
        // jSessionId, csrfToken and userToken start as null, which isEmpty also treats as empty.
        this.userId = "";

        this.epgBaseUrl = "";

        this.hwInfo = "";

        this.accessToken = "";

        this.refreshToken = "";

        this.clientId = "";

        this.clientSecret = "";

        this.listeners = new ArrayList<>();

        this.vspUrl = "";

        this.vspHttpsUrl = "";

        this.httpUtils = httpUtils;
        this.context = context;

        textInfoUtils = new TextInfoUtils();

        // With "v2", only the user IP is prepared. Otherwise, unless the source is "v6", the
        // client id, secret and hwInfo are loaded here so they are ready before the first token
        // request.
        if ("v2".equals(textInfoUtils.getTextByKey("SOURCE_VIDEO_URL_TYPE")))
        {
            if (TextUtils.isEmpty(VideoSdkConfig.getInstance().getUserIP()))
            {
                // For app type "0002", the phone's local IP is used directly and no lookup is
                // made.
                if ("0002".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType()))
                {
                    VideoSdkConfig.getInstance().setUserIP(IPUtils.getPhoneLocalIP());
                }
                else
                {
                    // For other app types, an asynchronous IP lookup runs. The provisional local
                    // IP set in onBefore is replaced only if the response carries a non-empty IP.
                    IPUtils.getIPAddressByAPI(httpUtils, new NetIPInfoCallback()
                    {
                        @Override
                        public void onBefore(Request request, int id)
                        {
                            super.onBefore(request, id);
                            // Set without an emptiness check because this branch is reached only
                            // when the user IP was empty.
                            VideoSdkConfig.getInstance().setUserIP(IPUtils.getPhoneLocalIP());
                        }

                        @Override
                        public void onErrorData(String code, String msg)
                        {
                            WOLog.e(logTag, "获取ip地址失败：" + "code=" + code);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id)
                        {
                            WOLog.e(logTag, e);
                        }

                        @Override
                        public void onResponse(NetIPInfo netIPInfo, int id)
                        {
                            // A null or empty result leaves the local IP set in onBefore in place.
                            if (netIPInfo != null && !TextUtils.isEmpty(netIPInfo.getIp()))
                            {
                                VideoSdkConfig.getInstance().setUserIP(netIPInfo.getIp());
                            }
                        }
                    });
                }
            }
        }
        else if (!"v6".equals(textInfoUtils.getTextByKey("SOURCE_TYPE")))
        {
            // Only the non-"v2", non-"v6" flow needs clientId, clientSecret and hwInfo.
            initClientCredentials();
        }
    }

    /**
     * Returns true only when textInfoUtils already existed, the video URL type is not "v2", and
     * the source type is "v6". On a call that finds textInfoUtils null, it creates one and returns
     * false without reading the config.
     */
    public boolean isUserNewAPI()
    {
        if (textInfoUtils == null)
        {
            textInfoUtils = new TextInfoUtils();
        }
        else
        {
            if ("v2".equals(textInfoUtils.getTextByKey("SOURCE_VIDEO_URL_TYPE")))
            {
                return false;
            }
            else if ("v6".equals(textInfoUtils.getTextByKey("SOURCE_TYPE")))
            {
                return true;
            }
        }
        return false;
    }

    // 启动鉴权
    public void startAuthentication()
    {
        // Does nothing under "v2" or while a chain is running. A second call during an active
        // chain is therefore ignored rather than restarting it.
        if (!"v2".equals(textInfoUtils.getTextByKey("SOURCE_VIDEO_URL_TYPE")) && !requesting)
        {
            // Clears the tokens of the active flow and resets requesting and retriesLeft before a
            // fresh chain begins.
            this.clearAccessTokenStr();
            if (!"v6".equals(textInfoUtils.getTextByKey("SOURCE_TYPE")))
            {
                initClientCredentials();

                // A start always queries EDS for a fresh EPG address instead of reusing
                // epgBaseUrl.
                forceEpgRefresh = false;

                VideoSdkConfig.getInstance().setConnectionNetName(Util.getNetConnectionName(context));

                // An empty uid keeps the previous userId. After logout, that value is null, and
                // the EDS request is then skipped.
                if (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUid()))
                {
                    userId = VideoSdkConfig.getInstance().getUser().getUid();
                }

                if (TextUtils.isEmpty(VideoSdkConfig.getInstance().getUserIP()))
                {
                    // Without a user IP, the IP is resolved first and prepareAuthWithIp continues
                    // the chain. The authinfo string sent later embeds this IP.
                    prepareAuthWithIp();
                }
                else
                {
                    // Starts with the main EDS. A failure retries against the backup EDS while
                    // retriesLeft stays above zero.
                    requestEdsLogin(true);
                }
            }
            else
            {
                // The "v6" flow needs no client credentials or user IP. It goes straight to the
                // login route.
                requestLoginRoute();
            }
        }
    }

    /**
     * Debounces restarts. Any pending reset is removed and a new one is posted after 1000 ms, so
     * several calls within one second produce a single restartAuthentication.
     */
    public void resetAuthentication()
    {
        if (!"v2".equals(textInfoUtils.getTextByKey("SOURCE_VIDEO_URL_TYPE")))
        {
            handler.removeMessages(MyHandler.resetAuthMsg);
            handler.sendEmptyMessageDelayed(MyHandler.resetAuthMsg, 1000L);
        }
    }

    /**
     * Under "v2" nothing is cleared. Otherwise requesting is reset to false even if a request is
     * still in flight, so a late callback from an old chain can still write state.
     */
    public void clearAccessTokenStr()
    {
        if (!"v2".equals(textInfoUtils.getTextByKey("SOURCE_VIDEO_URL_TYPE")))
        {
            requestTime = 0L;
            requesting = false;

            if (!"v6".equals(textInfoUtils.getTextByKey("SOURCE_TYPE")))
            {
                // A value of 2 allows one attempt against the main EDS and one against the backup
                // before falling back to the last EPG IP.
                retriesLeft = 2;
                this.accessToken = "";
                this.refreshToken = "";
                if (handler != null)
                {
                    // Cancels the pending refresh so it cannot run against credentials that were
                    // just cleared.
                    handler.removeMessages(MyHandler.refreshTokenMsg);
                }
            }
            else
            {
                // Clearing vspUrl and the session makes canGetPlayVideoUrl return false and makes
                // sendHeartbeat skip until a new login completes. userToken is left unchanged.
                jSessionId = "";
                csrfToken = "";
                vspUrl = "";
                if (handler != null)
                {
                    // Stops the repeating heartbeat cycle.
                    handler.removeMessages(MyHandler.heartbeatMsg);
                }
            }
        }
    }

    /**
     * Setting userId to null blocks the EDS and token requests until startAuthentication finds a
     * non-empty uid again.
     */
    public void logout()
    {
        this.userId = null;
        clearAccessTokenStr();
    }

    /**
     * Under "v2" this always returns true. Otherwise it checks the credentials of the active flow:
     * the access token and EPG base for non-"v6", or the session id, CSRF token and VSP URL for
     * "v6".
     */
    public boolean canGetPlayVideoUrl()
    {
        if (!"v2".equals(textInfoUtils.getTextByKey("SOURCE_VIDEO_URL_TYPE")))
        {
            if (!"v6".equals(textInfoUtils.getTextByKey("SOURCE_TYPE")))
            {
                if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(epgBaseUrl))
                {
                    return false;
                }
            }
            else
            {
                if (TextUtils.isEmpty(jSessionId) || TextUtils.isEmpty(csrfToken) || TextUtils.isEmpty(vspUrl))
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Refreshes immediately when less than twice refreshAheadSeconds (600 s) of lifetime remains.
     * Example: expiresIn 7200 with the token taken 6800 s ago gives a delta of 6800, and 7200 −
     * 6800 = 400 < 600, so a refresh message is sent at once. With 1000 s elapsed, 6200 remains
     * and nothing happens.
     */
    public void checkIsNeedResetAuthentication()
    {
        if (!"v2".equals(textInfoUtils.getTextByKey("SOURCE_VIDEO_URL_TYPE")))
        {
            if (!"v6".equals(textInfoUtils.getTextByKey("SOURCE_TYPE")))
            {
                // 当前拥有refresh token
                if (!TextUtils.isEmpty(refreshToken))
                {
                    long currentTime = TimeUtils.currentTimeMillis();
                    // Elapsed time is computed in whole seconds and truncated to int.
                    int delta = (int) ((currentTime - tokenTime) / 1000); // 单位秒
                    if (delta < 0)
                    {
                        // A negative delta, which means the clock is now earlier than tokenTime,
                        // is treated as its absolute value rather than as zero.
                        delta = Math.abs(delta);
                    }

                    // 当过期时间小于检查时间的2倍，则需要发起刷新
                    if (expiresIn - delta < 2 * refreshAheadSeconds)
                    {
                        WOLog.e(logTag, "取消token update");
                        // Any scheduled refresh is removed first, so this immediate refresh
                        // replaces it instead of running twice.
                        handler.removeMessages(MyHandler.refreshTokenMsg);
                        handler.sendEmptyMessage(MyHandler.refreshTokenMsg);
                    }
                }
            }
        }
    }

    /**
     * Ensures a user IP exists and then continues the same way as start or restart. It reuses
     * epgBaseUrl when forceEpgRefresh is set and a base URL is known, and calls EDS otherwise.
     */
    private void prepareAuthWithIp()
    {
        // App type "0002" resolves the local IP synchronously and continues at once.
        if (("0002".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())))
        {
            if (TextUtils.isEmpty(VideoSdkConfig.getInstance().getUserIP()))
            {
                String userIP = IPUtils.getPhoneLocalIP();
                VideoSdkConfig.getInstance().setUserIP(userIP);
            }
            if (forceEpgRefresh)
            {
                // Reusing the known base URL skips EDS and goes straight to requesting the
                // encrypted token.
                if (!TextUtils.isEmpty(epgBaseUrl))
                {
                    requestEncryToken();
                }
                else
                {
                    requestEdsLogin(true);
                }
            }
            else
            {
                requestEdsLogin(true);
            }
        }
        else
        {
            // Other app types look up the public IP over HTTP before continuing.
            if (httpUtils == null)
            {
                httpUtils = new HttpUtils<>(logTag);
            }

            // The chain continues from onAfter rather than from onResponse, so authentication
            // proceeds whether or not the lookup produced an IP.
            IPUtils.getIPAddressByAPI(httpUtils, new NetIPInfoCallback()
            {
                @Override
                public void onBefore(Request request, int id)
                {
                    super.onBefore(request, id);
                    // A local IP is set provisionally so the user IP is non-empty while the lookup
                    // is pending.
                    if (TextUtils.isEmpty(VideoSdkConfig.getInstance().getUserIP()))
                    {
                        String userIP = IPUtils.getPhoneLocalIP();
                        VideoSdkConfig.getInstance().setUserIP(userIP);
                    }
                }

                @Override
                public void onErrorData(String code, String msg)
                {
                    WOLog.e(logTag, "获取ip地址失败：" + "code=" + code);
                }

                @Override
                public void onError(Call call, Exception e, int id)
                {
                    WOLog.e(logTag, e);
                }

                @Override
                public void onResponse(NetIPInfo netIPInfo, int id)
                {
                    if (netIPInfo != null && !TextUtils.isEmpty(netIPInfo.getIp()))
                    {
                        VideoSdkConfig.getInstance().setUserIP(netIPInfo.getIp());
                    }
                }

                // Runs when the lookup finishes and picks the next step using the same
                // forceEpgRefresh rule as the synchronous branch.
                @Override
                public void onAfter(int id)
                {
                    super.onAfter(id);
                    if (TextUtils.isEmpty(VideoSdkConfig.getInstance().getUserIP()))
                    {
                        // Used only when neither the local nor the looked-up IP produced a value,
                        // so the authinfo string always has an IP field.
                        String userIP = "192.168.1.1";
                        VideoSdkConfig.getInstance().setUserIP(userIP);
                    }
                    if (forceEpgRefresh)
                    {
                        if (!TextUtils.isEmpty(epgBaseUrl))
                        {
                            requestEncryToken();
                        }
                        else
                        {
                            requestEdsLogin(true);
                        }
                    }
                    else
                    {
                        requestEdsLogin(true);
                    }
                }
            });
        }
    }

    /**
     * Fills each of hwInfo, clientId and clientSecret only when it is empty, so values survive
     * repeated calls. For clientId and clientSecret, a fixed fallback applies when EncryptParams
     * returns empty.
     */
    private void initClientCredentials()
    {
        if (TextUtils.isEmpty(hwInfo))
        {
            hwInfo = EncryptParams.getHWInfo();
        }

        if (TextUtils.isEmpty(clientId))
        {
            clientId = EncryptParams.getClientID();
        }
        if (TextUtils.isEmpty(clientSecret))
        {
            clientSecret = EncryptParams.getClientSecret();
        }
        if (TextUtils.isEmpty(clientId))
        {
            clientId = "android";
        }
        if (TextUtils.isEmpty(clientSecret))
        {
            clientSecret = "666666";
        }
    }

    /**
     * Invoked only from the reset message. For "v6" it does nothing, so resetAuthentication has no
     * effect on that flow. It has no guard on requesting, because clearAccessTokenStr resets that
     * flag first.
     */
    private void restartAuthentication()
    {
        if (!"v6".equals(textInfoUtils.getTextByKey("SOURCE_TYPE")))
        {
            clearAccessTokenStr();

            initClientCredentials();

            // Set to true so that a known epgBaseUrl is reused and the EDS round trip is skipped.
            forceEpgRefresh = true;

            if (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUid()))
            {
                userId = VideoSdkConfig.getInstance().getUser().getUid();
            }

            if (TextUtils.isEmpty(VideoSdkConfig.getInstance().getUserIP()))
            {
                prepareAuthWithIp();
            }
            else
            {
                // When epgBaseUrl is known, the chain starts at the encrypted-token step.
                // Otherwise it starts with the main EDS.
                if (forceEpgRefresh)
                {
                    if (!TextUtils.isEmpty(epgBaseUrl))
                    {
                        requestEncryToken();
                    }
                    else
                    {
                        requestEdsLogin(true);
                    }
                }
                else
                {
                    requestEdsLogin(true);
                }
            }
        }
    }

    // 获取eds
    private void requestEdsLogin(final boolean useMain)
    {
        // Skipped when userId is empty or a chain is running. Each call uses one retry. Starting
        // from 2, the main call leaves 1, a failure calls the backup and leaves 0, and a second
        // failure falls back to useLastEpgIp.
        if (!TextUtils.isEmpty(userId) && !requesting)
        {
            requestTime = TimeUtils.currentTimeMillis();
            // Set before the request is sent. Every failure branch clears it before retrying,
            // because the retry call returns at once while the flag is true.
            requesting = true;

            retriesLeft--;

            String url = null;

            // useMain picks the main or the backup EDS host. Each retry passes !useMain, so
            // attempts alternate between them.
            if (useMain)
            {
                WOLog.e(logTag, "eds, 获取eds1，为主eds");
                url = "http://203.0.113.10:8082/EDS/jsp/AuthenticationURL?Action=Login&UserID=" + userId + "&return_type=1";
            }
            else
            {
                WOLog.e(logTag, "eds, 获取eds2，备eds");
                url = "http://203.0.113.11:8082/EDS/jsp/AuthenticationURL?Action=Login&UserID=" + userId + "&return_type=1";
            }

            if (httpUtils == null)
            {
                httpUtils = new HttpUtils<>(logTag);
            }

            httpUtils.get(url, 110, new AuthenticationCallback(url)
            {
                @Override
                public void onError(Call call, Exception e, int id)
                {
                    // Cleared before the retry. Without this, the recursive requestEdsLogin would
                    // see requesting as true and do nothing.
                    requesting = false;

                    if (retriesLeft > 0)
                    {
                        requestEdsLogin(!useMain);
                    }
                    else
                    {
                        useLastEpgIp();
                    }

                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                }

                @Override
                public void onResponse(AuthenticationResponse response, int id)
                {
                    try
                    {
                        if (!TextUtils.isEmpty(response.getResponse()))
                        {
                            // The body is parsed as JSON with Gson. Parse errors fall into the
                            // catch below, which retries the same way.
                            HuaWeiEPGData epg = new Gson().fromJson(response.getResponse(), HuaWeiEPGData.class);
                            if (epg != null && !TextUtils.isEmpty(epg.getEpgurl()))
                            {
                                // An epgurl of four characters or fewer is treated as bad data and
                                // follows the retry path.
                                if (epg.getEpgurl().length() > 4)
                                {
                                    epgUrl = epg.getEpgurl();
                                    // Keeps the text up to and including the first "EPG". For
                                    // example, an epgurl of "X/EPG/jsp/y" gives an epgBaseUrl of
                                    // "X/EPG".
                                    epgBaseUrl = epg.getEpgurl().substring(0, epg.getEpgurl().indexOf("EPG") + 3);

                                    // Stored in the app info so that useLastEpgIp and getEPGUrl
                                    // can fall back to it when EDS later fails or when epgUrl is
                                    // empty.
                                    VideoSdkConfig.getInstance().getAppInfo().setLastEPGIP(epgBaseUrl);

                                    // 获取加密token
                                    requestEncryToken();
                                }
                                else
                                {
                                    // Cleared here, unlike on success, where requesting stays true
                                    // through the token steps.
                                    requesting = false;

                                    VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(response.getCode(), response.getUrl(), "eds异常数据，解析出错," + response.getResponse(), 0);

                                    // 重试
                                    if (retriesLeft > 0)
                                    {
                                        requestEdsLogin(!useMain);
                                    }
                                    else
                                    {
                                        useLastEpgIp();
                                    }
                                }
                            }
                            else
                            {
                                requesting = false;

                                VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(response.getCode(), response.getUrl(), "eds异常数据，解析出错," + response.getResponse(), 0);

                                // 重试
                                if (retriesLeft > 0)
                                {
                                    requestEdsLogin(!useMain);
                                }
                                else
                                {
                                    useLastEpgIp();
                                }
                            }
                        }
                        else
                        {
                            requesting = false;

                            VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(response.getCode(), response.getUrl(), "eds异常数据，解析出错, 无返回信息", 0);

                            // 重试
                            if (retriesLeft > 0)
                            {
                                requestEdsLogin(!useMain);
                            }
                            else
                            {
                                useLastEpgIp();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        CrashHandler.getInstance().saveCatchLog(logTag, e);

                        requesting = false;

                        String msg = "";
                        // The raw body is logged when present. Otherwise the exception message is
                        // logged.
                        if (!TextUtils.isEmpty(response.getResponse()))
                        {
                            msg = response.getResponse();
                        }
                        else
                        {
                            msg = e.getMessage();
                        }
                        VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(-4, response.getUrl(), msg, 0);

                        // 重试
                        if (retriesLeft > 0)
                        {
                            requestEdsLogin(!useMain);
                        }
                        else
                        {
                            useLastEpgIp();
                        }
                    }
                }
            });
        }
    }

    /**
     * Called once the EDS retries are used up. requesting is already false at that point. If no
     * EPG IP was ever stored, nothing else runs and no token is obtained.
     */
    private void useLastEpgIp()
    {
        if (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getAppInfo().getLastEPGIP()))
        {
            epgBaseUrl = VideoSdkConfig.getInstance().getAppInfo().getLastEPGIP();
            requestEncryToken();
        }
    }

    /**
     * Requires both epgBaseUrl and userId. Unlike the EDS step, no failure here retries. Each
     * failure clears requesting and the chain ends.
     */
    private void requestEncryToken()
    {
        if (!TextUtils.isEmpty(epgBaseUrl) && !TextUtils.isEmpty(userId))
        {
            // Requests the encrypted token using the client id and user id. The response is
            // decoded below.
            String url = epgBaseUrl + "/oauth/v2/authorize?response_type=" + "EncryToken" + "&client_id=" + clientId + "&userid=" + userId;
            if (httpUtils == null)
            {
                httpUtils = new HttpUtils<>(logTag);
            }

            httpUtils.get(url, 110, new AuthenticationCallback(url)
            {
                @Override
                public void onError(Call call, Exception e, int id)
                {
                    requesting = false;
                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                }

                @Override
                public void onResponse(AuthenticationResponse response, int id)
                {
                    try
                    {
                        if (!TextUtils.isEmpty(response.getResponse()))
                        {
                            HuaWeiEncryToken result = new Gson().fromJson(response.getResponse(), HuaWeiEncryToken.class);
                            if (result != null)
                            {
                                // The token may still be null or empty. The next step handles that
                                // case by restarting from EDS.
                                requestAccessTokenByEncryToken(result.getEncryToken());
                            }
                            else
                            {
                                requesting = false;

                                VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(response.getCode(), response.getUrl(), "epg异常数据，解析出错," + response.getResponse(), 0);
                            }
                        }
                        else
                        {
                            requesting = false;

                            VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(response.getCode(), response.getUrl(), "epg异常数据，解析出错, 无返回数据", 0);
                        }
                    }
                    catch (Exception e)
                    {
                        requesting = false;

                        String msg = "";
                        if (!TextUtils.isEmpty(response.getResponse()))
                        {
                            msg = response.getResponse();
                        }
                        else
                        {
                            msg = e.getMessage();
                        }
                        VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(-5, response.getUrl(), msg, 0);

                        CrashHandler.getInstance().saveCatchLog(logTag, e);
                    }
                }
            });
        }
    }

    /**
     * Builds the encrypted authinfo and exchanges it for an access token. An empty encrypted token
     * restarts from the main EDS while retries remain, and otherwise ends the chain with
     * requesting false.
     */
    private void requestAccessTokenByEncryToken(String encryToken)
    {
        if (!TextUtils.isEmpty(userId))
        {
            if (TextUtils.isEmpty(encryToken))
            {
                requesting = false;
                if (retriesLeft > 0)
                {
                    requestEdsLogin(true);
                }
            }
            else
            {
                Random random = new Random();
                // Yields a value in the range 0 to 99999998. It becomes the first $-separated
                // field of authinfo.
                int randomCode = random.nextInt(99999999);

                String mac = "";
                // On Wi-Fi the Wi-Fi MAC is used. Otherwise the generic MAC lookup is used.
                if (Util.isUsingWifi(context))
                {
                    mac = MacAddressUtils.getWiFiMac(context);
                }
                else
                {
                    mac = MacAddressUtils.getMacAddress();
                }

                WOLog.e(logTag, "本机的mac地址：" + mac);

                // 拼组源鉴权信息
                String authInfoSrc = randomCode + "$" + encryToken + "$" + userId + "$" + Util.getDeviceId(context) + "$" + VideoSdkConfig.getInstance().getUserIP() + "$" + mac + "$Reserved$OTT";

                // 加密后的鉴权信息
                String encrypedAuthInfo = encryptDesEcbHex(authInfoSrc, hwInfo);

                // 设备信息
                String deviceInfo = Util.getSystemInfo() + ",V" + Util.getAppVersionName(VideoSdkConfig.getInstance().getApplicationContext()) + "," + Util.getMobileModel();
                // The device info joins the system info, "V" plus the app version name, and the
                // phone model, separated by commas. It is inserted into the URL as is.
                WOLog.e(logTag, "设备信息：" + deviceInfo);

                // The authinfo value is uppercase hex and needs no URL escaping. userId and the
                // device info are appended as is.
                String url = epgBaseUrl + "/oauth/v2/token?" + "grant_type=" + "EncryToken" + "&client_id=" + clientId + "&authinfo=" + encrypedAuthInfo + "&UserID=" + userId
                        + "&DeviceType=" + "android" + "&DeviceVersion=" + deviceInfo + "&" + "userdomain=1&datadomain=1&accountType=1";

                if (httpUtils == null)
                {
                    httpUtils = new HttpUtils<>(logTag);
                }
                // Any transport error clears requesting and saves a crash log. No retry is made.
                httpUtils.get(url, 110, new AuthenticationCallback(url)
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        requesting = false;
                        CrashHandler.getInstance().saveCatchLog(logTag, e);
                    }

                    @Override
                    public void onResponse(AuthenticationResponse response, int id)
                    {
                        try
                        {
                            if (!TextUtils.isEmpty(response.getResponse()))
                            {
                                HuaWeiAccessToken accessToken = new Gson().fromJson(response.getResponse(), HuaWeiAccessToken.class);
                                if (accessToken != null)
                                {
                                    if (!TextUtils.isEmpty(accessToken.getAccessToken()))
                                    {
                                        // Cleared only once a usable access token has arrived. All
                                        // the token fields below are replaced together.
                                        requesting = false;

                                        Authentication.this.accessToken = accessToken.getAccessToken();
                                        refreshToken = accessToken.getRefreshToken();
                                        expiresIn = accessToken.getExpiresIn();

                                        // A 120-second lifetime is shorter than
                                        // refreshAheadSeconds, so the else branch below schedules
                                        // the refresh 120000 ms from now.
                                        if (expiresIn == 0L)
                                        {
                                            // 未取到过期时间时，按120秒处理
                                            expiresIn = 120L;
                                        }

                                        // Removed before scheduling so that at most one refresh
                                        // message is pending.
                                        handler.removeMessages(MyHandler.refreshTokenMsg);

                                        // Example: expiresIn 7200 gives a delay of (7200 − 300) ×
                                        // 1000 = 6900000 ms. expiresIn 200 takes the other branch
                                        // and waits 200000 ms.
                                        if (expiresIn >= refreshAheadSeconds)
                                        {
                                            // 如果距离过期在5分钟以上，则提前5分钟获取（单位换为毫秒）
                                            handler.sendEmptyMessageDelayed(MyHandler.refreshTokenMsg, (expiresIn - refreshAheadSeconds) * 1000L);
                                        }
                                        else
                                        {
                                            // 如果距离过期在5分钟以内，则在过期时获取（单位换为毫秒）
                                            handler.sendEmptyMessageDelayed(MyHandler.refreshTokenMsg, expiresIn * 1000L);
                                        }

                                        // Listeners are notified only when tokenTime is already
                                        // set, meaning this token replaces an earlier one. The
                                        // first token of the instance is silent. tokenTime is
                                        // written after the notification so this check sees the
                                        // old value.
                                        if (tokenTime > 0L && Util.isListNotEmpty(listeners))
                                        {
                                            for (int i = 0; i < listeners.size(); i++)
                                            {
                                                listeners.get(i).onChange();
                                            }
                                        }
                                        tokenTime = TimeUtils.currentTimeMillis();
                                    }
                                    else
                                    {
                                        WOLog.e(logTag, "鉴权失败错误信息：" + response);

                                        // For "user_notexist", requesting stays true and
                                        // openAccount takes over. Its callback clears the flag or
                                        // starts a new chain.
                                        String err = accessToken.getError();
                                        if ("user_notexist".equals(err))
                                        {
                                            WOLog.e(logTag, "该用户不存在，且需要重新开户");

                                            openAccount();
                                        }
                                        else
                                        {
                                            requesting = false;

                                            VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(response.getCode(), response.getUrl(), "token异常数据，解析出错，" + response.getResponse(), 0);

                                            // Only the single listener set by
                                            // setOnAuthenticationListener hears about failures.
                                            // The listeners list is told only about changes.
                                            if (listener != null)
                                            {
                                                listener.onFail(response.getResponse());
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // An empty body ends the chain. Only the error record is kept.
                                requesting = false;

                                VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(response.getCode(), response.getUrl(), "token异常数据，解析出错, 无数据返回", 0);
                            }
                        }
                        catch (Exception e)
                        {
                            // Code -6 marks an exception while handling the token response.
                            requesting = false;

                            String msg = "";
                            if (!TextUtils.isEmpty(response.getResponse()))
                            {
                                msg = response.getResponse();
                            }
                            else
                            {
                                msg = e.getMessage();
                            }
                            VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(-6, response.getUrl(), msg, 0);

                            CrashHandler.getInstance().saveCatchLog(logTag, e);
                        }
                    }
                });
            }
        }
    }

    /**
     * Registers the current uid with an account endpoint, choosing the "v6" or the non-"v6" path
     * by source type. On success it calls startAuthentication again. Nothing happens when the uid
     * is empty.
     */
    private void openAccount()
    {
        if (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUid()))
        {
            String url = "";
            if ("v6".equals(textInfoUtils.getTextByKey("SOURCE_TYPE")))
            {
                url = "http://api.example:8090/wovideo/3.0.0/huawei/openV6Account";
            }
            else
            {
                url = "http://api.example:8090/wovideo/3.0.0/huawei/openAccount";
            }

            String mobile = "mobile";
            String token = "token";
            String[] param = {mobile, token};
            // The posted form pairs "mobile" with the uid and "token" with the value from
            // EncryptParams.getToken, by array position.
            String[] value = {VideoSdkConfig.getInstance().getUser().getUid(), EncryptParams.getToken()};

            try
            {
                httpUtils.post(url, param, value, new AuthenticationCallback(url)
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        CrashHandler.getInstance().saveCatchLog(logTag, e);

                        VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(-7, "http://api.example:8090/wovideo/3.0.0/huawei/openAccount", e.getMessage(), 0);
                    }

                    // Belongs to this callback instance. Once startAuthentication has begun a new
                    // chain, onAfter must not clear the requesting flag that the new chain has
                    // set.
                    private boolean restarted;

                    @Override
                    public void onResponse(AuthenticationResponse response, int id)
                    {
                        AuthOpenAccount result = null;
                        try
                        {
                            if (!TextUtils.isEmpty(response.getResponse()))
                            {
                                result = new Gson().fromJson(response.getResponse(), AuthOpenAccount.class);
                            }
                            // Success requires a status of "0" and a business code of "00". Any
                            // other combination counts as failure.
                            if (result != null && "0".equals(result.getStatus()) && "00".equals(result.getBusinessCode()))
                            {
                                WOLog.e(logTag, "开户成功，重新获取token");

                                // Cleared so that the guard in startAuthentication passes.
                                // startAuthentication clears state again before its new chain.
                                requesting = false;
                                restarted = true;
                                startAuthentication();
                            }
                            else
                            {
                                // Defaults to -7. It is replaced by the numeric status when that
                                // status parses as an integer.
                                int status = -7;

                                if (result != null)
                                {
                                    try
                                    {
                                        status = Integer.valueOf(result.getStatus());
                                    }
                                    catch (Exception e)
                                    {
                                        CrashHandler.getInstance().saveCatchLog(logTag, e);
                                    }

                                    VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(status, "http://api.example:8090/wovideo/3.0.0/huawei/openAccount", result.getMessage(), 0);
                                }
                                else
                                {
                                    VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(status, "http://api.example:8090/wovideo/3.0.0/huawei/openAccount", "开户失败", 0);
                                }

                                if (listener != null)
                                {
                                    listener.onFail("开户失败！");
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            String msg = "";
                            if (result != null && !TextUtils.isEmpty(result.getMessage()))
                            {
                                msg = result.getMessage();
                            }
                            else
                            {
                                msg = e.getMessage();
                            }
                            VideoSdkConfig.getInstance().getUserActionDBHandler().recordAuthenticationError(-7, "http://api.example:8090/wovideo/3.0.0/huawei/openAccount", msg, 0);

                            CrashHandler.getInstance().saveCatchLog(logTag, e);

                            if (listener != null)
                            {
                                listener.onFail("开户失败！");
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id)
                    {
                        super.onAfter(id);
                        // On failure, or when an exception stopped the restart, the flag is
                        // cleared here so that a later start is not blocked.
                        if (!restarted)
                        {
                            requesting = false;
                        }
                    }
                });
            }
            catch (Exception e)
            {
                // Covers a synchronous failure of the post call itself.
                requesting = false;

                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }
        }
    }

    // 返回token
    public String getAccessTokenStr()
    {
        return this.accessToken;
    }

    public String getRefreshTokenStr()
    {
        return this.refreshToken;
    }

    public String getRequestTokenTime()
    {
        // Returns "" before the first token. Otherwise it returns tokenTime formatted by
        // TimeUtils.
        if (tokenTime <= 0L)
        {
            return "";
        }
        else
        {
            return TimeUtils.getDataByTimeStamp(tokenTime);
        }
    }

    // 刷新token
    private void refreshAccessToken()
    {
        // Needs clientId, clientSecret and refreshToken. It does not check epgBaseUrl, so the URL
        // is built from whatever base is currently set.
        if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientSecret) && !TextUtils.isEmpty(refreshToken))
        {
            // Uses the refresh_token grant and sends the client secret in the query.
            String url = epgBaseUrl + "/oauth/v2/token?" + "grant_type=" + "refresh_token" + "&refresh_token=" + refreshToken + "&client_id=" + clientId + "&client_secret="
                    + clientSecret;

            if (httpUtils == null)
            {
                httpUtils = new HttpUtils<>(logTag);
            }

            // A plain StringCallback is used here, so the body arrives as a raw string and
            // failures are not recorded to the authentication error log.
            httpUtils.get(url, 110, new StringCallback()
            {
                @Override
                public void onBefore(Request request, int id)
                {
                    super.onBefore(request, id);
                    // Marks a request as running so that startAuthentication cannot overlap it.
                    // onAfter clears the flag once the request ends.
                    requesting = true;
                }

                @Override
                public void onAfter(int id)
                {
                    super.onAfter(id);
                    requesting = false;
                }

                @Override
                public void onError(Call call, Exception e, int id)
                {
                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                }

                @Override
                public void onResponse(String response, int id)
                {
                    try
                    {
                        if (!TextUtils.isEmpty(response))
                        {
                            HuaWeiAccessToken accessToken = new Gson().fromJson(response, HuaWeiAccessToken.class);
                            if (accessToken != null)
                            {
                                if (!TextUtils.isEmpty(accessToken.getAccessToken()))
                                {
                                    Authentication.this.accessToken = accessToken.getAccessToken();
                                    refreshToken = accessToken.getRefreshToken();
                                    expiresIn = accessToken.getExpiresIn();
                                    // tokenTime is updated right away. Unlike the initial token
                                    // path, listeners are not told about this change.
                                    tokenTime = TimeUtils.currentTimeMillis();

                                    if (expiresIn == 0L)
                                    {
                                        // 未取到过期时间时，按120秒处理
                                        expiresIn = 120L;
                                    }

                                    // The refresh schedules its own successor using the same rule
                                    // as the first token, so refreshes repeat for as long as each
                                    // one succeeds.
                                    handler.removeMessages(MyHandler.refreshTokenMsg);

                                    if (expiresIn >= refreshAheadSeconds)
                                    {
                                        // 如果距离过期在5分钟以上，则提前5分钟获取（单位换为毫秒）
                                        handler.sendEmptyMessageDelayed(MyHandler.refreshTokenMsg, (expiresIn - refreshAheadSeconds) * 1000L);
                                    }
                                    else
                                    {
                                        // 如果距离过期在5分钟以内，则在过期时获取（单位换为毫秒）
                                        handler.sendEmptyMessageDelayed(MyHandler.refreshTokenMsg, expiresIn * 1000L);
                                    }
                                }
                                else
                                {
                                    WOLog.e(logTag, "鉴权失败错误信息：" + response);

                                    String err = accessToken.getError();
                                    // For "user_notexist", the account is opened. That callback
                                    // calls startAuthentication, which replaces all token state.
                                    if ("user_notexist".equals(err))
                                    {
                                        WOLog.e(logTag, "该用户不存在，且需要重新开户");

                                        openAccount();
                                    }
                                    else
                                    {
                                        // Other failures go only to the single failure listener.
                                        // The old token and timers are left unchanged.
                                        if (listener != null)
                                        {
                                            listener.onFail(response);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        CrashHandler.getInstance().saveCatchLog(logTag, e);
                    }
                }
            });
        }
    }

    /**
     * Built from the current epgBaseUrl. Before authentication the base is "", and the result is
     * just the path.
     */
    public String getVideoUrlInterface()
    {
        return epgBaseUrl + "/interEpg/user/default/authorize";
    }

    public String getChannelUrlInterface()
    {
        return epgBaseUrl + "/interEpg/channellist/batch";
    }

    // Auth Listener
    public interface OnAuthenticationListener
    {
        /**
         * Called for each registered listener when a token replaces an earlier one.
         */
        void onChange();

        /**
         * Receives the raw error body, or a fixed account-opening failure message.
         */
        void onFail(String msg);
    }

    /**
     * The one failure listener. Setting a new one replaces the old.
     */
    private OnAuthenticationListener listener;

    /**
     * Value in seconds, after the 0-to-120 substitution.
     */
    public long getExpiresIn()
    {
        return expiresIn;
    }

    /**
     * Changes only the value read by checkIsNeedResetAuthentication. The refresh timer already
     * scheduled keeps its delay.
     */
    public void setExpiresIn(long expiresIn)
    {
        this.expiresIn = expiresIn;
    }

    // 是否正在请求中
    public boolean isRunning()
    {
        // True from the start of a chain until its terminal callback, or while a refresh request
        // is running.
        return requesting;
    }

    public void setOnAuthenticationListener(OnAuthenticationListener listener)
    {
        this.listener = listener;
    }

    /**
     * Receives onChange notifications. It is created in the constructor and never null.
     */
    private List<OnAuthenticationListener> listeners;

    /**
     * A null listener is ignored. The same listener added twice is notified twice.
     */
    public void addListener(OnAuthenticationListener listener)
    {
        if (listener != null)
        {
            listeners.add(listener);
        }
    }

    /**
     * Removes one occurrence of the listener.
     */
    public void removeListener(OnAuthenticationListener listener)
    {
        listeners.remove(listener);
    }

    public long getRequestTime()
    {
        return requestTime;
    }

    /**
     * Falls back to the stored last EPG IP while epgUrl has not been set in this instance.
     */
    public String getEPGUrl()
    {
        return TextUtils.isEmpty(epgUrl) ? VideoSdkConfig.getInstance().getAppInfo().getLastEPGIP() : epgUrl;
    }

    /**
     * Session id from VSP authenticate. It is sent with each heartbeat and required by
     * canGetPlayVideoUrl.
     */
    private String jSessionId;
    /**
     * CSRF token from VSP authenticate, sent alongside the session id.
     */
    private String csrfToken;
    /**
     * Set by authenticate and refreshed by every successful heartbeat.
     */
    private String userToken;

    /**
     * Host for the VSP login, authenticate, heartbeat and play endpoints.
     */
    private String vspUrl;
    /**
     * Set from the login-route response.
     */
    private String vspHttpsUrl;

    // 获取路由（vspURL）
    private void requestLoginRoute()
    {
        // Begins the "v6" chain with an empty JSON body and no session values. It is skipped while
        // another chain is running.
        if (!requesting)
        {
            requesting = true;
            requestTime = TimeUtils.currentTimeMillis();

            String url = "http://203.0.113.12:8082/EDS/V3/LoginRoute";

            try
            {
                // Judging by sendHeartbeat, the two "" arguments are the session id and CSRF
                // values, which do not exist yet at this step.
                httpUtils.postByContentV2(url, "{}", "", "", new AuthenticationCallback(url)
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        requesting = false;
                        CrashHandler.getInstance().saveCatchLog(logTag, e);
                    }

                    @Override
                    public void onResponse(AuthenticationResponse response, int id)
                    {
                        if (!TextUtils.isEmpty(response.getResponse()))
                        {
                            WOLog.e(logTag, response.getResponse());
                            try
                            {
                                AuthLoginRouteResponse loginRouteResponse = new Gson().fromJson(response.getResponse(), AuthLoginRouteResponse.class);
                                if (loginRouteResponse != null && loginRouteResponse.getResult() != null)
                                {
                                    // A retCode of "000000000" counts as success in the
                                    // login-route, login, authenticate and heartbeat responses.
                                    // Any other code ends the chain with requesting cleared.
                                    if ("000000000".equals(loginRouteResponse.getResult().getRetCode()))
                                    {
                                        // The route's vspUrl is read but then overwritten with a
                                        // fixed value, so all later VSP calls use that value.
                                        vspUrl = loginRouteResponse.getVspURL();
                                        vspHttpsUrl = loginRouteResponse.getVspHttpsURL();

                                        // 固定使用该VSP地址
                                        vspUrl = "http://203.0.113.13:33200";

                                        // 登录VSP
                                        loginVsp();
                                    }
                                    else
                                    {
                                        requesting = false;
                                    }
                                }
                                else
                                {
                                    requesting = false;
                                }
                            }
                            catch (Exception e)
                            {
                                CrashHandler.getInstance().saveCatchLog(logTag, e);
                                requesting = false;
                            }
                        }
                        else
                        {
                            requesting = false;
                        }
                    }
                });
            }
            catch (Exception e)
            {
                requesting = false;

                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }
        }
    }

    private void loginVsp()
    {
        if (TextUtils.isEmpty(vspUrl))
        {
            WOLog.d(logTag, "登录v6失败，缺失vspURL");
        }
        else
        {
            // Login posts an empty JSON body. Success leads straight to authenticateVsp, with
            // requesting still set.
            final String url = vspUrl + "/VSP/V3/Login";

            try
            {
                httpUtils.postByContentV2(url, "{}", "", "", new AuthenticationCallback(url)
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        requesting = false;
                        CrashHandler.getInstance().saveCatchLog(logTag, e);
                    }

                    @Override
                    public void onResponse(AuthenticationResponse response, int id)
                    {
                        if (!TextUtils.isEmpty(response.getResponse()))
                        {
                            WOLog.e(logTag, response.getResponse());

                            try
                            {
                                AuthLoginResponse loginResponse = new Gson().fromJson(response.getResponse(), AuthLoginResponse.class);
                                if (loginResponse != null && loginResponse.getResult() != null)
                                {
                                    if ("000000000".equals(loginResponse.getResult().getRetCode()))
                                    {
                                        // 开始鉴权
                                        authenticateVsp();
                                    }
                                    else
                                    {
                                        requesting = false;
                                    }
                                }
                                else
                                {
                                    requesting = false;
                                }
                            }
                            catch (Exception e)
                            {
                                CrashHandler.getInstance().saveCatchLog(logTag, e);
                                requesting = false;
                            }
                        }
                        else
                        {
                            requesting = false;
                        }
                    }
                });
            }
            catch (Exception e)
            {
                requesting = false;

                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }
        }
    }

    private void authenticateVsp()
    {
        // Skipped when the uid is empty. The request body has the shape
        // {"authenticateBasic":{userID,userType 1,authType
        // 0,clientPasswd},"authenticateDevice":{physicalDeviceID,deviceModel}}.
        if (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUid()))
        {
            try
            {
                JSONObject authenticateBasic = new JSONObject();
                authenticateBasic.put("userID", VideoSdkConfig.getInstance().getUser().getUid());
                authenticateBasic.put("userType", 1);
                authenticateBasic.put("authType", 0);
                // The value comes directly from EncryptParams.getHWInfo, not from the cached
                // hwInfo field.
                authenticateBasic.put("clientPasswd", EncryptParams.getHWInfo());

                JSONObject authenticateDevice = new JSONObject();
                authenticateDevice.put("physicalDeviceID", "gdltwoshipin");
                authenticateDevice.put("deviceModel", "AndroidPhone");

                JSONObject dataContent = new JSONObject();
                dataContent.put("authenticateBasic", authenticateBasic);
                dataContent.put("authenticateDevice", authenticateDevice);

                final String url = vspUrl + "/VSP/V3/Authenticate";

                // Session headers are empty here because authenticate is the call that creates
                // them.
                httpUtils.postByContentV2(url, dataContent.toString(), "", "", new AuthenticationCallback(url)
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        requesting = false;
                        CrashHandler.getInstance().saveCatchLog(logTag, e);
                    }

                    @Override
                    public void onResponse(AuthenticationResponse response, int id)
                    {
                        if (!TextUtils.isEmpty(response.getResponse()))
                        {
                            try
                            {
                                AuthSuccessResponse authenticateResult = new Gson().fromJson(response.getResponse(), AuthSuccessResponse.class);
                                if (authenticateResult != null && authenticateResult.getResult() != null)
                                {
                                    // 返回成功
                                    if ("000000000".equals(authenticateResult.getResult().getRetCode()))
                                    {
                                        // 保存会话信息
                                        jSessionId = authenticateResult.getjSessionID();
                                        // All three session values are stored before
                                        // sendHeartbeat, which needs the session id and CSRF token
                                        // to pass its guard.
                                        csrfToken = authenticateResult.getCsrfToken();
                                        userToken = authenticateResult.getUserToken();

                                        // 开始请求在线心跳
                                        sendHeartbeat();

                                        // Cleared right after the first heartbeat is sent.
                                        // Heartbeats never change requesting.
                                        requesting = false;
                                    }
                                    else if ("157021001".equals(authenticateResult.getResult().getRetCode()))
                                    {
                                        // This return code triggers account opening. requesting
                                        // stays true until the onAfter of that callback.
                                        openAccount();
                                    }
                                    else
                                    {
                                        requesting = false;
                                    }
                                }
                                else
                                {
                                    requesting = false;
                                }
                            }
                            catch (Exception e)
                            {
                                requesting = false;

                                CrashHandler.getInstance().saveCatchLog(logTag, e);
                            }
                        }
                        else
                        {
                            requesting = false;
                        }
                    }
                });
            }
            catch (Exception e)
            {
                requesting = false;

                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }
        }
    }

    private void sendHeartbeat()
    {
        // Skipped unless the VSP URL, session id and CSRF token are all present. This is how
        // clearAccessTokenStr stops a heartbeat that is already scheduled.
        if (!TextUtils.isEmpty(vspUrl) && !TextUtils.isEmpty(getJSessionID()) && !TextUtils.isEmpty(getCsrfToken()))
        {
            try
            {
                final String url = vspUrl + "/VSP/V3/OnLineHeartbeat";

                // The body is an empty JSON object. The session id and CSRF token travel as the
                // two extra arguments.
                httpUtils.postByContentV2(url, "{}", getJSessionID(), getCsrfToken(), new AuthenticationCallback(url)
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        CrashHandler.getInstance().saveCatchLog(logTag, e);
                    }

                    @Override
                    public void onResponse(AuthenticationResponse response, int id)
                    {
                        if (!TextUtils.isEmpty(response.getResponse()))
                        {
                            try
                            {
                                AuthOnLineHeartBeatResponse heartbeatResult = new Gson().fromJson(response.getResponse(), AuthOnLineHeartBeatResponse.class);
                                if (heartbeatResult != null && heartbeatResult.getResult() != null)
                                {
                                    // 心跳成功
                                    if ("000000000".equals(heartbeatResult.getResult().getRetCode()))
                                    {
                                        // Default delay of 15 × 60 × 1000 = 900000 ms. A
                                        // nextCallInterval of "600" is read as seconds and gives
                                        // 600000 ms. A value that does not parse keeps the
                                        // default.
                                        int delay = 15 * 60 * 1000;
                                        if (!TextUtils.isEmpty(heartbeatResult.getNextCallInterval()))
                                        {
                                            try
                                            {
                                                // 单位毫秒
                                                delay = Integer.valueOf(heartbeatResult.getNextCallInterval()) * 1000;
                                            }
                                            catch (Exception e)
                                            {

                                            }
                                        }

                                        // Each successful heartbeat replaces userToken with the
                                        // value in the response.
                                        setUserToken(heartbeatResult.getUserToken());

                                        // 定时发送心跳
                                        handler.sendEmptyMessageDelayed(MyHandler.heartbeatMsg, delay);
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                CrashHandler.getInstance().saveCatchLog(logTag, e);
                            }
                        }
                    }
                });
            }
            catch (Exception e)
            {
                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }
        }
    }

    public String getJSessionID()
    {
        return jSessionId;
    }

    /**
     * Lets callers replace the session id that sendHeartbeat sends and that canGetPlayVideoUrl
     * checks.
     */
    public void setJSessionID(String jSessionID)
    {
        this.jSessionId = jSessionID;
    }

    public String getCsrfToken()
    {
        return csrfToken;
    }

    public void setCsrfToken(String csrfToken)
    {
        // Replaces the CSRF token used by the heartbeat and the play checks.
        this.csrfToken = csrfToken;
    }

    public String getUserToken()
    {
        return userToken;
    }

    public void setUserToken(String userToken)
    {
        this.userToken = userToken;
    }

    // V3 点播接口
    public String getVODInterface()
    {
        // Built from vspUrl. Before login, or after clearAccessTokenStr, this is the bare path.
        return vspUrl + "/VSP/V3/PlayVOD";
    }

    // V3 直播接口
    public String getLiveInterface()
    {
        // Built the same way as the VOD interface, from the current vspUrl.
        return vspUrl + "/VSP/V3/PlayChannel";
    }

    /**
     * 使用DESede/ECB/PKCS5Padding加密明文，并以大写16进制字符串输出，每字节不足两位时补0。
     * 密钥取key的UTF-8字节，不足24字节时补0，超过24字节时截取前24字节。
     *
     * @param src 明文
     * @param key 密钥
     * @return 加密后的16进制字符串，加密失败时返回空串
     */
    private String encryptDesEcbHex(String src, String key)
    {
        // keyByte holds the plaintext bytes in the platform default charset. keybyte, set below,
        // holds the key.
        byte[] keyByte = src.getBytes();
        byte[] keybyte = null;
        try
        {
            keybyte = key.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        // 24字节密钥缓冲区，不足部分补0
        byte[] key1 = new byte[24];

        // 初始化全清0，清除密钥缓冲区（key1），使key1里面的数据为0.
        for (int i = 0; i < key1.length; i++)
        {
            key1[i] = (byte) (0);
        }

        // Example: a 10-byte key fills bytes 0–9 and leaves 10–23 as zero. A 30-byte key keeps
        // only its first 24 bytes.
        if (keybyte.length <= 24)
        {
            // 将keybyte数组里面的数据拷贝到key1数组里面
            System.arraycopy(keybyte, 0, key1, 0, keybyte.length);
        }
        else
        {
            System.arraycopy(keybyte, 0, key1, 0, 24);
        }

        // 加密机key
        SecretKeySpec key0 = new SecretKeySpec(key1, "DESede");

        Cipher cipher = null;
        try
        {
            // With PKCS5 padding, the output is the next multiple of 8 bytes above the input
            // length. A 50-byte plaintext becomes 56 bytes, or 112 hex characters. A 48-byte
            // plaintext becomes 56 bytes as well.
            cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");

            try
            {
                cipher.init(Cipher.ENCRYPT_MODE, key0);
            }
            catch (InvalidKeyException e1)
            {
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchPaddingException e)
        {
            e.printStackTrace();
        }

        String ss = "";
        try
        {
            // ECB encrypts each 8-byte block separately in a single doFinal call. No IV is
            // involved.
            byte[] cipherByte = cipher.doFinal(keyByte);

            for (int offset = 0; offset < cipherByte.length; offset++)
            {
                // Masking with 0xFF turns the signed byte into 0–255. A byte of -1 becomes "ff",
                // and 10 becomes "a", which is padded to "0a".
                String charStr = Integer.toHexString(cipherByte[offset] & 0xFF);
                if (charStr.length() == 1)
                {
                    ss += "0" + charStr;
                }
                else
                {
                    ss += charStr;
                }
            }
            // 转为大写
            ss = ss.toUpperCase();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure during encryption or hex conversion returns "". The caller then places
            // that empty value in the authinfo parameter.
            ss = "";
        }

        return ss;
    }
}
