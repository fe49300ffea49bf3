/*
 * Creates a server-side task that cuts a clip from a video and polls it until it finishes,
 * reporting progress, completion or errors to an IConvertVideoListener. captureVideo sends the
 * create request. When that request's state is 0 or 2 the task id is stored and
 * onQueryCaptureVideoTaskState starts polling, re-arming itself once a second through WorkHandler
 * while the state is 0 or 1. Progress, the query count and the task id are shared across these
 * callbacks. Only setIConvertVideoListener resets progress and count, so a second capture without
 * it continues the old values. Errors reach the listener as JSON text with a code and a msg.
 */
package com.iqiyi.video.qyplayersdk.snapshot;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Random;

import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.impl.IfaceCreatCaptureVideoTaskRequest;
import org.teldetix.video.playernetwork.httpRequest.impl.IfaceQureCaptureVideoTaskStatus;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;

public class OnlineCaptureVideoTask {
    private static final String TAG = "OnlineCaptureVideoTask";
    private static final int SEND_QUREY_TASK_REQUEST = 0;
    /**
     * Reported progress starts at 0.1, rises by random steps while polling, and is capped at 0.99
     * until success sets it to 1.
     */
    private float mProgress = 0.1f;
    /**
     * Counts the queries sent for the current task; once it passes mMaxQueryTime, polling stops
     * with an A00002 error.
     */
    private int mQueryCount = 0;
    /**
     * The constructor always replaces this default of 60. At about one query per second plus
     * request time, 60 allows roughly a minute of polling.
     */
    private int mMaxQueryTime = 60;
    private WorkHandler mWorkHandler = null;
    private IConvertVideoListener mCallback;
    private Context mContext;
    private String mCaptureTaskId;
    private CaptureVideoTaskStatus mCaptureVideoTaskStatus;


    public OnlineCaptureVideoTask(Context context, int maxQuertytime) {
        // The application context is kept so that the task does not hold on to an Activity.
        mContext = context.getApplicationContext();
        // WorkHandler calls the no-argument Handler constructor, which binds to the current
        // thread's Looper. The constructor must therefore run on a thread with a Looper, and
        // delayed queries run on that thread.
        mWorkHandler = new WorkHandler(OnlineCaptureVideoTask.this);
        mMaxQueryTime = maxQuertytime;
    }

    public void setIConvertVideoListener(IConvertVideoListener callback){
        mCallback = callback;
        // Setting a listener also resets progress and the query count for a new capture.
        reset();
    }

    private void reset(){
        mProgress = 0.1f;
        mQueryCount = 0;
    }


    /**
     * 切片
     * @param tvid
     * @param startTime
     * @param duration
     */
    public void captureVideo(String tvid, long startTime, long duration){
        creatCaptureVideoTask(tvid, startTime, duration);
    }

