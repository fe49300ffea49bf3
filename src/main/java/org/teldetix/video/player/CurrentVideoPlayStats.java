/*
 * Caches the state of one video playback: timing, play addresses, bit rates, pause and intercept
 * reasons, buffering and init flags, panel visibility and player options such as speed, Dolby, VR
 * and 3D. Instances sit in a static map keyed by an int hash code. getInstance returns or creates
 * the instance for a code, the accessors read and write its fields, resetSome returns the per-play
 * fields to their starting values between videos, and clear removes the instance from the map.
 * Fields that resetSome does not name, such as options, rate types and wall data, carry over to
 * the next video on the same instance.
 */
package org.teldetix.video.player;

import java.util.HashMap;

import org.velreren.android.corejar.model.PlayerObjectForBigCore;
import org.velreren.basecore.utils.StringUtils;

/**
 * 此类的主要功能：
 * 缓存一些命名为currentxxx参数，按hashCode区分实例；
 */
public class CurrentVideoPlayStats {

    /**
     * This is a public field that also has a getter and setter, so direct writes and
     * setmIsRecordPaoPaoTabTime change the same value. resetSome sets it back to false.
     */
    public boolean mIsRecordPaoPaoTabTime = false;

    public boolean ismIsRecordPaoPaoTabTime() {
        return mIsRecordPaoPaoTabTime;
    }

    public void setmIsRecordPaoPaoTabTime(boolean mIsRecordPaoPaoTabTime) {
        this.mIsRecordPaoPaoTabTime = mIsRecordPaoPaoTabTime;
    }


    /*是否需要上报vv*/
    private boolean isNeedPauseVV = true; 

    /**
     * A new instance starts at 1, but resetSome sets it to 0, so a fresh instance and a reset one
     * report different start times.
     */
    private int startTime = 1;  //播放开始时间
    private long endTime = 0;  //播放结束时间
    private long mCurrentVideoRealPlayTime;  //播放时实际使用的时间


    private boolean is3DSource; //is it 3d source
    private boolean isIgnoreBigCoreOnConcurrent; //是否忽略While the video advertisement is playing，the bigcore send onError or onComplete

    private boolean isVidoInitSuccess = false;  //视频初始化是否成功； 视频是否第一次加载成功，不关是否回调成功

    private boolean isPlayTV = false; //是否电视投屏播放
    private boolean mHasPlay = false;

    /**
     * resetSome clears only mCurrentPlayAddr. The server address stays until it is set again.
     */
    private String mServerGetPlayAddr = null; // 服务器返回的播放地址
    private String mCurrentPlayAddr = null;  // 当前播放地址

    private long mDuritionTime = 0;

    /**
     * A new instance starts at -1000, while resetSome sets 0, so the value alone shows whether the
     * instance has been reset.
     */
    private long mCurrentPlayPosition = -1000; //code rate changed , keep playing from the old progress

    private boolean mNeedSaveTrySeeTimeLeft = false; //是否在试看结束后保存试看剩余时间

    /**
     * Both rate types start at -1 and are not touched by resetSome, so the last chosen rates carry
     * over to the next video.
     */
    private int mCurRateType = -1;

    private int mCurDownRateType = -1;

    private PlayerObjectForBigCore mCurrentBigCorePlayData = null;

    /**
     * 0 on a new instance and again after resetSome.
     */
    private int mPlayDataGetStatus = 0;

    private boolean isNeedIgnorNetStatus = false;

    //拦截播放原因
    private int interceptPlayReason = 0;

    private long mLastKDTime = 0;

    /**
     * Starts at -1 and, like w_t, is kept across resetSome.
     */
    private long w_id = -1L;

    private int w_t = -1;


    /**
     * 是否有播放过广告
     */
    private boolean mHasPlayedPreAd = false;
    /**
     * OnBufferStarted表征广告、正片buffering的时间
     */
    private boolean isOnBuffering;

    /**
     * 暂停类型
     */
    private int playerPauseReason = 0;

