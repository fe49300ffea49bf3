package module.web.activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.landerel.audiophonetest.Earphone;

import common.base.activity.BaseActivity;
import common.interfaces.IJumpToastReLayout;
import common.manager.CacheChooseViewManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.model.LiveShowList;
import common.utils.tool.CollectionUtils;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.utils.tool.WebVideoPageScanner;

import entry.MyApplicationLike;
import java.util.List;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.plugin.ab.BasePluginDispose;
import module.plugin.ab.PluginControlCenter;
import module.qimo.model.CmdMapWrap;
import org.json.JSONException;
import org.json.JSONObject;

public class WebVideoPlayActivity extends BaseActivity implements View.OnClickListener, WebVideoPageScanner.ICurrentVideoIdListener, IJumpToastReLayout {
    private WebView wvWeb;

    private boolean hasVideoTag;
    private boolean isWifiConnected;

    /* 投屏功能 */
    private boolean isGetVideoPlayUrl;//用于判断是否已经拿到链接的状态

    private final static String[] NAME_LIST_FOR_S2_1 = {"", "youku",
            "tencent", "pptv", "letv", "acfun", "bilibili", "mgtv", "hunantv",
            "tudou", "cntv", "sohu", "letv", "iqiyi", "zhibo", "hanjutv",
            "pandatv", "hanjutv", "hanjutv", "huyatv", "douyutv"};

    private boolean isDestroy;

    private boolean isZhiboPingbacked;

    private boolean isQueueEvent;
    private boolean isPresentController;

    private class MyJavaScriptInterface {

        @JavascriptInterface
        public void mgkey(final String key) {
            if (isDestroy) {
                return;
            }
            LogUtil.d(TAG, "mgkey: " + key);
            PluginControlCenter.getmInstance().initModel(
                    new BasePluginDispose.Builder().setKey(key).setSource(
                            "mgtv"));


            isGetVideoPlayUrl = true;
        }

