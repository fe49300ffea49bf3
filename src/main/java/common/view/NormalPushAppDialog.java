/*
 * Shows a dialog listing the sites that carry the current video and, on a tap, hands the user to
 * that site's app, an in-app web page or an in-app route. initData fills the list from the
 * configured apps that match the video's cluster site codes, grouped as "iqiyi", other installed
 * apps, then uninstalled ones. A tap on "iqiyi" pushes directly; any other tap requests fresh doc
 * info, and the reply posts a message whose handler runs jumpPage. jumpPage may show an
 * announcement first, then routes by URL; third-party jumps go through dealWithAppUrl, which
 * builds a scheme from webUrl or waits for the web manager's callback. setNeedJumpToAppParams
 * supplies webUrl and the web manager, which the sohu/pptv path and callback rely on; webUrl,
 * siteId, itemInfo and schemeUrl are shared across these steps.
 */
package common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.sahasbhop.apngview.ApngImageLoader;

import common.base.activity.BaseActivity;
import common.interfaces.FromSiteWriteHistory;
import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.manager.ConfigPushAppManager;
import common.manager.NativeVideoWebManager;
import common.manager.PushVideoManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import module.home.control.SiteItemAdapter;
import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackContants;
import module.pushscreen.model.DocInfo;
import module.web.activity.BaiduYunActivity;
import module.web.activity.VideoNativeDetailActivity;
import module.web.activity.WebVideoPlayActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.apng.TvgApngImageLoader;
import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

/**
 * 多线路推送第三方dialog
 */

public class NormalPushAppDialog extends BaseDialog implements View.OnClickListener, NativeVideoWebManager.IAppUrlCallback {
    private RelativeLayout dialogView;
    private ImageView mClose;
    private TextView mTitleTextView;
    private TextView mSubTitleTextView;
    public SimpleDraweeView ivPicture = null;
    // 外化跳转
    private PackageManager mPkgMgr;
    private String pingbackSource;
    private boolean isFromWebVideo;
    private String docId;
    private LinearLayout rootView;
    private LinearLayout topIconLinearLayout;
    private ImageView ivBottomIcon;
    private String albumImg = "";
    private RecyclerView rcSiteList;
    private TextView tvVideoName;
    private RelativeLayout rlLchBottom;
    private Context context;
    private DocInfo docInfo;
    private String albumTitle;
    /**
     * Created with the dialog, so its handleMessage runs on the thread that constructed the
     * dialog; it runs the jump after a doc-info reply.
     */
    private HandlerUI handlerUI = new HandlerUI();
    /**
     * Same list object given to SiteItemAdapter, so a click position indexes straight into it.
     */
    private List<PushAppInfo.AppItemInfo> appItemInfos = new ArrayList<>();
    private String channel;
    // 要推的app
    private PushAppInfo.AppItemInfo appItemInfo;
    private List<DocInfo.ClusterInfos> clusterInfos;
    private String strForFc;
    public final static int TAG_JUMP_THIRD_PART_MANAGER = 101;
    private FromSiteWriteHistory fromSiteWriteHistory;
    private NativeVideoWebManager mWebManager;
    List<Map<String, PushAppInfo.AppItemInfo>> mapList = new ArrayList<>();
    private String mAppUrl;
    /**
     * Config entry resolved by dealWithAppUrl; callback() does nothing while this is still null.
     */
    private PushAppInfo.AppItemInfo itemInfo;
    private SiteItemAdapter siteItemAdapter;
    private String jumpGuideImg;
    /**
     * Scheme delivered by the web manager's callback; dealWithAppUrl clears it on each call.
     */
    private String schemeUrl;
    private PushAppInfo.AppItemInfo mAppInfo;
    /**
     * Full configured app list, read once at construction; initData filters it against
     * clusterInfos.
     */
    private final List<PushAppInfo.AppItemInfo> allAppList;
    /**
     * Starts as the constructor app's code and is overwritten with the config-style code on every
     * dealWithAppUrl call.
     */
    private String siteId;

