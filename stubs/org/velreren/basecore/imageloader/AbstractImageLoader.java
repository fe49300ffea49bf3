// Replacement for the base library's org.velreren.basecore.imageloader.AbstractImageLoader (the
// library is not available): the base of the image loaders. It checks the arguments, keeps the
// memory cache and a count of running loads, and leaves the loading itself to the subclass.
package org.velreren.basecore.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractImageLoader {

    private static final String TAG = "AbstractImageLoader";

    /** Error codes: -1 network, -2 decode pipeline, -3 no usable bitmap, -4 bad request. */
    public interface ImageListener {
        void onSuccessResponse(Bitmap bitmap, String url);

        void onErrorResponse(int errorCode);
    }

    /** Where a raw bitmap fetch may look: anywhere, or only the network. */
    public enum FetchLevel {
        FULL_FETCH,
        NETWORK_ONLY
    }

    /** Counts the loads in flight and logs how each one ended. */
    protected static class ImageLoaderTracker {
        private final AtomicInteger mRunning = new AtomicInteger();

        public void onAddTask(String url, boolean isFresco) {
            ILog.v(TAG, "start ", url, ", running=", mRunning.incrementAndGet());
        }

        /** from: 0 the pipeline or network, 5 the memory cache. */
        public void onTaskComplete(String url, boolean success, int from) {
            int running = Math.max(0, mRunning.decrementAndGet());
            ILog.v(TAG, success ? "done " : "failed ", url, ", from=", from, ", running=", running);
        }
    }

    protected final ImageMemoryCache mImageCache;
    protected final ImageLoaderTracker mImgLoaderTracker = new ImageLoaderTracker();
    private volatile boolean mPauseNetwork;

    protected AbstractImageLoader(ImageMemoryCache cache) {
        mImageCache = cache;
    }

    /** Loads the image at url into the view (which may be null) and/or tells the listener. */
    public void loadImage(Context context, ImageView imageView, String url, ImageListener listener,
                          boolean isFullQuality) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onErrorResponse(-4);
            }
            return;
        }
        loadImageImpl(context, imageView, url, listener, isFullQuality);
    }

    protected abstract void loadImageImpl(Context context, ImageView imageView, String url,
                                          ImageListener imgListener, boolean isFullQuality);

    protected abstract void fetchBitmapRawDataImpl(Context context, String url, ImageListener imgListener,
                                                   boolean isFullQuality, FetchLevel fetchLevel);

    protected void setPauseNetwork(boolean flag) {
        mPauseNetwork = flag;
    }
}
