/*
 * Replacement for the file downloader's entry point: each task (keyed by its url) is fetched over
 * HTTP on a worker thread into its download path, resuming a partial file with a range request,
 * retried up to its config's maxRetryTimes, checked against a CRC32 when its config asks for one
 * (verifyWay 2; signature checks, way 1, need the service's key and are not made), and reported to
 * its callbacks on the main looper. A task that may not use mobile data fails on a metered network.
 * stopAllRunningTask holds the running tasks (while the player needs the network) until
 * startAllWaitingTask starts them again. No host hands in a traffic interceptor or a traffic data
 * source here, so getInterceptor and getFileDownloadGetData give null.
 */
package com.iqiyi.video.download.filedownload.extern;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.video.download.filedownload.callback.FileDownloadCallback;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.CRC32;

public class FileDownloadAgent {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Task> TASKS = new ConcurrentHashMap<>();

    private static class Task {
        final FileDownloadObject object;
        final Context context;
        final CopyOnWriteArrayList<FileDownloadCallback> callbacks = new CopyOnWriteArrayList<>();
        volatile Future<?> future;
        volatile boolean stopped;
        volatile boolean waiting;

        Task(Context context, FileDownloadObject object) {
            this.context = context;
            this.object = object;
        }
    }

    private enum Event { START, DOWNLOADING, COMPLETE, ERROR, ABORT }

    /** Decides from the user's carrier traffic whether downloads may use mobile data. */
    public interface Interceptor {
        boolean isTrafficSufficient();

        String getCommonSwitch(boolean isTech, String key);
    }

    /** Gives the carrier traffic facts that download reports carry. */
    public interface GetData {
        String getTrafficParams();
    }

    public static Interceptor getInterceptor() {
        return null;
    }

    public static GetData getFileDownloadGetData() {
        return null;
    }

    /** Stops every running task and keeps it to be started again by startAllWaitingTask. */
    public static void stopAllRunningTask() {
        for (Task task : TASKS.values()) {
            if (task.future != null && !task.future.isDone()) {
                task.waiting = true;
                task.stopped = true;
                task.future.cancel(true);
            }
        }
    }

    /** Starts again the tasks that stopAllRunningTask stopped. */
    public static void startAllWaitingTask() {
        for (Task task : TASKS.values()) {
            if (task.waiting && (task.future == null || task.future.isDone())) {
                task.waiting = false;
                start(task);
            }
        }
    }

    public static void addFileDownloadTask(Context context, FileDownloadObject object, FileDownloadCallback callback) {
        if (object == null || object.getId() == null) {
            return;
        }
        Task task = TASKS.get(object.getId());
        if (task == null) {
            task = new Task(context == null ? null : context.getApplicationContext(), object);
            TASKS.put(object.getId(), task);
        }
        if (callback != null) {
            task.callbacks.addIfAbsent(callback);
        }
        if (task.future == null || task.future.isDone()) {
            start(task);
        }
    }

    public static void addFileDownloadTask(Context context, List<FileDownloadObject> objects, FileDownloadCallback callback) {
        for (FileDownloadObject object : objects) {
            addFileDownloadTask(context, object, callback);
        }
    }

    public static void addFileDownloadTask(Context context, List<FileDownloadObject> objects) {
        addFileDownloadTask(context, objects, null);
    }

    public static void unregisterFileDownloadCallback(String id, FileDownloadCallback callback) {
        Task task = id == null ? null : TASKS.get(id);
        if (task != null) {
            task.callbacks.remove(callback);
        }
    }

    /** Pauses a running task, or starts it again (resuming the partial file). */
    public static void startOrPauseFileDownloadTask(FileDownloadObject object) {
        Task task = object == null ? null : TASKS.get(object.getId());
        if (task == null) {
            addFileDownloadTask(null, object, null);
        } else if (task.future != null && !task.future.isDone()) {
            task.stopped = true;
            task.future.cancel(true);
        } else {
            start(task);
        }
    }

    /** Stops the task and deletes what it downloaded. */
    public static void deleteFileDownloadTask(FileDownloadObject object) {
        if (object != null) {
            deleteFileDownloadTaskWithUrl(object.getId());
        }
    }

