/*
 * Keeps one shared push session that starts a local web service through ControlPointManager and
 * sends local videos and pictures to a receiver as addresses under the phone's Wi-Fi IP.
 * startPushMedia must run first. It builds the compress queue, a background compress task and a
 * HandlerThread whose PushHandler runs every start, stop and push in posting order. For a picture,
 * the handler writes a scaled JPEG copy of the current photo into a temp folder. It lists
 * neighbours that are not queued as preload entries and queues those with no copy yet. The
 * compress task converts each queued photo, then asks the handler to rebuild and resend the
 * preload list.
 */
package common.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;

import module.pushscreen.model.MediaInfo;
import module.qimo.model.CmdMapWrap;
import module.qimo.model.QimoInfo;

/**
 * Used through getInstance only; the private constructor just takes the shared
 * ThreadExecutorManager that later runs the compress task.
 */
public class PushMediaManager {

    private final String TAG = "PushMediaManager";

    private ThreadExecutorManager mThreadExecutor;

    private static PushMediaManager mInstance;

    /**
     * Target bounds for every pushed copy: each is decoded and scaled to fit inside 1920 by 1080.
     */
    private final int SCREEN_HEIGHT_1080P = 1080;

    private final int SCREEN_WIDTH_1080P = 1920;

    /**
     * Message codes handled by PushHandler; a push of one kind removes older pending messages of
     * the same code before posting.
     */
    private final int MSG_PUSH_PICTURE_WHAT = 2;

    private final int MSG_START_WEB_SERVICE = 3;

    private final int MSG_STOP_WEB_SERVICE = 4;

    private final int MSG_PUSH_CACHE_WHAT = 5;

    private final int MSG_PUSH_CURRENT_PICTURE_WHAT = 6;

    private final int MSG_PUSH_PICTURE_CACHE_WHAT = 7;

    private final int MSG_PUSH_VIDEO_WHAT = 8;

    /**
     * Set from the application on each startPushMedia call; createTmpFile needs it for the
     * external files dir.
     */
    private Context mContext;

    /**
     * True only after the web service reports a successful start; pushVideo and pushPicture drop
     * requests while it is false.
     */
    public volatile boolean isStartWebService = false;

    private HandlerThread mHandlerThread;

    private PushHandler mHandler;

    /**
     * Bound of the compress queue: offer on a full queue returns false and that photo is simply
     * not queued.
     */
    private final int QUEUE_CAPACITY = 7;

    /**
     * Filled by checkPictureInfo and drained by CompressThread; cleared on each new pushPicture
     * and set to null by stopThreads.
     */
    private BlockingQueue<MediaInfo> mBlockQueue;

    private CompressThread mConpressThread;

    private FutureTask<Void> mCompressTask;

    /**
     * True from startPushMedia until a failed start or a stop; it keeps a repeat call from
     * building a second set of threads.
     */
    private volatile boolean isRunStart = false;

    /**
     * Folder pushMediaTmp under the app's external files dir, holding scaled copies named after
     * each original. It stays null without external storage, and then originals are pushed and
     * nothing is queued.
     */
    public File mTmpFile;

    private PushMediaManager() {
        mThreadExecutor = ThreadExecutorManager.getmInstance();
    }

    /**
     * Lazy singleton; synchronized so concurrent first calls build only one instance.
     */
    public static synchronized PushMediaManager getInstance() {
        if (null == mInstance) {
            mInstance = new PushMediaManager();
        }
        return mInstance;
    }

    public void startPushMedia(IStartQimoWebServiceListener listener, int tag) {
        mContext = MyApplicationLike.getInstance();
        // Already started or starting: the listener hears true at once and no new threads are
        // made.
        if (isRunStart) {
            if (null != listener) {
                listener.onStartResult(true);
            }
            LogUtil.d(TAG, "PushMediaManager Started");
            return;
        }
        // Set before any thread exists. The queue and compress task are built before the handler,
        // whose start message then runs on the handler thread and reports to the listener.
        isRunStart = true;
        initMediaPhoto();
        startHandler();
        Message msg = mHandler.obtainMessage(MSG_START_WEB_SERVICE);
        msg.obj = listener;
        mHandler.sendMessage(msg);
    }

    private void startHandler() {
        LogUtil.i("start handler ...");
        // Each start gets a fresh HandlerThread, since stopThreads quits and drops the previous
        // one.
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new PushHandler(mHandlerThread.getLooper());
    }