    private boolean playFromNetLayer = false;
    /**
     *  是否显示过流量提示
     */
    private boolean netLayerPanelShowStatus = false;

    /**
     * Set through setNeedPauseBeforePrepared and cleared to false by resetSome.
     */
    private boolean isNeedPauseBeforePrepared = false;

    private boolean videoDownLoadPanelIsShowing = false;
    /**
     * 是否在分集播放或者网络异常错误层时，拦截页面显示流量播放层
     */
    private boolean segmentVideoEndLayerShowStatus = false;


    /**
     * An empty string rather than null until it is set. resetSome does not change it.
     */
    private String cookie = "";
    private String mWallName;
    /**
     * 记录是否是VR模式被选中
     */
    private boolean vrModeSelected;
    private int mCupidVvId;
    private float mBatteryPercent;
    /**
     * 是否为VR视频源
     */
    private boolean isVRSource;
    /**
     * 是否为回放
     */
    private boolean isLiveReplay;
    /**
     * 播放从何时开始
     */
    public long mStartRelPlayTime;
    /**
     * VR模式下播放多少
     */
    public long mStartRelVRTime;
    /**
     * 是否为主播放器
     */
    private boolean mIsMainPlayer;
    /**
     * 是否开启极速播放
     */
    private boolean mOpenSpeedPlayer = false;
    /**
     * 极速播放倍速
     */
    private int mSpeedType = 100;

    /**
     * 是否开启杜比音
     */
    private boolean isOpenDolby = false;
    /**
     * 是否忽略流量提醒
     */
    private boolean isForceIgnoreFlow = false;
    /**
     * 是否在拿到专辑数据后通知外层
     */
    private boolean isNoticeTheExternalAfterGetAlbum = false;

    /**
     * Starts at -1 until setAutoLanguage stores a value, and resetSome leaves it.
     */
    private int mCurrentLang = -1;

    public boolean isWallJoin() {
        return wallJoin;
    }

    public void setWallJoin(boolean wallJoin) {
        this.wallJoin = wallJoin;
    }

    private boolean wallJoin = false;

    public void setOpenDolby(boolean isOpenDolby) {
        this.isOpenDolby = isOpenDolby;
    }

    public boolean isOpenDolby() {
        return this.isOpenDolby;
    }

    /**
     * This flag is separate from isIgnoreBigCoreOnConcurrent. resetSome clears this one but keeps
     * the other.
     */
    private boolean isIgnoreBigCoreOnErrorForConcurrent = false;

    /**
     * Starts as PRE_GRADE_PLAY_UNKNOW and is not reset by resetSome.
     */
    private CurrentPlayGradeMovieState mIsMoviePreGradePlayState = CurrentPlayGradeMovieState.PRE_GRADE_PLAY_UNKNOW;

    public void setmIsMoviePreGradePlayState(CurrentPlayGradeMovieState state) {
        mIsMoviePreGradePlayState = state;
    }

    public CurrentPlayGradeMovieState getIsMoviePreGradePlayState() {
        return mIsMoviePreGradePlayState;
    }

    public enum CurrentPlayGradeMovieState {
        PRE_GRADE_PLAY_START,
        PRE_GRADE_PLAY_FINSH,
        PRE_GRADE_PLAY_UNKNOW;
    }

    /**
     * 当前播放器当播放类型
     */
    @Deprecated
    public enum CurrentPlayType {
        UNKOWN,//默认来源
        EPISODE,//选集
        ALBUMSERIES,//专辑栏目
        ARROUNDVIDEO,//综艺精彩片段
        GUESSYOULIKE,//猜你喜欢
        FOCUS,//焦点图
        EDUCATION_PLAN,//艺术教育剧情片段
        PAOPAO_VIDEO_LIST,//泡泡播放列表
        BASE_SHARE_VIDEO_IN_FEED,//通过基础分享组件拉起来的feed的播放
        MULTI_CAMERA,//多机位
        BIG_PLAY_HOT//热点
    }

