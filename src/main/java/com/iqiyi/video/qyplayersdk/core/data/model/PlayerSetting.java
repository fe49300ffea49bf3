/*
 * Immutable player settings built through the nested Builder and turned into core settings by
 * QYPlayerInfoTools.builderSetting.
 */
package com.iqiyi.video.qyplayersdk.core.data.model;

/**
 * 对应SDK内播放器的设置，不包括UI设置
 */

public class PlayerSetting {

    private boolean mSkipTitlesAndTrails;
    private int mCodecType;
    private int mSubtitleLang;
    private int mSubtitleRender;

    /**
     * Copies the builder's values, so later builder calls do not change a setting that was already
     * built.
     */
    private PlayerSetting(Builder builder) {
        mSkipTitlesAndTrails = builder.skipTitlesAndTrails;
        mCodecType = builder.codecType;
        mSubtitleLang = builder.subtitleLang;
        mSubtitleRender = builder.subtitleRender;
    }

    public boolean isSkipTitlesAndTrails() {
        return mSkipTitlesAndTrails;
    }

    public int getCodecType() {
        return mCodecType;
    }

    public int getSubtitleLang() {
        return mSubtitleLang;
    }

    public int getSubtitleRender() {
        return mSubtitleRender;
    }

    /**
     * 该设置非UI操作的设置：解码类型、是否需要跳过片头片尾、用户选择字幕语言、字幕渲染等.
     */
    public static class Builder {
        private boolean skipTitlesAndTrails;
        private int codecType;
        private int subtitleLang;
        private int subtitleRender;

        /**
         * Leaves codecType and subtitleRender at 0; builderSetting treats only codec type -1 as
         * automatic, so a setting from this builder requests decoder 0.
         */
        public Builder() {
        }

        /**
         * The only way to set codec type; pass -1 to let the codec runtime pick the decoder.
         * Subtitle rendering is on by default here, unlike with the no-arg constructor.
         */
        public Builder(int type) {
            codecType = type;
            // 默认需要字幕渲染
            subtitleRender = 1;
        }

        public Builder subtitleLang(int lang) {
            subtitleLang = lang;
            return this;
        }

        public Builder subtitleRender(int render) {
            subtitleRender = render;
            return this;
        }

        public Builder skipTitlesAndTrails(boolean isSkip) {
            skipTitlesAndTrails = isSkip;
            return this;
        }

        public PlayerSetting build() {
            return new PlayerSetting(this);
        }
    }
}
