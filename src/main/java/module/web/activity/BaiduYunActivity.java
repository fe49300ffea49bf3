/*
 * Shows the cloud disk's mobile web pages in a WebView and casts the video or photo the page is
 * showing to a selected playback device. onCreate reads intent extras, decodes two injected
 * scripts and picks a start URL. YunWebViewClient re-injects the scripts after every page load,
 * and the pages report back through the QYQD bridge, whose webEvent stores the event name in
 * mJsEvent before dispatchEventForJs routes it. A cast click either opens the device chooser or
 * goes straight to createThreadSendRequest. That starts a background task that builds stream URLs
 * and hands a ControlPointManager.Builder to pushNormalVideo or pushHightVideo. Device replies
 * come back through onMsgResult and onReceiveResultInfo and are moved onto the main thread by
 * BaiduYunHandle, which redraws the page's player view through sendMsgToJs.
 */
package module.web.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velreren.baselib.utils.StringUtils;

import common.base.activity.BaseActivity;
import common.base.push.NetPhotoPush;
import common.interfaces.IJumpToastReLayout;
import common.manager.ApiServiceManager;
import common.manager.BaiduyunSwitchManager;
import common.manager.CacheChooseViewManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.HistoryUpdateManager;
import common.manager.ThreadExecutorManager;
import common.utils.URLEnviroment;
import common.utils.tool.DeviceUtil;
import common.utils.tool.JsReader;
import common.utils.tool.LogUtil;
import common.utils.tool.LoginJavaScriptInterface;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.ToolExKt;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.ControllerDialog;
import common.view.DeviceListChooseView;
import common.view.NestedTitleBarView;
import common.view.PullLayout;

import entry.MyApplicationLike;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.qimo.model.QimoInfo;
import module.qimo.model.ResultInfo;
import module.queue.control.PushQueueController;
import module.queue.model.QueueParamsItem;
import module.setting.activity.CheckUpdateActivity;
import module.web.model.BaiduYunOauthInfo;
import module.web.model.BaiduYunTokenInfo;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * The activity is the result listener for ControlPointManager and acts as a pull-layout target and
 * a layout-change listener. It also moves the jump toast on request. Most state lives in fields
 * that the bridge thread, the executor task and the main-thread handler all read and write.
 */
public class BaiduYunActivity extends BaseActivity implements View.OnClickListener, PullLayout.Pullable, View.OnLayoutChangeListener, IJumpToastReLayout {

    /**
     * Floor for the title progress bar: any WebView progress at or below this value is drawn as
     * exactly this value.
     */
    private final int MIN_PROGRESS = 10;
    /**
     * Retry budget for sendHightVideoUrls. With 5, a failing build is retried while the
     * decremented counter stays at 0 or above: five retries, six attempts in all, then
     * MSG_PUSH_FAIL.
     */
    private final int ERROR_REPEAT_NUM = 5;
    /**
     * Handler codes for BaiduYunHandle. The handler also switches on the bare numbers 0, 1, 13,
     * 15, 16, 17 and 34, so a new code must not reuse any of these.
     */
    private final int MSG_SHOW_DEVICE_LIST = 4;
    private final int MSG_UPDATE_DEVICE_LIST = 7;
    private final int TAG_PUSH_BAIDUYUN = 8;
    private final int MSG_PUSH_FAIL = 113;
    private final int MSG_PUSH_SUCCESS = 114;
    private final int MSG_START_ANIM = 115;
    private final int MSG_GET_NOTIFY_MSG = 116;
    private final int TAG_ONCLICK_SWITCH = 217;
    private final int MSG_OTHER_PHONE = 218;
    private final int MSG_NET_PIC_PUSH_SUCCESS = 219;
    private final int MSG_NET_PIC_EXIT_SUCCESS = 220;
    private final int MSG_IS_PHOTO_PAGE = 221;
    private final int MSG_DISABLE_PHOTO_SCROLL = 222;
    private final int MSG_ADD_QUEUE_SUCCESS = 223;

    /**
     * Keys read from the maps the page scripts send through the bridge.
     */
    private final String RESULT_DATA_LOGIN_STATE = "loginstate";
    private final String RESULT_DATA_USERNAME = "username";
    private final String RESULT_DATA_VALUE = "value";
    private final String RESULT_DATA_FSID = "fs_id";
    /** The cloud disk's sign-in service; the web services' setting points it at this machine. */
    private static final String OAUTH_BASE = URLEnviroment.webServicesOr("https://openapi.baidu.com");
    /**
     * Key of the bridge JSON whose string value selects the case in dispatchEventForJs.
     */
    private final String RESULT_DATA_EVENT = "event";
    /**
     * View names and states sent as the first two arguments of window.tvgPlayer.switchToView; the
     * page script must know these exact strings.
     */
    private final String CAST_VIEW = "castView";
    private final String ERR_VIEW = "errView";
    private final String STATUS_VIEW = "statusView";
    private final String PLAYING_STATE = "playing";
    private final String CASTING_STATE = "casting";
    private final String PLAYERR_STATE = "playerr";
    private final String CASTERR_STATE = "casterr";
    /**
     * Event names matched with a string switch in dispatchEventForJs, so the match is exact and
     * case-sensitive.
     */
    private final String SWITCH_DEVICE_EVENT = "switchDevice";
    private final String REFRESH_WEB_EVENT = "refreshWeb";
    private final String ERR_CLICK_WEB_EVENT = "playErrClick";
    private final String CAST_VIDEO_EVENT = "castVideo";
    private final String QUEUE_VIDEO_EVENT = "queueVideo";
    private final String AUTHOR_TOKEN_EVENT = "authorToken";
    private final String QUEUE_LIST_EVENT = "queueList";
    private final String CACHE_VIDEO_EVENT = "cacheVideo";
    private final String PLAYER_INIT_EVENT = "tvgPlayerInit";
    private final String PHOTO_INFO = "photoInfo";
    private final String IS_PHOTO_PAGE = "currentPageInfo";
    private final String DISABLE_PHOTO_SCROLL = "disablePhotoScroll";

    /**
     * Events raised by the disk page script rather than by the injected player view.
     */
    private final String BAIDU_CONTINUOUS_CAST_FILE_LIST_EVENT = "baiduYunContinuousCastFileList";
    private final String BAIDU_CLICKED_SAVED_BUTTON_EVENT = "clickedSaveButton";
    private final String BAIDU_GET_USER_NAME_EVENT = "baiduYunDidGetUsername";
    private final String BAIDU_YUN_SHARE_EVENT = "baiduYunShareInfo";
    private final String BAIDU_GET_YUN_DATA_EVENT = "baiduYunData";
    private final String BAIDU_LOGOUT_EVENT = "baiduYunDidLogout";
    private final String BAIDU_LOGIN_EVENT = "baiduYunDidLogin";
    private final String BAIDU_FILE_NAME_EVENT = "fileName";
    private final String BAIDU_IS_VIDEO_EVENT = "isVideo";
    private final String BAIDU_DLINK_EVENT = "dlink";

