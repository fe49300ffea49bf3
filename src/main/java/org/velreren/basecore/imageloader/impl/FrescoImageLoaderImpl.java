/*
 * Loads images through the Fresco pipeline for the abstract loader, either letting a drawee view
 * run its own request or subscribing to decoded bitmaps directly. loadImageImpl turns the URL into
 * a Uri, then sends drawee views that have no listener to loadImageInternal and every other case
 * to loadImageWithDataSubscribers. That second path checks the shared memory cache first and fills
 * it on success. fetchBitmapRawDataImpl either downloads and decodes through OkHttp itself or
 * hands the URL back to loadImage with no view. Listener callbacks run on the main thread, through
 * the handler or Fresco's UI-thread executor.
 */
package org.velreren.basecore.imageloader.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;

import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.BitmapUtil;
import org.velreren.basecore.imageloader.ILog;
import org.velreren.basecore.imageloader.ImageDownloader;
import org.velreren.basecore.imageloader.ImageMemoryCache;

public class FrescoImageLoaderImpl extends AbstractImageLoader{
	private final static String TAG = "FrescoImageLoaderImpl";
	private static final String QYDRAWEEVIEW_CLASS_NAME = "org.velreren.basecore.widget.QiyiDraweeView";
	/**
	 * Display metrics are read once when the class loads and stand in for a view's size when no
	 * view or no usable size is known.
	 */
	private static DisplayMetrics sDm = Resources.getSystem().getDisplayMetrics();
	/**
	 * Holds the class found by reflection; if the lookup fails it stays null, so
	 * getDraweeViewClass retries on each later call.
	 */
	private static Class<?> sDraweeViewClazz = null;

	private final ImageDownloader mImageDownloader;
	/**
	 * Bound to the main looper so that download results from OkHttp threads reach listeners on the
	 * UI thread.
	 */
	private final Handler mHandler;

	public FrescoImageLoaderImpl(ImageMemoryCache memoryCache) {
		this(memoryCache, new OkHttpClient());
	}

