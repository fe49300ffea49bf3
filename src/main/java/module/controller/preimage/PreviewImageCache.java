/*
 * Loads sprite-sheet preview thumbnails for a piece of media and returns the tile that matches a
 * playback position. setMedia asks ApiServiceManager, on a pool thread, for the sheet layout;
 * getImage then turns a position into a sheet page and a tile index. It keeps per-page downloads
 * in a LeastCloseQueue centred on the current page, fills reference-counted byte buffers from a
 * shared DiskLruCache or over HTTP, and decodes them through one or two BitmapDecoder objects.
 * Calls must follow the State machine: initialize from IDLE, setMedia from INITIALIZED, getImage
 * once PREPARED; reset returns to INITIALIZED and release returns to IDLE. Progress and errors
 * reach the caller only as Messages posted to the Handler passed to setCallback, and a tile whose
 * bitmap is not decoded yet comes back without one until a later getImage call.
 */
package module.controller.preimage;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import common.manager.ApiServiceManager;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import module.controller.model.PreviewImageData;

public class PreviewImageCache {

    public static final String TAG = "PreviewImageCache";
    public static final int TYPE_MOBILE = 1;
    // error
    public static final int ERROR_IO = 0xabc001;
    public static final int ERROR_API = 0xabc002;
    public static final int ERROR_INTERNAL = 0xabc003;
    // event
    public static final int EVENT_STATE_CHANGED = 0xcba001;
    /**
     * These are the Message.what values posted to the callback Handler: cached and decoded events
     * carry the page in arg1 and the image url in obj, and a state change carries the old and new
     * State values in arg1 and arg2.
     */
    public static final int EVENT_IMAGE_CACHED = 0xcba002;
    public static final int EVENT_IMAGE_DECODED = 0xcba003;
    /**
     * Used as both the HTTP connect and read timeout and as the longest wait, in milliseconds, for
     * a superseded decode to hand over its bitmap.
     */
    private static final int NET_TIMEOUT = 5000;
    /**
     * Chunk sizes for each read call: 1 KiB per network read and 10 KiB per disk-cache read, so
     * the abort check in each read loop runs at least that often.
     */
    private static final int READ_NET_STEP = 1024;
    private static final int READ_FILE_STEP = 1024 * 10;
    /**
     * Starting capacity of each pooled buffer, 130 KiB; buffers grow through ensureSize when a
     * page is larger.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 130;
    /**
     * Shared by every instance and opened at most once, under sDiskCacheLock; it stays null if
     * opening failed, and each ImageCache then skips both disk reads and disk writes.
     */
    private static DiskLruCache sDiskCache = null;
    private static Object sDiskCacheLock = new Object();
    private int mType;
    private int mMaxMemorySize;
    private ExecutorService mExecutor;

    /**
     * Keyed by sheet page number; when full it evicts the page farthest behind the direction of
     * travel, and the evicted ImageCache is aborted by the caller.
     */
    private LeastCloseQueue<ImageCache> mImageCaches;
    private PreviewInfo mPreviewInfo;
    private String mHashCode;
    private DiskLruCache mDiskCache;
    private ByteArrayPool mByteArrayPool;
    /**
     * The main decoder holds the bitmap returned by getImage; the optional next decoder decodes a
     * neighbouring page ahead of time, and the two are swapped when the shown page moves.
     */
    private BitmapDecoder mMainDecoder;
    private BitmapDecoder mNextDecoder;
    private Handler mCallbackHandler;
    /**
     * Identity token for the pending prepare request: reset clears it and each setMedia replaces
     * it, so a request that finishes late sees a different value and drops its result.
     */
    private volatile Runnable mPrepareRunnable;
    /**
     * A value of -1 means the duration is unknown, which disables the upper bound checks in
     * getImage.
     */
    private long mDuration;
    private State mState;

    /**
     * maxMemorySize sets both the queue capacity and the buffer pool size, ratio sets how much of
     * the queue is kept behind the current page, and useNextDecoder enables the second decoder
     * used for decode-ahead.
     */
    @SuppressLint("UseSparseArrays")
    public PreviewImageCache(int type, int maxMemorySize, double ratio, boolean useDiskCache, boolean useNextDecoder) {
        mType = type;
        mMaxMemorySize = maxMemorySize;
        // The identity hash in hex is appended to every log line, which keeps the output of
        // several instances apart.
        mHashCode = Integer.toHexString(hashCode());
        mImageCaches = new LeastCloseQueue<>(maxMemorySize, ratio);
        mPreviewInfo = null;
        mDuration = -1;
        mMainDecoder = new BitmapDecoder();
        // Without a next decoder, getImage never swaps decoders and never decodes ahead.
        if (useNextDecoder) {
            mNextDecoder = new BitmapDecoder();
        }
        mDiskCache = null;
        mByteArrayPool = null;
        mExecutor = null;
        mState = State.IDLE;

        if (useDiskCache) {
            // The lock makes sure only one instance opens the shared cache even when several are
            // constructed on different threads at once.
            synchronized (sDiskCacheLock) {
                try {
                    if (sDiskCache == null) {
                        File diskCacheDir = new File(Utils.getAppContext().getCacheDir(), "preview_img");
                        // Whatever an earlier process left in the directory is wiped before
                        // opening, so disk hits only come from images saved during this process.
                        if (diskCacheDir.isDirectory()) {
                            DiskLruCache.deleteContents(diskCacheDir);
                        }
                        // App version 0, two values per entry (value 0 is the image bytes and
                        // value 1 is their length as text), capped at 20 MiB.
                        sDiskCache = DiskLruCache.open(diskCacheDir, 0, 2, 20 * 1024 * 1024L);
                        logd("open disk cache ok");
                    }
                } catch (IOException e) {
                    // The failure only leaves sSiskCache null; a later constructor with
                    // useDiskCache tries to open it again.
                    logd("open disk cache failed");
                }
            }
            // May be null when opening failed; the ImageCache disk paths check for that before
            // each use.
            mDiskCache = sDiskCache;
        }
    }

    private void logd(String msg) {
        LogUtil.d(TAG, msg + " -- " + mHashCode);
    }

    private void loge(String msg) {
        LogUtil.e(TAG, msg + " -- " + mHashCode);
    }

    /**
     * Returns quietly if the current state is one of those passed in, otherwise logs and throws a
     * StateException naming the allowed states.
     */
    private void assertState(State... legalsState) throws StateException {
        if (mState.isOneOf(legalsState)) {
            return;
        }
        StateException stateException = new StateException(mState, legalsState);
        String method = "unknow";
        try {
            // Frame 0 is assertState itself, where the exception was created, so frame 1 is the
            // public method that made the illegal call.
            method = stateException.getStackTrace()[1].getMethodName();
        } catch (Exception ignore) {
        }
        loge("state illegal in " + method + "(), " + stateException.getMessage());
        throw stateException;
    }

    /**
     * Runs on the download thread once a page ends in either FINISH or ERROR, so receivers need to
     * check the page state themselves.
     */
    private synchronized void notifyImageCached(String url, int page) {
        logd("notifyImageCached(), url: " + url + ", page: " + page);
        if (mCallbackHandler != null) {
            Message msg = mCallbackHandler.obtainMessage(EVENT_IMAGE_CACHED);
            msg.arg1 = page;
            msg.obj = url;
            mCallbackHandler.sendMessage(msg);
        }
    }

