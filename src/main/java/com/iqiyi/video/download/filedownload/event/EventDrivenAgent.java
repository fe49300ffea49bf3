/*
 * Stops and resumes all file downloads in bulk through one Handler on the main looper, driven by
 * player notices, foreground and background switches, and a periodic timer. Each public trigger
 * first reads an integer preference flag and returns if it is zero, which is also the value when
 * the key is missing, so each feature stays off unless enabled. Messages reach the handler only
 * after periodDownloadInitialize has created it; before that, dispatchMsg and removeMsg just log
 * an error. A stop message halts running tasks and schedules a resume after the recovery time,
 * while the periodic message resumes waiting tasks and reposts itself.
 */
package com.iqiyi.video.download.filedownload.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iqiyi.video.download.filedownload.extern.FileDownloadAgent;

import java.util.HashMap;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;

/**
 * Offline Download event-driving agent entry
 *
 */
public class EventDrivenAgent
{
    private static final String TAG = "FileDownloadAgent";

    // Switch static elements
    public static final int  PLAYER_MSG_STOP_DOWNLOAD        = 0;
    public static final int  PLAYER_MSG_RESUMT_DOWNLOAD      = 1;
    /**
     * Default pause, 3000 ms, between a player stop and the automatic resume when no recovery time
     * has been set.
     */
    public static final long PLAYER_STOP_DOWNLOAD_TIMEOUT    = 1000 * 3;
    public static final long HOME_IN_AND_OUT_DELAY           = 1000 * 5;
    /**
     * 60000 * 30 = 1,800,000 ms, so a periodic resume runs every thirty minutes.
     */
    public static final long PERIOD_DOWNLOAD                 = 60000 * 30;
    private static final int MSG_STOP_DOWNLOAD               = 0;
    private static final int MSG_RESUME_DOWNLOAD             = 1;
    private static final int MSG_PERIOD_DOWNLOAD             = 2;
    private static final int MSG_ON_FOREGROUD                = 3;
    private static final int MSG_ON_BACKGROUND               = 4;

    // MSG names used for debug logging
    private static HashMap<Integer, String> sMsgMap = new HashMap<Integer, String>();
    static {
        sMsgMap.put(MSG_STOP_DOWNLOAD, "MSG_STOP_DOWNLOAD");
        sMsgMap.put(MSG_RESUME_DOWNLOAD, "MSG_RESUME_DOWNLOAD");
        sMsgMap.put(MSG_PERIOD_DOWNLOAD, "MSG_PERIOD_DOWNLOAD");
        sMsgMap.put(MSG_ON_FOREGROUD, "MSG_ON_FOREGROUD");
        sMsgMap.put(MSG_ON_BACKGROUND, "MSG_ON_BACKGROUND");
    }

    // static handler
    private static Handler sHandler = null;
    /**
     * Zero means unset, and getDownloadRecoveryTime then falls back to
     * PLAYER_STOP_DOWNLOAD_TIMEOUT.
     */
    private static long sRecoveryTime;
    static {
        sRecoveryTime = 0;
    }

    /**
     * if do not allow download, true is returned
     */
    private static boolean disablePlayerNotify() {
        // A stored value of 0, or no stored value, turns the player notice feature off; any other
        // value turns it on.
        int value = SharedPreferencesFactory.get(QyContext.getAppContext(), "player_notify", 0);
        if (value == 0) {
            return true;
        }
        return false;
    }

    /**
     * if do not allow download, true is returned
     */
    private static boolean disablePeriodDownload() {
        int value = SharedPreferencesFactory.get(QyContext.getAppContext(), "period_down", 0);
        if (value == 0) {
            return true;
        }
        return false;
    }

    /**
     * if do not allow download, true is returned
     */
    private static boolean disableHomeSwitchDownload() {
        int value = SharedPreferencesFactory.get(QyContext.getAppContext(), "home_switch_down", 0);
        if (value == 0) {
            return true;
        }
        return false;
    }

    /**
     * set up the periodic download cycle
     */
    public static synchronized void periodDownloadInitialize() {
        if (disablePeriodDownload()) {
            DebugLog.log(TAG, "period download not allowed");
            return;
        }
        try {
            // A failure here is logged and not rethrown, so the steps below still run; if sHandler
            // stayed null they only log errors.
            initHandler();
        } catch (RuntimeException e) {
            ExceptionUtils.printStackTrace(e);
        }
        // Clearing any pending period message first keeps a single thirty-minute chain when this
        // method is called again; without it each call would start another chain.
        removeMsg(MSG_PERIOD_DOWNLOAD);
        dispatchMsg(MSG_PERIOD_DOWNLOAD, PERIOD_DOWNLOAD);
    }

