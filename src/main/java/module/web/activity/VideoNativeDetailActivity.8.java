package module.web.activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import common.base.activity.BaseActivity;
import common.base.control.CastBaseController;
import common.base.push.IPushBack;
import common.base.push.QiyiVideoPush;
import common.interfaces.FromSiteWriteHistory;
import common.interfaces.IGetOrientationInfo;
import common.interfaces.INotifySelectEpisodeListener;
import common.interfaces.IOnlyHeDataCallback;
import common.interfaces.IScreenRotate;
import common.manager.CastViewManager;
import common.manager.CommonDialogManager;
import common.manager.ConfigHomeManager;
import common.manager.EarphoneManager;
import common.manager.HistoryUpdateManager;
import common.manager.JumpThirdAppDetailManager;
import common.manager.NativeVideoDataManager;
import common.manager.NativeVideoWebManager;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import module.home.model.HomeConfigInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackForActivity;
import module.videodetail.DetailDataManager;
import module.videodetail.card.CacheListAndGridDetailViewCardBase;
import module.videodetail.card.ListAndGridDetailViewCard;
import module.videodetail.card.VideoDetailVideosCard;
import module.videodetail.detailinterface.IDetailItemNotify;
import module.web.control.VideoPopContainerHelper;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;
import support.iqiyi.login.PassportCallbackImpl;

/**
 * Detail screen for one album. It writes cast history itself and passes notSaveHistory to the web
 * player, so the same play is not written twice.
 */
