// Replacement for the base library's com.iqiyi.datastorage.disk.db.KvDataBaseAccessor (the library
// is not available): the database of the disk storages. The disk storages here keep their values
// in SharedPreferences files, which hold no open database, so there is nothing to close.
package com.iqiyi.datastorage.disk.db;

public class KvDataBaseAccessor {

    private KvDataBaseAccessor() {
    }

    /** Closes the database when it is open; none is. */
    public static void closeIfNeed() {
    }
}
