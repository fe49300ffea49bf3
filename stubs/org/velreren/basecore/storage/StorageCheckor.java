// Replacement for the base library's org.velreren.basecore.storage.StorageCheckor (the library is
// not available): the app's directories. "Internal storage" is the phone's shared storage (the
// app's external files and cache directories, with the private ones as fallback); "internal
// data" is the app's private storage. Each directory is created when asked for. It also lists the
// writable volumes (sdCardItems) with their free space.
package org.velreren.basecore.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import org.velreren.context.QyContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageCheckor {

    /** The writable volumes, the built-in one first; null until first looked up. */
    public static volatile List<StorageItem> sdCardItems;

    private StorageCheckor() {
    }

    private static File dir(File base, String sub) {
        if (base == null) {
            return null;
        }
        File dir = TextUtils.isEmpty(sub) ? base : new File(base, sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getInternalDataFilesDir(Context context, String sub) {
        return context == null ? null : dir(context.getFilesDir(), sub);
    }

    public static File getInternalDataCacheDir(Context context, String sub) {
        return context == null ? null : dir(context.getCacheDir(), sub);
    }

    public static File getInternalStorageFilesDir(Context context, String sub) {
        if (context == null) {
            return null;
        }
        File external = null;
        try {
            external = context.getExternalFilesDir(null);
        } catch (Exception ignored) {
            // no shared storage
        }
        return external != null ? dir(external, sub) : getInternalDataFilesDir(context, sub);
    }

    public static File getInternalStorageCacheDir(Context context, String sub) {
        if (context == null) {
            return null;
        }
        File external = null;
        try {
            external = context.getExternalCacheDir();
        } catch (Exception ignored) {
            // no shared storage
        }
        return external != null ? dir(external, sub) : getInternalDataCacheDir(context, sub);
    }

    /** The files directory on the volume the user prefers, which is the built-in one here. */
    public static File getUserPreferFilesDir(Context context, String sub) {
        return getInternalStorageFilesDir(context, sub);
    }

    private static List<StorageItem> items(Context context) {
        List<StorageItem> items = sdCardItems;
        if (items != null) {
            return items;
        }
        items = new ArrayList<>();
        Context c = context != null ? context : QyContext.getAppContext();
        if (c != null) {
            File[] dirs = null;
            try {
                dirs = c.getExternalFilesDirs(null);
            } catch (Exception ignored) {
                // no shared storage
            }
            if (dirs != null) {
                for (File d : dirs) {
                    if (d != null) {
                        items.add(new StorageItem(d.getAbsolutePath()));
                    }
                }
            }
            if (items.isEmpty()) {
                items.add(new StorageItem(c.getFilesDir().getAbsolutePath()));
            }
        }
        sdCardItems = items;
        return items;
    }

    public static StorageItem getCurrentStorageItem(Context context) {
        List<StorageItem> items = items(context);
        return items.isEmpty() ? null : items.get(0);
    }

    /** The first volume with at least size bytes free, or null. */
    public static StorageItem findStorageItemByAvailableSize(long size) {
        for (StorageItem item : items(null)) {
            if (item.getAvailSizeSync() >= size) {
                return item;
            }
        }
        return null;
    }

    /** Free bytes of the private data partition. */
    public static long getAvailableInternalMemorySize() {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /** True when shared storage is scoped to the app (Android 10 on, without legacy storage). */
    public static boolean isSandboxModel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        try {
            return !Environment.isExternalStorageLegacy();
        } catch (Exception e) {
            return true;
        }
    }
}
