package module.web.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.interfaces.IJumpToastReLayout;
import common.manager.ConfigJsManager;
import common.manager.ConfigPushAppManager;
import common.model.JsLiveDataInfo;
import common.model.JsLiveItemInfo;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.JsReader;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.utils.tool.WebVideoPageScanner;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.plugin.ab.BasePluginDispose;
import module.plugin.ab.PluginControlCenter;

import support.guideview.Guide;
import support.guideview.GuideBuilder;
import support.iqiyi.login.QiyiPassportUtils;

import tv.landerel.androidphone.R;

public class WebVideoPlayActivity extends BaseActivity implements View.OnClickListener, WebVideoPageScanner.ICurrentVideoIdListener, IJumpToastReLayout {
    @BindView(R.id.vVerLine)
    View vVerLine;

    @BindView(R.id.tvWebTitle)
    TextView tvWebTitleNew;

    @BindView(R.id.tvWoName)
    TextView tvWoName;
    private WebSettings settings;
    private WebView wvWeb;
    private String mURL;
    private int mWebSiteType;
    private Boolean isLiveShow;
    private boolean isGetVideoPlayUrl;
    private MainHandleUtil mainHandleUtil;

    private String mJSContent;
    private String mJsSnifferContent;
    private String mJsGetKey;
    private String mJsWebChange;
    private String mJsDetect;
    private String mJsHistory;
    private String mJsAd;

    private String pbChannel;
    private String pbIsshow;
    private String mVideoNameString;
    private Boolean isFromVideoDetail;

