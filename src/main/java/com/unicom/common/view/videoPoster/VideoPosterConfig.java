/*
 * Holds the drawables a poster view draws with: the two corner icons, the right label's background
 * and the fallback poster used when no bitmap is shown, plus a name color. Setters for the
 * drawables return this so calls can be chained; each drawable left null is skipped when drawing.
 */
package com.unicom.common.view.videoPoster;

import android.graphics.drawable.Drawable;

public class VideoPosterConfig {
    private Drawable leftIcon;
    private Drawable rightIcon;
    private Drawable rightLabelBg;
    private Drawable defaultPoster;
    private int videoNameColor;

    public int getVideoNameColor() {
        return videoNameColor;
    }

    public void setVideoNameColor(int videoNameColor) {
        this.videoNameColor = videoNameColor;
    }

    public Drawable getLeftIcon() {
        return leftIcon;
    }

    public Drawable getRightIcon() {
        return rightIcon;
    }

    public Drawable getRightLabelBg() {
        return rightLabelBg;
    }

    public Drawable getDefaultPoster() {
        return defaultPoster;
    }

    public VideoPosterConfig setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
        return this;
    }

    public VideoPosterConfig setRightIcon(Drawable rightIcon) {
        this.rightIcon = rightIcon;
        return this;
    }

    public VideoPosterConfig setRightLabelBg(Drawable rightLabelBg) {
        this.rightLabelBg = rightLabelBg;
        return this;
    }

    public VideoPosterConfig setDefaultPoster(Drawable defaultPoster) {
        this.defaultPoster = defaultPoster;
        return this;
    }
}
