// The voice add-ons' cloud upload entry, written from its callers and the first commit's copy of
// it in the home AI SDK: a task goes to the single upload request of this package.
package com.valrovia.addon.sdk.cloud.upload.api.common;

import android.content.Context;

import com.valrovia.addon.sdk.cloud.upload.api.common.entity.UploadData;

public class CommonUploadHelper {

    private static volatile CommonUploadHelper instance;

    private CommonUploadHelper() {
    }

    public static CommonUploadHelper getInstance() {
        if (instance == null) {
            synchronized (CommonUploadHelper.class) {
                if (instance == null) {
                    instance = new CommonUploadHelper();
                }
            }
        }
        return instance;
    }

    public synchronized void addTask(Context context, UploadData uploadData) {
        if (context == null || uploadData == null) {
            return;
        }
        UploadRequest.getInstance().startRequest(uploadData);
    }
}
