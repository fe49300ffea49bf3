// Stand-in for the AR scanner's TensorFlow Lite QR code locator. The interpreter's native part
// can't load on the JVM here, so the model is not run and no picture yields a detection.
package com.iqiyi.android.ar.tflite;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class TFLiteObjectDetectionAPIModel implements Classifier {

    private TFLiteObjectDetectionAPIModel() {
    }

    public static Classifier create(AssetManager assets, String modelFilename, String modelFilePath,
                                    String labelFilename, int inputSize, boolean isQuantized) {
        return new TFLiteObjectDetectionAPIModel();
    }

    @Override
    public List<Recognition> recognizeImage(Bitmap bitmap) {
        return new ArrayList<>();
    }
}
