/*
 * Provides a base for objects that send to devices: each one owns a background HandlerThread and a
 * handler bound to its looper. Work arrives as messages whose obj is a SendMsgInfo and runs one at
 * a time on that thread. The media control point has to be set before messages are handled; until
 * then they are logged and dropped.
 */
package module.qimo.dispose;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;

import common.utils.tool.LogUtil;

public abstract class BaseRemoteDispose {
    public HandlerThread mHandlerThread;
    public ControlHandler mHandler;
    private MediaControlPoint mMediaControlPoint;

    public BaseRemoteDispose(String threadName) {
        init(threadName);
    }

    private void init(String threadName) {
        if (threadName == null) {
            // A null name falls back to a fixed default, so the thread is always created.
            threadName = "other";
        }
        // priority>0
        mHandlerThread = new HandlerThread(threadName, 10);
        mHandlerThread.start();
        // Because the handler uses this thread's looper, handleMessage and onHandleMessage never
        // run on the caller's thread.
        mHandler = new ControlHandler(mHandlerThread.getLooper());
    }


    class ControlHandler extends Handler {
        public ControlHandler(Looper paramLooper) {
            super(paramLooper);
        }

        /**
         * Messages are dropped, not held back, when the control point is missing or obj is null.
         */
        public void handleMessage(Message msg) {
            if (getmMediaControlPoint() != null) {
                ControlPointDispose.SendMsgInfo mInfo = (ControlPointDispose.SendMsgInfo) msg.obj;
                if (mInfo == null) {
                    LogUtil.i("BaseRemoteDispose", "***send msg info null ***");
                    return;
                }
                onHandleMessage(mInfo);
            } else {
                LogUtil.e("BaseRemoteDispose", "MediaControlPoint  is  null ");
            }
        }
    }

    /**
     * Subclasses do the actual send here, on the handler thread, and only receive a non-null info.
     */
    public abstract void onHandleMessage(ControlPointDispose.SendMsgInfo msgInfo);


    public MediaControlPoint getmMediaControlPoint() {
        return mMediaControlPoint;
    }

    public void setmMediaControlPoint(MediaControlPoint mMediaControlPoint) {
        this.mMediaControlPoint = mMediaControlPoint;
    }

}