    private static void initHandler() {
        // The handler is created once; later calls keep it along with any messages it has queued.
        if (sHandler != null) {
            DebugLog.e(TAG, "download handler already create!");
            return;
        }
        DebugLog.e(TAG, "create download handler...");
        // Because the handler uses the main looper, every FileDownloadAgent call below runs on the
        // main thread, one message at a time.
        sHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (null == msg) {
                    return;
                }
                DebugLog.log(TAG, "handle file download msg:", sMsgMap.get(msg.what));
                switch (msg.what) {
                    case MSG_STOP_DOWNLOAD: {
                        FileDownloadAgent.stopAllRunningTask();
                        // With no recovery time set, this posts a resume 3000 ms after the stop.
                        dispatchMsg(MSG_RESUME_DOWNLOAD, getDownloadRecoveryTime());
                        break;
                    }
                    case MSG_RESUME_DOWNLOAD: {
                        FileDownloadAgent.startAllWaitingTask();
                        break;
                    }
                    case MSG_PERIOD_DOWNLOAD: {
                        // Resumes waiting tasks at once, then reposts this message so the cycle
                        // continues every thirty minutes.
                        dispatchMsg(MSG_RESUME_DOWNLOAD, 0);
                        // schedule the next cycle
                        dispatchMsg(MSG_PERIOD_DOWNLOAD, PERIOD_DOWNLOAD);
                        break;
                    }
                    case MSG_ON_FOREGROUD: {
                        FileDownloadAgent.startAllWaitingTask();
                        break;
                    }
                    case MSG_ON_BACKGROUND: {
                        FileDownloadAgent.startAllWaitingTask();
                        break;
                    }
                }
            }
        };
    }

    public static void onEnterForegroud() {
        if (disableHomeSwitchDownload()) {
            DebugLog.log(TAG, "foreground 5s delayed not allow to download");
            return;
        }
        // Posted 5000 ms later; earlier pending switch messages are not removed, so quick switches
        // each produce their own resume.
        dispatchMsg(MSG_ON_FOREGROUD, HOME_IN_AND_OUT_DELAY);
    }

    public static void onEnterBackgroud() {
        if (disableHomeSwitchDownload()) {
            DebugLog.log(TAG, "background 5s delayed not allow to download");
            return;
        }
        dispatchMsg(MSG_ON_BACKGROUND, HOME_IN_AND_OUT_DELAY);
    }

    public static void playerNotify(int msg) {
        if (disablePlayerNotify()) {
            DebugLog.log(TAG, "player notify func not enabled");
            return;
        }
        switch (msg) {
            case PLAYER_MSG_STOP_DOWNLOAD:
                dispatchMsg(MSG_STOP_DOWNLOAD, 0);
                break;
            case PLAYER_MSG_RESUMT_DOWNLOAD:
                // Drops any pending resume, such as one scheduled by an earlier stop, so tasks
                // resume once now rather than again later.
                removeMsg(MSG_RESUME_DOWNLOAD);
                dispatchMsg(MSG_RESUME_DOWNLOAD, 0);
                break;
            default:
                break;
        }
    }

    public static void setDownloadRecoveryTime(long recoveryTime) {
        // Passing 0 restores the 3000 ms default used after a player stop.
        sRecoveryTime = recoveryTime;
    }

    public static long getDownloadRecoveryTime() {
        if (sRecoveryTime == 0) {
            return PLAYER_STOP_DOWNLOAD_TIMEOUT;
        }
        return sRecoveryTime;
    }

    /**
     * distribute downloading message
     * 
     * @param event MSG_
     * @param delayed delayed time(millis), zero means no delay,send message immediately;
     */
    private static void dispatchMsg(int event, long delayed) {
        Message msg = new Message();
        msg.what = event;
        if (sHandler != null) {
            // A zero delay posts the message to the end of the queue at once instead of scheduling
            // it for later.
            if (delayed == 0) {
                sHandler.sendMessage(msg);
            } else {
                sHandler.sendMessageDelayed(msg, delayed);
            }
        } else {
            DebugLog.e(TAG, "download handler is not initialized");
        }
    }

    private static void removeMsg(int event) {
        if (sHandler != null) {
            // Removes every pending message with this what value, whatever its delay.
            sHandler.removeMessages(event);
        } else {
            DebugLog.e(TAG, "download handler is not initialized");
        }
    }
}
