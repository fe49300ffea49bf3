/*
 * Downloads a playlist-based video as one task executor. onStart hands a single retrying main
 * runnable to the shared download thread pool. That runnable fetches the playlist file, renames it
 * to the complete path and parses it into segment URLs. It then splits the segment URLs into
 * contiguous slices, each downloaded by its own runnable, and polls their volatile counters from
 * its own thread. From that loop it reports progress to the host through notifyDoing and ends the
 * host with endSuccess or endError.
 */
package com.iqiyi.video.download.filedownload.task;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.engine.task.XBaseTaskExecutor;
import com.iqiyi.video.download.engine.task.runnable.XFiniteRetryRunnable;
import com.iqiyi.video.download.filedownload.http.DownloadProgressCallback;
import com.iqiyi.video.download.filedownload.http.CommonFileDownload;
import com.iqiyi.video.download.filedownload.http.FileDownloadProxy;
import com.iqiyi.video.download.filedownload.pool.DownloadThreadPool;
import com.iqiyi.video.download.filedownload.utils.DlLog;
import com.iqiyi.video.download.filedownload.utils.FileDownloadHelper;
import com.iqiyi.video.download.recom.db.task.RecomDBController;
import com.velreren.baselib.utils.StringUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.io.FileUtils;
import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * The lifecycle hooks other than onStart only return true. All download work, progress and the
 * final success or error call come from the main runnable.
 */
public class M3U8DownloadTask extends XBaseTaskExecutor<FileDownloadObject> {
    private static final String TAG = "M3U8DownloadTask";
    private RecomDBController mDbController;
    private Context mContext;
    /**
     * Created on the first onStart and reused afterwards, so a later start resubmits the same
     * instance along with its lists and flags.
     */
    private M3U8MainRunnable mRunable;
    /**
     * Base number of segment runnables; onPreExecute adds one more when the segment count is not a
     * multiple of it.
     */
    private int MAX_THREAD_COUNT = 4;

    public M3U8DownloadTask(Context context, FileDownloadObject fileDownloadObject, RecomDBController dbController) {
        super(fileDownloadObject);
        mContext = context;
        mDbController = dbController;
    }


    @Override
    protected boolean onStart() {
        if (mRunable == null) {
            mRunable = new M3U8MainRunnable(this, getBean());
        }
        DownloadThreadPool.submit(mRunable);
        return true;
    }

    @Override
    public long getCompleteSize() {
        // Returns a constant 0; the running total is kept on the bean by the polling loop and
        // passed on through notifyDoing.
        return 0;
    }

    @Override
    protected boolean onAbort() {
        return true;
    }

    @Override
    protected boolean onEndError(String failedCause, boolean shouldDeleteOnError) {

        return true;
    }

    @Override
    protected boolean onEndSuccess() {

        return true;
    }

    @Override
    protected boolean onPause() {
        return true;
    }


    /**
     * Downloads and parses the playlist in onPreExecute, then polls the segment runnables in
     * onRepeatExecute. It reports endSuccess only if the summed size reached totalSize or every
     * segment runnable finished without error.
     */
    class M3U8MainRunnable extends XFiniteRetryRunnable<FileDownloadObject> {
        /**
         * Host executor that receives notifyDoing, endSuccess and endError from this runnable.
         */
        private XBaseTaskExecutor<FileDownloadObject> mHost;
        private FileDownloadObject mTask;
        /**
         * Path the playlist is renamed to after download; stripUrl reads the playlist from this
         * file.
         */
        private File mCompleteFile;
        private File mDownloadingFile;
        private List<String> mM3U8List = new ArrayList<>();
        private List<String> mTsList = new ArrayList<>();
        /**
         * Runnables started by the latest successful onPreExecute; onRepeatExecute sums their
         * counters.
         */
        List<M3U8DownloadRunnable> mTaskList = new ArrayList<>();
        private boolean taskFailed;
        /**
         * Set only by onRepeatExecute and read by onPostExecute to choose between endSuccess and
         * endError.
         */
        private boolean taskSuccess;
        private boolean preExcuteFailed;
        private boolean preExcuteSuccess;


        public M3U8MainRunnable(XBaseTaskExecutor<FileDownloadObject> host, FileDownloadObject task) {
            super(3);
            mHost = host;
            mTask = task;
            mCompleteFile = new File(task.getDownloadPath());
            mDownloadingFile = new File(task.getDownloadingPath());
        }

        @Override
        public FileDownloadObject getBean() {
            return mTask;
        }

