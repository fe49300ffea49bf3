/*
 * Contract for a view that renders video. Listeners added with addRenderCallback learn when the
 * drawing surface is created, changed or destroyed, and get an ISurfaceHolder that may yield a
 * Surface, SurfaceTexture or SurfaceHolder, each possibly null. The view also takes the video size
 * and scale type and reports the size it renders at.
 */
package com.iqiyi.video.qyplayersdk.core.view;

import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

public interface IQYRenderView {
    interface IRenderCallback {
        void onSurfaceCreated(@NonNull ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull ISurfaceHolder holder);
    }

    interface ISurfaceHolder {
        @Nullable
        Surface openSurface();

        @Nullable
        SurfaceTexture getSurfaceTexture();

        @Nullable
        SurfaceHolder getSurfaceHolder();
    }

    void addRenderCallback(@NonNull IRenderCallback callback);

    void removeRenderCallback(@NonNull IRenderCallback callback);

    View getView();

    int getRenderWidth();

    int getRenderHeight();

    void setVideoSize(int videoWidth, int videoHeight, int sizeType, int scaleType);

    void videoSizeChanged(int videoWidth, int videoHeight);

    void useSameSurfaceTexture(boolean isSameSurfaceTexture);

    /**
     * QYSurfaceView returns 1 here.
     */
    int getType();
}
