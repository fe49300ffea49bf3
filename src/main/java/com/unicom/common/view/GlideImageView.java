/*
 * Plain ImageView that carries three extra values for its callers: a Glide SimpleTarget for
 * bitmaps, an image URL and an int named resInfo. Each is set and read through its own accessor
 * pair. Nothing in the class loads images or reacts when these values change, so callers must keep
 * them in step with what the view shows.
 */
package com.unicom.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;

public class GlideImageView extends ImageView {
    private SimpleTarget<Bitmap> bitmapTarget;
    private String imageUrl;
    private int resInfo;

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleTarget<Bitmap> getBitmapTarget() {
        return bitmapTarget;
    }

    public void setBitmapTarget(SimpleTarget<Bitmap> bitmapTarget) {
        this.bitmapTarget = bitmapTarget;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getResInfo() {
        return resInfo;
    }

    public void setResInfo(int resInfo) {
        this.resInfo = resInfo;
    }
}
