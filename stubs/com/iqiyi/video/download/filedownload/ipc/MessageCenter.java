/*
 * Replacement for the file downloader's callback registry: the callbacks registered for a task id
 * are told, on the main thread, about each task event message handed to dispatch.
 */
package com.iqiyi.video.download.filedownload.ipc;

import android.os.Handler;
import android.os.Looper;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;
import com.iqiyi.video.download.filedownload.callback.FileDownloadCallback;
import com.iqiyi.video.download.filedownload.utils.DlLog;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageCenter {
    private static final String TAG = "MessageCenter";
    private static final Map<String, List<FileDownloadCallback>> CALLBACKS = new ConcurrentHashMap<>();
    private static Handler sMainHandler;

    public static void registerDownloadFileCallback(String id, FileDownloadCallback callback) {
        if (id == null || callback == null) {
            return;
        }
        List<FileDownloadCallback> list = CALLBACKS.get(id);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            CALLBACKS.put(id, list);
        }
        list.add(callback);
    }

    static void dispatch(final FileDownloadExBean message) {
        if (message == null) {
            return;
        }
        final FileDownloadObject object = message.getFileDownloadObject();
        if (object == null) {
            DlLog.log(TAG, "message ", message.getActionId(), " ", message.getsValue1());
            return;
        }
        final List<FileDownloadCallback> list = CALLBACKS.get(object.getId());
        if (list == null || list.isEmpty()) {
            return;
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (FileDownloadCallback callback : list) {
                    switch (message.getActionId()) {
                        case 100:
                            callback.onStart(object);
                            break;
                        case 101:
                            callback.onDownloading(object);
                            break;
                        case 102:
                            callback.onComplete(object);
                            break;
                        case 103:
                            callback.onError(object);
                            break;
                        case 104:
                            callback.onAbort(object);
                            break;
                        default:
                            break;
                    }
                }
                // A task that ended is told nothing more.
                if (message.getActionId() == 102 || message.getActionId() == 103) {
                    CALLBACKS.remove(object.getId());
                }
            }
        });
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
