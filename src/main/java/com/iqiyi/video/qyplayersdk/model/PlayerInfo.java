/*
 * Bundles the per-play data objects (album, video, bit rate, statistics, extra options and live
 * EPG data) together with a feed id, a codec type and an ad id into one serializable object built
 * through the nested Builder. The constructor is private and takes every value from the Builder.
 * copyFrom loads an existing instance into a Builder for making a modified copy. After
 * construction only the ad id changes, through retSetAdid.
 */
package com.iqiyi.video.qyplayersdk.model;

import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;

import java.io.Serializable;

/**
 * 播放器信息
 */
public class PlayerInfo implements Serializable {
    /**
     * Fixes the Java serialization version; changing it makes previously stored instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -7008226816224110439L;
    /**
     * 专辑信息
     */
    private PlayerAlbumInfo mAlbumInfo;
    /**
     * 视频信息
     */
    private PlayerVideoInfo mVideoInfo;
    /**
     * 码流等级信息
     */
    private BitRateInfo mBitRateInfo;
    /**
     * 播放统计信息
     */
    private PlayerStatistics mStatistics;
    /**
     * 额外信息
     */
    private PlayerExtraInfo mExtraInfo;
    /**
     * 直播epg信息
     */
    private EPGLiveData mEPGLiveData;

    /**
     * Final like mCodecType; the six data references above are not final, but no method here
     * reassigns them.
     */
    private final String mFeedId;

    private final int mCodecType;

    /**
     * The only field changed after construction, by retSetAdid.
     */
    private int mAdid;

    /**
     * Reachable only from Builder.build; a reference never set on the Builder arrives here as
     * null.
     */
    private PlayerInfo(Builder builder) {
        mAlbumInfo = builder.albumInfo;
        mVideoInfo = builder.videoInfo;
        mStatistics = builder.statistics;
        mBitRateInfo = builder.bitRateInfo;
        mExtraInfo = builder.extraInfo;
        mEPGLiveData = builder.liveData;
        mFeedId = builder.feedId;
        mCodecType = builder.codecType;
        mAdid = builder.adid;
    }

    /**
     * 获取专辑信息
     *
     * @return 专辑信息
     */
    public PlayerAlbumInfo getAlbumInfo() {
        return mAlbumInfo;
    }

    /**
     * 获取视频信息
     *
     * @return 视频信息
     */
    public PlayerVideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    /**
     * 获取码率信息
     *
     * @return 码率信息
     */
    public BitRateInfo getBitRateInfo() {
        return mBitRateInfo;
    }

    /**
     * 获取播放统计信息
     *
     * @return
     */
    public PlayerStatistics getStatistics() {
        return mStatistics;
    }

    /**
     * 获取额外信息
     *
     * @return
     */
    public PlayerExtraInfo getExtraInfo() {
        return mExtraInfo;
    }

    /**
     * 获取直播epg数据
     *
     * @return
     */
    public EPGLiveData getEPGLiveData() {
        return mEPGLiveData;
    }

    public String getFeedId() {
        return mFeedId;
    }

    public int getCodecType() {
        return mCodecType;
    }

    public int getAdid() {
        return mAdid;
    }

    /**
     * Sets the ad id to 0, the same value a Builder gives when adid is never called. A Builder
     * already filled by copyFrom holds its own copy of the old int, so objects built from it later
     * still carry the old ad id.
     */
    public void retSetAdid() {
        mAdid = 0;
    }

    public static class Builder {
        private PlayerAlbumInfo albumInfo;

        private PlayerVideoInfo videoInfo;

        private PlayerStatistics statistics;

        private BitRateInfo bitRateInfo;

        private PlayerExtraInfo extraInfo;

        private EPGLiveData liveData;

        private String feedId;

        /**
         * Default -1, so getCodecType returns -1 unless codecType is called; adid below defaults
         * to 0.
         */
        private int codecType = -1;

        private int adid;


        /**
         * Shallow copy: the album, video, statistics, bit rate, extra and EPG objects are shared
         * by reference with the source, so a built copy points at the same objects, while the feed
         * id, codec type and current ad id are copied as values. Calls made before copyFrom are
         * overwritten, and a null argument throws NullPointerException.
         */
        public Builder copyFrom(PlayerInfo playerInfo) {
            return albumInfo(playerInfo.getAlbumInfo())
                    .videoInfo(playerInfo.getVideoInfo())
                    .playerStatistics(playerInfo.getStatistics())
                    .bitRateInfo(playerInfo.getBitRateInfo())
                    .extraInfo(playerInfo.getExtraInfo())
                    .epgLiveData(playerInfo.getEPGLiveData())
                    .feedId(playerInfo.getFeedId())
                    .codecType(playerInfo.getCodecType())
                    .adid(playerInfo.getAdid());
        }

        public Builder albumInfo(PlayerAlbumInfo albumInfo) {
            this.albumInfo = albumInfo;
            return this;
        }

        public Builder videoInfo(PlayerVideoInfo videoInfo) {
            this.videoInfo = videoInfo;
            return this;
        }

        public Builder playerStatistics(PlayerStatistics statistics) {
            this.statistics = statistics;
            return this;
        }

        public Builder bitRateInfo(BitRateInfo bitRateInfo) {
            this.bitRateInfo = bitRateInfo;
            return this;
        }

        public Builder extraInfo(PlayerExtraInfo extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder epgLiveData(EPGLiveData liveData) {
            this.liveData = liveData;
            return this;
        }

        /**
         * Each call makes a new instance from the Builder's current values; the Builder stays
         * usable afterwards.
         */
        public PlayerInfo build() {
            return new PlayerInfo(this);
        }

        public Builder feedId(String feedId) {
            this.feedId = feedId;
            return this;
        }

        public Builder adid(int adid) {
            this.adid = adid;
            return this;
        }

        public Builder codecType(int codecType) {
            this.codecType = codecType;
            return this;
        }
    }
}