    public void setmCurrentPlayType(CurrentPlayType mCurrentPlayType) {
        this.mCurrentPlayType = mCurrentPlayType;
    }

    public CurrentPlayType getmCurrentPlayType() {
        return mCurrentPlayType;
    }

    /**
     * Defaults to UNKOWN and is not changed by resetSome.
     */
    private CurrentPlayType mCurrentPlayType = CurrentPlayType.UNKOWN;


    /**
     * Static map shared by every caller. getInstance holds the class lock through its static
     * synchronized modifier, and clear takes the same lock explicitly.
     */
    private static final HashMap<Integer, CurrentVideoPlayStats> CURRENT_VIDEO_PLAY_STATS_HASH_MAP
            = new HashMap<>();

    /**
     * There is one instance per hash code, created on first request and held in the static map
     * until clear. Every call, even a lookup of an existing instance, sets currentHashCode.
     */
    public synchronized static CurrentVideoPlayStats getInstance(int hashCode) {
        currentHashCode = hashCode;
        // A miss stores a new instance with every field at its declared default. This also happens
        // after clear removed this code's entry, so earlier state is not recovered.
        if (CURRENT_VIDEO_PLAY_STATS_HASH_MAP.get(currentHashCode) == null) {
            CURRENT_VIDEO_PLAY_STATS_HASH_MAP.put(currentHashCode, new CurrentVideoPlayStats());
        }
        return CURRENT_VIDEO_PLAY_STATS_HASH_MAP.get(currentHashCode);
    }

    public boolean is3DSource() {
        return is3DSource;
    }

    public void setIs3DSource(boolean is3DSource) {
        this.is3DSource = is3DSource;
    }

    public boolean isVRSource() {
        return isVRSource;
    }

    public void setIsVRSource(boolean isVRSource) {
        this.isVRSource = isVRSource;
    }

    private int mCurrentReplyPageSize = 0;

    public boolean isForceIgnoreFlow() {
        return isForceIgnoreFlow;
    }

    public void setForceIgnoreFlow(boolean forceIgnoreFlow) {
        this.isForceIgnoreFlow = forceIgnoreFlow;
    }

    public int getmCurrentReplyPageSize() {
        return mCurrentReplyPageSize;
    }

    public void setmCurrentReplyPageSize(int mCurrentReplyPageSize) {
        this.mCurrentReplyPageSize = mCurrentReplyPageSize;
    }

    private String mCurrentPath;

    public String getCurrentPath() {
        return mCurrentPath;
    }

    public void setCurrentPath(String mCurrentPath) {
        this.mCurrentPath = mCurrentPath;
    }

    public boolean isIgnoreBigCoreOnErrorForConcurrent() {
        return isIgnoreBigCoreOnErrorForConcurrent;
    }

    public void setIsIgnoreBigCoreOnErrorForConcurrent(boolean isIgnoreBigCoreOnErrorForConcurrent) {
        this.isIgnoreBigCoreOnErrorForConcurrent = isIgnoreBigCoreOnErrorForConcurrent;
    }

    public boolean isNoticeTheExternalAfterGetAlbum() {
        return isNoticeTheExternalAfterGetAlbum;
    }

    public void setNoticeTheExternalAfterGetAlbum(boolean isNoticeTheExternalAfterGetAlbum) {
        this.isNoticeTheExternalAfterGetAlbum = isNoticeTheExternalAfterGetAlbum;
    }

    public int getInterceptPlayReason() {
        return interceptPlayReason;
    }

    public void setInterceptPlayReason(int interceptPlayReason) {
        this.interceptPlayReason = interceptPlayReason;
    }

    public int getmPlayDataGetStatus() {
        return mPlayDataGetStatus;
    }

    public void setmPlayDataGetStatus(int mPlayDataGetStatus) {
        this.mPlayDataGetStatus = mPlayDataGetStatus;
    }

