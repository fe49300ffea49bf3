// Stand-in for OpenCV's matrix type codes (only those the scanner names).
package org.opencv.core;

public final class CvType {
    /** 8-bit unsigned, one channel */
    public static final int CV_8UC1 = 0;
    /** 8-bit unsigned, four channels */
    public static final int CV_8UC4 = 24;

    private CvType() {
    }
}
