// Stand-in for the AR scan SDK's detector (faces, gestures, posters). Its models run in native
// code that can't load here, so every frame yields no detection.
package com.iqiyi.iig.shai.scan;

import android.content.Context;

import com.iqiyi.iig.shai.detect.bean.PixFormat;
import com.iqiyi.iig.shai.scan.bean.ResponseBean;
import com.iqiyi.iig.shai.scan.bean.ScanConfig;

import java.util.ArrayList;
import java.util.List;

public class ScanMananger {

    private ScanConfig scanConfig;

    public ScanMananger(Context context, SensorHelper sensorHelper, CameraHelper cameraHelper, String soPathJson) {
    }

    public void enableDebugServer() {
    }

    public void open() {
    }

    public void setScanConfig(ScanConfig config) {
        scanConfig = config;
    }

    /** @return an empty list: nothing is detected */
    public List<ResponseBean> detection(byte[] frame, PixFormat format, int width, int height, boolean needUpload, boolean isFocused) {
        return new ArrayList<>();
    }

    public void clearData() {
    }
}
