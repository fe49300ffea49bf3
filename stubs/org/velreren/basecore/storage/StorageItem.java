// Replacement for the base library's org.velreren.basecore.storage.StorageItem (the library is not
// available): one storage volume the app can write to, with its free space read through StatFs.
package org.velreren.basecore.storage;

import android.os.StatFs;

import java.io.File;

public class StorageItem {

    public final String path;
    private long mLastAvailSize = -1;

    public StorageItem(String path) {
        this.path = path;
    }

    /** The free bytes, read now. */
    public long getAvailSizeSync() {
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            StatFs statFs = new StatFs(path);
            mLastAvailSize = statFs.getAvailableBytes();
        } catch (Exception e) {
            mLastAvailSize = 0;
        }
        return mLastAvailSize;
    }

    /** The free bytes, as last read (read now the first time). */
    public long getAvailSize() {
        return mLastAvailSize < 0 ? getAvailSizeSync() : mLastAvailSize;
    }

    @Override
    public String toString() {
        return "StorageItem{" + path + "}";
    }
}
