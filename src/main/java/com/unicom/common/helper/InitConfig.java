/*
 * Handles the SDK's login and startup setup, keeping the logged-in user and app settings in the
 * VideoSdkConfig singleton. The login request marks the user as logged in, and its completion
 * reruns startInitConfig. For a logged-in user, startInitConfig fetches system prompt texts,
 * downloads program lists for day offsets 0 and -1, and then runs one of two init flows, chosen by
 * the port setting. Both flows fetch a server init message and store parts of it in a JSON cache
 * database. Each flow ends by starting authentication or a text re-query, then notifies the init
 * listener. Fields such as maxMsgId, hasNewMessages, needsTextRefresh and textCacheMessage pass
 * state from the network callbacks to the message-database callback.
 */
package com.unicom.common.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.base.LoginType;
import com.unicom.common.database.DBTableKey;
import com.unicom.common.database.JsonCacheDBHandler;
import com.unicom.common.database.LiveChannelProgramDbHandler;
import com.unicom.common.database.MsgDataDBHandler;
import com.unicom.common.model.network.AppTextItem;
import com.unicom.common.model.network.InitMessageData;
import com.unicom.common.model.network.InitPortCacheMenuKey;
import com.unicom.common.model.network.InitPortMessageData;
import com.unicom.common.model.network.LiveChannelProgramInfo;
import com.unicom.common.model.network.LoginData;
import com.unicom.common.model.network.MessageListBean;
import com.unicom.common.model.network.RRSInfo;
import com.unicom.common.model.network.UserInfo;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.network.callback.AppTextInfoCallback;
import com.unicom.common.network.callback.InitMessageCallback;
import com.unicom.common.network.callback.LoginDataCallback;
import com.unicom.common.network.callback.PortInitMessageCallback;
import com.unicom.common.utils.Constants;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.PermissionsManage;
import com.unicom.common.utils.StorageManageUtils;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 初始化校验
 */

public class InitConfig {
    /**
     * Used as the source name for crash logs and log output.
     */
    private final String tag = InitConfig.class.getSimpleName();
    /**
     * Shared serializer for cache entries; the program-list parser in
     * downloadProgramListAndInsertToDB builds its own Gson instead.
     */
    private Gson gson;
    private HttpUtils httpUtils;
    /**
     * Key-value JSON cache. Keys used here are the query-text endpoint URL, DBTableKey constants,
     * and the per-user menu notice keys.
     */
    private JsonCacheDBHandler jsonCacheDbHandler;
    private OnInitListener onInitListener;
    private OnLoginListener onLoginListener;
    /**
     * Splash ad image and target page. Both are cleared at the start of each startInitConfig, then
     * filled from the non-port init response or from the newest stored ad message.
     */
    private String adImgUrl, pageUrl;
    /**
     * Set when a successful port response carries a non-empty message list; read in that request's
     * onAfter to decide whether the response is cached and its messages saved.
     */
    private boolean hasNewMessages; // 是否存在新消息
    private MsgDataDBHandler msgDataDbHandler;
    /**
     * Created lazily by the first program download.
     */
    private LiveChannelProgramDbHandler programDbHandler;
    /**
     * Set in onBefore and cleared in onAfter, or when the post throws. While a text request is
     * pending, further querySystemTxts calls return without sending anything.
     */
    boolean textQueryInProgress = false;
    /**
     * Highest message id known before the port request. It is sent to the server and serves as the
     * lower bound for the max id stored from the response.
     */
    private int maxMsgId;
    /**
     * Set when a stored text-update message named "text_notice" is found. It makes
     * saveInitPortMessages re-query texts instead of authenticating, and is cleared once a
     * successful text query deletes that message.
     */
    private boolean needsTextRefresh = false;
    /**
     * Last successful non-port init response, returned by getInitMessageData; null until one
     * arrives.
     */
    private InitMessageData initMessageData;
    /**
     * Seeded from the JSON cache and replaced by a successful port response. Its max message id is
     * what the next port request sends.
     */
    private InitPortMessageData portInitMessageData;
    /**
     * Text-update message found in saveInitPortMessages, kept so querySystemTxts can delete it
     * after texts are refreshed.
     */
    private MessageListBean textCacheMessage;

    /**
     * programDbHandler is not created here; the download method creates it on first use.
     */
    public InitConfig(HttpUtils httpUtils) {
        this.httpUtils = httpUtils;
        gson = new Gson();
        jsonCacheDbHandler = new JsonCacheDBHandler();
        msgDataDbHandler = new MsgDataDBHandler();
    }

