package com.iqiyi.video.qyplayersdk.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.iqiyi.video.qyplayersdk.image.adapter.FrescoLoader;
import com.iqiyi.video.qyplayersdk.image.listener.ImageResultListener;

import org.teldetix.video.mode.PlayerGlobalStatus;

/**
 * Process-wide facade that forwards each call to the currently bound BaseImageLoader. Every call
 * is skipped silently while no loader is bound.
 */
public class ImageLoadTool {

    private static ImageLoadTool _instance = null;

    private BaseImageLoader imageLoader = null;

    /**
     * The context argument is not used. FrescoLoader is built from
     * PlayerGlobalStatus.playerGlobalContext instead.
     */
    private ImageLoadTool(Context mContext) {
        Context applicationContext = PlayerGlobalStatus.playerGlobalContext;
        imageLoader = new FrescoLoader(applicationContext);
        // init is called directly because FrescoLoader's constructor already set mContext. After
        // that, the inherited isInit will not run init.
        imageLoader.init();
    }

    public static ImageLoadTool getInstance(Context mContext) {
        // Built on the first call. Later calls return the same instance whatever context they
        // pass.
        if (_instance == null) {
            _instance = new ImageLoadTool(mContext);
        }
        return _instance;
    }


    /**
     * 添加适配器
     * @param imageLoader 不同图片加载类
     * @param imageLoaderLibrary 图片类别
     */
    public void bindAdapter(BaseImageLoader imageLoader, int imageLoaderLibrary) {
        // The old loader gets onDestroy before it is replaced. Passing null unbinds it, and every
        // setImageUrl and cancel then does nothing.
        if (this.imageLoader != null) {
            this.imageLoader.onDestroy();
            this.imageLoader = null;
        }
        if (imageLoader != null) {
            this.imageLoader = imageLoader;
            // init is called on every bind, even for a loader that was bound before.
            this.imageLoader.init();
        }
    }


    /**
     * 通过默认网路设置地址
     * @param imageView 目标控件
     * @param url 图片地址
     * @param param 传入参数
     */
    public void setImageUrl(PlayerDrawView imageView, String url, Object... param) {
        if (imageLoader != null) {
            // The varargs array is passed on unchanged. Its meaning depends on the bound loader.
            imageLoader.setImageUrl(imageView, url, param);
        }
    }


    /**
     * 通过默认网路设置地址, 并且获得回调
     * @param imageView 目标控件
     * @param url 图片地址
     * @param listener 监听接口
     */
    public void setImageUrl(PlayerDrawView imageView, String url, ImageResultListener listener) {
        if (imageLoader != null) {
            imageLoader.setImageUrl(imageView, url, listener);
        }
    }


    /**
     *  设置网络图片地址, 且可回调, 可以设置圆角和边框
     * @param imageView 目标控件
     * @param url 图片地址
     * @param listener 监听接口
     * @param roundNotRectangle 圆角还是圆
     * @param corner 圆角尺寸
     * @param hasBorder 是否有边框
     */
    public void setImageUrl(PlayerDrawView imageView, String url, ImageResultListener listener, boolean roundNotRectangle, int corner, boolean hasBorder) {
        if (imageLoader != null) {
            imageLoader.setImageUrl(imageView, url, listener, roundNotRectangle, corner, hasBorder);
        }
    }


    /**
     * 设置网络地址, 并设置默认的占位图和出现错误图
     * @param imageView 目标控件
     * @param url 图片地址
     * @param defaultDrawable 默认占位图
     * @param errDrawable 出现错误图
     */
    public void setImageUrl(PlayerDrawView imageView, String url, Drawable defaultDrawable, Drawable errDrawable) {
        if (imageLoader != null) {
            imageLoader.setImageUrl(imageView, url, defaultDrawable, errDrawable);
        }
    }


    /**
     * 设置网络地址, 且可回调, 并设置默认的占位图和出现错误图
     * @param imageView 目标控件
     * @param url 图片地址
     * @param listener 监听接口
     * @param defaultDrawable 默认占位图
     * @param errDrawable 出现错误图
     */
    public void setImageUrl(PlayerDrawView imageView, String url, ImageResultListener listener, Drawable defaultDrawable, Drawable errDrawable) {
        if (imageLoader != null) {
            imageLoader.setImageUrl(imageView, url, listener, defaultDrawable, errDrawable);
        }
    }


    /**
     * 取消加载
     */
    public void cancel() {
        if (imageLoader != null) {
            imageLoader.cancel();
        }
    }

}