    public boolean hasPlayedPreAd() {
        return mHasPlayedPreAd;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCurrentVideoRealPlayTime() {
        return mCurrentVideoRealPlayTime;
    }

    public void setCurrentVideoRealPlayTime(long time) {
        this.mCurrentVideoRealPlayTime = time;
    }

    public boolean isPlayTV() {
        return isPlayTV;
    }

    public void setPlayTV(boolean isPlayTV) {
        this.isPlayTV = isPlayTV;
    }

    /**
     * resetSome does not clear this count, so only setPlayRetryOnErrorCount changes it.
     */
    private int mPlayRetryOnErrorCount = 0;

    public int getPlayRetryOnErrorCount() {
        return mPlayRetryOnErrorCount;
    }

    public void setPlayRetryOnErrorCount(int mOnErrorCount) {
        this.mPlayRetryOnErrorCount = mOnErrorCount;
    }

    public boolean hasPlay() {
        return mHasPlay;
    }

    public void setHasPlay(boolean hasPlay) {
        this.mHasPlay = hasPlay;
    }

    public boolean isVidoInitSuccess() {
        return isVidoInitSuccess;
    }

    public void setIsVidoInitSuccess(boolean isVidoInitSuccess) {
        this.isVidoInitSuccess = isVidoInitSuccess;
    }

    public int getCurRateType() {
        return mCurRateType;
    }

    public void setCurRateType(int mCurRateType) {
        this.mCurRateType = mCurRateType;
    }

    /**
     * Returns the public field mStartRelPlayTime, which callers may also write directly. The same
     * holds for mStartRelVRTime.
     */
    public long getStartRelPlayTime() {
        return mStartRelPlayTime;
    }

    public void setStartRelPlayTime(long mStartRelPlayTime) {
        this.mStartRelPlayTime = mStartRelPlayTime;
    }

    public long getCurrentPlayPosition() {
        return mCurrentPlayPosition;
    }

    public void setCurrentPlayPosition(long position) {
        this.mCurrentPlayPosition = position;
    }

    public String getCurrentPlayAddr() {
        return mCurrentPlayAddr;
    }

    public void setCurrentPlayAddr(String mCurrentPlayAddr) {
        this.mCurrentPlayAddr = mCurrentPlayAddr;
    }

    public String getServerGetPlayAddr() {
        return mServerGetPlayAddr;
    }

    public void setServerGetPlayAddr(String mServerGetPlayAddr) {
        this.mServerGetPlayAddr = mServerGetPlayAddr;
    }

    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public boolean isOnBuffering() {
        return isOnBuffering;
    }

    public void setOnBuffering(boolean isOnBuffering) {
        this.isOnBuffering = isOnBuffering;
    }

    public PlayerObjectForBigCore getCurrentBigCorePlayData() {
        return mCurrentBigCorePlayData;
    }

    public void setCurrentBigCorePlayData(PlayerObjectForBigCore mCurrentBigCorePlayData) {
        this.mCurrentBigCorePlayData = mCurrentBigCorePlayData;
    }

    public boolean isUserRequestPause() {
        return isUserRequestPause;
    }

    public void setUserRequestPause(boolean isUserRequestPause) {
        this.isUserRequestPause = isUserRequestPause;
    }

    /**
     * Kept across resetSome. Only setUserRequestPause changes it.
     */
    private boolean isUserRequestPause;

    public int getPlayerPauseReason() {
        return playerPauseReason;
    }

    public void setPlayerPauseReason(int playerPauseReason) {
        this.playerPauseReason = playerPauseReason;
    }

    /**
     * Sets the flag that resetSome keeps. The similarly named isIgnoreBigCoreOnErrorForConcurrent
     * is the one it clears.
     */
    public void setIsIgnoreBigCoreOnConcurrent(boolean b) {
        isIgnoreBigCoreOnConcurrent = b;
    }

    public boolean isIgnoreBigCoreOnConcurrent() {
        return isIgnoreBigCoreOnConcurrent;
    }

    public void setAutoLanguage(Integer tag) {
        // The Integer parameter is unboxed into the int field, so passing null throws
        // NullPointerException.
        mCurrentLang = tag;
    }

    public int getAutoLanguage() {
        return mCurrentLang;
    }

    public boolean isNeedIgnorNetStatus() {
        return isNeedIgnorNetStatus;
    }

    public void setNeedIgnorNetStatus(boolean isNeedIgnorNetStatus) {
        this.isNeedIgnorNetStatus = isNeedIgnorNetStatus;
    }

    public boolean isNeedPauseBeforePrepared() {
        return isNeedPauseBeforePrepared;
    }

    public void setNeedPauseBeforePrepared(boolean isNeedPauseBeforePrepared) {
        this.isNeedPauseBeforePrepared = isNeedPauseBeforePrepared;
    }

    public long getmDuritionTime() {
        return mDuritionTime;
    }

    public void setmDuritionTime(long mDuritionTime) {
        this.mDuritionTime = mDuritionTime;
    }


    public void setIsNeedPauseVV(boolean isneedUploadVV) {
        this.isNeedPauseVV = isneedUploadVV;
    }

    public boolean IsNeedPauseVV() {
        return this.isNeedPauseVV;
    }


    /**
     * Not touched by resetSome, so it keeps its value across videos on the same instance.
     */
    private boolean isConcurrent = false;

    public boolean isConcurrent() {
        return isConcurrent;
    }

    public void setIsConcurrent(boolean isConcurrent) {
        this.isConcurrent = isConcurrent;
    }


    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public int getCurrentDownloadRate() {
        return mCurDownRateType;
    }

    public void setCurrentDownloadRate(int downloadCodeRate) {
        // Stored in mCurDownRateType, which resetSome does not reset.
        this.mCurDownRateType = downloadCodeRate;
    }

    public long getW_id() {
        return w_id;
    }

    public void setW_id(long w_id) {
        this.w_id = w_id;
    }

    public int getW_t() {
        return w_t;
    }

    public void setW_t(int w_t) {
        this.w_t = w_t;
    }

    public String getWallName() {
        return mWallName;
    }

    public void setWallName(String wallName) {
        this.mWallName = wallName;
    }

    public boolean isVRModeSelected() {
        return vrModeSelected;
    }

    public void setVRModeSelected(boolean selected) {
        this.vrModeSelected = selected;
    }

    public int getCupidVvId() {
        return mCupidVvId;
    }

    public void setCupidVvId(int cupidVvId) {
        mCupidVvId = cupidVvId;
    }

    public void setBatteryPercent(float batteryPercent) {
        mBatteryPercent = batteryPercent;
    }

    public float getBatteryPercent() {
        return mBatteryPercent;
    }

    public void setMainPlayer(boolean mainPlayer) {
        mIsMainPlayer = mainPlayer;
    }

    public boolean isLiveReplay() {
        return isLiveReplay;
    }

    public void setLiveReplay(boolean liveReplay) {
        isLiveReplay = liveReplay;
    }

    public long getStartRelVRTime() {
        return mStartRelVRTime;
    }

    public void setStartRelVRTime(long startRelVRTime) {
        mStartRelVRTime = startRelVRTime;
    }

    public boolean isOpenSpeedPlayer() {
        return mOpenSpeedPlayer;
    }

    public void setOpenSpeedPlayer(boolean openSpeedPlayer) {
        mOpenSpeedPlayer = openSpeedPlayer;
    }

    public int getSpeedType() {
        return mSpeedType;
    }

    public void setSpeedType(int mSpeedType) {
        this.mSpeedType = mSpeedType;
    }

    public boolean isNeedSaveTrySeeTimeLeft() {
        return mNeedSaveTrySeeTimeLeft;
    }

    public void setNeedSaveTrySeeTimeLeft(boolean mNeedSaveTrySeeTimeLeft) {
        this.mNeedSaveTrySeeTimeLeft = mNeedSaveTrySeeTimeLeft;
    }

    /**
     * Returns the per-play fields to their starting values: times, position, duration and status
     * codes go to 0, the play address and bigcore data go to null, and most state flags go to
     * false. isConcurrent, isIgnoreBigCoreOnConcurrent, the rate types, language, speed, Dolby,
     * VR, 3D, cookie, wall data, the server address and the net-layer flags are left as they are.
     */
    public void resetSome() {
        endTime = 0;
        // 0 here, versus the declared 1 for a new instance.
        startTime = 0;
        mPlayDataGetStatus = 0;
        playerPauseReason = 0;
        // The public page index is cleared along with the rest, although it has no accessor.
        mCurrentPageIndex = 0;
        // 0 here, versus -1000 for a new instance.
        mCurrentPlayPosition = 0;
        mCurrentVideoRealPlayTime = 0;
        interceptPlayReason = 0;
        mDuritionTime = 0;
        mCurrentPlayAddr = null;
        mCurrentBigCorePlayData = null;
        mNeedSaveTrySeeTimeLeft = false;
        isPlayTV = false;
        mHasPlay = false;
        isPlaying = false;
        isOnBuffering = false;
        isVidoInitSuccess = false;
        isLiveReplay = false;
        isNoticeTheExternalAfterGetAlbum = false;
        isIgnoreBigCoreOnErrorForConcurrent = false;
        mIsRecordPaoPaoTabTime = false;
        // The only field this method sets to true.
        isNeedPauseVV = true;
        isForceIgnoreFlow = false;
        isNeedPauseBeforePrepared = false;
        videoDownLoadPanelIsShowing = false;
        segmentVideoEndLayerShowStatus = false;
    }

    public boolean isSegmentVideoEndLayerShow() {
        return segmentVideoEndLayerShowStatus;
    }

    public void setSegmentVideoEndLayerShowStatus(boolean segmentVideoEndLayerShowStatus) {
        this.segmentVideoEndLayerShowStatus = segmentVideoEndLayerShowStatus;
    }


    /**
     * resetSome does not clear this flag.
     */
    public boolean isPlayFromNetLayer() {
        return playFromNetLayer;
    }

    public void setPlayFromNetLayer(boolean playFromNetLayer) {
        this.playFromNetLayer = playFromNetLayer;
    }

    public boolean videoDownLoadPanelIsShowing() {
        return videoDownLoadPanelIsShowing;
    }

    public void setVideoDownLoadPanelIsShowing(boolean showing) {
        this.videoDownLoadPanelIsShowing = showing;
    }

    /**
     * 流量提示面板的显示状态
     */
    public boolean netLayerPanelIsShowing() {
        return netLayerPanelShowStatus;
    }

    /**
     * resetSome keeps this flag, unlike the download-panel and segment end-layer flags, which it
     * sets to false.
     */
    public void setNetLayerPanelShowing(boolean ishow) {
        netLayerPanelShowStatus = ishow;
    }

    /**
     * A public field with no accessors. resetSome sets it back to 0.
     */
    public int mCurrentPageIndex = 0;

    /**
     * Written on every getInstance call and set to 0 by clear.
     */
    private static int currentHashCode = 0;

    /**
     * Removes the entry that holds this instance, then sets currentHashCode to 0.
     */
    public void clear() {
        synchronized (CurrentVideoPlayStats.class) {
            if (!StringUtils.isEmptyMap(CURRENT_VIDEO_PLAY_STATS_HASH_MAP)) {
                // Removes the mapping whose value is this object. equals is not overridden here,
                // so the match is by identity. Callers still holding the object can use it, but
                // the next getInstance for its code creates a new one.
                CURRENT_VIDEO_PLAY_STATS_HASH_MAP.values().remove(this);
            }
            // Reset even when the last requested code belonged to another instance.
            currentHashCode = 0;
        }
    }
}
