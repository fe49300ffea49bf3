/*
 * Keeps a shared list of small upload tasks and starts each one with a SmallTaskInteractor,
 * passing itself as the interactor's delegate. addTaskAsync puts a task at the front of the list
 * with status 2, notifies observers and starts the interactor. Pause, delete and cancel take tasks
 * out of the list, set status 3 and post a notice to UploadStateObservable. The did* methods
 * receive the interactor's callbacks, update the task status and forward progress, errors and
 * completion to the same observable. One static lock guards the list and the status changes made
 * alongside it.
 */
package com.iqiyi.homeai.sdk.cloud.upload.service;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.homeai.sdk.cloud.upload.api.entity.UploadSimpleData;
import com.iqiyi.homeai.sdk.cloud.upload.api.observer.UploadStateObservable;
import com.iqiyi.homeai.sdk.cloud.upload.service.impl.BaseUploadServiceImpl;
import com.iqiyi.homeai.sdk.cloud.upload.service.impl.MainThreadImpl;
import com.iqiyi.homeai.sdk.cloud.upload.service.impl.SmallTaskInteractor;
import com.iqiyi.homeai.sdk.cloud.upload.util.diagnose.LogUploader;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SmallUploadServiceImpl extends BaseUploadServiceImpl {


    /**
     * Static, so one lock is shared by every instance of this service; it guards mUploadingList
     * and the status changes made with it.
     */
    private static Lock mLock = new ReentrantLock();


    @Override
    public void initParams(Context context, String uid, String authCookie, String atoken,
                           String deviceId, String qyDeviceId, String mei) {
        // A repeat call for the uid already set returns early and keeps all earlier values,
        // including the context; an empty uid always falls through and overwrites them.
        if (!TextUtils.isEmpty(uid) && uid.equals(mUid)) {
            return;
        }

        mContext = context;

        mUid = uid;
        mAuthToken = atoken;
        mDeviceId = deviceId;
        mQiyiClientDeviceId = qyDeviceId;
        mImeiId = mei;
    }

    @Override
    public void addTaskAsync(final UploadSimpleData uploadSimpleData) {
        if (uploadSimpleData == null) {
            return;
        }

        mLock.lock();
        try {
            // The list is created lazily here, so the other methods check it for null before use.
            if (mUploadingList == null) {
                mUploadingList = new ArrayList<>();
            }

            uploadSimpleData.setStatus(2);
            // Index 0 keeps the newest task at the front of the list.
            mUploadingList.add(0, uploadSimpleData);

            // Observers get the prepare notice, queued through MainThreadImpl, before the
            // interactor is built and started.
            MainThreadImpl.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    UploadStateObservable.getInstance().onPrepareUpload(uploadSimpleData.getObserverKey(), uploadSimpleData);
                }
            });

            // Passing this as the UploadDelegate routes the interactor's did* callbacks below back
            // into this service.
            SmallTaskInteractor interactor = new SmallTaskInteractor(mContext, uploadSimpleData, this);
            interactor.execute();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void pauseTaskAsync(final UploadSimpleData uploadData, boolean waitCancelFinish) {

        if (mUploadingList != null) {
            mLock.lock();
            try {
                if (uploadData != null) {
                    // Only a task still in the list is paused and reported; an unknown or already
                    // removed task is ignored.
                    if (mUploadingList.contains(uploadData)) {
                        uploadData.setStatus(3);
                        mUploadingList.remove(uploadData);
                        MainThreadImpl.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                UploadStateObservable.getInstance().onPauseUpload(uploadData.getObserverKey(), uploadData);
                            }
                        });
                    }
                }
            } finally {
                mLock.unlock();
            }
        }
    }

    @Override
    public void cancelAllRemainTasks() {
        if (mUploadingList == null || mUploadingList.size() == 0) {
            return;
        }

        mLock.lock();
        try {
            int tempStatus;
            for (final UploadSimpleData uploadSimpleData : mUploadingList) {
                tempStatus = uploadSimpleData.getStatus();
                // Only tasks at status 2 or 1 get status 3 and a pause notice; the list is then
                // cleared whatever each status was.
                if (tempStatus == 2 || tempStatus == 1) {
                    uploadSimpleData.setStatus(3);
                    MainThreadImpl.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            UploadStateObservable.getInstance().onPauseUpload(uploadSimpleData.getObserverKey(), uploadSimpleData);
                        }
                    });
                }
            }
            mUploadingList.clear();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void deleteUploadingTaskAsync(final UploadSimpleData uploadData) {
        if (uploadData != null && mUploadingList != null) {
            mLock.lock();
            try {
                // Status 3 and the delete notice are applied even if the task was not in the list,
                // since remove on an absent element only returns false.
                uploadData.setStatus(3);
                mUploadingList.remove(uploadData);
                MainThreadImpl.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        UploadStateObservable.getInstance().onDeleteUpload(uploadData.getObserverKey(), uploadData);
                    }
                });
            } finally {
                mLock.unlock();
            }
        }
    }

    @Override
    public void didUIDeleteUploadModel(UploadSimpleData uploadData) {
        // Unlike deleteUploadingTaskAsync, this only notifies observers and leaves the list and
        // the status untouched.
        UploadStateObservable.getInstance().onDeleteUpload(uploadData.getObserverKey(), uploadData);
    }

    @Override
    public void didStartUploadModel(UploadSimpleData uploadData) {
        // The interactor calls this directly from its run method, not through a post, before any
        // progress is reported.
        uploadData.setStatus(1);
    }

    @Override
    public void didErrorWhenBlockModel(UploadSimpleData uploadData, int errorCode) {
        // The diagnostic log is saved before observers hear of the error.
        LogUploader.getInstance(mContext).saveLog();
        UploadStateObservable.getInstance().onErrorUpload(uploadData.getObserverKey(), uploadData, errorCode);
    }

    @Override
    public void didProgressBlockModel(UploadSimpleData uploadData) {
        UploadStateObservable.getInstance().onProgressUpload(uploadData.getObserverKey(), uploadData);
    }

    @Override
    public void didFinishUploadModel(UploadSimpleData uploadData) {
        // Status 5 is set before observers are told, so they see the final status.
        uploadData.setStatus(5);
        UploadStateObservable.getInstance().onFinishUpload(uploadData.getObserverKey(), uploadData);
    }
}
