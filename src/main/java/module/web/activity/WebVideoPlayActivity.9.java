package module.web.activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import common.base.activity.BaseActivity;
import common.interfaces.IJumpToastReLayout;
import common.manager.ApiServiceManager;
import common.manager.ControlPointManager;
import common.manager.HistoryUpdateManager;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.WebVideoPageScanner;
import java.util.List;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;
import module.web.model.WebHistoryInfo;

import tv.landerel.androidphone.R;

public class WebVideoPlayActivity extends BaseActivity implements View.OnClickListener, WebVideoPageScanner.ICurrentVideoIdListener, IJumpToastReLayout {
    private WebView wvWeb;
    /**
     * Indexed by mWebSiteType: entry 5 is acfun, 6 bilibili, 7 mgtv, 13 iqiyi, 14 zhibo, 15
     * hanjutv, 16 pandatv. Keep the order when adding sites, because positions are the keys.
     */
    private static final String[] NAME_LIST_FOR_S2_1 = {"", "youku", "tencent", "pptv", "letv", "acfun", "bilibili",
            "mgtv", "hunantv", "tudou", "cntv", "sohu", "letv", "iqiyi", "zhibo", "hanjutv", "pandatv", "hanjutv",
            "hanjutv", "huyatv", "douyutv"};
    private WebHistoryInfo historyInfo;
    private WebVideoPageScanner mScanner;
    private String mSource, mURL;
    private int mWebSiteType;
    private long mCurrentTime;
    private String mTitleStr;
    private String mCookie;
    private String mCoverImg;
    private HistoryUpdateManager.HistoryParamsBuilder mHistoryBuilder;
    private String strForFc;
    private Device currentDevice;
    private String currentUUID;
    private boolean isSupportAutoPlay;  //是否支持自动推送

    /**
     * ======= For IQIYI =======
     */
    private boolean mIsIQIYIWeb;
    private IQIYIH5Info mQiyiH5Info;
    public boolean isCasting = false;
    private MainHandleUtil mainHandleUtil;

    private String mLiveShowSource;
    private MyJavaScriptInterface myJavaScriptInterface;

    private String acfunVid;
    private boolean isShowUpgrade;

    private boolean isGetAllLiveList;
    private boolean isAllLiveShowPushed;
    private boolean isPartLiveShowPushed;
    private String progress;
    List<String> mPlayUrls,mPlayUrlsPre;
    List<String> mChannelList,mChannelListPre;
    List<String> mUserAgent;
    String mLiveChannelName;

    private boolean isCacheVideo;

    private boolean isShowDialogHP;
    private Handler handler;


    private String removeBiliTitleSuffix(String title) {
        // Null or empty titles are returned unchanged.
        if (Utils.isEmptyOrNull(title)) {
            return title;
        }
        String suffix = "－哔哩哔哩移动版";
        title = title.replace(suffix, "");
        return title;
    }
    private String getBaseUrl() {
        // Site 13 cuts the URL right after ".html" (index + 5 is the length of ".html"), so
        // "a/b.html?x=1" becomes "a/b.html". URLs without ".html" are returned whole.
        if (wvWeb != null && !Utils.isEmpty(wvWeb.getUrl()) && mWebSiteType == 13) {
            String url = wvWeb.getUrl();
            int index = url.indexOf(".html");
            if (index != -1) {
                url = url.substring(0, index + 5);
            }
            return url;
        }
        if (wvWeb != null) {
            return wvWeb.getUrl();
        }
        return null;
    }
    private String getWebTitle() {
        if (wvWeb != null) {
            return wvWeb.getTitle();
        }
        return "";
    }

