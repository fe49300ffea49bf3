/*
 * Collects load metrics for each image into a record keyed by a pingback key, and posts that
 * record through a registered handler once it holds enough data. Callers fill a record through
 * setters and callbacks (view init, download info, decode time, final image set, show and hide) in
 * any order, and getOrMake creates it on first touch. onImageFailed, onFinalImageSet and
 * onImageViewShown call handlePingback, which checks canPost, removes the record from the waiting
 * map and posts it. When memory-hit reporting is on, posted records with a known size are summed
 * into network or cache totals. A main-thread Runnable reports those totals and resets them every
 * mMemoryStaticInterval seconds.
 */
package com.facebook.imagepipeline.pingback;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Looper;

import com.facebook.imagepipeline.image.ImageInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FrescoPingbackManager {

    /**
     * Records not yet posted, keyed by pingback key. getOrMake caps it at 100 entries by clearing
     * the whole map, not by evicting one entry.
     */
    private static Map<String, QYFrescoPingbackInfo> mWaitingQueue = new ConcurrentHashMap<>();

    /**
     * Extra info maps keyed by their own "url" entry, separate from pingback keys; the map is
     * cleared once it holds more than 300 entries and another is added.
     */
    private static Map<String, Map<String, String>> mPingbackInfoExpand = new ConcurrentHashMap<>();

    /**
     * Receiver for every post. When null, handlePingback still removes ready records from the
     * waiting map, but nothing is sent.
     */
    private static FrescoPingbackHandler mPingbackHandler = null;

    /**
     * Running size and count totals for posted records, split by fromNetwork. They grow only while
     * mPostMemeryHitInfo is set and drop back to zero after each periodic report.
     */
    private static long mMemoryCacheSize = 0;

    private static long mMemoryCacheCount = 0;

    private static long mNetworkRequestSize = 0;

    private static long mNetworkRequestCount = 0;

    private static boolean mPostMemeryHitInfo = false;

    /**
     * mHandler and mRunnable are both null while periodic reporting is stopped;
     * startMemeoryHitPingBack checks this so it never schedules a second chain.
     */
    private static Handler mHandler = null;

    private static Runnable mRunnable = null;

    /**
     * Report period in seconds, multiplied by 1000 for postDelayed, so the default 300 gives
     * 300000 ms. A new value applies from the next reschedule, because the pending delay is
     * already set.
     */
    private static long mMemoryStaticInterval = 300;

    /**
     * Keys of records already handled as failures, mapped to their URL, so a repeated failure for
     * the same key is dropped. The map is cleared once it reaches 200 entries.
     */
    private static Map<String, String> mFailQuenue = new ConcurrentHashMap<>();

    public static void setPingbackHandler(FrescoPingbackHandler handler) {
        mPingbackHandler = handler;
    }

    /**
     * Turning this on starts the periodic task, or does nothing if it is already running. Turning
     * it off cancels the task but does not clear the accumulated totals.
     */
    public static void setPostMemeryHitInfo(boolean postMemeryHitInfo) {
        mPostMemeryHitInfo = postMemeryHitInfo;
        if (mPostMemeryHitInfo) {
            startMemeoryHitPingBack();
        } else {
            stopMemoryHitPingBack();
        }
    }

    public static void setMemoryStaticInterval(long memoryStaticInterval) {
        mMemoryStaticInterval = memoryStaticInterval;
    }

    /**
     * Only acts on a record that is already waiting; unlike the other callbacks, it never creates
     * one. The key is stored as the URL, and the key enters the fail map whether or not
     * handlePingback posted the record.
     */
    public static void onImageFailed(String pingbackKey, Throwable t) {
        QYFrescoPingbackInfo info = getPingbackInfo(pingbackKey);
        if (info == null || mFailQuenue.containsKey(info.pingbackKey)) {
            return;
        }
        info.t = t;
        info.imageURL = pingbackKey;
        info.setEndTime(System.currentTimeMillis());
        handlePingback(info);
        addFailInfoToQueue(info);
    }

    public static void addFailInfoToQueue(QYFrescoPingbackInfo info) {
        if (mFailQuenue.size() >= 200) {
            mFailQuenue.clear();
        }
        mFailQuenue.put(info.pingbackKey, info.imageURL);
    }

    /**
     * Unlike the setters below, a null key is not rejected here: getOrMake files it under a shared
     * placeholder key.
     */
    public static void setDecodeTime(String pingbackKey, long decodeTime) {
        QYFrescoPingbackInfo info = getOrMake(pingbackKey);
        if (info == null) {
            return;
        }
        info.decodeTime = decodeTime;
    }

    public static void setRequestHeadStart(String pingbackKey, long headStart) {
        if (pingbackKey == null) return;
        getOrMake(pingbackKey).requestHeadStart = headStart;
    }

    public static void setRequestHeadEnd(String pingbackKey, long headEnd) {
        if (pingbackKey == null) return;
        getOrMake(pingbackKey).requestHeadEnd = headEnd;
    }

    public static void setFetchStartTime(String pingbackKey, long startTime) {
        if (pingbackKey == null) return;
        getOrMake(pingbackKey).fetchStart = startTime;
    }

    public static void setConnectStart(String pingbackKey, long startTime) {
        if (pingbackKey == null) return;
        getOrMake(pingbackKey).connectStart = startTime;
    }

    public static void setConnectEnd(String pingbackKey, long endTime) {
        if (pingbackKey == null) return;
        getOrMake(pingbackKey).connectEnd = endTime;
    }

    /**
     * Reads string entries from the pipeline's info map and finds the record by "request_url"; a
     * missing URL skips everything.
     */
    public static void onImageDownloaded(Map<String, String> imageInfo) {
        if (imageInfo == null) {
            return;
        }
        if (imageInfo.get("request_url") == null) {
            return;
        }
        QYFrescoPingbackInfo info = getOrMake(imageInfo.get("request_url"));
        if (info == null) {
            return;
        }
        // Sizes arrive as "WxH". For example, "1080x720" splits into ["1080","720"]; a value that
        // splits into anything other than two parts leaves the fields unchanged.
        String[] sizeArray = null;
        if (imageInfo.get("bitmapSize") != null) {
            sizeArray = imageInfo.get("bitmapSize").split("x");
        }
        String[] encodeArray = null;
        if (imageInfo.get("encodedImageSize") != null) {
            encodeArray = imageInfo.get("encodedImageSize").split("x");
        }
        // These three parses have no try block, so a non-numeric value throws out of the method
        // and leaves every later field unset.
        if (imageInfo.get("total_time") != null) {
            info.fetchTime = Long.parseLong(imageInfo.get("total_time"));
        }

        if (imageInfo.get("fetch_time") != null) {
            info.responseInterval = Long.parseLong(imageInfo.get("fetch_time"));
        }

        if (imageInfo.get("queue_time") != null) {
            info.legacyInterval = Long.parseLong(imageInfo.get("queue_time"));
        }

        if (imageInfo.get("sampleSize") != null) {
            try {
                info.sampleSize = Integer.parseInt(imageInfo.get("sampleSize"));
            } catch (Exception e) {
                info.sampleSize = 1;
            }
        }

        if (imageInfo.get("bitmapMemorySize") != null) {
            try {
                info.bitmapMemorySize = Integer.parseInt(imageInfo.get("bitmapMemorySize"));
            } catch (Exception e) {
                info.bitmapMemorySize = -1;
            }
        }
        // Any value under this key, even "false", marks the record as a network fetch.
        if (imageInfo.get("fromNetwork") != null) {
            info.fromNetwork = true;
        }
        if (encodeArray != null && encodeArray.length == 2) {
            try {
                info.originWidth = Integer.parseInt(encodeArray[0]);
                info.originHeight = Integer.parseInt(encodeArray[1]);
            } catch (Exception e) {
                info.originWidth = -1;
                info.originHeight = -1;
            }
        }
        if (sizeArray != null && sizeArray.length == 2) {
            try {
                info.bitmapWidth = Integer.parseInt(sizeArray[0]);
                info.bitmapHeight = Integer.parseInt(sizeArray[1]);
            } catch (Exception e) {
                info.bitmapWidth = -1;
                info.bitmapHeight = -1;
            }
        }
        // When both entries are present and parse, "image_size" wins because it is read last. A
        // failed parse keeps whatever size was there before.
        if (imageInfo.get("streamSize") != null) {
            try {
                info.originSize = Long.parseLong(imageInfo.get("streamSize"));
            } catch (Exception e) {
            }
        }

        if (imageInfo.get("image_size") != null) {
            try {
                info.originSize = Long.parseLong(imageInfo.get("image_size"));
            } catch (Exception e) {
            }
        }
        info.imageURL = imageInfo.get("request_url");
        if (imageInfo.get("imageFormat") != null) {
            info.imageFormat = imageInfo.get("imageFormat");
        }
    }

    /**
     * Non-positive view sizes become -1, so canPost's size check fails. startTime is set only on
     * the first init, so a repeated init keeps the earliest start. The activity must be non-null.
     */
    public static void onImageViewInit(String pingbackKey, Activity activity, int height, int width) {
        if (pingbackKey == null) {
            return;
        }
        QYFrescoPingbackInfo info = getOrMake(pingbackKey);
        if (info == null) return;
        info.showHeight = height > 0 ? height : -1;
        info.showWidth = width > 0 ? width : -1;
        info.activityInfo = activity.getClass().getSimpleName();
        if (info.startTime == 0) {
            info.startTime = System.currentTimeMillis();
        }
    }

    public static void setPingbackInfoExpand(String pingbackKey, Map<String, String> info) {
        // The map is stored globally by its own URL so getPingbackInfoExpand can find it without a
        // pingback key.
        if (info != null && info.get("url") != null) {
            if (mPingbackInfoExpand.size() > 300) {
                mPingbackInfoExpand.clear();
            }
            String url = info.get("url");
            mPingbackInfoExpand.put(url, info);
        }

        if (pingbackKey == null) {
            return;
        }
        QYFrescoPingbackInfo p_info = getOrMake(pingbackKey);
        if (p_info == null) return;
        p_info.pingbackInfoExpand = info;
        // bsource is copied only when present, so a map without it keeps any earlier value, while
        // the map reference itself is always replaced.
        if (info != null && info.get("bsource") != null) {
            p_info.bsource = info.get("bsource");
        }
    }

    public static Map<String, String> getPingbackInfoExpand(String url) {
        if (url != null) {
            return mPingbackInfoExpand.get(url);
        }
        return null;
    }

    /**
     * Marks the end of loading for the record. The steps run in order: fill display data and
     * animation data, set the end time, compute display time from that end time, then try to post.
     */
    public static void onFinalImageSet(String pingbackKey, Activity activity, int height, int width, Map<String, String> pingbackInfoExpand, ImageInfo imageInfo, Animatable animatable, FrescoPingbackInterface frescoPingbackInterface) {
        if (pingbackKey == null) {
            return;
        }
        QYFrescoPingbackInfo info = getOrMake(pingbackKey);
        if (info == null) {
            return;
        }
        info.showHeight = height > 0 ? height : -1;
        info.showWidth = width > 0 ? width : -1;
        info.activityInfo = activity.getClass().getSimpleName();
        info.pingbackInfoExpand = pingbackInfoExpand;
        if (pingbackInfoExpand != null && pingbackInfoExpand.get("bsource") != null) {
            info.bsource = pingbackInfoExpand.get("bsource");
        }
        // Frame data comes from the handler as strings. "frameCount" of "24" gives frameCount 24;
        // a non-numeric value throws here.
        if (animatable != null && mPingbackHandler != null) {
            Map<String, String> animatedInfo = mPingbackHandler.getAnimatiedInfo(animatable);
            if (animatedInfo != null && animatedInfo.get("frameCount") != null) {
                info.frameCount = Long.parseLong(animatedInfo.get("frameCount"));
            }
            if (animatedInfo != null && animatedInfo.get("animatedDuration") != null) {
                info.animatedDuration = Long.parseLong(animatedInfo.get("animatedDuration"));
            }
        }
        // updateDisplayTime reads endTime, so setEndTime must run first.
        info.setEndTime(System.currentTimeMillis());
        info.updateDisplayTime();
        if (frescoPingbackInterface != null) {
            // The callback receives the URL and format set by onImageDownloaded, which are null if
            // no download info arrived for this key.
            frescoPingbackInterface.interfaceRenewParams(info.imageURL, info.imageFormat);
        }
        handlePingback(info);

    }

    /**
     * Never returns null. A null key maps to one shared placeholder record. Once 100 records are
     * waiting, every waiting record is dropped before the new one is added.
     */
    private static QYFrescoPingbackInfo getOrMake(String pingbackKey) {
        if (pingbackKey == null) {
            pingbackKey = "unkown";
        }
        if (mWaitingQueue.containsKey(pingbackKey)) {
            return mWaitingQueue.get(pingbackKey);
        }
        if (mWaitingQueue.size() >= 100) {
            mWaitingQueue.clear();
        }
        QYFrescoPingbackInfo info = new QYFrescoPingbackInfo();
        info.pingbackKey = pingbackKey;
        mWaitingQueue.put(pingbackKey, info);
        return info;
    }

    /**
     * Posts only a record that is still in the waiting map, so a record is posted at most once
     * even if several callbacks reach here. Intervals are computed just before posting.
     */
    private static void handlePingback(QYFrescoPingbackInfo info) {
        if (mWaitingQueue.containsKey(info.pingbackKey) && info.canPost()) {
            mWaitingQueue.remove(info.pingbackKey);
            if (mPingbackHandler != null) {
                info.updateTime();
                mPingbackHandler.postPingBack(info);
            }
            // For example, a posted cache hit with originSize 5000 adds 5000 to mMemoryCacheSize
            // and 1 to mMemoryCacheCount. Records of unknown size are not counted.
            if (mPostMemeryHitInfo && info.originSize > 0) {
                if (info.fromNetwork) {
                    mNetworkRequestSize += info.originSize;
                    mNetworkRequestCount += 1;
                } else {
                    mMemoryCacheSize += info.originSize;
                    mMemoryCacheCount += 1;
                }
            }
        }
    }

    public static void handleSettingInfo(Map<String, String> info) {
        if (mPingbackHandler != null) {
            mPingbackHandler.postSettingInfo(info);
        }
    }

    /**
     * The task reposts itself each period while reporting is on and a handler is set. It sends
     * totals only when at least one size is positive, so idle periods send nothing.
     */
    private static void startMemeoryHitPingBack() {
        if (mHandler == null && mRunnable == null) {
            mHandler = new Handler(Looper.getMainLooper());
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mPostMemeryHitInfo && mPingbackHandler != null) {
                        if (mMemoryCacheSize > 0 || mNetworkRequestSize > 0) {
                            mPingbackHandler.postMemoryHitInfo(mMemoryCacheSize, mMemoryCacheCount, mNetworkRequestSize, mNetworkRequestCount);
                            mMemoryCacheSize = 0;
                            mMemoryCacheCount = 0;
                            mNetworkRequestSize = 0;
                            mNetworkRequestCount = 0;
                        }
                        mHandler.postDelayed(this, mMemoryStaticInterval * 1000);
                    }
                }
            };
            mHandler.postDelayed(mRunnable, mMemoryStaticInterval * 1000);
        }
    }

    /**
     * Records the moment the view became visible and then tries to post, which a "card" record
     * needs before canPost can pass.
     */
    public static void onImageViewShown(String pingbackKey) {
        if (pingbackKey == null) {
            return;
        }
        QYFrescoPingbackInfo info = getOrMake(pingbackKey);
        if (info == null) {
            return;
        }
        info.imageViewShowTime = System.currentTimeMillis();
        info.updateDisplayTime();
        handlePingback(info);
    }

    /**
     * Only touches a waiting record and never creates one. A hide is ignored if one is already
     * later than the last show: show at 1000 and hide at 1500 means a second hide waits until a
     * new show after 1500.
     */
    public static void onImageViewHide(String pingbackKey) {
        if (pingbackKey == null) {
            return;
        }
        QYFrescoPingbackInfo info = mWaitingQueue.get(pingbackKey);
        if (info == null) {
            return;
        }
        if (info.imageViewHideTime > info.imageViewShowTime) {
            return;
        }
        info.imageViewHideTime = System.currentTimeMillis();
    }

    private static void stopMemoryHitPingBack() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
            mHandler = null;
        }
    }

    /**
     * Looks up a waiting record without creating one; posted or dropped records return null.
     */
    public static QYFrescoPingbackInfo getPingbackInfo(String key) {
        if (key == null) {
            return null;
        }
        if (mWaitingQueue.containsKey(key)) {
            return mWaitingQueue.get(key);
        }
        return null;

    }

    /**
     * Mutable record of one image load. Times are epoch milliseconds from
     * System.currentTimeMillis, and intervals are computed on demand from pairs of stamps.
     */
    public static class QYFrescoPingbackInfo {

        public String pingbackKey;

        public long fetchStart;

        public long connectStart;

        public long connectEnd;

        public long connectInterval;

        public long requestHeadStart;

        public long requestHeadEnd;

        public long requestQueueTime;

        public long requestInterval;

        public long fetchTime;

        public long legacyInterval;

        public int originHeight;

        public int originWidth;

        public long originSize;

        public String imageFormat;

        public String imageURL;

        public int showHeight;

        public int showWidth;

        public long startTime;

        public long endTime;

        public long responseInterval;

        public String activityInfo;

        public Throwable t;

        public boolean fromNetwork;

        public String bsource;

        public long imageViewShowTime;

        public long displayTime;

        public long totalTime;

        public long decodeTime;

        public long frameCount;

        public long animatedDuration;

        public int sampleSize = 1;

        public int bitmapMemorySize;

        public int bitmapHeight;

        public int bitmapWidth;

        public Map<String, String> pingbackInfoExpand;

        public String berrcode;

        public long imageViewHideTime;


        /**
         * Each interval is filled only when both stamps are set and ordered. connectStart 100 and
         * connectEnd 250 give connectInterval 150, while an unset start leaves the interval at 0.
         */
        public void updateTime() {
            if (connectEnd > connectStart && connectStart > 0) {
                connectInterval = connectEnd - connectStart;
            }
            if (requestHeadEnd > requestHeadStart && requestHeadStart > 0) {
                requestInterval = requestHeadEnd - requestHeadStart;
            }
            if (fetchStart > startTime && startTime > 0) {
                requestQueueTime = fetchStart - startTime;
            }
        }

        // "card" images additionally need a show or hide event before they can be posted
        private boolean canPost() {
            // The failure branch needs a throwable, so a successful load can post only when all
            // four dimensions are positive.
            boolean sized = originWidth > 0 && originHeight > 0 && showWidth > 0 && showHeight > 0;
            boolean info = t != null && activityInfo != null && imageURL != null;
            boolean cardB = bsource != null && bsource.equals("card");
            if (cardB) {
                return (imageViewShowTime > 0 || imageViewHideTime > 0) && (sized || info);
            } else {
                return (sized || info);
            }
        }

        /**
         * With startTime 1000 and endTime 1600, totalTime is 600. If startTime was never set,
         * totalTime falls back to fetchTime plus decodeTime, for example 300 + 40 = 340.
         */
        public void setEndTime(long endTime) {
            this.endTime = endTime;
            if (this.endTime > 0 && this.startTime > 0 && this.endTime > this.startTime) {
                this.totalTime = this.endTime - this.startTime;
            } else {
                totalTime = this.fetchTime + this.decodeTime;
            }
        }

        /**
         * Applies only to "card" records. With show at 1200 and end at 1500, displayTime is 300. A
         * hide before the end sets berrcode to "1".
         */
        private void updateDisplayTime() {
            if (bsource != null && bsource.equals("card")) {
                if (imageViewShowTime > 0 && endTime > 0) {
                    displayTime = endTime - imageViewShowTime;
                }
                if (imageViewHideTime > 0 && imageViewHideTime < endTime) {
                    berrcode = "1";
                }
            }
        }
    }
}
