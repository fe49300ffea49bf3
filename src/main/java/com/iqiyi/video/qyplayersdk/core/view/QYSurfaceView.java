/*
 * A SurfaceView that sizes itself to the video's aspect ratio and relays its surface lifecycle to
 * registered render callbacks. videoSizeChanged records the width-to-height ratio and calls
 * setVideoSize, which fits that ratio into a box by scale type and writes the result into
 * RelativeLayout params centred in the parent. onMeasure repeats the fitting for non-cover modes.
 * An inner SurfaceHolder.Callback caches the latest holder, format and size, so callbacks added
 * late are replayed the current state at once.
 */
package com.iqiyi.video.qyplayersdk.core.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.corejar.debug.DebugLog;

public class QYSurfaceView extends SurfaceView implements IQYRenderView {

    private int mVideoHeight;
    private int mVideoWidth;
    private int mRenderHeight;
    private int mRenderWidth;
    /**
     * Video width divided by height, set only by videoSizeChanged. While it is 0, setVideoSize
     * stores sizes without resizing, and onMeasure keeps default sizes.
     */
    private float mVideoWHRatio;

    private QYSurfaceCallBack mQYSurfaceCallBack;

    /**
     * Value 3 makes the render size cover the box, pushing one side past it; any other value fits
     * the render size inside the box. It defaults to 0.
     */
    private int mScaleType;

    public QYSurfaceView(Context context) {
        super(context);
        initView();
    }

    public QYSurfaceView(Context context, int scaleType) {
        super(context);
        this.mScaleType = scaleType;
        initView();
    }

