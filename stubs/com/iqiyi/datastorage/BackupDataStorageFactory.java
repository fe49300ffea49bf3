// Replacement for the base library's com.iqiyi.datastorage.BackupDataStorageFactory (the library is
// not available): makes the backup store that a DataStorage falls back to (by default one over the
// SharedPreferences file of the same name).
package com.iqiyi.datastorage;

public interface BackupDataStorageFactory {

    DataStorage createBackupDataStorage(String name);
}
