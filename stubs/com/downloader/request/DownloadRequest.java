// Small replacement for the file-download library: one download, run with OkHttp on a background
// thread into a temporary file that is renamed to dir/name when complete; the listener is called
// on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** Starts the download and returns its id. */
    public int start(final OnDownloadListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Error error = download();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (error == null) {
                            listener.onDownloadComplete();
                        } else {
                            listener.onError(error);
                        }
                    }
                });
            }
        });
        // Ids here count up from 1 across all requests; PRDownloader instead derives a download's
        // id from its URL, folder and file name, so starting the same file again gives the same
        // id.
        return NEXT_ID.getAndIncrement();
    }

    private Error download() {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return new Error(false, false);
        }
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".temp");
        Response response;
        try {
            response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        } catch (IOException | IllegalArgumentException e) {
            return new Error(true, false);
        }
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                return new Error(false, true);
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                temp.delete();
                return new Error(true, false);
            }
        }
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            return new Error(false, false);
        }
        return null;
    }
}
