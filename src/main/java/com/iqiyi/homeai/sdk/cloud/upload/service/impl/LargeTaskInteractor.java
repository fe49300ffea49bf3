/*
 * Runs one large-file upload as a chain of steps: it gets an access token, asks for a file id and
 * upload URL, sends an optional cover picture, posts metadata, streams the file in ranged pieces
 * over OkHttp, then reports completion. Each step sets a finished flag on the UploadSimpleData
 * item, and a later run skips any step whose flag is set. Progress percentages and step results
 * reach the UploadDelegate through runnables posted to mMainThread. A failing step stores a code
 * in mErrorCode, and the posted error callback reads it. Concurrent piece callbacks share a locked
 * counter and one atomic failure flag, which decide when the next batch starts and which single
 * failure ends the block step.
 */
package com.iqiyi.homeai.sdk.cloud.upload.service.impl;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.iqiyi.homeai.sdk.cloud.upload.api.consts.UploadErrorCode;
import com.iqiyi.homeai.sdk.cloud.upload.api.entity.UploadSimpleData;
import com.iqiyi.homeai.sdk.cloud.upload.http.HttpSyncClient;
import com.iqiyi.homeai.sdk.cloud.upload.http.HttpTask;
import com.iqiyi.homeai.sdk.cloud.upload.http.consts.DataRequestType;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.AccessTokenResult;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.FileIdResponse;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.FilePieceResponse;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.JsonBaseModel;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.RequestParams;
import com.iqiyi.homeai.sdk.cloud.upload.http.parser.JsonParse;
import com.iqiyi.homeai.sdk.cloud.upload.service.interfaces.UploadDelegate;
import com.iqiyi.homeai.sdk.cloud.upload.util.FileUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.JsonUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.LogUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.NetUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.UploadUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.diagnose.LogUploader;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LargeTaskInteractor extends AbstractInteractor {
    private static final String TAG = LargeTaskInteractor.class.getSimpleName();
    private String mUid;
    /**
     * Last error code set by a failing check or step. The posted error runnables read this field
     * when they run on the main thread, not when they are posted, so they see the value as it
     * stands at that moment.
     */
    private int mErrorCode;
    private String mImeiId;
    private Context mContext;
    /**
     * The item being uploaded. It carries the byte offset, the file id, the upload URL, the tokens
     * and the per-step finished flags that let a later run resume, and every delegate callback
     * receives it.
     */
    private UploadSimpleData mCurrentItem;
    private String mAtoken;
    private String mAuthToken;
    private String mDeviceId;
    private String mQiyiClientDeviceId;
    private UploadDelegate mUploadDelegate;
    /**
     * Token from getPaoPaoAccessToken, used by beginUploadFileId and beginMetaData. run() reloads
     * it from the item before the metadata step, so a run that skipped the token step still has
     * one.
     */
    private String mOpTOken;
    /**
     * Progress weights for the six steps. Their running sums give the item's percent: 1 after the
     * file id, 2 after metadata, up to 96 during the pieces, 99 after notify-completed and 100
     * after the final step.
     */
    private static final int PERCENT_META_DATA = 1;
    private static final int PERCENT_VIDEO_FILE_ID = 1;
    private static final int PERCENT_UPLOAD_PICTURE = 2;
    private static final int PERCENT_BLOCK_MODEL = 94;
    private static final int PERCENT_NOTIFY_COMPLETED = 1;
    private static final int PERCENT_NOTIFY_PAOPAO_COMPLETED = 1;

    /**
     * Number of synchronous retries a failed piece gets, each after a 2-second sleep.
     */
    private static final int RETRY_TIME = 3;

    private LogUploader logUploader;

    /**
     * Count of confirmed pieces across all batches. beginBlockUpload resets it, and it drives both
     * the progress percent and the start of each next batch.
     */
    private volatile int pieceResultCount = 0;
    /**
     * Makes each increment and read of pieceResultCount atomic as a pair. Each success callback
     * therefore gets a distinct count: exactly one sees each multiple of CONCURRENT_PIECES_COUNT,
     * and exactly one sees the total.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Set by the first piece that exhausts its retries. Other failing pieces check it and return
     * without retrying further or reporting again.
     */
    private final AtomicBoolean blockUploadFailed = new AtomicBoolean(false);
    private static final int CONCURRENT_PIECES_COUNT = 50;

    /**
     * 512,000 bytes. Because ranges are inclusive, a full piece spans MAX_BLOCK_SIZE + 1 bytes.
     */
    private static final int MAX_BLOCK_SIZE = 500 * 1024;
    private static final long SYSTEM_TIME_INTERVAL = 1000;

    private interface PiecesUploadListener {
        void onSuccess();
    }

    /**
     * Outcome of the whole block step. onSuccess fires when the count of confirmed pieces reaches
     * the total; onFail fires for a bad byte range or missing upload URL in beginBlockUpload, or
     * from the single piece that wins the compareAndSet on blockUploadFailed.
     */
    private interface UploadListener {
        void onSuccess();

        void onFail();
    }

    /**
     * Outcome of one piece request. onFail carries the piece's inclusive range so the handler can
     * retry exactly those bytes.
     */
    private interface PieceUploadListener {
        void onFail(long start, long end);

        void onSuccess();
    }

    /**
     * Only stores the ids, tokens and delegate; no request is made until run(). String.valueOf
     * turns a null uid into the text "null" for the log uploader.
     */
    public LargeTaskInteractor(Context context, UploadSimpleData videoItem,
                               String uid, String atoken, String authToken, String deviceId,
                               String qiyiClientDeviceId, String imeiId, UploadDelegate uploadDelegate) {
        mContext = context;
        mCurrentItem = videoItem;
        mUid = uid;
        mAtoken = atoken;
        mAuthToken = authToken;
        mDeviceId = deviceId;
        mQiyiClientDeviceId = qiyiClientDeviceId;
        mImeiId = imeiId;
        mUploadDelegate = uploadDelegate;
        logUploader = LogUploader.getInstance(context)
                .setUID(String.valueOf(mUid));
    }

    /**
     * Checks the byte range, builds one OkHttp client for every piece and retry, counts the
     * pieces, resets the shared counters and queues the first batch. It returns before any piece
     * finishes, and the listener is called later from callback threads.
     */
    private void beginBlockUpload(final UploadListener finishListener) {
        LogUtils.logd("start beginBlockUpload ...");

        long fileStartByte = mCurrentItem.getStartPos();
        long fileEndByte = mCurrentItem.getVideoFileSize() - 1;
        // A 1-byte file gives an end of 0 and is rejected, as is a resume offset past the last
        // byte or a negative offset.
        if (fileStartByte < 0 || fileEndByte <= 0 || fileStartByte > fileEndByte) {
            finishListener.onFail();
            return;
        }

        logUploader.appendLog(TAG + "start=" + fileStartByte + "byte" + "end= " + fileEndByte + "byte");

        // Keeps up to 10 idle connections for 30 seconds. Both the batched asynchronous calls and
        // the synchronous retries share this pool.
        ConnectionPool pool = new ConnectionPool(10, 30, TimeUnit.SECONDS);
        OkHttpClient clientTmp = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectionPool(pool)
                .retryOnConnectionFailure(true)
                .build();
        final OkHttpClient client = clientTmp;

        final Request.Builder builder = new Request.Builder();
        mCurrentItem.setThreadCount(10);
        if (mCurrentItem.getQcUploadUrl() == null) {
            LogUtils.logi(TAG, "upload fail due to qcUploadUrl is null");
            finishListener.onFail();
            return;
        }
        // Every piece posts to this one URL; the per-piece headers added in updateOkttpRequest
        // tell them apart.
        builder.url(mCurrentItem.getQcUploadUrl());

        Headers.Builder headerBuilder = new Headers.Builder();
        // These are base headers only. Each piece gets a copy of this builder, so the shared
        // builder is never changed by concurrent pieces.
        headerBuilder.add("Connection", "Keep-Alive");
        headerBuilder.add("Accept-Encoding", "gzip,deflate");
        builder.headers(headerBuilder.build());

        // The end is an inclusive index, and pieces are cut as piecesUpload cuts them: batches of
        // CONCURRENT_PIECES_COUNT * MAX_BLOCK_SIZE + 1 bytes of 50 pieces each, then the rest in
        // pieces of MAX_BLOCK_SIZE + 1 bytes. A 1,000,000-byte file from offset 0 gives 2 pieces:
        // [0, 512000] and [512001, 999999]; one of 1,024,002 bytes gives 2 full pieces.
        final long batchBytes = CONCURRENT_PIECES_COUNT * MAX_BLOCK_SIZE + 1;
        // When start equals end, restBytes is 0 and the count is (0 + 512,001) / 512,001 = 1
        // piece, so a single remaining byte still gets uploaded.
        final long restBytes = (fileEndByte - fileStartByte) % batchBytes;
        final int totalBlockNum = (int) ((fileEndByte - fileStartByte) / batchBytes * CONCURRENT_PIECES_COUNT
                + (restBytes + MAX_BLOCK_SIZE + 1) / (MAX_BLOCK_SIZE + 1));
        LogUtils.logd(TAG, "totalBlockNum is " + totalBlockNum + ", from " + fileStartByte + " to " + fileEndByte);

        // Both must be reset before the first piece is queued, because success callbacks compare
        // the count with totalBlockNum and failure handlers test the flag.
        pieceResultCount = 0;
        blockUploadFailed.set(false);
        piecesUpload(client, builder, totalBlockNum, fileStartByte, fileEndByte, finishListener);
    }

    /**
     * Posts the item's metadata with mOpTOken and accepts only code A00000. Q00401 (any case)
     * gives 209, a parse error or any other code gives 207, a rejected request gives 102, and an
     * empty reply maps the client's error type.
     */
    private boolean beginMetaData() {
        RequestParams params = UploadUtils.postMetaInfo(mContext, mOpTOken, mCurrentItem);
        HttpSyncClient client = new HttpSyncClient();
        LogUtils.loge(TAG, "third step: beginMetaData, url: " + params.toString());
        String netData = null;
        try {
            netData = HttpTask.startSyncRequest(client, params);
        } catch (IllegalArgumentException e) {
            mErrorCode = 102;
            return false;
        }
        if (TextUtils.isEmpty(netData)) {
            mErrorCode = UploadErrorCode.getErrorCode(client.getErroType());
            return false;
        }
        JsonBaseModel jsonBaseModel;
        try {
            jsonBaseModel = JsonParse.dispatch(DataRequestType.DATA_REQUEST_TYPE_POST_META_INFO, netData);
            logUploader.appendLog(TAG + "beginMetaData result =" + jsonBaseModel.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            mErrorCode = 207;
            return false;
        }

        String code = jsonBaseModel.getCode();
        // Q00401 is matched ignoring case, while A00000 must match exactly.
        if (!TextUtils.isEmpty(code) && code.equalsIgnoreCase("Q00401")) {
            mErrorCode = 209;
            return false;
        } else if (code != null && !TextUtils.isEmpty(code) && code.equals("A00000")) {
            // Cancellation is checked only after the server has accepted the request, so a
            // cancelled item returns false with 105 even though the call succeeded.
            if (isCancelled()) {
                mErrorCode = 105;
                return false;
            } else {
                // 1 + 1 = 2. The picture weight is not added here or in the block progress; it
                // only enters the sums from notify-completed on.
                mCurrentItem.setCurrentPercent(PERCENT_VIDEO_FILE_ID + PERCENT_META_DATA);
                mCurrentItem.setFinishedMetaData(true);
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mUploadDelegate.didFinishMetaData(mCurrentItem);
                    }
                });
                return true;
            }
        } else {
            mErrorCode = 207;
            return false;
        }
    }

    /**
     * Tells the server the file id is complete. Unlike the other steps it reads the response's
     * data field, not its code, and accepts A00000 exactly or A00012 in any case.
     */
    private boolean beginNotifyCompleted() {
        RequestParams params = UploadUtils.getFinishNewUpload(mCurrentItem.getFileId(), mUid, mAuthToken);
        HttpSyncClient client = new HttpSyncClient();
        String netData = null;
        try {
            netData = HttpTask.startSyncRequest(client, params);
            logUploader.appendLog(TAG + "beginNotifyCompleted result=" + netData);
        } catch (IllegalArgumentException e) {
            mErrorCode = 102;
            return false;
        }

        if (TextUtils.isEmpty(netData)) {
            mErrorCode = UploadErrorCode.getErrorCode(client.getErroType());
            return false;
        } else {
            JsonBaseModel jsonBaseModel = null;

            try {
                jsonBaseModel = JsonParse.dispatch(DataRequestType.DATA_REQUEST_TYPE_UPLOAD_FINISH, netData);
            } catch (JSONException e) {
                e.printStackTrace();
                mErrorCode = 207;
                return false;
            }
            String data = (String) jsonBaseModel.getData();
            // Since && binds tighter than ||, this fails when data is null or empty, or when it is
            // neither accepted code.
            if (data == null || TextUtils.isEmpty(data) || !"A00000".equals(data) && !"A00012".equalsIgnoreCase(data)) {
                mErrorCode = 207;
                return false;
            } else if (isCancelled()) {
                mErrorCode = 105;
                return false;
            } else {
                // 1 + 1 + 2 + 94 + 1 = 99 percent.
                mCurrentItem.setCurrentPercent(PERCENT_VIDEO_FILE_ID + PERCENT_META_DATA + PERCENT_UPLOAD_PICTURE + PERCENT_BLOCK_MODEL + PERCENT_NOTIFY_COMPLETED);
                mCurrentItem.setFinishedNotifyCompleted(true);
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mUploadDelegate.didProgressBlockModel(mCurrentItem);
                        mUploadDelegate.didFinishNotifyCompleted(mCurrentItem);
                    }
                });
                return true;
            }
        }
    }

    /**
     * Makes no request. It sets the percent to 100, the sum of all six weights, marks the step
     * finished, posts progress and completion, and returns true.
     */
    @SuppressWarnings("UnusedParameters")
    private boolean beginNotifyPaopao(String deviceId, String qiyiClientDeviceId, UploadSimpleData simpleData) {
        mCurrentItem.setCurrentPercent(PERCENT_VIDEO_FILE_ID + PERCENT_META_DATA + PERCENT_UPLOAD_PICTURE + PERCENT_BLOCK_MODEL + PERCENT_NOTIFY_COMPLETED + PERCENT_NOTIFY_PAOPAO_COMPLETED);
        mCurrentItem.setFinishNotifyPaopao(true);
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mUploadDelegate.didProgressBlockModel(mCurrentItem);
                mUploadDelegate.didFinishNotifyPaopaoCompleted(mCurrentItem);
            }
        });
        return true;
    }

    /**
     * Asks for a new file id and upload URL, sending the video size and the cover size with the
     * type "jpg". On success it stores the file id, picture file id and upload URL on the item and
     * sets the percent to 1; A00018 (any case) or A00001 gives 205.
     */
    private boolean beginUploadFileId() {
        // The cover size is refreshed only when a cover path is set; otherwise the item's stored
        // picture size is sent.
        if (!TextUtils.isEmpty(mCurrentItem.getVideoCoverPath())) {
            mCurrentItem.setPicFileSize(FileUtils.getFileSize(mCurrentItem.getVideoCoverPath()));
        }
        RequestParams params = UploadUtils.getNewUploadFileId(mCurrentItem.getVideoFileSize(), mAuthToken, "jpg", mCurrentItem.getPicFileSize(), mOpTOken, mUid);
        HttpSyncClient client = new HttpSyncClient();
        String netData;
        try {
            netData = HttpTask.startSyncRequest(client, params);
        } catch (IllegalArgumentException e) {
            mErrorCode = 102;
            return false;
        }
        if (TextUtils.isEmpty(netData)) {
            mErrorCode = UploadErrorCode.getErrorCode(client.getErroType());
            return false;
        }
        JsonBaseModel jsonBaseModel;
        try {
            jsonBaseModel = JsonParse.dispatch(DataRequestType.DATA_REQUEST_TYPE_UPLOAD_FILE_ID, netData);
        } catch (JSONException e) {
            e.printStackTrace();
            mErrorCode = 207;
            return false;
        }
        String code = jsonBaseModel.getCode();
        if (code.equalsIgnoreCase("A00018") || code.equals("A00001")) {
            mErrorCode = 205;
            return false;
        }
        FileIdResponse fileIdResponse = (FileIdResponse) jsonBaseModel.getData();
        // Both a file id and an upload URL are required, because beginBlockUpload posts to that
        // URL and every piece response is matched against that id.
        if (fileIdResponse != null && !TextUtils.isEmpty(fileIdResponse.getFileId()) && !TextUtils.isEmpty(fileIdResponse.getUploadUrl())) {
            mCurrentItem.setQcUploadUrl(fileIdResponse.getUploadUrl());
            LogUtils.logi(TAG, "获取到奇传的host地址为：" + mCurrentItem.getQcUploadUrl());
            mCurrentItem.setFileId(fileIdResponse.getFileId());
            mCurrentItem.setPicFileId(fileIdResponse.getPicFileId());
            mCurrentItem.setFinishedVideoFileId(true);
            mCurrentItem.setCurrentPercent(PERCENT_VIDEO_FILE_ID);
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mUploadDelegate.didFinishVideoFileId(mCurrentItem);
                }
            });
            return true;
        }
        mErrorCode = 207;
        return false;
    }

    /**
     * Returns false without any delegate callback, since a missing delegate or item leaves nothing
     * to report to.
     */
    private boolean checkNotNull() {
        if (mCurrentItem == null) {
            LogUtils.loge(TAG, "UploadTaskInteractor mCurrentItem == null");
            return false;
        } else if (mUploadDelegate == null) {
            LogUtils.loge(TAG, "UploadTaskInteractor mUploadDelegate == null");
            return false;
        } else if (mContext == null) {
            LogUtils.loge(TAG, "UploadTaskInteractor mContext == null");
            return false;
        } else {
            return true;
        }

    }

    /**
     * Sets 210 when NetUtils reports status 3, and 104 when external storage is not mounted or the
     * media path is not a file.
     */
    private boolean checkParams() {
        if (NetUtils.getNetStatues(mContext) == 3) {
            mErrorCode = 210;
            return false;
        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mErrorCode = 104;
            return false;
        } else if (!FileUtils.isFile(mCurrentItem.getUploadMediaPath())) {
            mErrorCode = 104;
            return false;
        }
        return true;
    }

    /**
     * A null item or status 3 counts as cancelled. As a side effect it sets mErrorCode to 105, so
     * whichever error callback run() posts next reports 105.
     */
    private boolean isCancelled() {
        if (mCurrentItem == null || mCurrentItem.getStatus() == 3) {
            mErrorCode = 105;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Blocking form of pieceUploadWithOkhttp, called from a piece's failure handler. It applies
     * the same checks and the same acceptance rule, returning a boolean instead of calling a
     * listener.
     */
    private boolean pieceUploadSyncRetry(OkHttpClient client, Request.Builder builder, final long start, final long end) {
        String filePath = mCurrentItem.getUploadMediaPath();
        if (!FileUtils.isFile(filePath)) {
            return false;
        }
        // Ranges are inclusive, so [0, 512000] gives 512,001 bytes. The server must echo exactly
        // this many as accepted.
        int blockSize = (int) (end - start + 1);
        Request.Builder tmpbuilder = updateOkttpRequest(builder, filePath, start, end, blockSize,
                mCurrentItem.getFileId(), mCurrentItem.getVideoFileSize());
        if (tmpbuilder == null) {
            return false;
        }

        if (!NetUtils.isNetworkAvailable(mContext)) {
            return false;
        }

        try {
            Response response = client.newCall(tmpbuilder.build()).execute();
            if (response.body() == null) {
                return false;
            }
            String responseStr = response.body().string();
            try {
                JsonBaseModel jsonBaseModel = JsonParse.dispatch(
                        DataRequestType.DATA_REQUEST_TYPE_POST_FILE_PIECES, responseStr);
                if (jsonBaseModel == null) {
                    return false;
                }
                FilePieceResponse filePieceResponse = (FilePieceResponse) jsonBaseModel.getData();
                // A reply naming a different file id, or acknowledging fewer bytes than were sent,
                // is treated as a failed piece.
                if (filePieceResponse == null ||
                        !mCurrentItem.getFileId().equals(filePieceResponse.getFileId()) ||
                        blockSize != filePieceResponse.getFileRangeAccept()) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Sends one piece asynchronously and calls the listener exactly once. When a check fails
     * before the call is queued, onFail runs on the caller's thread, so its retry sleeps happen
     * inside the piecesUpload loop.
     */
    private void pieceUploadWithOkhttp(OkHttpClient client, Request.Builder builder, final long start, final long end, final PieceUploadListener pieceUploadListener) {
        String filePath = mCurrentItem.getUploadMediaPath();
        if (!FileUtils.isFile(filePath)) {
            pieceUploadListener.onFail(start, end);
            return;
        }
        final int blockSize = (int) (end - start + 1);
        Request.Builder tmpbuilder = updateOkttpRequest(builder, filePath, start, end, blockSize, mCurrentItem
                .getFileId(), mCurrentItem.getVideoFileSize());

        if (tmpbuilder == null) {
            pieceUploadListener.onFail(start, end);
            return;
        }

        if (!NetUtils.isNetworkAvailable(mContext)) {
            pieceUploadListener.onFail(start, end);
            return;
        }

        try {
            client.newCall(tmpbuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pieceUploadListener.onFail(start, end);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The HTTP status is not checked; success is judged only from the parsed body.
                    if (response.body() == null) {
                        pieceUploadListener.onFail(start, end);
                    } else {
                        String responseStr = response.body().string();

                        try {
                            JsonBaseModel jsonBaseModel = JsonParse.dispatch(
                                    DataRequestType.DATA_REQUEST_TYPE_POST_FILE_PIECES, responseStr);
                            if (jsonBaseModel == null) {
                                pieceUploadListener.onFail(start, end);
                            } else {
                                FilePieceResponse filePieceResponse = (FilePieceResponse) jsonBaseModel.getData();
                                if (filePieceResponse == null ||
                                        !mCurrentItem.getFileId().equals(filePieceResponse.getFileId()) ||
                                        blockSize != filePieceResponse.getFileRangeAccept()) {
                                    pieceUploadListener.onFail(start, end);
                                } else {
                                    pieceUploadListener.onSuccess();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pieceUploadListener.onFail(start, end);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            pieceUploadListener.onFail(start, end);
        }
    }

    // Sends up to CONCURRENT_PIECES_COUNT pieces at once; the next batch is started from the
    // success callback once that many pieces have completed.
    private void piecesUpload(final OkHttpClient client, final Request.Builder builder, final int blockSize, long start, final long end, final UploadListener finishListener) {
        long tmpEnd;
        // CONCURRENT_PIECES_COUNT * MAX_BLOCK_SIZE is 25,600,000, which fits in an int. A full
        // batch spans start to start + 25,600,000 inclusive (25,600,001 bytes). That splits into
        // 49 pieces of 512,001 bytes plus one of 511,952, which is the 50 the modulo check in
        // onSuccess waits for. The last batch is clamped to end.
        if (start + CONCURRENT_PIECES_COUNT * MAX_BLOCK_SIZE < end) {
            tmpEnd = start + CONCURRENT_PIECES_COUNT * MAX_BLOCK_SIZE;
        } else {
            tmpEnd = end;
        }

        long tmpStart = start;
        // Example for a 26,000,000-byte file from offset 0: the first batch ends at 25,600,000 and
        // sends 50 pieces. When the 50th succeeds, the next call covers 25,600,001 to 25,999,999,
        // a single 399,999-byte piece, for a total of 51.
        long tmpEnd2 = tmpStart + MAX_BLOCK_SIZE <= tmpEnd ? tmpStart + MAX_BLOCK_SIZE : tmpEnd;

        while (tmpStart <= tmpEnd) {
            // Captures this batch's end, so the success callback that triggers the next batch
            // starts it at endtmp + 1.
            final long endtmp = tmpEnd;
            final long startT = tmpStart;
            final long endT2 = tmpEnd2;
            pieceUploadWithOkhttp(client, builder, startT, endT2, new PieceUploadListener() {
                @Override
                public void onFail(long start, long end) {
                    boolean retryResult = false;
                    for (int i = 0; i < RETRY_TIME; i++) {
                        try {
                            // An interrupted sleep is only logged, and the retry goes ahead at
                            // once.
                            Thread.sleep(2000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (blockUploadFailed.get()) {
                            return;
                        }
                        retryResult = pieceUploadSyncRetry(client, builder, start, end);
                        if (retryResult) {
                            LogUtils.logd(TAG, "pieceUploadSyncRetry success, with retry " + (i + 1) + " time");
                            break;
                        }
                    }

                    // A piece that succeeds on retry is counted like a normal success, unless
                    // another piece has already ended the block step in the meantime.
                    if (retryResult && !blockUploadFailed.get()) {
                        onSuccess();
                        LogUtils.logd(TAG, "pieceUploadSyncRetry success from piece" + start + " to " + end);
                    } else {
                        // Only the first piece to flip the flag cancels the calls and reports
                        // onFail; later failures return silently.
                        if (!blockUploadFailed.compareAndSet(false, true)) {
                            return;
                        }
                        // This cancels every queued and running call on this client. Their
                        // onFailure handlers enter onFail, sleep once, see the flag and return.
                        client.dispatcher().cancelAll();
                        LogUtils.loge(TAG, "pieceUploadSyncRetry failed from piece" + start + " to " + end);
                        finishListener.onFail();
                    }
                }

                @Override
                public void onSuccess() {
                    // The update, progress post and snapshot all happen under the lock, so
                    // progress always reflects a distinct count.
                    lock.lock();
                    pieceResultCount++;
                    int percent;
                    // Integer arithmetic: with 51 pieces and 25 done, 25 * 94 / 51 = 46, plus 2
                    // gives 48. All 51 done gives 96.
                    percent = pieceResultCount * PERCENT_BLOCK_MODEL / blockSize + PERCENT_VIDEO_FILE_ID + PERCENT_META_DATA;
                    mCurrentItem.setCurrentPercent(percent);
                    mMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            mUploadDelegate.didProgressBlockModel(mCurrentItem);
                        }
                    });
                    // The snapshot is taken before unlocking, so the batch and finish decisions
                    // below use this callback's own count, not a later one.
                    final int doneCount = pieceResultCount;
                    lock.unlock();
                    // With 51 pieces, the callback holding 51 finishes the step and the one
                    // holding 50 starts the second batch. When the total is a multiple of 50, the
                    // last multiple takes this branch instead of starting an empty batch.
                    if (doneCount == blockSize) {
                        mCurrentItem.setFinishedBlockModel(true);
                        mMainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                mUploadDelegate.didFinishBlockModel(mCurrentItem);
                            }
                        });
                        finishListener.onSuccess();
                    } else {
                        LogUtils.loge(TAG, "" + doneCount);
                        // A batch starts only after the previous one is fully counted, so a count
                        // of 50k means batches 1 to k are done.
                        if (doneCount % CONCURRENT_PIECES_COUNT == 0) {
                            // The next batch is started from a callback thread rather than a loop,
                            // so the stack does not grow across batches.
                            piecesUpload(client, builder, blockSize, endtmp + 1, end, finishListener);
                        }
                    }
                }
            });
            // Ranges are inclusive, so the next piece starts one past the previous end. The clamps
            // keep the last piece ending at tmpEnd, and a start past tmpEnd ends the loop.
            tmpStart = endT2 + 1;
            tmpEnd2 = tmpStart + MAX_BLOCK_SIZE <= tmpEnd ? tmpStart + MAX_BLOCK_SIZE : tmpEnd;
            if (tmpEnd2 > tmpEnd) tmpEnd2 = tmpEnd;
            if (tmpStart > tmpEnd) break;
        }
    }

    /**
     * Reads exactly blockSize bytes starting at start. It puts them on a copy of the given builder
     * as a POST body with file_id, file_size and range headers, and returns that copy. It
     * returns null when the file can't be opened or a read comes up short, and callers treat null
     * as a failed piece.
     */
    private Request.Builder updateOkttpRequest(Request.Builder builder, String filePath, long start, long end, int blockSize, String fileId, long fileSize) {
        FileInputStream inputStream = null;
        RequestBody body = null;
        byte[] buff = null;
        try {
            try {
                inputStream = new FileInputStream(filePath);
                // The stream is positioned at the piece's first byte before the single read below.
                inputStream.skip(start);
                buff = new byte[blockSize];
                if (inputStream.read(buff) != blockSize) {
                    buff = null;
                }
            } catch (FileNotFoundException e) {
                LogUtils.loge(TAG, "error = " + e);
            } catch (IOException e) {
                LogUtils.loge(TAG, "error = " + e);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils.loge(TAG, "error = " + e);
                }
            }
        }

        if (buff != null) {
            builder = builder.build().newBuilder();
            // The header carries the inclusive range, for example "0-512000" for the first full
            // piece.
            String range = start + "-" + end;
            // Removing before adding keeps exactly one value for each per-piece header on the
            // copy.
            builder.removeHeader("file_id");
            builder.addHeader("file_id", fileId);
            builder.removeHeader("file_size");
            builder.addHeader("file_size", String.valueOf(fileSize));
            builder.removeHeader("range");
            builder.addHeader("range", range);
            body = RequestBody.create(MediaType.parse("application/octet-stream"), buff);
            builder.post(body);
        } else {
            builder = null;
        }
        return builder;
    }

    /**
     * Uploads the cover under picFileId and stores the returned upload URL and an optional share
     * URL, which defaults to an empty string. A missing cover file gives 104, a rejected request
     * 102, and a parse failure or empty upload URL 207.
     */
    private boolean uploadPicFile(String picFileId, String coverPath) {
        // An item without a cover has no picture to send, so the step passes.
        if (TextUtils.isEmpty(coverPath)) {
            return true;
        }
        if (!FileUtils.isFile(coverPath)) {
            mErrorCode = 104;
            return false;
        }
        RequestParams params = UploadUtils.getUploadPicParams(picFileId, coverPath, mUid, mAuthToken);
        HttpSyncClient client = new HttpSyncClient();
        String netData;
        try {
            netData = HttpTask.startSyncRequest(client, params);
            logUploader.appendLog(TAG + "uploadPicFile result =" + netData);
        } catch (IllegalArgumentException e) {
            mErrorCode = 102;
            return false;
        }
        if (TextUtils.isEmpty(netData)) {
            mErrorCode = UploadErrorCode.getErrorCode(client.getErroType());
            return false;
        }
        JsonBaseModel jsonBaseModel;
        try {
            jsonBaseModel = JsonParse.dispatch(DataRequestType.DATA_REQUEST_TYPE_UPLOAD_PIC, netData);
        } catch (JSONException e) {
            e.printStackTrace();
            mErrorCode = 207;
            return false;
        }
        // Data is read as an array whose first element is the upload URL and whose optional second
        // element is the share URL.
        String[] urls = (String[]) jsonBaseModel.getData();
        String uploadUrl = null;
        String shareUrl = "";
        if (urls != null) {
            uploadUrl = urls[0];
            if (urls.length > 1) {
                shareUrl = urls[1];
            }
        }
        if (TextUtils.isEmpty(uploadUrl)) {
            mErrorCode = 207;
            return false;
        }
        mCurrentItem.setFinishedUploadPicture(true);
        mCurrentItem.setPicUpoadUrl(uploadUrl);
        mCurrentItem.setPicShareUrl(shareUrl);
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mUploadDelegate.didFinishUploadPicture(mCurrentItem);
            }
        });
        return true;
    }

    /**
     * Returns a result object instead of a boolean. It sets 102 on a rejected request, 202 on an
     * empty reply and 203 on a parse failure; success is decided by
     * JsonUtils.parsePaoPaoAccessToken.
     */
    public AccessTokenResult getPaoPaoAccessToken(String authToken, String deviceId, int sourceType, String atoken) {
        AccessTokenResult result = new AccessTokenResult();

        RequestParams accessRequestParams = UploadUtils.getAccessTokenParams(authToken, deviceId, sourceType, atoken);
        HttpSyncClient client = new HttpSyncClient();
        String netData;
        try {
            netData = HttpTask.startSyncRequest(client, accessRequestParams);
        } catch (IllegalArgumentException e) {
            mErrorCode = 102;
            result.setErrorCode(102);
            return result;
        }
        LogUtils.logd("getPaoPaoAccessToken netData empty = " + TextUtils.isEmpty(netData));
        if (TextUtils.isEmpty(netData)) {
            LogUtils.loge("getPaoPaoAccessToken netData empty");
            // run() copies the result's code into mErrorCode, so the 202 set on the result below
            // replaces this mapped value before any callback reads it.
            mErrorCode = UploadErrorCode.getErrorCode(client.getErroType());
            result.setErrorCode(202);
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(netData);
            JsonUtils.parsePaoPaoAccessToken(jsonObject, result);
            LogUtils.logd("getPaoPaoAccessToken isSuccess = " + result.isSuccess());
            // The result is returned whether or not parsing marked it successful; run() checks
            // isSuccess.
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.setErrorCode(203);
        LogUtils.loge("getPaoPaoAccessToken exception");
        return result;
    }

    /**
     * Drives the steps in a fixed order on the calling worker thread. Each step runs only when its
     * flag is unset, and each is followed by a failure check and a cancellation check that report
     * through the delegate and stop.
     */
    @Override
    public void run() {
        LogUtils.logd(TAG, "large task start upload");
        // Returns without any callback, since the delegate or item may be the missing field.
        if (!checkNotNull()) return;

        logUploader.appendLog(TAG + ": LargeTaskInteractor begin, " + mCurrentItem.toString());
        boolean result = checkParams();
        final long beginUploadTime;
        final long startTime = System.currentTimeMillis();

        // The start error reports the code from checkParams, or 105 if the item is cancelled.
        if (!result || isCancelled()) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mUploadDelegate.didErrorWhenStartUploadModel(mCurrentItem, mErrorCode);
                }
            });
            return;
        }

        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mUploadDelegate.didStartUploadModel(mCurrentItem);
            }
        });

        LogUtils.logd(TAG, "large task upload fileId");
        // On a resumed run this step is skipped, and result keeps checkParams' true.
        if (!mCurrentItem.isFinishedVideoFileId()) {

            LogUtils.loge(TAG, "first step: get VideoFileId");

            String authToken = mAuthToken;
            // mUid must parse as a long here; a non-numeric uid throws NumberFormatException out
            // of run(). A uid above 1E10 is sent with no auth token.
            if (mUid != null && Long.parseLong(mUid) > 1E10) {
                authToken = null;
            }
            final AccessTokenResult accessResult = getPaoPaoAccessToken(
                    authToken,
                    mCurrentItem.getDeviceId(),
                    mCurrentItem.getSourceType().getValue(),
                    mAtoken
            );
            logUploader.appendLog(TAG + ": getPaoPaoAccessToken accessResult =" + accessResult.toString());
            if (!accessResult.isSuccess()) {
                mErrorCode = accessResult.getErrorCode();
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mUploadDelegate.didErrorWhenVideoFileId(mCurrentItem, mErrorCode);
                    }
                });
                LogUtils.loge(TAG, " getRefreshQichuanToken error = " + mErrorCode);
                return;
            }
            LogUtils.logd(TAG, " getRefreshQichuanToken mOpTOken refreshed");
            // The token is kept both on the item and in the field, so later runs that skip this
            // step reload it before the metadata step.
            mOpTOken = accessResult.getAccessToken();
            mCurrentItem.setOpToken(accessResult.getAccessToken());
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mUploadDelegate.didRefreshOpToken(accessResult.getAccessToken());
                }
            });

            result = beginUploadFileId();
            final long curTime = System.currentTimeMillis();
            // Total time is always measured from this run's start and is overwritten after each
            // step.
            mCurrentItem.setUploadTotalTime(curTime - startTime);
        }
        if (!result) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.loge(TAG, "first step: beginUploadFileId fail, and didErrorWhenVideoFileId, mErrorCode: " + mErrorCode);
                    mUploadDelegate.didErrorWhenVideoFileId(mCurrentItem, mErrorCode);
                }
            });
            return;
        } else if (isCancelled()) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mUploadDelegate.didErrorWhenMetaData(mCurrentItem, mErrorCode);
                }
            });
            return;
        }

        LogUtils.logd(TAG, "large task upload picture");
        if (!mCurrentItem.isFinishedUploadPicture()) {
            LogUtils.loge(TAG, "second step: uploadPicFile");
            result = uploadPicFile(mCurrentItem.getPicFileId(), mCurrentItem.getVideoCoverPath());
            final long curTime = System.currentTimeMillis();
            mCurrentItem.setUploadTotalTime(curTime - startTime);
            logUploader.appendLog(TAG + ": uploadPicFile isSuccess =" + result);
        }

        if (!result) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.loge(TAG, "second step: uploadPicFile fail, and didErrorWhenUploadPicture, mErrorCode: " + mErrorCode);
                    mUploadDelegate.didErrorWhenUploadPicture(mCurrentItem, mErrorCode);
                }
            });
            // Clearing the file-id flag makes the next run fetch a new file id and upload URL
            // before retrying the picture.
            mCurrentItem.setFinishedVideoFileId(false);
            return;
        } else if (isCancelled()) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mUploadDelegate.didErrorWhenMetaData(mCurrentItem, mErrorCode);
                }
            });
            return;
        }

        LogUtils.logd(TAG, "large task upload meta");
        if (!mCurrentItem.isFinishedMetaData()) {
            LogUtils.loge(TAG, "third step: beginMetaData");
            mOpTOken = mCurrentItem.getOpToken();
            result = beginMetaData();
            final long curTime = System.currentTimeMillis();
            mCurrentItem.setUploadTotalTime(curTime - startTime);
            logUploader.appendLog(TAG + ": beginMetaData isSuccess =" + result);
        }

        if (!result) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.loge(TAG, "third step: beginMetaData fail and didErrorWhenMetaData, mErrorCode: " + mErrorCode);
                    mUploadDelegate.didErrorWhenMetaData(mCurrentItem, mErrorCode);
                }
            });
            // A metadata failure clears both earlier flags, so the next run restarts from the file
            // id.
            mCurrentItem.setFinishedVideoFileId(false);
            mCurrentItem.setFinishedUploadPicture(false);
            return;
        } else if (isCancelled()) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mUploadDelegate.didErrorWhenBlockModel(mCurrentItem, mErrorCode);
                }
            });
            return;
        }

        LogUtils.logd(TAG, "large task upload video");
        // Start time of the block step alone, used only for the upload speed.
        beginUploadTime = System.currentTimeMillis();
        mCurrentItem.setMaxBlockSize(512);
        mCurrentItem.setMinBlockSize(512);
        // After a block upload these callbacks run on an OkHttp thread. run() itself returns right
        // after beginBlockUpload queues the first batch. When the blocks are already finished,
        // onSuccess runs here.
        final UploadListener blockListener = new UploadListener() {
                @Override
                public void onSuccess() {
                    final long curTime = System.currentTimeMillis();
                    mCurrentItem.setUploadTotalTime(curTime - startTime);
                    // Bytes per millisecond: for example, 26,000,000 bytes in 13,000 ms gives
                    // 2,000. Math.max avoids a zero divisor when the block step was skipped and
                    // almost no time has passed.
                    mCurrentItem.setUploadSpeed(mCurrentItem.getVideoFileSize() / Math.max(1L, curTime - beginUploadTime));
                    LogUtils.logd(TAG, "all blocks is uploaded, use time :" + (curTime - beginUploadTime) / SYSTEM_TIME_INTERVAL);
                    if (isCancelled()) {
                        mMainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                mUploadDelegate.didErrorWhenNotifyCompleted(mCurrentItem, mErrorCode);
                            }
                        });
                        return;
                    }

                    logUploader.appendLog(TAG + ": beginBlockUpload isSuccess= true");

                    // A notify finished in an earlier run passes, like the skipped steps in run().
                    boolean result = true;
                    if (!mCurrentItem.isFinishedNotifyCompleted()) {
                        LogUtils.loge(TAG, "fifth step: beginNotifyCompleted");
                        result = beginNotifyCompleted();
                        final long curTime1 = System.currentTimeMillis();
                        mCurrentItem.setUploadTotalTime(curTime1 - startTime);
                    }

                    logUploader.appendLog(TAG + ": notifyuploadResult isSuccess=" + result);
                    if (!result) {
                        mMainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.loge(TAG, "fifth step: beginNotifyCompleted fail and didErrorWhenNotifyCompleted, mErrorCode: " + mErrorCode);
                                mUploadDelegate.didErrorWhenNotifyCompleted(mCurrentItem, mErrorCode);
                            }
                        });
                        return;
                    } else if (isCancelled()) {
                        mMainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                mUploadDelegate.didErrorWhenNotifyCompleted(mCurrentItem, mErrorCode);
                            }
                        });
                        return;
                    }

                    // Only a true result from beginNotifyPaopao in this call leads to
                    // didFinishUploadModel.
                    boolean notify_paopao_result = false;
                    if (!mCurrentItem.isFinishNotifyPaopao()) {
                        LogUtils.loge(TAG, "sixth step: beginNotifyPaopao");
                        notify_paopao_result = beginNotifyPaopao(mDeviceId, mQiyiClientDeviceId, mCurrentItem);
                    }

                    if (!notify_paopao_result) {
                        LogUtils.loge(TAG, "sixth step: beginNotifyPaopao fail setFinishNotifyPaopao");
                        mCurrentItem.setFinishNotifyPaopao(false);
                    } else {
                        mMainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.loge(TAG, "seventh step: finish the upload and didFinishUploadModel");
                                mUploadDelegate.didFinishUploadModel(mCurrentItem);
                            }
                        });
                        logUploader.appendLog(TAG + ": upload complete");
                    }
                }

                @Override
                public void onFail() {
                    logUploader.appendLog(TAG + ": beginBlockUpload isSuccess= false");
                    mMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.loge(TAG, "fourth step: beginBlockUpload fail and didErrorWhenBlockModel, mErrorCode: " + mErrorCode);
                            mUploadDelegate.didErrorWhenBlockModel(mCurrentItem, mErrorCode);
                        }
                    });
                }
        };
        // If every piece was already confirmed in an earlier run, onSuccess runs on this thread
        // and the remaining steps finish before run() returns.
        if (!mCurrentItem.isFinishedBlockModel()) {
            LogUtils.loge(TAG, "fourth step: beginBlockUpload");
            beginBlockUpload(blockListener);
        } else {
            blockListener.onSuccess();
        }
    }

}