        @JavascriptInterface
        public void zhibo(final String json) {
            if (isDestroy) {
                return;
            }
            LogUtil.d(TAG, "zhibo return: " + json);
            if (!isZhiboPingbacked) {
                isGetVideoPlayUrl = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateWholeWebVideoCastButton();
                    }
                });
                isZhiboPingbacked = true;
                longGetPlayUrlTime = System.currentTimeMillis();
                pingbackForJsQos();
            }


            LiveShowList zhiboShow = (new Gson()).fromJson(json, LiveShowList.class);
            isGetAllLiveList = zhiboShow.hasAllURL;
            if (zhiboShow.options == null || zhiboShow.options.length == 0) {
                return;
            }
            synchronized (this) {
                mUserAgent.clear();
                int num = 0;
                for (LiveShowList.LiveShowInfo info : zhiboShow.options) {
                    mUserAgent.add(info.ua);
                    int all_num = zhiboShow.options.length;
                    LogUtil.e("mplayurls", all_num + "" + num + "" + json);
                    num++;
                    if (info.playURL != null && !info.playURL.equals("")) {
                        LogUtil.e("mplayurls", info.playURL);
                        if (!mPlayUrls.contains(info.playURL)) {
                            mPlayUrls.add(info.playURL);
                        }
                        if (!mChannelList.contains(info.optionName)) {
                            mChannelList.add(info.optionName);
                        }


                    }
                }
                mLiveShowSource = json;
                if (isGetAllLiveList && !isAllLiveShowPushed && isPartLiveShowPushed) {
                    handler.sendEmptyMessage(1115);
                }
                updateLiveSource(WebVideoPlayActivity.this, json);
            }

        }

        /**
         * 视频html5开始播放时触发
         */
        @JavascriptInterface
        public void sv(final String json) {

            if (isDestroy) {
                return;
            }
            isGetVideoPlayUrl = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateWholeWebVideoCastButton();
                }
            });


            LogUtil.d(TAG, "on vid:" + json + "   type " + mWebSiteType);

            try {
                JSONObject jsonObject = new JSONObject(json);

                APP_URL = jsonObject.getString("scheme");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 一组视频表格在某个集数被选中时触发
         */
        @JavascriptInterface
        public void notifyPlayListItem(String item) {
            LogUtil.d(TAG, "notifyPlayListItem");
        }

        @JavascriptInterface
        public void castBtnOnClick() {
            if (isDestroy) {
                return;
            }
            LogUtil.d(TAG, "castBtnOnClick");
            isPresentController = true;
            handler.sendEmptyMessage(1106);
        }

        @JavascriptInterface
        public void log(String log) {
            LogUtil.d("javascript", log);
        }

        @JavascriptInterface
        public void sc() {
            LogUtil.d(TAG, "JS: play state change.");
        }

        private void injectSnifferJs() {
            LogUtil.e("javascript", "in inject js out =========");

            if (mWebSiteType == 7) {
                isGetVideoPlayUrl = true;
            }
            if (mWebSiteType == 5 || mWebSiteType == 6 ||
                    mWebSiteType == 14 || mWebSiteType == 19 || mWebSiteType == 20) {
                if (!Utils.isEmptyOrNull(mJsSnifferContent)) {
                    handler.removeMessages(1117);
                    handler.sendEmptyMessageDelayed(1117, 2000);
                    LogUtil.e("javascript", "in inject js inside1 =========");
                    wvWeb.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroy) {
                                return;
                            }
                            LogUtil.d(TAG, "load javascript mJsSnifferContent\n");
                            try {
                                wvWeb.loadUrl("javascript:" + mJsSnifferContent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else if (mWebSiteType == 3
                    || mWebSiteType == 11
                    || mWebSiteType == 2
                    || mWebSiteType == 4
                    || mWebSiteType == 12 || mWebSiteType == 1) {

                if (!Utils.isEmptyOrNull(mJSContent)) {
                    handler.removeMessages(1117);
                    handler.sendEmptyMessageDelayed(1117, 2000);
                    LogUtil.e("javascript", "in inject js inside2 =========");
                    wvWeb.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroy) {
                                return;
                            }
                            LogUtil.d(TAG, "load javascript mJSContent\n");
                            wvWeb.loadUrl("javascript:" + mJSContent);
                        }
                    }, 200);

                }
            } else {

                wvWeb.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroy) {
                            return;
                        }
                        LogUtil.d(TAG, "load javascript mJsSnifferContent\n");
                        try {
                            wvWeb.loadUrl("javascript:" + mJsSnifferContent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);


            }
        }


        @JavascriptInterface
        public void jsToJavaIsCanPullDown(final int canPullDown) {
            WebVideoPlayActivity.this.canPullDown = (canPullDown == 0);
        }

        @JavascriptInterface
        public void audioMuted() {
            if (isDestroy) {
                return;
            }
            if (MyApplicationLike.getmInstance().appInfo.isEarphoneOn()) {
                LogUtil.e("requestAudioFocus()-------------------- ");
                Earphone.getInstance().requestAudioFocus(getApplicationContext());
            }

        }

        @JavascriptInterface
        public void initCastBtn() {
        }

        @JavascriptInterface
        public void videoTagShowCallback() {

            if (isDestroy) {
                return;
            }

            mVideoState = "stop";
            LogUtil.d("javascript", "int videoTagShowCallback.");
            LogUtil.e("javascript", "in videoTag callback=========");
            hasVideoTag = true;
            mPlayUrls.clear();
            mPlayUrlsPre.clear();
            mChannelListPre.clear();
            mChannelList.clear();
            isAllLiveShowPushed = false;
            mLiveShowSource = "";
            injectSnifferJs();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!Utils.isEmptyOrNull(mJsWebChange)) {
                        wvWeb.loadUrl("javascript:" + mJsWebChange);
                        setCurrentPresentView();
                    }
                    if (!Utils.isEmptyOrNull(mJsHistory)) {
                        wvWeb.loadUrl("javascript:" + mJsHistory);
                    }
                    Message msg = handler.obtainMessage(1108);
                    msg.arg1 = 3;
                    handler.sendMessage(msg);

                }
            });


            longVideoShowTime = System.currentTimeMillis();
            if (mWebSiteType != 13 && mWebSiteType != 7 && mWebSiteClass != 2) {
                handler.sendEmptyMessageDelayed(1116, 5000L);
            }


            if (mWebSiteType != 5 && mWebSiteType != 6) {
                if (longVideoShowTime < longStartTime) {
                    return;
                }

                BehaviorPingBackInfo info = new BehaviorPingBackInfo();
                info.setIssuc("1");
                info.setTm0(Long.toString(longVideoShowTime - longStartTime));
                if (Utils.isEmpty(s2_1)) {
                    info.setS2_1(NAME_LIST_FOR_S2_1[mWebSiteType]);
                } else {
                    info.setS2_1(s2_1);
                }
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("js_qos", info);
            }
        }

        @JavascriptInterface
        public void webEvent(final String clickedEvent) {
            if (isDestroy) {
                return;
            }
            if (clickedEvent == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (clickedEvent.contains("tvgPlayerInit")) {
                        Message msg = handler.obtainMessage(1108);
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    } else if (clickedEvent.contains("castVideo")) {
                        isPresentController = true;
                        handler.sendEmptyMessage(1106);


                    } else if (clickedEvent.contains("queueVideo")) {
                        isQueueEvent = true;
                        handler.sendEmptyMessage(1106);

                    } else if (clickedEvent.contains("switchDevice")) {

                        PreferenceUtil.getmInstance().setNotifyTag(false);
                        if (CollectionUtils.isNullOrEmpty(ControlPointManager.getmInstance().getDeviceList())) {
                            CommonDialogManager.getInstance().showSituationViewOld(WebVideoPlayActivity.this);
                            return;
                        }
                        LogUtil.e("TAG", "点击全网投屏按钮");

                        if (!isWifiConnected) {
                            CommonDialogManager.getInstance().showSituationView(mContext);
                            return;
                        }
                        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
                        if (Utils.isEmpty(s2_1)) {
                            info.setS2_1(NAME_LIST_FOR_S2_1[mWebSiteType]);
                        } else {
                            info.setS2_1(s2_1);
                        }

                        if (mPlayUrls != null && mPlayUrls.size() > 0) {
                            info.setIssuc("1");
                        } else {
                            info.setIssuc("0");
                        }

                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("multi_button_click", info);

                        showDevicesList();


                    } else if (clickedEvent.contains("refreshWeb")) {
                        handler.sendEmptyMessage(1099);
                    } else if (clickedEvent.contains("playErrClick") || clickedEvent.contains("castErrClick")) {
                        isPresentController = true;
                        PreferenceUtil.getmInstance().setCastedUrl(currentUUID, "");
                        handler.sendEmptyMessage(1106);

                    } else if (clickedEvent.contains("cacheVideo")) {

                        currentUUID = DeviceUtil.getUUID();
                        CmdMapWrap.INSTANCE.requestCacheAllData(DeviceUtil.getUUID(), 202);//获取手机可用存储空间大小
                        if (cacheChooseViewManager == null) {
                            cacheChooseViewManager = new CacheChooseViewManager(WebVideoPlayActivity.class.hashCode(), WebVideoPlayActivity.this);
                        }
                        String selectedUrl = wvWeb == null ? mURL : wvWeb.getUrl();
                        LogUtil.d("myVersion517 present cache view " + selectedUrl);


                        if (mWebSiteType == 5) {


                            startScannerScan(false, getSessionID(), strForFc);


                        } else {
                            if (isBilibiliLive()) {
                                toastNotSupportCache();
                                return;
                            }

                            cacheChooseViewManager.initCacheChooseView(1, 1, Utils.getAlbumDocInfo(getWebTitle(), "", "", NAME_LIST_FOR_S2_1[mWebSiteType], selectedUrl));
                        }
                    }
                }
            });

        }
    }

    private String mURL; // 当前网页的Url

    private int mWebSiteType;
    private int mWebSiteClass;

    /**
     * 经典的javascript函数，用来inject了get video tag的操作
     */
    private String mJSContent;
    private String mJsSnifferContent;
    private String mJsWebChange;
    private String mJsHistory;
    private String currentUUID;
    private String mVideoState;

    private long longStartTime;
    private long longVideoShowTime;

    private long longGetPlayUrlTime;

    private volatile boolean canPullDown;

    private String APP_URL;

    private String s2_1;
    private String strForFc;

    /**
     * 全网投屏的回调处理handle
     */
    private Handler handler;

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private boolean isAllLiveShowPushed;
    private  boolean isPartLiveShowPushed;
    private boolean isGetAllLiveList;

    List<String> mPlayUrls;
    List<String> mPlayUrlsPre;
    List<String> mChannelList;
    List<String> mChannelListPre;
    List<String> mUserAgent;
    private String mLiveShowSource;
}
