// Replacement: the FastMeanBinarizer of the scanner's forked zxing: each pixel is black when it is
// darker than the mean of the square around it, the means taken from an integral image. Written
// from its callers.
package com.google.zxing.common;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;

public final class FastMeanBinarizer extends GlobalHistogramBinarizer {

    private BitMatrix matrix;

    public FastMeanBinarizer(LuminanceSource source) {
        super(source);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        if (matrix != null) {
            return matrix;
        }
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        byte[] luminances = source.getMatrix();
        // sums[(y + 1) * (width + 1) + x + 1] is the total of rows 0..y and columns 0..x
        long[] sums = new long[(width + 1) * (height + 1)];
        for (int y = 0; y < height; y++) {
            long rowSum = 0;
            for (int x = 0; x < width; x++) {
                rowSum += luminances[y * width + x] & 0xFF;
                sums[(y + 1) * (width + 1) + x + 1] = sums[y * (width + 1) + x + 1] + rowSum;
            }
        }
        int half = Math.max(4, Math.min(width, height) / 16);
        BitMatrix result = new BitMatrix(width, height);
        for (int y = 0; y < height; y++) {
            int top = Math.max(0, y - half);
            int bottom = Math.min(height, y + half + 1);
            for (int x = 0; x < width; x++) {
                int left = Math.max(0, x - half);
                int right = Math.min(width, x + half + 1);
                long total = sums[bottom * (width + 1) + right] - sums[top * (width + 1) + right]
                        - sums[bottom * (width + 1) + left] + sums[top * (width + 1) + left];
                long count = (long) (bottom - top) * (right - left);
                if ((luminances[y * width + x] & 0xFF) * count < total) {
                    result.set(x, y);
                }
            }
        }
        matrix = result;
        return matrix;
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new FastMeanBinarizer(source);
    }
}
