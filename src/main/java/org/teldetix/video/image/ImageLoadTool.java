/*
 * Process-wide facade that forwards every image call to a single current BaseImageLoader. The
 * singleton is created on the first getInstance call, starting with a FrescoLoader built on the
 * shared player context and initialised at once. bindAdapter can later swap in another loader
 * after destroying the previous one. Every forwarding method silently does nothing while no loader
 * is bound.
 */
package org.teldetix.video.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.teldetix.video.image.adapter.FrescoLoader;
import org.teldetix.video.image.listener.ImageResultListener;
import org.teldetix.video.mode.PlayerGlobalStatus;

/**
 * 图片加载的代理类，负责把接口转发给当前绑定的加载器
 *
 */
public class ImageLoadTool {

    /**
     * Current delegate; it becomes null when bindAdapter receives a null loader, which turns every
     * call into a no-op.
     */
    private BaseImageLoader imageLoader;
    private static ImageLoadTool _instance;

    /**
     * Uses the global player context, not the context argument.
     */
    private ImageLoadTool(Context context) {
        Context pContext = PlayerGlobalStatus.playerGlobalContext;
        imageLoader = new FrescoLoader(pContext);
        imageLoader.init();
    }

    /**
     * Creates the instance on first use; later calls return that same instance whatever context
     * they pass.
     */
    public static ImageLoadTool getInstance(Context context) {
        if (_instance == null)
            _instance = new ImageLoadTool(context);
        return _instance;
    }

    /**
     * 绑定
     */
    public void bindAdapter(BaseImageLoader loader, int adpterType) {
        // The old loader is destroyed and dropped first, so passing null unbinds without a
        // replacement; a new loader is initialised before any call reaches it.
        if (imageLoader != null) {
            imageLoader.onDestroy();
            imageLoader = null;
        }
        if (loader != null) {
            imageLoader = loader;
            imageLoader.init();
        }
    }


    public void setImageUrl(PlayerDraweView imageView, String url, Object ... param){
        if (imageLoader != null)
            imageLoader.setImageUrl(imageView, url, param);
    }

    /**
     * 设置图片
     */
    public void setImageUrl(PlayerDraweView imageView, final String url,
                            final ImageResultListener listener) {
        if (imageLoader != null)
            imageLoader.setImageUrl(imageView, url, listener);
    }

    public void setImageUrl(PlayerDraweView imageView, String url,
                            final ImageResultListener listener, boolean isRound, int circleRadius,
                            boolean isBorder) {
        if (imageLoader != null)
            imageLoader.setImageUrl(imageView, url, listener, isRound, circleRadius, isBorder);
    }


    public void setImageUrl(PlayerDraweView imageView, String url,
                            final ImageResultListener listener, final float[] radians) {
        if (imageLoader != null)
            imageLoader.setImageUrl(imageView, url, listener, radians);
    }

    public void setImageUrl(PlayerDraweView imageView, String url,
            final Drawable defaultDrawable, final Drawable errDrawable) {
        if (imageLoader != null)
            imageLoader.setImageUrl(imageView, url, defaultDrawable, errDrawable);
    }

    /**
     * 设置图片
     */
    public void setImageUrl(PlayerDraweView imageView, final String url,
                            final ImageResultListener listener, final Drawable defaultDrawable,
                            final Drawable errDrawable) {
        if (imageLoader != null)
            imageLoader.setImageUrl(imageView, url, listener, defaultDrawable, errDrawable);
    }

    /**
     * 取消所有请求
     */
    public void cancel() {
        // Only reaches the bound loader; with none bound, nothing is cancelled.
        if(imageLoader != null)
            imageLoader.cancel();
    }
}
