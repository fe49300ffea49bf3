/*
 * Alternative BaseImageLoader that hands loading to DefaultLoader, tagging the view with its url
 * before each loadImage call. The listener overloads translate DefaultLoader.ImageListener
 * callbacks into ImageResultListener calls and report every failure as -1. The rounded overload
 * also installs a RoundDrawable or CircleDrawable on success. init and onDestroy do nothing, and
 * cancel only pauses DefaultLoader work.
 */
package org.teldetix.video.image.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import org.teldetix.video.image.BaseImageLoader;
import org.teldetix.video.image.PlayerDraweView;
import org.teldetix.video.image.defautimage.DefaultLoader;
import org.teldetix.video.image.listener.ImageResultListener;
import org.teldetix.video.image.view.CircleDrawable;
import org.teldetix.video.image.view.RoundDrawable;

public class DefaultImageLoader extends BaseImageLoader {

    /**
     * Sets mContext directly, so BaseImageLoader.isInit will not call init for this loader.
     */
    public DefaultImageLoader(Context context) {
        this.mContext = context;
    }

    @Override
    public void init() {
    }


    @Override
    public void setImageUrl(final PlayerDraweView imageView, final String url, Object ... param) {
        // The tag is set before loadImage because loadImage receives only the view; param is not
        // used.
        imageView.setTag(url);
        DefaultLoader.loadImage(imageView);
    }

    @Override
    public void setImageUrl(final PlayerDraweView imageView, final String url,
            final ImageResultListener listener) {
        imageView.setTag(url);
        // Every listener-based load in this class passes the same trailing false.
        DefaultLoader.loadImage(imageView, new DefaultLoader.ImageListener() {
            @Override
            public void onSuccessResponse(Bitmap bitmap, int width, int height, String url,
                    boolean isImmediate) {
                // Forwards DefaultLoader's width and height unchanged; isImmediate is not passed
                // on.
                if (listener != null)
                    listener.success(bitmap, width, height, url);
            }

            @Override
            public void onErrorResponse(int errorCode) {
                if (listener != null)
                    listener.fail(-1, url);
            }
        }, false);
    }

    @Override
    public void setImageUrl(final PlayerDraweView imageView, final String url,
            final ImageResultListener listener, final boolean isRound, final int circleRadius,
            final boolean isBorder) {
        imageView.setTag(url);
        DefaultLoader.loadImage(imageView, new DefaultLoader.ImageListener() {
            @Override
            public void onSuccessResponse(Bitmap bitmap, int width, int height, String url,
                    boolean isImmediate) {
                if (isRound) {
                    // Same drawable choice as BaseImageLoader but with 0xffe1e1e1 as the second
                    // RoundDrawable argument; circleRadius 15 gives a CircleDrawable sized 30.
                    imageView.setImageDrawable(new RoundDrawable(bitmap, 0xffe1e1e1, isBorder ? 3 : 0, true));
                } else {
                    imageView.setImageDrawable(new CircleDrawable(bitmap, circleRadius * 2, 0));
                }
                if (listener != null)
                    listener.success(bitmap, width, height, url);
            }

            @Override
            public void onErrorResponse(int errorCode) {
                if (listener != null)
                    listener.fail(-1, url);
            }
        }, false);
    }

    @Override
    public void setImageUrl(final PlayerDraweView imageView, String url,
            final Drawable defaultDrawable, final Drawable errDrawable) {
        imageView.setTag(url);
        // Applied unconditionally, so a null defaultDrawable clears the current image before the
        // load.
        imageView.setImageDrawable(defaultDrawable);
        DefaultLoader.loadImage(imageView, new DefaultLoader.ImageListener() {
            @Override
            public void onSuccessResponse(Bitmap bitmap, int width, int height, String url,
                    boolean isImmediate) {

            }

            @Override
            public void onErrorResponse(int errorCode) {
                imageView.setImageDrawable(errDrawable);
            }
        }, false);
    }

    @Override
    public void setImageUrl(final PlayerDraweView imageView, final String url,
            final ImageResultListener listener, final Drawable defaultDrawable,
            final Drawable errDrawable) {
        imageView.setTag(url);
        imageView.setImageDrawable(defaultDrawable);
        DefaultLoader.loadImage(imageView, new DefaultLoader.ImageListener() {
            @Override
            public void onSuccessResponse(Bitmap bitmap, int width, int height, String url,
                    boolean isImmediate) {
                if (listener != null)
                    listener.success(bitmap, width, height, url);
            }

            @Override
            public void onErrorResponse(int errorCode) {
                // The error drawable is shown before the listener hears -1.
                imageView.setImageDrawable(errDrawable);
                if (listener != null)
                    listener.fail(-1, url);
            }
        }, false);
    }

    /**
     * 取消所有请求
     */
    @Override
    public void cancel() {
        // Pauses DefaultLoader work through a global switch rather than cancelling individual
        // requests.
        DefaultLoader.setPauseWork(true);
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {

    }


}