    private void initView() {
        mQYSurfaceCallBack = new QYSurfaceCallBack(getWidth(), getHeight());
        // Registering here routes system surface events into QYSurfaceCallBack, which forwards
        // them to render callbacks.
        getHolder().addCallback(mQYSurfaceCallBack);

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

    /**
     * This view ignores the flag.
     */
    @Override
    public void useSameSurfaceTexture(boolean isSameSurfaceTexture) {

    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void videoSizeChanged(int videoWidth, int videoHeight) {
        // Only the ratio is taken from the arguments; for example, 2000x1000 gives 2.0. The stored
        // box size, not the video size, is then passed on.
        mVideoWHRatio = videoWidth * 1.0f / videoHeight;

        DebugLog.d("PLAY_SDK_CORE", "QYSurfaceView",
                " videoSizeChanged:"
                        + "videoWidth=", videoWidth,
                " videoHeight=", videoHeight,
                " mVideoWHRatio=", mVideoWHRatio,
                " mOriWidth=", mVideoWidth,
                " mOriHeight=", mVideoHeight
        );

        // Before any box has been set, the view's current size serves as the box.
        if (mVideoHeight == 0 || mVideoWidth == 0) {
            mVideoHeight = getHeight();
            mVideoWidth = getWidth();
        }

        setVideoSize(mVideoWidth, mVideoHeight, 0, mScaleType);
    }

    @Override
    public void setVideoSize(int width, int height, int sizeType, int scaleType) {
        mVideoWidth = width;
        mVideoHeight = height;
        mScaleType = scaleType;
        // Without a ratio there is nothing to fit, so only the box and scale type are kept.
        if (mVideoWHRatio != 0) {
            mRenderHeight = height;
            mRenderWidth = width;
            // Worked example with a 1000x1000 box and ratio 2.0: mode 3 widens to 2000x1000 to
            // cover the box, while other modes shrink to 1000x500 to fit inside it.
            if (scaleType == 3) {
                if (1.0 * width / height < mVideoWHRatio) {
                    mRenderWidth = Math.round(height * mVideoWHRatio);
                } else {
                    mRenderHeight = Math.round(width / mVideoWHRatio);
                }
            } else {
                if (1.0 * width / height < mVideoWHRatio) {
                    mRenderHeight = Math.round(width / mVideoWHRatio);
                } else {
                    mRenderWidth = Math.round(height * mVideoWHRatio);
                }
            }
            // Params must be RelativeLayout.LayoutParams. When they are null, as before
            // attachment, the render size is still computed but not applied.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            if (lp != null) {
                lp.height = mRenderHeight;
                lp.width = mRenderWidth;
                // Centring makes any overflow in mode 3 spill equally on both sides.
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                DebugLog.d("PLAY_SDK_CORE", "setVideoViewScale: height=", height,
                        "width=", width,
                        " mRenderWidth=", mRenderWidth,
                        " mRenderHeight=", mRenderHeight,
                        " mScaleType=", mScaleType,
                        " mVideoWHRatio=", mVideoWHRatio
                );
                setLayoutParams(lp);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The stored box size is the default, bounded by the parent's spec. In fit modes one side
        // then shrinks to match the ratio; mode 3 keeps the default size.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mScaleType != 3 && mVideoWHRatio != 0 && mVideoWidth > 0 && mVideoHeight > 0) {
            if (1.0 * width / height < mVideoWHRatio) {
                height = Math.round(width / mVideoWHRatio);
            } else {
                width = Math.round(height * mVideoWHRatio);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void addRenderCallback(@NonNull IRenderCallback callback) {
        mQYSurfaceCallBack.addRenderCallback(callback);
    }

    @Override
    public void removeRenderCallback(@NonNull IRenderCallback callback) {
        mQYSurfaceCallBack.removeRenderCallback(callback);
    }

    /**
     * Wraps a possibly null SurfaceHolder for callbacks. It never supplies a SurfaceTexture,
     * because this view draws through a SurfaceHolder.
     */
    private final static class InternalSurfaceHolder implements IQYRenderView.ISurfaceHolder {

        private SurfaceHolder mSurfaceHolder;

        public InternalSurfaceHolder(@Nullable SurfaceHolder surfaceHolder) {
            this.mSurfaceHolder = surfaceHolder;
        }

        @Nullable
        @Override
        public SurfaceHolder getSurfaceHolder() {
            return mSurfaceHolder;
        }

        @Nullable
        @Override
        public SurfaceTexture getSurfaceTexture() {
            return null;
        }

        @Nullable
        @Override
        public Surface openSurface() {
            // This yields null once the surface is destroyed, because the wrapper then holds no
            // holder.
            return mSurfaceHolder == null ? null : mSurfaceHolder.getSurface();
        }
    }

    /**
     * Caches surface state from the system callbacks and fans each event out to every registered
     * render callback.
     */
    private static final class QYSurfaceCallBack implements SurfaceHolder.Callback {

        private SurfaceHolder mSurfaceHolder;
        private int mWidth;
        private int mHeight;
        private int mFormat;
        private boolean mIsFormatChanged;

        /**
         * The concurrent map acts as a set, with each key mapping to itself. Callbacks can be
         * added or removed while an event loop iterates, and adding one twice keeps a single
         * entry.
         */
        private Map<IRenderCallback, Object> mRenderCallbackMap = new ConcurrentHashMap<>();

        /**
         * The arguments are not stored; size fields stay 0 until surfaceChanged.
         */
        public QYSurfaceCallBack(int width, int height) {
        }

        /**
         * Replays state to a new callback. If a surface exists, it gets onSurfaceCreated with the
         * cached size; if surfaceChanged has run since the last create, it then gets
         * onSurfaceChanged, matching the system's order.
         */
        public void addRenderCallback(@NonNull IRenderCallback callback) {
            mRenderCallbackMap.put(callback, callback);
            ISurfaceHolder surfaceHolder = null;
            if (mSurfaceHolder != null) {
                if (surfaceHolder == null) {
                    surfaceHolder = new InternalSurfaceHolder(mSurfaceHolder);
                }
                callback.onSurfaceCreated(surfaceHolder, mWidth, mHeight);
            }
            if (mIsFormatChanged) {
                if (surfaceHolder == null) {
                    surfaceHolder = new InternalSurfaceHolder(mSurfaceHolder);
                }
                callback.onSurfaceChanged(surfaceHolder, mFormat, mWidth, mHeight);
            }
        }

        public void removeRenderCallback(@NonNull IRenderCallback callback) {
            mRenderCallbackMap.remove(callback);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // A new surface clears the cached format and size, so creation is reported as 0x0 and
            // the real size arrives only with surfaceChanged.
            mSurfaceHolder = holder;
            mIsFormatChanged = false;
            mFormat = 0;
            mWidth = 0;
            mHeight = 0;

            DebugLog.i("PLAY_SDK_CORE", "surfaceCreated: height=", mHeight, "width=",
                    mWidth);
            ISurfaceHolder internalSurfaceHolder = new InternalSurfaceHolder(mSurfaceHolder);
            for (IRenderCallback callback : mRenderCallbackMap.keySet()) {
                callback.onSurfaceCreated(internalSurfaceHolder, 0, 0);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            mSurfaceHolder = holder;
            // This flag makes a later addRenderCallback also replay onSurfaceChanged.
            mIsFormatChanged = true;
            mFormat = format;
            mWidth = width;
            mHeight = height;

            DebugLog.i("PLAY_SDK_CORE", "surfaceChanged: height=", height, "width=",
                    width);
            ISurfaceHolder internalSurfaceHolder = new InternalSurfaceHolder(mSurfaceHolder);
            for (IRenderCallback callback : mRenderCallbackMap.keySet()) {
                callback.onSurfaceChanged(internalSurfaceHolder, format, width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Clearing the holder stops addRenderCallback from replaying a dead surface. Listeners
            // receive a wrapper whose openSurface returns null.
            mSurfaceHolder = null;
            mIsFormatChanged = false;
            mFormat = 0;
            mWidth = 0;
            mHeight = 0;

            ISurfaceHolder internalSurfaceHolder = new InternalSurfaceHolder(mSurfaceHolder);
            for (IRenderCallback callback : mRenderCallbackMap.keySet()) {
                callback.onSurfaceDestroyed(internalSurfaceHolder);
            }
        }
    }
}
