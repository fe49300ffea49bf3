// Replacement: the Gaussian elimination solver of the scanner's forked zxing, which its quadratic
// perspective transform fits its coefficients with. Written from its callers.
package com.google.zxing;

/**
 * Solves n linear equations in n unknowns given as an n x (n + 1) augmented matrix, by elimination
 * with partial pivoting. The matrix passed in is worked on in place.
 */
public final class GaussianElimination {

    private final int dimension;
    private final float[][] matrix;

    public GaussianElimination(int dimension, float[][] matrix) {
        this.dimension = dimension;
        this.matrix = matrix;
    }

    /**
     * @return the n unknowns; an unknown whose column has no usable pivot is 0
     */
    public float[] solve() {
        int n = dimension;
        float[][] a = matrix;
        for (int col = 0; col < n; col++) {
            int pivot = col;
            for (int row = col + 1; row < n; row++) {
                if (Math.abs(a[row][col]) > Math.abs(a[pivot][col])) {
                    pivot = row;
                }
            }
            float[] swap = a[col];
            a[col] = a[pivot];
            a[pivot] = swap;
            float p = a[col][col];
            if (p == 0.0f) {
                continue;
            }
            for (int row = col + 1; row < n; row++) {
                float factor = a[row][col] / p;
                if (factor == 0.0f) {
                    continue;
                }
                for (int k = col; k <= n; k++) {
                    a[row][k] -= factor * a[col][k];
                }
            }
        }
        float[] result = new float[n];
        for (int row = n - 1; row >= 0; row--) {
            float sum = a[row][n];
            for (int k = row + 1; k < n; k++) {
                sum -= a[row][k] * result[k];
            }
            result[row] = a[row][row] == 0.0f ? 0.0f : sum / a[row][row];
        }
        return result;
    }
}