    public NormalPushAppDialog(@NonNull Context context, String docId, PushAppInfo.AppItemInfo appInfo, String appUrl, DocInfo docInfo, List<DocInfo.ClusterInfos> clusterInfos, FromSiteWriteHistory fromSiteWriteHistory) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.docId = docId;
        this.mAppInfo = appInfo;
        // The extra object is created on the passed-in app info itself, so the reads of extra
        // below and in bindDataToView cannot hit null.
        if (mAppInfo.extra == null) {
            mAppInfo.extra = new PushAppInfo.ExtraInfo();
        }
        this.mAppUrl = appUrl;
        jumpGuideImg = appInfo.extra.jumpGuideImg;
        siteId = appInfo.code;
        schemeUrl = null;
        this.docInfo = docInfo;
        this.clusterInfos = clusterInfos;
        this.fromSiteWriteHistory = fromSiteWriteHistory;
        allAppList = ConfigPushAppManager.getInstance().getAllAppList();
    }


    /**
     * 加载对应的js并loading对应的网页地址
     */
    private void loadWebUrl(String siteId, String webUrl) {
        synchronized (NormalPushAppDialog.class) {
            // Returns without loading until setNeedJumpToAppParams has set mWebManager, or when
            // either argument is empty.
            if (mWebManager == null || Utils.isEmptyOrNull(siteId) || Utils.isEmptyOrNull(webUrl)) {
                LogUtil.e("NormalPushAppDialog: siteId or webUrl is empty.");
                return;
            }
            LogUtil.d("NormalPushAppDialog siteId: " + siteId + " webUrl: " + webUrl);
            // The site's script is loaded before the page URL.
            mWebManager.loadJs(siteId);
            mWebManager.loadUrl(webUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView finds the views that initData fills, and initData creates
        // siteItemAdapter before initEvent attaches its click listener.
        setContentView(R.layout.view_normal_push_app_dialog);
        initView();
        initData();
        initEvent();
        bindDataToView();
        showAnimView();
    }

    private void initEvent() {
        mClose.setOnClickListener(this);
        rootView.setOnClickListener(this);
        siteItemAdapter.setOnItemClickListener(new SiteItemAdapter.OnItemClickListener() {
            @Override
            public void ClickOnItem(int position, String code) {
                // The position matches appItemInfos because the adapter was built on that same
                // list.
                appItemInfo = appItemInfos.get(position);
                // 播放源为爱奇艺执行爱奇艺跳转逻辑
                if ("iqiyi".equals(code)) {
                    // Mutates the shared docInfo so the push carries this dialog's doc id and the
                    // "iqiyi" site code.
                    docInfo.docId = docId;
                    docInfo.siteId = code;
                    PushVideoManager.getInstance().setClickType(0).startPush(docInfo);
                } else {
                    // 配置中的code映射为docinfo的站点码
                    if ("mgtv".equals(code)) {
                        // Reverse of the mapping in initData; for example, tapping "mgtv" requests
                        // doc info for "imgo".
                        code = "imgo";
                    }
                    if ("tencent".equals(code)) {
                        code = "qq";
                    }
                    if ("cbox".equals(code)) {
                        code = "cntv";
                    }
                    // Asynchronous; the jump happens only when the reply arrives and posts
                    // TAG_JUMP_THIRD_PART_MANAGER.
                    requestDocInfo(docId, code);
                }
            }
        });
    }

    private void initData() {
        if (docInfo != null) {
            albumTitle = docInfo.albumTitle;
            if (!Utils.isEmptyOrNull(albumTitle)) {
                tvVideoName.setText(albumTitle);
            }
            albumImg = docInfo.albumImg;
            // With an album image, the cover is shown; without one, the top icon and bottom icon
            // are hidden, and bindDataToView may show the guide image instead.
            if (!Utils.isEmptyOrNull(albumImg)) {
                topIconLinearLayout.setVisibility(View.VISIBLE);
                ivBottomIcon.setVisibility(View.VISIBLE);
                loadBgImg(albumImg);
            } else {
                topIconLinearLayout.setVisibility(View.GONE);
                ivBottomIcon.setVisibility(View.GONE);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rcSiteList.setLayoutManager(linearLayoutManager);
        ViewGroup.LayoutParams params = rcSiteList.getLayoutParams();
        // The list height follows the row count at 43dp per row, capped at 129dp: 2 clusters give
        // 86dp, and 5 give 129dp with scrolling. Null or empty clusters leave the layout height
        // unchanged.
        if (clusterInfos != null && clusterInfos.size() > 0) {
            // 大于3行固定高度
            if (clusterInfos.size() > 3) {
                params.height = Utils.dip2px(129.0F);
            } else {
                params.height = Utils.dip2px(clusterInfos.size() * 43);
            }
        }
        rcSiteList.setLayoutParams(params);

        List<PushAppInfo.AppItemInfo> iqiyiItemInfos = new ArrayList<>();
        List<PushAppInfo.AppItemInfo> installedItemInfos = new ArrayList<>();
        List<PushAppInfo.AppItemInfo> uninstallItemInfos = new ArrayList<>();
        // 按爱奇艺、已安装、未安装的顺序排列有线路的站点
        for (int i = 0; i < allAppList.size(); i++) {
            PushAppInfo.AppItemInfo info = allAppList.get(i);
            String code = info.code;
            for (int j = 0; clusterInfos != null && j < clusterInfos.size(); j++) {
                String siteId = clusterInfos.get(j).siteId;
                // docinfo的站点码映射为配置中的code
                if ("imgo".equals(siteId)) {
                    siteId = "mgtv";
                }
                if ("qq".equals(siteId)) {
                    siteId = "tencent";
                }
                if ("cntv".equals(siteId)) {
                    siteId = "cbox";
                }
                // Only config apps that match some cluster site are listed; install state is
                // checked through the app's Android package name.
                if (code.equals(siteId)) {
                    // 三方app已安装的
                    boolean installed = Utils.checkApp(info.extra.pkg_Android);
                    if (installed) {
                        if ("iqiyi".equals(info.code)) {
                            iqiyiItemInfos.add(info);
                        } else {
                            installedItemInfos.add(info);
                        }
                    } else {
                        uninstallItemInfos.add(info);
                    }
                }
            }
        }
        // The groups are appended in order, so "iqiyi" (when installed) is first and uninstalled
        // apps come last.
        appItemInfos.addAll(iqiyiItemInfos);
        appItemInfos.addAll(installedItemInfos);
        appItemInfos.addAll(uninstallItemInfos);
        siteItemAdapter = new SiteItemAdapter(context, appItemInfos);
        rcSiteList.setAdapter(siteItemAdapter);
    }

    private void loadBgImg(String albumImg) {
        String addedImgUrl = Utils.getImagePath(albumImg, "_480_270");
        FrescoUtils.loadImageWithCallback(ivPicture, addedImgUrl, 0, 0, new ControllerListener() {
            @Override
            public void onSubmit(String s, Object o) {

            }

            @Override
            public void onFinalImageSet(String s, @Nullable Object o, @Nullable Animatable animatable) {
                if (ivPicture != null) {
                    // The tag records which URL finished loading into the picture view.
                    ivPicture.setTag(R.id.ivThirdPartBg, addedImgUrl);
                }
            }

            @Override
            public void onIntermediateImageSet(String s, @Nullable Object o) {

            }

            @Override
            public void onIntermediateImageFailed(String s, Throwable throwable) {
                // Both failure callbacks retry the same URL with the plain loader, without a
                // callback.
                FrescoUtils.loadImage(ivPicture, addedImgUrl, 0, 0);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                FrescoUtils.loadImage(ivPicture, addedImgUrl, 0, 0);
            }

            @Override
            public void onRelease(String s) {

            }
        }, null, null);
    }

    public void initView() {
        dialogView = (RelativeLayout) findViewById(R.id.dialogView);
        mClose = (ImageView) findViewById(R.id.ivClose);
        mTitleTextView = (TextView) findViewById(R.id.tvTitleId);
        mSubTitleTextView = (TextView) findViewById(R.id.tvSubTitleId);
        ivPicture = (SimpleDraweeView) findViewById(R.id.ivPicture);
        rootView = (LinearLayout) findViewById(R.id.rootView);
        topIconLinearLayout = (LinearLayout) findViewById(R.id.topIconLinearLayout);
        ivBottomIcon = (ImageView) findViewById(R.id.ivBottomIcon);
        rlLchBottom = (RelativeLayout) findViewById(R.id.rlLchBottom);
        rcSiteList = (RecyclerView) findViewById(R.id.rcSiteList);
        tvVideoName = (TextView) findViewById(R.id.tvVideoName);
    }

    /**
     * Must run for the site jumps to work: it supplies webUrl and the web manager, and starts
     * loading the constructor app's site page and script.
     */
    public void setNeedJumpToAppParams(PackageManager mPkgMgr, String siteUrl, String strForFc, String pingbackSource, boolean isFromWebVideo, String channel) {
        this.mPkgMgr = mPkgMgr;
        this.strForFc = strForFc;
        this.pingbackSource = pingbackSource;
        this.isFromWebVideo = isFromWebVideo;
        this.channel = channel;
        this.webUrl = siteUrl;

        // 初始化WebView
        mWebManager = NativeVideoWebManager.getmInstance();
        mWebManager.initWebView(context, this);
        // 加载初始的siteId和网址
        loadWebUrl(siteId, siteUrl);
    }

    private void bindDataToView() {
        // The guide image is used only when there is no album cover. Names ending in .gif or .webp
        // go through Fresco's animated loader, and any other name, such as "guide.png", goes
        // through the APNG loader.
        if (Utils.isEmptyOrNull(albumImg)) {
            topIconLinearLayout.setVisibility(View.GONE);
            ivBottomIcon.setVisibility(View.GONE);

            if (!Utils.isEmptyOrNull(jumpGuideImg)) {
                if (jumpGuideImg.endsWith(".gif") || jumpGuideImg.endsWith(".webp")) {
                    FrescoUtils.loadAnimImg(ivPicture, jumpGuideImg, 0, 0);
                } else {
                    TvgApngImageLoader.getInstance().displayApng(jumpGuideImg,
                            ivPicture, new ApngImageLoader.ApngConfig(0, true, false));
                }
            }
        }

        // Falls back to the built-in tutorial title when the config has none; the subtitle view is
        // hidden when its text is empty.
        if (!Utils.isEmptyOrNull(mAppInfo.extra.jumpGuideTitle)) {
            mTitleTextView.setText(mAppInfo.extra.jumpGuideTitle);

        } else {
            mTitleTextView.setText(StringUtil.getString(R.string.push_screen_tutorial_title));
        }
        if (!Utils.isEmptyOrNull(mAppInfo.extra.jumpGuideSubTitle)) {
            mSubTitleTextView.setVisibility(View.VISIBLE);
            mSubTitleTextView.setText(mAppInfo.extra.jumpGuideSubTitle);
        } else {
            mSubTitleTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // mContext comes from BaseDialog; with it null, a click does nothing.
        if (mContext == null) {
            return;
        }
        // Both the close icon and the root layout route through the manager, which dismisses this
        // dialog.
        CommonDialogManager.getInstance().dismissNormalPushAppDialog();
    }

    @Override
    public View getAnimView() {
        return dialogView;
    }

    @Override
    public Animation getShowAnim() {
        // Returning null for both animations leaves showing and hiding to the base dialog's
        // default handling.
        return null;
    }

    @Override
    public Animation getHideAnim() {
        return null;
    }

    public void jumpPage(Context context, PushAppInfo.AppItemInfo info) {
        final PushAppInfo.AppItemInfo appInfo = info;

        // Appends each clicked code to a hyphen-joined history; for example, "youku" then "sohu"
        // gives "youku-sohu".
        String appIds = PreferenceUtil.getmInstance().getStrData("click_app_ids");
        if (Utils.isEmptyOrNull(appIds)) {
            appIds = info.code;
        } else {
            appIds = appIds + "-" + info.code;
        }
        PreferenceUtil.getmInstance().saveStrData("click_app_ids", appIds);

        Date currDate = new Date(System.currentTimeMillis());
        // Today's date as yyyyMMdd, compared with the stored show date for the daily rule.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String currDateStr = sdf.format(currDate);
        String shownVersionStr = PreferenceUtil.getmInstance().getAppAnnounceVersion(info.code);
        String shownDateStr = PreferenceUtil.getmInstance().getAppAnnounceDialogShow(info.code);

        //做一些条件判断
        Boolean show = "1".equals(info.extra.announce_show);
        Boolean title = !Utils.isEmptyOrNull(info.extra.announce_title);
        Boolean text = !Utils.isEmptyOrNull(info.extra.announce_text);
        // "once" shows only while the stored date string is empty; "daily" shows when the stored
        // date differs from today; "all" always shows. Any other value blocks the notice.
        Boolean frequency =
                ("once".equals(info.extra.announce_frequency) && "".equals(shownDateStr))
                        || ("daily".equals(info.extra.announce_frequency) && !currDateStr.equals(shownDateStr))
                        || "all".equals(info.extra.announce_frequency);
        // False only when the user picked "no more" (stored "ignored") and the stored version
        // equals the config's. For example, stored "ignored" with version "2", and config version
        // "3", shows the notice again.
        Boolean update = !"ignored".equals(shownDateStr)
                || !shownVersionStr.equals(info.extra.announce_update);
        //需要展示的核心展示条件
        Boolean isShow = show && title && text && frequency && update;

        if (isShow) {
            // Recorded before showing so the next frequency check sees today's date and this
            // version.
            PreferenceUtil.getmInstance().setAppAnnounceDialogShow(info.code, currDateStr);
            PreferenceUtil.getmInstance().setAppAnnounceVersion(info.code, info.extra.announce_update);

            IKnowDialog iKnowDialog = CommonDialogManager.getInstance().showIKnowDialog(context, new DialogCallback() {

                @Override
                public void onHintClick(View v) {
                    // The hint button also stores "ignored"; both buttons then continue to the
                    // jump, so the notice never stops navigation.
                    super.onHintClick(v);
                    PreferenceUtil.getmInstance().setAppAnnounceDialogShow(appInfo.code, "ignored");
                    jumpDetailPage(context, appInfo);
                }

                @Override
                public void onSingleClick(View v) {
                    super.onSingleClick(v);
                    jumpDetailPage(context, appInfo);
                }
            });
            // The manager may return null, in which case the text setup is skipped.
            if (iKnowDialog != null) {
                iKnowDialog.setTitle(info.extra.announce_title)
                        .setNotice1(info.extra.announce_text)
                        .setNotice2("").setNotice3("")
                        .setTvHint(context.getResources().getString(R.string.no_more_hint))
                        .setButton(context.getResources().getString(R.string.i_know));
            }

        } else {
            jumpDetailPage(context, info);
        }
    }

    private void jumpDetailPage(Context context, PushAppInfo.AppItemInfo info) {
        if (context == null) {
            return;
        }

        if (info == null || info.extra == null) {
            return;
        }

        // Routes by the configured URL: an "http" prefix opens a web page, a "tvguor" prefix goes
        // to an in-app route, and anything else, including null, goes to the third-party app path.
        String appUrl = info.extra.url;
        if (appUrl != null && appUrl.startsWith("http")) {
            jumpH5Page(context, info);
        } else if (appUrl != null && appUrl.startsWith("tvguor")) {
            Utils.jumpToRelateActivity(appUrl);
        } else {
            jumpThirdApp(context, info);
        }
    }

    private void jumpH5Page(Context context, PushAppInfo.AppItemInfo info) {
        Intent intent = null;

        // The "baiduyun" code gets its own activity and flag; every other code uses the generic
        // web player.
        if ("baiduyun".equals(info.code)) {
            intent = new Intent(context, BaiduYunActivity.class);
            intent.putExtra("isFromBaiduPoint", true);
        } else {
            intent = new Intent(context, WebVideoPlayActivity.class);
        }
        pingBack("site_click", info.code);
        intent.putExtra("s2_1", info.code);
        intent.putExtra("fc", "hot_site");
        intent.putExtra("URL", info.extra.url);
        intent.putExtra("VideoName", info.extra.name);

        // The "zhibo" code also marks the page as a live show.
        if ("zhibo".equals(info.code)) {
            intent.putExtra("liveshow", true);
        }

        context.startActivity(intent);
    }

    private void jumpThirdApp(Context context, PushAppInfo.AppItemInfo info) {
        // The scheme work and the jump need an Activity context; the ping back is sent either way.
        if (context instanceof Activity) {
            // 帮助后台拿scheme、直接推给三方
            dealWithAppUrl(info);
        }

        pingBack("site_click", info.code);
    }

    private void dealWithAppUrl(PushAppInfo.AppItemInfo info) {
        // Cleared so a scheme from an earlier callback is not reused; the sohu/pptv branch then
        // reads the web manager's cached scheme for webUrl.
        schemeUrl = null;
        String jumpScheme = null;

        // Maps doc-info codes back to config codes, for example "qq" to "tencent", before looking
        // up the push config.
        if ("qq".equals(info.code)) {
            siteId = "tencent";
        } else if ("imgo".equals(info.code)) {
            siteId = "mgtv";
        } else if ("cntv".equals(info.code)) {
            siteId = "cbox";
        } else {
            siteId = info.code;
        }

        itemInfo = ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(siteId);
        // Sites without a config entry only show the toast and close the dialog, with no history
        // write or jump.
        if (itemInfo == null) {
            Utils.showDefaultToast(MyApplicationLike.getInstance().getResources().getString(R.string.site_not_support_push), new int[0]);
            // 不支持推送的站点以toast为准，直接dismiss
            if (isShowing()) {
                dismiss();
            }

            return;
        }
        // 处理后台返回的jumpScheme
        jumpScheme = itemInfo.extra.jumpScheme;
        // Fills <cid> and <vid> from the page URL. When both are found and differ, both are
        // filled; when only vid is found, or cid equals vid, the cover_id parameter is dropped;
        // when only cid is found, the video_id parameter is dropped. With neither, or another
        // host, the scheme is empty.
        if ("tencent".equals(siteId) || "qq".equals(siteId)) {
            if (webUrl != null && (webUrl.contains("m.v.qq.com")
                    || webUrl.contains("v.qq.com")
                    || webUrl.contains("imgcache.qq.com"))) {
                String cid = Utils.getQQCid(webUrl);
                String vid = Utils.getQQVid(webUrl);
                if (cid != null && vid != null && !cid.equals(vid)) {
                    jumpScheme = jumpScheme.replace("<cid>", cid).replace("<vid>", vid);
                } else if (null != vid) {
                    jumpScheme = jumpScheme.replace("&cover_id=<cid>", "").replace("<vid>", vid);
                } else if (cid != null) {
                    jumpScheme = jumpScheme.replace("&video_id=<vid>", "").replace("<cid>", cid);
                } else {
                    jumpScheme = "";
                }
            } else {
                jumpScheme = "";
            }
        } else if ("youku".equals(siteId)) {
            // Takes the part after "/id_" up to the first dot; for example, ".../id_XYZ.html"
            // gives "XYZ". Without a dot, <vid> is left unfilled, and without "/id_" the scheme is
            // empty.
            if (webUrl != null && (webUrl.contains("/id_"))) {
                String[] parms = webUrl.split("/id_");
                if (parms != null && parms.length == 2) {
                    String str = parms[1];
                    int pos = str.indexOf(".");
                    if (pos > -1) {
                        str = str.substring(0, pos);
                        if (null != str) {
                            jumpScheme = jumpScheme.replace("<vid>", str);
                        }
                    }
                }
            } else {
                jumpScheme = "";
            }
        } else if ("mgtv".equals(siteId) || "imgo".equals(siteId)) {
            // The last path segment, minus ".html", is vid, and the segment before it is cid, or
            // the one before that when it is not numeric. For example, ".../b/12345/67890.html"
            // gives cid "12345" and vid "67890". If cid is still non-numeric, vid fills <cid> and
            // <vid> is blanked.
            if (webUrl != null && (webUrl.contains("m.mgtv.com") || webUrl.contains("www.hunantv.com") || webUrl.contains("www.mgtv.com"))) {
                String cid = null;
                String vid = null;
                String[] urlSplitParamts = webUrl.split("/");
                vid = urlSplitParamts[urlSplitParamts.length - 1];
                if (vid != null && vid.contains(".html")) {
                    vid = vid.substring(0, vid.indexOf(".html"));
                }

                cid = urlSplitParamts[urlSplitParamts.length - 2];
                if (cid != null && !Utils.isNumeric(cid)) {
                    cid = urlSplitParamts[urlSplitParamts.length - 3];
                }

                if (cid != null && vid != null) {
                    if (!Utils.isNumeric(cid)) {
                        jumpScheme = jumpScheme.replace("<cid>", vid).replace("<vid>", "");
                    } else {
                        jumpScheme = jumpScheme.replace("<cid>", cid).replace("<vid>", vid);

                    }
                }
            } else {
                jumpScheme = "";
            }
        } else if ("sohu".equals(siteId) || "pptv".equals(siteId)) {
            // No scheme can be read from these URLs. When the cache is empty and the app is
            // installed, the page and script are loaded and the method returns; the jump then
            // happens in callback() once the scheme arrives. Otherwise it falls through to the
            // jump with whatever scheme it has.
            if (Utils.isEmptyOrNull(schemeUrl)) {
                schemeUrl = mWebManager.getScheme(webUrl);
            } else {
                mWebManager.putScheme(webUrl, schemeUrl);
            }
            jumpScheme = schemeUrl;

            if (Utils.isEmptyOrNull(jumpScheme)) {
                // 加载资源
                if (mWebManager != null && Utils.checkApp(appItemInfo.extra.pkg_Android)) {
                    mWebManager.loadJs(siteId);
                    mWebManager.loadUrl(webUrl);
                    return;
                }
            }
        } else if ("letv".equals(siteId) || "cbox".equals(siteId) || "cntv".equals(siteId) || "renrenshipin".equals(siteId) || "miguvideo".equals(siteId) || "bilibili".equals(siteId)) {
            // These sites jump with an empty scheme, so the app is opened without a deep link.
            jumpScheme = "";
        } else if (itemInfo.extra != null) {
            if ((Utils.isEmptyOrNull(itemInfo.extra.url)) && ("bilibili".equals(siteId) || "acfun".equals(siteId))) { // B站和AC站直接取网站地址
                if (!Utils.isEmptyOrNull(webUrl)) {
                    if (webUrl.contains("bangumi.bilibili.com") || webUrl.contains("/bangumi")) {
                        String bangumiAid2 = Utils.getBiliBangAid2(webUrl);
                        if (!Utils.isEmptyOrNull(bangumiAid2)) {
                            jumpScheme = "bilibili://bangumi/season/" + bangumiAid2;
                        }
                    } else {
                        String aid1 = Utils.getBiliIdWithOutAE1(webUrl);
                        if (!Utils.isEmptyOrNull(aid1)) {
                            jumpScheme = "bilibili://video/" + aid1;
                        }
                    }
                }
                if (Utils.isEmptyOrNull(jumpScheme)) {
                    jumpScheme = "";
                }
            } else if (Utils.isEmptyOrNull(itemInfo.extra.pkg_Android) && !Utils.isEmptyOrNull(webUrl) && webUrl.startsWith("http")) {
                Intent intent = new Intent(context, WebVideoPlayActivity.class);
                intent.putExtra("channel", channel);
                intent.putExtra("fc", "");
                intent.putExtra("URL", webUrl);
                intent.putExtra("VideoName", info.extra.name);
                intent.putExtra("isFromVideoDetail", false);
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).startMyActivity(intent);
                }

                if (isShowing()) {
                    dismiss();
                }

                return;
            }
        }

        // 站点对应历史播放记录等数据的写入
        if (context instanceof Activity) {
            // History is written under the config-style siteId, for example "tencent" rather than
            // "qq".
            if (fromSiteWriteHistory != null) {
                fromSiteWriteHistory.upDateHistory(siteId, docId);
            }
        }
        // 跳转三方
        jumpToThirdPage(itemInfo, jumpScheme);
    }

    private void pingBack(String eventName, String code) {
        // A null code sends the bare event; otherwise the code travels as s2_1.
        if (code == null) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(eventName);
        } else {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(eventName, new BehaviorPingBackInfo().setS2_1(code));
        }
    }

    private class HandlerUI extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_JUMP_THIRD_PART_MANAGER:
                    // Jumps to the app from the most recent tap; messages with other what values
                    // are ignored.
                    jumpPage(context, appItemInfo);
                    break;
            }
        }
    }

    private void requestDocInfo(String docId, String siteId) {
        ApiServiceManager.getmInstance().requestDocinfo(docId, siteId, new Callback<DocInfo>() {
            @Override
            public void onResponse(Call<DocInfo> call, Response<DocInfo> response) {
                // A null body causes no jump, and failures are only logged. The old webUrl is kept
                // when the reply has no albumLink.
                if (response.body() != null) {
                    docInfo = response.body();
                    webUrl = docInfo.albumLink != null ? docInfo.albumLink : webUrl;
                    // 拿scheme，跳转站点
                    handlerUI.sendEmptyMessage(TAG_JUMP_THIRD_PART_MANAGER);
                }
            }

            @Override
            public void onFailure(Call<DocInfo> call, Throwable t) {
                LogUtil.e("requestDocinfo", t.getMessage());
            }
        });
    }

    private String webUrl;

    @Override
    public void callback(String scheme) {
        // The scheme is stored first, so it is kept even when no jump follows.
        schemeUrl = scheme;
        // Null until dealWithAppUrl has resolved a site, so the page load started by
        // setNeedJumpToAppParams alone never triggers a jump.
        if (itemInfo == null) {
            return;
        }
        // 拿到对应scheme跳转站点
        jumpToThirdPage(itemInfo, scheme);
    }

    private void jumpToThirdPage(PushAppInfo.AppItemInfo appItemInfo, String jumpScheme) {
        // The application's PackageManager is used here, not the one passed to
        // setNeedJumpToAppParams; context is cast to Activity.
        PackageManager mPkgMgr = MyApplicationLike.getInstance().getPackageManager();
        Utils.startAppFromWebVideo(((Activity) context), mPkgMgr, appItemInfo, jumpScheme, "", appItemInfo.code, false, "");
        // Only the native detail screen gets the cast click tracked.
        if (context instanceof VideoNativeDetailActivity) {
            ((VideoNativeDetailActivity) context).trackRseat("cast", LanderelTrackContants.Block.PLAYER, "click", appItemInfo.code);
        }
        if (isShowing()) {
            // Every path through this method closes the dialog once the app launch has been
            // requested.
            dismiss();
        }
    }

    @Override
    public void releaseData() {
        if (docInfo != null) {
            docInfo = null;
        }
        if (clusterInfos != null) {
            // Clears the list passed to the constructor in place, so the caller's list is emptied
            // too.
            clusterInfos.clear();
            clusterInfos = null;
        }
        if (mWebManager != null) {
            mWebManager.releaseData();
        }
    }
}