    private void updateHistory(final String siteId) {
        if (wvWeb != null && !isBilibiliLive()) {
            LogUtil.d("mytest53", "in webplay update history.");
            // WebView getters must run on the UI thread, so the whole history write is posted
            // there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("mytest53", "mTitleStr: " + mTitleStr + " url: " + wvWeb.getUrl() + " img: " + mCoverImg + " siteId: " + siteId);
                    // Without historyInfo the album and video ids default to "0" and the title
                    // falls back to mTitleStr.
                    String title = null, aid = "0", tvId = "0";
                    if (historyInfo != null) {
                        title = historyInfo.getTitle();
                        aid = historyInfo.getAid();
                        tvId = historyInfo.getVid();
                    }
                    if (mHistoryBuilder != null) {
                        mHistoryBuilder.setTitle(Utils.isEmptyOrNull(title) ? mTitleStr : title)
                                .setVideoUrl(wvWeb.getUrl()).setImageUrl(mCoverImg).setSiteId(siteId);
                        final String url = wvWeb.getUrl();
                        if (mWebSiteType == 6) {
                            // For bilibili the album id is taken from the URL only when history
                            // gave none. Bangumi pages use a different id parser, and the "av"
                            // prefix is removed.
                            aid = (url != null && Utils.isEmptyOrNull(aid)) ?
                                    (url.contains("bangumi.bilibili.com") ? Utils.getBiliBangAid(url) : Utils.getBiliId1(url).replace("av", "")) : aid;
                            mHistoryBuilder.setAlbumId(aid);
                            mHistoryBuilder.setTvId(tvId);
                        } else if (mWebSiteType == 5) {
                            // For acfun the id always comes from the URL, with the "ac" and "ab"
                            // prefixes removed.
                            aid = (url != null) ? Utils.getAcfunId1(url).replace("ac", "").replace("ab", "") : "";
                            mHistoryBuilder.setAlbumId(aid);
                        } else if (mWebSiteType == 15) {
                            mHistoryBuilder.setAlbumId(aid);
                        }
                        Utils.writeCastHistory(mHistoryBuilder);
                    }
                }
            });
        }
    }

    /**
     * Only bilibili (6) and hanjutv (15) are pushed as cached videos. acfun (5) only starts the
     * scanner.
     */
    public void pushCacheVideoWrap(){
        isCacheVideo = true;
        // The cookie is read again before each push so it matches the current page session.
        if (!Utils.isEmpty(mURL)) {
            mCookie = CookieManager.getInstance().getCookie(mURL);
        }
        isSupportAutoPlay = Utils.isSupportDongleAutoPlay(currentDevice);
        String session = getSessionID();
        if (mWebSiteType == 5 || mWebSiteType == 6) {
            startScannerScan(true, session, strForFc);
        }
        if (mWebSiteType == 6){
            pushBilibiliVideo(session, true);
        }else if (mWebSiteType == 15) {
            pushHanjuOrPanda(true, session, true);
        }
    }

    private int pushVideo() {
        isCacheVideo = false;
        if (!Utils.isEmpty(mURL)) {
            mCookie = CookieManager.getInstance().getCookie(mURL);
        }
        isSupportAutoPlay = Utils.isSupportDongleAutoPlay(currentDevice);
        String session = getSessionID();
        BehaviorPingBackInfo bpbInfo = new BehaviorPingBackInfo();
        bpbInfo.setTitle(getWebTitle());
        bpbInfo.setFc(strForFc);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("push_cont",bpbInfo);
        // mgtv returns before the mPlayUrls check, so it does not need sniffed URLs.
        if(mWebSiteType == 7){
            isShowUpgrade = true;
            isCasting = true;
            pushMgtvVideo();
            handler.sendEmptyMessage(1102);
            handler.sendEmptyMessageDelayed(1103,15 * 1000);
            return 0;
        }else if (mWebSiteType == 5 || mWebSiteType == 6) {
            startScannerScan(true, session, strForFc);
            isShowUpgrade = true;
        }
        if (mPlayUrls != null && mPlayUrls.size() > 0 && !mIsIQIYIWeb) {
            isCasting = true;
            LogUtil.d(TAG, "PUSH >>> " + mPlayUrls.get(0));
            if (mWebSiteType == 14) {
                sendClickTrack("cast", "click", mTitleStr, mSource);
                if(mChannelList != null && mChannelList.size() > 0){
                    mLiveChannelName = mChannelList.get(0);
                }
                // The live-push flags and the Pre lists are changed together under this lock.
                synchronized (this) {
                    isPartLiveShowPushed = true;
                    ControlPointManager.Builder builder = new ControlPointManager.Builder().setUUID(currentUUID)
                            .setRequestHeader("", mUserAgent == null ? "" : (mUserAgent.size() > 0 ? mUserAgent.get(0) : ""))
                            .setRes(Utils.getLiveResForChannel(mLiveChannelName)).setTitle(mTitleStr).setUrl(mPlayUrls.get(0)).setSource(mSource)
                            .setSession(session).setKey(Utils.getQiyiId()).setHistory(Long.toString(mCurrentTime)).setTag(99)
                            .setChangestream("false").setFc(LanderelTrackApi.getFcForPingBack()).setTvid("").setPlayList(assembleQimoList(1))
                            .setWeburl(wvWeb.getUrl()).setDanmaku().build();
                    // If the video is queued instead, the method returns here, so history and the
                    // saved live channel are not written, but isPartLiveShowPushed stays true.
                    if(addQueueVideo(builder)) return 0;
                    controlPointManager.pushLiveVideo(builder);
                    if (isGetAllLiveList) {
                        isAllLiveShowPushed = true;
                    } else {
                        // When the full live list is not known yet, the channels and urls just
                        // pushed are appended to the Pre lists, which must already exist.
                        mChannelListPre.addAll(mChannelList);
                        mPlayUrlsPre.addAll(mPlayUrls);
                    }
                }
                updateHistory("live");
                if (mLiveShowSource != null&& !mLiveShowSource.equals("")) {
                    SharedPreferences.Editor editor = getSharedPreferences("urlsave", 0).edit();
                    // Keys are "live+", "liveurl+" and "livecur+" followed by the device UUID, so
                    // each device keeps its own last live source. currentDevice must not be null
                    // here.
                    editor.putString("live" + "+" + currentDevice.getUUID(), mLiveShowSource);
                    editor.putString("liveurl" + "+" + currentDevice.getUUID(), mURL);
                    editor.putString("livecur" + "+" + currentDevice.getUUID(), mLiveChannelName);
                    editor.apply();
                }
            } else if (mWebSiteType == 5) {
                pushAcfunVideo(session);
                if (Utils.isEmptyOrNull(acfunVid))
                    LogUtil.e("javascript","don't get acfun vid.");
            }else if (mWebSiteType == 6) {
                pushBilibiliVideo(session);
            }else {
                if (mWebSiteType == 20) {
                    updateHistory("douyutv");
                } else if (mWebSiteType == 19) {
                    updateHistory("huyatv");
                }
                // An empty first URL means the sniffer found nothing to play. Show the toast,
                // inject the sniffer script again and stop. The douyu/huya history above has
                // already been written.
                if (Utils.isEmptyOrNull(mPlayUrls.get(0))) {
                    Utils.showDefaultToast(getResources().getString(R.string.cast_btn_disable_click_toast));
                    if(myJavaScriptInterface != null)
                        myJavaScriptInterface.injectSnifferJs();
                    return 0;
                }
                ControlPointManager.Builder builder = new ControlPointManager.Builder().setUUID(currentUUID)
                        .setTitle(mTitleStr).setUrl(mPlayUrls.get(0)).setSource(mSource).setSession(session)
                        .setKey(Utils.getQiyiId()).setHistory(Long.toString(mCurrentTime)).setTag(99).setChangestream("false")
                        .setFc(LanderelTrackApi.getFcForPingBack()).setWeburl(wvWeb.getUrl()).setDanmaku().build();
                controlPointManager.pushNetVideo(builder);
                sendClickTrack("cast", "click", mTitleStr, mSource);
            }
            handler.sendEmptyMessage(1102);
            handler.sendEmptyMessageDelayed(1103,15 * 1000);
        } else if (mIsIQIYIWeb && mQiyiH5Info != null) {
            // The iQIYI push needs a target device id; without one nothing is sent.
            if(currentUUID == null || currentUUID.equals("")) return 0;
            isCasting = true;
            handler.sendEmptyMessageDelayed(1103,15 * 1000);
            LogUtil.e("javascript","==========="+mQiyiH5Info.getTitle());
            String real_url = getUrlForPush();
            controlPointManager.pushPlay(currentUUID, 99,Utils.buildQimoJson(mQiyiH5Info.getQipuId(), mQiyiH5Info.getAID(),
                    mQiyiH5Info.getTVID(), progress, mQiyiH5Info.getTitle(), null, mQiyiH5Info.getChannelID(),
                    null, mQiyiH5Info.getBoss(), mQiyiH5Info.getAuth(), session, Utils.getQiyiId(),
                    LanderelTrackApi.getFcForPingBack(), real_url));
            //获取推荐内容
            ApiServiceManager.getmInstance().requestPushVideoList(mQiyiH5Info.getTVID());
            handler.sendEmptyMessage(1102);
            handler.sendEmptyMessageDelayed(1103,15 * 1000);
        }else if (mWebSiteType == 15) {   //韩剧TV投屏
            pushHanjuOrPanda(true, session);
        }else if (mWebSiteType == 16) {   //熊猫TV投屏
            pushHanjuOrPanda(false, session);
        } else {
            Utils.showDefaultToast(getResources().getString(R.string.cast_btn_disable_click_toast));
        }
        return 0;
    }

    private void pushHanjuOrPanda(boolean isHj, String session, boolean... isCache) {
        String url, source;
        // A non-empty title from history takes precedence over the page title.
        mTitleStr = (historyInfo == null || Utils.isEmptyOrNull(historyInfo.getTitle())) ? mTitleStr : historyInfo.getTitle();
        // When the device is too old, the upgrade dialog replaces the push.
        if (showDialogForHP())
            return;
        url = wvWeb == null ? "" : wvWeb.getUrl();
        // mWebSiteType indexes this table directly, so it must stay between 0 and 20; 15 gives
        // "hanjutv" and 16 gives "pandatv".
        String cacheName = NAME_LIST_FOR_S2_1[mWebSiteType];
        String videoId = Utils.getCacheVideoId(cacheName,url);
        if(isHj){
            source = "hanjutv";
        }else{
            source = "pandatv";
        }
        final ControlPointManager.Builder builder = new ControlPointManager.Builder().setUUID(currentUUID).setTitle(mTitleStr)
                .setSource(source).setKey(Utils.getQiyiId()).setHistory(Long.toString(mCurrentTime)).setTag(99).setChangestream("false")
                .setSession(session).setWeburl(url).setDanmaku().setCacheVideoId(videoId).build();
        if(pushCacheVideo(builder, isCache)) return;
        controlPointManager.pushNetVideo(builder);
        isCasting = true;
        updateHistory(source);
        handler.sendEmptyMessage(1102);
        handler.sendEmptyMessageDelayed(1103,15 * 1000);
    }

    /**
     * Returns true whenever a cache push was asked for, even when the work is only reposted to the
     * UI thread, so the caller never also does a normal push for the same builder.
     */
    private boolean pushCacheVideo(final ControlPointManager.Builder builder, final boolean... isCache) {
        if(isCache.length > 0 && isCache[0]){
            // Called off the UI thread, it reposts itself there and returns at once.
            if(!Utils.checkRuningMainThread()){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pushCacheVideo(builder, isCache);
                    }
                });
                return true;
            }
            LogUtil.d("myVersion517in cache video.");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showDefaultToast(R.string.cache_success);
                }
            });
            // Cached pushes use tag 299 instead of 99. The thumbnail falls back from mCoverImg to
            // the scanner's acfun image, then to an empty string.
            builder.setTag(299).setThumbNailUrl(Utils.isEmptyOrNull(mCoverImg) ?
                    (mScanner != null ? mScanner.mAcfunImgUrl : "") : mCoverImg).setCollectionId(historyInfo != null ? historyInfo.getAid() : "")
                    .setDownloadCache(1);
            ControlPointManager.getmInstance().pushNetCacheVideo(builder);
            return true;
        }
        return false;
    }

    private boolean coverHanjuView() {
        if (mWebSiteType == 15 && wvWeb != null) {
            String url = wvWeb.getUrl();
            // Only hanjutv video pages (URL contains "m.hanjutv.com/v") get the hint view instead
            // of the player.
            if (!Utils.isEmptyOrNull(url) && url.contains("m.hanjutv.com/v")) {
                String showText = getResources().getString(R.string.not_support_push_video);
                wvWeb.loadUrl("javascript:window.tvgPlayer.switchToHintView('" + showText + "');");
                return true;
            }
        }
        return false;
    }

    /** 解决hanjutv/pandatv投屏弹窗提示需要升级应用后才能投屏 */
    private boolean showDialogForHP() {
        Device device = Utils.getControlDevice();
        ResultInfo.ResultValue device_info = DeviceUtil.checkDeviceValue(device);
        // No device or an unreadable dongle version lets the push go ahead without a dialog.
        if (null == device || Utils.isEmptyOrNull(device_info.dongle_ver) || !Utils.isNumeric(device_info.dongle_ver)) {
            return false;
        }
        long dongle_ver = Long.valueOf(device_info.dongle_ver);
        LogUtil.i("ver is:" + dongle_ver);
        // Dongle versions below 510000 cannot play these sites. The push is blocked and a dialog
        // is shown.
        if (dongle_ver < 510000L) {
            String[] versionText = new String[2];
            int ver = device.getQiyiDeviceVersion();
            versionText[0] = getResources().getString(R.string.not_support_push_for_device);
            versionText[1] = "";
            // Versions 0 to 2 only get the not-supported text. Versions 3 and up, except 101, get
            // the upgrade text and button. Any other value keeps the default text and leaves
            // isShowDialogHP as it was.
            if (ver <= 2 && ver > -1) {
                isShowDialogHP = false;
            } else if (ver >= 3 && ver != 101) {
                isShowDialogHP = true;
                String text_now_upgrade = getResources().getString(R.string.app_now_upgrade_text);
                String text_need_upgrade = getResources().getString(R.string.not_support_push_need_upgrade);
                versionText[0]=text_need_upgrade;
                versionText[1]=text_now_upgrade;
            }
            LogUtil.i(String.format("device ver %d device app ver%d show dialog upgrade %b", ver, dongle_ver, isShowDialogHP));
            MainHandleUtil mainHandle = mainHandleUtil;
            // Without the handler no dialog can be shown, so the push is allowed.
            if (mainHandle == null) {
                return false;
            }
            mainHandle.send(versionText, 1000, (con, arg) -> {
                if (!(con instanceof String[])) {
                    return;
                }
                String[] str = (String[]) con;
                if (str.length == 2) {
                    DeviceUtil.showUpdateLanderel(this, str[1], StringUtil.getString(com.velreren.qyreact.R.string.cancel), str[0]);
                }
            });
            return true;
        }
        return false;
    }

}
