/*
 * Checks runtime permissions against the context given at construction; hasStoragePermissions is
 * true only when external-storage write and read are both granted.
 */
package com.unicom.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Tells which runtime permissions the app holds.
 */
public class PermissionsManage {

    /**
     * Held by reference for every check, so an activity passed here stays reachable as long as
     * this object is.
     */
    private final Context context;

    public PermissionsManage(Context context) {
        this.context = context;
    }

    public boolean hasStoragePermissions() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
