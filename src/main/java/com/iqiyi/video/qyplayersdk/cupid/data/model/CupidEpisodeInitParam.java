/*
 * Per-episode parameters for loading video ads: preload result, play time, user type, offline and
 * downloading flags, episode id, definition, from-source, the previous video's timestamp and the
 * last vvid. Instances come only from the Builder, and the private constructor copies each builder
 * field once with no checks. Only getters are exposed, so values are fixed after build(). Fields
 * left unset on the builder reach readers as false, 0 or null.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

/**
 * 视频广告加载的剧集初始化参数
 */
public class CupidEpisodeInitParam {
    /**
     * 是否预加载成功
     */
    private boolean mIsPreLoadSuccess;

    /**
     * 播放时刻
     */
    private long mPlayTime;

    /**
     * 用户角色
     */
    private short mUserType;

    /**
     * 是否离线视频
     */
    private boolean mIsOfflineVideo;

    /**
     * 是否离线缓存中
     */
    private boolean mIsDownloading;


    /**
     * 视频当前播放id
     */
    private String mEpisodeId;

    /**
     * 当前视频清晰度
     */
    private int mVideoDefinition;

    /**
     * 上一个视频的时间戳
     */
    private long mLastVideoTimeStamp;

    /**
     * 视频播放需要的fromSource
     */
    private int mFromSource;

    /**
     * 上次播放的vvid
     */
    private int mLastVvId;

    public boolean isPreLoadSuccess() {
        return mIsPreLoadSuccess;
    }

    /**
     * The getter is spelled getplayTime, and the builder method that sets this value is
     * hasPlayTime; both names must be used as they stand.
     */
    public long getplayTime() {
        return mPlayTime;
    }

    public short getUserType() {
        return mUserType;
    }

    public boolean isOfflineVideo() {
        return mIsOfflineVideo;
    }

    public boolean isDownloading() {
        return mIsDownloading;
    }

    public String getEpisodeId() {
        return mEpisodeId;
    }

    public int getVideoDefinition() {
        return mVideoDefinition;
    }

    public int getFromSource() {
        return mFromSource;
    }

    public long getLastVideoTimeStamp() {
        return mLastVideoTimeStamp;
    }

    public int getLastVvId() {
        return mLastVvId;
    }

    private CupidEpisodeInitParam(Builder builder) {
        mIsPreLoadSuccess = builder.isPreLoadSuccess;
        mPlayTime = builder.playTime;
        mUserType = builder.userType;
        mIsOfflineVideo = builder.isOfflineVideo;
        mIsDownloading = builder.isDownloading;
        mEpisodeId = builder.episodeId;
        mVideoDefinition = builder.videoDefinition;
        mFromSource = builder.fromSource;
        mLastVideoTimeStamp = builder.lastVideoTimeStamp;
        mLastVvId = builder.lastVvId;
    }

    public static class Builder {
        private boolean isPreLoadSuccess;
        private long playTime;
        private short userType;
        private boolean isOfflineVideo;
        private boolean isDownloading;
        private String episodeId;
        private int videoDefinition;
        private int fromSource;
        private long lastVideoTimeStamp;
        private int lastVvId;

        public Builder isPreLoadSuccess(boolean val) {
            isPreLoadSuccess = val;
            return this;
        }

        /**
         * Despite the has prefix, this only stores the given long as playTime and returns the
         * builder.
         */
        public Builder hasPlayTime(long val) {
            playTime = val;
            return this;
        }

        /**
         * The parameter is a short, so an int literal needs a cast, e.g. userType((short) 2),
         * because Java does not narrow method arguments on its own.
         */
        public Builder userType(short val) {
            userType = val;
            return this;
        }

        public Builder isOfflineVideo(boolean val) {
            isOfflineVideo = val;
            return this;
        }

        public Builder isDownloading(boolean val) {
            isDownloading = val;
            return this;
        }

        public Builder episodeId(String val) {
            episodeId = val;
            return this;
        }

        public Builder videoDefinition(int val) {
            videoDefinition = val;
            return this;
        }

        public Builder fromSource(int val) {
            fromSource = val;
            return this;
        }

        public Builder lastVideoTimeStamp(long val) {
            lastVideoTimeStamp = val;
            return this;
        }

        public Builder lastVvId(int val) {
            lastVvId = val;
            return this;
        }

        /**
         * Returns a fresh instance on each call; the builder keeps its values and can be reused.
         */
        public CupidEpisodeInitParam build() {
            return new CupidEpisodeInitParam(this);
        }
    }
}