    /**
     * 初始化图片压缩队列和后台线程。
     */
    private void initMediaPhoto() {
        // A new queue on each start, because stopThreads sets the field to null.
        mBlockQueue = new ArrayBlockingQueue<MediaInfo>(QUEUE_CAPACITY, true);
        createTmpFile();
        mConpressThread = new CompressThread();
        // The flag is set before the task is submitted so the loop in run does not exit at once.
        mConpressThread.mRuningCompress = true;
        try {
            mCompressTask = new FutureTask<Void>(mConpressThread, null);
            mThreadExecutor.execute(mCompressTask);
        } catch (Exception e) {
            LogUtil.e(TAG, e.fillInStackTrace());
        }
    }

    private void createTmpFile() {
        // Without external storage mTmpFile keeps its previous value, which is null on the first
        // start.
        if (Utils.hasSDCard()) {
            File dir = mContext.getExternalFilesDir(null); // 存放路径
            if (null != dir && dir.exists()) {
                String filePath = dir.getAbsolutePath() + File.separator + "pushMediaTmp";
                mTmpFile = new File(filePath);
                if (!mTmpFile.exists()) {
                    mTmpFile.mkdirs();
                }
                LogUtil.d(TAG, "Tmp Path: " + mTmpFile.getAbsolutePath());
            }
        } else {
            LogUtil.d(TAG, "SDCard Don't Mounted");
        }
    }

