/*
 * Keeps video thumbnails in memory, keyed by file path, and builds missing ones asynchronously.
 * showThumbByAsynctack either sets a cached bitmap right away or starts a task that creates a
 * full-screen-kind thumbnail off the UI thread and caches it. The task then sets the bitmap on the
 * ImageView only if the view's tag still equals the path. Each added bitmap is also put into a map
 * of soft references.
 */
package com.telledex.tvguophoneapp.tool;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

public class MyVideoThumbLoader {
    private final String TAG = "MyVideoThumbLoader";
    private LruCache<String, Bitmap> lruCache;
    private HashMap<String, SoftReference<Bitmap>> hashMap = new HashMap<>();

    public MyVideoThumbLoader() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();//拿到可用内存
        // The budget is a quarter of the maximum heap in bytes, matching sizeOf; a 256 MB heap
        // allows 64 MB of bitmaps.
        int cacheSize = maxMemory / 4;
        // 默认:缓存满了,直接移除最近最少使用的缓存
        lruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are weighed in bytes, so the limit counts bitmap memory rather than the
                // number of entries.
                return value.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                LogUtil.e(TAG, "evicted====" + evicted + "  key===" + key + "   oldValue==" + oldValue + "   newValue==" + newValue);
            }
        };
    }

    public void addVideoThumbToCache(String key, Bitmap bitmap) {
        try {
            // An existing entry for the key is kept and the new bitmap is dropped; exceptions from
            // put, such as for a null bitmap, are caught and printed.
            if (getVideoThumbToCache(key) == null) {
                lruCache.put(key, bitmap);
                hashMap.put(key, new SoftReference<>(bitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap getVideoThumbToCache(String path) {
        LogUtil.e(TAG, "path====" + path);
        // A null or empty path returns null without touching the cache.
        if (Utils.isEmptyOrNull(path)) {
            return null;
        }
        return lruCache.get(path);
    }

    public void showThumbByAsynctack(String path, ImageView view) {
        if (getVideoThumbToCache(path) == null) {
            new MyBobAsynctack(view, path).execute(path);
        } else {
            view.setImageBitmap(getVideoThumbToCache(path));
        }
    }

    class MyBobAsynctack extends AsyncTask<String, Void, Bitmap> {

        private ImageView view;
        private String path;

        public MyBobAsynctack(ImageView view, String path) {
            this.view = view;
            this.path = path;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // params[0] is the same path that was given to the constructor.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(params[0], MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            // Checked again because another task may have cached the same path in the meantime.
            if (getVideoThumbToCache(params[0]) == null) {
                addVideoThumbToCache(path, bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // 只在ImageView仍对应该路径时设置，避免复用视图时显示错乱
            if (view.getTag().equals(path)) {
                view.setImageBitmap(bitmap);
            }
        }
    }

}
