package support.ultraview.ultraviewpager;

import android.os.Handler;
import android.os.Message;

/**
 * A Timer Handler to handle time message and passing callback to user of every interval
 */
class TimerHandler extends Handler {
    private static final int MSG_TIMER_ID = 1000;
    private ITimerCallback listener; // user callback
    private long interval; // interval milliseconds
    private boolean isStopped = true; // indicate the timer is running or not

    TimerHandler(ITimerCallback listener, long interval) {
        this.listener = listener;
        this.interval = interval;
    }

    @Override
    public void handleMessage(Message msg) {
        if (MSG_TIMER_ID == msg.what) {
            if (listener != null) {
                listener.callBack();
            }
            // Re-posts itself after each tick, so the callback repeats every interval until stop()
            // removes the pending message.
            sendEmptyMessageDelayed(MSG_TIMER_ID, interval);
        }
    }

    /**
     * set timer listener to receive callback
     */
    public void setListener(ITimerCallback listener) {
        this.listener = listener;
    }

    /**
     * trigger the timer while it's stopped
     */
    public void trigger() {
        if (isStopped) {
            // Clears any leftover message so only one tick chain runs.
            removeCallbacksAndMessages(null);
            sendEmptyMessageDelayed(MSG_TIMER_ID, interval);
            isStopped = false;
        }
    }

    /**
     * stop the timer while it's running
     */
    public void stop() {
        if (!isStopped) {
            removeCallbacksAndMessages(null);
            // The listener is dropped here, so after a later trigger() no ticks are reported until
            // setListener is called again.
            listener = null;
            isStopped = true;
        }
    }

    interface ITimerCallback {
        void callBack();
    }
}
