/*
 * Keeps per-player statistics about a preloaded next video: whether a preload happened, its source
 * flags, its album, video and extra objects, play address, timings and reporting fields. Instances
 * live in a static map keyed by an integer code. getInstance(code) creates or returns the instance
 * for that code. Callers then fill it through the setters. reset() wipes most per-video values but
 * keeps the instance in the map. clear() drops the instance from the map.
 */
package org.teldetix.video.player;

import java.util.HashMap;

import org.teldetix.video.mode.PlayerAlbumInfo;
import org.teldetix.video.mode.PlayerExtraObject;
import org.teldetix.video.mode.PlayerVideoInfo;

public class PreloadVideoStats {
    private boolean isPreLoadSuccess = false; //是否预加载过下个视频
    private boolean isPreLoadFromRecommend = false; //如果isPreLoadSuccess=true，则判断是否相关推荐过预加载的视频

    private boolean isPreLoadFromRemend = false; //如果isPreLoadSuccess=true，则判断是否引导过预加载的视频

    private boolean isPreLoadFromAlbumSeries=false;//是否来自系列推荐

    private boolean isPreLoadFromSubject =false;

    private boolean isPreLoadFromFocus = false;//是否来自焦点预加载

    private boolean isPreLoadFromEpisod = false;//是否来自正片预加载

    private boolean isVideoDestroryedByUser = false;

    private boolean mIsVipStatus = false;

    private PlayerAlbumInfo mPreLoadAObj; //预加载时所赋予的aobj

    private PlayerVideoInfo mPreLoadTObj; //预加载时所赋予的tobj

    private String mPreLoadPlayAddr;  //预加载时传入的播放地址

    /**
     * Starts at -1, but reset() sets it to 0 rather than -1, so a value of -1 is seen only on an
     * instance that has never been reset or set.
     */
    private long mPreLoadEndTime = -1; //预加载结束时间

    private long mPreLoadTipsShowStartTime; //预加载时间贴片开始播放的时间

    private int mPreLoadVvId;

    private String rank;

    private String source;

    private String aid;

    /**
     * 记录预下一集播放的开始时刻
     */
    private int preLoadVideoStartTime = 0;

    private int mPreLoadTipsShowTime; //预加载时间贴片时长

    private int mPreLoadAdDuration = 0; //预加载前贴片时长

    /**
     * Static, so it is shared by every player. Each getInstance call overwrites it with the
     * requested code, and any clear() call sets it back to 0, whichever instance clear() runs on.
     */
    private static int currentHashCode = 0;

    /**
     * Holds one instance per code for the whole process. It is read and written only inside
     * getInstance and clear, which both lock on the class, so map changes from different threads
     * do not interleave.
     */
    private static HashMap<Integer, PreloadVideoStats> mCurrentPreloadlMap = new HashMap<Integer, PreloadVideoStats>();

    private PlayerExtraObject preLoadEObj; //预加载时所赋予的eobj

    /**
     * Creates the entry on the first request for a code and records that code as current. A later
     * clear() on an instance removes that instance's own entry.
     */
    public static synchronized PreloadVideoStats getInstance(int hashCode){
        currentHashCode = hashCode;
        // A missing or null entry gets a new instance; an existing one is reused. For example,
        // getInstance(5) called twice returns the same object, and a following getInstance(7)
        // makes 7 the current code and adds a second entry.
        if(mCurrentPreloadlMap.get(currentHashCode) == null){
            mCurrentPreloadlMap.put(currentHashCode, new PreloadVideoStats());
        }
        return mCurrentPreloadlMap.get(currentHashCode);
    }

    public boolean isPreLoadFromEpisod() {
        return isPreLoadFromEpisod;
    }

    public void setIsPreLoadFromEpisod(boolean isPreLoadFromEpisod) {
        this.isPreLoadFromEpisod = isPreLoadFromEpisod;
    }

    public boolean isPreLoadFromFocus() {
        return isPreLoadFromFocus;
    }

    public void setIsPreLoadFromFocus(boolean isPreLoadFromFocus) {
        this.isPreLoadFromFocus = isPreLoadFromFocus;
    }

    public boolean isPreLoadSuccess() {
        return isPreLoadSuccess;
    }

    public void setPreLoadSuccess(boolean preLoadSuccess) {
        isPreLoadSuccess = preLoadSuccess;
    }

    public PlayerAlbumInfo getPreLoadAObj() {
        return mPreLoadAObj;
    }

    public void setPreLoadAObj(PlayerAlbumInfo aObj) {
        mPreLoadAObj = aObj;
    }

    public PlayerVideoInfo getPreLoadTObj() {
        return mPreLoadTObj;
    }

    public void setPreLoadTObj(PlayerVideoInfo tObj) {
        mPreLoadTObj = tObj;
    }

    public String getPreLoadPlayAddr() {
        return mPreLoadPlayAddr;
    }

