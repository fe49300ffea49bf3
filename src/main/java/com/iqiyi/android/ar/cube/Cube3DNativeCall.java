package com.iqiyi.android.ar.cube;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.Surface;
import android.view.SurfaceHolder;

class Cube3DNativeCall implements SurfaceHolder.Callback {

    /**
     * Set by surfaceCreated so the surfaceChanged that follows creation skips a second reset.
     */
    private boolean mIsNearCreated_ = false;
    /**
     * Zero means no native instance; recycle sets it back to zero so a second call does not
     * finalize again.
     */
    private long mNativeInstance_ = 0l;
    private Cube3DDrawThread mReaderThread_ = null;

    Cube3DNativeCall(Context context) {
        if (context != null) {
            _ntAssetManage(context.getAssets());
        }
        mNativeInstance_ = _ntCreate();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        _ntConstruct(mNativeInstance_, surfaceHolder.getSurface());

        // The first creation starts a new thread; later ones reuse the suspended thread, where
        // _reset forces renderReset and re-marks the surface valid before _resume wakes it.
        if (mReaderThread_ == null) {
            mReaderThread_ = new Cube3DDrawThread(this);
            mReaderThread_._surface_valid();
            mReaderThread_.start();
        } else {
            mReaderThread_._reset();
            mReaderThread_._resume();
        }

        mIsNearCreated_ = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (mReaderThread_ != null && !mIsNearCreated_) {
            mReaderThread_._reset();
        }
        mIsNearCreated_ = false;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (mReaderThread_ != null) {
            mReaderThread_._suspend();
        }
    }

    @Override
    protected void finalize() {
        recycle();
    }

    /**
     * Returns false and drops the task when no thread exists, before the first surface or after
     * recycle.
     */
    protected boolean post(Runnable runnable) {
        if (null != runnable && mReaderThread_ != null) {
            mReaderThread_._post(runnable);
            return true;
        }
        return false;
    }

    /**
     * The thread is joined first so no render call can run with the handle after it is freed.
     */
    void recycle() {
        if (mReaderThread_ != null) {
            mReaderThread_._exit();
            mReaderThread_ = null;
        }
        if (0l != mNativeInstance_) {
            _ntFinalization(mNativeInstance_);
            mNativeInstance_ = 0l;
        }
    }

    /**
     * Returns true whether or not post accepted the task.
     */
    boolean camera_attitude(final float[] translation, final float[] rotation) {
        post(new Runnable() {
            @Override
            public void run() {
                RenderAttitude(translation, rotation);
            }
        });
        return true;
    }

    void renderThreadStart() {
        _ntRenderThreadStart(mNativeInstance_, "elfcat.xtt");
    }

    void renderReset() {
        _ntRenderReset(mNativeInstance_);
    }

    void render(int whichframe) {
        _ntRender(mNativeInstance_, whichframe);
    }

    private void RenderAttitude(final float[] translation, final float[] rotation) {
        _ntRenderAttitude(mNativeInstance_, translation, rotation);
    }

    void renderThreadFinish() {
        _ntRenderThreadFinish(mNativeInstance_);
    }

    //JNI
    native long _ntCreate();

    native void _ntAssetManage(AssetManager manager);

    native void _ntFinalization(long instance);

    native void _ntConstruct(long instance, Surface surface);

    native void _ntRenderThreadStart(long instance, String shaderMetal);

    native void _ntRenderReset(long instance);

    native void _ntRender(long instance, int whichframe);

    native void _ntRenderAttitude(long instance, float[] translation, float[] rotation);

    native void _ntRenderThreadFinish(long instance);
}
