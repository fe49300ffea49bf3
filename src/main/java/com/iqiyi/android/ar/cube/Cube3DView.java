package com.iqiyi.android.ar.cube;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class Cube3DView extends SurfaceView {

    static {
        System.loadLibrary("cube3d");
    }

    private Cube3DNativeCall mCallback_ = null;

    public Cube3DView(Context context) {
        this(context, null);
    }

    public Cube3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCallback_ = new Cube3DNativeCall(context);
        setZOrderOnTop(true);
        getHolder().addCallback(mCallback_);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    public boolean camera_attitude(final float[] translation, final float[] rotation) {
        // Rejects when either array is null or when either one is shorter than 16.
        if (null == translation || translation.length < 16
                || null == rotation || rotation.length < 16) {
            return false;
        }

        return mCallback_.camera_attitude(translation, rotation);
    }

    /**
     * Leaves the callback null afterwards, so a later recycle does nothing.
     */
    public void recycle() {
        if (null != mCallback_) {
            mCallback_.recycle();
        }
        mCallback_ = null;
    }
}
