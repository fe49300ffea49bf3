/*
 * Sends pingback records over HTTP: each one is sent at once, held in storage until enough of its
 * kind pile up, or held until a delayed target time arrives. addPingback, client start and alarm
 * callbacks all end in handlePingback. On the shared job group it asks getPendingPingbacks what is
 * due, removes stored copies through the PingbackOperator, splits the rest into GET or batched
 * POST requests via PendingTask and PendingTaskCertainType, and persists the record when nothing
 * is due. Failed requests go to sendError, which re-adds retryable records with growing delays or
 * saves them back. For delayed records an ascending list of target times is kept, and the earliest
 * future one is armed as an AlarmManager broadcast to PingbackReceiver. startPingback needs to run
 * before records are added, since the jobs use the context and operator it sets.
 */
package org.velreren.android.corejar.pingback;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.analytics.context.IPingbackContext;
import org.velreren.android.analytics.context.PingbackContextDefaultImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.net.Request;
import org.velreren.net.callback.IHttpCallback;
import org.velreren.net.exception.HttpException;

public class PingbackManager {
    private static final String TAG = "MessageDelivery";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile PingbackManager mInstance = null;
    /**
     * Public so it can be set directly; startPingback builds one only when this is still null.
     */
    public PingbackOperator mPingbackOperator;

    /**
     * Shared by every caller; startPingback replaces the default only when given a non-null
     * object.
     */
    public static IPingbackContext mPingBackInitObj = new PingbackContextDefaultImpl();
    /**
     * Debug counters only; they feed log output and never change which records are sent.
     */
    private PingbackTracker sPingbackTracker = new PingbackTracker();
    private Context mContext;

    /**
     * Target times of stored delayed records, kept ascending, with the alarm armed for the
     * earliest entry still in the future. Changed only inside the synchronized
     * dealDelayListAfterAdd and resetNextAlarm; null until the first delayed record is stored.
     */
    private List<Long> mTargetTimeList;

    /**
     * Returns the single process-wide instance, creating it lazily; the second null check inside
     * the lock stops two racing threads from each creating one.
     */
    public static PingbackManager getInstance() {
        if (mInstance == null) {
            synchronized (PingbackManager.class) {
                if (mInstance == null) {
                    mInstance = new PingbackManager();
                }
            }
        }
        return mInstance;
    }

    private PingbackManager() {
    }

    public void setPingbackOperator(PingbackOperator pingbackOperator) {
        mPingbackOperator = pingbackOperator;
    }

    /**
     * Sets up the manager, then sends any delayed records already due. Only the first non-null
     * context is kept, as its application context so a shorter-lived context is not held. The
     * operator is built only when none was set earlier, so one passed to setPingbackOperator wins.
     * The CLIENT_START pass queries delayed records with now plus DELAY_SECTION as the time bound.
     */
    public void startPingback(Context c, IPingbackContext pingBackInitObj) {
        if (c != null && mContext == null) {
            mContext = c.getApplicationContext();
        }

        if (pingBackInitObj != null) {
            mPingBackInitObj = pingBackInitObj;
        }

        if (mPingbackOperator == null) {
            mPingbackOperator = new PingbackOperator(c);
        }

        // When debug logging is on, this also starts the tracker's 8-second status log, seeded
        // with the stored record count.
        if (DebugLog.isDebug()) {
            sPingbackTracker.onStart(mPingbackOperator.getPingbackCount());
        }

        handlePingback(PingbackManagerConstants.PbTrigger.CLIENT_START, null,System.currentTimeMillis());
    }

    /**
     * Entry point for a new record; the targetTime of 0 is only used by the IMMEDIATELY and
     * ACCUMULATE queries, since DELAY records compute their own due time.
     */
    public void addPingback(final Pingback pingback) {
        handlePingback(PingbackManagerConstants.PbTrigger.PINGBACK_TRIGGER_ADD, pingback, 0l);

    }