        @Override
        public boolean onPreExecute(FileDownloadObject bean) {
            // A new proxy is built on each attempt, so no download state carries over between
            // retries.
            FileDownloadProxy<FileDownloadObject> downloadProxy = new FileDownloadProxy<>(mContext);
            // Reset first so a retry that fails does not keep an earlier pass's success.
            preExcuteSuccess = false;
            if (isRunning()) {
                int ret = downloadProxy.downloadFile(bean, 1000, new DownloadProgressCallback<FileDownloadObject>() {
                    @Override
                    public void onDataChanged(FileDownloadObject arg) {
                        DlLog.log(TAG, " progrss:", arg.getDownloadPercent(), "% speed：", StringUtils.byte2XB(arg.speed), "/s");
                    }
                });
                // Only 1000 leads to parsing; 1001 and any other result code leave
                // preExcuteSuccess false.
                switch (ret) {
                    case 1000:
                        // The rename result is only logged; parsing goes ahead either way and
                        // reads from mCompleteFile.
                        if (FileDownloadHelper.renameToCompleteFile(mDownloadingFile, mCompleteFile)) {
                            DebugLog.log(TAG, "rename success");
                        }
                        DebugLog.log(TAG, "download success,read m3u8 content");
                        // Cleared before parsing so a retry does not append the same URLs twice.
                        mM3U8List.clear();
                        mTsList.clear();
                        stripUrl();
                        // With one or more nested playlists, the first becomes the download URL
                        // and preExcuteSuccess stays false, so no segment downloads start on this
                        // pass.
                        if (mM3U8List.size() > 0) {
                            bean.setDownloadUrl(mM3U8List.get(0));
                        } else if (mTsList.size() > 0) {
                            // read ts
                            preExcuteSuccess = true;
                        }
                        break;
                    case 1001:
                        DebugLog.log(TAG, "download error");
                        break;
                    default:
                        break;
                }
                if (preExcuteSuccess) {
                    DebugLog.log(TAG, "preExcureSuccess");
                    // split the ts list across the download threads
                    String fileLocalPath = bean.getSaveDir() + File.separator + getM3U8Suffix(bean.getDownloadUrl());
                    if (mTsList.size() > 0) {
                        List<List<String>> urlSets = new ArrayList<>();
                        // Example with 10 segments and 4 threads: leftSize 2, urlSetSize 2, five
                        // slices [0,2) [2,4) [4,6) [6,8) and a last slice [8,10). With 8 segments,
                        // leftSize is 0 and there are four slices of 2.
                        int leftSize = mTsList.size() % MAX_THREAD_COUNT;
                        int urlSetSize = mTsList.size() / MAX_THREAD_COUNT;
                        int extraThreadSize = MAX_THREAD_COUNT;
                        // With 3 segments, urlSetSize is 0, so the first four slices are empty and
                        // the fifth holds all three segments.
                        if (leftSize > 0) {
                            extraThreadSize = MAX_THREAD_COUNT + 1;
                        }
                        DebugLog.log(TAG, "ts size:" + mTsList.size());
                        DebugLog.log(TAG, "urlSetSize:" + urlSetSize);
                        DebugLog.log(TAG, "leftSize:" + leftSize);
                        for (int i = 0; i < extraThreadSize; i++) {
                            if (i == extraThreadSize - 1) {
                                if (leftSize == 0) {
                                    // subList returns views backed by mTsList, not copies.
                                    urlSets.add(mTsList.subList(i * urlSetSize, (i + 1) * urlSetSize));
                                    DebugLog.log(TAG, "last thread:[" + i * urlSetSize + "," + (i + 1) * urlSetSize + "]");
                                } else {
                                    urlSets.add(mTsList.subList(i * urlSetSize, mTsList.size()));
                                    DebugLog.log(TAG, "last thread:[" + i * urlSetSize + "," + (mTsList.size()) + "]");

                                }
                            } else {
                                urlSets.add(mTsList.subList(i * urlSetSize, (i + 1) * urlSetSize));
                                DebugLog.log(TAG, "thread" + i + "[" + i * urlSetSize + "," + (i + 1) * urlSetSize + "]");
                            }
                        }
                        // The total is estimated from the first segment's size times the segment
                        // count, so the size check only compares against an approximation.
                        bean.totalSize = new CommonFileDownload<>(mContext).getFileSize(mTsList.get(0)) * mTsList.size();
                        // Cleared so the polling loop only sees runnables started on this pass.
                        mTaskList.clear();
                        for (int i = 0; i < extraThreadSize; i++) {
                            // The index i is passed as the thread id, which is used only in log
                            // output.
                            M3U8DownloadRunnable runnable = new M3U8DownloadRunnable(urlSets.get(i), i, fileLocalPath);
                            mTaskList.add(runnable);
                            DownloadThreadPool.submit(runnable);
                        }


                    }
                }
            }
            // Returns whether the playlist was read and segment downloads were started.
            return preExcuteSuccess;

        }

