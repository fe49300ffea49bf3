/*
 * Synchronizes watch history between local database tables, reached through Utils helpers, and
 * remote history services, reached through ApiServiceManager. Public methods mostly post their
 * work to the shared executor, then issue asynchronous calls whose callbacks write or delete local
 * rows. Results reach the UI through one registered IUpdateHistoryCallback: after the one-time
 * local wipe and reload in syncOnceData, and when the first history entry is resolved for the main
 * view. Uploads that fail are kept in a failure table and resent on later updateIqiyiHistory
 * calls, while failed server deletions are retried by deleteFailHistory. HistoryParamsBuilder is
 * the chainable record handed to the Utils write helpers.
 */
package com.telledex.tvguophoneapp.manager;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.telledex.tvguophoneapp.activity.CastHistoryActivity;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.login.QiyiLoginManager;
import com.telledex.tvguophoneapp.model.BillboardInfo;
import com.telledex.tvguophoneapp.model.IqiyiHistroyInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * Used through getmInstance, so the lock, executor and listener below are shared by every caller
 * of the singleton.
 */
public class HistoryUpdateManager {

    private final String TAG = HistoryUpdateManager.class.getSimpleName();
    /**
     * Created lazily by getmInstance; it is public, but within this class only getmInstance
     * assigns it.
     */
    public static HistoryUpdateManager mInstance;
    /**
     * Zero-length array used only as a monitor; syncOnceData holds it while it reads and clears
     * the first-run preference, so two overlapping runs cannot both wipe and reload.
     */
    private byte[] mLock = new byte[0];
    /**
     * Each background job in this class runs here, including the extra tasks that loadIqiyiHistory
     * and deleteIqiyiHistory post from inside other jobs.
     */
    private ExecutorService mExecutor = Utils.getExecutorSevice(20);
    /**
     * Holds a single listener; setmListener replaces any earlier one, and every notification is
     * skipped while it is null.
     */
    private IUpdateHistoryCallback mListener;

