/*
 * Carries per-play options alongside the album data: a play address and its type, a video name, a
 * signature string, a source number, flags for saving the playback record and for uploading the VV
 * event, and a record time. Values enter only through the nested Builder, whose build passes
 * itself to the constructor. copyFrom loads an existing instance back into a Builder so that a
 * variant can be built.
 */
package com.iqiyi.video.qyplayersdk.model;

import java.io.Serializable;

/**
 * 额外信息
 */
public class PlayerExtraInfo implements Serializable {
    /**
     * 播放时路径
     */
    private final String playAddress;
    /**
     * 播放路径类型
     */
    private final int playAddressType;

    private final String videoName;

    private final String sigt;

    /**
     * Not final, unlike the four fields above, but no method here changes it or the fields below
     * after construction.
     */
    private int mCupidSource;

    /**
     * 是否记录播放时间
     */
    private boolean mIsSaveRc = true;
    /**
     * 需要手动更新的播放时间
     */
    private int saveRcTime;

    /**
     * 是否向后台上传VV事件
     */
    private boolean mIsNeedUploadVV = true;

    /**
     * Every field is taken from the Builder, so the true defaults for the two flags come from the
     * Builder's own initialisers.
     */
    public PlayerExtraInfo(Builder builder) {
        playAddress = builder.playAddress;
        playAddressType = builder.playAddressType;
        videoName = builder.videoName;
        sigt = builder.sigt;
        mCupidSource = builder.cupidSource;
        mIsSaveRc = builder.isSaveRc;
        saveRcTime = builder.saveRcTime;
        mIsNeedUploadVV = builder.isNeedUploadVV;
    }

    public int getPlayAddressType() {
        return playAddressType;
    }

    public String getPlayAddress() {
        return playAddress;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getSigt() {
        return sigt;
    }

    public int getCupidSource() {
        return mCupidSource;
    }

    public boolean isSaveRc() {
        return mIsSaveRc;
    }

    public int getSaveRcTime() {
        return saveRcTime;
    }

    public boolean isNeedUploadVV() {
        return mIsNeedUploadVV;
    }

    /**
     * Defaults are isSaveRc and isNeedUploadVV true, playAddressType, cupidSource and saveRcTime
     * 0, and the strings null.
     */
    public static class Builder {
        /**
         * 播放路径
         */
        private String playAddress;
        /**
         * 播放路径类型
         */
        private int playAddressType;
        /**
         * 视频名称
         */
        private String videoName;
        /**
         * (短视频)签名认证
         */
        private String sigt;

        private int cupidSource;

        /**
         * 是否记录播放时间
         */
        private boolean isSaveRc = true;
        /**
         * 需要手动更新的播放时间
         */
        private int saveRcTime;

        /**
         * 是否向后台上传VV事件
         */
        private boolean isNeedUploadVV = true;

        /**
         * Copies all eight values from the given instance and returns this; calls made before it
         * are overwritten, so overrides belong after it. A null argument throws
         * NullPointerException.
         */
        public Builder copyFrom(PlayerExtraInfo playerExtraInfo) {
            return playAddress(playerExtraInfo.getPlayAddress())
                    .playAddressType(playerExtraInfo.getPlayAddressType())
                    .videoName(playerExtraInfo.getVideoName())
                    .sigt(playerExtraInfo.getSigt())
                    .cupidSource(playerExtraInfo.getCupidSource())
                    .saveRc(playerExtraInfo.isSaveRc())
                    .saveRcTime(playerExtraInfo.getSaveRcTime())
                    .isNeedUploadVV(playerExtraInfo.isNeedUploadVV());
        }

        /**
         * 播放路径
         *
         * @param playAddress
         * @return
         */
        public Builder playAddress(String playAddress) {
            this.playAddress = playAddress;
            return this;
        }

        /**
         * 播放路径类型
         *
         * @param playAddressType
         * @return
         */
        public Builder playAddressType(int playAddressType) {
            this.playAddressType = playAddressType;
            return this;
        }

        /**
         * 视频名称
         *
         * @param videoName
         * @return
         */
        public Builder videoName(String videoName) {
            this.videoName = videoName;
            return this;
        }

        /**
         * (短视频)签名认证
         *
         * @param sigt
         * @return
         */
        public Builder sigt(String sigt) {
            this.sigt = sigt;
            return this;
        }

        public Builder cupidSource(int source) {
            this.cupidSource = source;
            return this;
        }

        public Builder saveRc(boolean isSaveRc) {
            this.isSaveRc = isSaveRc;
            return this;
        }

        /**
         * Only stores the value; nothing here ties it to isSaveRc, so it is kept even when
         * saveRc(false) is set.
         */
        public Builder saveRcTime(int saveRcTime) {
            this.saveRcTime = saveRcTime;
            return this;
        }

        /**
         * 是否向后台上传VV事件。
         * <p>
         * 默认上传vv。
         *
         * @param isNeedUploadVV
         * @return
         */
        public Builder isNeedUploadVV(boolean isNeedUploadVV) {
            // Only an explicit false turns the upload flag off, because the field starts as true.
            this.isNeedUploadVV = isNeedUploadVV;
            return this;
        }

        /**
         * Each call makes a new instance from the Builder's current values; the Builder stays
         * usable afterwards.
         */
        public PlayerExtraInfo build() {
            return new PlayerExtraInfo(this);
        }
    }
}
