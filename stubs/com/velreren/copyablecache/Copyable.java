// Replacement for the base library's com.velreren.copyablecache.Copyable (the library is not
// available): something the copy cache can make fresh copies of, stamped with when its data was
// made.
package com.velreren.copyablecache;

public interface Copyable<T> {

    T copyOf();

    long getTimeStamp();
}
