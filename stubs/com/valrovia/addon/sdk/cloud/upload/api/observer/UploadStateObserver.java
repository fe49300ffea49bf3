// The voice add-ons' upload state observer, written from its implementer (the voice record
// manager): it hears how the upload of each task goes.
package com.valrovia.addon.sdk.cloud.upload.api.observer;

public interface UploadStateObserver<T> {

    void onPrepareUpload(T data);

    void onStartUpload(T data);

    void onUploadingProgress(T data);

    void onPauseUpload(T data);

    void onFinishUpload(T data);

    void onDeleteUpload(T data);

    void onErrorUpload(T data, int errorCode);
}
