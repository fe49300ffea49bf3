// Stand-in for the AR scanner's GL camera renderer, which isn't rebuilt here: it hands the camera
// a texture to preview into and keeps the filter and settings it is given, but draws nothing.
package com.iqiyi.android.ar.drawer;

import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;

import com.iqiyi.android.ar.gpufilter.SlideGpuFilterGroup;
import com.iqiyi.android.ar.gpufilter.basefilter.GPUImageFilter;
import com.iqiyi.android.ar.gpufilter.helper.MagicFilterFactory;
import com.iqiyi.android.ar.gpufilter.helper.MagicFilterType;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraDrawer {

    private SurfaceTexture texture;
    private GPUImageFilter filter = new GPUImageFilter();
    private OnCameraTextureListener textureListener;
    private SlideGpuFilterGroup.OnFilterChangeListener filterChangeListener;
    private int cameraId;
    private int previewWidth;
    private int previewHeight;
    private String savePath;

    /** Told about the camera texture the renderer draws. */
    public interface OnCameraTextureListener {
    }

    public CameraDrawer(Resources resources) {
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (texture == null) {
            texture = new SurfaceTexture(0);
        }
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    public void onDrawFrame(GL10 gl) {
        if (texture != null) {
            texture.updateTexImage();
        }
    }

    public SurfaceTexture getTexture() {
        if (texture == null) {
            texture = new SurfaceTexture(0);
        }
        return texture;
    }

    public void setCameraId(int id) {
        cameraId = id;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void changeFilter(MagicFilterType type) {
        GPUImageFilter next = MagicFilterFactory.initFilters(type);
        if (next != null) {
            filter = next;
        }
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void setOnCameraTextureListener(OnCameraTextureListener listener) {
        textureListener = listener;
    }

    public void setOnFilterChangeListener(SlideGpuFilterGroup.OnFilterChangeListener listener) {
        filterChangeListener = listener;
    }

    public void setSavePath(String path) {
        savePath = path;
    }

    /** A touch on the preview, for the filters that react to one. */
    public void onTouch(MotionEvent e) {
    }

    public void onResume(boolean waitReady) {
    }

    public void onPause(boolean waitReady) {
    }
}