    public void setPreLoadPlayAddr(String playAddr) {
        mPreLoadPlayAddr = playAddr;
    }

    public long getPreLoadEndTime() {
        return mPreLoadEndTime;
    }

    public void setPreLoadEndTime(long endTime) {
        mPreLoadEndTime = endTime;
    }

    public long getPreLoadTipsShowStartTime() {
        return mPreLoadTipsShowStartTime;
    }

    public void setPreLoadTipsShowStartTime(long startTime) {
        mPreLoadTipsShowStartTime = startTime;
    }

    public int getPreLoadTipsShowTime() {
        return mPreLoadTipsShowTime;
    }

    public void setPreLoadTipsShowTime(int tipsShowTime) {
        mPreLoadTipsShowTime = tipsShowTime;
    }

    public PlayerExtraObject getPreLoadEObj() {
        return preLoadEObj;
    }

    public void setPreLoadEObj(PlayerExtraObject preLoadEObj) {
        this.preLoadEObj = preLoadEObj;
    }

    public int getPreLoadVideoStartTime() {
        return preLoadVideoStartTime;
    }

    public void setPreLoadVideoStartTime(int preLoadVideoStartTime) {
        this.preLoadVideoStartTime = preLoadVideoStartTime;
    }

    public boolean isVideoDestroryedByUser() {
        return isVideoDestroryedByUser;
    }

    public void setVideoDestroryedByUser(boolean videoDestroryedByUser) {
        isVideoDestroryedByUser = videoDestroryedByUser;
    }

    public int getmPreLoadAdDuration() {
        return mPreLoadAdDuration;
    }

    public void setmPreLoadAdDuration(int mPreLoadAdDuration) {
        this.mPreLoadAdDuration = mPreLoadAdDuration;
    }

    public boolean isPreLoadFromRecommend() {
        return isPreLoadFromRecommend;
    }

    public void setPreLoadFromRecommend(boolean preLoadFromRecommend) {
        isPreLoadFromRecommend = preLoadFromRecommend;
    }

    public boolean isPreLoadFromSubject() {
        return isPreLoadFromSubject;
    }

    public void setPreLoadFromSubject(boolean preLoadFromSubject) {
        isPreLoadFromSubject = preLoadFromSubject;
    }

    public boolean isPreLoadFromRemend() {
        return isPreLoadFromRemend;
    }

    public void setPreLoadFromRemend(boolean preLoadFromRemend) {
        isPreLoadFromRemend = preLoadFromRemend;
    }

    public boolean isPreLoadFromAlbumSeries() {
        return isPreLoadFromAlbumSeries;
    }

    public void setPreLoadFromAlbumSeries(boolean preLoadFromAlbumSeries) {
        isPreLoadFromAlbumSeries = preLoadFromAlbumSeries;
    }

    public int getmPreLoadVvId() {
        return mPreLoadVvId;
    }

    public void setmPreLoadVvId(int mPreLoadVvId) {
        this.mPreLoadVvId = mPreLoadVvId;
    }

    public boolean isVipStatus() {
        return mIsVipStatus;
    }

    public void setVipStatus(boolean vipStatus) {
        mIsVipStatus = vipStatus;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
    /**
     * Stores the decimal text of the number, so setRank(3) makes getRank() return "3".
     */
    public void setRank(int rank) {
        this.rank = "" + rank;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    /**
     * Removes the entry that holds this instance. Then sets the current code to 0.
     */
    public void clear() {
        synchronized (PreloadVideoStats.class) {
            // Skips the value scan when no entries exist.
            if(!mCurrentPreloadlMap.isEmpty()){
                // The values view removes the first mapping whose value equals this object.
                // PreloadVideoStats does not override equals, so this is a reference match. Since
                // getInstance puts each new instance under a single key, this removes that
                // instance's one entry.
                mCurrentPreloadlMap.values().remove(this);
            }
            // The current code is reset to 0 even when this instance was not the one last returned
            // by getInstance.
            currentHashCode = 0;
        }
    }

    /**
     * Clears the preload state for the next video while leaving the object registered in the map.
     * isPreLoadFromAlbumSeries, isPreLoadFromFocus, rank, source and aid are not touched here and
     * keep their values.
     */
    public void reset() {
        isPreLoadSuccess = false;
        isPreLoadFromRecommend = false;
        isPreLoadFromSubject = false;
        isPreLoadFromRemend = false;
        isPreLoadFromEpisod = false;
        mPreLoadAObj = null;
        mPreLoadEndTime = 0;
        mPreLoadPlayAddr = null;
        mPreLoadTipsShowStartTime = 0;
        mPreLoadTipsShowTime = 0;
        mPreLoadAdDuration = 0;
        mPreLoadTObj = null;
        preLoadEObj = null;
        preLoadVideoStartTime = 0;
        mPreLoadVvId = 0;
        isVideoDestroryedByUser = false;
        mIsVipStatus = false;
    }
}