    public static void deleteFileDownloadTask(List<FileDownloadObject> objects) {
        for (FileDownloadObject object : objects) {
            deleteFileDownloadTask(object);
        }
    }

    public static void deleteFileDownloadTaskWithUrl(String url) {
        Task task = url == null ? null : TASKS.remove(url);
        if (task == null) {
            return;
        }
        task.stopped = true;
        if (task.future != null) {
            task.future.cancel(true);
        }
        new File(task.object.getDownloadPath()).delete();
    }

    public static void deleteFileDownloadTaskWithUrl(List<String> urls) {
        for (String url : urls) {
            deleteFileDownloadTaskWithUrl(url);
        }
    }

    private static void start(final Task task) {
        task.stopped = false;
        task.future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
    }

    private static void download(Task task) {
        FileDownloadObject object = task.object;
        FileDownloadObject.DownloadConfig config = object.mDownloadConfig;
        if (config != null && !config.allowedInMobile && isMetered(task.context)) {
            object.errorCode = "mobile_not_allowed";
            report(task, Event.ERROR);
            return;
        }
        if (config == null || config.isNeedStartCallback()) {
            report(task, Event.START);
        }
        int attempts = 1 + (config == null ? 0 : Math.max(0, config.maxRetryTimes));
        for (int i = 0; i < attempts; i++) {
            try {
                fetch(task);
                if (!verified(object)) {
                    new File(object.getDownloadPath()).delete();
                    object.completeSize = 0;
                    object.errorCode = "verify_failed";
                    report(task, Event.ERROR);
                    return;
                }
                TASKS.remove(object.getId(), task);
                report(task, Event.COMPLETE);
                return;
            } catch (IOException e) {
                if (task.stopped) {
                    report(task, Event.ABORT);
                    return;
                }
                object.errorCode = e.getClass().getSimpleName() + ": " + e.getMessage();
            }
        }
        report(task, Event.ERROR);
    }

    private static void fetch(Task task) throws IOException {
        FileDownloadObject object = task.object;
        File file = new File(object.getDownloadPath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long done = file.exists() ? file.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(object.getDownloadUrl()).openConnection();
        try {
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("http " + code);
            }
            long length = connection.getContentLengthLong();
            object.totalSize = length < 0 ? -1 : done + length;
            object.completeSize = done;
            try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(done);
                out.seek(done);
                byte[] buffer = new byte[16 * 1024];
                long started = System.currentTimeMillis();
                long startSize = done;
                long lastReport = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (task.stopped) {
                        throw new IOException("stopped");
                    }
                    out.write(buffer, 0, read);
                    object.completeSize += read;
                    long elapsed = System.currentTimeMillis() - started;
                    object.speed = elapsed > 0 ? (object.completeSize - startSize) * 1000 / elapsed : 0;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 500
                            && (object.mDownloadConfig == null || object.mDownloadConfig.isNeedDownloadingCallback())) {
                        lastReport = now;
                        report(task, Event.DOWNLOADING);
                    }
                }
            }
            if (object.totalSize < 0) {
                object.totalSize = object.completeSize;
            }
        } finally {
            connection.disconnect();
        }
    }

    private static boolean verified(FileDownloadObject object) throws IOException {
        FileDownloadObject.DownloadConfig config = object.mDownloadConfig;
        if (config == null || !config.needVerify || config.verifyWay != 2 || config.verifySign == null) {
            return true;
        }
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(object.getDownloadPath())) {
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                crc.update(buffer, 0, read);
            }
        }
        String expected = config.verifySign.trim().toLowerCase(Locale.US);
        long value = crc.getValue();
        return expected.equals(Long.toHexString(value)) || expected.equals(Long.toString(value));
    }

    private static boolean isMetered(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && manager.isActiveNetworkMetered();
    }

    private static void report(final Task task, final Event event) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (FileDownloadCallback callback : task.callbacks) {
                    switch (event) {
                        case START:
                            callback.onStart(task.object);
                            break;
                        case DOWNLOADING:
                            callback.onDownloading(task.object);
                            break;
                        case COMPLETE:
                            callback.onComplete(task.object);
                            break;
                        case ERROR:
                            callback.onError(task.object);
                            break;
                        case ABORT:
                            callback.onAbort(task.object);
                            break;
                    }
                }
            }
        });
    }
}