    /**
     * The outer null test avoids locking once the instance exists, and the second test inside the
     * class lock stops two threads that both saw null from each creating an instance.
     */
    public static HistoryUpdateManager getmInstance() {
        if (mInstance == null) {
            synchronized (HistoryUpdateManager.class) {
                if (mInstance == null) {
                    mInstance = new HistoryUpdateManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * This class calls these methods directly on whichever thread runs its task or its Retrofit
     * callback; it does no thread switching of its own.
     */
    public interface IUpdateHistoryCallback {
        /**
         * Receives false when the first-run wipe is skipped, and true once for every record
         * written after a wipe and download.
         */
        void syncOnceDataEvent(boolean hasDeleteHistory);

        /**
         * Filled by notifyShowMainView: showText is the prepared prompt, process the raw progress,
         * aid the album or doc id, and siteId is always the literal "iqiyi" from this class.
         */
        void showMainViewEvent(String title, String showText, String process, String datalTitle, String aid, int orderPlay, String siteId, String videoUrl);
    }

    public void setmListener(IUpdateHistoryCallback mListener) {
        this.mListener = mListener;
    }

    /**
     * Acts only while the preference getFirstDeleteRepeatedData is true: it clears local cast
     * history and failed-service history, clears the flag, then reloads history from the server.
     * Otherwise it just reports that nothing was deleted.
     */
    public void syncOnceData() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "start time: " + System.currentTimeMillis());
                synchronized (mLock) {
                    if (PreferenceUtil.getmInstance().getFirstDeleteRepeatedData()) {
                        LogUtil.e(TAG, "app update 5.0 delete history Database........");
                        Utils.deleteCastHistory();
                        Utils.deleteFailServiceHistory();
                        // The flag is cleared before the request is sent, so if the download fails
                        // the wipe and reload are not repeated on the next call.
                        PreferenceUtil.getmInstance().setFirstDeleteRepeatedData(false);
                        // Returns without waiting; the listener hears about the reload from the
                        // response callback, once per record.
                        requestNetHistoryData();
                    } else {
                        if (mListener != null) {
                            mListener.syncOnceDataEvent(false);
                        }
                    }
                }
            }
        });

    }

    /**
     * Finds one history entry for the main view. When logged in it asks the server for page 1 with
     * size 1; otherwise it reads the first row of the readIqiyiCastHistory cursor.
     */
    public void showMainHistoryDataForIqiyi() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (QiyiLoginManager.getInstance().isLogin()) {
                    ApiServiceManager.getmInstance().getIqiyiLoginedHistroy(1, 1, new Callback<IqiyiHistroyInfo>() {
                        @Override
                        public void onResponse(Call<IqiyiHistroyInfo> call, Response<IqiyiHistroyInfo> response) {
                            // An error response, a failed call or an empty record list ends here
                            // with no listener call.
                            if (response != null && response.isSuccessful() && response.body() != null) {
                                IqiyiHistroyInfo historyInfo = response.body();
                                if (historyInfo != null && historyInfo.data != null &&
                                        historyInfo.data.records != null && historyInfo.data.records.size() > 0) {
                                    IqiyiHistroyInfo info = historyInfo.data.records.get(0);
                                    // A missing videoOrder defaults to episode 1; videoPlayTime
                                    // and videoDuration become the progress and length used for
                                    // the finished check in notifyShowMainView.
                                    notifyShowMainView(info.albumName, info.videoPlayTime, info.videoDuration,
                                            info.videoName, info.videoUrl, info.albumId, Utils.isEmptyOrNull(info.videoOrder) ? 1 : Integer.parseInt(info.videoOrder),
                                            info.nextVideoUrl);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<IqiyiHistroyInfo> call, Throwable t) {

                        }
                    });
                } else {
                    Cursor cursor = Utils.readIqiyiCastHistory();
                    if (cursor != null) {
                        CastHistoryActivity.CastVideoData castVideoData = null;
                        // Only the first row is read; when getDataFromDatabase returns null for
                        // it, nothing is shown.
                        if (cursor.moveToNext()) {
                            castVideoData = getDataFromDatabase(cursor);
                        }
                        // Closed before the listener is notified, so the listener call never holds
                        // the cursor open.
                        cursor.close();
                        if (castVideoData != null) {
                            notifyShowMainView(castVideoData.albumTitle, castVideoData.progress, castVideoData.timeLength,
                                    castVideoData.title, castVideoData.videoUrl, castVideoData.docId,
                                    Utils.isEmptyOrNull(castVideoData.playOrder) ? 1 : Integer.parseInt(castVideoData.playOrder),
                                    castVideoData.videoNextUrl);
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the cursor's current row into a CastVideoData by column name; the caller must already
     * have moved the cursor onto a row. getColumnIndexOrThrow throws IllegalArgumentException for
     * a missing column, which the catch below handles.
     */
    public CastHistoryActivity.CastVideoData getDataFromDatabase(Cursor c) {
        CastHistoryActivity.CastVideoData data = null;
        try {
            data = new CastHistoryActivity.CastVideoData();
            data.id = c.getString(c.getColumnIndexOrThrow("row_id"));
            data.title = c.getString(c.getColumnIndexOrThrow("title"));
            data.videoUrl = c.getString(c.getColumnIndexOrThrow("video_url"));
            data.recordDate = c.getLong(c.getColumnIndexOrThrow("record_date"));
            data.imageUrl = c.getString(c.getColumnIndexOrThrow("image_url"));
            data.timeLength = c.getString(c.getColumnIndexOrThrow("time_length"));
            data.releaseDate = c.getString(c.getColumnIndexOrThrow("release_date"));
            data.siteId = c.getString(c.getColumnIndexOrThrow("site_id"));
            data.userName = c.getString(c.getColumnIndexOrThrow("user_name"));
            data.progress = c.getString(c.getColumnIndexOrThrow("process"));
            data.docId = c.getString(c.getColumnIndexOrThrow("docId"));
            // Read as an integer but carried as a string, because the callers parse it back with
            // Integer.parseInt.
            data.playOrder = c.getInt(c.getColumnIndexOrThrow("playOrder")) + "";
            data.tvId = c.getString(c.getColumnIndexOrThrow("tvId"));
            data.videoNextUrl = c.getString(c.getColumnIndexOrThrow("videoNextUrl"));
            data.albumTitle = c.getString(c.getColumnIndexOrThrow("albumTitle"));
            data.albumId = c.getString(c.getColumnIndexOrThrow("albumId"));
            data.terminalId = c.getString(c.getColumnIndexOrThrow("terminalId"));
        } catch (Exception e) {
            // On any read error the row is removed through deleteHistoryByRowId using the id read
            // so far, and null is returned so the callers skip this row.
            Utils.deleteHistoryByRowId(data.id, "-1", "all");
            data = null;
        }
        return data;
    }


    /**
     * One path for both a fresh upload and the resend of stored failures, so both use the same
     * service call.
     */
    private void updateHistory(String videoId, String process, Callback<ResponseBody> callback) {
        ApiServiceManager.getmInstance().updateIqiyiHistroy(videoId, process, callback);
    }

    /**
     * Retries server-side deletions that earlier failed. Every row with a non-empty tvId gets a
     * deleteIqiyiHistory call, and its local failure row is removed only when the response code is
     * "A00000".
     */
    public void deleteFailHistory() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = Utils.readDeleteFailHistory();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        final String tvId = cursor.getString(cursor.getColumnIndexOrThrow("tvId"));
                        if (Utils.isEmptyOrNull(tvId)) {
                            continue;
                        } else {
                            // Each deletion is queued as its own executor task; tvId is captured
                            // per iteration, so each callback clears its own row.
                            deleteIqiyiHistory(tvId, new Callback<IqiyiHistroyInfo>() {
                                @Override
                                public void onResponse(Call<IqiyiHistroyInfo> call, Response<IqiyiHistroyInfo> response) {
                                    if (response != null && response.isSuccessful() && response.body() != null) {
                                        IqiyiHistroyInfo data = response.body();
                                        if ("A00000".equals(data.code)) {
                                            Utils.deleteFailHistoryForTvid(tvId);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<IqiyiHistroyInfo> call, Throwable t) {

                                }
                            });
                        }
                    }
                    // Closed once the loop ends; the queued requests hold only their tvId strings,
                    // not the cursor.
                    cursor.close();
                }
            }
        });

    }

    /**
     * Turns a JSON body into a map and returns true only when it has a "code" key whose text
     * equals "A00000"; null or empty input returns false at once.
     */
    private boolean isSuccess(String data) {
        if (!Utils.isEmptyOrNull(data)) {
            Map<String, Object> jsonData = Utils.jsonStrToMap(data);
            // Joining with "" turns any stored value into its text form, so a non-string code
            // still compares as text, and a null value becomes "null" and fails.
            if (jsonData != null && jsonData.containsKey("code") && "A00000".equals(jsonData.get("code") + "")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uploads one playback record, then resends every row in the update-failure table. On any
     * outcome other than success, the record is stamped with the current time in seconds and
     * written both to the failure table, for a later resend, and to local cast history.
     */
    public void updateIqiyiHistory(final HistoryParamsBuilder builder) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "HistoryUpload: isLogined:" + QiyiLoginManager.getInstance().isLogin() + " builder:" + builder.toString());
                updateHistory(builder.tvId, builder.process, new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        boolean isSuccess = false;
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            try {
                                String data = response.body().string();
                                isSuccess = isSuccess(data);
                                if (isSuccess) {
                                    LogUtil.d(TAG, "HistoryUpload success: true: " + builder.title);
                                    // Returning here skips the failure writes below, which run on
                                    // every other path, including an HTTP error and a body that
                                    // cannot be read.
                                    return;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        LogUtil.d(TAG, "HistoryUpload success: false " + builder.title);
                        // Stored in seconds: for example, 1700000000123 ms becomes 1700000000.
                        builder.setRecordDate(System.currentTimeMillis() / 1000);
                        Utils.writeCastUpdateFailHistory(builder);
                        Utils.writeLoadIqiyiCastHistory(builder);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.d(TAG, "HistoryUpload success: false " + builder.title);
                        builder.setRecordDate(System.currentTimeMillis() / 1000);
                        Utils.writeCastUpdateFailHistory(builder);
                        Utils.writeLoadIqiyiCastHistory(builder);
                    }
                });
                // Each readable row is sent again with its stored tvId and progress. A row is
                // deleted only after a success code, so rows that fail again stay for the next
                // call.
                Cursor cursor = Utils.readCastUpdateFailHistory();
                if (cursor != null) {
                    while (cursor.moveToNext()) {

                        // Rows that cannot be mapped have already been deleted inside
                        // getDataFromDatabase and are skipped here.
                        final CastHistoryActivity.CastVideoData data = getDataFromDatabase(cursor);
                        if (data != null) {
                            LogUtil.d(TAG, "upload failed history: isLogined:" + QiyiLoginManager.getInstance().isLogin() + " builder:" + builder.toString());
                            updateHistory(data.tvId, data.progress, new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response != null && response.isSuccessful() && response.body() != null) {
                                        try {
                                            String result = response.body().string();
                                            if (isSuccess(result)) {
                                                Utils.deleteUpdateFailHistoryForTvid(data.tvId);
                                                LogUtil.d(TAG, "Fail data history reply update success title:" + data.title);
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                }
                            });
                        }
                    }
                    cursor.close();
                }
            }
        });

    }

    /**
     * Builds the main-view prompt from a history entry. The video title is URL-decoded as UTF-8
     * and stays empty if decoding fails. If getPercentByArg does not return the watch_finished
     * text, the video URL is saved as the jump target and the prompt reads continue plus title. If
     * it is finished and a next URL exists, the prompt reads finished, title, next. A finished
     * entry with no next URL, or a null progress, leaves the prompt empty.
     */
    private void notifyShowMainView(String title, String progress, String timeLength, String videoTitle, String videoUrl, String aid, int orderPlay, String nextVideoUrl) {
        if (mListener != null) {
            String tmpTitle = "";
            if (!Utils.isEmptyOrNull(videoTitle)) {
                try {
                    tmpTitle = URLDecoder.decode(videoTitle, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String showText = "";
            if (progress != null) {
                if (!Utils.getPercentByArg(progress, timeLength).equals(Utils.getResources().getString(R.string.watch_finished))) {
                    PreferenceUtil.getmInstance().setHistoryJumpUrl(videoUrl);
                    showText = Utils.getResources().getString(R.string.continue_watch) + " " + tmpTitle;
                } else if (!Utils.isEmptyOrNull(nextVideoUrl)) {
                    showText = Utils.getResources().getString(R.string.watch_finished) + " " + tmpTitle
                            + " " + Utils.getResources().getString(R.string.watch_next);
                    // Points to the next episode because the current one is finished: episode 3
                    // becomes 4.
                    orderPlay += 1;
                }
            }
            // The detail title is the raw videoTitle as received; the decoded form appears only
            // inside showText.
            mListener.showMainViewEvent(title, showText, progress, videoTitle, aid, orderPlay, "iqiyi", videoUrl);
        }
    }

    /**
     * Downloads server history for the device MAC, passing "10" and "1", and writes each item to
     * local cast history through a HistoryParamsBuilder. A missing JSON key leaves its field as an
     * empty string.
     */
    private void requestNetHistoryData() {
        ApiServiceManager.getmInstance().getHistoryInfo(Utils.getMAC(), "10", "1", new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null && response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        Log.e("mytest1", "requestData mainactivity" + data);
                        JSONObject jsonObject = new JSONObject(data);
                        // getJSONArray throws when "data" is missing or is not an array; the outer
                        // catch then logs it, and nothing is written.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject tmpJsonObj = jsonArray.getJSONObject(i);
                                String siteId = "";
                                String docId = "";
                                String timeLength = "";
                                String progress = "";
                                String title = "";
                                String videoUrl = "";
                                String playOrder = "";
                                if (tmpJsonObj.has("site")) {
                                    siteId = tmpJsonObj.getString("site");
                                }
                                if (tmpJsonObj.has("docId")) {
                                    docId = tmpJsonObj.getString("docId");
                                }
                                if (tmpJsonObj.has("totalTime")) {
                                    timeLength = tmpJsonObj.getString("totalTime");
                                }
                                if (tmpJsonObj.has("progress")) {
                                    progress = tmpJsonObj.getString("progress");
                                }
                                if (tmpJsonObj.has("title")) {
                                    try {
                                        // A bad escape sequence only leaves this item's title
                                        // empty; the loop continues.
                                        title = URLDecoder.decode(tmpJsonObj.getString("title"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (tmpJsonObj.has("url")) {
                                    videoUrl = tmpJsonObj.getString("url");
                                }
                                if (tmpJsonObj.has("playOrder")) {
                                    playOrder = tmpJsonObj.getString("playOrder");
                                }
                                // The image URL is derived from the page URL, not read from the
                                // response.
                                String imageUrl = Utils.getImageUrlByWebUrl(videoUrl);
                                final HistoryParamsBuilder builder = new HistoryParamsBuilder();
                                builder.setTitle(title)
                                        .setVideoUrl(videoUrl)
                                        .setImageUrl(imageUrl)
                                        .setTimeLength(timeLength)
                                        .setSiteId(siteId)
                                        .setProcess(progress)
                                        .setDocId(docId)
                                        .setPlayOrder(Utils.isEmptyOrNull(playOrder) ? 1 : Integer.parseInt(playOrder));
                                Utils.writeCastHistory(builder);
                                // Sent once for every record written, not once for the whole
                                // download.
                                if (mListener != null) {
                                    mListener.syncOnceDataEvent(true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("mytest1", "history info download error..........");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Only moves the request onto the executor; the caller's callback handles paging and the
     * results.
     */
    public void loadIqiyiHistory(final int pageNum, final int pageSize, final Callback<IqiyiHistroyInfo> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiServiceManager.getmInstance().getIqiyiLoginedHistroy(pageNum, pageSize, callback);
            }
        });
    }

    /**
     * Queues the server deletion for one tvId; the caller's callback decides what to do with the
     * result, as deleteFailHistory does.
     */
    public void deleteIqiyiHistory(final String tvId, final Callback<IqiyiHistroyInfo> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiServiceManager.getmInstance().deleteIqiyiHistory(tvId, callback);
            }
        });
    }

    /**
     * Asks the server to merge history and stores the outcome under the preference key
     * "mergeIqiyiHistory". The download that follows runs after a success and after a transport
     * failure, but not after a non-success code or an unreadable body.
     */
    public void mergeIqiyiHistory() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiServiceManager.getmInstance().megerIqiyiHistory(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            try {
                                String data = response.body().string();
                                boolean success = isSuccess(data);
                                if (success) {
                                    downloadIqiyiHistory();
                                    PreferenceUtil.getmInstance().saveBooleanData("mergeIqiyiHistory", true);
                                } else {
                                    PreferenceUtil.getmInstance().saveBooleanData("mergeIqiyiHistory", false);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        PreferenceUtil.getmInstance().saveBooleanData("mergeIqiyiHistory", false);
                        downloadIqiyiHistory();
                    }
                });
            }
        });
    }

    /**
     * Opens the native detail screen for a history entry, using title when albumTitle is empty.
     * For siteId "iqiyi" the docId is passed as the qipu id and the doc id is null; for any other
     * site the two are swapped.
     */
    public void jumpToNativeDetail(String albumTitle, String title, String docId, int playOrder, String siteId, Context context, String progress, String url) {
        if (Utils.isEmptyOrNull(albumTitle)) {
            albumTitle = title;
        }
        BillboardInfo billboardInfo = new BillboardInfo();
        billboardInfo.video_lib_meta = new BillboardInfo.VideoLibMeta();
        billboardInfo.video_lib_meta.title = albumTitle;
        boolean isIqiyi = "iqiyi".equals(siteId);
        VideoNativeDetailActivity.BuilderParam param = new VideoNativeDetailActivity.BuilderParam()
                .setData(billboardInfo)
                .setDocId(isIqiyi ? null : docId)
                .setQipuId(isIqiyi ? docId : null)
                .setContext(context)
                .setEpisode(playOrder)
                .setVideoType(-1)
                .setSiteId(siteId)
                .setTitle(albumTitle)
                .setVideoUrl(url)
                .setProgress(progress);
        VideoNativeDetailActivity.startVideoNativeActivity(param);
    }

    /**
     * Runs only when logged in. It fetches page 1 with 15 entries and copies each record into
     * local history, removing the row for that tvId through deleteHistoryByTvId before the new one
     * is written.
     */
    public void downloadIqiyiHistory() {
        if (QiyiLoginManager.getInstance().isLogin()) {
            getmInstance().loadIqiyiHistory(1, 15, new Callback<IqiyiHistroyInfo>() {
                @Override
                public void onResponse(Call<IqiyiHistroyInfo> call, Response<IqiyiHistroyInfo> response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        IqiyiHistroyInfo historyInfos = response.body();
                        if (historyInfos != null && "A00000".equals(historyInfos.code)) {
                            LogUtil.d(TAG, "DownloadHistory success data:" + historyInfos.toString());
                            if (historyInfos.data != null && historyInfos.data.records != null && historyInfos.data.records.size() >= 0) {
                                List<IqiyiHistroyInfo> infoList = historyInfos.data.records;
                                for (int i = 0; i < infoList.size(); i++) {
                                    IqiyiHistroyInfo info = infoList.get(i);
                                    if (info != null) {
                                        HistoryParamsBuilder builder = new HistoryParamsBuilder();
                                        builder.setTitle(info.videoName)
                                                .setVideoUrl(info.videoUrl)
                                                .setImageUrl(info.videoImageUrl)
                                                .setTimeLength(info.videoDuration)
                                                .setSiteId("iqiyi")
                                                .setProcess(info.videoPlayTime)
                                                .setTvId(info.tvId + "")
                                                .setDocId(Utils.readDocIdForDatabase(info.tvId))
                                                .setAlbumTitle(info.albumName)
                                                .setAlbumId(Utils.isEmptyOrNull(info.albumId) ? Utils.isEmptyOrNull(info.albumIdQipu) ? "0" : info.albumIdQipu : info.albumId)
                                                .setPlayOrder(Utils.isEmptyOrNull(info.videoOrder) ? 1 : Integer.parseInt(info.videoOrder))
                                                .setRecordDate(Long.parseLong(info.addtime))
                                                .setVideoNextUrl(info.nextVideoUrl)
                                                .setTerminalId(info.terminalId + "");
                                        Utils.deleteHistoryByTvId(info.tvId);
                                        Utils.writeLoadIqiyiCastHistory(builder);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<IqiyiHistroyInfo> call, Throwable t) {
                    LogUtil.e(TAG, "DownloadHistory failure throwable:" + t.getMessage());
                }
            });
        }
    }

    /**
     * Mutable carrier for one history record; every setter returns this so the calls chain.
     * terminalId starts as "0" and isNeedJointTitle as false, and the other fields start with Java
     * defaults.
     */
    public static class HistoryParamsBuilder {
        public String title;
        public String videoUrl;
        /**
         * Holds seconds when set by updateIqiyiHistory; downloadIqiyiHistory stores the server's
         * addtime value unchanged.
         */
        public long recordDate;
        public String imageUrl;
        public String timeLength;
        public String siteId;
        public String userName;
        /**
         * Playback progress as text, read together with timeLength when the finished state is
         * worked out.
         */
        public String process;
        public String docId;
        /**
         * Episode number; every path in this class sets it to 1 when the source value is empty.
         */
        public int playOrder;
        public String tvId;
        public String videoNextUrl;
        public String albumTitle;
        public String albumId;
        public String terminalId = "0";
        public boolean isNeedJointTitle = false;

        public HistoryParamsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public HistoryParamsBuilder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public HistoryParamsBuilder setRecordDate(long recordDate) {
            this.recordDate = recordDate;
            return this;
        }

        public HistoryParamsBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public HistoryParamsBuilder setTimeLength(String timeLength) {
            this.timeLength = timeLength;
            return this;
        }

        public HistoryParamsBuilder setSiteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        public HistoryParamsBuilder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public HistoryParamsBuilder setProcess(String process) {
            this.process = process;
            return this;
        }

        public HistoryParamsBuilder setDocId(String docId) {
            this.docId = docId;
            return this;
        }

        public HistoryParamsBuilder setPlayOrder(int playOrder) {
            this.playOrder = playOrder;
            return this;
        }

        public HistoryParamsBuilder setTvId(String tvId) {
            this.tvId = tvId;
            return this;
        }

        public HistoryParamsBuilder setVideoNextUrl(String videoNextUrl) {
            this.videoNextUrl = videoNextUrl;
            return this;
        }

        public HistoryParamsBuilder setAlbumTitle(String albumTitle) {
            this.albumTitle = albumTitle;
            return this;
        }

        public HistoryParamsBuilder setAlbumId(String albumId) {
            this.albumId = albumId;
            return this;
        }

        public HistoryParamsBuilder setTerminalId(String terminalId) {
            this.terminalId = terminalId;
            return this;
        }

        public HistoryParamsBuilder setNeedJointTitle(boolean needJointTitle) {
            isNeedJointTitle = needJointTitle;
            return this;
        }

        /**
         * Prints every field; used by the upload debug logs in updateIqiyiHistory.
         */
        @Override
        public String toString() {
            return "HistoryParamsBuilder{" +
                    "title='" + title + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", recordDate=" + recordDate +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", timeLength='" + timeLength + '\'' +
                    ", siteId='" + siteId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", process='" + process + '\'' +
                    ", docId='" + docId + '\'' +
                    ", playOrder=" + playOrder +
                    ", tvId='" + tvId + '\'' +
                    ", videoNextUrl='" + videoNextUrl + '\'' +
                    ", albumTitle='" + albumTitle + '\'' +
                    ", albumId='" + albumId + '\'' +
                    ", terminalId='" + terminalId + '\'' +
                    ", isNeedJointTitle=" + isNeedJointTitle +
                    '}';
        }
    }
}
