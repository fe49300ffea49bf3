/*
 * Holds the source and category values attached to one playback. Callers set values on the nested
 * Builder and call build, and the private constructor copies every Builder field into the new
 * instance. copyFrom loads all eleven values of an existing instance into a Builder, so a caller
 * can change one value and build a new instance while the original is only read through its
 * getters. The class is Serializable, so all these fields travel with any serialized form.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import com.iqiyi.video.qyplayersdk.util.PreconditionUtils;

import java.io.Serializable;

/**
 * 播放时的类别信息
 */
public class PlayerStatistics implements Serializable{
    /**
     * This is a fixed serialVersionUID, so changing it makes instances serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = -1443911153417020907L;

    private final int fromType;
    private final int fromSubType;
    private final int categoryId; // 一级分类
    private final String leafCategoryId; // 二级分类
    private final String cardInfo;
    private final String fromCategoryId;
    private final String albumExtInfo;
    private final String bstp;
    private final String ysData;
    private final String isfan;

    /**
     * fv is the only field not declared final, but the shown code assigns it only in the
     * constructor.
     */
    private String fv;

    /**
     * Being private, this constructor can only be reached through Builder.build. Fields are copied
     * as they are, so ints never set on the Builder arrive as 0 and Strings never set arrive as
     * null.
     */
    private PlayerStatistics(Builder builder) {
        this.fromType = builder.fromType;
        this.fromSubType = builder.fromSubType;
        this.categoryId = builder.categoryId;
        this.leafCategoryId = builder.leafCategoryId;
        this.cardInfo = builder.cardInfo;
        this.fromCategoryId = builder.fromCategoryId;
        this.albumExtInfo = builder.albumExtInfo;
        this.bstp = builder.bstp;
        this.ysData = builder.ysData;
        this.fv = builder.fv;
        // isfan takes its value from the Builder field isfun, which is set through isFun.
        this.isfan = builder.isfun;
    }

    public int getFromType() {
        return fromType;
    }

    public int getFromSubType() {
        return fromSubType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getLeafCategoryId() {
        return leafCategoryId;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public String getFromCategoryId() {
        return fromCategoryId;
    }

    public String getAlbumExtInfo() {
        return albumExtInfo;
    }

    public String getBstp() {
        return bstp;
    }

    public String getYsData() {
        return ysData;
    }

    public String getFv() {
        return fv;
    }

    public String getIsfan() {
        return isfan;
    }

    /**
     * A mutable builder whose setters all return the same builder for chaining. build can be
     * called more than once, and each call creates a new instance from the current values.
     */
    public static final class Builder {
        private int fromType;
        private int fromSubType;
        private int categoryId;
        private String leafCategoryId;
        private String cardInfo;
        private String fromCategoryId;
        private String albumExtInfo;
        private String bstp;
        private String ysData;
        private String fv;
        private String isfun;

        /**
         * The instance is passed to PreconditionUtils.requireNonNull before any getter is read.
         * All eleven values are then overwritten, with ys receiving getYsData and isFun receiving
         * getIsfan. Values set on the builder before this call are lost, while setters chained
         * after it override the copied values; PlayDataUtils does this with categoryId.
         */
        public final Builder copyFrom(PlayerStatistics instance) {
            PreconditionUtils.requireNonNull(instance, "instance");
            return this.fromType(instance.getFromType())
                    .fromSubType(instance.getFromSubType())
                    .categoryId(instance.getCategoryId())
                    .leafCategoryId(instance.getLeafCategoryId())
                    .cardInfo(instance.getCardInfo())
                    .fromCategoryId(instance.getFromCategoryId())
                    .albumExtInfo(instance.getAlbumExtInfo())
                    .bstp(instance.getBstp())
                    .ys(instance.getYsData())
                    .fv(instance.getFv())
                    .isFun(instance.getIsfan());
        }

        public final Builder fromType(int fromType) {
            this.fromType = fromType;
            return this;
        }

        public final Builder fromSubType(int fromSubType) {
            this.fromSubType = fromSubType;
            return this;
        }

        public final Builder categoryId(int categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public final Builder leafCategoryId(String leafCategoryId) {
            this.leafCategoryId = leafCategoryId;
            return this;
        }

        public final Builder cardInfo(String cardInfo) {
            this.cardInfo = cardInfo;
            return this;
        }

        public final Builder fromCategoryId(String fromCategoryId) {
            this.fromCategoryId = fromCategoryId;
            return this;
        }

        public final Builder albumExtInfo(String albumExtInfo) {
            this.albumExtInfo = albumExtInfo;
            return this;
        }

        public final Builder bstp(String bstp) {
            this.bstp = bstp;
            return this;
        }

        public final Builder ys(String ys) {
            this.ysData = ys;
            return this;
        }

        public final Builder fv(String fv){
            this.fv = fv;
            return this;
        }

        public Builder isFun(String isfun){
            this.isfun = isfun;
            return this;
        }

        /**
         * Builder state stays in place after this call, so later setter calls followed by another
         * build produce a second, independent instance.
         */
        public PlayerStatistics build() {
            return new PlayerStatistics(this);
        }
    }
}
