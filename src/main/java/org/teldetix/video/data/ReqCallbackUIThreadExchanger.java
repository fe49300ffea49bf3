/*
 * Moves network-request results onto the main thread. callBack queues a message with what 0 for
 * SUCCESS and 1 for any other result code. The handler then calls onSuccess or onFail.
 * callBackAtMostFront posts a runnable to the front of the queue instead. release removes only
 * pending messages.
 */
package org.teldetix.video.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.velreren.android.coreplayer.utils.TraceUtils;

/**
 * 把网络请求回调交换到UI线程
 */
public class ReqCallbackUIThreadExchanger {

    /**
     * Carries the callback, result code and data from the calling thread to the handler.
     */
    private static class MessageInfo {
        final INetReqCallback callback;
        final Object data;
        INetReqCallback.ResultCode code;

        public MessageInfo(INetReqCallback cb, INetReqCallback.ResultCode code, Object data) {
            callback = cb;
            this.data = data;
            this.code = code;
        }
    }

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called
     * callBack.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ((MessageInfo) msg.obj).callback.onSuccess(((MessageInfo) msg.obj).data);
                    break;
                case 1:
                    ((MessageInfo) msg.obj).callback.onFail(((MessageInfo) msg.obj).code, ((MessageInfo) msg.obj).data);
                    break;
            }
        }
    };

    public void callBack(INetReqCallback callback, final INetReqCallback.ResultCode code, Object data) {
        // With a null code the result is dropped and the callback is never called.
        if (null == code)
            return;
        switch (code) {
            case SUCCESS:
                // SUCCESS maps to what 0; every other ResultCode maps to what 1 and reaches onFail
                // with that code.
                mHandler.obtainMessage(0, new MessageInfo(callback, code, data)).sendToTarget();
                break;
            default:
                mHandler.obtainMessage(1, new MessageInfo(callback, code, data)).sendToTarget();
                break;
        }
    }

    /**
     * Unlike callBack, a null code still reaches onFail, with a null code. Otherwise the runnable
     * runs ahead of queued work and delivers the callback directly.
     */
    public void callBackAtMostFront(final INetReqCallback callback, final INetReqCallback.ResultCode code, final Object data) {
        // The trace section covers only posting, not the later delivery.
        TraceUtils.beginSection("ReqCallbackUIThreadExchanger.callBackAtMostFront");
        if (null == code) {
            mHandler.obtainMessage(1, new MessageInfo(callback, null, data)).sendToTarget();
        } else {
            mHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    switch (code) {
                        case SUCCESS:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onFail(code, data);
                            break;
                    }
                }
            });
        }
        TraceUtils.endSection();
    }


    /**
     * Removes only what 0 and 1. A pending front-of-queue runnable can still deliver after this.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.removeMessages(1);
        }
    }
}
