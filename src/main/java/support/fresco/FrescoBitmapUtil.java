/*
 * Gives one shared instance whose loadImageBitmap sends a URL through Fresco's image pipeline,
 * with an optional resize hint. It reports the outcome to the callback as success, failure or
 * cancel. Results come through a BaseBitmapDataSubscriber run on the UI-thread immediate executor,
 * which turns the decoded image into a Bitmap. Success hands over a copy of that Bitmap, so the
 * caller owns its own pixels.
 */
package support.fresco;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 使用Fresco框架下载图片获取Bitmap
 *
 * Fetches a picture through Fresco's pipeline (and its caches) and hands a Bitmap to the callback
 * on the main thread. The Bitmap is a copy that the caller may keep.
 */
public class FrescoBitmapUtil {

    private static volatile FrescoBitmapUtil sInstance;

    private FrescoBitmapUtil() {
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static FrescoBitmapUtil getInstance() {
        if (sInstance == null) {
            synchronized (FrescoBitmapUtil.class) {
                if (sInstance == null) {
                    sInstance = new FrescoBitmapUtil();
                }
            }
        }
        return sInstance;
    }

    public void loadImageBitmap(String url, FrescoBitmapCallback<Bitmap> callback) {
        // Zero sizes mean no resize hint, so the picture is decoded at full size.
        loadImageBitmap(url, 0, 0, callback);
    }

    /**
     * width and height, when both positive, let the pipeline decode a smaller picture.
     */
    public void loadImageBitmap(String url, int width, int height, final FrescoBitmapCallback<Bitmap> callback) {
        // Without a callback nothing is fetched, since no one would receive the result.
        if (callback == null) {
            return;
        }
        // A null or empty URL fails at once with a null Uri, without touching the pipeline.
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(null, new IllegalArgumentException("empty image url"));
            return;
        }
        final Uri uri = Uri.parse(url);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Both sides must be positive; for example 200x0 still requests a full-size decode.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest request = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource;
        try {
            dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        } catch (Exception e) {
            // Fresco not initialised, or a request it refuses.
            callback.onFailure(uri, e);
            return;
        }
        // The UI-thread immediate executor delivers every callback on the main thread, running it
        // directly when already there.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A recycled bitmap can no longer be copied, so it is reported the same way as a
                // missing one.
                if (bitmap == null || bitmap.isRecycled()) {
                    callback.onFailure(uri, new IllegalStateException("no bitmap decoded"));
                    return;
                }
                // The pipeline's bitmap is released after this call, so the caller gets a copy.
                Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
                // false makes the copy immutable; copy returns null when the conversion or
                // allocation fails, which is reported as a failure below.
                Bitmap copy = bitmap.copy(config, false);
                if (copy == null) {
                    callback.onFailure(uri, new IllegalStateException("bitmap copy failed"));
                } else {
                    callback.onSuccess(uri, copy);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                // The pipeline's own failure cause is passed on unchanged.
                callback.onFailure(uri, source.getFailureCause());
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> source) {
                callback.onCancel(uri);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
