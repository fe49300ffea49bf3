/*
 * Forwards both directory lookups unchanged to StorageCheckor and returns whatever File it
 * resolves from the context and the given user id or key.
 */
package com.iqiyi.psdk.base.wrapper.async;

import android.content.Context;

import java.io.File;

import org.velreren.basecore.storage.StorageCheckor;

public class PbStorageUtils {

    public static File getInternalStorageFilesDir(Context context, String userId) {
        return StorageCheckor.getInternalStorageFilesDir(context, userId);
    }

    public static File getUserPreferFilesDir(Context context, String key) {
        return StorageCheckor.getUserPreferFilesDir(context, key);
    }
}
