/*
 * Fits a rational mapping whose numerators and shared denominator are quadratic in x and y, from
 * point pairs, and applies it to coordinates. The quadraticToPlane overloads pack raw coordinates
 * into PointNf lists, and a size-based dispatch picks a seven-pair fit (terms x², y², x, y, 1) or
 * a nine-pair fit that adds xy. Each fit builds an augmented linear system, solves it with
 * GaussianElimination and stores the coefficients in final fields. The cols field records which
 * form was fitted, and both transformPoints overrides branch on it.
 */
package com.google.zxing.common;

import com.google.zxing.GaussianElimination;

public class QuadraticPerspectiveTransform extends PerspectiveTransform {

    /**
     * Mutable coordinate pair; the fields are package-private and are read directly by the fitting
     * code below.
     */
    public static class Point {
        float x;

        float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Fixed-length point list plus the count that quadraticToPlane uses to validate and pick the
     * fitting path.
     */
    public static class PointNf {
        /**
         * Array length equals size, but only the slots a constructor writes are non-null.
         */
        Point[] points;

        int size;

        /**
         * Writes nine slots, so a size below 9 throws ArrayIndexOutOfBoundsException at one of
         * these writes. A larger size leaves trailing null slots, which the nine-pair fit never
         * reads because it stops after index 8.
         */
        public PointNf(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float x5, float y5, float x6, float y6, float x7, float y7, float x8, float y8, float x9, float y9, int size) {
            this.points = new Point[size];
            this.points[0] = new Point(x1, y1);
            this.points[1] = new Point(x2, y2);
            this.points[2] = new Point(x3, y3);
            this.points[3] = new Point(x4, y4);
            this.points[4] = new Point(x5, y5);
            this.points[5] = new Point(x6, y6);
            this.points[6] = new Point(x7, y7);
            this.points[7] = new Point(x8, y8);
            this.points[8] = new Point(x9, y9);
            this.size = size;
        }

        /**
         * Seven-slot variant: a size below 7 throws ArrayIndexOutOfBoundsException, and
         * quadraticToPlane always passes exactly 7.
         */
        public PointNf(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float x5, float y5, float x6, float y6, float x7, float y7, int size) {
            this.points = new Point[size];
            this.points[0] = new Point(x1, y1);
            this.points[1] = new Point(x2, y2);
            this.points[2] = new Point(x3, y3);
            this.points[3] = new Point(x4, y4);
            this.points[4] = new Point(x5, y5);
            this.points[5] = new Point(x6, y6);
            this.points[6] = new Point(x7, y7);
            this.size = size;
        }
    }

    /**
     * Coefficients are named aRC. R picks the term: x², y², x, y, 1 for R = 1..5 when cols is 5,
     * or x², y², xy, x, y, 1 for R = 1..6 otherwise. C picks the output: 1 for the x numerator, 2
     * for the y numerator, 3 for the shared denominator.
     */
    private final float a11;

    private final float a12;

    private final float a13;

    private final float a21;

    private final float a22;

    private final float a23;

    private final float a31;

    private final float a32;

    private final float a33;

    private final float a41;

    private final float a42;

    private final float a43;

    private final float a51;

    private final float a52;

    private final float a53;

    private final float a61;

    private final float a62;

    private final float a63;

    /**
     * Terms per polynomial, set to 5 or 6 by the factories; transformPoints uses the five-term
     * form only when this is exactly 5 and the six-term form for any other value.
     */
    private final int cols;

    /**
     * Five-term form: zeroes the sixth-term coefficients. Parameters are grouped by output (x
     * numerator, then y numerator, then denominator), not by term.
     */
    protected QuadraticPerspectiveTransform(float a11, float a21, float a31, float a41, float a51, float a12, float a22, float a32, float a42, float a52, float a13, float a23, float a33, float a43, float a53, int cols) {
        this(a11, a21, a31, a41, a51, 0.0F, a12, a22, a32, a42, a52, 0.0F, a13, a23, a33, a43, a53, 0.0F, cols);
    }

    protected QuadraticPerspectiveTransform(float a11, float a21, float a31, float a41, float a51, float a61, float a12, float a22, float a32, float a42, float a52, float a62, float a13, float a23, float a33, float a43, float a53, float a63, int cols) {
        // The superclass receives the first three terms of each polynomial, but both
        // transformPoints overrides below read only this class's fields.
        super(a11, a21, a31, a12, a22, a32, a13, a23, a33);
        this.a11 = a11;
        this.a12 = a12;
        this.a13 = a13;
        this.a21 = a21;
        this.a22 = a22;
        this.a23 = a23;
        this.a31 = a31;
        this.a32 = a32;
        this.a33 = a33;
        this.a41 = a41;
        this.a42 = a42;
        this.a43 = a43;
        this.a51 = a51;
        this.a52 = a52;
        this.a53 = a53;
        this.a61 = a61;
        this.a62 = a62;
        this.a63 = a63;
        this.cols = cols;
    }

