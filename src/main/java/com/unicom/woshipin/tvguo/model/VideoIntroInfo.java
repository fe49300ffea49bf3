/*
 * Intro block for a video: name, mark, online time, tags, watch count, good and bad counts, and
 * the user's collect, praise and stamp flags. Tags and sort are stored as arrays but read back as
 * single strings built from at most the first three entries. The good and bad getters never return
 * a negative number.
 */
package com.unicom.woshipin.tvguo.model;

import com.unicom.common.model.BaseItem;

import java.io.Serializable;

public class VideoIntroInfo extends BaseItem implements Serializable {
    private String name;
    private String mark;
    private String onlimeTime;
    /**
     * Stored as an array, but getTags hands back one joined string.
     */
    private String[] tags;
    private String watchs;
    private int good;
    private int bad;
    private boolean isCollected;
    private boolean isPraiseed;
    private boolean isStamped;
    private String[] sort;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getOnlimeTime() {
        return onlimeTime;
    }

    public void setOnlimeTime(String onlimeTime) {
        this.onlimeTime = onlimeTime;
    }

    /**
     * Concatenates at most the first three tags with no separator between them. A null array gives
     * an empty result. For example, {"a","b","c","d"} yields "abc" and {"x"} yields "x".
     */
    public String getTags() {
        int maxLimitSize = 3;
        String mTagStr = "";
        if (tags != null) {
            // Both branches run the same loop and differ only in the bound, so together they visit
            // min(length, 3) elements.
            if (tags.length > maxLimitSize) {
                for (int i = 0; i < maxLimitSize; i++) {
                    mTagStr += (tags[i]);
                }
            } else {
                for (int i = 0; i < tags.length; i++) {
                    mTagStr += (tags[i]);
                }
            }
        }
        return mTagStr;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getWatchs() {
        return watchs;
    }

    public void setWatchs(String watchs) {
        this.watchs = watchs;
    }

    /**
     * Negative stored counts read back as 0, so -5 returns 0 and 12 returns 12. setGood still
     * stores the raw value.
     */
    public int getGood() {
        return good >= 0 ? good : 0;
    }

    public void setGood(int good) {
        this.good = good;
    }

    /**
     * Clamps the same way as getGood: a stored -1 reads as 0.
     */
    public int getBad() {
        return bad >= 0 ? bad : 0;
    }

    public void setBad(int bad) {
        this.bad = bad;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public boolean isPraiseed() {
        return isPraiseed;
    }

    public void setPraiseed(boolean isPraiseed) {
        this.isPraiseed = isPraiseed;
    }

    public boolean isStamped() {
        return isStamped;
    }

    public void setStamped(boolean isStamped) {
        this.isStamped = isStamped;
    }

    /**
     * 获取视频相关栏目（最多拼接3个）
     */
    public String getSort() {
        // Uses the same joining rule as getTags: no separator, and a null array gives an empty
        // result. For example, {"a","b"} yields "ab".
        int maxLimitSize = 3;
        String mRelativeColumn = "";
        if (sort != null) {
            if (sort.length > maxLimitSize) {
                for (int i = 0; i < maxLimitSize; i++) {
                    mRelativeColumn += (sort[i]);
                }
            } else {
                for (int i = 0; i < sort.length; i++) {
                    mRelativeColumn += (sort[i]);
                }
            }
        }
        return mRelativeColumn;
    }

    /**
     * Each call replaces the whole array. getSort reads the array on every call, so later changes
     * show up at once.
     */
    public void setSort(String[] sort) {
        this.sort = sort;
    }


}
