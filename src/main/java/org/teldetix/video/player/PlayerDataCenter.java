/*
 * Holds per-player video state in a static map keyed by an integer, so every caller passing the
 * same key shares one instance. Most getters read live data from the attached QYVideoView: they
 * re-fetch the player info, cache it in eObj, and return one part of it, falling back to PlayData
 * or fixed defaults when no view is attached. Pingback values are forwarded to a
 * RecommendPingbackController that is created lazily on the first setter call. Download lookups
 * ask an IDownloadAdapter using the current album and video ids. setQYVideoView must come before
 * the view-backed getters can return anything but defaults, and onDestroy removes the instance and
 * resets the shared current key.
 */
package org.teldetix.video.player;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.DownloadAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.TrackInfoFactory;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.teldetix.video.constants.PlayerStyle;
import org.teldetix.video.data.VideoPlayerExtraInfo;
import org.teldetix.video.datacontroller.RecommendPingbackController;
import org.teldetix.video.mode.BigcoreStarViewPoint;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerDataSizeInfo;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.utils.FeedShowRecord;
import org.teldetix.video.utils.PlayerVideoRateDataSizeUtil;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

/**
 * Instances come only from getInstance, one per key, and stay reachable through the static map
 * until onDestroy removes them.
 */
public class PlayerDataCenter {
    /** 所属多轨道分屏的资源id MultiResId */
    private String multi_res_id = "";
    /** 所属播单id */
    private String pListID = "";
    /** 广告id */
    private int adid = 0;

    /**
     * Created once in the constructor and used by the three download lookups, each of which passes
     * the current album id and video id.
     */
    private final IDownloadAdapter mCheckDownload;


    private BigcoreStarViewPoint mBigcoreStarViewPoint;
    /** 存储播放器对外暴露的变量 */
    private VideoPlayerExtraInfo mVideoPlayerExtraInfo;

    /**
     * Shared by every instance; getInstance adds entries and onDestroy removes them.
     */
    private static final Map<Integer, PlayerDataCenter> EXTRA_MAP = new HashMap<Integer, PlayerDataCenter>();

    /**
     * Last key passed to getInstance; isDownAndPlay uses it to look up WholeVideoPlayStats.
     * onDestroy sets it back to 0 even when another instance holds the current key.
     */
    private static int currentHashCode = 0;

    /**
     * Cached player info, overwritten on each call to a view-backed getter. isDownAndPlay reads it
     * without refreshing, so it reflects whichever getter ran last; clear() sets it to null.
     */
    private PlayerInfo eObj;
    private FeedShowRecord mShowRecord;
    private IFetchNextVideoInfo mFetchNextVideoInfo;
    private RecommendPingbackController mPingbackRefer;
    private QYVideoView mQYVideoView;
    private String recommednEvent;
    private String surroundEvent;
    private String tuneType;
    private PlayData data;

    /**
     * Calling this also makes hashCode the current key.
     */
    public static PlayerDataCenter getInstance(int hashCode) {
        // The key becomes current before the lookup, so fetching an existing instance also
        // switches the current key.
        currentHashCode = hashCode;

        // Lazily creates the instance for a key the first time it is asked for.
        if (EXTRA_MAP.get(currentHashCode) == null) {
            EXTRA_MAP.put(currentHashCode, new PlayerDataCenter());
        }

        return EXTRA_MAP.get(currentHashCode);
    }

    /**
     * The star view point and extra info start as empty objects, so their getters return non-null
     * values unless a setter replaces them.
     */
    private PlayerDataCenter() {
        mBigcoreStarViewPoint = new BigcoreStarViewPoint();
        mVideoPlayerExtraInfo = new VideoPlayerExtraInfo();
        mCheckDownload = new DownloadAdapter();
    }

    public boolean checkPlayData() {

        return false;
    }

    public boolean checkPlayDataForOnLineVideo() {

        return false;
    }

    public boolean isTrySeeVideo() {

        return false;
    }

