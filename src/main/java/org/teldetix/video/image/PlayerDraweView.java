/*
 * Drawee view that starts its own image loads by handing itself to the ImageLoadTool singleton,
 * which picks the currently bound loader. Each setImageURI overload maps one-to-one onto an
 * ImageLoadTool.setImageUrl overload. Each one skips the request when the url is empty or no
 * context was stored. onDraw catches exceptions thrown while drawing, so a failed frame does not
 * propagate, and logs them only when debug logging is on.
 */
package org.teldetix.video.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import org.teldetix.video.image.listener.ImageResultListener;
import org.teldetix.video.image.view.FrescoDraweeView;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;

/**
 * PlayerDrawView 播放器里的ImageView,继承至 FrescoDrawView，加入了通过 ImageLoadTool 加载图片的方式
 */
public class PlayerDraweView extends FrescoDraweeView {
    private final static String TAG = "PlayerDraweView";
    /**
     * Context from construction, passed to ImageLoadTool.getInstance on every load.
     */
    private final Context mContext;

    public PlayerDraweView(Context context) {
        super(context);
        mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayerDraweView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayerDraweView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 设置图片
     */
    public void setImageURI(String url, ImageResultListener listener) {
        // An empty url starts no request, so the view keeps what it shows and the listener is
        // never called.
        if (!StringUtils.isEmpty(url) && mContext != null)
            ImageLoadTool.getInstance(mContext).setImageUrl(this, url, listener);
    }

    public void setImageURI(String url, ImageResultListener listener,
                            boolean isRound, int circleRadius, boolean isBorder) {
        if (!StringUtils.isEmpty(url) && mContext != null)
            ImageLoadTool.getInstance(mContext).setImageUrl(this, url, listener, isRound, circleRadius, isBorder);
    }

    /**
     * 设置图片
     */
    public void setImageURI(String url, Object ... param) {
        // The varargs pass through unchanged and are read by the bound loader; FrescoLoader reads
        // them as a cache flag, a placeholder and an error drawable.
        if (!StringUtils.isEmpty(url) && mContext != null)
            ImageLoadTool.getInstance(mContext).setImageUrl(this, url, param);
    }

    public void setImageURI(String url, Drawable defaultDrawable,
            Drawable errDrawable) {
        if (!StringUtils.isEmpty(url) && mContext != null)
            ImageLoadTool.getInstance(mContext).setImageUrl(this, url,
                    defaultDrawable, errDrawable);
    }

    public void setImageURI(String url, ImageResultListener listener,
            Drawable defaultDrawable, Drawable errDrawable) {
        if (!StringUtils.isEmpty(url) && mContext != null)
            ImageLoadTool.getInstance(mContext).setImageUrl(this, url,
                    listener, defaultDrawable, errDrawable);
    }

    /**
     * Radii are handed on for per-corner rounding, which only takes effect if the bound loader
     * uses them.
     */
    public void setImageURI(String url, ImageResultListener listener, float[] radians) {
        if (!StringUtils.isEmpty(url) && mContext != null)
            ImageLoadTool.getInstance(mContext).setImageUrl(this, url,
                    listener, radians);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Exceptions from the parent draw are swallowed for that frame and logged only in debug
        // mode.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            if (DebugLog.isDebug()) {
                DebugLog.e(TAG, e.toString());
            }
        }
    }
}
