/*
 * Checks an UploadData, builds a POST whose file body is wrapped in ProgressRequestBody, and
 * enqueues it on the one OkHttpClient the singleton owns. Everything after the checks happens on
 * OkHttp's callback thread: progress is written into the UploadData and announced, then the JSON
 * reply decides between onFinishUpload and an onErrorUpload code. On success the server's share
 * URL, file id and cloud path are copied into the same UploadData before observers are told.
 */
package com.iqiyi.homeai.sdk.cloud.upload.api.common;

import android.text.TextUtils;

import com.iqiyi.homeai.sdk.cloud.upload.api.common.entity.UploadData;
import com.iqiyi.homeai.sdk.cloud.upload.api.observer.UploadStateObservable;
import com.iqiyi.homeai.sdk.cloud.upload.util.LogUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.UploadUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one local file as an octet stream with OkHttp. Progress, results and error codes are
 * reported through UploadStateObservable under the task's observer key. Each startRequest replaces
 * mUploadData and uploadCall, but the callbacks of a call report and fill the task it was started
 * with.
 */
public class UploadRequest {
    private static final String TAG = "UploadRequest";
    private static UploadRequest instance;
    /**
     * Holds the body of the most recent request.
     */
    private ProgressRequestBody progressRequestBody;
    private Call uploadCall;

    /**
     * One client, created with the singleton, serves every request.
     */
    private OkHttpClient client;

    private UploadData mUploadData;


    private UploadRequest() {
        client = new OkHttpClient();
    }

    public static UploadRequest getInstance() {
        if (null == instance) {
            instance = new UploadRequest();
        }
        return instance;
    }

    /**
     * Cancels only the most recently started call.
     */
    public void cancleUpload() {
        if (null != uploadCall) {
            uploadCall.cancel();
        }
    }

    public void startRequest(final UploadData uploadData) {
        mUploadData = uploadData;

        // A missing access token or path reports error 102 and nothing is sent.
        if (TextUtils.isEmpty(mUploadData.getAccessToken()) ||
                TextUtils.isEmpty(mUploadData.getLocalfilePath())) {
            UploadStateObservable.getInstance().onErrorUpload(mUploadData.getObserverKey(), mUploadData, 102);
            return;
        }

        File file = new File(mUploadData.getLocalfilePath());
        // A path that points at no file also reports 102.
        if (!file.exists()) {
            UploadStateObservable.getInstance().onErrorUpload(mUploadData.getObserverKey(), mUploadData, 102);
            return;
        }

        // The file's length becomes the content length that ProgressRequestBody divides by.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        progressRequestBody = new ProgressRequestBody(requestBody, new ProgressRequestBody.progressCallback() {

            @Override
            public void onProgress(int per, long contentLength, boolean done) {
                // Progress is stored on the UploadData before observers are told, so they can read
                // it from the object.
                uploadData.setProgress(per);
                UploadStateObservable.getInstance().onProgressUpload(uploadData.getObserverKey(), uploadData);

            }
        });

        Request request = new Request.Builder()
                .url(UploadUtils.getCommonUploadURL(mUploadData))
                .post(progressRequestBody)
                .build();
        uploadCall = client.newCall(request);


        // enqueue returns at once; the callbacks below run on an OkHttp worker thread.
        uploadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures, including cancellation and IOExceptions raised while
                // writing, report 210.
                UploadStateObservable.getInstance().onErrorUpload(uploadData.getObserverKey(), uploadData, 210);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null || !response.isSuccessful() || null == response.body()) {
                    // The body is closed before reporting 202 so the connection can be released.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    UploadStateObservable.getInstance().onErrorUpload(uploadData.getObserverKey(), uploadData, 202);
                    return;
                }
                try {

                    String jsonString = response.body().string();
                    if (null == jsonString) {
                        return;
                    }
                    JSONObject json = new JSONObject(jsonString);
                    if (json == null) {
                        UploadStateObservable.getInstance().onErrorUpload(uploadData.getObserverKey(), uploadData, 202);
                        return;
                    }
                    // optString yields an empty string for a missing key, so a reply without a
                    // code falls through to 211.
                    String code = json.optString("code");
                    String msg = json.optString("msg");
                    String data = json.optString("data");
                    LogUtils.logd(TAG, msg);
                    if ("A00000".equals(code)) {
                        // data must itself be JSON object text; otherwise the JSONException leads
                        // to 203 instead of a finish.
                        JSONObject dataObject = new JSONObject(data);
                        uploadData.setShareURL(dataObject.optString("share_url", ""));
                        uploadData.setFileID(dataObject.optString("file_id", ""));
                        uploadData.setCloudFilePath(dataObject.optString("file_path", ""));

                        UploadStateObservable.getInstance().onFinishUpload(uploadData.getObserverKey(), uploadData);
                    } else if ("A00001".equals(code)) {
                        UploadStateObservable.getInstance().onErrorUpload(uploadData.getObserverKey(), uploadData, 205);
                    } else {
                        UploadStateObservable.getInstance().onErrorUpload(uploadData.getObserverKey(), uploadData, 211);
                    }
                } catch (JSONException e) {
                    // Replies that are not valid JSON report 203.
                    e.printStackTrace();
                    UploadStateObservable.getInstance().onErrorUpload(uploadData.getObserverKey(), uploadData, 203);
                }
            }
        });
    }


}
