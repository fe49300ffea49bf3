/*
 * Converts a luminance image to a black/white BitMatrix with a local Sauvola threshold built from
 * the mean and standard deviation of a square window around each pixel. Two integral images, one
 * of values and one of squared values, give each window's sums in constant time. The matrix is
 * built on the first getBlackMatrix call and cached.
 */
package com.google.zxing.common;

import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;

public class SauvolaBinarizer
        extends GlobalHistogramBinarizer {

    /**
     * Null until the first getBlackMatrix call; after that the same instance is returned on every
     * later call.
     */
    private BitMatrix matrix;

    public SauvolaBinarizer(LuminanceSource source) {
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
        byte[] y = source.getMatrix();
        matrix = binarizerImage(y, width, height);
        return matrix;
    }

    private BitMatrix binarizerImage(byte[] y, int width, int height) {
        int i;

        // k weights how far the standard deviation moves the threshold, and link is the R divisor
        // that normalizes it.
        final double k = 0.01;
        final float link = 128f;

        // integral images of pixel values and squared pixel values
        long[] means = new long[width * height];
        long[] sump2 = new long[width * height];

        // Each entry ends up as the sum over rows 0..row and columns 0..col: the row's running
        // prefix plus the entry directly above.
        for (int row = 0; row < height; row++) {
            int sum = 0;
            int sump = 0;
            int offset = row * width;
            for (int col = 0; col < width; col++) {
                i = offset + col;
                int pix = y[i] & 0xFF;
                sum += pix;
                sump += pix * pix;
                if (row == 0) {
                    means[i] = sum;
                    sump2[i] = sump;
                } else {
                    means[i] = means[i - width] + sum;
                    sump2[i] = sump2[i - width] + sump;
                }
            }
        }
        BitMatrix matrix = new BitMatrix(width, height);
        int scale = 8;
        // The window side is one eighth of the width, rounded up and capped at 256; for example,
        // width 640 gives 80, so ks is 40.
        int ws = Math.min(256, (width + scale - 1) / scale);
        for (int row = 0; row < height; row++) {
            int offset = row * width;
            for (int col = 0; col < width; col++) {
                int ks = ws / 2;
                int y1 = Math.max(row - ks, 0);
                int y2 = Math.min(row + ks, height - 1);
                int x1 = Math.max(col - ks, 0);
                int x2 = Math.min(col + ks, width - 1);
                // The four-corner difference covers rows y1+1..y2 and columns x1+1..x2, matching
                // this count. At row 100, col 100 with ks 40, count is 80·80 = 6400; at col 0 it
                // drops to 40·80.
                int count = (y2 - y1) * (x2 - x1);
                int p1 = y1 * width + x1;
                int p2 = y1 * width + x2;
                int p3 = y2 * width + x2;
                int p4 = y2 * width + x1;
                long sum = means[p3] - means[p2] - means[p4] + means[p1];
                long sumPt2 = sump2[p3] - sump2[p2] - sump2[p4] + sump2[p1];
                double mean = sum / (double) count;
                // Sample variance: the sum of squares minus sum²/count, divided by count − 1.
                double std = Math.sqrt((sumPt2 - sum * sum / (double) count) / (count - 1));
                // Sauvola threshold: mean * (1 + k * (std / R - 1))
                if ((y[offset + col] & 0xFF) <= (mean * (1 + k * (std / link - 1)))) {
                    matrix.set(col, row);
                }
            }
        }
        return matrix;
    }
}