    /**
     * Unprimed coordinates become the source points and primed ones the destinations, in matching
     * order.
     */
    public static QuadraticPerspectiveTransform quadraticToPlane(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float x5, float y5, float x6, float y6, float x0p, float y0p, float x1p, float y1p, float x2p, float y2p, float x3p, float y3p, float x4p, float y4p, float x5p, float y5p, float x6p, float y6p) {
        return quadraticToPlane(new PointNf(x0, y0, x1, y1, x2, y2, x3, y3, x4, y4, x5, y5, x6, y6, 7), new PointNf(x0p, y0p, x1p, y1p, x2p, y2p, x3p, y3p, x4p, y4p, x5p, y5p, x6p, y6p, 7));
    }

    public static QuadraticPerspectiveTransform quadraticToPlane(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float x5, float y5, float x6, float y6, float x7, float y7, float x8, float y8, float x0p, float y0p, float x1p, float y1p, float x2p, float y2p, float x3p, float y3p, float x4p, float y4p, float x5p, float y5p, float x6p, float y6p, float x7p, float y7p, float x8p, float y8p) {
        return quadraticToPlane(new PointNf(x0, y0, x1, y1, x2, y2, x3, y3, x4, y4, x5, y5, x6, y6, x7, y7, x8, y8, 9), new PointNf(x0p, y0p, x1p, y1p, x2p, y2p, x3p, y3p, x4p, y4p, x5p, y5p, x6p, y6p, x7p, y7p, x8p, y8p, 9));
    }

    /**
     * Sizes must match and be at least 7. A size of 7 or 8 takes the seven-pair fit, which reads
     * only indices 0..6, so an eighth pair is ignored. A size of 9 or more takes the nine-pair
     * fit, which reads indices 0..8.
     */
    public static QuadraticPerspectiveTransform quadraticToPlane(PointNf src, PointNf dst) {
        if (src.size != dst.size) {
            throw new IllegalArgumentException("point size not match: " + src.size + ", " + dst.size + "");
        }
        if (src.size < 7) {
            throw new IllegalArgumentException("point size are too small and cannot build transform: " + src.size + "");
        }
        return (src.size >= 9) ? createNineTransform(src, dst) : createSevenTransform(src, dst);
    }

    /**
     * Fixes a53 to 1 so the other 14 coefficients follow from 14 linear equations. The relation
     * dst.x·(a13x²+a23y²+a33x+a43y+1) = a11x²+a21y²+a31x+a41y+a51 rearranges into row p, with
     * dst.x on the right in column 14. Row p+1 does the same for dst.y, using columns 5..9 for the
     * y numerator.
     */
    private static QuadraticPerspectiveTransform createSevenTransform(PointNf src, PointNf dst) {
        // 14x15 augmented system: two equations per point correspondence
        float[][] quandratic7Matrix = new float[14][15];
        for (int i = 0, p = 0; i < 7; i++, p += 2) {
            Point srcPoint = src.points[i];
            Point dstPoint = dst.points[i];
            quandratic7Matrix[p][0] = srcPoint.x * srcPoint.x;
            quandratic7Matrix[p][1] = srcPoint.y * srcPoint.y;
            quandratic7Matrix[p][2] = srcPoint.x;
            quandratic7Matrix[p][3] = srcPoint.y;
            quandratic7Matrix[p][4] = 1.0f;
            quandratic7Matrix[p][5] = 0.0f;
            quandratic7Matrix[p][6] = 0.0f;
            quandratic7Matrix[p][7] = 0.0f;
            quandratic7Matrix[p][8] = 0.0f;
            quandratic7Matrix[p][9] = 0.0f;
            // Example: src (2,3) mapped to dst (4,5) fills row p with [4, 9, 2, 3, 1, 0, 0, 0, 0,
            // 0, -16, -36, -8, -12] and right side 4.
            quandratic7Matrix[p][10] = -dstPoint.x * srcPoint.x * srcPoint.x;
            quandratic7Matrix[p][11] = -dstPoint.x * srcPoint.y * srcPoint.y;
            quandratic7Matrix[p][12] = -dstPoint.x * srcPoint.x;
            quandratic7Matrix[p][13] = -dstPoint.x * srcPoint.y;
            quandratic7Matrix[p][14] = dstPoint.x;
            quandratic7Matrix[p + 1][0] = 0.0f;
            quandratic7Matrix[p + 1][1] = 0.0f;
            quandratic7Matrix[p + 1][2] = 0.0f;
            quandratic7Matrix[p + 1][3] = 0.0f;
            quandratic7Matrix[p + 1][4] = 0.0f;
            quandratic7Matrix[p + 1][5] = srcPoint.x * srcPoint.x;
            quandratic7Matrix[p + 1][6] = srcPoint.y * srcPoint.y;
            quandratic7Matrix[p + 1][7] = srcPoint.x;
            quandratic7Matrix[p + 1][8] = srcPoint.y;
            quandratic7Matrix[p + 1][9] = 1.0f;
            quandratic7Matrix[p + 1][10] = -dstPoint.y * srcPoint.x * srcPoint.x;
            quandratic7Matrix[p + 1][11] = -dstPoint.y * srcPoint.y * srcPoint.y;
            quandratic7Matrix[p + 1][12] = -dstPoint.y * srcPoint.x;
            quandratic7Matrix[p + 1][13] = -dstPoint.y * srcPoint.y;
            quandratic7Matrix[p + 1][14] = dstPoint.y;
        }
        int quandraticDimension = 14;
        // The dimension is the number of unknowns; the extra 15th column holds the right-hand
        // sides.
        GaussianElimination quadraticGe = new GaussianElimination(quandraticDimension, quandratic7Matrix);
        float[] quandraticA = quadraticGe.solve();
        // Solution slots [0..4] become the x numerator, [5..9] the y numerator and [10..13]
        // denominator terms a13..a43, with the fixed 1 passed as a53; cols 5 selects the form
        // without xy.
        return new QuadraticPerspectiveTransform(quandraticA[0], quandraticA[1], quandraticA[2], quandraticA[3], quandraticA[4], quandraticA[5], quandraticA[6], quandraticA[7], quandraticA[8], quandraticA[9], quandraticA[10], quandraticA[11], quandraticA[12], quandraticA[13], 1.0F, 5);
    }

