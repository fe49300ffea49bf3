/*
 * Image view that takes an address and options and hands them, with itself, to the shared
 * ImageLoadTool instance, which forwards to the currently bound loader adapter. Every entry point
 * skips the request without notice when the address is empty or no context was stored.
 */
package com.iqiyi.video.qyplayersdk.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.iqiyi.video.qyplayersdk.image.listener.ImageResultListener;
import com.iqiyi.video.qyplayersdk.image.view.FrescoDraweeView;

import org.velreren.basecore.utils.StringUtils;

public class PlayerDrawView extends FrescoDraweeView {

    /**
     * Captured by every constructor and used only to obtain the ImageLoadTool singleton.
     */
    private final Context mContext;

    public PlayerDrawView(Context context) {
        super(context);
        this.mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayerDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayerDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * 通过默认网路设置地址, 并且获得回调
     */
    public void setImageURI(String url, ImageResultListener listener) {
        // An empty url or a null context means no request is made and no listener callback fires.
        if (!StringUtils.isEmpty(url) && mContext != null) {
            ImageLoadTool.getInstance(mContext).setImageUrl(this, url, listener);
        }
    }


    /**
     * 通过默认网路设置地址, 并且获得回调, 可以设置圆角和边框
     */
    public void setImageURI(String url, ImageResultListener listener, boolean isCircle, int corner, boolean isBorder) {
        if (!StringUtils.isEmpty(url) && mContext != null) {
            // isCircle reaches the loader as roundNotRectangle, and corner is passed unchanged.
            ImageLoadTool.getInstance(mContext).setImageUrl(this, url, listener, isCircle, corner, isBorder);
        }
    }


    /**
     * 通过默认网路设置地址
     */
    public void setImageURI(String url, Object... param) {
        // A call whose only extra argument is a listener binds to the more specific listener
        // overload above, so this one receives other argument lists, such as a Boolean followed by
        // drawables.
        if (!StringUtils.isEmpty(url) && mContext != null) {
            ImageLoadTool.getInstance(mContext).setImageUrl(this, url, param);
        }
    }


    /**
     * 设置网络地址, 并设置默认的占位图和出现错误图
     */
    public void setImageURI(String url, Drawable defaultDrawable, Drawable errDrawable) {
        if (!StringUtils.isEmpty(url) && mContext != null) {
            ImageLoadTool.getInstance(mContext).setImageUrl(this, url, defaultDrawable, errDrawable);
        }
    }


    /**
     * 设置网络地址, 且可回调, 并设置默认的占位图和出现错误图
     */
    public void setImageURI(String url, ImageResultListener listener, Drawable defaultDrawable, Drawable errDrawable) {
        if (!StringUtils.isEmpty(url) && mContext != null) {
            ImageLoadTool.getInstance(mContext).setImageUrl(this, url, listener, defaultDrawable, errDrawable);
        }
    }
}
