// Replacement for the base library's com.iqiyi.datastorage.disk.impl.DiskDataStorageImpl (the
// library is not available): a disk storage kept in the SharedPreferences file "disk_<name>".
package com.iqiyi.datastorage.disk.impl;

import com.iqiyi.datastorage.DataStorageHelper;
import com.iqiyi.datastorage.SharedPreferencesDataStorage;
import com.iqiyi.datastorage.disk.DiskDataStorage;

public class DiskDataStorageImpl extends SharedPreferencesDataStorage implements DiskDataStorage {

    public DiskDataStorageImpl(String name) {
        super(DataStorageHelper.getContext(), "disk_" + name);
    }

    @Override
    public void finishCommit() {
        flush();
    }
}
