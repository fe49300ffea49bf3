/*
 * Defines the image-loading contract used by PlayerDraweView and builds most overloads on top of
 * one core three-argument setImageUrl, which the base class throws from, so subclasses must
 * override it. Each convenience overload wraps the caller's listener in an anonymous
 * ImageResultListener, then forwards to that core method. The wrapper either installs a drawable
 * on success or a fallback drawable on failure. isInit records a Context and calls init only while
 * mContext is still null, while cancel and onDestroy are empty hooks for subclasses.
 */
package org.teldetix.video.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import org.teldetix.video.image.listener.ImageResultListener;
import org.teldetix.video.image.view.CircleDrawable;
import org.teldetix.video.image.view.RoundDrawable;

/**
 * 图片加载器基类
 *
 */
public class BaseImageLoader {

    /**
     * Context held by the loader; isInit treats null here as not yet initialised.
     */
    protected Context mContext;

    /**
     * Stores the context and runs init only while mContext is null, so repeated calls do nothing;
     * a loader whose mContext was set beforehand skips init on this path.
     */
    public void isInit(Context context) {
        if (mContext == null) {
            mContext = context;
            init();
        }
    }

    public void init(){
    }


    /**
     * Ignores param and forwards with a listener whose callbacks do nothing, so any result or
     * failure is dropped.
     */
    public void setImageUrl(final PlayerDraweView imageView, String url, Object ... param) {
        setImageUrl(imageView, url, new ImageResultListener() {
            @Override
            public void success(Bitmap bitmap, int width, int height, String url) {

            }

            @Override
            public void fail(int errcode, String url) {

            }
        });
    }


    /**
     * 设置图片
     */
    public void setImageUrl(final PlayerDraweView imageView, final String url,
            final ImageResultListener listener) {
        // Core loading entry point: every wrapping overload in this class ends up here, so a
        // subclass that does not override it fails on its first load with this exception.
        throw new RuntimeException("请实现 setImageUrl(PlayerDraweView imageView, String url, ImageResultListener listener)");
    }

    /**
     *
     * @param isRound
     *            是否按比例圆角
     * @param circleRadius
     *            圆形
     * @param isBorder
     *            是否加边框
     */
    public void setImageUrl(final PlayerDraweView imageView, String url,
                            final ImageResultListener listener, final boolean isRound, final int circleRadius,
                            final boolean isBorder) {
        // On success, isRound installs a RoundDrawable, passing 3 as its third argument only when
        // isBorder; otherwise a CircleDrawable gets circleRadius * 2, so radius 10 gives 20.
        setImageUrl(imageView, url, new ImageResultListener() {
            @Override
            public void success(Bitmap bitmap, int width, int height, String url) {
                if (isRound) {
                    imageView.setImageDrawable(new RoundDrawable(bitmap, -8996352, isBorder ? 3 : 0, true));
                } else {
                    imageView.setImageDrawable(new CircleDrawable(bitmap, circleRadius * 2, 0));
                }
                if (listener != null) {
                    // Reports the bitmap's own dimensions rather than the width and height
                    // received from the core loader.
                    listener.success(bitmap, bitmap.getWidth(), bitmap.getHeight(), url);
                }
            }

            @Override
            public void fail(int errcode, String url) {
                if (listener != null){
                    // The caller always sees code -1, whatever errcode arrived.
                    listener.fail(-1, url);
                }
            }
        });
    }


    public void setImageUrl(PlayerDraweView imageView, String url,
                            final ImageResultListener listener, final float[] radians) {
        // The radii array is not passed on; this behaves like the three-argument overload.
        setImageUrl(imageView, url, listener);
    }

    public void setImageUrl(PlayerDraweView imageView, String url,
            final Drawable defaultDrawable, final Drawable errDrawable) {
        // The placeholder is set synchronously before the load starts; a null placeholder leaves
        // the current image in place.
        if (defaultDrawable != null) {
            imageView.setImageDrawable(defaultDrawable);
        }
        setImageUrl(imageView, url, new ImageResultListener() {
            @Override
            public void success(Bitmap bitmap, int width, int height, String url) {

            }

            @Override
            public void fail(int errcode, String url) {
                // On failure errDrawable replaces the image even when it is null.
                imageView.setImageDrawable(errDrawable);
            }
        });
    }

    public void setImageUrl(PlayerDraweView imageView, String url,
            final ImageResultListener listener, final Drawable defaultDrawable,
            final Drawable errDrawable) {
        if (defaultDrawable != null) {
            imageView.setImageDrawable(defaultDrawable);
        }
        setImageUrl(imageView, url, new ImageResultListener() {
            @Override
            public void success(Bitmap bitmap, int width, int height, String url) {
                if (listener != null) {
                    listener.success(bitmap, bitmap.getWidth(), bitmap.getHeight(), url);
                }
            }

            @Override
            public void fail(int errcode, String url) {
                // A null errDrawable leaves the placeholder showing, and the caller's listener is
                // not told about the failure.
                if (errDrawable != null){
                    imageView.setImageDrawable(errDrawable);
                }
            }
        });
    }

    /**
     * 取消所有请求
     */
    public void cancel() {
    }

    /**
     * 释放资源
     */
    public void onDestroy(){
    }
}