	public FrescoImageLoaderImpl(ImageMemoryCache cache, OkHttpClient client) {
		super(cache);
		mImageDownloader = new OkHttpImageDownloader(client);
		mHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Returns null when the class named by the constant cannot be loaded, and callers then treat
	 * every drawee view as a plain one.
	 */
	private Class<?> getDraweeViewClass() {
		if (sDraweeViewClazz != null)
			return sDraweeViewClazz;
		synchronized(FrescoImageLoaderImpl.class) {
			try {
				sDraweeViewClazz = Class.forName(QYDRAWEEVIEW_CLASS_NAME);
			} catch (ClassNotFoundException e) {
				ILog.e(TAG, "cannot find class ", QYDRAWEEVIEW_CLASS_NAME);
			}
		}
		return sDraweeViewClazz;
	}

	@Override
	protected void loadImageImpl(Context context, ImageView imageView, String url,
							 ImageListener imgListener, boolean isFullQuality) {
		// The task is registered before any branch, so completions reported later by either load
		// path have a matching start.
		mImgLoaderTracker.onAddTask(url, true);
		ILog.i(TAG, "loadImageImpl(), image loaded by fresco loader, url=", url);

		Uri mUri = Uri.parse(url);
		// Plain local paths are turned into file URIs
		if(!url.contains("://")){
			File file = new File(url ); 
			if (file.exists() && file.isFile()) {
				mUri = Uri.fromFile(file) ;
				if(imageView != null)
					imageView.setTag(mUri.toString());
			}
		}
        // A listener, a missing view or a non-drawee view all need a bitmap handed back, so only
        // drawee views without a listener skip the subscriber path.
        if (imgListener != null || !(imageView instanceof SimpleDraweeView)) {
			loadImageWithDataSubscribers(imageView, mUri, imgListener, isFullQuality);
        } else {
			loadImageInternal((SimpleDraweeView)imageView, mUri, isFullQuality);
        }
	}

	@Override
	protected void fetchBitmapRawDataImpl(Context context, String url, final ImageListener imgListener,
								  final boolean isFullQuality, FetchLevel fetchLevel) {
		ILog.i(TAG, "fetchBitmapRawDataImpl(), url=", url, ", isFullQuality=", isFullQuality, ", fetchLevel=", fetchLevel.name());
		final Context appContext = context.getApplicationContext();
		// NETWORK_ONLY skips the Fresco pipeline and the memory cache entirely; other levels are
		// passed to loadImage with a null view.
		if (fetchLevel == FetchLevel.NETWORK_ONLY) {
			mImageDownloader.downloadImage(url, new ImageDownloader.Callback() {
				@Override
				public void onResponse(InputStream inputStream, int len) throws IOException {
					Bitmap bitmap = null;
					try {
						// Full quality decodes at the stream's own size with default options;
						// otherwise BitmapUtil decodes it using the application context.
						if (isFullQuality) {
							bitmap = BitmapFactory.decodeStream(inputStream, null, new BitmapFactory.Options());
						} else {
							bitmap = BitmapUtil.decodeBitmap(appContext, inputStream);
						}
					} catch (OutOfMemoryError e) {
						// An out-of-memory decode leaves the bitmap null, which is then reported
						// to the listener as error -3.
						System.gc();
						ILog.e(TAG, "fetchBitmapRawDataImpl() decodeBitmap OutOfMemory ", e.getMessage());
					}
					final Bitmap tmpBm = bitmap;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (tmpBm != null) {
								imgListener.onSuccessResponse(tmpBm, url);
							} else {
								imgListener.onErrorResponse(-3);
							}
						}
					});
				}

				@Override
				public void onFailure(Throwable throwable) {
					// Download failures are reported as -1, while -2 comes from pipeline failures
					// and -3 from a missing or recycled bitmap.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							imgListener.onErrorResponse(-1);
						}
					});
					ILog.e(TAG, throwable);
				}
			});
		} else {
			loadImage(context, null, url, imgListener, isFullQuality);
		}
	}

	@Override
	protected void setPauseNetwork(boolean flag) {
		// The superclass flag is updated first, and then the Fresco pipeline is paused or resumed
		// to match.
		super.setPauseNetwork(flag);
		if (flag) {
			Fresco.getImagePipeline().pause();
		} else {
			Fresco.getImagePipeline().resume();
		}
	}

	private void loadImageInternal(SimpleDraweeView simpleDraweeView, Uri url, boolean isFullQuality) {
		ILog.i(TAG, "loadImageInternal(), this is a SimpleDraweeView, ",
				simpleDraweeView.getClass().getName(), ", url=", url);
		Class<?> draweeViewClass = getDraweeViewClass();
		// Instances of the reflected subclass only get setImageURI, and this branch reports no
		// completion to the tracker; other drawee views get a controller built here.
		if (draweeViewClass != null && draweeViewClass.isInstance(simpleDraweeView)) {
			ILog.v(TAG, "loadImageInternal(), this is a QiyiDraweeView or subclass");
			simpleDraweeView.setImageURI(url);
		} else {
			final String finalUrl = url.toString();
			final ControllerListener<ImageInfo> innerListener = new BaseControllerListener<ImageInfo>() {
				@Override
				public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
					super.onFinalImageSet(id, imageInfo, animatable);
					// Animated results start playing as soon as the final image is set.
					if (animatable != null) {
						animatable.start();
					}
					mImgLoaderTracker.onTaskComplete(finalUrl, true, 0);
				}

				@Override
				public void onFailure(String id, Throwable throwable) {
					super.onFailure(id, throwable);
					mImgLoaderTracker.onTaskComplete(finalUrl, false, 0);
					ILog.e(TAG, "loadImageInternal() onFailure url=", finalUrl, throwable);
				}
			};
			// Progressive rendering is on only for URLs ending in lowercase ".jpg", so ".JPG" or a
			// query string after the extension turns it off.
			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(url)
					.setResizeOptions(getResizeOption(simpleDraweeView, isFullQuality))
					.setProgressiveRenderingEnabled(finalUrl.endsWith(".jpg"))
					.setImageDecodeOptions(ImageDecodeOptions.newBuilder()
							.setDecodePreviewFrame(true).build())
					.build();
			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setImageRequest(request)
					.setControllerListener(innerListener)
					.setOldController(simpleDraweeView.getController())
					.build();
			simpleDraweeView.setController(controller);
		}
	}

	private void loadImageWithDataSubscribers(ImageView imageView, Uri url,
											  final ImageListener imageListener, boolean isFullQuality) {
		if (imageView == null) {
			ILog.i(TAG, "loadImageWithDataSubscribers(), this has a listener and no view, url=", url);
		} else {
			ILog.i(TAG, "loadImageWithDataSubscribers(), this is a view, ", imageView.getClass().getName());
		}
		final String finalUrl = url.toString();

		// On a cache hit the view and listener are served at once, and the task completes with the
		// value 5 instead of the 0 used for pipeline results.
		Bitmap bitmap = mImageCache.get(finalUrl);
		if (bitmap != null && !bitmap.isRecycled()) {
			if (imageView != null) {
				imageView.setImageBitmap(bitmap);
			}
			if (imageListener != null) {
				imageListener.onSuccessResponse(bitmap, finalUrl);
			}
			ILog.v(TAG, "loadImageWithDataSubscribers() ImageMemoryCache hit, key=", finalUrl);
			mImgLoaderTracker.onTaskComplete(finalUrl, true, 5);
		} else {
			BaseBitmapDataSubscriber dataSubscriber = new InnerDataSubscriber(imageView, finalUrl, imageListener){
				@Override
				protected void onNewResultImpl(Bitmap bitmap) {
					Bitmap copyBm = null;
					// Cache a copy, the pipeline's bitmap is released after this callback
					if (bitmap != null && !bitmap.isRecycled()) {
						// If the copy fails or the bitmap is null or recycled, the parent receives
						// null, reports -3, and the tracker records a failure.
						copyBm = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
						if (copyBm != null) {
							mImageCache.put(finalUrl, copyBm);
						}
					}
					super.onNewResultImpl(copyBm);
					mImgLoaderTracker.onTaskComplete(mUrl, copyBm != null, 0);
				}

				@Override
				protected void onFailureImpl(
						DataSource<CloseableReference<CloseableImage>> dataSource) {
					super.onFailureImpl(dataSource);
					mImgLoaderTracker.onTaskComplete(mUrl, false, 0);
					ILog.e(TAG, "loadImageWithDataSubscribers() onFailure url=",
							finalUrl, dataSource.getFailureCause());
				}
			};

			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(url)
					.setResizeOptions(getResizeOption(imageView, isFullQuality))
					.setProgressiveRenderingEnabled(false)
					.setImageDecodeOptions(ImageDecodeOptions.newBuilder()
							.setDecodePreviewFrame(true).build())
					.build();
			DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
					.fetchDecodedImage(request, null);
			// The UI-thread executor runs callbacks on the main thread, so the subscriber can
			// touch the view and the listener directly.
			dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
		}
	}

	/**
	 * With no view, full quality uses the screen size (for example 1080x1920); otherwise it uses
	 * screen width, height 1 and a 600*640 = 384000 maximum bitmap size. With a view, a positive
	 * layout size wins. If the layout width is not positive, width falls back to the max width
	 * capped at screen width, so MATCH_PARENT with no max gives 1080. If the layout height is not
	 * positive and the max height exceeds the screen height, height becomes 1, as with
	 * WRAP_CONTENT and no max.
	 */
	private ResizeOptions getResizeOption(ImageView view, boolean isFullQuality) {
		int mMaxWidth;
		int mMaxHeight;

		ResizeOptions resizeOption = null;
		if (view == null) {
			if (isFullQuality) {
				resizeOption = new ResizeOptions(sDm.widthPixels, sDm.heightPixels);
			} else {
				resizeOption = new ResizeOptions(sDm.widthPixels, 1, 600*640);
			}
		} else {
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			mMaxWidth = Integer.MAX_VALUE;
			mMaxHeight = Integer.MAX_VALUE;
			// Below Jelly Bean the max values stay at Integer.MAX_VALUE, so width falls back to
			// the screen width and height to 1.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mMaxWidth = view.getMaxWidth();
				mMaxHeight = view.getMaxHeight();
			}
			int width;
			int height;
			if (layoutParams != null && layoutParams.width > 0) {
				width = layoutParams.width;
			} else if (mMaxWidth > sDm.widthPixels) {
				width = sDm.widthPixels;
			} else {
				width = mMaxWidth;
			}
			if (layoutParams != null && layoutParams.height > 0) {
				height = layoutParams.height;
			} else if (mMaxHeight > sDm.heightPixels) {
				height = 1;
			} else {
				height = mMaxHeight;
			}
			resizeOption = new ResizeOptions(width, height);
		}
		return resizeOption;
	}

	private static class InnerDataSubscriber extends BaseBitmapDataSubscriber {

		/**
		 * A weak reference keeps a pending request from holding the view in memory; a collected
		 * view is just skipped.
		 */
		WeakReference<ImageView> mViewRef = null;
		ImageListener mImgListener = null;
		String mUrl = "";

		InnerDataSubscriber(ImageView view, String url, ImageListener listener) {
			if (view != null) {
				mViewRef = new WeakReference<ImageView>(view);
			}
			mImgListener = listener;
			mUrl = url;
		}

		@Override
		protected void onNewResultImpl(Bitmap bitmap) {
			// A null or recycled bitmap reaches the listener as -3 and leaves the view untouched.
			if (bitmap == null || bitmap.isRecycled()) {
				if (mImgListener != null) {
					mImgListener.onErrorResponse(-3);
				}
				return;
			}
			// loadImageImpl sets the tag only for local files, so for other URLs the view is drawn
			// only if its tag already holds the same string.
			if (mViewRef != null && mViewRef.get() != null) {
				final ImageView view = mViewRef.get();
				// Only set the bitmap if the view still expects this url
				if (view.getTag() instanceof String && mUrl.equals(view.getTag())) {
					view.setImageBitmap(bitmap);
				}
			}
			// The listener is told of success whether or not the view was updated.
			if (mImgListener != null) {
				mImgListener.onSuccessResponse(bitmap, mUrl);
			}
		}

		@Override
		protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
			if (mImgListener != null) {
				// Any pipeline failure maps to -2; the subscriber reports nothing to the view.
				mImgListener.onErrorResponse(-2);
			}
		}
	}

}