    /**
     * ButterKnife fields; they are null until ButterKnife.bind runs in onCreate after
     * setContentView.
     */
    @BindView(R.id.btnPushPic)
    ImageView btnPushPic;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.titleProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tvWebTitle)
    TextView tvWebTitle;
    @BindView(R.id.tvWebUrl)
    TextView tvWebUrl;
    @BindView(R.id.vVerLine)
    View vVerLine;

    /**
     * Loaded from preferences on each non-directory page finish and set by the token calls. While
     * it is empty, the cast and queue events stop with a toast.
     */
    private String access_token;
    /**
     * Set by getBaiduYunOauth and used once by getBaiduYunToken, which clears it on a valid reply.
     */
    private String device_code;
    private String mCurrentUUID;
    /**
     * URL of the last finished page. The pushes use it as the web URL, as the cookie source when
     * no cookie is held, and as the key for the cache video id.
     */
    private String mCurrentWebUrl;
    private ArrayList<Device> mDeviceList;
    private ControllerDialog mRemoteControllerDialog;
    /**
     * Maps a host substring to the site title shown in the title bar; filled in onCreate before
     * initTitleBar first runs.
     */
    private Map<String, String> siteNameHostMap;
    private Gson mGson = new Gson();

    /**
     * Counts down on each failed high-resolution build and is reset to ERROR_REPEAT_NUM after a
     * build that succeeds.
     */
    private int mRequestError = ERROR_REPEAT_NUM;
    private String mBaiduYunViewJS;
    private String mBaiduYunJS;
    /**
     * Script bodies filled by paseJs; initJS prefixes them with "javascript:" so loadUrl runs them
     * as script.
     */
    private String jsForSniffer = "";
    private String jsWebChange = "";
    private int mResolutionType = BaiduyunSwitchManager.RES_NORMAL_VIDEO;  //have initd by pre
    /**
     * Chooses which sender the cast task runs: RES_NORMAL_VIDEO runs sendNormalVideoUrls,
     * RES_HIGHT_VIDEO runs sendHightVideoUrls, and any other value sends nothing.
     */
    private int mResolutionTargtType = BaiduyunSwitchManager.RES_NORMAL_VIDEO; //have init by pre
    /**
     * Returned by canPullDown; no code in this class assigns it after the declaration, so it stays
     * true.
     */
    private volatile boolean canPullDown = true;
    /**
     * True when the device's session names this page's source or once a cast task starts. It
     * decides whether the page-URL click reloads in place and whether syncResFromRemtoe takes the
     * device's resolution.
     */
    private volatile boolean isFromBaiduyunPush = false;
    private volatile boolean isShowVideoDetial;
    /**
     * Both come from the intent and pick the start URL in loadUrlDispose. isJustDetail is cleared
     * once callLoginBaidu reloads the detail page.
     */
    private boolean isFromBaiduYunPoint;
    private boolean isJustDetail;
    /**
     * Set by the queue event just before it falls into the cast path. While set, it mutes the push
     * pingback, history saving, the JS casting status and state polling, and addVideoToQueue
     * clears it when it diverts the push into the queue.
     */
    private boolean isAddQueueEvent;
    private String mBaiduDetailUrl;
    /**
     * Built by the first photo info and reused afterwards, so the source is set once and later
     * photos only change the URLs and cookie.
     */
    private NetPhotoPush netPhotoPush;
    /**
     * True after a successful photo push reply (request 146), false after exit (147) or any
     * navigation. While true, each new photo info is pushed at once, so mirroring follows the
     * user's swipes.
     */
    private boolean isPushBaiDuPhoto;

    /**
     * Does nothing but log when no photo info has arrived yet.
     */
    private void pushPicture() {
        if (netPhotoPush == null) {
            LogUtil.e("myVersion523netPhotoPush is null.");
            return;
        }
        netPhotoPush.push();
    }

    /**
     * Reads the thumbnail and download URLs from the bridge map and pairs them with the cookie of
     * the page being shown. A bad cast or missing builder is caught and only logged.
     */
    private void updatePhotoUrl(Map<String, Object> callMap) {
        if (callMap == null) {
            return;
        }
        try {
            String thumbUrl;
            String downloadUrl;
            thumbUrl = (String) callMap.get("thumbPic");
            downloadUrl = (String) callMap.get("picDownloadUrl");
            // strWebUrl is the page currently shown, so the cookie matches the page the picture
            // came from.
            String cookie = Utils.getCookieForUrl(strWebUrl);
            if (netPhotoPush == null || netPhotoPush.getBuilder() == null) {
                netPhotoPush = new NetPhotoPush.Builder().setThumbUrl(thumbUrl).setPicDownloadUrl(downloadUrl).setCookie(cookie).setSource("baiduyun").create(this);
            } else {
                netPhotoPush.getBuilder().setThumbUrl(thumbUrl).setPicDownloadUrl(downloadUrl).setCookie(cookie);
            }
            // Mirroring is already on, so the new picture replaces the one on screen.
            if (isPushBaiDuPhoto) {
                pushPicture();
            }
        } catch (Exception e) {
            LogUtil.e("myVersion523" + e.toString());
        }
    }

    /**
     * True while the stored expiry, kept as wall-clock milliseconds, still lies after now.
     */
    private boolean isExpiresIn() {
        return PreferenceUtil.getmInstance().getLongData("BaiduYunTokenExpiresIn") > System.currentTimeMillis();
    }

    /**
     * First step of the device-code sign-in, started by the page's authorToken event. It asks for
     * a device code and user code, keeps the device code, and loads the verification page in the
     * WebView. When that page finishes, onPageFinished matches its address and calls
     * getBaiduYunToken. Network failures are ignored.
     */
    private void getBaiduYunOauth() {
        ApiServiceManager.getmInstance().getBaiduYunOauth(OAUTH_BASE + "/oauth/2.0/device/code?client_id=YOUR_CLIENT_ID&response_type=device_code&scope=basic,netdisk", new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String resultJson = response.body().string();
                        Gson gsonBaiduYunOauthInfo = new Gson();
                        BaiduYunOauthInfo oauthInfo = gsonBaiduYunOauthInfo.fromJson(resultJson, BaiduYunOauthInfo.class);
                        // Both codes are needed; if either is missing, nothing loads and the
                        // current page stays.
                        if (oauthInfo == null || StringUtils.isEmpty(oauthInfo.getUser_code()) || StringUtils.isEmpty(oauthInfo.getDevice_code())) {
                            return;
                        }
                        device_code = oauthInfo.getDevice_code();
                        // The page is built from OAUTH_BASE, so shouldOverrideUrlLoading lets it
                        // load and onPageFinished's "/device?code" test recognises it.
                        String url = OAUTH_BASE + "/device?code=" + oauthInfo.getUser_code() + "&display=page&redirect_uri=&force_login=";
                        mWebView.loadUrl(url);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {

            }
        });
    }

    /**
     * Second step: exchanges the kept device code for tokens. With no device code it only steps
     * the WebView back off the verification page. A reply missing either token or with a
     * non-positive lifetime falls back to refreshing with the stored refresh token.
     */
    private void getBaiduYunToken() {
        if (StringUtils.isEmpty(device_code)) {
            mWebView.goBack();
            return;
        }
        String url = OAUTH_BASE + "/oauth/2.0/token?grant_type=device_token&code=" + device_code + "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET";
        ApiServiceManager.getmInstance().getBaiduYunToken(url, new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String resultJson = response.body().string();

                        Gson gsonBaiduYunTokenInfo = new Gson();
                        BaiduYunTokenInfo tokenInfo = gsonBaiduYunTokenInfo.fromJson(resultJson, BaiduYunTokenInfo.class);
                        if (tokenInfo == null || StringUtils.isEmpty(tokenInfo.getRefresh_token()) || StringUtils.isEmpty(tokenInfo.getAccess_token()) || tokenInfo.getExpires_in() <= 0) {
                            refreshBaiduYunToken("");
                            return;
                        }
                        String refresh_token = tokenInfo.getRefresh_token();
                        // Cleared so a later finish of the verification page finds no code and
                        // just goes back.
                        device_code = "";
                        // If a still-valid expiry is stored, the new pair is saved directly.
                        // Otherwise the fresh refresh token goes through refreshBaiduYunToken,
                        // which saves the pair and the new expiry itself.
                        if (isExpiresIn()) {
                            access_token = tokenInfo.getAccess_token();
                            PreferenceUtil.getmInstance().saveStrData("BaiduYunRefreshToken", refresh_token);
                            PreferenceUtil.getmInstance().saveStrData("BaiduYunAccessToken", access_token);
                            // Stored as the current millisecond clock plus the returned expires_in
                            // value; isExpiresIn compares against this sum.
                            PreferenceUtil.getmInstance().saveLongData("BaiduYunTokenExpiresIn", System.currentTimeMillis() + tokenInfo.getExpires_in());
                            // Leaves the verification page for the disk page the user came from.
                            mWebView.goBack();
                        } else {
                            refreshBaiduYunToken(refresh_token);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {

            }
        });
    }

    /**
     * Exchanges a refresh token for a new pair. An empty argument means the stored token is used,
     * and with none stored nothing is sent. A valid reply saves all three keys, and the token is
     * then live in access_token for the cast checks. Invalid replies and failures change nothing.
     */
    private void refreshBaiduYunToken(String refresh_token) {
        String refresh = refresh_token;
        if (StringUtils.isEmpty(refresh_token)) {
            refresh = PreferenceUtil.getmInstance().getStrData("BaiduYunRefreshToken");
        }
        if (StringUtils.isEmpty(refresh)) {
            return;
        }
        String url = OAUTH_BASE + "/oauth/2.0/token?grant_type=refresh_token&refresh_token=" + refresh + "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET";
        ApiServiceManager.getmInstance().refreshBaiduYunToken(url, new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String resultJson = response.body().string();
                        Gson gsonBaiduYunTokenInfo = new Gson();
                        BaiduYunTokenInfo tokenInfo = gsonBaiduYunTokenInfo.fromJson(resultJson, BaiduYunTokenInfo.class);
                        if (tokenInfo == null || StringUtils.isEmpty(tokenInfo.getRefresh_token()) || StringUtils.isEmpty(tokenInfo.getAccess_token()) || tokenInfo.getExpires_in() <= 0) {
                            return;
                        }
                        long expires_in = tokenInfo.getExpires_in() + System.currentTimeMillis();
                        access_token = tokenInfo.getAccess_token();
                        PreferenceUtil.getmInstance().saveStrData("BaiduYunRefreshToken", tokenInfo.getRefresh_token());
                        PreferenceUtil.getmInstance().saveLongData("BaiduYunTokenExpiresIn", expires_in);
                        PreferenceUtil.getmInstance().saveStrData("BaiduYunAccessToken", access_token);
                        mWebView.goBack();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {

            }
        });
    }

    /**
     * dispatch event from js
     */
    private void dispatchEventForJs(Map<String, Object> callMap, String callJson) {

        // Switches on the field mJsEvent, which webEvent sets just before this call, not on
        // callMap. It runs on the WebView's JavaScript thread, so view work goes through mHandle,
        // mWebView.post or runOnUiThread.
        switch (mJsEvent) {
            // Photo info always means a photo page, so the mirror button is shown as well as the
            // URLs being updated.
            case PHOTO_INFO:
                updatePhotoUrl(callMap);
                //show mirror pic btn
                Message msg = mHandle.obtainMessage(MSG_IS_PHOTO_PAGE);
                msg.obj = 1;
                mHandle.sendMessage(msg);
                break;
            case IS_PHOTO_PAGE:
                // The handler unboxes obj as an int, so the boolean is sent as 1 or 0.
                boolean isPhotoPage = (boolean) callMap.get("isPhotoPage");
                msg = mHandle.obtainMessage(MSG_IS_PHOTO_PAGE);
                msg.obj = isPhotoPage ? 1 : 0;
                mHandle.sendMessage(msg);
                break;
            case DISABLE_PHOTO_SCROLL:
                mHandle.sendEmptyMessage(MSG_DISABLE_PHOTO_SCROLL);
                break;
            // The injected player view has started: reset it to the cast view, then sync it with
            // the device, show or hide the switch button, and enable the cache entry.
            case PLAYER_INIT_EVENT:

                mJsViewName = CAST_VIEW;
                mJsStatus = PLAYING_STATE;
                updatePushViewStatus(mCurrentDevice);
                isShowMultiDevice();
                CacheChooseViewManager.setEnableCacheForJs(mWebView);
                break;
            case BAIDU_DLINK_EVENT:
                break;
            case BAIDU_FILE_NAME_EVENT:
                // getValueForMap gives "" for a missing key; the concatenation turns any value
                // into text.
                String fileName = "" + getValueForMap(callMap);
                callVideoFileName(fileName);
                break;
            case BAIDU_IS_VIDEO_EVENT:
                callIsVideoDetail((Boolean) getValueForMap(callMap));
                break;
            case BAIDU_GET_USER_NAME_EVENT:
                callSetName("" + getValueForMap(callMap));
                break;
            case BAIDU_GET_YUN_DATA_EVENT:
                callBaiduyunData(callMap);
                break;
            case BAIDU_LOGIN_EVENT:
                callLoginBaidu("" + getValueForMap(callMap));
                break;
            case BAIDU_LOGOUT_EVENT:
                callLogoutBaidu();
                break;
            case BAIDU_CONTINUOUS_CAST_FILE_LIST_EVENT:
                callVideoDetailInfo(callMap);
                break;
            case BAIDU_CLICKED_SAVED_BUTTON_EVENT:
                callSaveButton();
                break;
            case BAIDU_YUN_SHARE_EVENT:
                callShareVideoInfo(callMap);
                break;
            // Adding to the queue needs the token too. After the flag is set it falls into the
            // cast handling, so it goes through the same version check, resolution and device
            // choice; addVideoToQueue later diverts the push into the queue.
            case QUEUE_VIDEO_EVENT:
                if (StringUtils.isEmpty(access_token)) {
                    Utils.showLongToast("点击【播放授权】，再进行添加列表哦~");
                    return;
                }
                isAddQueueEvent = true;
                // falls through to the cast handling
            case CAST_VIDEO_EVENT:
            case ERR_CLICK_WEB_EVENT:
                // The normal resolution is used unless this is a retry after a play error that
                // reuses the device's last resolution.
                int resolutionType = BaiduyunSwitchManager.RES_NORMAL_VIDEO;
                // A receiver below the minimum version gets the upgrade dialog and nothing is
                // cast.
                if (checkNeedPopLowVerDialog()) {
                    return;
                }
                // A share video, whose detail map carries webUrl, needs a signed-in name instead
                // of the token. Without one the login page opens first.
                if (isShareVideo()) {
                    mCurrenVideoFsid = mNewCurrentVideoId;
                    isAutoShowDialog = true;
                    if (Utils.isEmptyOrNull(mBaiduUserName)) {
                        loginBaiduyun();
                    } else {
                        pushBaiduyunShareVideo();
                    }
                } else {
                    //auth token check by java
                    if (StringUtils.isEmpty(access_token)) {
                        Utils.showLongToast("点击【播放授权】，再进行投屏播放哦~");
                        return;
                    }

                    // mNewCurrentVideoId was set by initDetailData from the page's detail list;
                    // from here on it becomes the video being cast.
                    mCurrenVideoFsid = mNewCurrentVideoId;
                    isAutoShowDialog = true;
                    if (ERR_CLICK_WEB_EVENT.equals(mJsEvent)) {
                        if (mCurrentDevice != null && mCurrentDevice.getInfo() != null && mCurrentDevice.getInfo().value != null) {
                            String res = mCurrentDevice.getInfo().value.res;
                            // The device reports res as text. If it equals the text of
                            // RES_HIGHT_VIDEO the retry stays high; any other value, including
                            // null, falls back to normal.
                            resolutionType = (BaiduyunSwitchManager.RES_HIGHT_VIDEO + "").equals(res) ? BaiduyunSwitchManager.RES_HIGHT_VIDEO : BaiduyunSwitchManager.RES_NORMAL_VIDEO;
                        }
                    }
                    // Saved before the device is picked, so the follow-on list is stored whether
                    // the cast goes direct or through the chooser.
                    PreferenceUtil.getmInstance().saveStrData("BaiduJoincastLists", mJoincastData);
                    jsToJavaDispose(resolutionType);
                    sendMsgShowDeviceList();
                }
                break;
            case QUEUE_LIST_EVENT:
                addQueueList(callMap);
                break;
            // Starts the device-code sign-in that fills access_token.
            case AUTHOR_TOKEN_EVENT:
                getBaiduYunOauth();
                break;
            case SWITCH_DEVICE_EVENT:
            // Posted because reload and the chooser must run on the main thread. The event is
            // copied to a final local because mJsEvent can change before the runnable runs.
            case REFRESH_WEB_EVENT: {
                if (mWebView != null) {
                    final String event = mJsEvent;
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (REFRESH_WEB_EVENT.equals(event)) {
                                mWebView.reload();
                            } else {
                                showDevicesList();
                            }
                        }
                    });
                }
                break;
            }
            // Asks the device for its cache data (request 202) and opens the cache chooser on the
            // main thread. The case has no break and reaches default, which only breaks.
            case CACHE_VIDEO_EVENT: {
                CmdMapWrap.INSTANCE.requestCacheAllData(DeviceUtil.getUUID(), 202);
                if (mWebView != null) {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cacheChooseViewManager == null) {
                                // Created on first use and keyed by this class's hash code.
                                cacheChooseViewManager = new CacheChooseViewManager(BaiduYunActivity.class.hashCode(), BaiduYunActivity.this);
                            }
                            // The chooser title comes from the file name, so it waits until a file
                            // name is known.
                            if (mInfo != null && mInfo.mFileName != null) {
                                cacheChooseViewManager.initCacheChooseView(1, 1, Utils.getAlbumDocInfo(removeFileNameSuffix(), "", "", "baiduyun", mCurrentWebUrl));
                            }
                        }
                    });
                }
            }
            default:
                break;
        }
    }

    /**
     * Returns "" when the value is absent, so callers' instanceof checks fail and their string
     * concatenation yields "".
     */
    private Object getValueForMap(Map<String, Object> callMap) {
        if (callMap != null && callMap.containsKey(RESULT_DATA_VALUE)) {
            return callMap.get(RESULT_DATA_VALUE);
        }
        return "";
    }

    /**
     * Opens the login page only when not signed in; the download click pingback is sent either
     * way.
     */
    private void callSaveButton() {
        if (!isLoginBaidu) {
            loginBaiduyun();
        }
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("download_button_click");
    }

    /**
     * Marks the user signed in, stores the name and sends the login pingback. callSetName has just
     * stored value, so the name test below passes whenever isJustDetail is set. The first login
     * after a detail launch therefore reloads that detail page once, or the disk home if no detail
     * URL was given.
     */
    private void callLoginBaidu(String value) {

        isLoginBaidu = true;
        callSetName(value);
        BehaviorPingBackInfo behaviorPingBackInfo;
        //login pingback
        behaviorPingBackInfo = new BehaviorPingBackInfo();
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bdyun_login", behaviorPingBackInfo);

        LogUtil.i("***** userName" + value + isJustDetail);
        if (isJustDetail && mBaiduUserName != null && mBaiduUserName.equals(value)) {
            // Posted to the main thread because loadUrl cannot run on the bridge thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(mBaiduDetailUrl == null ? "https://pan.baidu.com/" : mBaiduDetailUrl);
                    LogUtil.i("logined need reload url from history list");
                    isJustDetail = false;
                }
            });
        }
        // checkUserName compares this stored name against the intent's name on the next detail
        // launch.
        PreferenceUtil.getmInstance().setBaiduyunUserName(value);

        LogUtil.i("baiduyun Login username :" + value);
    }

    private void callSetName(String value) {
        mBaiduUserName = value;
    }

    private void callLogoutBaidu() {
        isLoginBaidu = false;
        //logout pingback
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bdyun_logout", behaviorPingBackInfo);
    }

    /**
     * The value must be a map. A nonzero loginstate means signed in; a missing loginstate means
     * signed out; a missing username stores an empty name.
     */
    private void callBaiduyunData(Map<String, Object> callMap) {
        Object object = getValueForMap(callMap);
        if (!(object instanceof Map)) {
            return;
        }
        Map model = (Map) object;
        boolean result = false;
        if (model.containsKey(RESULT_DATA_LOGIN_STATE) && (int) model.get(RESULT_DATA_LOGIN_STATE) != 0) {
            result = true;
        }
        String userName = "";
        if (model.containsKey(RESULT_DATA_USERNAME)) {
            userName = "" + model.get(RESULT_DATA_USERNAME);
        }
        callSetName(userName);
        isLoginBaidu = result;
    }

    /**
     * Turns each backslash-backslash-quote sequence into a plain quote and ignores names without a
     * dot. The name is stored with its extension; removeFileNameSuffix strips it when a title is
     * needed.
     */
    private void callVideoFileName(String value) {
        if (Utils.isEmptyOrNull(value)) {
            return;
        }
        value = value.replace("\\\\'", "'");
        int index = value.lastIndexOf('.');
        if (index == -1 || value.length() <= index) {
            return;
        }
        value.substring(0, index);
        mInfo.mFileName = value;
    }

    /**
     * Needs a map value with fs_id. It is finished on the main thread because mWebView.getUrl must
     * be called there. The page URL and share code are added, the map becomes the detail map, and
     * the JSON is saved under "baiduyunshare" plus the id. pushBaiduyunShareVideo and
     * createCurrenUrlForId read it back, and the webUrl key is what isShareVideo tests.
     */
    private void callShareVideoInfo(Map<String, Object> callObject) {
        Object object = getValueForMap(callObject);
        if (!(object instanceof Map)) {
            return;
        }
        final Map callMap = (Map) object;
        if (!callMap.containsKey("fs_id")) {
            return;
        }
        final String key = callMap.get("fs_id").toString();
        if (mGson == null || mWebView == null) {
            return;
        }

        mWebView.post(new Runnable() {
            @Override
            public void run() {
                callMap.put("webUrl", mWebView.getUrl());
                callMap.put("codeNum", mCode);
                mDetailVideoInfoMap = new HashMap<>(callMap);
                String result = mGson.toJson(callMap);
                PreferenceUtil.getmInstance().saveStrData("baiduyunshare" + key, result);
            }
        });

    }

    /**
     * Set by the page script; while true, both senders save the current cookie to preferences.
     */
    private boolean isVideoDetailForBaidu;

    /**
     * set a value for judgement when click video
     * for detail or from list and  explore continues of collection float view
     *
     * @param result js result for video is detail
     */
    private void callIsVideoDetail(boolean result) {
        isVideoDetailForBaidu = result;
    }

    /**
     * Kept between calls: a list event with a non-list value saves the previous detail JSON again.
     */
    String curDetailJson = "";
    String joincastJson = "";
    String allListJson = "";

    /**
     * The list's first item is the video the page is showing; the rest are the videos that follow
     * it. Both parts are saved, the detail map and mInfo are refreshed, and stream lists for the
     * followers are prefetched at both resolutions.
     */
    private void callVideoDetailInfo(Map<String, Object> callObject) {

        Object object = getValueForMap(callObject);
        if ((object instanceof List)) {
            List lists = (List) object;
            if (lists.size() > 0) {
                Map map = null;
                int index = 0;
                // Takes only the first element; the loop breaks right after it.
                for (Object listItem : lists) {
                    if (index++ > 0) {
                        continue;
                    }
                    map = (Map) listItem;
                    break;
                }
                if (map != null) {
                    curDetailJson = mGson.toJson(map);
                }
                // Example: with three items, item 0 becomes the detail, items 1 to 2 the follow
                // list, and all three the full list. With one item the follow list is empty and
                // saved as "".
                List subLists = lists.subList(1, lists.size());
                joincastJson = subLists != null && !subLists.isEmpty() ? mGson.toJson(subLists) : "";
                allListJson = mGson.toJson(lists);
            }
        }
        isVideoDetailForBaidu = true;
        //save the detail video info
        PreferenceUtil.getmInstance().saveStrData("BaiduDetailVideo", curDetailJson);
        long start = System.currentTimeMillis();
        try {

            if (!Utils.isEmptyOrNull(curDetailJson)) {
                mDetailVideoInfoMap = Utils.jsonStrToMap(curDetailJson);
            }
            // Empty JSON is stored as null, not as an empty string.
            PreferenceUtil.getmInstance().saveStrData("BaiduJoincastLists", Utils.isEmptyOrNull(joincastJson) ? null : joincastJson);
            PreferenceUtil.getmInstance().saveStrData("BaiduVideoLists", Utils.isEmptyOrNull(allListJson) ? null : allListJson);
            initDetailData();
            mJoincastData = joincastJson;
            boolean isAuto = Utils.isSupportDongleAutoPlay(mCurrentDevice);
            BaiduyunSwitchManager.getmInstance().setSupportDongleGetUrl(isAuto);
            // -1 clears any pending resolution wait before new prefetches start.
            BaiduyunSwitchManager.getmInstance().setIsNeedRunWaitingType(-1);
            if (!Utils.isEmptyOrNull(joincastJson)) {
                // Both resolutions are prefetched on the shared executor. pushNormalVideo and
                // pushHightVideo later read the results through getmNormalQimoData and
                // getmHighQimoData.
                ThreadExecutorManager.getmInstance().execute(BaiduyunSwitchManager.getmInstance().new CustomRunable(BaiduyunSwitchManager.RES_HIGHT_VIDEO, joincastJson, mInfo.mCookie, mCurrentUUID, null, mInfo.mAccessToken));
                ThreadExecutorManager.getmInstance().execute(BaiduyunSwitchManager.getmInstance().new CustomRunable(BaiduyunSwitchManager.RES_NORMAL_VIDEO, joincastJson, mInfo.mCookie, mCurrentUUID, null, mInfo.mAccessToken));
            }
            BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
            // Seconds since the page started loading, with three decimals: a start 2345 ms after
            // mStartWebTime reports "2.345".
            float nowTime = (start - mStartWebTime) / 1000f;
            behaviorPingBackInfo.setTm0(String.format("%.3f", nowTime));
            behaviorPingBackInfo.setS2_1("baiduyun");
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("js_qos", behaviorPingBackInfo);

        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e.fillInStackTrace());
            return;
        }
    }

    /**
     * Opens the sign-in page with the current page's URL, UTF-8 encoded, as the return address. It
     * is posted because getUrl and loadUrl need the main thread.
     */
    private void loginBaiduyun() {
        if (mWebView == null) {
            return;
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                //login page
                String goLoginUrl = null;
                try {
                    goLoginUrl = "https://wappass.baidu.com/passport?login&authsite=1&tpl=netdisk&display=mobile&u=" + URLEncoder.encode(BaiduYunActivity.this.mWebView.getUrl(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl(goLoginUrl);
            }
        });
    }

    /**
     * Queues several videos at once. Each item's fs_id gives its tvid, session and view URL. Every
     * builder carries tag 108 and an empty URL, with the path standing in as doc id and path. The
     * whole batch is added in one call, then a tracking event names a single add or an add-all.
     */
    private void addQueueList(Map<String, Object> callMap) {
        Object object = getValueForMap(callMap);

        if (!(object instanceof List)) {
            return;
        }
        List<QueueParamsItem> queueItems = new ArrayList<>();
        for (Object item : (List) object) {
            Map eachMap = (Map) item;

            // Example: fs_id 123 gives tvid "baiduyun123", which paseFsidFromSession strips back
            // to "123".
            long fs_Id = (long) eachMap.get(RESULT_DATA_FSID);
            String tvId = "baiduyun" + fs_Id;
            String session = Utils.createsession("baiduyun", "fsid" + fs_Id);
            String encodeDir = "";
            String docId = mInfo != null && mInfo.mDir != null ? ToolExKt.subStringForLastIndex(mInfo.mDir, 0, "/") : "";
            try {
                encodeDir = URLEncoder.encode(docId, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String fileName = (String) eachMap.get("server_filename");
            String path = (String) eachMap.get("path");
            String mWebUrl = "https://pan.baidu.com/wap/view?fsid=" + fs_Id;
            ControlPointManager.Builder builder = new ControlPointManager.Builder()
                    .setUUID(mCurrentUUID)
                    .setTag(108)
                    .setRequestHeader(mInfo.mCookie)
                    .setIsChangerres("false")
                    .setTitle(fileName)
                    .setUrl("")
                    .setSource("baiduyun")
                    .setSession(session)
                    .setKey(Utils.getQiyiId())
                    .setCookie(mInfo.mCookie)
                    .setAccessToken(access_token)
                    .setTvid(tvId)
                    .setFc(LanderelTrackApi.getFcForPingBack())
                    .setDanmaku()
                    .setWeburl(mWebUrl)
                    .setBdyDocId(path)
                    .setCollectionId(encodeDir)
                    .setBdypath(path)
                    .setCacheVideoId(Utils.getCacheVideoId("baiduyun", mWebUrl))
                    .build();

            QueueParamsItem queueItem = QueueParamsItem.Companion.createForBaiduYun(builder);
            queueItems.add(queueItem);
        }
        PushQueueController.getInstance().addQueueItemList(queueItems);
        boolean isSingle = false;
        // singleVideo is read from the outer bridge map, not from the item list.
        if (callMap != null && callMap.containsKey("singleVideo") && "1".equals(callMap.get("singleVideo"))) {
            isSingle = true;
        }
        LanderelTrackApi.trackCommon(
                LanderelTrackApi.getSeartTrackMap(
                        "play_baiduyun",
                        "",
                        isSingle ? "list_add_single" : "list_add_all",
                        "",
                        "",
                        ""
                ).build()
        );

    }

    @BindView(R.id.nvTitleBarLayout)
    NestedTitleBarView nvTitleBarLayout;

    /**
     * Casts a shared video from the JSON callShareVideoInfo saved for its id. The JSON must hold a
     * fluent URL, which createThreadSendRequest later pushes. The page cookie is taken and the
     * device step run on the main thread, and history is saved.
     */
    private void pushBaiduyunShareVideo() {

        pingbackPushClick();

        String fsid = shareId();
        if (Utils.isEmptyOrNull(fsid)) {
            LogUtil.i("warn:push share video fail fsid:" + fsid + " result:" + PreferenceUtil.getmInstance().getVauleForKey("baiduyunshare" + fsid));
            return;
        }
        mDetailVideoInfoMap = Utils.jsonStrToMap(PreferenceUtil.getmInstance().getVauleForKey("baiduyunshare" + fsid));
        initDetailData();
        // Without a fluent URL there is nothing to push, so it stops after logging.
        if (mDetailVideoInfoMap == null || !mDetailVideoInfoMap.containsKey("fluent") || Utils.isEmptyOrNull("" + mDetailVideoInfoMap.get("fluent"))) {
            LogUtil.i("warn:push share video fail fsid:" + fsid + " result:" + PreferenceUtil.getmInstance().getVauleForKey("baiduyunshare" + fsid));
            return;
        }

        //mWebView set cookie for get fluent pls.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                setCookieForWebview(mWebView.getUrl());
                sendMsgShowDeviceList();
            }
        });

        saveHistory();
    }

    /**
     * dispose value of js
     * @param resolutionType resolution type -- RES_HIGHT_VIDEO(5) normal value(6)
     */
    private void jsToJavaDispose(int resolutionType) {
        // Sets both the target and current resolution and persists it, so initData restores it on
        // the next launch.
        mResolutionTargtType = resolutionType;
        mResolutionType = resolutionType;
        pingbackPushClick();
        PreferenceUtil.getmInstance().setBaiduyunRes(mResolutionType);
    }

    /**
     * Skipped for queue adds. It also refreshes mDeviceList, and the pingback records wifi and
     * whether any device is known.
     */
    private void pingbackPushClick() {
        if (isAddQueueEvent) {
            return;
        }

        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setS2_1("baiduyun");
        behaviorPingBackInfo.setFc(mFc);
        behaviorPingBackInfo.setIswifi(Utils.isConnectWifi() ? "1" : "0");
        mDeviceList = ControlPointManager.getmInstance().getDeviceList();
        behaviorPingBackInfo.setIsdevice(mDeviceList == null || mDeviceList.size() == 0 ? "0" : "1");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("qw_push_click", behaviorPingBackInfo);
    }

    /**
     * If the current UUID is still in the device list, it casts at once; otherwise it shows the
     * chooser. Removing pending messages first keeps rapid clicks to one chooser.
     */
    private void sendMsgShowDeviceList() {
        //根据历史数据检查 当前选中的设备是否存在设备列表
        if (isContainCurrentDevice()) {
            createThreadSendRequest();
        } else {
            mHandle.removeMessages(MSG_SHOW_DEVICE_LIST);
            mHandle.sendEmptyMessage(MSG_SHOW_DEVICE_LIST);
        }
    }

    /**
     * Only share info adds webUrl to the detail map, so its presence marks a share video.
     */
    private boolean isShareVideo() {
        return mDetailVideoInfoMap != null && mDetailVideoInfoMap.containsKey("webUrl");
    }

    private void setCookieForWebview(String web) {
        mInfo.mCookie = Utils.getCookieForUrl(web);
        PreferenceUtil.getmInstance().saveStrData("BaiduYunCooke", mInfo.mCookie);
    }

    /**
     * Null when there is no detail map or it has no fs_id; the concatenation turns a numeric id
     * into text.
     */
    private String shareId() {

        return mDetailVideoInfoMap != null && mDetailVideoInfoMap.containsKey("fs_id") ? mDetailVideoInfoMap.get("fs_id") + "" : null;
    }

    private String getTitleFromDetail() {

        return mDetailVideoInfoMap != null && mDetailVideoInfoMap.containsKey("server_filename") ? ToolExKt.subStringForLastIndex(mDetailVideoInfoMap.get("server_filename") + "", 0, ".") : "";
    }

    /**
     * Also refreshes mDeviceList as a side effect; a null list counts as not found.
     */
    private boolean isContainCurrentDevice() {
        mDeviceList = ControlPointManager.getmInstance().getDeviceList();
        if (mDeviceList == null) {
            return false;
        }
        for (Device device : mDeviceList) {
            if (device.getUUID().equals(mCurrentUUID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * server_filename must be a string here; its escaped quotes are undone as in
     * callVideoFileName. Both fsid fields take the detail's fs_id.
     */
    private void initDetailData() {
        if (mDetailVideoInfoMap != null) {
            mInfo.mFileName = ((String) mDetailVideoInfoMap.get("server_filename")).replace("\\\\'", "'");
            mInfo.mDir = mDetailVideoInfoMap.get("path") + "";
            mCurrenVideoFsid = mNewCurrentVideoId = (String) mDetailVideoInfoMap.get("fs_id");
        }
    }

    /**
     * Writes a cast-history entry from the map the page sent through historyInfoCallback; href and
     * title are required. Queue adds write nothing. The path must contain "/", because the
     * directory is cut at its last slash.
     */
    private boolean saveHistory() {
        if (isAddQueueEvent) {
            return false;
        }
        if (historyMap == null || !historyMap.containsKey("href") || !historyMap.containsKey("title")) {
            LogUtil.i("save history fail" + (historyMap == null ? "" : historyMap.toString()));
            return false;
        }
        String webUrl = historyMap.get("href") + "";
        String duration = historyMap.get("duration") + "";
        String thumbailUrl = historyMap.get("imageUrl") + "";
        String docTitle = historyMap.get("title") + "";
        String userName = historyMap.get("baiduUser") + "";
        String dir = historyMap.get("path") + "";
        // Example: "/movies/a.mp4" becomes "/movies".
        dir = dir.substring(0, dir.lastIndexOf("/"));
        if (webUrl != null && docTitle != null) {
            LogUtil.i(String.format("save history msg: username:%s  title:%s  timeLength:%s videoWebUrl:%s thubsUrl:%s", userName, docTitle, duration, webUrl, thumbailUrl));

            HistoryUpdateManager.HistoryParamsBuilder historyBuilder = new HistoryUpdateManager.HistoryParamsBuilder();
            historyBuilder.setTitle(docTitle)
                    .setVideoUrl(webUrl)
                    .setImageUrl(thumbailUrl)
                    .setAlbumImgUrl(thumbailUrl)
                    .setTimeLength(duration)
                    .setSiteId("baiduyun")
                    .setUserName(userName);
            // The directory's hash serves as the doc id; a hash of 0 leaves the id unset.
            int id = 0;
            if (dir != null) {
                id = dir.hashCode();
            }
            if (id != 0) {
                historyBuilder.setDocId(id + "");
            }
            Utils.writeCastHistory(historyBuilder);
        }
        PreferenceUtil.getmInstance().setBaiduyunUserName(userName);
        if (mCurrentDevice != null) {
            PreferenceUtil.getmInstance().setCastedImageUrl(mCurrentDevice.getUUID(), thumbailUrl);
            PreferenceUtil.getmInstance().setCastedUrl(mCurrentDevice.getUUID(), webUrl);
        }
        return true;
    }

    /**
     * The share sheet takes the page title, or the title bar text when the page has none. The
     * picture button toggles: while tagged PUSHING_PIC it asks the device to exit (request 147);
     * otherwise it pushes the current picture.
     */
    @OnClick({R.id.ivClose, R.id.ivMore, R.id.btnPushPic})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                finishPage();
                break;
            case R.id.ivMore:
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("refresh_click");
                sendClickTrack("refresh", "click");
                CommonDialogManager.getInstance().showWebviewShareDialog(BaiduYunActivity.this, mWebView, mWebView != null && !Utils.isEmptyOrNull(mWebView.getTitle()) ? mWebView.getTitle() : tvWebTitle.getText().toString());
                break;
            case R.id.btnPushPic:
                if (btnPushPic.getTag() != null && (int) btnPushPic.getTag() == PUSHING_PIC) {
                    ControlPointManager.getmInstance().exitPlayer(DeviceUtil.getUUID(), 147);
                } else {
                    pushPicture();
                }
                break;
        }
    }

    /**
     * Tag values for btnPushPic; an untagged button counts as not pushing.
     */
    private final int NOT_PUSHING_PIC = 0;
    private final int PUSHING_PIC = 1;
    /**
     * Share code from the intent, "" when absent. It is entered into the page after each load and
     * saved with share info.
     */
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: extras are read before the scripts are decoded. setContentView and
        // ButterKnife.bind must come before bindView uses the views, and bindView creates mHandle
        // and mInfo before loadUrlDispose and initData. updatePushViewStatus runs after initData
        // so the current device is known.
        super.onCreate(savedInstanceState);
        // Registered before any request so replies reach this activity.
        ControlPointManager.getmInstance().setOnResultListener(this);
        isFromBaiduYunPoint = getIntent().getBooleanExtra("isFromBaiduPoint", false);
        isJustDetail = getIntent().getBooleanExtra("isNeedJustDetail", false);
        mBaiduDetailUrl = getIntent().getStringExtra("detailUrl");
        mCode = getIntent().getStringExtra("Code");
        videoName = getIntent().getStringExtra("VideoName");
        siteNameHostMap = new HashMap<>();
        siteNameHostMap.put("pan.baidu.com", getResources().getString(R.string.site_name_baiduyun));
        mFc = getIntent().getStringExtra("fc");
        if (mCode == null) {
            mCode = "";
        }
        // A video id from the intent preselects the fsid that createCurrenUrlForId turns into the
        // start URL.
        String id = getIntent().getStringExtra("videoId");
        if (!Utils.isEmptyOrNull(id)) {
            mCurrenVideoFsid = id;
        }
        mBaiduUserName = getIntent().getStringExtra("username");
        setContentView(R.layout.activity_baiduyun_layout);
        ButterKnife.bind(this);
        paseJs();
        initJS();
        CookieManager.getInstance().setAcceptCookie(true);
        bindView();
        loadUrlDispose();
        initData();

        updatePushViewStatus(mCurrentDevice);
        initTitleBar();
        sendShowAllPingBack();
    }

    /**
     * Picks the start page: the detail URL for a detail launch (after an account check), the disk
     * home for a launch from the entry point, and otherwise the current video's URL, falling back
     * to the disk home.
     */
    private void loadUrlDispose() {
        if (isJustDetail) {
            checkUserName();
            mWebView.loadUrl(!Utils.isEmptyOrNull(mBaiduDetailUrl) ? mBaiduDetailUrl : "https://pan.baidu.com/");
        } else if (isFromBaiduYunPoint) {
            mWebView.loadUrl("https://pan.baidu.com/");
            // Only this branch sets strWebUrl before the page callbacks do. In the others
            // initTitleBar in onCreate fails to parse a null URL inside its try, and the site name
            // stays hidden until onPageStarted.
            strWebUrl = "https://pan.baidu.com/";
        } else {
            String url = createCurrenUrlForId();
            mWebView.loadUrl(url == null ? "https://pan.baidu.com/" : url);
        }
    }

    /**
     * When the stored account differs from the one the intent names, all WebView cookies are
     * removed so the detail page opens under the right account. A null stored name, an equal name
     * or an empty intent name keeps the cookies.
     */
    private void checkUserName() {
        String baiduName = PreferenceUtil.getmInstance().getBaiduyunUserName();
        if (baiduName == null || baiduName.equals(mBaiduUserName)) {
            return;
        }
        if (!Utils.isEmptyOrNull(mBaiduUserName)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookie();
            } else {
                CookieManager.getInstance().removeAllCookies(null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CmdMapWrap.INSTANCE.requestCacheAllData(DeviceUtil.getUUID(), 202);

        sendTrackShow();
    }

    private void sendShowAllPingBack() {
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setFc(mFc);
        behaviorPingBackInfo.setTitle(videoName);
        behaviorPingBackInfo.setS2_1("baiduyun");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("show_all", behaviorPingBackInfo);
    }

    private void sendTrackShow() {
        LanderelTrackApi.trackCommon(LanderelTrackApi.getPageTrackMap(LanderelTrackContants.Rpage.PLAY_BAIDUYUN).build());
        LanderelTrackApi.trackCommon(LanderelTrackApi.getBlockTrackMap(LanderelTrackContants.Rpage.PLAY_BAIDUYUN, LanderelTrackContants.Rpage.PLAY_BAIDUYUN, "").build());
    }

    /**
     * device_num is added only for the "cast" block.
     */
    private void sendClickTrack(String block, String action) {
        LanderelTrackApi.MapBuilder mapBuilder = LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.PLAY_BAIDUYUN, LanderelTrackContants.Rpage.PLAY_BAIDUYUN, block, "", "baiduyun", null);
        mapBuilder.put("action", action).put("title", removeFileNameSuffix());
        if ("cast".equals(block)) {
            mapBuilder.put("device_num", "" + Utils.getOnlineDeviceNum());
        }
        LanderelTrackApi.trackCommon(mapBuilder.build());
    }

    /**
     * Shows the site title when the host contains a key of siteNameHostMap, and otherwise only the
     * URL. Example: a host equal to the disk host gets the site name; any other host hides the
     * name and the divider.
     */
    private void initTitleBar() {
        String title = "";
        try {
            String host = new URL(strWebUrl).getHost();
            if (!Utils.isEmptyOrNull(host)) {
                Set<Map.Entry<String, String>> entries = siteNameHostMap.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    if (host.contains(entry.getKey())) {
                        title = entry.getValue();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Utils.isEmptyOrNull(title)) {
            hideSiteNameView(true);
            tvWebUrl.setText(strWebUrl);
        } else {
            hideSiteNameView(false);
            tvWebTitle.setText(title);
            tvWebUrl.setText(strWebUrl);
        }
    }

    private void hideSiteNameView(boolean isHide) {
        tvWebTitle.setVisibility(isHide ? View.GONE : View.VISIBLE);
        vVerLine.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Takes each script from the preloaded map of decoded scripts when present, and otherwise
     * decodes it on demand. The map keys are the two name parts joined.
     */
    private void paseJs() {
        Map<String, String> map = JsReader.getInstance().getDecodedJsMap();
        if (map != null && map.containsKey("" + "baidu" + "sniffer")) {
            jsForSniffer = map.get("" + "baidu" + "sniffer");
            LogUtil.e("javascript", "map patch ============jsForSniffer");
        } else {
            jsForSniffer = JsReader.getInstance().decodeJs("baidu", "sniffer");
            LogUtil.e("javascript", "other patch ============jsForSniffer");
        }
        if (map != null && map.containsKey("" + "baidu" + "ui")) {
            jsWebChange = map.get("" + "baidu" + "ui");
            LogUtil.e("javascript", "map patch ============jsWebChange");
        } else {
            jsWebChange = JsReader.getInstance().decodeJs("baidu", "ui");
            LogUtil.e("javascript", "other patch ============jsWebChange");
        }
    }

    /**
     * Lock for mCurrentDevice, taken when remoteControlDipose reads it and when
     * onReceiveResultInfo replaces it.
     */
    private byte[] mLock = new byte[0];

    private String mJsViewName = CAST_VIEW;
    private String mJsStatus = PLAYING_STATE;
    /**
     * Written by webEvent on the bridge thread just before dispatch.
     */
    private String mJsEvent = PLAYER_INIT_EVENT;
    /**
     * Set by a cast click; handler case 13 shows the controller once for the next state update and
     * clears it.
     */
    private volatile boolean isAutoShowDialog = false;
    private RelativeLayout mParentView;
    private YunWebViewClient mClient;
    private WebView mWebView;
    /**
     * Reset at the start of each high-resolution build, so a failed build cannot reuse a stale
     * URL.
     */
    private String mHightUrl;
    private VideoInfo mInfo;
    /**
     * Start position sent as history in pushes. It is read per page in setProgress and reset to
     * "0" when the saved position counts as finished.
     */
    private String progress = "";
    private String videoName = "";
    //UI
    private RelativeLayout mReNoWifiView;
    private View mWebToastView;
    private ImageView mToastDeleteImg;
    /**
     * Wires the views, the WebView and the bridges. The jump toast shows for 3 seconds; the
     * handler and mInfo are created here, before anything can post to them.
     */
    private void bindView() {
        mParentView = (RelativeLayout) findViewById(R.id.parentView);
        mWebView = (WebView) findViewById(R.id.wv_web_view);
        mReNoWifiView = (RelativeLayout) findViewById(R.id.reNoWifiView);
        mWebToastView = findViewById(R.id.webviewJumpToastLayout);
        mToastDeleteImg = (ImageView) findViewById(R.id.ivDelete);
        mWebToastView.setVisibility(View.VISIBLE);
        mToastDeleteImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebToastView.setVisibility(View.GONE);
            }
        }, 3000);
        // Created on the main thread, so the handler delivers on the main looper.
        mHandle = new BaiduYunHandle();
        mToastDeleteImg.setOnClickListener(this);
        mParentView.addOnLayoutChangeListener(this);
        mClient = new YunWebViewClient();
        WebSettings settings = Utils.initWebView(mWebView);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(MyApplicationLike.getInstance().getFilesDir().toString() + "/storageLocal/");
        }
        mInfo = new VideoInfo();
        // Exposed to page script as QYQD; its methods run on a WebView background thread.
        mWebView.addJavascriptInterface(new JavaScriptInterfaceObject(), "QYQD");
        LoginJavaScriptInterface.injectLoginJS(mWebView, this);
        mWebView.setWebViewClient(mClient);
        mWebView.setWebChromeClient(new BaiduYunWebChromeClient());
        initJS();
        // Going back in the title bar hides the photo button, as the back key does.
        nvTitleBarLayout.setGoBackListener(new NestedTitleBarView.IGoBackListener() {
            @Override
            public void goBackClick() {
                btnPushPic.setVisibility(View.GONE);
            }
        });


    }

    /**
     * A script that decoded to empty leaves its field unset.
     */
    private void initJS() {
        try {
            if (!Utils.isEmptyOrNull(jsForSniffer)) {
                mBaiduYunJS = "javascript:" + jsForSniffer;
            }
            if (!Utils.isEmptyOrNull(jsWebChange)) {
                mBaiduYunViewJS = "javascript:" + jsWebChange;
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    /**
     * Restores the saved resolution and takes the device in the list whose UUID matches
     * DeviceUtil.getUUID; it stays null when absent. Then it syncs any cast already running and
     * shows the offline view when there is no network.
     */
    private void initData() {
        mResolutionType = mResolutionTargtType = PreferenceUtil.getmInstance().getBaiduyunRes();
        mDeviceList = ControlPointManager.getmInstance().getDeviceList();
        mCurrentUUID = DeviceUtil.getUUID();
        if (mDeviceList != null) {
            for (Device device : mDeviceList) {
                if (device != null && device.getUUID().equals(mCurrentUUID)) {
                    mCurrentDevice = device;
                    break;
                }
            }
        }
        LogUtil.d("init data currentUUID:" + mCurrentUUID + " (5-HIGH|6-NORML)resolution type: " + mResolutionType);

        remoteControlDipose();
        initWifiView();

    }

    private void initWifiView() {
        if (Utils.isConnectNetWork()) {
            mReNoWifiView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        } else {
            mReNoWifiView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        }
    }

    /**
     * tvPageUrl and ivRightGo: if the running cast came from this page, reload its URL here.
     * Otherwise open the device's web URL in WebVideoPlayActivity. Either path closes the
     * controller.
     */
    @Override
    public void onClick(View view) {
        String url;
        switch (view.getId()) {
            case R.id.ivDelete: {
                mWebToastView.setVisibility(View.GONE);
                break;
            }
            case R.id.tvPageUrl:
            case R.id.ivRightGo: {
                url = createCurrenUrlForId();
                if (isFromBaiduyunPush && mWebView != null && !Utils.isEmptyOrNull(url)) {
                    mWebView.loadUrl(url);
                    dismissControllerViewDeeply();
                } else if (!isFromBaiduyunPush) {
                    String videoUrl = Utils.findWebUrl(mCurrentDevice);
                    if (!Utils.isEmptyOrNull(videoUrl)) {
                        Intent intent = new Intent(BaiduYunActivity.this, WebVideoPlayActivity.class);
                        intent.putExtra("URL", videoUrl);
                        startMyActivity(intent);
                        dismissControllerViewDeeply();
                    }

                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        // i3 is the new bottom and i7 the old one. Example: with a 2000 px screen the threshold is
        // 400, so a bottom moving from 1800 to 1200 logs the hide case. Both cases only log.
        int screentHeight = getWindowManager().getDefaultDisplay().getHeight();
        int sh = screentHeight / 5;
        if (i7 != 0 && i3 != 0 && i7 - i3 > sh) {
            LogUtil.e("mytest40", "in hide bottom bar.");
        } else if (i7 != 0 && i3 != 0 && i3 - i7 > sh) {
            LogUtil.e("mytest40", "in show bottom bar.");
        }
    }

    /**
     * False while state polling is wanted; set by a playing state reply and reset when a cast
     * starts or the page is destroyed.
     */
    private volatile boolean isGetNotifymsg;

    /**
     * @Method: remoteControlDipose 从服务器获取数据执行的任务
     */
    private void remoteControlDipose() {
        synchronized (mLock) {
            // Under mLock: if the current device's cast is running (type 1) with state 7, or there
            // is no info, nothing is synced. Otherwise the fsid is parsed, whether the cast came
            // from this page is decided, the cast URL and device are saved, and a controller
            // dialog that is showing gets duration and play state.
            if (mCurrentDevice == null) {
                return;
            }
            ResultInfo resultInfo = mCurrentDevice.getInfo();
            if (resultInfo == null || resultInfo.value == null) return;
            if (resultInfo != null && resultInfo.value != null && resultInfo.value.player_state == 7 && resultInfo.value.player_type == 1) {
                return;
            }
            paseFsidFromSession(resultInfo.value.session, resultInfo.value.video_id);
            boolean baiduyun = true;
            if (resultInfo != null && resultInfo.value != null) {
                baiduyun = resultInfo.value.session != null && resultInfo.value.session.contains("baiduyun");
            } else {
                baiduyun = false;
            }
            isFromBaiduyunPush = baiduyun;
            // Own casts save the view URL built from the fsid; other casts save the device's web
            // URL.
            String currentUrl = isFromBaiduyunPush ? createCurrenUrlForId() : Utils.findWebUrl(mCurrentDevice);
            PreferenceUtil.getmInstance().setCastedUrl(mCurrentDevice.getUUID(), currentUrl);
            PreferenceUtil.getmInstance().saveCardUUID(mCurrentDevice.getUUID());
            mRemoteControllerDialog = CommonDialogManager.getInstance().getControllerDialog();
            if (mRemoteControllerDialog == null) {
                return;
            }
            // Casts from elsewhere with no web URL, or matched by one of Utils' show checks, are
            // not synced into the controller.
            if ((Utils.findWebUrl(mCurrentDevice) == null || Utils.checkIsLiveShow(mCurrentDevice) || Utils.checkIsMgtvShow(mCurrentDevice)) && !isFromBaiduyunPush) {
                return;
            }
            /*
              * 更新投屏更改url后进度同步至webveiw
              */
            sendDuration(mCurrentDevice);
            updateControlViewState(mCurrentDevice);

        }
    }

    /**
     * 同步设备状态 给js定制
     * @param mCurrentDevice
     */
    private void updatePushViewStatus(Device mCurrentDevice) {
        // The parameter shadows the field: state is read from the parameter, but the list check
        // and the device name read this.mCurrentDevice. Example: state 2 with this phone's key,
        // the same web URL and a listed device gives statusView/playing. A different key, URL or
        // missing device forces castView/playing. A state outside the mapped ones keeps the
        // previous view, and the JS call is made even with no device.
        if (mCurrentDevice != null && mCurrentDevice.getInfo() != null && mCurrentDevice.getInfo().value != null) {
            //in playing video
            if (mCurrentDevice.getInfo().value.player_type == 1 || mCurrentDevice.getInfo().value.player_state == 3 || mCurrentDevice.getInfo().value.player_state == 4) {
                int playerState = mCurrentDevice.getInfo().value.player_state;
                paseFsidFromSession(mCurrentDevice.getInfo().value.session, mCurrentDevice.getInfo().value.video_id);
                String title = mCurrentDevice.getInfo().value.title;
                String webUrl = mCurrentDevice.getInfo().value.web_url;
                boolean isDifWebUrl = true;
                if (webUrl != null) {
                    isDifWebUrl = !webUrl.equals(strWebUrl);
                }
                // State mapping only runs when the player type is 1 or the state is 3 or 4.
                switch (playerState) {
                    case 1:
                    case 2:
                    case 5:
                    case 6:
                        mJsStatus = PLAYING_STATE;
                        mJsViewName = STATUS_VIEW;
                        break;
                    case 3:
                    case 4:
                        mJsViewName = CAST_VIEW;
                        mJsStatus = PLAYING_STATE;
                        break;
                    case 7:
                        mJsViewName = STATUS_VIEW;
                        mJsStatus = PLAYERR_STATE;
                        break;
                }
                if (!Utils.getQiyiId().equals(mCurrentDevice.getInfo().value.key) || isDifWebUrl || Utils.getCheckDeviceExistForList(this.mCurrentDevice.getUUID()) == null) {
                    mJsViewName = CAST_VIEW;
                    mJsStatus = PLAYING_STATE;
                }
            }

        }
        sendMsgToJs(mJsViewName, mJsStatus, this.mCurrentDevice == null ? "" : this.mCurrentDevice.getFriendlyName());
    }

    /**
     * 修改js 下发对应的视图指定
     * @param viewName 视图名称
     * @param action 执行行为
     * @param title 当前进行投屏的设备名称
     */
    private void sendMsgToJs(String viewName, String action, String title) {
        // The cast view shows a fixed title instead of the device name.
        if (CAST_VIEW.equals(viewName)) {
            title = "baiduyun";
        }
        // escape the device name for the js string literal
        title = title.replace("\\", "\\\\").replace("\"", "\\\"");

        // Names and actions come only from this class's constants, so only the title needs
        // escaping.
        final String method = "\"<viewName>\"".replace("<viewName>", viewName);
        final String param = "\"<status>\"".replace("<status>", action);
        final String deviceName = "\"<addtional>\"".replace("<addtional>", title);
        final String js = "javascript:window.tvgPlayer.switchToView(" + method + ", " + param + "," + deviceName + ")";
        // loadUrl must run on the main thread: called directly there, posted otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mWebView.loadUrl(js);
        } else {
            if (mWebView != null) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(js);
                    }
                });
            }
        }

    }

    private void isShowMultiDevice() {
        mDeviceList = ControlPointManager.getmInstance().getDeviceList();
        // The switch button is hidden ('YES') with zero or one device and shown ('NO') with two or
        // more.
        final String js = "javascript:window.tvgPlayer.hideSwitchBtn(\'" + (mDeviceList != null && mDeviceList.size() > 1 ? "NO" : "YES") + "\')";
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mWebView.loadUrl(js);
        } else {
            if (mWebView != null) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(js);
                    }
                });
            }
        }

    }

    /**
     * resolution data from request notify msg callback.
     * @param resultInfo
     */
    private void syncResFromRemtoe(Device resultInfo) {
        // Only casts from this page take the device's resolution. An empty value restores the
        // saved one. A non-numeric value throws, and onReceiveResultInfo's catch absorbs it.
        if (resultInfo == null) {
            return;
        }
        ResultInfo info = resultInfo.getInfo();
        if (info != null && info.value != null && isFromBaiduyunPush) {
            String res = info.value.res;
            if (Utils.isEmptyOrNull(res)) {
                LogUtil.e("Warning: notfiy msg value res filed is empty !!!");
                mResolutionType = PreferenceUtil.getmInstance().getBaiduyunRes();
                return;
            }
            mResolutionType = Integer.parseInt(res);
            PreferenceUtil.getmInstance().setBaiduyunRes(mResolutionType);
            LogUtil.d("syncResFromRemtoe res :" + mResolutionType);
        }
    }

    /**
     * @Method: sendDuration 更新UI
     */
    private void sendDuration(Device resultInfo) {
        // Ignores replies for other devices. For the current one, a controller dialog that is
        // showing gets the play toggle (active for play_state 1 or 5) and the total duration.
        if (mCurrentDevice == null || !resultInfo.getUUID().equals(mCurrentDevice.getUUID())) {
            return;
        }
        ResultInfo info = resultInfo.getInfo();
        mRemoteControllerDialog = CommonDialogManager.getInstance().getControllerDialog();
        if (mRemoteControllerDialog != null && mRemoteControllerDialog.isShowing()) {
            //激活playpause
            if (info.value.play_state == 1 || info.value.play_state == 5) {
                mRemoteControllerDialog.switchPassivePlayState(true);
            } else {
                mRemoteControllerDialog.switchPassivePlayState(false);
            }
            mRemoteControllerDialog.initAllPlayDuration(info.value.play_duration);
        }
    }

    /**
     * Same device filter as sendDuration; pushes the play state into a controller dialog that is
     * showing.
     */
    private void updateControlViewState(Device resultInfo) {
        if (mCurrentDevice == null || !resultInfo.getUUID().equals(mCurrentDevice.getUUID())) {
            return;
        }
        ResultInfo info = resultInfo.getInfo();
        mRemoteControllerDialog = CommonDialogManager.getInstance().getControllerDialog();
        if (mRemoteControllerDialog != null && mRemoteControllerDialog.isShowing()) {
            mRemoteControllerDialog.updatePlayState(info.value.play_state);
            mRemoteControllerDialog.updateKeyStatusByPlayState();
        }
    }

    private BaiduYunHandle mHandle;

    /**
     * @Method: showDevicesList 显示设备列表
     */
    private void showDevicesList() {
        // The notice dialog takes precedence over the chooser when Utils asks for it.
        mDeviceList = controlPointManager.getDeviceList();
        if (Utils.needPopNoticeDialog()) {
            CommonDialogManager.getInstance().showSituationView(this);
            return;
        }
        // Kept so MSG_UPDATE_DEVICE_LIST can refresh the open chooser.
        deviceChooseView = CommonDialogManager.getInstance().showMirrorDialog(this, mDeviceList, mCurrentUUID, dialogCallback);
    }

    private void dismissControllerViewDeeply() {
        if (isFinishing()) {
            return;
        }
        CommonDialogManager.getInstance().dismissControllerViewDeeply();
    }

    /**
     * Set on every navigation callback. It feeds the title bar and the photo cookie, and
     * updatePushViewStatus compares it with the device's web URL.
     */
    private String strWebUrl;

    /**
     * set current progress
     */
    private void setProgress(String weburl) {
        // If the saved progress reads as watched to the end, the next cast starts from "0"
        // instead.
        progress = Utils.readPlayProgress(-1, weburl);
        String duration = Utils.readPlayDuration(-1, weburl);
        if (Utils.getPercentByArg(progress, duration).equals(getResources().getString(R.string.watch_finished))) {
            progress = "0";
        }
        LogUtil.e("myest35", weburl + " " + progress);
    }

    @Override
    public boolean canPullDown() {
        return canPullDown;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }

    @Override
    public void jumpToastRelayout(int offset) {
        // Top margin is 48.25 dp, converted by dip2px, minus the offset.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWebToastView.getLayoutParams();
        params.setMargins(0, Utils.dip2px(48.25f) - offset, 0, 0);

    }

    /**
     * A device whose version converts below 330000 gets the upgrade dialog and the caller stops.
     * No control device (null version) passes.
     */
    private boolean checkNeedPopLowVerDialog() {
        String version = Utils.getDongleVersion(Utils.getControlDevice());
        if (version != null && Utils.getIntVer(version) < 330000) {
            CommonDialogManager.getInstance().showNoTitleDialog(this, getResources().getString(R.string.update_dongle_notice), "", getResources().getString(R.string.app_now_upgrade_text), new BaseDialog.DialogCallback() {
                @Override
                public void onRightClick(View v) {
                    CommonDialogManager.getInstance().dismissNoTitledialog();
                    CheckUpdateActivity.launchMeForLanderel(BaiduYunActivity.this);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * cache value for joincast video list
     * all joincast url list
     */
    private String mJoincastData;
    /**
     * Source code from the intent, attached to the push pingbacks.
     */
    private String mFc;
    /**
     * Filled from the detail list or from share info; webUrl, fs_id, server_filename, path and
     * fluent are the keys read from it.
     */
    private HashMap<String, Object> mDetailVideoInfoMap;
    /**
     * save all models of historys object
     */
    private HashMap<String, Object> historyMap;

    /**
     * Bridge object registered as QYQD. Page script calls these methods on the WebView's
     * JavaScript thread, so they only parse and hand off.
     */
    class JavaScriptInterfaceObject {

        @JavascriptInterface
        public void webEvent(String curValue) {
            LogUtil.d("webEvent:" + curValue);
            if (Utils.isEmptyOrNull(curValue)) {
                return;
            }
            Map<String, Object> callMap = Utils.jsonStrToMap(curValue);
            // Without an event key the call is ignored; the key's value, as text, becomes
            // mJsEvent.
            if (callMap != null && callMap.containsKey(RESULT_DATA_EVENT)) {
                mJsEvent = callMap.get(RESULT_DATA_EVENT) + "";
                dispatchEventForJs(callMap, curValue);
            }
        }

        @JavascriptInterface
        public void historyInfoCallback(String historyInfo) {
            LogUtil.i("baiduyun history info:" + historyInfo);
            // Each call replaces the map. saveHistory, the cache thumbnail and fillParamsInfo's
            // fallbacks read it.
            historyMap = Utils.jsonStrToMap(historyInfo);
        }

        @JavascriptInterface
        public void log(String value) {
            LogUtil.d(value);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack returns false when it has handled back itself, so the key is consumed; other
        // keys, and errors, reach the default handling.
        if (goBack(keyCode)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Key code -1 takes the same path as back but does not close the cache chooser. Back first
     * closes an open cache chooser, then steps the WebView back or leaves the page.
     */
    private boolean goBack(int keyCode) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == -1) {
                btnPushPic.setVisibility(View.GONE);
                if (keyCode == KeyEvent.KEYCODE_BACK && cacheChooseViewManager != null && cacheChooseViewManager.isCacheViewVisible()) {
                    cacheChooseViewManager.closeAction();
                }
                if (mWebView != null && mWebView.canGoBack()) {
                    nvTitleBarLayout.goBack();
                } else {
                    finishPage();
                }
                return false;
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e.getMessage(), e);
            return true;
        }
        return true;
    }

    @Override
    public void onDeviceItemClick(Device device) {
        super.onDeviceItemClick(device);
        this.mCurrentDevice = device;
        if (mCurrentDevice != null) {
            mCurrentUUID = mCurrentDevice.getUUID();
        }
        updatePushViewStatus(mCurrentDevice);
        CacheChooseViewManager.setEnableCacheForJs(mWebView);
    }

    /**
     * device status change
     * @param device
     */
    @Override
    public void onReceiveResultInfo(Device device) {
        // Only updates for the current device count. The device is replaced under mLock. State 7
        // on this phone's own cast restores the saved progress, and state 3 resets the photo
        // button. A cast keyed by another phone shows the cast view. Own casts with a real session
        // sync the resolution, the fsid and the controller through message 13. States 3 and 4 stop
        // state polling.
        super.onReceiveResultInfo(device);
        if (device == null) {
            return;
        }
        try {
            if (mCurrentDevice != null && mCurrentDevice.getUUID().equals(device.getUUID())) {
                synchronized (mLock) {
                    mCurrentDevice = device;
                    mCurrentUUID = mCurrentDevice.getUUID();
                }
                MyApplicationLike.getmInstance().appInfo.setPushWebVideo(Utils.isWebPush(mCurrentDevice));
                ResultInfo resultInfo = device.getInfo();
                if (resultInfo == null || resultInfo.value == null) {
                    LogUtil.e("***onReceiveResultInfo*** resultInfo: null");
                    return;
                }
                //状態解析
                int playerState = resultInfo.value.player_state;
                boolean isLocalDevice = resultInfo.value.key != null && resultInfo.value.key.equals(Utils.getQiyiId());
                if (isLocalDevice && playerState == 7) {
                    progress = PreferenceUtil.getmInstance().getProgress();
                }
                if (playerState == 3) {
                    Message msg = mHandle.obtainMessage(MSG_NET_PIC_EXIT_SUCCESS);
                    mHandle.sendMessage(msg);
                }
                //other phone push to tv disable danmaku
                if (!isLocalDevice) {
                  mHandle.sendMessage(mHandle.obtainMessage(MSG_OTHER_PHONE, device));
                }

                // "-1", empty and the two fixed app sessions carry no video, so they are skipped.
                if (isLocalDevice && !"-1".equals(resultInfo.value.session) && !Utils.isEmptyOrNull(resultInfo.value.session) && !"tvguoapp#".equals(resultInfo.value.session) && !"tvguoapp#1".equals(resultInfo.value.session)) {
                    if (playerState != 7) {
                        syncResFromRemtoe(device);
                        PreferenceUtil.getmInstance().setCastedDeviceUUID(mCurrentUUID);
                    }
                    paseFsidFromSession(resultInfo.value.session, resultInfo.value.video_id);
                    mHandle.sendMessage(mHandle.obtainMessage(13, device));
                }
                if (playerState == 4 || playerState == 3) {
                    mHandle.removeMessages(MSG_GET_NOTIFY_MSG);
                    mHandle.sendEmptyMessage(94);
                }

            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e.getMessage());
        }
    }

    private String mNewCurrentVideoId;

    /**
     * video_id wins over session, and both must name this page's source. Examples:
     * "baiduyunshare987" gives "987" and "baiduyun123" gives "123". With no video id, a session
     * ending in "fsid456" gives "456" from after the last "fsid". A non-empty result also becomes
     * mCurrenVideoFsid.
     */
    private String paseFsidFromSession(String session, String videoId) {
        String resultFsid = null;
        if (Utils.isEmptyOrNull(videoId)) {
            if (Utils.isEmptyOrNull(session)) {
                return resultFsid;
            }
            boolean iqlink = session.contains("baiduyun");
            if (!iqlink) {
                return null;
            }
            int index = session.lastIndexOf("fsid");
            if (index == -1) {
                return resultFsid;
            }
            resultFsid = session.substring(index + 4);

            if (Utils.isEmptyOrNull(resultFsid)) {
                return resultFsid;
            }
            mCurrenVideoFsid = resultFsid;
            return resultFsid;
        } else {
            boolean iqlink = videoId.contains("baiduyun");
            if (!iqlink) {
                return null;
            }
            String headType = "baiduyun";
            if (videoId.contains("baiduyunshare")) {
                headType = "baiduyunshare";
            }
            resultFsid = videoId.substring(headType.length());
            if (Utils.isEmptyOrNull(resultFsid)) {
                return resultFsid;
            }
            mCurrenVideoFsid = resultFsid;
            return resultFsid;
        }
    }

    /**
     * Saved share info for the fsid wins and yields its page URL. Otherwise a view URL is built
     * from the fsid, and with no fsid the result is null.
     */
    private String createCurrenUrlForId() {
        String url = null;
        String fsid = mCurrenVideoFsid;

        String shareInfoResult = PreferenceUtil.getmInstance().getVauleForKey("baiduyunshare" + fsid);
        if (!Utils.isEmptyOrNull(shareInfoResult)) {
            Map shareMap = Utils.jsonStrToMap(shareInfoResult);
            if (shareMap != null && shareMap.containsKey("webUrl")) {
                url = shareMap.get("webUrl") + "";
                return url;
            }
        }
        if (fsid != null) {
            url = "https://pan.baidu.com/wap/view?fsid=" + fsid;
        }
        return url;
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        mHandle.removeMessages(16);
        mHandle.sendMessage(mHandle.obtainMessage(16, device));

    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        mHandle.removeMessages(17);
        mHandle.sendMessage(mHandle.obtainMessage(17, device));
    }

    @Override
    public void onNetChange(int networkType, NetworkInfo.DetailedState state) {
        // Only wifi changes reach the base class and the handler: CONNECTED sends 1, any other
        // state sends 0.
        if (networkType != ConnectivityManager.TYPE_WIFI) {
            return;
        }
        super.onNetChange(networkType, state);
        mHandle.sendEmptyMessage(state == NetworkInfo.DetailedState.CONNECTED ? 1 : 0);
    }

    private void sendMsgUpdateDeviceList() {
        mHandle.removeMessages(MSG_UPDATE_DEVICE_LIST);
        mHandle.sendEmptyMessage(MSG_UPDATE_DEVICE_LIST);

    }

    @Override
    public void onDeviceUpdated(Device device) {
        mHandle.removeMessages(15);
        mHandle.sendMessage(mHandle.obtainMessage(15, device));
    }

    /**
     * msg callback
     * @param device
     * @param callMsg
     * @param flag
     */
    @Override
    public void onMsgResult(Device device, String callMsg, boolean flag, int requestType) {
        // mCurrentDevice is replaced by the control device first, and replies for other devices
        // stop here. Request 35 replies feed onReceiveResultInfo, and 107/108 are the single
        // pushes. 146/147 start and stop photo mirroring, and 117/118 are the list pushes made
        // after a cast.
        super.onMsgResult(device, callMsg, flag, requestType);
        mCurrentDevice = Utils.getControlDevice();
        if (mCurrentDevice == null || !device.getUUID().equals(mCurrentDevice.getUUID())) {
            return;
        }
        if (flag) {
            if (requestType == 35) {
                ResultInfo colRst = Utils.paseGetPlayState(callMsg);
                // A running cast (type 1) in any state but 5 ends the polling loop.
                if (colRst != null && colRst.value != null && colRst.value.player_type == 1 && colRst.value.player_state != 5) {
                    isGetNotifymsg = true;
                }
                onReceiveResultInfo(device);
            } else if (requestType == 107 || requestType == 108) {
                BaiduYunHandle baiduYunHandle = mHandle;
                baiduYunHandle.sendMessage(baiduYunHandle.obtainMessage(TAG_PUSH_BAIDUYUN, callMsg));
            }
        } else {
            //request pushMission error
            if (requestType == 107 || requestType == 108) {
                isSwitching = false;
                mHandle.sendEmptyMessage(MSG_PUSH_FAIL);
            }
        }
        if (requestType == 146 && Utils.isOperateSuccess(callMsg)) {
            isPushBaiDuPhoto = true;
            mHandle.sendEmptyMessage(MSG_NET_PIC_PUSH_SUCCESS);
        } else if (requestType == 147) {
            // Any reply to the exit request turns mirroring off, whatever its result.
            isPushBaiDuPhoto = false;
            mHandle.sendEmptyMessage(MSG_NET_PIC_EXIT_SUCCESS);
        }
        if ((requestType == 117 || requestType == 118) && Utils.isOperateSuccess(callMsg)) {
            mHandle.sendEmptyMessage(MSG_ADD_QUEUE_SUCCESS);

        }


    }

    /**
     * Forms a polling loop with the handler: while no playing reply has come, every 2 seconds
     * MSG_GET_NOTIFY_MSG asks for play state (request 35) and re-arms this delay. Only one delayed
     * message is kept.
     */
    private void checkNotifyMsg() {
        if (!isGetNotifymsg) {
            LogUtil.d("delayed 2s get play state");
            mHandle.removeMessages(MSG_GET_NOTIFY_MSG);
            mHandle.sendEmptyMessageDelayed(MSG_GET_NOTIFY_MSG, 2000);

        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isRemoveWifiChangeListener() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clears the saved progress and stops the polling loop so no state request fires after the
        // page is gone.
        super.onDestroy();
        PreferenceUtil.getmInstance().setProgress("");
        if (mWebView != null) {
            mWebView.clearHistory();
        }
        isGetNotifymsg = false;
        isPushing = false;
        mHandle.removeMessages(MSG_GET_NOTIFY_MSG);
        CommonDialogManager.getInstance().dismissControllerViewDeeply();
    }

    /**
     * Runs on the main looper. Device callbacks, push replies and the bridge thread post here so
     * that view and WebView work happens on the main thread.
     */
    class BaiduYunHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d("msg what : " + msg.what);
            switch (msg.what) {
                case MSG_START_ANIM:
                case MSG_PUSH_SUCCESS:
                    break;
                case MSG_PUSH_FAIL:
                    mJsViewName = STATUS_VIEW;
                    mJsStatus = CASTERR_STATE;
                    sendMsgToJs(mJsViewName, mJsStatus, mCurrentDevice == null ? "" : mCurrentDevice.getFriendlyName());
                    break;
                case 17:
                case 15:
                    sendMsgUpdateDeviceList();
                    break;
                case 16:
                    // A newly seen device that is the current one gets a play-state request. With
                    // no current device, one whose UUID matches is adopted first.
                    if (msg.obj != null && mCurrentDevice != null && mCurrentDevice.getUUID().equals(((Device) msg.obj).getUUID())) {
                        ControlPointManager.getmInstance().getPlayStateMsg(mCurrentUUID, 35);
                    } else if (mCurrentDevice == null && ((Device) msg.obj).getUUID().equals(mCurrentUUID)) {
                        mCurrentDevice = (Device) msg.obj;
                        ControlPointManager.getmInstance().getPlayStateMsg(mCurrentUUID, 35);
                    }
                    sendMsgUpdateDeviceList();
                    break;
                case MSG_UPDATE_DEVICE_LIST: {
                    // If the current device left the list, the page's player view is reset through
                    // updatePushViewStatus.
                    if (Utils.getCheckDeviceExistForList(mCurrentUUID) == null) {
                        updatePushViewStatus(mCurrentDevice);
                    }
                    isShowMultiDevice();
                    if (deviceChooseView != null) {
                        deviceChooseView.updateMirrorDeviceList(mDeviceList, mCurrentUUID);
                    }
                    break;
                }
                case 34: {
                    if (mRemoteControllerDialog != null) {
                        mRemoteControllerDialog.switchActivePlayState();
                    }
                    break;
                }
                case MSG_SHOW_DEVICE_LIST:
                    showDevicesList();
                    break;
                // Refreshes the controller and the page view. The first playing state after a cast
                // click also runs remoteControlDipose, and a pending auto-show opens the
                // controller once if this device is casting.
                case 13:
                    LogUtil.d("TAG_UPDATE_STATE");
                    updateControlViewState((Device) msg.obj);
                    updatePushViewStatus((Device) msg.obj);
                    if (isOnClickPushing && isPlayingOk((Device) msg.obj)) {
                        LogUtil.d("onclick result data for remoteControl");
                        isOnClickPushing = false;
                        remoteControlDipose();
                    }
                    if (isAutoShowDialog) {
                        if (DeviceUtil.isCurrentDeviceCasted()) {
                            CommonDialogManager.getInstance().showControllerView(mContext, (Device) msg.obj, "", "", 2, "baiduyun");
                        }
                        isAutoShowDialog = false;
                    }
                    sendDuration((Device) msg.obj);
                    break;
                case 1: {
                    initWifiView();
                    ControlPointManager.getmInstance().getPlayStateMsg(mCurrentUUID, 35);
                    if (mWebView != null) {
                        // The page is reloaded a second after wifi returns, once the view is
                        // visible again.
                        mWebView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.reload();
                            }
                        }, 1000);
                    }
                    break;
                }
                case 0: {
                    initWifiView();
                    sendMsgUpdateDeviceList();
                    break;
                }
                case TAG_PUSH_BAIDUYUN: {
                    // A successful single push marks the first cast as done.
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        PreferenceUtil.getmInstance().setIsFirstCast();
                    }
                    break;
                }
                case MSG_OTHER_PHONE: {
                    mJsViewName = CAST_VIEW;
                    mJsStatus = PLAYING_STATE;
                    sendMsgToJs(mJsViewName, mJsStatus, mCurrentDevice == null ? "" : mCurrentDevice.getFriendlyName());
                    break;
                }
                case MSG_NET_PIC_PUSH_SUCCESS: {
                    // The button is changed only while it is visible; the tag drives onClickView's
                    // toggle.
                    if (btnPushPic.getVisibility() == View.VISIBLE) {
                        btnPushPic.setTag(PUSHING_PIC);
                        btnPushPic.setImageResource(R.drawable.ic_exit_mirror);
                    }
                    break;
                }
                case MSG_GET_NOTIFY_MSG: {
                    if (!isGetNotifymsg) {
                        ControlPointManager.getmInstance().getPlayStateMsg(mCurrentUUID, 35);
                        checkNotifyMsg();
                    }
                    break;
                }
                case MSG_IS_PHOTO_PAGE: {
                    // obj is 1 for a photo page, 0 otherwise. If the device is already mirroring a
                    // photo, the new page's picture is pushed at once.
                    if ((int) msg.obj == 1) {
                        //show mirror pic btn
                        btnPushPic.setVisibility(View.VISIBLE);
                        //if current device is pushing photo url
                        if (DeviceUtil.isNetPhotoCasting()) {
                            pushPicture();
                        }
                    } else {
                        btnPushPic.setVisibility(View.GONE);
                    }
                    break;
                }
                case MSG_NET_PIC_EXIT_SUCCESS: {
                    if (btnPushPic.getVisibility() == View.VISIBLE) {
                        btnPushPic.setTag(NOT_PUSHING_PIC);
                        btnPushPic.setImageResource(R.drawable.ic_start_mirror);
                    }
                    break;
                }
                case MSG_DISABLE_PHOTO_SCROLL: {
                    Utils.showDefaultToast(R.string.disable_baidu_yun_scroll);
                    break;
                }
                case MSG_ADD_QUEUE_SUCCESS: {
                    if (dragDotManager != null) {
                        dragDotManager.showBottomToast(getString(R.string.baiduyun_auto_add_list));
                    }
                }
                break;

            }
        }
    }

    /**
     * Per-activity holder for the video being cast. The name callbacks, initDetailData,
     * fillParamsInfo and onPageFinished fill it, and the push builders read it.
     */
    public class VideoInfo {
        protected String mAccessToken;
        protected String mCookie;
        protected String mFileName;
        protected String mDir;
    }


    class YunWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation stops automatic photo pushing until the new page reports and a push
            // succeeds.
            strWebUrl = url;
            isPushBaiDuPhoto = false;
            initTitleBar();
            LogUtil.d("shouldOverrideUrlLoading URL: " + url);
            // The app-login scheme is handed to the system and blocked here.
            if (url.startsWith("wtloginmqq://")) {
                Utils.launchView(url);
                return true;
            } else {
                // Pages here get the QYQD bridge: only the disk's own hosts and its sign-in service load.
                String host = Uri.parse(url).getHost();
                // Returning true blocks the load. A null host loads, and a bare domain without a
                // subdomain does not end with the dotted suffix, so it is blocked.
                return host != null && !host.endsWith(".baidu.com") && !host.equals(Uri.parse(OAUTH_BASE).getHost());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Clears the saved progress, stamps the start time for the js_qos timing, and reads
            // this URL's saved progress.
            LogUtil.d("onPageStarted URL: " + url);
            strWebUrl = url;
            initTitleBar();
            PreferenceUtil.getmInstance().setProgress("");
            mStartWebTime = System.currentTimeMillis();
            setProgress(url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPageFinished(WebView view, String url) {
            strWebUrl = url;
            initTitleBar();
            if (mWebToastView.getVisibility() == View.VISIBLE) {
                mWebToastView.setVisibility(View.GONE);
            }
            // Folder pages clear both prefetched stream lists. Other pages reload the token from
            // preferences and take the page's cookie for the pushes.
            boolean isShow = !url.contains("pan.baidu.com/wap/home#/dir");
            mCurrentWebUrl = url;
            if (isShow) {
                access_token = PreferenceUtil.getmInstance().getStrData("BaiduYunAccessToken");
                mInfo.mCookie = Utils.getCookieForUrl(url);
                mInfo.mAccessToken = access_token;
                PreferenceUtil.getmInstance().saveStrData("BaiduYunCooke", mInfo.mCookie);
                isShowVideoDetial = isShow;
            } else {
                isShowVideoDetial = false;
                BaiduyunSwitchManager.getmInstance().setmHighQimoData(null);
                BaiduyunSwitchManager.getmInstance().setmNormalQimoData(null);
            }
            // Both scripts are injected after every page finish, since a new page loses the
            // previous page's script state.
            view.loadUrl(mBaiduYunJS);
            view.loadUrl(mBaiduYunViewJS);
            if (!Utils.isEmptyOrNull(mCode)) {
                // escape the share code for the js string literal
                view.loadUrl("javascript:setPrivateSharePassword(\'" + mCode.replace("\\", "\\\\").replace("'", "\\'") + "\')");
            }
            // Matches the verification page built from OAUTH_BASE by its host after "//" plus
            // "/device?code", then exchanges the device code.
            if (url.contains(OAUTH_BASE.substring(OAUTH_BASE.indexOf("//") + 2) + "/device?code")) {
                getBaiduYunToken();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            LogUtil.d("onLoadResource URL: " + url);
        }

    }

    class BaiduYunWebChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Console messages go to the log and are marked handled.
            LogUtil.d(consoleMessage.message());
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Examples: 5 shows the bar at 10, 60 shows 60, and 100 hides it.
            if (newProgress <= MIN_PROGRESS) {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(MIN_PROGRESS);
            } else if (newProgress < 100) {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true means no alert dialog is shown for the page.
            return true;
        }
    }

    /**
     * @Method: pushNormalVideo 推流视频
     */
    private void pushNormalVideo(String url, boolean... downloadCache) {
        // Share videos use the share id and the "baiduyunshare" tvid prefix: share id 42 gives
        // "baiduyunshare42", a plain fsid 42 gives "baiduyun42". When the device can fetch the
        // stream itself and the video is not shared, the URL is left empty and the file path is
        // sent instead. The push is diverted to the queue or cache when asked, and otherwise sent
        // as request 108. Then the prefetched follow list goes out as request 118, or a wait for
        // normal data is registered.
        if (mCurrenVideoFsid == null) {
            // Only logged; the push goes on with "null" in the session and tvid.
            LogUtil.e("Error: push normal fsid must not null");
        }
        boolean isShare = isShareVideo();
        String session = Utils.createsession("baiduyun", "fsid" + (isShareVideo() ? shareId() : mCurrenVideoFsid));
        String tvId = (isShare ? "baiduyunshare" : "baiduyun") + (isShare ? shareId() : mCurrenVideoFsid);
        boolean isNeedFilePath = Utils.isSupportDongleBaiduAutoPlay(mCurrentDevice);
        boolean isSupport = isNeedFilePath && !isShare;
        BaiduyunSwitchManager.getmInstance().setSupportDongleGetUrl(isSupport);
        if (Utils.isEmptyOrNull(mInfo.mCookie)) {
            mInfo.mCookie = Utils.getCookieForUrl(mCurrentWebUrl);
        }
        mInfo.mAccessToken = access_token;
        String encodeDir = "";
        String docId = mInfo != null && mInfo.mDir != null ? ToolExKt.subStringForLastIndex(mInfo.mDir, 0, "/") : "";
        try {
            encodeDir = URLEncoder.encode(docId, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ControlPointManager.Builder builder = new ControlPointManager.Builder()
                .setUUID(mCurrentUUID)
                .setTag(108)
                .setRequestHeader(mInfo.mCookie)
                .setIsChangerres("false")
                .setTitle(removeFileNameSuffix())
                .setUrl(isSupport ? "" : url)
                .setSource("baiduyun")
                .setSession(session)
                .setKey(Utils.getQiyiId())
                .setHistory(progress)
                .setCookie(mInfo.mCookie)
                .setAccessToken(access_token)
                .setTvid(tvId)
                .setFc(LanderelTrackApi.getFcForPingBack())
                .setDanmaku()
                .setWeburl(mCurrentWebUrl)
                .setBdyDocId(docId + "/" + mInfo.mFileName)
                .setCollectionId(encodeDir)
                .setBdypath(isSupport ? (mInfo != null ? docId + "/" + mInfo.mFileName : "") : "")
                .setCacheVideoId(Utils.getCacheVideoId("baiduyun", mCurrentWebUrl))
                .build();

        // The queue check runs first, and the cache path is tried only when the item was not
        // queued; either one ends the push here.
        final boolean isDownLoadCache = addVideoToQueue(builder) || pushCacheVideo(builder, downloadCache);
        if (isDownLoadCache) return;

        sendClickTrack("cast", "click");

        ControlPointManager.getmInstance().pushBaiduNormalVideo(builder);
        PreferenceUtil.getmInstance().setCastedUrl(mCurrentUUID, url);
        // Reads the prefetched list under this object's lock, as the high path does.
        synchronized (this) {
            List qimoList = BaiduyunSwitchManager.getmInstance().getmNormalQimoData();
            if (qimoList != null && qimoList.size() > 0) {
                BaiduyunSwitchManager.getmInstance().setIsNeedRunWaitingType(-1);
                ControlPointManager.getmInstance().pushNetListVideo(mCurrentUUID, qimoList, "baiduyun" + System.currentTimeMillis(), Utils.getQiyiId(), 118);
            } else {
                BaiduyunSwitchManager.getmInstance().setIsNeedRunWaitingType(BaiduyunSwitchManager.RES_NORMAL_VIDEO);
            }
        }
    }

    /**
     * The varargs array is empty when the caller passed nothing. A true first flag retags the push
     * as a cache download (tag 299), adds the history thumbnail and sends it as a cache push.
     */
    private boolean pushCacheVideo(ControlPointManager.Builder builder, boolean[] downloadCache) {
        if (downloadCache.length > 0 && downloadCache[0]) {
            LogUtil.d("myVersion517 weburl " + mCurrentWebUrl);
            builder.setCacheVideoId(Utils.getCacheVideoId("baiduyun", mCurrentWebUrl)).setDownloadCache(1).setTag(299);
            if (historyMap != null && historyMap.containsKey("imageUrl")) {
                builder.setThumbNailUrl((String) historyMap.get("imageUrl"));
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showDefaultToast(R.string.cache_success);
                }
            });
            ControlPointManager.getmInstance().pushNetCacheVideo(builder);
            return true;
        }
        return false;
    }

    /**
     * Without device-side fetching a built high URL is required, else a toast and nothing is
     * pushed. Unlike the normal path, the click is tracked before the cache check. The single push
     * is request 107 and the follow list goes out as request 117.
     */
    private void pushHightVideo(boolean... downloadCache) {
        if (mInfo == null) {
            return;
        }
        //determine dongle version
        boolean isSupport = Utils.isSupportDongleBaiduAutoPlay(mCurrentDevice);
        BaiduyunSwitchManager.getmInstance().setSupportDongleGetUrl(isSupport);
        // mHightUrl stays null when the device fetches by path, which is why support lets an empty
        // URL through.
        if (Utils.isEmptyOrNull(mHightUrl) && !isSupport) {
            LogUtil.d("get baiduyun high video url " + mHightUrl);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showDefaultToast(getResources().getString(R.string.not_get_video_url));
                }
            });
        } else {
            if (mCurrenVideoFsid == null) {
                LogUtil.e("Error: push hight fsid must not null");
            }
            String session = Utils.createsession("baiduyun", "fsid" + mCurrenVideoFsid);
            String tvId = "baiduyun" + mCurrenVideoFsid;
            if (Utils.isEmptyOrNull(mInfo.mCookie)) {
                mInfo.mCookie = Utils.getCookieForUrl(mCurrentWebUrl);
            }
            mInfo.mAccessToken = access_token;
            String encodeDir = "";
            String docId = mInfo.mDir != null ? ToolExKt.subStringForLastIndex(mInfo.mDir, 0, "/") : "";
            try {
                encodeDir = URLEncoder.encode(docId, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ControlPointManager.Builder builder = new ControlPointManager.Builder()
                    .setUUID(mCurrentUUID)
                    .setIsChangerres("false")
                    .setRes(String.valueOf(BaiduyunSwitchManager.RES_HIGHT_VIDEO))
                    .setTitle(removeFileNameSuffix())
                    .setUrl(isSupport ? "" : mHightUrl)
                    .setSource("baiduyun")
                    .setSession(session)
                    .setKey(Utils.getQiyiId())
                    .setHistory(progress)
                    .setTag(107)
                    .setChangestream("false")
                    .setFc(LanderelTrackApi.getFcForPingBack())
                    .setTvid(tvId)
                    .setWeburl(mCurrentWebUrl)
                    .setDanmaku()
                    .setBdyDocId(docId + "/" + mInfo.mFileName)
                    .setCollectionId(encodeDir)
                    .setBdypath(isSupport ? docId + "/" + mInfo.mFileName : "")
                    .setIds(mCurrentWebUrl)
                    .setCookie(mInfo.mCookie)
                    .setAccessToken(access_token)
                    .setCacheVideoId(Utils.getCacheVideoId("baiduyun", mCurrentWebUrl))
                    .build();
            final boolean isDownLoadCache = addVideoToQueue(builder);
            if (isDownLoadCache) {
                return;
            }
            sendClickTrack("cast", "click");
            if (pushCacheVideo(builder, downloadCache)) {
                return;
            }


            ControlPointManager.getmInstance().pushNetVideo(builder);
            PreferenceUtil.getmInstance().setCastedUrl(mCurrentUUID, mHightUrl);
            synchronized (this) {

                List qimoList = BaiduyunSwitchManager.getmInstance().getmHighQimoData();
                if (qimoList != null && qimoList.size() > 0) {
                    BaiduyunSwitchManager.getmInstance().setIsNeedRunWaitingType(-1);
                    ControlPointManager.getmInstance().pushNetListVideo(mCurrentUUID, qimoList, "baiduyun" + System.currentTimeMillis(), Utils.getQiyiId(), 117);
                } else {
                    BaiduyunSwitchManager.getmInstance().setIsNeedRunWaitingType(BaiduyunSwitchManager.RES_HIGHT_VIDEO);
                }
            }
        }
    }

    private boolean addVideoToQueue(ControlPointManager.Builder builder) {
        // Diverts the push when a queue event started it or the control device counts as
        // isOfflineIm; the flag is cleared here for the next click.
        if (!isAddQueueEvent && !DeviceUtil.isOfflineIm(Utils.getControlDevice())) {
            return false;
        }
        isAddQueueEvent = false;

        QueueParamsItem queueItem = QueueParamsItem.Companion.createForBaiduYun(builder);
        PushQueueController.getInstance().addQueueItem(queueItem, isAddQueueEvent);
        LanderelHomePageUtils.sendPushQueueClickRpage(
                "play_baiduyun"
                , "paly_baiduyun"
                , "add_list"
                , "baiduyun"
                , new Pair<>("r", queueItem.getKey())
                , new Pair<>("title", queueItem.getTitle()));
        return true;
    }

    /**
     * Cuts at the last dot: "clip.part1.mp4" becomes "clip.part1". A name without a dot is kept
     * whole and an empty name gives "".
     */
    private String removeFileNameSuffix() {
        String mTitle = "";
        if (!Utils.isEmptyOrNull(mInfo.mFileName)) {
            int index = mInfo.mFileName.lastIndexOf('.');
            mTitle = index >= 0 ? mInfo.mFileName.substring(0, index) : mInfo.mFileName;
        }
        return mTitle;
    }

    /**
     * @Method: sendHightVideoUrls 传送超清分辨率URL
     */
    public void sendHightVideoUrls(boolean... downloadCache) {
        // Resets the URL, fills mInfo and needs both the name and the folder. The request URL
        // comes from a template BaiduyunSwitchManager fills in. The stream URL is only fetched
        // when the device cannot fetch by path. Any exception retries within the ERROR_REPEAT_NUM
        // budget; retries pass no cache flag.
        mHightUrl = null;
        fillParamsInfo();
        try {
            if (Utils.isEmptyOrNull(mInfo.mFileName) || Utils.isEmptyOrNull(mInfo.mDir)) {
                LogUtil.d("baidu yun fileName: " + mInfo.mFileName + "  dir:" + mInfo.mDir);
                return;
            }
            String encodeDir = ToolExKt.subStringForLastIndex(mInfo.mDir, 0, "/");
            String url = BaiduyunSwitchManager.getmInstance()
                    .createVideoRequestUrl(
                            "https://pan.baidu.com/api/filemetas?devuid=564993020920868&clienttype=1&channel=mi3_bd-netdisk_1001528c&version=7.11.7&logid=MTQ1NzM1NjQxOTQ4MiwxMC4wLjIuMTUsNzg5ODcz&rand=687b895a7295f9427c6e095d1189796dee3b4a31&time=@@@&cuid=0100F968B90E4B4BF085FF0D09CE3710%257C564993020920868&network_type=wifi&target=**&media=1&dlink=1&bdstoken=YOUR_BDSTOKEN",
                            encodeDir, mInfo.mFileName,
                            BaiduyunSwitchManager.RES_HIGHT_VIDEO);
            LogUtil.d("Hight url:" + url);
            if (isVideoDetailForBaidu) {
                PreferenceUtil.getmInstance().saveStrData("BaiduYunCooke", mInfo.mCookie);
            }
            LogUtil.d("Hight video urls:" + url);
            boolean isOnlyCreateUrl = Utils.isSupportDongleBaiduAutoPlay(mCurrentDevice);
            if (!isOnlyCreateUrl) {
                mHightUrl = BaiduyunSwitchManager.getmInstance().createHightVideoUrl(url, mInfo.mCookie);
            }
            pushHightVideo(downloadCache);
            mRequestError = ERROR_REPEAT_NUM;
        } catch (Exception e) {
            mRequestError--;
            if (mRequestError >= 0) {
                sendHightVideoUrls();
            } else {
                mHandle.sendEmptyMessage(MSG_PUSH_FAIL);
            }
            LogUtil.e(e.getMessage(), e.getMessage());
        }
    }

    /**
     * Precedence: BaiduyunSwitchManager's info for mNewCurrentVideoId, then values already in
     * mInfo, then the history map. Example: no name anywhere but a history title "Trip" gives
     * mFileName "Trip". The saved cookie, when present, replaces the held one.
     */
    private void fillParamsInfo() {
        String name = (String) BaiduyunSwitchManager.getmInstance().getVideoInfoForId(mNewCurrentVideoId).get("server_filename");
        if (!Utils.isEmptyOrNull(name)) {
            mInfo.mFileName = name;
        }
        String dir = (String) BaiduyunSwitchManager.getmInstance().getVideoInfoForId(mNewCurrentVideoId).get("path");
        if (!Utils.isEmptyOrNull(dir)) {
            mInfo.mDir = dir;
        }
        String cookie = PreferenceUtil.getmInstance().getStrData("BaiduYunCooke");
        if (!Utils.isEmptyOrNull(cookie)) {
            mInfo.mCookie = cookie;
        }
        mInfo.mAccessToken = access_token;
        if (historyMap != null) {
            if (Utils.isEmptyOrNull(mInfo.mFileName)) {
                mInfo.mFileName = "" + historyMap.get("title");
                LogUtil.i("baiduyun file name is null use history fill it");
            }
            if (Utils.isEmptyOrNull(mInfo.mDir)) {
                mInfo.mDir = "" + historyMap.get("path");
                LogUtil.i("baiduyun dir name is null use history fill it");
            }
        }
        LogUtil.i("fillParamsInfo: Filename:" + mInfo.mFileName + " dir:" + mInfo.mDir);
    }

    /**
     * @Method: sendNormalVideoUrls 发送清晰度URL
     */
    public void sendNormalVideoUrls(boolean... downloadCache) {
        // The request URL is built only when the name and folder are known; otherwise an empty URL
        // is pushed.
        fillParamsInfo();
        String normalVideoUrl = "";
        if (!Utils.isEmptyOrNull(mInfo.mFileName) && !Utils.isEmptyOrNull(mInfo.mDir)) {
            String encodeDir = ToolExKt.subStringForLastIndex(mInfo.mDir, 0, "/");
            normalVideoUrl = BaiduyunSwitchManager.getmInstance().createVideoRequestUrl("http://pcs.baidu.com/rest/2.0/pcs/file?method=streaming&path=%s&type=M3U8_AUTO_720&app_id=YOUR_APP_ID&t=0.6972305476665497", encodeDir,
                    mInfo.mFileName, BaiduyunSwitchManager.RES_NORMAL_VIDEO);
            LogUtil.d("Normal url:" + normalVideoUrl);
            if (isVideoDetailForBaidu) {
                PreferenceUtil.getmInstance().saveStrData("BaiduYunCooke", mInfo.mCookie);
            }
        }
        LogUtil.d("normalVideoUrl: " + normalVideoUrl);
        pushNormalVideo(normalVideoUrl, downloadCache);
    }

    private boolean isPlayingOk(Device device) {
        ResultInfo resultInfo = device.getInfo();
        // A running cast (type 1) in any state except 3, 4, 5 and 7.
        return resultInfo != null && resultInfo.value != null && resultInfo.value.player_type == 1 && resultInfo.value.player_state != 3 && resultInfo.value.player_state != 4 && resultInfo.value.player_state != 7 && resultInfo.value.player_state != 5;
    }

    private boolean isPlayError(Device device) {
        ResultInfo resultInfo = device.getInfo();
        return resultInfo != null && resultInfo.value != null && resultInfo.value.player_type == 1 && resultInfo.value.player_state == 7;
    }

    /**
     * fsid of the video being cast. The intent, device sessions, detail data and cast clicks set
     * it; mNewCurrentVideoId holds the page's latest detail id until a cast promotes it.
     */
    private String mCurrenVideoFsid;
    private String mBaiduUserName;
    private volatile boolean isPushing;
    private volatile boolean isSwitching;

    private ArrayList<QimoInfo.QimoListItem> mVideoList;
    /**
     * Replaced by initData, the chooser, onMsgResult (with the control device) and
     * onReceiveResultInfo.
     */
    private Device mCurrentDevice;
    private DeviceListChooseView deviceChooseView;
    /**
     * Picking a device dismisses the chooser and controller, makes the device current and saves
     * its UUID. It then promotes the page's fsid, saves the follow list and starts the cast.
     */
    private BaseDialog.DialogCallback dialogCallback = new BaseDialog.DialogCallback<Device>() {
        @Override
        public void onItemClick(Device device) {
            pingbackPushClick();
            CommonDialogManager.getInstance().dismissDeviceChooseView();
            mCurrentDevice = device;
            if (mCurrentDevice != null) {
                dismissControllerViewDeeply();
                mCurrentUUID = mCurrentDevice.getUUID();
                PreferenceUtil.getmInstance().setCastedDeviceUUID(mCurrentUUID);
                mCurrenVideoFsid = mNewCurrentVideoId;
                PreferenceUtil.getmInstance().saveStrData("BaiduJoincastLists", mJoincastData);
                createThreadSendRequest();
            }
        }

        @Override
        public void onSingleClick(View view) {
            CommonDialogManager.getInstance().dismissDeviceChooseView();
        }


    };

    private void createThreadSendRequest() {
        // Queue adds skip the casting status, the history entry and state polling; only the
        // background push runs.
        if (!isAddQueueEvent) {
            mJsViewName = STATUS_VIEW;
            mJsStatus = CASTING_STATE;
            sendMsgToJs(mJsViewName, mJsStatus, mCurrentDevice == null ? "" : mCurrentDevice.getFriendlyName());
        }
        ControlPointManager.getmInstance().setOnResultListener(this);
        if (!isSwitching && !isAddQueueEvent) {
            mHandle.sendEmptyMessage(MSG_START_ANIM);
            saveHistory();
        }

        //dispose the chooseView value
        if (!isAddQueueEvent) {
            isGetNotifymsg = false;
            checkNotifyMsg();
            isOnClickPushing = true;
        }
        // URL building and network calls run on the shared executor; their replies come back
        // through onMsgResult.
        ThreadExecutorManager.getmInstance().execute(new Runnable() {
            @Override
            public void run() {
                isFromBaiduyunPush = true;
                if (mInfo != null && mInfo.mCookie != null) {
                    PreferenceUtil.getmInstance().saveStrData("BaiduYunCooke", mInfo.mCookie);
                }
                // Share videos push their fluent URL as-is at normal resolution; an empty one
                // sends nothing.
                if (isShareVideo()) {
                    if (mDetailVideoInfoMap != null && mDetailVideoInfoMap.containsKey("fluent")) {
                        String fluentUrl = "" + mDetailVideoInfoMap.get("fluent");
                        if (Utils.isEmptyOrNull(fluentUrl)) {
                            return;
                        }
                        pushNormalVideo(fluentUrl);
                    }
                } else {
                    if (mResolutionTargtType == BaiduyunSwitchManager.RES_NORMAL_VIDEO) {
                        sendNormalVideoUrls();
                    } else if (mResolutionTargtType == BaiduyunSwitchManager.RES_HIGHT_VIDEO) {
                        sendHightVideoUrls();
                    }
                }
            }
        });
    }

    /**
     * Armed by a cast and cleared by handler case 13 on the first playing state, which then runs
     * remoteControlDipose.
     */
    private volatile boolean isOnClickPushing;
    private volatile boolean isLoginBaidu;
    /**
     * Set at each page start; callVideoDetailInfo reports the seconds elapsed since it.
     */
    private long mStartWebTime;//单位 ms
}
