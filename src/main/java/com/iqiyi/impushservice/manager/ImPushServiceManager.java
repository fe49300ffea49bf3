/*
 * Keeps an IM push session alive over a shared socket through one static instance. It registers a
 * callback with SocketBinder, sends a connect message when the socket comes up, and waits for the
 * server's connect response before it marks the session started. Incoming bytes are parsed as
 * PushOneMessage and routed by element case: connect responses wake the waiting connect thread,
 * and push messages are acked and deduplicated before going to KPush. Dual-push messages are
 * handed to ImPushDualConfirm until a confirm response decides dispatch, device signals are
 * answered and forwarded, and gateway responses go to AresDispatcher. A failed connect starts a
 * Timer that retries every five minutes until one succeeds or stopWork cancels it. The flags and
 * the weak context are static and shared by all these paths, and startWork does nothing until
 * setContext has supplied a context.
 */
package com.iqiyi.impushservice.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.iqiyi.ares.AresDispatcher;
import com.iqiyi.commom.KPush;
import com.iqiyi.commom.log.LogUtils;
import com.iqiyi.commom.manager.MessageFilterManager;
import com.iqiyi.commom.net.NetUtils;
import com.iqiyi.commom.sharepreference.QiyiPrefUtils;
import com.iqiyi.commom.utils.PushUtils;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.SignalMessage;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.IMBinder;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.SocketBinder;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.impushservice.dual.ImPushDualConfirm;
import com.iqiyi.impushservice.proto.nano.PushPacket;
import com.iqiyi.pushservice.PushType;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ImPushServiceManager {
    private static final String TAG = "ImPushServiceManager";
    /**
     * Ten seconds, used both as the shortest allowed gap between self-started connects when
     * already started and as the longest wait for a connect response.
     */
    private final int CONNECT_ALLOW_MIN_INTERVAL_MILLISECOND = 10 * 1000;
    /**
     * Created on demand by a connect response, a dual-push message or a socket close; confirm
     * responses are ignored while it is still null.
     */
    private ImPushDualConfirm imPushDualConfirm;

    private ImPushServiceManager() {
    }

    private static ImPushServiceManager mInstance = new ImPushServiceManager();

    /**
     * Set true only after a connect attempt gets a success response; then non-self-started connect
     * calls return at once and self-started ones are throttled.
     */
    private static volatile boolean mStart = false;
    /**
     * Weak so the manager does not keep an Android Context alive; each user checks get() for null
     * before using it.
     */
    private static WeakReference<Context> context = new WeakReference<>(null);
    /**
     * Reset to false at the start of each connect attempt and set true by the connect-response
     * handler on the socket thread; connectImPush reads it after waiting on RESPONSE_LOCK.
     */
    private static boolean mConnect = false;
    private static boolean isDebug = false;

    private ImPushMessageManager mImPushMessageManager = new ImPushMessageManager();

    private final Object RESPONSE_LOCK = new Object();
    private Timer mConnectTimer = null;

    /**
     * Wall-clock time of the last accepted connect call; 0 means none yet, which disables the
     * throttle check.
     */
    private long latestConnectTime = 0L;

    private static final String ARES_DEV_LOG_UPLOAD = "AresDevLogUpload";
    public static boolean hasConnected() {
        return mConnect;
    }
    /**
     * Three gates come before any work: a non-self-started call while already started is dropped,
     * a missing token or non-positive app id aborts, and a self-started call within 10 s of the
     * last accepted one is dropped when already started. Example: latestConnectTime 1000 and now
     * 8000 gives 11000 > 8000, so the call is ignored; at 12000 it proceeds. The attempt itself
     * runs on the HCSDK executor because connectImPush can block for up to 10 s.
     */
    private void connect(boolean isSelfStart) {
        if (mStart && !isSelfStart) {
            LogUtils.logd(TAG, "connect mStart true");
            return;
        }
        // Falls back to the SDK context when the weak reference was never set or has been cleared;
        // with neither there is nothing to read settings from.
        if (context.get() == null) {
            if (HCSDK.getInstance().getSDKContext() == null) {
                return;
            }
            context = new WeakReference<>(HCSDK.getInstance().getSDKContext());
        }
        final String deviceId = QiyiPrefUtils.getImToken(context.get());
        final int appId = QiyiPrefUtils.getAppId(context.get());
        LogUtils.logd(TAG, "connect  deviceId = " + deviceId + " appId = " + appId);
        if (TextUtils.isEmpty(deviceId) || appId <= 0) {
            return;
        }
        long currentTimeMilliSecond = System.currentTimeMillis();
        LogUtils.logd(TAG, "connect mStart = " + mStart + " isSelfStart = "+ isSelfStart + " latestConnectTime = " +latestConnectTime+ " currentTimeMilliSecond = " + currentTimeMilliSecond);
        if (mStart && isSelfStart && latestConnectTime > 0 && latestConnectTime+ CONNECT_ALLOW_MIN_INTERVAL_MILLISECOND > currentTimeMilliSecond) {
            LogUtils.logd(TAG, "connect frequently, ignore this");
            return;
        }
        // Recorded before the asynchronous attempt, so the throttle counts from when an attempt
        // was scheduled, not from when it finished.
        latestConnectTime = currentTimeMilliSecond;
        HCSDK.INSTANCE.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Cancels any pending retry schedule before this attempt; on success it is
                // cancelled again in case a retry timer was started meanwhile.
                stopTryConnectTask();
                boolean result = connectImPush();
                LogUtils.logd(TAG, "connect connectImPush result = " + result);
                if (result) {
                    mStart = true;
                    stopTryConnectTask();
                    LogUtils.logd(TAG, "onImPushConnected pushType = " + PushType.TIGASE_PUSH.name());
                } else {
                    // Failure hands over to the retry timer with no initial delay, so its first
                    // retry runs immediately on the timer thread and then every five minutes.
                    startTryConnectTask(false, deviceId, appId);
                }
            }
        });
    }

    /**
     * Returns true only if the connect message was sent and a success response set mConnect within
     * 10 s. Clearing mConnect first keeps an earlier session's true from counting. The check runs
     * inside the same lock the responder takes for notifyAll, so a response that arrives before
     * the wait is seen without waiting; a timeout also ends the wait, which is why mConnect is
     * read again afterwards.
     */
    private boolean connectImPush(){
        mConnect = false;
        boolean result = sendImConnect();
        LogUtils.logd(TAG, "connectImPush result = " + result);
        if (result) {
            try {
                synchronized (RESPONSE_LOCK) {
                    if (!mConnect) {
                        RESPONSE_LOCK.wait(CONNECT_ALLOW_MIN_INTERVAL_MILLISECOND);
                    }
                }
                LogUtils.logd(TAG, "connectImPush mConnect = " + mConnect);
                return mConnect;
            } catch (Exception e) {
                LogUtils.logd(TAG, "connectImPush Exception = " + e);
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Synchronized with stopTryConnectTask so at most one Timer exists; a call while one is active
     * returns without change. Runs repeat every five minutes; the first run starts at once, or
     * after five minutes when isSelfStart is true.
     */
    private synchronized void startTryConnectTask(boolean isSelfStart, final String deviceId, final int appId) {
        if (mConnectTimer != null) {
            return;
        }
        LogUtils.logd(TAG, "startTryConnectTask");
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                LogUtils.logd(TAG, "startTryConnectTask run deviceId = " + deviceId + " appid = " + appId);
                // An empty captured token or non-positive app id stops the timer instead of
                // retrying with values that cannot connect.
                if(TextUtils.isEmpty(deviceId)|| appId <= 0){
                    stopTryConnectTask();
                    return;
                }
                // Runs on the Timer's own thread and can block up to 10 s; a failed run leaves the
                // timer scheduled for the next period.
                boolean result = connectImPush();
                LogUtils.logd(TAG, "startTryConnectTask connectImPush result = " + result);
                if(result){
                    mStart = true;
                    stopTryConnectTask();
                    LogUtils.logd(TAG, "onImPushConnected pushType = " + PushType.TIGASE_PUSH.name());
                }
            }
        };
        mConnectTimer = new Timer();
        long delay = 0;
        if (isSelfStart) {
            delay = 5 * 60 * 1000;
        }
        mConnectTimer.schedule(task, delay, 5 * 60 * 1000);
    }

    /**
     * Timer.cancel discards scheduled runs but lets a run already in progress finish; clearing the
     * field lets a later startTryConnectTask create a new Timer.
     */
    private synchronized void stopTryConnectTask() {
        if (mConnectTimer == null) {
            return;
        }
        try {
            LogUtils.logd(TAG, "stopTryConnectTask");
            mConnectTimer.cancel();
        } catch (Exception ignored) {
        }
        mConnectTimer = null;
    }


    /**
     * Returns false without sending when there is no context or no SDK unique id. The device id
     * sent is the SDK unique id, while the token is the stored IM token that connect() checks
     * under the name deviceId.
     */
    private boolean sendImConnect() {
        if (context.get() == null) {
            return false;
        }
        if (HCSDK.INSTANCE.getConfig() == null || HCSDK.INSTANCE.getConfig().getUniqueId() == null) {
            return false;
        }
        ImPushMessageManager.PushConnectOption option = new ImPushMessageManager.PushConnectOption();
        option.uid = HCPrefUtils.getUid(context.get());
        option.deviceId = HCSDK.INSTANCE.getConfig().getUniqueId();
        option.token = QiyiPrefUtils.getImToken(context.get());
        option.appId = QiyiPrefUtils.getAppId(context.get());
        option.appVer = QiyiPrefUtils.getPushStringParam(context.get(), "appVer");
        option.platform = 21;
        option.netType = NetUtils.getNetType(context.get());
        option.gid = QiyiPrefUtils.getMsgId(context.get());
        option.channel = QiyiPrefUtils.getPushStringParam(context.get(), "kepler_push_channel");
        option.osVersion = QiyiPrefUtils.getPushStringParam(context.get(), "kepler_push_os_version");
        option.region = QiyiPrefUtils.getPushStringParam(context.get(), "kepler_push_region");
        option.ua = QiyiPrefUtils.getPushStringParam(context.get(), "kepler_push_ua");
        option.osPlatform = QiyiPrefUtils.getPushOsPlatform(context.get());
        option.deviceIdentifier = QiyiPrefUtils.getPushStringParam(context.get(), "kepler_push_device_identifier");

        return mImPushMessageManager.sendConnectMessage(option);
    }

    /**
     * Reached from onDataReceived on the socket callback thread. Each handled case returns after
     * its work; parse failures and any other exception are written to the Quill log and swallowed,
     * so one bad packet does not end message handling.
     */
    private void onMsgArrived(byte[] msg, long[] times) {
        if (msg == null || msg.length == 0) {
            QuillHelper.writeLog("[Exception] onMsgArrived: msg empty");
            return;
        }
        if (context.get() == null) {
            QuillHelper.writeLog("[Exception] onMsgArrived: msg empty");
            return;
        }
        if (HCSDK.INSTANCE.getConfig() == null || HCSDK.INSTANCE.getConfig().getUniqueId() == null) {
            QuillHelper.writeLog("[Exception] onMsgArrived: msg empty");
            return;
        }
        String imToken = QiyiPrefUtils.getImToken(context.get());
        String deviceId = HCSDK.INSTANCE.getConfig().getUniqueId();
        try {
            PushPacket.PushOneMessage oneMessage = PushPacket.PushOneMessage.parseFrom(msg);
            // In debug mode every parsed packet is broadcast with a millisecond timestamp for a
            // test receiver, before any routing.
            if (isDebug) {
                String log = "onMsgArrived oneMessage = " + oneMessage.toString();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                Date curDate = new Date(System.currentTimeMillis());
                String date = formatter.format(curDate);
                Intent intent = new Intent("com.iqiyi.sdk.android.test.action.MESSAGE");
                intent.putExtra("message", "\n" + "\n" + date + "\n" + log + "\n");
                context.get().sendBroadcast(intent);
            }
            switch (oneMessage.getElementCase()) {
                case 3: // push connect response
                    PushPacket.PushConnectResp pushConnectResp = oneMessage.getPushConnectResp();
                    String log = "onMsgArrived oneMessage = " + oneMessage.toString();
                    QuillHelper.writeLog("onMsgArrived: [push_connect_resp] " + log);
                    String code = "";
                    if (pushConnectResp != null) {
                        code = pushConnectResp.code;
                    }
                    // Recreated on every connect response, before the code is checked, so success
                    // and failure alike replace the previous instance.
                    imPushDualConfirm = new ImPushDualConfirm(context.get(), mImPushMessageManager);

                    // Only the code "A00000" counts as success: mConnect is set first and the
                    // thread blocked in connectImPush is then woken. Any other code leaves
                    // mConnect false, so that waiter times out after 10 s and the attempt fails.
                    if (TextUtils.equals("A00000", code)) {
                        mConnect = true;
                        synchronized (RESPONSE_LOCK) {
                            RESPONSE_LOCK.notifyAll();
                        }

                        // connect success notify
                        imPushDualConfirm.onConnectSuccess();

                    } else {
                        LogUtils.logd(TAG, "code: " + code + " message: " + pushConnectResp.msg);
                    }
                    return;
                case 4: // push message
                    PushPacket.PushMessage pushMessage = oneMessage.getPushMessage();
                    LogUtils.logd(TAG, "onMsgArrived oneMessage = " + oneMessage.toString());
                    QuillHelper.writeLog("onMsgArrived: [push_message] " + pushMessage.pushid + "-" + pushMessage.bizContentId);
                    if (pushMessage != null) {
                        int qos = pushMessage.qos;
                        long pushId = pushMessage.pushid;
                        long createTime = pushMessage.createTimestampInSeconds;
                        boolean isInstant = pushMessage.isInstant;
                        boolean isHighPriority = pushMessage.isHighPriority;
                        // The ack is sent before the duplicate filter, so a redelivered message is
                        // acknowledged again even when it is then dropped.
                        if (qos == 1) { //需要收消息回执
                            String uid = HCPrefUtils.getUid(context.get());
                            mImPushMessageManager.sendPushAck(imToken, pushId, uid, deviceId);
                        }

                        // Plain push messages build their filter id with an empty biz content id,
                        // while dual messages use their bizContentId; a true result from
                        // filterPushMessage drops the message as already seen.
                        String pushMsgId = PushUtils.getPushMsgId(pushMessage.pushid, "");
                        if (MessageFilterManager.getInstance().filterPushMessage(context.get(), pushMsgId)) {
                            return;
                        }
                        dispatchMsg(pushMessage.pushid, pushMessage.appid, pushMessage.payload, pushMessage.ts, createTime, isInstant, isHighPriority);
                    }
                    return;
                case 13: // device signal
                    PushPacket.DeviceSignal deviceSignal = oneMessage.getSignal();
                    LogUtils.logd(TAG, "onMsgArrived oneMessage = " + oneMessage.toString());
                    QuillHelper.writeLog("onMsgArrived: [deviceId-signal] " + deviceSignal.messageId);
                    // The reply is sent for every signal, but handling happens only when the
                    // signal's deviceId equals KPush's device id. A business id equal to
                    // AresDevLogUpload triggers a log upload using the signal content; any other
                    // goes to the IM binder's signal callback when one is registered.
                    if (deviceSignal != null) {
                        //1 发送回执信令
                        DeviceSignalRespSender sender = new DeviceSignalRespSender();
                        sender.sendMessage(deviceSignal);

                        //2 处理信令
                        SignalMessage signalMessage = convertSignal(deviceSignal);
                        if (deviceSignal.deviceId.equals(KPush.INSTANCE.getDeviceId())) {
                            if(signalMessage.getBid().equals(ARES_DEV_LOG_UPLOAD)){
                                QuillHelper.uploadLog(signalMessage.getContent());
                            }else {
                                IMBinder.SignalCallback signalCallback = IMService.getImBinder().getSignalCallback();
                                if (signalCallback != null) {
                                    signalCallback.onSignalReceive(signalMessage);
                                }
                            }
                        }
                    }
                    return;
                case 10: // dual push message
                    PushPacket.DualPushMessage dualPushMessage = oneMessage.getDualPushMessage();
                    LogUtils.logd(TAG, "onMsgArrived oneMessage = " + oneMessage.toString());
                    QuillHelper.writeLog("onMsgArrived: [dual_push_message] " + dualPushMessage.pushid + "-" + dualPushMessage.bizContentId);
                    if (dualPushMessage != null) {
                        int qos = dualPushMessage.qos;
                        long pushId = dualPushMessage.pushid;
                        if (qos == 1) { //需要收消息回执
                            String uid = context.get() != null ? HCPrefUtils.getUid(context.get()) : null;
                            mImPushMessageManager.sendPushAck(imToken, pushId, uid, deviceId);
                        }

                        String pushMsgId = PushUtils.getPushMsgId(dualPushMessage.pushid, dualPushMessage.bizContentId);
                        if (MessageFilterManager.getInstance().filterPushMessage(context.get(), pushMsgId)) {
                            L.d("[FILTER] true 1：" + pushMsgId);
                            return;
                        }
                        // Dual messages are not dispatched here; ImPushDualConfirm receives them
                        // together with the raw packet bytes, and dispatch waits for a confirm
                        // response.
                        if (imPushDualConfirm == null) {
                            imPushDualConfirm = new ImPushDualConfirm(context.get(), mImPushMessageManager);
                        }
                        imPushDualConfirm.onReceivePushMessage(dualPushMessage, msg);
                    }
                    return;
                case 9: // dual confirm response
                    PushPacket.PushDualConfirmResp dualConfirmResp = oneMessage.getDualConfirmResp();
                    LogUtils.logd(TAG, "onMsgArrived oneMessage = " + oneMessage.toString());
                    QuillHelper.writeLog("onMsgArrived: [dual_push_resp] " + dualConfirmResp.bizContentId );
                    // Ignored when no ImPushDualConfirm exists yet. The held message is found by
                    // bizContentId and dispatched only when the response marks it valid;
                    // onReceivePushDualResp runs afterwards whether or not it was valid, unless
                    // the filter dropped the message first.
                    if (dualConfirmResp != null && imPushDualConfirm != null) {
                        PushPacket.DualPushMessage dualMessage = imPushDualConfirm.getPushMessage(dualConfirmResp.bizContentId);

                        String pushMsgId = PushUtils.getPushMsgId(dualMessage.pushid, dualMessage.bizContentId);
                        if (MessageFilterManager.getInstance().filterPushMessage(context.get(), pushMsgId)) {
                            L.d("[FILTER] true 2: " + pushMsgId);
                            return;
                        }

                        if (dualConfirmResp.valid) {
                            dispatchMsg(dualMessage.pushid, dualMessage.appid, dualMessage.payload,
                                    dualMessage.ts, dualMessage.createTimestampInSeconds, dualMessage.isInstant, dualMessage.isHighPriority);
                        }
                        imPushDualConfirm.onReceivePushDualResp(dualConfirmResp.bizContentId);
                    }
                    return;
                case 12: // gateway response
                    // The timing array supplied by the socket layer is passed through unchanged
                    // with the gateway response.
                    PushPacket.QGatewayResponse gatewayResponse = oneMessage.getGatewayResponse();
                    QuillHelper.writeLog("onMsgArrived: [gateway_response] " + msg.length + ", " + gatewayResponse.requestId);
                    if (gatewayResponse != null) {
                        AresDispatcher.onAresResponse(gatewayResponse, times);
                    }
                default:
            }

        } catch (InvalidProtocolBufferNanoException e) {
            QuillHelper.writeLog("[Exception] onMsgArrived InvalidProtocolBufferNanoException e = " + e);
        } catch (Exception e) {
            QuillHelper.writeLog("[Exception] onMsgArrived e = " + e);
        }
    }

    /**
     * A null or empty payload is dropped; ts is only logged, and KPush receives the creation time
     * in seconds instead.
     */
    private void dispatchMsg(long pushId, int appId, String message, long ts, long createTimeInSeconds, boolean isInstant, boolean isHighPriority) {
        LogUtils.logd(TAG, "dispatchMsg appId = " + appId + " message " + message + " msgID " + pushId + " netTime = " + ts);
        if (TextUtils.isEmpty(message)) {
            LogUtils.logd(TAG, "dispatchMsg message null");
            return;
        }
        KPush.INSTANCE.dispatchMessage(pushId,appId, message,createTimeInSeconds,isInstant,isHighPriority);
    }

    /**
     * Copies the signal's id, business, content, creation time, domain and ttl field by field into
     * the SDK's SignalMessage type.
     */
    private SignalMessage convertSignal(PushPacket.DeviceSignal signal) {
        SignalMessage message = new SignalMessage();
        message.setMessageId(signal.messageId);
        message.setBid(signal.business);
        message.setContent(signal.content);
        message.setCreateTime(signal.createTime);
        message.setDomain(signal.domain);
        message.setTtl(signal.ttl);
        return message;
    }

    /**
     * Records msgId as dispatched with MessageFilterManager; without a context it only logs and
     * returns.
     */
    private void storeMsgId(String msgId) {
        if (context.get() == null) {
            LogUtils.logd(TAG, "storeMessage error appId = " + msgId);
            return;
        }
        MessageFilterManager.getInstance().storeDispatchedMessage(context.get(), msgId);
    }

    /**
     * Registers the static instance's callback with SocketBinder; startWork calls it each time its
     * token and app id check passes.
     */
    public static void setPushCallback() {
        LogUtils.logd(TAG, "setPushCallback");
        SocketBinder.INSTANCE.addCallback(mInstance.imCallback);
    }

    private void resetPushCallback() {
        LogUtils.logd(TAG, "resetPushCallback");
        SocketBinder.INSTANCE.removeCallback(imCallback);
    }

    /**
     * Subscribes this manager to socket lifecycle events and incoming data for the business value
     * returned by getBiz.
     */
    private SocketBinder.Callback imCallback = new SocketBinder.Callback() {

        @Override
        public void onStartSocketConnect() {
        }

        @Override
        public void onSocketConnectFailed() {
        }

        @Override
        public void onSocketConnected() {
            // Each socket connect refreshes the context and calls startWork(true), so reconnects
            // are self-started and subject to the 10 s throttle once the session has started.
            LogUtils.loge(TAG, "onSocketConnected connect");
            setContext(HCSDK.INSTANCE.getSDKContext());
            startWork(true);
        }

        @Override
        public void onSocketClosed() {
            // Both close paths notify ImPushDualConfirm, creating it with the current context if
            // no message or response has created it yet.
            if(imPushDualConfirm == null){
                imPushDualConfirm = new ImPushDualConfirm(context.get(), mImPushMessageManager);
            }
            imPushDualConfirm.onConnectClose();
        }

        @Override
        public void onSocketClosedOnError(Throwable throwable) {
            if(imPushDualConfirm == null){
                imPushDualConfirm = new ImPushDualConfirm(context.get(), mImPushMessageManager);
            }
            imPushDualConfirm.onConnectClose();
        }

        @Override
        public int getBiz() {
            return 2;
        }

        @Override
        public void onDataReceived(byte[] msg, long[] times) {
            // Catches anything escaping onMsgArrived so it does not propagate back into
            // SocketBinder.
            try {
                onMsgArrived(msg, times);
            } catch (Exception e) {
                LogUtils.loge("onDataReceived msg broadcast error = " + e.toString());
            }
        }
    };

    /**
     * Synchronized on the class, so it is serialized with stopWork and setContext; it returns
     * quickly because the blocking attempt runs on the executor. The callback is registered and a
     * connect started only when a context is set, the token is non-empty and the app id is
     * positive; otherwise nothing happens.
     */
    public static synchronized void startWork(boolean isSelfStart) {
        LogUtils.logd(TAG, "startWork");
        if (context == null || context.get() == null) {
            LogUtils.logd(TAG, "startWork error mContext = null");
            return;
        }

        String deviceId = QiyiPrefUtils.getImToken(context.get());
        int appId = QiyiPrefUtils.getAppId(context.get());
        if (!TextUtils.isEmpty(deviceId) && appId > 0) {
            setPushCallback();
            mInstance.connect(isSelfStart);
        }

    }

    /**
     * Clearing mStart lets the next startWork(false) connect again. A running retry timer is
     * stopped here.
     */
    public static synchronized void stopWork() {
        LogUtils.logd(TAG, "stopWork");

        mInstance.stopTryConnectTask();
        mStart = false;
        // Once removed, connect responses and messages no longer reach this manager until
        // setPushCallback runs again.
        mInstance.resetPushCallback();
    }

    /**
     * A null argument is logged and ignored, keeping the previous context.
     */
    public static synchronized void setContext(Context contextVar) {
        if (contextVar == null) {
            LogUtils.loge(TAG, "context is null");
            return;
        }
        context = new WeakReference<>(contextVar);
    }
}