        @Override
        public void onPreExecuteError(FileDownloadObject bean) {
            // Ends the host with an empty cause and shouldDeleteOnError set to true.
            mHost.endError("", true);
        }

        @Override
        public boolean onRepeatExecute(FileDownloadObject infoTask) {
            DebugLog.log(TAG, "onRepeatExecute");
            // Baseline time and size for the first speed sample.
            long preNofifyTime = System.currentTimeMillis();
            long preCompleteSize = infoTask.getCompleteSize();
            long nowNofifyTime;
            // Polls continuously while running; it leaves the loop early once completion is
            // detected, a segment runnable fails, or every segment runnable has finished.
            while (isRunning()) {
                // the runnables report cumulative sizes, so recompute the total each pass
                infoTask.completeSize = 0;
                // Starting at true and false lets &= and |= fold over every runnable. If mTaskList
                // is empty, allFinished stays true and the loop ends on its first pass.
                boolean allFinished = true;
                boolean anyFailed = false;
                for (M3U8DownloadRunnable task : mTaskList) {
                    allFinished &= task.mFinished;
                    anyFailed |= task.mFailed;
                    DebugLog.log(TAG, "runnable" + task.getThreadId() + ">" + task.getCompleteSize());
                    infoTask.completeSize += task.getCompleteSize();
                }
                nowNofifyTime = System.currentTimeMillis();
                long timeGap = nowNofifyTime - preNofifyTime;
                DebugLog.log(TAG, "timeGap:" + timeGap);
                // Limits progress notifications and speed updates to one per 500 ms or more,
                // measured with currentTimeMillis.
                if (timeGap >= 500) {
                    DebugLog.log(TAG, "notify progress:" + nowNofifyTime);
                    long sizeGap = infoTask.completeSize - preCompleteSize;
                    // Bytes per millisecond, truncated, then multiplied by 1000. Example:
                    // 1,500,000 bytes in 600 ms gives 2500 × 1000 = 2,500,000 per second, while
                    // 300 bytes in 600 ms gives 0.
                    infoTask.setSpeed(timeGap == 0 ? 0 : 1000 * (sizeGap / timeGap));
                    preCompleteSize = infoTask.completeSize;
                    mHost.notifyDoing(infoTask.completeSize);
                    preNofifyTime = nowNofifyTime;
                    // The completeness check against totalSize runs only inside this throttled
                    // block.
                    if (infoTask.completeSize >= infoTask.totalSize) {
                        taskSuccess = true;
                        break;
                    }
                }
                // A failure leaves taskSuccess false, so onPostExecute reports an error.
                if (anyFailed) {
                    break;
                }
                if (allFinished) {
                    // Sends a final total, because the last change may have fallen inside a
                    // throttled interval.
                    mHost.notifyDoing(infoTask.completeSize);
                    taskSuccess = true;
                    break;
                }
            }
            // Returns true whatever the outcome; the result travels to onPostExecute through
            // taskSuccess.
            return true;
        }

        @Override
        public void onPostExecute(FileDownloadObject infoTask) {
            // Any exit from the polling loop without taskSuccess set ends in endError with
            // shouldDeleteOnError set.
            if (taskSuccess) {
                mHost.endSuccess();
            } else {
                mHost.endError("",true);
            }
        }

        @Override
        public void onCancelled(FileDownloadObject object) {

        }

        @Override
        public long getRetryInterval(long previousRetryCount) {
            // Returns a fixed 3000 whatever the previous retry count.
            return 3000;
        }

