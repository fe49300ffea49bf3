package module.web.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.unicom.common.model.db.Video;

import common.base.activity.BaseActivity;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import module.qimo.aidl.Device;

import support.unicom.UnicomSdk;
import support.unicom.control.UnicomControl;

import tv.landerel.androidphone.R;

/**
 * 联通沃视频直播页面
 *
 * The operator's live and on-demand video page: its H5 page in a WebView, whose videos play in a
 * native player laid over the page (UnicomControl) and can be pushed to the box. The page hands a
 * video over through the "QYQD" JavaScript interface as H5CBJsonData; the controller then plays
 * it at the page's video position, or pushes it when the user asked to push. Opened from the
 * remote control for a box that plays such a video, with the video's page and position.
 */
public class UnicomLiveActivity extends BaseActivity {

    private static final String TAG = "UnicomLiveActivity";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivReload)
    ImageView ivMore;
    @BindView(R.id.titleProgressBar)
    ProgressBar titleProgressBar;
    @BindView(R.id.llTitleLayout)
    LinearLayout llTitleLayout;
    @BindView(R.id.tvWebTitle)
    TextView tvWebTitle;
    @BindView(R.id.vVerLine)
    View vVerLine;
    @BindView(R.id.tvWebUrl)
    TextView tvWebUrl;
    @BindView(R.id.wvWeb)
    WebView wvWeb;
    @BindView(R.id.unicomOutLayoutId)
    RelativeLayout unicomOutLayout;
    @BindView(R.id.videoLayoutId)
    RelativeLayout videoLayout;
    @BindView(R.id.rlMoreLayout)
    RelativeLayout rlMoreLayout;
    @BindView(R.id.ivTvSource)
    ImageView ivTvSource;
    @BindView(R.id.ivWebReload)
    ImageView ivWebReload;
    @BindView(R.id.tvSourceChange)
    TextView tvSourceChange;
    @BindView(R.id.tvReloadWeb)
    TextView tvReloadWeb;
    @BindView(R.id.titleLayoutId)
    FrameLayout titleLayout;
    @BindView(R.id.reNoWifiView)
    RelativeLayout reNoWifiView;
    @BindView(R.id.rlLoadErrorLayout)
    RelativeLayout rlLoadErrorLayout;
    @BindView(R.id.tvNoWifi)
    TextView tvNoWifi;
    @BindView(R.id.vLine)
    View vLine;
    @BindString(R.string.unicom_pusing)
    String pushingText;

    private UnicomControl control;
    private String url;
    /**
     * Set when the user asked to push: the next video the page hands over goes to the box.
     */
    private boolean needPush = false;
    /**
     * The lag report of a stall still going on, sent if the user reloads or leaves meanwhile.
     */
    private Action1<String> stallActionPingback;

    /**
     * @param position where the box is in the video, in seconds; the phone plays on from there
     */
    public static void launchMe(Context context, String url, String position) {
        if (context == null || Utils.isEmptyOrNull(url)) {
            return;
        }
        Intent intent = new Intent(context, UnicomLiveActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("position", position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unicom_live);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        control = new UnicomControl(this, MainHandleUtil.create());
        control.setHistoryProgress(getIntent().getStringExtra("position"));
        initWebView();
        loadPage();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        WebSettings settings = wvWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        wvWeb.addJavascriptInterface(new UnicomJavaScriptInterface(), "QYQD");
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
                tvWebUrl.setText(pageUrl);
                titleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                titleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                rlLoadErrorLayout.setVisibility(View.VISIBLE);
            }
        });
        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                titleProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvWebTitle.setText(title);
            }
        });
    }

    /**
     * Without a network only the no-network notice shows.
     */
    private void loadPage() {
        rlLoadErrorLayout.setVisibility(View.GONE);
        if (!Utils.isConnectNetWork()) {
            reNoWifiView.setVisibility(View.VISIBLE);
            tvNoWifi.setText(R.string.please_check_network);
            return;
        }
        reNoWifiView.setVisibility(View.GONE);
        wvWeb.loadUrl(url);
    }

    /**
     * The page handed a video over: it plays in the native player at the page's video area, or
     * goes to the box when the user asked to push.
     */
    private void playFromPage(H5CBJsonData jsonData) {
        control.setJsonData(jsonData);
        control.setLive(jsonData.isLive());
        if (jsonData.getHeight() > 0) {
            control.initVideoSize(jsonData.getTop(), jsonData.getHeight());
        }
        control.attachVideoView(videoLayout);
        String cid = jsonData.isLive() ? jsonData.getChannel_id() : jsonData.getCid();
        Video video = UnicomSdk.getInstance().createVideo(cid, jsonData.getTid(), jsonData.getVideoType(), jsonData.getName());
        control.setViewType(needPush);
        control.startPlayOrPush(video, true, needPush);
        needPush = false;
    }

    public void setNeedPush(boolean needPush) {
        this.needPush = needPush;
    }

    /**
     * After a push the page's own player is paused, so only the box plays, and the page says so.
     */
    public void pushInject() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wvWeb.loadUrl("javascript:(function(){var v=document.getElementsByTagName('video');"
                        + "for(var i=0;i<v.length;i++){v[i].pause();}})()");
                Utils.showDefaultToast(pushingText);
            }
        });
    }

    public void setStallActionPingback(Action1<String> stallActionPingback) {
        this.stallActionPingback = stallActionPingback;
    }

    private void sendStallActionPingback() {
        if (stallActionPingback != null) {
            stallActionPingback.invoke("");
            stallActionPingback = null;
        }
    }

    @OnClick({R.id.ivBack, R.id.ivClose, R.id.ivReload, R.id.rlMoreLayout, R.id.ivTvSource, R.id.ivWebReload,
            R.id.tvSourceChange, R.id.tvReloadWeb})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                goBack();
                break;
            case R.id.ivClose:
                finishPage();
                break;
            case R.id.ivReload:
                // The "more" layer offers to push or to load the page again.
                rlMoreLayout.setVisibility(rlMoreLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.rlMoreLayout:
                rlMoreLayout.setVisibility(View.GONE);
                break;
            case R.id.ivTvSource:
                rlMoreLayout.setVisibility(View.GONE);
                control.pushCurVideo();
                break;
            case R.id.tvSourceChange:
            case R.id.ivWebReload:
            case R.id.tvReloadWeb:
                rlMoreLayout.setVisibility(View.GONE);
                sendStallActionPingback();
                loadPage();
                break;
        }
    }

    /**
     * An open pop-up closes first; then the page goes back while it can; then the screen closes.
     */
    private void goBack() {
        if (control.getPopParentView() != null && control.getPopParentView().getVisibility() == View.VISIBLE) {
            control.onkeyBack();
        } else if (wvWeb.canGoBack()) {
            control.webViewGoBack();
            control.unattachVideoView();
            wvWeb.goBack();
        } else {
            finishPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In landscape the video fills the screen and the title bar hides.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        titleLayout.setVisibility(portrait ? View.VISIBLE : View.GONE);
        vLine.setVisibility(portrait ? View.VISIBLE : View.GONE);
        control.showOrientation(portrait);
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean isSuccess, int tag) {
        super.onMsgResult(device, msg, isSuccess, tag);
        control.onMsgResult(device, msg, tag);
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        control.onReceiveResultInfo(device);
    }

    @Override
    public void onNetChange(int type, NetworkInfo.DetailedState state) {
        super.onNetChange(type, state);
        control.onNetChange(type, state);
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        wvWeb.onPause();
        control.pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wvWeb.onResume();
    }

    @Override
    protected void onDestroy() {
        sendStallActionPingback();
        control.finishVideoPage();
        control.releaseData();
        wvWeb.removeJavascriptInterface("QYQD");
        wvWeb.destroy();
        super.onDestroy();
    }

    /**
     * What the page calls.
     */
    private class UnicomJavaScriptInterface {

        /**
         * The page asks the app to play a video: json is an H5CBJsonData.
         */
        @JavascriptInterface
        public void playVideo(final String json) {
            LogUtil.d(TAG, "page play video: " + json);
            final H5CBJsonData jsonData;
            try {
                jsonData = new Gson().fromJson(json, H5CBJsonData.class);
            } catch (Exception e) {
                LogUtil.e(TAG, "bad video json: " + e);
                return;
            }
            if (jsonData == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playFromPage(jsonData);
                }
            });
        }

        /**
         * The page's push button.
         */
        @JavascriptInterface
        public void pushVideo() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    control.pushCurVideo();
                }
            });
        }
    }

    /**
     * A video as the page hands it over: its names, ids, page and, for the native player, where
     * the page shows it (top and height in dp).
     */
    public static class H5CBJsonData {
        private String name;
        private String channelName;
        private String channel_id;
        private String cid;
        private String tid;
        private String videoType;
        private String webUrl;
        private boolean live;
        private int top;
        private int height;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getTid() {
            return tid;
        }

        public String getVideoType() {
            return videoType;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public boolean isLive() {
            return live;
        }

        public int getTop() {
            return top;
        }

        public int getHeight() {
            return height;
        }

        @Override
        public String toString() {
            return "H5CBJsonData{name='" + name + "', channelName='" + channelName + "', channel_id='" + channel_id
                    + "', cid='" + cid + "', tid='" + tid + "', videoType='" + videoType + "', webUrl='" + webUrl
                    + "', live=" + live + ", top=" + top + ", height=" + height + "}";
        }
    }
}
