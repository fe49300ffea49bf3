/*
 * A TextureView that sizes itself to the video's width-to-height ratio inside a RelativeLayout
 * parent, and passes surface lifecycle events on to registered render callbacks. videoSizeChanged
 * records the ratio and calls setVideoSize. setVideoSize works out a fitted size, or a cropping
 * size for scale type 3, and writes it into centered layout params. onMeasure applies the same fit
 * for the other scale types. The inner listener keeps the current texture and its size so
 * callbacks added late get the events replayed, and with reuse on it holds one texture across
 * destroy and re-create.
 */
package com.iqiyi.video.qyplayersdk.core.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.corejar.debug.DebugLog;

/**
 *<p>
 * QYTextureView
 *<p>
 */
public class QYTextureView extends TextureView implements IQYRenderView
{
    private QYSurfaceTextureCallBack mQYSurfaceTextureCallBack;

    /**
     * Container size last given to setVideoSize; stays zero until then.
     */
    private int mOriWidth;
    private int mOriHeight;
    /**
     * Computed size of the video inside the container, used as the layout params size.
     */
    private int mRenderWidth;
    private int mRenderHeight;

    /**
     * Video width divided by height; 0 means no video size is known yet, so setVideoSize only
     * stores sizes and onMeasure skips fitting.
     */
    private float mVideoWHRatio;
    /**
     * 3 means fill the container and crop; any other value fits the whole video inside. It stays 0
     * when the one-argument constructor is used.
     */
    private int   mScaleType;

    public QYTextureView(Context context) {
        super(context);
        initView();
    }

    public QYTextureView(Context context, int scaleType) {
        super(context);
        mScaleType = scaleType;
        initView();
    }

