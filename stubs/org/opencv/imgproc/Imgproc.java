// Stand-in for OpenCV's image processing: colour conversion needs the native library, which can't
// load here, so the destination is left as it is.
package org.opencv.imgproc;

import org.opencv.core.Mat;

public class Imgproc {

    public static void cvtColor(Mat src, Mat dst, int code, int dstCn) {
    }
}
