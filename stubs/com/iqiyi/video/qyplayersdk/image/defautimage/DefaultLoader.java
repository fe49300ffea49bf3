/*
 * Replacement for the player SDK's plain image loader: it fetches the url kept in the view's tag
 * over HTTP on a worker thread, decodes it (scaled down to the view's size unless keepSize), keeps
 * recent bitmaps in a memory cache and sets the result on the view on the main looper, if the view
 * still shows that url. While work is paused, new loads wait until it is resumed.
 */
package com.iqiyi.video.qyplayersdk.image.defautimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultLoader {
    /** errorCode when the view has no url. */
    public static final int ERROR_NO_URL = 1;
    /** errorCode when the url could not be fetched or decoded. */
    public static final int ERROR_LOAD = 2;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Object PAUSE_LOCK = new Object();
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static boolean pauseWork;

    public interface ImageListener {

        void onSuccessResponse(Bitmap bitmap, int width, int height, String url, boolean isCached);

        void onErrorResponse(int errorCode);
    }

    public static void loadImage(ImageView view) {
        loadImage(view, null, false);
    }

    public static void setPauseWork(boolean pause) {
        synchronized (PAUSE_LOCK) {
            pauseWork = pause;
            if (!pause) {
                PAUSE_LOCK.notifyAll();
            }
        }
    }

    public static void loadImage(final ImageView view, final ImageListener listener, final boolean keepSize) {
        final Object tag = view.getTag();
        if (!(tag instanceof String) || ((String) tag).isEmpty()) {
            if (listener != null) {
                listener.onErrorResponse(ERROR_NO_URL);
            }
            return;
        }
        final String url = (String) tag;
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            deliver(view, listener, url, cached, true);
            return;
        }
        final int width = view.getWidth();
        final int height = view.getHeight();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                waitWhilePaused();
                final Bitmap bitmap = fetch(url, keepSize ? 0 : width, keepSize ? 0 : height);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            if (listener != null) {
                                listener.onErrorResponse(ERROR_LOAD);
                            }
                            return;
                        }
                        CACHE.put(url, bitmap);
                        deliver(view, listener, url, bitmap, false);
                    }
                });
            }
        });
    }

    private static void deliver(ImageView view, ImageListener listener, String url, Bitmap bitmap, boolean cached) {
        if (url.equals(view.getTag())) {
            view.setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.onSuccessResponse(bitmap, bitmap.getWidth(), bitmap.getHeight(), url, cached);
        }
    }

    private static void waitWhilePaused() {
        synchronized (PAUSE_LOCK) {
            while (pauseWork) {
                try {
                    PAUSE_LOCK.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private static Bitmap fetch(String url, int width, int height) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            byte[] data = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (width > 0 && height > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                int sample = 1;
                while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
