/*
 * Exposes one process-wide set of four buffer pools through static get and return methods, and
 * each method forwards to the matching pool on a single lazily created instance; clear empties all
 * four pools at once.
 */
package com.google.zxing.pool;

import com.google.zxing.common.BitMatrix;

public class Pools {
    /**
     * This is 10 MiB; the int and long pools each get half of it, measured in bytes.
     */
    private static final long DEFAULT_POOL_SIZE = 10 * 1024 * 1024;

    private BitMatrixPool matrixPool = new BitMatrixPool(DEFAULT_POOL_SIZE);
    private ByteArrayPool bytePool = new ByteArrayPool(DEFAULT_POOL_SIZE);
    private IntArrayPool intPool = new IntArrayPool(DEFAULT_POOL_SIZE / 2);
    private LongArrayPool longPool = new LongArrayPool(DEFAULT_POOL_SIZE / 2);

    private Pools() {

    }

    private void trimToZero() {
        matrixPool.trimToZero();
        bytePool.trimToZero();
        intPool.trimToZero();
        longPool.trimToZero();
    }

    /**
     * The JVM initializes this holder class, and so creates the single Pools instance, on the
     * first call that reads sInstance, and class initialization is thread-safe.
     */
    private static class Host {
        private static Pools sInstance = new Pools();
    }

    public static byte[] getByteBuf(int size) {
        return Host.sInstance.bytePool.getBuf(size);
    }
    public static void returnByteBuf(byte[] buf) {
        Host.sInstance.bytePool.returnBuf(buf);
    }
    public static int[] getIntBuf(int size) {
        return Host.sInstance.intPool.getBuf(size);
    }
    public static void returnIntBuf(int[] buf) {
        Host.sInstance.intPool.returnBuf(buf);
    }
    public static long[] getLongBuf(int size) {
        return Host.sInstance.longPool.getBuf(size);
    }
    public static void returnLongBuf(long[] buf) {
        Host.sInstance.longPool.returnBuf(buf);
    }
    public static BitMatrix getBitMatrix(int width, int height) {
        return Host.sInstance.matrixPool.getBuf(width, height);
    }
    public static void returnBitMatrix(BitMatrix mat) {
        Host.sInstance.matrixPool.returnBuf(mat);
    }

    /**
     * Drops every cached buffer; buffers already handed out stay usable and can still be returned
     * later.
     */
    public static void clear() {
        Host.sInstance.trimToZero();
    }
}
