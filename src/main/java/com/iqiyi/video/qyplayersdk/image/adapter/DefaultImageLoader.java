/*
 * Adapter that loads images through DefaultLoader instead of Fresco. Each overload tags the view
 * with the url, then asks DefaultLoader to load for that view and, where needed, turns its
 * ImageListener callbacks into ImageResultListener calls, placeholders and error images. It
 * overrides every overload of BaseImageLoader, so none of the base wrappers run here. cancel
 * pauses DefaultLoader through a static call, not per view.
 */
package com.iqiyi.video.qyplayersdk.image.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.iqiyi.video.qyplayersdk.image.BaseImageLoader;
import com.iqiyi.video.qyplayersdk.image.PlayerDrawView;
import com.iqiyi.video.qyplayersdk.image.defautimage.DefaultLoader;
import com.iqiyi.video.qyplayersdk.image.listener.ImageResultListener;
import com.iqiyi.video.qyplayersdk.image.view.CircleDrawable;
import com.iqiyi.video.qyplayersdk.image.view.RoundDrawable;

public class DefaultImageLoader extends BaseImageLoader {

    public DefaultImageLoader(Context mContext) {
        // Storing the context directly means a later isInit call would not run init, which is
        // empty here anyway.
        this.mContext = mContext;
    }

    @Override
    public void init() {
    }

    @Override
    public void setImageUrl(PlayerDrawView imageView, String url, Object... param) {
        // The url is attached only as the view's tag, since loadImage receives just the view; the
        // extra params are not used.
        imageView.setTag(url);
        DefaultLoader.loadImage(imageView);
    }

    @Override
    public void setImageUrl(final PlayerDrawView imageView, String url, final ImageResultListener listener) {
        imageView.setTag(url);
        DefaultLoader.loadImage(imageView, new DefaultLoader.ImageListener() {
            @Override
            public void onSuccessResponse(Bitmap bitmap, int width, int height, String url, boolean isCached) {
                if (listener != null) {
                    listener.success(bitmap, width, height, url);
                }
            }

            @Override
            public void onErrorResponse(int errorCode) {
                if (listener != null) {
                    // errorCode is dropped, and the caller receives -1 with the url it requested.
                    listener.fail(-1, url);
                }
            }
        }, false);
    }

    @Override
    public void setImageUrl(final PlayerDrawView imageView, String url, final ImageResultListener listener,
                            final boolean roundNotRectangle, final int corner, final boolean hasBorder) {
        imageView.setTag(url);
        DefaultLoader.loadImage(imageView, new DefaultLoader.ImageListener() {
            @Override
            public void onSuccessResponse(Bitmap bitmap, int width, int height, String url, boolean isCached) {
                if (roundNotRectangle) {
                    // The border colour here is 0xFFE1E1E1, unlike the base class, and the view is
                    // updated before the listener is told.
                    imageView.setImageDrawable(new RoundDrawable(bitmap, 0xFFE1E1E1, hasBorder ? 3 : 0, true));
                } else {
                    imageView.setImageDrawable(new CircleDrawable(bitmap, corner * 2, 0));
                }
                if (listener != null) {
                    listener.success(bitmap, width, height, url);
                }
            }

            @Override
            public void onErrorResponse(int errorCode) {
                if (listener != null) {
                    listener.fail(-1, url);
                }
            }
        }, false);
    }

    @Override
    public void setImageUrl(final PlayerDrawView imageView, String url, Drawable defaultDrawable, final Drawable errDrawable) {
        imageView.setTag(url);
        // Applied without a null check, so a null placeholder is passed straight to the view.
        imageView.setImageDrawable(defaultDrawable);
        DefaultLoader.loadImage(imageView, new DefaultLoader.ImageListener() {
            @Override
            public void onSuccessResponse(Bitmap bitmap, int width, int height, String url, boolean isCached) {

            }

            @Override
            public void onErrorResponse(int errorCode) {
                // Only failure is handled: errDrawable replaces the placeholder set above, and no
                // listener is involved.
                imageView.setImageDrawable(errDrawable);
            }
        }, false);
    }

    @Override
    public void setImageUrl(PlayerDrawView imageView, String url, final ImageResultListener listener,
                            Drawable defaultDrawable, final Drawable errDrawable) {
        imageView.setTag(url);
        imageView.setImageDrawable(defaultDrawable);
        DefaultLoader.loadImage(imageView, new DefaultLoader.ImageListener() {
            @Override
            public void onSuccessResponse(Bitmap bitmap, int width, int height, String url, boolean isCached) {
                if (listener != null) {
                    listener.success(bitmap, width, height, url);
                }
            }

            @Override
            public void onErrorResponse(int errorCode) {
                // The error image is set before the listener hears of the failure, so a listener
                // that changes the view has the last word.
                imageView.setImageDrawable(errDrawable);
                if (listener != null) {
                    listener.fail(-1, url);
                }
            }
        }, false);
    }


    @Override
    public void cancel() {
        // Nothing in this class sets the pause back to false.
        DefaultLoader.setPauseWork(true);
    }

    @Override
    public void onDestroy() {

    }
}