    /**
     * Entry point for post-login setup, also called from the login callback's onAfter. The ad
     * fields are reset first, so a value from an earlier run never survives into this one.
     */
    public void startInitConfig() {
        setPageUrl(null);
        setAdImgUrl(null);
        // Does nothing for a user who is not marked logged in, e.g. after a failed login has
        // cleared the flag.
        if (VideoSdkConfig.getInstance().getUser().isLogined()) {
            //首先查询系统提示语，但是需要检查是否已经有通知
            querySystemTextsIfNoNotice();
            // Program lists are not downloaded for app type "0006"; otherwise the lists for
            // offsets 0 and -1 are requested.
            if (!"0006".equals(VideoSdkConfig.getInstance().getAppInfo().getAppType())) {
                //下载节目单
                VideoSdkConfig.getInstance().getInitConfig().downloadProgramListAndInsertToDB(0);
                VideoSdkConfig.getInstance().getInitConfig().downloadProgramListAndInsertToDB(-1);
            }
            // The port setting decides whether the port flow or the mobile flow runs next.
            if (VideoSdkConfig.getInstance().getAppCommonConfig().isPortSetting()) {
                runPortInitFlow();
            } else {
                startNonPortInit();
            }
        }
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * Stores the package flag on the shared user, then logs in through the single-argument
     * overload.
     */
    public void setWhiteListUser(String phone, boolean is130) {
        VideoSdkConfig.getInstance().getUser().setIs130Package(is130);
        setWhiteListUser(phone);
    }

    /**
     * 登录VIP账号
     */
    public void setWhiteListUser(String phone) {
        // An already logged-in user gets an immediate success callback and no request is sent.
        if (VideoSdkConfig.getInstance().getUser().isLogined()) {
            if (onLoginListener != null) onLoginListener.onSuccess();
            return;
        }
        // The flag is set before the request, so a second call made while this one is pending
        // returns early. It is cleared again on error, on a non-"0" status, or on an exception
        // while handling the response.
        VideoSdkConfig.getInstance().getUser().setLogined(true);
        String[] fileKey;
        String[] fileValue;
        // With a phone number, the login type is auth and the method sent is "6". Without one,
        // both the login type and the method are the browse ordinal, and the phone field is sent
        // empty.
        if (!TextUtils.isEmpty(phone)) {
            VideoSdkConfig.getInstance().getUser().setLoginType(LoginType.LOGIN_TYPE_AUTH.ordinal() + "");
            VideoSdkConfig.getInstance().getUser().setUserPhone(phone);
            fileKey = new String[]{"method", "phone", "verification_code", "message_code", "wechat"};
            fileValue = new String[]{6 + "", phone, "", "", ""};
        } else {
            VideoSdkConfig.getInstance().getUser().setLoginType(LoginType.LOGIN_TYPE_BROWSE.ordinal() + "");
            fileKey = new String[]{"method", "phone", "verification_code", "message_code", "wechat"};
            fileValue = new String[]{LoginType.LOGIN_TYPE_BROWSE.ordinal() + "", "", "", "", ""};
        }
        try {
            httpUtils.post("http://video-api.example:8090/video/user/2/login", fileKey, fileValue, new LoginDataCallback() {
                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    startInitConfig();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                    VideoSdkConfig.getInstance().getUser().setLogined(false);
                    if (onLoginListener != null) onLoginListener.onFail();
                }

                @Override
                public void onResponse(LoginData response, int id) {
                    try {
                        // Status "0" means success. Token, uid, login id and province are copied
                        // only when non-empty, phone whenever it is non-null, and the WeChat
                        // binding flag unconditionally.
                        if (response != null && "0".equals(response.getStatus())) {
                            if (!TextUtils.isEmpty(response.getToken())) {
                                VideoSdkConfig.getInstance().getUser().setUserToken(response.getToken());
                            }
                            if (!TextUtils.isEmpty(response.getUid())) {
                                VideoSdkConfig.getInstance().getUser().setUid(response.getUid());
                            }
                            if (!TextUtils.isEmpty(response.getUserId())) {
                                VideoSdkConfig.getInstance().getUser().setLoginId(response.getUserId());
                            }
                            VideoSdkConfig.getInstance().getUser().setBindWechat(response.getBindWechat());
                            if (response.getPhone() != null) {
                                VideoSdkConfig.getInstance().getUser().setUserPhone(response.getPhone());
                            }
                            // On a province change, cached texts are cleared without re-querying.
                            // The startInitConfig run from onAfter then sees an empty notice and
                            // fetches texts for the new province.
                            if (!TextUtils.isEmpty(response.getProvince()) && !response.getProvince().equals(VideoSdkConfig.getInstance().getUser().getProvince())) {
                                VideoSdkConfig.getInstance().getUser().setProvince(response.getProvince());
                                resetSystemText(false);
                            }
                            if (onLoginListener != null) onLoginListener.onSuccess();
                            return;
                        }
                        // Any other status counts as a failed login.
                        VideoSdkConfig.getInstance().getUser().setLogined(false);
                        if (onLoginListener != null) onLoginListener.onFail();
                    } catch (Exception e) {
                        CrashHandler.getInstance().saveCatchLog(tag, e);
                        VideoSdkConfig.getInstance().getUser().setLogined(false);
                        if (onLoginListener != null) onLoginListener.onFail();
                    }
                }
            });
        } catch (Exception e) {
            // A post that throws before sending is reported as a failure to the login listener.
            CrashHandler.getInstance().saveCatchLog(tag, e);
            if (onLoginListener != null) onLoginListener.onFail();
        }
    }

