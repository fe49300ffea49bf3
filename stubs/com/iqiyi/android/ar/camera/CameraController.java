// The AR scanner's own camera control over android.hardware.Camera, written from its callers:
// open and preview, tap to focus, zoom and torch.
package com.iqiyi.android.ar.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraController {

    private Camera camera;
    private Camera.PreviewCallback previewListener;
    public boolean isTorchOn = false;

    public CameraController(Context context) {
    }

    /** The first back camera, else camera 0. */
    public static int selectCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    public boolean open(int id) {
        try {
            camera = Camera.open(id);
            if (camera == null) {
                return false;
            }
            Camera.Parameters params = camera.getParameters();
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params);
            }
            camera.setPreviewCallback(previewListener);
            return true;
        } catch (RuntimeException e) {
            camera = null;
            return false;
        }
    }

    public void close() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        } catch (RuntimeException ignored) {
        }
        camera = null;
        isTorchOn = false;
    }

    public void setPreviewListener(Camera.PreviewCallback listener) {
        previewListener = listener;
        if (camera != null) {
            camera.setPreviewCallback(listener);
        }
    }

    /** Preview width and height; null when no camera is open. */
    public Point getPreviewSize() {
        if (camera == null) {
            return null;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        return size == null ? null : new Point(size.width, size.height);
    }

    public void setPreviewTexture(SurfaceTexture texture) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(texture);
        } catch (IOException ignored) {
        }
    }

    public void preview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /** A double tap zooms in a step, or back out at full zoom. */
    public boolean onDoubleTap(MotionEvent e) {
        if (camera == null || !camera.getParameters().isZoomSupported()) {
            return false;
        }
        Camera.Parameters params = camera.getParameters();
        int max = params.getMaxZoom();
        params.setZoom(params.getZoom() >= max ? 0 : Math.min(max, params.getZoom() + Math.max(1, max / 3)));
        camera.setParameters(params);
        return true;
    }

    /** Focuses and meters on the tapped areas (camera coordinates, -1000..1000). */
    public boolean onSingleTap(MotionEvent e, Rect focusRect, Rect meteringRect) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters params = camera.getParameters();
        if (params.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> areas = new ArrayList<>();
            areas.add(new Camera.Area(focusRect, 1000));
            params.setFocusAreas(areas);
        }
        if (params.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> areas = new ArrayList<>();
            areas.add(new Camera.Area(meteringRect, 1000));
            params.setMeteringAreas(areas);
        }
        try {
            camera.cancelAutoFocus();
            camera.setParameters(params);
            camera.autoFocus(null);
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }

    /** Zooms by zoomValue steps, in (direction > 0) or out. */
    public boolean zoomCamera(int zoomValue, int direction) {
        if (camera == null || !camera.getParameters().isZoomSupported()) {
            return false;
        }
        Camera.Parameters params = camera.getParameters();
        int zoom = params.getZoom() + (direction > 0 ? zoomValue : -zoomValue);
        params.setZoom(Math.max(0, Math.min(params.getMaxZoom(), zoom)));
        camera.setParameters(params);
        return true;
    }

    public void resetCameraZoom() {
        if (camera == null || !camera.getParameters().isZoomSupported()) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        params.setZoom(0);
        camera.setParameters(params);
    }

    /** One zoom step for a pinch, in when zoomIn. */
    public boolean onZoomGesture(boolean zoomIn) {
        return zoomCamera(1, zoomIn ? 1 : -1);
    }

    public void lightTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        if (modes == null || !modes.contains(mode)) {
            return;
        }
        params.setFlashMode(mode);
        camera.setParameters(params);
        isTorchOn = Camera.Parameters.FLASH_MODE_TORCH.equals(mode);
    }
}
