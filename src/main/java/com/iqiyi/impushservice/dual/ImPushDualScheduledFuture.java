/*
 * Tracks one pending message's timer and the resend period that suits its age. Each tick calls
 * setCurrentTime, which moves the state forward by age thresholds and flags a change so the caller
 * can reschedule; the caller reads the period from getState and stores the new future with
 * setScheduledFuture.
 */
package com.iqiyi.impushservice.dual;

import com.iqiyi.commom.log.LogUtils;

import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ImPushDualScheduledFuture {
    private static final String TAG = "ImPushDualScheduledFuture";
    
    private ScheduledFuture<?> scheduledFuture = null;
    private boolean isChangedPeriod = false;

    private ScheduledState state;
    private long startTime;
    private long currentTime;

    public ImPushDualScheduledFuture(long startTime) {
        this.startTime = startTime;
        this.state = ScheduledState.INIT;
    }

    public void setScheduledFuture(ScheduledFuture<?> scheduledFuture) {
        this.scheduledFuture = scheduledFuture;
    }
    
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        // Age since receipt in milliseconds, checked largest threshold first. Example: 45 minutes
        // gives OVER_THIRTY_MINUTES, 3 hours OVER_TWO_HOURS, 25 hours END.
        long overTime = currentTime - startTime;

        // Requires setScheduledFuture to have been called first; holders enter the map only after
        // it is set.
        LogUtils.logd(TAG, "pushMesssage: " + scheduledFuture.toString() + ", overtime: "
                + TimeUnit.MILLISECONDS.toMinutes(overTime) + "minutes, in thread:" + android.os.Process.myTid());
        // Cleared on every call, so isChangedPeriod reflects only the latest tick.
        isChangedPeriod = false;

        if (TimeUnit.MILLISECONDS.toDays(overTime) >= 1) {//一天后结束循环
            setState(ScheduledState.END);
        } else if (TimeUnit.MILLISECONDS.toMinutes(overTime) >= 2 * 60) {//2小时后周期1个小时， 就是循环一次1小时
            setState(ScheduledState.OVER_TWO_HOURS);
        } else if (TimeUnit.MILLISECONDS.toMinutes(overTime) >= 30) {//30分钟后周期10分钟一次
            setState(ScheduledState.OVER_THIRTY_MINUTES);
        }
    }

    public boolean isChangedPeriod() {
        return isChangedPeriod;
    }

    public ScheduledFuture<?> getScheduledFuture() {
        return scheduledFuture;
    }

    private void setState(ScheduledState state) {
        if (!this.state.equals(state)) {
            // The flag is raised only on an actual transition, not on repeating the same state.
            isChangedPeriod = true;
            this.state = state;
        }
    }
    
    public ScheduledState getState() {
        return state;
    }

    public enum ScheduledState implements ScheduledPeriod {

        INIT {
            /**
             * 周期为3到10分钟之间的随机时间
             */
            @Override
            public int period() {
                // nextInt(10) gives 0 to 9; %8 folds 8 and 9 onto 0 and 1, so adding 3 yields 3 to
                // 10 minutes, with 3 and 4 twice as likely.
                return ((new Random()).nextInt(10)) % 8 + 3;
            }
        },
        OVER_THIRTY_MINUTES {
            /**
             * 周期为10分钟
             */
            @Override
            public int period() {
                return 10;
            }
        },
        OVER_TWO_HOURS {
            /**
             * 周期为1小时
             */
            @Override
            public int period() {
                return 60;
            }
        },
        END {
            /**
             * 无效
             */
            @Override
            public int period() {
                // A task reaching END is ended before any reschedule, so this value is never used
                // as a delay by the callers here.
                return -1;
            }
        };

    }

    /**
     * Period in minutes, as used with TimeUnit.MINUTES and the seconds conversion in
     * ImPushDualConfirm.
     */
    public interface  ScheduledPeriod {
        int period();
    }
}
