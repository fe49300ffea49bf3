// Stand-in for OpenCV's Android bitmap helper: copies an 8-bit gray or RGBA matrix into a bitmap
// without native code.
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Copies only the overlapping area when the sizes differ, where OpenCV throws, and reads any
 * non-gray type as RGBA.
 */
public class Utils {

    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int width = Math.min(mat.width(), bitmap.getWidth());
        int height = Math.min(mat.height(), bitmap.getHeight());
        int channels = mat.type() == CvType.CV_8UC1 ? 1 : 4;
        byte[] data = new byte[mat.width() * mat.height() * channels];
        mat.get(0, 0, data);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = (y * mat.width() + x) * channels;
                int color;
                if (channels == 1) {
                    int g = data[i] & 0xFF;
                    color = Color.rgb(g, g, g);
                } else {
                    color = Color.argb(data[i + 3] & 0xFF, data[i] & 0xFF, data[i + 1] & 0xFF, data[i + 2] & 0xFF);
                }
                bitmap.setPixel(x, y, color);
            }
        }
    }
}
