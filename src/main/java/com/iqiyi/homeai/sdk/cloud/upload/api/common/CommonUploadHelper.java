/*
 * Singleton entry point that hands an UploadData to the shared UploadRequest, which validates it
 * and posts it asynchronously.
 */
package com.iqiyi.homeai.sdk.cloud.upload.api.common;

import android.content.Context;

import com.iqiyi.homeai.sdk.cloud.upload.api.common.entity.UploadData;

public class CommonUploadHelper {

    private static CommonUploadHelper instance;

    private CommonUploadHelper() {
    }

    public static CommonUploadHelper getInstance() {
        if (null == instance) {
            synchronized (CommonUploadHelper.class) {
                if (null == instance) {
                    instance = new CommonUploadHelper();
                }
            }
        }
        return instance;
    }


    public synchronized void addTask(Context context, UploadData uploadData) {
        // Only a null context makes this return early; the context itself is not passed on.
        if (null == instance || null == context) {
            return;
        }
        UploadRequest.getInstance().startRequest(uploadData);
    }
}
