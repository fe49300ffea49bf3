/*
 * Holds one eagerly created, shared instance, reached through getInstance, for reporting upload
 * results.
 */
package com.iqiyi.android.ar;

import android.graphics.Bitmap;

public class ARUploadStatisticHelper {

    private static ARUploadStatisticHelper sInstance = new ARUploadStatisticHelper();

    public static ARUploadStatisticHelper getInstance() {
        return sInstance;
    }

    public void successReport(Bitmap bitmap, String uuid, float transmitTime) {

    }

    public void regularReport(Bitmap bitmap, String uuid, float time) {

    }
}
