/*
 * Runs one small-file upload end to end and reports back to an UploadDelegate. run checks its
 * fields, posts the first half of the progress, calls cloudUploadSmallFile, stores the result and
 * an upload speed on the task, sends a pingback, and then posts either a finish or an error
 * callback. For video, cloudUploadSmallFile fetches an access token, uploads the file, uploads a
 * cover image (generating a default one when none exists) and, unless the source is feed,
 * registers the upload with the PaoPao service; other file types need a single upload. Each upload
 * POSTs the whole file to a URL obtained from UploadUtils, with one retry when edge upload is on.
 * Step progress is mapped onto the range 50 to 100.
 */
package com.iqiyi.homeai.sdk.cloud.upload.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.homeai.sdk.cloud.upload.api.consts.UploadErrorCode;
import com.iqiyi.homeai.sdk.cloud.upload.api.consts.UploadFileType;
import com.iqiyi.homeai.sdk.cloud.upload.api.consts.UploadSourceType;
import com.iqiyi.homeai.sdk.cloud.upload.api.entity.UploadSimpleData;
import com.iqiyi.homeai.sdk.cloud.upload.api.entity.UploadSimpleResult;
import com.iqiyi.homeai.sdk.cloud.upload.data.PingbackParams;
import com.iqiyi.homeai.sdk.cloud.upload.http.HttpSyncClient;
import com.iqiyi.homeai.sdk.cloud.upload.http.HttpTask;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.AccessTokenResult;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.RequestParams;
import com.iqiyi.homeai.sdk.cloud.upload.listener.CloudUploadProgressListener;
import com.iqiyi.homeai.sdk.cloud.upload.service.interfaces.UploadDelegate;
import com.iqiyi.homeai.sdk.cloud.upload.util.FileSizeUtil;
import com.iqiyi.homeai.sdk.cloud.upload.util.FileUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.JsonUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.LogUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.NetUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.UploadPingback;
import com.iqiyi.homeai.sdk.cloud.upload.util.UploadUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.diagnose.LogUploader;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallTaskInteractor extends AbstractInteractor {

    private static final String TAG = "SmallTaskInteractor";

    private Context mContext;
    private UploadSimpleData mUploadData;
    /**
     * Kept in a field rather than a local because the error Runnable posted at the end of run
     * reads it when that Runnable runs.
     */
    private int mErrorCode;
    private UploadDelegate mUploadDelegate;
    /**
     * Tagged with the task's user id in the constructor; cloudUploadSmallFile appends the result
     * of each step to it.
     */
    private LogUploader logUploader;

    /**
     * constructor
     *
     * @param mContext        SDK run env
     * @param mUploadData     upload the entity class of the file information
     * @param mUploadDelegate The interface to complete the task to the caller
     */
    public SmallTaskInteractor(Context mContext, UploadSimpleData mUploadData, UploadDelegate mUploadDelegate) {
        this.mContext = mContext;
        this.mUploadData = mUploadData;
        this.mUploadDelegate = mUploadDelegate;
        logUploader = LogUploader.getInstance(mContext).setUID(String.valueOf(mUploadData.getUserId()));
    }


    private boolean checkNotNull() {
        // When any of these is null, run does nothing at all, not even an error callback.
        if (mContext == null || mUploadData == null || mUploadDelegate == null) {
            return false;
        }
        return true;
    }


    /**
     * Register to paopao
     */
    public static boolean registerPaoPaoFileSimple(UploadSimpleData uploadData, UploadSimpleResult uploadResult, UploadSimpleResult uploadCoverData, String authCookie) {
        boolean isSuccess = false;
        // Returns false without throwing on null params, an empty response, unparsable JSON or any
        // exception; otherwise it returns the flag parsed by JsonUtils.
        RequestParams params = UploadUtils.getRegisterPaoPaoParams(uploadData, uploadResult, uploadCoverData, authCookie);
        if (params == null) {
            LogUtils.loge("registerPaoPaoFileSimple getUploadUrl error");
            return isSuccess;
        }

        HttpSyncClient client = new HttpSyncClient();
        String netData = null;
        try {
            netData = HttpTask.startSyncRequest(client, params);
            if (TextUtils.isEmpty(netData)) {
                LogUtils.loge("registerPaoPaoFileSimple netData empty");
                return isSuccess;
            }
            try {
                JSONObject json = new JSONObject(netData);
                isSuccess = JsonUtils.parsePaoPaoRegisiterFile(json);
                LogUtils.logd("registerPaoPaoFileSimple result = " + isSuccess);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }


    private void setProgress(int percent) {
        // The percent is stored on the task first, and the posted delegate callback then reads it
        // from that same task object.
        mUploadData.setCurrentPercent(percent);
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mUploadDelegate.didProgressBlockModel(mUploadData);
            }
        });
    }

    private void taskFinished() {
        // Only posts the delegate callback; the delegate sets the final status.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mUploadDelegate.didFinishUploadModel(mUploadData);
            }
        });
    }

    /**
     * Progress_callback
     */
    private static void updateProgress(int step, int totalStep, CloudUploadProgressListener callback) {
        LogUtils.logd("updateProgress currentStep = " + step + " totalStep = " + totalStep);
        // A zero total reports nothing. A step at or past the total is clamped to total minus one,
        // so this never reports completion: with a total of 4, step 4 is reported as 3.
        if (totalStep != 0) {
            if (step >= totalStep) {
                step = totalStep - 1;
            }

            if (callback != null) {
                callback.onProgress(step, totalStep);
            }
        }
    }

    /**
     * Upload small files
     */
    public static UploadSimpleResult uploadSmallFileSimple(String filePath, String fileType, UploadSimpleData uploadData, UploadFileType fileTypeId, String accessToken, boolean isEdgeUpload) {
        UploadSimpleResult uploadResult = null;
        int i = 2;
        // With isEdgeUpload false there is a single call, with isLastFresh false. With it true,
        // the first call passes isLastFresh true and, only if it failed, the second passes false.
        // The result returned is always the one from the last call made.
        boolean isLastFresh = isEdgeUpload;
        // at most two attempts; the second one only follows a failed edge upload attempt
        while (i != 0) {
            i--;
            LogUtils.logd(TAG, "start uploadSmallFileSimpleTryEdgeupload, time is " + System.currentTimeMillis());

            uploadResult = uploadSmallFileSimpleTryEdgeupload(filePath, fileType, uploadData, fileTypeId, accessToken, isLastFresh, isEdgeUpload);

            LogUtils.logd(TAG, "end uploadSmallFileSimpleTryEdgeupload, time is " + System.currentTimeMillis());
            // The helper returns a new object on every path, so uploadResult is never null when it
            // is checked here.
            if (!isLastFresh || uploadResult.isSuccess()) {
                break;
            }
            isLastFresh = false;
        }
        return uploadResult;
    }

    private static UploadSimpleResult uploadSmallFileSimpleTryEdgeupload(String filePath, String fileType,
                                                                         UploadSimpleData uploadData,
                                                                         UploadFileType fileTypeId, String accessToken, boolean isLastFresh, boolean isEdgeUpload) {
        UploadSimpleResult uploadResult = new UploadSimpleResult();
        uploadResult.setFilePath(filePath);

        // The returned string is used as the POST URL, and isLastFresh and isEdgeUpload reach only
        // this lookup. The lookup runs before the file check below, so a missing file still costs
        // that request; both failures give 102.
        String uploadId = UploadUtils.getUploadSimpleUrl(filePath, fileType, uploadData, fileTypeId, accessToken, isLastFresh, isEdgeUpload);
        if (TextUtils.isEmpty(uploadId)) {
            LogUtils.loge("uploadSmallFileSimple getUploadUrl error");
            uploadResult.setErrorCode(102);
            return uploadResult;
        }

        if (!FileUtils.isFile(filePath)) {
            LogUtils.loge("uploadSmallFileSimple filepath error");
            uploadResult.setErrorCode(102);
            return uploadResult;
        }
        OkHttpClient mOkHttpClient = new OkHttpClient();
        MediaType MEDIA_TYPE_ZIP = MediaType.parse("binary/octet-stream");
        File file = new File(filePath);
        // The whole file goes as one request body, with no chunking and no progress within the
        // transfer.
        RequestBody fileBody = RequestBody.create(MediaType.parse("binary/octet-stream"), file);
        Request.Builder builder = new Request.Builder().url(uploadId).post(fileBody);

        String netData = null;
        Response response = null;
        try {
            // execute blocks the calling thread until the server answers or the call throws.
            response = mOkHttpClient.newCall(builder.build()).execute();

            // OkHttp treats any status outside 200 to 299 as unsuccessful; these give 202 without
            // the body being read.
            if (!response.isSuccessful()) {
                response.close();
                uploadResult.setErrorCode(202);
                return uploadResult;
            }
            if (response.body() == null) {
                LogUtils.loge("uploadSmallFileSimple netData empty");
                uploadResult.setErrorCode(202);
                return uploadResult;
            }
            netData = response.body().string();
            try {
                JSONObject json = new JSONObject(netData);
                // JsonUtils fills the success flag, ids and error code into uploadResult. A parse
                // failure falls through to 203 below.
                JsonUtils.parseFileUploadDataJsonSimple(json, uploadResult);
                LogUtils.logd("uploadSmallFileSimple isSuccess = " + uploadResult.isSuccess());
                return uploadResult;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when the request or the parsing threw.
        uploadResult.setErrorCode(203);
        LogUtils.loge("uploadSmallFileSimple exception");
        return uploadResult;
    }

    public UploadSimpleResult cloudUploadSmallFile(Context context, UploadSimpleData uploadData, CloudUploadProgressListener listener, boolean isRegisterToPaoPao, boolean isEdgeUpload) {
        // Each failure returns this object with an error code instead of throwing. All the field
        // checks run before any network call.
        UploadSimpleResult uploadResult = new UploadSimpleResult();
        LogUtils.logd("cloudUploadSmallFileSimplePrivate needNotice = " + isRegisterToPaoPao);
        String coverPath;
        String coverFileType;
        boolean isNeedUvDefaultImage;

        if (uploadData == null) {
            LogUtils.loge("cloudUploadSmallFileSimplePrivate param null error");
            uploadResult.setErrorCode(102);
            return uploadResult;
        }

        // The path is recorded before the remaining checks, so a rejected task still reports its
        // file.
        uploadResult.setFilePath(uploadData.getUploadMediaPath());

        if (TextUtils.isEmpty(uploadData.getAuthCookie())) {
            LogUtils.loge("cloudUploadSmallFileSimplePrivate authcookie null error");
            uploadResult.setErrorCode(102);
            return uploadResult;
        }

        if (!FileUtils.isFile(uploadData.getUploadMediaPath())) {
            LogUtils.loge("cloudUploadSmallFileSimplePrivate filepath error");
            uploadResult.setErrorCode(102);
            return uploadResult;
        }

        if (TextUtils.isEmpty(uploadData.getShareType())) {
            LogUtils.loge("cloudUploadSmallFileSimplePrivate getShareType error");
            uploadResult.setErrorCode(102);
            return uploadResult;
        }

        if (uploadData.getUserId() <= 0) {
            LogUtils.loge("cloudUploadSmallFileSimplePrivate Uid error");
            uploadResult.setErrorCode(102);
            return uploadResult;
        }

        String authCookie = uploadData.getAuthCookie();
        // When the user is not logged in, the cookie that was required above is not forwarded to
        // the token and registration requests.
        if (!uploadData.isUserLogin()) {
            authCookie = null;
        }

        UploadFileType newUploadFileType = UploadUtils.getUploadFileType(uploadData.getUploadFileType(), uploadData.getUploadMediaPath());
        LogUtils.loge("cloudUploadSmallFileSimplePrivate newUploadFileType = " + newUploadFileType);
        // A null or default file type is rejected with 102 in the else branch below.
        if (newUploadFileType != null && !newUploadFileType.isDefault()) {
            // Only video uploads need these fields; other types go straight to the single upload.
            if (newUploadFileType.isVideo()) {
                if (TextUtils.isEmpty(uploadData.getAtoken())) {
                    LogUtils.loge("cloudUploadSmallFileSimplePrivate Atoken error");
                    uploadResult.setErrorCode(102);
                    return uploadResult;
                }

                if (TextUtils.isEmpty(uploadData.getDeviceId())) {
                    LogUtils.loge("cloudUploadSmallFileSimplePrivate DeviceId error");
                    uploadResult.setErrorCode(102);
                    return uploadResult;
                }

                if (TextUtils.isEmpty(uploadData.getVideoName())) {
                    LogUtils.loge("cloudUploadSmallFileSimplePrivate video name error");
                    uploadResult.setErrorCode(102);
                    return uploadResult;
                }

                if (TextUtils.isEmpty(uploadData.getVideoDescription())) {
                    LogUtils.loge("cloudUploadSmallFileSimplePrivate video Description error");
                    uploadResult.setErrorCode(102);
                    return uploadResult;
                }

                if (TextUtils.isEmpty(uploadData.getClientVersion())) {
                    LogUtils.loge("cloudUploadSmallFileSimplePrivate video Description error");
                    uploadResult.setErrorCode(102);
                    return uploadResult;
                }
            }

            String cloudUploadAt = null;
            // The step count drives progress: one step for non-video, and for video three (token,
            // file, cover) plus one when registration follows. With registration, steps 0 to 3 map
            // through run's listener to 50, 62, 75 and 87.
            int totalCount = 1;
            int currentCount = 0;
            if (newUploadFileType.isVideo()) {
                totalCount = 3;
                if (isRegisterToPaoPao) {
                    totalCount++;
                }
            }

            if (newUploadFileType.isVideo()) {
                AccessTokenResult paoPaoAccessToken = getPaoPaoAccessToken(authCookie, uploadData.getDeviceId(), uploadData.getSourceType().getValue(), uploadData.getAtoken());
                logUploader.appendLog("SmallTaskInteractor: PaoPaoAccessToken result is" + paoPaoAccessToken.toString());
                // Progress for the token step is reported before its result is checked, so a token
                // failure still moves the bar.
                updateProgress(currentCount, totalCount, listener);
                if (paoPaoAccessToken.isSuccess() && !TextUtils.isEmpty(paoPaoAccessToken.getAccessToken())) {
                    LogUtils.loge("cloudUploadSmallFileSimplePrivate AccessToken success");
                    cloudUploadAt = paoPaoAccessToken.getAccessToken();
                }

                if (TextUtils.isEmpty(cloudUploadAt)) {
                    LogUtils.loge("cloudUploadSmallFileSimplePrivate AccessToken empty");
                    uploadResult.setErrorCode(204);
                    return uploadResult;
                }
                currentCount++;
            }

            // Non-video files pass a null token, since cloudUploadAt is set only for video.
            uploadResult = uploadSmallFileSimple(uploadData.getUploadMediaPath(), uploadData.getFileType(), uploadData, newUploadFileType, cloudUploadAt, isEdgeUpload);
            updateProgress(currentCount, totalCount, listener);
            currentCount++;
            if (newUploadFileType.isVideo() && uploadResult.isSuccess()) {

                // The result is forced to false so that each early return below reports failure
                // even though the main file is already up. Only the no-registration return or the
                // end of the registration step set it back to true.
                uploadResult.setResult(false);

                coverPath = uploadData.getVideoCoverPath();
                coverFileType = uploadData.getVideoCoverFileType();
                isNeedUvDefaultImage = false;
                // A missing cover is replaced by one generated from the video or the default
                // bitmap. Its file type is then emptied, and the generated file is deleted after
                // upload.
                if (!FileUtils.isFile(coverPath)) {
                    coverPath = UploadUtils.getPaoPaoDefaultVideoCover(context, uploadData.getUploadMediaPath(), uploadData.getDefaultCoverBitmap());
                    LogUtils.logd("cloudUploadSmallFileSimplePrivate default coverPath = " + coverPath);
                    coverFileType = "";
                    isNeedUvDefaultImage = true;
                }

                if (!FileUtils.isFile(coverPath)) {
                    uploadResult.setErrorCode(102);
                    return uploadResult;
                }
                LogUtils.logd("cloudUploadSmallFileSimplePrivate coverPath = " + coverPath);
                // The cover goes up as an image with an empty access token and follows the same
                // edge retry rule as the main file.
                UploadSimpleResult uploadCoverResult = uploadSmallFileSimple(coverPath, coverFileType, uploadData, UploadFileType.UPLOAD_FILE_TYPE_IMAGE, "", isEdgeUpload);
                logUploader.appendLog("SmallTaskInteractor: upload video cover result is:" + uploadCoverResult.toString());
                // The generated cover is deleted whether or not its upload succeeded.
                if (isNeedUvDefaultImage) {
                    FileUtils.deleteFile(coverPath);
                }
                updateProgress(currentCount, totalCount, listener);
                currentCount++;
                if (!uploadCoverResult.isSuccess()) {
                    uploadResult.setErrorCode(102);
                    return uploadResult;
                }
                // The cover ids are copied onto the main result, and run later copies them onto
                // the task.
                uploadResult.setVideoCoverFileId(uploadCoverResult.getFileId());
                uploadResult.setVideoCoverShareUrl(uploadCoverResult.getShareUrl());

                // isRegisterToPaoPao is false for feed sources (see run), so those uploads finish
                // here.
                if (!isRegisterToPaoPao) {
                    uploadResult.setResult(true);
                    return uploadResult;
                }


                boolean registerPaoPaoSuc = registerPaoPaoFileSimple(uploadData, uploadResult, uploadCoverResult,
                        authCookie);
                updateProgress(currentCount, totalCount, listener);
                logUploader.appendLog("SmallTaskInteractor: registerPaoPaoFileSimple isSuccess =" + registerPaoPaoSuc);
                currentCount++;
                // A failed registration still leaves the result set to true; error code 103 is the
                // only record of it.
                if (!registerPaoPaoSuc) {
                    uploadResult.setErrorCode(103);
                }

                uploadResult.setResult(true);
                return uploadResult;
            }
        } else {
            LogUtils.loge("cloudUploadSmallFileSimplePrivate fileType error");
            uploadResult.setErrorCode(102);
            return uploadResult;
        }
        // Non-video results from uploadSmallFileSimple reach this line unchanged.
        return uploadResult;
    }


    public AccessTokenResult getPaoPaoAccessToken(String authCookie, String deviceId, int sourceType, String accessToken) {
        AccessTokenResult accessTokenResult = new AccessTokenResult();
        RequestParams params = UploadUtils.getAccessTokenParams(authCookie, deviceId, sourceType, accessToken);
        HttpSyncClient client = new HttpSyncClient();
        String netData;
        try {
            // Only an IllegalArgumentException from the request is caught here; it gives 102 in
            // both mErrorCode and the result.
            netData = HttpTask.startSyncRequest(client, params);
        } catch (IllegalArgumentException e) {
            mErrorCode = 102;
            accessTokenResult.setErrorCode(102);
            return accessTokenResult;
        }

        LogUtils.logd("getPaoPaoAccessToken netData =" + netData);

        if (TextUtils.isEmpty(netData)) {
            LogUtils.loge("getPaoPaoAccessToken netData empty");
            // mErrorCode takes a code mapped from the client's error type, while the returned
            // result carries 202.
            mErrorCode = UploadErrorCode.getErrorCode(client.getErroType());
            accessTokenResult.setErrorCode(202);
            return accessTokenResult;
        }
        try {
            JSONObject json = new JSONObject(netData);
            // JsonUtils fills the token and success flag. Any exception while parsing falls
            // through to 203 below.
            JsonUtils.parsePaoPaoAccessToken(json, accessTokenResult);
            LogUtils.logd("getPaoPaoAccessToken isSuccess = " + accessTokenResult.isSuccess());
            return accessTokenResult;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        accessTokenResult.setErrorCode(203);
        LogUtils.loge("getPaoPaoAccessToken exception");
        return accessTokenResult;
    }


    @Override
    public void run() {
        if (checkNotNull()) {
            mUploadDelegate.didStartUploadModel(mUploadData);
            // Both 0 and 50 are posted before any network work, so the first half of the bar is
            // shown at once and the listener below fills 50 to 100.
            setProgress(0);
            setProgress(50);

            // The size is read once and used both for the speed and for the pingback.
            long mTotalTaskFileSize = (long) FileSizeUtil.getFileOrFilesSize(mUploadData.getUploadMediaPath(), 1);
            long mStartTime = System.currentTimeMillis();
            // Small uploads always report a thread count of one.
            mUploadData.setThreadCount(1);

            UploadSimpleResult result = cloudUploadSmallFile(mContext, mUploadData,
                    new CloudUploadProgressListener() {
                        @Override
                        public void onProgress(int cur, int total) {
                            // Maps step cur of total onto 50 to 100 with integer division, so step
                            // 1 of 4 gives 50*1/4+50 = 62. updateProgress skips a total of 0, so
                            // this never divides by zero.
                            setProgress(50 * cur / total + 50);
                        }
                    }, mUploadData.getSourceType() != UploadSourceType.SOURCE_TYPE_FEED, mUploadData.isNeedEdgeUpload());

            mUploadData.setUploadSimpleResult(result);

            long mEndTime = System.currentTimeMillis();
            // Elapsed time is held at 1 ms or more so a finish within the same millisecond does
            // not divide by zero. The speed is the file size per elapsed millisecond.
            mUploadData.setUploadSpeed(mTotalTaskFileSize / Math.max(1L, mEndTime - mStartTime));

            logUploader.appendLog("SmallTaskInteractor:  result=" + result.toString());

            // The pingback is sent for success and failure alike, before any callback is posted.
            new UploadPingback()
                    .setDeviceId(mUploadData.getDeviceId())
                    .setUid(String.valueOf(mUploadData.getUserId()))
                    .setBusiv(mUploadData.getBusiv())
                    .setFileId(result != null ? result.getFileId() : "")
                    .setFileType(PingbackParams.getTypeString(mUploadData.getUploadFileType()))
                    .setFilesize(String.valueOf(mTotalTaskFileSize))
                    .setNet(NetUtils.getNetworkType(mContext))
                    .setSpeed(String.valueOf(mUploadData.getUploadSpeed()))
                    .setThreadCount(String.valueOf(mUploadData.getThreadCount()))
                    .setPointType(mUploadData.isNeedEdgeUpload() ? "1" : "0")
                    .setUploadFileType("0")
                    .setUploadType("1")
                    .setIsSuccess(result != null && result.isSuccess() ? "1" : "0")
                    .send();

            // On success the ids are copied onto the task, and then the 100 percent progress and
            // the finish callback are posted in that order.
            if (result != null && result.isSuccess()) {
                //success
                mUploadData.setFileId(result.getFileId());
                mUploadData.setMediaShareUrl(result.getShareUrl());
                mUploadData.setPicFileId(result.getVideoCoverFileId());
                mUploadData.setPicShareUrl(result.getVideoCoverShareUrl());

                setProgress(100);
                taskFinished();
            } else {
                // A null result gives 210. A video-limited result gives 205 in place of its own
                // code, and any other failure passes its error code through.
                if (result == null) {
                    mErrorCode = 210;
                } else {
                    LogUtils.logd("result.isVideoLimited = " + result.isVideoLimited());
                    if (result.isVideoLimited()) {
                        mErrorCode = 205;
                        LogUtils.logd("errCode = " + mErrorCode);
                    } else {
                        mErrorCode = result.getErrorCode();
                    }
                }

                // The Runnable reads mErrorCode when it runs, not when it is posted.
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mUploadDelegate.didErrorWhenBlockModel(mUploadData, mErrorCode);
                    }
                });
            }
        }
    }

}
