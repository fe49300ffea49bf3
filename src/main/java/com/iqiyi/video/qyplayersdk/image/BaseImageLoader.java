/*
 * Defines the loading contract that every image adapter fills in. The three-argument setImageUrl
 * with a listener is the one method a subclass must override, and the varargs, rounded and
 * placeholder overloads here are built on it by wrapping the caller's listener in their own.
 * isInit stores the first context it sees and triggers init, while cancel and onDestroy are empty
 * hooks for subclasses. A subclass that overrides only the listener overload still gets rounding
 * and placeholder handling from this class.
 */
package com.iqiyi.video.qyplayersdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.iqiyi.video.qyplayersdk.image.listener.ImageResultListener;
import com.iqiyi.video.qyplayersdk.image.view.CircleDrawable;
import com.iqiyi.video.qyplayersdk.image.view.RoundDrawable;

public class BaseImageLoader {

    /**
     * Set by subclass constructors or by isInit; while it is non-null isInit does nothing, so init
     * reruns through isInit only when no context was stored.
     */
    protected Context mContext;



    /**
     * 判断是否初始化
     * @param context  上下文对象
     */
    public void isInit(Context context) {
        // After the first call with a non-null context, later calls return at once; a null context
        // leaves mContext null, so init would run again on the next call.
        if (mContext == null) {
            mContext = context;
            init();
        }
    }


    /**
     * 初始化
     */
    public void init() {

    }


    /**
     * 通过默认网路设置地址
     * @param imageView 目标控件
     * @param url 图片地址
     * @param param 转入参数
     */
    public void setImageUrl(PlayerDrawView imageView, String url, Object... param) {
        // The extra params are dropped here, and a no-op listener routes the request to the
        // listener overload that subclasses supply.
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
     * 通过默认网路设置地址, 并且获得回调
     * @param imageView 目标控件
     * @param url 图片地址
     * @param listener 监听接口
     */
    public void setImageUrl(PlayerDrawView imageView, String url, ImageResultListener listener) {
        // Fails at run time for any subclass that does not override this overload, since every
        // other overload in this class ends up calling it.
        throw new RuntimeException("请实现 setImageUrl(PlayerDraweView imageView, String url, ImageResultListener listener)");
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
    public void setImageUrl(PlayerDrawView imageView, String url, ImageResultListener listener,
                                boolean roundNotRectangle, int corner, boolean hasBorder) {
        setImageUrl(imageView, url, new ImageResultListener() {

            @Override
            public void success(Bitmap bitmap, int width, int height, String url) {
                // True wraps the bitmap in a RoundDrawable with the fixed colour 0xFF76BA00 and a
                // border width of 3 when hasBorder, else 0; false uses a CircleDrawable with twice
                // corner, so corner 8 passes 16.
                if (roundNotRectangle) {
                    imageView.setImageDrawable(new RoundDrawable(bitmap, 0xFF76BA00, hasBorder ? 3 : 0, true));
                } else {
                    imageView.setImageDrawable(new CircleDrawable(bitmap, corner * 2, 0));
                }
                if (listener != null) {
                    // The caller gets the bitmap's own size rather than the width and height
                    // reported by the underlying load.
                    listener.success(bitmap, bitmap.getWidth(), bitmap.getHeight(), url);
                }
            }

            @Override
            public void fail(int errcode, String url) {
                if (listener != null) {
                    // The incoming error code is not forwarded; the caller always receives -1.
                    listener.fail(-1, url);
                }
            }
        });
    }


    /**
     * 设置网络地址, 并设置默认的占位图和出现错误图
     * @param imageView 目标控件
     * @param url 图片地址
     * @param defaultDrawable 默认占位图
     * @param errDrawable 出现错误图
     */
    public void setImageUrl(final PlayerDrawView imageView,
                                String url,
                                Drawable defaultDrawable,
                                final Drawable errDrawable) {
        // The placeholder is shown before the load starts, and a null one leaves whatever the view
        // already shows.
        if (defaultDrawable != null) {
            imageView.setImageDrawable(defaultDrawable);
        }
        setImageUrl(imageView, url, new ImageResultListener() {

            @Override
            public void success(Bitmap bitmap, int width, int height, String url) {
            }

            @Override
            public void fail(int errcode, String url) {
                // Success does nothing here, so the loaded image appears only if the subclass's
                // listener overload puts it on the view itself.
                imageView.setImageDrawable(errDrawable);
            }
        });

    }


    /**
     * 设置网络地址, 且可回调, 并设置默认的占位图和出现错误图
     * @param imageView 目标控件
     * @param url 图片地址
     * @param listener 监听接口
     * @param defaultDrawable 默认占位图
     * @param errDrawable 出现错误图
     */
    public void setImageUrl(final PlayerDrawView imageView,
                                String url,
                                final ImageResultListener listener,
                                Drawable defaultDrawable,
                                final Drawable errDrawable) {
        if (defaultDrawable != null) {
            imageView.setImageDrawable(defaultDrawable);
        }
        setImageUrl(imageView, url, new ImageResultListener() {

            @Override
            public void success(Bitmap bitmap, int width, int height, String url) {
                // The listener hears only about success; failures swap in errDrawable but are not
                // reported to it.
                if (listener != null) {
                    listener.success(bitmap, bitmap.getWidth(),
                            bitmap.getHeight(), url);
                }
            }

            @Override
            public void fail(int errcode, String url) {
                // Unlike the four-argument overload, a null error drawable keeps the current
                // image.
                if (errDrawable != null)
                    imageView.setImageDrawable(errDrawable);
            }
        });

    }


    /**
     * 取消加载
     */
    public void cancel() {

    }

    /**
     * 播放器生命周期onDestroy
     */
    public void onDestroy() {
    }
}
