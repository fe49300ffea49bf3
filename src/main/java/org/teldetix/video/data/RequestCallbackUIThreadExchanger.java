/*
 * Moves request results with an int status onto the main thread. Only 200 counts as success.
 * callBack queues a message, while callBackAtMostFront posts a runnable ahead of queued work.
 * release drops everything still pending, messages and runnables alike.
 */
package org.teldetix.video.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.velreren.android.coreplayer.utils.TraceUtils;

/**
 * 把网络请求回调交换到UI线程
 */
public class RequestCallbackUIThreadExchanger {

    /**
     * Carries the callback, int code and data to the handler.
     */
    private static class MessageInfo {
        final IPortraitRequestCallback callback;
        final Object data;
        int code;

        public MessageInfo(IPortraitRequestCallback cb, int code, Object data) {
            callback = cb;
            this.data = data;
            this.code = code;
        }
    }

    /**
     * Message what values that select onSuccess or onFail in handleMessage.
     */
    private static final int MSGSUCCESS = 0;
    private static final int DEFAULT = 1;

    /**
     * Bound to the main looper, so callbacks run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSGSUCCESS:
                    ((MessageInfo) msg.obj).callback.onSuccess(((MessageInfo) msg.obj).data);
                    break;
                case DEFAULT:
                    ((MessageInfo) msg.obj).callback.onFail(((MessageInfo) msg.obj).code, ((MessageInfo) msg.obj).data);
                    break;
            }
        }
    };

    public void callBack(IPortraitRequestCallback callback, final int code, Object data) {
        // Only exactly 200 succeeds; for example 204 goes to DEFAULT and reaches onFail(204,
        // data).
        switch (code) {
            case 200:
                mHandler.obtainMessage(MSGSUCCESS, new MessageInfo(callback, code, data)).sendToTarget();
                break;
            default:
                mHandler.obtainMessage(DEFAULT, new MessageInfo(callback, code, data)).sendToTarget();
                break;
        }
    }

    /**
     * The runnable jumps the queue and delivers the callback directly when it runs.
     */
    public void callBackAtMostFront(final IPortraitRequestCallback callback, final int code, final Object data) {
        // The trace section covers only the posting call.
        TraceUtils.beginSection("RequestCallbackUIThreadExchanger.callBackAtMostFront");
        mHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case 200:
                        callback.onSuccess(data);
                        break;
                    default:
                        callback.onFail(code, data);
                        break;
                }
            }
        });
        TraceUtils.endSection();
    }


    public void release() {
        // A null token removes every pending message and runnable on this handler, including those
        // from callBackAtMostFront.
        mHandler.removeCallbacksAndMessages(null);
    }
}
