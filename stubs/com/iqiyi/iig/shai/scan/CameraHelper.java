// Stand-in for the AR scan SDK's per-scanner camera facts.
package com.iqiyi.iig.shai.scan;

import android.hardware.Camera;

public class CameraHelper {

    private Camera.CameraInfo cameraInfo;

    public void setCameraInfo(Camera.CameraInfo info) {
        cameraInfo = info;
    }
}
