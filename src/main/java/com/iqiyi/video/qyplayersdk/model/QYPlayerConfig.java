/*
 * Holds player display and decoding choices (orientation, surface kind, codec, title skipping, ad
 * UI strategy, scale mode and async play on mobile networks), fixed when build() runs. The private
 * constructor copies the seven Builder values, and the class has no setters, so a caller who wants
 * a variant uses new Builder().copyFrom(existing), changes what they need and builds again.
 * DEFAULT is built from a Builder with no setter calls.
 */
package com.iqiyi.video.qyplayersdk.model;

/**
 * 播放器配制属性
 * 因为属性可选项较多，所以默认采用Builder模式
 * */
public class QYPlayerConfig {
    /**
     * 竖屏
     */
    public static final int ORI_PORT = 1;
    /**
     * 横屏
     */
    public static final int ORI_LAND = 2;

    /**
     * 传统的SurfaceView，为默认设置
     */
    public static final int TYPE_SURFACEVIEW = 1;
    /**
     * TextureView
     */
    public static final int TYPE_TEXTUREVIEW = 2;

    //=========================================================
    //可设置属性
    /**横屏:{@link #ORI_LAND}，竖屏:{@link #ORI_PORT}*/
    private int mSceenOrientation;
    /**硬解，软解{@code -1} 自动化选择，{@code 0} 软解{@code 1} 硬解**/
    private int mCodecType = -1;
    /**SurfaceType: TYPE_SURFACEVIEW，TYPE_TEXTUREVIEW，默认为TYPE_SURFACEVIEW*/
    private int mSurfaceType;
    /**自动跳过片头片尾**/
    private boolean isAutoSkipTitleAndTrailer;
    /**前贴广告是否后台控制,0表示后台控制，1、2、3表示UI控制**/
    private int mAdUIStrategy;
    /**调节播放窗口大小  默认大小0 全屏 铺满 1 全屏 适应屏幕大小 2ViewSize(指定大小)*/
    private int mVideoScaleType;
    /***非wifi 下是否支持async播放*/
    private boolean isAsyncPlayInMobileNetwork;

    /**
     * The mCodecType initializer of -1 is always overwritten here; the Builder's codecType, also
     * -1 by default, is what counts.
     */
    private QYPlayerConfig(Builder builder) {
        this.mSceenOrientation = builder.sceenOrientation;
        this.mSurfaceType = builder.surfaceType;
        this.mCodecType = builder.codecType;
        this.isAutoSkipTitleAndTrailer = builder.autoSkipTitleAndTrailer;
        this.mAdUIStrategy = builder.adUIStrategy;
        this.mVideoScaleType = builder.videoScaleType;
        this.isAsyncPlayInMobileNetwork = builder.isAsyncPlayInMobileNetwork;
    }

    /**默认配置属性，用于常规播放*/
    public static final QYPlayerConfig DEFAULT = new Builder().build();

    public int getSceenOrientation() {
        return mSceenOrientation;
    }

    public int getSurfaceType() {
        return mSurfaceType;
    }

    public int getCodecType() {
        return mCodecType;
    }

    public boolean isAutoSkipTitleAndTrailer() {
        return isAutoSkipTitleAndTrailer;
    }

    public int getAdUIStrategy() {
        return mAdUIStrategy;
    }

    public int getVideoScaleType() {
        return mVideoScaleType;
    }

    public boolean isAsyncPlayInMobileNetwork() {
        return isAsyncPlayInMobileNetwork;
    }

    /**
     * Defaults: orientation 1 (ORI_PORT), surface 1 (TYPE_SURFACEVIEW), codec -1 (automatic
     * choice), ad strategy 0 (backend decides), scale 0, no title skipping and no async play on
     * mobile networks. DEFAULT carries exactly these values.
     */
    public static class Builder {
        /**横屏:{@link #ORI_LAND}，竖屏:{@link #ORI_PORT}*/
        private int sceenOrientation = 1;
        private int surfaceType = 1;
        private int codecType = -1;
        private boolean autoSkipTitleAndTrailer ;
        private int adUIStrategy ;
        private int videoScaleType = 0;
        private boolean isAsyncPlayInMobileNetwork;

        /**
         * Reads all seven values from the given config and overwrites this Builder's values, then
         * returns the Builder for further chaining; a null config throws NullPointerException at
         * the first getter.
         */
        public Builder copyFrom(QYPlayerConfig playerConfig) {
            this.sceenOrientation(playerConfig.getSceenOrientation())
                    .surfaceType(playerConfig.getSurfaceType())
                    .codecType(playerConfig.getCodecType())
                    .autoSkipTitleAndTrailer(playerConfig.isAutoSkipTitleAndTrailer())
                    .adUIStrategy(playerConfig.getAdUIStrategy())
                    .videoScaleType(playerConfig.getVideoScaleType())
                    .isAsyncPlayInMobileNetwork(playerConfig.isAsyncPlayInMobileNetwork())
            ;
            return this;
        }

        /**
         * No check is made: values other than ORI_PORT or ORI_LAND are stored and passed on as
         * they are. The other setters likewise accept any value.
         */
        public Builder sceenOrientation(int orientation) {
            this.sceenOrientation = orientation;
            return this;
        }

        public Builder surfaceType(int surfaceType) {
            this.surfaceType = surfaceType;
            return this;
        }

        public Builder codecType(int codeType) {
            this.codecType = codeType;
            return this;
        }

        public Builder autoSkipTitleAndTrailer(boolean isSkip) {
            this.autoSkipTitleAndTrailer = isSkip;
            return this;
        }

        /** 设置广告UI策略  0：跟随后端 1：强制不显示广告UI 2：强制显示广告UI的大按钮样式 3：强制显示广告的小按钮样式*/
        public Builder adUIStrategy(int adUIStrategy) {
            this.adUIStrategy = adUIStrategy;
            return this;
        }

        /** 设置窗口大小 0 全屏 铺满 1 全屏 适应屏幕大小 2ViewSize(指定大小)*/
        public Builder videoScaleType(int scaleType) {
            this.videoScaleType = scaleType;
            return this;
        }

        public Builder isAsyncPlayInMobileNetwork(boolean isAsyncPlayInMobileNetwork) {
            this.isAsyncPlayInMobileNetwork = isAsyncPlayInMobileNetwork;
            return this;
        }

        /**
         * Returns a new instance each time; the Builder keeps its values and can build again.
         */
        public QYPlayerConfig build() {
            return new QYPlayerConfig(this);
        }
    }
}
