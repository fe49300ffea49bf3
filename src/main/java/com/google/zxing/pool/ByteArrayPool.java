/*
 * Pools byte arrays through PrimitiveArrayPool, where each element costs one byte, so the size
 * charged against the limit equals the array length.
 */
package com.google.zxing.pool;

public class ByteArrayPool extends PrimitiveArrayPool<byte[]> {

    public ByteArrayPool(long sizeLimit) {
        super(sizeLimit);
    }


    /**
     * This is the same value as length, because each element takes one byte.
     */
    @Override
    protected int sizeof(byte[] buf) {
        return buf.length;
    }

    @Override
    protected int length(byte[] buf) {
        return buf.length;
    }

    @Override
    protected byte[] create(int size) {
        return new byte[size];
    }

    @Override
    protected void resetBuf(byte[] buf) {
        for(int i = 0, N = buf.length; i < N; ++i) {
            buf[i] = 0;
        }
    }
}