public class VideoNativeDetailActivity extends BaseActivity implements INotifySelectEpisodeListener,
        IDetailItemNotify, IScreenRotate, IGetOrientationInfo, IPushBack, CastBaseController.IEpisodeRelative, EarphoneManager.IEarphoneCallback, IOnlyHeDataCallback, NativeVideoWebManager.IAppUrlCallback, CacheListAndGridDetailViewCardBase.ICacheInfoInterface, FromSiteWriteHistory {

    /**
     * Static and reset to false in finish.
     */
    public static boolean isFromSearchResult = false;

    // 参数对象
    public static BuilderParam mParam;

    private CastViewManager castViewManager;
    private JumpThirdAppDetailManager jumpThirdAppDetailManager;
    // 基本信息
    private volatile AlbumInfo.AlbumDocInfo mAlbumInfo;
    private IqiyiAlbumInfo.IqiyiVideoInfo mCurrentInfo;
    private HistoryUpdateManager.HistoryParamsBuilder mHistoryBuilder;
    private ListAndGridDetailViewCard mPopGridCard;
    private VideoPopContainerHelper mPopUpHelper;
    VideoDetailVideosCard mVideosCard;
    private LoginRequestCallback requestCallback;
    private UIHandler uiHandler;
    // 是否有网络
    private boolean isNetConnected = false;
    // 是否需要更新详情
    private boolean noWifiUpdateDetail = false;
    // 是否出现过断网
    private boolean hasNoNet = false;

    private View mNoWifiLayout;

    private int mCurrentChannel = 6;

    // 当前选的第几集
    private int mEpsiode = 1;

    private QiyiVideoPush.Builder qiyiPushBuilder;

    private String mSchemeUrl;
    // landerel-pingback for Activity
    private LanderelTrackForActivity trackActivityApi;
    /**
     * Does nothing until album details are loaded. The push path needs isSupportPush and hands off
     * to the third-app manager; otherwise history is written and a player opens.
     */
    public void startWebVideoActivity(String url, String videoName, String siteId, boolean isPush,
                                      int playOrder, boolean isSupportPush) {
        LogUtil.d("startWebVideoActivity: " + "url:" + url + " videoName:" + videoName + " siteId:" + siteId + " isPush:" + isPush);
        // 详情数据为空时不跳转
        if (mAlbumInfo == null) {
            return;
        }
        String albumImg = "";
        if (mAlbumInfo != null && !Utils.isEmptyOrNull(mAlbumInfo.albumImg)) {
            albumImg = mAlbumInfo.albumImg;
        } else if (mCurrentInfo != null && !Utils.isEmptyOrNull(mCurrentInfo.image_url)) {
            albumImg = mCurrentInfo.image_url;
        }

        // With no current episode the album link is used as the play URL, and the tv id below
        // falls back to the album qipu_id.
        String videoUrl = mCurrentInfo == null ? mAlbumInfo.albumLink : mCurrentInfo.play_url;
        String from = Utils.changeSiteIdToKeyword(siteId);
        //播放上报
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("H5_play",
                new BehaviorPingBackInfo().setS2_1(from).setFc(mParam == null ? "" : mParam.fc));
        if (mHistoryBuilder != null) {
            if ("letv".equals(siteId) && mPopGridCard != null) { // letv 跳转H5需要将，title和子title 拼接起来
                mHistoryBuilder.setNeedJointTitle(true);
            }
            if (!"1".equals(mAlbumInfo.channel) && mCurrentInfo != null && mCurrentInfo.play_url != null) {
                videoUrl = mCurrentInfo.play_url;
            }
            mHistoryBuilder.setTitle(videoName)
                    .setVideoUrl(videoUrl)
                    .setImageUrl(albumImg)
                    .setAlbumImgUrl(mAlbumInfo.albumImg)
                    .setSiteId(from)
                    .setDocId(mAlbumInfo.doc_id)
                    .setPlayOrder(playOrder)
                    .setAlbumTitle(mAlbumInfo.albumTitle)
                    .setUpload(true)
                    .setSubTitle(mCurrentInfo != null ? mCurrentInfo.sub_name : "")
                    .setTvId(mCurrentInfo != null ? mCurrentInfo.tv_id : mAlbumInfo.qipu_id);

            if ("iqiyi".equals(siteId)) {
                mHistoryBuilder.setProcess(mCurrentInfo != null ? Utils.readProgressIqiyiVideo(mCurrentInfo.tv_id) + ""
                        : Utils.readProgressIqiyiVideo(mAlbumInfo.qipu_id) + "");
            } else {
                // For sites other than "iqiyi" this overwrites the tv id set in the chain above
                // with the library entity id, so it must stay after that chain.
                if (mAlbumInfo.video_lib_meta != null) {
                    mHistoryBuilder.setTvId(mAlbumInfo.video_lib_meta.entity_id + "");
                }
            }

            // Runs after the title was set from videoName, so an album title "A" and video name
            // "第2集" become "A第2集". The flag stays set on the builder and nothing here clears it,
            // so later calls join titles too.
            if (mHistoryBuilder.isNeedJointTitle) {
                mHistoryBuilder.setTitle(mHistoryBuilder.albumTitle + mHistoryBuilder.title);
            }
            // A null current episode still writes history; only the empty placeholder is skipped.
            if (mCurrentInfo == null || !mCurrentInfo.isEmptyObj) {  // 空对象不写历史
                Utils.writeCastHistory(mHistoryBuilder);
            }
        }

        if (!isPush) {
            // Only mobile data without wifi asks for confirmation; the pingback and jump then
            // happen on the right button, and the return stops the direct jump. With no network at
            // all both checks fail and the jump goes ahead.
            if (!Utils.isConnectWifi() && Utils.isConnectNetWork()) {
                CommonDialogManager.getInstance().showHasTitleDialog(this, getString(tv.landerel.androidphone.R.string.no_wifi_network), getString(tv.landerel.androidphone.R.string.no_wifi_con_hint),
                        2, getString(com.velreren.qyreact.R.string.cancel), getString(tv.landerel.androidphone.R.string.go_play), new BaseDialog.DialogCallback() {

                            @Override
                            public void onRightClick(View v) {
                                jumpToWeb(url, siteId);
                                sendPingBackNativePlayClick();
                            }

                            @Override
                            public void onLeftClick(View v) {
                                CommonDialogManager.getInstance().dismissHasTitleDialog();
                            }
                        });
                return;
            }
            sendPingBackNativePlayClick();
            jumpToWeb(url, siteId);
        } else {
            if (!isSupportPush) {
                Utils.showDefaultToast(getString(tv.landerel.androidphone.R.string.site_not_support_push));
                return;
            }
            // The manager is built once and reused with fresh data later; only the first time is
            // message 7 posted with a 2000 ms delay.
            if (jumpThirdAppDetailManager == null) {
                jumpThirdAppDetailManager = new JumpThirdAppDetailManager(this, mAlbumInfo.doc_id, siteId, mAlbumInfo.albumTitle, mAlbumInfo, url, null, this);
                // 首次创建时延迟跳转
                uiHandler.sendEmptyMessageDelayed(7, 2000L);
            } else {
                jumpThirdAppDetailManager.updateData(mAlbumInfo.doc_id, siteId, mAlbumInfo.albumTitle, mAlbumInfo, url);
                uiHandler.sendEmptyMessage(7);
            }
        }

    }

    /**
     * Takes the site id from mParam, not the one given to startWebVideoActivity; missing
     * parameters or album data give empty strings.
     */
    private void sendPingBackNativePlayClick() {
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        info.setS2_1(mParam != null ? mParam.siteId : "")
                .setFc(mParam == null ? "" : mParam.fc)
                .setChannel(mAlbumInfo != null ? mAlbumInfo.channel : "");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("native_play_click", info);
    }

    private void jumpToWeb(String url, String siteId) {
        // Any open pop-up is hidden before either player starts.
        if (mPopUpHelper != null) {
            mPopUpHelper.hidePop(null);
        }
        if ("iqiyi".equals(siteId)) {  // 爱奇艺走H5播放
            jumpToH5Play(url);
        } else {
            if (mAlbumInfo == null)
                return;
            Intent intent = new Intent(this, WebVideoPlayActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("VideoName", mAlbumInfo.albumTitle);
            intent.putExtra("channel", mAlbumInfo.channel);
            intent.putExtra("fc", mParam == null ? "" : mParam.fc);
            intent.putExtra("s2_1", siteId);
            intent.putExtra("isFromVideoDetail", true);
            intent.putExtra("notSaveHistory", true); // 不保存历史，由Detail里面负责保存历史
            startActivity(intent);
        }
    }

    private void jumpToH5Play(String url) {
        String album = "", xid = "", title = "", tvid = "", vid = "";
        boolean isVip = false;
        // Channel 1 takes ids from the album info, other channels from the current episode; with
        // neither, every field stays empty and isVip stays false.
        if (mCurrentChannel == 1 && mAlbumInfo != null) {
            xid = mAlbumInfo.qipu_id;
            // qipu_id 为空时使用videoinfos里面的第一个视频的qipuid
            if (Utils.isEmptyOrNull("" + mAlbumInfo.qipu_id) && mAlbumInfo.videoinfos != null && mAlbumInfo.videoinfos.size() > 0) {
                AlbumInfo.VideoInfo videoInfo = mAlbumInfo.videoinfos.get(0);
                if (videoInfo != null) {
                    xid = videoInfo.qipu_id;
                }
            }

            album = mAlbumInfo.albumId;
            title = mAlbumInfo.albumTitle;
            // Only isPurchase equal to 2 counts as VIP.
            isVip = mAlbumInfo.isPurchase == 2;
            tvid = xid;
            if (mAlbumInfo != null && mAlbumInfo.videoinfos != null && mAlbumInfo.videoinfos.size() > 0) {
                vid = mAlbumInfo.videoinfos.get(0).vid;
            }
        } else if (mCurrentInfo != null) {
            album = mCurrentInfo.album_id;
            xid = mCurrentInfo.qipu_id;
            title = mCurrentInfo.title;
            tvid = mCurrentInfo.tv_id;
            vid = mCurrentInfo.v_id;
            isVip = mCurrentInfo.is_vip;
        }

        H5PlayerActivity.ConnectedParam param = new H5PlayerActivity.ConnectedParam().setAlbum(album).setContext(this).setFc(mParam != null ? mParam.fc : "")
                .setUrl(url)
                .setQipuId(xid)
                .setTitle(title).setTvid(tvid)
                .setEpisode(mVideosCard != null && mVideosCard.getCurEp() != -1 ? mVideosCard.getCurEp() : mEpsiode)
                .setDocInfo(mAlbumInfo).setCurrentChannel(mCurrentChannel).setVid(vid)
                .setSubTitle(mCurrentInfo != null ? mCurrentInfo.sub_name : "")
                .setVip(isVip);
        H5PlayerActivity.startH5PlayerActivity(param);
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        if (mParam != null) {
            info.setFc(mParam.fc);
            info.setS2_1(mParam.siteId);
        }
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("H5_play", info);
        LogUtil.d("ConnectedParam:" + param.toString());
    }

    @Override
    public void onNetChange(int netType, NetworkInfo.DetailedState state) {
        super.onNetChange(netType, state);
        if (state == NetworkInfo.DetailedState.DISCONNECTED) { // 断网
            hasNoNet = true;
            isNetConnected = false;
            showNowifiLayout(noWifiUpdateDetail);
        } else {  // wifi or mobile
            if (netType == ConnectivityManager.TYPE_WIFI && state == NetworkInfo.DetailedState.CONNECTED) { // wifi
                isNetConnected = true;
                showNowifiLayout(false);

                // hasNoNet is set by any disconnect and not cleared here, so every wifi connect
                // after the first drop reloads the detail; a mobile connect never reloads.
                if (hasNoNet) {
                    // transformData returning true means the data is empty, and then disposeData
                    // is skipped.
                    boolean isEmpty = transformData();
                    if (!isEmpty) {
                        this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disposeData();
                            }
                        });
                    }
                }
                if (mCurrentChannel == 1) {
                    initPlayerController();
                }
            } else if (netType == ConnectivityManager.TYPE_MOBILE && state == NetworkInfo.DetailedState.CONNECTED) { // mobile
                isNetConnected = true;
                showNowifiLayout(false);
            }
        }
    }

    private void showNowifiLayout(final boolean isShow) {
        // The layout is changed on the UI thread because this is also called from onNetChange.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("showNowifiLayout isShow:" + isShow);
                ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
                // Removing first keeps addView from getting a view that already has a parent,
                // which would throw; in landscape the layout stays removed.
                viewGroup.removeView(mNoWifiLayout);
                // 横屏状态下不显示
                if (Utils.getConfiguration() == Configuration.ORIENTATION_LANDSCAPE) {
                    return;
                }

                if (mNoWifiLayout != null) {
                    mNoWifiLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
                if (isShow) {
                    viewGroup.addView(mNoWifiLayout);
                }
            }
        });
    }

    private boolean checkOtherApp() {
        if (mParam == null) {
            return false;
        }
        // True only for these three site ids; false when no parameters are set.
        if ("sohu".equals(mParam.siteId) || "pptv".equals(mParam.siteId) || "letv".equals(mParam.siteId)) {
            return true;
        }
        return false;
    }

    public static void jumpToWebActivity(BuilderParam param) {
        if (param == null || param.context == null)
            return;
        Intent intent = new Intent(param.context, WebVideoPlayActivity.class);
        if (!(param == null || Utils.isEmptyOrNull(param.videoUrl))) {
            intent.putExtra("fc", param.fc);
            String url = param.videoUrl;
            intent.putExtra("URL", url);

            intent.putExtra("VideoName", param.title);
            // An Application context has no task, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (param.context instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // isJumped is static and nothing here resets it, so only the first call in the process
            // starts the player; later calls return silently.
            if (param.context != null && !isJumped) {
                isJumped = true;
                param.context.startActivity(intent);
            }
        }
    }

    private static boolean isJumped;

    @Override
    public void finish() {
        super.finish();
        // 释放引用
        if (mParam != null) {
            // mParam is static and outlives the activity, so its context is dropped here to avoid
            // holding the finished screen.
            mParam.context = null;
        }
        mHistoryBuilder = null;
        isFromSearchResult = false;
        requestCallback = null;
        LogUtil.d(" invoke finish() and release native data");
        NativeVideoDataManager.getmInstance().releaseData();
        if (castViewManager != null) {
            castViewManager.releaseData();
        }
        // The action is removed by the class hash code, so it must be added under the same key.
        PassportCallbackImpl.removeAction(VideoNativeDetailActivity.class.hashCode());
        EarphoneManager.getmInstance().releaseData();
        DetailDataManager.Companion.getInstance().releaseData();

        if (trackActivityApi != null) {
            trackActivityApi.releaseData();
        }

    }

    @Override
    public void callback(String iqiyiUrl) {
        mSchemeUrl = iqiyiUrl;
    }

    @Override
    public void upDateHistory(String siteId, String docId) {
        LogUtil.d("DetailVideoTag", "upDateHistory: " + siteId + "/" + docId);

        if (mHistoryBuilder == null)
            return;
        String albumImg = "";
        if (mAlbumInfo != null && !Utils.isEmptyOrNull(mAlbumInfo.albumImg)) {
            albumImg = mAlbumInfo.albumImg;
        } else if (mCurrentInfo != null && !Utils.isEmptyOrNull(mCurrentInfo.image_url)) {
            albumImg = mCurrentInfo.image_url;
        }

        String videoUrl = mCurrentInfo == null ? mAlbumInfo.albumLink : mCurrentInfo.play_url;
        mHistoryBuilder.docId = docId;
        mHistoryBuilder.siteId = siteId;
        mHistoryBuilder.albumImgUrl = mAlbumInfo.albumImg;
        mHistoryBuilder.videoUrl = videoUrl;
        mHistoryBuilder.imageUrl = albumImg;
        mHistoryBuilder.tvId = mCurrentInfo != null ? mCurrentInfo.tv_id : mAlbumInfo.qipu_id;

        // 设置历史进度
        int progress = 0;
        if (Utils.isNumeric(qiyiPushBuilder.getProgress())) {
            // The pushed progress is cut by integer division by 1000, so "95500" gives 95; a
            // non-numeric value keeps progress at 0.
            progress = Integer.parseInt(qiyiPushBuilder.getProgress()) / 1000;
        }
        mHistoryBuilder.setProcess(progress + "");

        mHistoryBuilder.setUpload(true);
        mHistoryBuilder.setSubTitle(mCurrentInfo != null ? mCurrentInfo.sub_name : "");
        Utils.writeCastHistory(mHistoryBuilder);
    }

    /**
     * Returns true to hide when the code is empty, or when the config item has no extra or its
     * value is "0"; an unknown code returns false.
     */
    private boolean isHideAd(String ad) {
        if (!Utils.isEmptyOrNull(ad)) {
            HomeConfigInfo.ItemInfo info = ConfigHomeManager.getInstance().getItemFromCode(ad);
            if (info != null) {
                if (info.extra == null) {
                    return true;
                } else {
                    return info.value.equals("0");
                }
            }
            return false;
        }
        return true;
    }

}