    /**
     * Runs the whole decide-send-or-store step on the pingback job group, so callers never block
     * on storage or network. When the card_pingback preference is 0 nothing happens at all, not
     * even persisting. Due records are sent and a recyclable record is recycled. Otherwise an
     * added record is stored, and an alarm with nothing due re-arms the alarm.
     */
    private void handlePingback(final PingbackManagerConstants.PbTrigger from, final Pingback pingback, final Long targetTime) {
        if (canSend()) {
            JobManagerUtils.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    DebugLog.d(TAG, "handlePingback, context: ", mContext, " from: ", from, " pingback: ", pingback);

                    if (pingback != null) {
                        // A record with no retry count set (-1) that the retry manager accepts
                        // becomes guaranteed with three retries, which dealDelay later spends one
                        // by one on failures.
                        if (pingback.retryCounts == -1 && PingbackRetryManager.checkIsV2Recommend(mContext, pingback)) {
                            pingback.setGuaranteed(true);
                            pingback.retryCounts = 3;
                        }
                    }

                    // deleteAndFilter runs before sending, so stored rows are removed from the
                    // store first. It changes pendingPingbasks in place, so the PendingTask below
                    // sees only the records left after filtering.
                    List<Pingback> pendingPingbasks = getPendingPingbacks(from, pingback, targetTime);
                    if (pendingPingbasks != null && deleteAndFilter(pendingPingbasks).size() > 0) {
                        sPingbackTracker.onAccum(1);
                        final PendingTask pendingTask = new PendingTask(pendingPingbasks, mContext);
                        sPingbackTracker.onSchedule(pendingPingbasks.size());
                        for (final PendingTaskCertainType pendingTaskCertainType : pendingTask.pendingTaskCertainTypes) {
                            sendPingback(pendingTaskCertainType);
                        }

                        if (pingback instanceof Recyclable) {
                            ((Recyclable) pingback).recycle();
                        }
                    } else {
                        // Nothing was due, so a newly added record is stored instead: ACCUMULATE
                        // and DELAY records below the count limit land here, as do records without
                        // a default URL.
                        if (PingbackManagerConstants.PbTrigger.PINGBACK_TRIGGER_ADD == from && pingback != null) {
                            List<Pingback> pingbacks = new ArrayList<>();
                            pingbacks.add(pingback);
                            // The due time is fixed now, before saving, so the stored row and the
                            // alarm list use the same value. Example: a delay of 60000 added when
                            // the clock reads 1000000 gets target 1060000.
                            if(pingback.mSendWhenType== PingbackManagerConstants.PbSendWhenType.DELAY){
                                pingback.mSendTargetTime = pingback.mDealyTimeInMs + System.currentTimeMillis();
                                DebugLog.v("new_pingBackManger",new Object[]{"adddelay targettime:",pingback.mSendTargetTime});
                            }
                            int saves = mPingbackOperator.saveOrUpdatePingbacks(pingbacks);
                            sPingbackTracker.onSave(saves);
                            sPingbackTracker.onSaveReal(1);
                            DebugLog.v(TAG, new Object[]{"persist pingback from add:", String.valueOf(saves)});
                            // Saving one record is expected to return 1. On any other result the
                            // record is turned into an immediate one and re-added, so it goes out
                            // on the next pass instead of waiting in storage.
                            if (saves != 1) {
                                pingback.mSendWhenType = PingbackManagerConstants.PbSendWhenType.IMMEDIATELY;
                                pingback.mSendTargetTime = 0L;
                                pingback.mDealyTimeInMs = 0l;
                                addPingback(pingback);//save error
                            } else{
                                // Only after a successful save does a delayed record join the
                                // alarm list.
                                if(pingback.mSendWhenType== PingbackManagerConstants.PbSendWhenType.DELAY){
                                    dealDelayListAfterAdd(pingback);
                                }
                            }


                        } else if (PingbackManagerConstants.PbTrigger.DELAY_TIME_VOER == from && mTargetTimeList != null && mTargetTimeList.size() > 0) {
                            // Reached on an alarm trigger when no delayed record was due and
                            // target times remain; entries up to targetTime are dropped and the
                            // alarm moves to the next one.
                            DebugLog.v("new_pingBackManger","timeover query nothing by tag:",targetTime," and resetAlarm");
                            resetNextAlarm(targetTime);
                        } else if (PingbackManagerConstants.PbTrigger.CLIENT_START == from) {

                            // Client start with nothing due only logs; the alarm list is left as
                            // it is.
                            DebugLog.v("new_pingBackManger", new Object[]{"clientstart query nothing by tag:",targetTime});
                        }
                    }
                }
            }, 1, 0L, "GROUPID_PINGBACK_MANGER", "");
        }
    }

    /**
     * Adds a newly stored delayed record's target time to the ascending list, re-arming the alarm
     * only when the new time becomes the earliest one. Synchronized with resetNextAlarm because
     * both change mTargetTimeList.
     */
    private synchronized void dealDelayListAfterAdd(Pingback pingback) {
        if (pingback != null) {
            if (mTargetTimeList == null) {
                mTargetTimeList = new ArrayList<>();
            }

            if (mTargetTimeList.size() > 0) {
                Long head = mTargetTimeList.get(0);
                // Earlier than the current head and still in the future: it becomes the new head
                // and the alarm moves to it. Example: list [5000, 9000] at time 1000 with target
                // 3000 gives an alarm at 3000 and list [3000, 5000, 9000]. An earlier target
                // already in the past is not added.
                if (head > pingback.mSendTargetTime && pingback.mSendTargetTime > System.currentTimeMillis()) {
                    disableAlarm(mContext);
                    startAlarm(mContext, pingback.mSendTargetTime);
                    mTargetTimeList.add(0, pingback.mSendTargetTime);
                    DebugLog.v("new_pingBackManger","after add  update alarm time :" + pingback.mSendTargetTime);
                } else {
                    // A later time is appended and the list re-sorted; the alarm stays on the
                    // head. Example: [5000, 9000] plus 7000 gives [5000, 7000, 9000]. A time equal
                    // to the head is not added again.
                    if (head < pingback.mSendTargetTime) {
                        mTargetTimeList.add(pingback.mSendTargetTime);
                        Collections.sort(mTargetTimeList);
                        DebugLog.v("new_pingBackManger","after add  do not need update alarm");
                    }
                }
            } else {
                // First entry, so the existing alarm is cancelled and a new one set straight to
                // this time; here the target is not checked against the clock.
                mTargetTimeList.add(pingback.mSendTargetTime);
                disableAlarm(mContext);
                startAlarm(mContext, pingback.mSendTargetTime);
                DebugLog.v("new_pingBackManger","after add start alarm time :" + pingback.mSendTargetTime);
            }
        }

    }

    /**
     * After a batch is sent by POST or has failed, takes the latest target time among its DELAY
     * records and passes it to resetNextAlarm, so every list entry up to that time is dropped.
     * Non-delayed records are ignored; with none delayed, maxTarget stays Long.MIN_VALUE and the
     * alarm list is not touched.
     */
    private void findMaxToDelete(List<Pingback> pendingPingbasks) {
        if (pendingPingbasks != null) {
            long maxTarget = Long.MIN_VALUE;
            for (Pingback pingback : pendingPingbasks) {
                if (pingback.mSendWhenType == PingbackManagerConstants.PbSendWhenType.DELAY) {
                    if (pingback.mSendTargetTime > maxTarget) {
                        maxTarget = pingback.mSendTargetTime;
                    }
                }
            }
            if (maxTarget != Long.MIN_VALUE) {
                DebugLog.v("new_pingBackManger", new Object[]{"maxtodelet time :", maxTarget});
                resetNextAlarm(maxTarget);
            }
        }
    }

    /**
     * Walks the ascending list, removing each time that is not later than both now and
     * sendTargetTodelet, and arms the alarm at the first time that is, then stops. Example: list
     * [3000, 5000, 9000], now 4000, argument 5000: 3000 and 5000 are removed, the alarm is set for
     * 9000 and the list becomes [9000]. A null or empty list cancels the alarm and disables the
     * receiver.
     */
    private synchronized void resetNextAlarm(Long sendTargetTodelet) {
        if (mTargetTimeList != null && mTargetTimeList.size() > 0) {
            Iterator<Long> iterator = mTargetTimeList.iterator();
            while (iterator.hasNext()) {
                Long targetTime = iterator.next();
                if (targetTime > System.currentTimeMillis() && targetTime > sendTargetTodelet) {
                    disableAlarm(mContext);
                    startAlarm(mContext, targetTime);
                    DebugLog.v("new_pingBackManger", new Object[]{"after reset: ",targetTime});
                    break;
                } else {
                    iterator.remove();
                }
            }

            // Every entry was stale, so no alarm may stay armed.
            if (mTargetTimeList.size() == 0) {
                disableAlarm(mContext);
                DebugLog.v("new_pingBackManger", "list is empty!!!");
            }

        } else {
            disableAlarm(mContext);
            DebugLog.v("new_pingBackManger", "list is empty!!!");
        }
    }

    /**
     * Global switch read on every call: a stored card_pingback value of 0 turns all pingback
     * handling off, and an absent value counts as 1, which leaves it on.
     */
    private boolean canSend() {
        boolean ret = true;
        int sendTag = SharedPreferencesFactory.get(mContext, "card_pingback", 1);
        if (sendTag == 0) {
            DebugLog.d(TAG, "Pingback off return ..........");
            ret = false;
        }
        return ret;
    }

    /**
     * Batch size limit from the pingback_limitNum preference, default 20; zero or negative stored
     * values fall back to 20, so the limit is always at least 1.
     */
    private int getPingbackLimitNum() {
        int reNum = SharedPreferencesFactory.get(mContext, "pingback_limitNum", 20);
        if (reNum <= 0)
            reNum = 20;
        return reNum;
    }

    /**
     * Deletes from the store each pending record whose id is not -1 before sending. If the store
     * deletes fewer rows than asked, all of those records are removed from the list and not sent
     * this time, while records with id -1 stay. Returns the same list it was given, changed in
     * place.
     */
    private List<Pingback> deleteAndFilter(List<Pingback> pengdingPingbacks) {
        List<Pingback> toDeletes = new ArrayList<Pingback>();
        for (Pingback pingback : pengdingPingbacks) {
            if (pingback.id != -1) {
                toDeletes.add(pingback);
            }
        }

        if (toDeletes.size() > 0) {
            int deleted = mPingbackOperator.deletePingbacks(toDeletes);
            if (deleted != toDeletes.size()) {
                pengdingPingbacks.removeAll(toDeletes);
            }
        }
        return pengdingPingbacks;
    }

    /**
     * GET is the default method in PendingTaskCertainType; only a unit that produced POST chunks
     * is sent by POST.
     */
    private void sendPingback(PendingTaskCertainType finalPendingTask) {
        if (finalPendingTask.httpMethod == PendingTaskCertainType.HTTP_GET) {
            send_get(finalPendingTask);
        } else {
            send_post(finalPendingTask);
        }
    }

    /**
     * Sends one POST per chunk built by spilitPingbacks, each carrying its JSON array string as
     * the msg parameter; chunks succeed or fail independently. The chunk key captured by each
     * callback picks the matching records from spilitPingbackList, so only that chunk's delayed
     * entries are cleared on success or retried on error.
     */
    private void send_post(final PendingTaskCertainType finalPendingTask) {

        if (finalPendingTask != null && finalPendingTask.postParams != null && finalPendingTask.postParams.size() > 0) {
            for (final String key : finalPendingTask.postParams.keySet()) {
                Request.Builder<Object> mBuilder = new Request.Builder<Object>()
                        .url(finalPendingTask.url)
                        .shouldKeepAlive(false)
                        .method(Request.Method.POST);

                // Default parameters of the network library are skipped when any record in the
                // unit asked for that.
                if (!finalPendingTask.addDefaultParams) {
                    mBuilder.disableAutoAddParams();
                }

                final String postParams = finalPendingTask.postParams.get(key);
                mBuilder.addParam("msg", postParams);

                Request<Object> request = mBuilder.build(Object.class);
                request.sendRequest(
                        new IHttpCallback<Object>() {
                            @Override
                            public void onResponse(Object o) {
                                if (finalPendingTask.spilitPingbackList != null) {
                                    findMaxToDelete(finalPendingTask.spilitPingbackList.get(key));
                                }
                            }

                            @Override
                            public void onErrorResponse(HttpException httpException) {
                                if (finalPendingTask.spilitPingbackList != null) {
                                    sendError(finalPendingTask.spilitPingbackList.get(key));
                                }
                            }
                        }
                );
            }
        }

    }

    /**
     * Sends a single record whose parameters are already appended to url. Success is only logged,
     * so the alarm list is not changed here; an error hands the one record stored under the get
     * key to sendError.
     */
    private void send_get(final PendingTaskCertainType finalPendingTask) {
        if (finalPendingTask != null) {
            Request.Builder<Object> mBuilder = new Request.Builder<Object>()
                    .url(finalPendingTask.url)
                    .shouldKeepAlive(false);

            if (!finalPendingTask.addDefaultParams) {
                mBuilder.disableAutoAddParams();
            }

            try {
                // Requests to this one endpoint also get network security parameters; if building
                // them throws, the exception is printed and the request is still sent without
                // them.
                if (finalPendingTask.url != null && finalPendingTask.url.startsWith("http://msg.stats.example/v5/alt/act")) {
                    mBuilder.autoAddNetSecurityParams();
                    HashMap<String, String> hashMap = PingbackParamHelper.addNetworkSecurityParams(mContext, finalPendingTask.url);
                    if (hashMap != null && !hashMap.isEmpty()) {
                        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                            mBuilder.addParam(entry.getKey(), entry.getValue());
                        }
                    }
                }
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }

            Request<Object> request = mBuilder.build(Object.class);
            request.sendRequest(
                    new IHttpCallback<Object>() {
                        @Override
                        public void onResponse(Object o) {
                            DebugLog.i("new_pingBackManger",new Object[]{"pingback success>>",finalPendingTask.url});
                        }


                        @Override
                        public void onErrorResponse(HttpException httpException) {
                            if (finalPendingTask.spilitPingbackList != null) {
                                List<Pingback> pingbacks = finalPendingTask.spilitPingbackList.get("get");
                                if (pingbacks != null) {
                                    sendError(pingbacks);
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Decides the fate of each record of a failed request. Guaranteed records the retry manager
     * accepts are re-added as delayed while retries remain, other guaranteed records are saved to
     * the store, and all others are dropped. Saving runs as a separate job, while findMaxToDelete
     * runs right away to drop the batch's delayed target times from the alarm list.
     */
    private void sendError(List<Pingback> pingbacks) {
        if (pingbacks != null) {
            List<Pingback> toSavePingbacks = new ArrayList<Pingback>();
            for (Pingback pendingPingback : pingbacks) {
                if (pendingPingback.sGuaranteed) {
                    if (PingbackRetryManager.checkIsV2Recommend(mContext, pendingPingback)) {
                        if (pendingPingback.retryCounts > 0) {
                            dealDelay(pendingPingback);
                        }
                    } else {
                        toSavePingbacks.add(pendingPingback);
                    }
                }
            }

            final List<Pingback> dbPingback = toSavePingbacks;
            JobManagerUtils.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (dbPingback != null && !dbPingback.isEmpty()) {
                            for (Pingback pingback : dbPingback) {
                                DebugLog.log("MessageDelivery", "save pingback to db:", pingback.getDefaultUrl());
                            }
                        }
                    } catch (Exception e) {
                        ExceptionUtils.printStackTrace(e);
                    }
                    // Called even when no record needed saving, with an empty list.
                    int saves = mPingbackOperator.saveOrUpdatePingbacks(dbPingback);
                    DebugLog.d(TAG, new Object[]{"save pingback to db num:", String.valueOf(saves)});
                }
            }, 1, 0L, "GROUPID_PINGBACK_MANGER", "");
            findMaxToDelete(pingbacks);
        }

    }

    /**
     * Turns one retry into a delayed re-add: the delay grows by 10 per used retry and retryCounts
     * drops by one. With the 3 retries set in handlePingback the delays are 10, 20 and 30 (a count
     * of 3 gives (3-3+1)*10 = 10), after which the count is 0 and sendError stops retrying.
     */
    private void dealDelay(Pingback pingback) {
        if (pingback != null) {
            int retrycount = pingback.retryCounts;
            if (retrycount > 0) {
                long delayTimes = (3 - retrycount + 1) * 10;
                pingback.setPbDealy(delayTimes);
                pingback.retryCounts--;
                addPingback(pingback);
            }
        }
    }

    /**
     * Arms a wake-up alarm at an absolute wall-clock time and enables PingbackReceiver so the
     * broadcast can be delivered. The fixed request code 0 with FLAG_CANCEL_CURRENT makes each
     * call replace the previous pending intent, and the target time travels in the
     * pingback_target_time extra. Errors are swallowed unless debug logging is on, in which case
     * they are printed and rethrown.
     */
    private static void startAlarm(Context context, Long targetSendTime) {
        try {
            Intent intent = new Intent(context, PingbackReceiver.class);
            intent.setAction(PingbackReceiver.class.getName());
            intent.putExtra("pingback_target_time", targetSendTime);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP measures against System.currentTimeMillis, the clock every target time
            // here comes from, and wakes the device.
            alarmMgr.set(AlarmManager.RTC_WAKEUP, targetSendTime, alarmIntent);

            ComponentName receiver = new ComponentName(context, PingbackReceiver.class);
            context.getPackageManager().setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } catch (Throwable e) {
            if (DebugLog.isDebug()) {
                ExceptionUtils.printStackTrace(e);
                throw e;
            }
        }
    }

    /**
     * Cancels the armed alarm and disables PingbackReceiver. The intent is built as in startAlarm,
     * with the same component, action and request code, which is what lets AlarmManager match it;
     * extras are not part of that match. Unlike startAlarm, failures here are not caught.
     */
    public static void disableAlarm(Context context) {
        DebugLog.v(TAG, "disableAlarm");
        Intent intent = new Intent(context, PingbackReceiver.class);
        intent.setAction(PingbackReceiver.class.getName());
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(alarmIntent);
        ComponentName receiver = new ComponentName(context, PingbackReceiver.class);
        context.getPackageManager().setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Chooses the records due for a trigger and returns them, or null when none are. An added
     * record is handled by its send type, alarm and client-start triggers query stored DELAY
     * records, and any other trigger yields nothing.
     */
    private List<Pingback> getPendingPingbacks(final PingbackManagerConstants.PbTrigger from, final Pingback pingback, Long targetTime) {
        List<Pingback> ret = null;
        switch (from) {
            case PINGBACK_TRIGGER_ADD:
                // A record without a default URL is not selected for sending here; it only gets a
                // log line.
                if (pingback != null && !TextUtils.isEmpty(pingback.getDefaultUrl())) {
                    sPingbackTracker.onAddPingback();
                    switch (pingback.mSendWhenType) {
                        case IMMEDIATELY:
                            ret = getPendingPingbacksPlusDB(pingback, PingbackManagerConstants.PbSendWhenType.IMMEDIATELY, targetTime);
                            break;
                        case ACCUMULATE:
                            // ACCUMULATE records wait until the stored count of their type plus
                            // this one reaches the limit. Example: limit 20 with 19 stored gives
                            // 19 + 1 = 20, so the new record and up to 20 stored ones are
                            // returned; with 18 stored nothing is returned and the record gets
                            // stored.
                            if (mPingbackOperator.getPingbackCount(pingback.mSendWhenType.ordinal()) + 1 >= getPingbackLimitNum()) {
                                ret = getPendingPingbacksPlusDB(pingback, pingback.mSendWhenType, targetTime);
                            }
                            break;
                        case DELAY:
                            // DELAY records use the same count threshold; when it is reached the
                            // query uses this record's own due time, with no cap on count.
                            if (mPingbackOperator.getPingbackCount(pingback.mSendWhenType.ordinal()) + 1 >= getPingbackLimitNum()) {
                                Long dueTime = pingback.mDealyTimeInMs + System.currentTimeMillis();
                                ret = getPendingPingbacksPlusDB(pingback, pingback.mSendWhenType, dueTime);
                            }
                            break;
                        default:
                            break;
                    }

                } else {
                    DebugLog.d(TAG, new DebugLog.IGetLog() {
                        @Override
                        public String getLog() {
                            return "handlePingback: no default url: " + String.valueOf(pingback);
                        }
                    }.getLog());

                }
                break;
            case CLIENT_START:
                // On client start, stored delayed records are queried at once with now plus
                // DELAY_SECTION as the time bound, not waiting for an alarm.
                Long queryTime = System.currentTimeMillis() + PingbackManagerConstants.DELAY_SECTION;
                ret = getPendingPingbacksPlusDB(null, PingbackManagerConstants.PbSendWhenType.DELAY, queryTime);
                DebugLog.v("new_pingBackManger",new Object[]{"Client start:",queryTime});
                break;
            case DELAY_TIME_VOER:
                // The alarm's target time plus DELAY_SECTION is the query time, the same widening
                // as on client start.
                ret = getPendingPingbacksPlusDB(null, PingbackManagerConstants.PbSendWhenType.DELAY, targetTime + PingbackManagerConstants.DELAY_SECTION);
                break;
            default:
                break;
        }
        DebugLog.v(TAG, new Object[]{"getPendingPingbacks: ", ret});
        sPingbackTracker.onInspectPrepaired(ret);
        // return null if ret is empty
        return (ret == null || ret.size() == 0) ? null : ret;
    }

    /**
     * Builds the candidate list: the given record first, then stored records of the same send
     * type. A non-null record's own type overrides sendWhentype. DELAY queries take every matching
     * stored record; other types take at most getPingbackLimitNum.
     */
    private List<Pingback> getPendingPingbacksPlusDB(Pingback pingback, PingbackManagerConstants.PbSendWhenType sendWhentype, Long targetQueryTime) {
        List<Pingback> ret = new ArrayList<Pingback>();
        int type = sendWhentype.ordinal();
        if (pingback != null) {
            ret.add(pingback);
            type = pingback.mSendWhenType.ordinal();
        }

        if (type == PingbackManagerConstants.PbSendWhenType.DELAY.ordinal()) {
            ret.addAll(mPingbackOperator.getPingbacks(type, Integer.MAX_VALUE, null, targetQueryTime));
        } else {
            ret.addAll(mPingbackOperator.getPingbacks(type, getPingbackLimitNum(), null, targetQueryTime));
        }

        DebugLog.v(TAG, new Object[]{"getPendingPingbacksPlusDB: ", ret});
        return ret;
    }

    /**
     * Checks the stored DELAY count on the job group first: if any exist, a normal pass runs for
     * targetTime; if none, the alarm list is advanced past targetTime without a query.
     */
    protected void handlePingbackSchedued(final PingbackManagerConstants.PbTrigger trigger, final Long targetTime) {
        JobManagerUtils.post(new Runnable() {
            @Override
            public void run() {
                if (mPingbackOperator != null && mPingbackOperator.getPingbackCount(PingbackManagerConstants.PbSendWhenType.DELAY.ordinal()) > 0) {
                    getInstance().handlePingback(trigger, null, targetTime);
                    DebugLog.v("new_pingBackManger", new Object[]{"handlePingbackSchedued, has task, from " ,targetTime});
                } else {
                    resetNextAlarm(targetTime);
                    DebugLog.v("new_pingBackManger", new Object[]{"resetalarm handlePingbackSchedued, not fit duration from ",targetTime});
                }
            }
        }, 1, 0L, "GROUPID_PINGBACK_MANGER", "");
    }

    /**
     * Splits one pass's records by batch type into send units: each NO_BATCHING record becomes its
     * own unit, and all DEFAULT_BATCH records share one unit. A record with any other batch type
     * gets no unit and is not sent.
     */
    private static class PendingTask {
        private List<PendingTaskCertainType> pendingTaskCertainTypes;
        private Context mInnerContext;

        public PendingTask(List<Pingback> pendingPingbasks, Context context) {
            mInnerContext = context;
            ArrayMap<PingbackManagerConstants.PbBatchType, List<Pingback>> pendingPingbackMap = new ArrayMap<PingbackManagerConstants.PbBatchType, List<Pingback>>();
            List<Pingback> pingbacksWithType = null;
            for (Pingback pingback : pendingPingbasks) {
                pingbacksWithType = pendingPingbackMap.get(pingback.mBatchType);
                if (pingbacksWithType == null) {
                    pingbacksWithType = new ArrayList<Pingback>();
                    pendingPingbackMap.put(pingback.mBatchType, pingbacksWithType);
                }
                pingbacksWithType.add(pingback);
            }

            pendingTaskCertainTypes = new ArrayList<PendingTaskCertainType>();
            for (Map.Entry<PingbackManagerConstants.PbBatchType, List<Pingback>> entry : pendingPingbackMap.entrySet()) {
                if (entry.getKey() == PingbackManagerConstants.PbBatchType.PINGBACK_TYPE_NO_BATCHING) {
                    for (Pingback pingback : entry.getValue()) {
                        List<Pingback> list = new ArrayList<>(1);
                        list.add(pingback);
                        pendingTaskCertainTypes.add(new PendingTaskCertainType(list, mInnerContext));
                    }
                } else if (entry.getKey() == PingbackManagerConstants.PbBatchType.PINGBACK_TYPE_DEFAULT_BATCH) {
                    pendingTaskCertainTypes.add(new PendingTaskCertainType(entry.getValue(), mInnerContext));
                }
            }
        }
    }

    /**
     * One HTTP send unit. A single GET record becomes a GET with its parameters in the URL;
     * anything else becomes POST chunks, kept as chunk key to JSON body in postParams and chunk
     * key to records in spilitPingbackList so callbacks can find the records behind a response.
     */
    private static class PendingTaskCertainType {
        private static final int HTTP_GET = 0;
        private static final int HTTP_POST = 1;
        private int httpMethod = HTTP_GET;
        private String url;
        private Map<String, String> postParams;
        private Map<String, List<Pingback>> spilitPingbackList;
        private Context mInnerContext;
        private boolean addDefaultParams = true;

        public PendingTaskCertainType(List<Pingback> pendingPingbasks, Context context) {
            mInnerContext = context;
            // Only a unit of exactly one GET record is sent as GET; several GET records batched
            // together go through the POST path.
            if (pendingPingbasks.size() == 1 && pendingPingbasks.get(0).method == PingbackManagerConstants.PbMethod.GET) {
                Map<String, String> params = pendingPingbasks.get(0).getParams(mInnerContext);
                // appendParam takes a LinkedHashMap, so any other map type is copied into one
                // before the cast below.
                if (params != null && !(params instanceof LinkedHashMap)) {
                    params = new LinkedHashMap<String, String>(params);
                }
                url = StringUtils.appendParam(pendingPingbasks.get(0).getDefaultUrl(), (LinkedHashMap<String, String>) params);
                addDefaultParams = pendingPingbasks.get(0).addDefaultParams;
                spilitPingbackList = new HashMap<String, List<Pingback>>();
                spilitPingbackList.put("get", pendingPingbasks);
            } else {
                spilitPingbacks(pendingPingbasks, context);
            }

        }

        /**
         * Packs records into POST chunks, each a JSON array of parameter objects whose estimated
         * size stays within getPingbackLimitBodySize. The estimate is the JSON byte length
         * doubled. A record too large on its own is dropped, one without parameters is skipped,
         * and one that would overflow the current chunk opens the next. Keys are post0, post1 and
         * so on; all chunks share addDefaultParams and the first record's URL.
         */
        private void spilitPingbacks(List<Pingback> pendingPingbasks, Context context) {
            try {
                postParams = new HashMap<String, String>();
                spilitPingbackList = new HashMap<String, List<Pingback>>();

                int currentCount = 0;
                int currentIndex = 0;
                int currentByteSize = 0;
                int length = pendingPingbasks.size();
                boolean doNext = true;
                JSONArray jsonArray = null;
                List<Pingback> pingbackList = null;

                // Each round fills one chunk starting at currentCount; doNext turns false once the
                // last record has been taken, skipped or dropped, which ends the rounds.
                while (currentCount < length && doNext) {
                    jsonArray = new JSONArray();
                    pingbackList = new LinkedList<>();
                    currentIndex = 0;
                    for (int i = currentCount; i < length && currentByteSize <= getPingbackLimitBodySize(); i++) {
                        Pingback pingback = pendingPingbasks.get(i);
                        Map<String, String> params = pingback.getParams(mInnerContext);
                        if (params != null && params.size() > 0) {
                            JSONObject jsonObject = new JSONObject();
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                jsonObject.accumulate(entry.getKey(), entry.getValue());
                            }
                            // With the doubling, the default budget of 512000 holds about 256000
                            // bytes of JSON per chunk.
                            int objectSize = jsonObject.toString().getBytes().length * 2;
                            // Example: 300000 bytes of JSON count as 600000, above the default
                            // 512000, so the record is left out of every chunk and the next round
                            // starts after it.
                            if (objectSize > getPingbackLimitBodySize()) {
                                //the pingback is too large, drop it
                                currentIndex = i + 1;
                                if (i == length - 1) {
                                    doNext = false;
                                }
                                continue;
                            }
                            // The size is added before the check, so an overflowing record ends
                            // this round through the loop's currentByteSize condition and, with
                            // currentIndex set to it, starts the next round. Example: a 400000
                            // record then a 200000 one gives 600000, over 512000, so the second
                            // opens chunk post1.
                            currentByteSize += objectSize;
                            if (currentByteSize <= getPingbackLimitBodySize()) {
                                jsonArray.put(jsonObject);
                                pingbackList.add(pingback);
                                if (i == length - 1) {
                                    doNext = false;
                                }
                            }
                            //a pingback that does not fit any more starts the next round
                            currentIndex = i;
                        } else if (i == length - 1) {
                            doNext = false;
                        }

                        // Checked for every visited record, including dropped or skipped ones: a
                        // single record with addDefaultParams false turns it off for all chunks of
                        // this unit.
                        if (!pingback.addDefaultParams) {
                            addDefaultParams = pingback.addDefaultParams;
                        }

                    }
                    // Rounds that collected nothing, such as one holding only skipped records, add
                    // no chunk.
                    if (jsonArray.length() > 0 && pingbackList.size() > 0) {
                        String postKey = "post" + postParams.size();
                        postParams.put(postKey, jsonArray.toString());
                        spilitPingbackList.put(postKey, pingbackList);
                    }
                    // The next round starts at the first record not yet placed, and the byte
                    // budget restarts at zero.
                    currentCount = currentIndex;
                    currentByteSize = 0;
                }


            } catch (Exception e) {
                // Outside debug logging, a failure keeps whatever chunks were built before it.
                if (DebugLog.isDebug()) {
                    ExceptionUtils.printStackTrace(e);
                    throw new RuntimeException(e);
                }
            }

            // Only when chunks exist does the unit switch to POST, using the first record's URL
            // for every chunk.
            if (postParams.size() > 0) {
                url = pendingPingbasks.get(0).getDefaultUrl();
                httpMethod = HTTP_POST;
            }
        }

        /**
         * Chunk budget from the limit_body_size preference in KB, default 500, which is 512000
         * bytes, read again on every call. Non-positive results fall back to 512000, which also
         * catches overflows that wrap negative: 3000000 KB gives 3072000000, which wraps to
         * -1222967296.
         */
        private int getPingbackLimitBodySize() {
            int reBodySize = SharedPreferencesFactory.get(mInnerContext, "limit_body_size", 500);
            reBodySize = reBodySize * 1024;
            if (reBodySize <= 0)
                reBodySize = 512000;
            return reBodySize;
        }
    }


    /**
     * Debug counters for the status log; they are plain ints updated from whichever thread calls
     * them and do not affect sending.
     */
    private class PingbackTracker {
        private int mAccum;
        private int mAdded;
        private int mHandled;
        private int mSended;
        private int mScheduled;
        private int mPrepaired;
        private int mSaves;
        private int mSaveReal;

        /**
         * Logs the counters and reposts itself 8000 ms later while debug logging stays on, giving
         * a periodic status line.
         */
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DebugLog.v(TAG, new Object[]{"monitor status: ", PingbackTracker.this});
                if (DebugLog.isDebug()) {
                    JobManagerUtils.post(this, 1, 8000L, "GROUPID_PINGBACK_MANGER", "");
                }
            }
        };

        private void onAddPingback() {
            mAdded++;
        }

        private void afterPingbackHandled(int handled) {
            mHandled += handled;
        }

        private void onSended(int sended) {
            mSended += sended;
        }

        /**
         * Counts the records already stored at start as added, then schedules the first status
         * log.
         */
        private void onStart(long remains) {
            mAdded += remains;
            DebugLog.v(TAG, new Object[]{"onStart, remains: ", Long.valueOf(remains)});
            JobManagerUtils.post(runnable, 1, 8000L, "GROUPID_PINGBACK_MANGER", "");
        }

        public void onSchedule(int scheduled) {
            mScheduled += scheduled;
        }

        public void onPrepaired(int prepaired) {
            mPrepaired += prepaired;
        }

        public void onSave(int saves) {
            mSaves += saves;
        }

        public void onAccum(int accum) {
            mAccum += accum;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("PingbackTracker{");
            sb.append("mAccum=").append(mAccum);
            sb.append(", mAdded=").append(mAdded);
            sb.append(", mHandled=").append(mHandled);
            sb.append(", mSended=").append(mSended);
            sb.append(", mScheduled=").append(mScheduled);
            sb.append(", mPrepaired=").append(mPrepaired);
            sb.append(", mSaves=").append(mSaves);
            sb.append(", mSaveReal=").append(mSaveReal);
            sb.append(", runnable=").append(runnable);
            sb.append('}');
            return sb.toString();
        }

        public void onSaveReal(int saveReal) {
            mSaveReal += saveReal;
        }

        /**
         * Logs the debug_id of each candidate record as a comma-separated list, or null when there
         * are none.
         */
        public void onInspectPrepaired(List<Pingback> ret) {
            String log = ret == null ? "null" : "";
            if (ret != null) {
                StringBuilder sb = new StringBuilder();
                for (Pingback pingback : ret) {
                    sb.append(pingback.debug_id + ",");
                }
                log = sb.toString();
            }
            DebugLog.v(TAG, new Object[]{"onInspectPrepaired: ", log});
        }
    }
}