    /**
     * Adds the xy term to all three polynomials and fixes a63 to 1, leaving 17 unknowns. Columns
     * 0..5 hold the x numerator, 6..11 the y numerator, 12..16 denominator terms a13..a53, and
     * column 17 the right side.
     */
    private static QuadraticPerspectiveTransform createNineTransform(PointNf src, PointNf dst) {
        // 17x18 augmented system; the last point only contributes its x equation
        float[][] quandratic9Matrix = new float[17][18];
        for (int i = 0, p = 0; i < 9; i++, p += 2) {
            Point srcPoint = src.points[i];
            Point dstPoint = dst.points[i];
            quandratic9Matrix[p][0] = srcPoint.x * srcPoint.x;
            quandratic9Matrix[p][1] = srcPoint.y * srcPoint.y;
            quandratic9Matrix[p][2] = srcPoint.x * srcPoint.y;
            quandratic9Matrix[p][3] = srcPoint.x;
            quandratic9Matrix[p][4] = srcPoint.y;
            quandratic9Matrix[p][5] = 1.0f;
            quandratic9Matrix[p][6] = 0.0f;
            quandratic9Matrix[p][7] = 0.0f;
            quandratic9Matrix[p][8] = 0.0f;
            quandratic9Matrix[p][9] = 0.0f;
            quandratic9Matrix[p][10] = 0.0f;
            quandratic9Matrix[p][11] = 0.0f;
            quandratic9Matrix[p][12] = -dstPoint.x * srcPoint.x * srcPoint.x;
            quandratic9Matrix[p][13] = -dstPoint.x * srcPoint.y * srcPoint.y;
            quandratic9Matrix[p][14] = -dstPoint.x * srcPoint.x * srcPoint.y;
            quandratic9Matrix[p][15] = -dstPoint.x * srcPoint.x;
            quandratic9Matrix[p][16] = -dstPoint.x * srcPoint.y;
            quandratic9Matrix[p][17] = dstPoint.x;
            // At i = 8, p is 16, so row p+1 would be 17, one past the last row. The ninth pair's y
            // equation is therefore dropped and the loop ends, leaving 17 equations for 17
            // unknowns.
            if (p + 1 < 17) {
                quandratic9Matrix[p + 1][0] = 0.0f;
                quandratic9Matrix[p + 1][1] = 0.0f;
                quandratic9Matrix[p + 1][2] = 0.0f;
                quandratic9Matrix[p + 1][3] = 0.0f;
                quandratic9Matrix[p + 1][4] = 0.0f;
                quandratic9Matrix[p + 1][5] = 0.0f;
                quandratic9Matrix[p + 1][6] = srcPoint.x * srcPoint.x;
                quandratic9Matrix[p + 1][7] = srcPoint.y * srcPoint.y;
                quandratic9Matrix[p + 1][8] = srcPoint.x * srcPoint.y;
                quandratic9Matrix[p + 1][9] = srcPoint.x;
                quandratic9Matrix[p + 1][10] = srcPoint.y;
                quandratic9Matrix[p + 1][11] = 1.0f;
                quandratic9Matrix[p + 1][12] = -dstPoint.y * srcPoint.x * srcPoint.x;
                quandratic9Matrix[p + 1][13] = -dstPoint.y * srcPoint.y * srcPoint.y;
                quandratic9Matrix[p + 1][14] = -dstPoint.y * srcPoint.x * srcPoint.y;
                quandratic9Matrix[p + 1][15] = -dstPoint.y * srcPoint.x;
                quandratic9Matrix[p + 1][16] = -dstPoint.y * srcPoint.y;
                quandratic9Matrix[p + 1][17] = dstPoint.y;
            } else {
                break;
            }
        }
        int quandraticDimension = 17;
        GaussianElimination quadraticGe = new GaussianElimination(quandraticDimension, quandratic9Matrix);
        float[] quandraticA = quadraticGe.solve();
        // Solution slots [0..5] become a11..a61, [6..11] become a12..a62 and [12..16] become
        // a13..a53, with a63 = 1; cols 6 selects the form with xy.
        return new QuadraticPerspectiveTransform(quandraticA[0], quandraticA[1], quandraticA[2], quandraticA[3], quandraticA[4], quandraticA[5], quandraticA[6], quandraticA[7], quandraticA[8], quandraticA[9], quandraticA[10], quandraticA[11], quandraticA[12], quandraticA[13], quandraticA[14], quandraticA[15], quandraticA[16], 1.0F, 6);
    }