    /**
     * The notice holds uid plus type after a successful text query. An empty notice, as left by
     * resetSystemText, is what triggers a new query here.
     */
    private void querySystemTextsIfNoNotice() {
        //先获取当前相符合的提示语，如果不存在或者当前用户没有则从查询
        if (TextUtils.isEmpty(VideoSdkConfig.getInstance().getAppInfo().getUpdateAppTextNotice())) {
            querySystemTxts("text");
        }
    }

    /**
     * 查询系统提示语
     */
    public void querySystemTxts(String type) {
        // Three guards: no type, a request already pending, or no uid; each ends the call
        // silently.
        if (TextUtils.isEmpty(type)) return;
        if (textQueryInProgress) return;
        if (TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUid())) return;
        String[] fileKey = new String[]{"textNames"};
        // The text names to fetch come from Constants and are sent as one form value.
        String textNames = Constants.AppTextInfo.getText();
        String[] fileValue = new String[]{textNames};
        WOLog.e(tag, textNames);
        try {
            httpUtils.postV2("http://video-api.example:8090/video/client/1/queryText", fileKey, fileValue, new AppTextInfoCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                }

                @Override
                public void onResponse(List<AppTextItem> response, int id) {
                    // A null or empty response leaves the cache, the notice and any pending text
                    // message untouched, so a later call retries.
                    if (Util.isListNotEmpty(response)) {
                        // Cached under the endpoint URL as its key, the same key resetSystemText
                        // deletes.
                        jsonCacheDbHandler.asynInsertData("http://video-api.example:8090/video/client/1/queryText", gson.toJson(response));
                        VideoSdkConfig.getInstance().getTextInfoUtils().clearCache();
                        // Records which user and type the texts belong to. For example, uid "42"
                        // with type "text" stores "42text"; fetchInitMessage compares this against
                        // uid plus the server's text notice.
                        VideoSdkConfig.getInstance().getAppInfo().setUpdateAppTextNotice(VideoSdkConfig.getInstance().getUser().getUid() + type);
                        try {
                            // A pending "text_notice" message is deleted only after new texts were
                            // actually received and cached.
                            if (needsTextRefresh && textCacheMessage != null) {
                                msgDataDbHandler.deleteMsgData(textCacheMessage);
                                needsTextRefresh = false;
                            }
                        } catch (Exception e) {
                            CrashHandler.getInstance().saveCatchLog(tag, e);
                        }
                    }
                }

                @Override
                public void onErrorData(String status, String message) {
                    WOLog.e(tag, "status: " + status + ", message:" + message);
                }

                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    textQueryInProgress = true;
                }

