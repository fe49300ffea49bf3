/*
 * Uploads one local file through OkHttp as an octet-stream POST and reports its life through
 * UploadStateObservable: startRequest checks the token, path and file, wraps the body in
 * ProgressRequestBody so each write reports a percentage, and enqueues the call. The asynchronous
 * callback turns the server's JSON reply into a finish event carrying share URL, file ID and cloud
 * path, or into an error event with a numeric code. Every event is keyed by the UploadData's
 * observer key.
 */
package com.valrovia.addon.sdk.cloud.upload.api.common;

import android.text.TextUtils;

import com.valrovia.addon.sdk.cloud.upload.api.common.entity.UploadData;
import com.valrovia.addon.sdk.cloud.upload.api.observer.UploadStateObservable;
import com.valrovia.addon.sdk.cloud.upload.util.LogUtils;
import com.valrovia.addon.sdk.cloud.upload.util.UploadUtils;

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
 * Only one upload is tracked. Each startRequest replaces mUploadData and uploadCall; cancleUpload
 * reads uploadCall.
 */
public class UploadRequest {

    private static final String TAG = "UploadRequest";

    private static UploadRequest instance ;
    private OkHttpClient client ;
    private UploadData mUploadData;
    private Call uploadCall;
    private ProgressRequestBody progressRequestBody;

    /**
     * Lazily creates the single instance on first call; its one OkHttpClient is then reused by
     * every upload.
     */
    public static UploadRequest getInstance(){
        if(instance == null){
            instance = new UploadRequest();
        }
        return instance;
    }

    private UploadRequest(){
        client = new OkHttpClient();
    }

    /**
     * Cancels only the call from the most recent startRequest; cancelling an enqueued OkHttp call
     * makes its onFailure run, which reports 210.
     */
    public void cancleUpload(){
        if(uploadCall != null){
            uploadCall.cancel();
        }
    }

    public void startRequest(final UploadData data){
        mUploadData = data;
        // A missing token or path, and a path to a file that does not exist, both report error 102
        // on the caller's thread without any request being made.
        if(TextUtils.isEmpty(mUploadData.getAccessToken()) || TextUtils.isEmpty(mUploadData.getLocalfilePath())){
            UploadStateObservable.getInstance().onErrorUpload(mUploadData.getObserverKey(), mUploadData, 102);
            return;
        }
        File file = new File(mUploadData.getLocalfilePath());
        if(!file.exists()){
            UploadStateObservable.getInstance().onErrorUpload(mUploadData.getObserverKey(), mUploadData, 102);
            return;
        }

        //创建RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        //包装请求体，显示上传进度
        progressRequestBody = new ProgressRequestBody(body, new ProgressRequestBody.progressCallback() {

            @Override
            public void onProgress(int progress, long contentLength, boolean done) {
                // Uses the captured data rather than mUploadData, so progress still goes to this
                // upload's key if a later startRequest replaces the field.
                data.setProgress(progress);
                UploadStateObservable.getInstance().onProgressUpload(data.getObserverKey(), data);
            }
        });
        //创建Request
        Request request = new Request.Builder().url(UploadUtils.getCommonUploadURL(mUploadData)).post(progressRequestBody).build();
        uploadCall = client.newCall(request);
        //生成新任务并开启任务，异步
        uploadCall.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure or cancellation reports 210.
                UploadStateObservable.getInstance().onErrorUpload(data.getObserverKey(), data, 210);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    try {
                        // string() reads the whole reply and closes the body, so only the failure
                        // branch below closes it explicitly.
                        String string = response.body().string();
                        if(string != null){
                            JSONObject obj = new JSONObject(string);
                            String code = obj.optString("code");
                            String msg = obj.optString("msg");
                            String objString = obj.optString("data");
                            LogUtils.logd(TAG, msg);
                            // A00000 means success and its "data" field is parsed as a nested JSON
                            // object; A00001 reports 205 and any other code 211, e.g. a reply with
                            // no "code" gives an empty string and lands in 211.
                            if("A00000".equals(code)){
                                JSONObject jo = new JSONObject(objString);
                                data.setShareURL(jo.optString("share_url", ""));
                                data.setFileID(jo.optString("file_id", ""));
                                data.setCloudFilePath(jo.optString("file_path", ""));
                                UploadStateObservable.getInstance().onFinishUpload(data.getObserverKey(), data);
                            }else if("A00001".equals(code)){
                                UploadStateObservable.getInstance().onErrorUpload(data.getObserverKey(), data, 205);
                            }else {
                                UploadStateObservable.getInstance().onErrorUpload(data.getObserverKey(), data, 211);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparsable top-level or nested JSON reports 203.
                        UploadStateObservable.getInstance().onErrorUpload(data.getObserverKey(), data, 203);
                    }
                }else {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    // A non-2xx status or a missing body reports 202, after any body has been
                    // closed.
                    UploadStateObservable.getInstance().onErrorUpload(data.getObserverKey(), data, 202);
                }
            }
        });
    }
}