    /**
     * 推送视频
     */
    public void pushVideo(String uuid, int tag, MediaInfo mediaInfo) {
        // Requests made before the web service is up, or after a stop, are dropped with only a log
        // line.
        if (!isStartWebService) {
            LogUtil.d(TAG, "**[ Video QiMo Web Service Don't Start]**");
            return;
        }
        if (mediaInfo == null || mediaInfo.getmPath() == null) {
            LogUtil.d(TAG, "Video mediaInfo is null");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("path", mediaInfo.getmPath());
        bundle.putString("title", mediaInfo.getmName());
        // getmSubTitlePath must yield an ArrayList or null, otherwise this cast throws
        // ClassCastException.
        bundle.putStringArrayList("subtitlepath", (ArrayList<String>) mediaInfo.getmSubTitlePath());
        bundle.putInt("tag", tag);
        Message msg = mHandler.obtainMessage(MSG_PUSH_VIDEO_WHAT);
        msg.setData(bundle);
        // Only the newest pending video push survives; an older one not yet handled is discarded.
        mHandler.removeMessages(MSG_PUSH_VIDEO_WHAT);
        mHandler.sendMessage(msg);
    }

    /**
     * 推送图片
     */
    public void pushPicture(String uuid, int tag, String direction, MediaInfo mediaInfo, List<MediaInfo> before, List<MediaInfo> after) {
        if (!isStartWebService) {
            LogUtil.d(TAG, "**[ Picture QiMo Web Service Don't Start]**");
            return;
        }
        if (mediaInfo == null || mediaInfo.getmOriginPhoto() == null || mediaInfo.getmOriginPhoto().getmPath() == null) {
            LogUtil.d(TAG, "current push picture info is null");
            return;
        }
        LogUtil.d(TAG, String.format("uuid: %s direction: %s ", uuid, direction));
        // A new current picture makes any photos still queued for the previous one obsolete.
        if (null != mBlockQueue && !mBlockQueue.isEmpty()) {
            mBlockQueue.clear();
        }
        // Written here without the lock; disposePhoto writes it again together with the other
        // fields under the lock.
        mConpressThread.mCurrentUUID = uuid;
        String time;
        // Stamped on the caller's thread, so it records when the push was requested; only the
        // non-cache path forwards it.
        time = Utils.getCurrentTime("MM-dd HH:mm:ss.SSS");

        // Only pending picture messages are removed. A start, stop, video or cache push that is
        // still waiting stays queued.
        mHandler.removeMessages(MSG_PUSH_CURRENT_PICTURE_WHAT);
        mHandler.removeMessages(MSG_PUSH_PICTURE_WHAT);
        mHandler.removeMessages(MSG_PUSH_PICTURE_CACHE_WHAT);
        Message msg = mHandler.obtainMessage(MSG_PUSH_PICTURE_WHAT);
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("direction", direction);
        bundle.putInt("tag", tag);
        bundle.putString("time", time);
        // Null or empty neighbour lists are left out of the bundle, so the handler reads null for
        // them.
        if (null != before && before.size() > 0) {
            MediaInfo[] beforeArr = new MediaInfo[before.size()];
            beforeArr = before.toArray(beforeArr);
            bundle.putParcelableArray("before", beforeArr);
        }
        if (null != after && after.size() > 0) {
            MediaInfo[] afterArr = new MediaInfo[after.size()];
            afterArr = after.toArray(afterArr);
            bundle.putParcelableArray("after", afterArr);
        }
        bundle.putParcelable("info", mediaInfo);
        msg.setData(bundle);
        LogUtil.i("handler: " + mHandler.toString() + "threadhandler：" + mHandlerThread + " handlerThreadstatus:" +
                mHandlerThread.getState() + "looper" + mHandler.getLooper());
        mHandler.sendMessage(msg);
    }

    /**
     * 获取图片实体并放当前的图集中
     *
     * @param isCache   是否走bitmap 缓存
     * @param uuid
     * @param tag
     * @param direction
     * @param info
     */
    private void disposePhoto(boolean isCache, String uuid, int tag, String direction, MediaInfo info, MediaInfo[] before,
                              MediaInfo[] after, String time) {
        try {
            LogUtil.i("dispose photo...start");
            long start = System.currentTimeMillis();
            // Builds the value sent to the receiver: direction, current picture, preload lists and
            // key. createTmpPicture may decode and write the scaled copy here, on the handler
            // thread.
            QimoInfo qimoInfo = new QimoInfo();
            qimoInfo.value.direction = direction;
            QimoInfo.PushPicture currentPicture = createTmpPicture(info);
            // Null only when info or its original photo is null; then nothing is sent.
            if (currentPicture == null) {
                LogUtil.d(TAG, "CurrentPicture create fail");
                return;
            }
            qimoInfo.value.picture = currentPicture;
            // A user push records the new current picture for CompressThread under its lock; a
            // cache rebuild reuses that stored state and leaves it unchanged.
            if (!isCache) {
                synchronized (mConpressThread) {
                    mConpressThread.mCurrentUUID = uuid;
                    mConpressThread.mBefore = before;
                    mConpressThread.mAfter = after;
                    mConpressThread.mInfo = info;
                    mConpressThread.mDirection = direction;
                }
            }
            // Fills the preload lists; with isCache true the queue is neither cleared nor fed.
            checkPictureInfo(qimoInfo, before, after, isCache);
            qimoInfo.value.key = Utils.getQiyiId();
            long use = System.currentTimeMillis() - start;
            LogUtil.d(TAG, String.format("Push Current Picture And Dispose Picture use time: %d", use));

            final int what;
            if (isCache) {
                what = MSG_PUSH_CACHE_WHAT;
            } else {
                what = MSG_PUSH_CURRENT_PICTURE_WHAT;
            }
            // Current and cache pushes use separate codes, so a new message only replaces a
            // pending one of its own kind.
            mHandler.removeMessages(what);
            Message msg = mHandler.obtainMessage(what);
            Bundle bundle = new Bundle();
            bundle.putInt("tag", tag);
            bundle.putString("uuid", uuid);

            // 时间戳
            if (time != null)
                if (!isCache) {
                    // Only user pushes carry a time stamp; cache rebuilds pass null.
                    qimoInfo.value.time_stamp = time;
                }
            // The Value travels in obj because it is not put into the bundle; the handler casts it
            // back.
            msg.obj = qimoInfo.value;
            msg.setData(bundle);
            mHandler.sendMessage(msg);
            LogUtil.i("dispose photo...end");
        } catch (Exception e) {
            // Any failure drops this push after logging, and the handler thread keeps running.
            LogUtil.d(TAG, "dispose picture error : " + e.getMessage());
        }
    }

    private QimoInfo.PushPicture createTmpPicture(MediaInfo info) {
        LogUtil.i("createTmpPicture... start");
        if (info == null || info.getmOriginPhoto() == null) {
            LogUtil.i("createTmpPicture... end null");
            return null;
        }
        QimoInfo.PushPicture currentPicture = new QimoInfo.PushPicture();
        // Without a Wi-Fi IP the picture comes back with no addresses set, and callers still use
        // it.
        String ip = Utils.getWIFILocalIpAdress();
        if (ip != null) {
            // originurl serves the original photo, thumburl the path of info itself, and url the
            // scaled copy from createTmpUrl.
            currentPicture.originurl = ControlPointManager.getmInstance().getQimoFileAddress(ip, info.getmOriginPhoto().getmPath());
            currentPicture.thumburl = ControlPointManager.getmInstance().getQimoFileAddress(ip, info.getmPath());

            currentPicture.url = ControlPointManager.getmInstance().getQimoFileAddress(ip, createTmpUrl(info));
            // When info's own path is the original, thumburl becomes empty rather than a duplicate
            // address.
            if (currentPicture.originurl != null && currentPicture.originurl.equals(currentPicture.thumburl)) {
                currentPicture.thumburl = "";
            }
        }
        LogUtil.i("createTmpPicture... end");
        return currentPicture;
    }

    /**
     * 通过当前位置遍历数组，得出将要播放图片前后图片的信息并构造集合
     *
     * @param pushInfo
     * @param before
     * @param after
     */
    private void checkPictureInfo(QimoInfo pushInfo, MediaInfo[] before,
                                  MediaInfo[] after, boolean isCache) {
        LogUtil.i("checkPictureInfo photo...start");
        int direction = 0; // 1: after, -1: before
        MediaInfo[] mediaInfo = null;
        // If one side is non-empty it is walked alone, and if both are empty preload stays unset.
        // If both are non-empty, mediaInfo stays null and the interleaved walk below runs.
        if ((before == null || before.length == 0) && (after != null && after.length > 0)) {
            mediaInfo = after;
            direction = 1;
        } else if ((after == null || after.length == 0) && (before != null && before.length > 0)) {
            mediaInfo = before;
            direction = -1;
        } else if ((after == null || after.length == 0) && (before == null || before.length == 0)) {
            return;
        }

        QimoInfo.PushPicture preloadPictures = new QimoInfo.PushPicture();
        ArrayList<QimoInfo.PushPicture> afterList = new ArrayList<QimoInfo.PushPicture>();
        ArrayList<QimoInfo.PushPicture> beforeList = new ArrayList<QimoInfo.PushPicture>();
        if (mediaInfo != null) {
            boolean isAfter = direction == 1;
            boolean isClearQueue = false;
            /* 预先清空队列 */
            int i = isAfter ? 0 : mediaInfo.length - 1;
            while (isAfter ? i < mediaInfo.length : i >= 0) {
                MediaInfo itemInfo = mediaInfo[i];
                // Photos with no scaled copy yet go to the compress queue; the rest become preload
                // entries at once.
                boolean isNeedAdd = isNeedAddQueue(itemInfo);
                if (isNeedAdd) {
                    // The queue is cleared once, before the first photo is added, so it holds only
                    // this push's neighbours; cache rebuilds never touch it.
                    if (!isClearQueue && !isCache) {
                        if (null != mBlockQueue) {
                            mBlockQueue.clear();
                            isClearQueue = true;
                        }
                    }
                    if (!isCache && null != mBlockQueue) {
                        // offer drops the photo when the queue already holds QUEUE_CAPACITY items.
                        mBlockQueue.offer(itemInfo);
                    }
                } else {
                    QimoInfo.PushPicture picture = createTmpPicture(itemInfo);
                    if (picture != null) {
                        if (isAfter) {
                            afterList.add(picture);
                        } else {
                            beforeList.add(picture);
                        }
                    }
                }
                i += isAfter ? 1 : -1;
            }
        } else {
            /* 预先清空队列,交叉取 */
            int afterLength = after.length;
            int beforeLength = before.length;
            int maxLength = afterLength + beforeLength;
            boolean isClearQueue = false;
            boolean isAfterEnd = false;
            boolean isBeforeEnd = false;
            int lastDirection = -1; // 1: after, 2: before
            int beforeIndex = beforeLength - 1;
            int afterIndex = 0;
            for (int i = 0; i < maxLength; i++) {
                // current starts as before (2). On odd i it switches to after (1) while after has
                // items. Once before is used up it stays on after, and once after is used up only
                // before is picked.
                int current = 2;
                // after 集合
                if (afterIndex < afterLength) {
                    if ((i + 1) % 2 == 0 || isBeforeEnd) {
                        lastDirection = 1;
                    }
                } else {
                    isAfterEnd = true;
                }
                // before 集合
                if (beforeIndex >= 0) {
                    if ((i + 1) % 2 == 0 && !isAfterEnd) {
                        current = lastDirection;
                    }
                } else {
                    current = lastDirection;
                    isBeforeEnd = true;
                }
                // Both sides used up: stop before indexing past either array.
                if (isAfterEnd && isBeforeEnd) {
                    break;
                }
                MediaInfo itemInfo = null;
                if (current == 1) {
                    itemInfo = after[afterIndex];
                    afterIndex++;
                } else if (current == 2) {
                    itemInfo = before[beforeIndex];
                    beforeIndex--;
                }
                if (itemInfo != null && (current == 1 || current == 2)) {
                    boolean isNeedAdd = isNeedAddQueue(itemInfo);
                    if (isNeedAdd) {
                        if (!isClearQueue && !isCache) {
                            if (null != mBlockQueue) {
                                mBlockQueue.clear();
                                isClearQueue = true;
                            }
                        }
                        if (null != mBlockQueue && !isCache) {
                            mBlockQueue.offer(itemInfo);
                        }
                    } else {
                        /* 不需要排队,进行紧缩处理 */
                        QimoInfo.PushPicture picture = createTmpPicture(itemInfo);
                        if (current == 1) {
                            afterList.add(picture);
                        } else {
                            beforeList.add(picture);
                        }
                    }
                }
                lastDirection = current;
            }
        }

        // preload is set here even when both lists end up empty, unlike the early return when both
        // inputs are empty.
        preloadPictures.after = afterList;
        preloadPictures.before = beforeList;
        pushInfo.value.preload = preloadPictures;
        LogUtil.i("checkPictureInfo photo...end");
    }

    /**
     * 通过路径判断该图片是否需要排队
     *
     * @param info
     * @return
     */
    private boolean isNeedAddQueue(MediaInfo info) {
        boolean isNeedQueue = false;
        if (info == null || info.getmOriginPhoto() == null) {
            return false;
        }
        // With no temp folder or no original path, nothing is queued.
        String path = info.getmOriginPhoto().getmPath();
        if (mTmpFile != null && path != null) {
            File temp = null;
            try {
                temp = new File(mTmpFile.getAbsoluteFile(), info
                        .getmOriginPhoto().getmName());
            } catch (Exception e) {
                LogUtil.e("e====" + e.toString());
                return false;
            }

            // Queue only when the scaled copy does not exist yet, the original is present and
            // non-empty, and the photo is not marked damaged.
            if (!temp.exists() && temp.length() == 0 && isCanPushMedia(info) && !isDamageForFile(info)) {
                // 需要队列压缩
                isNeedQueue = true;
            }
        }
        return isNeedQueue;
    }

    /**
     * 已损坏的，跳过不处理 TODO：这个条件目前根据（getId = 0; getHeight = 0; getWidth = 0.0f）
     *
     * @param info 推送的图片info
     * @return true/false 已损坏/未损坏
     */
    private boolean isDamageForFile(MediaInfo info) {
        boolean iSDamage = false;
        // Any one of id, height or width being nonzero counts as undamaged.
        if (info.getmId() == 0 && info.getmHeight() == 0 && info.getmWidth() == 0.0f) {
            iSDamage = true;
            return iSDamage;
        }
        return iSDamage;
    }

    private String createTmpUrl(MediaInfo info) {
        // Returns the path to push: the existing scaled copy, a copy written now, or the original
        // path whenever no copy can be made.
        String url = info.getmOriginPhoto().getmPath();
        if (mTmpFile == null) {
            return info.getmOriginPhoto().getmPath();
        }

        File temp = null;
        try {
            temp = new File(mTmpFile.getAbsoluteFile(), info
                    .getmOriginPhoto().getmName());
        } catch (Exception e) {
            LogUtil.e("e====" + e.toString(), e);
            return info.getmOriginPhoto().getmPath();
        }

        // A copy made earlier, by CompressThread or a past push, is reused without decoding again.
        if (temp.exists()) {
            return temp.getAbsolutePath();
        }

        File file = new File(url);
        try {
            // A missing original is pushed by its path; no empty file is made in its place.
            if (!file.exists()) {
                return url;
            }
            Bitmap bitmap = null;
            FileInputStream fis = new FileInputStream(file);
            try {
                // Running out of memory while decoding is logged and leaves bitmap null, which
                // falls back to the original path below.
                bitmap = getScaledBitmap(fis, info);
            } catch (OutOfMemoryError e) {
                LogUtil.e("e====" + e.toString());
            } finally {
                fis.close();
            }
            long start = System.currentTimeMillis();
            if (bitmap != null && mTmpFile != null) {
                // JPEG at quality 80, written under the original's name so isNeedAddQueue and
                // later calls find it.
                temp.createNewFile();
                FileOutputStream fos = new FileOutputStream(temp);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
                bitmap.recycle();
            } else {
                // No bitmap: the original path is returned instead of a copy.
                temp = new File(url);
                if (!temp.exists()) {
                    temp.createNewFile();
                }
            }
            long use = System.currentTimeMillis() - start;
            LogUtil.d(TAG, "compress Time " + use);
        } catch (Exception e) {
            LogUtil.e("e====" + e.toString(), e);
            // Any I/O or decoding error falls back to the original path.
            return info.getmOriginPhoto().getmPath();
        }

        return temp.getAbsolutePath();
    }

    private int calculateScaleSize(int width, int height) {
        LogUtil.i(TAG, "realWidth: " + width + " || realHeight: " + height);
        // Integer ratio to 1080p plus one, and the larger side wins. 4000 by 3000 gives 2 and 2,
        // so 3; 1920 by 1080 gives 2; anything smaller than 1920 by 1080 gives 1. The decoder
        // rounds the sample size down to a power of two.
        int scaleSize = width / SCREEN_WIDTH_1080P;
        int scale2 = height / SCREEN_HEIGHT_1080P;
        if (scaleSize > scale2) {
            return scaleSize + 1;
        } else {
            return scale2 + 1;
        }
    }

    private Bitmap getScaledBitmap(InputStream is, MediaInfo info) throws IOException, IndexOutOfBoundsException {
        long start = System.currentTimeMillis();
        if (null == is) {
            return null;
        }
        BufferedInputStream buf = new BufferedInputStream(is);
        LogUtil.i("getScaledBitmap available size:" + is.available() + " buffer:" + buf.available());
        String orientation = info.getmOriginPhoto().getmOrientation();
        // The stream is read twice, first for bounds only and then for pixels after reset. reset
        // works only if the bounds pass stays within this read limit, the byte count available
        // when marking.
        buf.mark(buf.available());
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(buf, null, option);
        option.inSampleSize = calculateScaleSize(option.outWidth, option.outHeight);
        option.inJustDecodeBounds = false;
        buf.reset();
        Bitmap oldBitmap = BitmapFactory.decodeStream(buf, null, option);
        buf.close();
        is.close();
        // A decode failure yields null, and createTmpUrl then pushes the original.
        if (oldBitmap == null || oldBitmap.isRecycled()) {
            return null;
        }

        // The smaller ratio fits the image inside 1920 by 1080 and can also enlarge it. A 2000 by
        // 1500 decode gives 0.96 and 0.72, so 0.72 and a 1440 by 1080 result.
        float scaleX = SCREEN_WIDTH_1080P / ((float) oldBitmap.getWidth());
        float scaleY = SCREEN_HEIGHT_1080P / ((float) oldBitmap.getHeight());
        float scale;
        if (scaleX < scaleY) {
            scale = scaleX;
        } else {
            scale = scaleY;
        }
        LogUtil.d(TAG, "Image Degress: " + orientation);
        Matrix matrix = new Matrix();
        // orientation holds degrees as text. A non-numeric value makes Float.valueOf throw, and
        // createTmpUrl catches that and falls back to the original.
        if (orientation != null) {
            matrix.preRotate(Float.valueOf(orientation));
        }

        matrix.preScale(scale, scale);

        Bitmap newBitmap = oldBitmap;
        try {
            // If the transformed bitmap does not fit in memory, the unscaled decode is returned;
            // the old bitmap is recycled only when a different one was made.
            newBitmap = Bitmap.createBitmap(oldBitmap, 0, 0,
                    oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            newBitmap = oldBitmap;
        }
        if (oldBitmap != newBitmap) {
            oldBitmap.recycle();
        }
        long use = (System.currentTimeMillis() - start);
        LogUtil.d(TAG, "getScaledBitmap Time " + use);

        return newBitmap;
    }

    public boolean isCanPushMedia(MediaInfo info) {
        try {
            if (info != null && info.getmOriginPhoto() != null) {
                String url = info.getmOriginPhoto().getmPath();
                File file = new File(url);
                File tmp = new File(mTmpFile, info.getmOriginPhoto().getmName());
                // True when the original exists and is non-empty, or a scaled copy exists. Any
                // exception, such as from a null path, gives false.
                if ((file.exists() && (file.length() > 0)) || tmp.exists()) {
                    return true;
                } else {
                    LogUtil.d(TAG, String.format("current picture  don't exists to url: %s", info.getmOriginPhoto().getmPath()));
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "isCanPushMedia" + e.getMessage());
        }
        return false;
    }

    public void stopPushMedia() {
        // Posts only while the handler thread is alive; removing a pending stop first keeps a
        // single stop message queued.
        if (mHandler != null && mHandlerThread != null && mHandlerThread.isAlive()) {
            LogUtil.i("stopPushMedia....");
            mHandler.removeMessages(MSG_STOP_WEB_SERVICE);
            mHandler.sendEmptyMessage(MSG_STOP_WEB_SERVICE);
        }
    }

    /**
     * Runs on mHandlerThread, so starts, stops and pushes run one at a time in posting order.
     */
    class PushHandler extends Handler {

        public PushHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PUSH_PICTURE_WHAT:
                    Bundle data = msg.getData();
                    // These arrays are null when pushPicture left them out of the bundle.
                    MediaInfo[] before = (MediaInfo[]) data.getParcelableArray("before");
                    MediaInfo[] after = (MediaInfo[]) data.getParcelableArray("after");
                    String time = data.getString("time");
                    disposePhoto(false, data.getString("uuid"), data.getInt("tag"), data.getString("direction"),
                            (MediaInfo) data.getParcelable("info"), before, after, time);
                    break;
                case MSG_START_WEB_SERVICE:
                    IStartQimoWebServiceListener listener = (IStartQimoWebServiceListener) msg.obj;
                    // A start message arriving after the service is already up just reports true.
                    if (!isStartWebService) {
                        isStartWebService = ControlPointManager.getmInstance().startQiMoWebService();
                        if (!isStartWebService) {
                            // A failed start ends this handler thread and compress task and clears
                            // isRunStart, so a later startPushMedia can try again with new ones.
                            stopThreads();
                            isRunStart = false;
                        }
                    }
                    if (listener != null) {
                        listener.onStartResult(isStartWebService);
                    }
                    break;
                case MSG_STOP_WEB_SERVICE:
                    // With no running service the message returns here, and the threads and
                    // isRunStart are left as they are.
                    if (!isStartWebService) {
                        LogUtil.d(TAG, "Push Media Service Don't Start So Don't Stop");
                        return;
                    }
                    LogUtil.d(TAG, "Stop handlerThread... start");
                    // isStartWebService ends false whether or not the stop succeeded; a failure is
                    // only logged.
                    isStartWebService = !ControlPointManager.getmInstance().stopQiMoWebService();
                    if (isStartWebService) {
                        isStartWebService = false;
                        LogUtil.d(TAG, "Stop Web QiMo Service Faile");
                    }
                    isRunStart = false;
                    // stopThreads quits this looper, so messages still queued behind this one are
                    // not handled.
                    stopThreads();
                    LogUtil.d(TAG, "Stop handlerThread... end");
                    break;
                case MSG_PUSH_CACHE_WHAT:
                case MSG_PUSH_CURRENT_PICTURE_WHAT:
                    Bundle data2 = msg.getData();
                    String uuid = data2.getString("uuid");
                    int tag = data2.getInt("tag");
                    QimoInfo.Value value = (QimoInfo.Value) msg.obj;
                    // A push with no picture is dropped; otherwise the Value built by disposePhoto
                    // is sent with its uuid and tag.
                    if (value == null || value.picture == null) {
                        return;
                    }
                    ControlPointManager.getmInstance().pushPicture(uuid, (QimoInfo.Value) msg.obj, tag);
                    break;
                case MSG_PUSH_PICTURE_CACHE_WHAT:
                    Bundle data1 = msg.getData();
                    MediaInfo[] before1 = (MediaInfo[]) data1.getParcelableArray("before");
                    MediaInfo[] after1 = (MediaInfo[]) data1.getParcelableArray("after");
                    // Cache rebuilds pass no time, so the resulting Value carries no time stamp.
                    disposePhoto(true, data1.getString("uuid"), data1.getInt("tag"), data1.getString("direction"),
                            (MediaInfo) data1.getParcelable("info"), before1, after1, null);
                    break;
                case MSG_PUSH_VIDEO_WHAT:
                    Bundle data0 = msg.getData();
                    String uuid0 = data0.getString("uuid");
                    String path0 = data0.getString("path");
                    String title0 = data0.getString("title");
                    List<String> subTitlePaths = data0.getStringArrayList("subtitlepath");
                    int tag0 = data0.getInt("tag");

                    String ip = Utils.getWIFILocalIpAdress();
                    if (ip == null || Utils.isEmptyOrNull(path0)) {
                        return;
                    }
                    String url = ControlPointManager.getmInstance().getQimoFileAddress(ip, path0);
                    // The current time in milliseconds, as text, serves as the session id and is
                    // stored against the uuid before the push.
                    String session = System.currentTimeMillis() + "";
                    PreferenceUtil.getmInstance().setCastedSession(uuid0, session);
                    ControlPointManager.Builder builder = new ControlPointManager.Builder().setUUID(uuid0)
                            .setIsChangerres("false").setTitle(title0).setUrl(url).setSource("local")
                            .setSession(session).setKey(Utils.getQiyiId()).setHistory("0").setTag(tag0)
                            .setChangestream("false").build();
                    ControlPointManager.getmInstance().pushNetVideo(builder);
                    // Subtitles are sent after the video push, with each path turned into an
                    // address on the same IP.
                    if (subTitlePaths == null || subTitlePaths.isEmpty()) {
                        return;
                    }
                    List<String> subTitleUrls = new ArrayList<String>();
                    for (String subTitlePath : subTitlePaths) {
                        subTitleUrls.add(ControlPointManager.getmInstance().getQimoFileAddress(ip, subTitlePath));
                    }
                    CmdMapWrap.INSTANCE.pushSubtitle(uuid0, subTitleUrls);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Quits the handler thread and ends the compress task, also while it waits for a picture.
     */
    private void stopThreads() {
        if (mHandlerThread != null) {
            // The field is cleared so the next start creates a new thread.
            mHandlerThread.quit();
            mHandlerThread = null;
            LogUtil.d(TAG, "Stop handlerThread... ");
        }
        if (mConpressThread != null) {
            // Clearing the flag and the queue ends the run loop at its next check.
            mConpressThread.mRuningCompress = false;
            mConpressThread = null;
            mBlockQueue = null;
        }
        if (mCompressTask != null) {
            mCompressTask.cancel(true);
            mCompressTask = null;
        }
    }

    /**
     * Web服务启动结果回调
     */
    public interface IStartQimoWebServiceListener {
        void onStartResult(boolean start);
    }


    /**
     * Consumer of mBlockQueue. Its fields hold the current picture state that disposePhoto writes,
     * and they are read back under the same lock when a result is posted.
     */
    class CompressThread implements Runnable {
        protected String mCurrentUUID;
        protected MediaInfo[] mBefore;
        protected MediaInfo[] mAfter;
        protected boolean mRuningCompress = false;
        protected MediaInfo mInfo;
        protected String mDirection;

        public CompressThread() {
        }

        @Override
        public void run() {
            try {
                // Blocks in take until a photo is queued. createTmpPicture writes its scaled copy,
                // then a cache message makes the handler rebuild preload, where this photo now
                // appears as ready.
                while (mRuningCompress) {
                    LogUtil.d(TAG, "Copress Thread warting");
                    if (null == mBlockQueue) {
                        return;
                    }
                    MediaInfo info = (MediaInfo) mBlockQueue.take();
                    LogUtil.d(TAG, "Copress Thread runing");
                    long start = System.currentTimeMillis();
                    QimoInfo.PushPicture one = createTmpPicture(info);
                    // The result is skipped when no uuid was set or the handler is gone; the copy
                    // stays on disk for later pushes.
                    if (one == null || mCurrentUUID == null || mHandler == null) {
                        LogUtil.d(TAG, String.format("don't send cache: uuid: %s tmpPcture: %s", mCurrentUUID, one));
                        continue;
                    }
                    Message msg = mHandler.obtainMessage(MSG_PUSH_PICTURE_CACHE_WHAT);
                    Bundle bundle = new Bundle();
                    // Read together under the lock disposePhoto writes them with.
                    synchronized (this) {
                        bundle.putString("uuid", mCurrentUUID);
                        bundle.putString("direction", mDirection);
                        bundle.putInt("tag", 96);
                        bundle.putParcelableArray("before", mBefore);
                        bundle.putParcelableArray("after", mAfter);
                        bundle.putParcelable("info", mInfo);
                    }
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);

                    LogUtil.d(TAG, "Send cache picture msg time: " + (System.currentTimeMillis() - start));
                }
                LogUtil.d(TAG, "Compress thread is died...");
            } catch (InterruptedException e) {
                // Interruption comes from cancel(true) in stopThreads; the interrupt flag is
                // restored and the task ends.
                LogUtil.e("e====" + e.toString());
                Thread.currentThread().interrupt();
            }
        }


    }
}