    /**
     * Each script is looked up first in the decoded map under its source and name joined with no
     * separator ("iqiyi" + "ui" gives "iqiyiui"); only when that key is absent is it decoded
     * through decodeJs. Any exception stops the method at that point, and every field it has not
     * yet set keeps its previous value.
     */
    private void initJsContent() {
        try {
            Map<String, String> map = JsReader.getInstance().getDecodedJsMap();
            // The three iqiyi scripts are loaded for every site type; the branches below only add
            // to or override them.
            if (map != null && map.containsKey("iqiyi" + "ui")) {
                mJsWebChange = map.get("iqiyi" + "ui");
            } else {
                mJsWebChange = JsReader.getInstance().decodeJs("iqiyi", "ui");
            }

            if (map != null && map.containsKey("iqiyi" + "video_detect")) {
                mJsDetect = map.get("iqiyi" + "video_detect");
            } else {
                mJsDetect = JsReader.getInstance().decodeJs("iqiyi", "video_detect");
            }

            if (map != null && map.containsKey("iqiyi" + "history")) {
                mJsHistory = map.get("iqiyi" + "history");
            } else {
                mJsHistory = JsReader.getInstance().decodeJs("iqiyi", "history");
            }


            // Site type 12 and 4 share the letv script, and any type not listed falls through to
            // the common sniffer.
            if (mWebSiteType == 2) {
                if (map != null && map.containsKey("qq" + "vid")) {
                    mJSContent = map.get("qq" + "vid");
                    LogUtil.e("javascript", "map patch ============");
                } else {
                    mJSContent = JsReader.getInstance().decodeJs("qq", "vid");
                    LogUtil.e("javascript", "other patch ============");
                }
            } else if (mWebSiteType == 11) {
                if (map != null && map.containsKey("sohu" + "vid")) {
                    mJSContent = map.get("sohu" + "vid");
                } else {
                    mJSContent = JsReader.getInstance().decodeJs("sohu", "vid");
                }
            } else if (mWebSiteType == 3) {
                if (map != null && map.containsKey("pptv" + "vid")) {
                    mJSContent = map.get("pptv" + "vid");
                } else {
                    mJSContent = JsReader.getInstance().decodeJs("pptv", "vid");
                }
            } else if (mWebSiteType == 12 || mWebSiteType == 4) {
                if (map != null && map.containsKey("letv" + "vid")) {
                    mJSContent = map.get("letv" + "vid");
                } else {
                    mJSContent = JsReader.getInstance().decodeJs("letv", "vid");
                }
            } else if (mWebSiteType == 1) {
                if (map != null && map.containsKey("youku" + "vid")) {
                    mJSContent = map.get("youku" + "vid");
                } else {
                    mJSContent = JsReader.getInstance().decodeJs("youku", "vid");
                }
            } else if (mWebSiteType == 14) {
                // Live pages replace the iqiyi page-change script with the live one.
                if (map != null && map.containsKey("live" + "ui")) {
                    mJsWebChange = map.get("live" + "ui");
                } else {
                    mJsWebChange = JsReader.getInstance().decodeJs("live", "ui");
                }

                if (map != null && map.containsKey("live" + "sniffer")) {
                    mJsSnifferContent = map.get("live" + "sniffer");
                    LogUtil.e("javascript", "map patch ============");
                } else {
                    mJsSnifferContent = JsReader.getInstance().decodeJs("live", "sniffer");
                    LogUtil.e("javascript", "other patch ============");
                }

                // The placeholders are only rewritten when the sniffer script carries the
                // hiddenSpecialChannel marker; otherwise it is used unchanged.
                if (mJsSnifferContent.contains("hiddenSpecialChannel")) {
                    boolean channnelHide = Boolean.valueOf(PreferenceUtil.getmInstance().getChannelHidden());
                    // The script text is switched to hiddenSpecialChannel=false only when the
                    // stored preference does not read as true.
                    if (!(channnelHide)) {
                        mJsSnifferContent = mJsSnifferContent.replace("hiddenSpecialChannel=true", "hiddenSpecialChannel=false");
                    }
                    // "@ban@" becomes a JavaScript array literal built by createBanStr.
                    mJsSnifferContent = mJsSnifferContent.replace("@ban@", createBanStr());
                }

            } else if (mWebSiteType == 6) {
                // This site type runs with an empty page-change script instead of the iqiyi one.
                mJsWebChange = "";
            } else if (mWebSiteType == 5) {
                if (map != null && map.containsKey("acfun" + "sniffer")) {
                    mJsSnifferContent = map.get("acfun" + "sniffer");
                    LogUtil.e("javascript", "map patch ============");
                } else {
                    mJsSnifferContent = JsReader.getInstance().decodeJs("acfun", "sniffer");
                    LogUtil.e("javascript", "other patch ============");
                }

                parseGetJs("mgtv", map);
                initPluginModel(mJsGetKey, "acfun");

                if (map != null && map.containsKey("acfun" + "list")) {
                    mJSContent = map.get("acfun" + "list");
                } else {
                    mJSContent = JsReader.getInstance().decodeJs("acfun", "list");
                }
            } else if (mWebSiteType == 15) {
                if (map != null && map.containsKey("hanjutv" + "other")) {
                    mJsAd = map.get("hanjutv" + "other");
                } else {
                    mJsAd = JsReader.getInstance().decodeJs("hanjutv", "other");
                }
                // Types 15 and 16 set isGetVideoPlayUrl; they load no sniffer script here.
                isGetVideoPlayUrl = true;
            } else if (mWebSiteType == 16) {
                isGetVideoPlayUrl = true;
            } else if (mWebSiteType == 7) {
                PluginControlCenter.getmInstance().initModel(new BasePluginDispose.Builder().setKey("0")
                        .setSource("mgtv"));
                parseGetJs("mgtv", map);
                String mac = "i" + Utils.getPhoneId();
                // The id is "i" plus the phone id, cut to at most 15 characters. A 20-character
                // phone id gives "i" followed by its first 14 characters; a 5-character one keeps
                // all 6.
                mMGMac = mac.substring(0, mac.length() < 15 ? mac.length() : 15);
                // Fills the key script's placeholders and removes its "return key;" statement.
                mJsGetKey = mJsGetKey.replace("landerel_input_str", mMGMac).replace("landerel_type", "3")
                        .replace("return key;", "");
            } else {
                if (map != null && map.containsKey("common" + "sniffer")) {
                    mJsSnifferContent = map.get("common" + "sniffer");
                    LogUtil.e("javascript", "map patch ============");
                } else {
                    mJsSnifferContent = JsReader.getInstance().decodeJs("common", "sniffer");
                    LogUtil.e("javascript", "other patch ============");
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Js content add error=================");
        }
    }

    /**
     * 根据后台数据，获取指定的直播站过滤频道名称
     */
    private String createBanStr() {
        JsLiveDataInfo jsLiveDataInfo = ConfigJsManager.getInstance().getmLiveDataInfo();
        String banStr = "";
        List<JsLiveItemInfo> data = jsLiveDataInfo.data;

        if (data != null && jsLiveDataInfo.data.get(0) != null) {
            String[] blackList = jsLiveDataInfo.data.get(0).tv_blacklist;
            if (blackList != null) {
                List<String> blackArr = Arrays.asList(blackList);
                List<String> blackStrArr = new ArrayList<>();
                for (int i = 0; i < blackArr.size(); i++) {
                    // Each name is wrapped in double quotes so it becomes a string literal in the
                    // script; names are inserted as they are.
                    blackStrArr.add("\"" + blackArr.get(i) + "\"");
                }
                String tipsStr = StringUtil.join(blackStrArr, ",");
                LogUtil.i("Live ban str:" + tipsStr);
                if (!Utils.isEmptyOrNull(tipsStr)) {
                    banStr = tipsStr;
                }
            }
        }

        String banArr = String.format("new Array(%s)", banStr);
        LogUtil.i("Live ban array str:" + banArr);
        return banArr;
    }

    /**
     * The plugin model is always initialised on the main thread. Off the main thread the call is
     * posted to the WebView, and it is dropped when wvWeb is still null.
     */
    private void initPluginModel(final String js, final String source) {
        Thread currentThread = Thread.currentThread();
        if (currentThread == Looper.getMainLooper().getThread()) {
            PluginControlCenter.getmInstance().initModel(new BasePluginDispose.Builder()
                    .setJs(js).setSource(source));
        } else {
            if (wvWeb != null) {
                wvWeb.post(new Runnable() {
                    @Override
                    public void run() {
                        PluginControlCenter.getmInstance().initModel(new BasePluginDispose.Builder()
                                .setJs(js).setSource(source));
                    }
                });
            }
        }
    }

    private void parseGetJs(String mSource, Map<String, String> map) {
        if (map != null && map.containsKey(mSource + "key")) {
            mJsGetKey = map.get(mSource + "key");
            LogUtil.e("javascript", "map patch ============");
        } else {
            mJsGetKey = JsReader.getInstance().decodeJs(mSource, "key");
            LogUtil.e("javascript", "other patch ============");
        }
    }

    private boolean isFromSearchResult;
    private Map<String, String> iqiyiCookieMap;
    private String s2_1;
    private String strForFc;
    private boolean isNotSaveHistory;
    private String mMGMac;
    private void sendShowAllPingBack() {
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setFc(strForFc);
        behaviorPingBackInfo.setTitle(mVideoNameString);
        behaviorPingBackInfo.setS2_1(s2_1);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("show_all", behaviorPingBackInfo);
    }

    private void sendShowTrack() {
        if (isLiveShow) {
            //直播页
            LanderelTrackApi.trackCommon(LanderelTrackApi.getPageTrackMap(LanderelTrackContants.Rpage.PLAY_ZHIBO)
                    .build());

            LanderelTrackApi.trackCommon(LanderelTrackApi.getBlockTrackMap(LanderelTrackContants.Rpage.PLAY_ZHIBO, LanderelTrackContants.Rpage.PLAY_ZHIBO, "")
                    .build());
        } else {
            //普通点播
            LanderelTrackApi.trackCommon(LanderelTrackApi.getPageTrackMap(LanderelTrackContants.Rpage.PLAY_H5)
                    .build());
        }
    }

    private void sendClickTrack(String blockName, String actionName, String title, String cat) {
        String r = (isLiveShow ? LanderelTrackContants.Rpage.PLAY_ZHIBO : LanderelTrackContants.Rpage.PLAY_H5);
        LanderelTrackApi.MapBuilder mapBuilder = LanderelTrackApi.getSeartTrackMap(r,
                r, blockName, "", cat, null)
                .put("title", title)
                .put("action", actionName);
        // Only cast clicks report the number of online devices.
        if ("cast".equals(blockName)) {
            mapBuilder.put("device_num", Utils.getOnlineDeviceNum() + "");
        }
        LanderelTrackApi.trackCommon(mapBuilder.build());
    }

    private View mWebToastView;

    /**
     * The wo entry is only shown on live pages, and only when the push config enables it. The
     * listener is attached before that config check, even when the entry then gets hidden.
     */
    private void initMoreView() {
        if (isLiveShow) {
            tvWoName.setVisibility(View.VISIBLE);
        } else {
            tvWoName.setVisibility(View.GONE);
        }
        if (!isLiveShow) {
            return;
        }
        tvWoName.setOnClickListener(this);

        if (!ConfigPushAppManager.getInstance().isShowWoLive()) {
            tvWoName.setVisibility(View.GONE);
            return;
        }

        PushAppInfo.AppItemInfo woliveInfo = ConfigPushAppManager.getInstance().getWoliveInfo();
        if (woliveInfo != null && !Utils.isEmptyOrNull(woliveInfo.extra.name)) {
            tvWoName.setText(woliveInfo.extra.name);
        }

        boolean isShowGuide = PreferenceUtil.getmInstance().getBooleanData("show_live_title_wolive_guide");
        // The flag is saved before the delayed guide runs, so the guide is offered at most once,
        // even if the page closes within that second.
        if (!isShowGuide) {
            PreferenceUtil.getmInstance().saveBooleanData("show_live_title_wolive_guide", true);
            tvWoName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWoLiveGuide(tvWoName, tvWoName.getText().toString());
                }
            }, 1000);
        }
    }

    /**
     * The guide tints the status bar while it is visible; onDismiss puts back the page's own
     * status bar color.
     */
    private void showWoLiveGuide(View view, String woLiveName) {
        int color = getResources().getColor(com.beizi.fusion.R.color.white);

        TextView textView = new TextView(this);
        textView.setText(woLiveName);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setTextColor(color);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_live_title_wo), null, null);
        textView.setCompoundDrawablePadding(Utils.dip2px(5));

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setFullingColorId(R.color.dialog_main_bg)
                .setChangeStatusbarColor(true)
                .setDelayDimissTime(5000)
                .setOverlayTarget(true)
                .setStatusbarColor(getStatusBarColor(), R.color.dialog_main_bg);

        // The icon-and-name copy is placed over the target, and the popup text is placed with a 10
        // offset.
        builder.addComponent(builder.createComponent(textView, 5, 48, 0, 0));
        View popupView = ViewUtil.createPopView(this, R.string.guide_live_title_text);
        builder.addComponent(builder.createComponent(popupView, 4, 48, 10, 0));

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                initStatusBarColor();
            }
        });

        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    private void hideSiteNameView(boolean isHide) {
        tvWebTitleNew.setVisibility(isHide ? View.GONE : View.VISIBLE);
        vVerLine.setVisibility(!isHide ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends the app tag and version to the existing User-Agent, then sets the P00001 auth cookie
     * for mURL. The same cookie is kept in iqiyiCookieMap as a Cookie header.
     */
    private void initIqiyiCookie() {
        //设置User-Agent
        String ua = settings.getUserAgentString();
        settings.setUserAgentString(String.format("%s LanderelApp/landerel LanderelVersion/%s", ua, Utils.getVersion()));
        CookieManager cookieManager = CookieManager.getInstance();
        String authCookie = "P00001=" + QiyiPassportUtils.getAuthcookie();
        cookieManager.setCookie(mURL, authCookie);
        cookieManager.setAcceptCookie(true);
        Map<String, String> cookieMap = new HashMap<>();
        cookieMap.put("Cookie", authCookie);
        iqiyiCookieMap = cookieMap;
    }

    @Override
    public void jumpToastRelayout(int dy) {
        // mWebToastView must already be laid out in a RelativeLayout. Its top margin is 48.25dp
        // minus dy, so dy = 0 keeps the full offset and larger dy moves it up.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebToastView
                .getLayoutParams();
        layoutParams.setMargins(0, Utils.dip2px(48.25f) - dy, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandleUtil = MainHandleUtil.create();
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("srch_pg3");
        Intent intent = getIntent();
        String url = intent.getStringExtra("URL");
        isLiveShow = intent.getBooleanExtra("liveshow", false);
        // Views must be inflated and bound before initMoreView and the other init steps touch the
        // bound fields.
        setContentView(R.layout.activity_webvideo_play);
        ButterKnife.bind(this);
        disableAccessibility();

        String URI = "";
        // When no "URL" extra is given, both the address and the live flag come from the intent
        // through getUrl and getIsLiveShow, replacing the "liveshow" extra.
        if (Utils.isEmpty(url)) {
            URI = getUrl(intent);
            isLiveShow = getIsLiveShow(intent);
        } else{
            URI = url;
        }
        strForFc = intent.getStringExtra("fc");
        s2_1 = intent.getStringExtra("s2_1");

        isNotSaveHistory = intent.getBooleanExtra("notSaveHistory", false);

        isFromSearchResult = intent.getBooleanExtra("isFromSearchResult", false);

        pbChannel = intent.getStringExtra("channel");
        pbIsshow = intent.getStringExtra("isShow");
        mVideoNameString = intent.getStringExtra("VideoName");
        isFromVideoDetail = intent.getBooleanExtra("isFromVideoDetail", false);

        // initJsContent picks its scripts by mWebSiteType, so it runs only after mURL is set and
        // initWebTypeTag has seen the URL.
        mURL = URI;
        LogUtil.e(TAG, "URL: " + URI);
        initWebTypeTag(URI);

        initJsContent();

        getScreenMetrics(WebVideoPlayActivity.this);
        setProgress(URI);

        initView();
        initData();
        initAction();
        initWebClient();
        initTitleBar();
        initMoreView();
        // The show_all pingback is skipped when the page is opened from video detail.
        if (!isFromVideoDetail) {
            sendShowAllPingBack();
        }
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return isLiveShow;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Sets or clears only FLAG_FULLSCREEN; the attributes are written back so the window picks up
     * the change.
     */
    private void setFullScreen(boolean isFull) {
        if (isFull) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;// 全屏
            getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
        }
    }


}