    private synchronized void notifyImageDecoded(String url, int page) {
        logd("notifyImageDecoded(), url: " + url + ", page: " + page);
        if (mCallbackHandler != null) {
            Message msg = mCallbackHandler.obtainMessage(EVENT_IMAGE_DECODED);
            msg.arg1 = page;
            msg.obj = url;
            mCallbackHandler.sendMessage(msg);
        }
    }

    private synchronized void changeState(State toState, Object extra) {
        // Repeating the current state posts nothing, so listeners see only real transitions; for
        // example getImage can call this on each request without flooding the Handler.
        if (mState == toState)
            return;
        State fromState = mState;
        mState = toState;
        logd("onStateChanged(), fromState: " + fromState.name() + ", toState: " + toState.name());
        if (mCallbackHandler != null) {
            Message msg = mCallbackHandler.obtainMessage(EVENT_STATE_CHANGED);
            msg.arg1 = fromState.getValue();
            msg.arg2 = toState.getValue();
            msg.obj = extra;
            mCallbackHandler.sendMessage(msg);
        }
    }

    private void changeState(State toState) {
        changeState(toState, null);
    }

    public synchronized void setCallback(Handler handler) {
        mCallbackHandler = handler;
    }

    /**
     * Only the first error is reported: once in ERROR, later errors are dropped until reset moves
     * the instance back to INITIALIZED. The Message obj is an Object[] of {what, code, msg}.
     */
    private synchronized void popError(int what, String code, String msg) {
        if (mState == State.ERROR) {
            return;
        }
        logd("popError(), what: " + Integer.toHexString(what) + ", code: " + code + ", msg: " + msg);
        Object[] extra = new Object[3];
        extra[0] = what;
        extra[1] = code;
        extra[2] = msg;
        changeState(State.ERROR, extra);
    }

    /**
     * Must come before setMedia; the pool and executor it creates are used by every download and
     * decode.
     */
    public synchronized void initialize() throws StateException {
        assertState(State.IDLE);

        logd("initialize");
        // One 130 KiB buffer is preallocated per queue slot; further buffers are created on demand
        // and kept once returned.
        mByteArrayPool = new ByteArrayPool(mMaxMemorySize, DEFAULT_BUFFER_SIZE);
        // Downloads, decodes, disk writes and the prepare request all share these threads; for
        // example maxMemorySize 5 gives 5 / 2 + 1 = 3 threads.
        int threadCount = mMaxMemorySize / 2 + 1;
        // The task queue is unbounded, so submissions are only rejected once shutdown has been
        // called.
        mExecutor = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.AbortPolicy());