    /**
     * Maps interleaved x,y pairs in place to (Nx/D, Ny/D). Because the loop stops before max, a
     * trailing odd element is left unchanged. A zero denominator gives infinite or NaN results
     * under float division rather than an exception.
     */
    @Override
    public void transformPoints(float[] points) {
        float a11 = this.a11, a21 = this.a21, a31 = this.a31, a41 = this.a41, a51 = this.a51, a61 = this.a61, a12 = this.a12, a22 = this.a22, a32 = this.a32, a42 = this.a42, a52 = this.a52, a62 = this.a62, a13 = this.a13, a23 = this.a23, a33 = this.a33, a43 = this.a43, a53 = this.a53, a63 = this.a63;
        int max = points.length - 1;
        for (int i = 0; i < max; i += 2) {
            float x = points[i];
            float y = points[i + 1];
            if (this.cols == 5) {
                // Example: with a31 = a42 = a53 = 1 and every other coefficient 0, nx = x, ny = y
                // and the denominator is 1, so each point maps to itself.
                float denominatorKiller = a13 * x * x + a23 * y * y + a33 * x + a43 * y + a53;
                float nx = a11 * x * x + a21 * y * y + a31 * x + a41 * y + a51;
                float ny = a12 * x * x + a22 * y * y + x * a32 + a42 * y + a52;
                points[i] = nx / denominatorKiller;
                points[i + 1] = ny / denominatorKiller;
            } else {
                float denominatorKiller = a13 * x * x + a23 * y * y + a33 * x * y + a43 * x + a53 * y + a63;
                float nx = a11 * x * x + a21 * y * y + a31 * x * y + a41 * x + a51 * y + a61;
                float ny = a12 * x * x + a22 * y * y + a32 * x * y + x * a42 + a52 * y + a62;
                points[i] = nx / denominatorKiller;
                points[i + 1] = ny / denominatorKiller;
            }
        }
    }

    /**
     * Parallel-array form that overwrites both arrays in place. The count comes from xValues, so a
     * shorter yValues throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void transformPoints(float[] xValues, float[] yValues) {
        int n = xValues.length;
        for (int i = 0; i < n; i++) {
            float x = xValues[i];
            float y = yValues[i];
            if (this.cols == 5) {
                float denominatorKiller = this.a13 * x * x + this.a23 * y * y + this.a33 * x + this.a43 * y + this.a53;
                xValues[i] = (this.a11 * x * x + this.a21 * y * y + this.a31 * x + this.a41 * y + this.a51) / denominatorKiller;
                yValues[i] = (this.a12 * x * x + this.a22 * y * y + this.a32 * x + this.a42 * y + this.a52) / denominatorKiller;
            } else {
                float denominatorKiller = this.a13 * x * x + this.a23 * y * y + this.a33 * x * y + this.a43 * x + this.a53 * y + this.a63;
                xValues[i] = (this.a11 * x * x + this.a21 * y * y + this.a31 * x * y + this.a41 * x + this.a51 * y + this.a61) / denominatorKiller;
                yValues[i] = (this.a12 * x * x + this.a22 * y * y + this.a32 * x * y + this.a42 * x + this.a52 * y + this.a62) / denominatorKiller;
            }
        }
    }
}
