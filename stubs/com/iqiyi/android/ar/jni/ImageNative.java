// The AR scanner's frame converter, whose native part can't load here, written in Java from its
// callers: NV21 (YUV 4:2:0, interleaved VU) to ARGB pixels.
package com.iqiyi.android.ar.jni;

public class ImageNative {

    public static void convertYUV420SPToARGB8888(byte[] input, int[] output, int width, int height, boolean halfSize) {
        int frameSize = width * height;
        for (int j = 0, yp = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = Math.max(0, (0xFF & input[yp]) - 16);
                if ((i & 1) == 0) {
                    v = (0xFF & input[uvp++]) - 128;
                    u = (0xFF & input[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                output[yp] = 0xFF000000 | ((r << 6) & 0xFF0000) | ((g >> 2) & 0xFF00) | ((b >> 10) & 0xFF);
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 262143);
    }
}
