// Stand-in for the AR scan SDK's camera holder: keeps the camera facts that the detector reads.
package com.iqiyi.iig.shai.camera;

import android.hardware.Camera;

public class CameraManager {

    private static final CameraManager INSTANCE = new CameraManager();

    private Camera.CameraInfo cameraInfo;

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public void setCameraInfo(Camera.CameraInfo info) {
        cameraInfo = info;
    }
}
