// Replacement: the GrayLuminanceSource of the scanner's forked zxing: a luminance source over an
// 8-bit gray image, one byte a pixel, row after row. Written from its callers.
package com.google.zxing;

public final class GrayLuminanceSource extends LuminanceSource {

    private final byte[] gray;

    public GrayLuminanceSource(byte[] gray, int width, int height) {
        super(width, height);
        if (gray.length < width * height) {
            throw new IllegalArgumentException("Gray data does not fill the image.");
        }
        this.gray = gray;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(gray, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int size = getWidth() * getHeight();
        if (gray.length == size) {
            return gray;
        }
        byte[] matrix = new byte[size];
        System.arraycopy(gray, 0, matrix, 0, size);
        return matrix;
    }
}
