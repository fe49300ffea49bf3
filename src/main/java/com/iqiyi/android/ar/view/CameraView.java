/*
 * A GLSurfaceView that shows a live camera preview. The camera is opened once the GL surface
 * exists, and its preview is fed into a SurfaceTexture owned by the drawer object, which renders
 * each frame. Every new camera frame calls requestRender, so in render-when-dirty mode drawing
 * keeps pace with the camera. Touches with one pointer go to a gesture detector for tap focus and
 * double tap, while touches with more pointers drive pinch zoom. The isSetParm flag turns true
 * only once a positive preview size is known, and it gates drawing, focus, torch and reopening on
 * resume.
 */
package com.iqiyi.android.ar.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import com.iqiyi.android.ar.camera.CameraController;
import com.iqiyi.android.ar.drawer.CameraDrawer;
import com.iqiyi.android.ar.gpufilter.SlideGpuFilterGroup;
import com.iqiyi.android.ar.gpufilter.basefilter.GPUImageFilter;
import com.iqiyi.android.ar.gpufilter.helper.MagicFilterType;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraView extends GLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {
    private CameraDrawer mCameraDrawer;
    private CameraController mCamera;

    private Camera.PreviewCallback mPreviewListener;

    private CameraCallback mCameraCallback;
    /**
     * Chosen once in init by CameraController.selectCamera and reused on every open.
     */
    private int cameraId;

    //数据宽高
    private int dataWidth = 0;
    /**
     * Preview frame size reported by the camera; stays 0 until open gets a non-null preview size,
     * which keeps isSetParm false.
     */
    private int dataHeight = 0;

    public void setSingleTapUpListener(ISingleTapUpListener singleTapUpListener) {
        this.singleTapUpListener = singleTapUpListener;
    }

    public ISingleTapUpListener singleTapUpListener;
    // 手势处理
    private GestureDetectorCompat mGestureDetector;
    /**
     * Set true only by stickerInit after a positive preview size is known; nothing in this class
     * sets it back to false.
     */
    private boolean isSetParm = false;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        cameraId = CameraController.selectCamera();
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames draw only when onFrameAvailable calls requestRender, not continuously.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // With the EGL context kept across pause, onSurfaceCreated may not run again on resume, so
        // onResume reopens the camera itself once isSetParm is true.
        setPreserveEGLContextOnPause(true);
        setCameraDistance(100);
        mCameraDrawer = new CameraDrawer(getResources());
        mCamera = new CameraController(getContext());
        final GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector delivers later tap and double-tap events only if onDown returns
                // true.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (singleTapUpListener != null) {
                    // The host listener can swallow a double tap before it reaches the camera.
                    if (singleTapUpListener.intercept()) {
                        return true;
                    }
                }

                if (handleDoubleTap(e)) {
                    return true;
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes, so a double tap never also
                // triggers focus.
                if (handleClickFocus(e)) {
                    return true;
                }
                return super.onSingleTapConfirmed(e);
            }
        };
        mGestureDetector = new GestureDetectorCompat(getContext(), listener);
        mGestureDetector.setOnDoubleTapListener(listener);
    }

    public void setPreviewCallback(Camera.PreviewCallback listener) {
        this.mPreviewListener = listener;
        // Applied at once so a listener set after the camera opened still works; onSurfaceCreated
        // and onResume apply it again after each reopen.
        setPreviewListenerInner(mPreviewListener);
    }

    private void setPreviewListenerInner(Camera.PreviewCallback listener) {
        if (mCamera == null) return;
        mCamera.setPreviewListener(listener);
    }

    public void setCameraCallback(CameraCallback cameraCallback) {
        this.mCameraCallback = cameraCallback;
    }

    private void open(int id) {
        // Closing first releases any handle still held, for example when onResume reopens the same
        // camera.
        mCamera.close();
        boolean isOpen = mCamera.open(id);
        if (mCameraCallback != null) {
            mCameraCallback.onCameraOpen(isOpen);
        }
        // The drawer gets the id even when opening failed.
        mCameraDrawer.setCameraId(id);
        Point point = mCamera.getPreviewSize();
        // A null preview size keeps the old dataWidth and dataHeight and skips hooking up the
        // texture and starting the preview.
        if (point != null) {
            dataWidth = point.x;
            dataHeight = point.y;
            SurfaceTexture texture = mCameraDrawer.getTexture();
            texture.setOnFrameAvailableListener(this);
            mCamera.setPreviewTexture(texture);
            mCamera.preview();
        }
    }

    public void changeFilter(MagicFilterType filterType) {
        mCameraDrawer.changeFilter(filterType);
    }

    public GPUImageFilter getFilter() {
        return mCameraDrawer.getFilter();
    }

    public void setOnCameraTextureListener(CameraDrawer.OnCameraTextureListener listener) {
        mCameraDrawer.setOnCameraTextureListener(listener);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        mCameraDrawer.onSurfaceCreated(gl10, eglConfig);
        // On the first surface creation the camera is opened here on the GL thread; later
        // recreations only pass the known size to the drawer.
        if (!isSetParm) {
            open(cameraId);
            setPreviewListenerInner(mPreviewListener);
            stickerInit();
        }
        mCameraDrawer.setPreviewSize(dataWidth, dataHeight);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int i, int i1) {
        mCameraDrawer.onSurfaceChanged(gl10, i, i1);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Nothing is drawn until a preview size has been obtained.
        if (isSetParm) {
            mCameraDrawer.onDrawFrame(gl10);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSetParm) {
            open(cameraId);
            setPreviewListenerInner(mPreviewListener);
        }
    }

    public void close() {
        if (mCamera != null) {
            mCamera.close();
        }
    }

    public boolean handleDoubleTap(MotionEvent e) {
        if (mCamera != null && isSetParm) {
            return mCamera.onDoubleTap(e);
        }
        return false;
    }

    public boolean handleClickFocus(MotionEvent e) {
        if (mCamera != null && isSetParm) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            // Focus uses an 800-unit square and metering uses 1.5 times that, 1200 units, both
            // centred on the tap.
            Rect focusRect = calculateTapArea(e.getX(), e.getY(), 1f, viewWidth, viewHeight);
            Rect meteringRect = calculateTapArea(e.getX(), e.getY(), 1.5f, viewWidth, viewHeight);
            return mCamera.onSingleTap(e, focusRect, meteringRect);
        }
        return false;
    }

    /**
     * Maps a tap in view pixels to camera area coordinates, which span -1000 to 1000 on both axes.
     * For a tap at x=540 in a 1080-wide view, centerX is 0, and with coefficient 1 left is -400
     * and right is 400. For a tap at x=0, centerX is -1000, so left clamps to -1000 and right is
     * -600; rectangles at the edges shrink rather than shift.
     */
    private Rect calculateTapArea(float x, float y, float coefficient, int viewWidth, int viewHeight) {
        float focusAreaSize = 800;
        int areaSize = (int) (focusAreaSize * coefficient);
        int centerX = (int) (x / viewWidth * 2000 - 1000);
        int centerY = (int) (y / viewHeight * 2000 - 1000);
        int top = clamp(centerY - areaSize / 2, -1000, 1000);
        int bottom = clamp(centerY + areaSize / 2, -1000, 1000);
        int left = clamp(centerX - areaSize / 2, -1000, 1000);
        int right = clamp(centerX + areaSize / 2, -1000, 1000);

        return new Rect(left, top, right, bottom);
    }

    public boolean zoomCamera(int zoomValue, int direction) {
        if (mCamera == null) return false;
        return mCamera.zoomCamera(zoomValue, direction);
    }

    public void resetCameraZoom() {
        if (mCamera == null) return;
        mCamera.resetCameraZoom();
    }

    public void lightTorch() {
        if (mCamera != null && isSetParm) {
            mCamera.lightTorch();
        }
    }

    public void closeTorch() {
        if (mCamera != null && isSetParm) {
            mCamera.closeTorch();
        }
    }

    public boolean isTorchOn() {
        // Reads the controller's flag directly, without the isSetParm check.
        return mCamera != null && mCamera.isTorchOn;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setSavePath(String path) {
        mCameraDrawer.setSavePath(path);
    }

    public void resume(final boolean waitReady) {
        // queueEvent runs the call on the GL thread, where the drawer's GL state lives.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mCameraDrawer.onResume(waitReady);
            }
        });
    }

    public void pause(final boolean waitReady) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mCameraDrawer.onPause(waitReady);
            }
        });
    }

    /*
     * 触摸屏幕后传递坐标点
     * */
    public void onTouch(final MotionEvent e) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mCameraDrawer.onTouch(e);
            }
        });
    }

    public void setOnFilterChangeListener(SlideGpuFilterGroup.OnFilterChangeListener listener) {
        mCameraDrawer.setOnFilterChangeListener(listener);
    }

    private void stickerInit() {
        if (isSetParm) {
            return;
        }
        // If no size was obtained, the flag stays false, onDrawFrame draws nothing, and the next
        // onSurfaceCreated tries to open the camera again.
        if (dataWidth > 0 && dataHeight > 0) {
            isSetParm = true;
        }
    }

    private static int clamp(int x, int min, int max) {
        if (x > max) return max;
        if (x < min) return min;
        return x;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    /**
     * 以下为捏合放大缩小的逻辑
     */
    private float pointerDis = 1.0f;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the host intercepts, every touch is consumed, pinch included.
        if (singleTapUpListener != null) {
            if (singleTapUpListener.intercept()) {
                return true;
            }
        }
        // ACTION_UP is reported to the listener before the detector sees the event, and the return
        // value of onActionUp is ignored.
        if (ev.getPointerCount() == 1) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (singleTapUpListener != null) {
                    singleTapUpListener.onActionUp();
                }
            }
            return mGestureDetector.onTouchEvent(ev) || super.onTouchEvent(ev);
        }
        boolean isZoom = false;
        // Masking drops the pointer-index bits, so ACTION_POINTER_DOWN matches whichever extra
        // finger lands.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerDis = getFingerSpacing(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float newDis = getFingerSpacing(ev);
                // Each move compares against the previous spacing, so zoom steps once per event in
                // one direction rather than in proportion to the distance; equal spacing does
                // nothing.
                if (newDis > pointerDis) {
                    isZoom = mCamera.onZoomGesture(true);
                } else if (newDis < pointerDis) {
                    isZoom = mCamera.onZoomGesture(false);
                }
                pointerDis = newDis;
                break;
            default:
                break;
        }
        return isZoom || super.onTouchEvent(ev);
    }

    /**
     * 获取两个点的间距
     */
    private static float getFingerSpacing(MotionEvent event) {
        if (event.getPointerCount() <= 1) {
            return 1;
        }
        // Only pointers 0 and 1 are measured; any further fingers are ignored.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Called from open, which runs on the GL thread from onSurfaceCreated or on the caller's
     * thread from onResume.
     */
    public interface CameraCallback {
        void onCameraOpen(boolean success);
    }

    public interface ISingleTapUpListener {
        boolean intercept();

        boolean onActionUp();
    }
}
