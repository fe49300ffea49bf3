// Replacement for the base library's com.iqiyi.datastorage.mem.MemoryDataStorage (the library is not
// available): a DataStorage held in memory only, of at most size() entries (0: no limit).
package com.iqiyi.datastorage.mem;

import com.iqiyi.datastorage.DataStorage;

public interface MemoryDataStorage extends DataStorage {

    /** The most entries it keeps; 0 for no limit. */
    int size();
}