        changeState(State.INITIALIZED);
    }

    /**
     * Safe to call in any state; from IDLE it does nothing, and from any other state it ends in
     * IDLE, ready for initialize again.
     */
    public synchronized void release() {
        if (mState == State.IDLE) {
            return;
        }

        logd("release");
        // reset only accepts PREPARING, PREPARED, CACHING or ERROR, so it is skipped when nothing
        // has been set since initialize.
        if (mState != State.INITIALIZED) {
            try {
                reset();
            } catch (StateException ignore) {
            }
        }
        // Decode tasks that still run after this read the pool field into a local and skip giving
        // back when it is null.
        mByteArrayPool = null;
        // shutdown lets tasks that are already queued run to completion; they find their tokens
        // cleared and their caches aborted, and stop early.
        mExecutor.shutdown();
        mExecutor = null;

        changeState(State.IDLE);
    }

    // may block(call on the executor)
    private void doPrepare(Runnable me, String tvId) {
        // The token is compared again after each blocking API call and once more under the lock,
        // so neither a reset nor a newer setMedia can be overwritten by this stale request.
        if (me != mPrepareRunnable) {
            return;
        }
        logd("request preview info, tvId: " + tvId);
        PreviewImageData mPreviewImageData = ApiServiceManager.getmInstance().getContentPreviewImage(tvId);
        if (me != mPrepareRunnable) {
            return;
        }
        // A null response gets exactly one retry before the instance moves to ERROR.
        if (mPreviewImageData == null) {
            logd("reqeust failed, retry");
            mPreviewImageData = ApiServiceManager.getmInstance().getContentPreviewImage(tvId);
        }
        if (me != mPrepareRunnable) {
            return;
        }
        // Taking the instance lock here also means this block waits until setMedia has returned,
        // so PREPARED can never be posted before PREPARING.
        synchronized (this) {
            if (me != mPrepareRunnable) {
                return;
            }
            if (mPreviewImageData == null) {
                popError(ERROR_INTERNAL, "", "response data is null");
                return;
            }
            try {
                PreviewInfo info = new PreviewInfo();
                info.tvId = Long.toString(mPreviewImageData.getId());
                // The url is split at its last dot into prefix and suffix; with no dot,
                // substring(0, -1) throws and the catch below moves the instance to ERROR.
                int pointIndex = mPreviewImageData.getUrl().lastIndexOf(".");
                info.urlPrefix = mPreviewImageData.getUrl().substring(0, pointIndex);
                info.urlSuffix = mPreviewImageData.getUrl().substring(pointIndex);
                info.interval = mPreviewImageData.getInterval();
                // The size and merge count are both "A-B" text; a missing part or a non-number
                // throws into the same catch.
                String[] sizeStr = mPreviewImageData.getImageSize().split("-");
                info.width = Integer.parseInt(sizeStr[0]);
                info.height = Integer.parseInt(sizeStr[1]);
                // Example: url a/b.jpg with size 160-90 gives prefix a/b_160_90 and suffix .jpg,
                // so page 3 later resolves to a/b_160_90_3.jpg.
                info.urlPrefix += "_" + info.width + "_" + info.height;
                String[] countStr = mPreviewImageData.getMergeCount().split("-");
                info.row = Integer.parseInt(countStr[0]);
                info.column = Integer.parseInt(countStr[1]);
                // Number of tiles per sheet; getImage divides by it, so a count of 0-x would fail
                // there.
                info.bundle = info.row * info.column;
                mPreviewInfo = info;
                logd("preview info: " + mPreviewInfo.toString());
                changeState(State.PREPARED);
            } catch (Exception e) {
                popError(ERROR_INTERNAL, "", e.getMessage());
            }
        }
    }

    // async
    public synchronized void setMedia(final String tvId) throws StateException {
        // An empty tvId is logged and ignored, leaving the state at INITIALIZED with no request
        // sent.
        assertState(State.INITIALIZED);
        logd("set media, tvId: " + tvId);
        if (TextUtils.isEmpty(tvId)) {
            return;
        }
        // The new runnable becomes the current token before it is submitted, so doPrepare compares
        // itself against exactly this object.
        mPrepareRunnable = new Runnable() {
            @Override
            public void run() {
                logd("request preview info start");
                doPrepare(this, tvId);
                logd("request preview info end");
            }
        };
        mExecutor.submit(mPrepareRunnable);
        changeState(State.PREPARING);
    }

    /**
     * Allowed after setMedia, in any state up to ERROR; the value is in the same unit as the
     * getImage position.
     */
    public synchronized void setDuration(long duration) throws StateException {
        assertState(State.PREPARING, State.PREPARED, State.CACHING, State.ERROR);
        mDuration = duration;
    }

    public synchronized PreviewInfo getPreviewInfo() {
        return mPreviewInfo;
    }

    /**
     * Drops the prepare token, the layout and the duration, aborts every page and returns to
     * INITIALIZED so setMedia can be called again.
     */
    public synchronized void reset() throws StateException {
        assertState(State.PREPARING, State.PREPARED, State.CACHING, State.ERROR);
        logd("reset");

        mPrepareRunnable = null;
        mPreviewInfo = null;
        mDuration = -1;
        // cleanCache only acts in CACHING and then steps to PREPARED; the change to INITIALIZED
        // below follows in every case.
        cleanCache();

        changeState(State.INITIALIZED);
    }

    public synchronized State getState() {
        return mState;
    }

    /**
     * Only does anything in CACHING; afterwards the instance is PREPARED and the next getImage
     * starts downloading from scratch.
     */
    public synchronized void cleanCache() {
        if (mState != State.CACHING) {
            return;
        }
        logd("cleanCache");

        int cacheSize = mImageCaches.size();
        // Each abort may queue a background disk write for a finished page before its buffer goes
        // back to the pool.
        for (ImageCache ib : mImageCaches) {
            ib.abort();
        }
        mImageCaches.clear();
        // Clearing the decoders recycles their bitmaps, so a Bitmap already handed out in a
        // ShowInfo must not be drawn after this.
        mMainDecoder.clear();
        if (mNextDecoder != null) {
            mNextDecoder.clear();
        }

        changeState(State.PREPARED);
    }

    /**
     * @param pos    eg. 100000
     * @param direct preload direction: zero none, positive next, negative previous
     */
    public synchronized ShowInfo getImage(long pos, int direct) {
        // A negative position, one past a known duration, or a call before PREPARED returns null;
        // after PREPARED the layout is set, so the divisions below have their inputs.
        if (pos < 0 || (mDuration > 0 && pos > mDuration)) {
            return null;
        }
        if (!mState.isOneOf(State.CACHING, State.PREPARED)) {
            return null;
        }
        long timeStart = SystemClock.uptimeMillis();

        // Last page number, or -1 when the duration is unknown. Example: duration 600000, interval
        // 10 and bundle 25 give (600 / 10 + 1) / 25 + 1 = 3.
        int maxp = -1;
        if (mDuration > 0) {
            maxp = (int) (((mDuration / 1000 / mPreviewInfo.interval) + 1) / mPreviewInfo.bundle) + 1;
        }
        // Example: pos 100000 with interval 10 and bundle 25 gives index 11, page 11 / 25 + 1 = 1
        // and tile 11 % 25 = 11 within that page.
        long index = (pos / 1000 / mPreviewInfo.interval) + 1;
        int page = (int) (index / mPreviewInfo.bundle) + 1;
        int sub = (int) (index % mPreviewInfo.bundle);

        // debug
        logd("getImage, pos: " + pos + ", direct: " + direct + ", page: " + page + ", sub: " + sub + ", maxp: " + maxp);

        // get image bitmap
        ShowInfo info = new ShowInfo();
        info.page = page;
        // Looking the page up with makeCenter set makes it the queue centre and records whether
        // the position moved forward or back.
        ImageCache imageCache = mImageCaches.get(page, true);

        // create and save to the queue
        if (imageCache == null || imageCache.state() == ImageCache.STATE_ABORT) {
            // An aborted entry is replaced with a new one, because an aborted ImageCache never
            // leaves STATE_ABORT.
            imageCache = new ImageCache(mPreviewInfo, page, mByteArrayPool, mExecutor);
            // Putting a page can push the queue over capacity; the page that falls out is aborted,
            // which frees its buffer and may save it to disk.
            ImageCache evict = mImageCaches.put(page, imageCache, true);
            if (evict != null) {
                evict.abort();
            }
        }
        info.url = imageCache.url();

        switch (imageCache.state()) {
            // ERROR is treated like IDLE, so each later request for a failed page starts another
            // download.
            case ImageCache.STATE_IDLE:
            case ImageCache.STATE_ERROR:
                // download
                logd("getImage, image need download");
                imageCache.download();
                break;

            case ImageCache.STATE_DOWNLOAD:
                // wait
                logd("getImage, image downloading");
                break;

            case ImageCache.STATE_FINISH:
                // Swap when the main decoder is busy with another page, so that work carries on as
                // the next decoder, or when the next decoder already holds this page from
                // decode-ahead.
                if (mMainDecoder.page() != page && mNextDecoder != null) {
                    if (mMainDecoder.isDecoding() || mNextDecoder.page() == page) {
                        BitmapDecoder decoder = mMainDecoder;
                        mMainDecoder = mNextDecoder;
                        mNextDecoder = decoder;
                    }
                }
                String url = imageCache.url();
                FlexibleByteArray dataArray = imageCache.data();
                // Returns at once: it does nothing when this url is already decoded or decoding,
                // and otherwise starts a decode task.
                mMainDecoder.decode(page, url, dataArray, Process.THREAD_PRIORITY_DISPLAY);
                // Null while a decode is still running; the caller gets a ShowInfo with page and
                // url but no bitmap, and EVENT_IMAGE_DECODED follows when the bitmap is ready.
                Bitmap bitmap = mMainDecoder.bitmap();
                if (bitmap != null) {
                    info.bitmap = bitmap;
                    info.rect = new Rect();
                    // Example: tile 11 with row 5 gives left = 11 % 5 * width = 1 * width and top
                    // = 11 / 5 * height = 2 * height.
                    info.rect.left = sub % mPreviewInfo.row * mPreviewInfo.width;
                    info.rect.top = sub / mPreviewInfo.row * mPreviewInfo.height;
                    info.rect.right = info.rect.left + mPreviewInfo.width;
                    info.rect.bottom = info.rect.top + mPreviewInfo.height;
                }
                break;

            default:
                logd("getImage, black man ???");
                break;
        }

        if (direct != 0) {
            // True when moving forward with tile index 15 or more, or moving back with tile index
            // below 15; only then is the adjacent page decoded ahead.
            boolean preloadNextDecode = (direct > 0) ^ (sub < 15);
            for (int i = 1; i <= 2; ++i) {
                // At most two pages are preloaded, and only while i stays below the queue's front
                // capacity; for example a front capacity of 2 allows page + 1 only.
                if (mImageCaches.maxFrontSize() <= i) {
                    break;
                }
                int tmp = page + (direct > 0 ? 1 : -1) * i;
                // Stops at page 1 going backwards and at the last page when the duration is known.
                if (tmp <= 0 || (maxp > 0 && tmp > maxp)) {
                    break;
                }
                // The lookup leaves the centre on the shown page, so preloading does not change
                // which pages are evicted.
                ImageCache ib = mImageCaches.get(tmp, false);
                if (ib == null || ib.state() == ImageCache.STATE_ABORT) {
                    ib = new ImageCache(mPreviewInfo, tmp, mByteArrayPool, mExecutor);
                    // If the new page lies beyond the front limit, the evicted value can be this
                    // new ImageCache itself, which is then aborted and skipped by the switch
                    // below.
                    ImageCache evict = mImageCaches.put(tmp, ib, false);
                    if (evict != null) {
                        evict.abort();
                    }
                }
                switch (ib.state()) {
                    case ImageCache.STATE_IDLE:
                    case ImageCache.STATE_ERROR:
                        // The nearest page always starts downloading, while the second one waits
                        // until the shown page has finished, so it does not compete for threads.
                        if (i == 1 || imageCache.state() == ImageCache.STATE_FINISH) {
                            logd("getImage, preload next page: " + tmp);
                            ib.download();
                        }
                        break;
                    case ImageCache.STATE_FINISH:
                        // Decode-ahead needs the shown page already decoded so it cannot delay
                        // that page, and it uses the next decoder so the main bitmap is kept.
                        if (preloadNextDecode && i == 1 && mNextDecoder != null && info.bitmap != null) {
                            String url = ib.url();
                            FlexibleByteArray dataArray = ib.data();
                            mNextDecoder.decode(tmp, url, dataArray, Process.THREAD_PRIORITY_DISPLAY);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Set even when no bitmap came back yet; from here cleanCache can act.
        changeState(State.CACHING);

        long duration = SystemClock.uptimeMillis() - timeStart;
        logd("getImage, cost: " + duration + ", result info: " + info.toString());

        return info;
    }

    public enum State {
        IDLE(0),
        INITIALIZED(1),
        PREPARING(2),
        PREPARED(3),
        CACHING(4),
        ERROR(5);

        private int mValue;

        State(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Returns false for a null array or when none of the given states matches.
         */
        public boolean isOneOf(State... states) {
            if (states != null) {
                for (State ms : states) {
                    if (this == ms) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Maps a value posted in a state-change Message back to its State, or null when no state
         * has that value.
         */
        public static State valueOf(int value) {
            for (State ms : State.values()) {
                if (ms.getValue() == value) {
                    return ms;
                }
            }
            return null;
        }
    }

    public static class PreviewInfo {
        String tvId;
        String urlPrefix;
        String urlSuffix;
        /**
         * Seconds of media per tile; getImage divides the position in milliseconds by 1000 and
         * then by this value.
         */
        int interval;
        int width;
        int height;
        int row;
        int column;
        /**
         * Tiles per sheet, the product of row and column.
         */
        int bundle;

        @Override
        public String toString() {
            return "PreviewInfo{" +
                    "tvId='" + tvId + '\'' +
                    ", urlPrefix='" + urlPrefix + '\'' +
                    ", urlSuffix='" + urlSuffix + '\'' +
                    ", interval=" + interval +
                    ", width=" + width +
                    ", height=" + height +
                    ", row=" + row +
                    ", column=" + column +
                    ", bundle=" + bundle +
                    '}';
        }
    }

    /**
     * Returned by getImage; bitmap and rect stay null until the page has been downloaded and
     * decoded.
     */
    public static class ShowInfo {
        public int page;
        public String url;
        public Bitmap bitmap;
        /**
         * Area of the bitmap holding the requested tile, one width by height cell of the sheet.
         */
        public Rect rect;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ShowInfo showInfo = (ShowInfo) o;

            if (page != showInfo.page) return false;
            if (url != null ? !url.equals(showInfo.url) : showInfo.url != null) return false;
            // The bitmap is compared by identity, so two results match only when they use the same
            // decoded Bitmap object.
            if (bitmap != showInfo.bitmap) return false;
            return rect != null ? rect.equals(showInfo.rect) : showInfo.rect == null;

        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public String toString() {
            return "ShowInfo{" +
                    "page=" + page +
                    ", url='" + url + '\'' +
                    ", bitmap=" + bitmap +
                    ", rect=" + rect +
                    '}';
        }
    }

    public static class StateException extends Exception {
        /**
         * Example: state IDLE with allowed INITIALIZED gives "current state: IDLE, legal state:
         * INITIALIZED, " with each allowed name followed by a comma.
         */
        private static String buildDetailMessage(State state, State... legalsState) {
            StringBuilder sb = new StringBuilder();
            sb.append("current state: ").append(state.name());
            sb.append(", ");
            sb.append("legal state: ");
            if (legalsState == null) {
                sb.append("unknown");
            } else if (legalsState.length == 0) {
                sb.append("none");
            } else {
                for (State ms : legalsState) {
                    sb.append(ms.name());
                    sb.append(", ");
                }
            }
            return sb.toString();
        }

        public StateException(State state, State... legalState) {
            super(buildDetailMessage(state, legalState));
        }
    }

    /**
     * Keeps at most one decoded page at a time; a decode for a new url supersedes any running one,
     * and the superseded task passes its bitmap memory on for reuse.
     */
    private class BitmapDecoder {
        private int mPage = -1;
        private String mUrl = null;
        private Bitmap mBitmap = null;
        /**
         * The running task, or null; each task compares itself against this value to learn whether
         * it has been superseded.
         */
        private volatile DecodeRunnable mDecodeRunnable = null;
        /**
         * The previous page's bitmap, kept so the next decode can write into it through inBitmap
         * instead of allocating a new one.
         */
        private Bitmap mReuseBitmap;

        BitmapDecoder() {
        }

        int page() {
            return mPage;
        }

        String url() {
            return mUrl;
        }

        Bitmap bitmap() {
            return mBitmap;
        }

        /**
         * Recycles both held bitmaps and drops the running task, which then sees itself superseded
         * and discards its result.
         */
        synchronized void clear() {
            mPage = -1;
            mUrl = null;
            if (mBitmap != null) {
                mBitmap.recycle();
            }
            mBitmap = null;
            if (mReuseBitmap != null) {
                mReuseBitmap.recycle();
            }
            mReuseBitmap = null;
            mDecodeRunnable = null;
        }

        synchronized boolean isDecoding() {
            return mDecodeRunnable != null;
        }

        /**
         * Returns before decoding ends; the result is read later through bitmap(), once
         * EVENT_IMAGE_DECODED has been posted.
         */
        synchronized void decode(int page, String url, FlexibleByteArray fba, int priority) {
            if (url == null) {
                return;
            }
            DecodeRunnable decodeRunnable = null;
            // A different url supersedes the current page: the running task is kept as prev so the
            // new task can take its bitmap, and the decoded bitmap becomes the reuse candidate.
            if (!url.equals(mUrl)) {
                decodeRunnable = mDecodeRunnable;
                if (mBitmap != null) {
                    mReuseBitmap = mBitmap;
                }
                mBitmap = null;
                mPage = page;
                mUrl = url;
                mDecodeRunnable = null;
            }
            // Nothing new is started for the same url when a bitmap exists or a task is already
            // running.
            if (mBitmap == null && mDecodeRunnable == null) {
                // Takes an extra reference on the page's buffer so an abort of its ImageCache
                // cannot recycle it mid-decode; null means the buffer has already gone back to the
                // pool.
                FlexibleByteArray buf = mByteArrayPool.obtain(fba);
                if (buf != null) {
                    // Task fields are passed as values, so later changes to this decoder do not
                    // reach a running task.
                    mDecodeRunnable = new DecodeRunnable(mPage, mUrl, buf, mReuseBitmap, decodeRunnable, priority);
                    mExecutor.submit(mDecodeRunnable);
                    // Ownership of the reuse bitmap moves to the task, so clear cannot recycle it
                    // while a decode writes into it.
                    mReuseBitmap = null;
                }
            }
        }

        /**
         * Decodes one page on the shared executor, then adopts the bitmap into the decoder only if
         * it is still the current task for the same url.
         */
        private class DecodeRunnable implements Runnable {
            private int page;
            private String url;
            private FlexibleByteArray buffer;
            private BitmapFactory.Options options = new BitmapFactory.Options();
            /**
             * The task this one superseded; its unused bitmap is taken as the decode target when
             * no reuse bitmap was supplied.
             */
            private DecodeRunnable prevRunnable;
            private Boolean finished;
            private int priority;

            DecodeRunnable(int page, String url, FlexibleByteArray buf, Bitmap bitmap, DecodeRunnable prev, int priority) {
                this.page = page;
                this.url = url;
                this.buffer = buf;
                this.options = new BitmapFactory.Options();
                this.options.inMutable = true;
                this.options.inBitmap = bitmap;
                this.prevRunnable = prev;
                this.finished = false;
                this.priority = priority;
            }

            /**
             * Called between steps; the exception goes to the catch in run, so a superseded task
             * stops without touching decoder state.
             */
            private void checkAbort() throws RuntimeException {
                if (this != mDecodeRunnable) {
                    throw new RuntimeException("image decode abort, " + page);
                }
            }

            /**
             * Waits up to 5000 ms for this task to finish, then returns its bitmap only if the
             * decoder did not adopt it, since adoption sets inBitmap to null; an interrupt returns
             * null.
             */
            Bitmap getBitmap() {
                synchronized (this) {
                    if (!finished) {
                        try {
                            wait(NET_TIMEOUT);
                        } catch (InterruptedException e) {
                            return null;
                        }
                    }
                    return options.inBitmap;
                }
            }

            @Override
            public void run() {
                // The pool thread's priority is saved here and restored in finally, because the
                // same thread goes on to run other tasks.
                int threadPriority = Process.getThreadPriority(Process.myTid());
                Process.setThreadPriority(priority);
                Bitmap bitmap = null;
                boolean res = false;
                logd("image decode start, " + page);
                try {
                    checkAbort();
                    // With no reuse bitmap passed in, this may block on the superseded task until
                    // it finishes or 5000 ms pass.
                    if (options.inBitmap == null && prevRunnable != null) {
                        options.inBitmap = prevRunnable.getBitmap();
                    }
                    checkAbort();
                    try {
                        bitmap = BitmapFactory.decodeByteArray(buffer.buf(), 0, buffer.count(), options);
                    } catch (IllegalArgumentException e) {
                        // An IllegalArgumentException is taken as the reuse bitmap not fitting; it
                        // is recycled and dropped so the retry below allocates a fresh one.
                        if (options.inBitmap != null) {
                            options.inBitmap.recycle();
                        }
                        options.inBitmap = null;
                        bitmap = null;
                    } catch (Exception e) {
                        logd("image decode exception: " + e.getMessage() + ", " + page);
                        bitmap = null;
                    }
                    checkAbort();
                    // One more attempt is made; if it also fails the return still runs the finally
                    // block below, which gives back the buffer and wakes any waiter.
                    if (bitmap == null) {
                        logd("image decode failed, try again, " + page);
                        try {
                            bitmap = BitmapFactory.decodeByteArray(buffer.buf(), 0, buffer.count(), options);
                        } catch (Exception e) {
                            logd("image decode exception: " + e.getMessage() + ", " + page);
                        }
                        if (bitmap == null) {
                            logd("image decode failed, " + page);
                            return;
                        }
                    }
                    logd("image decode success, " + page);
                } catch (Exception e) {
                    logd(e.getMessage());
                } finally {
                    // Read once into a local because release can null the field while this task
                    // runs.
                    ByteArrayPool pool = mByteArrayPool;
                    if (pool != null) {
                        pool.giveBack(buffer);
                    }
                    // Under the decoder lock, a task that is still current clears itself and
                    // adopts the bitmap only if the decoder has none yet and its url is unchanged.
                    synchronized (BitmapDecoder.this) {
                        try {
                            checkAbort();
                            mDecodeRunnable = null;
                            if (bitmap != null && mBitmap == null && url.equals(mUrl)) {
                                mBitmap = bitmap;
                                // Clearing inBitmap marks the bitmap as adopted, so a later task
                                // calling getBitmap on this one gets null instead of memory now in
                                // use.
                                options.inBitmap = null;
                                res = true;
                            }
                        } catch (Exception e) {
                            logd(e.getMessage());
                        }
                    }
                    // The event is posted outside the decoder lock, and only when the bitmap was
                    // adopted.
                    if (res) {
                        notifyImageDecoded(url, page);
                    }
                    // Signals finish to a successor waiting in getBitmap, whether this task
                    // succeeded, failed or was superseded.
                    synchronized (this) {
                        finished = true;
                        notifyAll();
                    }
                    logd("image decode end, " + page);
                    Process.setThreadPriority(threadPriority);
                }

            }
        }
    }

    /**
     * Reference-counted recycling of page buffers: each holder takes a reference and gives it
     * back, and a buffer re-enters the pool only when its count drops to zero.
     */
    private class ByteArrayPool {
        private LinkedList<FlexibleByteArray> mPool = new LinkedList<>();
        private int mDefaultSize;

        /**
         * Preallocates count buffers of size bytes; because every buffer reaching zero is added
         * back, the pool can grow past this count.
         */
        ByteArrayPool(int count, int size) {
            mDefaultSize = size;
            for (int i = 0; i < count; ++i) {
                mPool.add(new FlexibleByteArray(mDefaultSize));
            }
        }

        /**
         * Takes the first free buffer, or allocates one of the default size when the pool is
         * empty, and counts the caller as its first holder.
         */
        synchronized FlexibleByteArray obtain() {
            FlexibleByteArray fba;
            if (mPool.isEmpty()) {
                fba = new FlexibleByteArray(mDefaultSize);
                logd("pool obtain by new, " + fba);
            } else {
                fba = mPool.pollFirst();
                logd("pool obtain by poll, " + fba);
            }
            fba.mUsed++;
            return fba;
        }

        synchronized FlexibleByteArray obtain(int size) {
            FlexibleByteArray fba;
            if (!mPool.isEmpty()) {
                // find by size
                fba = mPool.peekFirst();
                // Takes the first buffer at least size long, or else the first buffer, grown to
                // fit.
                for (FlexibleByteArray f : mPool) {
                    if (f.length() >= size) {
                        fba = f;
                        break;
                    }
                }
                mPool.remove(fba);
                fba.ensureSize(size);
                logd("pool obtain by poll, " + fba);
            } else {
                fba = new FlexibleByteArray(size);
                logd("pool obtain by new, " + fba);
            }
            fba.mUsed++;
            return fba;
        }

        /**
         * Adds a holder to a buffer that is still in use; a count of zero means it is already back
         * in the pool, so null is returned and the caller must not use it.
         */
        synchronized FlexibleByteArray obtain(FlexibleByteArray oldFBA) {
            if (oldFBA.mUsed == 0) {
                return null;
            }
            logd("pool obtain repeat, " + oldFBA);
            oldFBA.mUsed++;
            return oldFBA;
        }

        /**
         * A null buffer is ignored, which covers caches aborted before their download assigned
         * data.
         */
        synchronized void giveBack(FlexibleByteArray fba) {
            if (fba == null) {
                return;
            }
            logd("pool giveBack minus used, " + fba);
            fba.mUsed--;
            if (fba.mUsed == 0) {
                logd("pool giveBack to pool, " + fba);
                fba.reset();
                // Reset sets the count to 0 before the buffer is pooled, so the next holder starts
                // writing at offset 0.
                mPool.add(fba);
            }
        }
    }

    /**
     * A growable byte buffer with a valid length (count), an expected total length (target), and a
     * holder count managed by ByteArrayPool.
     */
    private class FlexibleByteArray {
        private static final int EXPAND_STEP = 1024 * 10;
        private byte[] mBuf;
        private int mCount;
        private int mTagetCount;
        /**
         * Number of current holders, changed only by ByteArrayPool under its lock.
         */
        private int mUsed;

        FlexibleByteArray(int size) {
            mBuf = new byte[size];
            mCount = 0;
            mUsed = 0;
        }

        /**
         * Only grows, never shrinks. The new length is the next multiple of 10 KiB strictly above
         * size: 25000 becomes 3 * 10240 = 30720, and 20480 also becomes 30720.
         */
        void ensureSize(int size) {
            if (mBuf.length >= size) {
                return;
            }
            byte[] newBuf = new byte[(size / EXPAND_STEP + 1) * EXPAND_STEP];
            // Only the first count bytes are carried over, since only they hold data.
            System.arraycopy(mBuf, 0, newBuf, 0, mCount);
            mBuf = newBuf;
        }

        byte[] buf() {
            return mBuf;
        }

        int length() {
            return mBuf.length;
        }

        int count() {
            return mCount;
        }

        void setCount(int n) {
            mCount = n;
        }

        int targetCount() {
            return mTagetCount;
        }

        void setTargetCount(int n) {
            mTagetCount = n;
        }

        /**
         * Bytes still to read; the read loops stop once it reaches zero.
         */
        int remainCount() {
            return mTagetCount - mCount;
        }

        /**
         * Clears the length only, keeping the array and the target.
         */
        void reset() {
            setCount(0);
        }
    }

    /**
     * Download state of one sheet page: IDLE, DOWNLOAD, then FINISH or ERROR, with ABORT final
     * once the queue evicts it or the cache is cleaned.
     */
    private class ImageCache {

        public static final int STATE_IDLE = 0;
        public static final int STATE_DOWNLOAD = 1;
        public static final int STATE_FINISH = 2;
        public static final int STATE_ERROR = 3;
        public static final int STATE_ABORT = 4;
        private int mPage;
        private String mUrl;
        private volatile int mState;
        private FlexibleByteArray mData;
        private Runnable mRunnable;
        private ByteArrayPool mPool;
        private ExecutorService mExec;

        public ImageCache(PreviewInfo previewInfo, int page, ByteArrayPool pool, ExecutorService exec) {
            mPage = page;
            // The page number goes between prefix and suffix; for example prefix a_160_90 and
            // suffix .jpg give a_160_90_3.jpg for page 3.
            mUrl = previewInfo.urlPrefix + "_" + mPage + previewInfo.urlSuffix;
            mState = STATE_IDLE;
            mData = null;
            mPool = pool;
            mExec = exec;
        }

        /**
         * Holds the instance lock, so it cannot interleave with the state change at the end of
         * threadRun.
         */
        public synchronized void abort() {
            logd("image " + mUrl + " abort");
            // Runs before the state becomes ABORT, because saving only happens for a page still in
            // FINISH.
            saveImageToDisk();
            mState = STATE_ABORT;
            mPool.giveBack(mData);
            mData = null;
        }

        /**
         * Returns the buffer only in FINISH, when it holds the complete image.
         */
        public synchronized FlexibleByteArray data() {
            if (mState != STATE_FINISH) {
                return null;
            }
            return mData;
        }

        public synchronized int page() {
            return mPage;
        }

        public synchronized String url() {
            return mUrl;
        }

        public synchronized int state() {
            return mState;
        }

        /**
         * Only IDLE or ERROR start a download, so repeated getImage calls while one is running
         * queue nothing more.
         */
        public synchronized void download() {
            if (mState != STATE_IDLE && mState != STATE_ERROR) {
                return;
            }
            logd("image " + mUrl + " download");
            mState = STATE_DOWNLOAD;
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    logd("image " + mUrl + " download start");
                    threadRun();
                    logd("image " + mUrl + " download end");
                }
            };
            mExec.submit(mRunnable);
        }

        private void threadRun() {
            int n;
            boolean res;

            // The disk is tried first, then the network, with up to two attempts. The thread
            // holds its own reference, so an abort cannot return the buffer while it is written.
            FlexibleByteArray data;
            synchronized (this) {
                mData = mPool.obtain();
                data = mPool.obtain(mData);
            }
            // The single-pass loop lets a disk hit skip the network with a break; the inner loop
            // makes at most two HTTP attempts and stops early once the state is no longer
            // DOWNLOAD.
            do {
                // load from disk
                res = loadImageFromDisk(data);
                if (res) {
                    break;
                }
                // load from net
                n = 0;
                do {
                    if (mState != STATE_DOWNLOAD) {
                        break;
                    }
                    res = fetchImage(data);
                    if (res) {
                        break;
                    }
                    n++;
                } while (n < 2);
            } while (false);

            // Drops the download thread's own reference; what remains is the one held in mData
            // until abort.
            mPool.giveBack(data);
            // finish
            if (mState != STATE_DOWNLOAD) {
                // An aborted page posts no event.
                return;
            }
            // Checked again under the lock because abort can run between the unlocked check and
            // here.
            synchronized (this) {
                if (mState != STATE_DOWNLOAD) {
                    return;
                }
                if (res) {
                    logd("image " + mUrl + " download finish");
                    mState = STATE_FINISH;
                } else {
                    logd("image " + mUrl + " download error");
                    mState = STATE_ERROR;
                }
            }
            // Posted for both FINISH and ERROR.
            notifyImageCached(mUrl, mPage);
        }

        /**
         * Queues a background write of a finished page to the disk cache; the task holds its own
         * buffer reference, so the buffer survives the give-back in abort.
         */
        private void saveImageToDisk() {
            if (mState != STATE_FINISH) {
                return;
            }
            if (mDiskCache == null) {
                return;
            }

            FlexibleByteArray fba = mPool.obtain(mData);
            if (fba == null) {
                return;
            }

            mExec.submit(new Runnable() {
                @Override
                public void run() {
                    int threadPriority = Process.getThreadPriority(Process.myTid());
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    logd("image " + mUrl + " save image start");

                    DiskLruCache.Editor editor = null;
                    InputStream is = null;
                    OutputStream os = null;
                    try {
                        if (mDiskCache == null) {
                            return;
                        }
                        // The key is the URL-encoded url, matching the one used by
                        // loadImageFromDisk; edit returns null while another edit of the same key
                        // is open, and then nothing is written.
                        editor = mDiskCache.edit(URLEncoder.encode(mUrl, "utf-8"));
                        if (editor == null) {
                            return;
                        }
                        is = editor.newInputStream(0);
                        // A non-null stream means a value is already committed for this key, so
                        // nothing is rewritten and the finally block aborts the open edit.
                        if (is != null) {
                            return;
                        }
                        os = editor.newOutputStream(0);
                        os.write(fba.buf(), 0, fba.count());
                        os.flush();
                        // Value 1 stores the byte count, which loadImageFromDisk reads back as its
                        // target length.
                        editor.set(1, String.valueOf(fba.count()));
                        editor.commit();
                        // Clearing the editor after commit keeps the finally block from aborting
                        // an edit that was committed.
                        editor = null;

                        logd("image " + mUrl + " save to disk ok");
                    } catch (Exception e) {
                        logd("image " + mUrl + " save to disk failed, " + e.getMessage());
                    } finally {
                        DiskLruCache.closeQuietly(is);
                        DiskLruCache.closeQuietly(os);
                        if (editor != null) {
                            try {
                                editor.abort();
                            } catch (Exception ignore) {
                            }
                        }
                        mPool.giveBack(fba);
                        Process.setThreadPriority(threadPriority);
                    }

                    logd("image " + mUrl + " save image end");
                }
            });
        }

        /**
         * Fills buf from the disk cache entry for this url; returns false on a miss, on a read
         * error, or when the page stops downloading while reading.
         */
        private boolean loadImageFromDisk(FlexibleByteArray buf) {
            DiskLruCache.Snapshot snapshot = null;
            InputStream is = null;
            int n;
            try {
                do {
                    if (mDiskCache == null) {
                        break;
                    }
                    snapshot = mDiskCache.get(URLEncoder.encode(mUrl, "utf-8"));
                    if (snapshot == null) {
                        break;
                    }
                    // The buffer may hold a partial download; it is emptied so the disk copy
                    // starts at offset 0.
                    buf.reset();
                    String sizeStr = snapshot.getString(1);
                    n = Integer.parseInt(sizeStr);
                    logd("image " + mUrl + " disk cache size: " + n);
                    buf.setTargetCount(n);
                    is = snapshot.getInputStream(0);
                    // Reads in 10 KiB steps, checking for abort before each, growing the buffer
                    // ahead of every read.
                    while (buf.remainCount() > 0) {
                        if (mState != STATE_DOWNLOAD) {
                            return false;
                        }
                        n = Math.min(READ_FILE_STEP, buf.remainCount());
                        buf.ensureSize(buf.count() + n);
                        n = is.read(buf.buf(), buf.count(), n);
                        // End of stream ends the loop early, and the method then still reports
                        // success.
                        if (n == -1) {
                            break;
                        }
                        buf.setCount(buf.count() + n);
                    }
                    logd("image " + mUrl + " load from disk ok");
                    return true;
                } while (false);
            } catch (Exception e) {
                logd("image " + mUrl + " load from disk failed, " + e.getMessage());
            } finally {
                DiskLruCache.closeQuietly(is);
                DiskLruCache.closeQuietly(snapshot);
            }
            return false;
        }

        /**
         * Downloads the page into buf; returns true only when the count has reached the target
         * length.
         */
        private boolean fetchImage(FlexibleByteArray buf) {
            if (mState != STATE_DOWNLOAD) {
                return false;
            }
            HttpURLConnection conn = null;
            InputStream is = null;
            int n;
            try {
                do {
                    conn = (HttpURLConnection) new URL(mUrl).openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(NET_TIMEOUT);
                    conn.setReadTimeout(NET_TIMEOUT);
                    // The header asks the server to close the connection after this response, so
                    // every attempt opens a new one.
                    conn.setRequestProperty("connection", "close");
                    // On a retry after a partial read, only the rest is asked for, starting at the
                    // current byte count.
                    if (buf.count() > 0) {
                        conn.addRequestProperty("range", "bytes=" + buf.count() + "-");
                    }
                    conn.connect();
                    if (mState != STATE_DOWNLOAD) {
                        break;
                    }
                    n = conn.getResponseCode();
                    switch (n) {
                        // 206 keeps the bytes already in buf and appends the rest.
                        case HttpURLConnection.HTTP_PARTIAL:
                            break;
                        case HttpURLConnection.HTTP_OK:
                            buf.reset();
                            // 200 sends the whole file, so buf restarts at 0 with Content-Length
                            // as the target; a missing header makes parseInt throw, which counts
                            // as a failed attempt.
                            n = Integer.parseInt(conn.getHeaderField("content-length"));
                            if (n < 0) {
                                throw new Exception("http request failed");
                            }
                            logd("image " + mUrl + " size: " + n);
                            buf.setTargetCount(n);
                            break;
                        default:
                            throw new Exception("http request failed");
                    }
                    if (mState != STATE_DOWNLOAD) {
                        break;
                    }
                    is = conn.getInputStream();
                    // Reads in 1 KiB steps, checking for abort before each read.
                    while (buf.remainCount() > 0) {
                        if (mState != STATE_DOWNLOAD) {
                            return false;
                        }
                        n = Math.min(READ_NET_STEP, buf.remainCount());
                        buf.ensureSize(buf.count() + n);
                        n = is.read(buf.buf(), buf.count(), n);
                        if (n == -1) {
                            break;
                        }
                        buf.setCount(buf.count() + n);
                    }
                    // A stream that ends early leaves bytes remaining, so the attempt fails and
                    // the next one can resume with a range request.
                    return buf.remainCount() <= 0;
                } while (false);
            } catch (Exception e) {
                logd("image " + mUrl + " download error: " + e.getMessage());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }
    }

    /**
     * Sorted doubly linked list of page entries with a movable centre; when over capacity it drops
     * at most one entry from the end that lies behind the direction of the last centre move.
     */
    private class LeastCloseQueue<E> implements Iterable<E> {

        private LeastCloseQueue<E>.Item mHeader;
        private LeastCloseQueue<E>.Item mTailer;
        /**
         * The current page entry, or the head sentinel while the queue is empty.
         */
        private LeastCloseQueue<E>.Item mCenter;
        private final int mMaxSize;
        /**
         * Entries allowed ahead of the centre in the direction of travel; back size is allowed
         * behind it, and the two plus the centre equal the capacity.
         */
        private final int mMaxFrontSize;
        private final int mMaxBackSize;
        private int mSize;
        /**
         * True when the centre last moved to an equal or higher position; it decides which end
         * counts as behind.
         */
        private boolean mDirection;

        LeastCloseQueue(int maxSize, double ratio) {
            if (ratio < 0.0) {
                ratio = 0.0;
            } else if (ratio > 1.0) {
                ratio = 1.0;
            }
            // Example: maxSize 5 with ratio 0.4 gives back = 2 and front = 5 - 2 - 1 = 2; a size
            // of 0 or less is raised to 1.
            mMaxSize = maxSize > 0 ? maxSize : 1;
            mMaxBackSize = (int) (mMaxSize * ratio);
            mMaxFrontSize = mMaxSize - mMaxBackSize - 1;
            // Sentinels at Integer.MIN_VALUE and MAX_VALUE bound every walk, which is why put and
            // get reject those two positions.
            mHeader = new Item(Integer.MIN_VALUE, null);
            mTailer = new Item(Integer.MAX_VALUE, null);
            clear();
            logd("queue create, max: " + mMaxSize + ", maxFront: " + mMaxFrontSize + ", maxBack: " + mMaxBackSize);
        }

        /**
         * Walks outward from the centre toward pos only, which relies on the list being sorted.
         */
        private LeastCloseQueue<E>.Item find(int pos) {
            if (mCenter.pos == pos) {
                return mCenter;
            } else if (mCenter.pos < pos) {
                for (Item item = mCenter.next; item != mTailer; item = item.next) {
                    if (item.pos == pos) {
                        return item;
                    }
                }
            } else {
                for (Item item = mCenter.prev; item != mHeader; item = item.prev) {
                    if (item.pos == pos) {
                        return item;
                    }
                }
            }
            return null;
        }

        private LeastCloseQueue<E>.Item removeHead() {
            if (mHeader.next == mTailer) {
                return null;
            }
            Item item = mHeader.next;
            mHeader.next = mHeader.next.next;
            mHeader.next.prev = mHeader;
            --mSize;
            logd("queue remove head, pos: " + item.pos);
            return item;
        }

        private LeastCloseQueue<E>.Item removeTail() {
            if (mTailer.prev == mHeader) {
                return null;
            }
            Item item = mTailer.prev;
            mTailer.prev = mTailer.prev.prev;
            mTailer.prev.next = mTailer;
            --mSize;
            logd("queue remove tail, pos: " + item.pos);
            return item;
        }

        /**
         * Called after one insertion. With prev + next = maxSize entries around the centre, at
         * least one side is over its limit, so exactly one entry is removed and the size returns
         * to the cap.
         */
        private LeastCloseQueue<E>.Item keepSize() {
            if (mSize <= mMaxSize) {
                return null;
            }
            Item item;
            int prev = 0, next = 0;

            item = mCenter.prev;
            while (item != mHeader) {
                ++prev;
                item = item.prev;
            }

            item = mCenter.next;
            while (item != mTailer) {
                ++next;
                item = item.next;
            }

            logd("queue keepSize, prev: " + prev + ", next: " + next + ", direct: " + mDirection);

            // Moving forward, lower positions are behind: the head goes if more than back size lie
            // behind, otherwise the tail; moving backward, the two ends swap roles.
            if (mDirection) {
                if (prev > mMaxBackSize) {
                    return removeHead();
                } else if (next > mMaxFrontSize) {
                    return removeTail();
                }
            } else {
                if (next > mMaxBackSize) {
                    return removeTail();
                } else if (prev > mMaxFrontSize) {
                    return removeHead();
                }
            }

            return null;
        }

        /**
         * Inserts pos in sorted order or replaces its value; returns the entry evicted by the size
         * limit if any, otherwise the replaced value, or null.
         */
        E put(int pos, E data, boolean makeCenter) {
            if (pos == Integer.MIN_VALUE || pos == Integer.MAX_VALUE) {
                return null;
            }
            Item item = null;
            E prevData = null;
            boolean created = false;

            do {
                if (mCenter.pos == pos) {
                    item = mCenter;
                    break;
                } else if (mCenter.pos < pos) {
                    // The walk always ends at an insertion point because the tail sentinel's
                    // position is larger than any accepted pos.
                    for (item = mCenter.next; item != null; item = item.next) {
                        if (pos == item.pos) {
                            break;
                        } else if (pos < item.pos) {
                            Item add = new Item(pos, null);
                            add.prev = item.prev;
                            item.prev = add;
                            add.prev.next = add;
                            add.next = item;
                            item = add;
                            created = true;
                            logd("queue put new at next");
                            break;
                        }
                    }
                    break;
                } else {
                    for (item = mCenter.prev; item != null; item = item.prev) {
                        if (pos == item.pos) {
                            break;
                        } else if (pos > item.pos) {
                            Item add = new Item(pos, null);
                            add.next = item.next;
                            item.next = add;
                            add.next.prev = add;
                            add.prev = item;
                            item = add;
                            created = true;
                            logd("queue put new at prev");
                            break;
                        }
                    }
                    break;
                }
            } while (false);
            // Putting the same object again is not counted as a replacement, so nothing is
            // returned for the caller to abort.
            if (data != item.data) {
                prevData = item.data;
                item.data = data;
                logd("queue put, pos: " + pos);
            }
            if (makeCenter && mCenter != item) {
                logd("queue makeCenter, pos: " + pos);
                // The direction is recomputed from the old and new centre, so keepSize trims
                // behind the latest move.
                mDirection = item.pos - mCenter.pos >= 0;
                mCenter = item;
            }
            // Only a new entry can push the size over the cap; the evicted value can be the one
            // just inserted when it lies past the front limit.
            if (created) {
                ++mSize;
                Item removed = keepSize();
                if (removed != null) {
                    return removed.data;
                }
            }
            return prevData;
        }

        /**
         * Returns the value at pos, or null if absent; with makeCenter set, a found entry becomes
         * the centre and the direction is updated.
         */
        E get(int pos, boolean makeCenter) {
            if (pos == Integer.MIN_VALUE || pos == Integer.MAX_VALUE) {
                return null;
            }
            // An empty queue has the head sentinel as its centre, so the search is skipped.
            if (mSize == 0) {
                return null;
            }
            Item item = find(pos);
            if (item == null) {
                return null;
            }
            if (makeCenter && mCenter != item) {
                logd("queue makeCenter, pos: " + pos);
                mDirection = item.pos - mCenter.pos >= 0;
                mCenter = item;
            }
            return item.data;
        }

        /**
         * Resets to empty with the head sentinel as centre and direction forward; entry values are
         * dropped without being aborted, so callers abort them first.
         */
        void clear() {
            logd("queue clear");
            mCenter = mHeader;
            mHeader.next = mTailer;
            mTailer.prev = mHeader;
            mSize = 0;
            mDirection = true;
        }

        int size() {
            return mSize;
        }

        int maxFrontSize() {
            return mMaxFrontSize;
        }

        @NonNull
        @Override
        public Iterator<E> iterator() {
            // Iterates values from the lowest position to the highest, excluding both sentinels.
            return new Iterator<E>() {
                Item current = mHeader;

                @Override
                public boolean hasNext() {
                    return current.next != mTailer;
                }

                @Override
                public E next() {
                    // Past the end it returns null instead of throwing.
                    if (!hasNext()) {
                        return null;
                    }
                    current = current.next;
                    return current.data;
                }

                @Override
                public void remove() {

                }
            };
        }

        private class Item {
            int pos;
            E data;
            Item prev;
            Item next;

            public Item(int pos, E data) {
                this.pos = pos;
                this.data = data;
            }
        }
    }
}
