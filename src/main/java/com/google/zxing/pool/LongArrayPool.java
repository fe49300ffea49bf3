/*
 * Pools long arrays through PrimitiveArrayPool, which matches requests by element count but
 * charges the size limit in bytes.
 */
package com.google.zxing.pool;

public class LongArrayPool extends PrimitiveArrayPool<long[]> {

    public LongArrayPool(long sizeLimit) {
        super(sizeLimit);
    }


    /**
     * Each long counts as eight bytes, so a 512-element array counts as 4096 bytes against the
     * limit.
     */
    @Override
    protected int sizeof(long[] buf) {
        return buf.length * 8;
    }

    @Override
    protected int length(long[] buf) {
        return buf.length;
    }

    @Override
    protected long[] create(int size) {
        return new long[size];
    }

    @Override
    protected void resetBuf(long[] buf) {
        for(int i = 0, N = buf.length; i < N; ++i) {
            buf[i] = 0L;
        }
    }

}
