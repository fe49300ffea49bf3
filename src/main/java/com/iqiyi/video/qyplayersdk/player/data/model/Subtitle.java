/*
 * Pairs a subtitle type code with its display language. The language is looked up once, at
 * construction, in a fixed static table keyed by the codes 1 to 17.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import android.util.SparseArray;

/**
 * 播放视频源对应的字幕语言信息.
 */
public final class Subtitle {
    /**
     * The capacity of 17 matches the seventeen entries put in the static block below. Keys are the
     * type codes and values are the display names.
     */
    private static final SparseArray<String> SUBTITLES = new SparseArray<>(17);
    static {
        SUBTITLES.put(1, "中文简体");
        SUBTITLES.put(2, "中文繁体");
        SUBTITLES.put(3, "英文");
        SUBTITLES.put(4, "韩文");
        SUBTITLES.put(5, "日文");
        SUBTITLES.put(6, "法文");
        SUBTITLES.put(7, "俄文");
        SUBTITLES.put(8, "中英文");
        SUBTITLES.put(9, "中韩文");
        SUBTITLES.put(10, "中日文");
        SUBTITLES.put(11, "中法文");
        SUBTITLES.put(12, "中俄文");
        SUBTITLES.put(13, "繁英文");
        SUBTITLES.put(14, "繁韩文");
        SUBTITLES.put(15, "繁日文");
        SUBTITLES.put(16, "繁法文");
        SUBTITLES.put(17, "繁俄文");
    }

    /**
     * 字幕类型。
     */
    private final int mType;
    /**
     * 字幕主要用于展示，所以需要提供语言说明.
     */
    private final String mLanguage;

    /**
     * 根据字幕语言类型构造字幕对象.
     * @param type 字幕的类型.
     */
    public Subtitle(int type) {
        mType = type;
        // Codes outside 1 to 17 have no entry, so SparseArray.get returns null and getLanguage
        // returns null. For example, new Subtitle(0) keeps type 0 and has no language.
        mLanguage = SUBTITLES.get(type);
    }

    public int getType() {
        return mType;
    }

    public String getLanguage() {
        return mLanguage;
    }
}
