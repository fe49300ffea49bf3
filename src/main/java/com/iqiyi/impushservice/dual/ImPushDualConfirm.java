/*
 * Keeps resending a dual-confirm request for each received dual push message until the server
 * answers or the message is a day old. onReceivePushMessage records "id&receiptTime" in a static
 * list mirrored to a preference string, saves the message bytes through ImPushDualMessageStorage,
 * and starts a fixed-rate timer on the shared executor; each tick sends the request and may
 * reschedule with a longer period as the message ages. A dual response, a day's age or a missing
 * message file ends the task, removing the timer, the recorded key and the file. onConnectClose
 * cancels every timer but keeps the records, and onConnectSuccess reloads them and restarts timers
 * from their stored receipt times. The key list and the timer map are static, so every instance
 * shares them.
 */
package com.iqiyi.impushservice.dual;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.commom.log.LogUtils;
import com.iqiyi.commom.sharepreference.QiyiPrefUtils;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.impushservice.manager.ImPushMessageManager;
import com.iqiyi.impushservice.proto.nano.PushPacket;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ImPushDualConfirm {

    private static String TAG = "ImPushDualConfirm";

    private WeakReference<Context> context;
    private ImPushMessageManager imPushMessageManager;
    private ImPushDualMessageStorage messageStorage;
    private ScheduledExecutorService scheduledThreadPool;

    private static final String KEY_PUSH_MESSAGE_SPLIT_TAG = "&@&@&@";
    private static final String KEY_SEPARATE = "&";

    /**
     * In-memory copy of the persisted key chain, one "bizContentId&startMillis" entry per pending
     * message; guarded for writes by the class lock.
     */
    private static CopyOnWriteArrayList<String> pushMsgTimeChain = new CopyOnWriteArrayList<>();

    /**
     * Live timer per bizContentId; a task whose id is missing here returns at once on its next
     * tick.
     */
    private static ConcurrentHashMap<String/*bizContentId*/, ImPushDualScheduledFuture> concurrentHashMap = new ConcurrentHashMap<>();

    public ImPushDualConfirm(Context context, ImPushMessageManager sender) {
        this.context = new WeakReference<Context>(context.getApplicationContext());
        this.imPushMessageManager = sender;
        this.messageStorage = new ImPushDualMessageStorage();
    }

    public void onConnectSuccess() {
        LogUtils.logd(TAG, "onSocketConnectSuccess");
        if (this.context.get() == null) {
            return;
        }
        // Runs off the caller's thread because rebuilding reads preferences and message files.
        getScheduledThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                //拉取本地缓存
                getKeyChain(context.get());
                for (String str : pushMsgTimeChain) {
                    // An empty stored chain splits into one empty string, which this check skips.
                    if (TextUtils.isEmpty(str)) {
                        continue;
                    }
                    String[] keys = str.split(KEY_SEPARATE);
                    // An id that itself contains "&" splits into more than two parts and is
                    // skipped.
                    if (keys.length != 2) {
                        continue;
                    }
                    String bizContentId = keys[0];
                    // The original receipt time is reused, so the task's age and period continue
                    // from where they were rather than starting over.
                    long startTime = Long.valueOf(keys[1]);

                    PushPacket.DualPushMessage dualPushMessage = messageStorage.getPushMessage(context.get(), bizContentId);

                    PushPacket.PushDualConfirmReq dualConfirmReq = new PushPacket.PushDualConfirmReq();
                    dualConfirmReq.appId = dualPushMessage.appid;
                    dualConfirmReq.bizContentId = dualPushMessage.bizContentId;
                    if (HCSDK.INSTANCE.getConfig() != null && HCSDK.INSTANCE.getConfig().getUniqueId() != null) {
                        dualConfirmReq.deviceId = HCSDK.INSTANCE.getConfig().getUniqueId();
                    } else {
                        LogUtils.loge(TAG, "HCSDK config is null.");
                    }

                    startDualReqScheduledTask(bizContentId, dualConfirmReq, startTime);

                }

            }
        });
    }

    public void onConnectClose() {
        LogUtils.logd(TAG, "onSocketConnectClose");
        // ConcurrentHashMap iteration is weakly consistent, so removing entries inside
        // stopDualReqScheduledTask during this loop does not throw.
        for (String bizContentId : concurrentHashMap.keySet()) {
            stopDualReqScheduledTask(bizContentId);
        }
    }

    public void onReceivePushMessage(PushPacket.DualPushMessage dualPushMessage, byte[] pushContent) {
        LogUtils.logd(TAG, "onReceivePushMessage：" + dualPushMessage.bizContentId);
        if (TextUtils.isEmpty(dualPushMessage.bizContentId) || pushContent.length == 0) {
            return;
        }
        PushPacket.PushDualConfirmReq dualConfirmReq = new PushPacket.PushDualConfirmReq();
        if (HCSDK.INSTANCE.getConfig() != null && HCSDK.INSTANCE.getConfig().getUniqueId() != null) {
            dualConfirmReq.deviceId = HCSDK.INSTANCE.getConfig().getUniqueId();
        } else {
            LogUtils.loge(TAG, "HCSDK config is null.");
        }
        dualConfirmReq.bizContentId = dualPushMessage.bizContentId;
        dualConfirmReq.appId = dualPushMessage.appid;

        // Receipt time becomes the origin for every later age check, including after reconnects.
        long startTime = System.currentTimeMillis();
        // addKey refuses an id already present (matched by its id part). A repeated push therefore
        // neither rewrites the file nor restarts the timer.
        if (addKey(context.get(), dualPushMessage.bizContentId, startTime)) {
            messageStorage.savePushMessage(context.get(), dualPushMessage, pushContent);
            startDualReqScheduledTask(dualPushMessage.bizContentId, dualConfirmReq, startTime);
        }

    }

    public void onReceivePushDualResp(String bizContentId) {
        LogUtils.logd(TAG, "onReceivePushDualResp：" + bizContentId);
        endTask(bizContentId);
    }

    public PushPacket.DualPushMessage getPushMessage(String bizcontentID) {

        if (context.get() != null && messageStorage != null) {
            return messageStorage.getPushMessage(context.get(), bizcontentID);
        }
        return null;
    }

    private ScheduledExecutorService getScheduledThreadPool() {
        // Fetched lazily from HCSDK and cached once non-null.
        if (scheduledThreadPool == null) {
            scheduledThreadPool = HCSDK.INSTANCE.getScheduledExecutor();
        }
        return scheduledThreadPool;
    }


    private void startDualReqScheduledTask(String bizContentId, PushPacket.PushDualConfirmReq dualConfirmReq,
                                           long startTime) {
        // Guarantees at most one timer per id; the old one is cancelled before the new one is
        // stored.
        if (concurrentHashMap.containsKey(bizContentId)) {
            stopDualReqScheduledTask(bizContentId);
        }
        PushDualMsgReqTask reqTask = new PushDualMsgReqTask(context.get(), dualConfirmReq);
        ImPushDualScheduledFuture imPushDualScheduledFuture = new ImPushDualScheduledFuture(startTime);
        // A fresh holder is always INIT, so the period is a random 3 to 10 minutes regardless of
        // the stored start time; the first tick then moves it to the state matching the real age.
        int period = imPushDualScheduledFuture.getState().period();
        ScheduledFuture<?> scheduledFuture = getScheduledThreadPool().
                scheduleAtFixedRate(reqTask, 1, period * 60, TimeUnit.SECONDS);
        if (scheduledFuture == null) {
            return;
        }
        imPushDualScheduledFuture.setScheduledFuture(scheduledFuture);
        concurrentHashMap.put(bizContentId, imPushDualScheduledFuture);
        LogUtils.logd(TAG, "start dual req task：" + bizContentId + ", and period:" + period);
    }

    private void stopDualReqScheduledTask(String bizContentId) {
        if (TextUtils.isEmpty(bizContentId)) {
            return;
        }
        ImPushDualScheduledFuture imPushDualScheduledFuture = concurrentHashMap.get(bizContentId);
        if (imPushDualScheduledFuture != null && getScheduledThreadPool() != null) {
            // cancel(false) lets a send already running finish rather than interrupting it.
            imPushDualScheduledFuture.getScheduledFuture().cancel(false);
        }
        // The map entry is removed even when no holder or executor was found.
        concurrentHashMap.remove(bizContentId);
        LogUtils.logd(TAG, "stop dual req task：" + bizContentId);
    }

    private void resetScheduledPeriod(ImPushDualScheduledFuture imPushDualScheduledFuture, PushDualMsgReqTask reqTask) {
        if (imPushDualScheduledFuture == null) {
            return;
        }
        if (reqTask == null || getScheduledThreadPool() == null) {
            concurrentHashMap.remove(imPushDualScheduledFuture);
        } else {
            imPushDualScheduledFuture.getScheduledFuture().cancel(true);
            int period = imPushDualScheduledFuture.getState().period();
            // Unlike the first schedule, the initial delay equals the full new period, so the next
            // send comes one period after the state change. Example: crossing 30 minutes moves to
            // a 10-minute period, next send 10 minutes later.
            ScheduledFuture<?> scheduledFuture = getScheduledThreadPool().scheduleAtFixedRate(reqTask, period, period, TimeUnit.MINUTES);
            if (scheduledFuture == null) {
                concurrentHashMap.remove(imPushDualScheduledFuture);
                return;
            }

            // The same holder stays in the map with only its future replaced, so startTime and
            // state carry over.
            imPushDualScheduledFuture.setScheduledFuture(scheduledFuture);
            LogUtils.logd(TAG, "reset dual req task：" + reqTask.dualConfirmReq.bizContentId + ", and period:" + period);
        }
    }

    private void endTask(String bizContentId) {
        // The timer is stopped before the records go; if the context is already gone, the key and
        // file remain and are reloaded on the next connect.
        stopDualReqScheduledTask(bizContentId);
        if (this.context.get() == null) {
            return;
        }
        removeKey(context.get(), bizContentId);
        messageStorage.deletePushMessage(context.get(), bizContentId);
        LogUtils.logd(TAG, "end req task：" + bizContentId);
    }

    /**
     * 生成存入sp的键：bizContentId&时间戳
     */
    private String getKey(String bizContentId, long startTime) {
        // An empty id yields an empty key, which addKey treats as a refusal.
        if (TextUtils.isEmpty(bizContentId)) {
            return "";
        }
        return bizContentId + KEY_SEPARATE + startTime;
    }

    private boolean addKey(Context context, String bizContentId, long startTime) {
        String key = getKey(bizContentId, startTime);
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // The class lock serialises every read-modify-write of the preference string across
        // instances, shared with getKeyChain and removeKey.
        synchronized (ImPushDualConfirm.class) {
            for (String str : pushMsgTimeChain) {
                // Matching on "id&" avoids prefix collisions: entry "abc&100" does not match id
                // "ab".
                if (str.startsWith(bizContentId + KEY_SEPARATE)) {
                    return false;
                }
            }
            pushMsgTimeChain.add(key);
            String keyChain = QiyiPrefUtils.getKeyChain(context);
            if (!TextUtils.isEmpty(keyChain)) {
                // Entries are joined by the split tag. Example: "a&100" then adding "b&200" stores
                // "a&100&@&@&@b&200".
                keyChain = keyChain + KEY_PUSH_MESSAGE_SPLIT_TAG;
                keyChain = keyChain + key;
            } else {
                keyChain = key;
            }
            QiyiPrefUtils.setKeyChain(context, keyChain);
            return true;
        }
    }

    private void getKeyChain(Context context) {
        synchronized (ImPushDualConfirm.class) {
            String keyChain = QiyiPrefUtils.getKeyChain(context);
            // The tag holds no regex metacharacters, so String.split treats it literally.
            String[] keyChains = keyChain.split(KEY_PUSH_MESSAGE_SPLIT_TAG);

            // A new list is assigned rather than the old one mutated; a loop already iterating the
            // old list keeps its snapshot.
            pushMsgTimeChain = new CopyOnWriteArrayList<String>(keyChains);
        }
    }

    private void removeKey(Context context, String bizContentId) {

        synchronized (ImPushDualConfirm.class) {
            StringBuffer newKeyChain = new StringBuffer();
            int index = -1;
            for (int i = 0; i < pushMsgTimeChain.size(); i++) {
                // Every entry whose id matches is left out of the rebuilt string. Only the last
                // matching index is removed from the list.
                if (pushMsgTimeChain.get(i).startsWith(bizContentId + KEY_SEPARATE)) {
                    index = i;
                    continue;
                }
                // A separator is written only between kept entries, never before the first one.
                if (i > 0 && newKeyChain.length() != 0) {
                    newKeyChain.append(KEY_PUSH_MESSAGE_SPLIT_TAG);
                }
                newKeyChain.append(pushMsgTimeChain.get(i));
            }
            // With no match, neither the list nor the stored preference is touched.
            if (index == -1) {
                return;
            }

            // Removes by int index, so only one list entry goes even if several matched.
            pushMsgTimeChain.remove(index);
            // Without a context the list shrinks but the stored preference keeps the entry, so it
            // comes back on the next reload.
            if (context != null) {
                QiyiPrefUtils.setKeyChain(context, newKeyChain.toString());
            }
        }
    }

    /**
     * One tick of the resend timer for a single message; reads and updates the shared static map.
     */
    private class PushDualMsgReqTask implements Runnable {
        private WeakReference<Context> contextWeakReference;
        private PushPacket.PushDualConfirmReq dualConfirmReq;

        public PushDualMsgReqTask(Context contextWeakReference, PushPacket.PushDualConfirmReq dualConfirmReq) {
            this.contextWeakReference = new WeakReference<Context>(contextWeakReference);
            this.dualConfirmReq = dualConfirmReq;
        }

        @Override
        public void run() {

            if (dualConfirmReq == null) {
                return;
            }
            String bizContentId = dualConfirmReq.bizContentId;

            // Absent holder means the task was stopped, so a late tick does nothing.
            ImPushDualScheduledFuture scheduledFuture = concurrentHashMap.get(bizContentId);
            if (scheduledFuture == null) {
                return;
            }
            // Recomputes the state from the message's age before deciding whether to send.
            scheduledFuture.setCurrentTime(System.currentTimeMillis());
            ImPushDualScheduledFuture.ScheduledState state = scheduledFuture.getState();
            LogUtils.logd(TAG, "send dualConfirmReq" + " state:" + state.name());

            // Ends after a day, or when the saved file is gone; isPushMessageExist also reports
            // false once the context has been collected, which ends the task too.
            if (state.equals(ImPushDualScheduledFuture.ScheduledState.END)
                    || !messageStorage.isPushMessageExist(contextWeakReference.get(), dualConfirmReq.bizContentId)) {
                endTask(bizContentId);
                return;
            }

            if (imPushMessageManager == null) {
                // Created lazily on the outer instance when none was supplied.
                imPushMessageManager = new ImPushMessageManager();
            }
            imPushMessageManager.sendPushDualConfirmReq(dualConfirmReq.deviceId, dualConfirmReq.bizContentId,
                    dualConfirmReq.appId);
            LogUtils.logd(TAG, "send dualConfirmReq" + " bizContentId:" + dualConfirmReq.bizContentId);

            // Reschedules only on the tick where the state actually changed.
            if (scheduledFuture.isChangedPeriod()) {
                resetScheduledPeriod(scheduledFuture, this);
            }
        }
    }
}