    private void initView()
    {
        mQYSurfaceTextureCallBack = new QYSurfaceTextureCallBack();
        setSurfaceTextureListener(mQYSurfaceTextureCallBack);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getRenderWidth() {
        return mRenderWidth;
    }

    @Override
    public int getRenderHeight() {
        return mRenderHeight;
    }

    @Override
    public void useSameSurfaceTexture(boolean isUseSame)
    {
        mQYSurfaceTextureCallBack.setUseSameSurfaceTexture(isUseSame);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void videoSizeChanged(int videoWidth, int videoHeight)
    {
        // Float division, e.g. 1920x1080 gives about 1.778.
        mVideoWHRatio = videoWidth * 1.0f / videoHeight;
        DebugLog.d("PLAY_SDK_CORE", "QYSurfaceView", " videoSizeChanged:videoWidth=", videoWidth,
             " videoHeight=", videoHeight,
             " mVideoWHRatio=", mVideoWHRatio, " mOriWidth=", mOriWidth, " mOriHeight=", mOriHeight);

        // With no container size stored yet, the current view size is used instead, which is still
        // 0 before the first layout.
        if( mOriHeight == 0 || mOriWidth == 0) {
            mOriHeight = getHeight();
            mOriWidth = getWidth();
        }

        // setVideoSize does not read the orientation argument, so 0 is passed.
        setVideoSize(mOriWidth, mOriHeight, 0, mScaleType);
    }

    @Override
    public void setVideoSize(int width, int height, int orien, int scaleType)
    {
        mOriWidth = width;
        mOriHeight = height;
        mScaleType = scaleType;

        // Sizes are stored before this return, so a later videoSizeChanged can use them.
        if (mVideoWHRatio == 0.0d) {
            return;
        }

        mRenderHeight = height;
        mRenderWidth = width;

        // scale type 3 fills the view, cropping the video
        if( scaleType == 3 ){
            // Crop example: a 1000x1000 container with ratio 1.778 gives 1.0 < 1.778, so width =
            // round(1000*1.778) = 1778 and height stays 1000. Centering then cuts off the sides.
            if (width / (double) height < mVideoWHRatio) {
                mRenderWidth = Math.round(height * mVideoWHRatio);
            } else {
                mRenderHeight = Math.round(width / mVideoWHRatio);
            }
        }
        else{
            // Fit example: the same numbers give height = round(1000/1.778) = 563 and width 1000,
            // leaving bands above and below.
            if (width / (double) height < mVideoWHRatio) {
                mRenderHeight = Math.round(width / mVideoWHRatio);
            } else {
                mRenderWidth = Math.round(height * mVideoWHRatio);
            }
        }

        // The parent must be a RelativeLayout, or this cast throws ClassCastException. Without
        // params yet, only the render sizes are updated.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        if (lp == null) {
            return;
        }

        lp.height = mRenderHeight;
        lp.width = mRenderWidth;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        DebugLog.i("PLAY_SDK_CORE", "QYTextureView setVideoViewScale: height=", height,
                 "width=", width, " mRenderWidth=", mRenderWidth,
                 " mRenderHeight=", mRenderHeight, " mScaleType=", mScaleType,
                 " mVideoWHRatio=", mVideoWHRatio);
        setLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getDefaultSize returns the stored container size only for an UNSPECIFIED spec. Otherwise
        // it returns the spec's size.
        int width = getDefaultSize(mOriWidth, widthMeasureSpec);
        int height = getDefaultSize(mOriHeight, heightMeasureSpec);

        // Crop mode, or an unknown ratio or container, keeps the spec sizes unchanged.
        if( mScaleType == 3 || mVideoWHRatio == 0 || mOriWidth <= 0 || mOriHeight <= 0) {
            // full screen scale
        }
        else {

            if (width / (double) height < mVideoWHRatio) {
                height = Math.round(width / mVideoWHRatio);
            } else {
                width = Math.round(height * mVideoWHRatio);
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void addRenderCallback(@NonNull IRenderCallback callback) {
        mQYSurfaceTextureCallBack.addRenderCallback(callback);
    }

    @Override
    public void removeRenderCallback(@NonNull IRenderCallback callback) {
        mQYSurfaceTextureCallBack.removeRenderCallback(callback);
    }

    @Override
    protected void onDetachedFromWindow() {
        // On KitKat and older, exceptions from the super call are caught and printed only in debug
        // builds. On newer versions they propagate.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
            try{
                super.onDetachedFromWindow();
            } catch (Exception e){
                if(DebugLog.isDebug()){
                    e.printStackTrace();
                }
            }
        }
        else {
            super.onDetachedFromWindow();
        }
    }

    /**
     * TextureView回调
     */
    private final class QYSurfaceTextureCallBack implements TextureView.SurfaceTextureListener
    {
        /**
         * Used as a concurrent set with each callback as its own value. Callbacks can be added or
         * removed while the listener iterates, without ConcurrentModificationException.
         */
        private Map<IRenderCallback, Object> mRenderCallbackMap = new ConcurrentHashMap<IRenderCallback, Object>();
        private SurfaceTexture mSurfaceTexture;

        private boolean mIsUseSameSurfaceTexture;
        /**
         * Set once the size changed after the texture became available. addRenderCallback then
         * also replays onSurfaceChanged.
         */
        private boolean mIsFormatChanged;
        private int mFormat;
        private int mWidth;
        private int mHeight;

        public QYSurfaceTextureCallBack() {
        }

        public void setUseSameSurfaceTexture(boolean useSameSurfaceTexture) {
            mIsUseSameSurfaceTexture = useSameSurfaceTexture;
        }

        /**
         * A late callback gets onSurfaceCreated if a texture is held, then onSurfaceChanged with
         * the stored format and size if a change was seen. Both calls share one holder.
         */
        public void addRenderCallback(@NonNull IRenderCallback callback) {
            mRenderCallbackMap.put(callback, callback);
            boolean didCallSurfaceCreated = false;
            ISurfaceHolder surfaceHolder = null;

            if (mSurfaceTexture != null) {
                if (!didCallSurfaceCreated) {
                    surfaceHolder = new InternalSurfaceHolder(mSurfaceTexture);
                }
                callback.onSurfaceCreated(surfaceHolder, mWidth, mHeight);
                didCallSurfaceCreated = true;
            }
            if (mIsFormatChanged) {
                if (!didCallSurfaceCreated) {
                    surfaceHolder = new InternalSurfaceHolder(mSurfaceTexture);
                }
                callback.onSurfaceChanged(surfaceHolder, mFormat, mWidth, mHeight);
                didCallSurfaceCreated = true;
            }
        }

        public void removeRenderCallback(@NonNull IRenderCallback callback) {
            mRenderCallbackMap.remove(callback);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height)
        {
            // A new texture starts with no recorded change, so late callbacks get only
            // onSurfaceCreated.
            mIsFormatChanged = false;
            mFormat = 0;
            mWidth = width;
            mHeight = height;
            DebugLog.i("PLAY_SDK_CORE", "onSurfaceTextureAvailable: mIsUseSameSurfaceTexture=", mIsUseSameSurfaceTexture);

            // The incoming texture is adopted and announced when none is held, reuse is off, or
            // the API is below Jelly Bean. Otherwise the held texture is put back into the view
            // through setSurfaceTexture, and callbacks are not notified again.
            if (mSurfaceTexture == null || !mIsUseSameSurfaceTexture || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                mSurfaceTexture = surfaceTexture;
                ISurfaceHolder surfaceHolder = new InternalSurfaceHolder(mSurfaceTexture);
                for (IRenderCallback renderCallback: mRenderCallbackMap.keySet()) {
                    renderCallback.onSurfaceCreated(surfaceHolder, width, height);
                }
            }
            else {
                setSurfaceTexture(mSurfaceTexture);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height)
        {
            mWidth = width;
            mHeight = height;
            mIsFormatChanged = true;

            // Callbacks always receive format 0 here.
            ISurfaceHolder surfaceHolder = new InternalSurfaceHolder(mSurfaceTexture);
            DebugLog.i("PLAY_SDK_CORE", "onSurfaceTextureSizeChanged: height=", mHeight,
                     "width=", mWidth);
            for (IRenderCallback renderCallback: mRenderCallbackMap.keySet()) {
                renderCallback.onSurfaceChanged(surfaceHolder, 0, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture)
        {
            DebugLog.i("PLAY_SDK_CORE", "onSurfaceTextureDestroyed: mIsUseSameSurfaceTexture=", mIsUseSameSurfaceTexture);

            // With reuse on and a texture held, returning false keeps TextureView from releasing
            // it, so it can be reattached at the next available event. Callbacks get no
            // onSurfaceDestroyed.
            if (mIsUseSameSurfaceTexture) {
                return mSurfaceTexture == null;
            }

            // Clearing the state means callbacks added later get no replay.
            mIsFormatChanged = false;
            mFormat = 0;
            mWidth = 0;
            mHeight = 0;
            mSurfaceTexture = null;
            ISurfaceHolder surfaceHolder = new InternalSurfaceHolder(surfaceTexture);
            for (IRenderCallback renderCallback: mRenderCallbackMap.keySet()) {
                renderCallback.onSurfaceDestroyed(surfaceHolder);
            }
            // False leaves releasing the texture to whoever holds it rather than to TextureView.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface)
        {
        }
    }

    /**
     * Wraps a texture, possibly null, for handing to render callbacks.
     */
    private static final class InternalSurfaceHolder implements ISurfaceHolder
    {
        private SurfaceTexture mSurfaceTexture;

        public InternalSurfaceHolder(@Nullable SurfaceTexture surfaceTexture) {
            mSurfaceTexture   = surfaceTexture;
        }

        @Override
        @Nullable
        public SurfaceHolder getSurfaceHolder() {
            // Backed by a texture rather than a SurfaceView, so there is never a SurfaceHolder.
            return null;
        }

        @Override
        @Nullable
        public SurfaceTexture getSurfaceTexture() {
            return mSurfaceTexture;
        }

        @Override
        @Nullable
        public Surface openSurface() {
            // Each call builds a new Surface over the texture, so repeated calls return distinct
            // Surfaces.
            return new Surface(mSurfaceTexture);
        }
    }
}
