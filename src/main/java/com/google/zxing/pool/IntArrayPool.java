/*
 * Pools int arrays through PrimitiveArrayPool, which matches requests by element count but charges
 * the size limit in bytes.
 */
package com.google.zxing.pool;

public class IntArrayPool extends PrimitiveArrayPool<int[]> {

    public IntArrayPool(long sizeLimit) {
        super(sizeLimit);
    }


    /**
     * Each int counts as four bytes, so a 1000-element array counts as 4000 bytes against the
     * limit.
     */
    @Override
    protected int sizeof(int[] buf) {
        return buf.length * 4;
    }

    @Override
    protected int length(int[] buf) {
        return buf.length;
    }

    @Override
    protected int[] create(int size) {
        return new int[size];
    }

    @Override
    protected void resetBuf(int[] buf) {
        for(int i = 0, N = buf.length; i < N; ++i) {
            buf[i] = 0;
        }
    }
}
