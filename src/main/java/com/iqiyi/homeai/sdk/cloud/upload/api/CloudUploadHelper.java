/*
 * Front door for cloud upload tasks kept by UploadManager: each task method ignores a null
 * UploadSimpleData and otherwise forwards to an asynchronous UploadManager call. addTask and
 * restartTask first push the user, token, cookie and device fields into UploadManager through
 * initParams, so UploadManager holds the credentials of the latest such call. deleteTask and
 * pauseTask use whatever UploadManager already holds. The public task methods are synchronized on
 * the single instance, so they never overlap.
 */
package com.iqiyi.homeai.sdk.cloud.upload.api;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.homeai.sdk.cloud.upload.api.entity.UploadSimpleData;
import com.iqiyi.homeai.sdk.cloud.upload.manager.UploadManager;
import com.iqiyi.homeai.sdk.cloud.upload.util.diagnose.LogUploader;

import java.util.UUID;

public class CloudUploadHelper {
    private static final String TAG = "VideoUploadControl";
    private static volatile CloudUploadHelper mInstance = null;

    private CloudUploadHelper() {
    }

    /**
     * Double-checked locking on the volatile field; the lock taken is UploadManager.class, not
     * this class, so it is shared with any other code that locks UploadManager.class.
     */
    public static CloudUploadHelper getInstance() {
        if (mInstance == null) {
            synchronized (UploadManager.class) {
                if (mInstance == null) {
                    mInstance = new CloudUploadHelper();
                }
            }
        }
        return mInstance;
    }

    private void initParams(Context context, UploadSimpleData uploadFileBean) {
        String uid = String.valueOf(uploadFileBean.getUserId());
        String qyid = uploadFileBean.getAtoken();
        String authCookie = uploadFileBean.getAuthCookie();
        // An empty cookie is replaced by a fixed default before the parameters are handed on.
        if (TextUtils.isEmpty(authCookie)) {
            authCookie = "YOUR_DEFAULT_AUTH_COOKIE";
        }
        String device = uploadFileBean.getDeviceId();
        String serverId = uploadFileBean.getQiyiClientDeviceId();
        String location = uploadFileBean.getImeiId();
        UploadManager.getInstance().initParams(context, uid, qyid, authCookie, device, serverId, location);
    }

    public synchronized void addTask(Context context, UploadSimpleData uploadFileBean) {
        if (uploadFileBean == null) {
            return;
        }
        // The log uploader is tagged with this user before the task is logged, so the log line is
        // filed under that UID.
        LogUploader.getInstance(context).setUID(String.valueOf(uploadFileBean.getUserId()));
        LogUploader.getInstance(context).appendLog("add upload task, " + uploadFileBean.toString());
        initParams(context, uploadFileBean);
        // A task without a unique sign gets a random UUID; the bean is changed in place, so the
        // caller can read the generated value afterwards.
        if (TextUtils.isEmpty(uploadFileBean.getUniqueSign())) {
            uploadFileBean.setUniqueSign(UUID.randomUUID().toString());
        }
        UploadManager.getInstance().addTaskAsync(uploadFileBean);
    }

    public synchronized void deleteTask(UploadSimpleData uploadFileBean) {
        if (uploadFileBean == null) {
            return;
        }
        UploadManager.getInstance().deleteUploadingTaskAsync(uploadFileBean);
    }

    public synchronized void pauseTask(UploadSimpleData uploadFileBean) {
        if (uploadFileBean == null) {
            return;
        }
        UploadManager.getInstance().pauseTaskAsync(uploadFileBean, false);
    }

    public synchronized void restartTask(Context context, UploadSimpleData uploadFileBean) {
        if (uploadFileBean == null) {
            return;
        }
        // Credentials are pushed again before the restart so UploadManager uses this bean's user
        // and device.
        initParams(context, uploadFileBean);
        UploadManager.getInstance().restartTaskAsync(uploadFileBean);
    }
}
