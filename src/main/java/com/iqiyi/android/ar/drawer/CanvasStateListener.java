/*
 * Listener with default callbacks that CanvasScanARDrawer calls on its state changes; subclasses
 * override the ones they need. Each callback is a no-op except onSuccessFinish, which hides the
 * drawer.
 */
package com.iqiyi.android.ar.drawer;

public class CanvasStateListener {

    public void onScanForLongTime(CanvasScanARDrawer injectCircleARWithMask) {

    }

    public void onScanStart(CanvasScanARDrawer injectCircleARWithMask) {

    }

    public void onScanFinish(CanvasScanARDrawer injectCircleARWithMask) {

    }

    public void onLoadingStart(CanvasScanARDrawer injectCircleARWithMask) {

    }

    public void onLoadingFinish(CanvasScanARDrawer injectCircleARWithMask) {

    }

    public void onSuccessStart(CanvasScanARDrawer injectCircleARWithMask) {

    }

    public void onSuccessFinish(CanvasScanARDrawer injectCircleARWithMask) {
        // The drawer still invalidates every frame after this; only show changes.
        injectCircleARWithMask.show = false;
    }

    public void onNoneStatus(CanvasScanARDrawer injectCircleARWithMask) {

    }

}
