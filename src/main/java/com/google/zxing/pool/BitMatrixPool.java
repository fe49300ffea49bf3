package com.google.zxing.pool;

import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Recycles BitMatrix instances up to a total getMemorySize() budget and evicts the least recently
 * returned first. A matrix is in both lists or in neither, and mCurrentSize is the sum over the
 * cached ones.
 */
public class BitMatrixPool {

    /** Cached matrices in order of last use, oldest first */
    private final List<BitMatrix> mBuffersByLastUse = new ArrayList<>();
    /** List of buffers, sorted from lesser to greater size */
    private final List<BitMatrix> mBuffersBySize = new ArrayList<>(64);

    protected static final Comparator<BitMatrix> BUF_COMPARATOR =
            new Comparator<BitMatrix>() {
                @Override
                public int compare(BitMatrix lhs, BitMatrix rhs) {
                    return lhs.getMemorySize() - rhs.getMemorySize();
                }
            };
    private long mCurrentSize = 0;
    private final long mSizeLimit;

    public BitMatrixPool(long sizeLimit) {
        mSizeLimit = sizeLimit;
    }


    /**
     * Reuses only an exact width and height match and otherwise allocates. Either way the caller
     * holds the result until it is returned.
     */
    public synchronized BitMatrix getBuf(int width, int height) {
        // Find a cached matrix with exactly the requested dimensions
        for (int i = 0; i < mBuffersBySize.size(); ++i) {
            BitMatrix buffer = mBuffersBySize.get(i);
            if (width == buffer.getWidth() && height == buffer.getHeight()) {
                // Found it - update current size and remove it from bookkeeping structures
                mCurrentSize -= buffer.getMemorySize();
                mBuffersBySize.remove(i);
                mBuffersByLastUse.remove(buffer);
                // Cleared so the caller never sees bits left by a previous user.
                resetBuf(buffer);
                return buffer;
            }
        }

        return new BitMatrix(width, height);
    }


    public synchronized void returnBuf(BitMatrix buf) {
        if (buf == null) {
            return;
        }
        // Avoid caching buffers larger than our size limit
        final int bufSize = (int) buf.getMemorySize();
        // An oversized matrix is left to the garbage collector instead of being cached.
        if (bufSize > mSizeLimit) {
            return; // don't keep a reference
        }
        resetBuf(buf);

        mBuffersByLastUse.add(buf);
        int pos = Collections.binarySearch(mBuffersBySize, buf, BUF_COMPARATOR);
        // A miss gives -(insertion point) - 1. For example, sizes [100, 300] and a new 200 give
        // -2, so pos = 1.
        if (pos < 0) pos = -pos - 1;
        mBuffersBySize.add(pos, buf);
        mCurrentSize += bufSize;
        trim();
    }

    private void resetBuf(BitMatrix buf) {
        buf.clear();
    }

    /** Evicts buffers from our cache until we're under the size limit again */
    private synchronized void trim() {
        // Eviction starts at the oldest end. The matrix just added is newest and within the limit,
        // so the loop stops before removing it.
        while (mCurrentSize > mSizeLimit) {
            final BitMatrix buf = mBuffersByLastUse.remove(0);
            mBuffersBySize.remove(buf);
            mCurrentSize -= buf.getMemorySize();
        }
    }

    /** Clear the cache */
    public synchronized void trimToZero() {
        mBuffersByLastUse.clear();
        for(Iterator<BitMatrix> iter = mBuffersBySize.iterator();
            iter.hasNext(); ) {
            final BitMatrix item = iter.next();
            iter.remove();
            mCurrentSize -= item.getMemorySize();
        }
    }
}
