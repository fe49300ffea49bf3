/*
 * Sends timed play-time pingbacks under a fixed key: tm 15 goes out 15 seconds after the timer
 * starts, tm 60 follows 60 seconds later, and then tm 120 repeats every 120 seconds. Stage flags
 * let a restarted timer resume where it stopped, and prevTime marks the last send or start so an
 * on-demand report can give the seconds since then. A static Handler drives the stages through
 * delayed messages and reaches this object only through a weak reference.
 */
package module.web.pingback;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

public class PlayTimePingback {

    /**
     * Stage flags are set when the matching report is sent and are cleared only by
     * clearPingBackFlag.
     */
    private boolean isFifteenSend = false;
    private boolean isSixtySend = false;
    private boolean isHundredSend = false;

    /**
     * Holds the time in milliseconds of the last timed send or timer start; it is zero until the
     * first of these.
     */
    private long prevTime;
    private String pingBackKey;
    private TimerHandler timerHandler;

    /* 定时埋点类型 type = 2, 依次上报 v = 15、v = 60, 之后每隔 120 秒上报 v = 120 */
    private static final String VIDEO_TIMER = "2";

    public static final String VIDEO_START = "1";

    private static final String VIDEO_END = "13";

    private static final int TIMER_FIFTEEN = 15;

    private static final int TIMER_SIXTY = 60;

    private static final int TIMER_HUNDRED = 120;

    /**
     * The Handler binds to the calling thread's Looper, so this must be constructed on a thread
     * that has one. The Handler holds this instance only weakly, so pending delayed messages do
     * not keep it alive.
     */
    public PlayTimePingback(String pingBackKey) {
        this.pingBackKey = pingBackKey;
        WeakReference<PlayTimePingback> weakReference = new WeakReference<PlayTimePingback>(this);
        timerHandler = new TimerHandler(weakReference.get());
    }

    //--------------------------PingBack--------------------------
    // 视频播放事件
    public void sendPlayRelatePingBack(String nativeT, String time) {
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        info.setNativeT(nativeT);
        // tm is set only for timed reports; other event types, such as VIDEO_START, are sent
        // without it.
        if (VIDEO_TIMER.equals(nativeT)) {
            info.setTm(time);
        }
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(pingBackKey, info);
    }

    //触发开始发第一次埋点的定时器
    public void sendPlayTimerPingBack() {
        prevTime = System.currentTimeMillis();
        // Cancelling first keeps at most one stage message pending. A resumed stage waits its full
        // interval, so if the timer is restarted after the 60 report, the next 120 report comes
        // 120 seconds later.
        removePingBackMsg();
        if (isFifteenSend) {
            if (isSixtySend) {
                //2 分钟发送一次
                timerHandler.sendEmptyMessageDelayed(TimerHandler.PING_BACK_TIMER_HUNDRED, 120 * 1000);
            } else {
                //60s 发送一次
                timerHandler.sendEmptyMessageDelayed(TimerHandler.PING_BACK_TIMER_SIXTY, 60 * 1000);
            }
            return;
        }
        //开启 15 s 发送一次埋点的 Handler
        timerHandler.sendEmptyMessageDelayed(TimerHandler.PING_BACK_TIMER_FIFTEEN, 15 * 1000);
    }

    //在任意时刻发送定时埋点
    public void sendTimerPingBackImmediately() {
        if (prevTime == 0) {
            prevTime = System.currentTimeMillis();
        }
        // The value is the seconds since prevTime, truncated, so 30.9 seconds reports tm 30, and a
        // report made before any start reports 0. Pending stages are then cancelled, so nothing
        // more is sent until sendPlayTimerPingBack runs again.
        sendPlayRelatePingBack(VIDEO_TIMER, (System.currentTimeMillis() - prevTime) / 1000 + "");
        removePingBackMsg();

    }

    //第一次发送,然后触发延迟 60 秒 发送的埋点
    private void sendFifteenPingBack() {
        // Each stage method resets prevTime and cancels pending messages before it schedules the
        // next stage, so only one timer runs at a time.
        isFifteenSend = true;
        prevTime = System.currentTimeMillis();
        sendPlayRelatePingBack(VIDEO_TIMER,  TIMER_FIFTEEN + "");
        removePingBackMsg();
        timerHandler.sendEmptyMessageDelayed(TimerHandler.PING_BACK_TIMER_SIXTY, 60 * 1000);
    }

    //第一次发送,然后触发延迟 120 秒发送的埋点
    private void sendSixtyPingBack() {
        isSixtySend = true;
        prevTime = System.currentTimeMillis();
        sendPlayRelatePingBack(VIDEO_TIMER,  TIMER_SIXTY + "");
        removePingBackMsg();
        timerHandler.sendEmptyMessageDelayed(TimerHandler.PING_BACK_TIMER_HUNDRED, 120 * 1000);
    }

    //触发延迟120S后,开始发送埋点  type 固定为 2, tm 为 60 * 2 = 120
    private void sendHundredPingBack() {
        isHundredSend = true;
        prevTime = System.currentTimeMillis();
        sendPlayRelatePingBack(VIDEO_TIMER,  TIMER_HUNDRED + "");
        removePingBackMsg();
        // The 120 stage reschedules itself, so it repeats until removePingBackMsg cancels it.
        timerHandler.sendEmptyMessageDelayed(TimerHandler.PING_BACK_TIMER_HUNDRED, 120 * 1000);
    }

    private static class TimerHandler extends Handler {

        private static final int PING_BACK_TIMER_FIFTEEN = 0;
        private static final int PING_BACK_TIMER_SIXTY = 1;
        private static final int PING_BACK_TIMER_HUNDRED = 2;

        private WeakReference<PlayTimePingback> back;

        // 必须 static ,否则会持有外部引用，导致内存泄露
        public TimerHandler(PlayTimePingback back) {
            this.back = new WeakReference<PlayTimePingback>(back);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayTimePingback back = this.back.get();
            // The outer object may already have been collected, and in that case the message is
            // dropped.
            if (back == null) {
                return;
            }
            switch (msg.what) {
                // 是最先触发的Message 第一次发送 15 ,此时播放时长为 15,触发 延时 60 的定时器
                case PING_BACK_TIMER_FIFTEEN:
                    back.sendFifteenPingBack();
                    break;
                // 发送 60,上报播放时长为 60 ,触发 120 秒 的定时器
                case PING_BACK_TIMER_SIXTY:
                    back.sendSixtyPingBack();
                    break;
                // 120 秒,间隔 120 秒发送一次定时器
                case PING_BACK_TIMER_HUNDRED:
                    back.sendHundredPingBack();
                    break;

            }
        }
    }

    /**
     * After this call, the next sendPlayTimerPingBack starts over at the 15-second stage; prevTime
     * is not reset.
     */
    public void clearPingBackFlag() {
        isFifteenSend = false;
        isSixtySend = false;
        isHundredSend = false;
        removePingBackMsg();
    }

    private void removePingBackMsg() {
        timerHandler.removeMessages(TimerHandler.PING_BACK_TIMER_FIFTEEN);
        timerHandler.removeMessages(TimerHandler.PING_BACK_TIMER_SIXTY);
        timerHandler.removeMessages(TimerHandler.PING_BACK_TIMER_HUNDRED);
    }

}