        /**
         * Fills mM3U8List and mTsList from the downloaded playlist. Lines ending in .m3u8 or .ts,
         * checked after trimming, are prefixed with the URL up to its last '/' unless they already
         * hold a full URL. The untrimmed line is what gets appended. All other lines, such as
         * tags, are skipped. Read errors are printed and leave both lists empty.
         */
        private void stripUrl() {
            String filePath;
            filePath = mCompleteFile.getAbsolutePath();
            int position = mTask.getDownloadUrl().lastIndexOf("/");
            String prefixStr = "";
            if (position != -1) {
                prefixStr = mTask.getDownloadUrl().substring(0, position + 1);
                DebugLog.log(TAG, "urlPrefix:" + prefixStr);
            }
            BufferedReader bufferedReader = null;
            try {
                FileReader fileReader = new FileReader(new File(filePath));
                bufferedReader = new BufferedReader(fileReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    if (line.trim().endsWith(".m3u8")) {
                        // The "://" test runs on the raw line; only absolute URLs are stored
                        // trimmed.
                        String url = line.contains("://") ? line.trim() : prefixStr + line;
                        mM3U8List.add(url);
                    } else if (line.trim().endsWith(".ts")) {
                        String url = line.contains("://") ? line.trim() : prefixStr + line;
                        mTsList.add(url);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                mM3U8List.clear();
                mTsList.clear();
            } finally {
                FileUtils.silentlyCloseCloseable(bufferedReader);
            }

        }

        private String getPrefix(String url) {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            String prefix = "";
            int position = url.lastIndexOf("/");
            if (position != -1) {
                prefix = url.substring(0, position + 1);
            }
            return prefix;
        }

        private String getSuffix(String url) {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            String suffix = "";
            int position = url.lastIndexOf("/");
            if (position != -1) {
                suffix = url.substring(position + 1);
            }
            return suffix;
        }

        /**
         * Like getSuffix, but removes every ".m3u8" occurrence from the name. Like getSuffix, it
         * returns "" when the URL has no '/'.
         */
        private String getM3U8Suffix(String url) {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            String suffix = "";
            int position = url.lastIndexOf("/");
            if (position != -1) {
                suffix = url.substring(position + 1);
                return suffix.replace(".m3u8", "");
            }
            return suffix;
        }


        /**
         * Downloads its slice of segment URLs one after another on a pool thread, each into its
         * own file. It publishes progress through volatile fields that the polling thread reads.
         */
        class M3U8DownloadRunnable implements Runnable {
            private List<String> mUrls;
            private String mSaveDir;
            /**
             * Overwritten for each segment, so it ends up holding the size reported for the last
             * segment attempted.
             */
            private long mTotalSize;
            /**
             * Written only by this runnable's thread. It accumulates across every segment in the
             * slice and is never reset, so the poller can simply add it up.
             */
            private volatile long mCompleteSize;
            private volatile boolean mFinished;
            private volatile boolean mFailed;

            public List<String> getUrl() {
                return mUrls;
            }

            public int getThreadId() {
                return mThreadId;
            }

            private int mThreadId;

            public M3U8DownloadRunnable(List<String> urls, int threadId, String saveDir) {
                mUrls = urls;
                mSaveDir = saveDir;
                mThreadId = threadId;
            }

            @Override
            public void run() {
                for (String url : mUrls) {
                    // A new downloader is created for each segment URL.
                    CommonFileDownload downloadTask = new CommonFileDownload<>(mContext);
                    FileOutputStream fileOutputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    InputStream inputStream = null;
                    try {
                        File dir = new File(mSaveDir);
                        String fileSaveLocation = mSaveDir + File.separator + getSuffix(url);
                        // Fails the slice unless the save dir's canonical parent matches its
                        // absolute parent's canonical form. A root path with no parent fails too.
                        // The IOException is handled by the catch below.
                        if (!isDirectChild(dir.getAbsoluteFile().getParentFile(), dir)) {
                            throw new IOException("invalid save dir: " + mSaveDir);
                        }
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File file = new File(fileSaveLocation);
                        // The segment file must resolve directly inside dir. For example, a URL
                        // ending in "/.." names dir/.., whose canonical parent is not dir, so it
                        // throws.
                        if (!isDirectChild(dir, file)) {
                            throw new IOException("invalid segment path: " + fileSaveLocation);
                        }
                        // FileOutputStream truncates any existing file, so a segment is rewritten
                        // from the start each run.
                        fileOutputStream = new FileOutputStream(file);

                        inputStream = downloadTask.getInputStream(url, -1, -1);
                        mTotalSize = downloadTask.getFileSize();
                        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            bufferedOutputStream.write(buffer, 0, len);
                            // Safe as a plain += on a volatile because only this thread writes the
                            // field.
                            mCompleteSize += len;
                        }
                        bufferedOutputStream.flush();

                    } catch (Exception e) {
                        e.printStackTrace();
                        // The first failed segment stops the slice, and the remaining URLs in it
                        // are not tried.
                        mFailed = true;
                        break;
                    } finally {
                        FileUtils.silentlyCloseCloseable(bufferedOutputStream);
                        FileUtils.silentlyCloseCloseable(fileOutputStream);
                        FileUtils.silentlyCloseCloseable(inputStream);
                    }
                }
                // Reached after both success and failure, so the poller sees mFinished together
                // with mFailed.
                mFinished = true;


            }

            /**
             * Compares the canonical parent of child with the canonical parent argument. It
             * returns false for a null parent or a child with no parent. Canonicalization can
             * throw IOException, which run's catch turns into mFailed.
             */
            private boolean isDirectChild(File parent, File child) throws IOException {
                if (parent == null) {
                    return false;
                }
                File canonicalParent = child.getCanonicalFile().getParentFile();
                return canonicalParent != null && canonicalParent.equals(parent.getCanonicalFile());
            }

            public long getCompleteSize() {
                return mCompleteSize;
            }

            public long getTotalSize() {
                return mTotalSize;
            }
        }
    }
}
