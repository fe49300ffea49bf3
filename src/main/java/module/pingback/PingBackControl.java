/*
 * Queues ping infos onto a dedicated HandlerThread, so each one is sent synchronously through
 * PingBackClient off the caller's thread, one at a time and in queued order. Connectivity is
 * rechecked before each send. An offline or failed ping is only logged and dropped, never retried.
 */
package module.pingback;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import module.pingback.info.BasePingBackInfo;

/**
 * PingBack统一管理，在后台线程中逐条发送
 */

public class PingBackControl {

    /**
     * Double-checked locking; volatile ensures other threads see a fully constructed instance.
     */
    private static volatile PingBackControl instance = null;

    private boolean isConnected;


    private final String HANDLER_THREAD = "com.tvguoapp.pingback.thread";

    private HandlerThread mHandlerThread;

    private SenderThreadHandler mHandler;

    private static final String TAG = "PingBackControl";

    private static final int MSG_SEND_ONE = 0x01;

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

    /**
     * The constructor is public, so extra instances can also be created, each starting its own
     * sender thread. start() must come before getLooper(), which blocks until the thread's looper
     * exists.
     */
    public PingBackControl() {

        isConnected = Utils.isConnectNetWork();
        mHandlerThread = new HandlerThread(HANDLER_THREAD);
        mHandlerThread.start();
        mHandler = new SenderThreadHandler(mHandlerThread.getLooper());
    }


    /**
     * 有网络时发送PingBack
     *
     * @param info PingBack信息
     */
    private boolean sendToService(BasePingBackInfo info) {
        // Rechecked on every send. When offline, the ping is dropped and nothing is requeued.
        isConnected = Utils.isConnectNetWork();
        if (isConnected) {
            boolean result = PingBackClient.sendToService(info);
            if (result) {
                LogUtil.e(TAG, "The result of PingBack is==============Success");
                return true;
            }
        }
        return false;
    }

    // 向队列中发送数据
    public void sendPingbackInfo(BasePingBackInfo info) {
        // Returns immediately. Once destory has quit the thread, sendMessage returns false and the
        // info is lost.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SEND_ONE, info));
    }

    /**
     * 发送PingBack
     */
    class SenderThreadHandler extends Handler {

        public SenderThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_SEND_ONE) {
                BasePingBackInfo info = (BasePingBackInfo) msg.obj;
                // A message without an info is ignored.
                if (info == null) {
                    return;
                }
                try {
                    sendToService(info);
                }catch (Exception e){
                    LogUtil.e("e1=="+e.toString());
                }catch (Error e){
                    LogUtil.e("e2=="+e.toString());
                }
            }
        }
    }

    /**
     * Clearing the singleton lets the next getInstance build a fresh instance and thread. quit
     * discards messages still queued, so pending pings are never sent.
     */
    public void destory(){
        if(instance!=null)
            instance = null;
        mHandlerThread.quit();
    }
}