    public boolean isVipVideo() {
        // False when there is no view or no album info; otherwise true only for a positive getPc
        // value.
        PlayerAlbumInfo tempInfo = getCurrentPlayVideoAObj();
        return tempInfo != null && tempInfo.getPc() > 0;
    }

    /**
     * 是否为UGC视频
     *
     * @return
     */
    public boolean isUGC() {
        // TextUtils.equals gives false for a null live type. Each getCurrentPlayVideoTObj call
        // fetches the player info from the view again.
        return getCurrentPlayVideoTObj() != null ? TextUtils.equals("UGC_TYPE", getCurrentPlayVideoTObj().getLiveType()) : false;
    }

    /**
     * 是否为直播视频
     *
     * @return
     */
    public boolean isLIVE() {
        PlayerAlbumInfo tempInfo = getCurrentPlayVideoAObj();
        // True only when album info exists and its ctype is exactly 3.
        return tempInfo != null && tempInfo.getCtype() == 3;
    }

    public BigcoreStarViewPoint getBigcoreStarViewPoint() {
        return mBigcoreStarViewPoint;
    }

    public void setBigcoreStarViewPoint(BigcoreStarViewPoint bigcoreStarViewPoint) {
        mBigcoreStarViewPoint = bigcoreStarViewPoint;
    }

    public void setQYVideoView(QYVideoView QYVideoView) {
        mQYVideoView = QYVideoView;
    }

    public void setPlayData(PlayData data) {
        this.data = data;
    }

    public void setPlayTime(long playTime) {

    }

    public PlayerInfo getE() {
        // With a view attached this refreshes eObj; without one it returns the last cached value,
        // which may be stale, or null after clear().
        if (mQYVideoView != null) {
            eObj = mQYVideoView.getNullablePlayerInfo();
        }
        return eObj;
    }

    /**
     * 用于获取内核中当前视频的内码ID
     *
     * @return
     */
    public int getCurrentVvId() {
        // 0 when no view is attached.
        return mQYVideoView != null ? mQYVideoView.getCurrentVvId() : 0;
    }

    public VideoPlayerExtraInfo getVideoPlayerExtraInfo() {
        return mVideoPlayerExtraInfo;
    }

    /**
     * 获得当前视频的多码ID
     *
     * @return
     */
    public String getMultiResId() {
        return multi_res_id;
    }

    public void setMultiResId(String mMulti_res_id) {
        // Pushes the id to the view when one is attached, and always stores it locally, so
        // getMultiResId returns the last value set even with no view.
        if (mQYVideoView != null) {
            mQYVideoView.setMultiResId(mMulti_res_id);
        }

        multi_res_id = mMulti_res_id;
    }

    /**
     * 获取是否是杜比音轨
     *
     * @return
     */
    public boolean isSupportDolby() {
        boolean isSupportDolby = false;
        if (mQYVideoView != null) {
            // Only a status of 1 counts as supported; any other status, or a missing view, gives
            // false.
            int status = AudioTrackUtils.getSupportDolbyStatus(mQYVideoView.getAudioTruckInfo());
            isSupportDolby = status == 1;
        }
        return isSupportDolby;
    }

    /**
     * 获得当前分辨率档位列表
     *
     * @return
     */
    public List<PlayerRate> getCurrentCodeRates() {
        // Stays null when there is no view or no bitrate info, so callers must check for null.
        // getCurrentPlayCodeRate instead falls back to PlayerRate(0).
        List<PlayerRate> codeRates = null;
        if (mQYVideoView != null) {
            BitRateInfo bitRateInfo = mQYVideoView.getCurrentCodeRates();
            if (bitRateInfo != null) {
                codeRates = bitRateInfo.getAllBitRates();
            }
        }

        return codeRates;
    }

