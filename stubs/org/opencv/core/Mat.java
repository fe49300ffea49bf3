// Stand-in for OpenCV's matrix: a plain byte buffer of rows x cols pixels held on the Java heap.
// There is no native matrix behind it, so its native address is 0.
package org.opencv.core;

public class Mat {

    private final int rows;
    private final int cols;
    private final int type;
    private final int channels;
    private final byte[] data;

    public Mat() {
        this(0, 0, CvType.CV_8UC1);
    }

    public Mat(int rows, int cols, int type) {
        this.rows = rows;
        this.cols = cols;
        this.type = type;
        this.channels = type == CvType.CV_8UC4 ? 4 : 1;
        this.data = new byte[rows * cols * channels];
    }

    public boolean empty() {
        return rows * cols == 0;
    }

    public int width() {
        return cols;
    }

    public int height() {
        return rows;
    }

    public int type() {
        return type;
    }

    /** Copies bytes out from (row, col) on; returns how many were copied. */
    public int get(int row, int col, byte[] out) {
        int from = (row * cols + col) * channels;
        int count = Math.max(0, Math.min(out.length, data.length - from));
        System.arraycopy(data, from, out, 0, count);
        return count;
    }

    /** Copies bytes in from (row, col) on; returns how many were copied. */
    public int put(int row, int col, byte[] in) {
        int from = (row * cols + col) * channels;
        int count = Math.max(0, Math.min(in.length, data.length - from));
        System.arraycopy(in, 0, data, from, count);
        return count;
    }

    /** A copy of rows rowStart..rowEnd-1 and columns colStart..colEnd-1. */
    public Mat submat(int rowStart, int rowEnd, int colStart, int colEnd) {
        Mat sub = new Mat(rowEnd - rowStart, colEnd - colStart, type);
        for (int r = rowStart; r < rowEnd; r++) {
            System.arraycopy(data, (r * cols + colStart) * channels, sub.data,
                    (r - rowStart) * sub.cols * channels, sub.cols * channels);
        }
        return sub;
    }

    public long getNativeObjAddr() {
        return 0L;
    }
}
