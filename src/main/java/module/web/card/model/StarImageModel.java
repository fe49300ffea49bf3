/*
 * Holds the data for one search image card: a title, an image URL, a corner drawable, a text tag
 * and a site flag. All of these are set and read through plain accessors. setTagName keeps the tag
 * text and its emptiness flag in step.
 */
package module.web.card.model;

import android.graphics.drawable.Drawable;

import common.utils.tool.Utils;

public class StarImageModel {
    private String title;
    private String tagName;
    /**
     * Holds a Drawable object, not a resource id.
     */
    private Drawable tagDrawableResId;
    private String imgUrl;
    private boolean isQiyi;
    /**
     * Stays false until setTagName runs, then caches Utils.isEmptyOrNull of that tag.
     */
    private boolean isTagNameEmpty;

    public void setTagName(String tagName) {
        this.tagName = tagName;
        this.isTagNameEmpty = Utils.isEmptyOrNull(tagName);
    }

    public boolean isTagNameEmpty() {
        return isTagNameEmpty;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagDrawableResId(Drawable tagDrawableResId) {
        this.tagDrawableResId = tagDrawableResId;
    }

    public Drawable getTagDrawableResId() {
        return tagDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQiyi(boolean qiyi) {
        isQiyi = qiyi;
    }

    public String getTitle() {
        return title;
    }

    public boolean isQiyi() {
        return isQiyi;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
