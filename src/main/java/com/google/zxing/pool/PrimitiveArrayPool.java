package com.google.zxing.pool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the same bookkeeping as BitMatrixPool, made generic. Subclasses give length in elements,
 * sizeof in bytes counted against the limit, allocation, and zeroing.
 */
public abstract class PrimitiveArrayPool<T> {

    /** Cached buffers in order of last use, oldest first */
    private final List<T> mBuffersByLastUse = new ArrayList<>();
    /** List of buffers, sorted from lesser to greater size */
    private final List<T> mBuffersBySize = new ArrayList<>(64);

    protected final Comparator<T> BUF_COMPARATOR =
            new Comparator<T>() {
                @Override
                public int compare(T o1, T o2) {
                    return sizeof(o1) - sizeof(o2);
                }
            };
    private long mCurrentSize = 0;
    private final long mSizeLimit;

    public PrimitiveArrayPool(long sizeLimit) {
        mSizeLimit = sizeLimit;
    }


    /**
     * mBuffersBySize is ordered by sizeof, and sizeof grows with length, so the first match is the
     * smallest fit. The result may be longer than asked: with cached lengths 64 and 256,
     * getBuf(100) returns the 256 one, so callers must track their own size.
     */
    public synchronized T getBuf(int size) {
        // Find the smallest buffer that is large enough to hold '|size|' elements
        for (int i = 0; i < mBuffersBySize.size(); ++i) {
            T buffer = mBuffersBySize.get(i);
            final int bufLength = length(buffer);
            if ( bufLength >= size) {
                // Found it - update current size and remove it from bookkeeping structures
                mCurrentSize -= sizeof(buffer);
                mBuffersBySize.remove(i);
                mBuffersByLastUse.remove(buffer);
                // Zeroed over its full length, not just the requested size.
                resetBuf(buffer);
                return buffer;
            }
        }

        // A new array has exactly the requested length.
        return create(size);
    }

    protected abstract int length(T buf);
    protected abstract int sizeof(T buf);
    protected abstract T create(int size);
    protected abstract void resetBuf(T buf);

    public synchronized void returnBuf(T buf) {
        if (buf == null) {
            return;
        }
        // Avoid caching buffers larger than our size limit
        final int bufSize = sizeof(buf);
        if (bufSize > mSizeLimit) {
            return; // don't keep a reference
        }
        resetBuf(buf);

        mBuffersByLastUse.add(buf);
        int pos = Collections.binarySearch(mBuffersBySize, buf, BUF_COMPARATOR);
        // The insertion point keeps mBuffersBySize sorted, with equal sizes placed next to each
        // other.
        if (pos < 0) pos = -pos - 1;
        mBuffersBySize.add(pos, buf);
        mCurrentSize += bufSize;
        trim();
    }

    /** Evicts buffers from our cache until we're under the size limit again */
    private synchronized void trim() {
        // The buffer just returned is newest and within the limit, so eviction stops before it.
        while (mCurrentSize > mSizeLimit) {
            final T buf = mBuffersByLastUse.remove(0);
            mBuffersBySize.remove(buf);
            mCurrentSize -= sizeof(buf);
        }
    }

    /** Clear the cache */
    public synchronized void trimToZero() {
        mBuffersByLastUse.clear();
        for(Iterator<T> iter = mBuffersBySize.iterator();
            iter.hasNext(); ) {
            final T item = iter.next();
            iter.remove();
            mCurrentSize -= sizeof(item);
        }
    }
}
