/*
 * Keeps decoded images in memory keyed by URL, in an LRU cache whose capacity and entry costs are
 * both counted in kilobytes. Plain bitmaps are wrapped in a Resource before storage, so the Bitmap
 * and Resource methods share one cache. Capacity is fixed when the cache is created, and clear
 * empties it.
 */
package org.velreren.basecore.imageloader;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import org.velreren.basecore.imageloader.gif.GifDrawable;

public class ImageMemoryCache {
	private static final String TAG = "ImageMemoryCache";

	/**
	 * 最多内存缓存
	 */
	private final KiloByteBitmapCache<String, Resource<?>> mLruMemCache;

	/**
	 * Fractions are disabled here, so memoryFraction is ignored and capacity is the smaller of the
	 * max heap in KB and 3072.
	 */
	public ImageMemoryCache(int memoryFraction) {
		mLruMemCache = KiloByteBitmapCache.create(memoryFraction, false);
	}

	public ImageMemoryCache(int memoryFraction, boolean enableFraction) {
		mLruMemCache = KiloByteBitmapCache.create(memoryFraction, enableFraction);
	}

	/**
	 * 添加到内存缓存
	 */
	public Bitmap put(String url, Bitmap bitmap) {
		if (!TextUtils.isEmpty(url) && bitmap != null) {
			ILog.d(TAG, "Current LruMemCache size is : ", mLruMemCache.size(), " , Max size: ", mLruMemCache.maxSize());
			Resource<Bitmap> resource = new Resource<Bitmap>();
			resource.setResource(bitmap);
			mLruMemCache.put(url, resource);
		}
		// The input bitmap is returned whether or not it was stored.
		return bitmap;
	}

	/**
	 * 命中内存图片，返回内存中的图片
	 */
	public Bitmap get(final String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		Resource<?> resource = mLruMemCache.get(url);
		if (resource != null) {
			Object obj = resource.getResource();
			// An entry holding a GifDrawable is still cached, but this returns null for it;
			// getResource returns it.
			if (obj != null && obj instanceof Bitmap) {
				return (Bitmap) obj;
			}
		}
		return null;
	}

	/**
	 * 添加到内存缓存
	 */
	public Resource<?> putResource(String url, Resource<?> resource) {
		if (!TextUtils.isEmpty(url) && resource != null) {
			// Returns whatever LruCache.put returns for the key; on an empty url or null resource
			// the argument itself comes back uncached.
			return mLruMemCache.put(url, resource);
		}
		return resource;
	}

	/**
	 * 命中内存图片，返回内存中的Resource Object
	 */
	public Resource<?> getResource(final String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		return mLruMemCache.get(url);
	}

	/**
	 * 释放内存
	 */
	public void clear() {
		mLruMemCache.evictAll();
	}

	/**
	 * 单位转换KiloByte LruCache
	 */
	static class KiloByteBitmapCache<K, V> extends LruCache<K, V> {
		private static final int DEFAULT_MEM_SIZE = 3072;// 3M
		private static final int KILOBYTE = 1024;

		private KiloByteBitmapCache(int maxSize) {
			super(maxSize);
		}

		/**
		 * maxSize单位为KB,每项额外占用1KB。
		 */
		@Override
		protected int sizeOf(K key, V value) {
			if (value instanceof Bitmap) {
				int size = getBitmapSize((Bitmap) value);
				// Integer division plus one, so a 4,000,000-byte bitmap costs 3906 + 1 = 3907 KB
				// and even an empty entry costs 1.
				return size / KILOBYTE + 1;
			} else if (value instanceof Resource) {
				int size = getResourceSize((Resource<?>) value);
				return size / KILOBYTE + 1;
			}
			return 1;
		}

		public static <K, V> KiloByteBitmapCache<K, V> create(int memoryFraction, boolean enableFraction) throws IllegalArgumentException {
			// Example: a 256 MB heap gives 262144 KB, which is capped to 3072.
			int cacheSize = (int) (Runtime.getRuntime().maxMemory() / KILOBYTE);
			if (cacheSize > DEFAULT_MEM_SIZE) {
				cacheSize = DEFAULT_MEM_SIZE;
			}

			if (enableFraction) {
				if (memoryFraction <= 0)
					throw new IllegalArgumentException("Negative memory fractions are not allowed.");
				if (memoryFraction < 2)
					memoryFraction = 2;
				// Uses the heap still free to grow (max minus total) split by the fraction,
				// clamped to 1024..12288 KB; 100 MB of room with fraction 4 gives 25600 KB, cut to
				// 12288.
				cacheSize = (int) ((Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory()) / KILOBYTE);
				cacheSize = cacheSize / memoryFraction;
				if (cacheSize < KILOBYTE)
					cacheSize = KILOBYTE;
				if (cacheSize > DEFAULT_MEM_SIZE * 4)
					cacheSize = DEFAULT_MEM_SIZE * 4;
			}
			return new KiloByteBitmapCache<K, V>(cacheSize);
		}

		/**
		 * 获取位图的大小
		 *
		 * @return A size in bytes.
		 */
		private static int getBitmapSize(Bitmap value) {
			final int ret;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				int tmp = 0;
				try {
					// If this call throws, the size falls back to getByteCount.
					tmp = value.getAllocationByteCount();
				} catch (Exception e) {
					tmp = value.getByteCount();
				}
				ret = tmp;
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				ret = value.getByteCount();
			} else {
				// Before API 12 the size is estimated as row bytes times height.
				ret = value.getRowBytes() * value.getHeight();
			}
			return ret;
		}

		/**
		 * 获取Resource<?>的大小
		 *
		 * @return A size in bytes.
		 */
		public static int getResourceSize(Resource<?> resource) {
			int size = 0;
			if (resource != null) {
				Object obj = resource.getResource();
				if (obj != null) {
					if (obj instanceof Bitmap) {
						size = getBitmapSize((Bitmap) obj);
					} else if (obj instanceof GifDrawable) {
						try {
							// A GIF is costed as twice its first frame plus its raw data length;
							// if either step throws, the error is logged and the partial sum is
							// kept.
							size += getBitmapSize(((GifDrawable) obj).getFirstFrame()) * 2;
							size += ((GifDrawable) obj).getData().length;
						} catch (Exception e) {
							ILog.e(TAG, e);
						}
					}
				}
			}
			return size;
		}
	}
}
