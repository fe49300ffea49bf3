package module.web.activity;
import android.graphics.drawable.Animatable;
import android.widget.TextView;

import butterknife.BindView;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import common.base.activity.BaseActivity;
import common.base.control.CastBaseController;
import common.base.push.IPushBack;
import common.interfaces.FromSiteWriteHistory;
import common.interfaces.IGetOrientationInfo;
import common.interfaces.INotifySelectEpisodeListener;
import common.interfaces.IOnlyHeDataCallback;
import common.interfaces.IScreenRotate;
import common.interfaces.IViewCard;
import common.manager.CommonDialogManager;
import common.manager.ConfigHomeManager;
import common.manager.EarphoneManager;
import common.manager.HistoryUpdateManager;
import common.manager.NativeVideoDataManager;
import common.manager.NativeVideoWebManager;
import common.manager.PingBackWrapManager;
import common.utils.generic.Action1;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import module.pingback.track.LanderelTrackContants;
import module.videodetail.DetailDataManager;
import module.videodetail.card.CacheListAndGridDetailViewCardBase;
import module.videodetail.card.VideoDetailIntrolCard;
import module.videodetail.card.VideoDetailLoginCard;
import module.videodetail.detailinterface.IDetailItemNotify;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;

import org.jetbrains.annotations.NotNull;

import support.fresco.FrescoUtils;

