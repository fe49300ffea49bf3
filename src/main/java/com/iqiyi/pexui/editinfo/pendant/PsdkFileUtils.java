package com.iqiyi.pexui.editinfo.pendant;

import android.graphics.Bitmap;

import com.iqiyi.pexui.editinfo.EditInfoUtils;

/**
 * File helpers for the avatar pictures.
 */
public class PsdkFileUtils {

    /**
     * Writes the bitmap as a JPEG to path, replacing the file there.
     */
    public static void saveBitmap(String path, Bitmap bitmap) {
        EditInfoUtils.saveBitmap(path, bitmap);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