    /**
     * 获取当前播放的清晰度
     *
     * @return
     */
    public PlayerRate getCurrentPlayCodeRate() {
        PlayerRate currentRate = null;

        // A missing view or missing bitrate info yields PlayerRate(0) rather than null. With
        // bitrate info present, getCurrentBitRate is returned as it is, even if it is null.
        if (mQYVideoView == null) {
            currentRate = new PlayerRate(0);
        } else {
            BitRateInfo bitRateInfo = mQYVideoView.getCurrentCodeRates();

            if (bitRateInfo == null) {
                currentRate = new PlayerRate(0);
            } else {
                currentRate = bitRateInfo.getCurrentBitRate();
            }
        }
        return currentRate;
    }

    public int getCurrentSubtitle() {
        // -1 means no view, no subtitle info, or no current subtitle; otherwise it holds the type
        // of the current subtitle.
        int subtitle = -1;

        if (mQYVideoView != null) {
            SubtitleInfo subtitleInfo = mQYVideoView.getNullableSubtitleInfo();
            if (subtitleInfo != null) {
                final Subtitle currentSubtitle = subtitleInfo.getCurrentSubtitle();

                if (currentSubtitle != null) {
                    subtitle = currentSubtitle.getType();
                }
            }
        }
        return subtitle;
    }

    public void setPingbackAlbumId(String albumId) {
        // Every pingback setter uses this lazy-creation step. After clearPingback drops the
        // controller, the next setter starts a new one that keeps none of the earlier values.
        if (mPingbackRefer == null) {
            mPingbackRefer = new RecommendPingbackController();
        }
        mPingbackRefer.setPingbackAlbumId(albumId);
    }

    public String getCurrentPlayVideoAlbumId() {
        // Precedence is the live album info first, then the album id from PlayData, then "". Each
        // getCurrentPlayVideoAObj call fetches the player info again.
        if (getCurrentPlayVideoAObj() != null) {
            return getCurrentPlayVideoAObj().getId();
        } else if (data != null) {
            return data.getAlbumId();
        } else {
            return "";
        }
    }

    public int[] getVipTypes() {
        return getCurrentPlayVideoTObj() != null ? getCurrentPlayVideoTObj().getVipTypes() : null;
    }