public class VideoNativeDetailActivity extends BaseActivity implements
        INotifySelectEpisodeListener,
        IDetailItemNotify,
        IScreenRotate,
        IGetOrientationInfo, IPushBack,
        CastBaseController.IEpisodeRelative,
        EarphoneManager.IEarphoneCallback,
        IOnlyHeDataCallback,
        NativeVideoWebManager.IAppUrlCallback,
        CacheListAndGridDetailViewCardBase.ICacheInfoInterface,
        FromSiteWriteHistory {

    @BindView(tv.landerel.androidphone.R.id.ivThirdPartBg)
    SimpleDraweeView ivBgImg;
    VideoDetailIntrolCard mIntroCard;
    protected VideoDetailLoginCard mLoginCard;

    private NativeVideoWebManager mWebManager = null;
    private int mCurrentChannel = 6;
    private volatile AlbumInfo.AlbumDocInfo mAlbumInfo;
    private IqiyiAlbumInfo.IqiyiVideoInfo mCurrentInfo;
    private int mEpsiode = 1;
    private String mDocId;
    private HistoryUpdateManager.HistoryParamsBuilder mHistoryBuilder;
    /**
     * Static, so the value is shared by every instance of this activity and outlives it.
     */
    public static BuilderParam mParam;
    private String mSchemeUrl;

    private String mLoadWebUrl = null;
    private PingBackWrapManager pingBackWrapManager;
    private boolean isEpisodeChooseClick = false; //是否是剧集标点击了换集

    private void loadBgImg(String albumImg) {
        // In review mode no background is loaded at all.
        if (ConfigHomeManager.getInstance().isReviewMode()) {
            return;
        }
        //普通视频：albumInfo?.albumImg
        //试看视频无法获取到albumImg在下面的if语句中
        if (Utils.isEmptyOrNull(albumImg)) {
            if (mAlbumInfo != null && !Utils.isEmptyOrNull(mAlbumInfo.albumImg)) {
                albumImg = mAlbumInfo.albumImg;
            } else {//从albumInfo中获取不到albumImg则从mParam.data中获取，也兼容mAlbumInfo为null的时候
                AlbumInfo.AlbumDocInfo data = getOldAlbumInfo();
                if (data != null && !Utils.isEmptyOrNull(data.albumImg)) {
                    albumImg = data.albumImg;
                }
            }
        }
        final String addedImgUrl = Utils.getImagePath(albumImg, "_480_270");
        // The tag holds the last URL that finished loading. Appending "" turns a missing tag into
        // the text "null", so the equals check below cannot throw.
        final String tag = ivBgImg.getTag(tv.landerel.androidphone.R.id.ivThirdPartBg) + "";
        if (addedImgUrl != null && addedImgUrl.equals(tag)) {
            LogUtil.d("myVersion518", "no need reload.");
            return;
        }

        FrescoUtils.loadImageWithCallback(ivBgImg, addedImgUrl, 0, 0, new ControllerListener() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                // The tag is set only once the final image is shown, so a failed load leaves no
                // tag and the next call with the same URL tries again.
                if (ivBgImg != null) {
                    ivBgImg.setTag(tv.landerel.androidphone.R.id.ivThirdPartBg, addedImgUrl);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                // This retry goes through plain loadImage without this listener, so a failure
                // cannot call back here again, and it never sets the tag.
                FrescoUtils.loadImage(ivBgImg, addedImgUrl, 0, 0);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                FrescoUtils.loadImage(ivBgImg, addedImgUrl, 0, 0);
            }

            @Override
            public void onRelease(String id) {

            }
        }, null, null);

    }

    //从mParam.data中取出传入的albumInfo
    private AlbumInfo.AlbumDocInfo getOldAlbumInfo() {
        // instanceof is also false for null, so a missing data field returns null.
        if (mParam != null && mParam.data instanceof AlbumInfo.AlbumDocInfo) {
            AlbumInfo.AlbumDocInfo data = (AlbumInfo.AlbumDocInfo) mParam.data;
            if (data != null) {
                // Prefers the nested doc info when the passed object carries one.
                return data.getAlbumDocInfo() != null ? data.getAlbumDocInfo() : data;
            }
        }
        return null;
    }

    //试看视频时处理视频标题以及参数等
    private IqiyiAlbumInfo.IqiyiVideoInfo createTriviaVideoInfo(IqiyiAlbumInfo.IqiyiVideoInfo infoTmp) {
        AlbumInfo.AlbumDocInfo data = getOldAlbumInfo();
        if (isTriviaVideo(infoTmp) && data != null) {
            //试看视频的，vid需要从albumInfo中获取
            String vid = (data.videoinfos != null && !data.videoinfos.isEmpty() && data.videoinfos.get(0) != null) ? data.videoinfos.get(0).vid : "";
            IqiyiAlbumInfo.IqiyiVideoInfo info = new IqiyiAlbumInfo.IqiyiVideoInfo();
            // Falls back to qipu_id only when albumId is null, not when it is empty. The same id
            // is also used as tv_id.
            String albumId = data.albumId == null ? data.qipu_id : data.albumId;
            info.title = data.albumTitle;
            info.album_id = albumId;
            info.tv_id = albumId;
            info.play_url = data.albumLink + "#landerelPrevue";
            info.v_id = vid;
            info.image_url = data.albumVImage;
            //标记为空视频，用于判断是否是试看视频
            info.isEmptyObj = true;
            return info;
        }
        return infoTmp;
    }

    /**
     * Needs the passed-in album, a selection not made by clicking an item, the trial flag in
     * mParam, and a placeholder episode. infoTmp must be non-null once the first checks pass.
     */
    private boolean isTriviaVideo(IqiyiAlbumInfo.IqiyiVideoInfo infoTmp) {
        //有传入的albumInfo、不是点击剧集、且标记为试看的空视频时才是试看视频
        if (getOldAlbumInfo() != null && !DetailDataManager.Companion.getInstance().isOnClickItem()) {
            if (mParam != null && mParam.isTriviaVideo && infoTmp.isEmptyObj) {
                return true;
            }
        }
        return false;

    }

    private AlbumInfo.AlbumDocInfo createTrivaiaVideoAlbumDoc(boolean trivaiaVideo) {
        AlbumInfo.AlbumDocInfo data = getOldAlbumInfo();
        if (trivaiaVideo && data != null) {
            //试看视频加标识
            if (data.albumLink != null && !data.albumLink.contains("#landerelPrevue")) {
                data.albumLink = data.albumLink + "#landerelPrevue";
            }
            return data;
        } else {
            return mAlbumInfo;
        }
    }

    @Override
    public void selectItemNotifyIt(@NotNull IqiyiAlbumInfo.IqiyiVideoInfo infoTmp, IqiyiAlbumInfo.IqiyiVideoInfo nextInfo, final int ep, final boolean isNeedPush, final boolean isLongClick, final boolean isOnClick) {
        // Episode callbacks may arrive off the main thread, and this block touches views and
        // dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IqiyiAlbumInfo.IqiyiVideoInfo info = createTriviaVideoInfo(infoTmp);
                CommonDialogManager.getInstance().dismissLoadNewDialog();
                // isTriviaVideo is checked against the original infoTmp, not the rebuilt info. For
                // non-trial selections mAlbumInfo is kept as it is.
                mAlbumInfo = createTrivaiaVideoAlbumDoc(isTriviaVideo(infoTmp));
                if (mAlbumInfo != null) {
                    mCurrentInfo = info;
                    // The album id is overwritten with the selected episode's album id before the
                    // history values are built.
                    mAlbumInfo.albumId = info.album_id;
                    mDocId = mAlbumInfo.doc_id;
                    mEpsiode = ep;

                    String albumImg = Utils.isEmptyOrNull(mAlbumInfo.albumVImage) ? info.image_url : mAlbumInfo.albumVImage;
                    // An empty album id is stored in history as "0".
                    String albumId = Utils.isEmptyOrNull(mAlbumInfo.albumId) ? "0" : mAlbumInfo.albumId;

                    // For channel "1" the history uses qipu_id as the album id and keeps the
                    // vertical album image. Other channels use the episode image.
                    if ("1".equals(mAlbumInfo.channel)) {
                        albumId = mAlbumInfo.qipu_id;
                    } else {
                        albumImg = info.image_url;
                    }
                    if (mLoginCard != null) {
                        mLoginCard.updateLeadLock();
                    }
                    if ((mCurrentChannel == 6 || info.isEmptyObj) && info != null) {
                        if (mIntroCard != null) {
                            mIntroCard.updateItemTitle(info);
                        }
                    }

                    if (mHistoryBuilder != null) {
                        mHistoryBuilder
                                .setTitle(info.title)
                                .setTvId(info.tv_id)
                                .setVideoUrl(info.play_url)
                                .setSiteId(mAlbumInfo.siteId)
                                .setImageUrl(albumImg)
                                .setDocId(mAlbumInfo.doc_id)
                                .setPlayOrder(ep)
                                .setAlbumId(albumId)
                                .setAlbumTitle(mAlbumInfo.albumTitle)
                                .setYear(getNewReleaseTime(info.year))
                                .setAlbumImgUrl(mAlbumInfo.albumImg)
                                .setNextInfo(nextInfo)
                                .setBoss(info.is_vip ? "2" : "0") //设置是否是VIP标志
                                .setChannelId(mAlbumInfo.channel);
                    }
                    presentBgIcon(isTriviaVideo(info));
                    getOnlyHeData();
                    // If the device is already playing this tv_id, only the force-location flag is
                    // cleared. Tracking, the collection title and the push are all skipped.
                    boolean isCurrPlay = !DeviceUtil.isFinishVideoPlay();
                    if (info != null && isCurrPlay && info.tv_id != null && info.tv_id.equals(DeviceUtil.getDeviceTvid())) {
                        LogUtil.i(" push paramse info:" + info.toString());
                        DetailDataManager.Companion.getInstance().setForceLocationFlag(false);
                        return;
                    }
                    boolean isCasting = isCasting();
                    LogUtil.i(" push paramse isCasting:" + isCasting);
                    String albsType = mAlbumInfo.albsType;
                    if (DetailDataManager.Companion.getInstance().isOnClickItem()) {
                        String mvControl = (isCasting) ? "push" : "click";
                        // A long click overrides push/click in the tracked control value.
                        mvControl = isLongClick ? "longpush" : mvControl;//长按点击
                        trackRseat(
                                isCasting ? "cast" : "series",
                                LanderelTrackContants.Block.SERIES,
                                mvControl,
                                mAlbumInfo.siteId);
                    }
                    if (isCollection()) {
                        if (!Utils.isEmpty(mCurrentInfo.title)) {
                            ((TextView) findViewById(tv.landerel.androidphone.R.id.tvTitle)).setText(mCurrentInfo.title);
                        }
                    }
                    // A push needs isNeedPush, and then either a long click or an active cast.
                    if ((isLongClick || isCasting) && isNeedPush) {
                        pushClick(!isOnClick);
                    }
                    if (isLongClick) {
                        if (pingBackWrapManager == null) {
                            pingBackWrapManager = new PingBackWrapManager();
                        }
                        pingBackWrapManager.sendLongClick("playpage");
                    }
                }
            }
        });
    }

    private boolean isCollection() {
        if (mAlbumInfo != null) {
            return "collection".equals(mAlbumInfo.albsType);
        }
        return false;
    }

    @Override
    public void notifySelectEpisode(final int epsiode, IqiyiAlbumInfo.IqiyiVideoInfo
            next, final IqiyiAlbumInfo.IqiyiVideoInfo
                                            info, boolean isEpisodeClick, String siteId, String docId, boolean lastIsEpisodeClick) {
        CommonDialogManager.getInstance().dismissLoadNewDialog();
        NativeVideoDataManager.getmInstance().runCard(new Action1<IViewCard>() {
            @Override
            public void invoke2(IViewCard data) {
                data.selectEpisode(epsiode, info);
            }
        }, false);

        // Takes the same class-wide lock as loadUrlForWeb. Java monitors are reentrant, so the
        // nested lock there does not block, and the URL write and the load stay together.
        synchronized (VideoNativeDetailActivity.class) {
            //更新剧集赋值
            mLoadWebUrl = info.play_url;
            loadUrlForWeb();
        }
        LogUtil.i("notifySelectEpisode isclick" + lastIsEpisodeClick);

        // Since the inner !isEpisodeClick is false whenever the outer isEpisodeClick holds, this
        // returns only for an episode click while isEpisodeChooseClick is set, or when there is no
        // album. The web page has already been reloaded above either way.
        if ((isEpisodeClick && (isEpisodeChooseClick || !isEpisodeClick)) ||
                mAlbumInfo == null)
            return;
        mCurrentInfo = info;
        mAlbumInfo.albumId = info.album_id;
        // docId is taken from the caller rather than from the album.
        mDocId = docId;
        mEpsiode = epsiode;
        String albumImg = Utils.isEmptyOrNull(mAlbumInfo.albumVImage) ? info.image_url : mAlbumInfo.albumVImage;
        String albumId1 = Utils.isEmptyOrNull(mAlbumInfo.albumId) ? "0" : mAlbumInfo.albumId;

        if ("1".equals(mAlbumInfo.channel)) {
            albumId1 = mAlbumInfo.qipu_id;
        } else {
            albumImg = info.image_url;
        }
        if (mHistoryBuilder != null) {
            mHistoryBuilder
                    .setTitle(info.title)
                    .setTvId(info.tv_id)
                    .setVideoUrl(info.play_url)
                    .setSiteId(siteId)
                    .setImageUrl(albumImg)
                    .setDocId(docId)
                    .setPlayOrder(epsiode)
                    .setAlbumId(albumId1)
                    .setAlbumTitle(mAlbumInfo.albumTitle)
                    .setYear(getNewReleaseTime(info.year))
                    .setAlbumImgUrl(mAlbumInfo.albumImg)
                    .setNextInfo(next)
                    .setBoss(info.is_vip ? "2" : "0")  //设置是否是VIP标志
                    .setChannelId(mAlbumInfo.channel);
        }
        getOnlyHeData();
        // Always shown here as a non-trial background.
        presentBgIcon(false);

        boolean isCasting = isCasting();
        LogUtil.i(" push paramse isClick" + lastIsEpisodeClick + " isCasting:" + isCasting);
        // Re-pushes only while casting and only when the previous selection came from an episode
        // click.
        if (isCasting && lastIsEpisodeClick) {
            qiyiPush(false);
        }
    }

    private void loadUrlForWeb() {
        synchronized (VideoNativeDetailActivity.class) {
            LogUtil.d("loadUrlForWeb start");
            // All three are needed. mSchemeUrl is cleared and the site script is loaded before the
            // URL, so the new page starts without the earlier scheme.
            if (mWebManager != null && mLoadWebUrl != null && mParam != null) {
                mSchemeUrl = null;
                mWebManager.loadJs(mParam.siteId);
                mWebManager.loadUrl(mLoadWebUrl);
                LogUtil.d("loadUrlForWeb url:" + mLoadWebUrl + " site:" + mParam.siteId);
            }
            LogUtil.d("loadUrlForWeb end");
        }
    }

    public static void locationEpisodeForTvid(String tvid, String index) {

        DetailDataManager.Companion.getInstance().locationEpForTvid(tvid, index);
    }

    /**
     * Returns null when there is no album or no videos. A null entry still adds an empty item, so
     * positions match the source list.
     */
    private List<IqiyiAlbumInfo.IqiyiVideoInfo> getFilmVideoList() {
        if (mAlbumInfo == null) {
            return null;
        }
        List<AlbumInfo.VideoInfo> AlienwareVideoInfoLt = mAlbumInfo.videoinfos;
        if (AlienwareVideoInfoLt == null || AlienwareVideoInfoLt.size() == 0) {
            return null;
        }
        List<IqiyiAlbumInfo.IqiyiVideoInfo> list = new ArrayList<>();
        for (int i = 0; i < AlienwareVideoInfoLt.size(); i++) {
            IqiyiAlbumInfo.IqiyiVideoInfo videoInfo = new IqiyiAlbumInfo.IqiyiVideoInfo();
            AlbumInfo.VideoInfo album = AlienwareVideoInfoLt.get(i);
            if (album != null) {
                videoInfo.title = album.itemTitle;
                videoInfo.year = "" + album.year;
                videoInfo.album_id = album.albumId;
                videoInfo.image_url = album.itemHImage;
                videoInfo.sub_name = album.subTitle;
                videoInfo.play_url = album.itemLink;
                videoInfo.play_order = "" + album.playedNumber;
                videoInfo.is_vip = album.is_vip;
                videoInfo.tv_id = album.tvId;
                // tvId also fills qipu_id.
                videoInfo.qipu_id = album.tvId;
                videoInfo.album_id = album.albumId;
            }
            list.add(videoInfo);
        }
        return list;
    }

}
