/*
 * Carries one live-playback record of strings, times, flags and ids, built through the nested
 * Builder. The constructor copies each of the 17 builder fields, and the class has only getters,
 * so an instance does not change after it is built. To change a value, load the instance into a
 * new Builder with copyFrom, set the field and build again. The class is Serializable, but
 * bossInfo is transient, so a deserialized copy returns null from getBossInfo.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import java.io.Serializable;

public class EPGLiveData implements Serializable {

    private String msgType;
    private boolean canReplay;
    private String failType;
    private String vrsResult;
    private long liveDuration;
    private boolean isLiving;
    private String channelId;
    private long startTime;
    private long endTime;
    private long serverTime;
    private long updateServerTime;
    private String tvId;
    private String vodId;
    private int qd;
    private int pd;
    private boolean isCharge;
    /**
     * Transient, so it is left out of Java serialization; only the other 16 fields survive a
     * serialize and deserialize round trip.
     */
    private transient BossInfo bossInfo;

    /**
     * Fields the builder never set arrive as null, false or 0.
     */
    public EPGLiveData(Builder builder) {
        this.msgType = builder.msgType;
        this.canReplay = builder.canReplay;
        this.failType = builder.failType;
        this.vrsResult = builder.vrsResult;
        this.liveDuration = builder.liveDuration;
        this.isLiving = builder.isLiving;
        this.channelId = builder.channelId;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.serverTime = builder.serverTime;
        this.updateServerTime = builder.updateServerTime;
        this.tvId = builder.tvId;
        this.vodId = builder.vodId;
        this.qd = builder.qd;
        this.pd = builder.pd;
        this.isCharge = builder.is_charge;
        this.bossInfo = builder.bossInfo;
    }

    public String getMsgType() {
        return msgType;
    }

    public boolean isCanReplay() {
        return canReplay;
    }

    public String getFailType() {
        return failType;
    }

    public String getVrsResult() {
        return vrsResult;
    }

    public long getLiveDuration() {
        return liveDuration;
    }

    public boolean isLiving() {
        return isLiving;
    }

    public String getChannelId() {
        return channelId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getUpdateServerTime() {
        return updateServerTime;
    }

    public String getTvId() {
        return tvId;
    }

    public String getVodId() {
        return vodId;
    }

    public int getQd() {
        return qd;
    }

    public int getPd() {
        return pd;
    }

    public boolean isCharge() {
        return isCharge;
    }

    /**
     * Returns the same BossInfo reference the builder held, not a copy.
     */
    public BossInfo getBossInfo() {
        return bossInfo;
    }

    /**
     * Lists every field; bossInfo prints through its own toString, or as null when absent.
     */
    @Override
    public String toString() {
        return "EPGLiveData{" +
                "msgType='" + msgType + '\'' +
                ", canReplay=" + canReplay +
                ", failType='" + failType + '\'' +
                ", vrsResult='" + vrsResult + '\'' +
                ", liveDuration=" + liveDuration +
                ", isLiving=" + isLiving +
                ", channelId='" + channelId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", serverTime=" + serverTime +
                ", updateServerTime=" + updateServerTime +
                ", tvId='" + tvId + '\'' +
                ", vodId='" + vodId + '\'' +
                ", qd=" + qd +
                ", pd=" + pd +
                ", isCharge=" + isCharge +
                ", bossInfo=" + bossInfo +
                '}';
    }

    /**
     * Mutable staging area in which each setter returns this so calls can chain.
     */
    public static class Builder {

        private String msgType;

        private boolean canReplay;

        private String failType;

        private String vrsResult;

        private long liveDuration;

        private boolean isLiving;

        private String channelId;

        private long startTime;

        private long endTime;

        private long serverTime;

        private long updateServerTime;

        private String tvId;

        private String vodId;

        private int qd;

        private int pd;

        private boolean is_charge;

        private transient BossInfo bossInfo;

        /**
         * Copies all 17 fields through the chained setters, so new
         * Builder().copyFrom(old).isLiving(false).build() gives a copy that differs only in
         * isLiving. data must not be null, since its getters are called directly, and bossInfo is
         * copied by reference.
         */
        public Builder copyFrom(EPGLiveData data) {
            this.msgType(data.getMsgType())
                    .canReplay(data.isCanReplay())
                    .failType(data.getFailType())
                    .vrsResult(data.getVrsResult())
                    .liveDuration(data.getLiveDuration())
                    .isLiving(data.isLiving())
                    .channelId(data.getChannelId())
                    .startTime(data.getStartTime())
                    .endTime(data.getEndTime())
                    .serverTime(data.getServerTime())
                    .updateServerTime(data.getUpdateServerTime())
                    .tvId(data.getTvId())
                    .vodId(data.getVodId())
                    .qd(data.getQd())
                    .pd(data.getPd())
                    .isCharge(data.isCharge())
                    .bossInfo(data.getBossInfo());
            return this;
        }

        public Builder msgType(String msgType) {
            this.msgType = msgType;
            return this;
        }

        public Builder canReplay(boolean canReplay) {
            this.canReplay = canReplay;
            return this;
        }

        public Builder failType(String failType) {
            this.failType = failType;
            return this;
        }

        public Builder vrsResult(String vrsResult) {
            this.vrsResult = vrsResult;
            return this;
        }

        /**
         * Durations and times are stored as given, with no check that start comes before end.
         */
        public Builder liveDuration(long liveDuration) {
            this.liveDuration = liveDuration;
            return this;
        }

        public Builder isLiving(boolean isLiving) {
            this.isLiving = isLiving;
            return this;
        }

        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder startTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder endTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder serverTime(long serverTime) {
            this.serverTime = serverTime;
            return this;
        }

        public Builder updateServerTime(long updateServerTime) {
            this.updateServerTime = updateServerTime;
            return this;
        }

        public Builder tvId(String tvId) {
            this.tvId = tvId;
            return this;
        }

        public Builder vodId(String vodId) {
            this.vodId = vodId;
            return this;
        }

        public Builder qd(int qd) {
            this.qd = qd;
            return this;
        }

        public Builder pd(int pd) {
            this.pd = pd;
            return this;
        }

        /**
         * Stores into is_charge, the one builder field whose name differs from the matching
         * EPGLiveData field, isCharge.
         */
        public Builder isCharge(boolean isCharge) {
            this.is_charge = isCharge;
            return this;
        }

        public Builder bossInfo(BossInfo bossInfo) {
            this.bossInfo = bossInfo;
            return this;
        }

        /**
         * Each call creates a new instance from the current values and leaves the builder
         * unchanged, so the builder can be reused; every instance built this way shares the same
         * BossInfo reference.
         */
        public EPGLiveData build() {
            return new EPGLiveData(this);
        }
    }
}