    public boolean isTennisVip() {
        // True if any entry equals 1. A null or empty array gives false; for example [0, 1] gives
        // true.
        int[] vipTypes = getVipTypes();
        if (vipTypes != null) {
            for (int i = 0; i < vipTypes.length; i++) {
                if (vipTypes[i] == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    public String getCurrentPlayVideoTvId() {
        // Uses the same fallback order as the album id: live video info, then PlayData, then "".
        if (getCurrentPlayVideoTObj() != null) {
            return getCurrentPlayVideoTObj().getId();
        } else if (data != null) {
            return data.getTvId();
        } else {
            return "";
        }
    }

    public String getCurrentPlayVideoPlistId() {
        return pListID;
    }

    public void setCurrentPlayVideoPlistId(String mPListID) {
        pListID = mPListID;
    }


    /**
     * 获取当前播放列表的播放的所在的集数
     *
     * @return
     */
    public int getCurrentPlayVideoPltEpisode() {
        return 0;
    }

    public int getCurrentPlayVideoCid() {
        // -1 when there is no view or no album info.
        return getCurrentPlayVideoAObj() != null ? getCurrentPlayVideoAObj().getCid() : -1;
    }

    public PlayerAlbumInfo getCurrentPlayVideoAObj() {
        // Every view-backed getter works this way: refresh eObj and return one part of it. With no
        // view they return null and leave eObj as it was.
        if (mQYVideoView != null) {
            eObj = mQYVideoView.getNullablePlayerInfo();
            return eObj != null ? eObj.getAlbumInfo() : null;
        }
        return null;
    }

    public PlayerStatistics getStatistics() {
        if (mQYVideoView != null) {
            eObj = mQYVideoView.getNullablePlayerInfo();
            return eObj != null ? eObj.getStatistics() : null;
        }
        return null;
    }

    public PlayerVideoInfo getCurrentPlayVideoTObj() {
        if (mQYVideoView != null) {
            eObj = mQYVideoView.getNullablePlayerInfo();
            return eObj != null ? eObj.getVideoInfo() : null;
        }
        return null;
    }

    public int getPlayFromType() {
        PlayerStatistics statistics = getStatistics();
        // 0 when there are no statistics.
        return statistics != null ? statistics.getFromType() : 0;
    }

    public PlayerExtraInfo getCurrentPlayVideoExtraObj() {
        if (mQYVideoView != null) {
            eObj = mQYVideoView.getNullablePlayerInfo();
            return eObj != null ? eObj.getExtraInfo() : null;
        }
        return null;
    }

    public EPGLiveData getCurrentPlayVideoEPGLiveData() {
        if (mQYVideoView != null) {
            eObj = mQYVideoView.getNullablePlayerInfo();
            return eObj != null ? eObj.getEPGLiveData() : null;
        }
        return null;
    }

    private DownloadObject getNullDownloadObject() {
        // Returns the download record for the current album and video ids, or null when the view,
        // the adapter or the player info is missing.
        if (mQYVideoView != null && mCheckDownload != null) {
            PlayerInfo info = mQYVideoView.getNullablePlayerInfo();
            if (info != null) {
                String albumId = info.getAlbumInfo().getId();
                String curPlayTVId = info.getVideoInfo().getId();
                return mCheckDownload.retrieveDownloadData(albumId, curPlayTVId);
            }
        }

        return null;
    }

    private boolean isDownloadFinished() {
        // False when no view or no player info is available; otherwise the adapter decides from
        // the album and video ids.
        if (mQYVideoView != null && mCheckDownload != null) {
            PlayerInfo info = mQYVideoView.getNullablePlayerInfo();
            if (info != null) {
                String albumId = info.getAlbumInfo().getId();
                String curPlayTVId = info.getVideoInfo().getId();
                return mCheckDownload.hasDownloadFinished(albumId, curPlayTVId);
            }
        }

        return false;
    }

    public DownloadObject getCurrentPlayVideoDObj() {
        DownloadObject currentDownloadObj = null;

        // Same lookup as getNullDownloadObject, exposed publicly.
        if (mQYVideoView != null && mCheckDownload != null) {
            PlayerInfo info = mQYVideoView.getNullablePlayerInfo();
            if (info != null) {
                String currentPlayVideoAlbumId = info.getAlbumInfo().getId();
                String currentPlayVideoTvId = info.getVideoInfo().getId();
                currentDownloadObj = mCheckDownload.retrieveDownloadData(currentPlayVideoAlbumId,
                        currentPlayVideoTvId);
            }
        }

        return currentDownloadObj;
    }

    public boolean ifNullDObject() {
        // True when no download record exists for the current video, or when no view is attached.
        DownloadObject object = getNullDownloadObject();
        return object == null;
    }

    public String getCurrentPlayVideoTitle() {
        // Title precedence: download record text, then the video title built by cid, then the
        // extra info's video name, then the file name from the play address.
        String title = "";
        DownloadObject downloadObj = getNullDownloadObject();
        PlayerVideoInfo playerVideoInfo = getCurrentPlayVideoTObj();
        PlayerAlbumInfo playerAlbumInfo = getCurrentPlayVideoAObj();
        PlayerExtraInfo extraInfo = getCurrentPlayVideoExtraObj();
        // The download text is taken even when it is empty; the isEmpty check further down then
        // lets extra info fill in the title.
        if (downloadObj != null) {
            title = downloadObj.text;
        } else if (playerVideoInfo != null) {
            if (!TextUtils.isEmpty(playerVideoInfo.getTitle())) {
                // For cid 2, 4 and 15 the video subtitle is appended; for cid 3 the album title is
                // appended. "_" is added only when the suffix is non-empty. For example, title "A"
                // with subtitle "B" and cid 2 gives "A_B"; with an empty subtitle it gives "A".
                switch (playerAlbumInfo.getCid()) {
                    case 2:
                    case 4:
                    case 15:
                        title = playerVideoInfo.getTitle()
                                + (!TextUtils.isEmpty(playerVideoInfo.getSubtitle()) ? ("_" + playerVideoInfo.getSubtitle())
                                : "");
                        break;
                    case 3:
                        title = playerVideoInfo.getTitle()
                                + (!TextUtils.isEmpty(playerAlbumInfo.getTitle()) ? ("_" + playerAlbumInfo
                                .getTitle()) : "");
                        break;
                    default:
                        title = playerVideoInfo.getTitle();
                        break;
                }
            }
        }
        // Also applies when no download record or video info exists, or when the video title was
        // empty.
        if (TextUtils.isEmpty(title) && extraInfo != null) {
            title = extraInfo.getVideoName();
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(extraInfo.getPlayAddress())) {
                // 以播放地址中的文件名作为标题
                title = extraInfo.getPlayAddress();
                // For "/sdcard/movies/clip.mp4" the last '/' is at 14 and the last '.' is at 19,
                // so the title becomes "clip". If the only slash is at index 0, or there is no
                // slash, or the dot comes before the slash, the whole address is kept.
                int firstIndex = title.lastIndexOf('/');
                int lastIndex = title.lastIndexOf('.');
                if (lastIndex > firstIndex && firstIndex > 0) {
                    title = title.substring(firstIndex + 1, lastIndex);
                }
            }
        }
        return title;
    }

    public String getPlayAddr() {
        PlayerExtraInfo extraInfo = getCurrentPlayVideoExtraObj();
        return extraInfo == null ? null : extraInfo.getPlayAddress();
    }

    public void setCurrentPlayAddr(String mCurrentPlayAddr) {
    }

    public boolean isPlayLocalVideo() {
        PlayerExtraInfo extraInfo = getCurrentPlayVideoExtraObj();
        // Local only when a play address is present and its address type is exactly 6.
        if (extraInfo != null && extraInfo.getPlayAddress() != null && extraInfo.getPlayAddressType() == 6) {
            return true;
        }
        return false;
    }

    /**
     * 视频是否是下载播放
     *
     * @return
     */
    public boolean isDownAndPlay() {
        // Reads the cached eObj without refreshing it, so this returns false unless an earlier
        // getter has filled it (and after clear). It is true when a download record exists and
        // either the adapter reports it unfinished while the current key's player style is SIMPLE,
        // or the record's status is not FINISHED and its isDownloadPlay flag is set.
        if (eObj != null) {
            DownloadObject nullDownloadObject = getNullDownloadObject();

            if ((nullDownloadObject != null && !isDownloadFinished() && WholeVideoPlayStats.getInstance(currentHashCode)
                    .getPlayerStyle() == PlayerStyle.SIMPLE)
                    || (nullDownloadObject != null && nullDownloadObject.status != DownloadStatus.FINISHED && nullDownloadObject.isDownloadPlay)) {
                return true;
            }
        }
        return false;
    }

    public String getNextVideoMsg() {
        String tvId = "";
        // Returns "" when no fetcher is set or the fetcher returns null; otherwise the tv id of
        // the next PlayData.
        if (mFetchNextVideoInfo != null) {
            PlayData info = mFetchNextVideoInfo.fetchNextVideoInfo();
            tvId = info != null ? info.getTvId() : "";
        }
        return tvId;
    }

    public int secondCheckSpitslotStatus() {
        PlayerVideoInfo playerVideoInfo = getCurrentPlayVideoTObj();

        // Checks run in order, so the first false flag decides the result: no info or content
        // hidden gives -1, content shown but send off gives 1, send on but fake unsupported gives
        // 2, and all three on gives 3.
        if (playerVideoInfo == null) {
            return -1;
        } else if (!playerVideoInfo.isShowDanmakuContent()) {
            return -1;
        } else if (!playerVideoInfo.isShowDanmakuSend()) {
            return 1;
        } else if (!playerVideoInfo.isSupportDanmakuFake()) {
            return 2;
        } else {
            return 3;
        }
    }

    public boolean isOutCallerLandscapePlayMode() {
        // False if the extra info was replaced with null through no setter here; it is created in
        // the constructor.
        return mVideoPlayerExtraInfo != null && mVideoPlayerExtraInfo.isLandscapeMode();
    }

    public void setFeedShowRecord(FeedShowRecord mShowRecord) {
        this.mShowRecord = mShowRecord;
    }

    public FeedShowRecord getFeedShowRecord() {
        return mShowRecord;
    }

    /**
     * Resets only the cached player info and the feed record; the pingback controller, PlayData
     * and view reference are kept.
     */
    public void clear() {
        eObj = null;
        mShowRecord = null;
    }

    /**
     * Removes this instance's own entry, clears it, and resets the current key to 0; the map
     * is shared by every instance.
     */
    public void onDestroy() {

        // Removes the entry by value, since the instance does not store its own key. clear() runs
        // only when the map has entries, but the current key is reset in every case.
        if (!StringUtils.isEmptyMap(EXTRA_MAP)) {
            EXTRA_MAP.values().remove(this);
            clear();
        }
        currentHashCode = 0;

    }

    public void setRecommendEvent(String recommednEvent) {
        this.recommednEvent = recommednEvent;
    }

    public void setSurroundEvent(String surroundEvent) {
        this.surroundEvent = surroundEvent;
    }

    public void setEvent(boolean isRecommondEvent) {
        // Forwards whichever stored event matches the flag through setEvent(String); that event is
        // null if it was never set.
        if (isRecommondEvent) {
            setEvent(recommednEvent);
        } else {
            setEvent(surroundEvent);
        }
    }

    public void setTuneType(String tuneType) {
        this.tuneType = tuneType;
    }

    public String getUrlExtend() {
        return data == null ? "" : data.getUrlExtend();
    }

    public String getTuneType() {
        return tuneType;
    }

    public boolean isIsNeedUp() {
        // False when no controller exists yet.
        return mPingbackRefer != null ? mPingbackRefer.isIsNeedUp() : false;
    }

    public void setEvent(String event) {
        if (mPingbackRefer == null) {
            mPingbackRefer = new RecommendPingbackController();
        }
        mPingbackRefer.setEvent(event);
    }

    public void setPingbackPosition(String pos) {
        if (mPingbackRefer == null) {
            mPingbackRefer = new RecommendPingbackController();
        }
        mPingbackRefer.setPingbackPosition(pos);
    }

    public void setPingbackPosition(int pos) {
        if (mPingbackRefer == null) {
            mPingbackRefer = new RecommendPingbackController();
        }
        // The int position is sent as its decimal string, so 3 becomes "3".
        mPingbackRefer.setPingbackPosition(pos + "");
    }

    public void setPingbackSource(String s) {
        if (mPingbackRefer == null) {
            mPingbackRefer = new RecommendPingbackController();
        }
        mPingbackRefer.setPingbackSource(s);

    }

    public void setPingbackUsract(boolean usract) {
        if (mPingbackRefer == null) {
            mPingbackRefer = new RecommendPingbackController();
        }
        mPingbackRefer.setUsract(usract);
    }

    public String getYS() {
        // "" when no controller exists.
        return mPingbackRefer != null ? mPingbackRefer.getYS() : "";
    }

    public void setIsNeedUp(boolean isNeedUp) {
        if (mPingbackRefer == null) {
            mPingbackRefer = new RecommendPingbackController();
        }
        mPingbackRefer.setIsNeedUp(isNeedUp);
    }

    public void clearPingback() {
        mPingbackRefer = null;
    }

    /**
     * The same six size types in two opposite orders. getDataSize walks them to find a fallback
     * size when the requested type has none.
     */
    private final static int[] SIZE_TYPE_DESC = new int[]{2048, 512, 16, 8, 4, 128};
    private final static int[] SIZE_TYPE_ASC = new int[]{128, 4, 8, 16, 512, 2048};

    /**
     * 根据码率获取视频大小
     *
     * @return
     */
    public String getDataSize(int sizeType) {
        // Any exception inside the lookup, including a null mDataType, ends in the catch and gives
        // "".
        try {
            PlayerVideoInfo playerVideoInfo = getCurrentPlayVideoTObj();
            if (playerVideoInfo != null) {
                List<PlayerDataSizeInfo> infos = playerVideoInfo.getPlayerDataSizeInfos();
                if (infos != null && !infos.isEmpty()) {
                    PlayerDataSizeInfo dataSizeInfo = null;
                    String currruntServerDataType = null;
                    for (PlayerDataSizeInfo info : infos) {
                        currruntServerDataType = info.mDataType;
                        // Exact match compares the string mDataType with the decimal text of
                        // sizeType.
                        if (currruntServerDataType.equals(sizeType + "")) {
                            dataSizeInfo = info;
                            break;
                        }
                    }
                    if (dataSizeInfo != null) {
                        // The reported size is mLen plus mDolbyLen, formatted by buildSizeText.
                        long dataSize = dataSizeInfo.mLen + dataSizeInfo.mDolbyLen;
                        return PlayerVideoRateDataSizeUtil.buildSizeText(dataSize);
                    } else {
                        // 没有该码率的大小时，先向更低码率查找，再向更高码率查找
                        int curUserSelectRateIndexDesc = -1;
                        for (int i = 0; i < SIZE_TYPE_DESC.length; i++) {
                            if (sizeType == SIZE_TYPE_DESC[i]) {
                                curUserSelectRateIndexDesc = i;
                                break;
                            }
                        }
                        // Fallback: find sizeType's index in SIZE_TYPE_DESC and try each later
                        // entry in turn, then do the same in SIZE_TYPE_ASC. For example, 16 sits
                        // at DESC index 2, so 8, 4 and 128 are tried; if none match, its ASC index
                        // is 3, so 512 and 2048 are tried. A sizeType that is in neither array
                        // skips both searches and returns "".
                        if (curUserSelectRateIndexDesc >= 0) {
                            for (int i = 0; i < SIZE_TYPE_DESC.length; i++) {
                                if (i <= curUserSelectRateIndexDesc) {
                                    continue;
                                }
                                dataSizeInfo = getPlayerDataSizeInfo(SIZE_TYPE_DESC[i],
                                        infos);
                                if (dataSizeInfo != null) {
                                    break;
                                }
                            }
                        }
                        if (dataSizeInfo == null) {
                            int curUserSelectRateIndexAsc = -1;
                            for (int i = 0; i < SIZE_TYPE_ASC.length; i++) {
                                if (sizeType == SIZE_TYPE_ASC[i]) {
                                    curUserSelectRateIndexAsc = i;
                                    break;
                                }
                            }
                            if (curUserSelectRateIndexAsc >= 0) {
                                for (int i = 0; i < SIZE_TYPE_ASC.length; i++) {
                                    if (i <= curUserSelectRateIndexAsc) {
                                        continue;
                                    }
                                    dataSizeInfo = getPlayerDataSizeInfo(SIZE_TYPE_ASC[i],
                                            infos);
                                    if (dataSizeInfo != null) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (dataSizeInfo != null) {
                            long dataSize = dataSizeInfo.mLen + dataSizeInfo.mDolbyLen;
                            return PlayerVideoRateDataSizeUtil.buildSizeText(dataSize);
                        } else {
                            return "";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private PlayerDataSizeInfo getPlayerDataSizeInfo(int sizeType,
                                                     List<PlayerDataSizeInfo> infos) {
        for (PlayerDataSizeInfo info : infos) {
            // Integer.valueOf throws NumberFormatException for a non-numeric mDataType. The
            // exception reaches getDataSize's catch, which returns "".
            int curruntServerDataType = Integer.valueOf(info.mDataType);
            if (curruntServerDataType == sizeType) {

                return info;
            }
        }
        return null;
    }

    /**
     * 根据所选码率获取视频大小
     *
     * @return
     */
    public String getSelectCodeDataSize(int curRateType) {
        try {
            PlayerVideoInfo playerVideoInfo = getCurrentPlayVideoTObj();
            if (playerVideoInfo != null) {
                List<PlayerDataSizeInfo> infos = playerVideoInfo.getPlayerDataSizeInfos();

                // An exact match gives the real size. With no match, or an empty size list, the
                // size is estimated by PlayerVideoRateDataSizeUtil.getDataSize from the duration,
                // the rate type and the cid (-1 when there is no album info).
                if (infos != null && !infos.isEmpty()) {
                    PlayerDataSizeInfo dataSizeInfo = null;
                    String currruntServerDataType = null;
                    for (PlayerDataSizeInfo info : infos) {
                        currruntServerDataType = info.mDataType;
                        if (currruntServerDataType.equals(curRateType + "")) {
                            dataSizeInfo = info;
                            break;
                        }
                    }
                    if (dataSizeInfo != null) {
                        long dataSize = dataSizeInfo.mLen + dataSizeInfo.mDolbyLen;
                        return PlayerVideoRateDataSizeUtil.buildSizeText(dataSize);

                    } else {
                        return PlayerVideoRateDataSizeUtil.getDataSize(Long.valueOf(getCurrentPlayVideoTObj().getDuration()), curRateType, getCurrentPlayVideoCid());
                    }
                } else {
                    return PlayerVideoRateDataSizeUtil.getDataSize(Long.valueOf(getCurrentPlayVideoTObj().getDuration()), curRateType, getCurrentPlayVideoCid());
                }
            } else {
                // "" when there is no video info, including when no view is attached.
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void updateAlbumInfoAndVideoInfo(PlayerAlbumInfo albumInfo, PlayerVideoInfo videoInfo) {
        // Does nothing when no view is attached; the new info is not stored here.
        if (mQYVideoView != null) {
            mQYVideoView.updateAlbumInfoAndVideoInfo(albumInfo, videoInfo);
        }
    }

    public BuyInfo getBuyinfo() {
        return mQYVideoView != null ? mQYVideoView.getBuyInfo() : null;
    }

    public String getLeftCoupon() {
        BuyInfo buyInfo = getBuyinfo();
        // "0" when no buy info is available, including when no view is attached.
        return buyInfo == null ? "0" : buyInfo.leftCoupon;
    }

    public List<AudioTrack> getLanguages() {
        if (mQYVideoView != null) {
            AudioTrackInfo truckInfo = mQYVideoView.getAudioTruckInfo();
            // null when there is no view or no audio track info.
            return truckInfo != null ? truckInfo.getAllAudioTracks() : null;
        }
        return null;
    }

    public int[] getSubtitleList() {
        int[] subtitleList = null;
        if (mQYVideoView != null) {
            SubtitleInfo subtitleInfo = mQYVideoView.getNullableSubtitleInfo();
            if (subtitleInfo != null) {
                List<Subtitle> allSubtitles = subtitleInfo.getAllSubtitles();
                // The array has one slot per subtitle, in the order getAllSubtitles returns them,
                // holding each subtitle's type. It stays null when there is no view or no subtitle
                // info.
                subtitleList = new int[allSubtitles.size()];

                for (int j = 0; j < allSubtitles.size(); j++) {
                    subtitleList[j] = allSubtitles.get(j).getType();
                }
            }
        }
        return subtitleList;
    }

    public MctoPlayerAudioTrackLanguage getCurrentLanguage() {
        MctoPlayerAudioTrackLanguage language = null;

        if (mQYVideoView != null) {
            AudioTrack audioTrack = mQYVideoView.getCurrentAudioTrack();
            // The current track is converted through TrackInfoFactory; the result is null when no
            // view is attached.
            language = TrackInfoFactory.convert(audioTrack);
        }
        return language;
    }
}
