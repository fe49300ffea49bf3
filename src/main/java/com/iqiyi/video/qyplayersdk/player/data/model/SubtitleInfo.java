/*
 * Holds the selected subtitle and the list of all subtitles on offer. Both are plain references
 * that the setters can replace at any time.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import java.util.List;

/**
 * 播放节目信息中包含的字幕信息.
 */
public class SubtitleInfo {
    /**
     * 当前选中的字幕.
     */
    private Subtitle mCurrentSubtitle;
    /**
     * 支持的所有字幕列表.
     */
    private List<Subtitle> mAllSubtitles;

    /**
     * Leaves both fields null until the setters are called.
     */
    public SubtitleInfo() {
    }

    public SubtitleInfo(Subtitle currentSubtitle, List<Subtitle> allSubtitles) {
        this.mCurrentSubtitle = currentSubtitle;
        // The list reference is stored as given, so later changes the caller makes to that list
        // show through getAllSubtitles.
        this.mAllSubtitles = allSubtitles;
    }

    public Subtitle getCurrentSubtitle() {
        return mCurrentSubtitle;
    }

    public void setCurrentSubtitle(Subtitle currentSubtitle) {
        this.mCurrentSubtitle = currentSubtitle;
    }

    public List<Subtitle> getAllSubtitles() {
        return mAllSubtitles;
    }

    public void setAllSubtitles(List<Subtitle> allSubtitles) {
        this.mAllSubtitles = allSubtitles;
    }
}