    /**
     * 创建切片任务
     * @param tvid
     * @param mCaptureVideoStartTime
     * @param mCaptureVideoDuration
     */
    private void creatCaptureVideoTask(String tvid,
                                       final long mCaptureVideoStartTime,
                                       final long mCaptureVideoDuration) {
        IfaceCreatCaptureVideoTaskRequest ifaceCreatCaptureVideoTaskRequest = new IfaceCreatCaptureVideoTaskRequest();
        DebugLog.i("PLAY_SDK", TAG, "; onCreatCaptureVideoTask request param tvid = ", tvid,
                " startTime = ", mCaptureVideoStartTime,
                " end duration = ", mCaptureVideoDuration);
        // The service receives the tvid, the start time and an end time of start plus duration:
        // start 10000 with duration 5000 sends 15000.
        PlayerRequestManager.getInstance().sendRequest(mContext, ifaceCreatCaptureVideoTaskRequest, new IPlayerRequestCallBack() {
            @Override
            public void onSuccess(int key, Object result) {
                DebugLog.i("PLAY_SDK", TAG, "; onCreatCaptureVideoTask creat capture task result = ", result);
                if (result instanceof String) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject((String) result);
                        int state = jsonObject.optInt("state");
                        //state            0 : 正在生成 2:生成成功
                        if (state == 0 || state == 2) {
                            DebugLog.d("PLAY_SDK", TAG, "; onCreatCaptureVideoTask creat capture task success ");
                            // The id has to be stored before polling starts, because
                            // onQueryCaptureVideoTaskState returns at once when it is empty.
                            mCaptureTaskId = jsonObject.optString("task_id");
                            if (mCallback != null){
                                mCallback.onConvertProgress(mProgress);
                            }
                            onQueryCaptureVideoTaskState();
                        } else if (state == -1) {
                            if (mCallback != null){
                                JSONObject resault = new JSONObject();
                                try {
                                    resault.put("code", "A00001");
                                    resault.put("msg", "creat capture video response state is -1 !");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mCallback.onConvertError(resault.toString());
                            }
                            DebugLog.d("PLAY_SDK", TAG, "; onCreatCaptureVideoTask failed!");
                        }
                    } catch (JSONException e) {
                        // Invalid JSON is only printed and the listener hears nothing.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int key, Object result) {
                // A failed create request reports A00001 in the same JSON error shape.
                if (mCallback != null){
                    JSONObject resault = new JSONObject();
                    try {
                        resault.put("code", "A00001");
                        resault.put("msg", "creat capture video response onFail !");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mCallback.onConvertError(resault.toString());
                }
            }
        }, tvid, mCaptureVideoStartTime, mCaptureVideoStartTime + mCaptureVideoDuration);
    }

    /**
     * 循环查询任务状态
     */
    private void onQueryCaptureVideoTaskState() {
        DebugLog.d("PLAY_SDK", TAG, "; task id =  ", mCaptureTaskId);
        // With no task id nothing is sent and no callback fires.
        if (StringUtils.isEmpty(mCaptureTaskId)) {
            return;
        }
        IfaceQureCaptureVideoTaskStatus ifaceQureCaptureVideoTaskStatus = new IfaceQureCaptureVideoTaskStatus();
        // Counted before the limit check, so with a limit of 60 the 60th query is sent and the
        // 61st call reports the error.
        mQueryCount++;
        if (mQueryCount > mMaxQueryTime) {
            DebugLog.d("PLAY_SDK", TAG, "; quey count is too much! max count = ",mMaxQueryTime);
            if (mCallback != null){
                JSONObject resault = new JSONObject();
                try {
                    resault.put("code", "A00002");
                    resault.put("msg", "query capture video resquest too much > " + mMaxQueryTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mCallback.onConvertError(resault.toString());
            }
            return ;
        }
        PlayerRequestManager.getInstance().sendRequest(mContext, ifaceQureCaptureVideoTaskStatus, new IPlayerRequestCallBack() {
            @Override
            public void onSuccess(int key, Object result) {
                DebugLog.d("PLAY_SDK", TAG, "; onQueryCaptureVideoTaskState qurey result = ", result);
                if (result instanceof String) {
                    // An unparsable reply leaves state -2, which matches no branch below, so
                    // polling stops without a callback.
                    mCaptureVideoTaskStatus = CaptureVideoTaskStatus.parse((String) result);
                    if (mCaptureVideoTaskStatus != null) {
                        if (DebugLog.isDebug()) {
                            DebugLog.d("PLAY_SDK", TAG, "; onQueryCaptureVideoTaskState qurey result, capture wait state = " + mCaptureVideoTaskStatus.state);
                        }
                        /**
                         * state    0：正在生成  2：生成成功 -1：生成失败
                         */
                        if (mCaptureVideoTaskStatus.state == 2) {
                            DebugLog.d("PLAY_SDK", TAG, "; onQueryCaptureVideoTaskState qurey result, capture success");
                            if (mCallback != null){
                                mCallback.onConvertProgress(1f);
                                // Completion is passed the raw reply text rather than the parsed
                                // status.
                                mCallback.onConvertCompleted((String) result);
                            }
                        } else if (mCaptureVideoTaskStatus.state == 0 || mCaptureVideoTaskStatus.state == 1) {
                            //创建任务成功后需要循环获取结果
                            if (mCallback != null){
                                // Adds a random step in [0, 0.2): from 0.1, a draw of 0.75 gives
                                // 0.1 + 0.15 = 0.25. The value never goes past 0.99 before
                                // success.
                                float temp = mProgress + (new Random().nextFloat()/5f);
                                if (temp > 0.99){
                                    temp = 0.99f;
                                }
                                mProgress = temp;
                                mCallback.onConvertProgress(mProgress);
                            }
                            // Re-arms polling: after 1000 ms WorkHandler calls this method again,
                            // which raises the count and checks the limit.
                            if (mWorkHandler != null) {
                                mWorkHandler.sendEmptyMessageDelayed(SEND_QUREY_TASK_REQUEST,
                                        1000);
                            }
                        } else if (mCaptureVideoTaskStatus.state == -1) {
                            if (mCallback != null){
                                JSONObject resault = new JSONObject();
                                try {
                                    resault.put("code", "A00002");
                                    resault.put("msg", "query capture video resquest onFail > state is -1");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mCallback.onConvertError(resault.toString());
                            }
                        }
                    }
                }
            }


            @Override
            public void onFail(int key, Object result) {
                // A failed query reports A00002 with the request key and result, and polling
                // stops.
                if (mCallback != null){
                    JSONObject resault = new JSONObject();
                    try {
                        resault.put("code", "A00002");
                        resault.put("msg", "query capture video resquest onFail > code:" + key + " other:" + result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mCallback.onConvertError(resault.toString());
                }
            }
        }, mCaptureTaskId);



    }

    private static class WorkHandler extends Handler{
        /**
         * The weak reference lets the task be collected while a delayed query is pending, in which
         * case the message then does nothing.
         */
        private WeakReference<OnlineCaptureVideoTask> mRef;

        public WorkHandler(OnlineCaptureVideoTask obj){
            mRef = new WeakReference<>(obj);
        }

        @Override
        public void handleMessage(Message msg){
            if (mRef == null){
                DebugLog.d("PLAY_SDK", TAG, "; WorkHandler ref = null");
                return;
            }
            OnlineCaptureVideoTask obj = mRef.get();
            if (obj != null){
                // Only SEND_QUREY_TASK_REQUEST is handled, and other message codes are ignored.
                switch (msg.what){
                    case SEND_QUREY_TASK_REQUEST:
                        obj.onQueryCaptureVideoTaskState();
                        break;
                }
            }
        }

    }
}
