// The voice add-ons' upload state dispatcher, written from its callers: the upload requests tell
// it how each task goes (with the task's observer key) and it tells every registered observer,
// which picks its own tasks by that key.
package com.valrovia.addon.sdk.cloud.upload.api.observer;

import java.util.ArrayList;
import java.util.List;

public class UploadStateObservable {

    private static volatile UploadStateObservable instance;

    private final List<UploadStateObserver> allObservers = new ArrayList<>();

    protected UploadStateObservable() {
    }

    public static UploadStateObservable getInstance() {
        if (instance == null) {
            synchronized (UploadStateObservable.class) {
                if (instance == null) {
                    instance = new UploadStateObservable();
                }
            }
        }
        return instance;
    }

    /** Hears every task. */
    public synchronized void registerAllObserver(UploadStateObserver observer) {
        if (observer != null && !allObservers.contains(observer)) {
            allObservers.add(observer);
        }
    }

    private synchronized List<UploadStateObserver> observersOf(String key) {
        return new ArrayList<>(allObservers);
    }

    @SuppressWarnings("unchecked")
    public void onPrepareUpload(String key, Object data) {
        for (UploadStateObserver observer : observersOf(key)) {
            observer.onPrepareUpload(data);
        }
    }

    @SuppressWarnings("unchecked")
    public void onProgressUpload(String key, Object data) {
        for (UploadStateObserver observer : observersOf(key)) {
            observer.onUploadingProgress(data);
        }
    }

    @SuppressWarnings("unchecked")
    public void onPauseUpload(String key, Object data) {
        for (UploadStateObserver observer : observersOf(key)) {
            observer.onPauseUpload(data);
        }
    }

    @SuppressWarnings("unchecked")
    public void onFinishUpload(String key, Object data) {
        for (UploadStateObserver observer : observersOf(key)) {
            observer.onFinishUpload(data);
        }
    }

    @SuppressWarnings("unchecked")
    public void onDeleteUpload(String key, Object data) {
        for (UploadStateObserver observer : observersOf(key)) {
            observer.onDeleteUpload(data);
        }
    }

    @SuppressWarnings("unchecked")
    public void onErrorUpload(String key, Object data, int errorCode) {
        for (UploadStateObserver observer : observersOf(key)) {
            observer.onErrorUpload(data, errorCode);
        }
    }
}
