// Replacement for the base library's com.iqiyi.datastorage.disk.DiskDataStorage (the library is not
// available): a DataStorage kept on disk whose writes finish in the background; finishCommit()
// waits for them.
package com.iqiyi.datastorage.disk;

import com.iqiyi.datastorage.DataStorage;

public interface DiskDataStorage extends DataStorage {

    void finishCommit();
}