                // When the request finishes, the in-progress flag is cleared and authentication is
                // started.
                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    textQueryInProgress = false;
                    VideoSdkConfig.getInstance().getAuthentication().startAuthentication();
                }
            });
        } catch (Exception e) {
            // Reset here so a request that failed to start does not block later text queries.
            textQueryInProgress = false;
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
    }

    /**
     * Clears the notice, the cached text response and the in-memory text cache. With action true,
     * texts are re-queried at once (used by applyUserInfo); with false, the next startInitConfig
     * does it.
     */
    public void resetSystemText(boolean action) {
        VideoSdkConfig.getInstance().getAppInfo().setUpdateAppTextNotice("");
        jsonCacheDbHandler.deleteData("http://video-api.example:8090/video/client/1/queryText");
        VideoSdkConfig.getInstance().getTextInfoUtils().clearCache();
        if (action) querySystemTextsIfNoNotice();
    }

    /**
     * Requires a uid. The init message request is asynchronous, so the ad lookup below reads
     * messages stored by earlier runs, not by this request.
     */
    private void runPortInitFlow() {
        if (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUid())) {
            fetchPortInitMessage();
            //查询广告，这个地方不准确，需要查询队列
            try {
                // The server time is only logged.
                long serverTime = TimeUtils.getCurServerTime();
                WOLog.i("时间", "服务器时间：" + TimeUtils.getDataByTimeStamp(serverTime) + "请求时间：" + TimeUtils.getDataByTimeStamp(TimeUtils.currentTimeMillis()));
                // Finds the ad message for the current time, if any, and uses its image and page
                // URLs.
                MessageListBean bean = msgDataDbHandler.queryMsgData(MsgDataDBHandler.TYPE_MESSAGE_AD, TimeUtils.currentTimeMillis());
                if (bean != null && bean.getMsgData() != null) {
                    adImgUrl = bean.getMsgData().getImgUrl();
                    pageUrl = bean.getMsgData().getPageUrl();
                }
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(tag, e);
            }
            //检查用户最新的订购关系，并且保存到本地
            new OrderCheckHelper().updateOrderRecordInfo();
            VideoSdkConfig.getInstance().getAppInfo().setShowPendantTips(true);
            VideoSdkConfig.getInstance().getAppInfo().setCanShowPendant(true);
            VideoSdkConfig.getInstance().getAppInfo().setPendantType(true);
        }
    }

    /**
     * Sends the highest known message id, so the server can return newer messages; the response is
     * handled across onResponse and onAfter.
     */
    private void fetchPortInitMessage() {
        try {
            // A cached copy from an earlier run restores the last max message id. A parse failure
            // is logged and leaves the field as it was.
            String tempInitMsg = jsonCacheDbHandler.queryCacheData(DBTableKey.PORT_KEY_INIT_MESSAGE_DATA);
            if (!TextUtils.isEmpty(tempInitMsg)) {
                portInitMessageData = gson.fromJson(tempInitMsg, InitPortMessageData.class);
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
        // Falls back to 0 when there is neither a cached nor an earlier in-memory response.
        if (portInitMessageData != null) {
            maxMsgId = portInitMessageData.getMaxMsgId();
        } else {
            maxMsgId = 0;
        }
        String[] fileKey = new String[]{"maxMsgId"};
        String[] fileValue = new String[]{maxMsgId + ""};
        try {
            httpUtils.postV2("http://video-api.example:8090/video/client/1/queryInitMessage", fileKey, fileValue, new PortInitMessageCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                }

                @Override
                public void onResponse(InitPortMessageData response, int id) {
                    // Only a status "0" response replaces the stored data; otherwise onAfter works
                    // with the cached copy.
                    if (response != null && "0".equals(response.getStatus())) {
                        portInitMessageData = response;
                        if (Util.isListNotEmpty(portInitMessageData.getMessageList())) {
                            //修正数据
                            List<MessageListBean> messageListBeans = portInitMessageData.getMessageList();
                            // Raises the max id to the largest message id in the list. For
                            // example, a server max of 10 with messages 12 and 15 becomes 15.
                            for (int i = 0; i < messageListBeans.size(); i++) {
                                MessageListBean bean = messageListBeans.get(i);
                                if (bean.getMsgId() > portInitMessageData.getMaxMsgId()) {
                                    portInitMessageData.setMaxMsgId(bean.getMsgId());
                                }
                            }
                            // Keeps the id from going backwards: if the id sent was 20 and the
                            // list tops out at 15, 20 is stored.
                            if (portInitMessageData.getMaxMsgId() < maxMsgId) {
                                portInitMessageData.setMaxMsgId(maxMsgId);
                            }
                            hasNewMessages = true;
                        }
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    String tempJsonMessage;
                    try {
                        if (portInitMessageData != null) {
                            // The RRS entry is written with the blocking insert, because
                            // loadRrsInfoCache below reads that same key.
                            if (portInitMessageData.getRrsInfo() != null) {
                                tempJsonMessage = gson.toJson(portInitMessageData.getRrsInfo());
                                if (!TextUtils.isEmpty(tempJsonMessage))
                                    jsonCacheDbHandler.insertData(DBTableKey.KEY_RRS_INFO, tempJsonMessage);
                            }
                            if (portInitMessageData.getUserInfo() != null) {
                                applyUserInfo(portInitMessageData.getUserInfo());
                            }
                            // With new messages, the corrected response is cached and its messages
                            // saved, and the follow-up is left to saveInitPortMessages. Otherwise
                            // authentication starts here if no play URL can be obtained yet.
                            if (hasNewMessages) {
                                jsonCacheDbHandler.insertData(DBTableKey.PORT_KEY_INIT_MESSAGE_DATA, gson.toJson(portInitMessageData));
                                saveInitPortMessages(portInitMessageData);
                            } else {
                                if (!VideoSdkConfig.getInstance().getAuthentication().canGetPlayVideoUrl()) {
                                    VideoSdkConfig.getInstance().getAuthentication().startAuthentication();
                                }
                            }
                            loadRrsInfoCache();
                        }
                    } catch (Exception e) {
                        CrashHandler.getInstance().saveCatchLog(tag, e);
                    }
                    // The init listener is notified even after errors, once per finished request.
                    if (onInitListener != null) onInitListener.onSuccess();
                }

                @Override
                public void onErrorData(String status, String message) {
                    // Failures reported in the response body are only logged here.
                    WOLog.e(tag, "status:" + status + ",message:" + message);
                    if (Constants.isIdentityError(status)) {

                    }
                }
            });
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
    }

    /**
     * 保存新消息到数据库
     */
    private void saveInitPortMessages(InitPortMessageData initPortMessageData) {
        List<MessageListBean> messageListBeans = initPortMessageData.getMessageList();
        if (Util.isListNotEmpty(messageListBeans)) {
            msgDataDbHandler.insertData(messageListBeans);
            msgDataDbHandler.setOnFinishListener(new MsgDataDBHandler.OnFinishListener() {
                @Override
                public void onFinish() {
                    try {
                        // Refreshes the ad fields from the newly stored messages.
                        MessageListBean bean = msgDataDbHandler.queryMsgData(MsgDataDBHandler.TYPE_MESSAGE_AD, TimeUtils.currentTimeMillis());
                        if (bean != null && bean.getMsgData() != null) {
                            adImgUrl = bean.getMsgData().getImgUrl();
                            pageUrl = bean.getMsgData().getPageUrl();
                        }
                        //处理文本更新
                        long currentTimeMillis = TimeUtils.currentTimeMillis();
                        // Stored in the field, not deleted here, so querySystemTxts can delete it
                        // only after the texts were refreshed.
                        textCacheMessage = msgDataDbHandler.queryMsgData(MsgDataDBHandler.TYPE_MESSAGE_UPDATE_CACHE_TEXT, currentTimeMillis);
                        if (textCacheMessage != null && textCacheMessage.getMsgData() != null && !TextUtils.isEmpty(textCacheMessage.getMsgData().getCacheName())) {
                            if ("text_notice".equals(textCacheMessage.getMsgData().getCacheName())) {
                                needsTextRefresh = true;
                            }
                        }
                        //处理菜单更新
                        MessageListBean menuBean = msgDataDbHandler.queryMsgData(MsgDataDBHandler.TYPE_MESSAGE_UPDATE_CACHE_MENU, currentTimeMillis);
                        if (menuBean != null && menuBean.getMsgData() != null && !TextUtils.isEmpty(menuBean.getMsgData().getCacheName())) {
                            if ("menu_notice".equals(menuBean.getMsgData().getCacheName())) {
                                InitPortCacheMenuKey initPortCacheMenuKey = new InitPortCacheMenuKey();
                                initPortCacheMenuKey.setUpdate(true);
                                initPortCacheMenuKey.setSetId("home");
                                //设置更新菜单的标志
                                InitPortCacheMenuKey initPortCacheMenuKeyVip = new InitPortCacheMenuKey();
                                initPortCacheMenuKeyVip.setUpdate(true);
                                initPortCacheMenuKeyVip.setSetId("vip");
                                //保存到数据库
                                String keyName = DBTableKey.getKey("menu_notice", VideoSdkConfig.getInstance().getUser().getUid(), "home");
                                jsonCacheDbHandler.asynInsertData(keyName, gson.toJson(initPortCacheMenuKey));
                                keyName = DBTableKey.getKey("menu_notice", VideoSdkConfig.getInstance().getUser().getUid(), "vip");
                                jsonCacheDbHandler.asynInsertData(keyName, gson.toJson(initPortCacheMenuKeyVip));
                                //删除消息
                                msgDataDbHandler.deleteMsgData(menuBean);
                            }
                        }
                        //处理节目单更新
                        MessageListBean programBean = msgDataDbHandler.queryMsgData(MsgDataDBHandler.TYPE_MESSAGE_UPDATE_CACHE_PROGRAM, currentTimeMillis);
                        if (programBean != null && programBean.getMsgData() != null && !TextUtils.isEmpty(programBean.getMsgData().getCacheName())) {
                            if ("program_notice".equals(programBean.getMsgData().getCacheName())) {
                                // The new program key is the current time in milliseconds followed
                                // by "program_notice", e.g. "123program_notice". Program file
                                // names start with this key, so existing files no longer match and
                                // the next download fetches fresh lists.
                                String keyName = TimeUtils.currentTimeMillis() + "program_notice";
                                VideoSdkConfig.getInstance().getAppInfo().setUpdateProgramKey(keyName);
                                msgDataDbHandler.deleteMsgData(programBean);
                            }
                        }
                    } catch (Exception e) {
                        CrashHandler.getInstance().saveCatchLog(tag, e);
                    }
                    // A pending text refresh takes priority. Authentication then follows from
                    // querySystemTxts' onAfter instead of starting here.
                    if (!needsTextRefresh) {
                        if (!VideoSdkConfig.getInstance().getAuthentication().canGetPlayVideoUrl()) {
                            VideoSdkConfig.getInstance().getAuthentication().startAuthentication();
                        }
                    } else {
                        querySystemTxts("text");
                    }

                }
            });
        } else {
            // Same decision when the response carried no messages to store.
            if (!needsTextRefresh) {
                if (!VideoSdkConfig.getInstance().getAuthentication().canGetPlayVideoUrl()) {
                    VideoSdkConfig.getInstance().getAuthentication().startAuthentication();
                }
            } else {
                querySystemTxts("text");
            }
        }
    }

    /**
     * 移动端获取后台初始化开屏与渠道等信息
     */
    private void startNonPortInit() {
        // The mobile flow also needs a uid; without one no init request is made.
        if (!TextUtils.isEmpty(VideoSdkConfig.getInstance().getUser().getUid())) {
            fetchInitMessage();
        }
    }

    public InitMessageData getInitMessageData() {
        return initMessageData;
    }

    private void fetchInitMessage() {
        String[] fileKey = new String[]{"version"};
        // The app version name is sent so the server can answer for this version.
        String[] fileValue = new String[]{Util.getAppVersionName(VideoSdkConfig.getInstance().getApplicationContext())};
        try {
            httpUtils.post("http://video-api.example:8090/video/3.0.0/start/queryInitMessage", fileKey, fileValue, new InitMessageCallback() {
                @Override
                public void onAfter(int id) {
                    // Runs after success or failure. It loads RRS info, decides on a text
                    // re-query, and then notifies the listener.
                    super.onAfter(id);
                    loadRrsInfoCache();
                    if (initMessageData != null && initMessageData.getNoticeEvent() != null) {
                        // Re-queries texts when the stored notice differs from uid plus the
                        // server's text notice. For example, uid "42" with notice "v3" is compared
                        // to "42v3"; a match skips the query and only checks authentication.
                        if (!VideoSdkConfig.getInstance().getAppInfo().getUpdateAppTextNotice().equals(VideoSdkConfig.getInstance().getUser().getUid() + initMessageData.getNoticeEvent().getTextNotice())) {
                            querySystemTxts(initMessageData.getNoticeEvent().getTextNotice());
                        } else {
                            if (!VideoSdkConfig.getInstance().getAuthentication().canGetPlayVideoUrl()) {
                                VideoSdkConfig.getInstance().getAuthentication().startAuthentication();
                            }
                        }
                    } else {
                        if (!VideoSdkConfig.getInstance().getAuthentication().canGetPlayVideoUrl()) {
                            VideoSdkConfig.getInstance().getAuthentication().startAuthentication();
                        }
                    }
                    if (onInitListener != null) onInitListener.onSuccess();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                }

                @Override
                public void onResponse(InitMessageData response, int id) {
                    try {
                        String tempJsonMessage;
                        if (response != null && "0".equals(response.getStatus())) {
                            // Only a status "0" response is kept; the getter and onAfter read this
                            // field.
                            initMessageData = response;
                            //广告加载
                            if (response.getInitMessageADPage() != null) {
                                adImgUrl = response.getInitMessageADPage().getPhoneImgUrl();
                                pageUrl = response.getInitMessageADPage().getPageUrl();
                            }
                            // The RRS entry uses the blocking insert because onAfter reads it back
                            // right away. The remaining entries are written asynchronously.
                            if (response.getRrsInfo() != null) {
                                tempJsonMessage = gson.toJson(response.getRrsInfo());
                                if (!TextUtils.isEmpty(tempJsonMessage))
                                    jsonCacheDbHandler.insertData(DBTableKey.KEY_RRS_INFO, tempJsonMessage);
                            }
                            if (response.getSystemParams() != null) {
                                tempJsonMessage = gson.toJson(response.getSystemParams());
                                jsonCacheDbHandler.asynInsertData(DBTableKey.KEY_SYSTEM_PARAMS, tempJsonMessage);
                            }
                            if (response.getAppStart() != null) {
                                // The flash value is cached as-is, without JSON conversion.
                                tempJsonMessage = response.getAppStart().getFlash();
                                jsonCacheDbHandler.asynInsertData(DBTableKey.KEY_APP_START_LOGO, tempJsonMessage);
                            }
                            if (response.getNoticeEvent() != null) {
                                // Adopting the server's program notice as the program key changes
                                // the prefix of program file names, which forces new downloads.
                                if (!VideoSdkConfig.getInstance().getAppInfo().getUpdateProgramKey().equals(response.getNoticeEvent().getProgramNotice())) {
                                    VideoSdkConfig.getInstance().getAppInfo().setUpdateProgramKey(response.getNoticeEvent().getProgramNotice());
                                }
                            }
                            if (response.getInitMessageAppVersionInfo() != null) {
                                tempJsonMessage = gson.toJson(response.getInitMessageAppVersionInfo());
                                jsonCacheDbHandler.asynInsertData(DBTableKey.KEY_APP_VERSION_INFO, tempJsonMessage);
                            }
                            if (response.getUserInfo() != null) {
                                applyUserInfo(response.getUserInfo());
                            }
                        }
                    } catch (Exception e) {
                        CrashHandler.getInstance().saveCatchLog(tag, e);
                    }
                }

                @Override
                public void onErrorData(String status, String message) {
                    WOLog.e(tag, "status:" + status + ",message:" + message);
                    if (Constants.isIdentityError(status)) {

                    }
                }
            });
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
    }

    /**
     * Each profile field is updated only when present and different from the stored value. A sex
     * of "0" maps to 男 and any other non-empty value to 女. The nickname is URL-decoded as UTF-8
     * before storing. The CDN type is copied whenever it differs, with no emptiness check. A
     * province change clears texts and re-queries them at once.
     */
    private void applyUserInfo(UserInfo userInfo) throws Exception {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getUserHeadPhoto()) && !VideoSdkConfig.getInstance().getUser().getUserAvatar().equals(userInfo.getUserHeadPhoto())) {
                VideoSdkConfig.getInstance().getUser().setUserAvatar(userInfo.getUserHeadPhoto());
            }
            if (!TextUtils.isEmpty(userInfo.getSex())) {
                if ("0".equals(userInfo.getSex())) {
                    VideoSdkConfig.getInstance().getUser().setUserSex("男");
                } else {
                    VideoSdkConfig.getInstance().getUser().setUserSex("女");
                }
            }
            try {
                if (!TextUtils.isEmpty(userInfo.getNickName()) && !VideoSdkConfig.getInstance().getUser().getUserNickName().equals(userInfo.getNickName())) {
                    VideoSdkConfig.getInstance().getUser().setUserNickName(URLDecoder.decode(userInfo.getNickName(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                CrashHandler.getInstance().saveCatchLog(tag, e);
            }

            if (!VideoSdkConfig.getInstance().getUser().getCdnType().equals(userInfo.getCdnType())) {
                VideoSdkConfig.getInstance().getUser().setCdnType(userInfo.getCdnType());
            }

            if (!TextUtils.isEmpty(userInfo.getProvince()) && !VideoSdkConfig.getInstance().getUser().getProvince().equals(userInfo.getProvince())) {
                VideoSdkConfig.getInstance().getUser().setProvince(userInfo.getProvince());
                resetSystemText(true);
            }
        }
    }

    /**
     * 退出登录，清除菜单更新标记
     */
    public void logout() {
        // Logout clears only the menu update key held in app info.
        VideoSdkConfig.getInstance().getAppInfo().setUpdateMenuKey("");
    }

    /**
     * 加载资源服务信息
     */
    private void loadRrsInfoCache() {
        // Reads RRS info back from the cache through a separate handler. It is applied to the SDK
        // only when both free and orient RRS are present; otherwise the value already set on the
        // SDK is kept.
        String cacheValue;
        try {
            JsonCacheDBHandler queryHandler = new JsonCacheDBHandler();
            cacheValue = queryHandler.queryCacheData(DBTableKey.KEY_RRS_INFO);
            if (!TextUtils.isEmpty(cacheValue)) {
                RRSInfo cacheRRSInfo = gson.fromJson(cacheValue, RRSInfo.class);
                if (cacheRRSInfo.getFreeRRS() != null && cacheRRSInfo.getOrientRRS() != null) {
                    VideoSdkConfig.getInstance().setRrsInfo(cacheRRSInfo);
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
    }

    public void setOnInitListener(OnInitListener onInitListener) {
        this.onInitListener = onInitListener;
    }

    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    /**
     * 下载节目单信息并保存到数据库
     *
     * @param offsetDay 指定查询时间
     */
    public void downloadProgramListAndInsertToDB(final int offsetDay) {
        // Without storage permission, nothing is downloaded or stored.
        if (!new PermissionsManage(VideoSdkConfig.getInstance().getApplicationContext()).hasStoragePermissions()) {
            WOLog.d(tag, "没有文件存储权限，无法下载节目单");
            return;
        }
        //需要查询本地是否存在当天的节目的情况，如果存在则不反复查询
        final String fileTime = TimeUtils.getDataToDay(TimeUtils.currentDate(), offsetDay);
        if (programDbHandler == null) {
            programDbHandler = new LiveChannelProgramDbHandler();
        }
        // The new-API flag is passed as 1 or 0. The insert in onResponse uses the same value, so
        // lookups and inserts use the same value.
        final List<com.unicom.common.model.db.LiveChannelProgram> programInfoList = programDbHandler.queryProgramListByFileTime(VideoSdkConfig.getInstance().getAuthentication().isUserNewAPI() ? 1 : 0, fileTime);
        final String fileName = fileTime + "program.txt";
        // The file name is the program key, then the date, then "program.txt". After the key
        // changes, the old file no longer matches.
        File file = new File(StorageManageUtils.getFileFolder("file"), VideoSdkConfig.getInstance().getAppInfo().getUpdateProgramKey() + fileName);
        // Skips the download only when both the file exists and the database already has rows for
        // that date.
        if (file.exists() && Util.isListNotEmpty(programInfoList)) {
            return;
        }
        String uri;
        // The new-API flag selects the "v6program" path, otherwise "program"; the file name is the
        // same for both.
        if (VideoSdkConfig.getInstance().getAuthentication().isUserNewAPI()){
            uri = "http://video-api.example:8090/service/v6program/" + fileName;
        }else {
            uri = "http://video-api.example:8090/service/program/" + fileName;
        }
        // Recreated with the tag as its argument if no HttpUtils is held.
        if (httpUtils == null) {
            httpUtils = new HttpUtils(tag);
        }
        httpUtils.downloadFile(uri, new FileCallBack(StorageManageUtils.getFileFolder("file"), VideoSdkConfig.getInstance().getAppInfo().getUpdateProgramKey() + fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed download removes any file at the target path, so no partial file stays
                // under that name.
                File oldFile = new File(StorageManageUtils.getFileFolder("file"), VideoSdkConfig.getInstance().getAppInfo().getUpdateProgramKey() + fileName);
                if (oldFile.exists()) {
                    oldFile.delete();
                }
                CrashHandler.getInstance().saveCatchLog(tag, e);
            }

            @Override
            public void onResponse(File response, int id) {
                // Lines are joined without separators, which is enough for JSON content.
                if (response != null && response.exists()) {
                    List<LiveChannelProgramInfo> temp;
                    try {
                        FileInputStream inputStream = new FileInputStream(response);
                        BufferedReader buf = new BufferedReader(new InputStreamReader(inputStream));
                        String readString;
                        StringBuffer stringBuffer = new StringBuffer();
                        try {
                            while ((readString = buf.readLine()) != null) {
                                stringBuffer.append(readString);
                            }
                        } finally {
                            buf.close();
                        }
                        if (!TextUtils.isEmpty(stringBuffer.toString())) {
                            Type type = new TypeToken<ArrayList<LiveChannelProgramInfo>>() {
                            }.getType();
                            // Parsed as a list of program entries and inserted with the date used
                            // for the lookup, so the next call for that date finds rows and skips
                            // the download.
                            temp = new Gson().fromJson(stringBuffer.toString(), type);
                            if (Util.isListNotEmpty(temp)) {
                                programDbHandler.asynInsertData(VideoSdkConfig.getInstance().getAuthentication().isUserNewAPI() ? 1 : 0, temp, fileTime);
                            }
                        }
                    } catch (Exception e) {
                        CrashHandler.getInstance().saveCatchLog(tag, e);
                    }
                }
            }
        });
    }

    /**
     * Notified at the end of either init flow's request, whether or not the request succeeded.
     */
    public interface OnInitListener {
        void onSuccess();
    }

    /**
     * Receives the login result; onSuccess also fires when setWhiteListUser finds the user already
     * logged in.
     */
    public interface OnLoginListener {
        void onSuccess();

        void onFail();
    }
}
