// Replacement for the base library's org.velreren.basecore.imageloader.ImageLoader (the library is
// not available): the static entry of the image loader. init() sets up the Fresco-based loader of
// this package with the OkHttp client that OkHttpClientFactory builds from the config; the load
// calls hand over to it.
package org.velreren.basecore.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.velreren.basecore.imageloader.impl.FrescoImageLoaderImpl;

public class ImageLoader {

    private static final String TAG = "ImageLoader";
    private static final int MEMORY_FRACTION = 8;

    private static volatile ImageLoaderConfig sConfig;
    private static volatile AbstractImageLoader sLoader;

    private ImageLoader() {
    }

    public static synchronized void init(ImageLoaderConfig config) {
        if (config == null) {
            return;
        }
        sConfig = config;
        ILog.setDebug(config.debug());
        Context context = config.getGlobalContext();
        if (!Fresco.hasBeenInitialized() && context != null) {
            try {
                Fresco.initialize(context);
            } catch (Throwable e) {
                // the image pipeline can't start here; loads then report errors
                ILog.e(TAG, "Fresco.initialize failed: ", e);
            }
        }
        sLoader = new FrescoImageLoaderImpl(new ImageMemoryCache(MEMORY_FRACTION, true),
                OkHttpClientFactory.createDefaultOkHttpClient(config));
    }

    private static AbstractImageLoader loader() {
        AbstractImageLoader loader = sLoader;
        if (loader == null) {
            ILog.w(TAG, "ImageLoader used before init()");
        }
        return loader;
    }

    /** The white-list rules of the config given to init(), or null. */
    public static String getWhiteListData() {
        ImageLoaderConfig config = sConfig;
        return config == null ? null : config.getWhiteListData();
    }

    /** Loads into the view the image whose url the view carries as its tag. */
    public static void loadImage(ImageView imageView) {
        if (imageView == null || !(imageView.getTag() instanceof String)) {
            return;
        }
        AbstractImageLoader loader = loader();
        if (loader != null) {
            loader.loadImage(imageView.getContext(), imageView, (String) imageView.getTag(), null, false);
        }
    }

    /** Fetches the image at url as a bitmap for the listener. */
    public static void loadImage(Context context, String url, AbstractImageLoader.ImageListener listener) {
        AbstractImageLoader loader = loader();
        if (loader == null) {
            if (listener != null) {
                listener.onErrorResponse(-4);
            }
            return;
        }
        loader.loadImage(context, null, url, listener, false);
    }
}
