/*
 * A process-wide registry passes player instances from one place to another by string key.
 * putVideoSimple stores an instance and replaces the one shared callback, which is held only
 * weakly. getVideoSimple fires that callback once, drops it and removes the entry, so each stored
 * instance is handed out once. retrieveVideoSimple reads an entry without removing it. The map and
 * the callback reference are plain fields with no locking.
 */
package com.video.qiyi.sdk.v2.player;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class QYPLayerSimpleManager {
    public static final String VIDEO_SIMPLE = "QYVideoPlayerSimple";
    /**
     * This is created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static QYPLayerSimpleManager ourInstance = new QYPLayerSimpleManager();
    private HashMap<String, QYVideoPlayerSimple> mVideoMap;
    /**
     * Only the callback from the most recent put is kept, and the weak reference lets the listener
     * be garbage-collected while it is still registered.
     */
    private WeakReference<OnVideoPlayerSharedListener> mCallbackRef;

    public static QYPLayerSimpleManager getInstance() {
        return ourInstance;
    }

    private QYPLayerSimpleManager() {
        this.mVideoMap = new HashMap();
    }

    public void putVideoSimple(QYVideoPlayerSimple videoPlayerSimple) {
        this.putVideoSimple("QYVideoPlayerSimple", videoPlayerSimple, (OnVideoPlayerSharedListener)null);
    }

    public void putVideoSimple(String key, QYVideoPlayerSimple videoPlayerSimple) {
        this.putVideoSimple(key, videoPlayerSimple, (OnVideoPlayerSharedListener)null);
    }

    public void putVideoSimple(QYVideoPlayerSimple videoPlayerSimple, OnVideoPlayerSharedListener callback) {
        this.putVideoSimple("QYVideoPlayerSimple", videoPlayerSimple, callback);
    }

    public void putVideoSimple(String key, QYVideoPlayerSimple videoPlayerSimple, OnVideoPlayerSharedListener callback) {
        // An empty or null key stores nothing and also clears any earlier callback, so a put that
        // fails never leaves a stale listener behind.
        if(this.mVideoMap != null && !TextUtils.isEmpty(key)) {
            this.mVideoMap.put(key, videoPlayerSimple);
            if(callback != null) {
                this.mCallbackRef = new WeakReference(callback);
            } else {
                this.mCallbackRef = null;
            }
        } else {
            this.mCallbackRef = null;
        }

    }

    public QYVideoPlayerSimple retrieveVideoSimple(String key) {
        return this.mVideoMap != null?(QYVideoPlayerSimple)this.mVideoMap.get(key):null;
    }

    public QYVideoPlayerSimple getVideoSimple(String key) {
        QYVideoPlayerSimple sharedVideoPlayerSimple = null;
        // The callback fires on the first get with any key, not only the key it was stored with,
        // and is then dropped. For example, put("a", p, cb) followed by get("b") calls
        // cb.onShared(cb, "b") and returns null.
        if(this.mCallbackRef != null) {
            OnVideoPlayerSharedListener callback = (OnVideoPlayerSharedListener)this.mCallbackRef.get();
            if(callback != null) {
                callback.onShared(callback, key);
            }

            this.mCallbackRef.clear();
            this.mCallbackRef = null;
        }

        if(this.mVideoMap != null) {
            // This uses remove rather than get, so a second call with the same key returns null.
            sharedVideoPlayerSimple = (QYVideoPlayerSimple)this.mVideoMap.remove(key);
        }

        return sharedVideoPlayerSimple;
    }

    public interface OnVideoPlayerSharedListener {
        void onShared(OnVideoPlayerSharedListener listener, String key);
    }
}
