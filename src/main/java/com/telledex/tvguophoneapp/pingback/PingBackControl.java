/*
 * Queues analytics records onto one background thread and sends them there one at a time through
 * PingBackClient, but only while Wi-Fi is connected. sendPingbackInfo posts a message and returns
 * at once. The handler thread later unpacks the record and makes the blocking send, so the caller
 * never waits on the network. destory drops the shared instance and stops the thread.
 */
package com.telledex.tvguophoneapp.pingback;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.pingback.info.BasePingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

public class PingBackControl {
    private static PingBackControl instance;

    private SenderThreadHandler mHandler;
    private HandlerThread mHandlerThread;
    private final String HANDLER_THREAD = "com.tvguoapp.pingback.thread";
    private static final int MSG_SEND_ONE = 1;
    private static final String TAG = "PingBackControl";
    private Context context;
    private boolean isConnected;

    /**
     * The worker thread must be started before the handler is made, since getLooper waits for that
     * thread's Looper to exist.
     */
    public PingBackControl() {
        context = MyApplicationLike.getInstance();
        isConnected = Utils.isConnectWifi();
        mHandlerThread = new HandlerThread(HANDLER_THREAD);
        mHandlerThread.start();
        mHandler = new SenderThreadHandler(mHandlerThread.getLooper());

    }

    /**
     * Checks again inside the lock so that two threads making the first call together do not each
     * build an instance and a worker thread.
     */
    public static PingBackControl getInstance() {
        if (instance == null) {
            synchronized (PingBackControl.class) {
                if (instance == null) {
                    instance = new PingBackControl();
                }
            }
        }
        return instance;
    }

    private boolean sendToService(BasePingBackInfo mPingBackInfo) {
        boolean result = false;

        // Wi-Fi is checked for every record; without it the record is dropped, not kept for later.
        isConnected = Utils.isConnectWifi();

        if (isConnected) {
            if (PingBackClient.sendToService(mPingBackInfo)) {
                LogUtil.e(TAG, "The result of PingBack is==============Success");
                result = true;
            }
        } else {
            //没有网络

        }
        return result;
    }


    class SenderThreadHandler extends Handler {
        public SenderThreadHandler(Looper looper) {
            super(looper);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MSG_SEND_ONE is handled, and a message carrying a null record is skipped.
            switch (msg.what) {
                case MSG_SEND_ONE:
                    BasePingBackInfo basePingBackInfo = (BasePingBackInfo) msg.obj;
                    if (basePingBackInfo != null) {
                        sendToService(basePingBackInfo);
                    }
                    break;
            }

        }
    }

    /**
     * Returns before the send happens, and the send result never reaches the caller.
     */
    public void sendPingbackInfo(BasePingBackInfo mBasePingBackInfo) {
        Message pingbackMsg = mHandler.obtainMessage(MSG_SEND_ONE, mBasePingBackInfo);
        mHandler.sendMessage(pingbackMsg);
    }


    /**
     * 销毁
     */
    public void destory() {
        if (instance != null) {
            instance = null;
        }
        // After quit, messages posted to this handler are dropped. The next getInstance call
        // builds a new instance with a fresh thread.
        mHandlerThread.quit();
    }
}
